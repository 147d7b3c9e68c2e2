// Part of the stand-in for the app's backend server: the signed-in user's trading-account connections, their holdings, and the market-data server's price history.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

final class Accounts {
  /** As the app's DateTimeParser reads the server's times. */
  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
  /** data/prices.json beside the seed, read once. */
  private static JsonObject prices;

  private Accounts() {}

  /** Connects (or renews) a provider of the user's partner when the credentials its form requires are given; null without a session. */
  static JsonObject connect(State state, JsonObject req) {
    JsonObject user = signedIn(state);
    if (user == null) return null;
    String id = State.str(req, "executionProvider");
    JsonObject provider = provider(state, user, id);
    JsonObject creds = req.has("executionCredentials") && req.get("executionCredentials").isJsonObject() ? req.getAsJsonObject("executionCredentials") : new JsonObject();
    if (provider == null || !valid(provider, creds)) return status("InvalidData");
    store(user, provider, id, creds);
    return status("Ok");
  }

  /** The e-sign form of a Document provider, posted: with every field it requires the user's document is signed and the
   * form sends the browser off its host, to the completion the app reports; refused (400) otherwise; null without a session. */
  static JsonObject signDocument(State state, JsonObject req) {
    JsonObject user = signedIn(state);
    if (user == null) return null;
    String id = State.str(req, "executionProvider");
    if (filled(state, user, req, "Document") == null) return refused();
    object(user, "executionState").addProperty(id + "_DocumentSigned", true);
    JsonObject res = status("Ok");
    res.addProperty("httpStatus", 302);
    res.addProperty("location", "https://api.example/api/user/esign-completed?executionProvider=" + id);
    return res;
  }

  /** The app's report that the e-sign form is done: connects the provider whose document the user signed; null without a session. */
  static JsonObject documentSigned(State state, JsonObject req) {
    JsonObject user = signedIn(state);
    if (user == null) return null;
    String id = State.str(req, "executionProvider");
    JsonObject provider = provider(state, user, id);
    if (provider == null || !State.str(object(user, "executionState"), id + "_DocumentSigned").equals("true")) return status("InvalidData");
    store(user, provider, id, req);
    return status("Ok");
  }

  /** The secured-connection page of a Token provider (the partner's externalSecuredConnectionCtaLink), posted: with every
   * field it requires the provider is connected; refused (400) otherwise; null without a session. */
  static JsonObject connectToken(State state, JsonObject req) {
    JsonObject user = signedIn(state);
    if (user == null) return null;
    JsonObject provider = filled(state, user, req, "Token");
    if (provider == null) return refused();
    store(user, provider, State.str(req, "executionProvider"), req);
    return status("Ok");
  }

  /** Stores the user's connection to the provider: its account (the Username or SubAccount given, else "Main") and expiry if it has one. */
  private static void store(JsonObject user, JsonObject provider, String id, JsonObject creds) {
    String account = !State.str(creds, "Username").isEmpty() ? State.str(creds, "Username") : !State.str(creds, "SubAccount").isEmpty() ? State.str(creds, "SubAccount") : "Main";
    JsonArray ids = array(user, "executionProviders");
    if (!ids.contains(new JsonPrimitive(id))) ids.add(id);
    JsonObject a = new JsonObject();
    a.addProperty("id", account);
    a.addProperty("name", account);
    a.addProperty("accountType", "NonHedge");
    JsonArray list = new JsonArray();
    list.add(a);
    object(user, "accounts").add(id, list);
    object(user, "executionProviderAccounts").addProperty(id, account);
    if (provider.has("connectionValidityDays")) {
      JsonObject e = new JsonObject();
      e.addProperty("provider", id);
      e.addProperty("expirationTime", TIME.format(Instant.now().plus(provider.get("connectionValidityDays").getAsLong(), ChronoUnit.DAYS)));
      e.addProperty("isExpired", false);
      e.addProperty("isAboutToExpire", false);
      object(user, "executionProviderExpirationDetails").add(id, e);
    }
  }

  /** Forgets the user's connection to the provider; null without a session. */
  static JsonObject disconnect(State state, JsonObject req) {
    JsonObject user = signedIn(state);
    if (user == null) return null;
    String id = State.str(req, "executionProvider");
    if (!array(user, "executionProviders").remove(req.get("executionProvider"))) return status("InvalidData");
    for (String key : new String[] {"accounts", "executionProviderAccounts", "executionProviderExpirationDetails"}) object(user, key).remove(id);
    return status("Ok");
  }

  /** The assets the user holds at a connected provider; null without a session. */
  static JsonObject holdings(State state, JsonObject req) {
    JsonObject user = signedIn(state);
    if (user == null) return null;
    String id = State.str(req, "executionProvider");
    boolean connected = array(user, "executionProviders").contains(req.get("executionProvider"));
    JsonObject res = status(connected ? "Success" : "NotConnected");
    res.addProperty("executionProvider", id);
    if (connected) res.add("holdings", object(user, "holdings").has(id) ? object(user, "holdings").get(id) : new JsonArray());
    return res;
  }

  static JsonObject histoMinute(State state, JsonObject req) {
    return history(req, 60);
  }

  static JsonObject histoHour(State state, JsonObject req) {
    return history(req, 3600);
  }

  /** limit + 1 candles of fsym in tsym, aggregate units each, ending now; the data's series is stretched over them. */
  private static JsonObject history(JsonObject req, long unit) {
    JsonObject usd = prices().getAsJsonObject("usd"), res = new JsonObject();
    String from = State.str(req, "fsym").toUpperCase(Locale.ROOT), to = State.str(req, "tsym").toUpperCase(Locale.ROOT);
    JsonArray data = new JsonArray();
    if (!usd.has(from) || !usd.has(to)) {
      res.addProperty("Response", "Error");
      res.addProperty("Message", "There is no data for " + from + "/" + to);
      res.add("Data", data);
      return res;
    }
    int limit = Math.max(1, req.get("limit").getAsInt()), aggregate = Math.max(1, req.get("aggregate").getAsInt());
    long step = unit * aggregate, last = Instant.now().getEpochSecond() / step * step;
    double open = price(usd, from, 0, limit) / price(usd, to, 0, limit);
    for (int i = 0; i <= limit; i++) {
      double close = price(usd, from, i, limit) / price(usd, to, i, limit);
      JsonObject d = new JsonObject();
      d.addProperty("time", last - (limit - i) * step);
      d.addProperty("open", open);
      d.addProperty("high", Math.max(open, close));
      d.addProperty("low", Math.min(open, close));
      d.addProperty("close", close);
      data.add(d);
      open = close;
    }
    res.addProperty("Response", "Success");
    res.addProperty("Type", 100);
    res.addProperty("Aggregated", aggregate > 1);
    res.add("Data", data);
    return res;
  }

  /** The USD value of the symbol at point i of limit + 1: the series' first value at 0, its last at limit. */
  private static double price(JsonObject usd, String symbol, int i, int limit) {
    JsonArray series = usd.getAsJsonArray(symbol);
    return series.get((int) ((long) i * (series.size() - 1) / limit)).getAsDouble();
  }

  private static JsonObject prices() {
    if (prices == null) {
      try {
        prices = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("backend.seed", "stubs/backend/data/seed.json")).resolveSibling("prices.json"))).getAsJsonObject();
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
    return prices;
  }

  /** The user's partner's provider with that id, null if none. */
  private static JsonObject provider(State state, JsonObject user, String id) {
    JsonObject partner = state.partner(State.str(user, "partner"));
    if (partner.has("executionProviders"))
      for (JsonElement p : partner.getAsJsonArray("executionProviders")) if (State.str(p.getAsJsonObject(), "id").equals(id)) return p.getAsJsonObject();
    return null;
  }

  /** The user's partner's provider the form names, if it is of that kind and the form gives every field it requires; else null. */
  private static JsonObject filled(State state, JsonObject user, JsonObject form, String kind) {
    JsonObject provider = provider(state, user, State.str(form, "executionProvider"));
    return provider != null && State.str(provider, "integrationType").equals(kind) && valid(provider, form) ? provider : null;
  }

  /** Key and secret for a KeySecret provider, every required field of its form, and a listed option for each select. */
  private static boolean valid(JsonObject provider, JsonObject creds) {
    if (State.str(provider, "integrationType").equals("KeySecret") && (State.str(creds, "ApiKey").isBlank() || State.str(creds, "SecretKey").isBlank())) return false;
    if (provider.has("extraIntegrationCredentials"))
      for (JsonElement e : provider.getAsJsonArray("extraIntegrationCredentials")) {
        JsonObject field = e.getAsJsonObject();
        String value = State.str(creds, State.str(field, "key"));
        if (field.has("required") && field.get("required").getAsBoolean() && value.isBlank()) return false;
        if (field.has("options") && !value.isEmpty() && field.getAsJsonArray("options").asList().stream().noneMatch(o -> State.str(o.getAsJsonObject(), "value").equals(value))) return false;
      }
    return true;
  }

  private static JsonArray array(JsonObject o, String key) {
    if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
    return o.getAsJsonArray(key);
  }

  private static JsonObject object(JsonObject o, String key) {
    if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
    return o.getAsJsonObject(key);
  }

  private static JsonObject refused() {
    JsonObject o = status("InvalidData");
    o.addProperty("httpStatus", 400);
    return o;
  }

  private static JsonObject status(String status) {
    JsonObject o = new JsonObject();
    o.addProperty("status", status);
    return o;
  }

  /** The signed-in user's own record (GET /api/user shows it); null without a session. */
  private static JsonObject signedIn(State state) {
    return state.current();
  }
}

// Stand-in for the app's backend server: its in-memory state (partners, users, the one device's session), seeded from data/seed.json.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class State {
  private final Path seedFile;
  private JsonObject seed;
  private final List<JsonObject> partners = new ArrayList<>();
  private final List<JsonObject> users = new ArrayList<>();
  /** Per partner, per connection type ("default" without extra credentials): emails, most recent first. */
  private final Map<String, Map<String, List<String>>> recentEmails = new HashMap<>();
  private JsonObject current;
  String authToken;

  State(Path seedFile) {
    this.seedFile = seedFile;
    reset();
  }

  synchronized void reset() {
    try {
      seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (IOException e) {
      throw new IllegalStateException("cannot read " + seedFile, e);
    }
    partners.clear();
    for (JsonElement e : seed.getAsJsonArray("partners")) {
      JsonObject p = e.getAsJsonObject().deepCopy(), texts = seed.getAsJsonObject("texts").deepCopy();
      if (p.has("texts")) p.getAsJsonObject("texts").entrySet().forEach(t -> texts.add(t.getKey(), t.getValue()));
      p.add("texts", texts);
      partners.add(p);
    }
    users.clear();
    seed.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject().deepCopy()));
    recentEmails.clear();
    current = null;
    authToken = null;
  }

  /** The partner the request's Partner header names (case-insensitive), else the first one. */
  synchronized JsonObject partner(String header) {
    for (JsonObject p : partners) if (p.get("name").getAsString().equalsIgnoreCase(header)) return p;
    return partners.get(0);
  }

  /** "categories" is sent as JSON text, as SelectBrokerActivity reads it. */
  synchronized JsonObject partnersInfo() {
    JsonObject o = new JsonObject();
    o.addProperty("categories", seed.getAsJsonArray("categories").toString());
    return o;
  }

  synchronized JsonObject currentUser() {
    if (current != null) return view(current);
    JsonObject o = new JsonObject();
    o.addProperty("isAuthenticated", false);
    return o;
  }

  synchronized JsonObject signIn(String partnerHeader, JsonObject req) {
    String partner = partner(partnerHeader).get("name").getAsString();
    JsonObject user = find(partner, str(req, "email")), res = new JsonObject();
    if (user == null || !str(user, "password").equals(str(req, "password"))) {
      res.addProperty("status", "InvalidData");
      res.addProperty("invalidDataReason", "WrongCredentials");
      return res;
    }
    if (user.has("twoFactorEnabled") && user.get("twoFactorEnabled").getAsBoolean()
        && !str(user, "twoFactorCode").equals(str(req, "twoFactorCode"))) {
      res.addProperty("status", "TwoFactorNeeded");
      return res;
    }
    setTimezone(user, str(req, "timeZone"));
    JsonObject extra = req.has("extraCredentials") && req.get("extraCredentials").isJsonObject() ? req.getAsJsonObject("extraCredentials") : null;
    String type = extra != null && extra.size() > 0 ? extra.entrySet().iterator().next().getValue().getAsString() : "default";
    return signedIn(user, partner, type, "Authorized");
  }

  synchronized JsonObject register(String partnerHeader, JsonObject req) {
    JsonObject p = partner(partnerHeader), res = new JsonObject();
    String partner = p.get("name").getAsString(), email = str(req, "email").trim(), name = str(req, "fullName").trim();
    if (email.isEmpty() || str(req, "password").isEmpty()) res.addProperty("status", "InvalidData");
    else if (find(partner, email) != null) res.addProperty("status", "ExistingUser");
    else if (p.has("phoneRequired") && p.get("phoneRequired").getAsBoolean() && str(req, "phoneNumber").isEmpty()) res.addProperty("status", "InvalidPhone");
    if (res.has("status")) return res;
    JsonObject u = new JsonObject();
    u.addProperty("id", "u" + (users.size() + 1));
    u.addProperty("crossPartnerUserId", u.get("id").getAsString());
    u.addProperty("email", email);
    u.addProperty("password", str(req, "password"));
    u.addProperty("userName", name.isEmpty() ? email : name);
    u.addProperty("firstName", name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name);
    u.addProperty("lastName", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
    if (!str(req, "phoneNumber").isEmpty()) u.addProperty("phoneNumber", str(req, "phoneNumber"));
    u.addProperty("partner", partner);
    u.addProperty("isVerified", false);
    u.addProperty("isPhoneVerified", false);
    u.addProperty("creationTime", Instant.now().toString());
    u.addProperty("termsAccepted", bool(req, "termsAndCondition"));
    u.addProperty("dataCollectionAccepted", bool(req, "dataCollectionAcceptance"));
    u.addProperty("promotionalEmailAccepted", bool(req, "promotionalEmail"));
    if (req.has("additionalAcceptances")) u.add("additionalAcceptances", req.get("additionalAcceptances"));
    if (!str(req, "referringUserId").isEmpty()) u.addProperty("referringUserId", str(req, "referringUserId"));
    setTimezone(u, str(req, "timeZone"));
    users.add(u);
    return signedIn(u, partner, "default", "Ok");
  }

  synchronized void signOut() {
    current = null;
    authToken = null;
  }

  synchronized JsonObject recentEmails(String partnerHeader) {
    JsonObject o = new JsonObject();
    recentEmails.getOrDefault(partner(partnerHeader).get("name").getAsString(), new HashMap<>()).forEach((type, emails) -> {
      JsonArray a = new JsonArray();
      emails.forEach(a::add);
      o.add(type, a);
    });
    return o;
  }

  /** The seed's zones with their offsets (minutes) now, as TimezoneUtil matches them against the device. */
  synchronized JsonArray timezones() {
    JsonArray a = new JsonArray();
    for (JsonElement e : seed.getAsJsonArray("timezones")) {
      ZoneRules rules = ZoneId.of(e.getAsString()).getRules();
      Instant now = Instant.now();
      int offset = rules.getOffset(now).getTotalSeconds() / 60;
      JsonObject z = new JsonObject();
      z.addProperty("id", e.getAsString());
      z.addProperty("name", String.format("(UTC%+03d:%02d) %s", offset / 60, Math.abs(offset % 60), e.getAsString()));
      z.addProperty("offset", offset);
      z.addProperty("baseOffset", rules.getStandardOffset(now).getTotalSeconds() / 60);
      z.addProperty("ianaName", e.getAsString());
      a.add(z);
    }
    return a;
  }

  private JsonObject signedIn(JsonObject user, String partner, String type, String status) {
    current = user;
    authToken = UUID.randomUUID().toString();
    List<String> emails = recentEmails.computeIfAbsent(partner, k -> new HashMap<>()).computeIfAbsent(type, k -> new ArrayList<>());
    emails.remove(str(user, "email"));
    emails.add(0, str(user, "email"));
    JsonObject res = new JsonObject();
    res.addProperty("status", status);
    res.add("user", view(user));
    res.addProperty("userIdHash", Integer.toHexString(str(user, "id").hashCode()));
    return res;
  }

  private void setTimezone(JsonObject user, String id) {
    for (JsonElement e : seed.getAsJsonArray("timezones"))
      if (e.getAsString().equals(id)) {
        user.addProperty("timezone", id);
        user.addProperty("timezoneIana", id);
      }
  }

  private JsonObject find(String partner, String email) {
    for (JsonObject u : users) if (str(u, "partner").equalsIgnoreCase(partner) && str(u, "email").equalsIgnoreCase(email.trim())) return u;
    return null;
  }

  /** The user as the app's User model reads it, without the stand-in's secrets. */
  private JsonObject view(JsonObject user) {
    JsonObject v = user.deepCopy();
    v.remove("password");
    v.remove("twoFactorCode");
    v.addProperty("isAuthenticated", true);
    return v;
  }

  static String str(JsonObject o, String key) {
    return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
  }

  private static boolean bool(JsonObject o, String key) {
    return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
  }
}

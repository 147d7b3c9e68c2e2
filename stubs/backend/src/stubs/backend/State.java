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
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

final class State {
  private final Path seedFile;
  private JsonObject seed;
  private final List<JsonObject> partners = new ArrayList<>();
  private final List<JsonObject> users = new ArrayList<>();
  /** Per partner, per connection type ("default" without extra credentials): emails, most recent first. */
  private final Map<String, Map<String, List<String>>> recentEmails = new HashMap<>();
  private JsonObject current;
  String authToken;
  /** The last email link or phone code "sent" to each user, by email; the links' one-time tokens ("reset:"/"verify:" + token). */
  private final Map<String, String> sent = new HashMap<>(), phoneCodes = new HashMap<>();
  private final Map<String, JsonObject> tokens = new HashMap<>();

  /** The state of the routes kept in other classes (strategies, examples, ...), one object each, cleared on reset. */
  private final Map<String, JsonObject> areas = new HashMap<>();

  JsonObject area(String name) {
    return areas.computeIfAbsent(name, k -> new JsonObject());
  }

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
    areas.clear();
    sent.clear();
    phoneCodes.clear();
    tokens.clear();
    current = null;
    authToken = null;
  }

  /** The partner the request's Partner header names (case-insensitive), else the first one. */
  synchronized JsonObject partner(String header) {
    for (JsonObject p : partners) if (p.get("name").getAsString().equalsIgnoreCase(header)) return p;
    return partners.get(0);
  }

  synchronized void setPartner(String name, String field, String value) {
    partner(name).addProperty(field, value);
  }

  /** "categories" is sent as JSON text, as SelectBrokerActivity reads it. */
  synchronized JsonObject partnersInfo() {
    JsonObject o = new JsonObject();
    o.addProperty("categories", seed.getAsJsonArray("categories").toString());
    return o;
  }

  /** The signed-in user's own record (GET /api/user shows a view of it); null without a session. */
  synchronized JsonObject current() {
    return current;
  }

  synchronized JsonObject currentUser() {
    if (current != null) return view(current);
    JsonObject o = new JsonObject();
    o.addProperty("isAuthenticated", false);
    return o;
  }

  /** Wrong passwords in a row that lock an account until its password is reset. */
  static final int MAX_FAILED_SIGN_INS = 5;

  synchronized JsonObject signIn(String partnerHeader, JsonObject req) {
    String partner = partner(partnerHeader).get("name").getAsString();
    JsonObject user = find(partner, str(req, "email")), res = new JsonObject();
    if (user != null && !str(user, "password").equals(str(req, "password"))) user.addProperty("failedSignIns", failedSignIns(user) + 1);
    else if (user != null && failedSignIns(user) < MAX_FAILED_SIGN_INS) user.remove("failedSignIns");
    if (user == null || user.has("failedSignIns")) {
      res.addProperty("status", "InvalidData");
      res.addProperty("invalidDataReason", user != null && failedSignIns(user) >= MAX_FAILED_SIGN_INS ? "LockedOut" : "WrongCredentials");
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
    emailLink(u, "verify", "verify-email");
    return signedIn(u, partner, "default", "Ok");
  }

  private static int failedSignIns(JsonObject user) {
    return user.has("failedSignIns") ? user.get("failedSignIns").getAsInt() : 0;
  }

  /** The signed-in user's new password; a user with two-factor on also sends the code. Null without a session. */
  synchronized JsonObject updatePassword(JsonObject req) {
    if (current == null) return null;
    JsonObject res = new JsonObject();
    if (!str(current, "password").equals(str(req, "password")) || str(req, "newPassword").isEmpty()) res.addProperty("status", "InvalidData");
    else if (bool(current, "twoFactorEnabled") && !str(current, "twoFactorCode").equals(str(req, "twoFactorCode"))) res.addProperty("status", "TwoFactorNeeded");
    else {
      current.addProperty("password", str(req, "newPassword"));
      res.addProperty("status", "Ok");
    }
    return res;
  }

  synchronized void signOut() {
    current = null;
    authToken = null;
  }

  /** Emails a password-reset link to the partner's user with that email. */
  synchronized JsonObject sendResetEmail(String partnerHeader, JsonObject req) {
    JsonObject user = find(partner(partnerHeader).get("name").getAsString(), str(req, "email"));
    if (user == null) return status("InvalidData", "No account with this email");
    emailLink(user, "reset", "password-reset");
    return status("Ok", null);
  }

  synchronized JsonObject resetPassword(JsonObject req) {
    JsonObject user = tokens.get("reset:" + str(req, "token"));
    String password = str(req, "newPassword");
    if (user == null || password.isEmpty() || !password.equals(str(req, "rePassword"))) return status("InvalidData", "Invalid link or password");
    tokens.remove("reset:" + str(req, "token"));
    user.addProperty("password", password);
    user.remove("failedSignIns");
    return status("Ok", null);
  }

  synchronized JsonObject resendVerificationEmail(String partnerHeader, JsonObject req) {
    JsonObject user = find(partner(partnerHeader).get("name").getAsString(), str(req, "email"));
    if (user == null || bool(user, "isVerified")) return status("InvalidData", "Nothing to verify");
    emailLink(user, "verify", "verify-email");
    return status("Ok", null);
  }

  /** The signed-in, unverified user's new email gets a new verification link. */
  synchronized JsonObject updateEmail(JsonObject req) {
    String email = str(req, "email").trim(), result;
    if (current == null || email.isEmpty()) result = "Failed";
    else if (bool(current, "isVerified")) result = "AlreadyConfirmed";
    else if (email.equalsIgnoreCase(str(current, "email"))) result = "AlreadySend";
    else if (find(str(current, "partner"), email) != null) result = "UnavailableEmail";
    else {
      current.addProperty("email", email);
      result = "Update";
    }
    if (result.equals("Update") || result.equals("AlreadySend")) emailLink(current, "verify", "verify-email");
    JsonObject o = new JsonObject();
    o.addProperty("updateEmailStatus", result);
    return o;
  }

  /** The emailed verification link verifies the user and signs them in. */
  synchronized JsonObject verifyEmail(JsonObject req) {
    JsonObject user = tokens.remove("verify:" + str(req, "token"));
    if (user == null) return status("InvalidData", "Invalid link");
    user.addProperty("isVerified", true);
    current = user;
    authToken = UUID.randomUUID().toString();
    return status("Ok", null);
  }

  synchronized JsonObject updatePhone(JsonObject req) {
    String phone = str(req, "phoneNumber").replaceAll("[^0-9]", "");
    if (current == null) return status("Error", "Not signed in");
    if (bool(current, "isPhoneVerified")) return status("AlreadyVerified", null);
    if (phone.length() < 8) return status("InvalidData", "Invalid phone number");
    current.addProperty("phoneNumber", phone);
    return status("Ok", null);
  }

  /** "Sends" a new six-digit code (by text or call) to the signed-in user's phone. */
  synchronized JsonObject sendPhoneCode(JsonObject req) {
    if (current == null) return status("Error", "Not signed in");
    if (bool(current, "isPhoneVerified")) return status("AlreadyVerified", null);
    if (str(current, "phoneNumber").isEmpty()) return status("InvalidData", "Invalid phone number");
    String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
    phoneCodes.put(str(current, "id"), code);
    sent.put(str(current, "email").toLowerCase(Locale.ROOT), code);
    return status("Ok", null);
  }

  synchronized JsonObject verifyPhone(JsonObject req) {
    if (current == null) return status("Error", "Not signed in");
    if (bool(current, "isPhoneVerified")) return status("AlreadyVerified", null);
    if (!str(req, "token").equals(phoneCodes.get(str(current, "id")))) return status("InvalidData", "Wrong code");
    phoneCodes.remove(str(current, "id"));
    current.addProperty("isPhoneVerified", true);
    return status("Ok", null);
  }

  /** The last link or code sent to this email, null if none. */
  synchronized String sent(String email) {
    return sent.get(email.toLowerCase(Locale.ROOT));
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

  /** A new one-time link of that kind (older ones of the user end) to the partner's web host, "sent" to the user. */
  private void emailLink(JsonObject user, String kind, String path) {
    tokens.entrySet().removeIf(e -> e.getValue() == user && e.getKey().startsWith(kind + ":"));
    String token = UUID.randomUUID().toString();
    tokens.put(kind + ":" + token, user);
    sent.put(str(user, "email").toLowerCase(Locale.ROOT),
        "https://" + str(user, "partner").toLowerCase(Locale.ROOT) + ".tradingapp.example/account/" + path + "?token=" + token);
  }

  private static JsonObject status(String status, String errorMessage) {
    JsonObject o = new JsonObject();
    o.addProperty("status", status);
    if (errorMessage != null) o.addProperty("errorMessage", errorMessage);
    return o;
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
    v.remove("failedSignIns");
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

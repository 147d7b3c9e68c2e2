// Part of the stand-in for the app's backend server: the signed-in user's personal details and their notifications.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

final class Settings {
  /** Notifications per page of GET /api/notification. */
  static final int PAGE = 10;

  private Settings() {}

  /** The user accepts what the flags name (terms, data collection, promotional email); null without a session. */
  static JsonObject setFlags(State state, JsonObject req) {
    JsonObject user = signedIn(state), res = new JsonObject();
    if (user == null) return null;
    for (JsonElement flag : req.has("flags") && req.get("flags").isJsonArray() ? req.getAsJsonArray("flags") : new JsonArray()) {
      String field = flag.getAsString().equals("TermsAccepted") ? "termsAccepted" : flag.getAsString().equals("DataCollectionAccepted") ? "dataCollectionAccepted"
          : flag.getAsString().equals("PromotionalEmailSubscriptionAccepted") ? "promotionalEmailAccepted" : null;
      if (field != null) user.addProperty(field, true);
    }
    res.addProperty("status", "Ok");
    return res;
  }

  /** Changes the fields the request carries; null without a session. */
  static JsonObject updatePersonalDetails(State state, JsonObject req) {
    JsonObject user = signedIn(state), res = new JsonObject();
    if (user == null) return null;
    String email = State.str(req, "email").trim(), name = State.str(req, "fullName").trim(), zone = State.str(req, "timeZone");
    if (req.has("email") && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
      res.addProperty("status", "InvalidData");
      res.addProperty("errorMessage", "Invalid email");
      return res;
    }
    if (!email.isEmpty()) user.addProperty("email", email);
    if (!name.isEmpty() && !name.equals(State.str(user, "firstName"))) {
      user.addProperty("userName", name);
      user.addProperty("firstName", name);
      user.addProperty("lastName", "");
    }
    // A zone the list names is stored by id; other text (the app's bundled list, sent when the server's did not load) as sent.
    if (!zone.isEmpty()) user.addProperty("timezone", zone);
    for (JsonElement e : state.timezones()) {
      JsonObject z = e.getAsJsonObject();
      if (zone.equals(State.str(z, "id")) || zone.equals(State.str(z, "name"))) {
        user.addProperty("timezone", State.str(z, "id"));
        user.addProperty("timezoneIana", State.str(z, "ianaName"));
      }
    }
    if (req.has("promotionalEmail")) user.add("promotionalEmailAccepted", req.get("promotionalEmail"));
    for (String key : new String[] {"disabledNotifications", "additionalAcceptances"})
      if (req.has(key) && req.get(key).isJsonObject()) user.add(key, req.get(key));
    res.addProperty("status", "Ok");
    return res;
  }

  /** A page of the user's notifications, newest first, created before the timestamp cursor (none: the newest). */
  static JsonObject notifications(State state, JsonObject req) {
    JsonArray all = list(state);
    if (all == null) return null;
    String cursor = State.str(req, "timestamp"), read = State.str(state.area("notifications"), "read:" + State.str(state.currentUser(), "id"));
    Instant before = cursor.matches("\\d{4}-.*") ? Instant.parse(cursor) : Instant.MAX;
    JsonArray page = new JsonArray();
    int unread = 0;
    for (JsonElement e : all) {
      JsonObject n = e.getAsJsonObject().getAsJsonObject("notification");
      Instant created = Instant.parse(State.str(n, "createdAt"));
      boolean isRead = !read.isEmpty() && !created.isAfter(Instant.parse(read));
      n.addProperty("isRead", isRead);
      if (!isRead) unread++;
      if (created.isBefore(before) && page.size() < PAGE) page.add(e);
    }
    JsonObject res = new JsonObject();
    res.add("notifications", page);
    res.addProperty("unreadNotifications", unread);
    return res;
  }

  /** Notifications created up to the request's timestamp count as read. */
  static JsonObject updateReadTime(State state, JsonObject req) {
    if (list(state) == null) return null;
    Instant time = OffsetDateTime.parse(State.str(req, "timestamp"), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toInstant();
    state.area("notifications").addProperty("read:" + State.str(state.currentUser(), "id"), time.toString());
    JsonObject res = new JsonObject();
    res.addProperty("status", "Ok");
    return res;
  }

  /** A new notification of the signed-in user's about that strategy, listed first and pushed to the app through the hub. */
  static void notify(State state, String strategyId, String text, String style) {
    JsonArray all = list(state);
    if (all == null) return;
    JsonObject n = new JsonObject(), entry = new JsonObject();
    n.addProperty("id", UUID.randomUUID().toString());
    n.addProperty("text", text);
    n.addProperty("template", "StrategyNotification");
    n.addProperty("isRead", false);
    n.addProperty("createdAt", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now()));
    n.addProperty("notificationStyle", style);
    n.addProperty("simulationMode", false);
    entry.addProperty("strategyId", strategyId);
    entry.add("notification", n);
    JsonArray updated = new JsonArray();
    updated.add(entry);
    updated.addAll(all);
    state.area("notifications").add(State.str(state.currentUser(), "id"), updated);
    Hub.notify(state, "pushnotificationhub", "StrategyNotification", entry);
  }

  /** The signed-in user's notifications, newest first, seeded from data/notifications.json on first use after a reset; null without a session. */
  private static JsonArray list(State state) {
    String id = State.str(state.currentUser(), "id");
    if (id.isEmpty()) return null;
    JsonObject area = state.area("notifications");
    if (!area.has(id)) {
      try {
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("backend.seed", "stubs/backend/data/seed.json"))
            .resolveSibling("notifications.json"))).getAsJsonObject();
        area.add(id, seed.has(id) ? seed.getAsJsonArray(id) : new JsonArray());
      } catch (IOException e) {
        throw new IllegalStateException("cannot read notifications.json", e);
      }
    }
    return area.getAsJsonArray(id);
  }

  /** The signed-in user's own record (GET /api/user shows it); null without a session. */
  private static JsonObject signedIn(State state) {
    return state.current();
  }
}

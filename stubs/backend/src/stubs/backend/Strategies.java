// Part of the stand-in for the app's backend server: the signed-in user's strategies (portfolio, details, actions) and their timelines.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * state.area("strategies") holds "strategies" (user id to list), "activities" (strategy id to list, newest first) and
 * "shares" (share id to the shared model), seeded from data/strategies.json. A backtest runs at once: it is stored completed.
 */
final class Strategies {
  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
  /** Stopped strategies in the portfolio answer and per page of GET /api/portfolio?strategyStatus=Stopped&beforeDate=. */
  static final int STOPPED_PAGE = 10;

  private Strategies() {}

  static String newId() {
    return UUID.randomUUID().toString();
  }

  /**
   * Stores the strategy for the signed-in user; the same strategyId replaces the stored one (an edit, with a StrategyUpdated
   * activity), else a StrategyStarted activity starts its timeline. Fills what is missing: strategyId, userId, times, status,
   * snapshot.
   */
  static void add(State state, JsonObject strategy) {
    JsonArray mine = mine(state);
    String now = now();
    if (!strategy.has("strategyId")) strategy.addProperty("strategyId", newId());
    String id = State.str(strategy, "strategyId");
    JsonObject old = find(mine, id);
    // An edit keeps the strategy's creation time and its hits so far
    if (old != null) for (String key : new String[] {"createdAt", "hitReports", "hitsCount"}) if (old.has(key)) strategy.add(key, old.get(key));
    strategy.addProperty("userId", State.str(state.currentUser(), "id"));
    if (!strategy.has("createdAt")) strategy.addProperty("createdAt", now);
    if (!strategy.has("startedAt")) strategy.addProperty("startedAt", now);
    if (!strategy.has("hitReports")) strategy.add("hitReports", new JsonArray());
    if (!strategy.has("liveStrategySnapshot")) {
      JsonObject snapshot = old != null ? old.getAsJsonObject("liveStrategySnapshot").deepCopy() : new JsonObject();
      snapshot.addProperty("id", id);
      if (!snapshot.has("pnlState")) snapshot.add("pnlState", new JsonObject());
      strategy.add("liveStrategySnapshot", snapshot);
      if (bool(strategy, "backTestMode")) setStatus(strategy, "Stopped", "BackTestCompleted", now);
      else setStatus(strategy, State.str(strategy, "strategyStatus").isEmpty() ? "EnterLive" : State.str(strategy, "strategyStatus"), null, now);
    }
    JsonObject activity = activity(state, id, old != null ? "StrategyUpdated" : "StrategyStarted", now);
    if (old != null) {
      mine.remove(old);
      activity.addProperty("oldEnterSentence", sentence(old, "enterAlgorithm"));
      activity.addProperty("newEnterSentence", sentence(strategy, "enterAlgorithm"));
      activity.addProperty("oldExitSentence", sentence(old, "exitAlgorithm"));
      activity.addProperty("newExitSentence", sentence(strategy, "exitAlgorithm"));
    }
    push(state, activity);
    mine.add(strategy);
  }

  /** The live, stopped (first page) and backtest lists with their counts; with strategyStatus, that status's page before beforeDate. */
  static JsonElement portfolio(State state, JsonObject req) {
    if (req.has("strategyStatus")) {
      String before = State.str(req, "beforeDate");
      JsonArray page = new JsonArray();
      for (JsonObject s : list(state, "stopped"))
        if (State.str(s, "strategyStatus").equalsIgnoreCase(State.str(req, "strategyStatus")) && (before.isEmpty() || State.str(s, "stoppedAt").compareTo(before) < 0) && page.size() < STOPPED_PAGE)
          page.add(s);
      return page;
    }
    List<JsonObject> live = list(state, "live"), stopped = list(state, "stopped"), backtests = list(state, "backtest");
    JsonObject o = new JsonObject();
    o.add("liveStrategies", array(live, 0, live.size()));
    o.add("stoppedStrategies", array(stopped, 0, STOPPED_PAGE));
    o.add("backTestStrategies", array(backtests, 0, req.has("backTestPageSize") ? req.get("backTestPageSize").getAsInt() : backtests.size()));
    o.addProperty("liveCount", live.size());
    o.addProperty("stoppedCount", stopped.size());
    o.addProperty("backTestCount", backtests.size());
    return o;
  }

  /** Page pageIndex (from 1) of pageSize strategies of the portfolioViewType list (live, stopped or backtest). */
  static JsonElement page(State state, JsonObject req) {
    int size = req.get("pageSize").getAsInt(), from = (req.get("pageIndex").getAsInt() - 1) * size;
    return array(list(state, State.str(req, "portfolioViewType").toLowerCase()), from, from + size);
  }

  static JsonElement strategy(State state, JsonObject req) {
    return find(mine(state), State.str(req, "strategyId"));
  }

  /** The strategy's timeline (an example's, for a strategy not the user's), a page of it as page() takes it. */
  static JsonElement activities(State state, JsonObject req) {
    if (find(mine(state), State.str(req, "strategyId")) == null) return Examples.activities(state, req);
    return page(timeline(state, State.str(req, "strategyId")), req);
  }

  /** Of a timeline, newest first: limit items created before "before" and not before "from" (times compared as instants). */
  static JsonArray page(Iterable<JsonElement> newestFirst, JsonObject req) {
    JsonArray out = new JsonArray();
    long before = State.str(req, "before").isEmpty() ? Long.MAX_VALUE : Examples.millis(State.str(req, "before")), from = Examples.millis(State.str(req, "from"));
    int limit = Examples.number(req, "limit", 15);
    for (JsonElement e : newestFirst) {
      long t = Examples.millis(State.str(e.getAsJsonObject(), "creationTime"));
      if (t < before && t >= from && out.size() < limit) out.add(e);
    }
    return out;
  }

  /** Stops a strategy (a live one keeps or closes its positions as keepPositions says). */
  static JsonElement stop(State state, JsonObject req) {
    JsonObject s = find(mine(state), State.str(req, "strategyId"));
    if (s == null) return null;
    Settings.notify(state, State.str(s, "strategyId"), State.str(s, "title") + " was stopped", "Normal");
    String now = now();
    setStatus(s, "Stopped", "UserStop", now);
    JsonObject activity = activity(state, State.str(s, "strategyId"), "StrategyStopped", now);
    activity.addProperty("stopBody", bool(s, "backTestMode") ? "Backtest stopped by you."
        : "Stopped by you.</br>" + (bool(req, "keepPositions") ? "Open positions were kept." : "Open positions were closed."));
    Hub.notify(state, "pushnotificationhub", "StrategySnapshot", s);
    push(state, activity);
    return s;
  }

  /** Runs a stopped strategy again; keepHitId false starts its hits from 1. A backtest reruns at once to completion. */
  static JsonElement rerun(State state, JsonObject req) {
    JsonObject s = find(mine(state), State.str(req, "strategyId"));
    if (s == null) return null;
    String now = now();
    s.addProperty("startedAt", now);
    if (!bool(req, "keepHitId")) {
      s.add("hitReports", new JsonArray());
      s.addProperty("hitsCount", 0);
      s.getAsJsonObject("liveStrategySnapshot").addProperty("hit", 0);
    }
    push(state, activity(state, State.str(s, "strategyId"), "StrategyStarted", now));
    if (bool(s, "backTestMode")) {
      s.addProperty("createdAt", now);
      setStatus(s, "Stopped", "BackTestCompleted", now);
    } else setStatus(s, "EnterLive", null, now);
    return s;
  }

  /** title, stopLoss (negative, or null for none), hitsLimit (or null) and recurrence. */
  static JsonElement updateSettings(State state, JsonObject req) {
    JsonObject s = find(mine(state), State.str(req, "strategyId"));
    if (s == null) return null;
    for (String key : new String[] {"title", "stopLoss", "hitsLimit", "recurrence"})
      if (req.has(key)) s.add(key, req.get(key));
    s.getAsJsonObject("liveStrategySnapshot").add("title", s.get("title"));
    return s;
  }

  /** Keeps the shared model (name, enter and exit texts, ...) under a new share id. */
  static JsonElement share(State state, JsonObject req) {
    if (find(mine(state), State.str(req, "strategyId")) == null) return null;
    String id = newId();
    area(state).getAsJsonObject("shares").add(id, req.deepCopy());
    JsonObject o = new JsonObject();
    o.addProperty("shareId", id);
    return o;
  }

  static JsonElement remove(State state, JsonObject req) {
    JsonObject s = find(mine(state), State.str(req, "strategyId"));
    if (s == null) return null;
    mine(state).remove(s);
    JsonObject o = new JsonObject();
    o.addProperty("status", "Ok");
    return o;
  }

  static JsonElement notifyOnFinish(State state, JsonObject req) {
    JsonObject s = find(mine(state), State.str(req, "strategyId"));
    if (s == null) return null;
    s.addProperty("notifyOnFinish", bool(req, "sendNotification"));
    return s;
  }

  private static JsonObject area(State state) {
    JsonObject a = state.area("strategies");
    if (!a.has("strategies")) {
      try {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/backend/data/seed.json"))
            .resolveSibling("strategies.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        a.add("strategies", seed.get("strategies"));
        copies(a.getAsJsonObject("strategies"), seed.getAsJsonObject("copies"));
        a.add("activities", seed.get("activities"));
        hits(a, seed.getAsJsonObject("hits"));
        a.add("shares", new JsonObject());
      } catch (IOException e) {
        throw new IllegalStateException("cannot read strategies.json", e);
      }
    }
    return a;
  }

  /** Per user, n copies of a seeded strategy (by id): the i-th has id "<id>-i", title "<title> i" and its times i days older. */
  private static void copies(JsonObject all, JsonObject copies) {
    for (String user : copies.keySet()) {
      if (!all.has(user)) all.add(user, new JsonArray());
      for (Map.Entry<String, JsonElement> c : copies.getAsJsonObject(user).entrySet()) {
        JsonObject s = anyUsers(all, c.getKey());
        for (int i = 1; i <= c.getValue().getAsInt(); i++) {
          JsonObject copy = s.deepCopy();
          for (JsonObject o : new JsonObject[] {copy, copy.getAsJsonObject("liveStrategySnapshot")}) {
            o.addProperty(o == copy ? "strategyId" : "id", c.getKey() + "-" + i);
            o.addProperty("userId", user);
            o.addProperty("title", State.str(s, "title") + " " + i);
            for (String key : new String[] {"createdAt", "startedAt", "stoppedAt"})
              if (!State.str(o, key).isEmpty()) o.addProperty(key, TIME.format(Instant.parse(State.str(o, key)).minus(i, ChronoUnit.DAYS)));
          }
          all.getAsJsonArray(user).add(copy);
        }
      }
    }
  }

  /** The seeded strategy with that id, whoever's it is. */
  private static JsonObject anyUsers(JsonObject all, String id) {
    JsonObject s = null;
    for (String u : all.keySet()) if (s == null) s = find(all.getAsJsonArray(u), id);
    return s;
  }

  /** Per strategy id, a timeline of n StrategyTriggered activities: hit i, i hours after the strategy's start. */
  private static void hits(JsonObject a, JsonObject hits) {
    for (String id : hits.keySet()) {
      JsonObject s = anyUsers(a.getAsJsonObject("strategies"), id);
      JsonArray list = new JsonArray();
      for (int i = hits.get(id).getAsInt(); i >= 1; i--) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id + "-h" + i);
        t.addProperty("strategyId", id);
        t.addProperty("userId", State.str(s, "userId"));
        t.addProperty("creationTime", TIME.format(Instant.parse(State.str(s, "startedAt")).plus(i, ChronoUnit.HOURS)));
        t.addProperty("type", "StrategyTriggered");
        t.addProperty("hit", i);
        t.addProperty("algorithm", "Enter");
        list.add(t);
      }
      a.getAsJsonObject("activities").add(id, list);
    }
  }

  static JsonArray mine(State state) {
    JsonObject all = area(state).getAsJsonObject("strategies");
    String user = State.str(state.currentUser(), "id");
    if (!all.has(user)) all.add(user, new JsonArray());
    return all.getAsJsonArray(user);
  }

  /** One kind (live, stopped or backtest) of the user's strategies, newest first. */
  private static List<JsonObject> list(State state, String kind) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : mine(state)) {
      JsonObject s = e.getAsJsonObject();
      String k = bool(s, "backTestMode") ? "backtest" : State.str(s, "strategyStatus").equals("Stopped") ? "stopped" : "live";
      if (k.equals(kind)) out.add(s);
    }
    String time = kind.equals("stopped") ? "stoppedAt" : kind.equals("live") ? "startedAt" : "createdAt";
    out.sort(Comparator.comparing((JsonObject s) -> State.str(s, time)).reversed());
    return out;
  }

  private static JsonArray array(List<JsonObject> list, int from, int to) {
    JsonArray a = new JsonArray();
    for (int i = Math.max(from, 0); i < Math.min(to, list.size()); i++) a.add(list.get(i));
    return a;
  }

  private static JsonObject find(JsonArray mine, String id) {
    for (JsonElement e : mine) if (State.str(e.getAsJsonObject(), "strategyId").equals(id)) return e.getAsJsonObject();
    return null;
  }

  private static JsonArray timeline(State state, String id) {
    JsonObject all = area(state).getAsJsonObject("activities");
    if (!all.has(id)) all.add(id, new JsonArray());
    return all.getAsJsonArray(id);
  }

  /** A new activity at the top of the strategy's timeline. */
  private static JsonObject activity(State state, String id, String type, String now) {
    JsonObject a = new JsonObject();
    a.addProperty("id", newId());
    a.addProperty("strategyId", id);
    a.addProperty("userId", State.str(state.currentUser(), "id"));
    a.addProperty("creationTime", now);
    a.addProperty("type", type);
    JsonArray list = timeline(state, id), updated = new JsonArray();
    updated.add(a);
    updated.addAll(list);
    area(state).getAsJsonObject("activities").add(id, updated);
    return a;
  }

  /** The hub pushes the new activity to the app: a timeline on screen inserts it. */
  private static void push(State state, JsonObject activity) {
    Hub.notify(state, "pushnotificationhub", "StrategyActivity", activity);
  }

  /** Status of the strategy and its snapshot; a stop sets stoppedAt and stops both algorithms, a run makes the entry live. */
  private static void setStatus(JsonObject s, String status, String stopSubType, String now) {
    JsonObject snapshot = s.getAsJsonObject("liveStrategySnapshot");
    boolean stopped = status.equals("Stopped");
    s.addProperty("strategyStatus", status);
    s.add("stoppedAt", stopped ? new JsonPrimitive(now) : JsonNull.INSTANCE);
    snapshot.addProperty("strategyStatus", status);
    snapshot.addProperty("stopSubType", stopSubType);
    snapshot.addProperty("stopType", stopped ? "User" : null);
    snapshot.add("stoppedAt", s.get("stoppedAt"));
    snapshot.add("startedAt", s.get("startedAt"));
    snapshot.add("title", s.get("title"));
    JsonObject algorithms = new JsonObject();
    for (String side : new String[] {"enter", "exit"}) {
      JsonObject algorithm = s.has(side + "Algorithm") && s.get(side + "Algorithm").isJsonObject() ? s.getAsJsonObject(side + "Algorithm") : new JsonObject(), a = new JsonObject();
      a.add("algorithmId", algorithm.get("algorithmId"));
      a.add("conditions", algorithm.get("conditions"));
      a.addProperty("algorithmStatus", stopped ? "Stopped" : side.equals("enter") ? "Live" : "Pending");
      algorithm.add("algorithmStatus", a.get("algorithmStatus"));
      if (side.equals("enter")) a.addProperty("algorithmStartTime", State.str(s, "startedAt"));
      algorithms.add(side, a);
    }
    snapshot.add("algorithms", algorithms);
  }

  private static String sentence(JsonObject s, String algorithm) {
    return s.has(algorithm) && s.get(algorithm).isJsonObject() ? State.str(s.getAsJsonObject(algorithm), "sentence") : "";
  }

  private static String now() {
    return TIME.format(Instant.now());
  }

  private static boolean bool(JsonObject o, String key) {
    return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
  }
}

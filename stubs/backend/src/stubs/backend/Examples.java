// Stand-in for the app's backend server: example strategies with their hits, examples settings and static templates (data/examples.json).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

final class Examples {
  private static final long DAY = 86_400_000L;
  private static JsonObject data;

  private Examples() {}

  private static synchronized JsonObject data() {
    if (data == null) {
      try {
        data = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("backend.seed", "stubs/backend/data/seed.json"))
            .resolveSibling("examples.json"))).getAsJsonObject();
      } catch (Exception e) {
        throw new IllegalStateException("cannot read examples.json", e);
      }
    }
    return data;
  }

  static JsonObject settings(State state, JsonObject req) {
    return data().getAsJsonObject("settings").deepCopy();
  }

  /** One page of the asset type's examples having any of the tags (all without tags), sorted as asked. */
  static JsonObject strategies(State state, JsonObject req, String rawQuery) {
    Set<String> tags = new HashSet<>();
    for (String pair : Objects.toString(rawQuery, "").split("&"))
      if (pair.startsWith("tags=")) tags.add(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8));
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement e : data().getAsJsonArray("strategies")) {
      JsonObject s = strategy(state, e.getAsJsonObject());
      if (State.str(s, "assetType").equals(State.str(req, "assetTypeDisplayName"))
          && (tags.isEmpty() || s.getAsJsonArray("tags").asList().stream().anyMatch(t -> tags.contains(t.getAsString())))) list.add(s);
    }
    Comparator<JsonObject> order = Comparator.comparingDouble(s -> sortValue(s, State.str(req, "sortType")));
    list.sort(State.str(req, "sortOrder").equals("Ascending") ? order : order.reversed());
    int size = number(req, "pageSize", 20), page = number(req, "pageIndex", 1);
    JsonArray pageStrategies = new JsonArray();
    list.stream().skip((long) (page - 1) * size).limit(size).forEach(pageStrategies::add);
    JsonObject o = new JsonObject();
    o.addProperty("totalItems", list.size());
    o.add("pageStrategies", pageStrategies);
    return o;
  }

  /** The example's hits that started at or after fromDate (all without it). */
  static JsonArray hits(State state, JsonObject req) {
    JsonArray out = new JsonArray();
    long from = millis(State.str(req, "fromDate"));
    for (JsonElement e : data().getAsJsonArray("strategies"))
      if (State.str(e.getAsJsonObject(), "strategyId").equals(State.str(req, "strategyId")))
        for (JsonElement h : hitStates(state, e.getAsJsonObject()))
          if (millis(State.str(h.getAsJsonObject(), "hitStartTime")) >= from) out.add(h);
    return out;
  }

  /** The example with its hits from fromDate (a shared example link), null for an unknown id. */
  static JsonObject strategyFromDate(State state, JsonObject req) {
    for (JsonElement e : data().getAsJsonArray("strategies"))
      if (State.str(e.getAsJsonObject(), "strategyId").equals(State.str(req, "strategyId"))) {
        JsonObject s = strategy(state, e.getAsJsonObject());
        s.add("hitStates", hits(state, req));
        return s;
      }
    return null;
  }

  /** A page (Strategies.page) of the example's timeline, newest first: its start, then an Enter and an Exit per hit (an hour
   *  after its start, at most now); empty for an unknown id. */
  static JsonArray activities(State state, JsonObject req) {
    List<JsonElement> all = new ArrayList<>();
    for (JsonElement e : data().getAsJsonArray("strategies")) {
      JsonObject s = e.getAsJsonObject();
      if (!State.str(s, "strategyId").equals(State.str(req, "strategyId"))) continue;
      all.add(activity(s, "StrategyStarted", null, 0, ago(state, s.get("createdDaysAgo").getAsDouble())));
      for (JsonElement h : hitStates(state, s)) {
        long start = millis(State.str(h.getAsJsonObject(), "hitStartTime"));
        int hit = h.getAsJsonObject().get("hitNumber").getAsInt();
        all.add(activity(s, "StrategyTriggered", "Enter", hit, start));
        all.add(activity(s, "StrategyTriggered", "Exit", hit, Math.min(start + DAY / 24, Instant.now().toEpochMilli())));
      }
    }
    Collections.reverse(all);
    return Strategies.page(all, req);
  }

  private static JsonObject activity(JsonObject s, String type, String algorithm, int hit, long millis) {
    JsonObject a = new JsonObject();
    a.addProperty("id", State.str(s, "strategyId") + "-" + (algorithm == null ? "start" : hit + "-" + algorithm));
    a.addProperty("strategyId", State.str(s, "strategyId"));
    a.addProperty("creationTime", Instant.ofEpochMilli(millis).toString());
    a.addProperty("type", type);
    a.addProperty("hit", hit);
    if (algorithm != null) a.addProperty("algorithm", algorithm);
    return a;
  }

  /** The static templates file of the partner the path names, null for a partner without templates. */
  static JsonObject templates(State state, String path) {
    String partner = path.replaceAll(".*strategy-examples-(.*)-prod\\.json$", "$1");
    if (!data().getAsJsonObject("templates").has(partner)) return null;
    JsonObject o = new JsonObject();
    o.add("examplesSubCategories", data().getAsJsonObject("templates").get(partner).deepCopy());
    return o;
  }

  /** The example as the app's Strategy reads it: its hits dated back from this session's start, no open hit. */
  private static JsonObject strategy(State state, JsonObject s) {
    JsonObject o = s.deepCopy();
    o.remove("hits");
    o.remove("volume");
    o.remove("createdDaysAgo");
    o.remove("next");
    JsonArray hitStates = hitStates(state, s);
    o.add("hitStates", hitStates);
    o.addProperty("createdAt", Instant.ofEpochMilli(ago(state, s.get("createdDaysAgo").getAsDouble())).toString());
    o.addProperty("startedAt", State.str(o, "createdAt"));
    o.addProperty("strategyStatus", "Running");
    o.addProperty("simulationMode", true);
    o.addProperty("hitsCount", hitStates.size());
    JsonObject snapshot = new JsonObject(), pnl = new JsonObject();
    snapshot.addProperty("id", State.str(s, "strategyId"));
    snapshot.addProperty("title", State.str(s, "title"));
    snapshot.addProperty("strategyStatus", "Running");
    snapshot.addProperty("startedAt", State.str(o, "createdAt"));
    snapshot.addProperty("hit", hitStates.size());
    double total = 0;
    for (JsonElement h : hitStates) total += h.getAsJsonObject().get("pnl").getAsDouble();
    pnl.addProperty("totalPnl", total);
    snapshot.add("pnlState", pnl);
    o.add("liveStrategySnapshot", snapshot);
    return o;
  }

  /** The data's hits, then those closed live since the session started (area "examples", "live": id -> [[millis, pnl]]). */
  private static JsonArray hitStates(State state, JsonObject s) {
    JsonArray out = new JsonArray(), times = new JsonArray();
    for (JsonElement e : s.getAsJsonArray("hits"))
      times.add(pair(ago(state, e.getAsJsonArray().get(0).getAsDouble()), e.getAsJsonArray().get(1).getAsDouble()));
    JsonObject live = live(state);
    if (live.has(State.str(s, "strategyId"))) times.addAll(live.getAsJsonArray(State.str(s, "strategyId")));
    double volume = s.get("volume").getAsDouble();
    for (JsonElement e : times) {
      double pnl = e.getAsJsonArray().get(1).getAsDouble();
      JsonObject h = new JsonObject();
      h.addProperty("id", State.str(s, "strategyId") + "-" + (out.size() + 1));
      h.addProperty("hitNumber", out.size() + 1);
      h.addProperty("hitStartTime", Instant.ofEpochMilli(e.getAsJsonArray().get(0).getAsLong()).toString());
      h.addProperty("pnl", pnl);
      h.addProperty("entryVolume", volume);
      h.addProperty("entryVolumeInPnlCurrency", volume);
      h.addProperty("aggregatedProfitPerUnit", Math.round(pnl / volume * 100_000) / 10.0);
      h.addProperty("pipsPnl", Math.round(pnl / volume * 100_000) / 10.0);
      out.add(h);
    }
    return out;
  }

  /** exampleshub's Subscribe [ids]: each example shown with a hit still to come in the data ("next") closes it now and sends it;
   *  one whose hit closed unseen ("missed") sends only its snapshot. */
  static JsonObject invoke(State state, JsonObject req) {
    if (!State.str(req, "hub").equals("exampleshub") || !State.str(req, "method").equals("Subscribe")) return null;
    JsonArray ids = req.getAsJsonArray("args").get(0).getAsJsonArray();
    for (JsonElement e : data().getAsJsonArray("strategies")) {
      JsonObject s = e.getAsJsonObject(), live = live(state);
      String id = State.str(s, "strategyId");
      if (!live.has(id)) live.add(id, new JsonArray());
      int closed = live.getAsJsonArray(id).size();
      String next = s.has("next") ? "next" : "missed";
      if (!ids.contains(s.get("strategyId")) || !s.has(next) || closed >= s.getAsJsonArray(next).size()) continue;
      live.getAsJsonArray(id).add(pair(Instant.now().toEpochMilli(), s.getAsJsonArray(next).get(closed).getAsDouble()));
      JsonObject strategy = strategy(state, s), hit = new JsonObject();
      JsonArray hits = strategy.getAsJsonArray("hitStates");
      hit.addProperty("id", State.str(hits.get(hits.size() - 1).getAsJsonObject(), "id"));
      hit.addProperty("strategyId", id);
      hit.addProperty("templateGroup", State.str(s, "assetType"));
      hit.add("hitState", hits.get(hits.size() - 1));
      if (next.equals("next")) Hub.notify(state, "exampleshub", "StrategyHit", hit);
      Hub.notify(state, "exampleshub", "StrategySnapshot", strategy);
    }
    JsonObject o = new JsonObject();
    o.addProperty("status", "Ok");
    return o;
  }

  private static JsonObject live(State state) {
    if (!state.area("examples").has("live")) state.area("examples").add("live", new JsonObject());
    return state.area("examples").getAsJsonObject("live");
  }

  private static JsonArray pair(long millis, double pnl) {
    JsonArray a = new JsonArray();
    a.add(millis);
    a.add(pnl);
    return a;
  }

  /** Win rate, return (pnl over the average entry volume, %), number of hits, or newest. */
  private static double sortValue(JsonObject s, String sortType) {
    if (sortType.equals("Newest")) return millis(State.str(s, "createdAt"));
    int hits = 0, wins = 0, losses = 0;
    double pnl = 0, volume = 0;
    for (JsonElement e : s.getAsJsonArray("hitStates")) {
      JsonObject h = e.getAsJsonObject();
      hits++;
      pnl += h.get("pnl").getAsDouble();
      volume += h.get("entryVolumeInPnlCurrency").getAsDouble();
      if (h.get("pnl").getAsDouble() > 0) wins++;
      if (h.get("pnl").getAsDouble() < 0) losses++;
    }
    if (sortType.equals("TotalHits")) return hits;
    if (sortType.equals("Return")) return hits == 0 || volume == 0 ? 0 : pnl / (volume / hits) * 100;
    return wins + losses == 0 ? 0 : wins * 100.0 / (wins + losses);
  }

  /** That many days before the moment this session's examples started (kept until reset, so hit times stay put). */
  private static long ago(State state, double days) {
    JsonObject area = state.area("examples");
    if (!area.has("start")) area.addProperty("start", Instant.now().toEpochMilli());
    return area.get("start").getAsLong() - (long) (days * DAY);
  }

  static long millis(String iso) {
    try {
      return Instant.parse(iso.endsWith("Z") ? iso : iso + "Z").toEpochMilli();
    } catch (Exception e) {
      return Long.MIN_VALUE;
    }
  }

  static int number(JsonObject req, String key, int otherwise) {
    try {
      int n = Integer.parseInt(State.str(req, key));
      return n > 0 ? n : otherwise;
    } catch (NumberFormatException e) {
      return otherwise;
    }
  }
}

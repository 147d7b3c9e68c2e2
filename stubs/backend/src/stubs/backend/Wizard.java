// Stand-in for the app's backend server: the strategy wizard, a small grammar over the vocabulary in data/wizard.json.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Sentences: entry "Action [Number] Asset when Condition Comparison Number (and Condition Comparison Number)*", the
 * amount only after Buy/Sell; exit "when Condition Comparison Number (and ...)*". A word is taken when a space follows
 * it, or at the end of the input with a select command. Sessions (area "wizard") keep each page's last sentence.
 */
final class Wizard {
  private static JsonObject vocabulary;

  private Wizard() {}

  private static synchronized JsonObject vocabulary() {
    if (vocabulary == null) {
      try {
        vocabulary = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed",
            "stubs/backend/data/seed.json")).resolveSibling("wizard.json")), StandardCharsets.UTF_8)).getAsJsonObject();
      } catch (IOException e) {
        throw new IllegalStateException("cannot read wizard.json", e);
      }
      for (String group : new String[] {"actions", "assets", "conditions", "comparisons", "numbers", "links"})
        vocabulary.getAsJsonArray(group).forEach(w -> w.getAsJsonObject().addProperty("group", group));
    }
    return vocabulary;
  }

  /** GET /api/strategywizard: a new session of the one device, with the assets the user's partner trades. */
  static JsonObject start(State state, JsonObject req) {
    JsonObject area = state.area("wizard"), user = state.currentUser(), sessions = obj(area, "sessions"), res = new JsonObject();
    String id = Strategies.newId(), userId = State.str(user, "id");
    JsonObject session = new JsonObject();
    session.add("forcedIntentValues", forcedAssets(state, State.str(user, "partner")));
    if (!State.str(req, "strategyToUpdate").isEmpty()) session.addProperty("strategyToUpdate", State.str(req, "strategyToUpdate"));
    sessions.add(id, session);
    area.addProperty("current", id);
    JsonObject firstLoads = obj(area, "firstLoads");
    res.addProperty("wizardSessionId", id);
    res.add("firstWizardLoadTime", firstLoads.has(userId) ? firstLoads.get(userId) : JsonNull.INSTANCE);
    if (!userId.isEmpty() && !firstLoads.has(userId)) firstLoads.addProperty(userId, Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    res.add("forcedIntentValues", session.get("forcedIntentValues"));
    return res;
  }

  /** POST /api/strategywizard: the page's sentence plus the input, parsed as far as the grammar allows. */
  static JsonObject input(State state, JsonObject req) {
    JsonObject session = session(state, req);
    boolean exit = State.str(req, "algorithmType").equals("Exit");
    List<String> assets = assets(req, session);
    String text = String.join(" ", texts(arr(req, exit ? "exitSentence" : "enterSentence")));
    Parse p = parse(exit, enterWords(req, assets), (text.isEmpty() ? "" : text + " ") + State.str(req, "input"), !State.str(req, "command").isEmpty(), assets);
    session.add(exit ? "exit" : "enter", sentence(p.words));
    return answer(req, session, exit, enterWords(req, assets), p.words, p.rest, p.bad, true, p.allowed, assets);
  }

  /** POST /api/strategywizard/edit: alternatives for the word at editWordIndex, then the sentence with the word replaced. */
  static JsonObject edit(State state, JsonObject req) {
    JsonObject session = session(state, req);
    boolean exit = State.str(req, "algorithmType").equals("Exit");
    List<String> assets = assets(req, session);
    List<JsonObject> enter = enterWords(req, assets), words = parse(exit, enter, String.join(" ", texts(arr(req, exit ? "exitSentence" : "enterSentence"))) + " ", true, assets).words;
    int i = req.has("editWordIndex") ? req.get("editWordIndex").getAsInt() : -1;
    if (i < 0 || i >= words.size()) return answer(req, session, exit, enter, words, "", false, true, allowed(exit, enter, words, assets), assets);
    List<JsonObject> alternatives = new ArrayList<>();
    for (JsonObject w : allowed(exit, enter, words.subList(0, i), assets)) if (fits(exit, enter, words, i, w, assets)) alternatives.add(w);
    String input = bool(req, "ignoreInput") ? State.str(words.get(i), "text") : State.str(req, "input");
    boolean select = input.endsWith(" ") || !State.str(req, "command").isEmpty();
    JsonObject chosen = null;
    for (JsonObject w : alternatives) if (State.str(w, "text").equalsIgnoreCase(input.trim())) chosen = w;
    if (chosen == null && number(input.trim()) && !alternatives.isEmpty() && alternatives.get(0).get("group").getAsString().equals("numbers"))
      chosen = numberWord(input.trim());
    if (!bool(req, "ignoreInput") && select && chosen != null) {
      words.set(i, chosen);
      session.add(exit ? "exit" : "enter", sentence(words));
      return answer(req, session, exit, enter, words, "", false, true, allowed(exit, enter, words, assets), assets);
    }
    List<JsonObject> shown = new ArrayList<>();
    for (JsonObject w : alternatives) if (bool(req, "ignoreInput") || State.str(w, "text").toLowerCase(Locale.ROOT).startsWith(input.trim().toLowerCase(Locale.ROOT))) shown.add(w);
    boolean bad = shown.isEmpty() && !(number(input.trim()) && chosen != null);
    return answer(req, session, exit, enter, words, input, bad, false, bad ? alternatives : shown, assets);
  }

  /** POST .../strategywizard/run: the confirmation of the session's sentences (or the request's words). */
  static JsonObject run(State state, JsonObject req) {
    JsonObject session = session(state, req), res = new JsonObject(), c = new JsonObject();
    List<String> assets = assets(req, session);
    List<JsonObject> enter = words(false, null, session.has("enter") ? session.getAsJsonArray("enter") : arr(req, "enterAlgorithmWords"), assets);
    List<JsonObject> exit = bool(req, "skipExitStrategy") ? new ArrayList<>()
        : words(true, enter, session.has("exit") ? session.getAsJsonArray("exit") : arr(req, "exitAlgorithmWords"), assets);
    if (!complete(enter) || (!exit.isEmpty() && !complete(exit))) {
      res.addProperty("status", "InvalidData");
      res.addProperty("message", "The strategy is not complete yet.");
      return res;
    }
    String id = !State.str(req, "strategyToUpdate").isEmpty() ? State.str(req, "strategyToUpdate")
        : !State.str(session, "strategyToUpdate").isEmpty() ? State.str(session, "strategyToUpdate") : UUID.randomUUID().toString();
    boolean trade = trade(enter);
    c.addProperty("id", id);
    c.addProperty("title", State.str(req, "title").isEmpty() ? title(enter) : State.str(req, "title"));
    c.add("enter", algorithm("Enter", enter, enter, provider(state)));
    if (trade && !exit.isEmpty()) c.add("exit", algorithm("Exit", exit, enter, null));
    c.addProperty("simulationMode", bool(req, "simulationMode"));
    c.addProperty("enableBackTest", trade && !exit.isEmpty());
    if (!trade || exit.isEmpty()) c.addProperty("backTestDisabledReason", trade ? "NoExit" : "NoOrders");
    c.addProperty("enableRecurrenceStrategy", !trade || !exit.isEmpty());
    JsonObject pending = new JsonObject();
    pending.addProperty("strategyId", id);
    pending.add("enter", sentence(enter));
    pending.add("exit", sentence(exit));
    session.add("run", pending);
    res.addProperty("strategyId", id);
    res.addProperty("status", "Ok");
    res.add("confirmation", c);
    return res;
  }

  /** POST .../strategywizard/confirm: the reviewed strategy is stored for the signed-in user; HTTP 400 MaxLimitExceeded when it
   * would run live (not simulated) beside maxLiveStrategiesLimit (wizard.json) live ones. */
  static JsonObject confirm(State state, JsonObject req) {
    JsonObject session = session(state, req), run = obj(session, "run"), res = new JsonObject();
    if (!State.str(run, "strategyId").equals(State.str(req, "strategyId")) || State.str(state.currentUser(), "id").isEmpty()) {
      res.addProperty("status", "InvalidData");
      return res;
    }
    int limit = vocabulary().get("maxLiveStrategiesLimit").getAsInt(), live = 0;
    for (JsonElement e : Strategies.mine(state))
      if (!State.str(e.getAsJsonObject(), "strategyStatus").equals("Stopped") && !bool(e.getAsJsonObject(), "simulationMode")) live++;
    if (live >= limit && !bool(req, "simulationMode") && !bool(req, "backTestMode")) {
      res.addProperty("httpStatus", 400);
      res.addProperty("status", "MaxLimitExceeded");
      res.addProperty("maxLiveStrategiesLimit", limit);
      return res;
    }
    session.remove("run");
    return store(state, req, run, session, false);
  }

  /** POST .../strategywizard/update: the edited strategy replaces the stored one with the same id. */
  static JsonObject update(State state, JsonObject req) {
    JsonObject session = session(state, req), words = new JsonObject();
    words.addProperty("strategyId", State.str(req, "strategyId"));
    words.add("enter", session.has("enter") ? session.get("enter") : arr(req, "enterAlgorithmWords"));
    words.add("exit", bool(req, "skipExitStrategy") ? new JsonArray() : session.has("exit") ? session.get("exit") : arr(req, "exitAlgorithmWords"));
    return store(state, req, words, session, true);
  }

  /** GET .../strategywizard/get-shared-strategy: the shared strategy (Strategies' "shares", by shareId) as base64 JSON. */
  static JsonObject shared(State state, JsonObject req) {
    JsonObject res = new JsonObject(), shares = state.area("strategies").has("shares") ? state.area("strategies").getAsJsonObject("shares") : new JsonObject();
    JsonObject share = shares.has(State.str(req, "shareId")) ? shares.getAsJsonObject(State.str(req, "shareId")) : new JsonObject();
    if (share.size() == 0) res.addProperty("status", "NotFound");
    else res.addProperty("message", Base64.getEncoder().encodeToString(share.toString().getBytes(StandardCharsets.UTF_8)));
    return res;
  }

  private static JsonObject store(State state, JsonObject req, JsonObject run, JsonObject session, boolean updated) {
    List<String> assets = assets(req, session);
    List<JsonObject> enter = words(false, null, run.getAsJsonArray("enter"), assets), exit = words(true, enter, run.getAsJsonArray("exit"), assets);
    String provider = provider(state);
    JsonObject s = new JsonObject(), asset = asset(enter), res = new JsonObject();
    boolean backTest = bool(req, "backTestMode"), simulation = bool(req, "simulationMode"), trade = trade(enter);
    s.addProperty("strategyId", State.str(run, "strategyId"));
    s.addProperty("title", State.str(req, "title").isEmpty() ? title(enter) : State.str(req, "title"));
    s.addProperty("strategyType", backTest ? "Backtest" : simulation ? "Simulation" : "Normal");
    s.addProperty("strategyStatus", "EnterLive");
    s.addProperty("simulationMode", simulation);
    s.addProperty("backTestMode", backTest);
    s.add("backTestStartDate", backTest ? req.get("backTestStartDate") : JsonNull.INSTANCE);
    s.add("backTestEndDate", backTest ? req.get("backTestEndDate") : JsonNull.INSTANCE);
    s.addProperty("recurrence", bool(req, "recurrence"));
    s.addProperty("enableRecurrentStrategy", !trade || !exit.isEmpty());
    s.add("hitsLimit", req.has("hitsLimit") ? req.get("hitsLimit") : JsonNull.INSTANCE);
    s.addProperty("hitsCount", 0);
    s.add("stopLoss", req.has("stopLoss") ? req.get("stopLoss") : JsonNull.INSTANCE);
    s.addProperty("enterAlgorithmSentence", String.join(" ", texts(sentence(enter))));
    s.addProperty("exitAlgorithmSentence", exit.isEmpty() ? null : String.join(" ", texts(sentence(exit))));
    s.addProperty("simplifiedText", s.get("enterAlgorithmSentence").getAsString());
    JsonArray symbols = new JsonArray();
    symbols.add(State.str(asset, "symbol"));
    s.add("assets", symbols);
    s.addProperty("assetType", State.str(asset, "category"));
    s.addProperty("displayUnits", State.str(asset, "currency"));
    s.addProperty("showProfit", trade);
    s.addProperty("notifyOnFinish", false);
    s.add("enterAlgorithm", stored(enter, asset, trade ? provider : null, req));
    if (!exit.isEmpty()) s.add("exitAlgorithm", stored(exit, asset, provider, req));
    s.add("hitReports", new JsonArray());
    s.add("tags", new JsonArray());
    Strategies.add(state, s);
    res.addProperty("status", "Ok");
    res.addProperty("strategyId", State.str(run, "strategyId"));
    res.addProperty("updated", updated);
    return res;
  }

  /** The partner's execution provider that trades the user's orders: the first the user connected, else the partner's first
   * (the partner's own name when it has none). */
  private static String provider(State state) {
    JsonObject user = state.currentUser();
    JsonArray providers = arr(state.partner(State.str(user, "partner")), "executionProviders");
    List<String> connected = texts(arr(user, "executionProviders"));
    for (JsonElement p : providers) if (connected.contains(State.str(p.getAsJsonObject(), "id"))) return State.str(p.getAsJsonObject(), "id");
    return providers.isEmpty() ? State.str(user, "partner") : State.str(providers.get(0).getAsJsonObject(), "id");
  }

  /** An algorithm of a stored strategy: its conditions (study, equality, reference) and actions. */
  private static JsonObject stored(List<JsonObject> words, JsonObject asset, String provider, JsonObject req) {
    JsonObject a = new JsonObject();
    JsonArray conditions = new JsonArray(), actions = new JsonArray();
    a.addProperty("algorithmId", UUID.randomUUID().toString());
    a.addProperty("algorithmStatus", "Live");
    a.addProperty("sentence", String.join(" ", texts(sentence(words))));
    for (int i = 0; i < words.size(); i++) {
      if (!State.str(words.get(i), "group").equals("conditions")) continue;
      JsonObject c = new JsonObject(), term = new JsonObject();
      JsonArray terms = new JsonArray();
      c.addProperty("conditionId", UUID.randomUUID().toString());
      c.addProperty("type", State.str(words.get(i), "category"));
      c.addProperty("equalityType", State.str(words.get(i + 1), "equalityType"));
      c.addProperty("reference", value(State.str(words.get(i + 2), "text")));
      c.addProperty("interval", "60");
      term.addProperty("tradingViewSymbol", State.str(asset, "symbol"));
      term.addProperty("assetType", State.str(asset, "category"));
      term.addProperty("resolution", "60");
      term.addProperty("backTestResolution", "60");
      term.addProperty("study", State.str(words.get(i), "study"));
      terms.add(term);
      c.add("terms", terms);
      conditions.add(c);
    }
    if (provider != null) {
      JsonObject action = new JsonObject();
      action.addProperty("tradingViewSymbol", State.str(asset, "symbol"));
      action.addProperty("assetType", State.str(asset, "category"));
      action.addProperty("executionProvider", provider);
      JsonObject accounts = req.has("selectedAccounts") && req.get("selectedAccounts").isJsonObject() ? req.getAsJsonObject("selectedAccounts") : new JsonObject();
      action.add("accountId", accounts.has(provider) ? accounts.getAsJsonObject(provider).get("id") : JsonNull.INSTANCE);
      actions.add(action);
    }
    a.add("conditions", conditions);
    a.add("actions", actions);
    return a;
  }

  /** The confirmation's algorithm: the conditions (all joined by "and", one group) and the action with its orders. */
  private static JsonObject algorithm(String type, List<JsonObject> words, List<JsonObject> enter, String provider) {
    JsonObject a = new JsonObject(), action = new JsonObject(), first = enter.get(0), asset = asset(enter);
    JsonArray group = new JsonArray(), conditions = new JsonArray(), orders = new JsonArray();
    for (int i = 0; i < words.size(); i++) {
      if (!State.str(words.get(i), "group").equals("conditions")) continue;
      JsonObject c = new JsonObject(), subject = new JsonObject(), description = new JsonObject(), rest = new JsonObject();
      JsonArray cw = new JsonArray();
      description.addProperty("title", State.str(words.get(i), "secondaryText"));
      description.addProperty("description", State.str(words.get(i), "description"));
      subject.addProperty("text", State.str(words.get(i), "text"));
      subject.add("description", description);
      rest.addProperty("text", "of " + State.str(asset, "text") + " " + State.str(words.get(i + 1), "text") + " " + State.str(words.get(i + 2), "text"));
      cw.add(subject);
      cw.add(rest);
      c.addProperty("id", type + "-" + i);
      c.addProperty("type", State.str(words.get(i), "category"));
      c.add("words", cw);
      group.add(c);
    }
    conditions.add(group);
    action.addProperty("id", type + "-action");
    if (provider != null && first.has("order")) {
      JsonObject o = new JsonObject();
      int amount = words.indexOf(asset) > 1 ? 1 : -1;
      o.addProperty("id", type + "-order");
      o.addProperty("action", State.str(first, "order"));
      o.addProperty("assetId", State.str(asset, "symbol"));
      o.addProperty("assetName", State.str(asset, "secondaryText"));
      o.addProperty("assetSymbol", State.str(asset, "text"));
      o.addProperty("assetCurrencySymbol", State.str(asset, "currencySymbol"));
      o.addProperty("orderCurrency", State.str(asset, "currency"));
      o.addProperty("orderCurrencyName", State.str(asset, "currency"));
      o.addProperty("orderType", "Market");
      o.addProperty("timeEnforcement", "GTC");
      o.addProperty("totalQuantity", amount > 0 ? value(State.str(words.get(amount), "text")) : 1);
      o.addProperty("providerName", provider);
      o.addProperty("executionProvider", provider);
      orders.add(o);
      action.addProperty("type", "Order");
      action.add("orders", orders);
    } else if (first.has("notify")) {
      action.addProperty("type", State.str(first, "notify"));
      action.addProperty("notificationType", State.str(first, "notify"));
    }
    a.addProperty("id", type);
    a.addProperty("type", type);
    a.add("conditions", conditions);
    a.add("action", action);
    a.addProperty("sentence", String.join(" ", texts(sentence(words))));
    return a;
  }

  private static final class Parse {
    final List<JsonObject> words = new ArrayList<>();
    List<JsonObject> allowed;
    String rest;
    boolean bad;
  }

  /** Takes words from the start of the text while the grammar allows them; the rest is the input left. */
  private static Parse parse(boolean exit, List<JsonObject> enter, String text, boolean select, List<String> assets) {
    Parse p = new Parse();
    String rest = text.stripLeading();
    while (!rest.isEmpty()) {
      JsonObject match = null;
      int length = 0;
      for (JsonObject w : allowed(exit, enter, p.words, assets)) {
        String t = State.str(w, "text");
        if (t.length() > length && rest.regionMatches(true, 0, t, 0, t.length())
            && (rest.length() > t.length() ? Character.isWhitespace(rest.charAt(t.length())) : select)) {
          match = w;
          length = t.length();
        }
      }
      String token = rest.split("\\s", 2)[0];
      if (match == null && number(token) && (rest.length() > token.length() || select) && allowsNumber(exit, enter, p.words, assets)) {
        match = numberWord(token);
        length = token.length();
      }
      if (match == null) break;
      p.words.add(match);
      rest = rest.substring(length).stripLeading();
    }
    p.rest = rest;
    p.allowed = allowed(exit, enter, p.words, assets);
    if (!rest.isEmpty()) {
      List<JsonObject> starting = new ArrayList<>();
      for (JsonObject w : p.allowed) if (State.str(w, "text").toLowerCase(Locale.ROOT).startsWith(rest.toLowerCase(Locale.ROOT))) starting.add(w);
      boolean partialNumber = rest.matches("[0-9][0-9,]*\\.?[0-9]*") && allowsNumber(exit, enter, p.words, assets);
      p.bad = starting.isEmpty() && !partialNumber;
      if (!p.bad) p.allowed = starting;
    }
    return p;
  }

  /** The words the grammar allows after these. */
  private static List<JsonObject> allowed(boolean exit, List<JsonObject> enter, List<JsonObject> words, List<String> assets) {
    JsonObject v = vocabulary();
    List<JsonObject> out = new ArrayList<>();
    JsonObject last = words.isEmpty() ? null : words.get(words.size() - 1);
    boolean afterWhen = words.stream().anyMatch(w -> State.str(w, "text").equals("when"));
    if (last == null) add(out, v, exit ? "links" : "actions", exit ? "when" : null, assets);
    else switch (State.str(last, "group")) {
      case "actions": if (last.has("order")) add(out, v, "numbers", null, assets); add(out, v, "assets", null, assets); break;
      case "numbers": if (afterWhen) add(out, v, "links", "and", assets); else add(out, v, "assets", null, assets); break;
      case "assets": add(out, v, "links", "when", assets); break;
      case "links": add(out, v, "conditions", null, assets); break;
      case "conditions": add(out, v, "comparisons", null, assets); break;
      case "comparisons": add(out, v, "numbers", null, assets); break;
      default: break;
    }
    return out;
  }

  private static void add(List<JsonObject> out, JsonObject v, String group, String text, List<String> assets) {
    for (JsonElement e : v.getAsJsonArray(group)) {
      JsonObject w = e.getAsJsonObject();
      if ((text == null || State.str(w, "text").equals(text)) && (!group.equals("assets") || assets == null || assets.contains(State.str(w, "text")))) out.add(w);
    }
  }

  private static boolean allowsNumber(boolean exit, List<JsonObject> enter, List<JsonObject> words, List<String> assets) {
    return allowed(exit, enter, words, assets).stream().anyMatch(w -> State.str(w, "group").equals("numbers"));
  }

  /** Whether the sentence stays valid with w at index i. */
  private static boolean fits(boolean exit, List<JsonObject> enter, List<JsonObject> words, int i, JsonObject w, List<String> assets) {
    List<JsonObject> changed = new ArrayList<>(words);
    changed.set(i, w);
    for (int k = i + 1; k < changed.size(); k++) {
      JsonObject next = changed.get(k);
      List<JsonObject> allowed = allowed(exit, enter, changed.subList(0, k), assets);
      if (!allowed.contains(next) && !(State.str(next, "group").equals("numbers") && allowsNumber(exit, enter, changed.subList(0, k), assets))) return false;
    }
    return true;
  }

  private static boolean number(String s) {
    return s.matches("[0-9][0-9,]*(\\.[0-9]+)?");
  }

  private static double value(String number) {
    return Double.parseDouble(number.replace(",", ""));
  }

  private static JsonObject numberWord(String token) {
    for (JsonElement e : vocabulary().getAsJsonArray("numbers")) if (State.str(e.getAsJsonObject(), "text").equals(token)) return e.getAsJsonObject();
    JsonObject w = new JsonObject();
    w.addProperty("text", token);
    w.addProperty("category", "Number");
    w.addProperty("group", "numbers");
    return w;
  }

  private static boolean complete(List<JsonObject> words) {
    return !words.isEmpty() && words.stream().anyMatch(w -> State.str(w, "text").equals("when")) && State.str(words.get(words.size() - 1), "group").equals("numbers");
  }

  private static boolean trade(List<JsonObject> enter) {
    return !enter.isEmpty() && enter.get(0).has("order");
  }

  private static JsonObject asset(List<JsonObject> enter) {
    for (JsonObject w : enter) if (State.str(w, "group").equals("assets")) return w;
    return new JsonObject();
  }

  private static String title(List<JsonObject> enter) {
    for (JsonObject w : enter) if (State.str(w, "group").equals("conditions")) return State.str(asset(enter), "text") + " " + State.str(w, "text");
    return State.str(asset(enter), "text");
  }

  /** The wizard's answer: the sentence, the input left, what may come next (sorted, paged) and the hint. */
  private static JsonObject answer(JsonObject req, JsonObject session, boolean exit, List<JsonObject> enter, List<JsonObject> words, String rest,
      boolean bad, boolean editFinished, List<JsonObject> next, List<String> assets) {
    JsonObject res = new JsonObject(), names = vocabulary().getAsJsonObject("categories");
    List<String> sortBy = texts(arr(req, "sortBy"));
    List<JsonObject> sorted = new ArrayList<>(next);
    sorted.sort((a, b) -> Boolean.compare(!sortBy.contains(State.str(a, "category")), !sortBy.contains(State.str(b, "category"))));
    int skip = req.has("numberOfWordsToSkip") ? req.get("numberOfWordsToSkip").getAsInt() : 0;
    int take = req.has("numberOfWordsToTake") && req.get("numberOfWordsToTake").getAsInt() > 0 ? req.get("numberOfWordsToTake").getAsInt() : 30;
    JsonArray nextWords = new JsonArray(), categories = new JsonArray();
    Map<String, String> seen = new LinkedHashMap<>();
    for (int i = 0; i < sorted.size(); i++) {
      JsonObject w = sorted.get(i), n = new JsonObject();
      seen.putIfAbsent(State.str(w, "category"), State.str(names, State.str(w, "category")));
      if (i < skip || i >= skip + take) continue;
      n.addProperty("text", State.str(w, "text"));
      n.addProperty("type", State.str(w, "category"));
      if (w.has("secondaryText")) n.addProperty("secondaryText", State.str(w, "secondaryText"));
      nextWords.add(n);
    }
    seen.forEach((type, name) -> {
      JsonObject c = new JsonObject();
      c.addProperty("categoryType", type);
      c.addProperty("categoryName", name);
      categories.add(c);
    });
    boolean done = complete(words) && editFinished && rest.isEmpty();
    res.add("sentence", sentence(words));
    res.addProperty("input", rest);
    res.addProperty("isBadInput", bad);
    res.addProperty("editFinished", editFinished);
    res.add("nextWords", nextWords);
    res.addProperty("totalNumberOfNextWords", sorted.size());
    res.add("categories", categories);
    res.addProperty("enableRunStrategy", done);
    res.addProperty("enableExitStrategy", trade(exit ? enter : words));
    res.addProperty("wizardHint", bad ? "\"" + rest.trim() + "\" does not fit here. Try " + String.join(", ", seen.values()).toLowerCase(Locale.ROOT) + "."
        : done ? "Your " + (exit ? "exit" : "entry") + " is complete. Tap Next, or add \"and\" for another condition."
        : "Next: " + String.join(" or ", seen.values()).toLowerCase(Locale.ROOT) + ".");
    if (bad) res.addProperty("wizardHintColor", "Negative");
    else if (done) res.addProperty("wizardHintColor", "Positive");
    JsonObject wizardSession = new JsonObject();
    wizardSession.addProperty("wizardSessionId", State.str(session, "id"));
    res.add("wizardSession", wizardSession);
    res.add("forcedIntentValues", session.get("forcedIntentValues"));
    return res;
  }

  /** The session the request names (wizardSession or wizardSessionId), else the device's current one, else a new one. */
  private static JsonObject session(State state, JsonObject req) {
    JsonObject area = state.area("wizard"), sessions = obj(area, "sessions");
    String id = req.has("wizardSession") && req.get("wizardSession").isJsonObject() ? State.str(req.getAsJsonObject("wizardSession"), "wizardSessionId") : State.str(req, "wizardSessionId");
    if (!sessions.has(id)) id = State.str(area, "current");
    if (!sessions.has(id)) {
      id = UUID.randomUUID().toString();
      JsonObject s = new JsonObject();
      s.add("forcedIntentValues", forcedAssets(state, State.str(state.currentUser(), "partner")));
      sessions.add(id, s);
      area.addProperty("current", id);
    }
    JsonObject s = sessions.getAsJsonObject(id);
    s.addProperty("id", id);
    return s;
  }

  /** [{"intentType": "Asset", "values": [...]}]: the assets of the partner's market (its category in the seed). */
  private static JsonArray forcedAssets(State state, String partner) {
    JsonArray out = new JsonArray(), values = new JsonArray();
    String market = null;
    for (JsonElement c : JsonParser.parseString(State.str(state.partnersInfo(), "categories")).getAsJsonArray())
      for (JsonElement p : c.getAsJsonObject().getAsJsonArray("partners"))
        if (State.str(p.getAsJsonObject(), "partner").equalsIgnoreCase(partner)) market = State.str(c.getAsJsonObject(), "category");
    if (market == null) return out;
    for (JsonElement a : vocabulary().getAsJsonArray("assets")) if (State.str(a.getAsJsonObject(), "market").equals(market)) values.add(State.str(a.getAsJsonObject(), "text"));
    JsonObject forced = new JsonObject();
    forced.addProperty("intentType", "Asset");
    forced.add("values", values);
    out.add(forced);
    return out;
  }

  /** The assets the request's (else the session's) forced intent values allow; null for all. */
  private static List<String> assets(JsonObject req, JsonObject session) {
    JsonArray forced = req.has("forcedIntentValues") && req.get("forcedIntentValues").isJsonArray() ? req.getAsJsonArray("forcedIntentValues") : arr(session, "forcedIntentValues");
    for (JsonElement f : forced)
      if (State.str(f.getAsJsonObject(), "intentType").equals("Asset")) return texts(f.getAsJsonObject().getAsJsonArray("values"));
    return null;
  }

  private static List<JsonObject> enterWords(JsonObject req, List<String> assets) {
    return words(false, null, arr(req, "enterSentence"), assets);
  }

  /** The vocabulary words of a sentence (SentenceWord objects or texts), as far as they keep to the grammar. */
  private static List<JsonObject> words(boolean exit, List<JsonObject> enter, JsonArray sentence, List<String> assets) {
    String text = String.join(" ", texts(sentence));
    return parse(exit, enter, text.isEmpty() ? "" : text + " ", true, assets).words;
  }

  private static JsonArray sentence(List<JsonObject> words) {
    JsonArray a = new JsonArray();
    for (JsonObject w : words) {
      JsonObject s = new JsonObject();
      s.addProperty("text", State.str(w, "text"));
      s.addProperty("type", "Word");
      s.addProperty("intentType", State.str(w, "category"));
      s.addProperty("editable", true);
      a.add(s);
    }
    return a;
  }

  private static List<String> texts(JsonArray a) {
    List<String> out = new ArrayList<>();
    for (JsonElement e : a) out.add(e.isJsonObject() ? State.str(e.getAsJsonObject(), "text") : e.getAsString());
    return out;
  }

  private static boolean bool(JsonObject o, String key) {
    return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
  }

  private static JsonArray arr(JsonObject o, String key) {
    return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
  }

  private static JsonObject obj(JsonObject o, String key) {
    if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
    return o.getAsJsonObject(key);
  }
}

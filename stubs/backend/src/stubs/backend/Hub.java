// Part of the stand-in for the app's backend server: the SignalR hub side (transport: stubs/signalr/PROTOCOL.md).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Notify messages queued per hub for the signed-in session; a poll with another session's cookie is refused. */
final class Hub {
  private Hub() {}

  /** Queues a Notify (the model's fields plus clientMessageType) on that hub (pushnotificationhub, exampleshub); wakes the held poll. */
  static void notify(State state, String hub, String clientMessageType, JsonObject fields) {
    JsonObject args = fields.deepCopy(), message = new JsonObject();
    args.addProperty("clientMessageType", clientMessageType);
    message.addProperty("method", "Notify");
    message.add("args", new JsonArray());
    message.getAsJsonArray("args").add(args);
    queue(state, hub).add(message);
    state.notifyAll();
  }

  /** Connect answers at once; a long poll is held up to 25 s until messages are queued, then takes them. */
  static JsonArray poll(State state, JsonObject req, String cookie) {
    if (state.authToken == null || cookie == null || !cookie.contains("auth=" + state.authToken)) return null;
    if (req.has("connect")) return new JsonArray();
    String hub = State.str(req, "hub"), token = state.authToken;
    try {
      for (long end = System.currentTimeMillis() + 25000; queue(state, hub).isEmpty() && System.currentTimeMillis() < end; )
        state.wait(Math.max(1, end - System.currentTimeMillis()));
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    if (!token.equals(state.authToken)) return null;
    JsonArray out = queue(state, hub).deepCopy();
    state.area("hub").add(hub, new JsonArray());
    return out;
  }

  private static JsonArray queue(State state, String hub) {
    if (!state.area("hub").has(hub)) state.area("hub").add(hub, new JsonArray());
    return state.area("hub").getAsJsonArray(hub);
  }
}

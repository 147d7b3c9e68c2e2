// Stand-in for the old SignalR Java client's HubProxy: the handlers registered for a hub's methods.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;

import java.util.Locale;

import microsoft.aspnet.signalr.client.SignalRFuture;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class HubProxy {
    private static final Gson GSON = new Gson();
    private final String hubName;
    private final Map<String, Consumer<JsonArray>> subscriptions = new ConcurrentHashMap<>();
    HubConnection connection;

    HubProxy(String hubName) {
        this.hubName = hubName;
    }

    public String getHubName() { return hubName; }

    /** Calls the handler with the method's first argument, converted by Gson to the given class. */
    public <E1> void on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> parameter1) {
        subscriptions.put(eventName.toLowerCase(Locale.ROOT),
                args -> handler.run(GSON.fromJson(args.size() > 0 ? args.get(0) : JsonNull.INSTANCE, parameter1)));
    }

    /** Calls the hub's method on the backend with these arguments (sent as JSON), off the calling thread. */
    public SignalRFuture<Void> invoke(String method, Object... args) {
        return connection.invoke(hubName, method, GSON.toJsonTree(args).getAsJsonArray());
    }

    public void removeSubscription(String eventName) {
        subscriptions.remove(eventName.toLowerCase(Locale.ROOT));
    }

    void invokeEvent(String method, JsonArray args) {
        Consumer<JsonArray> subscription = subscriptions.get(method.toLowerCase(Locale.ROOT));
        if (subscription != null) subscription.accept(args);
    }
}

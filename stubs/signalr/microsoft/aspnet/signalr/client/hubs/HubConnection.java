// Stand-in for the old SignalR Java client's HubConnection: long-polls the backend's hub over HTTP (see PROTOCOL.md).
package microsoft.aspnet.signalr.client.hubs;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;

public class HubConnection {
    private static final String TAG = "SignalR";
    private final String url;
    private final Map<String, HubProxy> proxies = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Credentials credentials;
    private volatile StateChangedCallback stateCallback;
    private volatile ConnectionState state = ConnectionState.Disconnected;
    // Bumped by each start and disconnect: pollers of an older generation stop and deliver nothing.
    private volatile int generation;

    public HubConnection(String url) {
        String u = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        this.url = u.endsWith("/signalr") ? u : u + "/signalr";
    }

    public void setCredentials(Credentials credentials) { this.credentials = credentials; }

    public void stateChanged(StateChangedCallback callback) { stateCallback = callback; }

    public ConnectionState getState() { return state; }

    /**
     * Unlike the SignalR client, which refuses new proxies unless disconnected, this accepts one
     * at any time, but a hub added after start is not polled until the next start.
     */
    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(hubName);
        proxy.connection = this;
        proxies.put(hubName, proxy);
        return proxy;
    }

    /** Connects every hub created so far (one immediate poll each), then long-polls each hub on a daemon thread. */
    public SignalRFuture<Void> start() {
        SignalRFuture<Void> future = new SignalRFuture<>();
        final int gen = ++generation;
        final List<HubProxy> hubs = new ArrayList<>(proxies.values());
        setState(ConnectionState.Connecting);
        daemon(() -> {
            try {
                for (HubProxy hub : hubs) poll(hub, true);
            } catch (Exception e) {
                Log.w(TAG, "connect failed: " + e);
                if (gen == generation) setState(ConnectionState.Disconnected);
                future.completeExceptionally(e);
                return;
            }
            if (gen != generation) {
                future.cancel(false);
                return;
            }
            setState(ConnectionState.Connected);
            future.complete(null);
            for (HubProxy hub : hubs) daemon(() -> listen(hub, gen));
        });
        return future;
    }

    /** POST {url}/invoke with {"hub", "method", "args"}; the future completes when the backend answers 200. */
    SignalRFuture<Void> invoke(String hub, String method, JsonArray args) {
        SignalRFuture<Void> future = new SignalRFuture<>();
        JsonObject body = new JsonObject();
        body.addProperty("hub", hub);
        body.addProperty("method", method);
        body.add("args", args);
        daemon(() -> {
            try {
                Request request = new Request("POST", url + "/invoke");
                if (credentials != null) credentials.prepareRequest(request);
                HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                for (Map.Entry<String, String> header : request.getHeaders().entrySet())
                    c.setRequestProperty(header.getKey(), header.getValue());
                c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
                if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode() + " from " + request.getUrl());
                c.disconnect();
                future.complete(null);
            } catch (Exception e) {
                Log.w(TAG, "invoke " + method + " failed: " + e);
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    /**
     * Unlike SignalR's stop, this sends nothing to the backend; polls in flight run until they
     * return, then stop and deliver nothing.
     */
    public void disconnect() {
        generation++;
        setState(ConnectionState.Disconnected);
    }

    private void listen(HubProxy hub, int gen) {
        try {
            while (gen == generation) {
                for (JsonElement element : poll(hub, false)) {
                    JsonObject message = element.getAsJsonObject();
                    JsonArray args = message.has("args") ? message.getAsJsonArray("args") : new JsonArray();
                    String method = message.get("method").getAsString();
                    main.post(() -> {
                        if (gen != generation) return;
                        try {
                            hub.invokeEvent(method, args);
                        } catch (RuntimeException e) {
                            Log.e(TAG, "handler of " + method + " failed", e);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "poll failed: " + e);
            if (gen == generation) disconnect();
        }
    }

    private JsonArray poll(HubProxy hub, boolean connect) throws IOException {
        Request request = new Request("GET", url + "/poll?hub=" + URLEncoder.encode(hub.getHubName(), "UTF-8") + (connect ? "&connect=1" : ""));
        if (credentials != null) credentials.prepareRequest(request);
        HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(60000);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet())
            c.setRequestProperty(header.getKey(), header.getValue());
        try {
            if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode() + " from " + request.getUrl());
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonArray messages = new Gson().fromJson(in, JsonArray.class);
                return messages != null ? messages : new JsonArray();
            }
        } finally {
            c.disconnect();
        }
    }

    /** State callbacks run on the main looper, where the app's callback creates its retry Handler. */
    private synchronized void setState(ConnectionState newState) {
        ConnectionState oldState = state;
        state = newState;
        if (oldState == newState) return;
        main.post(() -> {
            StateChangedCallback callback = stateCallback;
            if (callback != null) callback.stateChanged(oldState, newState);
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "signalr");
        t.setDaemon(true);
        t.start();
    }
}

// Stand-in for the app's backend server: HTTPS on 127.0.0.1:443 (Conscrypt TLS), routes by path whatever the host.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

/**
 * Start once per JVM with {@link #start()}. System properties: backend.keystore (PKCS12, password
 * "changeit", default target/backend/backend.p12), backend.seed (default stubs/backend/data/seed.json).
 */
public final class Backend {
  private static final String STARTED = "backend.started", RESET = "backend.reset";

  private Backend() {}

  /** Idempotent per JVM, whatever class loader calls it; the server's threads are daemons. */
  public static void start() {
    // A string constant is interned JVM-wide, so this lock is shared by every class loader.
    synchronized (STARTED) {
      if (System.getProperty(STARTED) != null) return;
      Exception[] failure = {null};
      State[] state = {null};
      // Threads inherit daemon status: the server's dispatcher is created from this daemon thread.
      Thread starter = new Thread(() -> {
        try {
          state[0] = new State(Paths.get(System.getProperty("backend.seed", "stubs/backend/data/seed.json")));
          HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
          server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
          server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
          }));
          server.createContext("/", exchange -> handle(state[0], exchange));
          server.start();
        } catch (Exception e) {
          failure[0] = e;
        }
      }, "backend-start");
      starter.setDaemon(true);
      starter.start();
      try {
        starter.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      if (failure[0] != null) throw new IllegalStateException("backend stand-in did not start", failure[0]);
      System.getProperties().put(RESET, (Runnable) state[0]::reset);
      System.setProperty(STARTED, "true");
    }
  }

  /** Puts the state back to the seed: no one signed in, only the seeded users. */
  public static void reset() {
    Object reset = System.getProperties().get(RESET);
    if (reset != null) ((Runnable) reset).run();
  }

  private static SSLContext sslContext() throws Exception {
    char[] password = "changeit".toCharArray();
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("backend.keystore", "target/backend/backend.p12")))) {
      keyStore.load(in, password);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
    kmf.init(keyStore, password);
    SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
    context.init(kmf.getKeyManagers(), null, null);
    return context;
  }

  private static void handle(State state, HttpExchange exchange) {
    try (exchange) {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
      JsonObject req = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
      JsonElement out;
      synchronized (state) {
        out = route(state, exchange, exchange.getRequestHeaders().getFirst("Partner"), req);
      }
      int code = out == null ? 404 : 200;
      if (out == null) out = status("NotFound");
      byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      exchange.sendResponseHeaders(code, bytes.length);
      try (OutputStream os = exchange.getResponseBody()) {
        os.write(bytes);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** The answer to a path, null for an unknown one. */
  private static JsonElement route(State state, HttpExchange exchange, String partner, JsonObject req) {
    switch (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()) {
      case "GET /api/user/partners-info": return state.partnersInfo();
      case "GET /api/user/partner-info": return state.partner(partner);
      case "GET /api/user": return state.currentUser();
      case "GET /api/time/get-time-zones": return state.timezones();
      case "GET /api/user/get-recent-loggedin-emails": return state.recentEmails(partner);
      case "POST /api/user/signin": return authCookie(exchange, state, state.signIn(partner, req));
      case "POST /api/user/registration": return authCookie(exchange, state, state.register(partner, req));
      case "GET /api/user/safe-signout":
        state.signOut();
        exchange.getResponseHeaders().add("Set-Cookie", "auth=; Path=/; Max-Age=0; Secure; HttpOnly");
        return status("Ok");
      default: return null;
    }
  }

  /** A successful sign-in or registration sets the auth cookie the app reads. */
  private static JsonObject authCookie(HttpExchange exchange, State state, JsonObject res) {
    String status = State.str(res, "status");
    if (status.equals("Authorized") || status.equals("Ok"))
      exchange.getResponseHeaders().add("Set-Cookie", "auth=" + state.authToken + "; Path=/; Secure; HttpOnly");
    return res;
  }

  private static JsonObject status(String status) {
    JsonObject o = new JsonObject();
    o.addProperty("status", status);
    return o;
  }
}

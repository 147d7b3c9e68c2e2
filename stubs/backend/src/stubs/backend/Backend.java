// Stand-in for the app's backend server: HTTPS on port 443 of the address the hosts file gives the app's hosts (Conscrypt TLS), routes by path whatever the host.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

/**
 * Start once per JVM with {@link #start()}. System properties: backend.keystore (PKCS12, password
 * "changeit", default target/backend/backend.p12), backend.seed (default stubs/backend/data/seed.json).
 */
public final class Backend {
  private static final String STARTED = "backend.started", RESET = "backend.reset", SENT = "backend.sent", PARTNER = "backend.partner";

  /** The answer to a request that needs a session when no one is signed in (HTTP 401). */
  private static final JsonObject UNAUTHORIZED = status("Unauthorized");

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
          HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 443), 50);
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
      System.getProperties().put(SENT, (Function<String, String>) state[0]::sent);
      System.getProperties().put(PARTNER, (Consumer<String[]>) f -> state[0].setPartner(f[0], f[1], f[2]));
      System.setProperty(STARTED, "true");
    }
  }

  /** Puts the state back to the seed: no one signed in, only the seeded users. */
  public static void reset() {
    Object reset = System.getProperties().get(RESET);
    if (reset != null) ((Runnable) reset).run();
  }

  /** The last email link or phone code the stand-in "sent" to the user with this email, null if none. */
  @SuppressWarnings("unchecked")
  public static String sent(String email) {
    Object sent = System.getProperties().get(SENT);
    return sent == null ? null : ((Function<String, String>) sent).apply(email);
  }

  /** Sets a field of the partner's info (its minVersion, ...) until the next reset. */
  @SuppressWarnings("unchecked")
  public static void setPartner(String partner, String field, String value) {
    Object set = System.getProperties().get(PARTNER);
    if (set != null) ((Consumer<String[]>) set).accept(new String[] {partner, field, value});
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
      JsonObject req = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : form(body);
      form(Objects.toString(exchange.getRequestURI().getRawQuery(), "")).entrySet().forEach(e -> req.add(e.getKey(), e.getValue()));
      JsonElement out;
      synchronized (state) {
        out = route(state, exchange, exchange.getRequestHeaders().getFirst("Partner"), req);
      }
      int code = out == null ? 404 : out == UNAUTHORIZED ? 401 : out.isJsonObject() && out.getAsJsonObject().has("httpStatus") ? out.getAsJsonObject().remove("httpStatus").getAsInt() : 200;
      if (out != null && out.isJsonObject() && out.getAsJsonObject().has("location")) exchange.getResponseHeaders().set("Location", out.getAsJsonObject().remove("location").getAsString());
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
      case "POST /api/user/send-forgot-password-email":
      case "POST /api/user/resend-forgot-password-email": return state.sendResetEmail(partner, req);
      case "POST /api/user/reset-password": return state.resetPassword(req);
      case "POST /api/user/update-password": return Objects.requireNonNullElse(state.updatePassword(req), UNAUTHORIZED);
      case "POST /api/user/resend-verification-email": return state.resendVerificationEmail(partner, req);
      case "POST /api/user/update-email": return state.updateEmail(req);
      case "GET /api/user/verify-email-mobile": return authCookie(exchange, state, state.verifyEmail(req));
      case "POST /api/user/update-phone": return state.updatePhone(req);
      case "POST /api/user/send-phone-verification": return state.sendPhoneCode(req);
      case "POST /api/user/verify-phone": return state.verifyPhone(req);
      case "GET /api/examples/examples-settings": return Examples.settings(state, req);
      case "GET /api/examples/example-strategies": return Examples.strategies(state, req, exchange.getRequestURI().getRawQuery());
      case "GET /api/examples/example-strategy-hits": return Examples.hits(state, req);
      case "GET /api/subscriptionstrategy/get-strategy-from-date": return Examples.strategyFromDate(state, req);
      case "GET /static/jsons/strategy-examples-pepperstone-prod.json": case "GET /static/jsons/strategy-examples-tickmill-prod.json": case "GET /static/jsons/strategy-examples-erisx-prod.json": return Examples.templates(state, exchange.getRequestURI().getPath());
      case "POST /api/user/update-personal-details": return Objects.requireNonNullElse(Settings.updatePersonalDetails(state, req), UNAUTHORIZED);
      case "POST /api/user/set-flags": return Objects.requireNonNullElse(Settings.setFlags(state, req), UNAUTHORIZED);
      case "GET /api/notification": return Objects.requireNonNullElse(Settings.notifications(state, req), UNAUTHORIZED);
      case "POST /api/notification/update-read-notifications-time": return Objects.requireNonNullElse(Settings.updateReadTime(state, req), UNAUTHORIZED);
      case "GET /api/portfolio": return Strategies.portfolio(state, req);
      case "GET /api/portfolio/get-strategies": return Strategies.page(state, req);
      case "GET /api/strategy": return Strategies.strategy(state, req);
      case "GET /api/activities": return Strategies.activities(state, req);
      case "POST /api/strategy/stop": return Strategies.stop(state, req);
      case "POST /api/strategy/rerun": return Strategies.rerun(state, req);
      case "POST /api/strategy/update-settings": return Strategies.updateSettings(state, req);
      case "POST /api/strategy/share": return Strategies.share(state, req);
      case "POST /api/strategy/remove": return Strategies.remove(state, req);
      case "POST /api/strategy/notify-on-finish": return Strategies.notifyOnFinish(state, req);
      case "GET /api/strategywizard": return Wizard.start(state, req);
      case "POST /api/strategywizard": return Wizard.input(state, req);
      case "POST /api/strategywizard/edit": return Wizard.edit(state, req);
      case "POST /api/strategywizard/run": return Wizard.run(state, req);
      case "POST /api/strategywizard/confirm": return Wizard.confirm(state, req);
      case "POST /api/strategywizard/update": return Wizard.update(state, req);
      case "GET /api/strategywizard/get-shared-strategy": return Wizard.shared(state, req);
      case "POST /api/user/connect-execution-provider": return Objects.requireNonNullElse(Accounts.connect(state, req), UNAUTHORIZED);
      case "POST /esign/form": return Objects.requireNonNullElse(Accounts.signDocument(state, req), UNAUTHORIZED);
      case "GET /api/user/esign-completed": return Objects.requireNonNullElse(Accounts.documentSigned(state, req), UNAUTHORIZED);
      case "POST /secured-connection/token": return Objects.requireNonNullElse(Accounts.connectToken(state, req), UNAUTHORIZED);
      case "POST /api/user/disconnect-execution-provider": return Objects.requireNonNullElse(Accounts.disconnect(state, req), UNAUTHORIZED);
      case "GET /api/holdings": return Objects.requireNonNullElse(Accounts.holdings(state, req), UNAUTHORIZED);
      case "GET /data/histominute": return Accounts.histoMinute(state, req);
      case "GET /data/histohour": return Accounts.histoHour(state, req);
      case "GET /signalr/poll": return Hub.poll(state, req, exchange.getRequestHeaders().getFirst("Cookie"));
      case "POST /signalr/invoke": return Examples.invoke(state, req);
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

  /** Fields of a form body or a query string. */
  private static JsonObject form(String text) {
    JsonObject o = new JsonObject();
    for (String pair : text.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) o.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return o;
  }

  private static JsonObject status(String status) {
    JsonObject o = new JsonObject();
    o.addProperty("status", status);
    return o;
  }
}

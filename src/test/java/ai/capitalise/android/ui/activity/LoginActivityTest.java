/*
 * Tests signing in through LoginActivity: choosePartner puts the app and Backend in the state the
 * partner choice leaves, signIn opens the screen and fills the email, and retry types a password
 * and clicks. awaitStart watches for the activity the app asks for next and returns its intent
 * without starting it, so a test can stop at the edge of sign-in. call is public and reused by the
 * other test classes to send a request and parse its JSON reply. The two tests cover a refused
 * then accepted password, and a lock after five wrong ones that leads to the reset screen.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.FullPartner;
import ai.capitalise.android.util.PreferencesManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The state the lobby leaves: the partner chosen and its partner-info held; the stand-in back to its seed. */
    static void choosePartner(String partner) throws Exception {
        stubs.backend.Backend.start();
        stubs.backend.Backend.reset();
        // Drains the main looper's queued tasks before the partner is set, so start-up work does
        // not run over the state set below.
        shadowOf(Looper.getMainLooper()).idle(); // the app's start-up work (e.g. the reCAPTCHA client) is done by now
        // The partner is stored both in preferences and on AppController, and the FullPartner
        // comes from Gson parsing the partner-info reply.
        PreferencesManager.putSelectedPartner(partner);
        AppController.getInstance().setPartnerName(partner);
        AppController.getInstance().setFullPartner(new Gson().fromJson(call("GET", "/api/user/partner-info", partner, null), FullPartner.class));
    }

    /** A request to the stand-in from outside the app, as that partner's app sends it. */
    public static JsonObject call(String method, String path, String partner, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example" + path).openConnection();
        // Unlike the helper in ForgotPasswordTest, the method is given explicitly and Backend is
        // not started here; choosePartner starts it.
        c.setRequestMethod(method);
        c.setRequestProperty("Partner", partner);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The reply must be a JSON object: getAsJsonObject throws IllegalStateException otherwise,
        // and an error status makes getInputStream throw an IOException.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Opens LoginActivity as the lobby does and taps sign in with these values; the activities, front last. */
    static List<Activity> signIn(String email, String password) throws Exception {
        // An explicit intent for LoginActivity, skipping the splash screen; 20 is passed to run as
        // is.
        List<Activity> stack = StartApp.run(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), 20);
        ((EditText) front(stack).findViewById(R.id.login_email_edit_text)).setText(email);
        // retry does the password and the click, so the first attempt and later ones go through
        // the same steps.
        return retry(stack, password);
    }

    static List<Activity> retry(List<Activity> stack, String password) throws Exception {
        ((EditText) front(stack).findViewById(R.id.login_password)).setText(password);
        front(stack).findViewById(R.id.sing_in_btn).performClick();
        // Returns the settled list, which the caller must use from then on.
        return StartApp.settle(stack, 20);
    }

    /** Runs the main looper and the network until the app asks for an activity of that type, and returns that
     * request without starting it (the screens after the job are other jobs). */
    public static Intent awaitStart(Class<?> type) throws Exception {
        // Polls for up to 20000 ms of wall-clock time, sleeping 50 ms between rounds; each round
        // moves the looper clock 200 ms so delayed posts also run.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next;
            // Every started intent recorded so far is taken off the queue; those for other
            // activities are dropped, so a later awaitStart cannot see them.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Matches on the full class name; intents without a component, such as an implicit
                // VIEW, are skipped.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    static Activity front(List<Activity> stack) {
        return stack.get(stack.size() - 1);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        choosePartner("Pepperstone");
        List<Activity> stack = signIn("demo@example.com", "Wrong0ne!");
        assertEquals(LoginActivity.class, front(stack).getClass());
        assertEquals("Wrong email or password", text(front(stack), R.id.error_login_textview));

        ((EditText) front(stack).findViewById(R.id.login_password)).setText("Passw0rd!");
        // Clicked without settle, since awaitStart reads MainActivity's intent without launching
        // it.
        front(stack).findViewById(R.id.sing_in_btn).performClick();
        Intent main = awaitStart(MainActivity.class);
        // MainActivity must be started with FLAG_ACTIVITY_CLEAR_TASK set among its flags.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("demo@example.com", AppController.getInstance().user.getEmail());
        // Backend must report the session as authenticated once the right password is used.
        assertTrue(call("GET", "/api/user", "Pepperstone", null).get("isAuthenticated").getAsBoolean());
    }

    @Test
    public void fiveWrongPasswordsLockTheAccountAndUnlockingOpensThePasswordReset() throws Exception {
        choosePartner("Pepperstone");
        List<Activity> stack = signIn("demo@example.com", "Wrong0ne!");
        // signIn is the first wrong attempt and the loop adds three, so after four the user is
        // still on LoginActivity.
        for (int i = 0; i < 3; i++) stack = retry(stack, "Wrong0ne!");
        assertEquals(LoginActivity.class, front(stack).getClass());
        // The fifth wrong attempt leads to LoginLockedActivity, whose text names the locked
        // address.
        stack = retry(stack, "Wrong0ne!");
        assertEquals(LoginLockedActivity.class, front(stack).getClass());
        assertTrue(text(front(stack), R.id.locked_account_text_view).contains("demo@example.com"));

        front(stack).findViewById(R.id.unlock_account_button).performClick();
        // The unlock button hands the address to the reset screen under the "ai.capitalise.email"
        // extra.
        assertEquals("demo@example.com", awaitStart(ForgotPasswordEmailActivity.class).getStringExtra("ai.capitalise.email"));
    }
}

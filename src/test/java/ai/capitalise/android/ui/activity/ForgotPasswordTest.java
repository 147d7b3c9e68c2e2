/*
 * Exercises the password reset from both ends: links are opened as VIEW intents, buttons on the
 * front activity are clicked, and each click is followed by StartApp.settle, whose returned list
 * replaces the stack so front() reads the newest activity. The first test checks the screens from
 * sign-in to the emailed instructions and that a resend issues a different link, read back with
 * Backend.sent. The second opens such a link, sets a new password, and then checks that the old
 * password is refused through the screen while the new one is accepted by a direct request.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.util.PreferencesManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /** Opens a link as the phone does: a VIEW intent to the app, whose onboarding tour was seen before. */
    static List<Activity> open(String link) throws Exception {
        // Stored before StartApp.run so the app starts in that state; the 30 is passed to run as
        // is.
        PreferencesManager.putConceptScreenShown(true);
        return StartApp.run(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 30);
    }

    static Activity front(List<Activity> stack) {
        // The front activity is the list's last element; an empty list makes get(-1) throw
        // IndexOutOfBoundsException.
        return stack.get(stack.size() - 1);
    }

    static String text(Activity activity, int id) {
        // The cast needs id to name a TextView or a subclass such as EditText or Button; any other
        // view throws ClassCastException, and an id not in the layout gives null and a
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A request to the stand-in from outside the app (the web, another device): POST with a JSON body, else GET. */
    static String call(String path, String partner, String json) throws Exception {
        // Backend is started here too, so call also works in a test that has not started it.
        Backend.start();
        // The path is appended straight to the host, so it must start with "/".
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example" + path).openConnection();
        c.setRequestProperty("Partner", partner);
        // A null body leaves the request a GET; setDoOutput(true) makes HttpURLConnection send a
        // POST, with the UTF-8 JSON as its body.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws an IOException on an error status, so a refused request fails the
        // test instead of returning a body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static List<Activity> signIn(List<Activity> stack, String email, String password) throws Exception {
        // Expects a LoginActivity in front; the returned list must replace the caller's stack.
        Activity login = front(stack);
        ((EditText) login.findViewById(R.id.login_email_edit_text)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.sing_in_btn).performClick();
        return StartApp.settle(stack, 20);
    }

    @Test
    public void forgotPasswordOnSignInEmailsAResetLinkAndResendsIt() throws Exception {
        // Reset at the start so the links and passwords this test sees come from the seed, not
        // from an earlier test.
        Backend.start();
        Backend.reset();
        List<Activity> stack = open("https://pepperstone.tradingapp.example/signin");
        assertEquals(LoginActivity.class, front(stack).getClass());
        front(stack).findViewById(R.id.login_forgot_password).performClick();
        // Reassigned because the click starts a new activity that only the settled list holds.
        stack = StartApp.settle(stack, 20);
        assertEquals(ForgotPasswordEmailActivity.class, front(stack).getClass());

        ((EditText) front(stack).findViewById(R.id.forgot_password_email)).setText("demo@example.com");
        front(stack).findViewById(R.id.open_forgot_password_instruction_button).performClick();
        stack = StartApp.settle(stack, 20);
        assertEquals(ForgotPasswordInstructionActivity.class, front(stack).getClass());
        // The instruction screen must repeat the address typed on the previous screen.
        assertTrue(text(front(stack), R.id.forgot_password_instruction_text).contains("demo@example.com"));
        // Backend.sent gives the reset link last sent to that address; the prefix check shows the
        // link carries a token query.
        String link = Backend.sent("demo@example.com");
        assertTrue(link, link.startsWith("https://pepperstone.tradingapp.example/account/password-reset?token="));

        // Kept in a variable so the same button can be read after settle, whatever the stack then
        // holds.
        Button resend = front(stack).findViewById(R.id.forgot_password_send_new_reset_password);
        resend.performClick();
        stack = StartApp.settle(stack, 20);
        assertEquals("Email was sent", resend.getText().toString());
        assertFalse(resend.isEnabled());
        // After the resend, the address's latest link differs from the first, so each send issues
        // a new token.
        assertFalse(link.equals(Backend.sent("demo@example.com")));
    }

    @Test
    public void theEmailedLinkSetsANewPasswordThatSignsInWhileTheOldOneNoLongerDoes() throws Exception {
        Backend.start();
        Backend.reset();
        // The reset email is asked for by a direct POST, as the website would, and its link is
        // then opened in the app.
        call("/api/user/send-forgot-password-email", "Pepperstone", "{\"email\":\"demo@example.com\",\"recaptchaToken\":\"t\"}");
        List<Activity> stack = open(Backend.sent("demo@example.com"));
        assertEquals(ForgotPasswordActivity.class, front(stack).getClass());

        ((EditText) front(stack).findViewById(R.id.new_password)).setText("N3wPassword");
        ((EditText) front(stack).findViewById(R.id.new_password_retype)).setText("N3wPasswort");
        // The retype differs in its last letter, so the click only shows the warning; it is
        // checked without settle, since the warning appears within the click itself.
        front(stack).findViewById(R.id.get_new_pass_button).performClick();
        assertTrue(front(stack).findViewById(R.id.warning_retype_password).isShown());
        assertEquals("The passwords do not match", text(front(stack), R.id.warning_retype_password));
        ((EditText) front(stack).findViewById(R.id.new_password_retype)).setText("N3wPassword");
        // With matching fields the reset is sent, and settling leads back to LoginActivity.
        front(stack).findViewById(R.id.get_new_pass_button).performClick();
        stack = StartApp.settle(stack, 20);
        assertEquals(LoginActivity.class, front(stack).getClass());

        // The seeded password, which the reset must have replaced.
        stack = signIn(stack, "demo@example.com", "Passw0rd!");
        assertEquals("Wrong email or password", text(front(stack), R.id.error_login_textview));
        // The new password is checked by a direct sign-in request, whose reply must report the
        // Authorized status.
        assertTrue(call("/api/user/signin", "Pepperstone", "{\"email\":\"demo@example.com\",\"password\":\"N3wPassword\"}")
                .contains("\"status\":\"Authorized\""));
    }
}

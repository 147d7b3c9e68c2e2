/*
 * Tests the change-password dialog in Security settings by checking afterwards, against the
 * server, which password signs in. change opens the dialog only when it is not already showing, so
 * a second attempt after a refusal types into the same dialog; signIn posts straight to the
 * sign-in endpoint and returns its status string. The two-factor case first signs in as that user,
 * then completes the six-digit code screen the save opens.
 */
package ai.capitalise.android.ui.dialog;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.ui.activity.TwoFactorVerificationActivity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.call;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.front;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.settings;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.shown;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsSecurityChangePasswordDialogTest {

    /**
     * Sign-in body filled by String.format with the email then the password; the two-factor code
     * is the same in every request.
     */
    private static final String SIGN_IN = "{\"email\":\"%s\",\"password\":\"%s\",\"twoFactorCode\":\"123456\"}";

    /** Settings, Security, "Change password": the dialog with the current and new password typed, saved. */
    private static List<Activity> change(List<Activity> stack, String current, String next) throws Exception {
        Activity main = front(stack);
        // Navigating again only when the dialog is closed lets a retry reuse the dialog left open
        // by a refused save.
        if (!shown(main, SettingsSecurityChangePasswordDialog.class)) {
            tap(main, "Security");
            StartApp.settle(stack, 2);
            tap(main, "Change password");
            StartApp.settle(stack, 2);
        }
        ((TextView) main.findViewById(R.id.your_password_password)).setText(current);
        ((TextView) main.findViewById(R.id.new_password_password)).setText(next);
        ((TextView) main.findViewById(R.id.retype_password_password)).setText(next);
        main.findViewById(R.id.change_password_save_button).performClick();
        // Returns the settled stack, which after a two-factor user saves has the verification
        // activity in front.
        return StartApp.settle(stack, 2);
    }

    private static String signIn(String email, String password) throws Exception {
        return call("POST", "/api/user/signin", String.format(SIGN_IN, email, password)).get("status").getAsString();
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedAndTheChangedOneSignsIn() throws Exception {
        List<Activity> stack = change(settings(), "Wrong0ne!", "N3wPassw0rd");
        Activity main = front(stack);
        assertTrue(shown(main, SettingsSecurityChangePasswordDialog.class));
        // A wrong current password keeps the dialog open with this error on the current-password
        // layout.
        assertEquals("This does not match your current password",
                String.valueOf(((TextInputLayout) main.findViewById(R.id.show_your_password_layout)).getError()));

        change(stack, SignedIn.PASSWORD, "N3wPassw0rd");
        assertFalse(shown(main, SettingsSecurityChangePasswordDialog.class));
        assertEquals("Password updated successfully", ((TextView) main.findViewById(R.id.alert_text)).getText().toString());
        // After the change the old password gets InvalidData and the new one Authorized, proving
        // the change reached the server.
        assertEquals("InvalidData", signIn("demo@example.com", SignedIn.PASSWORD));
        assertEquals("Authorized", signIn("demo@example.com", "N3wPassw0rd"));
    }

    @Test
    public void aTwoFactorUserConfirmsTheChangeWithTheCode() throws Exception {
        List<Activity> stack = settings();
        // Signing in through the shared call helper replaces the session, so the change that
        // follows runs as the two-factor user.
        assertEquals("Authorized", signIn("twofactor@example.com", SignedIn.PASSWORD)); // the device's user is now this one
        Activity code = front(change(stack, SignedIn.PASSWORD, "N3wPassw0rd"));
        assertEquals(TwoFactorVerificationActivity.class, code.getClass());
        // The extra records which screen opened the verification.
        assertEquals("openTwoFactorFromChangePassword", code.getIntent().getStringExtra("ai.capitalise.from"));
        int[] digits = {R.id.two_factor_digit_one, R.id.two_factor_digit_two, R.id.two_factor_digit_three,
                R.id.two_factor_digit_four, R.id.two_factor_digit_five, R.id.two_factor_digit_six};
        // Typing 1 to 6, one digit per field, gives the code 123456 used in SIGN_IN; no button is
        // pressed, yet the screen finishes with RESULT_OK once all six are set.
        for (int i = 0; i < 6; i++) ((EditText) code.findViewById(digits[i])).setText(String.valueOf(i + 1));
        StartApp.settle(stack, 2);
        assertTrue(code.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals("Authorized", signIn("twofactor@example.com", "N3wPassw0rd"));
    }
}

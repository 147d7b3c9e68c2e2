/*
 * Registers a user with a phone number on the stub backend, opens the link sent to that user's
 * email and lands on phone verification. Tapping the text-me button makes the backend send a
 * six-digit code, which is typed one digit per field before submitting. The app then opens
 * MainActivity, and the backend user reports the phone as verified.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.Backend;

import static ai.capitalise.android.ui.activity.ForgotPasswordTest.call;
import static ai.capitalise.android.ui.activity.ForgotPasswordTest.front;
import static ai.capitalise.android.ui.activity.ForgotPasswordTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneNumberActivityTest {

    @Test
    public void theTextedCodeVerifiesThePhoneAndOpensMain() throws Exception {
        Backend.start();
        Backend.reset();
        call("/api/user/registration", "Tickmill",
                "{\"email\":\"pia@example.com\",\"fullName\":\"Pia Phone\",\"password\":\"Passw0rd!\",\"phoneNumber\":\"447700900123\",\"termsAndCondition\":true}");
        List<Activity> stack = open(Backend.sent("pia@example.com"));
        assertEquals(VerifyPhoneNumberActivity.class, front(stack).getClass());

        front(stack).findViewById(R.id.verify_phone_text_me_button).performClick();
        stack = StartApp.settle(stack, 20);
        // The stub keys the texted code by the user's email, so it is read with the same call as
        // the emailed link; the six-digit check guards the loop below.
        String code = Backend.sent("pia@example.com");
        assertTrue(code, code.matches("\\d{6}"));
        int[] digits = {R.id.verify_phone_digit_one, R.id.verify_phone_digit_two, R.id.verify_phone_digit_three,
                R.id.verify_phone_digit_four, R.id.verify_phone_digit_five, R.id.verify_phone_digit_six};
        for (int i = 0; i < 6; i++) {
            ((EditText) front(stack).findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        front(stack).findViewById(R.id.verify_phone_button).performClick();
        stack = StartApp.settle(stack, 20);
        assertEquals(MainActivity.class, front(stack).getClass());
        // Matches raw JSON text, so the check depends on the backend writing the field with no
        // space after the colon.
        assertTrue(call("/api/user", "Tickmill", null).contains("\"isPhoneVerified\":true"));
    }
}

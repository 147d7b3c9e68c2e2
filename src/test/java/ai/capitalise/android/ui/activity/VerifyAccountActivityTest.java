/*
 * Registers an account on the stub backend with a misspelled email, signs in through a sign-in
 * link and lands on the verification screen showing that email. Updating the email from that
 * screen keeps the screen, shows the new address and makes the backend send a verification link to
 * it. Opening that link verifies the user and starts MainActivity with the corrected email. The
 * helpers come from ForgotPasswordTest.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;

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
import static ai.capitalise.android.ui.activity.ForgotPasswordTest.signIn;
import static ai.capitalise.android.ui.activity.ForgotPasswordTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VerifyAccountActivityTest {

    @Test
    public void anUnverifiedUserCorrectsTheEmailAndItsEmailedLinkVerifiesAndOpensMain() throws Exception {
        Backend.start();
        Backend.reset();
        // Registration goes straight to the backend, so the app first meets this user at sign-in.
        call("/api/user/registration", "Pepperstone",
                "{\"email\":\"nia@exampel.com\",\"fullName\":\"Nia New\",\"password\":\"Passw0rd!\",\"termsAndCondition\":true}");
        // Opening the sign-in link enters the app, and signIn submits the credentials there.
        List<Activity> stack = signIn(open("https://pepperstone.tradingapp.example/signin"), "nia@exampel.com", "Passw0rd!");
        assertEquals(VerifyAccountActivity.class, front(stack).getClass());
        assertTrue(text(front(stack), R.id.verify_account_description_sent_an_email).contains("nia@exampel.com"));

        ((EditText) front(stack).findViewById(R.id.verify_account_update_email)).setText("nia@example.com");
        front(stack).findViewById(R.id.verify_account_update_button).performClick();
        stack = StartApp.settle(stack, 20);
        assertEquals(VerifyAccountActivity.class, front(stack).getClass());
        assertTrue(text(front(stack), R.id.verify_account_description_sent_an_email).contains("nia@example.com"));
        String link = Backend.sent("nia@example.com");
        assertTrue(link, link.startsWith("https://pepperstone.tradingapp.example/account/verify-email?token="));

        // open replaces the stack with the one the emailed link leads to.
        stack = open(link);
        assertEquals(MainActivity.class, front(stack).getClass());
        assertTrue(AppController.getInstance().user.isVerified());
        assertEquals("nia@example.com", AppController.getInstance().user.getEmail());
    }
}

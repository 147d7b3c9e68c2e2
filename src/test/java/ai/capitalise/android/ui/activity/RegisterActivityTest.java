/*
 * Drives the sign-up form against the stub backend. After a partner is chosen, it fills the name
 * and password, ticks the first terms checkbox and submits twice with different emails. An email
 * the backend already knows starts LoginActivity with extras marking that the user exists and
 * carrying the email. A new email starts VerifyAccountActivity and leaves the app's user
 * unverified. It also stores the typed name and email with terms accepted, and has the backend
 * send a verification link on the partner's domain.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.ui.view.scalablecheckbox.ScalableCheckbox;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

import static ai.capitalise.android.ui.activity.LoginActivityTest.awaitStart;
import static ai.capitalise.android.ui.activity.LoginActivityTest.choosePartner;
import static ai.capitalise.android.ui.activity.LoginActivityTest.front;
import static ai.capitalise.android.ui.activity.LoginActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void anExistingEmailIsSentToSignInAndANewOneCreatesAnUnverifiedUser() throws Exception {
        choosePartner("ErisX");
        // Runs the intent with a settle time of 20, and front takes the activity on top of the
        // resulting stack.
        Activity register = front(StartApp.run(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class), 20));
        ((EditText) register.findViewById(R.id.register_name)).setText("Nora New");
        ((EditText) register.findViewById(R.id.register_password)).setText("Secret123");
        ((ScalableCheckbox) ((ViewGroup) register.findViewById(R.id.checkboxes)).getChildAt(0)).setChecked(true);

        ((EditText) register.findViewById(R.id.register_email)).setText("demo@example.com");
        register.findViewById(R.id.register_sign_up_button).performClick();
        Intent login = awaitStart(LoginActivity.class);
        assertTrue(login.getBooleanExtra("ai.capitalise.userAlreadyExists", false));
        assertEquals("demo@example.com", login.getStringExtra("ai.capitalise.email"));

        ((EditText) register.findViewById(R.id.register_email)).setText("nora@example.com");
        // The same register activity is reused for the second attempt; only the email field
        // changes.
        register.findViewById(R.id.register_sign_up_button).performClick();
        assertEquals("nora@example.com", awaitStart(VerifyAccountActivity.class).getStringExtra("ai.capitalise.email"));
        assertFalse(AppController.getInstance().user.isVerified());
        // Reads the user back from the stub backend for this partner to see what the sign-up
        // stored.
        JsonObject user = call("GET", "/api/user", "ErisX", null);
        assertEquals("nora@example.com", user.get("email").getAsString());
        assertEquals("Nora New", user.get("userName").getAsString());
        assertTrue(user.get("termsAccepted").getAsBoolean());
        // Backend.sent returns what the stub sent to that address, here the verification link.
        String link = Backend.sent("nora@example.com");
        assertTrue(link, link.startsWith("https://erisx.tradingapp.example/account/verify-email?token="));
    }
}

/*
 * Signs in as a user with two-factor login, then types a wrong six-digit code followed by the
 * right one into the six digit fields. The wrong code keeps the verification screen and shows its
 * warning. The right code starts MainActivity and leaves the app marked as a two-factor login,
 * with the signed-in user's email.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static ai.capitalise.android.ui.activity.LoginActivityTest.awaitStart;
import static ai.capitalise.android.ui.activity.LoginActivityTest.choosePartner;
import static ai.capitalise.android.ui.activity.LoginActivityTest.front;
import static ai.capitalise.android.ui.activity.LoginActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TwoFactorVerificationActivityTest {

    static void type(Activity activity, String code) {
        int[] digits = {R.id.two_factor_digit_one, R.id.two_factor_digit_two, R.id.two_factor_digit_three,
                R.id.two_factor_digit_four, R.id.two_factor_digit_five, R.id.two_factor_digit_six};
        // Puts one character of code into each of the six fields in order, so code needs at least
        // six characters or substring throws. No button is pressed afterwards; the test relies on
        // the screen acting once the fields are filled.
        for (int i = 0; i < digits.length; i++) ((EditText) activity.findViewById(digits[i])).setText(code.substring(i, i + 1));
    }

    @Test
    public void aWrongCodeShowsTheWarningAndTheRightOneCompletesTheSignIn() throws Exception {
        choosePartner("Pepperstone");
        List<Activity> stack = signIn("twofactor@example.com", "Passw0rd!");
        assertEquals(TwoFactorVerificationActivity.class, front(stack).getClass());

        type(front(stack), "000000");
        // Settling lets the wrong code's check come back before the warning's visibility is read.
        stack = StartApp.settle(stack, 20);
        assertEquals(TwoFactorVerificationActivity.class, front(stack).getClass());
        assertEquals(View.VISIBLE, front(stack).findViewById(R.id.warning_two_factor).getVisibility());

        type(front(stack), "123456");
        awaitStart(MainActivity.class);
        assertTrue(AppController.getInstance().twoFactorLogin);
        assertEquals("twofactor@example.com", AppController.getInstance().user.getEmail());
    }
}

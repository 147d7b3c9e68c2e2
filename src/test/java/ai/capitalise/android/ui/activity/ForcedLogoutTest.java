/*
 * Signs the user in, ends the session on the server with a direct sign-out call, and then has the
 * app make a request by opening the notifications fragment. The test expects that request's 401
 * answer to send the app to the splash screen with the clear-top flag set.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.ui.fragments.NotificationsFragment;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static ai.capitalise.android.ui.activity.LoginActivityTest.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

    @Test
    public void aRequestAnsweredWith401LogsOutToTheSplashScreen() throws Exception {
        List<Activity> stack = SignedIn.main();
        MainActivity main = (MainActivity) stack.get(stack.size() - 1);
        // The session ends on the server (signed out elsewhere): the app's next call is answered 401.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/api/user/safe-signout").openConnection();
        c.setRequestProperty("Partner", "Pepperstone");
        // The 200 answer shows the session had ended before the app made its next call.
        assertEquals(200, c.getResponseCode());

        // Opening notifications makes the app call the server, and that call receives the 401.
        main.openFragment(NotificationsFragment.Companion.newInstance(), true, false, false);
        Intent splash = awaitStart(SplashscreenActivity.class);
        // The flag is tested with a bit mask, so other flags may also be set on the intent.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}

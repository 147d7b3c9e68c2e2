/*
 * Drives a signed-in app to the main menu tab and on to its settings menu under Robolectric, and
 * provides view helpers that the other settings tests import. The helpers work as follows: front
 * picks the topmost activity; tap finds a visible text and clicks its nearest clickable ancestor;
 * texts collects the visible strings; shown checks for a resumed fragment; call sends an API
 * request through LoginActivityTest. menu and settings start from SignedIn.main, so each test
 * begins from a fresh sign-in. The two tests check the settings entries and the trading-API link,
 * and check that logging out clears the session both in the app and on the server.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.ui.activity.ConnectTradingAccountActivity;
import ai.capitalise.android.ui.activity.LoginActivityTest;
import ai.capitalise.android.ui.activity.SplashscreenActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static ai.capitalise.android.ui.activity.LoginActivityTest.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** A signed-in user (SignedIn.main's arguments) opens the main menu tab; the activities, front last. */
    public static List<Activity> menu(String... partnerEmail) throws Exception {
        // With no arguments the default sign-in is used; otherwise only the first two arguments
        // are passed on, and any further ones are ignored.
        List<Activity> stack = partnerEmail.length == 0 ? SignedIn.main() : SignedIn.main(partnerEmail[0], partnerEmail[1]);
        // Tapped again while the main screen's default page (opened 500 ms after its start) takes the first tap's place.
        for (int i = 0; i < 3 && !shown(front(stack), MenuFragment.class); i++) {
            front(stack).findViewById(R.id.navigation_menu).performClick();
            // The whole stack is settled after each tap, so the next shown() check reads the
            // screen as the tap left it.
            StartApp.settle(stack, 2);
        }
        return stack;
    }

    /** Signed in, main menu tab, "account settings": the settings menu. */
    public static List<Activity> settings() throws Exception {
        List<Activity> stack = menu();
        front(stack).findViewById(R.id.menu_account_settings).performClick();
        // The settings menu replaces the menu inside the same front activity, which is why the
        // tests read it from front(stack) rather than from a new activity.
        return StartApp.settle(stack, 2);
    }

    public static Activity front(List<Activity> stack) {
        // The list is ordered back to front, so the last element is the activity the user sees; an
        // empty list throws.
        return stack.get(stack.size() - 1);
    }

    /** Clicks the clickable view holding (or around) the visible text. */
    public static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertTrue(text + " not shown", v != null);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View view, String text) {
        // Only a shown TextView whose whole text equals the argument matches, so "Log" would not
        // find "Log out".
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    public static String texts(Activity activity) {
        return StartApp.visibleTexts(activity.getWindow().getDecorView(), new ArrayList<>()).toString();
    }

    public static boolean shown(Activity activity, Class<?> type) {
        // Only resumed fragments count, so a fragment that is still attached but sits behind
        // another one is not reported as shown; the activity must be an AppCompatActivity for the
        // cast.
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.isResumed()) return true;
        return false;
    }

    /** A request to the stand-in as the Pepperstone app sends it. */
    public static JsonObject call(String method, String path, String body) throws Exception {
        // Fixes the app name passed to LoginActivityTest.call, so every request in these tests is
        // made as the same app.
        return LoginActivityTest.call(method, path, "Pepperstone", body);
    }

    @Test
    public void settingsMenuListsItsEntriesAndTradingApiOpensTheConnection() throws Exception {
        List<Activity> stack = settings();
        Activity main = front(stack);
        assertTrue(shown(main, SettingsFragment.class));
        String texts = texts(main);
        // Each entry must appear somewhere in the joined visible texts; the failure message prints
        // everything that was shown.
        for (String entry : new String[] {"Personal", "Security", "Notifications", "Trading account API", "Log out"})
            assertTrue(texts, texts.contains(entry));
        tap(main, "Trading account API");
        // The extra records that the connection screen was opened from the menu rather than from
        // another entry point.
        assertEquals("menu", awaitStart(ConnectTradingAccountActivity.class).getStringExtra("ai.capitalise.from"));
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheSplashScreenAlone() throws Exception {
        Activity main = front(settings());
        // Confirms the server session is live before logging out, so the false result at the end
        // proves that logging out ended it.
        assertTrue(call("GET", "/api/user", null).get("isAuthenticated").getAsBoolean());
        tap(main, "Log out");
        Intent splash = awaitStart(SplashscreenActivity.class);
        // Masks out every other flag and requires both CLEAR_TASK and NEW_TASK, so the splash
        // screen starts in a fresh task with no activity behind it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                splash.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertNull(AppController.getInstance().user);
        assertTrue(AppController.getInstance().userLoggedOut);
        assertFalse(call("GET", "/api/user", null).get("isAuthenticated").getAsBoolean());
    }
}

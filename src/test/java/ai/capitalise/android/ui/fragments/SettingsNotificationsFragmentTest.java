/*
 * Opens the notification settings from the settings menu, then the edit page of the "Strategy
 * errors" row, and toggles its email and mobile switches. After each flip, flip reads the user's
 * disabledNotifications back from the server, so each assertion checks what was saved rather than
 * what the screen shows. The test also checks that the notification permission was requested and
 * that back returns to the list of rows. All navigation uses the SettingsFragmentTest helpers.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;

import android.Manifest;
import android.app.Activity;
import android.widget.Checkable;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.call;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.front;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.settings;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.shown;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.tap;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsNotificationsFragmentTest {

    /** Flips the switch and gives the user's disabled notifications per medium as the stand-in keeps them. */
    private static JsonObject flip(List<Activity> stack, int toggle) throws Exception {
        front(stack).findViewById(toggle).performClick();
        StartApp.settle(stack, 2);
        // Settling first lets the switch's save request finish before the user record is fetched.
        return call("GET", "/api/user", null).getAsJsonObject("disabledNotifications");
    }

    @Test
    public void theSwitchesOfARowEditItsDisabledNotifications() throws Exception {
        List<Activity> stack = settings();
        Activity main = front(stack);
        tap(main, "Notifications");
        StartApp.settle(stack, 2);
        String texts = texts(main);
        assertTrue(texts, texts.contains("System notifications") && texts.contains("Strategy errors") && texts.contains("Updates and promotions"));
        tap(main, "Strategy errors");
        StartApp.settle(stack, 2);
        assertTrue(shown(main, SettingsNotificationsEditFragment.class));
        // Both switches start checked, meaning this row is enabled for both media before anything
        // has been disabled.
        assertTrue(((Checkable) main.findViewById(R.id.email_toggle)).isChecked());
        assertTrue(((Checkable) main.findViewById(R.id.mobile_toggle)).isChecked());

        // Traced: email off gives Email:[StrategyError]; mobile off adds Mobile:[StrategyError];
        // mobile back on leaves Mobile as an empty array rather than removing the key.
        assertEquals("{\"Email\":[\"StrategyError\"]}", flip(stack, R.id.email_toggle).toString());
        assertEquals("{\"Email\":[\"StrategyError\"],\"Mobile\":[\"StrategyError\"]}", flip(stack, R.id.mobile_toggle).toString());
        assertEquals("{\"Email\":[\"StrategyError\"],\"Mobile\":[]}", flip(stack, R.id.mobile_toggle).toString());
        // One of the flips asked for POST_NOTIFICATIONS; only the most recent request is read
        // here.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // Back pops the edit page and leaves the list of rows resumed in the same activity.
        main.onBackPressed();
        StartApp.settle(stack, 2);
        assertFalse(shown(main, SettingsNotificationsEditFragment.class));
        assertTrue(shown(main, SettingsNotificationsFragment.class));
    }
}

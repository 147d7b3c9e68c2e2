/*
 * Checks what MainActivity asks of some seeded users when it opens: accepting the terms, renewing
 * an expired trading connection, a reminder about one that is expiring, and a support offer after
 * a refused broker connection. shown searches the front MainActivity's fragments for one of a
 * given type, and firstVisibleCheckBox finds a box to tick in the terms dialog. The expiring test
 * calls SignedIn.main three times and relies on the popup time that PreferencesManager keeps
 * between calls.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.ui.dialog.TermsAndConditionsDialog;
import ai.capitalise.android.ui.fragments.ConnectTradingAccountAPIFixConnectionExpiredFragment;
import ai.capitalise.android.ui.fragments.ConnectTradingAccountAPIFixConnectionExpiringFragment;
import ai.capitalise.android.ui.view.scalablecheckbox.ScalableCheckbox;
import ai.capitalise.android.util.PreferencesManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import static ai.capitalise.android.ui.activity.LoginActivityTest.call;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the main screen asks of a user when it opens: the terms, a connection to renew, support after a refused connection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainActivityPopupsTest {

    static <T extends Fragment> T shown(List<Activity> stack, Class<T> type) {
        // The front activity must be a MainActivity, or the cast throws ClassCastException.
        MainActivity main = (MainActivity) stack.get(stack.size() - 1);
        // Returns the first fragment of that type, or null when none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static CheckBox firstVisibleCheckBox(View view) {
        // A ScalableCheckbox that is not VISIBLE gives null, so the search moves on to its later
        // siblings; other views are not checked for visibility.
        if (view instanceof ScalableCheckbox && view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof CheckBox) return (CheckBox) view;
        // Depth first, in child order, so the first box in layout order wins.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = firstVisibleCheckBox(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void aUserWhoHasNotAcceptedTheTermsAcceptsThemBeforeUsingTheApp() throws Exception {
        List<Activity> stack = SignedIn.main("terms@example.com");
        TermsAndConditionsDialog dialog = shown(stack, TermsAndConditionsDialog.class);
        assertTrue(dialog != null && dialog.isVisible());
        // Ticks the first visible box, then accepts; the server must then hold both acceptances.
        firstVisibleCheckBox(dialog.getView().findViewById(R.id.checkboxes_layout)).performClick();
        dialog.getView().findViewById(R.id.accept_button).performClick();
        StartApp.settle(stack, 3);

        // Once accepted, the dialog is no longer among the fragments.
        assertNull(shown(stack, TermsAndConditionsDialog.class));
        JsonObject user = call("GET", "/api/user", "Pepperstone", null);
        assertTrue(user.get("termsAccepted").getAsBoolean() && user.get("dataCollectionAccepted").getAsBoolean());
    }

    @Test
    public void anExpiredTradingConnectionAsksToRenewIt() throws Exception {
        List<Activity> stack = SignedIn.main("renew@example.com");
        assertTrue(shown(stack, ConnectTradingAccountAPIFixConnectionExpiredFragment.class) != null);
    }

    @Test
    public void anExpiringConnectionIsToldAtMostEveryEightHours() throws Exception {
        // The first open shows the reminder and records when it was shown.
        assertTrue(shown(SignedIn.main("expiring@example.com"), ConnectTradingAccountAPIFixConnectionExpiringFragment.class) != null);
        // The app opened again soon after: not told again.
        assertNull(shown(SignedIn.main("expiring@example.com"), ConnectTradingAccountAPIFixConnectionExpiringFragment.class));
        // Opened again over 8 h after it was told.
        PreferencesManager.putConnectionExpiringPopupTimestamp(PreferencesManager.getConnectionExpiringPopupTimestamp() - Duration.ofHours(8).plusMinutes(1).toMillis());
        assertTrue(shown(SignedIn.main("expiring@example.com"), ConnectTradingAccountAPIFixConnectionExpiringFragment.class) != null);
    }

    @Test
    public void aFailedBrokerConnectionOffersTheSupportChat() throws Exception {
        // The broker's redirect back into the app after a refused connection.
        SignedIn.main("Pepperstone", "demo@example.com", new Intent(Intent.ACTION_VIEW, Uri.parse("https://pepperstone.tradingapp.example/?tokenResult=false")));
        // The newest dialog shown, cast to AlertDialog so its positive button can be read.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowLog.clear();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "Chat with an expert"
        // Moves the clock 1 s ahead so delayed work after the click runs before the log is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowLog.getLogsForTag("Intercom").stream().anyMatch(log -> log.msg.startsWith("present"))); // the support chat
    }
}

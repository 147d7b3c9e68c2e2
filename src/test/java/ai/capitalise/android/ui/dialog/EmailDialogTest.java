/*
 * Drives the strategy wizard under Robolectric for a user signed in with an empty email, and
 * checks that confirming a strategy raises an email dialog whose save stores the address on the
 * server and ends the wizard. The helpers shared from SettingsFragmentTest sign in and tap rows,
 * and StartApp.settle runs the activity stack after each action so that the next lookup finds the
 * views that action produced.
 */
package ai.capitalise.android.ui.dialog;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.ui.activity.CreateStrategyActivity;
import ai.capitalise.android.ui.fragments.CreateStrategyConfirmationFragment;
import ai.capitalise.android.ui.fragments.CreateStrategyEntryFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.call;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.menu;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmailDialogTest {

    /**
     * Returns the first attached fragment of the given type, passing over an entry fragment that
     * reports itself as the exit one, so lookups land on the live entry page. It fails the test
     * instead of returning null, and the cast requires the activity to be a
     * CreateStrategyActivity.
     */
    private static Fragment page(Activity wizard, Class<?> type) {
        for (Fragment f : ((CreateStrategyActivity) wizard).getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && !(f instanceof CreateStrategyEntryFragment && ((CreateStrategyEntryFragment) f).isExitFragment())) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aUserWithoutEmailGivesOneBeforeTheStrategyIsConfirmed() throws Exception {
        // The empty second argument is the email, which is the case the dialog is for.
        List<Activity> stack = menu("Pepperstone", "");
        Activity main = stack.get(stack.size() - 1);
        tap(main, "Create new strategy");
        // Tapping starts a new activity, so the stack is re-read from settle and the wizard is its
        // last element.
        stack = StartApp.settle(stack, 20);
        Activity wizard = stack.get(stack.size() - 1);
        assertEquals(CreateStrategyActivity.class, wizard.getClass());
        // Sends the keyboard-open broadcast, with a height extra, through LocalBroadcastManager
        // before any text is typed into the entry field.
        LocalBroadcastManager.getInstance(wizard).sendBroadcast(new Intent("keyboardBroadcastAction").putExtra("keyboard", true).putExtra("keyboardHeight", 600));
        StartApp.settle(stack, 10);
        ((EditText) page(wizard, CreateStrategyEntryFragment.class).requireView().findViewById(R.id.entry_editText))
                .append("Notify me about EURUSD when RSI is below 30 ");
        StartApp.settle(stack, 10);
        // The fragment is looked up again rather than kept from the line above, since typing and
        // settling can change which entry fragment is attached.
        page(wizard, CreateStrategyEntryFragment.class).requireView().findViewById(R.id.next_button).performClick();
        StartApp.settle(stack, 15);
        page(wizard, CreateStrategyConfirmationFragment.class).requireView().findViewById(R.id.confirm_button).performClick();
        StartApp.settle(stack, 10);

        // The email dialog is reached through the latest dialog ShadowDialog recorded; the null
        // check makes an absent dialog an assertion failure rather than a NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.email_edittext)).setText("nora@example.com");
        dialog.findViewById(R.id.save_button).performClick();
        StartApp.settle(stack, 15);
        // Reading the user back from the server proves the save reached it, not just that the
        // dialog closed.
        assertEquals("nora@example.com", call("GET", "/api/user", null).get("email").getAsString());
        assertTrue(!dialog.isShowing());
        assertTrue(wizard.isFinishing());
        // The wizard must finish with exactly this result code, so a change to the code it returns
        // breaks this check.
        assertEquals(8, shadowOf(wizard).getResultCode());
    }
}

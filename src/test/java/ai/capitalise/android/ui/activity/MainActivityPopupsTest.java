package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.ui.dialog.TermsAndConditionsDialog;
import ai.capitalise.android.ui.fragments.ConnectTradingAccountAPIFixConnectionExpiredFragment;
import ai.capitalise.android.ui.view.scalablecheckbox.ScalableCheckbox;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static ai.capitalise.android.ui.activity.LoginActivityTest.call;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the main screen asks of a user when it opens: the terms, a connection to renew. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainActivityPopupsTest {

    static <T extends Fragment> T shown(List<Activity> stack, Class<T> type) {
        MainActivity main = (MainActivity) stack.get(stack.size() - 1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static CheckBox firstVisibleCheckBox(View view) {
        if (view instanceof ScalableCheckbox && view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof CheckBox) return (CheckBox) view;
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
        firstVisibleCheckBox(dialog.getView().findViewById(R.id.checkboxes_layout)).performClick();
        dialog.getView().findViewById(R.id.accept_button).performClick();
        StartApp.settle(stack, 3);

        assertNull(shown(stack, TermsAndConditionsDialog.class));
        JsonObject user = call("GET", "/api/user", "Pepperstone", null);
        assertTrue(user.get("termsAccepted").getAsBoolean() && user.get("dataCollectionAccepted").getAsBoolean());
    }

    @Test
    public void anExpiredTradingConnectionAsksToRenewIt() throws Exception {
        List<Activity> stack = SignedIn.main("renew@example.com");
        assertTrue(shown(stack, ConnectTradingAccountAPIFixConnectionExpiredFragment.class) != null);
    }
}

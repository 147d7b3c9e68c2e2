/*
 * Covers what the launcher start shows. A first run puts the concept tour on top of the broker
 * list, and picking a broker by its title opens that broker's lobby. A returning user with a
 * stored partner and login partner but no backend session lands on login over the lobby, with
 * exactly one broker list beneath. The static pick helper is also used by UpdateActivityTest.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.SelectPartnerUtil;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest {

    /** Taps the broker of that title in the broker list. */
    static void pick(Activity brokers, String broker) {
        // Only rows the RecyclerView has laid out are its children, so a broker scrolled out of
        // view is not found and nothing is clicked. Every row whose title matches gets its button
        // clicked.
        RecyclerView list = brokers.findViewById(R.id.brokers_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.partner_text_view);
            // Rows without a title view are skipped.
            if (title != null && title.getText().toString().equals(broker)) {
                list.getChildAt(i).findViewById(R.id.partner_button).performClick();
            }
        }
    }

    @Test
    public void coldStartListsTheBrokersAndAPickOpensThatBrokersLobby() throws Exception {
        List<Activity> stack = StartApp.run(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 20);
        assertEquals(ConceptScreenActivity.class, stack.get(stack.size() - 1).getClass());
        // Closing the tour reveals the broker list just below it.
        stack.get(stack.size() - 1).finish();
        Activity brokers = stack.get(stack.size() - 2);
        assertEquals(SelectBrokerActivity.class, brokers.getClass());
        List<String> texts = StartApp.visibleTexts(brokers.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Northwind Trading") && texts.contains("Bluefin Brokers") && texts.contains("Ledgerline Crypto"));

        pick(brokers, "Bluefin Brokers");
        stack = StartApp.settle(stack, 20);
        Activity lobby = stack.get(stack.size() - 1);
        assertEquals(SpecificPartnerLobbyActivity.class, lobby.getClass());
        texts = StartApp.visibleTexts(lobby.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Trade your way with Bluefin Brokers") && texts.contains("Sign in") && texts.contains("Sign up"));
    }

    @Test
    public void aSignedOutReturningUserGetsOneBrokerListUnderTheLobbyAndSignIn() throws Exception {
        // The stub backend is started before its state is cleared.
        Backend.start();
        Backend.reset(); // no session: the user signed out
        // These stored values make the app treat the start as a returning user who already chose a
        // partner and saw the concept screen.
        PreferencesManager.putSelectedPartner("Pepperstone");
        SelectPartnerUtil.INSTANCE.putLoggedInPartner("Pepperstone");
        PreferencesManager.putConceptScreenShown(true);
        List<Activity> stack = StartApp.run(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 20);
        assertEquals(LoginActivity.class, stack.get(stack.size() - 1).getClass());
        assertEquals(SpecificPartnerLobbyActivity.class, stack.get(stack.size() - 2).getClass());
        // Counting broker lists catches a start that stacks a second one under the lobby; the
        // stack is printed on failure.
        assertEquals(stack.toString(), 1, stack.stream().filter(a -> a instanceof SelectBrokerActivity).count());
    }
}

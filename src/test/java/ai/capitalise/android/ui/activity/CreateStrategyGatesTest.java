/*
 * Each test builds a strategy in the wizard for an account whose broker connection is missing,
 * expired, or one of several, and confirms it. It then checks what the app opens in place of
 * running and, by reading the server's portfolio, that the strategy was not stored. The last test
 * goes through the account picker and runs the strategy live.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.fragments.ConnectTradingAccountAPIFixConnectionExpiredFragment;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gates of the broker connection before a strategy runs: each stops the confirmation, and nothing is stored, until the user is connected. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CreateStrategyGatesTest extends WizardDriver {

    @Test
    public void aTradeOnAnUnconnectedBrokerOpensTheConnection() throws Exception {
        wizard("demo@example.com");
        buildTrade();
        skipExit();
        // Clicking confirm only requests the connection screen, so the check reads the queued
        // intent's class without starting that screen.
        review().findViewById(R.id.confirm_button).performClick();
        // The connection screen (another issue's) is only asked for here, not rendered.
        assertEquals(ConnectTradingAccountActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
        assertFalse(get("portfolio").contains("EURUSD when RSI is below 30"));
    }

    @Test
    public void anExpiredConnectionOpensItsRenewal() throws Exception {
        wizard("renew@example.com");
        buildTrade();
        skipExit();
        tapConfirm();
        // The expired account gets the renewal fragment instead of the connection screen.
        fragment(ConnectTradingAccountAPIFixConnectionExpiredFragment.class, null);
        assertFalse(get("portfolio").contains("EURUSD when RSI is below 30"));
    }

    @Test
    public void severalAccountsOpenTheAccountPickerAndAConnectedUsersTradeRunsLive() throws Exception {
        // This account has two broker accounts, so skipping the exit page brings up a dialog that
        // lists both.
        wizard("ErisX", "crypto@example.com");
        type(false, "Buy 1 BTCUSD when price is above 100 ");
        next(false);
        skipExit();
        List<String> texts = dialogTexts();
        assertTrue(texts.toString(), texts.contains("Choose the account to run this strategy on") && texts.contains("LL-1") && texts.contains("KS-1"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(2);
        confirm();
        // Once an account is chosen, the confirmed strategy counts as one live strategy in the
        // list at position 0.
        assertEquals("1 Live", listLabel(0));
    }
}

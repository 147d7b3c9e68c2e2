package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.ui.dialog.EmailDialog;
import ai.capitalise.android.ui.fragments.ConnectTradingAccountAPIFixConnectionExpiredFragment;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gates before a strategy runs: each stops the confirmation, and nothing is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CreateStrategyGatesTest extends WizardDriver {

    void tapConfirm() throws Exception {
        review().findViewById(R.id.confirm_button).performClick();
        settle(15);
    }

    static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.tradingapp.example/api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return StartApp.visibleTexts(dialog.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void aTradeOnAnUnconnectedBrokerOpensTheConnection() throws Exception {
        wizard("demo@example.com");
        buildTrade();
        skipExit();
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
        fragment(ConnectTradingAccountAPIFixConnectionExpiredFragment.class, null);
        assertFalse(get("portfolio").contains("EURUSD when RSI is below 30"));
    }

    @Test
    public void aRestrictedUserIsSentToThePartner() throws Exception {
        wizard("restricted@example.com");
        buildNotify();
        tapConfirm();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Verify your identity before running strategies."));
        assertFalse(get("portfolio").contains("EURUSD when RSI is below 30"));
    }

    @Test
    public void withoutAnEmailTheEmailDialogOpens() throws Exception {
        wizard("Pepperstone", "");
        buildNotify();
        tapConfirm();
        fragment(EmailDialog.class, null);
        assertFalse(get("portfolio").contains("EURUSD when RSI is below 30"));
    }

    @Test
    public void tooManyLiveStrategiesShowTheLimit() throws Exception {
        stack = SignedIn.main();
        // Three live strategies already run (the limit), confirmed over the stand-in's API
        for (int i = 0; i < 3; i++) {
            String run = post("strategywizard/run", "{\"enterAlgorithmWords\":[\"Notify me about GBPUSD when RSI is above 70\"],\"skipExitStrategy\":true}");
            assertTrue(post("strategywizard/confirm", "{\"strategyId\":\"" + run.replaceAll(".*\"strategyId\":\"([^\"]+)\".*", "$1") + "\"}").contains("\"Ok\""));
        }
        wizardTab();
        buildNotify();
        tapConfirm();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Live strategies limit reached"));
        assertFalse(get("portfolio").contains("EURUSD when RSI is below 30"));
    }

    @Test
    public void severalAccountsOpenTheAccountPicker() throws Exception {
        wizard("ErisX", "crypto@example.com");
        type(false, "Buy 1 BTCUSD when price is above 100 ");
        next(false);
        skipExit();
        List<String> texts = dialogTexts();
        assertTrue(texts.toString(), texts.contains("Choose the account to run this strategy on") && texts.contains("LL-1") && texts.contains("KS-1"));
    }
}

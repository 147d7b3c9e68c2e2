/*
 * Each test reaches the review page for an account that fails a check on the user, such as a
 * restriction, a missing email or the limit on live strategies. It then confirms, and checks the
 * dialog or screen that appears in place of a run and that the portfolio does not hold the
 * strategy. The post helper sets up the limit case directly through the server API, before the
 * wizard is opened.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.SignedIn;
import ai.capitalise.android.ui.dialog.EmailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gates of the user's account before a strategy runs: each stops the confirmation, and nothing is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CreateStrategyUserGatesTest extends WizardDriver {

    /**
     * Writing a body makes HttpURLConnection send a POST; the answer's body comes back as text,
     * and getInputStream throws on an error status, so a failed call fails the test.
     */
    static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.tradingapp.example/api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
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
        // An empty email for this partner sends confirmation to the email dialog.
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
            // Each run answer carries a new strategyId; the regex keeps only that value for the
            // confirm call, whose answer must contain Ok.
            String run = post("strategywizard/run", "{\"enterAlgorithmWords\":[\"Notify me about GBPUSD when RSI is above 70\"],\"skipExitStrategy\":true}");
            assertTrue(post("strategywizard/confirm", "{\"strategyId\":\"" + run.replaceAll(".*\"strategyId\":\"([^\"]+)\".*", "$1") + "\"}").contains("\"Ok\""));
        }
        // The wizard opens only after the three runs, so the app's checks already see them when it
        // confirms.
        wizardTab();
        buildNotify();
        tapConfirm();
        // A fourth strategy is stopped with the limit dialog, and the portfolio stays without it.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Live strategies limit reached"));
        assertFalse(get("portfolio").contains("EURUSD when RSI is below 30"));
    }
}

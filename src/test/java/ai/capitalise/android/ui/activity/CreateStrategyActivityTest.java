/*
 * Tests the strategy wizard's entry and exit pages using the WizardDriver helpers this class
 * inherits, where the boolean argument chooses the exit page when true and the entry page when
 * false, as the field assertions show. The tests type sentence parts, pick suggested words, read
 * the hint and the sentence field, and move on to the review page. They check how the app rewrites
 * the sentence and when the next button is allowed.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CreateStrategyActivityTest extends WizardDriver {

    @Test
    public void wizardTabStartsASession() throws Exception {
        wizard("demo@example.com");
        // Opening the wizard tab must already have started a session, with an id kept in the
        // shared strategy object.
        assertNotNull(AppController.getInstance().getStrategySharedObject().getWizardSessionId());
        assertTrue(texts().toString(), texts().contains("Buy") && texts().contains("Notify me about"));
        assertEquals("Next: actions.", hint());
    }

    @Test
    public void typingAndPickingBuildTheEntrySentence() throws Exception {
        wizard("demo@example.com");
        type(false, "Buy banana ");
        // A word that does not fit is named in the hint and keeps next disabled until the sentence
        // is fixed.
        assertTrue(hint(), hint().startsWith("\"banana\" does not fit here"));
        assertFalse(page(false).findViewById(R.id.next_button).isEnabled());
        ((EditText) page(false).findViewById(R.id.entry_editText)).setText("Buy 1000 ");
        settle(10);
        pick(false, "EURUSD");
        type(false, "when RSI ");
        pick(false, "is below");
        type(false, "30 ");
        // The typed 1000 comes back as 1,000, so the field holds the app's rewritten sentence and
        // not the raw keystrokes.
        assertEquals("Buy 1,000 EURUSD when RSI is below 30 ", field(false));
        assertTrue(hint(), hint().startsWith("Your entry is complete"));
        assertTrue(page(false).findViewById(R.id.next_button).isEnabled());
    }

    @Test
    public void tappingAWordReplacesIt() throws Exception {
        wizard("demo@example.com");
        type(false, "Notify me about EURUSD when RSI is below 30 ");
        EditText entry = page(false).findViewById(R.id.entry_editText);
        // The caret is placed one character into RSI before the click, so the click selects that
        // word, and picking SMA 50 replaces only it.
        entry.setSelection(field(false).indexOf("RSI") + 1);
        entry.performClick();
        settle(10);
        pick(false, "SMA 50");
        assertEquals("Notify me about EURUSD when SMA 50 is below 30 ", field(false));
    }

    @Test
    public void theExitPageBuildsTheExitSentence() throws Exception {
        CreateStrategyActivity wizard = wizard("demo@example.com");
        buildTrade();
        // buildTrade leaves the wizard on page 1, the exit page, and next then moves it to 2, the
        // review.
        assertEquals(1, wizard.getViewPager().getCurrentItem());
        pick(true, "when");
        type(true, "RSI is above 70 ");
        assertEquals("when RSI is above 70 ", field(true));
        next(true);
        assertEquals(2, wizard.getViewPager().getCurrentItem());
        String exit = ((TextView) review().findViewById(R.id.exit_condition_desc)).getText().toString();
        // The review restates the exit condition in its own words, naming the symbol taken from
        // the entry sentence.
        assertTrue(exit, exit.contains("RSI of EURUSD is above 70"));
    }

    @Test
    public void theReviewShowsConditionsAndOrders() throws Exception {
        CreateStrategyActivity wizard = wizard("demo@example.com");
        buildTrade();
        skipExit();
        assertEquals(2, wizard.getViewPager().getCurrentItem());
        assertTrue(((TextView) review().findViewById(R.id.entry_condition_desc)).getText().toString().contains("RSI of EURUSD is below 30"));
        List<String> card = StartApp.visibleTexts(review().findViewById(R.id.action_orders_recyclerview), new ArrayList<>());
        // The order card shows the symbol together with its broker, and the save and discard
        // buttons stay hidden because this is a new strategy and not an edit.
        assertTrue(card.toString(), card.contains("EURUSD(HarborMT)") && card.contains("BUY"));
        assertEquals("Run Live", ((TextView) review().findViewById(R.id.confirm_button)).getText().toString());
        assertFalse(review().findViewById(R.id.edit_save_changes_button).isShown() || review().findViewById(R.id.edit_discard_changes_button).isShown());
    }
}

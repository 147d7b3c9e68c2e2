/*
 * Tests the wizard's review page and what confirming stores, reading the server's JSON back with
 * get to check the saved strategy. They cover the advanced hits limit, running, a backtest,
 * editing a saved strategy and opening a template link. The last test works on ConfirmationAdapter
 * directly, without an activity, to check a card that is bound first to one order and then to
 * another.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.adapter.ConfirmationAdapter;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.wizard.RunStrategyActionOrder;
import ai.capitalise.android.ui.fragments.StrategyDetailsFragmentPager;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CreateStrategyConfirmationTest extends WizardDriver {

    @Test
    public void advancedSettingsSendTheHitsLimit() throws Exception {
        wizard("demo@example.com");
        buildNotify();
        // The loop switch is turned on first, and the stored recurrence true at the end depends on
        // it.
        review().findViewById(R.id.once_loop_switch).performClick();
        review().findViewById(R.id.advanced_settings_button).performClick();
        settle(5);
        EditText hits = front().findViewById(R.id.advanced_settings_hits_limit_edit_text);
        hits.requestFocus();
        // The value is taken when the field loses focus, so each try is set between requestFocus
        // and clearFocus.
        hits.setText("100000");
        hits.clearFocus();
        // After 100000 the limit is still null, so that value was refused; 25 is then accepted and
        // ends up in the stored strategy.
        assertEquals(null, AppController.getInstance().getHitsLimit());
        hits.requestFocus();
        hits.setText("25");
        hits.clearFocus();
        settle(5);
        // confirm returns the new strategy's id, which is used to read the stored JSON back.
        String stored = get("strategy?strategyId=" + confirm());
        assertTrue(stored, stored.contains("\"hitsLimit\":25") && stored.contains("\"recurrence\":true"));
    }

    @Test
    public void confirmingRunsTheStrategy() throws Exception {
        wizard("demo@example.com");
        buildNotify();
        String id = confirm();
        assertTrue(get("portfolio").contains(id));
        // After confirming, the details pager has to be found on screen.
        fragment(StrategyDetailsFragmentPager.class, null);
    }

    @Test
    public void aStrategyBuiltInTheWizardRunsABacktest() throws Exception {
        wizard("demo@example.com");
        type(false, "Buy 5 USDJPY when RSI crosses below 35 ");
        next(false);
        pick(true, "when");
        type(true, "RSI crosses above 60 ");
        next(true);
        assertTrue(review().findViewById(R.id.backtest_button).isEnabled());
        // Confirming through the backtest button stores the strategy with its backtest mode on,
        // and the list label at position 2 then reads two backtests.
        String id = confirm(R.id.backtest_button);
        assertTrue(get("strategy?strategyId=" + id).contains("\"backTestMode\":true"));
        assertEquals("2 Backtests", listLabel(2));
    }

    @Test
    public void editingAStrategyUpdatesIt() throws Exception {
        wizard("demo@example.com");
        buildNotify();
        String id = confirm();
        // Editing reopens the wizard with the saved sentence; the caret is placed inside 30, so
        // picking 70 replaces that number.
        fragment(StrategyDetailsFragmentPager.class, null).onEditClicked();
        settle(20);
        assertEquals("Notify me about EURUSD when RSI is below 30 ", field(false));
        EditText entry = page(false).findViewById(R.id.entry_editText);
        entry.setSelection(field(false).indexOf("30") + 1);
        entry.performClick();
        settle(10);
        pick(false, "70");
        next(false);
        // The wizard is captured before saving so that its result code can still be read when
        // another screen may be in front.
        Activity wizard = front();
        review().findViewById(R.id.edit_save_changes_button).performClick();
        settle(15);
        // The expected result code is 6, and the stored sentence then holds the new number.
        assertEquals(6, shadowOf(wizard).getResultCode());
        assertTrue(get("strategy?strategyId=" + id).contains("Notify me about EURUSD when RSI is below 70"));
    }

    @Test
    public void aTemplateLinkOpensTheWizardPrefilled() throws Exception {
        stack = SignedIn.main();
        String model = "{\"name\":\"Gold dip\",\"enterText\":\"Buy 10 XAUUSD when price is below 1,900\",\"exitText\":\"when price is above 2,000\"}";
        // The JSON model is Base64-encoded and then URL-encoded, because Base64 output can contain
        // plus, slash and equals signs that must be escaped in a query value.
        String template = URLEncoder.encode(Base64.getEncoder().encodeToString(model.getBytes(StandardCharsets.UTF_8)), "UTF-8");
        // As a template page's link does (WebViewFragment)
        ((MainActivity) front()).openWizardWithTemplate("https://www.app.example/wizard?template=" + template);
        settle(20);
        // Both pages are filled from the template, and each sentence gains a trailing space.
        assertEquals("Buy 10 XAUUSD when price is below 1,900 ", field(false));
        assertEquals("when price is above 2,000 ", field(true));
    }

    @Test
    public void aCardRecycledFromAnOrderWithoutALimitShowsTheNextOrdersLimit() {
        // A themed context is needed for the card layout to inflate.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.DarkBlackTheme);
        // This string is left without its closing brace, so both orders share its four fields: one
        // closes it as is, and the other appends limit words before closing.
        String order = "{\"orderType\":\"Market\",\"action\":\"Buy\",\"assetSymbol\":\"EURUSD\",\"totalQuantity\":5";
        List<RunStrategyActionOrder> orders = List.of(new Gson().fromJson(order + "}", RunStrategyActionOrder.class),
                new Gson().fromJson(order + ",\"limitWordsShort\":[{\"text\":\"1.1\"}],\"limitWordsLong\":[{\"text\":\"1.1\"}]}", RunStrategyActionOrder.class));
        ConfirmationAdapter adapter = new ConfirmationAdapter(context, orders, () -> {});
        ConfirmationAdapter.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // One holder is bound to order 0, which has no limit, and then reused for order 1, so the
        // limit row has to be shown again with order 1's value and not keep the state left by
        // order 0.
        adapter.onBindViewHolder(card, 0);
        adapter.onBindViewHolder(card, 1);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.limit_layout).getVisibility());
        assertEquals("1.1", ((TextView) card.itemView.findViewById(R.id.limit_textview)).getText().toString());
    }
}

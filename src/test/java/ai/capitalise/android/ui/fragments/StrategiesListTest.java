/*
 * Checks the strategies tab's three lists and their counted tab titles, the empty state that
 * starts the strategy wizard, and the two kinds of paging. The Stopped list appends older
 * strategies when scrolled to its end, while Backtests changes page with buttons. The helpers find
 * lists and titles through the adapter's data and views() rather than by position on screen,
 * because the pager keeps several RecyclerViews with the same id.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.ui.activity.CreateStrategyActivity;
import ai.capitalise.android.util.enums.WizardMode;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static ai.capitalise.android.ui.fragments.StrategiesTab.eventually;
import static ai.capitalise.android.ui.fragments.StrategiesTab.find;
import static ai.capitalise.android.ui.fragments.StrategiesTab.front;
import static ai.capitalise.android.ui.fragments.StrategiesTab.page;
import static ai.capitalise.android.ui.fragments.StrategiesTab.texts;
import static ai.capitalise.android.ui.fragments.StrategiesTab.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StrategiesListTest {

    @Test
    public void theTabListsLiveStoppedAndBacktestStrategiesWithTheirCounts() throws Exception {
        List<Activity> stack = SignedIn.main();
        View tab = find(stack, StrategiesFragmentPager.class).getView();
        TabLayout tabs = tab.findViewById(R.id.sliding_tabs);
        // Each list starts with one strategy, so every count reads 1 once the titles have loaded.
        eventually(stack, () -> assertEquals("1 Live", String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("1 Stopped", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("1 Backtests", String.valueOf(tabs.getTabAt(2).getText()));
        List<String> texts = texts(tab);
        assertTrue(texts.toString(), texts.contains("EURUSD RSI dip") && texts.contains("BTC trend follower") && texts.contains("Gold MACD backtest"));
        assertTrue(texts.toString(), texts.contains("Buy 1,000 EURUSD when RSI crosses below 30"));
    }

    @Test
    public void withoutStrategiesTheEmptyStateStartsTheWizard() throws Exception {
        // Signs in with the second pair of arguments, an account that has no strategies.
        List<Activity> stack = SignedIn.main("Tickmill", "demo@example.com");
        View tab = find(stack, StrategiesFragmentPager.class).getView();
        eventually(stack, () -> assertEquals("0 Live", String.valueOf(((TabLayout) tab.findViewById(R.id.sliding_tabs)).getTabAt(0).getText())));
        List<String> texts = texts(tab);
        assertTrue(texts.toString(), texts.contains("No live strategies") && texts.contains("No stopped strategies") && texts.contains("Create new strategy"));
        // Several lists can show an empty state, so this clicks the first "no data" button found
        // in the tab.
        StrategiesTab.views(tab, R.id.no_data_button, new ArrayList<>()).get(0).performClick();
        eventually(stack, () -> assertEquals(CreateStrategyActivity.class, front(stack).getClass()));
        // The wizard opens in its normal mode.
        assertEquals(WizardMode.NORMAL, CreateStrategyActivity.mode);
    }

    @Test
    public void theStoppedListLoadsOlderStrategiesAtItsEndAndBacktestsPageWithTheButtons() throws Exception {
        List<Activity> stack = SignedIn.main("many@example.com");
        StrategiesFragmentPager pager = find(stack, StrategiesFragmentPager.class);
        TabLayout tabs = pager.getView().findViewById(R.id.sliding_tabs);
        // This account has 12 stopped strategies and 21 backtests.
        eventually(stack, () -> assertEquals("12 Stopped", String.valueOf(tabs.getTabAt(1).getText())));
        assertEquals("21 Backtests", String.valueOf(tabs.getTabAt(2).getText()));

        page(stack, pager, 1);
        RecyclerView stopped = list(pager, "BTC trend follower 1");
        // The first stopped page holds 10 strategies.
        assertEquals(10, stopped.getAdapter().getItemCount());
        // Scrolling to the end asks for the stopped strategies before the 10th's stop date: the two older ones follow it.
        stopped.scrollToPosition(9);
        // Worked: scrolling to position 9, the 10th, fetches the remaining two, giving 10 + 2 =
        // 12.
        eventually(stack, () -> assertEquals(12, stopped.getAdapter().getItemCount()));
        stopped.scrollToPosition(11);
        eventually(stack, () -> assertTrue(texts(stopped).toString(), texts(stopped).contains("BTC trend follower 12")));
        // Titles run 1 to 12 in list order, so the appended strategies follow the first page
        // without gaps or repeats.
        for (int i = 0; i < 12; i++) assertEquals("BTC trend follower " + (i + 1), title(stopped, i));

        page(stack, pager, 2);
        RecyclerView backtests = list(pager, "Gold MACD backtest 1");
        // Scrolls to the end of the first backtests page, where the page buttons and labels sit.
        backtests.scrollToPosition(20);
        eventually(stack, () -> assertEquals("1/2", pages(backtests)));
        View next = views(backtests, R.id.next_page_button, new ArrayList<>()).get(0);
        // The next button must have width and lie within the list's right edge, so it is actually
        // visible.
        assertTrue(next.getWidth() > 0 && next.getRight() <= backtests.getWidth()); // on screen, beside the page labels
        next.performClick();
        eventually(stack, () -> assertTrue(texts(backtests).toString(), texts(backtests).contains("Gold MACD backtest 21")));
        // Page 2 holds the 21st backtest, giving an adapter count of 2.
        assertEquals(2, backtests.getAdapter().getItemCount());
        backtests.scrollToPosition(1);
        eventually(stack, () -> assertEquals("2/2", pages(backtests)));
    }

    /** The tab's list whose first row is that strategy. */
    private static RecyclerView list(StrategiesFragmentPager pager, String first) {
        // Every tab keeps its own list with this id, so the list is chosen by the title of its
        // first row.
        for (View v : views(pager.getView(), R.id.all_strategies_recycler, new ArrayList<>()))
            if (((RecyclerView) v).getChildCount() > 0 && first.equals(title((RecyclerView) v, 0))) return (RecyclerView) v;
        // The error lists the tab's visible texts to show which lists were on screen.
        throw new AssertionError("no list starting with " + first + " in " + texts(pager.getView()));
    }

    private static String title(RecyclerView list, int position) {
        // Reads the title from the adapter's data, so rows that are not laid out can be checked
        // too.
        return ((ai.capitalise.android.adapter.StrategiesAdapter) list.getAdapter()).getData().get(position).getTitle();
    }

    /** The page buttons' "current/last" page numbers. */
    private static String pages(RecyclerView list) {
        // Joins the first current_page and total_pages labels found, such as "1/2".
        return ((TextView) views(list, R.id.current_page, new ArrayList<>()).get(0)).getText() + "/" + ((TextView) views(list, R.id.total_pages, new ArrayList<>()).get(0)).getText();
    }
}

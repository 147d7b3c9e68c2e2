/*
 * Tests the main activity's examples tab against the test server: live examples with asset tabs,
 * tag and sort settings, paging, a live hit, the details and timeline screens, and templates whose
 * buttons open the strategy wizard prefilled. Each test signs in through signIn, opens the tab
 * with openExamples and waits with await, because settling the activity stack does not wait for
 * network replies. The fields stack and main hold the signed-in activities for every helper, and
 * closeExamples removes fragments after each test since the static examples fragment outlives a
 * single test.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.wizard.SentenceWord;
import ai.capitalise.android.ui.activity.CreateStrategyActivity;
import ai.capitalise.android.util.ExamplesSorting;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.enums.StrategyType;
import ai.capitalise.android.util.enums.WizardMode;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static ai.capitalise.android.ui.activity.MainActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The examples tab: live examples (partners with examplesPageNewApproved, Pepperstone) and templates alone (Tickmill). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class ExamplesFragmentTest {
    /**
     * The activities from signing in, the front one last; wizardEntry and await read from it.
     */
    private List<Activity> stack;
    /**
     * Null until signIn runs, which lets openExamples sign in only once and closeExamples skip a
     * test that never signed in.
     */
    private AppCompatActivity main;

    /** StaticExamplesFragment is one instance per process: its fragment manager lets it go before the next test. */
    @After
    public void closeExamples() {
        if (main == null) return;
        // Removed through whichever manager holds it, since its parent can be the examples page or
        // the details screen.
        Fragment statics = StaticExamplesFragment.Companion.getInstance(); // also where examples behind details hold it
        // commitNowAllowingStateLoss removes it at once, before the next test starts, and without
        // failing if the activity's state was already saved.
        if (statics.isAdded()) statics.getParentFragmentManager().beginTransaction().remove(statics).commitNowAllowingStateLoss();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            main.getSupportFragmentManager().beginTransaction().remove(f).commitNowAllowingStateLoss();
    }

    private void signIn(String partner) throws Exception {
        // ExamplesSorting is a single shared instance; clearing it stops a sort chosen in an
        // earlier test from carrying over.
        ExamplesSorting.INSTANCE.clearInstance();
        stack = SignedIn.main(partner, "demo@example.com");
        main = (AppCompatActivity) stack.get(stack.size() - 1);
    }

    /** Signed in, the default tab opened (500 ms after start), then the examples tab from the bottom bar. */
    private void openExamples(String partner) throws Exception {
        if (main == null) signIn(partner);
        // One second of idling covers the 500 ms delay before the default tab opens, so the
        // examples item is clicked after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.navigation_examples).performClick();
    }

    /** The drawer slides as frames are drawn: each drawn frame scrolls it on (what drawing it would call). */
    private void slide(DrawerLayout drawer) {
        // Forty 16 ms frames give about 640 ms, each computeScroll moving the drawer on, which is
        // how it finishes sliding when nothing draws it.
        for (int i = 0; i < 40; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The filter button opens the settings drawer; closing it applies what changed. */
    private void drawer(boolean open) throws Exception {
        DrawerLayout drawer = main.findViewById(R.id.examples_drawer_layout);
        // The toolbar item with id first is the filter button; closing goes through closeDrawers
        // so changes are applied.
        if (open) main.findViewById(R.id.examples_material_toolbar).findViewById(R.id.first).performClick();
        else drawer.closeDrawers();
        slide(drawer);
        // Child 1 of the DrawerLayout is the sliding panel; the drawer must end in the requested
        // state.
        assertEquals(open, drawer.isDrawerOpen(drawer.getChildAt(1)));
    }

    private List<String> texts(int id) {
        // Collects the texts of the visible views under the view with this id.
        return StartApp.visibleTexts(main.findViewById(id), new ArrayList<>());
    }

    /** The texts shown in the view once they pass the check (settle stops on quiet activities, not on the network). */
    private List<String> await(int id, Predicate<List<String>> check) throws Exception {
        // Tries up to 20 more single settle rounds, re-reading the texts after each; the last
        // check puts the texts into the failure message.
        List<String> texts = texts(id);
        for (int i = 0; i < 20 && !check.test(texts); i++) {
            StartApp.settle(stack, 1);
            texts = texts(id);
        }
        assertTrue(texts.toString(), check.test(texts));
        return texts;
    }

    private void tap(int containerId, String text) {
        // A missing text fails with everything the container showed, rather than a
        // NullPointerException.
        View v = find(main.findViewById(containerId), text);
        if (v == null) throw new AssertionError(text + " not shown in " + texts(containerId));
        v.performClick();
    }

    /** The wizard the app opened last: in front, in that mode, with the entry words it was given. */
    private String wizardEntry(WizardMode mode) {
        Activity front = stack.get(stack.size() - 1);
        assertEquals(CreateStrategyActivity.class, front.getClass());
        // The mode comes from the intent extra; the words come from the shared strategy object
        // joined with a trailing space, which is why expected entries end in a space.
        assertEquals(mode, front.getIntent().getSerializableExtra("ai.capitalise.wizardState"));
        StringBuilder words = new StringBuilder();
        for (SentenceWord w : AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords()) words.append(w.getText()).append(' ');
        return words.toString();
    }

    @Test
    public void settingsGiveAssetTabsTagsAndSortOptionsThatAreKept() throws Exception {
        openExamples("Pepperstone");
        await(R.id.live_examples_recycler_view, page -> page.contains("Full stats"));
        drawer(true);
        TabLayout assets = main.findViewById(R.id.examples_assets_tabs);
        // Two asset tabs, with Forex selected first.
        assertEquals(2, assets.getTabCount());
        assertEquals("Forex", assets.getTabAt(assets.getSelectedTabPosition()).getText().toString());
        assertEquals("[Trend, Reversal, Breakout]", texts(R.id.example_tags).toString());
        assertEquals("[Win rate, Return, Most hits, Newest]", texts(R.id.sort_by_group).toString());
        // Radio button ids match their positions: Win rate is 0, and Most hits, third, is checked
        // as 2 later.
        assertEquals(0, ((RadioGroup) main.findViewById(R.id.sort_by_group)).getCheckedRadioButtonId());

        tap(R.id.sort_by_group, "Most hits");
        drawer(false);
        // reloaded by number of hits: EUR/USD (4) before USD/JPY (2), which led by win rate
        await(R.id.live_examples_recycler_view, page -> page.indexOf("EUR/USD RSI rebound") >= 0
                && (page.indexOf("USD/JPY range breakout") < 0 || page.indexOf("USD/JPY range breakout") > page.indexOf("EUR/USD RSI rebound")));
        // The choice is kept in preferences as JSON whose sortType is TotalHits.
        assertTrue(PreferencesManager.getSelectedSortingOption().contains("\"sortType\":\"TotalHits\""));

        // The second tab is loaded and saved as the selected asset; reopening the drawer shows its
        // own tags, while the sort stays Most hits.
        assets.getTabAt(1).select();
        await(R.id.live_examples_recycler_view, page -> page.contains("BTC momentum"));
        assertEquals("Crypto", PreferencesManager.getSelectedLiveExamplesAssetTab());
        drawer(true);
        assertEquals("[Trend, Momentum]", texts(R.id.example_tags).toString());
        assertEquals(2, ((RadioGroup) main.findViewById(R.id.sort_by_group)).getCheckedRadioButtonId());
    }

    @Test
    public void liveExamplesAreSortedPagedFilteredByTagAndGetMissingHits() throws Exception {
        openExamples("Pepperstone"); // its examples come 2 a page
        // By win rate USD/JPY (100%) leads EUR/USD (75%), and the third example waits for page two
        // since two come a page.
        await(R.id.live_examples_recycler_view, page -> page.indexOf("USD/JPY range breakout") >= 0 && page.indexOf("USD/JPY range breakout") < page.indexOf("EUR/USD RSI rebound")
                && page.contains("100%") && page.contains("75%") && !page.contains("GBP/USD trend follower"));

        RecyclerView list = main.findViewById(R.id.live_examples_recycler_view);
        // Scrolling to the last item lays out the pager row, whose total shows two pages.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(R.id.live_examples_recycler_view, page -> page.contains("Next page"));
        assertEquals("2", ((TextView) list.findViewById(R.id.total_pages)).getText().toString());
        list.findViewById(R.id.next_page_button).performClick();
        // its 4th hit closed unseen: the snapshot tells of it, the app fetches it (1 win in 4)
        await(R.id.live_examples_recycler_view, page -> page.contains("GBP/USD trend follower") && page.contains("25%") && !page.contains("EUR/USD RSI rebound"));

        drawer(true);
        // The Reversal tag keeps EUR/USD and drops USD/JPY once the drawer closes.
        tap(R.id.example_tags, "Reversal");
        drawer(false);
        await(R.id.live_examples_recycler_view, page -> page.contains("EUR/USD RSI rebound") && !page.contains("USD/JPY range breakout"));
    }

    @Test
    public void aWatchedExampleGetsItsNextHitLive() throws Exception {
        openExamples("Pepperstone");
        // The first page must load before the second asset tab is selected.
        await(R.id.live_examples_recycler_view, page -> page.contains("Full stats"));
        ((TabLayout) main.findViewById(R.id.examples_assets_tabs)).getTabAt(1).select();
        // 4 hits (2 wins) in the data, the 5th (a win) closes once the page subscribes
        await(R.id.live_examples_recycler_view, card -> card.contains("BTC momentum") && card.contains("60%") && card.contains("5"));
    }

    @Test
    public void viewPerformanceOpensTheExamplesDetailsAndBackShowsTheExamplesAndTemplatesAgain() throws Exception {
        openExamples("Pepperstone");
        await(R.id.live_examples_recycler_view, page -> page.contains("Full stats"));
        tap(R.id.live_examples_recycler_view, "Full stats");
        StartApp.settle(stack, 1);
        // The last visible fragment is taken as the one in front, which must be the details pager
        // for the first card.
        Fragment front = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) front = f;
        assertTrue(String.valueOf(front), front instanceof StrategyDetailsFragmentPager);
        assertEquals("ex-usdjpy-break", front.requireArguments().getString("ai.capitalise.strategyId"));
        assertEquals(StrategyType.EXAMPLE, front.requireArguments().getSerializable("ai.capitalise.strategyType"));
        // The details get the example's id, the EXAMPLE type and a from date that starts with a
        // four-digit year.
        assertTrue(front.requireArguments().getString("ai.capitalise.fromDate").matches("\\d{4}-\\d\\d-\\d\\dT.*"));

        // Back returns to the examples; the second sliding tab holds the templates with their Use
        // template buttons.
        main.getOnBackPressedDispatcher().onBackPressed();
        StartApp.settle(stack, 1);
        await(R.id.live_examples_recycler_view, page -> page.contains("Full stats"));
        ((TabLayout) main.findViewById(R.id.examples_sliding_tabs)).getTabAt(1).select();
        await(R.id.static_examples_recycler_view, cards -> cards.contains("Use template"));
    }

    @Test
    public void anExamplesTimelineShowsItsHitsFromItsFromDate() throws Exception {
        openExamples("Pepperstone");
        await(R.id.live_examples_recycler_view, page -> page.contains("EUR/USD RSI rebound"));
        RecyclerView list = main.findViewById(R.id.live_examples_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++)
            if (StartApp.visibleTexts(list.getChildAt(i), new ArrayList<>()).contains("EUR/USD RSI rebound")) find(list.getChildAt(i), "Full stats").performClick();
        View details = StrategiesTab.find(stack, StrategyDetailsFragmentPager.class).getView();
        ((TabLayout) details.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        RecyclerView timeline = StrategiesTab.find(stack, StrategiesTimelineFragment.class).getView().findViewById(R.id.strategy_activities_recycler);
        // Its 4 hits (20 to 3 days ago) entered and exited; its start 40 days ago is before the card's 30 days
        StrategiesTab.eventually(stack, () -> assertEquals(8, timeline.getAdapter().getItemCount()));
        // Newest first: Hit 4 leads, and Hit 1 shows only once the list is scrolled to its last
        // row, position 7.
        assertEquals("Hit 4", StartApp.visibleTexts(timeline, new ArrayList<>()).get(0));
        timeline.scrollToPosition(7);
        StrategiesTab.eventually(stack, () -> assertTrue(StartApp.visibleTexts(timeline, new ArrayList<>()).contains("Hit 1")));
    }

    @Test
    public void useAsTemplateOpensTheWizardPrefilled() throws Exception {
        openExamples("Pepperstone");
        await(R.id.live_examples_recycler_view, page -> page.contains("Clone strategy"));
        // Cloning opens the wizard in template mode with the example's sentence as its entry
        // words.
        tap(R.id.live_examples_recycler_view, "Clone strategy");
        StartApp.settle(stack, 20);
        assertEquals("Buy USDJPY when price crosses above 100 ", wizardEntry(WizardMode.USE_AS_TEMPLATE));
    }

    @Test
    public void templatesShowSubCategoriesFilteredByTag() throws Exception {
        openExamples("Tickmill");
        // This partner shows templates only, with one category tab and two tags.
        await(R.id.static_examples_recycler_view, cards -> cards.contains("Golden cross") && cards.contains("Breakout"));
        assertEquals("[Trend]", texts(R.id.static_examples_category_tabs).toString());
        assertEquals("[Trend, Breakout]", texts(R.id.static_examples_tags).toString());
        // Selecting the Trend tag leaves Golden cross and drops the Breakout card, whose template
        // then prefills the wizard.
        tap(R.id.static_examples_tags, "Trend");
        await(R.id.static_examples_recycler_view, cards -> cards.contains("Golden cross") && !cards.contains("Breakout"));
        find(main.findViewById(R.id.static_examples_recycler_view), "Use template").performClick();
        StartApp.settle(stack, 20);
        assertEquals("Buy EURUSD when SMA 50 crosses above 1.1 ", wizardEntry(WizardMode.USE_AS_TEMPLATE));
    }
}

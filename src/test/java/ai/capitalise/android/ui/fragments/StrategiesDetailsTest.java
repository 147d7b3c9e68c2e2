/*
 * Opens a strategy's details screen and walks its pager pages in turn: the summary (0),
 * performance (1), timeline (2) and assets (3). Each check waits on the live view with
 * StrategiesTab.eventually. The timeline tests add activities on the server through api and expect
 * them to reach the open list unasked, and they also check paging of older activities at the
 * list's end. Further tests cover a deep link into the details, the finish-notice checkbox, asset
 * charts in a WebView, the monthly in-app review request, and a TimelineAdapter row reused after
 * an expired order.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.adapter.TimelineAdapter;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.StrategyActivityModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import static ai.capitalise.android.ui.fragments.StrategiesTab.api;
import static ai.capitalise.android.ui.fragments.StrategiesTab.eventually;
import static ai.capitalise.android.ui.fragments.StrategiesTab.find;
import static ai.capitalise.android.ui.fragments.StrategiesTab.front;
import static ai.capitalise.android.ui.fragments.StrategiesTab.openStrategy;
import static ai.capitalise.android.ui.fragments.StrategiesTab.page;
import static ai.capitalise.android.ui.fragments.StrategiesTab.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StrategiesDetailsTest {

    /**
     * Server ids of the three starting strategies; STOPPED also prefixes the copy "-2" used by the
     * account with many strategies.
     */
    private static final String LIVE = "3f6c2a10-0001-4a5b-9c01-000000000001", STOPPED = "3f6c2a10-0002-4a5b-9c01-000000000002", BACKTEST = "3f6c2a10-0003-4a5b-9c01-000000000003";

    @Test
    public void aRowTapOpensTheStrategysDetails() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "EURUSD RSI dip");
        List<String> texts = texts(find(stack, StrategyDetailsFragmentTab1.class).getView());
        // The summary page shows the strategy's state and mode beside its entry and exit rules.
        assertTrue(texts.toString(), texts.contains("Live") && texts.contains("Simulation"));
        assertTrue(texts.toString(), texts.contains("Buy 1,000 EURUSD when RSI crosses below 30") && texts.contains("when RSI crosses above 70"));
        assertTrue(texts(find(stack, StrategyDetailsFragmentPager.class).getView()).contains("EURUSD RSI dip"));
    }

    @Test
    public void aStrategyLinkOpensItsDetails() throws Exception {
        // A view link whose path carries the stopped strategy's id; passing it to SignedIn.main
        // opens its details straight from launch.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pepperstone.tradingapp.example/strategy/" + STOPPED + "/"));
        List<Activity> stack = SignedIn.main("Pepperstone", "demo@example.com", link);
        View details = find(stack, StrategyDetailsFragmentTab1.class).getView();
        eventually(stack, () -> assertTrue(texts(details).toString(), texts(details).contains("Stopped")));
        assertTrue(texts(find(stack, StrategyDetailsFragmentPager.class).getView()).contains("BTC trend follower"));
    }

    @Test
    public void performanceShowsTheHitsAndTheBacktestCardSetsTheFinishNotice() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "EURUSD RSI dip");
        // Page 1 of the details pager is the performance page.
        page(stack, find(stack, StrategyDetailsFragmentPager.class), 1);
        View hits = find(stack, StrategyDetailsPerformanceFragment.class).getView();
        // One candle per hit report, the win ratio (2 of 3) and the total
        eventually(stack, () -> assertEquals(3, ((CandleStickChart) hits.findViewById(R.id.chart_view)).getData().getEntryCount()));
        // Worked ratio: 2 winning hits of 3 is 0.667, shown as "67%"; "$42.5" is the total of the
        // hits.
        assertTrue(texts(hits).toString(), texts(hits).contains("67%") && texts(hits).contains("$42.5"));

        front(stack).onBackPressed();
        // Back returns to the list, where the backtest is opened from the same stack.
        stack = openStrategy(stack, "Gold MACD backtest");
        View checkbox = find(stack, StrategyDetailsPerformanceFragment.class).getView().findViewById(R.id.email_me_checkbox);
        assertTrue(checkbox.isShown());
        checkbox.performClick();
        // Ticking the checkbox sets notifyOnFinish on the server, read back by the backtest's id.
        eventually(stack, () -> assertTrue(((JsonObject) api("strategy?strategyId=" + BACKTEST, null)).get("notifyOnFinish").getAsBoolean()));
    }

    @Test
    public void theTimelineListsTheStrategysActivitiesAndInsertsTheHubsNewOnes() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "EURUSD RSI dip");
        page(stack, find(stack, StrategyDetailsFragmentPager.class), 2);
        RecyclerView timeline = find(stack, StrategiesTimelineFragment.class).getView().findViewById(R.id.strategy_activities_recycler);
        // The timeline starts with 4 rows for this strategy.
        eventually(stack, () -> assertEquals(4, timeline.getAdapter().getItemCount()));
        assertTrue(texts(timeline).toString(), texts(timeline).contains("Hit 1"));
        // Only laid-out rows are in texts(), so row 1 is scrolled into view before its author's
        // address is looked for.
        timeline.scrollToPosition(1);
        eventually(stack, () -> assertTrue(texts(timeline).toString(), texts(timeline).contains("demo@example.com")));

        // Stopped elsewhere (the web app): the hub's activity is inserted at the top
        api("strategy/stop", "{\"strategyId\":\"" + LIVE + "\",\"keepPositions\":false}");
        eventually(stack, () -> assertEquals(5, timeline.getAdapter().getItemCount()));
        timeline.scrollToPosition(0);
        eventually(stack, () -> assertTrue(texts(timeline).toString(), texts(timeline).toString().contains("Open positions were closed")));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void anEmptyTimelineShowsTheHubsFirstActivity() throws Exception {
        List<Activity> stack = SignedIn.main("many@example.com");
        // "BTC trend follower 2" is a stopped strategy, so the pager is moved to the Stopped tab
        // (page 1) before the row is opened.
        page(stack, find(stack, StrategiesFragmentPager.class), 1);
        stack = openStrategy(stack, "BTC trend follower 2"); // a copy with no activities
        page(stack, find(stack, StrategyDetailsFragmentPager.class), 2);
        RecyclerView timeline = find(stack, StrategiesTimelineFragment.class).getView().findViewById(R.id.strategy_activities_recycler);
        // Settles until the empty timeline has finished loading, so the single row counted next
        // comes from the hub alone.
        StartApp.settle(stack, 2);
        // Rerun elsewhere (the web app): the hub's StrategyStarted becomes the timeline's first row
        api("strategy/rerun", "{\"strategyId\":\"" + STOPPED + "-2\",\"keepHitId\":true}");
        eventually(stack, () -> assertEquals(1, timeline.getAdapter().getItemCount()));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void theTimelineLoadsTheOlderActivitiesAtItsEnd() throws Exception {
        List<Activity> stack = SignedIn.main("many@example.com");
        page(stack, find(stack, StrategiesFragmentPager.class), 1);
        stack = openStrategy(stack, "BTC trend follower 1");
        page(stack, find(stack, StrategyDetailsFragmentPager.class), 2);
        RecyclerView timeline = find(stack, StrategiesTimelineFragment.class).getView().findViewById(R.id.strategy_activities_recycler);
        // The first load holds 15 rows, newest first.
        eventually(stack, () -> assertEquals(15, timeline.getAdapter().getItemCount())); // hits 17 to 3
        // Scrolling to the end asks for the activities before the 15th's time: hits 2 and 1 follow it, once
        timeline.scrollToPosition(14);
        // Worked: 15 rows plus hits 2 and 1 gives 17; the count still being 17 at the end shows
        // the older activities were fetched only once.
        eventually(stack, () -> assertEquals(17, timeline.getAdapter().getItemCount()));
        timeline.scrollToPosition(16);
        eventually(stack, () -> assertTrue(texts(timeline).toString(), texts(timeline).contains("Hit 1")));
        List<String> texts = texts(timeline);
        // The rows stay newest first after the older ones are appended.
        assertTrue(texts.toString(), texts.indexOf("Hit 3") < texts.indexOf("Hit 2") && texts.indexOf("Hit 2") < texts.indexOf("Hit 1"));
        assertEquals(17, timeline.getAdapter().getItemCount());
    }

    @Test
    public void assetsShowOneChartPerSymbolAndATapOpensItInLandscape() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "EURUSD RSI dip");
        page(stack, find(stack, StrategyDetailsFragmentPager.class), 3);
        RecyclerView assets = find(stack, StrategyAssetsFragment.class).getView().findViewById(R.id.strategy_assets_recycler);
        // The strategy trades two symbols, giving one asset row each.
        eventually(stack, () -> assertEquals(2, assets.getAdapter().getItemCount()));
        assets.getChildAt(0).findViewById(R.id.clickable_view).performClick();
        // Tapping the first asset loads chart HTML into the WebView with the symbol and a
        // 60-minute interval.
        String page = shadowOf(WebViewFragmentTest.webView(stack)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("\"symbol\": \"FX:EURUSD\"") && page.contains("\"interval\": \"60\""));
        // The chart page asks for landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, front(stack).getRequestedOrientation());
    }

    @Test
    public void aProfitablePerformancePageAsksPlayForAReviewAtMostOnceAMonth() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "EURUSD RSI dip");
        StrategyDetailsFragmentPager details = find(stack, StrategyDetailsFragmentPager.class);
        // Worked threshold: 29 days since the last review asks for nothing, 31 asks once, so the
        // gap must exceed 30 days.
        for (int daysSinceLastReview : new int[] {29, 31}) {
            AppController.getInstance().setLastInAppRateTimestamp(System.currentTimeMillis() - Duration.ofDays(daysSinceLastReview).toMillis());
            ShadowLog.clear();
            // Going back to page 0 first makes each round enter the performance page anew.
            page(stack, details, 0);
            ((ViewPager) details.getView().findViewById(R.id.strategies_viewpager)).setCurrentItem(1, false);
            Thread.sleep(3100); // more than 3 s on the performance page, by the wall clock the app reads
            // Advances the main looper by the same 3.1 s, so the delayed review check runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            // Play's review library logs the app's request for the review flow (then finds no Play Store here)
            assertEquals(daysSinceLastReview > 30, ShadowLog.getLogsForTag("PlayCore").stream()
                    .anyMatch(log -> log.msg.contains("requestInAppReview (ai.capitalise.android)")));
        }
    }

    @Test
    public void aRowBoundAfterAnExpiredOrderIsNotGreyed() {
        // The themed context lets the row layout resolve its theme attributes when inflated
        // outside an activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.DarkBlackTheme);
        // The shared JSON stops at orderStatus, so the two rows differ only in the status appended
        // below.
        String order = "{\"type\":\"StrategyOrder\",\"algorithm\":\"Enter\",\"orderAction\":\"Buy\",\"orderType\":\"Market\",\"orderQuantity\":5,\"creationTime\":\"2026-11-02T09:00:00.000Z\",\"orderStatus\":";
        List<StrategyActivityModel> rows = List.of(new Gson().fromJson(order + "\"Expired\"}", StrategyActivityModel.class), new Gson().fromJson(order + "\"Filled\"}", StrategyActivityModel.class));
        TimelineAdapter adapter = new TimelineAdapter(context, rows, false, false, null, time -> {});
        // A single holder is bound to both rows, as a RecyclerView does when it reuses a row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        TextView type = row.itemView.findViewById(R.id.item_strategy_timeline_item_1_type);
        // The colour from the layout, before any binding, is the baseline.
        int layoutColor = type.getCurrentTextColor();
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // After the expired row and then the filled row are bound to the same holder, the colour
        // is back to the layout's, so the expired styling does not carry over.
        assertEquals(layoutColor, type.getCurrentTextColor());
    }
}

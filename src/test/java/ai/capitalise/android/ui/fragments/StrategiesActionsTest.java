/*
 * Changes strategies from the settings drawer on the details screen and checks both the server's
 * record, read through StrategiesTab.api, and the lists and details that follow it. stop runs the
 * drawer's three-step stop sequence and waits for the server to report the change. Other tests
 * cover rerunning a stopped strategy or a backtest, deleting behind a confirmation dialog, and
 * saving edited fields. Every test opens a strategy from a fresh SignedIn.main, and the tab-title
 * counts assume the starting set of one live, one stopped and one backtest strategy.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static ai.capitalise.android.ui.fragments.StrategiesTab.api;
import static ai.capitalise.android.ui.fragments.StrategiesTab.eventually;
import static ai.capitalise.android.ui.fragments.StrategiesTab.find;
import static ai.capitalise.android.ui.fragments.StrategiesTab.front;
import static ai.capitalise.android.ui.fragments.StrategiesTab.openStrategy;
import static ai.capitalise.android.ui.fragments.StrategiesTab.page;
import static ai.capitalise.android.ui.fragments.StrategiesTab.settings;
import static ai.capitalise.android.ui.fragments.StrategiesTab.tabTitle;
import static ai.capitalise.android.ui.fragments.StrategiesTab.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The details drawers' actions that change the strategy in place: stop, rerun, delete, settings. */
@RunWith(RobolectricTestRunner.class)
public class StrategiesActionsTest {

    /**
     * Server ids of the three starting strategies: LIVE is "EURUSD RSI dip", STOPPED is "BTC trend
     * follower" and BACKTEST is "Gold MACD backtest", as the tests that open them by title pair
     * them.
     */
    private static final String LIVE = "3f6c2a10-0001-4a5b-9c01-000000000001", STOPPED = "3f6c2a10-0002-4a5b-9c01-000000000002",
            BACKTEST = "3f6c2a10-0003-4a5b-9c01-000000000003";

    static JsonObject strategy(String id) throws Exception {
        // Reads one strategy's current server record by id; the cast assumes the endpoint answers
        // with a JSON object.
        return (JsonObject) api("strategy?strategyId=" + id, null);
    }

    /** Stops the strategy on screen from the settings drawer's stop page with that choice (keep or cancel positions). */
    private static void stop(List<Activity> stack, int choice) throws Exception {
        // The order matters: the stop/start button opens the stop page, the choice selects keeping
        // or closing positions, and the stop button confirms.
        View drawer = settings(stack);
        drawer.findViewById(R.id.strategy_settings_stop_start_button).performClick();
        drawer.findViewById(choice).performClick();
        drawer.findViewById(R.id.strategy_settings_stop_button).performClick();
        // Always waits on LIVE, so this helper only fits while "EURUSD RSI dip" is the strategy on
        // screen.
        eventually(stack, () -> assertEquals("Stopped", strategy(LIVE).get("strategyStatus").getAsString()));
    }

    @Test
    public void stopKeepsOrClosesPositionsAsChosenAndMovesTheStrategyToStopped() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "EURUSD RSI dip");
        stop(stack, R.id.stop_strategy_preferences_keep);
        // The newest activity, at index 0 of up to 15, is the stop just made, and its body records
        // that positions were kept.
        JsonObject stop = ((JsonArray) api("activities?strategyId=" + LIVE + "&limit=15", null)).get(0).getAsJsonObject();
        assertTrue(stop.toString(), stop.get("stopBody").getAsString().contains("kept"));
        View details = find(stack, StrategyDetailsFragmentTab1.class).getView();
        eventually(stack, () -> assertTrue(texts(details).toString(), texts(details).contains("Stopped")));

        // Run again, then stopped closing its positions: the timeline says so
        settings(stack).findViewById(R.id.strategy_settings_stop_start_button).performClick();
        // On a stopped strategy the same stop/start button reruns it, which returns the status to
        // EnterLive.
        eventually(stack, () -> assertEquals("EnterLive", strategy(LIVE).get("strategyStatus").getAsString()));
        stop(stack, R.id.stop_strategy_preferences_cancel);
        // Page 2 of the details pager holds the timeline.
        page(stack, find(stack, StrategyDetailsFragmentPager.class), 2);
        View timeline = find(stack, StrategiesTimelineFragment.class).getView();
        eventually(stack, () -> assertTrue(texts(timeline).toString(), texts(timeline).toString().contains("Open positions were closed.")));

        front(stack).onBackPressed();
        // Worked counts: the one live strategy is now stopped, so Live goes from 1 to 0 and
        // Stopped from 1 to 2.
        eventually(stack, () -> assertEquals("0 Live", tabTitle(stack, 0)));
        assertEquals("2 Stopped", tabTitle(stack, 1));
    }

    @Test
    public void aStoppedStrategyRerunsLive() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "BTC trend follower");
        settings(stack).findViewById(R.id.strategy_settings_stop_start_button).performClick();
        eventually(stack, () -> assertEquals("EnterLive", strategy(STOPPED).get("strategyStatus").getAsString()));
        front(stack).onBackPressed();
        // Rerunning the stopped strategy raises Live from 1 to 2.
        eventually(stack, () -> assertEquals("2 Live", tabTitle(stack, 0)));
    }

    @Test
    public void deleteRemovesTheStrategyFromTheLists() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "BTC trend follower");
        settings(stack).findViewById(R.id.strategy_settings_delete_button).performClick();
        // The confirmation dialog names the strategy; nothing is deleted until its positive button
        // is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText()).contains("BTC trend follower"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Stopped drops from 1 to 0 both in the tab title and in the portfolio's stoppedCount on
        // the server.
        eventually(stack, () -> assertEquals("0 Stopped", tabTitle(stack, 1)));
        assertEquals(0, ((JsonObject) api("portfolio", null)).get("stoppedCount").getAsInt());
    }

    @Test
    public void renameStopLossHitsLimitAndLoopAreSaved() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "EURUSD RSI dip");
        // The fields are edited without pressing any save button; the test expects each change to
        // be sent on its own.
        View drawer = settings(stack);
        ((EditText) drawer.findViewById(R.id.strategy_settings_name)).setText("EURUSD dip v2");
        ((EditText) drawer.findViewById(R.id.strategy_settings_total)).setText("50");
        ((EditText) drawer.findViewById(R.id.strategy_settings_hits_limit)).setText("5");
        ((CompoundButton) drawer.findViewById(R.id.once_loop_switch)).setChecked(false);
        // The title is awaited first; the other fields are then read from the same refreshed
        // record.
        eventually(stack, () -> assertEquals("EURUSD dip v2", strategy(LIVE).get("title").getAsString()));
        JsonObject s = strategy(LIVE);
        // A total of 50 is stored as a stopLoss of -50, so the field holds a loss amount and the
        // server keeps it negative.
        assertEquals(-50, s.get("stopLoss").getAsDouble(), 0);
        assertEquals(5, s.get("hitsLimit").getAsInt());
        // Switching the loop off saves recurrence as false.
        assertEquals(false, s.get("recurrence").getAsBoolean());
        Toolbar toolbar = find(stack, StrategyDetailsFragmentPager.class).getView().findViewById(R.id.material_toolbar);
        // The toolbar title follows the rename without reopening the strategy.
        eventually(stack, () -> assertEquals("EURUSD dip v2", String.valueOf(toolbar.getTitle())));
    }

    @Test
    public void aHitsLimitOutOfRangeIsRefusedAndTheFieldsShowTheSavedValues() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "EURUSD RSI dip");
        View drawer = settings(stack);
        // total and hits are read back after each refused edit to show what the fields reset to.
        EditText total = drawer.findViewById(R.id.strategy_settings_total), hits = drawer.findViewById(R.id.strategy_settings_hits_limit);
        total.setText("$50");
        hits.setText("0");
        hits.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A hits limit of 0 is refused, and both fields fall back to their saved values: blank for
        // hits, and blank for the total, whose "$50" was never saved.
        assertEquals("", String.valueOf(hits.getText()));
        assertEquals("", String.valueOf(total.getText()));
        // 100000 is refused as out of range too.
        hits.setText("100000");
        hits.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("", String.valueOf(hits.getText()));
        total.setText("$50");
        // With hits still blank, submitting saves the total alone: "$50" is accepted with its
        // dollar sign and stored as -50.
        hits.onEditorAction(EditorInfo.IME_ACTION_DONE);
        eventually(stack, () -> assertEquals(-50, strategy(LIVE).get("stopLoss").getAsDouble(), 0));
        // The refused limits left hitsLimit null on the server.
        assertTrue(strategy(LIVE).get("hitsLimit").isJsonNull());
    }

    @Test
    public void aBacktestReruns() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "Gold MACD backtest");
        String before = strategy(BACKTEST).get("createdAt").getAsString();
        settings(stack).findViewById(R.id.backtest_settings_stop_rerun_button).performClick();
        // A rerun replaces the backtest's createdAt; the string comparison orders timestamps of
        // the same fixed-width format, so a later time sorts after.
        eventually(stack, () -> assertTrue(strategy(BACKTEST).get("createdAt").getAsString().compareTo(before) > 0));
        // The rerun backtest finishes again, and its snapshot reports BackTestCompleted.
        assertEquals("BackTestCompleted", strategy(BACKTEST).getAsJsonObject("liveStrategySnapshot").get("stopSubType").getAsString());
    }
}

/*
 * Tests the notifications page opened from the main menu: opening it leaves the server with no
 * unread notifications, scrolling to the end loads older pages, a notification raised while it is
 * open appears at the top, and tapping a row opens that strategy's details; a user with none sees
 * the no-data text and no list. notifications signs in through menu and opens the page, and row
 * reads one row's text through the layout manager.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.call;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.front;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.menu;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.shown;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.tap;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // the menu's rows down to Notifications on screen
public class NotificationsFragmentTest {

    /** The main menu's "Notifications" for that signed-in user. */
    private static List<Activity> notifications(String... partnerEmail) throws Exception {
        // With no arguments, menu signs in its default user.
        List<Activity> stack = menu(partnerEmail);
        tap(front(stack), "Notifications");
        StartApp.settle(stack, 2);
        assertTrue(shown(front(stack), NotificationsFragment.class));
        return stack;
    }

    private static String row(RecyclerView list, int position) {
        // findViewByPosition only finds rows that are laid out, so callers read the rows near the
        // position they last scrolled to.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.item_notification_text)).getText().toString();
    }

    @Test
    public void theListPagesToTheOldestOnceMarksThemReadTakesNewOnesAndOpensTheirStrategy() throws Exception {
        List<Activity> stack = notifications();
        Activity main = front(stack);
        RecyclerView list = main.findViewById(R.id.notifications_recycler);
        assertEquals("Gold MACD backtest completed: 4 trades", row(list, 0));
        assertEquals(View.GONE, main.findViewById(R.id.notifications_no_data).getVisibility());
        // An unread count of zero just after opening shows that opening the page marks the
        // notifications read.
        assertEquals(0, call("GET", "/api/notification?timestamp=null", null).get("unreadNotifications").getAsInt());

        // Each scroll to the end, followed by settling, loads one older page; two bring the list
        // to 13 rows, the oldest last.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            StartApp.settle(stack, 2);
        }
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("BTC trend follower started", row(list, 12));

        list.scrollToPosition(0);
        // Stopping a strategy on the server raises a notification that the open list takes in at
        // the top, making 14 rows without reopening.
        call("POST", "/api/strategy/stop", "{\"strategyId\":\"3f6c2a10-0001-4a5b-9c01-000000000001\"}");
        StartApp.settle(stack, 3);
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("EURUSD RSI dip was stopped", row(list, 0));

        // Tapping the new row replaces the notifications page with that strategy's details.
        list.getLayoutManager().findViewByPosition(0).performClick();
        StartApp.settle(stack, 2);
        assertFalse(shown(main, NotificationsFragment.class));
        assertTrue(shown(main, StrategyDetailsFragmentPager.class));
    }

    @Test
    public void noNotificationsShowTheNoDataPart() throws Exception {
        Activity main = front(notifications("ErisX", "demo@example.com"));
        assertTrue(texts(main), texts(main).contains("No notifications yet"));
        assertEquals(View.GONE, main.findViewById(R.id.notifications_recycler).getVisibility());
    }
}

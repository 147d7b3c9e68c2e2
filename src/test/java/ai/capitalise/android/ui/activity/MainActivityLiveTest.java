/*
 * Checks what reaches a signed-in MainActivity from outside its screens: a strategy stop relayed
 * as a local broadcast, a user change picked up by the periodic poll, a tapped OneSignal push, a
 * push handled by CapitaliseMessagingService that raises an unread badge, and a lost network. Each
 * test starts from SignedIn.main, whose list has the MainActivity last. Where the app reacts
 * later, the tests settle one step at a time, up to ten times, before asserting.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.receivers.OneSignalNotificationOpenedHandler;
import ai.capitalise.android.services.CapitaliseMessagingService;
import ai.capitalise.android.services.CapitaliseMessagingServiceTest;
import ai.capitalise.android.ui.fragments.StrategyDetailsFragmentPager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static ai.capitalise.android.ui.activity.LoginActivityTest.call;
import static ai.capitalise.android.ui.activity.MainActivityTest.page;
import static ai.capitalise.android.ui.activity.MainActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What reaches the signed-in main screen from outside: the hub's messages, the user polled every 10 s, a tapped push. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLiveTest {

    @Test
    public void aStrategyStoppedElsewhereComesThroughTheHub() throws Exception {
        List<Activity> stack = SignedIn.main();
        List<Intent> received = new ArrayList<>();
        // Registered with the front activity's LocalBroadcastManager for the
        // "ai.capitalise.socketBroadcastAction" action, so every such broadcast is collected in
        // received.
        LocalBroadcastManager.getInstance(stack.get(stack.size() - 1)).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("ai.capitalise.socketBroadcastAction"));

        // The stop is sent by a direct request, as another device would send it.
        call("POST", "/api/strategy/stop", "Pepperstone", "{\"strategyId\":\"3f6c2a10-0001-4a5b-9c01-000000000001\"}");
        // The stop also sends its notification and timeline activity: the snapshot is the message with the strategy.
        for (int i = 0; i < 10 && received.stream().noneMatch(r -> r.hasExtra("ai.capitalise.strategy")); i++) StartApp.settle(stack, 1);
        // findFirst().get() throws NoSuchElementException when no intent carried the strategy,
        // failing the test there.
        Strategy strategy = (Strategy) received.stream().filter(r -> r.hasExtra("ai.capitalise.strategy")).findFirst().get().getSerializableExtra("ai.capitalise.strategy");
        assertEquals("3f6c2a10-0001-4a5b-9c01-000000000001", strategy.getStrategyId());
        assertEquals("Stopped", strategy.getStrategyStatus());
    }

    @Test
    public void theUserIsPolledEveryTenSecondsAndItsChangesReachTheMenu() throws Exception {
        List<Activity> stack = SignedIn.main();
        // The name is changed by a direct request, so only the poll can bring it to the app.
        call("POST", "/api/user/update-personal-details", "Pepperstone", "{\"fullName\":\"Dora\"}");
        // Moving the looper clock 10 s ahead makes the scheduled poll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // past the next poll
        StartApp.settle(stack, 2);
        // The menu tab's fragment must show the polled name.
        TextView name = tab(stack, R.id.navigation_menu).getView().findViewById(R.id.menu_account_name);
        assertEquals("Dora", name.getText().toString());
    }

    @Test
    public void tappingAStrategysPushOpensItInTheMainScreen() throws Exception {
        // Under "custom", "i" holds the notification id and "a" the app's data; "custom" is stored
        // as a JSON string, not as a nested object.
        List<Activity> stack = SignedIn.main();
        // A OneSignal payload as the SDK reads it: the app's additional data under custom.a.
        JSONObject payload = new JSONObject().put("alert", "EURUSD RSI dip entered").put("custom", new JSONObject().put("i", "n-1")
                .put("a", new JSONObject().put("strategyId", "3f6c2a10-0001-4a5b-9c01-000000000001").put("partner", "Pepperstone").put("userId", "u1")).toString());
        Constructor<OSNotification> notification = OSNotification.class.getDeclaredConstructor(JSONObject.class);
        // The JSONObject constructor is not public, so it is reached by reflection with
        // setAccessible.
        notification.setAccessible(true);
        // The handler is called directly with the application context and a null action, in place
        // of the SDK.
        new OneSignalNotificationOpenedHandler(RuntimeEnvironment.getApplication())
                .notificationOpened(new OSNotificationOpenedResult(notification.newInstance(payload), null));
        // Casts the front activity to MainActivity, so anything else on top throws
        // ClassCastException instead of waiting.
        for (int i = 0; i < 10 && !(page((MainActivity) stack.get(stack.size() - 1)) instanceof StrategyDetailsFragmentPager); i++)
            StartApp.settle(stack, 1);
        assertTrue(page((MainActivity) stack.get(stack.size() - 1)) instanceof StrategyDetailsFragmentPager);
        // The push starts a second MainActivity over the one already open.
        assertEquals(2, stack.stream().filter(a -> a instanceof MainActivity).count()); // started over the open one
    }

    @Test
    @Config(qualifiers = "h800dp") // room for the menu's last row
    public void anIntercomReplyShowsItsUnreadCountOnTheMenu() throws Exception {
        List<Activity> stack = SignedIn.main();
        // The service is set up by Robolectric and given a push built from key and value pairs by
        // CapitaliseMessagingServiceTest.push.
        Robolectric.setupService(CapitaliseMessagingService.class)
                .handleIntent(CapitaliseMessagingServiceTest.push("receiver", "intercom_sdk", "conversation_id", "c1", "body", "We replied"));
        StartApp.settle(stack, 1);
        BottomNavigationView tabs = stack.get(stack.size() - 1).findViewById(R.id.main_bottom_tab_navigation);
        // One reply gives the menu tab a badge of 1.
        assertEquals(1, tabs.getBadge(R.id.navigation_menu).getNumber());
        ViewGroup rows = tab(stack, R.id.navigation_menu).getView().findViewById(R.id.menu_recycler);
        // The support row is the recycler's last child; the 800dp height lets that row be laid
        // out.
        View support = rows.getChildAt(rows.getChildCount() - 1); // the last row
        // Compared with the string resource, so the check follows the app's text for that row.
        assertEquals(rows.getContext().getString(R.string.support), ((TextView) support.findViewById(R.id.item_menu_text)).getText().toString());
        TextView unread = support.findViewById(R.id.item_menu_unread_text);
        assertTrue(unread.isShown());
        assertEquals("1", unread.getText().toString());
    }

    @Test
    public void losingTheNetworkIsToldOnTheMainScreen() throws Exception {
        List<Activity> stack = SignedIn.main();
        ConnectivityManager connectivity = (ConnectivityManager) stack.get(stack.size() - 1).getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow's active network now reports a disconnected Wi-Fi connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The system's connectivity broadcast, to the receiver MainActivity registered.
        Field receiver = MainActivity.class.getDeclaredField("networkStateReceiver");
        // The receiver field is private, so it is read by reflection and called with a
        // CONNECTIVITY_ACTION intent, in place of a system broadcast.
        receiver.setAccessible(true);
        ((BroadcastReceiver) receiver.get(stack.get(stack.size() - 1))).onReceive(stack.get(stack.size() - 1), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TextView alert = stack.get(stack.size() - 1).findViewById(R.id.alert_text);
        // The alert must be shown on the front activity with the network message.
        assertTrue(alert.isShown());
        assertEquals("Network problem. Please check your connection.", alert.getText().toString());
    }
}

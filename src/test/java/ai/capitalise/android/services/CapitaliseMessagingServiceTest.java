package ai.capitalise.android.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UnreadConversationCountListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's Firebase messaging service, handed a new token and pushes as Firebase hands them to it. */
@RunWith(RobolectricTestRunner.class)
public class CapitaliseMessagingServiceTest {

    /** A push as Firebase delivers it to the service: its data as the intent's extras, a new message id (Firebase drops repeats). */
    public static Intent push(String... data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", UUID.randomUUID().toString());
        for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
        return intent;
    }

    @Test
    public void aNewPushTokenIsSentToIntercom() {
        Robolectric.setupService(CapitaliseMessagingService.class)
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"));
        assertTrue(ShadowLog.getLogsForTag("Intercom").stream().anyMatch(log -> log.msg.equals("push token fcm-token-1")));
    }

    @Test
    public void intercomsPushesGoToIntercomAndTheAppsOwnGetFirebasesHandling() {
        List<Integer> unread = new ArrayList<>();
        UnreadConversationCountListener listener = unread::add;
        Intercom.client().addUnreadConversationCountListener(listener);
        CapitaliseMessagingService service = Robolectric.setupService(CapitaliseMessagingService.class);
        service.handleIntent(push("receiver", "intercom_sdk", "conversation_id", "c1", "body", "We replied"));
        service.handleIntent(push("strategyId", "3f6c2a10-0001-4a5b-9c01-000000000001", "partner", "Pepperstone"));
        shadowOf(Looper.getMainLooper()).idle();
        Intercom.client().removeUnreadConversationCountListener(listener);
        assertEquals(List.of(unread.get(0), unread.get(0) + 1), unread); // one more unread conversation, for Intercom's push only

        // The app's own notification while the app is in the background: Firebase shows it.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        service.handleIntent(push("gcm.n.e", "1", "gcm.notification.title", "Strategy stopped", "gcm.notification.body", "EURUSD RSI dip"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("Strategy stopped", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}

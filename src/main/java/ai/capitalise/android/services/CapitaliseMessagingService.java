/*
 * Handles Firebase messaging callbacks by passing new tokens to Intercom and splitting incoming
 * pushes between Intercom and the default Firebase handling.
 */
package ai.capitalise.android.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Map;

public class CapitaliseMessagingService extends FirebaseMessagingService {

    /**
     * One static client is shared by every callback and service instance.
     */
    public static final IntercomPushClient intercomPushClient = new IntercomPushClient();

    @Override
    public void onNewToken(String s) {
        intercomPushClient.sendTokenToIntercom(getApplication(), s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(getApplication(), data);
        } else {
            // Only pushes that Intercom does not recognise reach Firebase's own handler.
            super.onMessageReceived(remoteMessage);
        }
    }

}

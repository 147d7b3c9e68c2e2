// Stand-in for the Intercom SDK's IntercomPushClient: tells Intercom pushes apart; nothing is sent or shown.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class IntercomPushClient {
    private static final String TAG = "Intercom";

    public void sendTokenToIntercom(Application application, String token) {
        Log.d(TAG, "push token kept locally");
    }

    public boolean isIntercomPush(Map<String, String> data) {
        return data != null && "intercom_sdk".equals(data.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> data) {
        Log.d(TAG, "push not shown: " + data);
    }
}

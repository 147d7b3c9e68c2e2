// Stand-in for the Intercom SDK's IntercomPushClient: tells Intercom pushes apart; the token is logged, a push counts as unread, nothing is shown.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.util.Log;

import io.intercom.android.sdk.Intercom;

import java.util.Map;

public class IntercomPushClient {
    private static final String TAG = "Intercom";

    public void sendTokenToIntercom(Application application, String token) {
        Log.d(TAG, "push token " + token);
    }

    public boolean isIntercomPush(Map<String, String> data) {
        return data != null && "intercom_sdk".equals(data.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> data) {
        Log.d(TAG, "push not shown: " + data);
        Intercom.client().messagePushed();
    }
}

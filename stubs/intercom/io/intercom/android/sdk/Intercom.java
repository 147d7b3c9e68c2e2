// Stand-in for the Intercom SDK's Intercom client: the Messenger service can't be had, so calls succeed locally, nothing opens and no Help Center results; the unread count is that of the Intercom pushes since the user logged in.
package io.intercom.android.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.intercom.android.sdk.helpcenter.api.SearchRequestCallback;
import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Intercom {
    private static final String TAG = "Intercom";
    private static final Intercom INSTANCE = new Intercom();
    private final List<UnreadConversationCountListener> listeners = new CopyOnWriteArrayList<>();
    private int unreadCount;

    public static Intercom client() {
        return INSTANCE;
    }

    public void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        Log.d(TAG, "logged in user " + registration.getUserId());
        unreadCount = 0;
        callback.onSuccess();
    }

    public void updateUser(UserAttributes userAttributes, IntercomStatusCallback callback) {
        Log.d(TAG, "user attributes " + userAttributes.toMap());
        callback.onSuccess();
    }

    public void logout() {
        Log.d(TAG, "logged out");
    }

    public void logEvent(String name) {
        logEvent(name, null);
    }

    public void logEvent(String name, Map<String, ?> metaData) {
        Log.d(TAG, "event " + name + " " + metaData);
    }

    public void present() {
        Log.d(TAG, "present: Messenger not available");
    }

    public void present(IntercomSpace space) {
        Log.d(TAG, "present " + space + ": Messenger not available");
    }

    public void presentContent(IntercomContent content) {
        Log.d(TAG, "presentContent: Messenger not available");
    }

    public void searchHelpCenter(String searchTerm, SearchRequestCallback callback) {
        callback.onComplete(new ArrayList<>());
    }

    public void handlePushMessage() {
    }

    /** The listener is told the current count when added, and each new count on the main thread. */
    public void addUnreadConversationCountListener(UnreadConversationCountListener listener) {
        listeners.add(listener);
        listener.onCountUpdate(unreadCount);
    }

    /** For the push client: a pushed message is one more unread conversation. */
    public void messagePushed() {
        int count = ++unreadCount;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (UnreadConversationCountListener listener : listeners) listener.onCountUpdate(count);
        });
    }

    public void removeUnreadConversationCountListener(UnreadConversationCountListener listener) {
        listeners.remove(listener);
    }
}

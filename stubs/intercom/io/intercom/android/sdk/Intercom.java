// Stand-in for the Intercom SDK's Intercom client: the Messenger service can't be had, so calls succeed locally, nothing opens, and a Help Center search finds the few seeded articles holding every word asked; the unread count is that of the Intercom pushes since the user logged in.
package io.intercom.android.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.intercom.android.sdk.helpcenter.api.HelpCenterArticleSearchResult;
import io.intercom.android.sdk.helpcenter.api.SearchRequestCallback;
import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Intercom {
    private static final String TAG = "Intercom";
    private static final Intercom INSTANCE = new Intercom();
    private final List<UnreadConversationCountListener> listeners = new CopyOnWriteArrayList<>();
    private int unreadCount;
    /** The Help Center's articles: id, title. */
    private static final String[][] ARTICLES = {{"6010001", "Connect your trading account"},
            {"6010002", "Renew an expiring connection"}, {"6010003", "Build your first strategy"}};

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
        Log.d(TAG, "presentContent " + (content instanceof IntercomContent.Article ? ((IntercomContent.Article) content).getArticleId() : content) + ": Messenger not available");
    }

    /** The seeded articles each match when their id and title hold every word of the term (as in a link's "6010001-connect-your-trading-account"). */
    public void searchHelpCenter(String searchTerm, SearchRequestCallback callback) {
        List<HelpCenterArticleSearchResult> found = new ArrayList<>();
        List<String> asked = Arrays.asList(searchTerm.toLowerCase(Locale.ROOT).split("[^a-z0-9]+"));
        for (String[] article : ARTICLES)
            if (Arrays.asList((article[0] + " " + article[1]).toLowerCase(Locale.ROOT).split("[^a-z0-9]+")).containsAll(asked))
                found.add(new HelpCenterArticleSearchResult(article[0]));
        callback.onComplete(found);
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

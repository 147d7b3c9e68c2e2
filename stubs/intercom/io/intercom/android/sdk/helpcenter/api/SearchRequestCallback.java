// Stand-in for the Intercom SDK's SearchRequestCallback: the result of a Help Center search.
package io.intercom.android.sdk.helpcenter.api;

import java.util.List;

public interface SearchRequestCallback {
    void onComplete(List<HelpCenterArticleSearchResult> results);

    void onError(int errorCode);

    void onFailure();
}

// Stand-in for the Intercom SDK's HelpCenterArticleSearchResult.
package io.intercom.android.sdk.helpcenter.api;

public class HelpCenterArticleSearchResult {
    private final String articleId;

    public HelpCenterArticleSearchResult(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() { return articleId; }
}

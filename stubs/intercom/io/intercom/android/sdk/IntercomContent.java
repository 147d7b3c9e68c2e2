// Stand-in for the Intercom SDK's IntercomContent: content the Messenger can present.
package io.intercom.android.sdk;

public abstract class IntercomContent {
    public static final class Article extends IntercomContent {
        private final String articleId;

        public Article(String articleId) {
            this.articleId = articleId;
        }

        public String getArticleId() { return articleId; }
    }
}

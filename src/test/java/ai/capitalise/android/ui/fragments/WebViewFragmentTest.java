/*
 * Checks that the terms link in the terms dialog opens WebViewActivity with the terms page loaded.
 * webView waits until that activity is in front, then returns the WebView inside its
 * WebViewFragment.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.ui.activity.WebViewActivity;
import ai.capitalise.android.ui.dialog.TermsAndConditionsDialog;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static ai.capitalise.android.ui.fragments.StrategiesTab.eventually;
import static ai.capitalise.android.ui.fragments.StrategiesTab.find;
import static ai.capitalise.android.ui.fragments.StrategiesTab.front;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's web pages in WebViewActivity: the terms from the terms dialog (an asset's chart: StrategiesDetailsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class WebViewFragmentTest {

    /**
     * Package-visible so other tests can wait for a web page and then inspect it.
     */
    static WebView webView(List<Activity> stack) throws Exception {
        eventually(stack, () -> assertEquals(WebViewActivity.class, front(stack).getClass()));
        return find(stack, WebViewFragment.class).getView().findViewById(R.id.webview);
    }

    @Test
    public void theTermsDialogsLinkOpensTheTermsPage() throws Exception {
        // A user who has not accepted the terms is shown the dialog when signed in.
        List<Activity> stack = SignedIn.main("Blueberry", "terms@example.com"); // terms not accepted yet
        TermsAndConditionsDialog dialog = find(stack, TermsAndConditionsDialog.class);
        TextView label = dialog.getView().findViewById(R.id.checkbox_text);
        // Each link in the checkbox label is a ClickableSpan. Only the span covering exactly
        // "terms and conditions" is clicked; if none matches, nothing opens and the assertion
        // fails.
        Spanned text = (Spanned) label.getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class))
            if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals("terms and conditions")) link.onClick(label);
        // Robolectric's WebView shadow records the URL it was asked to load, without fetching the
        // page.
        assertEquals("https://tradingapp.example/terms-conditions/", shadowOf(webView(stack)).getLastLoadedUrl());
    }
}

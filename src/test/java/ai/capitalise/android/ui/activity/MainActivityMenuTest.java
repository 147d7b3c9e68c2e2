/*
 * Exercises the menu tab of a signed-in MainActivity on a screen tall enough to lay out all rows.
 * visibleTexts gathers the strings shown, tap and click from MainActivityTest pick views by text,
 * and page gives the fragment now shown; pages are left with onBackPressed then settle. Effects
 * outside the screen are read from Robolectric's records: intents through awaitStart or
 * getNextStartedActivity, and support calls through log lines under the "Intercom" tag, cleared
 * just before each check so older lines cannot match. The partner and user come from the arguments
 * to SignedIn.main.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.ui.fragments.ExamplesFragment;
import ai.capitalise.android.ui.fragments.LearningCenterFragment;
import ai.capitalise.android.ui.fragments.NotificationsFragment;
import ai.capitalise.android.ui.fragments.SettingsFragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static ai.capitalise.android.ui.activity.LoginActivityTest.awaitStart;
import static ai.capitalise.android.ui.activity.LoginActivityTest.call;
import static ai.capitalise.android.ui.activity.MainActivityTest.click;
import static ai.capitalise.android.ui.activity.MainActivityTest.page;
import static ai.capitalise.android.ui.activity.MainActivityTest.tab;
import static ai.capitalise.android.ui.activity.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu and what it opens: account settings, its rows, the learning centre, support. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainActivityMenuTest {

    @Test
    public void theMainMenuShowsTheAccountAndOpensItsRows() throws Exception {
        List<Activity> stack = SignedIn.main();
        // The activity after sign-in is taken as the MainActivity whose pages are checked.
        MainActivity main = (MainActivity) stack.get(stack.size() - 1);
        View menu = tab(stack, R.id.navigation_menu).getView();
        // visibleTexts fills the new list it is given and returns it.
        List<String> texts = StartApp.visibleTexts(menu, new ArrayList<>());
        assertTrue(texts.toString(), texts.containsAll(List.of("Dana", "Create new strategy", "Discover", "Browse examples",
                "My strategies", "Notifications", "Learning center", "Support")));
        // The user has no trading connection, so the renewal row must be absent.
        assertFalse(texts.toString(), texts.contains("Renew connection")); // no connection to renew

        tap(stack, menu, "Notifications");
        assertTrue(page(main) instanceof NotificationsFragment);
        // Back returns to the menu, so after settle page(main).getView() is the menu again.
        main.onBackPressed();
        StartApp.settle(stack, 2);
        tap(stack, page(main).getView(), "Settings");
        assertTrue(page(main) instanceof SettingsFragment);
        main.onBackPressed();
        StartApp.settle(stack, 2);
        // The connect row starts ConnectTradingAccountActivity, which awaitStart takes off the
        // queue without launching, so the menu stays in front for the next tap.
        click(page(main).getView(), "Connect Your Trading Account"); // a user with no trading account connected
        awaitStart(ConnectTradingAccountActivity.class);
        tap(stack, page(main).getView(), "Browse examples");
        assertTrue(page(main) instanceof ExamplesFragment);
    }

    @Test
    public void theLearningCentreAndSupportOpenFromTheMenu() throws Exception {
        List<Activity> stack = SignedIn.main();
        MainActivity main = (MainActivity) stack.get(stack.size() - 1);
        tap(stack, tab(stack, R.id.navigation_menu).getView(), "Learning center");
        assertTrue(page(main) instanceof LearningCenterFragment);
        // Cleared so that only the lines logged by the next click are searched.
        ShadowLog.clear();
        click(page(main).getView(), "Articles"); // the help centre, for a partner with Intercom
        assertTrue(ShadowLog.getLogsForTag("Intercom").stream().anyMatch(log -> log.msg.startsWith("present HelpCenter")));
        click(page(main).getView(), "Videos");
        // Videos hands off to a VIEW intent for an outside site, read from the application's
        // started activities.
        Intent videos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, videos.getAction());
        assertTrue(videos.getDataString().startsWith("https://www.youtube.com/"));

        // Back to the menu before tapping support.
        main.onBackPressed();
        StartApp.settle(stack, 2);
        ShadowLog.clear();
        tap(stack, page(main).getView(), "Support");
        assertTrue(ShadowLog.getLogsForTag("Intercom").stream().anyMatch(log -> log.msg.startsWith("present"))); // the support chat

        // A help-centre link in the discover tab's web page, passed to its WebViewClient directly.
        WebView discover = MainActivityTest.webView(tab(stack, R.id.navigation_discover).getView()); // a help-centre article linked from a page
        shadowOf(discover).getWebViewClient().shouldOverrideUrlLoading(discover, "https://support.capitalise.ai/en/articles/6010001-connect-your-trading-account");
        // The article number in the link must reach presentContent, so the article opens in the
        // app rather than in a browser.
        assertTrue(ShadowLog.getLogsForTag("Intercom").stream().anyMatch(log -> log.msg.startsWith("presentContent 6010001:")));
    }

    @Test
    public void aDemoUserLogsInToTheRealAccountFromTheMenu() throws Exception {
        // A demo account under another partner, given as the partner and the address.
        List<Activity> stack = SignedIn.main("Blueberry", "demo@example.com"); // a demo account
        tap(stack, tab(stack, R.id.navigation_menu).getView(), "Login to real account");
        Activity login = stack.get(stack.size() - 1);
        assertEquals(LoginActivity.class, login.getClass());
        TextView type = login.findViewById(R.id.login_filled_exposed_dropdown);
        // The login screen's account type dropdown starts on "Live".
        assertEquals("Live", type.getText().toString()); // the real account's connection comes first

        ((EditText) login.findViewById(R.id.login_email_edit_text)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText(SignedIn.PASSWORD);
        login.findViewById(R.id.sing_in_btn).performClick();
        awaitStart(MainActivity.class);
        // Backend must record the address under "Live" among the recent logins for that partner.
        assertEquals("[\"demo@example.com\"]", call("GET", "/api/user/get-recent-loggedin-emails", "Blueberry", null).get("Live").toString());
    }

    @Test
    public void aUserWithValidConnectionsIsOfferedNoRealAccountNorRenewal() throws Exception {
        List<Activity> stack = SignedIn.main("ErisX", "crypto@example.com");
        // A user with valid connections sees the account row "LL-1" but neither the real-account
        // login nor the renewal.
        List<String> texts = StartApp.visibleTexts(tab(stack, R.id.navigation_menu).getView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("LL-1") && !texts.contains("Login to real account") && !texts.contains("Renew connection"));
    }
}

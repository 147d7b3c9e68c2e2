/*
 * Opens links as VIEW intents for a signed-in user and checks which MainActivity page and bottom
 * tab, or which other activity, each one leads to. open starts the app with 0 passed to
 * StartApp.run, settles one step at a time up to 20 times until a MainActivity is anywhere in the
 * stack, then settles twice more. Shared strategies are created with LoginActivityTest.call, while
 * templates are Base64 JSON built in the test itself; page and webView come from MainActivityTest.
 * Links the app cannot place show PageNotFoundFragment.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.ui.fragments.PageNotFoundFragment;
import ai.capitalise.android.ui.fragments.SettingsFragment;
import ai.capitalise.android.ui.fragments.StrategyDetailsFragmentPager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import static ai.capitalise.android.ui.activity.LoginActivityTest.awaitStart;
import static ai.capitalise.android.ui.activity.LoginActivityTest.call;
import static ai.capitalise.android.ui.activity.MainActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links tapped outside the app, opened through SplashscreenActivity as a phone does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDeepLinkTest {

    /** The signed-in user taps a link outside the app: the activities it leads to, front last, once settled. */
    static List<Activity> open(String link) throws Exception {
        List<Activity> stack = StartApp.run(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0);
        // settle's return is not used inside the loop; main(stack) is read from the list that was
        // passed in.
        for (int i = 0; i < 20 && main(stack) == null; i++) StartApp.settle(stack, 1);
        // On failure the message lists the stack's activities.
        assertTrue(stack.toString(), main(stack) != null);
        // Two more steps let the page that MainActivity picks for the link appear.
        return StartApp.settle(stack, 2);
    }

    static MainActivity main(List<Activity> stack) {
        // Scans from the front back, so the topmost MainActivity is found even when another
        // activity lies over it.
        for (int i = stack.size() - 1; i >= 0; i--) if (stack.get(i) instanceof MainActivity) return (MainActivity) stack.get(i);
        return null;
    }

    static int checkedTab(MainActivity main) {
        // The selected id is a menu item id, compared with the tab ids in R.id.
        return ((BottomNavigationView) main.findViewById(R.id.main_bottom_tab_navigation)).getSelectedItemId();
    }

    @Test
    public void strategyExampleAndSettingsLinksOpenTheirScreens() throws Exception {
        // Signs the user in first; open then starts a new stack from the link.
        SignedIn.main();
        // A strategy link shows the details pager under the strategies tab, and an example link
        // shows the same pager under the examples tab.
        MainActivity main = main(open("https://pepperstone.tradingapp.example/strategy/3f6c2a10-0001-4a5b-9c01-000000000001"));
        assertTrue(page(main) instanceof StrategyDetailsFragmentPager);
        assertEquals(R.id.navigation_strategies, checkedTab(main));

        main = main(open("https://pepperstone.tradingapp.example/strategy-examples/ex-eurusd-rsi"));
        assertTrue(page(main) instanceof StrategyDetailsFragmentPager);
        assertEquals(R.id.navigation_examples, checkedTab(main));

        List<Activity> stack = open("https://pepperstone.tradingapp.example/settings/trading-authentication/HarborMT");
        assertTrue(page(main(stack)) instanceof SettingsFragment);
        // The front activity sits over MainActivity, which shows SettingsFragment; its intent
        // carries "Deep link" in the "ai.capitalise.from" extra.
        assertEquals("Deep link", stack.get(stack.size() - 1).getIntent().getStringExtra("ai.capitalise.from")); // ConnectTradingAccountActivity
    }

    @Test
    public void wizardLinksStartTheWizardAndOtherLinksShowPageNotFound() throws Exception {
        SignedIn.main();
        // A share is made by a direct POST, and the shareId from its reply goes into the wizard
        // link.
        String shareId = call("POST", "/api/strategy/share", "Pepperstone", "{\"strategyId\":\"3f6c2a10-0001-4a5b-9c01-000000000001\","
                + "\"name\":\"EURUSD RSI dip\",\"enterText\":\"Buy 1,000 EURUSD when RSI(14) of EURUSD on 1 hour falls below 30\"}").get("shareId").getAsString();
        List<Activity> stack = open("https://pepperstone.tradingapp.example/wizard?share=" + shareId);
        assertTrue(stack.get(stack.size() - 1) instanceof CreateStrategyActivity);
        assertTrue(!AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords().isEmpty()); // the shared sentence, read by the stand-in's wizard

        shareId = call("POST", "/api/strategy/share", "Pepperstone", "{\"strategyId\":\"3f6c2a10-0001-4a5b-9c01-000000000001\","
                + "\"name\":\"RSI >>> 70\",\"enterText\":\"Sell 1,000 EURUSD when RSI is above 70\"}").get("shareId").getAsString();
        // The check makes sure this share's message contains a '+'; in a query string '+' can be
        // decoded to a space, which would break the value.
        assertTrue(call("GET", "/api/strategywizard/get-shared-strategy?shareId=" + shareId, "Pepperstone", null).get("message").getAsString().contains("+"));
        stack = open("https://pepperstone.tradingapp.example/wizard?share=" + shareId); // standard Base64 with '+', not URL-decoded to a space
        assertTrue(stack.get(stack.size() - 1) instanceof CreateStrategyActivity);
        // "Sell" as the first word proves the wizard read this share's sentence, not the one from
        // the earlier share.
        assertEquals("Sell", AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords().get(0).getText()); // this share's sentence

        // An unknown path shows PageNotFoundFragment, and its button starts
        // CreateStrategyActivity.
        MainActivity main = main(open("https://pepperstone.tradingapp.example/no-such-page"));
        assertTrue(page(main) instanceof PageNotFoundFragment);
        main.findViewById(R.id.page_not_found_button).performClick();
        awaitStart(CreateStrategyActivity.class);
    }

    @Test
    public void templateLinksFromOutsideAndFromTheDiscoverPageStartTheWizard() throws Exception {
        // A template goes in the link itself as standard Base64 of its JSON, with no request to
        // Backend.
        String template = Base64.getEncoder().encodeToString(("{\"name\":\"RSI dip\","
                + "\"enterText\":\"Buy 1,000 EURUSD when RSI(14) of EURUSD on 1 hour falls below 30\"}").getBytes(StandardCharsets.UTF_8));
        SignedIn.main();
        List<Activity> stack = open("https://pepperstone.tradingapp.example/wizard?template=" + template);
        assertTrue(stack.get(stack.size() - 1) instanceof CreateStrategyActivity);

        MainActivity main = main(stack);
        // Switching to the discover tab, then settling, lets that tab's WebView be created.
        main.findViewById(R.id.navigation_discover).performClick();
        StartApp.settle(stack, 2);
        WebView page = MainActivityTest.webView(page(main).getView()); // the strategy templates page: the user taps a template
        // Calls the page's WebViewClient directly with the template link, as if the user had
        // tapped it in the page; the link's host differs from the one the deep links use.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.app.example/wizard?template=" + template);
        awaitStart(CreateStrategyActivity.class);
    }
}

/*
 * Robolectric tests of the main screen's bottom navigation. Each test signs in through
 * SignedIn.main, taps tabs and checks which fragment the wrapper holds, which menu items exist and
 * what the menu page lists. The static helpers are shared with other tests. tab and tap click a
 * view and then call StartApp.settle, so the resulting fragment change or activity start has run
 * before the next check. find and webView search the view tree depth first and return the first
 * match, or null.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.ui.fragments.ExamplesFragment;
import ai.capitalise.android.ui.fragments.MenuFragment;
import ai.capitalise.android.ui.fragments.StrategiesFragmentPager;
import ai.capitalise.android.ui.fragments.WebViewFragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static ai.capitalise.android.ui.activity.LoginActivityTest.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's bottom navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainActivityTest {

    /** The page MainActivity shows in its fragment wrapper. */
    static Fragment page(MainActivity main) {
        // Reads the fragment in the wrapper container, which reflects the last committed
        // transaction; read right after a click without settling, it can still be the previous
        // page.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragments_wrapper);
    }

    /** Taps a bottom tab as the user does, then settles. */
    static Fragment tab(List<Activity> stack, int id) throws Exception {
        // The front activity is the last entry of the stack list, and the cast requires it to be
        // MainActivity.
        MainActivity main = (MainActivity) stack.get(stack.size() - 1);
        main.findViewById(id).performClick();
        // Lets queued work run for 2 seconds so the click's fragment transaction is committed
        // before page reads the wrapper.
        StartApp.settle(stack, 2);
        return page(main);
    }

    /** Taps the row or button showing that text (its nearest clickable view), then settles. */
    static void tap(List<Activity> stack, View root, String text) throws Exception {
        click(root, text);
        StartApp.settle(stack, 2);
    }

    static void click(View root, String text) {
        View v = find(root, text);
        // On failure the message lists every visible text under root, showing what was on screen
        // instead.
        assertNotNull(text + " not shown in " + StartApp.visibleTexts(root, new ArrayList<>()), v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    public static View find(View view, String text) {
        // Matches only shown TextViews, including subclasses such as Button and EditText, whose
        // whole text equals the argument. contentEquals compares characters, so styled text still
        // matches. Hidden views are skipped, so a gone copy of a label is never tapped.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        // Depth first in child order, so when the same text appears twice the first one in layout
        // order wins.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static WebView webView(View view) {
        // Unlike find, this ignores visibility and returns the first WebView met depth first, or
        // null if there is none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void eachBottomTabOpensItsPage() throws Exception {
        List<Activity> stack = SignedIn.main();
        MainActivity main = (MainActivity) stack.get(stack.size() - 1);
        assertTrue(page(main) instanceof StrategiesFragmentPager); // the partner names no default page

        assertTrue(tab(stack, R.id.navigation_menu) instanceof MenuFragment);
        Fragment discover = tab(stack, R.id.navigation_discover);
        assertTrue(discover instanceof WebViewFragment);
        // The discover page loads a page into a WebView, and the Robolectric shadow records the
        // last URL loaded, which is what is checked here.
        assertEquals("https://www.app.example/strategy-templates", shadowOf(webView(discover.getView())).getLastLoadedUrl());
        assertTrue(tab(stack, R.id.navigation_examples) instanceof ExamplesFragment);
        assertTrue(tab(stack, R.id.navigation_strategies) instanceof StrategiesFragmentPager);

        // The wizard tab starts CreateStrategyActivity instead of swapping the page, so it is
        // clicked directly and checked with awaitStart rather than through tab.
        main.findViewById(R.id.navigation_wizard).performClick();
        awaitStart(CreateStrategyActivity.class);
        // Opening the wizard must leave a wizard session id on the shared strategy object.
        assertNotNull(AppController.getInstance().getStrategySharedObject().getWizardSessionId());
    }

    @Test
    public void aPartnerWithoutTemplatesAndApprovedExamplesHasNoDiscoverTabOrRows() throws Exception {
        List<Activity> stack = SignedIn.main("Tickmill", "demo@example.com");
        MainActivity main = (MainActivity) stack.get(stack.size() - 1);
        BottomNavigationView nav = main.findViewById(R.id.main_bottom_tab_navigation);
        // Menu.findItem returns null for an item that is not in the menu at all, so null means the
        // tab was removed, not merely hidden.
        assertNull(nav.getMenu().findItem(R.id.navigation_discover));
        assertNull(nav.getMenu().findItem(R.id.navigation_holdings));

        // The menu page's visible texts show which rows that partner gets.
        List<String> rows = StartApp.visibleTexts(tab(stack, R.id.navigation_menu).getView(), new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("My strategies"));
        assertFalse(rows.toString(), rows.contains("Browse examples") || rows.contains("Discover"));
    }

    @Test
    public void thePartnersDefaultPageIsTheTabTheAppOpensOn() throws Exception {
        List<Activity> stack = SignedIn.main("Blueberry", "demo@example.com"); // mobileDefaultPage "strategy-examples"
        MainActivity main = (MainActivity) stack.get(stack.size() - 1);
        // The opening page and the selected bottom item must both match the partner's default
        // page.
        assertTrue(page(main) instanceof ExamplesFragment);
        assertEquals(R.id.navigation_examples, ((BottomNavigationView) main.findViewById(R.id.main_bottom_tab_navigation)).getSelectedItemId());
    }
}

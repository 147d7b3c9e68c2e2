/*
 * Drives the trading-account connection screens from the signed-in main screen and checks each
 * outcome in two places: the user the server holds, fetched anew as JSON and parsed with Gson, and
 * the user the app keeps in AppController. The helpers build on one another: front reads the top
 * of the activity stack, tap clicks and then polls through until, find searches a view tree by
 * visible text, type fills the nth field row, and loginForm and summitRow walk the menu to a given
 * connection form. The post helper lets a test act as the external web page or browser, sending
 * the form itself so that the server records the connection. The tests cover login forms, a
 * refused login, disconnecting, renewing an expired connection, key and secret fields, a signed
 * web form and a token page.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.User;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectTradingAccountActivityTest {

    /**
     * The last entry of the stack is the screen in front; helpers call this again each time
     * because a click can push a new activity.
     */
    static Activity front(List<Activity> stack) {
        return stack.get(stack.size() - 1);
    }

    /** The signed-in user as the stand-in keeps it. */
    static User standInUser() throws Exception {
        // Each call makes a new HTTP request, so assertions see what the server holds after the
        // app's calls, separately from the copy AppController keeps.
        try (Reader in = new InputStreamReader(new URL("https://api.example/api/user").openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, User.class);
        }
    }

    /** Taps the view with this id on the front screen, then lets the app run until the front screen shows next. */
    static void tap(List<Activity> stack, int id, int next) throws Exception {
        // The id is looked up on whatever screen is in front at the moment of the tap.
        front(stack).findViewById(id).performClick();
        // The null check comes first because the awaited view may belong to an activity that has
        // not started yet; a view that exists but is not shown does not count as arrived.
        until(stack, () -> front(stack).findViewById(next) != null && front(stack).findViewById(next).isShown());
    }

    /** Lets the app run until done (the network's answers have come), at most 15 s. */
    static void until(List<Activity> stack, Callable<Boolean> done) throws Exception {
        // The condition is checked before each settle pass, and polling stops at the first true or
        // after 15 passes; a timeout returns quietly, so the caller's following assertion is what
        // fails. For example, if the condition is already true, no settle pass runs at all.
        for (int i = 0; i < 15 && !done.call(); i++) StartApp.settle(stack, 1);
    }

    /**
     * A depth-first search that returns the first shown TextView whose whole text equals the given
     * text, in child order. A hidden match is passed over and the search goes on into later
     * children; null comes back when nothing matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        // The instanceof check inside the loop condition ends the loop at once for leaf views,
        // which have no children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View v = find(((ViewGroup) view).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Field rows are direct children of the layout in screen order, and each row holds its own
     * text_input_edit_text; in the login form, row 0 is the account number and row 1 the password,
     * as the tests' messages show.
     */
    static void type(ViewGroup fields, int index, String text) {
        ((EditText) fields.getChildAt(index).findViewById(R.id.text_input_edit_text)).setText(text);
    }

    /** demo@example.com's menu, its "connect" button: the Harbor MT login form, the account number and server typed. */
    static List<Activity> loginForm(String server) throws Exception {
        // The menu opens first and then its connect button, each tap waiting for a view on the
        // next screen before going on.
        List<Activity> stack = SignedIn.main();
        tap(stack, R.id.navigation_menu, R.id.login_to_real_account_button);
        tap(stack, R.id.login_to_real_account_button, R.id.api_fix_connection_text_views_layout);
        Activity connect = front(stack);
        // Both the activity class and a visible heading are checked, so that a wrong screen fails
        // here and not inside a test's later typing.
        assertEquals(ConnectTradingAccountActivity.class, connect.getClass());
        assertTrue(StartApp.visibleTexts(connect.getWindow().getDecorView(), new ArrayList<>()).contains("Your Harbor MT login"));
        // The password row is left empty so that each test controls when the submit button may
        // become enabled.
        type(connect.findViewById(R.id.api_fix_connection_text_views_layout), 0, "7009999");
        ((TextView) connect.findViewById(R.id.api_fix_secured_connection_server_exposed_dropdown)).setText(server);
        // The server text is set directly on the dropdown's text, so no list selection takes
        // place.
        return stack;
    }

    /** demo@example.com at Apifiny (Summit Exchange): its menu's "connect" button lists the partner's three providers;
     * taps the row at that place, until the view with the id next shows. */
    static Activity summitRow(List<Activity> stack, int row, int next) throws Exception {
        // This is the same menu route as loginForm, but it ends on the list of providers instead
        // of a login form.
        tap(stack, R.id.navigation_menu, R.id.login_to_real_account_button);
        tap(stack, R.id.login_to_real_account_button, R.id.trading_accounts_recycler);
        RecyclerView list = front(stack).findViewById(R.id.trading_accounts_recycler);
        // The rows appear only after the provider list has been fetched, so the wait is for
        // exactly three children before a row is clicked; tests pass row 0 for key and secret, 1
        // for the signed form and 2 for the token page.
        until(stack, () -> list.getChildCount() == 3);
        list.getChildAt(row).performClick();
        until(stack, () -> front(stack).findViewById(next) != null && front(stack).findViewById(next).isShown());
        return front(stack);
    }

    /** A web page's form posted to its address, as a browser sends it (redirects not followed). */
    static HttpURLConnection post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so a 302 answer and its Location header stay readable for
        // the caller.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code here sends the request and waits for the answer before
        // returning; the return value is ignored because callers read the code and headers from
        // the connection.
        c.getResponseCode();
        return c;
    }

    @Test
    public void connectsTheLoginAccountFromTheMenuOnceEveryRequiredFieldIsFilled() throws Exception {
        // This server value is accepted, unlike the one used by the refused-login test, so the two
        // tests differ only in the server and its result.
        List<Activity> stack = loginForm("Harbor-Live");
        Activity connect = front(stack);
        ViewGroup fields = connect.findViewById(R.id.api_fix_connection_text_views_layout);
        View submit = connect.findViewById(R.id.api_fix_secured_connection_submit_button);
        // The account number is already typed, so an enabled button here would mean the password
        // is not treated as required.
        assertFalse("no password yet", submit.isEnabled());
        type(fields, 1, "s3cret");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The assertion after this wait is still needed because until returns without error on
        // timeout.
        until(stack, connect::isFinishing);

        assertTrue(connect.isFinishing());
        // The provider's name is the key under which the server stores the typed account number.
        assertEquals(Arrays.asList("HarborMT"), standInUser().getExecutionProviders());
        assertEquals("7009999", standInUser().getExecutionProviderAccounts().get("HarborMT"));
        assertEquals(Arrays.asList("HarborMT"), AppController.getInstance().getUser_2().getExecutionProviders());
    }

    @Test
    public void aRefusedLoginShowsTheProvidersReasonAndConnectsNothing() throws Exception {
        // The provider refuses this server value, so the screen has to stay open and show the
        // reason.
        List<Activity> stack = loginForm("Harbor-Nowhere");
        Activity connect = front(stack);
        type(connect.findViewById(R.id.api_fix_connection_text_views_layout), 1, "s3cret");
        connect.findViewById(R.id.api_fix_secured_connection_submit_button).performClick();
        TextView error = connect.findViewById(R.id.api_fix_secured_connection_login_error);
        until(stack, error::isShown);

        assertEquals("Wrong account number, password or server.", error.getText().toString());
        assertFalse(connect.isFinishing());
        // The server's list stays null, not empty, when no connection has ever been made.
        assertEquals(null, standInUser().getExecutionProviders());
    }

    @Test
    public void disconnectsAConnectedExchangeFromTheSettings() throws Exception {
        // This account starts with two connected providers, which the settings list shows as two
        // rows.
        List<Activity> stack = SignedIn.main("ErisX", "crypto@example.com");
        tap(stack, R.id.navigation_menu, R.id.menu_account_settings);
        // The menu's settings entry is clicked again once it is shown, because tap only waits for
        // it and does not select it.
        front(stack).findViewById(R.id.menu_account_settings).performClick();
        until(stack, () -> find(front(stack).getWindow().getDecorView(), "Trading account API") != null);
        View row = find(front(stack).getWindow().getDecorView(), "Trading account API");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        until(stack, () -> front(stack).findViewById(R.id.trading_accounts_recycler) != null
                && ((RecyclerView) front(stack).findViewById(R.id.trading_accounts_recycler)).getChildCount() == 2);
        Activity connect = front(stack);
        RecyclerView list = connect.findViewById(R.id.trading_accounts_recycler);
        list.getChildAt(1).performClick(); // Kestrel, connected
        until(stack, () -> connect.findViewById(R.id.disconnect_btn) != null);
        connect.findViewById(R.id.disconnect_btn).performClick();
        // Waiting only for the alert view to exist is not enough; its text has to be filled in,
        // and that happens after the server answers.
        until(stack, () -> connect.findViewById(R.id.alert_text) != null && ((TextView) connect.findViewById(R.id.alert_text)).length() > 0);

        assertEquals("Kestrel was disconnected successfully", ((TextView) connect.findViewById(R.id.alert_text)).getText().toString());
        // Disconnecting one of two providers leaves exactly the other on the server, and the app's
        // copy matches it.
        assertEquals(Arrays.asList("Ledgerline"), standInUser().getExecutionProviders());
        assertEquals(Arrays.asList("Ledgerline"), AppController.getInstance().getUser_2().getExecutionProviders());
    }

    @Test
    public void renewsAnExpiredConnectionFromTheDialogTheAppOpensWithAndItsExpiryMovesOn() throws Exception {
        // This account's connection has expired, so the main screen opens with a renewal form that
        // names the provider and the expiry time.
        List<Activity> stack = SignedIn.main("renew@example.com");
        Activity main = front(stack);
        assertTrue(StartApp.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>())
                .contains("Your Harbor MT connection expired on January 01 at 12:00 AM. Sign in again to renew it."));

        ViewGroup fields = main.findViewById(R.id.api_fix_connection_expired_text_views_layout);
        type(fields, 0, "7001234");
        type(fields, 1, "n3w-s3cret");
        ((TextView) main.findViewById(R.id.api_fix_secured_connection_expired_server_exposed_dropdown)).setText("Harbor-Live");
        main.findViewById(R.id.api_fix_secured_connection_expired_submit_button).performClick();
        // The wait ends when the renewal layout has left the view tree, which is the sign of
        // success; a still-shown form would mean the renewal was refused.
        until(stack, () -> main.findViewById(R.id.api_fix_connection_expired_text_views_layout) == null);

        assertEquals(null, main.findViewById(R.id.api_fix_connection_expired_text_views_layout));
        Map<String, Object> details = standInUser().getExecutionProviderExpirationDetails().get("HarborMT");
        assertEquals(false, details.get("isExpired"));
        // Instant.parse expects an ISO-8601 instant, and a time later than now shows that the
        // expiry has moved forward.
        assertTrue(Instant.parse((String) details.get("expirationTime")).isAfter(Instant.now()));
        // The whole details map is compared, so the app must have taken on the server's new expiry
        // and not only the flag.
        assertEquals(details, AppController.getInstance().getUser_2().getExecutionProviderExpirationDetails().get("HarborMT"));
    }

    @Test
    public void connectsTheKeySecretExchangeOfItsPartnerFromTheMenuOnceKeySecretAndSubaccountAreFilled() throws Exception {
        List<Activity> stack = SignedIn.main("Apifiny", "demo@example.com");
        Activity connect = summitRow(stack, 0, R.id.api_fix_keysecret_text_views_layout);
        ViewGroup fields = connect.findViewById(R.id.api_fix_keysecret_text_views_layout);
        View submit = connect.findViewById(R.id.api_fix_keysecret_secured_connection_submit_button);
        // Key and secret are typed first, so the disabled check shows that the subaccount, row 2,
        // is required as well.
        type(fields, 0, "key-1");
        type(fields, 1, "secret-1");
        assertFalse("no subaccount yet", submit.isEnabled());
        type(fields, 2, "sub-7");
        assertTrue(submit.isEnabled());
        submit.performClick();
        until(stack, () -> connect.findViewById(R.id.item_trading_account_connected) != null && connect.findViewById(R.id.item_trading_account_connected).isShown());

        assertTrue("Summit Spot's row shows it connected", connect.findViewById(R.id.item_trading_account_connected).isShown());
        assertEquals(Arrays.asList("SummitSpot"), standInUser().getExecutionProviders());
        // For this kind of provider the subaccount, not the key, is stored as the provider's
        // account.
        assertEquals("sub-7", standInUser().getExecutionProviderAccounts().get("SummitSpot"));
        assertEquals(Arrays.asList("SummitSpot"), AppController.getInstance().getUser_2().getExecutionProviders());
    }

    @Test
    public void signsTheDocumentProvidersFormFromTheMenuAndTheCompletionTheAppReportsConnectsIt() throws Exception {
        List<Activity> stack = SignedIn.main("Apifiny", "demo@example.com");
        // Row 1 opens an introduction, and its button loads the provider's form into a WebView,
        // which the last-loaded URL then confirms.
        Activity connect = summitRow(stack, 1, R.id.esign_lets_to_it);
        tap(stack, R.id.esign_lets_to_it, R.id.esign_form_webview);
        WebView form = connect.findViewById(R.id.esign_form_webview);
        String page = "https://www.app.example/esign/form?executionProvider=SummitCustody";
        assertEquals(page, shadowOf(form).getLastLoadedUrl());

        // An empty name is refused with 400, so the form's own check is tested before a valid
        // signing.
        assertEquals("the form refuses an empty name", 400, post(page, "FullName=").getResponseCode());
        HttpURLConnection signed = post(page, "FullName=Dana+Demo");
        assertEquals(302, signed.getResponseCode());
        // The redirect target is not loaded; it is handed to the WebView's client below just as
        // the WebView would hand over a navigation.
        String done = signed.getHeaderField("Location"); // off the form's host: the WebView hands it to the app
        // The request object supplies only what the client may read: the target URL, main frame,
        // redirect and no gesture.
        shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(done); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        // The server is polled rather than the screen, because the connection is recorded there
        // once the app reports completion.
        until(stack, () -> standInUser().getExecutionProviders() != null);

        assertTrue(connect.findViewById(R.id.esign_form_processed_title).isShown());
        assertEquals(Arrays.asList("SummitCustody"), standInUser().getExecutionProviders());
        // Besides the provider list, signing sets a per-provider flag in the user's execution
        // state.
        assertEquals(true, standInUser().getExecutionState().get("SummitCustody_DocumentSigned"));
    }

    @Test
    public void theTokenProvidersSecuredConnectionPageOpensFromTheMenuAndConnectsItOnceATokenIsGiven() throws Exception {
        List<Activity> stack = SignedIn.main("Apifiny", "demo@example.com");
        // Row 2's button does not load a page in the app; it starts a view intent for an outside
        // browser with the token page's address.
        Activity connect = summitRow(stack, 2, R.id.secured_connection_create_button);
        connect.findViewById(R.id.secured_connection_create_button).performClick();
        // getNextStartedActivity also removes the intent from the queue of started activities.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String page = "https://www.app.example/secured-connection/token?executionProvider=SummitPrime";
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());

        // The test itself then plays the browser: an empty token is refused and nothing is
        // connected, while a given token connects the provider at once.
        assertEquals("the page refuses an empty token", 400, post(page, "Token=").getResponseCode());
        assertEquals(null, standInUser().getExecutionProviders());
        assertEquals(200, post(page, "Token=tk-42").getResponseCode());
        assertEquals(Arrays.asList("SummitPrime"), standInUser().getExecutionProviders());
    }
}

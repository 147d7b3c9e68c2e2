/*
 * Base for the wizard tests. It keeps the current activity stack in one field, and each action
 * replaces it with the stack returned by StartApp.settle, so front reads the top activity after
 * the last step. A test starts with wizard, which signs in and opens the wizard tab. It then types
 * or picks words on the entry or exit page, moves on with next or skipExit, and ends on the review
 * page with tapConfirm or confirm.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.ui.fragments.CreateStrategyConfirmationFragment;
import ai.capitalise.android.ui.fragments.CreateStrategyEntryFragment;
import ai.capitalise.android.ui.fragments.StrategiesTab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the wizard as the user does, for the wizard tests. */
abstract class WizardDriver {

    /**
     * Null until wizard sets it; every other method needs it set first.
     */
    List<Activity> stack;

    Activity front() {
        return stack.get(stack.size() - 1);
    }

    /** Signed in as this user, the user taps the wizard tab; the keyboard opens with the focused field. */
    CreateStrategyActivity wizard(String email) throws Exception {
        // Without a partner, the wizard is opened for the partner named here.
        return wizard("Pepperstone", email);
    }

    CreateStrategyActivity wizard(String partner, String email) throws Exception {
        stack = SignedIn.main(partner, email);
        return wizardTab();
    }

    CreateStrategyActivity wizardTab() throws Exception {
        ((BottomNavigationView) front().findViewById(R.id.main_bottom_tab_navigation)).setSelectedItemId(R.id.navigation_wizard);
        settle(20);
        // Sends the app's keyboard broadcast with a height of 600, so the wizard lays out as if
        // the soft keyboard were open.
        LocalBroadcastManager.getInstance(front()).sendBroadcast(new Intent("keyboardBroadcastAction").putExtra("keyboard", true).putExtra("keyboardHeight", 600));
        settle(10);
        // The cast requires the wizard to be on top after settling.
        return (CreateStrategyActivity) front();
    }

    void settle(int seconds) throws Exception {
        stack = StartApp.settle(stack, seconds);
    }

    <T extends Fragment> T fragment(Class<T> type, Boolean exit) {
        // With exit null, the first fragment of the type is taken. Otherwise the fragment is cast
        // to CreateStrategyEntryFragment and its exit flag must match, which tells the exit page
        // from the entry page. An AssertionError is thrown when nothing matches.
        for (Fragment f : ((FragmentActivity) front()).getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && (exit == null || ((CreateStrategyEntryFragment) f).isExitFragment() == exit)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    View page(boolean exit) {
        return fragment(CreateStrategyEntryFragment.class, exit).requireView();
    }

    View review() {
        return fragment(CreateStrategyConfirmationFragment.class, null).requireView();
    }

    void type(boolean exit, String text) throws Exception {
        ((EditText) page(exit).findViewById(R.id.entry_editText)).append(text);
        settle(2);
    }

    void pick(boolean exit, String word) throws Exception {
        // Only laid-out suggestion rows are searched. The first exact match is clicked and the
        // method returns; otherwise it fails listing the visible texts.
        RecyclerView list = page(exit).findViewById(R.id.suggestions_recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.suggestion_textView);
            if (text.getText().toString().equals(word)) {
                text.performClick();
                settle(2);
                return;
            }
        }
        throw new AssertionError(word + " not offered: " + texts());
    }

    String field(boolean exit) {
        return ((EditText) page(exit).findViewById(R.id.entry_editText)).getText().toString();
    }

    String hint() {
        return ((TextView) page(false).findViewById(R.id.suggestion_description_textView)).getText().toString();
    }

    void next(boolean exit) throws Exception {
        page(exit).findViewById(R.id.next_button).performClick();
        settle(15);
    }

    /** On the exit page, the "skip" link of its description. */
    void skipExit() throws Exception {
        TextView skip = page(true).findViewById(R.id.entry_description_textview);
        ((Spanned) skip.getText()).getSpans(0, skip.getText().length(), ClickableSpan.class)[0].onClick(skip);
        settle(15);
    }

    List<String> texts() {
        return StartApp.visibleTexts(front().getWindow().getDecorView(), new ArrayList<>());
    }

    static String get(String path) throws Exception {
        // Fetches an API path from the backend host and decodes the whole body as UTF-8.
        return new String(new URL("https://api.tradingapp.example/api/" + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** "Buy 1,000 EURUSD when RSI is below 30" typed, then Next to the exit page. */
    void buildTrade() throws Exception {
        type(false, "Buy 1000 EURUSD when RSI is below 30 ");
        next(false);
    }

    /** "Notify me about EURUSD when RSI is below 30": no exit page, so Next goes straight to the review. */
    void buildNotify() throws Exception {
        type(false, "Notify me about EURUSD when RSI is below 30 ");
        next(false);
    }

    void tapConfirm() throws Exception {
        review().findViewById(R.id.confirm_button).performClick();
        settle(15);
    }

    List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless a dialog was shown and is still showing.
        assertTrue(dialog != null && dialog.isShowing());
        return StartApp.visibleTexts(dialog.getWindow().getDecorView(), new ArrayList<>());
    }

    /** Confirms on the review page; MainActivity gets the wizard's result; returns the new strategy's id. */
    String confirm() throws Exception {
        return confirm(R.id.confirm_button);
    }

    /** Confirms with that button of the review page (confirm, simulate or backtest). */
    String confirm(int button) throws Exception {
        // Kept before the click, because once the wizard finishes, front is MainActivity.
        Activity wizard = front();
        review().findViewById(button).performClick();
        settle(15);
        assertTrue(wizard.isFinishing());
        // The wizard must finish with result code 8, and that same 8 is passed below as both
        // request and result code.
        assertEquals(8, shadowOf(wizard).getResultCode());
        Intent result = shadowOf(wizard).getResultIntent();
        ((MainActivity) front()).onActivityResult(8, 8, result);
        settle(15);
        // The new strategy's id is carried in the result intent's strategy extra.
        return result.getStringExtra("ai.capitalise.strategy");
    }

    /** Back from the new strategy's details to the strategies tab: the label of its list i (0 live, 1 stopped, 2 backtests). */
    String listLabel(int i) throws Exception {
        // Back leaves the new strategy's details, and settling lets the strategies tab come up
        // before its title is read.
        front().onBackPressed();
        settle(5);
        return StrategiesTab.tabTitle(stack, i);
    }
}

/*
 * Each test signs in, opens a strategy's details by its title through the StrategiesTab helpers,
 * taps a toolbar item or a settings-drawer button, and then checks what the app started.
 * assertWizard is the shared check for the wizard: it waits for CreateStrategyActivity to be in
 * front, compares the mode extra on its intent, and rebuilds the prefilled sentence from the entry
 * and exit words in AppController's shared strategy object. The share test also asks the backend
 * API for the shared strategy, and it swaps AppController's static mixPanel field for a recording
 * instance before firing the chooser's callback.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.wizard.SentenceWord;
import ai.capitalise.android.ui.activity.CreateStrategyActivity;
import ai.capitalise.android.util.enums.WizardMode;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.mixpanel.android.mpmetrics.RecordingMixpanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import static ai.capitalise.android.ui.fragments.StrategiesActionsTest.strategy;
import static ai.capitalise.android.ui.fragments.StrategiesTab.api;
import static ai.capitalise.android.ui.fragments.StrategiesTab.await;
import static ai.capitalise.android.ui.fragments.StrategiesTab.eventually;
import static ai.capitalise.android.ui.fragments.StrategiesTab.find;
import static ai.capitalise.android.ui.fragments.StrategiesTab.front;
import static ai.capitalise.android.ui.fragments.StrategiesTab.openStrategy;
import static ai.capitalise.android.ui.fragments.StrategiesTab.settings;
import static ai.capitalise.android.ui.fragments.StrategiesTab.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The details drawers' actions that leave the screen: share, copy id, and the wizard's edit, clone, replicate and template modes. */
@RunWith(RobolectricTestRunner.class)
public class StrategiesWizardActionsTest {

    /**
     * LIVE is the id the copy button must put on the clipboard and the id edit mode records as the
     * strategy to update. LIVE_WORDS has the layout assertWizard builds: entry words, "/", then
     * exit words, each followed by one space. NEW_ENTRY is the entry sentence once the edit test
     * has appended its condition.
     */
    private static final String LIVE = "3f6c2a10-0001-4a5b-9c01-000000000001", LIVE_WORDS = "Buy 1,000 EURUSD when RSI crosses below 30 / when RSI crosses above 70 ",
            NEW_ENTRY = "Buy 1,000 EURUSD when RSI crosses below 30 and SMA 50 is above 1.1";

    /** The wizard in front, opened in that mode and prefilled with the strategy's entry words, then "/", then its exit words. */
    private static void assertWizard(List<Activity> stack, WizardMode mode, String words) throws Exception {
        // The wizard starts only after the click has been processed, so this polls, settling the
        // app one second at a time for up to 30 s.
        eventually(stack, () -> assertEquals(CreateStrategyActivity.class, front(stack).getClass()));
        // The mode is read only after the wizard is in front, so front(stack) is the wizard and
        // not the details screen.
        assertEquals(mode, front(stack).getIntent().getSerializableExtra("ai.capitalise.wizardState"));
        // The shared object is filled after the wizard starts, so the whole comparison is retried
        // until it passes or 30 s run out.
        eventually(stack, () -> {
            StringBuilder prefilled = new StringBuilder();
            // Every word gets a trailing space, so the words "Buy" and "1,000" become "Buy 1,000
            // ".
            for (SentenceWord w : AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords()) prefilled.append(w.getText()).append(' ');
            prefilled.append("/ ");
            List<SentenceWord> exit = AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords();
            // A null exit list counts as empty, which leaves the string ending in "/ ".
            for (SentenceWord w : exit != null ? exit : List.<SentenceWord>of()) prefilled.append(w.getText()).append(' ');
            // Only a prefix is compared, so callers can pass part of the sentence, such as "Buy
            // USDJPY when". The message shows the actual text when the check fails.
            assertTrue(prefilled.toString(), prefilled.toString().startsWith(words));
        });
    }

    @Test
    public void shareSendsTheShareLinkAndCopyIdCopiesTheId() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "EURUSD RSI dip");
        StrategyDetailsFragmentPager details = find(stack, StrategyDetailsFragmentPager.class);
        ((Toolbar) details.getView().findViewById(R.id.material_toolbar)).getMenu().performIdentifierAction(R.id.second, 0);
        // peekNextStartedActivity only looks at the queue, so the wait does not consume the
        // chooser; the next line takes it.
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, and that intent carries the link as its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith("https://pepperstone.tradingapp.example/wizard?share="));
        // The share id is everything after "share=", which is 6 characters long. The backend's
        // answer holds the strategy as Base64 in "message".
        String shared = ((JsonObject) api("strategywizard/get-shared-strategy?shareId=" + link.substring(link.indexOf("share=") + 6), null)).get("message").getAsString();
        assertTrue(shared, new String(Base64.getDecoder().decode(shared), StandardCharsets.UTF_8).contains("EURUSD RSI dip"));
        // The chooser reports the app picked to the app's receiver, which tracks it in the partner's Mixpanel project
        assertTrue(AppController.getInstance().isAnalyticsEnabled());
        // The recorder must be in AppController's static field before the callback fires, or the
        // tracked event goes to the real instance.
        RecordingMixpanel mixpanel = new RecordingMixpanel(RuntimeEnvironment.getApplication());
        Field instance = AppController.class.getDeclaredField("mixPanel");
        instance.setAccessible(true);
        instance.set(null, mixpanel);
        // Sending the chooser's result sender with EXTRA_CHOSEN_COMPONENT acts as if the user had
        // picked that mail app.
        IntentSender callback = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        callback.sendIntent(RuntimeEnvironment.getApplication(), 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmailExternal")), null, null);
        // Settling lets the app's receiver run and track the event.
        StartApp.settle(stack, 1);
        // The recorder keeps only the last properties for each event name. The platform label is
        // expected to be derived from the chosen component.
        assertEquals("Gmail", mixpanel.events.get("Share - STRATEGY - button click").getString("Sharing platform"));

        settings(stack).findViewById(R.id.copy_to_clipboard_strategy_id_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item should be exactly the strategy's id.
        assertEquals(LIVE, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        // On another phone signed in at the same partner, the link opens the partner's wizard with the whole strategy
        assertWizard(StartApp.run(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0), WizardMode.CLONE, LIVE_WORDS);
    }

    @Test
    public void editSavesTheStrategyAndReturnsToItsTimelineAndCloneOpensTheWizardInCloneMode() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "EURUSD RSI dip");
        settings(stack).findViewById(R.id.strategy_settings_edit_button).performClick();
        assertWizard(stack, WizardMode.EDIT, LIVE_WORDS);
        // Edit mode must know which stored strategy to overwrite.
        assertEquals(LIVE, AppController.getInstance().getStrategySharedObject().getStrategyToUpdate());
        // The user adds a condition to the entry and saves the changes
        Activity wizard = front(stack);
        // The page helper returns the first CreateStrategyEntryFragment the manager lists. The
        // exit page is the same class, so finding it further down needs the isExitFragment filter.
        View entry = page(wizard, CreateStrategyEntryFragment.class);
        ((EditText) entry.findViewById(R.id.entry_editText)).append("and SMA 50 is above 1.1 ");
        // The typed text must already be in the shared entry words, so the prefill starts with the
        // new sentence followed by "/".
        assertWizard(stack, WizardMode.EDIT, NEW_ENTRY + " /");
        entry.findViewById(R.id.next_button).performClick();
        // Next moves the pager to the exit page at index 1; the change is asynchronous, so the
        // test polls for it.
        eventually(stack, () -> assertEquals(1, ((CreateStrategyActivity) wizard).getViewPager().getCurrentItem()));
        View exit = ((FragmentActivity) wizard).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CreateStrategyEntryFragment && ((CreateStrategyEntryFragment) f).isExitFragment()).findFirst().get().requireView();
        // The exit page's Next becomes enabled only some time after the page is shown, so the test
        // waits for it.
        eventually(stack, () -> assertTrue(exit.findViewById(R.id.next_button).isEnabled()));
        exit.findViewById(R.id.next_button).performClick();
        View review = page(wizard, CreateStrategyConfirmationFragment.class);
        // The review page words the new condition differently from the typed text ("SMA 50 of
        // EURUSD is above 1.1").
        eventually(stack, () -> assertTrue(texts(review).toString(), texts(review).toString().contains("SMA 50 of EURUSD is above 1.1")));
        review.findViewById(R.id.edit_save_changes_button).performClick();
        // The wizard finishing is the sign that the save went through.
        eventually(stack, () -> assertTrue(wizard.isFinishing()));
        // The saved sentence is read back from the backend and has no trailing space.
        assertEquals(NEW_ENTRY, strategy(LIVE).getAsJsonObject("enterAlgorithm").get("sentence").getAsString());
        // Robolectric hands the wizard's result to MainActivity only when asked
        shadowOf(front(stack)).receiveResult(wizard.getIntent(), shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        // Once the result arrives, the details pager should switch to page 2, which shows the
        // timeline.
        StrategyDetailsFragmentPager details = find(stack, StrategyDetailsFragmentPager.class);
        eventually(stack, () -> assertEquals(2, ((ViewPager) details.getView().findViewById(R.id.strategies_viewpager)).getCurrentItem()));
        View timeline = find(stack, StrategiesTimelineFragment.class).getView();
        eventually(stack, () -> assertTrue(texts(timeline).toString(), texts(timeline).contains(NEW_ENTRY)));
        // The first details tab must also show the edited sentence.
        assertTrue(texts(find(stack, StrategyDetailsFragmentTab1.class).getView()).contains(NEW_ENTRY));

        settings(stack).findViewById(R.id.strategy_settings_clone_button).performClick();
        // Clone starts from the edited entry while keeping the original exit words.
        assertWizard(stack, WizardMode.CLONE, NEW_ENTRY + " / when RSI crosses above 70 ");
    }

    @Test
    public void replicateAndRunABacktestLiveOpenTheWizardToReplicate() throws Exception {
        List<Activity> stack = openStrategy(SignedIn.main(), "EURUSD RSI dip");
        settings(stack).findViewById(R.id.strategy_settings_replicate_button).performClick();
        assertWizard(stack, WizardMode.REPLICATE, LIVE_WORDS);
        ((CreateStrategyActivity) front(stack)).closeWizard();
        StartApp.settle(stack, 1);
        front(stack).onBackPressed();
        stack = openStrategy(stack, "Gold MACD backtest");
        // A backtest's run button also opens the wizard in replicate mode.
        settings(stack).findViewById(R.id.backtest_settings_run_button).performClick();
        assertWizard(stack, WizardMode.REPLICATE, "Buy 10 XAUUSD when MACD crosses above 0 / when MACD crosses below 0 ");
    }

    @Test
    public void anExamplesDetailsUseItAsATemplate() throws Exception {
        List<Activity> stack = SignedIn.main();
        front(stack).findViewById(R.id.navigation_examples).performClick();
        View[] fullStats = {null};
        // The label is looked up again on each retry. The array lets the lambda hand the found
        // view back to the test.
        eventually(stack, () -> assertTrue((fullStats[0] = text(front(stack).findViewById(R.id.live_examples_recycler_view), "Full stats")) != null));
        fullStats[0].performClick();
        find(stack, StrategyDetailsFragmentPager.class).getView().findViewById(R.id.use_as_template_button).performClick();
        // Only the start is checked, because the example's full sentence is not fixed here.
        assertWizard(stack, WizardMode.USE_AS_TEMPLATE, "Buy USDJPY when");
    }

    /**
     * Fails the test when no fragment of that class exists. requireView throws if the fragment has
     * no view yet.
     */
    private static View page(Activity wizard, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) wizard).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.requireView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text exactly. isShown also requires every ancestor to be visible.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}

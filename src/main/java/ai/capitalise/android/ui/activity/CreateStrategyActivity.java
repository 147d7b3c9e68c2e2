/*
 * Runs a three-step strategy wizard (entry, exit, confirmation) in a ViewPager whose pages come
 * from the nested adapter. Every page change, whether swiped or set in code, goes through
 * setOnPageSelectedAppearance, which may redirect to another page and then updates the toolbar
 * title, navigation icon, striped progress images, keyboard and analytics events. Most wizard
 * state lives in the AppController singleton (entry and exit next flags, the shared strategy
 * request, stop loss, hits limit, simulate), while mode and the session id are static fields so
 * the static adapter can read them. A right-side drawer holds stop-loss and hits-limit fields that
 * commit their values when they lose focus, and runStrategyBeforeGoOnConfirmation posts the shared
 * request and moves to the confirmation page on success. While resumed, the activity pings the
 * user endpoint every ten seconds, and onPause stops the loop and sends a final ping.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.User;
import ai.capitalise.android.model.wizard.RunStrategy;
import ai.capitalise.android.model.wizard.RunStrategyRequestModel;
import ai.capitalise.android.model.wizard.SentenceWord;
import ai.capitalise.android.ui.dialog.MaterialDialog;
import ai.capitalise.android.ui.fragments.CreateStrategyConfirmationFragment;
import ai.capitalise.android.ui.fragments.CreateStrategyEntryFragment;
import ai.capitalise.android.ui.view.ConfirmationDrawer;
import ai.capitalise.android.ui.view.Typography;
import ai.capitalise.android.util.ConnectionUtil;
import ai.capitalise.android.util.CreateStrategyUtil;
import ai.capitalise.android.util.Helper;
import ai.capitalise.android.util.KeyboardUtil;
import ai.capitalise.android.util.Logger;
import ai.capitalise.android.util.MixpanelUtil;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.TooltipUtil;
import ai.capitalise.android.util.enums.WizardMode;
import ai.capitalise.android.util.themes.ThemeColors;
import ai.capitalise.android.util.themes.ThemeImages;
import ai.capitalise.android.util.themes.ThemeSingleton;
import ai.capitalise.android.volley.VolleyCallback;
import ai.capitalise.android.volley.VolleyController;

import android.animation.LayoutTransition;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Listens for dialog dismissal to hide the keyboard and for ConfirmationDrawer open and close
 * changes to drive the scrim and the confirmation buttons.
 */
public class CreateStrategyActivity extends BaseActivity implements DialogInterface.OnDismissListener, ConfirmationDrawer.StateListener  {

    private MaterialToolbar material_toolbar;
    /**
     * Index of the step last set up (0 entry, 1 exit, 2 confirmation); it decides whether "next
     * clicked" or "loaded" analytics fire and where showExitStep redirects in edit mode.
     */
    private int previousPage = 0;
    private DrawerLayout drawer_layout;
    /**
     * Static so that CreateStrategyPagerAdapter, a static class, can read it. Being static, it
     * keeps the value from an earlier launch when the intent carries no extras.
     */
    public static WizardMode mode = WizardMode.NORMAL;
    private ViewPager create_strategy_viewpager;

    private TextView advanced_settings_total_for_focus;
    /**
     * handler runs the 3-second field restores in the drawer and is nulled in onPause, then
     * recreated by initAdvancedSettings; getUserHandler drives the repeating user ping.
     */
    private Handler handler,getUserHandler;
    /**
     * Progress drawables are loaded once in setupWizardProgress and reused by every step method
     * below.
     */
    private Drawable completedStart;
    private Drawable completedMiddle;
    private Drawable currentMiddle;
    private Drawable currentStart;
    private Drawable notCompletedYet;
    private Drawable currentEnd;
    private Drawable notCompletedYetEnd;
    private Drawable skipped;
    private ImageView entry_striped_progress_bar;
    private ImageView exit_striped_progress_bar;
    private ImageView confirmation_striped_progress_bar;
    /**
     * Box stroke colours for the drawer fields, built in setupColors: colorD when focused, colorC
     * when disabled, colorG otherwise.
     */
    private ColorStateList strokeStateList;
    private int colorG;
    private int colorC;
    private int colorD;
    /**
     * When true, closeWizard switches simulate off. It comes from the intent or from
     * setForceSimulateFromTradingAccountConnection.
     */
    private boolean removeSimulationOnClose;
    /**
     * Set by showExitStep when an edited strategy has no exit words; it makes the toolbar back
     * button on the confirmation step return to entry instead of exit.
     */
    private boolean noExitWords=false;
    /**
     * Last parsed response of the run request; only its confirmation's recurrence flag is used
     * here.
     */
    private RunStrategy runStrategyResponse;
    private boolean useAsTemplateDialogOpened = false;

    /**
     * Static for the same reason as mode: the adapter passes it to the confirmation fragment when
     * it builds page 2.
     */
    public static String wizzardSessionIdIntent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, so inflated views pick
        // up the partner theme.
        setTheme(ThemeSingleton.getAppThemeByPartner());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_strategy);
        // init must run after setContentView because every setup step looks views up by id.
        init();
    }

    @Override
    public void init() {
        // Extract wizard mode from intent.
        setupValuesOnInit();
        // Order matters: the toolbar must exist before setupTheme and setupColors (which take its
        // context), and the pager must exist before setupWizardProgress reads its current item.
        setupPager();
        setMaterialToolbar();
        setupScrimView(false);
        setupTheme();
        setupColors();
        setupWizardProgress();
        checkForTermsAndConditionAcceptance(null, false, true);
        initAdvancedSettingsDrawer();
        // In REPLICATE mode the pager and toolbar start hidden; setViewPagerVisible shows them
        // later, from the confirmation path or from the run request's error callback.
        if (mode == WizardMode.REPLICATE) {
            create_strategy_viewpager.setVisibility(View.INVISIBLE);
            material_toolbar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 2 is the confirmation step, which has no text entry, so the keyboard is dismissed
        // when returning to it.
        if (create_strategy_viewpager != null && create_strategy_viewpager.getCurrentItem() == 2) {
            KeyboardUtil.hideKeyboard(this);
        }
        // Pending pings are cancelled first so repeated resumes never stack loops. One ping is
        // sent now, then the runnable re-posts itself every 10,000 ms until
        // removeGetUserPingRequest runs.
        removeGetUserPingRequest();
        getUser(this, false, false, "?interacting=true", false, null);
        getUserHandler = new Handler();
        getUserHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getUser(CreateStrategyActivity.this, false, false, "?interacting=true", false, null);
                getUserHandler.postDelayed(this, 10000);
            }
        }, 10000);
    }

    /**
     * removeCallbacksAndMessages(null) drops every runnable posted to this handler, which ends the
     * self-reposting ping loop; with no handler yet it does nothing.
     */
    public void removeGetUserPingRequest() {
        if (getUserHandler != null) {
            getUserHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            addOnGlobalLayoutKeyboardListener();
        }
    }

    @Override
    public void onBackPressed() {
        // The close event is sent before super, while the pager still reports the page the user is
        // leaving.
        sendMixpanelEventOnClose();
        super.onBackPressed();
    }

    private void sendMixpanelEventOnClose() {
        // Maps the current page to the close step that is reported. On page 0, CreateStrategyUtil
        // decides from the live fragments whether the user had started typing. Any other page
        // index sends nothing.
        switch (create_strategy_viewpager.getCurrentItem()) {
            case 0:
                MixpanelUtil.Companion.sendWizardCloseClickedEvent(CreateStrategyUtil.hasUserStartedStrategy(getSupportFragmentManager().getFragments()) ? MixpanelUtil.WizardSteps.ENTRY_STARTED_TYPING : MixpanelUtil.WizardSteps.ENTRY_DIDNT_TYPED);
                break;
            case 1:
                MixpanelUtil.Companion.sendWizardCloseClickedEvent(MixpanelUtil.WizardSteps.EXIT);
                break;
            case 2:
                MixpanelUtil.Companion.sendWizardCloseClickedEvent(MixpanelUtil.WizardSteps.CONFIRMATION);
                break;
        }
    }
    private void setupValuesOnInit() {
        // A missing key gives mode null, false and a null session id. Any exception while reading
        // extras is swallowed, leaving the fields as they were.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mode = (WizardMode) extras.getSerializable("ai.capitalise.wizardState");
                removeSimulationOnClose = extras.getBoolean("ai.capitalise.wizardRemoveSimulationModeOnClose");
                wizzardSessionIdIntent = extras.getString("ai.capitalise.wizardSessionId");
            }
        } catch (Exception e) {
        }
        // Clear values
        if (mode != WizardMode.EDIT && mode != WizardMode.EDIT_BACKTEST) {
            // Only non-edit modes reset the exit flag, forced intent values, strategy-to-update
            // and skip-exit flag; EDIT and EDIT_BACKTEST keep whatever was stored before launch.
            try {
                AppController.getInstance().setExitNextEnabled(false);
                AppController.getInstance().setForcedIntentValues(null);
                AppController.getInstance().getStrategySharedObject().setStrategyToUpdate(null);
                AppController.getInstance().getStrategySharedObject().setSkipExitStrategy(false);
            } catch (Exception e) {

            }
        }
    }

    /**
     * With true, the scrim is shown and a tap is forwarded to the first confirmation fragment's
     * scrimClicked. With false, it is hidden and the listener removed. Every page change passes
     * false, and drawer state changes pass the open state.
     */
    private void setupScrimView(Boolean isDisplayed) {
        View parent_scrim_view = findViewById(R.id.parent_scrim_view);
        if (isDisplayed) {
            parent_scrim_view.setOnClickListener(v -> {
                FragmentManager fragmentManager = getSupportFragmentManager();
                List<Fragment> fragmentList = fragmentManager.getFragments();
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof CreateStrategyConfirmationFragment) {
                        ((CreateStrategyConfirmationFragment) fragment).scrimClicked();
                        break;
                    }
                }
            });
            parent_scrim_view.setVisibility(View.VISIBLE);
        } else {
            parent_scrim_view.setVisibility(View.GONE);
            parent_scrim_view.setOnClickListener(null);
        }
    }

    private void setMaterialToolbar() {
        // The toolbar tag holds the current step and the navigation listener reads it. Tag 0
        // closes, 1 goes back to entry, and 2 goes back to exit unless exit is disabled or
        // noExitWords is set, in which case it goes to entry. Any other value or a non-Integer tag
        // closes.
        String title = (mode == WizardMode.EDIT || mode == WizardMode.EDIT_BACKTEST) ? getString(R.string.edit_entry) : getString(R.string.entry);
        material_toolbar = findViewById(R.id.material_toolbar);
        setMaterialToolbar(material_toolbar, title, true, 0, 0,null);
        material_toolbar.setNavigationIcon(R.drawable.vector_close);
        // Starts at 0 to match the first page; changeToolbar keeps it in step afterwards.
        material_toolbar.setTag(0);
        material_toolbar.setNavigationOnClickListener(v -> {
            Object stepPage = material_toolbar.getTag();
            if (stepPage instanceof Integer) {
                switch ((Integer) stepPage) {
                    case 0:
                        closeWizard();
                        break;
                    case 1:
                        create_strategy_viewpager.setCurrentItem(0);
                        break;
                    case 2:
                        // Example: editing a strategy with no exit words sets noExitWords, so back
                        // from confirmation lands on entry and skips the empty exit page.
                        if (AppController.getInstance().isExitNotEnabled()|| noExitWords) {
                            create_strategy_viewpager.setCurrentItem(0);
                        } else {
                            create_strategy_viewpager.setCurrentItem(1);
                        }
                        break;
                    default:
                        closeWizard();
                        break;
                }
            } else {
                closeWizard();
            }
        });
    }

    /**
     * Keeps the tag in line with the title so the navigation listener acts on the right step; a
     * null icon leaves the current navigation icon in place.
     */
    private void changeToolbar(int type, String title, Drawable icon) {
        material_toolbar.setTag(type);
        material_toolbar.setTitle(title);
        if (icon != null) {
            material_toolbar.setNavigationIcon(icon);
        }
    }

    private void setupTheme() {
        ThemeColors colors = ThemeSingleton.getInstance().getThemeColors(this);
        int colorB = colors.getColorB();
        int colorA = colors.getColorA();
        material_toolbar.setBackgroundColor(colorB);
        Window window = getWindow();
        // The status bar colour only applies when the window draws system bar backgrounds and the
        // translucent status flag is off, so both flags are set before the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(colorB);
        window.setNavigationBarColor(colorA);
    }

    private void setupColors(){
        this.colorG = ThemeSingleton.getInstance().getThemeColors(material_toolbar.getContext()).getColorG();
        this.colorC = ThemeSingleton.getInstance().getThemeColors(material_toolbar.getContext()).getColorC();
        this.colorD = ThemeSingleton.getInstance().getThemeColors(material_toolbar.getContext()).getColorD();
        // ColorStateList picks the first state set that matches, and the empty set matches
        // everything, so it has to stay last. Example: a focused field gets colorD and a disabled
        // unfocused one gets colorC.
        int[][] states = new int[][]{
                new int[]{
                        android.R.attr.state_focused
                },
                new int[]{
                        -android.R.attr.enabled
                },
                new int[]{}
        };
        // Colours line up index for index with the state sets above.
        int[] colorsList = new int[]{colorD, colorC,colorG};
        strokeStateList = new ColorStateList(states, colorsList);
    }

    private void setupWizardProgress() {
        entry_striped_progress_bar = findViewById(R.id.entry_striped_progress_bar);
        exit_striped_progress_bar = findViewById(R.id.exit_striped_progress_bar);
        confirmation_striped_progress_bar = findViewById(R.id.confirmation_striped_progress_bar);

        ThemeImages themeImages = ThemeSingleton.getInstance().getThemeImages(this);

        currentStart = AppCompatResources.getDrawable(this, themeImages.getProgress_current_start());
        currentEnd = AppCompatResources.getDrawable(this, themeImages.getProgress_current_end());
        currentMiddle = AppCompatResources.getDrawable(this, themeImages.getProgress_current_middle());
        completedStart = AppCompatResources.getDrawable(this, themeImages.getProgress_completed_start());
        completedMiddle = AppCompatResources.getDrawable(this, themeImages.getProgress_completed_middle());
        skipped = AppCompatResources.getDrawable(this, themeImages.getProgress_skipped());
        notCompletedYet = AppCompatResources.getDrawable(this, themeImages.getProgress_not_completed_yet_middle());
        notCompletedYetEnd = AppCompatResources.getDrawable(this, themeImages.getProgress_not_completed_yet_end());

        // Sets the initial progress look from the pager's current page, which is 0 on a fresh
        // create. On page 2 the exit bar shows the skipped image when the shared object says exit
        // was skipped.
        switch (getCreate_strategy_viewpager().getCurrentItem()) {
            case 0:
                entry_striped_progress_bar.setImageDrawable(currentStart);
                exit_striped_progress_bar.setImageDrawable(notCompletedYet);
                confirmation_striped_progress_bar.setImageDrawable(notCompletedYetEnd);
                break;
            case 1:
                entry_striped_progress_bar.setImageDrawable(completedStart);
                exit_striped_progress_bar.setImageDrawable(currentMiddle);
                confirmation_striped_progress_bar.setImageDrawable(notCompletedYetEnd);
                break;
            case 2:
                entry_striped_progress_bar.setImageDrawable(completedStart);
                exit_striped_progress_bar.setImageDrawable(AppController.getInstance().getStrategySharedObject().getSkipExitStrategy() ? skipped : completedMiddle);
                confirmation_striped_progress_bar.setImageDrawable(currentEnd);
                break;
            default:
                break;
        }
    }

    private void checkForNonHedgeAccount() {
        User user = AppController.getInstance().getUser_2();

        // Returns without a dialog when there is no user or id, the user has no non-hedge
        // accounts, or this user already opted out.
        if (user == null || user.getId() == null || !user.hasNonHedgeAccounts() || PreferencesManager.getDontShowNonHedgeAccount(user.getId())) {
            return;
        }

        int margin = getResources().getDimensionPixelOffset(R.dimen.margin_16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        MaterialCheckBox dontShowCheckbox = new MaterialCheckBox(this);
        dontShowCheckbox.setText(getString(R.string.dont_show_again));
        dontShowCheckbox.setLayoutParams(params);
        dontShowCheckbox.setButtonTintList(AppCompatResources.getColorStateList(this, R.color.checkbox_tint));
        // Any change to the box records the opt-out under this user's id, which the early return
        // above reads next time.
        dontShowCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> PreferencesManager.setDontShowNonHedgeAccount(user.getId()));
        Typography.Companion.setTextStyleButtonText(dontShowCheckbox);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(dontShowCheckbox);
        // The partner name comes from the user first, then from the full partner; if neither has
        // one it stays empty. It fills both placeholders in the message.
        String partner = "";
        if (user.getPartner() != null) {
            partner = user.getPartner();
        } else if (AppController.getInstance().getFullPartner().getName() != null) {
            partner = AppController.getInstance().getFullPartner().getName();
        }
        String message = String.format(getString(R.string.non_hedge_accounts_description), partner, partner);

        MaterialDialog.INSTANCE.createAlertDialogWithCustomView(this, getString(R.string.non_hedge_accounts_title), message, getString(R.string.got_it), null, frameLayout).setCancelable(false).show();
    }

    private void checkForUseAsTemplateDialog() {
        // Shown only while the preference is unset, and the preference is stored right after, so
        // the dialog appears once across launches.
        if (!PreferencesManager.getUseAsTemplateShown()) {
            useAsTemplateDialogOpened = true;
            MaterialDialog.INSTANCE.createAlertDialogWithCustomLayout(this, getString(R.string.fill_out_template), getString(R.string.simply_check_placeholders), getString(R.string.got_it), R.layout.fragment_dialog_use_as_template).show();
            PreferencesManager.putUseAsTemplateShown();
        }
    }

    private void setupPager() {
        // With three pages, an offscreen limit of 3 keeps all of them attached, so the loops over
        // getFragments can reach the entry, exit and confirmation fragments together.
        CreateStrategyPagerAdapter adapter = new CreateStrategyPagerAdapter(getSupportFragmentManager());
        create_strategy_viewpager = findViewById(R.id.create_strategy_viewpager);
        create_strategy_viewpager.setAdapter(adapter);
        create_strategy_viewpager.setOffscreenPageLimit(3);

        create_strategy_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for every selection, including those caused by setCurrentItem inside the
                // routing methods, which is how those redirects re-enter this routing.
                setOnPageSelectedAppearance(position);
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    public void setViewPagerVisible() {
        // The toolbar appears immediately and the pager 300 ms later; nothing happens when the
        // pager is already visible.
        if (create_strategy_viewpager.getVisibility() != View.VISIBLE) {
            material_toolbar.setVisibility(View.VISIBLE);
            create_strategy_viewpager.postDelayed(() -> create_strategy_viewpager.setVisibility(View.VISIBLE), 300);
        }
    }

    public void closeWizard() {
        // Edit, replicate and template modes clear the shared strategy object. Every other mode
        // posts the current sentence, but only when closing from the entry page. The activity then
        // finishes with result code 8 and a slide animation.
        if (mode == WizardMode.EDIT || mode == WizardMode.EDIT_BACKTEST || mode == WizardMode.REPLICATE || mode == WizardMode.USE_AS_TEMPLATE) {
            AppController.getInstance().clearSharedStrategyObject(false);
        } else {
            postInputOnCloseWizard();
        }
        sendMixpanelEventOnClose();
        // Only turns simulate off when this wizard was the one that switched it on or the intent
        // asked for it.
        if (removeSimulationOnClose) {
            AppController.getInstance().setSimulate(false);
        }
        setResult(8);
        finish();

        overridePendingTransition(R.anim.slide_in_fragment, R.anim.slide_out_fragment);
    }

    private void postInputOnCloseWizard() {
        if (create_strategy_viewpager != null && create_strategy_viewpager.getCurrentItem() == 0) {
            postSentenceOnCloseWizard();
        }
    }

    /**
     * Routes each page change. Page 1 needs a finished entry, otherwise it goes back to 0, and
     * exit must be enabled, otherwise the exit step is skipped. Page 2 needs a finished entry. A
     * skipped or disabled exit, or an edit with no exit words, takes the skipped-exit path. A
     * finished exit validates a non-empty exit sentence first. Otherwise the pager is sent back to
     * page 1. Example: swiping to confirmation before exit is done lands on exit.
     */
    public void setOnPageSelectedAppearance(int position) {
        // Hides the scrim before each step is set up, whatever the drawer state was.
        setupScrimView(false);
        boolean isEdit = (mode == WizardMode.EDIT || mode == WizardMode.EDIT_BACKTEST);
        switch (position) {
            case 0:
                showEntryStep();
                break;
            case 1:
                if (!AppController.getInstance().isEntryNextEnabled()) {
                    entryStepNotFinishedGoBackToEntry();
                } else if (AppController.getInstance().isExitNotEnabled()) {
                    exitStepNotAvailableShowEntryOrConfirmation();
                } else {
                    showExitStep();
                }
                break;
            case 2:
                if (!AppController.getInstance().isEntryNextEnabled()) {
                    create_strategy_viewpager.setCurrentItem(0, true);
                    changeToolbar(0, getString(isEdit ? R.string.edit_entry : R.string.entry), null);
                } else if (AppController.getInstance().isEntryNextEnabled() && (AppController.getInstance().getStrategySharedObject().getSkipExitStrategy() || AppController.getInstance().isExitNotEnabled() || (isEdit && (AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords() == null || AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords().size() == 0)))) {
                    showConfirmationPageFromSkippedExit();
                } else if (AppController.getInstance().isEntryNextEnabled() && AppController.getInstance().isExitNextEnabled()) {
                    setViewPagerVisible();
                    // The exit-next event fires only when arriving from the exit step, not when
                    // another page redirects here.
                    if(previousPage==1){
                        MixpanelUtil.Companion.sendExitNextClickedEvent(AppController.getInstance().isSimulate(),false);
                    }
                    // A non-empty exit sentence must be validated by the exit fragment first; an
                    // empty one goes straight to confirmation.
                    if (AppController.getInstance().getExitSentence().size() > 0) {
                        checkIfExitStentenceIsValidBeforeShowingConfirmation();
                    } else {
                        showConfirmationPage();
                    }
                    MixpanelUtil.Companion.sendConfirmationLoadedEvent(AppController.getInstance().isSimulate());
                } else {
                    create_strategy_viewpager.setCurrentItem(1, true);
                    changeToolbar(1, getString(isEdit ? R.string.edit_exit : R.string.exit), null);
                }
                break;
        }
    }

    private void showEntryStep() {
        boolean isEdit = (mode == WizardMode.EDIT || mode == WizardMode.EDIT_BACKTEST);
        // Restores the close icon because the later steps install a back icon.
        changeToolbar(0, getString(isEdit ? R.string.edit_entry : R.string.entry), AppCompatResources.getDrawable(this, R.drawable.vector_close));
        entry_striped_progress_bar.setImageDrawable(currentStart);
        exit_striped_progress_bar.setImageDrawable(notCompletedYet);
        confirmation_striped_progress_bar.setImageDrawable(notCompletedYetEnd);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The exit page is also a CreateStrategyEntryFragment, so both the entry and exit
        // instances get postExitEnterSentenceOnBack.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof CreateStrategyEntryFragment) {
                if (fragment.isAdded()) {
                    CreateStrategyEntryFragment createStrategyEntryFragment = (CreateStrategyEntryFragment) fragment;
                    createStrategyEntryFragment.postExitEnterSentenceOnBack();
                }
            }
        }
        // The keyboard is requested twice, once for the activity and once for the pager's focused
        // child.
        KeyboardUtil.showKeyboard(this);
        View focused = create_strategy_viewpager.getFocusedChild();
        KeyboardUtil.showKeyboard(this, focused);
        // The entry-loaded event fires only when coming back from another step, not on the first
        // display.
        if(previousPage!=0){
            MixpanelUtil.Companion.sendEnterLoadedEvent(AppController.getInstance().isSimulate(),false);
        }
        previousPage = 0;
        setNavigationBarColor(ThemeSingleton.getInstance().getThemeColors(this).getColorA());
    }

    private void entryStepNotFinishedGoBackToEntry() {
        // The pager moves first, then the toolbar is set to the entry title; the null icon keeps
        // the current one.
        create_strategy_viewpager.setCurrentItem(0, true);
        boolean isEdit = (mode == WizardMode.EDIT || mode == WizardMode.EDIT_BACKTEST);
        changeToolbar(0, getString(isEdit ? R.string.edit_entry : R.string.entry), null);
    }

    /**
     * Used from the run request's error path in REPLICATE mode to make the entry text field
     * focusable again in every added entry-type fragment.
     */
    public void setEntryEdittextWhenNoCloneStrategy() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if ((fragment instanceof CreateStrategyEntryFragment)) {
                if (fragment.isAdded()) {
                    ((CreateStrategyEntryFragment) fragment).setEntryEditTextFocusable(true);
                }
            }
        }
    }

    public void setupExitPage() {
        // A skipped-exit flag is cleared when the exit page really opens, except in plain EDIT
        // mode; EDIT_BACKTEST clears it too.
        if (AppController.getInstance().getStrategySharedObject().getSkipExitStrategy()) {
            if (mode != WizardMode.EDIT) {
                AppController.getInstance().getStrategySharedObject().setSkipExitStrategy(false);
            }
        }
        boolean isEdit = (mode == WizardMode.EDIT || mode == WizardMode.EDIT_BACKTEST);
        changeToolbar(1, getString(isEdit ? R.string.edit_exit : R.string.exit), AppCompatResources.getDrawable(CreateStrategyActivity.this, R.drawable.vector_back_material));
        entry_striped_progress_bar.setImageDrawable(completedStart);
        exit_striped_progress_bar.setImageDrawable(currentMiddle);
        confirmation_striped_progress_bar.setImageDrawable(notCompletedYetEnd);

        KeyboardUtil.showKeyboard(this);
        // Recorded so that the next page change knows the user came from exit.
        previousPage = 1;
    }

    private void showExitStep() {
        setNavigationBarColor(ThemeSingleton.getInstance().getThemeColors(this).getColorA());
        if(previousPage==0){
            MixpanelUtil.Companion.sendEnterNextClickedEvent(AppController.getInstance().isSimulate());
        }
        ArrayList<SentenceWord> exitAlgorithmWords = AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords();
        // Editing with no exit words skips the exit page. Coming from entry, it jumps ahead to
        // confirmation 50 ms later. Coming from confirmation, it goes back to entry.
        if ((mode == WizardMode.EDIT || mode == WizardMode.EDIT_BACKTEST) && (exitAlgorithmWords == null || exitAlgorithmWords.size() == 0)) {
            noExitWords=true;
            if (previousPage == 0) {
                KeyboardUtil.hideKeyboard(this, create_strategy_viewpager.getFocusedChild());
                KeyboardUtil.hideKeyboard(this);
               // The jump is posted rather than made inside this page-selection callback, after
               // hiding the keyboard both ways.
               create_strategy_viewpager.postDelayed(()->create_strategy_viewpager.setCurrentItem(2, true),50);
            } else {
                create_strategy_viewpager.setCurrentItem(0, true);
            }
        } else {
            noExitWords=false;
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            // Only the entry instance (not the exit one) is checked. A valid entry sentence is
            // copied to the exit fragment before the exit page is set up; otherwise the fragment
            // is asked to post its input.
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof CreateStrategyEntryFragment) {
                    if (fragment.isAdded()) {
                        CreateStrategyEntryFragment entryFragment = ((CreateStrategyEntryFragment) fragment);
                        if (!entryFragment.isExitFragment()) {
                            if (entryFragment.isEnterSentenceValid()) {
                                passEnterSentenceToExitFragment();
                                setupExitPage();
                                entryFragment.showKeyboard(true);
                            } else {
                                entryFragment.postInputOnNextFragmentOpened(true);
                            }
                        }
                    }
                }
            }
        }
    }

    private void exitStepNotAvailableShowEntryOrConfirmation() {
        // The skip flag is set first so the confirmation routing on page 2 takes the skipped-exit
        // path.
        AppController.getInstance().getStrategySharedObject().setSkipExitStrategy(true);
        boolean isEdit = (mode == WizardMode.EDIT || mode == WizardMode.EDIT_BACKTEST);
        // Moving forward from a finished entry jumps to confirmation 50 ms later with the toolbar
        // already showing confirmation; any other arrival returns to entry.
        if (previousPage == 0 && AppController.getInstance().isEntryNextEnabled()) {
            if(previousPage==0){
                MixpanelUtil.Companion.sendEnterNextClickedEvent(AppController.getInstance().isSimulate());
            }
            KeyboardUtil.hideKeyboard(this, create_strategy_viewpager.getFocusedChild());
            KeyboardUtil.hideKeyboard(this);
            changeToolbar(2, getString(isEdit ? R.string.edit_confirmation : R.string.confirmation), null);
            create_strategy_viewpager.postDelayed(()->create_strategy_viewpager.setCurrentItem(2, true),50);
        } else {
            create_strategy_viewpager.setCurrentItem(0, true);
            changeToolbar(0, getString(isEdit ? R.string.edit_entry : R.string.entry), null);
        }
    }

    private void showConfirmationPageFromSkippedExit() {
        // Confirmation uses the colorM navigation bar, while the entry and exit steps use colorA.
        setNavigationBarColor(ThemeSingleton.getInstance().getThemeColors(this).getColorM());
        KeyboardUtil.hideKeyboard(this);
        boolean isEdit = (mode == WizardMode.EDIT || mode == WizardMode.EDIT_BACKTEST);
        changeToolbar(2, getString(isEdit ? R.string.edit_confirmation : R.string.confirmation), AppCompatResources.getDrawable(this, R.drawable.vector_back_material));
        entry_striped_progress_bar.setImageDrawable(completedStart);
        exit_striped_progress_bar.setImageDrawable(skipped);
        confirmation_striped_progress_bar.setImageDrawable(currentEnd);
        // Starts the confirmation fragment's run; the loaded event is sent here because this path
        // bypasses the event in setOnPageSelectedAppearance.
        runStrategy();
        MixpanelUtil.Companion.sendConfirmationLoadedEvent(AppController.getInstance().isSimulate());
        previousPage = 2;
        KeyboardUtil.hideKeyboard(this);
        KeyboardUtil.hideKeyboard(this, create_strategy_viewpager.getFocusedChild());
        // Reveals a pager hidden in REPLICATE mode once confirmation is reached.
        setViewPagerVisible();
    }

    private void showConfirmationPage() {
        // Same as the skipped-exit variant, but the exit bar shows completed and the loaded event
        // is left to the caller.
        setNavigationBarColor(ThemeSingleton.getInstance().getThemeColors(this).getColorM());
        KeyboardUtil.hideKeyboard(this);
        KeyboardUtil.hideKeyboard(this, create_strategy_viewpager.getFocusedChild());
        boolean isEdit = (mode == WizardMode.EDIT || mode == WizardMode.EDIT_BACKTEST);
        changeToolbar(2, getString(isEdit ? R.string.edit_confirmation : R.string.confirmation), AppCompatResources.getDrawable(this, R.drawable.vector_back_material));
        entry_striped_progress_bar.setImageDrawable(completedStart);
        exit_striped_progress_bar.setImageDrawable(completedMiddle);
        confirmation_striped_progress_bar.setImageDrawable(currentEnd);
        runStrategy();
        previousPage = 2;
    }

    private void runStrategy() {
        // Calls runStrategy(true) on every confirmation fragment held by the fragment manager.
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof CreateStrategyConfirmationFragment) {
                ((CreateStrategyConfirmationFragment) fragment).runStrategy(true);
            }
        }
    }
    private void checkIfExitStentenceIsValidBeforeShowingConfirmation() {
        // Only the exit instance is checked. A valid exit sentence shows confirmation; an invalid
        // one has the fragment post its input. If no added exit fragment is found, nothing
        // changes.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (fragment instanceof CreateStrategyEntryFragment) {
                if (fragment.isAdded()) {
                    CreateStrategyEntryFragment createStrategyEntryFragment = (CreateStrategyEntryFragment) fragment;
                    if (createStrategyEntryFragment.isExitFragment()) {
                        if (createStrategyEntryFragment.isExitSentenceValid()) {
                            showConfirmationPage();
                        } else {
                            createStrategyEntryFragment.postInputOnNextFragmentOpened(true);
                        }
                    }
                }
            }
        }
    }

    private void passEnterSentenceToExitFragment() {
        // Reaches every added entry-type fragment, both the entry and exit instances, with
        // postExitInputWithEnterSentence.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (fragment instanceof CreateStrategyEntryFragment) {
                if (fragment.isAdded()) {
                    ((CreateStrategyEntryFragment) fragment).postExitInputWithEnterSentence();
                }
            }
        }
    }

    private void postSentenceOnCloseWizard() {
        // Only reached from closeWizard on page 0 in non-edit modes; every added entry-type
        // fragment posts its sentence.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (fragment instanceof CreateStrategyEntryFragment) {
                if (fragment.isAdded()) {
                    ((CreateStrategyEntryFragment) fragment).postExitEnterSentenceOnBack();
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissed dialog that reports to this listener hides the keyboard.
        KeyboardUtil.hideKeyboard(CreateStrategyActivity.this);
    }

    public void runStrategyBeforeGoOnConfirmation() {
        // Rebinds the drawer fields from the stored stop loss and hits limit before the request is
        // built.
        initAdvancedSettings();
        // EDIT_BACKTEST selects the backtest base URL; every other mode uses the default, with
        // "strategywizard/run" appended.
        String url = ConnectionUtil.baseUrlAccordingToStrategy(null, mode == WizardMode.EDIT_BACKTEST) + "strategywizard/run";
        // The shared request object is changed in place, so the defaults set below stay on it
        // after the call.
        RunStrategyRequestModel request = AppController.getInstance().getStrategySharedObject();
        // A missing account map is replaced by an empty one so it serialises as an empty object
        // rather than being left out.
        if (request.getSelectedAccounts() == null) {
            request.setSelectedAccounts(new HashMap<>());
        }

        request.setBackTestPerformanceDay(AppController.getInstance().getFullPartner().getBackTestDefaultPerformanceDays());
        // Any mode other than NORMAL, such as CLONE or EDIT, marks the strategy as coming from a
        // template.
        request.setStrategyFromTemplate(mode!=WizardMode.NORMAL);

        JSONObject jsonObject = new JSONObject();
        try {
            Gson gson = new Gson();
            jsonObject = new JSONObject(gson.toJson(request, RunStrategyRequestModel.class));
            // With org.json, putting a null value removes the key, so the body goes out without
            // any recurrence entry.
            jsonObject.put("recurrence", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        VolleyController.makeRequestJsonObject(Request.Method.POST, url, 0, jsonObject, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    Gson gson = new Gson();
                    // Parse failures are only logged; either way the pager moves to page 2, which
                    // runs the confirmation routing.
                    runStrategyResponse = gson.fromJson(result.toString(), new TypeToken<RunStrategy>() {
                    }.getType());
                    // The recurrence flag is copied only when the response, its confirmation and
                    // the flag are all present.
                    if (runStrategyResponse != null && runStrategyResponse.getConfirmation() != null && runStrategyResponse.getConfirmation().getEnableRecurrenceStrategy() != null) {
                        AppController.getInstance().setOnceInLoopEnabled(runStrategyResponse.getConfirmation().getEnableRecurrenceStrategy());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getCreate_strategy_viewpager().setCurrentItem(2);
            }

            @Override
            public void onError(VolleyError error) {
                // In REPLICATE mode a failed run reopens the entry field for typing, and the
                // hidden pager is revealed in all modes.
                if (mode == WizardMode.REPLICATE) {
                    setEntryEdittextWhenNoCloneStrategy();
                }
                setViewPagerVisible();
                if (CreateStrategyActivity.this == null) return;
                // With no response body, a generic server error alert is shown.
                if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
                    String message = getString(R.string.server_error);
                    showAlert(message, 0, 0);
                    return;
                }
                try {
                    // The body is read as UTF-8 JSON and its "message" is shown. A body without
                    // that key shows nothing, and one that does not parse is only logged.
                    String jsonString = new String(error.networkResponse.data, "UTF-8");
                    JSONObject errorJson = new JSONObject(jsonString);
                    if (errorJson.has("message")) {
                        String message = errorJson.getString("message");
                        showAlert(message, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Drawer layout used for the advanced settings.
    private void initAdvancedSettingsDrawer() {
        // The scrim colour comes from a resource; the listener's callbacks are all empty.
        drawer_layout = findViewById(R.id.advanced_strategies_drawer_layout);
        drawer_layout.setScrimColor(getResources().getColor(R.color.popup_background, null));
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Creates the handler for the delayed restores below when there is none. A tap on empty drawer
     * space moves focus to the label, which takes focus away from the edit fields so that their
     * focus listeners commit the typed values.
     */
    private void initAdvancedSettings() {
        // Created again after onPause sets the handler to null, so the delayed restores in the
        // field listeners have a handler to post to.
        if (handler == null) {
            handler = new Handler();
        }
        FrameLayout advanced_settings_wrapper = findViewById(R.id.advanced_settings_wrapper);
        LinearLayout drawerView = findViewById(R.id.navigation_drawer_advanced_settings);
        advanced_settings_total_for_focus = drawerView.findViewById(R.id.advanced_settings_total_for_focus);
        drawerView.setOnClickListener(v -> {
            KeyboardUtil.hideKeyboard(CreateStrategyActivity.this, getCurrentFocus());
            advanced_settings_total_for_focus.requestFocus();
        });
        advanced_settings_wrapper.setOnClickListener(v -> {
            KeyboardUtil.hideKeyboard(CreateStrategyActivity.this, getCurrentFocus());
            advanced_settings_total_for_focus.requestFocus();
        });

        // CHANGING animates size changes such as tooltips toggling, and turning off parent
        // animation keeps it inside the drawer.
        LayoutTransition transition = drawerView.getLayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.setAnimateParentHierarchy(false);
        initStopLoss(drawerView);
        initHitsLimit();
    }

    private void initStopLoss(View drawerView) {
        TextInputLayout advanced_settings_total_layout = drawerView.findViewById(R.id.advanced_settings_total_layout);

        // Tapping the label shows the total stop-loss tooltip; the label is also the focus target
        // that pulls focus out of the fields.
        advanced_settings_total_for_focus.setOnClickListener(view -> TooltipUtil.INSTANCE.showTooltip(advanced_settings_total_for_focus, getString(R.string.total_sl_tooltip_2), AppController.getInstance().getFont()));

        LinearLayout advanced_settings_total_sl_wrapper = drawerView.findViewById(R.id.advanced_settings_total_sl_wrapper);
        LayoutTransition transition = advanced_settings_total_sl_wrapper.getLayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.setAnimateParentHierarchy(false);

        TextInputEditText advanced_settings_total = drawerView.findViewById(R.id.advanced_settings_total);
        Typography.Companion.setTextStyleButtonText(advanced_settings_total);
        // A stored negative value gets "$" after its minus sign. Example: -25.0 becomes "-$25.0".
        // A value without a minus, or one that already has "$", is shown unchanged.
        if(AppController.getInstance().getStopLoss()!=null){
            String stopLossStringWithMinus = AppController.getInstance().getStopLoss().toString();
            if(stopLossStringWithMinus.contains("-") && !stopLossStringWithMinus.contains("$")){
                stopLossStringWithMinus = stopLossStringWithMinus.replace("-","-$");
                advanced_settings_total.setText(stopLossStringWithMinus);
            } else {
                advanced_settings_total.setText(stopLossStringWithMinus);
            }
        }

        TextView advanced_settings_total_sl_tooltip = drawerView.findViewById(R.id.advanced_settings_total_sl_tooltip);
        ImageView advanced_settings_total_sl_question_mark = drawerView.findViewById(R.id.advanced_settings_total_sl_question_mark);
        // Toggles the inline tooltip and swaps the question-mark image to match.
        advanced_settings_total_sl_question_mark.setOnClickListener(view -> {
            if (advanced_settings_total_sl_tooltip.getVisibility() == View.GONE) {
                advanced_settings_total_sl_tooltip.setVisibility(View.VISIBLE);
                advanced_settings_total_sl_question_mark.setImageResource(R.drawable.question_mark_white);
            } else {
                advanced_settings_total_sl_tooltip.setVisibility(View.GONE);
                advanced_settings_total_sl_question_mark.setImageResource(R.drawable.vector_question_mark_gray);
            }
        });

        ArrayList<SentenceWord> exitAlgorithmWords = AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords();
        // Disable the field when there are no exit words or the strategy is being edited.
        if (exitAlgorithmWords != null && exitAlgorithmWords.size() > 0 && mode != WizardMode.EDIT && mode != WizardMode.EDIT_BACKTEST) {
            // Enabled only when exit words exist and the strategy is not being edited.
            advanced_settings_total_layout.setEnabled(true);
            advanced_settings_total.setTextColor(colorG);
            advanced_settings_total_for_focus.setTextColor(colorG);
            advanced_settings_total_for_focus.setText(getResources().getString(R.string.strategy_stop_loss));
            advanced_settings_total_sl_tooltip.setText(R.string.total_sl_tooltip_3);
            advanced_settings_total_layout.setDefaultHintTextColor(ColorStateList.valueOf(colorG));
            advanced_settings_total_layout.setEndIconVisible(true);
        } else {
            advanced_settings_total_layout.setEnabled(false);
            advanced_settings_total.setTextColor(colorC);
            advanced_settings_total_for_focus.setTextColor(colorC);
            advanced_settings_total_for_focus.setText(getResources().getString(R.string.strategy_stop_loss_disabled));
            advanced_settings_total_sl_tooltip.setText(R.string.total_sl_tooltip_disabled);
            advanced_settings_total_layout.setDefaultHintTextColor(ColorStateList.valueOf(colorC));
            advanced_settings_total_layout.setEndIconVisible(false);
            // Replaces the tooltip set just above with the editing text in edit modes.
            if (mode == WizardMode.EDIT || mode == WizardMode.EDIT_BACKTEST) {
                advanced_settings_total_sl_tooltip.setText(R.string.total_sl_tooltip_disabled_editing);
            } else {
                advanced_settings_total_sl_tooltip.setText(R.string.total_sl_tooltip_disabled);
            }
            // Clears the field text only; the stored stop loss in AppController is left as it is.
            advanced_settings_total.setText("");
        }
        advanced_settings_total_layout.setBoxStrokeColorStateList(strokeStateList);

        advanced_settings_total.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged, which runs before afterTextChanged, so afterTextChanged knows
            // whether the last edit only removed characters.
            boolean isDelete = false;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The last argument is the count of inserted characters, so 0 means a deletion.
                isDelete = i2 == 0;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rewrites input into the "-$" form. Example: "5" becomes "-$5", "-" typed (not
                // deleted) becomes "-$", and "$5" becomes "-$5". Each setText runs this watcher
                // again, and "-$5" matches none of the cases, so the rewriting stops.
                String inputStopLossString = editable.toString();
                if(!editable.toString().isEmpty()){
                    if(!editable.toString().contains("-") && !editable.toString().contains("$")) {
                        inputStopLossString = "-$" + editable;
                        advanced_settings_total.setText(inputStopLossString);
                        Helper.setSelectionToEndOfEditText(advanced_settings_total);
                    } else if (!editable.toString().isEmpty() && editable.toString().equals("-") && !isDelete){
                        inputStopLossString = editable + "$";
                        advanced_settings_total.setText(inputStopLossString);
                        Helper.setSelectionToEndOfEditText(advanced_settings_total);
                    } else if (!editable.toString().isEmpty() && editable.toString().contains("$") && !editable.toString().contains("-")) {
                        inputStopLossString = "-" + editable;
                        advanced_settings_total.setText(inputStopLossString);
                        Helper.setSelectionToEndOfEditText(advanced_settings_total);
                    }
                }
                // Remove any + or - typed after the -$ prefix.
                if(advanced_settings_total.getText()!=null){
                    // Scanning starts at index 2, past the prefix. Example: "-$5-" becomes "-$5".
                    char [] array = advanced_settings_total.getText().toString().toCharArray();
                    for(int i = 2; i<advanced_settings_total.getText().length();i++){
                        char c = advanced_settings_total.getText().charAt(i);
                        if(c == '+' || c == '-'){
                            array[i]='/';
                            String stringWithout = String.valueOf(array).replace("/","");
                            advanced_settings_total.setText(stringWithout);
                            Helper.setSelectionToEndOfEditText(advanced_settings_total);
                        }
                    }
                }
                // Without a decimal point the field is capped at 8 characters. With one, the cap
                // is the current length. Example: "-$12.5" is capped at 6, so no further digit can
                // be added.
                int maxLengthOfEditText = 8;
                int currentMaxLength = inputStopLossString.contains(".") ? inputStopLossString.length() : maxLengthOfEditText;
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(currentMaxLength);
                advanced_settings_total.setFilters(FilterArray);
            }
        });

        advanced_settings_total.setOnFocusChangeListener((view, hasFocus) -> {
            // On losing focus, "$" is removed and the rest parsed. Example: "-$25.5" becomes
            // -25.5, which is stored with a success alert. An empty field stores null.
            if (!hasFocus) {
                KeyboardUtil.hideKeyboard(CreateStrategyActivity.this, advanced_settings_total);
                if (advanced_settings_total.getText() != null && !advanced_settings_total.getText().toString().isEmpty()){
                    String textToSendToBackend = advanced_settings_total.getText().toString().replace("$", "");
                    try {
                        Double sl = Double.valueOf(textToSendToBackend);
                        AppController.getInstance().setStopLoss(sl);
                        AppController.getInstance().setStopLossString(null);
                        showAlert(getString(R.string.sl_update_success), 1,0);
                    } catch (Exception e) {
                        // A NumberFormatException whose message starts "For input string", for
                        // example from "-$" leaving "-", shows the failure alert and red text.
                        // After 3000 ms the stored value and normal colour come back.
                        if (e.getMessage() != null && e.getMessage().contains("For input string")) {
                            showAlert(getString(R.string.sl_update_failed), 0,R.drawable.alert_big);
                            advanced_settings_total_for_focus.requestFocus();
                            advanced_settings_total.setTextColor(ThemeSingleton.getInstance().getThemeColors(advanced_settings_total.getContext()).getColorNegativeColor());
                            if (handler != null) {
                                handler.postDelayed(() -> {
                                    AppController.getInstance().setStopLossString("");
                                    if(AppController.getInstance().getStopLoss()!=null){
                                        advanced_settings_total.setText(AppController.getInstance().getStopLoss().toString());
                                    } else {
                                        advanced_settings_total.setText("");
                                    }
                                    advanced_settings_total.setTextColor(ThemeSingleton.getInstance().getThemeColors(advanced_settings_total.getContext()).getColorG());
                                }, 3000);
                            }

                        }
                        Logger.logError("stopLoss ", e);
                    }
                } else {
                    AppController.getInstance().setStopLoss(null);
                }

                // Turning focusability off and then on again, after the value is committed, keeps
                // the field tappable for the next edit.
                advanced_settings_total.setFocusableInTouchMode(false);
                advanced_settings_total.setFocusable(false);
                advanced_settings_total.setFocusableInTouchMode(true);
                advanced_settings_total.setFocusable(true);
            } else {
                // The keyboard is shown only when the right drawer is open. Writing the text back
                // and then setting the selection puts the caret at the end.
                if (drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                    KeyboardUtil.showKeyboard(CreateStrategyActivity.this, advanced_settings_total);
                }
                Editable text = advanced_settings_total.getText();
                if (text != null) {
                    advanced_settings_total.setText(text);
                    advanced_settings_total.setSelection(text.length());
                }
            }
        });
    }
    /**
     * Binds the hits-limit field from the drawer view and enables it only when AppController
     * reports a recurrent strategy.
     */
    public void initHitsLimit() {
        LinearLayout drawerView = findViewById(R.id.navigation_drawer_advanced_settings);
        TextInputLayout advanced_settings_hits_edit_text = drawerView.findViewById(R.id.advanced_settings_hits_limit_layout);

        LinearLayout advanced_settings_hits_limit_wrapper = drawerView.findViewById(R.id.advanced_settings_hits_limit_wrapper);
        LayoutTransition transition = advanced_settings_hits_limit_wrapper.getLayoutTransition();

        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.setAnimateParentHierarchy(false);

        TextInputEditText advanced_settings_hits_limit_edit_text = drawerView.findViewById(R.id.advanced_settings_hits_limit_edit_text);
        Typography.Companion.setTextStyleButtonText(advanced_settings_hits_limit_edit_text);
        // The stored limit is shown here and again in the enabled branch, while the disabled
        // branch clears the text.
        if(AppController.getInstance().getHitsLimit()!=null){
            setHitsText(AppController.getInstance().getHitsLimit(), advanced_settings_hits_limit_edit_text);
        }

        TextView advanced_settings_hits_limit_textView = drawerView.findViewById(R.id.advanced_settings_hits_limit_textView);
        TextView advanced_settings_hits_limit_tooltip = drawerView.findViewById(R.id.advanced_settings_hits_limit_tooltip);
        ImageView advanced_settings_hits_limit_question_mark = drawerView.findViewById(R.id.advanced_settings_hits_limit_question_mark);
        // Toggles the hits-limit tooltip only; unlike stop loss, the icon stays the same.
        advanced_settings_hits_limit_question_mark.setOnClickListener(view -> {
            if (advanced_settings_hits_limit_tooltip.getVisibility() == View.GONE) {
                advanced_settings_hits_limit_tooltip.setVisibility(View.VISIBLE);
            } else {
                advanced_settings_hits_limit_tooltip.setVisibility(View.GONE);
            }
        });

        advanced_settings_hits_limit_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // No differences are made in text changed on part of Hits limit.
            }
        });
        advanced_settings_hits_limit_edit_text.setOnFocusChangeListener((view, hasFocus) -> {
            // Losing focus commits the value through updateHitsLimitValue and then resets
            // focusability the same way as the stop-loss field.
            if (!hasFocus) {
                KeyboardUtil.hideKeyboard(CreateStrategyActivity.this, advanced_settings_hits_limit_edit_text);
                updateHitsLimitValue(advanced_settings_hits_limit_edit_text);

                advanced_settings_hits_limit_edit_text.setFocusableInTouchMode(false);
                advanced_settings_hits_limit_edit_text.setFocusable(false);
                advanced_settings_hits_limit_edit_text.setFocusableInTouchMode(true);
                advanced_settings_hits_limit_edit_text.setFocusable(true);
            } else {
                if (drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                    KeyboardUtil.showKeyboard(CreateStrategyActivity.this, advanced_settings_hits_limit_edit_text);
                }
                Editable text = advanced_settings_hits_limit_edit_text.getText();
                if (text != null) {
                    advanced_settings_hits_limit_edit_text.setText(text);
                    advanced_settings_hits_limit_edit_text.setSelection(text.length());
                }
            }
        });

        // Reads the recurrence flag, which the run response can update through
        // setOnceInLoopEnabled.
        if (AppController.getInstance().getRecurrent()) {
            advanced_settings_hits_edit_text.setEnabled(true);
            advanced_settings_hits_limit_textView.setTextColor(colorG);
            advanced_settings_hits_limit_textView.setText(getResources().getString(R.string.hits_limit));
            advanced_settings_hits_limit_tooltip.setText(R.string.hits_limit_tooltip_enabled);
            advanced_settings_hits_edit_text.setDefaultHintTextColor(ColorStateList.valueOf(colorG));
            advanced_settings_hits_edit_text.setEndIconVisible(true);
            if (AppController.getInstance().getHitsLimit() != null) {
                setHitsText(AppController.getInstance().getHitsLimit(), advanced_settings_hits_limit_edit_text);
            }
        } else {
            advanced_settings_hits_edit_text.setEnabled(false);
            advanced_settings_hits_limit_textView.setTextColor(colorC);
            advanced_settings_hits_limit_textView.setText(getResources().getString(R.string.hits_limit_disabled));
            advanced_settings_hits_limit_tooltip.setText(R.string.hits_limit_tooltip_disabled);
            advanced_settings_hits_edit_text.setDefaultHintTextColor(ColorStateList.valueOf(colorC));
            advanced_settings_hits_edit_text.setEndIconVisible(false);
            advanced_settings_hits_limit_edit_text.setText("");
        }

        advanced_settings_hits_edit_text.setBoxStrokeColorStateList(strokeStateList);
    }

    private void updateHitsLimitValue(TextInputEditText hitsLimitEditText) {
        // An empty field or text that is not an integer, including numbers outside the int range
        // such as "9999999999", stores null. Values from 1 to 99999 are stored with a success
        // alert. Example: 0 or 100000 turns the text red with a failure alert and restores the
        // stored value after 3000 ms.
        if (hitsLimitEditText.getText() != null) {
            String textToSendToBackend = hitsLimitEditText.getText().toString();

            Integer backEndValueOfHitsLimit = null;
            try {
                if (textToSendToBackend != null && !textToSendToBackend.isEmpty()) {
                    backEndValueOfHitsLimit = Integer.parseInt(textToSendToBackend);
                }
            } catch (Exception e) {
                Logger.logError("hitsLimit ", e);
            }
            if (backEndValueOfHitsLimit != null) {
                if (backEndValueOfHitsLimit > 99999 || backEndValueOfHitsLimit < 1) {
                    hitsLimitEditText.setTextColor(ThemeSingleton.getInstance().getThemeColors(hitsLimitEditText.getContext()).getColorNegativeColor());
                    showAlert(getString(R.string.hl_update_failed_invalid_number), 0,R.drawable.alert_big);
                    // With no handler, the red text and invalid value stay until the field is
                    // bound again.
                    if (handler != null) {
                        handler.postDelayed(() -> {
                            if (AppController.getInstance().getHitsLimit() != null) {
                                setHitsText(AppController.getInstance().getHitsLimit(), hitsLimitEditText);
                            } else {
                                hitsLimitEditText.setText("");
                            }
                            hitsLimitEditText.setTextColor(ThemeSingleton.getInstance().getThemeColors(hitsLimitEditText.getContext()).getColorG());
                        }, 3000);
                    }
                } else {
                    showAlert(getString(R.string.hl_update_success), 1,0);
                    setHitsText(backEndValueOfHitsLimit, hitsLimitEditText);
                    AppController.getInstance().setHitsLimit(backEndValueOfHitsLimit);
                }
            } else {
                AppController.getInstance().setHitsLimit(null);
            }
        }
    }

    private void setHitsText(int value, TextInputEditText hitsLimitEditText) {
        // Writes only when the field is not focused and the text differs, so the caret is not
        // moved while the user types. Values of 0 or less show as an empty field.
        if (!hitsLimitEditText.isFocused()) {
            String result;
            if (value <= 0) {
                result = "";
            } else {
                result = String.valueOf(value);
            }
            Editable hitsLimitValue = hitsLimitEditText.getText();
            if (hitsLimitValue == null || !hitsLimitValue.toString().equals(result)) {
                hitsLimitEditText.setText(result);
            }
        }
    }

    public void openDrawerLayout() {
        // Does nothing before initAdvancedSettingsDrawer has run; the drawer opens from the right
        // edge.
        if (drawer_layout != null) {
            drawer_layout.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    protected void onPause() {
        // The final ping reports interacting=false, then the repeating ping is stopped.
        getUser(this, false, false, "?interacting=false", false, null);
        KeyboardUtil.hideKeyboard(this);
        removeGetUserPingRequest();
        // Pending 3-second restores are dropped and the handler is nulled, so none run while
        // paused; initAdvancedSettings creates a new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Queued analytics events are flushed before the activity goes away.
        if (AppController.getMixPanel() != null) {
            AppController.getMixPanel().flush();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    public void setForceSimulateFromTradingAccountConnection(){
        // Remembers whether simulate was off so closeWizard can switch it back. Example: with
        // simulate false this sets removeSimulationOnClose to true, then forces simulate on.
        removeSimulationOnClose = !AppController.getInstance().isSimulate();
        AppController.getInstance().setSimulate(true);
    }

    @Override
    public void onStateChanged(boolean isOpened) {
        // The keyboard is hidden and the scrim matches the drawer state before the confirmation
        // fragments are updated.
        KeyboardUtil.hideKeyboard(this);
        setupScrimView(isOpened);

        // Let the confirmation fragment set up its buttons for the drawer state.
        for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CreateStrategyConfirmationFragment) {
                CreateStrategyConfirmationFragment confirmationFragment = (CreateStrategyConfirmationFragment) fragment;
                confirmationFragment.setupConfirmationButtons(isOpened);
            }
        }

        //Clear focus from Strategy name tab.
        if (isOpened) {
            for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CreateStrategyConfirmationFragment) {
                    CreateStrategyConfirmationFragment confirmationFragment = (CreateStrategyConfirmationFragment) fragment;
                    confirmationFragment.clearWizardStrategyNameFocus();
                }
            }
        }
    }

    @Override
    public void openFragment(Fragment fragment, boolean addToStack, boolean hasRightToLeftAnimation, boolean isScreenClearing) {
        // Passes every argument straight to BaseActivity.
        super.openFragment(fragment, addToStack, hasRightToLeftAnimation, isScreenClearing);
    }

    public ViewPager getCreate_strategy_viewpager() {
        return create_strategy_viewpager;
    }

    /**
     * Static, so it holds no reference to the activity and reads the static mode and session id
     * instead. Pages 0 and 1 are both entry fragments, with the first flag marking the exit one,
     * and the second flag is false only in CLONE mode.
     */
    public static class CreateStrategyPagerAdapter extends FragmentStatePagerAdapter {

        public CreateStrategyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int page) {
            switch (page) {
                case 0:
                    return CreateStrategyEntryFragment.newInstance(false, !(mode == WizardMode.CLONE), mode);
                case 1:
                    return CreateStrategyEntryFragment.newInstance(true, !(mode == WizardMode.CLONE), mode);
                case 2:
                    return CreateStrategyConfirmationFragment.newInstance(wizzardSessionIdIntent);
                default:
                    // Only reached for positions beyond 2, which a count of 3 rules out.
                    return CreateStrategyEntryFragment.newInstance(false, !(mode == WizardMode.CLONE), mode);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            // Fixed at three pages, which the offscreen limit of 3 in setupPager matches.
            return 3;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter hands no saved fragment state to the pager.
            return null;
        }
    }

    public boolean getUseAsTemplateDialogOpened() {
        return useAsTemplateDialogOpened;
    }

    /**
     * Returns the same pager as getCreate_strategy_viewpager.
     */
    public ViewPager getViewPager(){return create_strategy_viewpager;}
}

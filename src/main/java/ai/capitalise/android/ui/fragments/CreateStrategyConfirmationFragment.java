/*
 * Shows the last page of the strategy wizard: it posts the shared draft request to the run
 * endpoint, renders the returned entry and exit conditions and the order cards, and offers buttons
 * to run live, simulate, backtest or save edits, chosen by the static wizard mode on
 * CreateStrategyActivity. The draft travels between wizard pages on the app controller singleton,
 * together with recurrence, stop loss, hits limit and simulate flags that every request reads.
 * Before a confirm is posted, it may first pass through an email dialog, a restricted-actions
 * dialog, an expired-connection screen or the trading account connection activity; results from
 * these come back through onActivityResult and call confirmStrategy again. A successful confirm or
 * update clears the shared draft, sets an activity result on the host and finishes it.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.adapter.ConfirmationAdapter;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.Account;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.FullPartner;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.TradingAccount;
import ai.capitalise.android.model.User;
import ai.capitalise.android.model.wizard.ConfirmStrategy;
import ai.capitalise.android.model.wizard.ConfirmStrategyRequestModel;
import ai.capitalise.android.model.wizard.RunStrategy;
import ai.capitalise.android.model.wizard.RunStrategyAction;
import ai.capitalise.android.model.wizard.RunStrategyActionOrder;
import ai.capitalise.android.model.wizard.RunStrategyAlgorithm;
import ai.capitalise.android.model.wizard.RunStrategyCondition;
import ai.capitalise.android.model.wizard.RunStrategyConditionWord;
import ai.capitalise.android.model.wizard.RunStrategyConfirmation;
import ai.capitalise.android.model.wizard.RunStrategyRequestModel;
import ai.capitalise.android.model.wizard.SentenceWord;
import ai.capitalise.android.model.wizard.UpdateStrategyRequestModel;
import ai.capitalise.android.ui.activity.BaseActivity;
import ai.capitalise.android.ui.activity.ConnectTradingAccountActivity;
import ai.capitalise.android.ui.activity.CreateStrategyActivity;
import ai.capitalise.android.ui.dialog.EmailDialog;
import ai.capitalise.android.ui.dialog.MaterialDialog;
import ai.capitalise.android.ui.dialog.NumberOfLiveStrategies;
import ai.capitalise.android.ui.view.ConfirmationDrawer;
import ai.capitalise.android.ui.view.CustomTypefaceSpan;
import ai.capitalise.android.ui.view.MaterialButtonStyle;
import ai.capitalise.android.ui.view.Typography;
import ai.capitalise.android.ui.view.customconfirmationviewpager.CirclePagerIndicatorDecoration;
import ai.capitalise.android.ui.view.customconfirmationviewpager.CustomPagerSnapHelper;
import ai.capitalise.android.ui.view.customconfirmationviewpager.PeekingLinearLayoutManager;
import ai.capitalise.android.util.AppsFlyerUtil;
import ai.capitalise.android.util.ConnectionUtil;
import ai.capitalise.android.util.CreateStrategyUtil;
import ai.capitalise.android.util.DateTimeParser;
import ai.capitalise.android.util.FontUtil;
import ai.capitalise.android.util.IntercomUtil;
import ai.capitalise.android.util.KeyboardUtil;
import ai.capitalise.android.util.Logger;
import ai.capitalise.android.util.Logout;
import ai.capitalise.android.util.MixpanelUtil;
import ai.capitalise.android.util.StringUtils;
import ai.capitalise.android.util.Validation;
import ai.capitalise.android.util.enums.WizardMode;
import ai.capitalise.android.util.themes.ThemeColors;
import ai.capitalise.android.util.themes.ThemeSingleton;
import ai.capitalise.android.volley.VolleyCallback;
import ai.capitalise.android.volley.VolleyController;

import android.animation.LayoutTransition;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Many paths cast getActivity() to CreateStrategyActivity without checking, so this fragment
 * relies on being hosted by that activity. It also acts as the adapter's height listener, so the
 * order carousel is laid out again when a card changes size.
 */
public class CreateStrategyConfirmationFragment extends BaseFragment implements ConfirmationAdapter.OnHeightChangedListener {

    /**
     * Session id from the fragment arguments. confirmStrategyRequest falls back to it only when
     * the shared draft carries no session id of its own.
     */
    private String sessionWizardIdIntent = "";
    /**
     * Mode of the most recent confirmStrategy call. Result code 1 in onActivityResult uses it to
     * repeat that call with the same live or simulate choice.
     */
    private boolean isSimulate = false;
    /**
     * Set when the connection activity is launched from here. After that, enableAllButtons
     * reapplies the simulate-only button layout whenever it runs.
     */
    private boolean fromConnectTradingAccount = false;

    private ConfirmationAdapter confirmationAdapter;
    /**
     * Last parsed response of the run endpoint, null until runStrategy succeeds. Confirm, update,
     * account selection and backtest-reason lookups all read its confirmation, and most of them
     * check it for null first.
     */
    private RunStrategy runStrategyResponse;

    private RecyclerView action_orders_recyclerview;
    private View exit_layout;
    private TextView exit_action_title;
    private TextView exit_action_desc;
    private TextView entry_action_title;
    private TextView entry_action_desc;

    private TextView exit_condition_title;
    private TextView exit_condition_desc;
    private TextView entry_condition_title;
    private TextView entry_condition_desc;
    private MaterialButton confirm_button;
    private ProgressBar confirm_progress_bar;
    private MaterialButton run_simulation_button;
    private ProgressBar run_simulation_progress_bar;
    private MaterialButton backtest_button;
    private ProgressBar backtest_progress_bar;

    /**
     * Its peek ratio and parent width are reset each time order data is set, so one card fills the
     * row and several cards show part of the next one.
     */
    private PeekingLinearLayoutManager peekingHorizontalLayoutManagaer;

    private TextView or_textview;
    private TextView dash_textview;
    private TextInputEditText wizard_strategy_name;

    private TextView once_loop_text;
    private SwitchMaterial once_loop_switch;

    private TextView once_loop_tooltip;
    private ImageView once_loop_question_mark;

    private View entry_layout;

    private ConfirmationDrawer confirmation_drawer;

    private ConstraintLayout run_confirm_layout;
    private LinearLayout confirmation_scroll_linear_layout;
    private RelativeLayout confirmation_main_relative_layout;

    private LinearLayout once_loop_layout;

    private RelativeLayout orders_relativelayout;

    private MaterialButton advanced_settings_button;

    private MaterialButton edit_save_changes_button;
    private ProgressBar edit_save_changes_progress_bar;
    private MaterialButton edit_discard_changes_button;
    private ProgressBar edit_discard_changes_progress_bar;

    /**
     * Stores the session id under the same argument key that onCreateView reads. If arguments are
     * present but lack the key, the field becomes null instead of the empty default.
     */
    public static CreateStrategyConfirmationFragment newInstance(String sessionWizardIdIntent) {
        CreateStrategyConfirmationFragment fragment = new CreateStrategyConfirmationFragment();
        Bundle args = new Bundle();
        args.putString("ai.capitalise.wizardSessionId", sessionWizardIdIntent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered in init and unregistered in onDetach. Any broadcast that carries the backtesting
     * extra rebuilds the buttons and drawer, whatever the extra's value, and a failure there is
     * logged rather than thrown.
     */
    private final BroadcastReceiver backtestingBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra("ai.capitalise.isBacktestingEnabled")) {
                    setupConfirmationButtons(false);
                }
            } catch (Exception e) {
                Logger.logError("myBroadCastReceiver ", e);
            }
        }
    };

    /**
     * Account shown on the order cards, picked in the account dialog or matched by execution
     * provider. It is never reset to null between calls, so the fallback in
     * setSelectedAccountAccordingToOrderExecutionProvider only applies while it is still unset.
     */
    private Account selectedAccount = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments are read before init so the session id is already set when the views are
        // wired.
        View view = inflater.inflate(R.layout.fragment_create_strategy_confirmation, container, false);
        if (getArguments() != null)
            sessionWizardIdIntent = getArguments().getString("ai.capitalise.wizardSessionId");
        init(view);
        return view;
    }

    @Override
    public void init(View view) {

        // Both receivers registered here are released together in onDetach.
        registerBroadcastReceiver();
        registerBacktestingBroadcastReceiver(backtestingBroadCastReceiver);

        confirmation_main_relative_layout = view.findViewById(R.id.confirmation_main_relative_layout);
        // Kept invisible until runStrategy makes it visible, which happens before the run request
        // is sent.
        confirmation_main_relative_layout.setVisibility(View.INVISIBLE);
        confirmation_main_relative_layout.setOnClickListener(view1 -> clearStrategyNameFocus());

        FullPartner fullPartner = AppController.getInstance().getFullPartner();
        User user = AppController.getInstance().getUser_2();

        confirmation_drawer = view.findViewById(R.id.confimration_drawer);
        confirmation_drawer.clearTitle();
        if (getActivity() instanceof ConfirmationDrawer.StateListener) {
            confirmation_drawer.setListener((ConfirmationDrawer.StateListener) getActivity());
        }
        // Demo users get the partner's demo-account label and everyone else, including a missing
        // user, gets the real-account label. setupDrawer and enableAllButtons repeat this same
        // choice.
        String strategyTradingTitle = null;
        if (user != null && user.isDemo()) {
            strategyTradingTitle = fullPartner.getRunRealStrategyInDemoAccountButton();
        } else {
            strategyTradingTitle = fullPartner.getRunRealStrategyInRealAccountButton();
        }

        confirm_button = view.findViewById(R.id.confirm_button);
        confirm_button.setOnClickListener(v -> {
            confirmStrategy(false, null);
            // The in-flight state is shown only when a request was started, which disables the
            // buttons.
            if (!confirm_button.isClickable()) {
                confirm_button.setText("");
                confirm_progress_bar.setVisibility(View.VISIBLE);
            }
        });
        confirm_button.setText(StringUtils.INSTANCE.capitalizeEachWordInSentence(strategyTradingTitle));
        Typography.Companion.setTextStyleButtonText(confirm_button);
        MaterialButtonStyle.INSTANCE.applyButtonColorDWithoutDisabled(confirm_button);

        confirm_progress_bar = view.findViewById(R.id.confirm_progress_bar);
        confirm_progress_bar.setVisibility(View.GONE);

        run_simulation_button = view.findViewById(R.id.run_simulation_button);
        // Unlike the confirm button, the spinner replaces the label before confirmStrategy runs,
        // whichever gate that call then stops at.
        run_simulation_button.setOnClickListener(v -> {
            run_simulation_button.setText("");
            run_simulation_progress_bar.setVisibility(View.VISIBLE);
            confirmStrategy(true, null);

        });
        // Hidden only when a user is loaded and has simulation turned off. A missing user leaves
        // the button visible.
        if (user != null && !user.getSimulationModeEnabled()) {
            run_simulation_button.setVisibility(View.GONE);
        } else {
            run_simulation_button.setVisibility(View.VISIBLE);
        }
        Typography.Companion.setTextStyleButtonText(run_simulation_button);
        MaterialButtonStyle.INSTANCE.applyButtonColorTransparentWithStrokeD(run_simulation_button);

        run_simulation_progress_bar = view.findViewById(R.id.run_simulation_progress_bar);
        run_simulation_progress_bar.setVisibility(View.GONE);

        FullPartner appPartner = AppController.getInstance().getFullPartner();
        backtest_button = view.findViewById(R.id.backtest_button);
        // Visible only when the partner enables backtest mode. setupBacktestButton applies the
        // same rule again each time the buttons are rebuilt.
        backtest_button.setVisibility(appPartner.getEnableBackTestMode() ? View.VISIBLE : View.GONE);
        Typography.Companion.setTextStyleButtonText(backtest_button);
        MaterialButtonStyle.INSTANCE.applyButtonColorTransparentWithStrokeD(backtest_button);

        backtest_progress_bar = view.findViewById(R.id.backtest_progress_bar);
        backtest_progress_bar.setVisibility(View.GONE);


        edit_save_changes_button = view.findViewById(R.id.edit_save_changes_button);
        Typography.Companion.setTextStyleButtonText(edit_save_changes_button);
        MaterialButtonStyle.INSTANCE.applyButtonColorDWithoutDisabled(edit_save_changes_button);

        edit_save_changes_progress_bar = view.findViewById(R.id.edit_save_changes_progress_bar);
        edit_save_changes_progress_bar.setVisibility(View.GONE);

        edit_discard_changes_button = view.findViewById(R.id.edit_discard_changes_button);
        Typography.Companion.setTextStyleButtonText(edit_discard_changes_button);
        MaterialButtonStyle.INSTANCE.applyButtonColorTransparentWithStrokeD(edit_discard_changes_button);

        edit_discard_changes_progress_bar = view.findViewById(R.id.edit_discard_changes_progress_bar);
        edit_discard_changes_progress_bar.setVisibility(View.GONE);

        run_confirm_layout = view.findViewById(R.id.run_confirm_layout);
        run_confirm_layout.setVisibility(View.INVISIBLE);
        confirmation_scroll_linear_layout = view.findViewById(R.id.confirmation_scroll_linear_layout);
        confirmation_scroll_linear_layout.setVisibility(View.INVISIBLE);

        // CHANGING transitions animate size changes inside the scroll content. Turning off
        // parent-hierarchy animation keeps those animations from spreading to the enclosing
        // layouts.
        LayoutTransition layoutTransition = confirmation_scroll_linear_layout.getLayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.setAnimateParentHierarchy(false);

        exit_condition_title = view.findViewById(R.id.exit_condition_title);
        exit_condition_desc = view.findViewById(R.id.exit_condition_desc);

        entry_condition_title = view.findViewById(R.id.entry_condition_title);
        entry_condition_desc = view.findViewById(R.id.entry_condition_desc);

        exit_layout = view.findViewById(R.id.exit_layout);
        exit_action_title = view.findViewById(R.id.exit_action_title);
        exit_action_desc = view.findViewById(R.id.exit_action_desc);

        entry_action_title = view.findViewById(R.id.entry_action_title);
        entry_action_desc = view.findViewById(R.id.entry_action_desc);
        orders_relativelayout = view.findViewById(R.id.orders_relativelayout);

        // The adapter starts empty and is filled by setupEntryActionLayout once a run response
        // arrives. This fragment is passed in as the height listener.
        confirmationAdapter = new ConfirmationAdapter(getActivity(), new ArrayList<>(), this);
        peekingHorizontalLayoutManagaer = new PeekingLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        action_orders_recyclerview = view.findViewById(R.id.action_orders_recyclerview);
        action_orders_recyclerview.setAdapter(confirmationAdapter);
        action_orders_recyclerview.setHasFixedSize(true);
        // When the carousel takes focus, the keyboard is hidden twice: once for the activity and
        // once for whichever view currently holds focus.
        action_orders_recyclerview.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && getActivity() != null) {
                KeyboardUtil.hideKeyboard(getActivity());
                KeyboardUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
            }
        });
        CustomPagerSnapHelper snapHelper = new CustomPagerSnapHelper();
        snapHelper.attachToRecyclerView(action_orders_recyclerview);

        dash_textview = view.findViewById(R.id.dash_textview);
        or_textview = view.findViewById(R.id.or_textview);

        wizard_strategy_name = view.findViewById(R.id.wizard_strategy_name);
        // Done on the keyboard moves focus off the field, and the focus listener below then saves
        // the title. Returning false lets the default editor action handling continue.
        wizard_strategy_name.setOnEditorActionListener((v, keyCode, event) -> {
            if (keyCode == EditorInfo.IME_ACTION_DONE) {
                clearStrategyNameFocus();
            }
            return false;
        });
        // Losing focus writes the typed name into the shared draft, so later requests and other
        // pages see it. Gaining focus collapses the drawer.
        wizard_strategy_name.setOnFocusChangeListener((view1, hasFocus) -> {
            if (!hasFocus) {
                AppController.getInstance().getStrategySharedObject().setTitle(wizard_strategy_name.getText().toString());
            } else {
                if (confirmation_drawer != null)
                    confirmation_drawer.setExpanded(false);
            }
        });

        once_loop_text = view.findViewById(R.id.once_loop_text);
        Typography.Companion.setTextStyleButtonText(once_loop_text);
        once_loop_switch = view.findViewById(R.id.once_loop_switch);

        once_loop_tooltip = view.findViewById(R.id.once_loop_tooltip);
        once_loop_question_mark = view.findViewById(R.id.once_loop_question_mark);
        once_loop_layout = view.findViewById(R.id.once_loop_layout);
        // Same as the scroll layout: the loop row animates its own changes without animating its
        // parents.
        once_loop_layout.getLayoutTransition().setAnimateParentHierarchy(false);

        entry_layout = view.findViewById(R.id.entry_layout);

        advanced_settings_button = view.findViewById(R.id.advanced_settings_button);

        // Closes the confirmation drawer before opening the host's drawer. The host drawer is
        // opened only when the host is CreateStrategyActivity.
        advanced_settings_button.setOnClickListener(v -> {
            closeConfirmationDrawer();
            if (getActivity() != null &&
                    getActivity() instanceof CreateStrategyActivity)
                ((CreateStrategyActivity) getActivity()).openDrawerLayout();
        });
        // Must run after every layout above has been found, because it attaches click listeners to
        // them and reads the name field.
        setupStrategyName();
        setupOnceLoop();

        // With no user the reason is null. checkForDisabledMarketReason then leaves the backtest
        // button unchanged and only passes the reason to the drawer in the edit modes.
        String reason = user != null ? user.getBackTestDisabledReason() : null;
        checkForDisabledMarketReason(reason);
    }

    @Override
    public void onResume() {
        super.onResume();
        enableAllButtons();
        if (getActivity() != null && ((CreateStrategyActivity) getActivity()).getViewPager().getCurrentItem() == 2) {
            confirmation_scroll_linear_layout.requestFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Refreshes the backtest button from the user's current disabled reason each time the
            // page is shown.
            if (AppController.getInstance().getUser_2() != null && backtest_button != null) {
                String reason = AppController.getInstance().getUser_2().getBackTestDisabledReason();
                checkForDisabledMarketReason(reason);
            }
            if (wizard_strategy_name != null) {
                wizard_strategy_name.clearFocus();
                wizard_strategy_name.setFocusable(false);
                wizard_strategy_name.setFocusableInTouchMode(false);
                wizard_strategy_name.setClickable(false);
            }
            if (confirmation_scroll_linear_layout != null) {
                confirmation_scroll_linear_layout.postDelayed(this::clearStrategyNameFocus, 50L);
            }
        } else {
            if (confirmation_drawer != null) {
                confirmation_drawer.setExpanded(false);
            }
            if (wizard_strategy_name != null) {
                if (wizard_strategy_name.getText() != null) {
                    AppController.getInstance().getStrategySharedObject().setTitle(wizard_strategy_name.getText().toString());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() != null) {
            switch (resultCode) {
                case 1:
                    confirmStrategy(isSimulate, null);
                    break;
                case 2:
                    KeyboardUtil.hideKeyboard(getActivity());
                    break;
                case 9:
                    // The provider extra is optional. When it is absent, providerToShowAlert stays
                    // null and a successful confirm sets result code 8 instead of 11.
                    String openedExecutionProvider = null;
                    if (data != null && data.hasExtra("ai.capitalise.executorProvider")) {
                        openedExecutionProvider = data.getStringExtra("ai.capitalise.executorProvider");
                    }

                    if (data != null
                            && data.getBooleanExtra("ai.capitalise.connectTradingAccountsForceSimulate", false)) {
                        if (getActivity() != null) {
                            ((CreateStrategyActivity) getActivity()).setForceSimulateFromTradingAccountConnection();
                        }
                        setupConfirmationButtons(false);
                    } else {
                        confirmStrategy(false, openedExecutionProvider);
                    }
                    break;
            }
        }
    }

    /**
     * Posts the shared draft to the run endpoint and renders the confirmation it returns. The
     * backtest base URL is used only in EDIT_BACKTEST mode. checkForMultipleAccounts controls
     * whether the account check, and with it the account dialog, may run; the once-loop switch
     * calls this with false.
     */
    public void runStrategy(boolean checkForMultipleAccounts) {
        confirmation_main_relative_layout.setVisibility(View.VISIBLE);
        String confirmationURL = ConnectionUtil.baseUrlAccordingToStrategy(null, CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) + "strategywizard/run";
        RunStrategyRequestModel runStrategyRequestModel = AppController.getInstance().getStrategySharedObject();

        runStrategyRequestModel.setSkipExitStrategy(runStrategyRequestModel.getSkipExitStrategy());
        // The request carries the partner's default backtest length in days and a template flag
        // that is true in every mode other than NORMAL.
        runStrategyRequestModel.setBackTestPerformanceDay(AppController.getInstance().getFullPartner().getBackTestDefaultPerformanceDays());
        runStrategyRequestModel.setStrategyFromTemplate(CreateStrategyActivity.mode != WizardMode.NORMAL);

        // Null account maps and exit words are replaced with empty ones, so Gson writes {} and []
        // instead of dropping the fields, since Gson omits nulls by default.
        if (runStrategyRequestModel.getSelectedAccounts() == null)
            runStrategyRequestModel.setSelectedAccounts(new HashMap<>());
        if (runStrategyRequestModel.getExitAlgorithmWords() == null)
            runStrategyRequestModel.setExitAlgorithmWords(new ArrayList<>());

        // Gson output is turned into a JSONObject for Volley. If serialisation fails, the empty
        // object is still posted.
        JSONObject jsonObject = new JSONObject();
        try {
            Gson gson = new Gson();
            jsonObject = new JSONObject(gson.toJson(runStrategyRequestModel, RunStrategyRequestModel.class));
            // Android's JSONObject removes a key that is put with null, so the run request never
            // carries a recurrence field, even when the model serialised one.
            jsonObject.put("recurrence", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        VolleyController.makeRequestJsonObject(Request.Method.POST, confirmationURL, 0, jsonObject, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Skips everything when the response arrives after the fragment has left its
                // activity, because views and getString are not usable then.
                if (isAdded()) {
                    try {
                        Gson gson = new Gson();
                        runStrategyResponse = gson.fromJson(response.toString(), new TypeToken<RunStrategy>() {
                        }.getType());

                        // Only a response with a confirmation is rendered. The server's recurrence
                        // switch, when present, is stored before setupConfirmationButtons runs
                        // below, because that call reads it through setupOnceLoop.
                        if (runStrategyResponse != null && runStrategyResponse.getConfirmation() != null) {
                            populateConfirmationStrategy(runStrategyResponse, checkForMultipleAccounts);
                            RunStrategyConfirmation confirmation = runStrategyResponse.getConfirmation();
                            if (confirmation.getEnableRecurrenceStrategy() != null) {
                                AppController.getInstance().setOnceInLoopEnabled(confirmation.getEnableRecurrenceStrategy());
                            }
                        }
                        confirmation_scroll_linear_layout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when parsing failed, so every successful HTTP response rebuilds
                    // the buttons and the drawer.
                    setupConfirmationButtons(false);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A JSON body with a message shows that message, and an unreadable body shows the
                // generic server error. A parseable body without a message shows nothing. In every
                // case the pager goes back to page index 1.
                if (getActivity() != null) {
                    if (error != null && error.networkResponse != null && (error.networkResponse.data != null)) {
                        try {
                            String response = new String(error.networkResponse.data, "UTF-8");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject = new JSONObject(response);
                            if (jsonObject.has("message")) {
                                String message = jsonObject.getString("message");
                                ((CreateStrategyActivity) getActivity()).showAlert(message, 0, 0);
                            }
                        } catch (Exception e) {
                            showServerError();
                            e.printStackTrace();
                        }
                    } else {
                        showServerError();
                    }
                    ((CreateStrategyActivity) getActivity()).getCreate_strategy_viewpager().setCurrentItem(1);
                }
            }
        });
    }

    /**
     * Lists execution providers named on Buy or Sell entry orders (case-insensitive) that are not
     * among the user's connected providers. Requires runStrategyResponse to be set. A provider
     * used by two such orders is added twice. Example: with connected [A] and orders Buy/A, Sell/B
     * and Hold/C, the result is [B].
     */
    private ArrayList<String> getExecutionProvidersToConnect(User user) {
        ArrayList<String> providersToConnect = new ArrayList<>();
        List<String> executionProviders = user.getExecutionProviders() != null ? user.getExecutionProviders() : new ArrayList<>();
        if (runStrategyResponse.getConfirmation() != null && runStrategyResponse.getConfirmation().getEnter() != null && runStrategyResponse.getConfirmation().getEnter().getAction() != null && runStrategyResponse.getConfirmation().getEnter().getAction().getOrders() != null) {
            for (RunStrategyActionOrder order : runStrategyResponse.getConfirmation().getEnter().getAction().getOrders()) {
                if (order.getAction() != null && (order.getAction().equalsIgnoreCase("Buy") || order.getAction().equalsIgnoreCase("Sell")) && order.getExecutionProvider() != null && !executionProviders.contains(order.getExecutionProvider())) {
                    providersToConnect.add(order.getExecutionProvider());
                }
            }
        }
        return providersToConnect;
    }

    /**
     * Handles the live and simulate buttons and the retries from onActivityResult. It sends the
     * click analytics event, stores the mode, then checks in order: missing email, restricted
     * user, expired provider connection and unconnected providers. confirmStrategyRequest posts
     * only when all of these pass. If no run response has arrived, a user who passes the email
     * check and is not restricted gets no further action.
     */
    private void confirmStrategy(boolean isSimulate, String providerToShowAlert) {
        clearStrategyNameFocus();
        // For simulate, the label is the simulate button's text when it has any, otherwise the
        // simulate string. For live it is the confirm button's text. When the confirm button shows
        // no text, as while its spinner runs, the fixed strings are used.
        if (confirm_button != null && confirm_button.getText() != null && !confirm_button.getText().toString().isEmpty()) {
            MixpanelUtil.Companion.sendConfirmationClickedEvent(isSimulate && run_simulation_button != null && !run_simulation_button.getText().toString().isEmpty() ? run_simulation_button.getText().toString() : isSimulate ? getString(R.string.simulate) : confirm_button.getText().toString());
        } else {
            MixpanelUtil.Companion.sendConfirmationClickedEvent(getString(isSimulate ? R.string.simulate : R.string.run_live));
        }
        this.isSimulate = isSimulate;
        User user = AppController.getInstance().getUser_2();
        FullPartner partner = AppController.getInstance().getFullPartner();

        // Continues when the user has a non-empty email or the partner does not require one.
        // Otherwise the email dialog opens, targeted at this fragment with request code 1.
        if ((user != null && user.getEmail() != null && !user.getEmail().isEmpty()) || !partner.getEmailMandatory()) {
            // A missing or invalid address blocks only when the entry action sends Email
            // notifications. Every other action type continues without an email.
            if (user == null || user.getEmail() == null || !Validation.isValidEmail(getContext(), user.getEmail())) {
                if (runStrategyResponse != null && runStrategyResponse.getConfirmation() != null && runStrategyResponse.getConfirmation().getEnter() != null
                        && runStrategyResponse.getConfirmation().getEnter().getAction() != null
                        && runStrategyResponse.getConfirmation().getEnter().getAction().getNotificationType() != null
                        && runStrategyResponse.getConfirmation().getEnter().getAction().getNotificationType().equals("Email")) {
                    if (getActivity() != null)
                        ((CreateStrategyActivity) getActivity()).showAlert(getString(R.string.no_email_text), 0, 0);
                    return;
                }
            }
            if (user != null && user.getRestrictUserActions()) {
                showRestrictUserActionsDialog(partner);
            } else if (runStrategyResponse != null) {
                Boolean runInExchangeListIsKilled = false;
                // A simulation needs no trading connections, so the list is left empty and the
                // connection branch below is never taken.
                ArrayList<String> providersToConnect = isSimulate ? new ArrayList<String>() : getExecutionProvidersToConnect(user);
                // This branch runs only for live confirms when the user has provider expiration
                // details.
                if (user != null && user.getExecutionProviderExpirationDetails() != null && !isSimulate) {
                    String expirationTime = "";
                    // Each entry overwrites both values, so only the last entry the map iterates
                    // decides the outcome. A missing isExpired leaves null, which is treated as
                    // not expired.
                    for (Map<String, Object> executionProvidersExpiration : user.getExecutionProviderExpirationDetails().values()) {
                        runInExchangeListIsKilled = (Boolean) executionProvidersExpiration.get("isExpired");
                        expirationTime = (String) executionProvidersExpiration.get("expirationTime");
                    }
                    List<TradingAccount> executionProviders = partner.getExecutionProviders();
                    // When expired, the confirm spinner is hidden, the label restored, and the
                    // expired-connection screen opens for the partner's first execution provider
                    // with the recorded expiration time.
                    if (runInExchangeListIsKilled != null && runInExchangeListIsKilled) {
                        confirm_progress_bar.setVisibility(View.GONE);
                        String buttonText = null;
                        if (user.isDemo()) {
                            buttonText = partner.getRunRealStrategyInDemoAccountButton();
                        } else {
                            buttonText = partner.getRunRealStrategyInRealAccountButton();
                        }
                        confirm_button.setText(StringUtils.INSTANCE.capitalizeEachWordInSentence(buttonText));
                        if (executionProviders != null && getActivity() != null) {
                            ((CreateStrategyActivity) getActivity()).openFragment(ConnectTradingAccountAPIFixConnectionExpiredFragment.Companion.newInstance(executionProviders.get(0), expirationTime), true, true, false);
                        }
                    } else if (providersToConnect.size() != 0 && !partner.getAutoExecutionConnection()) {
                        fromConnectTradingAccount = true;
                        Intent intent = new Intent(getActivity(), ConnectTradingAccountActivity.class);
                        intent.putExtra("ai.capitalise.from", MixpanelUtil.SelectProviderOpenedFrom.CONFIRMATION.toString());
                        intent.putExtra("ai.capitalise.openedFromConfirmation", true);
                        AppController.getInstance().pendingTradingAccountonnections = providersToConnect;
                        startActivityForResult(intent, 9);
                        getActivity().overridePendingTransition(0, R.anim.slide_out_to_right);
                    } else {
                        confirmStrategyRequest(providerToShowAlert, false);
                    }
                } else {
                    if (providersToConnect.size() != 0 && !partner.getAutoExecutionConnection()) {
                        fromConnectTradingAccount = true;
                        Intent intent = new Intent(getActivity(), ConnectTradingAccountActivity.class);
                        intent.putExtra("ai.capitalise.from", MixpanelUtil.SelectProviderOpenedFrom.CONFIRMATION.toString());
                        intent.putExtra("ai.capitalise.openedFromConfirmation", true);
                        AppController.getInstance().pendingTradingAccountonnections = providersToConnect;
                        startActivityForResult(intent, 9);
                        getActivity().overridePendingTransition(0, R.anim.slide_out_to_right);
                    } else {
                        confirmStrategyRequest(providerToShowAlert, false);
                    }
                }
            }
        } else {
            openEmailDialog();
        }
    }

    /**
     * Builds and posts the confirm request for a live, simulated or backtest run. Buttons are made
     * unclickable first, and every early return and error path calls enableAllButtons to restore
     * them. A backtest forces the app controller's simulate flag to false, because that flag is
     * sent as the simulation mode and read again after success.
     */
    public void confirmStrategyRequest(String providerToShowAlert, boolean isBacktestingRequest) {
        disableAllButtons();
        clearStrategyNameFocus();
        if (isBacktestingRequest) {
            MixpanelUtil.Companion.sendBacktestButtonClickEvent(false);
        }
        AppController.getInstance().setSimulate(isBacktestingRequest ? false : isSimulate);
        ConfirmStrategyRequestModel confirmStrategyRequestModel = new ConfirmStrategyRequestModel();
        // A null strategy id is sent when no run response exists. The title comes from the name
        // field, or from the shared draft when the field has no text object.
        confirmStrategyRequestModel.setStrategyId(runStrategyResponse != null ? runStrategyResponse.getStrategyId() : null);
        confirmStrategyRequestModel.setTitle(wizard_strategy_name.getText() != null ? wizard_strategy_name.getText().toString() : AppController.getInstance().getStrategySharedObject().getTitle());
        confirmStrategyRequestModel.setSimulationMode(AppController.getInstance().isSimulate());

        if (AppController.getInstance().getStrategySharedObject().getWizardSessionId() != null) {
            confirmStrategyRequestModel.setWizardSessionId(AppController.getInstance().getStrategySharedObject().getWizardSessionId());
        } else {
            confirmStrategyRequestModel.setWizardSessionId(sessionWizardIdIntent);
        }
        confirmStrategyRequestModel.setSkipExitStrategy(AppController.getInstance().getStrategySharedObject().getSkipExitStrategy());
        confirmStrategyRequestModel.setSelectedAccounts(AppController.getInstance().getStrategySharedObject().getSelectedAccounts() != null ? AppController.getInstance().getStrategySharedObject().getSelectedAccounts() : new HashMap<>());


        // Template flag rule is the same as in the run request: true in every mode other than
        // NORMAL.
        confirmStrategyRequestModel.setStrategyFromTemplate(CreateStrategyActivity.mode != WizardMode.NORMAL);
        confirmStrategyRequestModel.setBackTestMode(isBacktestingRequest);
        confirmStrategyRequestModel.setEnablePlaceholders(AppController.getInstance().getUser_2().getShareTemplateEnabled());

        confirmStrategyRequestModel.setRecurrence(AppController.getInstance().getRecurrent());

        // The default window starts the partner's default number of days back and ends one day
        // after yesterday, both formatted as UTC text. A complete start and end pair in the shared
        // draft replaces both defaults.
        String defaultBackTestStartDate = DateTimeParser.parseDateToUTCFormat(DateTimeParser.lastxDaysInUtcMilliseconds(AppController.getInstance().getFullPartner().getBackTestDefaultPerformanceDays()));
        String defaultBackTestEndDate = DateTimeParser.parseDateToUTCFormat(DateTimeParser.getDateInUTCMilliseconds(DateTimeParser.addDayToCurrentDate(DateTimeParser.parseStartTimeMMddYYYY(DateTimeParser.yesterdayInUtcMilliseconds()))));


        if (AppController.getInstance().getStrategySharedObject().getBackTestStartDateUTC() != null
                && AppController.getInstance().getStrategySharedObject().getBackTestEndDateUTC() != null) {
            defaultBackTestStartDate = AppController.getInstance().getStrategySharedObject().getBackTestStartDateUTC();
            defaultBackTestEndDate = AppController.getInstance().getStrategySharedObject().getBackTestEndDateUTC();
        }
        // The start value must contain a T, or the index below fails. Whatever time follows the T
        // is replaced by midnight, so yyyy-MM-ddT14:30:00.000Z becomes yyyy-MM-ddT00:00:00.000Z.
        // The end value is sent unchanged.
        String[] resultBacktestStartDate = defaultBackTestStartDate.split("T");

        String tempTime = resultBacktestStartDate[1];
        String newHours = tempTime.replace(tempTime, "T00:00:00.000Z");

        defaultBackTestStartDate = resultBacktestStartDate[0] + newHours;
        confirmStrategyRequestModel.setBackTestStartDate(defaultBackTestStartDate);
        confirmStrategyRequestModel.setBackTestEndDate(defaultBackTestEndDate);

        ArrayList<SentenceWord> exitAlgorithmWords = AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords();
        // An exit condition counts only when exit words exist and the mode is neither EDIT nor
        // EDIT_BACKTEST. A live confirm sends the stop loss only in that case.
        boolean hasExitConditionSet = exitAlgorithmWords != null && exitAlgorithmWords.size() > 0 &&
                CreateStrategyActivity.mode != WizardMode.EDIT && CreateStrategyActivity.mode != WizardMode.EDIT_BACKTEST;

        boolean recurrent = AppController.getInstance().getRecurrent();
        // A hits limit is sent only for recurring strategies, in both branches. A backtest with
        // any stop loss set stops here with an alert and restored buttons; otherwise the
        // backtest's stop loss is set explicitly to null.
        if (isBacktestingRequest) {
            if (AppController.getInstance().getHitsLimit() != null && recurrent) {
                confirmStrategyRequestModel.setHitsLimit(AppController.getInstance().getHitsLimit());
            }
            if (AppController.getInstance().getStopLoss() != null) {
                Integer alertImg = R.drawable.alert_big;
                if (getActivity() != null)
                    ((CreateStrategyActivity) getActivity()).showAlert(getString(R.string.backtest_with_stop_loss_alert), 0, alertImg);
                enableAllButtons();
                return;
            }
            confirmStrategyRequestModel.setStopLoss(null);
        } else {
            if (AppController.getInstance().getHitsLimit() != null && recurrent) {
                confirmStrategyRequestModel.setHitsLimit(AppController.getInstance().getHitsLimit());
            }
            if (AppController.getInstance().getStopLoss() != null && hasExitConditionSet) {
                confirmStrategyRequestModel.setStopLoss(AppController.getInstance().getStopLoss());
            }
        }
        // A stop loss text that is set but empty, or a stop loss of exactly 0.0, aborts both
        // backtest and live requests with the same alert. A null text or a null value lets the
        // request continue.
        if (AppController.getInstance().getStopLossString() != null && AppController.getInstance().getStopLossString().isEmpty()) {
            Integer alertImg = R.drawable.alert_big;
            if (getActivity() != null)
                ((CreateStrategyActivity) getActivity()).showAlert(getString(R.string.sl_update_failed_2), 0, alertImg);
            enableAllButtons();
            return;
        }
        if (AppController.getInstance().getStopLoss() != null && AppController.getInstance().getStopLoss() == 0.0) {
            Integer alertImg = R.drawable.alert_big;
            if (getActivity() != null)
                ((CreateStrategyActivity) getActivity()).showAlert(getString(R.string.sl_update_failed_2), 0, alertImg);
            enableAllButtons();
            return;
        }

        // The backtest base URL is chosen only for backtest requests, whatever the wizard mode.
        String confirmationURL = ConnectionUtil.baseUrlAccordingToStrategy(null, isBacktestingRequest) + "strategywizard/confirm";

        JSONObject jsonObject = new JSONObject();
        try {
            Gson gson = new Gson();
            jsonObject = new JSONObject(gson.toJson(confirmStrategyRequestModel, ConfirmStrategyRequestModel.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        VolleyController.makeRequestJsonObject(Request.Method.POST, confirmationURL, 0, jsonObject, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    ConfirmStrategy confirmStrategy = gson.fromJson(response.toString(), new TypeToken<ConfirmStrategy>() {
                    }.getType());
                    // Only a status equal to the ok string, ignoring case, finishes the wizard.
                    if (confirmStrategy != null) {
                        if (confirmStrategy.getStatus().equalsIgnoreCase(getString(R.string.ok))) {
                            // The simulate flag is read before clearSharedStrategyObject and
                            // written back afterwards, so it survives the reset. Reordering these
                            // three steps would lose it.
                            boolean simulate = AppController.getInstance().isSimulate();

                            if(getContext() != null) {
                                AppsFlyerUtil.Companion.logSimulationBacktestCreated(getContext(), isBacktestingRequest, simulate);
                            }

                            IntercomUtil.Companion.trackStrategyCreated();
                            if (isBacktestingRequest) {
                                IntercomUtil.Companion.trackBacktestStrategyCreated();
                            }

                            AppController.getInstance().clearSharedStrategyObject(false);

                            AppController.getInstance().setSimulate(simulate);

                            // The host receives result code 11 with the provider when this confirm
                            // followed a trading account connection, and 8 otherwise. Both carry
                            // the new strategy id and the backtest flags. The provider is also
                            // stored on the app controller.
                            Intent intent = new Intent();
                            intent.putExtra("ai.capitalise.strategy", confirmStrategy.getStrategyId());
                            intent.putExtra("fromBacktestCreated", isBacktestingRequest);
                            intent.putExtra("ai.capitalise.openStrategyFromEditOrBacktest", isBacktestingRequest);

                            if (getActivity() != null) {
                                if (providerToShowAlert != null) {
                                    AppController.getInstance().tradingAccountJustConnected = providerToShowAlert;
                                    intent.putExtra("ai.capitalise.executorProvider", providerToShowAlert);
                                    getActivity().setResult(11, intent);
                                } else {
                                    getActivity().setResult(8, intent);
                                }
                                getActivity().finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or handling the success response restores the
                    // buttons.
                    enableAllButtons();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Buttons come back first. Only a 400 with a body is parsed. MaxLimitExceeded
                // opens the live-strategies limit dialog with the server's limit, or 0 when none
                // is given. The two per-asset statuses and all other statuses show the server
                // message, or the generic error when there is none. Other failures show the
                // generic error.
                if (getActivity() != null) {
                    enableAllButtons();
                    if (error != null && error.networkResponse != null && (error.networkResponse.data != null) && error.networkResponse.statusCode == 400) {
                        try {
                            String response = new String(error.networkResponse.data, "UTF-8");
                            JSONObject jsonObject = new JSONObject(response);

                            String status = jsonObject.has("status") ? jsonObject.getString("status") : "";
                            if (status.equalsIgnoreCase("MaxLimitExceeded")) {
                                if (jsonObject.has("maxLiveStrategiesLimit")) {
                                    int maxNumberOfLiveStrategies = jsonObject.getInt("maxLiveStrategiesLimit");
                                    openMaxNumberOfLiveStrategiesDialog(maxNumberOfLiveStrategies);
                                } else {
                                    openMaxNumberOfLiveStrategiesDialog(0);
                                }
                            } else if (status.equals("MultipleStrategiesPerAsset") || status.equals("MultipleActionsOnSingleAsset")) {
                                if (jsonObject.has("message")) {

                                    String message = jsonObject.getString("message");
                                    Integer alertImg = R.drawable.alert_big;
                                    ((CreateStrategyActivity) getActivity()).showAlert(message, 0, alertImg);
                                } else {
                                    Integer alertImg = R.drawable.alert_big;
                                    ((CreateStrategyActivity) getActivity()).showAlert(getString(R.string.server_error), 0, alertImg);
                                }
                            } else {
                                if (jsonObject.has("message")) {
                                    String message = jsonObject.getString("message");
                                    Integer alertImg = R.drawable.alert_big;
                                    ((CreateStrategyActivity) getActivity()).showAlert(message, 0, alertImg);
                                } else {
                                    Integer alertImg = R.drawable.alert_big;
                                    ((CreateStrategyActivity) getActivity()).showAlert(getString(R.string.server_error), 0, alertImg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showServerError();
                        }
                    } else {
                        showServerError();
                    }
                }
            }
        });
    }

    /**
     * Saves changes to an existing strategy through the update endpoint; it is used by EDIT mode's
     * save button and by the backtest button in EDIT_BACKTEST. It applies the same email check as
     * confirmStrategy but none of the restricted-user or connection checks. Unlike the confirm
     * request, it sends the enter and exit words, the switch's current state as recurrence, and
     * the hits limit and stop loss whenever they are set.
     */
    private void updateStrategy(boolean isBacktestingRequest) {
        clearStrategyNameFocus();
        if (isBacktestingRequest) {
            MixpanelUtil.Companion.sendBacktestButtonClickEvent(true);
        }
        User user = AppController.getInstance().getUser_2();
        FullPartner partner = AppController.getInstance().getFullPartner();

        if ((user != null && user.getEmail() != null && !user.getEmail().isEmpty()) || !partner.getEmailMandatory()) {
            // Same email rule as confirmStrategy: a missing or invalid address blocks only
            // Email-notifying entry actions.
            if (user == null || user.getEmail() == null || !Validation.isValidEmail(getContext(), user.getEmail())) {
                if (runStrategyResponse != null && runStrategyResponse.getConfirmation() != null && runStrategyResponse.getConfirmation().getEnter() != null
                        && runStrategyResponse.getConfirmation().getEnter().getAction() != null
                        && runStrategyResponse.getConfirmation().getEnter().getAction().getNotificationType() != null
                        && runStrategyResponse.getConfirmation().getEnter().getAction().getNotificationType().equals("Email")) {
                    ((CreateStrategyActivity) getActivity()).showAlert(getString(R.string.no_email_text), 0, 0);
                    return;
                }
            }
            // Nothing is sent without a run response, and buttons are disabled only once a request
            // will actually be built.
            if (runStrategyResponse != null) {
                disableAllButtons();

                UpdateStrategyRequestModel updateStrategyRequestModel = new UpdateStrategyRequestModel();
                updateStrategyRequestModel.setStrategyId(runStrategyResponse.getStrategyId());
                updateStrategyRequestModel.setTitle(wizard_strategy_name.getText() != null ? wizard_strategy_name.getText().toString() : AppController.getInstance().getStrategySharedObject().getTitle());
                updateStrategyRequestModel.setSimulationMode(AppController.getInstance().isSimulate());
                updateStrategyRequestModel.setWizardSessionId(AppController.getInstance().getStrategySharedObject().getWizardSessionId());

                updateStrategyRequestModel.setSkipExitStrategy(AppController.getInstance().getStrategySharedObject().getSkipExitStrategy());
                updateStrategyRequestModel.setSelectedAccounts(AppController.getInstance().getStrategySharedObject().getSelectedAccounts() != null ? AppController.getInstance().getStrategySharedObject().getSelectedAccounts() : new HashMap<>());
                updateStrategyRequestModel.setEnterAlgorithmWords(AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords());
                updateStrategyRequestModel.setExitAlgorithmWords(AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords());
                updateStrategyRequestModel.setBackTestMode(CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST);
                updateStrategyRequestModel.setBackTestPerformanceDays(AppController.getInstance().getFullPartner().getBackTestDefaultPerformanceDays());
                updateStrategyRequestModel.setStrategyFromTemplate(CreateStrategyActivity.mode != WizardMode.NORMAL);
                updateStrategyRequestModel.setEnablePlaceholders(AppController.getInstance().getUser_2().getShareTemplateEnabled());

                updateStrategyRequestModel.setRecurrence(once_loop_switch.isChecked());

                // Dates are sent only when the draft has both. The edited start (MM/dd/yyyy) is
                // kept if it falls on or after the earliest default start, and in that case the
                // end is sent one day later than chosen. Example: with 30 default days, a start 10
                // days ago is kept, while a start 40 days ago sends the default start and end. An
                // unparseable start also sends the defaults.
                if (AppController.getInstance().getStrategySharedObject().getBackTestStartDate() != null
                        && AppController.getInstance().getStrategySharedObject().getBackTestEndDate() != null) {
                    String backTestStartDateEdit = AppController.getInstance().getStrategySharedObject().getBackTestStartDate();

                    long lastxDaysInUtcMilliseconds = DateTimeParser.lastxDaysInUtcMilliseconds(AppController.getInstance().getFullPartner().getBackTestDefaultPerformanceDays());
                    String defaultBackTestStartDate = DateTimeParser.parseDateToUTCFormat(lastxDaysInUtcMilliseconds);
                    String originalbackTestStartDate = DateTimeParser.parseStartTimeMMddYYYY(lastxDaysInUtcMilliseconds);
                    String defaultBackTestEndDate = DateTimeParser.parseDateToUTCFormat(DateTimeParser.getDateInUTCMilliseconds(DateTimeParser.addDayToCurrentDate(DateTimeParser.parseStartTimeMMddYYYY(DateTimeParser.yesterdayInUtcMilliseconds()))));
                    Date startDate = null;
                    Date minDateFix = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    try {
                        startDate = sdf.parse(backTestStartDateEdit);
                        minDateFix = sdf.parse(originalbackTestStartDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (startDate != null && minDateFix != null) {
                        if (startDate.after(minDateFix) || startDate.equals(minDateFix)) {
                            updateStrategyRequestModel.setBackTestStartDate(DateTimeParser.parseDateToUTCFormat(DateTimeParser.getDateInUTCMilliseconds(AppController.getInstance().getStrategySharedObject().getBackTestStartDate())));
                            updateStrategyRequestModel.setBackTestEndDate(DateTimeParser.parseDateToUTCFormat(DateTimeParser.getDateInUTCMilliseconds(DateTimeParser.addDayToCurrentDate(AppController.getInstance().getStrategySharedObject().getBackTestEndDate()))));
                        } else {
                            updateStrategyRequestModel.setBackTestStartDate(defaultBackTestStartDate);
                            updateStrategyRequestModel.setBackTestEndDate(defaultBackTestEndDate);
                        }
                    } else {
                        updateStrategyRequestModel.setBackTestStartDate(defaultBackTestStartDate);
                        updateStrategyRequestModel.setBackTestEndDate(defaultBackTestEndDate);
                    }
                }

                if (AppController.getInstance().getHitsLimit() != null) {
                    updateStrategyRequestModel.setHitsLimit(AppController.getInstance().getHitsLimit());
                }
                if (AppController.getInstance().getStopLoss() != null) {
                    updateStrategyRequestModel.setStopLoss(AppController.getInstance().getStopLoss());
                }

                String confirmationURL = ConnectionUtil.baseUrlAccordingToStrategy(null, isBacktestingRequest) + "strategywizard/update";
                JSONObject jsonObject = new JSONObject();
                try {
                    Gson gson = new Gson();
                    jsonObject = new JSONObject(gson.toJson(updateStrategyRequestModel, UpdateStrategyRequestModel.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                VolleyController.makeRequestJsonObject(Request.Method.POST, confirmationURL, 0, jsonObject, new VolleyCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            ConfirmStrategy confirmStrategy = gson.fromJson(response.toString(), new TypeToken<ConfirmStrategy>() {
                            }.getType());
                            if (confirmStrategy != null) {
                                if (confirmStrategy.getStatus().equalsIgnoreCase(getString(R.string.ok))) {
                                    boolean simulate = AppController.getInstance().isSimulate();
                                    AppController.getInstance().clearSharedStrategyObject(false);
                                    AppController.getInstance().setSimulate(simulate);

                                    // The host receives result code 6 with the strategy id, the
                                    // server's updated flag and the backtest flags.
                                    Intent intent = new Intent();
                                    intent.putExtra("ai.capitalise.strategyId", confirmStrategy.getStrategyId());
                                    intent.putExtra("ai.capitalise.openStrategyFromEditOrBacktest", true);
                                    intent.putExtra("ai.capitalise.isStrategyUpdated", confirmStrategy.getUpdated());

                                    intent.putExtra("fromBacktestCreated", isBacktestingRequest);
                                    AppController.getInstance().clearSharedStrategyObject(false);
                                    AppController.getInstance().setSimulate(simulate);
                                    if (getActivity() != null) {
                                        getActivity().setResult(6, intent);
                                        getActivity().finish();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure restores the buttons. The inner catch only guards
                            // enableAllButtons itself.
                            try {
                                enableAllButtons();
                            } catch (Exception exception) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Any 400 body that contains maxLiveStrategiesLimit opens the limit
                        // dialog, whatever its status. Per-asset statuses show the message with an
                        // alert icon, or the generic error when there is no message. Other
                        // statuses show the message without an icon, and nothing when no message
                        // is present.
                        if (getActivity() != null) {
                            enableAllButtons();
                            if (error != null && error.networkResponse != null && (error.networkResponse.data != null) && error.networkResponse.statusCode == 400) {
                                String message;
                                try {
                                    String response = new String(error.networkResponse.data, "UTF-8");
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status;
                                    if (jsonObject.has("status")) {
                                        status = jsonObject.getString("status");
                                    } else {
                                        status = "";
                                    }
                                    if (jsonObject.has("maxLiveStrategiesLimit")) {
                                        int maxNumberOfLiveStrategies = jsonObject.getInt("maxLiveStrategiesLimit");
                                        openMaxNumberOfLiveStrategiesDialog(maxNumberOfLiveStrategies);
                                    } else if (status.equals("MultipleStrategiesPerAsset") || status.equals("MultipleActionsOnSingleAsset")) {

                                        if (jsonObject.has("message")) {
                                            message = jsonObject.getString("message");
                                            Integer alertImg = R.drawable.alert_big;
                                            ((CreateStrategyActivity) getActivity()).showAlert(message, 0, alertImg);
                                        } else {
                                            Integer alertImg = R.drawable.alert_big;
                                            ((CreateStrategyActivity) getActivity()).showAlert(getString(R.string.server_error), 0, alertImg);
                                        }
                                    } else {
                                        if (jsonObject.has("message")) {
                                            message = jsonObject.getString("message");
                                            ((CreateStrategyActivity) getActivity()).showAlert(message, 0, 0);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showServerError();
                                }
                            } else {
                                showServerError();
                            }
                        }
                    }
                });
            }
        } else {
            openEmailDialog();
        }
    }

    /**
     * Shown only while attached, because both getString and the cast need the activity.
     */
    private void showServerError() {
        if (getActivity() != null) {
            ((CreateStrategyActivity) getActivity()).showAlert(getString(R.string.server_error), 0, 0);
        }
    }

    /**
     * The dialog targets this fragment with request code 1. executePendingTransactions makes the
     * show take effect at once, so getDialog is non-null and the dismiss listener can be attached.
     * On dismiss, focus moves to the confirm button and then the loop text, and the keyboard is
     * hidden 50 ms later.
     */
    private void openEmailDialog() {
        EmailDialog emailDialog = EmailDialog.create(false);
        emailDialog.setTargetFragment(CreateStrategyConfirmationFragment.this, 1);
        if (getFragmentManager() != null) {
            emailDialog.show(getFragmentManager(), "emailDialog");
            getFragmentManager().executePendingTransactions();
            if (emailDialog.getDialog() != null) {
                emailDialog.getDialog().setOnDismissListener(dialog -> {
                    confirm_button.requestFocus();
                    once_loop_text.requestFocus();
                    once_loop_text.postDelayed(() -> {
                        if (getActivity() != null)
                            KeyboardUtil.hideKeyboard(getActivity());
                    }, 50L);
                });
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterBroadcastReceiver();
        unregisterBacktestingBroadcastReceiver();
    }

    /**
     * Pre-selects the row matching the current account's name, or failing that the name stored on
     * the app controller, both compared ignoring case; with no match, row 0 is checked. Saving
     * maps the checked name back to an account, matches it against the orders' execution providers
     * and refreshes the order cards. The dialog cannot be cancelled.
     */
    private void openAccountDialog() {
        String[] accountsNamesList = AppController.getInstance().getUser_2().getDistinctAccountsNamesList();
        int defaultChecked = 0;
        if (selectedAccount != null && selectedAccount.getName() != null && accountsNamesList.length > 0) {
            for (int i = 0; i < accountsNamesList.length; i++) {
                if (accountsNamesList[i] != null && accountsNamesList[i].equalsIgnoreCase(selectedAccount.getName())) {
                    defaultChecked = i;
                    break;
                }
            }
        } else {
            if (AppController.getInstance().getSelectedAccountName() != null) {
                for (int i = 0; i < accountsNamesList.length; i++) {
                    if (accountsNamesList[i] != null && accountsNamesList[i].equalsIgnoreCase(AppController.getInstance().getSelectedAccountName())) {
                        defaultChecked = i;
                        break;
                    }
                }
            }
        }

        MaterialDialog.INSTANCE.createAlertDialogWithSingleChoice(getContext(), getString(R.string.account_choose_description), accountsNamesList, defaultChecked, getString(R.string.save), (dialog, which) -> {
            AlertDialog alert = (AlertDialog) dialog;

            // INVALID_POSITION means no row is checked, and then nothing changes. The account is
            // found by name through the user's lookup, so accounts that share a name resolve the
            // same way.
            int selectedPosition = alert.getListView().getCheckedItemPosition();
            if (selectedPosition != ListView.INVALID_POSITION) {
                String selectedAccountName = accountsNamesList[selectedPosition];
                selectedAccount = AppController.getInstance().getUser_2().getAccountFromName(selectedAccountName);
                User user = AppController.getInstance().getUser_2();
                if (selectedAccount != null && selectedAccount.getId() != null && user != null && runStrategyResponse != null && runStrategyResponse.getConfirmation() != null) {
                    setSelectedAccountAccordingToOrderExecutionProvider(user, selectedAccount.getId(), runStrategyResponse.getConfirmation());
                    insertAccountInOrdersCards(selectedAccount, confirmationAdapter.getData());
                }
            }
        }).setCancelable(false).show();
    }

    /**
     * Shows nothing when there is no context. Choosing login sets the force-real flag and logs out
     * through the activity, or through a local logout broadcast when the fragment has no activity.
     * The real-account option opens the host's web page for the live-strategy limit.
     */
    private void openMaxNumberOfLiveStrategiesDialog(int maxTradingStrategies) {
        if (getContext() != null)
            NumberOfLiveStrategies.INSTANCE.createDialog(maxTradingStrategies, getContext(), new NumberOfLiveStrategies.NumberOfLiveStrategiesResult() {
                @Override
                public void openLogin() {
                    AppController.getInstance().setForceReal(true);
                    if (getActivity() != null) {
                        Logout.INSTANCE.sendLogoutUser(getActivity());
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("ai.capitalise.logoutAction");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                }

                @Override
                public void openRealAccount() {
                    if (getActivity() != null)
                        ((BaseActivity) getActivity()).openRealAccountWebActivityLimitLiveStrategiesReached();
                }
            });
    }

    /**
     * Makes a tap on any surrounding layout drop focus from the name field. It then fills the
     * field from the shared draft's title with the cursor at the end; a null or empty title leaves
     * the field as it is.
     */
    public void setupStrategyName() {
        once_loop_layout.setOnClickListener(view -> {
            clearStrategyNameFocus();
        });
        entry_layout.setOnClickListener(view -> {
            clearStrategyNameFocus();
        });
        exit_layout.setOnClickListener(view -> {
            clearStrategyNameFocus();
        });
        run_confirm_layout.setOnClickListener(view -> {
            clearStrategyNameFocus();
        });
        confirmation_scroll_linear_layout.setOnClickListener(view -> {
            clearStrategyNameFocus();
        });

        String title = AppController.getInstance().getStrategySharedObject().getTitle();
        if (title != null && !title.isEmpty()) {
            wizard_strategy_name.setText(title);
            wizard_strategy_name.setSelection(title.length());
        }
        clearStrategyNameFocus();
    }

    /**
     * Turning focusability off before the keyboard hides and focus moves to the scroll layout
     * keeps the field from taking focus straight back. Focusability is restored at the end so a
     * later tap can still edit the name. It needs the views from init, so it must not run before
     * init.
     */
    private void clearStrategyNameFocus() {
        if (wizard_strategy_name.isFocused())
            wizard_strategy_name.clearFocus();
        wizard_strategy_name.setFocusable(false);
        wizard_strategy_name.setFocusableInTouchMode(false);
        wizard_strategy_name.setClickable(false);
        if (getActivity() != null)
            KeyboardUtil.hideKeyboard(getActivity());
        confirmation_scroll_linear_layout.requestFocus();
        wizard_strategy_name.setFocusable(true);
        wizard_strategy_name.setFocusableInTouchMode(true);
        wizard_strategy_name.setClickable(true);
    }

    public void closeConfirmationDrawer() {
        if (confirmation_drawer != null)
            confirmation_drawer.closeDrawer();
    }

    /**
     * Follows the app controller's once-in-loop flag, which runStrategy updates from the server.
     * When the loop is disabled, recurrence is forced off before the switch state is set, and the
     * switch is hidden. Toggling stores the choice as both recurrence-checked and recurrent, then
     * calls runStrategy without the account check so the confirmation reflects it.
     */
    public void setupOnceLoop() {
        boolean onceInLoopEnabled = AppController.getInstance().isOnceInLoopEnabled();

        ThemeColors theme = ThemeSingleton.getInstance().getThemeColors(once_loop_text.getContext());
        once_loop_text.setText(getString(onceInLoopEnabled ? R.string.run_in_loop : R.string.run_in_loop_disabled));
        once_loop_text.setTextColor(onceInLoopEnabled ? theme.getColorG() : theme.getColorC());

        if (!onceInLoopEnabled) {
            AppController.getInstance().setRecurrent(false);
        }
        // On the first call, setChecked runs before any listener is attached. On later calls the
        // previous listener is still attached, but CompoundButton fires it only when the state
        // actually changes.
        once_loop_switch.setChecked(AppController.getInstance().getRecurrent());
        // The hits limit is initialised after the recurrent flag has been settled above.
        if (getActivity() != null)
            ((CreateStrategyActivity) getActivity()).initHitsLimit();

        once_loop_switch.setVisibility(onceInLoopEnabled ? View.VISIBLE : View.GONE);
        once_loop_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            clearStrategyNameFocus();
            AppController.getInstance().setRecurrenceChecked(isChecked);
            AppController.getInstance().setRecurrent(isChecked);
            once_loop_switch.setChecked(isChecked);
            runStrategy(false);
        });

        once_loop_tooltip.setText(getString(onceInLoopEnabled ? R.string.run_in_loop_tooltip_2 : R.string.run_in_loop_tooltip_2_disabled));
        Typography.Companion.setTextStyleCaption(once_loop_tooltip);

        // Tapping the question mark toggles the tooltip between shown and hidden and swaps its
        // icon to match.
        once_loop_question_mark.setOnClickListener(view -> {
            clearStrategyNameFocus();
            if (once_loop_tooltip.getVisibility() == View.GONE) {
                once_loop_question_mark.setImageResource(R.drawable.question_mark_white);
                once_loop_tooltip.setVisibility(View.VISIBLE);
            } else {
                once_loop_question_mark.setImageResource(R.drawable.vector_question_mark_gray);
                once_loop_tooltip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the bottom buttons, the backtest button, the drawer, the name field and the loop
     * row for the current wizard mode. It runs after each run response, on the backtesting
     * broadcast and after a forced-simulate connection result. The flag is read only in
     * EDIT_BACKTEST mode: true shows just the run-backtest button styled as primary, and false
     * shows discard plus a backtest button with an optional notification dot.
     */
    public void setupConfirmationButtons(Boolean calledAfterBacktestPopupDismiss) {

        confirmation_drawer.invalidate();
        confirmation_drawer.requestLayout();

        confirm_button.setVisibility(View.VISIBLE);
        setupBacktestButton();

        setupDrawer();

        String title = AppController.getInstance().getStrategySharedObject().getTitle();
        if (title != null && !title.isEmpty()) {
            wizard_strategy_name.setText(title);
            wizard_strategy_name.setSelection(title.length());
        }

        // EDIT shows only the save-changes button, which replaces its label with a spinner and
        // calls updateStrategy.
        if (CreateStrategyActivity.mode == WizardMode.EDIT) {
            confirm_button.setVisibility(View.GONE);
            run_simulation_button.setVisibility(View.GONE);
            backtest_button.setVisibility(View.GONE);
            edit_save_changes_button.setVisibility(View.VISIBLE);
            edit_save_changes_button.setOnClickListener(view -> {
                edit_save_changes_button.setText("");
                edit_save_changes_progress_bar.setVisibility(View.VISIBLE);
                updateStrategy(false);
            });
        } else if (CreateStrategyActivity.mode == WizardMode.REPLICATE) {
            confirm_button.setVisibility(View.VISIBLE);
            run_simulation_button.setVisibility(View.GONE);
            backtest_button.setVisibility(View.GONE);
            if (AppController.getInstance().isSimulate()) {
                confirm_button.setVisibility(View.GONE);
                confirm_progress_bar.setVisibility(View.GONE);
                MaterialButtonStyle.INSTANCE.applyButtonColorDWithoutDisabled(run_simulation_button);
                run_simulation_progress_bar.setIndeterminateTintList(ColorStateList.valueOf(ThemeSingleton.getInstance().getThemeColors(run_simulation_progress_bar.getContext()).getColorG()));
                run_simulation_button.setVisibility(View.VISIBLE);
            }
        } else if (CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) {

            if (calledAfterBacktestPopupDismiss) {
                confirm_button.setVisibility(View.GONE);
                run_simulation_button.setVisibility(View.GONE);
                edit_save_changes_button.setVisibility(View.GONE);
                edit_discard_changes_button.setVisibility(View.GONE);
                backtest_button.setVisibility(View.VISIBLE);
                backtest_button.setText(R.string.run_backtest);
                backtest_button.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_right, null));
                ColorStateList tint = new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_enabled}},
                        new int[]{ThemeSingleton.getInstance().getThemeColors(backtest_button.getContext()).getColorG(),}
                );
                backtest_button.setIconTint(tint);
                backtest_button.setIconPadding(getResources().getDimensionPixelSize(R.dimen.margin_8));
                backtest_button.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_END);
                MaterialButtonStyle.INSTANCE.applyButtonColorDWithoutDisabled(backtest_button);
            } else {
                confirm_button.setVisibility(View.GONE);
                run_simulation_button.setVisibility(View.GONE);
                edit_save_changes_button.setVisibility(View.GONE);
                edit_discard_changes_button.setVisibility(View.VISIBLE);
                edit_discard_changes_button.setOnClickListener(view -> {
                    if (getActivity() != null)
                        ((CreateStrategyActivity) getActivity()).closeWizard();
                });

                ColorStateList tintNegative = new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_enabled}},
                        new int[]{ThemeSingleton.getInstance().getThemeColors(backtest_button.getContext()).getColorNegativeColor(),}
                );
                // The dot is shown when the chosen backtest period differs from the default but
                // stays within its bounds, as decided by shouldShowNotificationIcon.
                if (shouldShowNotificationIcon()) {
                    backtest_button.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.red_dot_notification, null));
                } else {
                    backtest_button.setIcon(null);
                }
                backtest_button.setIconTint(tintNegative);
                backtest_button.setIconPadding(getResources().getDimensionPixelSize(R.dimen.margin_5));
                backtest_button.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_END);
                backtest_button.setText(R.string.backtest);
            }
        } else {
            // Other modes show simulate whenever the user has it enabled, and in simulate mode
            // hide the confirm button and style simulate as primary.
            if (AppController.getInstance().getUser_2() != null && AppController.getInstance().getUser_2().getSimulationModeEnabled()) {

                run_simulation_button.setVisibility(View.VISIBLE);
                if (AppController.getInstance().isSimulate()) {
                    confirm_button.setVisibility(View.GONE);
                    MaterialButtonStyle.INSTANCE.applyButtonColorDWithoutDisabled(run_simulation_button);
                }
            }
        }

        setupOnceLoop();

        // The bottom padding is computed 300 ms later, after the button row and drawer have been
        // laid out with their new contents. It is set to their combined height so the end of the
        // scroll content can scroll clear of them.
        confirmation_scroll_linear_layout.postDelayed(() ->
                confirmation_scroll_linear_layout.setPadding(0, 0, 0, run_confirm_layout.getHeight() + confirmation_drawer.getDrawerHeight()), 300L);

        run_confirm_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears earlier rows and rebuilds them for the mode. EDIT and REPLICATE show no title.
     * EDIT_BACKTEST shows a title, or the backtest error text, and one row carrying the chosen or
     * default period. Other modes add a live row, a simulate row when the user allows it, and a
     * backtest row when the partner enables backtesting.
     */
    private void setupDrawer() {
        confirmation_drawer.clearPreviousRows();

        if (CreateStrategyActivity.mode == WizardMode.EDIT || CreateStrategyActivity.mode == WizardMode.REPLICATE) {
            confirmation_drawer.clearTitle();
        } else if (CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) {
            // The default period runs from the partner's default number of days ago to yesterday,
            // in UTC milliseconds. Draft dates replace both values only when both are set.
            long defaultbackTestStartDate = DateTimeParser.lastxDaysInUtcMilliseconds(AppController.getInstance().getFullPartner().getBackTestDefaultPerformanceDays());
            long defaultbackTestEndDate = DateTimeParser.yesterdayInUtcMilliseconds();
            if (AppController.getInstance().getStrategySharedObject().getBackTestStartDate() != null
                    && AppController.getInstance().getStrategySharedObject().getBackTestEndDate() != null) {
                String backTestStartDateEdit = AppController.getInstance().getStrategySharedObject().getBackTestStartDate();
                String backTestEndDateEdit = AppController.getInstance().getStrategySharedObject().getBackTestEndDate();
                defaultbackTestStartDate = DateTimeParser.getDateInUTCMilliseconds(backTestStartDateEdit);
                defaultbackTestEndDate = DateTimeParser.getDateInUTCMilliseconds(backTestEndDateEdit);
            }

            String whatsNextString = getResources().getString(R.string.whats_next);

            boolean backTestingEnabled = AppController.getInstance().getFullPartner().getEnableBackTestMode();
            // Reason precedence: the user's reason first, then the confirmation's description,
            // then its reason code. With backtesting disabled for the partner, no reason is looked
            // up.
            String marketReason = "";
            if (backTestingEnabled) {
                if (AppController.getInstance().getUser_2() != null && AppController.getInstance().getUser_2().getBackTestDisabledReason() != null) {
                    marketReason = AppController.getInstance().getUser_2().getBackTestDisabledReason();
                } else if (runStrategyResponse != null && runStrategyResponse.getConfirmation() != null) {
                    if (runStrategyResponse.getConfirmation().getBackTestDisabledReasonDescription() != null) {
                        marketReason = runStrategyResponse.getConfirmation().getBackTestDisabledReasonDescription();
                    } else if (runStrategyResponse.getConfirmation().getBackTestDisabledReason() != null) {
                        marketReason = runStrategyResponse.getConfirmation().getBackTestDisabledReason();
                    }
                }
            }
            if (marketReason != null && !marketReason.isEmpty()) {
                whatsNextString = getBacktestError(marketReason);
            }

            confirmation_drawer.showTitle(whatsNextString);
            confirmation_drawer.addDrawerRow(null, null, null, null, getActivity(), defaultbackTestStartDate, defaultbackTestEndDate);

        } else {
            confirmation_drawer.showTitle(getString(R.string.whats_next));
            //run real mode
            String strategyTradingTitle = null;
            if (AppController.getInstance().getUser_2() != null && AppController.getInstance().getUser_2().isDemo()) {
                strategyTradingTitle = AppController.getInstance().getFullPartner().getRunRealStrategyInDemoAccountButton();
            } else {
                strategyTradingTitle = AppController.getInstance().getFullPartner().getRunRealStrategyInRealAccountButton();
            }
            confirmation_drawer.addDrawerRow(strategyTradingTitle, getString(R.string.confirmation_drawer_run_strategy_in_real_mode), null, null, getActivity(), null, null);

            //simulate mode
            if (AppController.getInstance().getUser_2() != null && AppController.getInstance().getUser_2().getSimulationModeEnabled())
                confirmation_drawer.addDrawerRow(getString(R.string.simulate),
                        getString(R.string.confirmation_drawer_run_strategy_in_simulation_mode),
                        null, null, getActivity(), null, null);

            //backtesting mode
            boolean backTestingEnabled = AppController.getInstance().getFullPartner().getEnableBackTestMode();
            if (backTestingEnabled) {
                String marketReason = "";
                if (AppController.getInstance().getUser_2() != null && AppController.getInstance().getUser_2().getBackTestDisabledReason() != null) {
                    marketReason = AppController.getInstance().getUser_2().getBackTestDisabledReason();
                } else if (runStrategyResponse != null && runStrategyResponse.getConfirmation() != null) {
                    if (runStrategyResponse.getConfirmation().getBackTestDisabledReasonDescription() != null) {
                        marketReason = runStrategyResponse.getConfirmation().getBackTestDisabledReasonDescription();
                    } else if (runStrategyResponse.getConfirmation().getBackTestDisabledReason() != null) {
                        marketReason = runStrategyResponse.getConfirmation().getBackTestDisabledReason();
                    }
                }

                // A reason gives the backtest row the error text. Without one, the row carries the
                // customise-period action and the default period.
                String error = marketReason != null && !marketReason.isEmpty() ? getBacktestError(marketReason) : null;
                if (error != null) {
                    confirmation_drawer.addDrawerRow(getString(R.string.backtest),
                            getString(R.string.confirmation_drawer_strategy_performance_historical_data),
                            error, null, getActivity(), null, null);
                } else {
                    Long back_test_start_date = DateTimeParser.lastxDaysInUtcMilliseconds(AppController.getInstance().getFullPartner().getBackTestDefaultPerformanceDays());
                    Long back_test_end_date = DateTimeParser.yesterdayInUtcMilliseconds();
                    confirmation_drawer.addDrawerRow(getString(R.string.backtest),
                            getString(R.string.confirmation_drawer_strategy_performance_historical_data),
                            null,
                            getString(R.string.customize_backtest_period),
                            getActivity(), back_test_start_date, back_test_end_date);
                }
            }
        }
    }

    /**
     * Forwards a scrim tap to the drawer when it exists.
     */
    public void scrimClicked() {
        if (confirmation_drawer != null)
            confirmation_drawer.scrimClicked();
    }

    /**
     * A backtest needs an exit condition, so the button is enabled only when the exit is not
     * skipped and exit words exist. The disabled reason follows the same precedence as
     * setupDrawer, but empty strings are ignored. Any non-empty reason sends the button to
     * checkForDisabledMarketReason instead of the normal styling.
     */
    private void setupBacktestButton() {
        RunStrategyRequestModel runStrategyRequestModel = AppController.getInstance().getStrategySharedObject();
        boolean exitConditionSet = !runStrategyRequestModel.getSkipExitStrategy() && runStrategyRequestModel.getExitAlgorithmWords() != null
                && !runStrategyRequestModel.getExitAlgorithmWords().isEmpty();
        boolean enableAlerts = true;
        String marketReason = "";
        if (AppController.getInstance().getUser_2() != null && AppController.getInstance().getUser_2().getBackTestDisabledReason() != null && !AppController.getInstance().getUser_2().getBackTestDisabledReason().isEmpty()) {
            marketReason = AppController.getInstance().getUser_2().getBackTestDisabledReason();
            enableAlerts = false;
        } else if (runStrategyResponse != null && runStrategyResponse.getConfirmation() != null) {
            if (runStrategyResponse.getConfirmation().getBackTestDisabledReasonDescription() != null && !runStrategyResponse.getConfirmation().getBackTestDisabledReasonDescription().isEmpty()) {
                marketReason = runStrategyResponse.getConfirmation().getBackTestDisabledReasonDescription();
                enableAlerts = false;
            } else if (runStrategyResponse.getConfirmation().getBackTestDisabledReason() != null && !runStrategyResponse.getConfirmation().getBackTestDisabledReason().isEmpty()) {
                marketReason = runStrategyResponse.getConfirmation().getBackTestDisabledReason();
                enableAlerts = runStrategyResponse.getConfirmation().getEnableBackTest();
            }
        }

        backtest_button.setVisibility(AppController.getInstance().getFullPartner().getEnableBackTestMode() ? View.VISIBLE : View.GONE);

        backtest_progress_bar.setIndeterminateTintList(ColorStateList.valueOf(ThemeSingleton.getInstance().getThemeColors(backtest_progress_bar.getContext()).getColorD()));
        if (CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) {
            // In EDIT_BACKTEST the button shows a spinner, drops its icon, sends the period
            // analytics event and updates the existing strategy as a backtest.
            backtest_button.setOnClickListener(view -> {
                backtest_progress_bar.setVisibility(View.VISIBLE);
                backtest_button.setText("");
                backtest_button.setIcon(null);
                sendBacktestPeriodMixpanelEvent();
                updateStrategy(true);
            });
        } else {
            // In other modes a restricted user gets the restricted-actions dialog; everyone else
            // gets a spinner and a backtest confirm. The period analytics event is sent in both
            // cases.
            backtest_button.setOnClickListener(view -> {
                if (AppController.getInstance().getUser_2() != null && AppController.getInstance().getUser_2().getRestrictUserActions()) {
                    showRestrictUserActionsDialog(AppController.getInstance().getFullPartner());
                } else {
                    backtest_progress_bar.setVisibility(View.VISIBLE);
                    backtest_button.setText("");
                    confirmStrategyRequest(null, true);
                }
                sendBacktestPeriodMixpanelEvent();
            });
        }
        // With no reason, EDIT_BACKTEST styles the button as primary and other modes as outlined,
        // each with a matching spinner tint.
        if ((marketReason == null || marketReason.isEmpty()) && enableAlerts) {
            if (CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) {
                MaterialButtonStyle.INSTANCE.applyButtonColorDWithoutDisabled(backtest_button);
                backtest_progress_bar.setIndeterminateTintList(ColorStateList.valueOf(ThemeSingleton.getInstance().getThemeColors(backtest_progress_bar.getContext()).getColorG()));
            } else {
                MaterialButtonStyle.INSTANCE.applyButtonColorTransparentWithStrokeD(backtest_button);
                backtest_progress_bar.setIndeterminateTintList(ColorStateList.valueOf(ThemeSingleton.getInstance().getThemeColors(backtest_progress_bar.getContext()).getColorD()));
            }
            backtest_button.setText(backtest_button.getContext().getResources().getString(R.string.backtest));
            backtest_button.setEnabled(exitConditionSet);
            backtest_button.setClickable(true);

        } else {
            checkForDisabledMarketReason(marketReason);
        }
    }

    /**
     * Only clickability changes here. Labels and spinners are handled by the callers, and
     * enableAllButtons is the counterpart.
     */
    private void disableAllButtons() {
        backtest_button.setClickable(false);
        run_simulation_button.setClickable(false);
        confirm_button.setClickable(false);
        edit_save_changes_button.setClickable(false);
        edit_discard_changes_button.setClickable(false);
    }

    /**
     * Restores each button's label and hides its spinner through enableButton, and rebuilds the
     * backtest button. It does nothing when detached. After a trip to the connection activity,
     * REPLICATE hides the confirm button unless its label is exactly RUN LIVE and simulate is off,
     * then returns. Other modes hide it only in simulate mode.
     */
    private void enableAllButtons() {
        if (getActivity() != null && isAdded()) {
            String strategyTradingTitle = null;
            if (AppController.getInstance().getUser_2() != null && AppController.getInstance().getUser_2().isDemo()) {
                strategyTradingTitle = AppController.getInstance().getFullPartner().getRunRealStrategyInDemoAccountButton();
            } else {
                strategyTradingTitle = AppController.getInstance().getFullPartner().getRunRealStrategyInRealAccountButton();
            }
            MaterialButtonStyle.INSTANCE.enableButton(confirm_button, confirm_progress_bar, StringUtils.INSTANCE.capitalizeEachWordInSentence(strategyTradingTitle));

            setupBacktestButton();
            MaterialButtonStyle.INSTANCE.enableButton(run_simulation_button, run_simulation_progress_bar, getString(R.string.simulate));
            MaterialButtonStyle.INSTANCE.enableButton(edit_save_changes_button, edit_save_changes_progress_bar, getString(R.string.save_changes));
            MaterialButtonStyle.INSTANCE.enableButton(edit_discard_changes_button, edit_discard_changes_progress_bar, getString(R.string.discard_changes));
            if (fromConnectTradingAccount) {

                if (CreateStrategyActivity.mode == WizardMode.REPLICATE) {
                    if (!strategyTradingTitle.equals("RUN LIVE") || AppController.getInstance().isSimulate()) {
                        confirm_button.setVisibility(View.GONE);
                        confirm_progress_bar.setVisibility(View.GONE);
                        MaterialButtonStyle.INSTANCE.applyButtonColorDWithoutDisabled(run_simulation_button);
                        run_simulation_progress_bar.setIndeterminateTintList(ColorStateList.valueOf(ThemeSingleton.getInstance().getThemeColors(run_simulation_progress_bar.getContext()).getColorG()));
                        run_simulation_button.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if (AppController.getInstance().isSimulate()) {
                    confirm_button.setVisibility(View.GONE);
                    confirm_progress_bar.setVisibility(View.GONE);
                    MaterialButtonStyle.INSTANCE.applyButtonColorDWithoutDisabled(run_simulation_button);
                    run_simulation_progress_bar.setIndeterminateTintList(ColorStateList.valueOf(ThemeSingleton.getInstance().getThemeColors(run_simulation_progress_bar.getContext()).getColorG()));
                    run_simulation_button.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A non-empty reason restyles and disables the backtest button, while null or empty leaves the
     * button alone. In EDIT and EDIT_BACKTEST, the drawer's click handling receives the reason
     * even when it is null, and the spinner tint is switched to getColorG.
     */
    private void checkForDisabledMarketReason(String marketReason) {
        if (marketReason != null && !marketReason.isEmpty()) {
            MaterialButtonStyle.INSTANCE.applyButtonColorTransparentWithStroke30White(backtest_button);
            backtest_button.setText(getString(R.string.backtest));
            backtest_button.setEnabled(false);
        }

        if (CreateStrategyActivity.mode == WizardMode.EDIT || CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) {
            if (confirmation_drawer != null) {
                confirmation_drawer.setupOnClickListener(marketReason);
            }
            if (backtest_progress_bar != null) {
                backtest_progress_bar.setIndeterminateTintList(ColorStateList.valueOf(ThemeSingleton.getInstance().getThemeColors(backtest_progress_bar.getContext()).getColorG()));
            }
        }
    }

    /**
     * Looks up partner text under the key backTestButtonDisabledTooltip followed by the reason;
     * for reason X the key is backTestButtonDisabledTooltipX. When a run confirmation exists, its
     * description is returned instead, and only the partner-text path replaces the placeholder.
     */
    private String getBacktestError(String marketReason) {
        String error = AppController.getInstance().getFullPartner().getTextByKey("backTestButtonDisabledTooltip" + marketReason);
        if (runStrategyResponse != null && runStrategyResponse.getConfirmation() != null) {
            error = runStrategyResponse.getConfirmation().getBackTestDisabledReasonDescription();
        } else {
            if (error != null && error.contains("{partner}")) {
                String name = AppController.getInstance().getFullPartner().getName();
                // "{partner}" is replaced with the partner name.
                error = error.replace("{partner}", String.valueOf(name));
            }
        }
        return error;
    }

    /**
     * Entry is rendered before exit. Requires a non-null confirmation with an entry algorithm.
     */
    private void populateConfirmationStrategy(RunStrategy runStrategy, boolean checkForMultipleAccounts) {
        RunStrategyConfirmation confirmation = runStrategy.getConfirmation();
        setupEntryLayout(checkForMultipleAccounts, confirmation);
        setupExitLayout(runStrategy);
    }

    /**
     * The account check runs only when requested and when the entry has at least one order.
     * Conditions are rendered before the action.
     */
    private void setupEntryLayout(boolean checkForMultipleAccounts, RunStrategyConfirmation confirmation) {
        RunStrategyAlgorithm entryAlgorithm = confirmation.getEnter();
        if (checkForMultipleAccounts && entryAlgorithm.getAction() != null && entryAlgorithm.getAction().getOrders() != null && entryAlgorithm.getAction().getOrders().size() > 0) {
            checkIfMultipleAccounts(confirmation);
        }
        setupEntryConditionsLayout(entryAlgorithm.getConditions());
        if (entryAlgorithm.getAction() != null) {
            setupEntryActionLayout(entryAlgorithm.getAction());
        }
    }

    /**
     * More than one distinct account id opens the chooser. Exactly one is matched automatically.
     * None, or a missing user, leaves the selection unchanged.
     */
    private void checkIfMultipleAccounts(RunStrategyConfirmation confirmation) {
        User user = AppController.getInstance().getUser_2();
        if (user != null) {
            List<String> accountsIdsList = user.getDistinctAccountsIdsList();
            if (accountsIdsList.size() > 1) {
                openAccountDialog();
            } else if (accountsIdsList.size() == 1) {
                String accountId = accountsIdsList.get(0);
                setSelectedAccountAccordingToOrderExecutionProvider(user, accountId, confirmation);
            }
        }
    }

    /**
     * LinkMovementMethod is needed so the clickable spans built by getConditionsString react to
     * taps. An empty or null list shows the no-condition texts instead.
     */
    private void setupEntryConditionsLayout(ArrayList<ArrayList<RunStrategyCondition>> conditions) {
        if (conditions != null && conditions.size() > 0) {
            entry_condition_title.setText(getString(R.string.wizard_entry_condition));
            entry_condition_desc.setText(getConditionsString(conditions, entry_condition_desc));
            entry_condition_desc.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            entry_condition_title.setText(getString(R.string.wizard_no_condition));
            entry_condition_desc.setText(getString(R.string.wizard_no_condition_desc));
        }
    }

    /**
     * Notification types are matched exactly and case-sensitively, in the order Email, Text,
     * Notify, and each hides the order carousel. Only when none matches are the orders shown; no
     * orders at all also hides the carousel.
     */
    private void setupEntryActionLayout(RunStrategyAction runStrategyAction) {
        if (runStrategyAction.getNotificationType() != null && runStrategyAction.getNotificationType().equals("Email")) {
            entry_action_title.setText(getString(R.string.wizard_single_entry_action));
            action_orders_recyclerview.setVisibility(View.GONE);
            entry_action_desc.setText(getString(R.string.email_me));
        } else if (runStrategyAction.getNotificationType() != null && runStrategyAction.getNotificationType().equals("Text")) {
            entry_action_title.setText(getString(R.string.wizard_single_entry_action));
            action_orders_recyclerview.setVisibility(View.GONE);
            entry_action_desc.setText(getString(R.string.text_me));
        } else if (runStrategyAction.getNotificationType() != null && runStrategyAction.getNotificationType().equals("Notify")) {
            entry_action_title.setText(getString(R.string.wizard_single_entry_action));
            action_orders_recyclerview.setVisibility(View.GONE);
            entry_action_desc.setText(getString(R.string.notify_me));
        } else if (runStrategyAction.getOrders() != null && runStrategyAction.getOrders().size() != 0) {
            entry_action_desc.setText("");
            // One order uses the single-action title. Otherwise the count is formatted into the
            // plural string, for example 3 for three orders.
            entry_action_title.setText(runStrategyAction.getOrders().size() == 1 ? getString(R.string.wizard_single_entry_action) : String.format(getString(R.string.wizard_entry_actions), runStrategyAction.getOrders().size()));
            confirmationAdapter.setData(getActionsDataWithProperWidth(selectedAccount, runStrategyAction.getOrders()));
            action_orders_recyclerview.setVisibility(View.VISIBLE);
            if (runStrategyAction.getOrders().size() > 1) {
                // Decorations are removed from the highest index down, so each removal leaves the
                // remaining indices valid. The page indicator is then added only when there is
                // more than one card.
                for (int i = action_orders_recyclerview.getItemDecorationCount(); i > 0; i--) {
                    action_orders_recyclerview.removeItemDecorationAt(i - 1);
                }
                ThemeColors colors = ThemeSingleton.getInstance().getThemeColors(action_orders_recyclerview.getContext());
                RecyclerView.ItemDecoration circlePagerIndicatorDecoration = new CirclePagerIndicatorDecoration(colors.getColorD(), 0x66FFFFFF);
                action_orders_recyclerview.addItemDecoration(circlePagerIndicatorDecoration);
            } else {
                for (int i = action_orders_recyclerview.getItemDecorationCount(); i > 0; i--) {
                    action_orders_recyclerview.removeItemDecorationAt(i - 1);
                }
            }
            action_orders_recyclerview.setAdapter(confirmationAdapter);
        } else {
            action_orders_recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * The exit section is hidden when the entry action is Notify or when there is no exit
     * algorithm. Exit conditions with no entries leave the description empty rather than showing
     * the no-condition text.
     */
    private void setupExitLayout(RunStrategy runStrategy) {
        if (runStrategy.getConfirmation() != null) {
            RunStrategyConfirmation confirmation = runStrategy.getConfirmation();
            RunStrategyAlgorithm exitAlgorithm = confirmation.getExit();
            RunStrategyAlgorithm enter = confirmation.getEnter();
            boolean hideExit = enter != null && enter.getAction() != null
                    && enter.getAction().getNotificationType() != null && enter.getAction().getNotificationType().equals("Notify");
            if (hideExit) {
                exit_layout.setVisibility(View.GONE);
            } else if (exitAlgorithm != null) {
                exit_layout.setVisibility(View.VISIBLE);
                exit_condition_title.setText(getString(R.string.exit_condition));
                if (exitAlgorithm.getConditions() != null && exitAlgorithm.getConditions().size() > 0) {
                    exit_condition_desc.setText(getConditionsString(exitAlgorithm.getConditions(), exit_condition_desc));
                    exit_condition_desc.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    exit_condition_desc.setText("");
                }

                exit_action_title.setText(getString(R.string.exit_action));
                exit_action_desc.setText(getString(R.string.close_the_position));
            } else {
                exit_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the user's execution-provider accounts whose id matches, then picks the account whose
     * provider matches an entry order's provider. The break leaves only the inner loop, so a later
     * order can replace the pick. If nothing matched and no account was already set, the first
     * matching account is used. Requires entry orders to be present.
     */
    private void setSelectedAccountAccordingToOrderExecutionProvider(User user, String accountId, RunStrategyConfirmation confirmation) {
        List<Account> accountsWithExecProvider = user.getAccountsWithExecutionProvider();
        List<Account> accountsList = new ArrayList<>();
        for (Account account : accountsWithExecProvider) {
            if (account.getId().equals(accountId)) {
                accountsList.add(account);
            }
        }
        for (RunStrategyActionOrder order : confirmation.getEnter().getAction().getOrders()) {
            if (order.getExecutionProvider() != null) {
                for (Account account : accountsList) {
                    if (account.getExecutionProvider().equals(order.getExecutionProvider())) {
                        selectedAccount = account;
                        AppController.getInstance().setSelectedAccount(selectedAccount);
                        AppController.getInstance().setSelectedAccountName(selectedAccount.getName());
                        break;
                    }
                }
            }
        }
        if (selectedAccount == null && accountsList.size() > 0) {
            selectedAccount = accountsList.get(0);
            AppController.getInstance().setSelectedAccount(selectedAccount);
            AppController.getInstance().setSelectedAccountName(selectedAccount.getName());
        }
    }

    /**
     * Sets the peek ratio (0.8 for several cards, 1.0 for one) and the carousel's measured width,
     * which is 0 before the first layout. It returns the same list, with the account written into
     * each order when one is given.
     */
    private List<RunStrategyActionOrder> getActionsDataWithProperWidth(Account
                                                                               account, List<RunStrategyActionOrder> orders) {
        if (orders != null) {
            peekingHorizontalLayoutManagaer.setRatio(orders.size() > 1 ? 0.8 : 1.0f);
            peekingHorizontalLayoutManagaer.setParentWidth(action_orders_recyclerview.getMeasuredWidth());
            action_orders_recyclerview.setLayoutManager(peekingHorizontalLayoutManagaer);

            if (account != null) {
                insertAccountInOrdersCards(account, orders);
            }

        }
        return orders;
    }

    /**
     * Writes the account into every order in place, so the adapter's current list and the run
     * response both change.
     */
    private List<RunStrategyActionOrder> insertAccountIntoListData(Account account,
                                                                   List<RunStrategyActionOrder> orders) {
        peekingHorizontalLayoutManagaer.setRatio(orders.size() > 1 ? 0.8 : 1.0f);
        peekingHorizontalLayoutManagaer.setParentWidth(action_orders_recyclerview.getMeasuredWidth());

        action_orders_recyclerview.setLayoutManager(peekingHorizontalLayoutManagaer);
        for (RunStrategyActionOrder order : orders) {
            order.setSelectedAccount(account);
        }
        return orders;
    }

    private void insertAccountInOrdersCards(Account account, List<RunStrategyActionOrder> orders) {
        // notifyDataSetChanged redraws the cards because the orders were changed in place.
        confirmationAdapter.setData(insertAccountIntoListData(account, orders));
        confirmationAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the inner lists' conditions with the and string and the outer groups with a dashed or
     * separator. Example: [[A, B], [C]] becomes A and B, then the separator, then C. Words that
     * carry a description become clickable dashed spans whose popup shows the title in bold above
     * the description. Callers pass only non-empty lists, because an empty list would make the
     * final start index negative.
     */
    private SpannableStringBuilder getConditionsString(ArrayList<ArrayList<RunStrategyCondition>> conditions, TextView textView) {
        String words[];
        SpannableStringBuilder mainBuilder = new SpannableStringBuilder("");
        String separator = String.format("\n%s%s%s\n", getOneSideOrDashes(), getString(R.string.or), getOneSideOrDashes());

        for (ArrayList<RunStrategyCondition> condition : conditions) {
            for (RunStrategyCondition c : condition) {
                if (c.getWords() != null) {
                    for (RunStrategyConditionWord word : c.getWords()) {
                        if (word.getDescription() != null) {
                            // Each whitespace-separated piece gets a trailing space and its own
                            // span. The span excludes that trailing space.
                            words = word.getText().split("\\s");
                            if (words.length > 0) {
                                for (String text : words) {
                                    text = String.format("%s ", text);
                                    mainBuilder.append(CreateStrategyUtil.getDashedUnderlineClickableSpan(textView, text, text, String.format("<b> %s </b><br/><br/>%s", word.getDescription().getTitle(), word.getDescription().getDescription()), 0, text.length() - 1, getContext()));
                                }
                            } else {
                                mainBuilder.append(CreateStrategyUtil.getDashedUnderlineClickableSpan(textView, word.getText(), word.getText(), String.format("<b> %s </b><br/><br/>%s", word.getDescription().getTitle(), word.getDescription().getDescription()), 0, word.getText().length() - 1, getContext()));
                            }
                        } else {
                            mainBuilder.append(word.getText());
                        }
                    }
                }
                // The and string follows every condition, with its first four characters in bold.
                // The trailing one after the group's last condition is removed just below.
                SpannableStringBuilder andSpannable = new SpannableStringBuilder(getString(R.string.and));
                andSpannable.setSpan(new CustomTypefaceSpan("", FontUtil.getInstance().getBold()), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mainBuilder.append(andSpannable);
            }
            mainBuilder = mainBuilder.replace(mainBuilder.length() - getString(R.string.and).length(), mainBuilder.length(), "");

            SpannableStringBuilder separatorSpannable = new SpannableStringBuilder(separator);
            // Bold covers three characters starting where the or text begins in the separator.
            separatorSpannable.setSpan(new CustomTypefaceSpan("", FontUtil.getInstance().getBold()), separator.indexOf(getString(R.string.or)), separator.indexOf(getString(R.string.or)) + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mainBuilder.append(separatorSpannable);
        }
        // Removes the separator left after the last group.
        return mainBuilder.replace(mainBuilder.length() - separator.length(), mainBuilder.length(), "");
    }

    /**
     * Fits dashes on each side of the or label using measured widths, taking the width of the exit
     * description for both sections. Example: a width of 1000, or 60, dash 20 and padding 4 give
     * 940 / 36 = 26, and since that is above 3 the count becomes 23. A new char array holds only
     * \0 characters, which the replace turns into dashes.
     */
    private String getOneSideOrDashes() {
        int widthOfAllText = exit_condition_desc.getMeasuredWidth();
        int widthOfOrText = or_textview.getMeasuredWidth();
        int widthOfOneDash = dash_textview.getMeasuredWidth();
        int separator = dash_textview.getPaddingLeft();
        int oneSideOrDashesCount = (widthOfAllText - widthOfOrText) / ((2 * widthOfOneDash) - separator);
        oneSideOrDashesCount = oneSideOrDashesCount > 3 ? oneSideOrDashesCount - 3 : oneSideOrDashesCount;
        char[] dashesArray = new char[oneSideOrDashesCount];
        String dashesString = new String(dashesArray);
        return dashesString.replace("\0", "-");
    }

    /**
     * Sends the backtest click analytics event with a period label. The label is from - to only
     * when both dates differ from the defaults; otherwise it is default. EDIT_BACKTEST reads the
     * edit copies of the draft dates.
     */
    private void sendBacktestPeriodMixpanelEvent() {
        String backtestDateFrom = AppController.getInstance().getStrategySharedObject().getBackTestStartDate();
        String defaultbackTestStartDate = DateTimeParser.parseStartTimeMMddYYYY(DateTimeParser.lastxDaysInUtcMilliseconds(AppController.getInstance().getFullPartner().getBackTestDefaultPerformanceDays()));
        String backtestDateTo = AppController.getInstance().getStrategySharedObject().getBackTestEndDate();
        String defaultbackTestEndDate = DateTimeParser.parseStartTimeMMddYYYY(DateTimeParser.getDateInUTCMilliseconds(DateTimeParser.parseStartTimeMMddYYYY(DateTimeParser.yesterdayInUtcMilliseconds())));
        if (CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) {
            backtestDateFrom = AppController.getInstance().getStrategySharedObject().getBackTestStartDateEdit();
            backtestDateTo = AppController.getInstance().getStrategySharedObject().getBackTestEndDateEdit();
        }

        String backt;
        if ((backtestDateFrom != null && backtestDateTo != null) && defaultbackTestStartDate != null && defaultbackTestEndDate != null && !backtestDateFrom.equals(defaultbackTestStartDate) && !backtestDateTo.equals(defaultbackTestEndDate)) {
            backt = backtestDateFrom + " - " + backtestDateTo;
        } else {
            backt = "default";
        }
        MixpanelUtil.Companion.sendBacktestButtonClickedEvent(backt);
    }

    /**
     * True when the chosen period is not exactly the default yet lies within it. Example: with 30
     * default days, a start 10 days ago and an end of yesterday gives true; the exact default, or
     * a start 40 days ago, gives false. Missing draft dates fall back to the defaults, and a parse
     * failure gives false.
     */
    public Boolean shouldShowNotificationIcon() {
        long defaultbackTestStartDate = DateTimeParser.lastxDaysInUtcMilliseconds(AppController.getInstance().getFullPartner().getBackTestDefaultPerformanceDays());
        String backTestStartDate = DateTimeParser.parseStartTimeMMddYYYY(AppController.getInstance().getStrategySharedObject().getBackTestStartDate() != null ? DateTimeParser.getDateInUTCMilliseconds(AppController.getInstance().getStrategySharedObject().getBackTestStartDate()) : defaultbackTestStartDate);
        String minBackTestStartDate = DateTimeParser.parseStartTimeMMddYYYY(DateTimeParser.lastxDaysInUtcMilliseconds(AppController.getInstance().getFullPartner().getBackTestDefaultPerformanceDays()));

        long defaultbackTestEndDate = DateTimeParser.yesterdayInUtcMilliseconds();
        String backTestEndDate = DateTimeParser.parseStartTimeMMddYYYY(AppController.getInstance().getStrategySharedObject().getBackTestEndDate() != null ? DateTimeParser.getDateInUTCMilliseconds(AppController.getInstance().getStrategySharedObject().getBackTestEndDate()) : defaultbackTestEndDate);
        String maxBackTestEndDate = DateTimeParser.parseStartTimeMMddYYYY(DateTimeParser.yesterdayInUtcMilliseconds());

        Date backTestStartDateParsed = null, minBackTestStartDateParsed = null, backTestEndDateParsed = null, maxBackTestEndDateParsed = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        try {
            backTestStartDateParsed = dateFormat.parse(backTestStartDate);
            minBackTestStartDateParsed = dateFormat.parse(minBackTestStartDate);
            backTestEndDateParsed = dateFormat.parse(backTestEndDate);
            maxBackTestEndDateParsed = dateFormat.parse(maxBackTestEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (backTestStartDateParsed != null && minBackTestStartDateParsed != null && backTestEndDateParsed != null && maxBackTestEndDateParsed != null) {
            if (backTestStartDateParsed.equals(minBackTestStartDateParsed) && backTestEndDateParsed.equals(maxBackTestEndDateParsed)) {
                return false;
            } else return !backTestStartDateParsed.before(minBackTestStartDateParsed) && !backTestEndDateParsed.after(maxBackTestEndDateParsed);
        }
        return false;
    }

    /**
     * Unlike clearStrategyNameFocus, this only clears focus: it does not hide the keyboard or move
     * focus.
     */
    public void clearWizardStrategyNameFocus() {
        wizard_strategy_name.clearFocus();
    }

    /**
     * The positive button opens the partner's link and sends the link-clicked analytics event. A
     * device with no app to open it is caught. Cancelling re-enables the buttons. requireContext
     * throws if the fragment is detached.
     */
    private void showRestrictUserActionsDialog(FullPartner partner) {
        if (partner != null) {
            MaterialDialog.INSTANCE.createAlertDialogPositiveButton(requireContext(), null, partner.getRestrictUserActionsPopupDescription(), partner.getRestrictUserActionsPopupLinkTitle(), (dialog, which) -> {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(partner.getRestrictUserActionsPopupLink()));
                    startActivity(i);
                    MixpanelUtil.Companion.sendOpenTradingAccountLinkClickedEvent(MixpanelUtil.ConnectionTradingAccountType.PARTNER_LOGIN_CREDENTIALS);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }).setOnCancelListener(dialog -> enableAllButtons()).show();
        }
    }

    @Override
    public void onHeigthChanged() {
        action_orders_recyclerview.invalidate();
        action_orders_recyclerview.requestLayout();
        orders_relativelayout.postInvalidate();
        orders_relativelayout.requestLayout();
    }

    /**
     * Strategy, activity and notification broadcasts from the base fragment are ignored here.
     */
    @Override
    public void broadcastReceivedStrategy(Strategy strategy) {

    }

    @Override
    public void broadcastReceivedStrategyActivity(StrategyActivityModel strategyActivity) {

    }

    @Override
    public void broadcastReceivedStrategyNotification(AppNotification notification) {

    }
}

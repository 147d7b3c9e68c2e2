/*
 * Shows one strategy in a four-tab ViewPager with a side drawer of settings and actions. The
 * strategy is loaded from the server unless an example object was passed in. Each loaded Strategy
 * is published through AppController's detailsStrategy and detailsAssets, and the tabs are reached
 * through child(), which finds a live tab by class. Settings changes, stop and rerun each post to
 * the server and, on success, call loadStrategy(true), which refreshes the tabs and the drawer.
 * Backtests get their own drawer, other strategies get the settings drawer plus a stop page, and
 * examples get no drawer, only the use-as-template button.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.databinding.FragmentStrategiesDetailsPagerBinding;
import ai.capitalise.android.databinding.NavigationDrawerBacktestStrategySettingsBinding;
import ai.capitalise.android.databinding.NavigationDrawerStrategySettingsBinding;
import ai.capitalise.android.databinding.NavigationDrawerStrategySettingsStopBinding;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.ShareStrategyModel;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.User;
import ai.capitalise.android.receivers.ShareBroadcastReceiver;
import ai.capitalise.android.ui.activity.BaseActivity;
import ai.capitalise.android.ui.activity.MainActivity;
import ai.capitalise.android.ui.dialog.DeleteStrategy;
import ai.capitalise.android.ui.dialog.MaterialDialog;
import ai.capitalise.android.util.ColorUtil;
import ai.capitalise.android.util.ConnectionUtil;
import ai.capitalise.android.util.DateTimeParser;
import ai.capitalise.android.util.KeyboardUtil;
import ai.capitalise.android.util.Logout;
import ai.capitalise.android.util.MixpanelUtil;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.ReplicateUtil;
import ai.capitalise.android.util.enums.BacktestError;
import ai.capitalise.android.util.enums.BacktestStatus;
import ai.capitalise.android.util.enums.StrategyStatus;
import ai.capitalise.android.util.enums.StrategyType;
import ai.capitalise.android.util.enums.WizardMode;
import ai.capitalise.android.util.themes.ThemeColors;
import ai.capitalise.android.util.themes.ThemeSingleton;
import ai.capitalise.android.volley.VolleyCallback;
import ai.capitalise.android.volley.VolleyController;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

// One strategy (live, stopped, backtest or example) in four tabs: details, performance, timeline
// and assets, with the settings drawer that holds the strategy's actions
public class StrategyDetailsFragmentPager extends BaseFragment {

    /**
     * These positions match DetailsPagerAdapter.getItem: 0 is details, 1 performance, 2 timeline
     * and 3 assets.
     */
    private static final int TAB_PERFORMANCE = 1;
    private static final int TAB_TIMELINE = 2;

    private FragmentStrategiesDetailsPagerBinding binding;
    /**
     * The drawer bindings are inflated once per view, on the first showStrategy. A backtest gets
     * only backtestBinding; any other non-example strategy gets settingsBinding plus stopBinding.
     * The code tells which drawer exists by which binding is non-null.
     */
    private NavigationDrawerStrategySettingsBinding settingsBinding;
    private NavigationDrawerStrategySettingsStopBinding stopBinding;
    private NavigationDrawerBacktestStrategySettingsBinding backtestBinding;

    private String strategyId;
    private StrategyType strategyType;
    private String fromDate;
    /**
     * openTimeline and fromBacktestCreated are one-shot: showStrategy uses them to pick the
     * starting tab and then clears them. loadedEventSent makes the loaded analytics event fire
     * once per fragment instance.
     */
    private boolean isExample, openTimeline, fromBacktestCreated, refreshStrategies, strategyUpdated, loadedEventSent;
    /**
     * reloadWhenShown holds a reload that was asked for while the view was gone. actionPending is
     * true while a stop or rerun request is in flight and keeps the settings drawer blocked.
     */
    private boolean reloadWhenShown, actionPending;
    /**
     * Null until loaded, unless an example object was passed to newInstance.
     */
    private Strategy strategy;
    private DetailsPagerAdapter pagerAdapter;
    /**
     * The last measured app bar height. Tabs receive it when they are created and again whenever
     * it changes.
     */
    private int appBarHeight;

    /**
     * R.id.second shares the strategy; any other item refreshes the drawer and opens it. Clicks
     * are ignored until both a strategy and a view exist, and shareStrategy detaches this listener
     * while its request runs.
     */
    private final Toolbar.OnMenuItemClickListener menuListener = item -> {
        if (strategy == null || binding == null)
            return false;
        if (item.getItemId() == R.id.second)
            shareStrategy();
        else
            refreshSettings(true);
        return true;
    };

    public static StrategyDetailsFragmentPager newInstance(String strategyId, boolean openTimeline, StrategyType strategyType, boolean fromBacktestCreated) {
        // The list behind is not asked to refresh.
        return newInstance(strategyId, openTimeline, strategyType, fromBacktestCreated, false);
    }

    // openTimeline opens the timeline (performance for a backtest); refreshStrategies rebuilds the list behind
    public static StrategyDetailsFragmentPager newInstance(String strategyId, boolean openTimeline, StrategyType strategyType, boolean fromBacktestCreated, boolean refreshStrategies) {
        StrategyDetailsFragmentPager fragment = new StrategyDetailsFragmentPager();
        Bundle args = new Bundle();
        args.putString("ai.capitalise.strategyId", strategyId);
        args.putBoolean("ai.capitalise.openTimeline", openTimeline);
        args.putSerializable("ai.capitalise.strategyType", strategyType);
        args.putBoolean("ai.capitalise.fromBacktestCreated", fromBacktestCreated);
        args.putBoolean("ai.capitalise.refreshStrategies", refreshStrategies);
        fragment.setArguments(args);
        return fragment;
    }

    // An example's performance runs from fromDate; without the example object it is loaded
    public static StrategyDetailsFragmentPager newInstance(String strategyId, boolean openTimeline, boolean isExample, String fromDate, Strategy example) {
        // The example object is kept in a field, not in the arguments. If the fragment is
        // recreated the field is null again, and onCreateView then fetches the strategy by id and
        // fromDate.
        StrategyDetailsFragmentPager fragment = newInstance(strategyId, openTimeline, isExample ? StrategyType.EXAMPLE : StrategyType.NORMAL, false, false);
        fragment.getArguments().putString("ai.capitalise.fromDate", fromDate);
        fragment.strategy = example;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            strategyId = args.getString("ai.capitalise.strategyId");
            openTimeline = args.getBoolean("ai.capitalise.openTimeline");
            strategyType = (StrategyType) args.getSerializable("ai.capitalise.strategyType");
            fromBacktestCreated = args.getBoolean("ai.capitalise.fromBacktestCreated");
            refreshStrategies = args.getBoolean("ai.capitalise.refreshStrategies");
            fromDate = args.getString("ai.capitalise.fromDate");
        }
        // Whether the strategy is an example is fixed by the arguments. The other types can switch
        // between NORMAL and BACKTEST in showStrategy.
        isExample = strategyType == StrategyType.EXAMPLE;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, including a return from the back stack, so the branch below
        // decides whether the kept strategy is fetched, reloaded or simply shown.
        binding = FragmentStrategiesDetailsPagerBinding.inflate(inflater, container, false);
        init(binding.getRoot());
        // With no strategy, fetch it. If openTimelineForStrategy asked for a reload while the view
        // was gone, fetch it and refresh the tabs. Otherwise show the strategy already held.
        if (strategy == null) {
            loadStrategy(false);
        } else if (reloadWhenShown) {
            reloadWhenShown = false;
            loadStrategy(true);
        } else {
            showStrategy(false);
        }
        return binding.getRoot();
    }

    @Override
    public void init(View view) {
        // Examples get no toolbar icons, so they offer neither settings nor share.
        setMaterialToolbar(binding.materialToolbar, strategy != null ? strategy.getTitle() : "", true,
                isExample ? 0 : R.drawable.vector_strategy_settings, isExample ? 0 : R.drawable.vector_strategy_share, menuListener);
        if (isAdded() && isValidContextForGlide(getContext()))
            Glide.with(this).asGif().load(ThemeSingleton.getInstance().getThemeImages(getContext()).getLoader()).into(binding.loaderGif);
        binding.loaderGif.setVisibility(strategy == null ? View.VISIBLE : View.GONE);
        binding.strategiesDrawerLayout.setScrimColor(getResources().getColor(R.color.popup_background, null));
        // The drawer stays locked closed for examples, because setupDrawer builds no content for
        // them.
        if (isExample)
            binding.strategiesDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Closing the drawer commits any edited name, stop loss or hits limit, so edits are sent
        // even without the keyboard's action key.
        binding.strategiesDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                commitSettings();
            }
        });

        // A limit of 3 keeps all four tabs alive from any page, so child() can reach each of them
        // when it refreshes.
        binding.strategiesViewpager.setOffscreenPageLimit(3);
        ThemeColors colors = ThemeSingleton.getInstance().getThemeColors(view.getContext());
        binding.slidingTabs.setTabRippleColor(ColorUtil.getRippleColor());
        binding.slidingTabs.setSelectedTabIndicatorColor(colors.getColorD());
        binding.slidingTabs.setTabTextColors(colors.getColorG(), colors.getColorD());
        binding.slidingTabs.setupWithViewPager(binding.strategiesViewpager);
        binding.strategiesViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Changing tab re-expands the app bar and hides any tooltip left open on the
                // performance tab.
                setAppBarExpanded(true);
                binding.slidingTabs.setTabRippleColor(ColorUtil.getRippleColor());
                StrategyDetailsPerformanceFragment performance = child(StrategyDetailsPerformanceFragment.class);
                if (performance != null)
                    performance.hideTooltipIfVisible();
            }
        });

        // The timeline and assets tabs size their lists with the app bar height
        binding.appbar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int height = v.getHeight();
            // Only a real change in height is passed on. The post delays the child layout requests
            // until the current layout pass has finished.
            if (height == appBarHeight)
                return;
            appBarHeight = height;
            v.post(() -> {
                StrategiesTimelineFragment timeline = child(StrategiesTimelineFragment.class);
                if (timeline != null)
                    timeline.requestLayoutWithAppbarHeight(height);
                StrategyAssetsFragment assets = child(StrategyAssetsFragment.class);
                if (assets != null)
                    assets.requestLayoutWithAppbarHeight(height);
            });
        });

        binding.useAsTemplateLayout.setVisibility(isExample ? View.VISIBLE : View.GONE);
        binding.useAsTemplateProgress.setVisibility(View.GONE);
        binding.useAsTemplateButton.setIconResource(ThemeSingleton.getInstance().getThemeImages(view.getContext()).getUse_as_template());
        binding.useAsTemplateButton.setOnClickListener(v -> useAsTemplate());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isExample)
            registerExamplesBroadcastReceiver();
        else
            registerBroadcastReceiver();
        // Back from the wizard or a chooser: spinners of the actions that left the screen go
        if (binding != null)
            binding.useAsTemplateProgress.setVisibility(View.GONE);
        // When the user returns, the backtest card's buttons and the backtest drawer are reset
        // from the strategy held here, which also hides the drawer's progress spinners and click
        // blocker.
        if (strategy != null && strategy.isBackTestMode()) {
            StrategyDetailsPerformanceFragment performance = child(StrategyDetailsPerformanceFragment.class);
            if (performance != null)
                performance.refreshButtons();
            setBacktestSettings(strategy);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receivers registered in onResume are removed here, so broadcastReceivedStrategy runs
        // only while the fragment is resumed.
        unregisterBroadcastReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view bindings are dropped with the view, and each callback checks binding before it
        // touches a view. With the drawer bindings null, setupDrawer inflates the drawer again on
        // the next showStrategy.
        binding = null;
        settingsBinding = null;
        stopBinding = null;
        backtestBinding = null;
    }

    public void setAppBarExpanded(boolean expanded) {
        if (binding != null)
            binding.appbar.setExpanded(expanded, true);
    }

    /**
     * Returns the first child of the given class that still has a view, or null. Callers skip a
     * tab that child() returns as null.
     */
    private <T extends Fragment> T child(Class<T> type) {
        if (!isAdded())
            return null;
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null)
                return type.cast(fragment);
        }
        return null;
    }

    private void loadStrategy(boolean refresh) {
        // Examples come from the subscription endpoint with their fromDate. Other strategies come
        // from the strategy endpoint, using the backtest base URL when strategyType is BACKTEST.
        String url = isExample
                ? ConnectionUtil.baseUrlAccordingToStrategyBacktestIndicator(false) + String.format("subscriptionstrategy/get-strategy-from-date?strategyId=%s&fromDate=%s", strategyId, fromDate)
                : ConnectionUtil.baseUrlAccordingToStrategyBacktestIndicator(strategyType == StrategyType.BACKTEST) + "strategy?strategyId=" + strategyId;
        VolleyController.makeRequestJsonObject(Request.Method.GET, url, 0, null, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Strategy loaded = null;
                try {
                    // Any parse exception leaves loaded null, and the response is then dropped
                    // without a message.
                    loaded = new Gson().fromJson(result.toString(), Strategy.class);
                } catch (Exception ignored) {
                }
                // The result is also dropped if the view was destroyed while the request was
                // running.
                if (loaded == null || binding == null)
                    return;
                strategy = loaded;
                showStrategy(refresh);
            }

            @Override
            public void onError(VolleyError error) {
                // A failed load hides the loader and shows the server-error snackbar; the screen
                // stays empty.
                if (binding != null) {
                    binding.loaderGif.setVisibility(View.GONE);
                    showTechnicalError();
                }
            }
        });
    }

    // Publishes the strategy to the tabs (AppController's details fields); refresh pushes it to existing tabs
    private void showStrategy(boolean refresh) {
        // These fields are set before any tab is created or refreshed below.
        AppController.getInstance().detailsStrategy = strategy;
        // A null asset list becomes an empty one. Either way the list is copied, so later changes
        // to detailsAssets do not change the strategy's own list.
        AppController.getInstance().detailsAssets = strategy.getAssets() != null ? new ArrayList<>(strategy.getAssets()) : new ArrayList<>();
        strategyId = strategy.getStrategyId();
        // strategyType follows the loaded strategy. For example, a strategy that reports backtest
        // mode turns NORMAL into BACKTEST, which changes the base URL of later loads.
        if (!isExample)
            strategyType = strategy.isBackTestMode() ? StrategyType.BACKTEST : StrategyType.NORMAL;
        binding.loaderGif.setVisibility(View.GONE);
        binding.materialToolbar.setTitle(strategy.getTitle());
        // The drawer is set up before the tabs, so that the drawer bindings exist when the tabs
        // are refreshed.
        setupDrawer();
        // The adapter outlives the view, but each new ViewPager needs it attached again. Attaching
        // it creates tabs that can read the fields set above.
        if (pagerAdapter == null)
            pagerAdapter = new DetailsPagerAdapter(getChildFragmentManager());
        if (binding.strategiesViewpager.getAdapter() == null)
            binding.strategiesViewpager.setAdapter(pagerAdapter);
        // refresh pushes the strategy into tabs that already exist; on a first show there are none
        // yet.
        if (refresh)
            refreshTabs();
        // For example, a rerun backtest (fromBacktestCreated) opens on performance (1), and an
        // edited live strategy opens on the timeline (2).
        if (openTimeline || fromBacktestCreated)
            binding.strategiesViewpager.setCurrentItem(strategy.isBackTestMode() ? TAB_PERFORMANCE : TAB_TIMELINE);
        openTimeline = false;
        fromBacktestCreated = false;
        strategyUpdated = false;
        if (!loadedEventSent && !isExample) {
            loadedEventSent = true;
            // refreshStrategies is passed on to AppController only with the first non-example
            // load.
            if (refreshStrategies)
                AppController.getInstance().setRefreshStrategies(true);
            MixpanelUtil.Companion.sendStrategyDetailsLoadedEvent(strategy, MixpanelUtil.Companion.getStrategyState(strategy),
                    strategy.getRecurrence(), MixpanelUtil.Companion.detectStrategyTypeFrom(strategy));
        }
    }

    private void refreshTabs() {
        StrategyDetailsFragmentTab1 details = child(StrategyDetailsFragmentTab1.class);
        if (details != null)
            details.refreshViewsWithData(strategy);
        StrategyDetailsPerformanceFragment performance = child(StrategyDetailsPerformanceFragment.class);
        if (performance != null) {
            performance.refreshData(strategy);
            // Examples take the new data but skip the progress update.
            if (!isExample)
                performance.updateStrategyProgress(false);
        }
        StrategiesTimelineFragment timeline = child(StrategiesTimelineFragment.class);
        if (timeline != null) {
            // An edit or a rerun starts the list again; otherwise only newer items are taken
            if (strategyUpdated || fromBacktestCreated)
                timeline.refreshData(strategy, strategyUpdated, fromBacktestCreated);
            else
                timeline.strategyUpdated();
        }
        StrategyAssetsFragment assets = child(StrategyAssetsFragment.class);
        // The assets tab receives the list copied in showStrategy and an empty second list.
        if (assets != null)
            assets.refreshViewsWithData(AppController.getInstance().detailsAssets, new ArrayList<>(), strategy);
    }

    // The wizard returned from an edit: reload, then show the timeline (performance for a backtest)
    public void openTimelineForStrategy(String strategyId, boolean strategyUpdated, boolean fromBacktestCreated) {
        // A null id is ignored. Otherwise the flags are stored for showStrategy and refreshTabs,
        // and the reload waits for the view when there is none.
        if (strategyId == null)
            return;
        this.strategyId = strategyId;
        this.strategyUpdated = strategyUpdated;
        this.fromBacktestCreated = fromBacktestCreated;
        openTimeline = true;
        if (binding != null)
            loadStrategy(true);
        else
            reloadWhenShown = true;
    }

    @Override
    public void broadcastReceivedStrategy(Strategy receivedStrategy) {
        // Only a broadcast for the same, non-example strategy is used, and only its live snapshot
        // is copied over; the other fields keep their loaded values.
        if (strategy == null || binding == null || isExample || !Objects.equals(strategy.getStrategyId(), receivedStrategy.getStrategyId()))
            return;
        // Posted so that the tabs, whose receivers run after this one, take the update first
        binding.getRoot().post(() -> {
            strategy.setLiveStrategySnapshot(receivedStrategy.getLiveStrategySnapshot());
            StrategyDetailsPerformanceFragment performance = child(StrategyDetailsPerformanceFragment.class);
            // When the performance tab has no view, the drawer is refreshed directly, so its stop
            // or rerun label follows the new status.
            if (performance != null)
                performance.updateStrategyProgress(false);
            else
                refreshSettings(false);
        });
    }

    @Override
    public void broadcastReceivedStrategyActivity(StrategyActivityModel strategyActivityModel) {
    }

    @Override
    public void broadcastReceivedStrategyNotification(AppNotification appNotification) {
    }

    private void setupDrawer() {
        // Examples have no drawer content at all.
        if (isExample)
            return;
        // Both drawer layouts are attached to the same navigation drawer view; the stop page
        // starts hidden and is shown only through setSettings.
        if (settingsBinding == null && backtestBinding == null) {
            LayoutInflater inflater = getLayoutInflater();
            if (strategy.isBackTestMode()) {
                backtestBinding = NavigationDrawerBacktestStrategySettingsBinding.inflate(inflater, binding.strategyNavigationDrawer, true);
                setupBacktestDrawer();
            } else {
                settingsBinding = NavigationDrawerStrategySettingsBinding.inflate(inflater, binding.strategyNavigationDrawer, true);
                stopBinding = NavigationDrawerStrategySettingsStopBinding.inflate(inflater, binding.strategyNavigationDrawer, true);
                setupSettingsDrawer();
            }
        }
        refreshSettings(false);
    }

    /**
     * For a backtest the drawer is opened here; for other strategies setSettings opens it, and
     * only when the settings drawer exists.
     */
    private void refreshSettings(boolean openDrawer) {
        if (strategy.isBackTestMode()) {
            setBacktestSettings(strategy);
            if (openDrawer)
                binding.strategiesDrawerLayout.openDrawer(binding.strategyNavigationDrawer);
        } else
            setSettings(strategy, false, strategy.getSimulationMode(), false, openDrawer, false);
    }

    private void setupSettingsDrawer() {
        NavigationDrawerStrategySettingsBinding b = settingsBinding;
        // For a stopped or removed strategy this button reruns at once, keeping hit ids, and
        // blocks the drawer. For a running strategy it only switches to the stop page and sends
        // nothing.
        b.strategySettingsStopStartButton.setOnClickListener(v -> {
            if (isStopped(strategy)) {
                b.disableClickView.setVisibility(View.VISIBLE);
                onRerunClcked(true);
            } else
                setSettings(strategy, false, strategy.getSimulationMode(), true, false, false);
        });
        b.strategySettingsEditButton.setOnClickListener(v -> {
            closeDrawer();
            onEditClicked();
        });
        b.strategySettingsCloneButton.setOnClickListener(v -> {
            closeDrawer();
            startWizard(WizardMode.CLONE);
        });
        b.strategySettingsReplicateButton.setOnClickListener(v -> {
            closeDrawer();
            sendReplicateEvent(MixpanelUtil.ReplicateAsRealButtonLocation.MENU_MOBILE);
            replicate();
        });
        b.strategySettingsDeleteButton.setOnClickListener(v -> deleteStrategy());
        b.copyToClipboardStrategyIdButton.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("strategyId", strategy.getStrategyId()));
            Snackbar.make(b.snackbarAnchor, R.string.copied_to_clipboard, Snackbar.LENGTH_SHORT).show();
        });

        setTooltipToggle(b.totalSlQuestionMark, b.totalSlTooltip);
        setTooltipToggle(b.hitsLimitQuestionMark, b.hitsLimitTooltip);
        setTooltipToggle(b.onceLoopQuestionMark, b.onceLoopTooltip);
        setTooltipToggle(b.editButtonQuestionMark, b.editButtonTooltop);
        setTooltipToggle(b.stopButtonQuestionMark, b.stopButtonTooltop);
        // Fields are sent on the keyboard action or when the drawer closes, the loop switch at once
        TextView.OnEditorActionListener commit = (v, actionId, event) -> {
            commitSettings();
            return false;
        };
        b.strategySettingsName.setOnEditorActionListener(commit);
        b.strategySettingsTotal.setOnEditorActionListener(commit);
        b.strategySettingsHitsLimit.setOnEditorActionListener(commit);
        // The switch commits on every change, including the setChecked call in fillSettingsFields.
        b.onceLoopSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> commitSettings());
        // The stop page stays hidden until the user presses Stop.
        stopBinding.getRoot().setVisibility(View.GONE);
        stopBinding.stopBackIcon.setOnClickListener(v -> {
            stopBinding.getRoot().setVisibility(View.GONE);
            b.getRoot().setVisibility(View.VISIBLE);
        });
        // Blocks the drawer and disables the stop button, then posts stop with the user's
        // keepPositions choice.
        stopBinding.strategySettingsStopButton.setOnClickListener(v -> {
            setSettings(strategy, true, strategy.getSimulationMode(), true, false, false);
            postStrategyAction("strategy/stop", "keepPositions", stopBinding.stopStrategyPreferencesKeep.isChecked());
        });
    }

    private void setupBacktestDrawer() {
        NavigationDrawerBacktestStrategySettingsBinding b = backtestBinding;
        // Through the performance tab when it exists, so its backtest card shows the action too
        b.backtestSettingsStopRerunButton.setOnClickListener(v -> {
            // The clicked button's spinner and the click blocker appear at once; the next
            // setBacktestSettings hides them again.
            StrategyDetailsPerformanceFragment card = showBacktestProgress(b.rerunProgressBar);
            // RUNNING means the button stops the backtest; any other status reruns it with
            // keepHitId true.
            if (strategy.getBacktestStatus() == BacktestStatus.RUNNING) {
                if (card != null) card.onStopClicked(); else onStopClicked();
            } else if (card != null) card.onRerunClcked(true); else onRerunClcked(true);
        });
        b.backtestSettingsRunButton.setOnClickListener(v -> {
            StrategyDetailsPerformanceFragment card = showBacktestProgress(b.runLiveProgressBar);
            sendReplicateEvent(MixpanelUtil.ReplicateAsRealButtonLocation.MENU_MOBILE);
            if (card != null) card.onRunLiveClicked(); else onRunLiveClicked();
        });
        b.backtestSettingsEditButton.setOnClickListener(v -> {
            StrategyDetailsPerformanceFragment card = showBacktestProgress(b.editProgressBar);
            if (card != null) card.onEditClicked(); else onEditClicked();
        });
        b.backtestSettingsCloneButton.setOnClickListener(v -> {
            // Clone has no route through the performance card and opens the wizard directly.
            showBacktestProgress(b.cloneProgressBar);
            startWizard(WizardMode.CLONE);
        });
        b.backtestSettingsDeleteButton.setOnClickListener(v -> deleteStrategy());
        setTooltipToggle(b.backtestSettingsStopRerunButtonQuestionMark, b.backtestSettingsStopRerunButtonTooltop);
        b.backtestSettingsName.setOnEditorActionListener((v, actionId, event) -> {
            commitSettings();
            return false;
        });
    }

    /**
     * Returns the performance tab, or null when it has no view, so callers can fall back to this
     * fragment's own handlers.
     */
    private StrategyDetailsPerformanceFragment showBacktestProgress(View progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        backtestBinding.disableClickView.setVisibility(View.VISIBLE);
        return child(StrategyDetailsPerformanceFragment.class);
    }

    /**
     * Toggles the tooltip and swaps the question-mark icon to match; each icon and tooltip pair
     * toggles on its own.
     */
    private void setTooltipToggle(ImageView questionMark, TextView tooltip) {
        questionMark.setOnClickListener(v -> {
            boolean show = tooltip.getVisibility() != View.VISIBLE;
            tooltip.setVisibility(show ? View.VISIBLE : View.GONE);
            questionMark.setImageResource(show ? R.drawable.question_mark_white : R.drawable.vector_question_mark_gray);
        });
    }

    // disableClicks blocks the drawer while a request runs; fields are filled only while it is closed
    public void setSettings(Strategy strategy, boolean disableClicks, boolean simulationMode, boolean showStopPage, boolean openDrawer, boolean closeDrawer) {
        // Returns at once for backtests and examples, which have no settingsBinding.
        if (settingsBinding == null || strategy == null)
            return;
        NavigationDrawerStrategySettingsBinding b = settingsBinding;
        boolean stopped = isStopped(strategy);
        User user = AppController.getInstance().getUser_2();
        boolean demo = user != null && user.isDemo();
        // The blocker stays up while an action is pending even when this call does not ask for it,
        // so a refresh from a broadcast cannot unblock the drawer while a request runs.
        b.disableClickView.setVisibility(disableClicks || actionPending ? View.VISIBLE : View.GONE);
        stopBinding.strategySettingsStopButton.setEnabled(!disableClicks && !actionPending);
        // The page changes only on request, so updates do not leave the stop choices
        if (showStopPage || openDrawer) {
            b.getRoot().setVisibility(showStopPage ? View.GONE : View.VISIBLE);
            stopBinding.getRoot().setVisibility(showStopPage ? View.VISIBLE : View.GONE);
        }

        b.strategySettingsStopStartButton.setText(stopped ? R.string.rerun : R.string.stop);
        b.strategySettingsStopStartButton.setIconResource(stopped ? R.drawable.vector_rerun : R.drawable.vector_stop);
        b.strategySettingsEditButton.setEnabled(!stopped);
        // Replicate is shown for demo users, as clone to live account, and for simulated
        // strategies, as run live. A real strategy of a non-demo user hides it.
        b.strategySettingsReplicateButton.setVisibility(demo || simulationMode ? View.VISIBLE : View.GONE);
        b.strategySettingsReplicateButton.setText(demo ? R.string.clone_to_live_account : R.string.run_live);
        // Each setting can be edited only while the strategy is not stopped and its feature
        // applies: stop loss needs an exit algorithm, hits limit needs recurrence, and the loop
        // switch needs getEnableRecurrentStrategy to be true or unset.
        boolean stopLossEnabled = !stopped && strategy.hasExitAlgorithm();
        b.strategySettingsTotalLayout.setEnabled(stopLossEnabled);
        b.strategySettingsTotalForFocus.setText(stopLossEnabled ? R.string.strategy_stop_loss : R.string.strategy_stop_loss_disabled);
        b.totalSlTooltip.setText(stopLossEnabled ? R.string.total_sl_tooltip_3 : R.string.total_sl_tooltip_disabled);
        boolean hitsLimitEnabled = !stopped && strategy.getRecurrence();
        b.strategySettingsHitsLimitLayout.setEnabled(hitsLimitEnabled);
        b.strategySettingsHitsLimitTextView.setText(hitsLimitEnabled ? R.string.hits_limit : R.string.hits_limit_disabled);
        b.hitsLimitTooltip.setText(hitsLimitEnabled ? R.string.hits_limit_tooltip_enabled : R.string.hits_limit_tooltip_disabled);
        boolean loopEnabled = !stopped && (strategy.getEnableRecurrentStrategy() == null || strategy.getEnableRecurrentStrategy());
        b.onceLoopSwitch.setEnabled(loopEnabled);
        b.onceLoopText.setText(loopEnabled ? R.string.run_in_loop : R.string.run_in_loop_disabled);
        b.onceLoopTooltip.setText(loopEnabled ? R.string.run_in_loop_tooltip_2 : R.string.run_in_loop_tooltip_2_disabled);
        // Fields are left alone while the drawer is open, so a reload or broadcast does not
        // overwrite what the user is typing.
        if (!binding.strategiesDrawerLayout.isDrawerOpen(binding.strategyNavigationDrawer))
            fillSettingsFields(strategy);
        if (openDrawer)
            binding.strategiesDrawerLayout.openDrawer(binding.strategyNavigationDrawer);
        if (closeDrawer)
            closeDrawer();
    }

    private void fillSettingsFields(Strategy strategy) {
        NavigationDrawerStrategySettingsBinding b = settingsBinding;
        b.strategySettingsName.setText(strategy.getTitle());
        // Shown as "-$50" for a stop loss of -50
        b.strategySettingsTotal.setText(stopLossOf(strategy) != null ? "-$" + BigDecimal.valueOf(-stopLossOf(strategy)).stripTrailingZeros().toPlainString() : "");
        // A missing or non-positive hits limit shows as an empty field.
        b.strategySettingsHitsLimit.setText(hitsLimitOf(strategy) != null ? String.valueOf(hitsLimitOf(strategy)) : "");
        // The same value as the strategy's makes commitSettings send nothing
        b.onceLoopSwitch.setChecked(strategy.getRecurrence());
    }

    // Stop while the backtest runs, rerun after; rerun is off while the user's backtests are disabled
    public void setBacktestSettings(Strategy strategy) {
        // Returns at once for strategies that are not backtests, which have no backtestBinding.
        if (backtestBinding == null || strategy == null)
            return;
        NavigationDrawerBacktestStrategySettingsBinding b = backtestBinding;
        boolean running = strategy.getBacktestStatus() == BacktestStatus.RUNNING;
        User user = AppController.getInstance().getUser_2();
        String disabledReason = user != null ? user.getBackTestDisabledReason() : null;
        // Rerun is blocked only when the backtest is not running and the user has a non-empty
        // disabled reason, so a running backtest can always be stopped.
        boolean rerunDisabled = !running && disabledReason != null && !disabledReason.isEmpty();
        b.backtestSettingsStopRerunButton.setText(running ? R.string.stop : R.string.rerun);
        b.backtestSettingsStopRerunButton.setIconResource(running ? R.drawable.vector_stop : R.drawable.vector_rerun);
        b.backtestSettingsStopRerunButton.setEnabled(!rerunDisabled);
        b.backtestSettingsStopRerunButtonQuestionMark.setVisibility(rerunDisabled ? View.VISIBLE : View.GONE);
        // The tooltip text is looked up among the partner's texts under
        // "backTestButtonDisabledTooltip" followed by the reason.
        if (rerunDisabled)
            b.backtestSettingsStopRerunButtonTooltop.setText(AppController.getInstance().getFullPartner().getTextByKey("backTestButtonDisabledTooltip" + disabledReason));
        else
            b.backtestSettingsStopRerunButtonTooltop.setVisibility(View.GONE);
        b.backtestSettingsEditButton.setEnabled(!running);
        // Every refresh hides all spinners and the blocker that a drawer click may have shown.
        for (View view : new View[]{b.disableClickView, b.rerunProgressBar, b.runLiveProgressBar, b.editProgressBar, b.cloneProgressBar})
            view.setVisibility(View.GONE);
        if (!binding.strategiesDrawerLayout.isDrawerOpen(binding.strategyNavigationDrawer))
            b.backtestSettingsName.setText(strategy.getTitle());
    }

    /**
     * Lets other screens redraw the rerun button after the user's backtest permission changes.
     */
    public void refreshRerunBacktestingEnabledButton() {
        setBacktestSettings(strategy);
    }

    private void closeDrawer() {
        if (binding != null)
            binding.strategiesDrawerLayout.closeDrawer(binding.strategyNavigationDrawer);
    }

    // Sends name, stop loss ("50", "$50", "-$50" all mean -50), hits limit (1..99999) and loop when changed
    private void commitSettings() {
        // There is nothing to commit until a strategy and a drawer exist, so examples never reach
        // a request.
        if (strategy == null || binding == null || (settingsBinding == null && backtestBinding == null))
            return;
        KeyboardUtil.hideKeyboard(getActivity(), binding.strategyNavigationDrawer);
        // The name is read from whichever drawer exists; a blank name falls back to the current
        // title further down.
        String title = String.valueOf((backtestBinding != null ? backtestBinding.backtestSettingsName : settingsBinding.strategySettingsName).getText()).trim();
        Double stopLoss = stopLossOf(strategy);
        Integer hitsLimit = hitsLimitOf(strategy);
        // Backtests keep their current stop loss, hits limit and loop, so only their name can
        // change here.
        boolean recurrence = strategy.getRecurrence();
        if (settingsBinding != null) {
            NavigationDrawerStrategySettingsBinding b = settingsBinding;
            recurrence = b.onceLoopSwitch.isChecked();
            // An empty field or a value of 0 clears the stop loss (null). Text that still is not a
            // number after stripping, such as "1,000", shows the failure alert and resets the
            // fields.
            String stopLossText = String.valueOf(b.strategySettingsTotal.getText()).replace("$", "").replace("-", "").trim();
            String hitsLimitText = String.valueOf(b.strategySettingsHitsLimit.getText()).trim();
            try {
                double value = stopLossText.isEmpty() ? 0 : Double.parseDouble(stopLossText);
                stopLoss = value != 0 ? -Math.abs(value) : null;
            } catch (NumberFormatException e) {
                rejectSetting(R.string.sl_update_failed);
                return;
            }
            try {
                // Text that is not an integer becomes 0, which the range check rejects. For
                // example, "abc" and "100000" both end in the invalid-number alert.
                hitsLimit = hitsLimitText.isEmpty() ? null : Integer.valueOf(hitsLimitText);
            } catch (NumberFormatException e) {
                hitsLimit = 0;
            }
            if (hitsLimit != null && (hitsLimit < 1 || hitsLimit > 99999)) {
                rejectSetting(R.string.hl_update_failed_invalid_number);
                return;
            }
        }
        if (title.isEmpty())
            title = strategy.getTitle();
        // Only one success alert is shown, and a changed hits limit takes precedence over a
        // changed stop loss. A change to only the name or the loop is sent without an alert.
        int successText = !Objects.equals(hitsLimit, hitsLimitOf(strategy)) ? R.string.hl_update_success
                : !Objects.equals(stopLoss, stopLossOf(strategy)) ? R.string.sl_update_success : 0;
        // When nothing has changed no request is sent, so closing the drawer without edits does
        // not call the server.
        if (successText == 0 && Objects.equals(title, strategy.getTitle()) && recurrence == strategy.getRecurrence())
            return;
        JSONObject body = new JSONObject();
        try {
            body.put("strategyId", strategy.getStrategyId());
            body.put("title", title);
            // A cleared setting is sent as an explicit JSON null rather than left out.
            body.put("stopLoss", stopLoss != null ? stopLoss : JSONObject.NULL);
            body.put("hitsLimit", hitsLimit != null ? hitsLimit : JSONObject.NULL);
            body.put("recurrence", recurrence);
        } catch (JSONException ignored) {
        }
        VolleyController.makeRequestJsonObject(Request.Method.POST, ConnectionUtil.baseUrlAccordingToStrategy(strategy, strategy.isBackTestMode()) + "strategy/update-settings", 0, body, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // The strategies list is flagged for refresh, and the reload then resets the
                // drawer fields from the server's values.
                AppController.getInstance().setUpdateStrategies(true);
                if (successText != 0)
                    showAlert(successText, true);
                if (binding != null)
                    loadStrategy(true);
            }

            @Override
            public void onError(VolleyError error) {
                if (binding == null)
                    return;
                // On failure the fields go back to the values the strategy held before the edit.
                showTechnicalError();
                if (settingsBinding != null)
                    fillSettingsFields(strategy);
                else
                    setBacktestSettings(strategy);
            }
        });
    }

    // A stop loss is negative and a hits limit positive; anything else means none
    private static Double stopLossOf(Strategy strategy) {
        // For example, a stored 50 or -50 both become -50.0, while 0 or null give null.
        return strategy.getStopLoss() != null && strategy.getStopLoss() != 0 ? -Math.abs(strategy.getStopLoss()) : null;
    }

    private static Integer hitsLimitOf(Strategy strategy) {
        // A value of 0, a negative value or null all give null.
        return strategy.getHitsLimit() != null && strategy.getHitsLimit() > 0 ? strategy.getHitsLimit() : null;
    }

    private void rejectSetting(int text) {
        showAlert(text, false);
        fillSettingsFields(strategy);
    }

    private static boolean isStopped(Strategy strategy) {
        // True for a STOPPED or REMOVED live status; a strategy without a live snapshot counts as
        // not stopped.
        return strategy.getLiveStrategySnapshot() != null && (StrategyStatus.STOPPED.toString().equals(strategy.getLiveStrategySnapshot().getStrategyStatus())
                || StrategyStatus.REMOVED.toString().equals(strategy.getLiveStrategySnapshot().getStrategyStatus()));
    }

    // Posts {strategyId[, key: value]}, then reloads the strategy so tabs and drawers show its new state
    private void postStrategyAction(String route, String key, Object value) {
        if (strategy == null)
            return;
        JSONObject body = new JSONObject();
        try {
            body.put("strategyId", strategy.getStrategyId());
            if (key != null)
                body.put(key, value);
        } catch (JSONException ignored) {
        }
        // Set before the request, so any setSettings call in the meantime keeps the drawer
        // blocked. Both callbacks clear it, even when the view is already gone.
        actionPending = true;
        VolleyController.makeRequestJsonObject(Request.Method.POST, ConnectionUtil.baseUrlAccordingToStrategy(strategy, strategy.isBackTestMode()) + route, 0, body, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                actionPending = false;
                AppController.getInstance().setUpdateStrategies(true);
                if (binding == null)
                    return;
                closeDrawer();
                // Only a rerun makes the timeline start over; after a stop it takes only newer
                // items.
                strategyUpdated = route.equals("strategy/rerun");
                loadStrategy(true);
            }

            @Override
            public void onError(VolleyError error) {
                actionPending = false;
                if (binding == null)
                    return;
                // On error the backtest card's buttons and the drawer are reset, which clears
                // spinners and blockers before the snackbar appears.
                StrategyDetailsPerformanceFragment performance = child(StrategyDetailsPerformanceFragment.class);
                if (performance != null && strategy.isBackTestMode())
                    performance.refreshButtons();
                refreshSettings(false);
                showTechnicalError();
            }
        });
    }

    public void onStopClicked() {
        postStrategyAction("strategy/stop", null, null);
    }

    public void onRerunClcked(boolean keepHitId) {
        // keepHitId is sent as given; every call in this class passes true.
        postStrategyAction("strategy/rerun", "keepHitId", keepHitId);
    }

    public void onEditClicked() {
        if (strategy == null || !(getActivity() instanceof MainActivity))
            return;
        MixpanelUtil.Companion.sendEditStrategyClickEvent(strategy, MixpanelUtil.Companion.detectStrategyTypeFrom(strategy),
                MixpanelUtil.Companion.getStrategyState(strategy), strategy.getRecurrence());
        AppController app = AppController.getInstance();
        // The wizard's loop option follows getEnableRecurrentStrategy, and falls back to the
        // current recurrence when that value is null.
        app.setOnceInLoopEnabled(strategy.getEnableRecurrentStrategy() != null ? strategy.getEnableRecurrentStrategy() : strategy.getRecurrence());
        app.setRecurrent(strategy.getRecurrence());
        app.setStopLoss(strategy.getStopLoss());
        app.setHitsLimit(strategy.getHitsLimit());
        // The backtest dates are copied only when both are present.
        if (strategy.getBackTestStartDate() != null && strategy.getBackTestEndDate() != null) {
            app.getStrategySharedObject().setBackTestStartDate(DateTimeParser.convertUTCDate(strategy.getBackTestStartDate()));
            app.getStrategySharedObject().setBackTestEndDate(DateTimeParser.minusDayToCurrentDate(DateTimeParser.convertUTCDate(strategy.getBackTestEndDate())));
        }
        ((MainActivity) getActivity()).getStrategyToUpdateSession(getShareModel(), strategy, strategy.isBackTestMode() ? WizardMode.EDIT_BACKTEST : WizardMode.EDIT);
    }

    public void onRunLiveClicked() {
        replicate();
    }

    // The "run it live" item of the timeline
    public void replicateStrategyFromTimeline() {
        sendReplicateEvent(MixpanelUtil.ReplicateAsRealButtonLocation.TIMELINE_MOBILE);
        replicate();
    }

    private void sendReplicateEvent(MixpanelUtil.ReplicateAsRealButtonLocation location) {
        MixpanelUtil.Companion.sendReplicateAsRealClickedEvent(location, ReplicateUtil.INSTANCE.detectReplicateMode(strategy),
                MixpanelUtil.Companion.detectStrategyTypeFrom(strategy));
    }

    // A demo user signs in to a real account first; the wizard opens with the strategy after the sign-in
    private void replicate() {
        if (strategy == null || getActivity() == null)
            return;
        ShareStrategyModel model = getShareModel();
        // Replication always creates a real copy, never a simulated one.
        model.setSimulation(false);
        User user = AppController.getInstance().getUser_2();
        if (user != null && user.isDemo()) {
            // The model waits in AppController through the logout.
            // TwoFactorVerificationActivity.onSignedIn hands it to MainActivity after the next
            // sign-in and then clears it.
            AppController.getInstance().setReplicateShareStrategyModel(model);
            AppController.getInstance().setForceReal(true);
            Logout.INSTANCE.sendLogoutUser(getActivity());
        } else if (getActivity() instanceof MainActivity) {
            AppController.getInstance().setEnterLoadedRef("Other");
            ((MainActivity) getActivity()).startWizardSessionForStrategy(model, true, WizardMode.REPLICATE, null, false, false);
        }
    }

    private void startWizard(WizardMode mode) {
        if (strategy == null || !(getActivity() instanceof MainActivity))
            return;
        AppController.getInstance().setEnterLoadedRef("Other");
        ((MainActivity) getActivity()).startWizardSessionForStrategy(getShareModel(), true, mode, null, false, false);
    }

    private void useAsTemplate() {
        if (strategy == null || !(getActivity() instanceof MainActivity))
            return;
        MixpanelUtil.Companion.sendUseAsTemplateClickedEvent(MixpanelUtil.UseAsTemplatePosition.MOBILE_STRATEGY_PAGE, strategy.getStrategyId());
        // This spinner is hidden again in onResume when the user comes back from the wizard.
        binding.useAsTemplateProgress.setVisibility(View.VISIBLE);
        ShareStrategyModel model = getShareModel();
        model.setSimulation(false);
        AppController.getInstance().setEnterLoadedRef("Live examples " + strategy.getStrategyId());
        ((MainActivity) getActivity()).startWizardSessionForStrategy(model, true, WizardMode.USE_AS_TEMPLATE, null, false, true);
    }

    private ShareStrategyModel getShareModel() {
        ShareStrategyModel model = new ShareStrategyModel();
        model.setName(strategy.getTitle());
        // Uses the algorithm object's sentence when there is one, otherwise the plain sentence
        // field.
        model.setEnterText(strategy.getEnterAlgorithm() != null ? strategy.getEnterAlgorithm().getSentence() : strategy.getEnterAlgorithmSentence());
        model.setExitText(strategy.getExitAlgorithm() != null ? strategy.getExitAlgorithm().getSentence() : strategy.getExitAlgorithmSentence());
        model.setRecurrence(strategy.getRecurrence());
        model.setSimulation(strategy.getSimulationMode());
        model.setStrategyId(strategy.getStrategyId());
        return model;
    }

    private void deleteStrategy() {
        if (strategy == null || getContext() == null)
            return;
        new DeleteStrategy(getContext(), strategy.getStrategyId(), strategy.getTitle(), strategy.isBackTestMode(), new DeleteStrategy.DeleteStrategyListener() {
            @Override
            public void strategyDeleteFailed() {
                showTechnicalError();
            }

            @Override
            public void strategyDeleted() {
                AppController.getInstance().setUpdateStrategies(true);
                closeDrawer();
                // Goes back only while resumed, so a deletion that finishes in the background does
                // not pop some other screen.
                if (getActivity() != null && isResumed())
                    getActivity().onBackPressed();
            }
        }).createDialog();
    }

    // The chooser reports the chosen app to ShareBroadcastReceiver
    private void shareStrategy() {
        // The toolbar menu is detached for the length of the request, so share cannot be started
        // twice; removeToolbarProgress restores it in both callbacks.
        binding.materialToolbar.setOnMenuItemClickListener(null);
        JSONObject body = new JSONObject();
        try {
            body = new JSONObject(new Gson().toJson(getShareModel()));
            body.put("strategyId", strategy.getStrategyId());
        } catch (JSONException ignored) {
        }
        VolleyController.makeRequestJsonObject(Request.Method.POST, ConnectionUtil.baseUrlAccordingToStrategy(strategy, strategy.isBackTestMode()) + "strategy/share", 0, body, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (binding == null || getContext() == null)
                    return;
                removeToolbarProgress(binding.materialToolbar, menuListener);
                // The link points to the partner's web app wizard with the shareId returned by the
                // server.
                String link = AppController.getInstance().getFullPartner().getWebAppBaseUrl() + "/wizard?share=" + result.optString("shareId");
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, strategy.getTitle()).putExtra(Intent.EXTRA_TEXT, link);
                Intent chosen = new Intent(getContext(), ShareBroadcastReceiver.class)
                        .putExtra("ai.capitalise.strategyType", MixpanelUtil.Companion.detectStrategyTypeFrom(strategy).toString());
                // FLAG_MUTABLE lets the chooser add the chosen component to the broadcast it
                // sends; the strategy type travels with it to ShareBroadcastReceiver.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, chosen, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                startActivity(Intent.createChooser(send, null, pendingIntent.getIntentSender()));
            }

            @Override
            public void onError(VolleyError error) {
                if (binding == null)
                    return;
                removeToolbarProgress(binding.materialToolbar, menuListener);
                showTechnicalError();
            }
        });
    }

    // The backtest card's sound: positive tone when completed, negative when stopped
    public void playSound(boolean completed) {
        try {
            // Volume 80 out of 100 on the notification stream. The generator is released 500 ms
            // later, after the 300 ms tone has ended, and any runtime failure simply skips the
            // sound.
            ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            toneGenerator.startTone(completed ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_NACK, 300);
            new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, 500);
        } catch (RuntimeException ignored) {
        }
    }

    // Missing data shows the data limitation notice until turned off; a technical issue a short error
    public void openBacktestErrorDialog(BacktestError error) {
        if (getContext() == null)
            return;
        if (error == BacktestError.BacktestMissingData) {
            // The data-limitation notice stops appearing once the dialog's listener has stored
            // false.
            if (!PreferencesManager.getShouldShowBacktestDataLimitationDialog())
                return;
            MixpanelUtil.Companion.sendBacktestDataLimitationPopUpAppearsEvent();
            MaterialDialog.INSTANCE.createAlertDialog(getContext(), R.string.backtest, getString(R.string.backtest_data_limitation),
                    getString(R.string.got_it), getString(R.string.dont_show_again), null,
                    (dialog, which) -> PreferencesManager.putShouldShowBacktestDataLimitationDialog(false)).show();
        } else if (error == BacktestError.BacktestTechnicalIssue) {
            MaterialDialog.INSTANCE.createAlertDialog(getContext(), R.string.backtest, getString(R.string.something_went_wrong),
                    getString(R.string.got_it), null, null, null).show();
        }
    }

    public void showTechnicalError() {
        if (binding != null)
            Snackbar.make(binding.snackbarContainer, R.string.server_error, Snackbar.LENGTH_LONG).show();
    }

    private void showAlert(int text, boolean success) {
        // Nothing is shown when the host activity is not a BaseActivity.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showAlert(getString(text), success ? 1 : 0, success ? 0 : R.drawable.alert_big);
    }

    private class DetailsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Built on the child fragment manager, which is the one child() searches.
         */
        DetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // An example's details listen to the examples socket, which the id turns on
                    StrategyDetailsFragmentTab1 details = StrategyDetailsFragmentTab1.newInstance(isExample ? strategyId : null, isExample);
                    // The details tab receives the app bar height through its arguments, while the
                    // other tabs take it in newInstance.
                    details.getArguments().putInt("ai.capitalise.appBarHegiht", appBarHeight);
                    return details;
                case TAB_PERFORMANCE:
                    return StrategyDetailsPerformanceFragment.newInstance(strategyId, appBarHeight, strategyType);
                case TAB_TIMELINE:
                    return StrategiesTimelineFragment.newInstance(fromDate, appBarHeight, strategyType, isExample);
                default:
                    return StrategyAssetsFragment.newInstance(appBarHeight, strategyType, isExample);
            }
        }

        @Override
        public int getCount() {
            // Fixed at four. getPageTitle indexes its array by position, so the two must change
            // together.
            return 4;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return getString(new int[]{R.string.details, R.string.performance, R.string.timeline, R.string.assets}[position]);
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Returning null saves no tab state, so the tabs are rebuilt when the pager is
            // restored.
            return null;
        }
    }
}

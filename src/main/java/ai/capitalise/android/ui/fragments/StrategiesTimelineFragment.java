/*
 * Shows the activity timeline of the strategy held in AppController's detailsStrategy inside a
 * RecyclerView, loading it from a remote activities endpoint 15 items at a time. init runs once,
 * on the first onCreateView. It sets up the list and a minute-tick receiver, then starts the first
 * fetch. Reaching the bottom of the list requests older pages, and broadcasts and calls from the
 * parent pager refresh or patch the shared activities list. Nested scrolling with the parent app
 * bar is re-evaluated on the next layout whenever changeNestedScrollEnabled is set. Scrolling is
 * blocked entirely while a backtest is running.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.adapter.TimelineAdapter;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.ui.view.CoolLayoutManager;
import ai.capitalise.android.ui.view.RecyclerViewDisabler;
import ai.capitalise.android.util.enums.BacktestStatus;
import ai.capitalise.android.util.enums.StrategyType;
import ai.capitalise.android.volley.VolleyCallbackArray;
import ai.capitalise.android.volley.VolleyController;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StrategiesTimelineFragment extends BaseFragment implements TimelineAdapter.OnItemClickListener, TimelineAdapter.OnBottomReachedListener {


    private View view;
    private RecyclerView strategy_activities_recycler;
    private TimelineAdapter timelineAdapter;
    /**
     * Activities loaded so far, newest first. Pages are merged into it, a newer first page
     * replaces it, and broadcast items are inserted at index 0.
     */
    private List<StrategyActivityModel> activities;
    private BroadcastReceiver tickReceiver;
    private boolean simulationMode;
    /**
     * Creation time of the last item in the most recent non-empty page; onBottomReached also
     * overwrites it with the cursor it is given.
     */
    private String strategtDateBefore;
    private Strategy strategy;
    private CoolLayoutManager coolLayoutManager;
    private String strategyDate;
    private int appBarHeight;
    /**
     * One-shot flag: the layout listener in init recomputes nested scrolling only while this is
     * true, then clears it, so setting it means "re-check on the next layout".
     */
    private boolean changeNestedScrollEnabled = false;
    private StrategyType strategyType;
    private RecyclerView.OnItemTouchListener disabler;
    /**
     * Records whether the touch disabler is attached, so a stream of RUNNING broadcasts adds it
     * only once and removal happens only if it was added.
     */
    private boolean hasDisabledScroll = false;
    private boolean isTemplate;
    /**
     * Last "before" cursor requested. It blocks duplicate page requests when the bottom is reached
     * repeatedly, and it is cleared on error so the same page can be retried.
     */
    private String prevDate;

    public StrategiesTimelineFragment() {
    }

    public static StrategiesTimelineFragment newInstance(String strategyDate, int appBarHeight, StrategyType strategyType, boolean isTemplate) {
        StrategiesTimelineFragment yourGroupsFragment = new StrategiesTimelineFragment();
        Bundle args = new Bundle();
        args.putString("ai.capitalise.strategyDate", strategyDate);
        // The key is spelled "appBarHegiht" here and in onCreate; both must match or the height is
        // lost.
        args.putInt("ai.capitalise.appBarHegiht", appBarHeight);
        args.putSerializable("ai.capitalise.strategyType", strategyType);
        args.putBoolean("ai.capitalise.fromViewAsTemplate", isTemplate);
        yourGroupsFragment.setArguments(args);
        return yourGroupsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strategy = AppController.getInstance().detailsStrategy;

        if (getArguments() != null) {
            strategyDate = getArguments().getString("ai.capitalise.strategyDate");
            strategyType = (StrategyType) getArguments().getSerializable("ai.capitalise.strategyType");
            isTemplate = getArguments().getBoolean("ai.capitalise.fromViewAsTemplate", false);

            int heightParam = getArguments().getInt("ai.capitalise.appBarHegiht");
            // A zero height is treated as absent and leaves the field unchanged.
            if (heightParam != 0)
                appBarHeight = heightParam;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached. When the fragment comes back from the back stack, the same
        // view is returned without re-running init, so no second fetch or second tick receiver
        // registration happens.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_strategy_activities, container, false);
            init(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example strategies use a separate broadcast registration; both receivers are inherited
        // and are unregistered in onPause.
        if (strategyType == StrategyType.EXAMPLE)
            registerExamplesBroadcastReceiver();
        else
            registerBroadcastReceiver();
    }

    /**
     * Scrolls to the top and re-fetches the first page in update mode. The list is replaced only
     * if the newest activity's id has changed.
     */
    public void strategyUpdated() {
        scrollToTop();
        getStrategyActivities(strategy.getStrategyId(), null, true, strategyDate, false, false);
    }

    private void scrollToTop() {
        if (coolLayoutManager != null)
            coolLayoutManager.scrollToPosition(0);
    }

    private void getStrategyActivities(String strategyId, String before, boolean fromUpdate, String strategyDate, boolean refreshActivitiesFromBacktest, boolean isFromBacktest) {
        // Builds the page query. For example, id "s1" with a before cursor "T" and no date gives
        // ...?strategyId=s1&limit=15&before=T, and the from parameter is added only when a date is
        // given.
        String url = "https://api.timeline-service.example/api/activities?strategyId="
                + strategyId
                + "&limit=15"
                + (before != null ? "&before=" + before : "") + (strategyDate != null ? "&from=" + strategyDate : "");

        VolleyController.makeRequestJsonArray(url, new VolleyCallbackArray() {

            @Override
            public void onSuccess(JSONArray response) {
                Type type = new TypeToken<List<StrategyActivityModel>>() {
                }.getType();
                List<StrategyActivityModel> strategyActivityModels = new Gson().fromJson(response.toString(), type);

                // Keeps the last item's creation time; an empty page leaves the previous value in
                // place.
                if (strategyActivityModels != null && strategyActivityModels.size() > 0)
                    strategtDateBefore = strategyActivityModels.get(strategyActivityModels.size() - 1).getCreationTime();

                if (fromUpdate) {
                    // Update mode only acts when both the current list and the new page are
                    // non-empty. Otherwise the response is dropped and nothing is populated.
                    if (activities != null && strategyActivityModels.size() > 0 && activities.size() > 0) {
                        StrategyActivityModel oldLatestActivity = activities.get(0);
                        StrategyActivityModel newLatestActivity = strategyActivityModels.get(0);

                        if (!oldLatestActivity.getId().equals(newLatestActivity.getId())) {
                            // A new StrategyUpdated entry at the top is made to blink, and the
                            // adapter's replicate item is reset to its id.
                            if (newLatestActivity.getType().equals("StrategyUpdated")) {
                                timelineAdapter.resetReplicateItem(newLatestActivity.getId());
                                strategyActivityModels.get(0).setShowBlink(true);
                            }

                            // The whole list, including older pages loaded by scrolling, is
                            // replaced by this single first page.
                            activities = strategyActivityModels;
                            changeNestedScrollEnabled = true;
                            timelineAdapter.setData(activities);
                            timelineAdapter.notifyDataSetChanged();
                        }
                    }
                } else
                    populateActivities(strategyActivityModels, refreshActivitiesFromBacktest, isFromBacktest);
            }

            @Override
            public void onError(VolleyError error) {
                Log.d("Error", "getStrategyActivities onError " + error);
                // Clearing the cursor lets onBottomReached request the same page again after a
                // failed load.
                if (before != null && before.equals(prevDate))
                    prevDate = null;
            }
        });

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void init(View view) {
        // Falls back to new Strategy(0) when no details strategy is set, so the calls below have
        // an object to work on.
        if (AppController.getInstance().detailsStrategy != null)
            strategy = AppController.getInstance().detailsStrategy;
        else strategy = new Strategy(0);

        simulationMode = strategy.getSimulationMode();

        View main_timeline_layout = view.findViewById(R.id.main_timeline_layout);
        disabler = new RecyclerViewDisabler();
        strategy_activities_recycler = view.findViewById(R.id.strategy_activities_recycler);

        if (isTemplate) {
            // Bottom padding is the FAB height plus two 16 margins, so the last item can scroll
            // clear of the button shown over template views.
            int paddingBottom = getResources().getDimensionPixelSize(R.dimen.material_fab_button_height) + getResources().getDimensionPixelSize(R.dimen.margin_16) * 2;
            strategy_activities_recycler.setPadding(0, 0, 0, paddingBottom);
        }

        changeNestedScrollEnabled = true;

        coolLayoutManager = new CoolLayoutManager(getActivity());
        strategy_activities_recycler.setLayoutManager(coolLayoutManager);

        // Turning off change animations keeps notifyItemChanged updates from cross-fading the
        // whole row.
        if (strategy_activities_recycler.getItemAnimator() != null)
            ((SimpleItemAnimator) strategy_activities_recycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // After a layout that has content, enables nested scrolling only when the scroll range is
        // at least 400 px. For example, a range of 350 disables it and expands the parent's app
        // bar, while 900 enables it. The heights are only logged.
        strategy_activities_recycler.addOnLayoutChangeListener((view1, i, i1, i2, i3, i4, i5, i6, i7) -> {
            if (changeNestedScrollEnabled && strategy_activities_recycler.computeVerticalScrollRange() > 0) {
                int scrollRange = strategy_activities_recycler.computeVerticalScrollRange();
                int mainHeight = main_timeline_layout.getHeight();
                int recyclerHeight = strategy_activities_recycler.getHeight();

                boolean enabled = scrollRange >= 400;

                strategy_activities_recycler.setNestedScrollingEnabled(enabled);
                changeNestedScrollEnabled = false;
                Log.d("Timeline", "onLayoutChangeListener: " + enabled + " scrollRange:" + scrollRange + " mainHeight:" + mainHeight + " recyclerHeight:" + recyclerHeight + " appBarHeight:" +
                        appBarHeight);

                if (!enabled && getParentFragment() instanceof StrategyDetailsFragmentPager)
                    ((StrategyDetailsFragmentPager) getParentFragment()).setAppBarExpanded(true);

            }
        });

        // ACTION_TIME_TICK arrives every minute; the full redraw refreshes time-dependent row
        // content. The receiver lives until onDestroy because the view is cached.
        tickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null && intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0 && timelineAdapter != null) {
                    timelineAdapter.notifyDataSetChanged();
                }
            }
        };
        if (getActivity() != null)
            getActivity().registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

        // First load uses fromUpdate false, so the response goes through populateActivities, which
        // builds the adapter.
        getStrategyActivities(strategy.getStrategyId(), null, false, strategyDate, false, false);
    }

    /**
     * Must only be called after onCreateView, because it touches the recycler. The stored height
     * is only used in logging; the point is forcing a nested-scroll re-check.
     */
    public void requestLayoutWithAppbarHeight(int appBarHeight) {
        this.appBarHeight = appBarHeight;
        changeNestedScrollEnabled = true;
        strategy_activities_recycler.requestLayout();
    }

    /**
     * Fetches without the from-date filter. When either backtest flag is true, populateActivities
     * replaces the list and the adapter data instead of merging.
     */
    public void refreshData(Strategy strategy, boolean refreshActivitiesFromBacktest, boolean isFromBacktest) {
        this.strategy = strategy;
        changeNestedScrollEnabled = true;
        getStrategyActivities(strategy.getStrategyId(), null, false, null, refreshActivitiesFromBacktest, isFromBacktest);
    }

    @Override
    public void broadcastReceivedStrategyNotification(AppNotification appNotification) {

    }

    /**
     * Applies only to the shown strategy, and only in backtest mode. While status is RUNNING,
     * touches are swallowed by the disabler and nested scrolling is off. Any other status detaches
     * it and re-checks nested scrolling on the next layout. Any exception, such as one from a
     * broadcast arriving before init, is swallowed.
     */
    @Override
    public void broadcastReceivedStrategy(Strategy receivedStrategy) {
        try {
            if (strategy.getStrategyId().equals(receivedStrategy.getStrategyId())) {
                strategy.setLiveStrategySnapshot(receivedStrategy.getLiveStrategySnapshot());
                if (strategy.isBackTestMode()) {
                    if (receivedStrategy.getBacktestStatus() == BacktestStatus.RUNNING) {
                        if (!hasDisabledScroll) {
                            Log.d("Timeline", "addOnItemTouchListener");
                            strategy_activities_recycler.addOnItemTouchListener(disabler);
                            strategy_activities_recycler.setNestedScrollingEnabled(false);
                            hasDisabledScroll = true;
                        }
                    } else {
                        changeNestedScrollEnabled = true;
                        if (hasDisabledScroll) {
                            Log.d("Timeline", "removeOnItemTouchListener");
                            strategy_activities_recycler.removeOnItemTouchListener(disabler);
                            hasDisabledScroll = false;
                        }
                        changeNestedScrollEnabled = true;
                        strategy_activities_recycler.requestLayout();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void broadcastReceivedStrategyActivity(StrategyActivityModel strategyActivityModel) {
        // Does nothing until the first page has set activities, or when the activity belongs to
        // another strategy.
        if (activities != null && strategyActivityModel != null && strategyActivityModel.getStrategyId().equals(strategy.getStrategyId())) {
            if (activities != null && timelineAdapter != null) {
                int index = 0;
                for (StrategyActivityModel model : activities) {
                    if (strategyActivityModel.getId().equals(model.getId())) {
                        // Change detection compares toString output. An unchanged copy of a known
                        // activity is ignored, and in every case a known id returns without
                        // inserting.
                        if (!activities.get(index).toString().equals(strategyActivityModel.toString())) {
                            activities.set(index, strategyActivityModel);

                            timelineAdapter.setIndexData(strategyActivityModel, index);
                            timelineAdapter.notifyItemChanged(index);
                        }
                        return;
                    }
                    index++;
                }

                // A new StrategyEncourageReal item resets the adapter's replicate item to its id.
                if (strategyActivityModel.getType().equals("StrategyEncourageReal"))
                    timelineAdapter.resetReplicateItem(strategyActivityModel.getId());

                strategyActivityModel.setShowBlink(true);
                // A new activity goes to the top and blinks. Then nested scrolling is re-checked
                // because the content height changed.
                activities.add(0, strategyActivityModel);

                changeNestedScrollEnabled = true;
                timelineAdapter.notifyDataSetChanged();
            } else {
                // Reached only when no adapter exists yet. The list is replaced by this one item,
                // and populateActivities builds the adapter from it.
                activities = new ArrayList<>();
                activities.add(strategyActivityModel);

                populateActivities(activities, false, false);
            }
        }
    }

    /**
     * Merges a page into activities, skipping ids already present, unless a backtest flag forces
     * replacement. For example, with existing ids a,b,c and a page c,d,e, only d and e are
     * appended. The adapter is created on first data, reset on backtest, and otherwise handed the
     * full page through addNewActivities.
     */
    private void populateActivities(List<StrategyActivityModel> strategyActivities, boolean refreshActivitiesFromBacktest, boolean isFromBacktest) {
        if (activities != null && !refreshActivitiesFromBacktest && !isFromBacktest) { //if backtest timeline has been selected then clear the adapter data every time and re-set the new data
            for (StrategyActivityModel model : strategyActivities) {
                if (!containsActivity(model.getId()))
                    activities.add(model);
            }
        } else activities = strategyActivities;

        // An empty result only turns off nested scrolling; the adapter and its rows are left as
        // they were.
        if (activities == null || activities.size() == 0) {
            if (strategy_activities_recycler != null) {
                strategy_activities_recycler.setNestedScrollingEnabled(false);
            }
        } else {

            if (timelineAdapter == null) {
                changeNestedScrollEnabled = true;
                timelineAdapter = new TimelineAdapter(getActivity(), activities, simulationMode, strategy != null && strategy.isBackTestMode(), StrategiesTimelineFragment.this, StrategiesTimelineFragment.this);
                strategy_activities_recycler.setAdapter(timelineAdapter);
            } else if (refreshActivitiesFromBacktest || isFromBacktest) {
                timelineAdapter.setData(strategyActivities);

                timelineAdapter.notifyDataSetChanged();
            } else timelineAdapter.addNewActivities(strategyActivities);
        }
    }

    /**
     * Linear scan by id, so merging a page costs page size times list size. activities must be
     * non-null.
     */
    public boolean containsActivity(String id) {
        boolean contains = false;
        for (StrategyActivityModel model : activities) {
            if (model.getId().equals(id)) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    @Override
    public void onItemClick(StrategyActivityModel model) {

    }

    @Override
    public void onReplicateActivityItemClicked(StrategyActivityModel model) {
        // Only StrategyEncourageReal items start replication, and only when the parent is the
        // details pager.
        if (model != null && model.getType().equals("StrategyEncourageReal")) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof StrategyDetailsFragmentPager) {
                ((StrategyDetailsFragmentPager) fragment).replicateStrategyFromTimeline();
            }
        }
    }

    @Override
    public void onBottomReached(String strategtDateBefore) {
        // Skips the request when this cursor equals the last one requested, so repeated bottom
        // events cause one load per page.
        if(prevDate == null || !prevDate.equals(strategtDateBefore)) {

            this.strategtDateBefore = strategtDateBefore;
            getStrategyActivities(strategy.getStrategyId(), strategtDateBefore, false, strategyDate, false, false);
            prevDate = strategtDateBefore;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Strategy broadcasts stop while paused and are registered again in onResume.
        unregisterBroadcastReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The tick receiver registered in init is removed only here, since it must survive view
        // reuse.
        if (tickReceiver != null && getActivity() != null)
            getActivity().unregisterReceiver(tickReceiver);

        unregisterBroadcastReceiver();
    }
}

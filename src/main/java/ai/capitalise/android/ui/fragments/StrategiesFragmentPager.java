/*
 * Shows the user's strategies in a tabbed pager with LIVE, STOPPED and, when enabled or when
 * backtests exist, BACKTEST tabs. Each resume cancels pending work on the shared handler, then
 * fetches the portfolio from the server after a short delay and parses it with Gson into
 * strategiesResponse. A new pager adapter is built when the tab counts change or an AppController
 * refresh or update flag is set. Strategy broadcasts can trigger a new fetch. The app bar height
 * is pushed down to each tab fragment so their layouts can adjust.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.FullPartner;
import ai.capitalise.android.model.ParcableStrategies;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.api.StrategiesResponse;
import ai.capitalise.android.ui.activity.MainActivity;
import ai.capitalise.android.util.ColorUtil;
import ai.capitalise.android.util.MixpanelUtil;
import ai.capitalise.android.util.enums.MyStrategiesType;
import ai.capitalise.android.util.themes.ThemeSingleton;
import ai.capitalise.android.volley.VolleyCallback;
import ai.capitalise.android.volley.VolleyController;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// This fragment contains all the strategies of the user,
// with LIVE, STOPPED and BACKTEST strategies in separate tabs
public class StrategiesFragmentPager extends BaseFragment {

    private View view;
    public StrategiesResponse strategiesResponse;
    private AppBarLayout appbar;
    private ViewPager strategies_viewpager;
    private ScreenSlidePagerAdapter viewPagerAdapter;
    private ImageView loader_gif;
    /**
     * The counts start at -1 so that the first response with non-negative counts always differs
     * from them and builds the adapter; afterwards they hold the last counts applied to the pager.
     */
    private int stopCount = -1;
    private int liveCount = -1;
    private int backtestCount = -1;
    /**
     * Holds ids from strategy broadcasts that matched no live or stopped strategy held at the
     * time; duplicates are kept, since ids are appended without a check.
     */
    private ArrayList<String> notVisibleStrategies = new ArrayList<>();
    public CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * The handler runs the delayed fetch and the analytics event. onPause sets it to null, so
     * every method that posts to it recreates it first.
     */
    private Handler strategiesHandler;

    /**
     * The arguments bundle is empty; the fragment keeps no construction parameters.
     */
    public static StrategiesFragmentPager newInstance() {
        StrategiesFragmentPager fragmentFirst = new StrategiesFragmentPager();
        Bundle args = new Bundle();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_strategies_pager, container, false);
        if (strategiesHandler == null) {
            strategiesHandler = new Handler();
        }
        // init must run before setAdapter, because it looks up strategies_viewpager. On first
        // creation viewPagerAdapter is still null, and the fetch in onResume supplies the real
        // adapter.
        init(view);
        strategies_viewpager.setAdapter(viewPagerAdapter);
        return view;
    }

    @Override
    public void init(View view) {
        MaterialToolbar toolbar = view.findViewById(R.id.material_toolbar);
        setMaterialToolbar(toolbar, getString(R.string.title_my_strategies), false, 0, 0, null);

        loader_gif = view.findViewById(R.id.loader_gif);
        collapsingToolbarLayout = view.findViewById(R.id.strategies_collapsing_toolbar_layout);



        // Glide is only asked to load the themed loader GIF while the fragment is attached and the
        // context is usable for it.
        if (isAdded() && isValidContextForGlide(getContext())) {
            Glide.with(getContext()).asGif().load(ThemeSingleton.getInstance().getThemeImages(getContext()).getLoader()).into(loader_gif);
        }

        // The loader stays visible until the first response arrives. On later view recreations
        // with data already held, it is not shown again.
        if (strategiesResponse == null) {
            loader_gif.setVisibility(View.VISIBLE);
        }

        appbar = view.findViewById(R.id.appbar);
        // Every layout change of the app bar forwards its current height to the tab fragments
        // through onAppBarHeight.
        appbar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onAppBarHeight(appbar.getHeight()));

        strategies_viewpager = view.findViewById(R.id.strategies_viewpager);
        // A limit of 2 with at most three tabs keeps every tab fragment alive, so onAppBarHeight
        // can reach every StrategiesAllFragment in the child manager.
        strategies_viewpager.setOffscreenPageLimit(2);
        TabLayout tabLayout = view.findViewById(R.id.sliding_tabs);
        tabLayout.setTabRippleColor(ColorUtil.getRippleColor());
        tabLayout.setSelectedTabIndicatorColor(ThemeSingleton.getInstance().getThemeColors(tabLayout.getContext()).getColorD());
        tabLayout.setTabTextColors(ThemeSingleton.getInstance().getThemeColors(tabLayout.getContext()).getColorG(), ThemeSingleton.getInstance().getThemeColors(tabLayout.getContext()).getColorD());
        tabLayout.setupWithViewPager(strategies_viewpager);

        strategies_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The ripple colour is reapplied on each page selection, presumably because
                // ColorUtil may return a theme-dependent value.
                tabLayout.setTabRippleColor(ColorUtil.getRippleColor());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The receiver registered here is unregistered in onDetach, pairing attach-time setup with
        // detach-time cleanup.
        registerBroadcastReceiver();
    }
    private View.OnLayoutChangeListener appBarListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        onAppBarHeight(appbar.getHeight());
    };

    public void setAppBarExpanded(boolean expanded) {
        appbar.setExpanded(expanded, true);
    }
    /**
     * The work is posted 50 ms later on the app bar, and the callback checks isAdded first because
     * the fragment may have been detached in that time. Only children that are
     * StrategiesAllFragment and still added receive the height. Any exception thrown while posting
     * is ignored.
     */
    private void onAppBarHeight(int height) {
        try {
            appbar.postDelayed(() -> {
                if (isAdded()) {
                    if (getChildFragmentManager() != null && getChildFragmentManager().getFragments() != null) {
                        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
                        for (Fragment fragment : fragmentList) {
                            if (fragment instanceof StrategiesAllFragment && fragment.isAdded()) {
                                ((StrategiesAllFragment) fragment).requestLayoutWithAppbarHeight(height);
                            }
                        }
                        appbar.removeOnLayoutChangeListener(appBarListener);
                    }
                }
            }, 50);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        // Clearing queued callbacks stops a fetch or analytics event from an earlier resume from
        // running a second time. The handler is then recreated if onPause had dropped it.
        if (strategiesHandler != null) {
            strategiesHandler.removeCallbacksAndMessages(null);
        }
        if (strategiesHandler == null) {
            strategiesHandler = new Handler();
        }

        getAllStrategies();
        super.onResume();
        // The loaded event is sent one second after resume, and only if the fragment is still
        // attached. Pausing within that second cancels it.
        strategiesHandler.postDelayed(() -> {
            if (isAdded()) {
                MixpanelUtil.Companion.sendMyStrategiesLoadedEvent();
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing all callbacks and dropping the handler cancels a fetch that was posted but has
        // not started yet. A request already sent still delivers its callback.
        if (strategiesHandler != null) {
            strategiesHandler.removeCallbacksAndMessages(null);
            strategiesHandler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterBroadcastReceiver();
    }

    // You can receive an update from the server indicating that something in one of the strategies has changed
    @Override
    public void broadcastReceivedStrategy(Strategy strategy) {
        // Only live and stopped strategies are searched. The incoming strategy's snapshot is
        // compared with the stored one, and nothing happens while strategiesResponse is still
        // null.
        boolean foundStrategy = false;
        List<Strategy> allStrategies = new ArrayList<>();
        if (strategiesResponse != null) {
            if (strategiesResponse.getLiveStrategies() != null || strategiesResponse.getBackTestStrategies() != null) {
                if (strategiesResponse.getLiveStrategies() != null) {
                    allStrategies.addAll(strategiesResponse.getLiveStrategies());
                }
                if (strategiesResponse.getStoppedStrategies() != null) {
                    allStrategies.addAll(strategiesResponse.getStoppedStrategies());
                }

                for (Strategy currentStrategy : allStrategies) {
                    if (currentStrategy.getStrategyId().equals(strategy.getStrategyId())) {
                        // Some of the methods might return null, so failures here are ignored
                        try {
                            // A refetch is triggered when the status has changed, or when the
                            // incoming snapshot has no pending algorithms but the stored one has
                            // some. For example, a stored strategy with status RUNNING and an
                            // update with status STOPPED causes getAllStrategies to run.
                            if (!strategy.getLiveStrategySnapshot().getStrategyStatus().equals(currentStrategy.getStrategyStatus()) || (strategy.getLiveStrategySnapshot().getPendingAlgorithms() == null && currentStrategy.getLiveStrategySnapshot().getPendingAlgorithms() != null)) {
                                getAllStrategies();
                            }
                        } catch (Exception e) {
                        }
                        foundStrategy = true;
                        break;
                    }
                }
            }
            // An id is recorded whenever strategiesResponse exists but the strategy was not found,
            // including when both live and backtest lists are null.
            if (!foundStrategy) {
                notVisibleStrategies.add(strategy.getStrategyId());
            }

        }
    }

    // Get the list of all live, stopped, backtests strategies from the server
    public void getAllStrategies() {

        // This null check relies on init having set loader_gif, so the method must not be called
        // before the view is created.
        if (strategiesResponse == null) {
            loader_gif.setVisibility(View.VISIBLE);
        }
        if (strategiesHandler == null) {
            strategiesHandler = new Handler();
        }

        // The request is posted 100 ms later on the handler, so onPause can still cancel it before
        // it is sent. The URL gains a page size query only in backtest mode; with a default page
        // size of 20, the path becomes portfolio?backTestPageSize=20. The request timeout is 60000
        // ms.
        strategiesHandler.postDelayed(() -> {
            FullPartner fullPartner = AppController.getInstance().getFullPartner();
            VolleyController.makeRequestJsonObject(Request.Method.GET, "https://api.example/api/" + "portfolio" + (fullPartner.getEnableBackTestMode() ? "?backTestPageSize=" + fullPartner.getBackTestDefaultPageSize() : ""), 60000, null, new VolleyCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        Gson gson = new Gson();
                        Type responseType = new TypeToken<StrategiesResponse>() {
                        }.getType();
                        // If parsing fails, the exception is ignored and the previous
                        // strategiesResponse is kept, so the comparison below runs on the older
                        // data.
                        strategiesResponse = gson.fromJson(result.toString(), responseType);
                    } catch (Exception e) {

                    }
                    if (getActivity() != null && StrategiesFragmentPager.this != null) {
                        if (strategiesResponse != null) {
                            // The pager is rebuilt when any of the three counts differs from the
                            // last applied values, or when either AppController flag asks for it.
                            // For example, live 3 and stopped 1 last time, then live 4 now,
                            // triggers a rebuild.
                            if (strategiesResponse.getLiveCount() != liveCount || strategiesResponse.getStoppedCount() != stopCount || strategiesResponse.getBackTestCount() != backtestCount || AppController.getInstance().isRefreshStrategies() || AppController.getInstance().isUpdateStrategies()) {

                                // Saved list positions are reset to 0 unless this is a refresh, so
                                // a refresh keeps each tab's scroll position.
                                if (!AppController.getInstance().isRefreshStrategies()) {
                                    AppController.getInstance().setStopPosition(0);
                                    AppController.getInstance().setLivePosition(0);
                                    AppController.getInstance().setBacktestsPosition(0);
                                }

                                AppController.getInstance().setUpdateStrategies(false);
                                stopCount = strategiesResponse.getStoppedCount();
                                liveCount = strategiesResponse.getLiveCount();
                                backtestCount = strategiesResponse.getBackTestCount();
                                if (viewPagerAdapter == null) {
                                    viewPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager(), strategiesResponse);
                                    strategies_viewpager.setAdapter(viewPagerAdapter);
                                } else {
                                    // setAdapter returns the pager to the first page, so the
                                    // current tab is read before the swap and restored afterwards.
                                    // A user on STOPPED (index 1) stays on STOPPED.
                                    int currentItem = strategies_viewpager.getCurrentItem();
                                    viewPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager(), strategiesResponse);
                                    strategies_viewpager.setAdapter(viewPagerAdapter);
                                    strategies_viewpager.setCurrentItem(currentItem);
                                    if (strategies_viewpager.getAdapter() != null) {
                                        strategies_viewpager.getAdapter().notifyDataSetChanged();
                                    }

                                }
                                AppController.getInstance().setRefreshStrategies(false);
                            }
                        }
                    }
                    // The loader is hidden after every successful response, whether or not the
                    // pager was rebuilt.
                    loader_gif.setVisibility(View.GONE);
                }
                @Override
                public void onError(VolleyError error) {
                    AppController.getInstance().setUpdateStrategies(false);
                    if (StrategiesFragmentPager.this != null && StrategiesFragmentPager.this.isAdded()) {
                        // The adapter is rebuilt from the last stored response. If nothing was
                        // ever loaded, the response is null and the tabs show empty lists with
                        // counts of 0.
                        viewPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager(), strategiesResponse);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> strategies_viewpager.setAdapter(viewPagerAdapter));
                            ((MainActivity) getActivity()).showAlert(getString(R.string.server_error), 0, R.drawable.alert_big);
                        }
                        loader_gif.setVisibility(View.GONE);
                    }
                }
            });
        }, 100);

        // These keys are set right away, before the delayed request finishes, so they record the
        // counts from the previously applied response (-1 before any).
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.setCustomKey("live_strategies", liveCount);
        instance.setCustomKey("stopped_strategies", stopCount);
        instance.setCustomKey("backtest_strategies", backtestCount);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void broadcastReceivedStrategyNotification(AppNotification appNotification) {

    }

    @Override
    public void broadcastReceivedStrategyActivity(StrategyActivityModel strategyActivityModel) {

    }

    // This adapter provides the LIVE, STOPPED and BACKTEST tabs and their titles with the number of strategies in each
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        int liveCount, stoppedCount, backtestsCount;
        StrategiesResponse strategiesResponse;

        public ScreenSlidePagerAdapter(FragmentManager fm, StrategiesResponse strategiesResponse) {
            super(fm);

            setStrategiesResponse(strategiesResponse);
        }


        /**
         * A null response keeps the earlier counts, which default to 0, and the adapter is
         * notified either way.
         */
        public void setStrategiesResponse(StrategiesResponse strategiesResponse) {
            this.strategiesResponse = strategiesResponse;
            if (strategiesResponse != null) {
                this.liveCount = strategiesResponse.getLiveCount();
                this.stoppedCount = strategiesResponse.getStoppedCount();
                this.backtestsCount = strategiesResponse.getBackTestCount();
            }
            this.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (strategiesResponse != null) {
                        // The live and stopped tabs receive the response's lists and counts
                        // directly; with no response they get an empty list and a count of 0.
                        return StrategiesAllFragment.newInstance(MyStrategiesType.STRATEGIES_LIVE, new ParcableStrategies(strategiesResponse.getLiveStrategies()), strategiesResponse.getLiveCount());
                    }
                    return StrategiesAllFragment.newInstance(MyStrategiesType.STRATEGIES_LIVE, new ParcableStrategies(new ArrayList<>()), 0);
                case 1:
                    if (strategiesResponse != null) {
                        return StrategiesAllFragment.newInstance(MyStrategiesType.STRATEGIES_STOPPED, new ParcableStrategies(strategiesResponse.getStoppedStrategies()), strategiesResponse.getStoppedCount());
                    }
                    return StrategiesAllFragment.newInstance(MyStrategiesType.STRATEGIES_STOPPED, new ParcableStrategies(new ArrayList<>()), 0);
                case 2:
                    if (strategiesResponse != null && strategiesResponse.getBackTestStrategies() != null) {
                        // The backtest list is copied, so the extra entry does not change the
                        // response's own list. When at least one backtest exists, one Strategy
                        // built with the argument 2 is appended, so 5 backtests become 6 list
                        // entries. The count passed on is still getBackTestCount.
                        List<Strategy> strategyList = new ArrayList<>(strategiesResponse.getBackTestStrategies());
                        if (strategyList.size() > 0) {
                            Strategy strategy = new Strategy(2);
                            strategyList.add(strategy);
                        }
                        return StrategiesAllFragment.newInstance(MyStrategiesType.STRATEGIES_BACKTEST, new ParcableStrategies(strategyList), strategiesResponse.getBackTestCount());
                    }
                    return StrategiesAllFragment.newInstance(MyStrategiesType.STRATEGIES_BACKTEST, new ParcableStrategies(new ArrayList<>()), 0);
                // Positions beyond the tab count fall back to the live tab.
                default:

                    if (strategiesResponse != null) {
                        return StrategiesAllFragment.newInstance(MyStrategiesType.STRATEGIES_LIVE, new ParcableStrategies(strategiesResponse.getLiveStrategies()), strategiesResponse.getLiveCount());
                    }
                    return StrategiesAllFragment.newInstance(MyStrategiesType.STRATEGIES_LIVE, new ParcableStrategies(new ArrayList<>()), 0);
            }
        }


        @Override
        public int getCount() {
            // Here backtestCount is the outer fragment's field, not the adapter's backtestsCount.
            // A third tab appears when backtest mode is on, or when the last applied backtest
            // count is above 0. With mode off and a count of 0, or the initial -1, only two tabs
            // are shown.
            return ( AppController.getInstance().getFullPartner().getEnableBackTestMode() || (backtestCount > 0 )) ? 3 : 2;
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    // Titles are the count, a space, then the localized label, giving for example
                    // "4 " followed by the live string. Without a context only the count and the
                    // space remain.
                    return liveCount + " " + (getContext() != null?getContext().getString(R.string.live):"");
                case 1:
                    return stoppedCount + " " + (getContext() != null?getContext().getString(R.string.stopped):"");
                case 2:
                    return backtestsCount + " " + (getContext() != null?getContext().getString(R.string.backtests):"");
                default:
                    return liveCount + " " + (getContext() != null?getContext().getString(R.string.live):"");
            }
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state for its tab fragments, so they are
            // recreated from getItem rather than restored.
            return null;
        }

    }



}

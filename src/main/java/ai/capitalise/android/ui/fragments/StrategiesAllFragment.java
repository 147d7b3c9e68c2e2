/*
 * Shows one category of the user's strategies (live, backtest or stopped, picked by the
 * MyStrategiesType argument) in a vertical RecyclerView, or an empty-state panel whose button
 * starts the strategy wizard. newInstance packs the type, the first batch of strategies and a
 * total count into arguments, which onCreate reads back. The root view is inflated once and kept,
 * while populateStrategies builds a fresh adapter each time onCreateView runs. Backtests are
 * paged: init derives lastPage from the total count and the partner page size, and the adapter's
 * page-button callbacks move currentPage and swap in one fetched page. Stopped strategies grow by
 * appending older items when the adapter reports its bottom, and broadcast strategy updates patch
 * matching rows' live snapshots in place.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.adapter.StrategiesAdapter;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.ParcableStrategies;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.ui.activity.CreateStrategyActivity;
import ai.capitalise.android.ui.activity.MainActivity;
import ai.capitalise.android.ui.view.Typography;
import ai.capitalise.android.util.enums.MyStrategiesType;
import ai.capitalise.android.util.enums.StrategyType;
import ai.capitalise.android.util.enums.WizardMode;
import ai.capitalise.android.util.themes.ThemeSingleton;
import ai.capitalise.android.volley.VolleyCallback;
import ai.capitalise.android.volley.VolleyCallbackArray;
import ai.capitalise.android.volley.VolleyController;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrategiesAllFragment extends BaseFragment implements StrategiesAdapter.OnItemClickListener, StrategiesAdapter.OnBottomReachedListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constant.
     */
    private static final String ARG_STRATEGIES_TYPE = "ai.capitalise.strategiesType";
    private static final String ARG_STRATEGIES = "ai.capitalise.strategies";
    private static final String ARG_STRATEGIES_COUNT = "ai.capitalise.strategiesCount";

    /**
     * Kept across onCreateView calls so inflation and init happen once per fragment instance,
     * while the list is repopulated every time the view is requested.
     */
    private View view;
    private MyStrategiesType strategyType;
    private ImageView loader_gif;
    private RecyclerView all_strategies_recycler;
    private StrategiesAdapter strategiesAdapter;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout no_data_wrapper;
    private ImageView no_data_image;
    private TextView no_data_text,no_data_title;
    private TextView no_data_button;
    private List<Strategy> strategies;
    /**
     * One-shot flag for the layout listener set up in init: it is re-armed whenever the list
     * contents or the app bar offset change, and cleared once nested scrolling has been
     * recomputed.
     */
    private boolean changeNestedScrollEnabled = true;
    /**
     * Subtracted from the RecyclerView height before comparing it with the scroll range; only
     * requestLayoutWithAppbarHeight sets it, so it is 0 until then.
     */
    private int appBarHeight;
    /**
     * One-based backtest page bounds; both stay 0 when init finds no initial strategies or a
     * non-positive page size.
     */
    private int currentPage, lastPage;
    /**
     * Used only by init to derive lastPage.
     */
    private int totalStrategies;

    public static StrategiesAllFragment newInstance(MyStrategiesType strategyType, ParcableStrategies strategies, int count) {
        StrategiesAllFragment fragment = new StrategiesAllFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STRATEGIES_TYPE, strategyType);
        args.putParcelable(ARG_STRATEGIES, strategies);
        args.putInt(ARG_STRATEGIES_COUNT, count);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The parcelable may be missing, in which case strategies stays null and
            // populateStrategies shows the empty state.
            ParcableStrategies parcableStrategies = getArguments().getParcelable(ARG_STRATEGIES);
            if(parcableStrategies != null){
                strategies = parcableStrategies.getStrategies();
            }
            strategyType = (MyStrategiesType) getArguments().getSerializable(ARG_STRATEGIES_TYPE);
            totalStrategies = getArguments().getInt(ARG_STRATEGIES_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the same view means init runs once, so listeners and the broadcast registration
        // are not added twice.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_all_strategies, container, false);
            init(view);
        }
        // Runs on every view creation, and the strategies field may since have been replaced by a
        // broadcast update or a backtest page, so the rebuilt adapter shows the latest list.
        populateStrategies(strategies);
        return view;
    }

    @Override
    public void init(View view) {
        loader_gif = view.findViewById(R.id.loader_gif);
        Glide.with(view.getContext()).asGif().load(ThemeSingleton.getInstance().getThemeImages(view.getContext()).getLoader()).into(loader_gif);
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        all_strategies_recycler = view.findViewById(R.id.all_strategies_recycler);
        all_strategies_recycler.setLayoutManager(linearLayoutManager);
        // Fires on every layout but acts only while the flag is set and the list has a real
        // height, so the first measured layout decides. Example: height 1800, appBarHeight 200,
        // scroll range 1500 gives 1600 < 1500, false, so nested scrolling is disabled because the
        // content fits.
        all_strategies_recycler.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (changeNestedScrollEnabled) {
                if (all_strategies_recycler.getHeight() > 0) {
                    boolean hasOverflowingItems = (all_strategies_recycler.getHeight() - appBarHeight) < all_strategies_recycler.computeVerticalScrollRange();
                    all_strategies_recycler.setNestedScrollingEnabled(hasOverflowingItems);
                    changeNestedScrollEnabled = false;
                }
            }
        });
        // Without change animations, the notifyItemChanged calls made by broadcast updates redraw
        // a row in place instead of cross-fading it.
        if (all_strategies_recycler.getItemAnimator() != null) {
            ((SimpleItemAnimator) all_strategies_recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        no_data_wrapper = view.findViewById(R.id.no_data_wrapper);
        no_data_image = view.findViewById(R.id.no_data_image);
        no_data_text = view.findViewById(R.id.no_data_text);
        no_data_title = view.findViewById(R.id.no_data_title);
        no_data_button = view.findViewById(R.id.no_data_button);
        // Paired with the unregister call in onDetach.
        registerBroadcastReceiver();
        int pageSize = AppController.getInstance().getFullPartner().getBackTestDefaultPageSize();
        // The pageSize > 0 check keeps the division and modulo below from dividing by zero.
        if(strategies!= null && strategies.size() > 0 && pageSize > 0){
            currentPage = 1;
            // Rounds the page count up. Example: 45 strategies with a page size of 20 gives
            // mainPages 2 and remainder 5, so lastPage is 3; with exactly 40 strategies, lastPage
            // is 2.
            int remainderPages = totalStrategies % pageSize;
            int mainPages = totalStrategies / pageSize;
            if(remainderPages == 0){
                lastPage = mainPages;
            }
            else {
                lastPage = mainPages + 1;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            // A reload is asked of the pager only when this list already has an adapter and the
            // wizard's static mode is EDIT_BACKTEST.
            if (strategiesAdapter != null && CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof StrategiesFragmentPager) {
                        // The pending-update flag is consumed before getAllStrategies is called,
                        // so only one resume triggers the reload even though every list fragment
                        // runs this check.
                        if (AppController.getInstance().shouldUpdateStrategies()) {
                            AppController.getInstance().setUpdateStrategies(true);
                            AppController.getInstance().setShouldUpdateStrategies(false);
                            ((StrategiesFragmentPager) fragment).getAllStrategies();
                        }
                        // Stops at the first pager found, whether or not a reload was started.
                        break;
                    }
                }
            }
        }
        // Reapplied on each resume so the status bar returns to the theme colour after other
        // screens change it.
        if (getActivity() != null && getActivity().getWindow() != null && getContext() != null) {
            getActivity().getWindow().setStatusBarColor(ThemeSingleton.getInstance().getThemeColors(getContext()).getColorB());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterBroadcastReceiver();
    }

    /**
     * Must be called after init has assigned the RecyclerView. It re-arms the flag and requests a
     * layout so the listener reevaluates overflow with the new offset.
     */
    public void requestLayoutWithAppbarHeight(int offset) {
        this.appBarHeight = offset;
        changeNestedScrollEnabled = true;
        all_strategies_recycler.requestLayout();
    }

    @Override
    public void broadcastReceivedStrategyActivity(StrategyActivityModel data) {
        // Empty on purpose
    }

    @Override
    public void broadcastReceivedStrategy(Strategy strategy) {
        // Stopped lists ignore live updates; only live and backtest lists patch their rows.
        if (strategiesAdapter != null && (strategyType == MyStrategiesType.STRATEGIES_LIVE || strategyType == MyStrategiesType.STRATEGIES_BACKTEST)) {
            List<Strategy> strategies = strategiesAdapter.getData();
            if (strategies != null) {
                int position = 0;
                // Once set, stays set for the remaining matches in the list
                boolean shouldUpdate = false;
                // Walks the adapter's own list with a manual index so notifyItemChanged targets
                // the matching row. The snapshot is replaced on every match, but the adapter is
                // notified only when total PnL or the live/stopped status differs.
                for (Strategy s : strategies) {
                    if (s.getStrategyId().equals(strategy.getStrategyId())) {
                        Strategy.LiveStrategySnapshot currentSnapshot = s.getLiveStrategySnapshot();
                        Strategy.LiveStrategySnapshot newSnapshot = strategy.getLiveStrategySnapshot();
                        if (currentSnapshot != null && newSnapshot != null) {
                            Strategy.PnlState currentPnlState = currentSnapshot.getPnlState();
                            Strategy.PnlState newPnlState = newSnapshot.getPnlState();
                            String newStrategyStatus = newSnapshot.getStrategyStatus();
                            if ((currentPnlState != null && newPnlState != null && currentPnlState.getTotalPnl() != newPnlState.getTotalPnl()) || !s.isSameLiveStoppedStatus(newStrategyStatus)) {
                                shouldUpdate = true;
                            }
                            s.setLiveStrategySnapshot(newSnapshot);
                            strategies.set(position, s);
                            if (shouldUpdate) {
                                // Pushes the list back into the adapter and re-arms the layout
                                // flag. The field is pointed at the adapter's list so a recreated
                                // view shows the patched data.
                                strategiesAdapter.setStrategies(strategies);
                                changeNestedScrollEnabled = true;
                                strategiesAdapter.setUpdateExit(false);
                                strategiesAdapter.notifyItemChanged(position);
                                this.strategies = strategies;
                            }
                        }
                    }
                    position++;
                }
            }
        }
    }
    @Override
    public void broadcastReceivedStrategyNotification(AppNotification notification) {
        // Empty on purpose
    }
    /**
     * Builds a new adapter on every call with the current page bounds, passing this fragment as
     * both the item-click listener and the bottom/page listener.
     */
    public void populateStrategies(List<Strategy> strategies) {
        if (strategies != null && strategies.size() != 0) {
            no_data_wrapper.setVisibility(View.GONE);
            strategiesAdapter = new StrategiesAdapter(getActivity(), strategies, true, this ,this, currentPage, lastPage);
            all_strategies_recycler.setAdapter(strategiesAdapter);
            if (getActivity() != null) {
                // Restores the scroll position that onItemClick saved for this type; the stopped
                // list is not scrolled back.
                switch (strategyType) {
                    case STRATEGIES_BACKTEST:
                        linearLayoutManager.scrollToPosition(((AppController) getActivity().getApplication()).getBacktestsPosition());
                        break;
                    case STRATEGIES_STOPPED:
                        break;
                    case STRATEGIES_LIVE:
                    default:
                        linearLayoutManager.scrollToPosition(((AppController) getActivity().getApplication()).getLivePosition());
                        break;
                }
            }
        }
        else {
            // Empty or null list: the panel shows a themed image and type-specific texts, and the
            // list is hidden.
            no_data_image.setImageResource(ThemeSingleton.getInstance().getThemeImages(no_data_image.getContext()).getMy_strategies_empty_state_new());
            setNoDataDescription();
            no_data_button.setVisibility(View.VISIBLE);
            // Clears the shared entry and exit algorithm words before checking the activity, so
            // the wizard opened in NORMAL mode starts without words left from an earlier session.
            no_data_button.setOnClickListener(v -> {
                AppController.getInstance().getStrategySharedObject().setExitAlgorithmWords(null);
                AppController.getInstance().getStrategySharedObject().setEnterAlgorithmWords(null);
                if (getActivity() == null) {
                    return;
                }
                AppController.getInstance().setEnterLoadedRef("Other");
                ((MainActivity) getActivity()).startWizardSessionForStrategy(null, true, WizardMode.NORMAL, null, true, false);
            });
            setNoDataTypography();
            no_data_wrapper.setVisibility(View.VISIBLE);
            all_strategies_recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Stopped and live share the same body text and differ only in the title; any other type falls
     * to the live wording.
     */
    private void setNoDataDescription() {
        switch (strategyType) {
            case STRATEGIES_BACKTEST:
                no_data_title.setText(getString(R.string.no_backtested_strategies_title));
                no_data_text.setText(getString(R.string.no_backtest_strategies_text));
                break;
            case STRATEGIES_STOPPED:
                no_data_title.setText(getString(R.string.no_stopped_strategies_title));
                no_data_text.setText(getString(R.string.no_strategies_text));
                break;
            case STRATEGIES_LIVE:
            default:
                no_data_title.setText(getString(R.string.no_live_strategies_title));
                no_data_text.setText(getString(R.string.no_strategies_text));
                break;
        }
    }

    private void setNoDataTypography(){
        Typography.Companion.setTextStyleBody2(no_data_title);
        Typography.Companion.setTextStyleBody2(no_data_text);
        Typography.Companion.setTextStyleButtonText(no_data_button);
    }

    /**
     * Fetches stopped strategies older than beforeDate and appends them to the adapter's list, so
     * earlier rows keep their positions. A null or empty response leaves the list untouched, and
     * errors are only printed.
     */
    private void getStoppedStrategiesPagination(String beforeDate){
        VolleyController.makeRequestJsonArray("https://api.example/api/portfolio?strategyStatus=Stopped&beforeDate=" + beforeDate, new VolleyCallbackArray() {
            @Override
            public void onSuccess(JSONArray response) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<Strategy>>() {
                }.getType();
                List<Strategy> newStoppedStrategies = gson.fromJson(response.toString(), listType);
                if(newStoppedStrategies == null || newStoppedStrategies.size() <= 0){
                    return;
                }
                // Extends the adapter's own list object in place, then hands it back with
                // unchanged page bounds.
                List<Strategy> currentStrategies = strategiesAdapter.getData();
                currentStrategies.addAll(newStoppedStrategies);
                changeNestedScrollEnabled = true;
                strategiesAdapter.setData(currentStrategies, currentPage, lastPage);
                strategiesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(VolleyError error) {
                if (error != null) {
                    error.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the loader, expands the parent pager's app bar and empties the list before the
     * request, so the old page disappears at once. Example: page 3 with size 20 requests
     * pageIndex=3&pageSize=20. On an error or an empty result the list stays empty and only the
     * loader is hidden.
     */
    private void getBacktestStrategiesPagination(String pageNumber, String pageSize){
        loader_gif.setVisibility(View.VISIBLE);
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof  StrategiesFragmentPager){
            ((StrategiesFragmentPager) parentFragment).setAppBarExpanded(true);
        }
        strategies = new ArrayList<>();
        strategiesAdapter.setData(strategies, currentPage, lastPage);
        strategiesAdapter.notifyDataSetChanged();
        VolleyController.makeRequestJsonArray("https://api.example/api/" + String.format("portfolio/get-strategies?pageIndex=%s&pageSize=%s&portfolioViewType=backtest", pageNumber, pageSize), new VolleyCallbackArray() {
            @Override
            public void onSuccess(JSONArray response) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<Strategy>>() {
                }.getType();
                List<Strategy> newBacktestStrategies = gson.fromJson(response.toString(), listType);
                if(newBacktestStrategies != null && newBacktestStrategies.size() > 0){
                    changeNestedScrollEnabled = true;
                    // Copies the parsed page into a new list so the extra entry added below does
                    // not touch Gson's result.
                    strategies = new ArrayList<>(newBacktestStrategies);
                    // One extra Strategy, built with constructor argument 2, is appended after the
                    // fetched items on every non-empty page.
                    Strategy nullStrategy = new Strategy(2);
                    strategies.add(nullStrategy);
                    strategiesAdapter.setData(strategies, currentPage, lastPage);
                    strategiesAdapter.notifyDataSetChanged();
                }
                // Hidden whether or not the response had items.
                loader_gif.setVisibility(View.GONE);
            }

            @Override
            public void onError(VolleyError error) {
                if (error != null) {
                    error.printStackTrace();
                }
                loader_gif.setVisibility(View.GONE);
            }
        });
    }

    /**
     * POSTs an empty JSON body; both callbacks return early when the fragment is detached, because
     * getString and the activity cast need an attached fragment.
     */
    private void sendEmailTheLink() {
        VolleyController.makeRequestJsonObject(Request.Method.POST, "https://api.example/api/user/send-desktop-link", 0, new JSONObject(), new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).showAlert(getString(R.string.email_was_sent), Toast.LENGTH_LONG, 0);
            }

            @Override
            public void onError(VolleyError error) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).showAlert(getString(R.string.server_error), Toast.LENGTH_SHORT, R.drawable.alert_big);
            }
        });
    }

    @Override
    public void onItemClick(Strategy strategy) {
        if (getActivity() != null) {
            // Saved per list type in the application so populateStrategies can scroll back after
            // returning from details; LinearLayoutManager returns -1 when no row is completely
            // visible.
            int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            // Only the backtest list opens details as BACKTEST; live and stopped open as NORMAL.
            StrategyType type = StrategyType.NORMAL;
            switch (strategyType) {
                case STRATEGIES_LIVE:
                    ((AppController) getActivity().getApplication()).setLivePosition(firstVisiblePosition);
                    break;
                case STRATEGIES_BACKTEST:
                    type = StrategyType.BACKTEST;
                    ((AppController) getActivity().getApplication()).setBacktestsPosition(firstVisiblePosition);
                    break;
                case STRATEGIES_STOPPED:
                    ((AppController) getActivity().getApplication()).setStopPosition(firstVisiblePosition);
                    break;
            }
            StrategyDetailsFragmentPager fragment = StrategyDetailsFragmentPager.newInstance(strategy.getStrategyId(), false, type, false);
            ((MainActivity) getActivity()).openFragment(fragment, true, true, false);
        }
    }

    /**
     * The page handlers ignore the strategy argument. First and last always reload, even when
     * already on that page.
     */
    @Override
    public void onFirstPageClicked(Strategy lastStrategy) {
        currentPage = 1;
        getBacktestStrategiesPagination(String.valueOf(currentPage), String.valueOf(AppController.getInstance().getFullPartner().getBackTestDefaultPageSize()));
    }

    @Override
    public void onPreviousPageClicked(Strategy lastStrategy) {
        // Guards the lower bound, so pressing previous on page 1 does nothing and sends no
        // request.
        if(currentPage > 1){
            currentPage = currentPage -1;
            getBacktestStrategiesPagination(String.valueOf(currentPage), String.valueOf(AppController.getInstance().getFullPartner().getBackTestDefaultPageSize()));
        }
    }

    @Override
    public void onLastPageClicked(Strategy lastStrategy) {
        // Jumps straight to the value computed in init.
        currentPage = lastPage;
        getBacktestStrategiesPagination(String.valueOf(currentPage), String.valueOf(AppController.getInstance().getFullPartner().getBackTestDefaultPageSize()));
    }

    @Override
    public void onNextPageClicked(Strategy lastStrategy) {
        // Example: with lastPage 3, next on page 2 loads page 3, and next on page 3 does nothing.
        if(currentPage < lastPage){
            currentPage = currentPage +1;
            getBacktestStrategiesPagination(String.valueOf(currentPage), String.valueOf(AppController.getInstance().getFullPartner().getBackTestDefaultPageSize()));
        }
    }

    /**
     * Only the stopped list grows by date; bottom events from other types are ignored.
     */
    @Override
    public void onBottomReached(String lastSnapshotBeforeDate) {
        switch (strategyType) {
            case STRATEGIES_STOPPED:
                getStoppedStrategiesPagination(lastSnapshotBeforeDate);
                break;
        }
    }
}

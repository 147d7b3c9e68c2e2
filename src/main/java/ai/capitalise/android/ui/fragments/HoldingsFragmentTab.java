/*
 * Shows one tab of a holdings table, filtered by the holdingType argument, as a RecyclerView of
 * assets whose columns can be sorted, rows expanded and charts opened full screen. The parent
 * HoldingsFragmentPager drives it: it may hand over data with setHoldingsAssetModelMap and
 * setShouldOrderData before the view exists, and later calls resetViews, setData,
 * setAdapterTotalValue and requestLayoutWithAppbarHeight. The adapter, the map of assets and the
 * per-column sort directions are shared state that these calls and the click handlers read and
 * replace. When the user has no execution providers, or a tab has nothing to show, the list is
 * swapped for an empty-state screen, and the no-account screen also lists trading accounts to
 * connect.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.adapter.HoldingDetailsAdapter;
import ai.capitalise.android.adapter.TradingAccountsAdapter;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.HoldingAssetModel;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.TradingAccount;
import ai.capitalise.android.model.User;
import ai.capitalise.android.ui.activity.ConnectTradingAccountActivity;
import ai.capitalise.android.ui.activity.WebViewActivity;
import ai.capitalise.android.util.Helper;
import ai.capitalise.android.util.MixpanelUtil;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class HoldingsFragmentTab extends BaseFragment implements HoldingDetailsAdapter.OnItemClickListener, View.OnClickListener, TradingAccountsAdapter.OnItemClickListener {

    /**
     * The first list shows the holdings rows; the second shows the connectable trading accounts on
     * the no-account screen.
     */
    private RecyclerView my_holding_recycler, trading_accounts_recycler;
    /**
     * Created by resetViews (with placeholder rows) or by the first setData call; most methods
     * below dereference it, so one of those must run first.
     */
    private HoldingDetailsAdapter holdingDetailsAdapter;
    private LinearLayoutManager my_holdings_linear_layout_manager;

    private LinearLayout my_holdings_header_asset_layout, my_holdings_header_holdings_layout, my_holdings_header_price_layout;
    private ImageView my_holdings_header_asset_sort_icon, my_holdings_header_holdings_sort_icon, my_holdings_header_price_sort_icon;

    private LinearLayout my_holding_table_header;
    private NestedScrollView no_connected_account_wrapper;
    private LinearLayout no_data_wrapper;
    private ImageView no_data_image;
    private TextView no_data_text;
    private TextView no_data_title;
    private TextView trading_accounts_text;

    private int appBarHeight = 0;

    private ProgressBar holdings_progress;

    /**
     * Sort direction per column, always -1 or 1. In orderData, -1 selects the ascending sort and 1
     * the descending sort, and the value is flipped after every sort.
     */
    private int orderDirectionAsset = -1;
    private int orderDirectionHoldings = -1;
    private int orderDirectionPrice = -1;
    /**
     * Column last sorted, as 1, 2 or 3 per the onClick column numbering; it defaults to the
     * holdings column and is used when a pending sort is applied in setData.
     */
    private int orderBy = 2;

    /**
     * Row that was expanded last, so onItemClick can collapse it when another row is opened.
     */
    private HoldingAssetModel lastExpandedView;
    /**
     * Created lazily in orderData and used to debounce the redraw that follows a sort.
     */
    private Handler notifyDataSetChangedHandler;


    private TextView my_holdings_header_holdings;
    private User user;

    /**
     * Read from the fragment arguments; compared with the all_exchanges string to choose the
     * all-exchanges layout and scrollbar rule.
     */
    String holdingType;

    /**
     * Assets keyed by their crypto-compare symbol, as onItemClick looks rows up by that key; kept
     * so a recreated view can be refilled without a new load.
     */
    private Map<String, HoldingAssetModel> holdingsDataTotalMap;
    private Map<String, Double> totalValuesMap;

    /**
     * One-shot request to sort by orderBy when setData builds the adapter; cleared after use.
     */
    boolean shouldOrderData = false;

    private boolean hasInsufficientPermissions = false;
    /**
     * Gate for the layout-change listener in init: it is set back to true by setData, resetViews
     * and requestLayoutWithAppbarHeight, and the listener clears it, so the nested-scroll check
     * runs once per reset instead of on every layout.
     */
    private boolean changeNestedScrollEnabled = true;

    /**
     * The key "holdingType" stored here is the one onCreateView reads back from the arguments.
     */
    public static HoldingsFragmentTab newInstance(String holdingType) {
        HoldingsFragmentTab mHoldingsFragmentTab = new HoldingsFragmentTab();
        Bundle bundle = new Bundle();
        bundle.putString("holdingType", holdingType);
        mHoldingsFragmentTab.setArguments(bundle);

        return mHoldingsFragmentTab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View mHoldingsFragmentTab = inflater.inflate(R.layout.fragment_my_holding_table, container, false);

        if (isAdded()) {
            if(getArguments() != null) {
                holdingType = getArguments().getString("holdingType");
            }

            // The user is read once per view creation; populateTradingAccounts later uses this
            // cached copy.
            user = AppController.getInstance().getUser_2();
            init(mHoldingsFragmentTab);
            // Registered here and unregistered in onDetach.
            registerBroadcastReceiver();
            // A user with no execution providers gets the no-account screen instead of the table,
            // whatever data is cached.
            if (user == null || user.getExecutionProviders() == null || user.getExecutionProviders().size() == 0) {
                showNoConnectedAccountScreen();
            } else {
                // A map handed over before the view existed, or kept from an earlier view, is
                // shown at once, without waiting for the parent to load it again.
                if (holdingsDataTotalMap != null) {
                    setData(holdingsDataTotalMap);
                    // If the totals were not handed over, they are taken from the parent pager so
                    // the adapter can show totals for the cached rows.
                    if(totalValuesMap == null && getParentFragment() instanceof  HoldingsFragmentPager) {
                        totalValuesMap = ((HoldingsFragmentPager)getParentFragment()).getHoldingsTotalValueMap();
                    }
                    setAdapterTotalValue(totalValuesMap);
                    holdings_progress.setVisibility(View.GONE);
                    my_holdings_header_holdings.setTextColor(ThemeSingleton.getInstance().getThemeColors(my_holdings_header_holdings.getContext()).getColorG());
                }else {
                    // No data yet: the spinner stays up until the parent calls
                    // hideHoldingsProgressBar or setData.
                    trading_accounts_text.setVisibility(View.GONE);
                }
            }
        }

        return mHoldingsFragmentTab;
    }

    @Override
    public void init(View view) {

        my_holding_recycler = view.findViewById(R.id.my_holding_recycler);

        my_holdings_header_asset_layout = view.findViewById(R.id.my_holdings_header_asset_layout);
        my_holdings_header_asset_sort_icon = view.findViewById(R.id.my_holdings_header_asset_sort_icon);

        my_holdings_header_holdings_layout = view.findViewById(R.id.my_holdings_header_holdings_layout);
        my_holdings_header_holdings_sort_icon = view.findViewById(R.id.my_holdings_header_holdings_sort_icon);

        my_holdings_header_price_layout = view.findViewById(R.id.my_holdings_header_price_layout);
        my_holdings_header_price_sort_icon = view.findViewById(R.id.my_holdings_header_price_sort_icon);

        holdings_progress = view.findViewById(R.id.holdings_progress);
        my_holdings_header_holdings = view.findViewById(R.id.my_holdings_header_holdings);
        trading_accounts_text = view.findViewById(R.id.trading_accounts_text);
        trading_accounts_recycler = view.findViewById(R.id.trading_accounts_recycler);
        my_holding_table_header = view.findViewById(R.id.my_holding_table_header);

        // The layout manager is kept in a field because orderData queries it for the last
        // completely visible row.
        my_holdings_linear_layout_manager = new LinearLayoutManager(getActivity());
        my_holding_recycler.setLayoutManager(my_holdings_linear_layout_manager);
        my_holding_recycler.setVisibility(View.VISIBLE);

        no_connected_account_wrapper = view.findViewById(R.id.no_connected_account_wrapper);
        no_data_wrapper = view.findViewById(R.id.no_data_wrapper);
        no_data_image = view.findViewById(R.id.no_data_image);
        no_data_text = view.findViewById(R.id.no_data_text);
        no_data_title = view.findViewById(R.id.no_data_title);


        my_holdings_header_asset_layout.setOnClickListener(this);
        my_holdings_header_holdings_layout.setOnClickListener(this);
        my_holdings_header_price_layout.setOnClickListener(this);

        // Nested scrolling is turned off on the empty-state scroll view.
        no_connected_account_wrapper.setNestedScrollingEnabled(false);


        // After a layout pass, decides whether the list should take part in nested scrolling with
        // the parent's app bar.
        my_holding_recycler.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    if (changeNestedScrollEnabled) {
                        Log.d("Holdings123", "------"+holdingType+"-------");
                        Log.d("Holdings123", "my_holding_recycler.height = "+my_holding_recycler.getHeight());
                        Log.d("Holdings123", "appBarHeight = "+appBarHeight);
                        Log.d("Holdings123", "my_holding_recycler.computeVerticalScrollRange() = "+my_holding_recycler.computeVerticalScrollRange());

                        // Nested scrolling is on only if the content is taller than the room left
                        // once the app bar is subtracted. Example: height 1000, appBarHeight 200
                        // and scroll range 700 give 800 < 700, which is false, so nested scrolling
                        // is turned off and the app bar is forced open, since collapsing it would
                        // leave the short list with nothing to scroll.
                        boolean isEnabled = my_holding_recycler.getHeight() - appBarHeight < my_holding_recycler.computeVerticalScrollRange();

                        Log.d("Holdings123", "isEnabled = "+isEnabled);
                        my_holding_recycler.setNestedScrollingEnabled(isEnabled);
                        if(!isEnabled && getParentFragment() instanceof  HoldingsFragmentPager) {
                            ((HoldingsFragmentPager)getParentFragment()).setAppBarExpanded(true);
                        }
                        // Cleared so later layouts, such as row expansions, do not redo the check
                        // until one of the reset methods arms it again.
                        changeNestedScrollEnabled = false;
                    }
                }
        );
    }

    /**
     * Called by the parent with its app bar height. It stores the height, rearms the one-shot
     * check, and requests a layout so the listener in init runs again with the new value.
     */
    public void requestLayoutWithAppbarHeight(int appBarHeight) {
        Log.d("Holdings123", "requestLayoutWithAppbarHeight "+holdingType);
        this.appBarHeight = appBarHeight;
        changeNestedScrollEnabled = true;
        my_holding_recycler.requestLayout();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registerBroadcastReceiver call in onCreateView.
        unregisterBroadcastReceiver();
    }

    @Override
    public void broadcastReceivedStrategy(Strategy patchStrategy) {
    }

    @Override
    public void broadcastReceivedStrategyActivity(StrategyActivityModel activityModel) {
    }

    @Override
    public void broadcastReceivedStrategyNotification(AppNotification notification) {
    }

    /**
     * May be called before onCreateView; the map is then shown when the view is created.
     */
    public void setHoldingsAssetModelMap(Map<String, HoldingAssetModel> holdingAssetModelMap) {
        this.holdingsDataTotalMap = holdingAssetModelMap;
    }

    /**
     * Set before data arrives so the first setData sorts the rows by the stored column.
     */
    public void setShouldOrderData(boolean shouldOrderData) {
        this.shouldOrderData = shouldOrderData;
    }

    /**
     * Hides the table and its header, shows the no-trading-account message, and lists the
     * partner's execution providers as accounts the user can connect.
     */
    private void showNoConnectedAccountScreen() {

        my_holding_recycler.setVisibility(View.GONE);
        no_data_image.setImageResource(ThemeSingleton.getInstance().getThemeImages(no_data_image.getContext()).getMy_holdings_empty_state());
        no_data_title.setText(getString(R.string.no_trading_account));
        no_data_text.setVisibility(View.GONE);


        no_data_wrapper.setVisibility(View.VISIBLE);
        no_connected_account_wrapper.setVisibility(View.VISIBLE);

        holdings_progress.setVisibility(View.GONE);

        my_holdings_header_holdings.setTextColor(ThemeSingleton.getInstance().getThemeColors(my_holdings_header_holdings.getContext()).getColorG());

        my_holding_table_header.setVisibility(View.GONE);

        populateTradingAccounts(AppController.getInstance().getFullPartner().getExecutionProviders());

        // Scrolling to the top is posted 50 ms later, so it runs after the account list set just
        // above has had a chance to lay out.
        new Handler().postDelayed(() -> no_connected_account_wrapper.scrollTo(0,0), 50);

    }

    /**
     * Shown when a sort finds no visible rows, or when the parent calls it. The isAdded guard
     * skips the work once the fragment is no longer attached.
     */
    public void showNoMoneyScreen() {
        if (isAdded()) {
            my_holding_recycler.setVisibility(View.GONE);

            no_data_image.setImageResource(ThemeSingleton.getInstance().getThemeImages(no_data_image.getContext()).getNo_money_empty_state());

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) no_data_image.getLayoutParams();
            // setMargins takes pixels, so this top margin is 180 raw pixels, not
            // density-independent units.
            params.setMargins(0, 180, 0, 0);

            // For an exchange that AppController reports as unreachable, both empty-state
            // containers are hidden instead of showing the no-money message.
            if (AppController.getInstance().isNotReachableExchange(holdingType)) {
                no_data_wrapper.setVisibility(View.GONE);
                no_connected_account_wrapper.setVisibility(View.GONE);
            } else {
                no_data_image.setLayoutParams(params);
                no_data_title.setText(getResources().getString(R.string.you_have_no_money));
                no_data_text.setText(R.string.no_money_text);
                no_data_wrapper.setVisibility(View.VISIBLE);
                no_connected_account_wrapper.setVisibility(View.VISIBLE);
            }

            trading_accounts_text.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showNoMoneyScreen by hiding both empty-state containers and showing the list again.
     */
    public void hideNoMoneyScreen() {
        no_data_wrapper.setVisibility(View.GONE);
        no_connected_account_wrapper.setVisibility(View.GONE);
        my_holding_recycler.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing for a null or empty list, which leaves the accounts list in whatever state the
     * layout gave it.
     */
    private void populateTradingAccounts(List<TradingAccount> tradingAccounts) {
        if (tradingAccounts != null && tradingAccounts.size() > 0) {
            trading_accounts_recycler.setAdapter(new TradingAccountsAdapter(tradingAccounts, this));
            trading_accounts_recycler.setVisibility(View.VISIBLE);
            trading_accounts_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            // The connected message is shown only when exactly one account is offered and the
            // user's execution providers already hold its id; the account's name fills the
            // string's format placeholder.
            if (user != null && user.getExecutionProviders() != null && tradingAccounts.size() == 1 && user.getExecutionProviders().contains(tradingAccounts.get(0).getId())) {
                trading_accounts_text.setText(String.format(getResources().getString(R.string.your_execution_account_is_connected), tradingAccounts.get(0).getName()));
            }
        }
    }

    // Sort columns: 1 = asset, 2 = holdings, 3 = price
    @Override
    public void onClick(View v) {

        // A header click sorts every HoldingsFragmentTab in the parent pager by the same column,
        // not just this tab, and records the column on the pager with setBorderBy. Each tab flips
        // its own direction, because changeDir is false and orderData flips the stored direction
        // after sorting.
        switch (v.getId()) {

            case R.id.my_holdings_header_asset_layout:
                // The parent is cast to HoldingsFragmentPager directly, so this tab must be hosted
                // by that pager.
                if (getParentFragment() != null) {

                    ((HoldingsFragmentPager) getParentFragment()).setBorderBy(1);
                    for (Fragment fragment : getParentFragment().getChildFragmentManager().getFragments()) {
                        if (fragment instanceof HoldingsFragmentTab) {
                            ((HoldingsFragmentTab)fragment).orderData(1, false);
                        }
                    }
                }
                break;
            case R.id.my_holdings_header_holdings_layout:

                if (getParentFragment() != null) {

                    ((HoldingsFragmentPager) getParentFragment()).setBorderBy(2);
                    for (Fragment fragment : getParentFragment().getChildFragmentManager().getFragments()) {
                        if (fragment instanceof HoldingsFragmentTab) {
                            ((HoldingsFragmentTab)fragment).orderData(2, false);
                        }
                    }
                }
                break;
            case R.id.my_holdings_header_price_layout:

                if (getParentFragment() != null) {

                    ((HoldingsFragmentPager) getParentFragment()).setBorderBy(3);
                    for (Fragment fragment : getParentFragment().getChildFragmentManager().getFragments()) {
                        if (fragment instanceof HoldingsFragmentTab) {
                            ((HoldingsFragmentTab)fragment).orderData(3, false);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sorts the adapter's list in place by column orderBy (1 asset name, 2 calculated holding
     * value for holdingType, 3 price change percent), updates the header icons, then redraws. With
     * changeDir true the stored direction is flipped before sorting as well as after, so the same
     * direction is sorted again; with false, successive calls alternate.
     */
    private void orderData(int orderBy, boolean changeDir) {

        holdingDetailsAdapter.setCheckForEmptyCryptoCompareList(true);

        if (orderBy == 1) {
            if (changeDir) {
                // Example with changeDir true and direction -1: it becomes 1, the descending
                // branch runs, and the flip at the end brings it back to -1.
                orderDirectionAsset *= -1;
            }

            // The comparator compares o2 to o1, so on its own it sorts names Z to A; wrapped in
            // reverseOrder it sorts A to Z. Names are lowercased so case does not affect the
            // order.
            if (orderDirectionAsset == -1) {
                try {
                    my_holdings_header_asset_sort_icon.setImageResource(R.drawable.sort_active_down);
                    Collections.sort(holdingDetailsAdapter.getData(), Collections.reverseOrder(new Comparator<HoldingAssetModel>() {
                        @Override
                        public int compare(HoldingAssetModel o1, HoldingAssetModel o2) {
                            return o2.getName().toLowerCase().compareTo(o1.getName().toLowerCase());
                        }
                    }));
                } catch (Exception e) {
                    // An exception, such as a null row or name, is caught and logged, which leaves
                    // the list in whatever order the sort reached and keeps the icon already set.
                    e.printStackTrace();
                }
            } else {
                // Same comparator used without reversal, so names run Z to A.
                try {
                    my_holdings_header_asset_sort_icon.setImageResource(R.drawable.sort_active_up);
                    Collections.sort(holdingDetailsAdapter.getData(), new Comparator<HoldingAssetModel>() {
                        @Override
                        public int compare(HoldingAssetModel o1, HoldingAssetModel o2) {

                            return o2.getName().toLowerCase().compareTo(o1.getName().toLowerCase());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stores the column and flips the asset direction for the next click. The other two
            // columns are reset so their next sort starts from the descending branch (direction
            // 1).
            this.orderBy = 1;
            orderDirectionAsset *= -1;
            orderDirectionHoldings = 1;
            orderDirectionPrice = 1;

            try {
                my_holdings_header_holdings_sort_icon.setImageResource(R.drawable.sort_table);
                my_holdings_header_price_sort_icon.setImageResource(R.drawable.sort_table);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (orderBy == 2) {
            if (changeDir) {
                orderDirectionHoldings *= -1;
            }

            // Direction -1: the o2-to-o1 comparator is reversed, so the smallest calculated value
            // comes first. Example: values 5, 20, 10 sort to 5, 10, 20.
            if (orderDirectionHoldings == -1) {
                try {
                    my_holdings_header_holdings_sort_icon.setImageResource(R.drawable.sort_active_up);
                    Collections.sort(holdingDetailsAdapter.getData(), Collections.reverseOrder(new Comparator<HoldingAssetModel>() {
                        @Override
                        public int compare(HoldingAssetModel o1, HoldingAssetModel o2) {
                            return Double.compare(o2.getCalculatedValue(holdingType), o1.getCalculatedValue(holdingType));
                        }
                    }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    my_holdings_header_holdings_sort_icon.setImageResource(R.drawable.sort_active_down);
                    Collections.sort(holdingDetailsAdapter.getData(), new Comparator<HoldingAssetModel>() {
                        @Override
                        public int compare(HoldingAssetModel o1, HoldingAssetModel o2) {
                            return Double.compare(o2.getCalculatedValue(holdingType), o1.getCalculatedValue(holdingType));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The asset column goes back to -1 so its next sort is A to Z; the price column goes
            // back to 1.
            this.orderBy = 2;
            orderDirectionHoldings *= -1;
            orderDirectionAsset = -1;
            orderDirectionPrice = 1;

            try {
                my_holdings_header_asset_sort_icon.setImageResource(R.drawable.sort_table);
                my_holdings_header_price_sort_icon.setImageResource(R.drawable.sort_table);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (orderBy == 3) {
            if (changeDir) {
                orderDirectionPrice *= -1;
            }

            // Same scheme as the holdings column, applied to the price change percent: -1 gives
            // smallest first, 1 gives largest first.
            if (orderDirectionPrice == -1) {
                try {
                    my_holdings_header_price_sort_icon.setImageResource(R.drawable.sort_active_up);
                    Collections.sort(holdingDetailsAdapter.getData(), Collections.reverseOrder(new Comparator<HoldingAssetModel>() {
                        @Override
                        public int compare(HoldingAssetModel o1, HoldingAssetModel o2) {

                            return Double.compare(o2.getCryptoDataPercent(), o1.getCryptoDataPercent());
                        }
                    }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    my_holdings_header_price_sort_icon.setImageResource(R.drawable.sort_active_down);
                    Collections.sort(holdingDetailsAdapter.getData(), new Comparator<HoldingAssetModel>() {
                        @Override
                        public int compare(HoldingAssetModel o1, HoldingAssetModel o2) {
                            return Double.compare(o2.getCryptoDataPercent(), o1.getCryptoDataPercent());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The asset direction goes back to -1 and the holdings direction to 1, as in the other
            // branches.
            this.orderBy = 3;
            orderDirectionPrice *= -1;
            orderDirectionAsset = -1;
            orderDirectionHoldings = 1;

            try {
                my_holdings_header_asset_sort_icon.setImageResource(R.drawable.sort_table);
                my_holdings_header_holdings_sort_icon.setImageResource(R.drawable.sort_table);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With rows to show, the redraw is deferred; with none, or with no adapter at all, the
        // no-money screen replaces the list.
        if (holdingDetailsAdapter != null && holdingDetailsAdapter.hasVisibleItems()) {
            if (notifyDataSetChangedHandler == null) {
                notifyDataSetChangedHandler = new Handler();
            }
            // Pending redraws are cancelled before a new one is posted, so sorting several tabs or
            // clicking quickly leads to a single redraw 150 ms after the last sort.
            notifyDataSetChangedHandler.removeCallbacksAndMessages(null);
            notifyDataSetChangedHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holdingDetailsAdapter.resetNumberVisibleItems();
                    holdingDetailsAdapter.notifyDataSetChanged();
                    // True when the final data row is fully on screen, meaning the list has
                    // nothing more to scroll.
                    boolean isLastItemVisible = my_holdings_linear_layout_manager.findLastCompletelyVisibleItemPosition() >= holdingDetailsAdapter.getData().size() - 1;

                    // All-exchanges tabs enable scrollbar fading when the last row is visible.
                    // Other tabs enable it when the adapter's visible-item count is below the last
                    // completely visible position; for example, a count of 5 with position 7 gives
                    // true.
                    my_holding_recycler.setScrollbarFadingEnabled(
                            holdingType.equals(getString(R.string.all_exchanges)) ? isLastItemVisible : holdingDetailsAdapter.getNumberVisibleItems() < my_holdings_linear_layout_manager.findLastCompletelyVisibleItemPosition());
                }
            }, 150);
        }
        else
            showNoMoneyScreen();
    }

    /**
     * Redraws one row by its adapter position; the adapter must exist.
     */
    public void notifyItemChanged(int index) {
        holdingDetailsAdapter.notifyItemChanged(index);
    }

    public void notifyDataSetChanged() {
        // The adapter's visible-item count is reset before each full redraw, as in the other
        // full-refresh paths in this class.
        holdingDetailsAdapter.resetNumberVisibleItems();
        holdingDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the loading state by hiding the spinner and recolouring the holdings header with the
     * theme's G colour, the same as onCreateView does for cached data.
     */
    public void hideHoldingsProgressBar() {
        holdings_progress.setVisibility(View.GONE);
        my_holdings_header_holdings.setTextColor(ThemeSingleton.getInstance().getThemeColors(my_holdings_header_holdings.getContext()).getColorG());
    }

    /**
     * The map is kept so a recreated view can pass it again in onCreateView; the adapter must
     * already exist.
     */
    public void setAdapterTotalValue(Map<String, Double> totalValuesMap) {
        this.totalValuesMap = totalValuesMap;
        holdingDetailsAdapter.setTotalValue(totalValuesMap);
    }

    /**
     * Shows a loading state by giving a new adapter eight null placeholder rows. Because the
     * adapter then exists, a later setData goes through its update branch, and a pending
     * shouldOrderData sort is not applied.
     */
    public void resetViews() {
        Log.d("Holdings124", "resetViews");
        changeNestedScrollEnabled = true;
        ArrayList<HoldingAssetModel> data = new ArrayList<>();

        // Placeholder rows shown while data loads
        for (int i=0; i<8; i++) {
            data.add(null);
        }
        boolean isAllExchanges = getString(R.string.all_exchanges).equals(holdingType);
        holdingDetailsAdapter = new HoldingDetailsAdapter(getActivity(), holdingType, isAllExchanges, data, this);
        my_holding_recycler.setAdapter(holdingDetailsAdapter);
        my_holding_recycler.setVisibility(View.VISIBLE);
    }

    /**
     * Used by the parent to apply a column sort; pass changeDir true to sort again in the current
     * direction, as traced in orderData.
     */
    public void setOrderBy(int orderBy, boolean changeDir) {
        this.orderBy = orderBy;
        orderData(orderBy, changeDir);
    }

    /**
     * The first call builds the adapter from the map values and applies any pending sort. Later
     * calls replace the rows in the map's iteration order without sorting again, and rearm the
     * nested-scroll check either way.
     */
    public void setData(Map<String, HoldingAssetModel> holdingsAssetModelMap) {
        Log.d("Holdigns123", "setData");
        changeNestedScrollEnabled = true;
        holdingsDataTotalMap = holdingsAssetModelMap;
        if(holdingDetailsAdapter == null) {
            boolean isAllExchanges = getString(R.string.all_exchanges).equals(holdingType);

            ArrayList<HoldingAssetModel> assets = new ArrayList<>(holdingsAssetModelMap.values());
            holdingDetailsAdapter = new HoldingDetailsAdapter(getActivity(), holdingType, isAllExchanges, assets, this);
            my_holding_recycler.setAdapter(holdingDetailsAdapter);
            my_holding_recycler.setVisibility(View.VISIBLE);
            // The pending sort is one-shot: it runs with changeDir false and is cleared, so a
            // later adapter rebuild does not sort again.
            if(shouldOrderData) {
                orderData(orderBy, false);
                shouldOrderData = false;
            }
        } else {
            // A copy of the map values is passed, so the adapter's in-place sorting does not
            // change the map itself.
            holdingDetailsAdapter.setData(new ArrayList<>(holdingsAssetModelMap.values()));
            holdingDetailsAdapter.notifyDataSetChanged();
            my_holding_recycler.setVisibility(View.VISIBLE);
        }
    }

    // Recycler listener
    @Override
    public void onItemClick(HoldingAssetModel mHoldingAssetModel) {
        if (mHoldingAssetModel != null) {
            // The stored row is looked up by its crypto-compare symbol, so the symbol must be a
            // key in holdingsDataTotalMap.
            HoldingAssetModel clickedItem = holdingsDataTotalMap.get(mHoldingAssetModel.getCryptoCompareSymbol());

            if (clickedItem.isExpanded()) {
                clickedItem.setExpanded(false);
            } else {
                clickedItem.setExpanded(true);
            }

            if (lastExpandedView != null && lastExpandedView != clickedItem) {
                lastExpandedView.setExpanded(false);
            }

            // The clicked model is remembered so that the next click on another row can collapse
            // it.
            lastExpandedView = mHoldingAssetModel;

            holdingDetailsAdapter.resetNumberVisibleItems();
            holdingDetailsAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onChartClick(HoldingAssetModel assetModel) {
        if (getActivity() != null) {
            // Lets the device rotate freely before the full-screen chart opens.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            showFullscreenGraph(false, assetModel);
        }
    }

    /**
     * Opens a chart for the asset's symbol joined to the chosen price currency code, for example
     * symbol ABC with code USD gives "ABCUSD". It does nothing for a null asset or when the chosen
     * currency is JPY, CNY or HKD.
     */
    private void showFullscreenGraph(boolean reducedGestures, HoldingAssetModel assetModel) {
        String selectedAsset = PreferencesManager.getPrefPriceAssetModel().getCode();

        if (assetModel != null && !(selectedAsset.equals("JPY") || selectedAsset.equals("CNY") || selectedAsset.equals("HKD"))) {
            Intent chartFullscreenIntent = new Intent(getActivity(), WebViewActivity.class);
            chartFullscreenIntent.putExtra("ai.capitalise.asset", String.format("%s%s", assetModel.getSymbol(), PreferencesManager.getPrefPriceAssetModel().getCode()));
            chartFullscreenIntent.putExtra("ai.capitalise.timezone", Helper.getTradingViewTimezone(assetModel.getAssetType()));
            // A price-change setting that getTradingViewResolution does not map is sent as a null
            // resolution.
            chartFullscreenIntent.putExtra("ai.capitalise.resolution", getTradingViewResolution(PreferencesManager.getPrefPriceChange()));
            chartFullscreenIntent.putExtra("ai.capitalise.studies", "[\"Volume@tv-basicstudies\"]");
            chartFullscreenIntent.putExtra("ai.capitalise.fromLandscape", reducedGestures);
            startActivity(chartFullscreenIntent);
        }
    }

    @Override
    public void onItemClick(TradingAccount account) {
        if (getActivity() != null) {

            ArrayList<String> tradingAccountIds = new ArrayList<>();
            tradingAccountIds.add(account.getId());
            AppController.getInstance().pendingTradingAccountonnections = tradingAccountIds;

            Intent mConnectTradingAccountActivity = new Intent(getActivity(), ConnectTradingAccountActivity.class);
            mConnectTradingAccountActivity.putExtra("ai.capitalise.from", MixpanelUtil.SelectProviderOpenedFrom.HOLDINGS.toString());
            startActivityForResult(mConnectTradingAccountActivity, 9);
            // An enter animation of 0 means no animation for the new screen; only the
            // slide-out-to-right resource is applied.
            getActivity().overridePendingTransition(0, R.anim.slide_out_to_right);
        }
    }

    /**
     * Maps the stored price-change setting: 60 gives "1", 144 gives "60", 168 gives "D", and any
     * other value gives null.
     */
    private String getTradingViewResolution(int priceChange) {
        switch (priceChange) {
            case 60:
                return "1";
            case 144:
                return "60";
            case 168:
                return "D";
        }
        return null;
    }

    private void setInsufficientPermissions(boolean hasInsufficientPermissions) {
        this.hasInsufficientPermissions = hasInsufficientPermissions;
    }

}

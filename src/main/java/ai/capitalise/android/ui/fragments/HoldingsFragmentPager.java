/*
 * Shows the user's holdings across connected exchanges, with one tab per execution provider plus
 * an "All Exchanges" tab, each backed by a child HoldingsFragmentTab, a running total in the
 * header and a right-hand drawer of display preferences. After a 500 ms delay it sends one
 * holdings request per provider and merges the answers by symbol into holdingsDataTotalMap. When
 * every provider has answered, the map goes to the tabs and one price series is fetched per
 * symbol. Each price answer adds to the header total and to holdingsTotalValueMap, and once every
 * symbol is accounted for, the totals, error tooltip and ordering are finalised. refreshGeneration
 * ties callbacks to the refresh that started them, and swipes go through a gesture detector that
 * skips tabs of failed providers.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.adapter.AssetsPreferencesAdapter;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.AssetPreference;
import ai.capitalise.android.model.CriptoCompareResponse;
import ai.capitalise.android.model.HoldingAssetModel;
import ai.capitalise.android.model.HoldingDetails;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.User;
import ai.capitalise.android.ui.activity.ConnectTradingAccountActivity;
import ai.capitalise.android.ui.activity.MainActivity;
import ai.capitalise.android.ui.view.NonSwipeViewPager;
import ai.capitalise.android.ui.view.NonSwipeViewPagerCallback;
import ai.capitalise.android.util.ColorUtil;
import ai.capitalise.android.util.ConnectionUtil;
import ai.capitalise.android.util.ExecutionProviderUtil;
import ai.capitalise.android.util.Logger;
import ai.capitalise.android.util.MixpanelUtil;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.TooltipUtil;
import ai.capitalise.android.util.themes.ThemeSingleton;
import ai.capitalise.android.volley.VolleyCallback;
import ai.capitalise.android.volley.VolleyController;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the toolbar icon callback, which opens the drawer, and the currency grid's click
 * callback. It also implements the pager's swipe callback and the gesture listener, so
 * NonSwipeViewPager hands raw touch events here and this class decides every page change itself.
 */
public class HoldingsFragmentPager extends BaseFragment implements BaseFragment.OnToolbarRightIconClicked, AssetsPreferencesAdapter.OnItemClickListener, NonSwipeViewPagerCallback, GestureDetector.OnGestureListener {

    /**
     * Drawer with the currency grid, the low-value switch and the price-change radio group; it is
     * opened from the toolbar's right icon and closed after a currency or price-change choice.
     */
    private DrawerLayout my_holdings_drawer_layout;

    /**
     * Header total widgets; the progress bar shows from resetTotalValue(true) until every symbol's
     * price step is done, or until no holdings are found.
     */
    private ProgressBar holdings_total_progress;
    private TextView holdings_total_text;
    private TextView holdings_total_value;
    private ImageView holdings_total_warning_icon;
    private View holdings_total_wrapper;
    /**
     * The checked radio button is drawn with theme colour D and the other two with colour G, both
     * at startup and on every change.
     */
    private AppCompatRadioButton preferences_price_change_day;
    private AppCompatRadioButton preferences_price_change_week;
    private AppCompatRadioButton preferences_price_change_hour;
    /**
     * Opens ConnectTradingAccountActivity; setupAddExchangeButton reshapes it to an icon-style
     * button once two or more providers are connected.
     */
    private TextView add_exchange_button;


    /**
     * Quote currency for prices and totals, read from preferences in init and replaced in
     * onItemClick; its sign and decimal places drive the format in setToolbarValue.
     */
    private AssetPreference selectectAsset;
    /**
     * The seven fixed currency choices shown in the drawer grid, kept so onItemClick can move the
     * selected flag.
     */
    private List<AssetPreference> assets;

    /**
     * Running header total; setToolbarValue adds to it, while resetTotalValue and
     * setOnSlidingTabsTotalValue set it back to zero before a recount.
     */
    private double totalValue;
    /**
     * "All Exchanges" for tab 0, otherwise the selected tab's provider id; it picks tab colours
     * and decides which total the header shows after prices arrive.
     */
    private String holdingType = "All Exchanges";
    /**
     * Sort key handed to the tab fragments; starts at 2 and changes through setBorderBy or
     * orderData.
     */
    private int orderBy = 2;

    private TabLayout sliding_tabs;

    private User user;
    /**
     * Merged holdings keyed by symbol; each model's counts map holds that symbol's amount per
     * provider. Each refresh assigns a new map instead of clearing the old one.
     */
    private Map<String, HoldingAssetModel> holdingsDataTotalMap = new HashMap<>();

    /**
     * Provider answers, success or error, received in the current refresh; when it equals the
     * provider count, populateHoldingDetails runs once.
     */
    private int totalExchangesReceived;
    /**
     * Symbols whose price step is finished in the current refresh, whether by response, error or
     * lack of a price code; compared with the size of holdingsDataTotalMap to detect completion.
     */
    private int totalCriptoDataReceived;
    /**
     * Raised by every refresh; each callback keeps the value from when its request was made and
     * does nothing if the field has moved on, so late answers cannot mix into a newer refresh.
     */
    private int refreshGeneration;

    private int previouslySelectedPage = 0;

    /**
     * Fed by swipedWithEvent; only its onScroll callback acts.
     */
    private GestureDetector gestureScanner;

    /**
     * The first two lists hold provider ids that failed or lacked permission, noDataErrors holds
     * symbols without usable price data, and loadedExchanges holds providers that answered with
     * status Success.
     */
    private List<String> technicalFailureErrors = new ArrayList<>();
    private List<String> insufficientPermissionsErrors = new ArrayList<>();
    private List<String> noDataErrors = new ArrayList<>();
    private List<String> loadedExchanges = new ArrayList<>();

    private AppBarLayout appbar;

    /**
     * Static, so one handler is shared by every instance; created in newInstance and used for the
     * delayed first load and for the swipe runnables.
     */
    private static Handler mHandler;
    /**
     * Tags this instance's swipe runnables so removeCallbacksAndMessages cancels only these on the
     * shared handler.
     */
    private final Object swipeToken = new Object();

    /**
     * Money value per provider id plus an "All Exchanges" entry, built up as price answers arrive;
     * passed to the tabs on completion and returned by getHoldingsTotalValueMap.
     */
    private Map<String, Double> holdingsTotalValueMap = new HashMap<>();

    /**
     * Adapter for the currency grid, notified when onItemClick changes the selection.
     */
    private AssetsPreferencesAdapter assetsAdapter;

    /**
     * Pager whose own swiping is handled through swipedWithEvent and the gesture callbacks below.
     */
    private NonSwipeViewPager my_holdings_viewpager;

    public HoldingsFragmentPager() {
    }

    /**
     * Creates the shared handler on the first call; onCreateView posts the first load to mHandler
     * and the swipe helpers use it too, so an instance needs the handler to exist before its view
     * is built.
     */
    public static HoldingsFragmentPager newInstance() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        HoldingsFragmentPager fragment = new HoldingsFragmentPager();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Selecting a tab records its provider in holdingType and recomputes the header total for that
     * tab from prices already loaded; unselecting recolours the title by the provider's load
     * state.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                TextView title = tab.getCustomView().findViewById(R.id.tab_title);
                title.setTextColor(ThemeSingleton.getInstance().getThemeColors(getContext()).getColorD());
                int position = tab.getPosition();
                // Position 0 is the aggregate tab; position n maps to provider n - 1 of the sorted
                // list, and the size check keeps that lookup in range, for example position 2 with
                // two providers reads index 1.
                if (position == 0) {
                    holdingType = "All Exchanges";
                    setOnSlidingTabsTotalValue(null);
                } else if (user.getExecutionProviders() != null && user.getExecutionProviders().size() >= position) {
                    holdingType = user.getExecutionProviders().get(position - 1);
                    setOnSlidingTabsTotalValue(holdingType);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // TabLayout reports the unselected tab before the newly selected one, so holdingType
            // still names the tab being left. Failed providers get the negative colour, loaded
            // ones and the aggregate tab get G, and a provider still loading keeps J.
            int colorJ = ThemeSingleton.getInstance().getThemeColors(getContext()).getColorJ();
            if (insufficientPermissionsErrors.contains(holdingType) || technicalFailureErrors.contains(holdingType)) {
                colorJ = ThemeSingleton.getInstance().getThemeColors(getContext()).getColorNegativeColor();
            } else {
                if (loadedExchanges.contains(holdingType) || holdingType.equals("All Exchanges")) {
                    colorJ = ThemeSingleton.getInstance().getThemeColors(getContext()).getColorG();

                }
            }
            if (tab.getCustomView() != null) {
                TextView title = tab.getCustomView().findViewById(R.id.tab_title);
                title.setTextColor(colorJ);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_holdings_pager, container, false);

        // The detector routes events from swipedWithEvent to this class's onScroll and the other
        // gesture methods.
        gestureScanner = new GestureDetector(getContext(), this);

        // Read before init, because init sizes the pager's offscreen limit from this user's
        // provider list.
        user = AppController.getInstance().getUser_2();

        init(view);
        // Passes this fragment as the toolbar callback, so the right icon opens the preferences
        // drawer.
        setToolbar(view, getString(R.string.my_holdings), false, false,
                R.drawable.vector_strategy_settings, 0, this, null, null, true);

        ImageView rightIcon = view.findViewById(R.id.toolbar_right_icon);
        rightIcon.setPadding(0, rightIcon.getPaddingTop(), rightIcon.getPaddingRight(), rightIcon.getPaddingBottom());

        // The adapter is set before setupWithViewPager below, so the tabs are built from its count
        // and titles.
        HoldingsPagerAdapter holdingsPagerAdapter = new HoldingsPagerAdapter(getChildFragmentManager());
        my_holdings_viewpager.setAdapter(holdingsPagerAdapter);

        appbar = (AppBarLayout) view.findViewById(R.id.appbar);
        // appBarListener forwards the app bar height to the tabs and then removes itself.
        appbar.addOnLayoutChangeListener(appBarListener);

        my_holdings_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change re-expands the app bar, so a page always opens with the header
                // shown.
                if (appbar != null) {
                    appbar.setExpanded(true, true);
                }
                sliding_tabs.setTabRippleColor(ColorUtil.getRippleColor());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Without providers no request is sent and only the no-account state is drawn. Otherwise
        // the provider list is sorted in place, so tab positions, getPageTitle and every
        // position-minus-one lookup refer to the same order.
        if (user == null || user.getExecutionProviders() == null || user.getExecutionProviders().size() == 0) {
            showNoConnectedAccountScreen();
        } else {
            Collections.sort(user.getExecutionProviders());
            setupAddExchangeButton();

            // Runs 500 ms later, after setupWithViewPager below has created the tabs, so
            // getTabAt(i + 1) finds a tab for each provider; it then starts the first refresh.
            mHandler.postDelayed(() -> {
                addHoldingsButtons(user.getExecutionProviders());
                getHoldingDetailsStart(true);
            }, 500);
        }

        sliding_tabs.setEnabled(false);
        sliding_tabs.setTabRippleColor(ColorUtil.getRippleColor());

        sliding_tabs.setSelectedTabIndicatorColor(ThemeSingleton.getInstance().getThemeColors(sliding_tabs.getContext()).getColorD());
        sliding_tabs.setTabTextColors(ThemeSingleton.getInstance().getThemeColors(sliding_tabs.getContext()).getColorJ(), ThemeSingleton.getInstance().getThemeColors(sliding_tabs.getContext()).getColorD());
        // Builds the tabs from the adapter; custom tab views are attached only after this, because
        // this call recreates the tabs.
        sliding_tabs.setupWithViewPager(my_holdings_viewpager);

        setSlidingTabListener();

        // The aggregate tab gets the same item layout as provider tabs, with its spinner hidden
        // because it has no request of its own.
        LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tablayout_progressbar, null);
        TextView tabItemText = (TextView) tabLayout.findViewById(R.id.tab_title);
        tabItemText.setText(getString(R.string.all_exchanges));
        tabItemText.setTextColor(holdingType.equals("All Exchanges") ? ThemeSingleton.getInstance().getThemeColors(sliding_tabs.getContext()).getColorD() : ThemeSingleton.getInstance().getThemeColors(sliding_tabs.getContext()).getColorG());
        tabLayout.findViewById(R.id.progressBar).setVisibility(View.GONE);

        if (sliding_tabs.getTabAt(0) != null) {
            sliding_tabs.getTabAt(0).setCustomView(tabLayout);
        }


        return view;
    }

    /**
     * Every layout change of the app bar forwards its current height until onAppBarHeight removes
     * the listener.
     */
    private View.OnLayoutChangeListener appBarListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onAppBarHeight(appbar.getHeight());


    /**
     * Posted so it runs after the layout pass; every HoldingsFragmentTab receives the height.
     * Removal happens inside the posted block, so layout changes before it runs can each queue one
     * more forwarding.
     */
    private void onAppBarHeight(int height) {
        Log.d("Holdings123", "appbar   " + height);
        appbar.post(() -> {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof HoldingsFragmentTab) {
                    ((HoldingsFragmentTab) f).requestLayoutWithAppbarHeight(height);
                }
            }

            appbar.removeOnLayoutChangeListener(appBarListener);
        });
    }

    /**
     * Animated expand or collapse of the app bar.
     */
    public void setAppBarExpanded(boolean expanded) {
        appbar.setExpanded(expanded, true);
    }


    /**
     * Removing before adding keeps repeated calls from registering the listener twice.
     */
    private void setSlidingTabListener() {
        sliding_tabs.removeOnTabSelectedListener(tabSelectedListener);
        sliding_tabs.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * With two or more providers the button loses its text, gets 10 px left and top margins and a
     * text size of 20 sp, and takes the left-rounded background when the fragment is attached.
     */
    private void setupAddExchangeButton() {
        if (user.getExecutionProviders() != null && user.getExecutionProviders().size() >= 2) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) add_exchange_button.getLayoutParams();
            layoutParams.setMargins(10, 10, 0, 0);
            add_exchange_button.setText("");
            add_exchange_button.setTextSize(20);
            add_exchange_button.setLayoutParams(layoutParams);

            if (getContext() != null)
                add_exchange_button.setBackground(AppCompatResources.getDrawable(add_exchange_button.getContext(), R.drawable.xml_left_corner_radius_button));
        }
    }

    /**
     * Tab i + 1 gets a custom view for provider i, since tab 0 is the aggregate tab. The titles
     * are display names, and the response handlers find a provider's tab by comparing the title
     * with the provider id, ignoring case, so the two must match apart from case. Unlike tab 0,
     * the spinner is left visible until that provider answers.
     */
    private void addHoldingsButtons(List<String> executionNames) {

        for (int i = 0; i < executionNames.size(); i++) {
            String executionName = executionNames.get(i);
            if (executionName != null) {
                if (getActivity() != null) {
                    LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tablayout_progressbar, null);
                    TextView tabItemText = (TextView) tabLayout.findViewById(R.id.tab_title);
                    tabItemText.setText(ExecutionProviderUtil.getExecutionProviderName(executionName));
                    sliding_tabs.getTabAt(i + 1).setCustomView(tabLayout);
                }
            }
        }
    }


    @Override
    public void init(View view) {

        // getCode is called on this in preparePreferencesMenu, so the stored price asset must not
        // be null.
        selectectAsset = PreferencesManager.getPrefPriceAssetModel();

        my_holdings_drawer_layout = (DrawerLayout) view.findViewById(R.id.my_holdings_drawer_layout);
        my_holdings_drawer_layout.setScrimColor(getResources().getColor(R.color.popup_background, null));
        my_holdings_viewpager = (NonSwipeViewPager) view.findViewById(R.id.my_holdings_viewpager);
        my_holdings_viewpager.setSwipeCallback(this);

        if (user != null && user.getExecutionProviders() != null) {
            // Pages are providers plus one, so a limit of that size keeps every tab fragment alive
            // and reachable through getChildFragmentManager().getFragments(). For example, three
            // providers give four pages and a limit of four.
            my_holdings_viewpager.setOffscreenPageLimit(user.getExecutionProviders().size() + 1);
        } else {
            my_holdings_viewpager.setOffscreenPageLimit(3);
        }

        sliding_tabs = (TabLayout) view.findViewById(R.id.sliding_tabs);

        preparePreferencesMenu(view);

    }


    @Override
    public void onStop() {
        super.onStop();


    }

    /**
     * Binds the header total views and the drawer controls and restores their state from
     * PreferencesManager. Listeners are attached after the saved values are applied, so restoring
     * state starts no refresh.
     */
    private void preparePreferencesMenu(View view) {
        RecyclerView preferences_currencies = (RecyclerView) view.findViewById(R.id.drawer_preferences_currencies);
        holdings_total_value = (TextView) view.findViewById(R.id.holdings_total_value);
        holdings_total_warning_icon = (ImageView) view.findViewById(R.id.holdings_total_warning_icon);
        holdings_total_text = (TextView) view.findViewById(R.id.holdings_total_text);
        holdings_total_progress = (ProgressBar) view.findViewById(R.id.holdings_total_progress);
        holdings_total_wrapper = view.findViewById(R.id.holdings_total_wrapper);
        holdings_total_wrapper.setVisibility(View.VISIBLE);

        // Five columns, so the seven currencies fill one row of five and a second row of two.
        preferences_currencies.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        RadioGroup group = (RadioGroup) view.findViewById(R.id.preferences_price_change_group);

        preferences_price_change_hour = (AppCompatRadioButton) view.findViewById(R.id.preferences_price_change_hour);
        preferences_price_change_day = (AppCompatRadioButton) view.findViewById(R.id.preferences_price_change_day);
        preferences_price_change_week = (AppCompatRadioButton) view.findViewById(R.id.preferences_price_change_week);
        Switch preferences_hide_low_value = (Switch) view.findViewById(R.id.preferences_hide_low_value);
        add_exchange_button = (TextView) view.findViewById(R.id.add_exchange_button);
        add_exchange_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getActivity() != null) {
                    // Pending trading-account connections are cleared before the connect screen
                    // opens, and the activity is started for a result with request code 9.
                    AppController.getInstance().pendingTradingAccountonnections = null;
                    Intent activate = new Intent(getActivity(), ConnectTradingAccountActivity.class);
                    activate.putExtra("ai.capitalise.from", MixpanelUtil.SelectProviderOpenedFrom.HOLDINGS.toString());
                    startActivityForResult(activate, 9);
                    getActivity().overridePendingTransition(0, R.anim.slide_out_to_right);
                }
            }
        });

        assets = new ArrayList<>();
        // Each entry gives a code, off and on drawables, whether it matches the stored selection,
        // a currency sign and the decimal places later used by setToolbarValue: 8 for the two
        // crypto codes, 2 for USD and EUR, 0 for JPY and 1 for CNY and HKD.
        assets.add(new AssetPreference("BTC", R.drawable.btc_off, R.drawable.btc_on, selectectAsset.getCode().equals("BTC"), "\u20bf", 8, true));
        assets.add(new AssetPreference("ETH", R.drawable.eth_off, R.drawable.eth_on, selectectAsset.getCode().equals("ETH"), "\u29eb", 8, true));
        assets.add(new AssetPreference("USD", R.drawable.usd_off, R.drawable.usd_on, selectectAsset.getCode().equals("USD"), "$", 2, true));
        assets.add(new AssetPreference("EUR", R.drawable.eur_off, R.drawable.eur_on, selectectAsset.getCode().equals("EUR"), "€", 2, true));
        assets.add(new AssetPreference("JPY", R.drawable.jpy_off, R.drawable.jpy_on, selectectAsset.getCode().equals("JPY"), "\u00a5", 0, true));
        assets.add(new AssetPreference("CNY", R.drawable.cny_off, R.drawable.cny_on, selectectAsset.getCode().equals("CNY"), "\u00a5", 1, true));
        assets.add(new AssetPreference("HKD", R.drawable.usd_off, R.drawable.usd_on, selectectAsset.getCode().equals("HKD"), "HK$", 1, true));

        assetsAdapter = new AssetsPreferencesAdapter(getActivity(), assets, this);
        preferences_currencies.setAdapter(assetsAdapter);

        // Set before the listener is attached, so restoring the switch does not call hideLowValue
        // or showAll.
        if (PreferencesManager.getPrefHideLowValue()) {
            preferences_hide_low_value.setChecked(true);
        } else {
            preferences_hide_low_value.setChecked(false);
        }

        // Stores the choice first, so hideLowValue, which rereads the preference, sees it as on;
        // turning it off refreshes every tab through showAll.
        preferences_hide_low_value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferencesManager.putPrefHideLowValue(b);
                if (b) {
                    hideLowValue();
                } else {
                    showAll();
                }
            }
        });

        // Checks the button for a stored value of 60, 144 or 168 and colours it D; any other value
        // leaves none checked. This runs before the group listener is attached, so it starts no
        // refresh.
        switch (PreferencesManager.getPrefPriceChange()) {
            case 60:
                preferences_price_change_hour.setChecked(true);
                preferences_price_change_hour.setTextColor(ThemeSingleton.getInstance().getThemeColors(preferences_price_change_hour.getContext()).getColorD());
                break;
            case 144:
                preferences_price_change_day.setChecked(true);
                preferences_price_change_day.setTextColor(ThemeSingleton.getInstance().getThemeColors(preferences_price_change_day.getContext()).getColorD());
                break;
            case 168:
                preferences_price_change_week.setChecked(true);
                preferences_price_change_week.setTextColor(ThemeSingleton.getInstance().getThemeColors(preferences_price_change_week.getContext()).getColorD());
                break;
        }

        // Each choice stores its value before calling getHoldingDetailsStart, because
        // getAllCriptoCompareValues reads the preference to build the price requests; it then
        // closes the drawer and recolours the three buttons.
        group.setOnCheckedChangeListener((group1, checkedId) -> {
            switch (checkedId) {
                case R.id.preferences_price_change_hour:
                    PreferencesManager.putPrefPriceChange(60);
                    getHoldingDetailsStart(true);
                    my_holdings_drawer_layout.closeDrawer(Gravity.RIGHT);
                    preferences_price_change_hour.setTextColor(ThemeSingleton.getInstance().getThemeColors(preferences_price_change_hour.getContext()).getColorD());
                    preferences_price_change_day.setTextColor(ThemeSingleton.getInstance().getThemeColors(preferences_price_change_day.getContext()).getColorG());
                    preferences_price_change_week.setTextColor(ThemeSingleton.getInstance().getThemeColors(preferences_price_change_week.getContext()).getColorG());
                    break;
                case R.id.preferences_price_change_day:
                    PreferencesManager.putPrefPriceChange(144);
                    getHoldingDetailsStart(true);
                    my_holdings_drawer_layout.closeDrawer(Gravity.RIGHT);
                    preferences_price_change_hour.setTextColor(ThemeSingleton.getInstance().getThemeColors(preferences_price_change_hour.getContext()).getColorG());
                    preferences_price_change_day.setTextColor(ThemeSingleton.getInstance().getThemeColors(preferences_price_change_day.getContext()).getColorD());
                    preferences_price_change_week.setTextColor(ThemeSingleton.getInstance().getThemeColors(preferences_price_change_week.getContext()).getColorG());
                    break;
                case R.id.preferences_price_change_week:
                    PreferencesManager.putPrefPriceChange(168);
                    getHoldingDetailsStart(true);
                    my_holdings_drawer_layout.closeDrawer(Gravity.RIGHT);
                    preferences_price_change_hour.setTextColor(ThemeSingleton.getInstance().getThemeColors(preferences_price_change_hour.getContext()).getColorG());
                    preferences_price_change_day.setTextColor(ThemeSingleton.getInstance().getThemeColors(preferences_price_change_day.getContext()).getColorG());
                    preferences_price_change_week.setTextColor(ThemeSingleton.getInstance().getThemeColors(preferences_price_change_week.getContext()).getColorD());
                    break;
            }
        });

    }


    @Override
    public void onToolbarRightIconClicked() {
        // Opens the preferences drawer from the right edge.
        my_holdings_drawer_layout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void onToolbarRightShareIconClicked() {

    }

    /**
     * Zeroes the running total and shows "-". With no providers, or when no spinner is wanted, the
     * spinner is hidden and the texts turn G; this reads the provider list, so the user and list
     * must be non-null.
     */
    public void resetTotalValue(boolean showProgressbar) {
        totalValue = 0;
        holdings_total_value.setText("-");
        if (user.getExecutionProviders().size() == 0 || !showProgressbar) {
            holdings_total_progress.setVisibility(View.GONE);
            holdings_total_text.setTextColor(ThemeSingleton.getInstance().getThemeColors(holdings_total_text.getContext()).getColorG());
            holdings_total_value.setTextColor(ThemeSingleton.getInstance().getThemeColors(holdings_total_value.getContext()).getColorG());
        } else {
            holdings_total_progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds value to the running total and redraws it. When the sign matches one of the two crypto
     * escapes, the model's sign is replaced by a string resource, so this swap happens only once
     * per model.
     */
    public void setToolbarValue(double value) {
        totalValue += value;

        if (selectectAsset.getCurrencySign().equals("\u20bf")) {
            selectectAsset.setCurrencySign(getString(R.string.bitcoin_sign));
        } else if (selectectAsset.getCurrencySign().equals("\u29eb")) {
            selectectAsset.setCurrencySign(getString(R.string.etherium_sign));
        }

        if (selectectAsset.getDecimalPlaces() == 0) {
            holdings_total_value.setText(String.format("%s%s", selectectAsset.getCurrencySign(), new DecimalFormat("###,##0").format(totalValue)));
        } else {
            // One optional '#' digit per decimal place; for 2 places, 1234.5 prints as 1,234.5 and
            // 1234.567 as 1,234.57. With 0 places, 1234.6 prints as 1,235.
            char[] array = new char[selectectAsset.getDecimalPlaces()];
            Arrays.fill(array, '#');
            String formatting = new String(array);
            holdings_total_value.setText(String.format("%s%s", selectectAsset.getCurrencySign(), new DecimalFormat("###,##0." + formatting).format(totalValue)));

        }

    }


    /**
     * Does nothing when detached. Otherwise it clears the app-wide unreachable set, resets every
     * tab's views, starts a new generation and sends one holdings request per provider;
     * changeOrderingDirection is carried through to orderData.
     */
    private void getHoldingDetailsStart(boolean changeOrderingDirection) {

        if (isAdded()) {
            AppController.getInstance().clearNotReachableExchangesSet();
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof HoldingsFragmentTab) {
                    ((HoldingsFragmentTab) fragment).resetViews();
                }
            }

            resetInitialValues();

            for (int i = 0; i < user.getExecutionProviders().size(); i++)
                getHoldingDetails(user.getExecutionProviders().get(i), changeOrderingDirection);

        }
    }

    /**
     * The generation increment makes every request still in flight stale, and new maps replace the
     * old ones, so earlier holders of a map keep their own copy.
     */
    private void resetInitialValues() {
        totalExchangesReceived = 0;
        totalCriptoDataReceived = 0;
        refreshGeneration++;
        holdingsDataTotalMap = new HashMap<>();
        holdingsTotalValueMap = new HashMap<>();

        resetTotalValue(true);
    }


    /**
     * Fetches one provider's holdings. Both callbacks count toward totalExchangesReceived, and the
     * last answer of the current generation triggers populateHoldingDetails.
     */
    private void getHoldingDetails(String exchange, boolean changeOrderingDirection) {

        insufficientPermissionsErrors = new ArrayList<>();
        technicalFailureErrors = new ArrayList<>();
        loadedExchanges = new ArrayList<>();
        noDataErrors = new ArrayList<>();

        // One GET per provider, with the provider id as the query parameter.
        String url = "https://glb-api.example/api/holdings?executionProvider=" + exchange;
        final int generation = refreshGeneration;
        VolleyController.makeRequestJsonObject(Request.Method.GET, url, 0, null,
                new VolleyCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // isAdded keeps detached fragments from touching views; the generation
                        // check drops answers from a refresh that has since been restarted.
                        if (isAdded() && generation == refreshGeneration) {
                            HoldingDetails holdingDetails = new Gson().fromJson(result.toString(), new TypeToken<HoldingDetails>() {
                            }.getType());
                            // Counted before the status is read, so success, failure and a null
                            // parse all move the refresh toward completion.
                            totalExchangesReceived++;

                            if (holdingDetails != null) {
                                if (holdingDetails.getStatus().equals("Success")) {
                                    for (int i = 0; i < sliding_tabs.getTabCount(); i++) {
                                        TabLayout.Tab tab = sliding_tabs.getTabAt(i);
                                        View customView = tab.getCustomView();
                                        if (customView != null) {
                                            TextView tabItemText = (TextView) customView.findViewById(R.id.tab_title);
                                            if (tabItemText.getText().toString().toLowerCase().equals(holdingDetails.getExecutionProvider().toLowerCase())) {
                                                // The provider's tab spinner is hidden, and its
                                                // title turns D when the title equals holdingType
                                                // and G otherwise.
                                                tabItemText.setTextColor((tabItemText.getText() != null && tabItemText.getText().toString().equals(holdingType)) ? ThemeSingleton.getInstance().getThemeColors(sliding_tabs.getContext()).getColorD() : ThemeSingleton.getInstance().getThemeColors(sliding_tabs.getContext()).getColorG());
                                                customView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                                            }
                                        }
                                    }

                                    loadedExchanges.add(exchange);

                                    // The first provider to list a symbol supplies the merged
                                    // model, with counts {provider: amount}; later providers add
                                    // their own entry. For example, 1.5 BTC on A, then 0.5 on B,
                                    // gives counts {A: 1.5, B: 0.5}. The model's own count stays
                                    // A's 1.5, and totals use the counts map. A symbol listed
                                    // twice by one provider keeps the later amount.
                                    if (holdingDetails.getHoldings() != null && holdingDetails.getHoldings().size() > 0) {
                                        for (HoldingAssetModel holding : holdingDetails.getHoldings()) {
                                            HoldingAssetModel assetExchange = holdingsDataTotalMap.get(holding.getSymbol());
                                            if (assetExchange == null) {
                                                Map<String, Double> map = new HashMap<>();
                                                map.put(exchange, holding.getCount());
                                                holding.setCounts(map);
                                                holdingsDataTotalMap.put(holding.getSymbol(), holding);
                                            } else {
                                                Map<String, Double> map = assetExchange.getCounts();
                                                map.put(exchange, holding.getCount());
                                                assetExchange.setCounts(map);
                                                for (Map.Entry<String, Double> item : assetExchange.getCounts().entrySet()) {
                                                    double value = item.getValue();
                                                }
                                                holdingsDataTotalMap.put(holding.getSymbol(), assetExchange);
                                            }
                                        }
                                    }
                                } else if (holdingDetails.getStatus().equals("InsufficientPermissions")) {
                                    setInsufficientPermission(exchange);
                                } else {
                                    setTechnicalFailure(exchange);
                                }
                            }

                            // On the last answer, every attached tab hides its spinner and the
                            // merged map is published.
                            if (totalExchangesReceived == user.getExecutionProviders().size() && isAdded()) {
                                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                    if (fragment instanceof HoldingsFragmentTab && fragment.isAdded())
                                        ((HoldingsFragmentTab) fragment).hideHoldingsProgressBar();
                                }
                                populateHoldingDetails(holdingsDataTotalMap, holdingType, changeOrderingDirection);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // An error is logged and counted like an answer, and its tab is marked as
                        // a technical failure, so one unreachable provider does not stall
                        // completion.
                        if (isAdded() && generation == refreshGeneration) {
                            Logger.logError("getHoldingDetails " + url, error);
                            totalExchangesReceived++;

                            for (int i = 0; i < sliding_tabs.getTabCount(); i++) {
                                TabLayout.Tab tab = sliding_tabs.getTabAt(i);
                                View customView = tab.getCustomView();
                                if (customView != null) {
                                    TextView tabItemText = (TextView) customView.findViewById(R.id.tab_title);
                                    if (tabItemText.getText().toString().toLowerCase().equals(exchange.toLowerCase())) {
                                        customView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                                    }
                                }
                            }

                            setTechnicalFailure(exchange);

                            if (totalExchangesReceived == user.getExecutionProviders().size()) {
                                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                    if (fragment instanceof HoldingsFragmentTab) {
                                        ((HoldingsFragmentTab) fragment).hideHoldingsProgressBar();
                                    }
                                }
                                populateHoldingDetails(holdingsDataTotalMap, holdingType, changeOrderingDirection);
                            }
                        }
                    }
                });

    }

    /**
     * Marks the provider's tab with a warning icon and the negative colour. The tab view is taken
     * as child i of the TabLayout's first child. Its touch listener consumes every event, so
     * tapping shows the permission tooltip instead of selecting the tab. The method also shows an
     * alert through MainActivity and records the provider app-wide and in
     * insufficientPermissionsErrors.
     */
    private void setInsufficientPermission(String exchange) {
        for (int i = 0; i < sliding_tabs.getTabCount(); i++) {
            TabLayout.Tab tab = sliding_tabs.getTabAt(i);
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView tabItemText = (TextView) customView.findViewById(R.id.tab_title);
                if (tabItemText.getText().toString().toLowerCase().equals(exchange.toLowerCase())) {
                    customView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    customView.findViewById(R.id.warning_img).setVisibility(View.VISIBLE);
                    tabItemText.setTextColor(ThemeSingleton.getInstance().getThemeColors(sliding_tabs.getContext()).getColorNegativeColor());

                    View tabView = ((LinearLayout) sliding_tabs.getChildAt(0)).getChildAt(i);
                    tabView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN)) {
                                TooltipUtil.INSTANCE.showTooltip(tabView, String.format(getString(R.string.permission_error_holding), ExecutionProviderUtil.getExecutionProviderName(exchange), ExecutionProviderUtil.getExecutionProviderName(exchange)), AppController.getInstance().getFont());
                            }
                            return true;
                        }
                    });
                    if ((MainActivity) getActivity() != null)
                        ((MainActivity) getActivity()).showAlert(String.format(getString(R.string.permission_error_holding_notification), ExecutionProviderUtil.getExecutionProviderName(exchange)), Toast.LENGTH_SHORT, R.drawable.alert_big);

                    AppController.getInstance().addExchangeInNotReachableExchanges(exchange);
                    insufficientPermissionsErrors.add(exchange);
                }
            }
        }
    }

    /**
     * Same marking as setInsufficientPermission, with the technical-failure text; the tooltip and
     * alert use the raw provider id instead of its display name.
     */
    private void setTechnicalFailure(String exchange) {
        for (int i = 0; i < sliding_tabs.getTabCount(); i++) {
            TabLayout.Tab tab = sliding_tabs.getTabAt(i);
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView tabItemText = (TextView) customView.findViewById(R.id.tab_title);
                if (tabItemText.getText().toString().toLowerCase().equals(exchange.toLowerCase())) {
                    customView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    customView.findViewById(R.id.warning_img).setVisibility(View.VISIBLE);
                    tabItemText.setTextColor(ThemeSingleton.getInstance().getThemeColors(sliding_tabs.getContext()).getColorNegativeColor());

                    View tabView = ((LinearLayout) sliding_tabs.getChildAt(0)).getChildAt(i);
                    tabView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN)) {
                                TooltipUtil.INSTANCE.showTooltip(tabView, String.format(getString(R.string.technical_failure_error), exchange), AppController.getInstance().getFont());

                            }
                            return true;
                        }
                    });

                    if (getActivity() != null)
                        ((MainActivity) getActivity()).showAlert(String.format(getString(R.string.technical_failure_error), exchange), Toast.LENGTH_SHORT, R.drawable.alert_big);

                    AppController.getInstance().addExchangeInNotReachableExchanges(exchange);
                    technicalFailureErrors.add(exchange);
                }
            }
        }
    }


    /**
     * With merged holdings, every tab gets the map and price fetching starts. With none, the
     * header spinner stops, any collected errors are shown and every tab shows its empty screen;
     * in that case no ordering is applied.
     */
    private void populateHoldingDetails(Map<String, HoldingAssetModel> holdingAssetModelList, String infoPair, boolean changeOrderingDirection) {
        List<HoldingAssetModel> holdingAssetModels = new ArrayList<HoldingAssetModel>(holdingAssetModelList.values());

        if (holdingAssetModels.size() > 0) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof HoldingsFragmentTab) {
                    ((HoldingsFragmentTab) f).setData(holdingAssetModelList);
                }
            }
            getAllCriptoCompareValues(holdingAssetModels, changeOrderingDirection);
        } else {
            holdings_total_progress.setVisibility(View.GONE);
            holdings_total_text.setTextColor(ThemeSingleton.getInstance().getThemeColors(holdings_total_text.getContext()).getColorG());
            holdings_total_value.setTextColor(ThemeSingleton.getInstance().getThemeColors(holdings_total_value.getContext()).getColorG());
            setTotalValueErrors();

            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof HoldingsFragmentTab) {
                    ((HoldingsFragmentTab) f).showNoMoneyScreen();
                }
            }
        }
    }


    /**
     * A stored value of 144 uses interval 10 and any other value uses 1, and 168 uses the
     * "histohour" endpoint while others use "histominute". A symbol without a price code is
     * counted at once and recorded in noDataErrors.
     */
    private void getAllCriptoCompareValues(List<HoldingAssetModel> holdingAssetModels, boolean changeOrderingDirection) {

        int interval = (PreferencesManager.getPrefPriceChange() == 144) ? 10 : 1;
        String endPoint = (PreferencesManager.getPrefPriceChange() == 168) ? "histohour" : "histominute";

        // index is the symbol's position in this list; it sets the staggered send time and the row
        // to redraw.
        int index = -1;
        for (HoldingAssetModel holdingAssetModel : holdingAssetModels) {
            index++;
            if (holdingAssetModel.getCryptoCompareSymbol() != null) {
                Log.d("asset", holdingAssetModel.getCryptoCompareSymbol());
                Log.d("asset1", PreferencesManager.getPrefPriceAssetModel().getCode());
                getCriptoCompareValues(index, holdingAssetModel.getCryptoCompareSymbol(), ConnectionUtil.getCriptoCompareURL(endPoint, holdingAssetModel.getCryptoCompareSymbol(), PreferencesManager.getPrefPriceAssetModel().getCode(), PreferencesManager.getPrefPriceChange(), interval), holdingAssetModel.getSymbol(), changeOrderingDirection);
            } else {
                noDataErrors.add(holdingAssetModel.getSymbol());
                totalCriptoDataReceived++;
            }

        }
        // Price requests answer later, so this check completes at once only when no request was
        // sent, for example when every symbol lacked a price code; otherwise no callback would
        // ever finish the refresh.
        finishCriptoCompareValuesIfComplete(changeOrderingDirection);
    }

    private void finishCriptoCompareValuesIfComplete(boolean changeOrderingDirection) {
        // totalCriptoDataReceived is raised once per symbol: immediately for symbols with no
        // CryptoCompare code, or on a response or error. When it equals the number of merged
        // symbols, the totals, error icon, per-exchange map and ordering are finalised once.
        if (totalCriptoDataReceived == holdingsDataTotalMap.size()) {
            hideLowValue();
            setTotalValueErrors();
            holdings_total_progress.setVisibility(View.GONE);
            holdings_total_text.setTextColor(ThemeSingleton.getInstance().getThemeColors(holdings_total_text.getContext()).getColorG());
            holdings_total_value.setTextColor(ThemeSingleton.getInstance().getThemeColors(holdings_total_value.getContext()).getColorG());

            if (holdingType != "All Exchanges")
                setOnSlidingTabsTotalValue(holdingType);

            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof HoldingsFragmentTab)
                    ((HoldingsFragmentTab) f).setAdapterTotalValue(holdingsTotalValueMap);

            }
            // Applies the stored sort key to the tabs now that values are known.
            orderData(orderBy, changeOrderingDirection);
        }
    }

    /**
     * Schedules one price request for a symbol; the response updates the tab row, the per-provider
     * totals, the header and the model's calculated value, then checks for completion.
     */
    private void getCriptoCompareValues(int index, String criptoCompare, String url, String symbol, boolean changeOrderingDirection) {

        Log.d("CryptoCompare:", url);
        // Captured at scheduling time, so a refresh started during the delay also makes this
        // request's answer stale.
        final int generation = refreshGeneration;

        // Requests are staggered by their position in the list
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With the 300 ms step, the fifth symbol (index 4) is sent 1,200 ms after
                // scheduling.
                VolleyController.makeRequestJsonObject(Request.Method.GET, url, 0,
                        null, new VolleyCallback() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                if (isAdded() && generation == refreshGeneration) {
                                    // Counted before parsing, so unparseable or empty data still
                                    // completes the symbol.
                                    totalCriptoDataReceived++;

                                    CriptoCompareResponse criptoCompareResponse = null;
                                    try {
                                        // A parse failure records the symbol in noDataErrors and
                                        // leaves the response null, so the value block below is
                                        // skipped.
                                        criptoCompareResponse = new Gson().fromJson(result.toString(), new TypeToken<CriptoCompareResponse>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        noDataErrors.add(symbol);
                                    }

                                    if (holdingsDataTotalMap.get(symbol) != null && criptoCompareResponse != null && criptoCompareResponse.getData() != null && criptoCompareResponse.getData().size() > 0) {
                                        Log.d("Holdings", "symbol" + holdingsDataTotalMap.get(symbol).toString());
                                        // Keeps only the last N points, where N is the stored
                                        // price-change value; for example, 200 points with a
                                        // setting of 144 keep subList(56, 200).
                                        if (criptoCompareResponse.getData().size() > PreferencesManager.getPrefPriceChange())
                                            holdingsDataTotalMap.get(symbol).setCriptoCompareData(criptoCompareResponse.getData().subList(criptoCompareResponse.getData().size() - PreferencesManager.getPrefPriceChange(), criptoCompareResponse.getData().size()));
                                        else
                                            holdingsDataTotalMap.get(symbol).setCriptoCompareData(criptoCompareResponse.getData());

                                        // Each tab redraws the row at this symbol's position in
                                        // the list the requests were built from.
                                        for (Fragment f : getChildFragmentManager().getFragments()) {
                                            if (f instanceof HoldingsFragmentTab)
                                                ((HoldingsFragmentTab) f).notifyItemChanged(index);

                                        }

                                        // The last point's close is used as the current price.
                                        double price = criptoCompareResponse.getData().get(criptoCompareResponse.getData().size() - 1).getClose();
                                        double count = holdingsDataTotalMap.get(symbol).getCount();


                                        double totalValueForAllExchanges = 0;
                                        // Each provider's amount times the price is added to that
                                        // provider's entry. The amounts are also summed, so
                                        // totalValueForAllExchanges holds units, not money, until
                                        // it is multiplied by the price. For example, counts {A:
                                        // 1.5, B: 0.5} at price 100 add 150 to A, 50 to B and 200
                                        // to "All Exchanges", the header and the calculated value.
                                        for (Map.Entry<String, Double> item : holdingsDataTotalMap.get(symbol).getCounts().entrySet()) {

                                            if (holdingsTotalValueMap.get(item.getKey()) != null)
                                                holdingsTotalValueMap.put(item.getKey(), holdingsTotalValueMap.get(item.getKey()) + item.getValue() * price);
                                            else
                                                holdingsTotalValueMap.put(item.getKey(), item.getValue() * price);

                                            totalValueForAllExchanges = totalValueForAllExchanges + item.getValue();

                                        }
                                        if (holdingsTotalValueMap != null && holdingsTotalValueMap.get("All Exchanges") != null)
                                            holdingsTotalValueMap.put("All Exchanges", holdingsTotalValueMap.get("All Exchanges") + totalValueForAllExchanges * price);
                                        else
                                            holdingsTotalValueMap.put("All Exchanges", totalValueForAllExchanges * price);

                                        setToolbarValue(totalValueForAllExchanges * price);
                                        holdingsDataTotalMap.get(symbol).setCalculatedValue(totalValueForAllExchanges * price);
                                    }

                                    // Checked after every answer, usable or not, so the last one
                                    // to arrive finalises the refresh.
                                    finishCriptoCompareValuesIfComplete(changeOrderingDirection);
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // Errors are logged even when stale, but only errors of the
                                // current generation count toward completion.
                                Logger.logError("Cannot get CriptoCompareResponse ", error);
                                if (isAdded() && generation == refreshGeneration) {
                                    totalCriptoDataReceived++;
                                    finishCriptoCompareValuesIfComplete(changeOrderingDirection);
                                }
                            }

                        });
            }
        }, index * 300);
    }

    /**
     * Asks attached tabs to redraw, only while the hide-low-value preference is on.
     */
    private void hideLowValue() {

        if (PreferencesManager.getPrefHideLowValue()) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof HoldingsFragmentTab && f.isAdded())
                    ((HoldingsFragmentTab) f).notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the warning icon and sets the touch listener for its tooltip when any error was
     * collected and the fragment is attached; it only ever makes the icon visible.
     */
    private void setTotalValueErrors() {
        int totalErrors = technicalFailureErrors.size() + insufficientPermissionsErrors.size() + noDataErrors.size();
        if (totalErrors > 0 && getActivity() != null) {
            holdings_total_warning_icon.setVisibility(View.VISIBLE);
            String message = "";

            // More than one error spread across more than one list gives the generic message.
            // Otherwise the first technical failure is named, then the first permission error,
            // then the no-data symbols. For example, two technical failures alone name the first
            // of them, while one technical failure plus one no-data symbol give the generic text.
            if (totalErrors > 1 && technicalFailureErrors.size() < totalErrors && insufficientPermissionsErrors.size() < totalErrors && noDataErrors.size() < totalErrors) {
                message = getActivity().getResources().getString(R.string.total_value_error);
            } else {
                if (technicalFailureErrors.size() > 0)
                    message = String.format(getString(R.string.technical_failure_error), technicalFailureErrors.get(0));
                else if (insufficientPermissionsErrors.size() > 0)
                    message = String.format(getString(R.string.permission_error_holding), ExecutionProviderUtil.getExecutionProviderName(insufficientPermissionsErrors.get(0)), ExecutionProviderUtil.getExecutionProviderName(insufficientPermissionsErrors.get(0)));
                else if (noDataErrors.size() > 0) {
                    // For BTC and ETH this builds " BTC, ETH," and the regex strips the trailing
                    // comma, leaving " BTC, ETH".
                    String exchanges = "";
                    for (String exchange : noDataErrors) {
                        exchanges = exchanges + " " + exchange + ",";
                    }
                    message = String.format(getString(R.string.no_data_total_value_error), exchanges.replaceAll(",$", ""));
                }
            }

            final String finalMessage = message;
            // The whole header area shows the tooltip on touch down and consumes every touch.
            holdings_total_wrapper.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN)) {
                        TooltipUtil.INSTANCE.showTooltip(holdings_total_warning_icon, finalMessage, AppController.getInstance().getFont());
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Redraws every tab fragment, attached or not, so rows hidden by the low-value setting
     * reappear.
     */
    private void showAll() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof HoldingsFragmentTab)
                ((HoldingsFragmentTab) f).notifyDataSetChanged();
        }
    }

    /**
     * Recomputes the header from prices already stored, with no new requests. For a provider, the
     * display is reset and each of that provider's amounts times its asset's last close is added,
     * so counts {A: 1.5, B: 0.5} at 100 with provider B show 50. For null, every asset's summed
     * amount times its last close is added.
     */
    private List<HoldingAssetModel> setOnSlidingTabsTotalValue(String exchangeName) {
        totalValue = 0;
        List<HoldingAssetModel> holdingAssetModels = new ArrayList<HoldingAssetModel>(holdingsDataTotalMap.values());
        List<HoldingAssetModel> newList = new ArrayList<>();
        if (exchangeName != null) {

            resetTotalValue(false);

            for (HoldingAssetModel asset : holdingAssetModels) {
                try {
                    if (asset.getCounts() != null) {
                        Map<String, Double> counts = new HashMap<>();
                        for (Map.Entry<String, Double> item : asset.getCounts().entrySet()) {
                            if (exchangeName.equals(item.getKey()) && asset.getCriptoCompareData() != null && asset.getCriptoCompareData().size() > 0) {
                                double price = asset.getCriptoCompareData().get(asset.getCriptoCompareData().size() - 1).getClose();
                                setToolbarValue(item.getValue() * price);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holdingAssetModels = newList;
        } else {
            for (HoldingAssetModel asset : holdingAssetModels) {
                if (asset.getCounts() != null && asset.getCriptoCompareData() != null) {
                    double price = asset.getCriptoCompareData().get(asset.getCriptoCompareData().size() - 1).getClose();
                    double count = 0;
                    for (Map.Entry<String, Double> item : asset.getCounts().entrySet()) {
                        count += item.getValue();
                    }
                    setToolbarValue(count * price);
                }
            }
        }

        return holdingAssetModels;
    }

    /**
     * Returns clones of the assets that have an entry for the given provider, at most one per
     * asset because map keys are unique. A null provider gives an empty list, and a clone that
     * throws is printed and skipped. The method also zeroes the running total.
     */
    private List<HoldingAssetModel> getOnCurrencyChangedExchangeSelectedData(String exchangeName) {
        totalValue = 0;
        List<HoldingAssetModel> holdingAssetModels = new ArrayList<HoldingAssetModel>(holdingsDataTotalMap.values());
        List<HoldingAssetModel> newList = new ArrayList<>();
        if (exchangeName != null) {

            for (HoldingAssetModel asset : holdingAssetModels) {
                try {
                    HoldingAssetModel newAsset = asset.clone();
                    if (asset.getCounts() != null) {
                        for (Map.Entry<String, Double> item : asset.getCounts().entrySet()) {
                            if (exchangeName.equals(item.getKey())) {

                                newList.add(newAsset);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return newList;
    }


    /**
     * No-account state: the add button and the spinner are hidden and the header texts turn G.
     */
    private void showNoConnectedAccountScreen() {
        add_exchange_button.setVisibility(View.GONE);
        holdings_total_progress.setVisibility(View.GONE);
        holdings_total_text.setTextColor(ThemeSingleton.getInstance().getThemeColors(holdings_total_text.getContext()).getColorG());
        holdings_total_value.setTextColor(ThemeSingleton.getInstance().getThemeColors(holdings_total_value.getContext()).getColorG());
    }

    /**
     * Strategy broadcasts are ignored on this screen.
     */
    @Override
    public void broadcastReceivedStrategy(Strategy strategy) {

    }

    @Override
    public void broadcastReceivedStrategyActivity(StrategyActivityModel strategyActivityModel) {

    }

    @Override
    public void broadcastReceivedStrategyNotification(AppNotification strategyActivityModel) {

    }

    /**
     * Stores the new currency, marks only the matching grid entry as selected, restarts every
     * request so prices come in the new currency, and closes the drawer.
     */
    @Override
    public void onItemClick(AssetPreference selectectAsset) {
        PreferencesManager.putPrefPriceAssetModel(selectectAsset);
        this.selectectAsset = selectectAsset;
        for (AssetPreference assetPreference : assets) {
            if (assetPreference.getCode().equals(selectectAsset.getCode())) {
                assetPreference.setSelected(true);
            } else {
                assetPreference.setSelected(false);
            }
            assetsAdapter.notifyDataSetChanged();
        }
        getHoldingDetailsStart(true);
        my_holdings_drawer_layout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * Stores the key so tabs created later by the adapter use it, then forwards it to every
     * attached tab.
     */
    private void orderData(int index, boolean changeOrderingDirection) {
        orderBy = index;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof HoldingsFragmentTab && f.isAdded())
                ((HoldingsFragmentTab) f).setOrderBy(index, changeOrderingDirection);
        }
    }

    /**
     * The pager forwards its raw touch events here, and the detector turns them into the onScroll
     * calls that pick a page.
     */
    @Override
    public void swipedWithEvent(MotionEvent event) {
        Log.d("swipe", "swipedWithEvent");
        gestureScanner.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Compares the down event with the current one: more than 100 px to the right targets the
     * previous page, and more than 100 px to the left the next. For example, a drag from x 300 to
     * 420 targets the previous page. onScroll fires repeatedly during one drag, but each call
     * cancels the last posted runnable, so one page change results.
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        Log.d("swipe", "distanceX " + distanceX);
        try {
            if (motionEvent1.getX() - motionEvent.getX() > 100) {
                Log.d("swipe", "swipe to right");
                openPreviousIfPossible(my_holdings_viewpager.getCurrentItem() - 1);
            } else if (motionEvent.getX() - motionEvent1.getX() > 100) {
                openNextIfPossible(my_holdings_viewpager.getCurrentItem() + 1);
                Log.d("swipe", "swipe to left");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        Log.d("swipe", "onfling");
        return false;
    }

    /**
     * index is the target page, and provider index - 1 backs it. A failed provider that is not on
     * the last page moves on to the next index, and each skip adds another 100 ms; a reachable
     * page is opened. On the last page the target lies past the provider list, get throws, and the
     * catch leaves the page unchanged.
     */
    private void openNextIfPossible(int index) {

        // Drops this screen's pending swipe callbacks on the shared static handler, so rapid swipes
        // collapse into the most recent one.
        mHandler.removeCallbacksAndMessages(swipeToken);
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                try {

                    boolean isExchangeNotReachableExchanges = (insufficientPermissionsErrors.contains(user.getExecutionProviders().get(index - 1)) || technicalFailureErrors.contains(user.getExecutionProviders().get(index - 1)));

                    if (isExchangeNotReachableExchanges && index < sliding_tabs.getTabCount() - 1) {
                        openNextIfPossible(index + 1);
                    } else if (!isExchangeNotReachableExchanges && index < sliding_tabs.getTabCount())
                        my_holdings_viewpager.setCurrentItem(index);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, swipeToken, SystemClock.uptimeMillis() + 100);

    }

    /**
     * previous is the target page. A failed provider steps back again, a reachable one is opened,
     * and page 0, the aggregate tab, is always opened. From page 0 the target is -1 and nothing
     * happens.
     */
    private void openPreviousIfPossible(int previous) {

        mHandler.removeCallbacksAndMessages(swipeToken);
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                try {
                    if (previous > 0) {

                        boolean isExchangeNotReachableExchanges = insufficientPermissionsErrors.contains(user.getExecutionProviders().get(previous - 1)) || technicalFailureErrors.contains(user.getExecutionProviders().get(previous - 1));

                        if (isExchangeNotReachableExchanges && previous > 0) {
                            openPreviousIfPossible(previous - 1);

                        } else if (!isExchangeNotReachableExchanges && previous >= 0)
                            my_holdings_viewpager.setCurrentItem(previous);
                    } else if (previous == 0) {
                        my_holdings_viewpager.setCurrentItem(0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, swipeToken, SystemClock.uptimeMillis() + 100);

    }


    /**
     * One HoldingsFragmentTab per page, titled with the page's provider display name, with page 0
     * as the aggregate.
     */
    public class HoldingsPagerAdapter extends FragmentStatePagerAdapter {

        public HoldingsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            HoldingsFragmentTab holdingsFragmentTab = HoldingsFragmentTab.newInstance((String) getPageTitle(position));

            // A tab created after data has loaded, for example one rebuilt by the pager, gets the
            // merged map and the current sort key without flipping direction, and is flagged to
            // order its data.
            if (holdingsDataTotalMap.size() > 0) {
                holdingsFragmentTab.setHoldingsAssetModelMap(holdingsDataTotalMap);
                holdingsFragmentTab.setOrderBy(orderBy, false);

                holdingsFragmentTab.setShouldOrderData(true);
            }

            return holdingsFragmentTab;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Follows the sorted provider list, so page n shows provider n - 1.
            if (position == 0)
                return getString(R.string.all_exchanges);
            else
                return ExecutionProviderUtil.getExecutionProviderName(user.getExecutionProviders().get(position - 1));
        }

        @Override
        public int getCount() {
            // Provider count plus one for the aggregate page, or a single page when there is no
            // user or provider list.
            int count = (user == null || user.getExecutionProviders() == null) ? 1 : user.getExecutionProviders().size() + 1;
            return count;
        }

        @Override
        public Parcelable saveState() {
            // Returning null stores no adapter state, so pages are created again through getItem
            // rather than restored.
            return null;
        }

    }


    /**
     * Returns the live map; each refresh replaces the field with a new map, so a reference taken
     * earlier stops updating.
     */
    public Map<String, Double> getHoldingsTotalValueMap() {
        return holdingsTotalValueMap;
    }


    /**
     * Only stores the key; tabs see it at the next orderData call or when the adapter creates
     * them.
     */
    public void setBorderBy(int index) {
        orderBy = index;
    }


}

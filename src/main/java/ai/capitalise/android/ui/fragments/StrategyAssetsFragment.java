/*
 * Shows the market symbols used by the current strategy as a list of chart items and opens a
 * full-screen chart activity for a tapped or default item. init reads the arguments and the
 * strategy held by the AppController singleton, builds a clickable credit line, and installs a
 * layout listener. That listener decides whether the credit sits below the list or is added as the
 * last list card. handleStrategy gathers every condition term and action into assetsMap, keyed by
 * symbol, with assetsMapStringsArray keeping first-seen order, and turns each symbol into a
 * TradingViewItem. The changeNestedScrollEnabled flag limits that layout decision to one run per
 * request, and rotating to landscape opens the chart full screen.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.adapter.AssetsAdapter;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.TermInfo;
import ai.capitalise.android.model.TradingViewItem;
import ai.capitalise.android.ui.activity.WebViewActivity;
import ai.capitalise.android.util.Helper;
import ai.capitalise.android.util.enums.StrategyType;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StrategyAssetsFragment extends BaseFragment implements AssetsAdapter.OnItemClickListener  {

    /**
     * One item per distinct symbol, in first-seen order; null until a non-null strategy has been
     * handled, and showFullscreenGraph falls back to its first entry.
     */
    private ArrayList<TradingViewItem> tradingViewItems;
    /**
     * Created on the first handleStrategy with a non-null strategy and given fresh data on later
     * calls; the layout listener may append a credits card to its data.
     */
    private AssetsAdapter strategiesAdapter;

    private Strategy strategy;
    private StrategyType strategyType;

    /**
     * Item the full-screen chart opens; set by onItemClick and reset by init, so a later landscape
     * rotation reopens the last tapped item.
     */
    private TradingViewItem isInDetailsGraphAsset = null;

    /**
     * Cached so onCreateView inflates and runs init only once per fragment instance.
     */
    private View view;
    /**
     * Subtracted from the main layout height when checking whether the list fits, and used as the
     * credit's bottom margin.
     */
    private int appBarHeight;
    private ArrayList<String> assets;

    private WebView strategy_assets_webview;
    private RelativeLayout assets_main_layout;
    private TextView tradingview_credit;
    private RecyclerView strategy_assets_recycler;

    /**
     * When true, the credit's bottom margin also gets the start margin plus the FAB height.
     */
    private boolean isTemplate;

    /**
     * init reads these values back with the same string keys, so a key changed here must be
     * changed there too.
     */
    public static StrategyAssetsFragment newInstance(int appBarHeight, StrategyType strategyType, boolean fromViewAsTemplate){
        StrategyAssetsFragment fragment = new StrategyAssetsFragment();
        Bundle args = new Bundle();

        args.putInt("ai.capitalise.appBarHegiht", appBarHeight);
        args.putSerializable("ai.capitalise.strategyType", strategyType);
        args.putBoolean("ai.capitalise.fromViewAsTemplate", fromViewAsTemplate);

        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if(view == null){
            view = inflater.inflate(R.layout.fragment_strategy_assets, container, false);
            init(view);
        }

        return view;
    }

    @Override
    public void init(View view) {

        // A zero argument leaves the field unchanged.
        int appBArHeight = getArguments().getInt("ai.capitalise.appBarHegiht");

        if(appBArHeight != 0){
            this.appBarHeight = appBArHeight;
        }

        isInDetailsGraphAsset = null;

        // Both come from the application-wide AppController, which must hold the strategy before
        // the view is created; if it is null, handleStrategy does nothing and the list stays
        // empty.
        assets = AppController.getInstance().detailsAssets;
        strategy = AppController.getInstance().detailsStrategy;

        strategyType = (StrategyType) getArguments().getSerializable("ai.capitalise.strategyType");

        isTemplate = getArguments().getBoolean("ai.capitalise.fromViewAsTemplate", false);


        tradingview_credit = view.findViewById(R.id.tradingview_credit);
        strategy_assets_webview = view.findViewById(R.id.strategy_assets_webview);
        // The quotes string must occur inside the credit string, because indexOf would otherwise
        // give -1 and setSpan rejects a negative start.
        String completeString = getString(R.string.tradingview_credit);
        String clickableString = getString(R.string.quotes);

        Spannable spannable = new SpannableString(completeString);
        // Create a ClickableSpan.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // If no app handles ACTION_VIEW, the exception is caught and only logged, so the
                // tap has no effect.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.tradingview.com/"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The theme's forex colour is read each time the span is drawn, and the default
                // link underline is turned off.
                int color = ThemeSingleton.getInstance().getThemeColors(tradingview_credit.getContext()).getColorForex();
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };

        int startIndexOfClick = completeString.indexOf(clickableString);

        spannable.setSpan(
                span,
                completeString.indexOf(clickableString),
                startIndexOfClick + clickableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tradingview_credit.setText(spannable, TextView.BufferType.SPANNABLE);

        // Without LinkMovementMethod the ClickableSpan would get no taps.
        tradingview_credit.setMovementMethod(LinkMovementMethod.getInstance());

        assets_main_layout = view.findViewById(R.id.assets_main_layout);

        strategy_assets_recycler = view.findViewById(R.id.strategy_assets_recycler);

        changeNestedScrollEnabled = true;
        // Runs on every layout change but works only while changeNestedScrollEnabled is true, then
        // clears it, so the layouts it causes by changing margins and padding do not rerun it.
        // requestLayoutWithAppbarHeight, refreshViewsWithData and showFullscreenGraph raise the
        // flag again.
        strategy_assets_recycler.addOnLayoutChangeListener((view1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if(changeNestedScrollEnabled) {
                int tvHeight = tradingview_credit.getMeasuredHeight();
                // The scroll range is only logged.
                int recyclerViewHeight = strategy_assets_recycler.computeVerticalScrollRange();
                int recyclerHeight = strategy_assets_recycler.getHeight();
                int mainHeight = assets_main_layout.getHeight();

                Log.d("Assets_sc", "tvh:" + tvHeight + " scroll:" + recyclerViewHeight + " recyc:" + recyclerHeight + " app:" + appBarHeight + " main" + mainHeight);
                boolean areAllAssetsVisible = false;

                int recyclerHeightCompared = recyclerHeight;
                // Example: main 1800 px and app bar 300 px leave 1500 px; a 1400 px list with a
                // 120 px credit and app bar taller than the credit compares as 1520 > 1500, so the
                // list does not fit.
                int mainHeightCompared = mainHeight - appBarHeight;

                // The credit height counts only when the app bar is taller than the credit.
                if (appBarHeight - tvHeight > 0) {
                    // the credit text has to fit below the list as well
                    recyclerHeightCompared += tvHeight;
                }
                if (recyclerHeightCompared > mainHeightCompared) {
                    // the list doesn't fit: enable its scrolling and show the credit as the last card instead
                    areAllAssetsVisible = true;
                }

                // The list fits: expand the parent's app bar when the parent is a
                // StrategyDetailsFragmentPager, show the credit below the list, and drop the
                // list's padding.
                if (!areAllAssetsVisible) {
                    if (getParentFragment() instanceof StrategyDetailsFragmentPager)
                        ((StrategyDetailsFragmentPager) getParentFragment()).setAppBarExpanded(true);
                    RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) tradingview_credit.getLayoutParams();

                    int topMargin = appBarHeight;
                    if (isTemplate) {
                        topMargin = appBarHeight + recyclerParams.getMarginStart() + getResources().getDimensionPixelSize(R.dimen.material_fab_button_height);
                    }
                    // setMargins takes left, top, right, bottom. Example: start margin 16, app bar
                    // 300 and FAB 56 give a template bottom margin of 372, or 300 otherwise.
                    recyclerParams.setMargins(recyclerParams.getMarginStart(), recyclerParams.getMarginStart(), recyclerParams.getMarginStart(), topMargin);
                    tradingview_credit.setLayoutParams(recyclerParams);

                    tradingview_credit.requestLayout();

                    tradingview_credit.setVisibility(View.VISIBLE);

                    strategy_assets_recycler.setPadding(0, 0, 0, 0);
                } else {
                    // The list does not fit: a credits card is appended only when the list is
                    // non-empty and its last item is not already one, so reruns do not duplicate
                    // it.
                    if (strategiesAdapter != null) {
                        List<TradingViewItem> items = strategiesAdapter.getData();

                        if (items != null && items.size() > 0 && !items.get(items.size()-1).isCreditsCard()) {
                            items.add(new TradingViewItem(true));
                            strategiesAdapter.setData(items);
                            strategiesAdapter.notifyDataSetChanged();
                        }
                    }

                    RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) tradingview_credit.getLayoutParams();
                    recyclerParams.setMargins(recyclerParams.getMarginStart(), recyclerParams.getMarginStart(), recyclerParams.getMarginStart(), recyclerParams.getMarginStart());
                    tradingview_credit.setLayoutParams(recyclerParams);

                    tradingview_credit.setVisibility(View.GONE);

                    // Example: a start margin of 16 and a FAB height of 56 give 16*2+56 = 88 px of
                    // space below the last card.
                    int bottomPadding = recyclerParams.getMarginStart() * 2 + getResources().getDimensionPixelSize(R.dimen.material_fab_button_height);
                    strategy_assets_recycler.setPadding(0, 0, 0, bottomPadding);

                    Log.d("Assets", "trading view credit set GONE from fragment ");
                }

                Log.d("Assets_sc", "tvh:" + areAllAssetsVisible);


                // The recycler scrolls with its parent only when the list does not fit.
                strategy_assets_recycler.setNestedScrollingEnabled(areAllAssetsVisible);

                changeNestedScrollEnabled = false;
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        strategy_assets_recycler.setLayoutManager(llm);

        // The listener is already installed, so the first layout after the adapter is set runs the
        // fit check.
        handleStrategy(strategy);
    }

    /**
     * Stores the new app bar height and re-arms the listener, so the fit check reruns on the next
     * layout. It needs init to have run, since it uses the recycler.
     */
    public void requestLayoutWithAppbarHeight(int height){
        appBarHeight = height;
        changeNestedScrollEnabled = true;
        strategy_assets_recycler.requestLayout();
    }

    /**
     * Starts true so the first layout after init runs the fit check.
     */
    private boolean changeNestedScrollEnabled = true;

    /**
     * Rebuilds the items from the given strategy and re-arms the fit check, because the new data
     * replaces any credits card added earlier.
     */
    public void refreshViewsWithData(ArrayList<String> assets, ArrayList<TermInfo> tradingViewItems, Strategy strategy) {

        changeNestedScrollEnabled = true;
        this.strategy = strategy;
        this.assets = assets;

        handleStrategy(strategy);
    }

    /**
     * These callbacks do nothing, so strategy changes reach this fragment only through init and
     * refreshViewsWithData.
     */
    @Override
    public void broadcastReceivedStrategy(Strategy strategy) {
    }

    @Override
    public void broadcastReceivedStrategyActivity(StrategyActivityModel strategyActivity) {
    }

    @Override
    public void broadcastReceivedStrategyNotification(AppNotification appNotification) {
    }

    /**
     * Kept so onPause can cancel the delayed orientation reset posted in onResume.
     */
    private Handler handler;

    /**
     * Landscape opens the full-screen chart instead of passing the change to the superclass; only
     * portrait reaches super.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        final int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showFullscreenGraph(true);
        } else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onItemClick(TradingViewItem tradingViewItem) {
        // Remembers the tapped item so a later landscape rotation opens the same chart.
        isInDetailsGraphAsset = tradingViewItem;
        showFullscreenGraph(false);
    }

    /**
     * Falls back to the first item when none was tapped, and does nothing when there are no items.
     * It re-arms the fit check so the layout is evaluated again after returning.
     */
    private void showFullscreenGraph(boolean fromLandscape){
        if(isInDetailsGraphAsset == null && tradingViewItems != null && tradingViewItems.size() > 0)
            isInDetailsGraphAsset = tradingViewItems.get(0);

        if(isInDetailsGraphAsset != null){
            changeNestedScrollEnabled = true;

            Intent intent = new Intent(getActivity(), WebViewActivity.class);

            intent.putExtra("ai.capitalise.asset", isInDetailsGraphAsset.getSymbol());
            // The timezone is computed from the asset type with the same Helper call that
            // handleStrategy uses.
            intent.putExtra("ai.capitalise.timezone", Helper.getTradingViewTimezone(isInDetailsGraphAsset.getAssetType()));
            intent.putExtra("ai.capitalise.resolution", isInDetailsGraphAsset.getResolution());
            intent.putExtra("ai.capitalise.studies", isInDetailsGraphAsset.getStudies());
            intent.putExtra("ai.capitalise.fromLandscape", fromLandscape);

            startActivity(intent);

        }

    }

    /**
     * Symbol to every TermInfo that uses it. A null or empty symbol still gets an entry, but it is
     * not in assetsMapStringsArray and so never becomes an item.
     */
    private Map<String, List<TermInfo>> assetsMap;
    /**
     * Distinct non-empty symbols in the order they are first met, enter algorithm before exit,
     * conditions before actions.
     */
    private ArrayList<String> assetsMapStringsArray;
    /**
     * Both collections are rebuilt on each call. A null strategy leaves tradingViewItems and the
     * adapter as they were.
     */
    private void handleStrategy(Strategy strategy){
        assetsMap = new HashMap<>();
        assetsMapStringsArray = new ArrayList<>();

        if(strategy != null){
            if(strategy.getEnterAlgorithm() != null) {
                handleConditions(strategy.getEnterAlgorithm().getConditions());
                handleActions(strategy.getEnterAlgorithm().getActions());
            }

            if(strategy.getExitAlgorithm() != null) {
                handleConditions(strategy.getExitAlgorithm().getConditions());
                handleActions(strategy.getExitAlgorithm().getActions());
            }

            tradingViewItems = new ArrayList<>();

            for(int i = 0; i < assetsMapStringsArray.size(); i++){
                TradingViewItem tradingViewItem = new TradingViewItem(false);
                tradingViewItem.setSymbol(assetsMapStringsArray.get(i));
                // The asset type comes from the first TermInfo recorded for the symbol.
                tradingViewItem.setAssetType(assetsMap.get(assetsMapStringsArray.get(i)).get(0).getAssetType());

                Set<String> studies = new HashSet<>();
                List<Integer> resolutions = new ArrayList<>();

                for(TermInfo termInfo: assetsMap.get(assetsMapStringsArray.get(i))){
                    // Only studies that getTradingViewStudy knows are kept, and the set holds each
                    // mapped identifier once.
                    if(termInfo.getStudy() != null && !studies.contains(termInfo.getStudy()) && getTradingViewStudy(termInfo.getStudy()) != null) {
                        studies.add(getTradingViewStudy(termInfo.getStudy()));
                    }
                    // Each resolution becomes its index in getResolutionArray; a name
                    // getTradingViewResolution does not know becomes Integer.MAX_VALUE.
                    if(termInfo.getResolution() != null && !resolutions.contains(termInfo.getResolution())) {
                        resolutions.add(resolutionToNumber(getTradingViewResolution(termInfo.getResolution())));
                    }
                }

                // The lowest index is the finest resolution. Example: Hour1 (14) and Min15 (11)
                // give 11, i.e. Min15, i.e. "15". With no resolutions, MAX_VALUE stays,
                // numberToResolution returns null and the chart uses "D".
                int minResIndex = Integer.MAX_VALUE;

                for(int resIndex: resolutions){
                    if(resIndex < minResIndex)
                        minResIndex = resIndex;
                }

                tradingViewItem.setStudies(getTradingViewStudies(studies));

                tradingViewItem.setTimezone(Helper.getTradingViewTimezone(tradingViewItem.getAssetType()));

                tradingViewItem.setMinResolutionNumber(minResIndex);
                tradingViewItem.setResolution(getTradingViewResolutionString(numberToResolution(minResIndex)));

                tradingViewItems.add(tradingViewItem);
            }

            // The fragment itself is the click listener, so taps reach onItemClick.
            if(strategiesAdapter == null){
                strategiesAdapter = new AssetsAdapter(getActivity(), getActivity(), tradingViewItems, this);
                strategy_assets_recycler.setAdapter(strategiesAdapter);
            } else {
                strategiesAdapter.setData(tradingViewItems);
                strategiesAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Walks every term of every condition, recording symbol, asset type, resolution and study;
     * null condition or term lists are skipped.
     */
    private List<TermInfo> handleConditions(List<Strategy.Condition> conditions){
        if(conditions == null)
            return new ArrayList<>();

        for(Strategy.Condition condition : conditions){
            if(condition.getTerms() != null){
                for(Strategy.Term term: condition.getTerms()){
                    TermInfo termInfo = new TermInfo();

                    termInfo.setTradingViewSymbol(term.getTradingViewSymbol());
                    termInfo.setAssetType(term.getAssetType());
                    termInfo.setResolution(term.getResolution());
                    termInfo.setStudy(term.getStudy());

                    // A symbol joins the order list only if it is non-null, non-empty and not
                    // already present.
                    if(term.getTradingViewSymbol() != null && !term.getTradingViewSymbol().isEmpty() && !assetsMapStringsArray.contains(term.getTradingViewSymbol()))
                        assetsMapStringsArray.add(term.getTradingViewSymbol());

                    addToMap(term.getTradingViewSymbol(), termInfo);
                }
            }
        }

        return new ArrayList<>();
    }

    /**
     * Appends the TermInfo to the symbol's list, creating the list on first use; HashMap accepts a
     * null symbol as a key.
     */
    private void addToMap(String entrySymbol, TermInfo termInfo) {
        List<TermInfo> list = assetsMap.get(entrySymbol);
        if(list == null) {
            list = new ArrayList<TermInfo>();
            list.add(termInfo);
            assetsMap.put(entrySymbol, list);
        } else {
            list.add(termInfo);
            assetsMap.put(entrySymbol, list);
        }
    }


    /**
     * Actions record only symbol and asset type, so they add a symbol but never studies or a
     * resolution.
     */
    private List<TermInfo> handleActions(List<Strategy.Action> actions){
        ArrayList<TermInfo> termInfoArrayList = new ArrayList<>();

        if(actions == null)
            return termInfoArrayList;

        for(Strategy.Action action : actions){
            TermInfo termInfo = new TermInfo();

            termInfo.setTradingViewSymbol(action.getTradingViewSymbol());
            termInfo.setAssetType(action.getAssetType());

            if(termInfo.getTradingViewSymbol() != null && !termInfo.getTradingViewSymbol().isEmpty() && !assetsMapStringsArray.contains(termInfo.getTradingViewSymbol()))
                assetsMapStringsArray.add(termInfo.getTradingViewSymbol());

            addToMap(action.getTradingViewSymbol(), termInfo);
        }

        return termInfoArrayList;
    }

    /**
     * Passes the eleven supported names through unchanged and returns null for any other. A null
     * argument would make the switch throw, so callers check for null first.
     */
    private String getTradingViewResolution(String resolution){
        String tvRes = null;

        switch (resolution){
            case "Min1":
                tvRes = "Min1";
                break;
            case "Min3":
                tvRes = "Min3";
                break;
            case "Min5":
                tvRes = "Min5";
                break;
            case "Min15":
                tvRes = "Min15";
                break;
            case "Min30":
                tvRes = "Min30";
                break;
            case "Hour1":
                tvRes = "Hour1";
                break;
            case "Hour2":
                tvRes = "Hour2";
                break;
            case "Hour3":
                tvRes = "Hour3";
                break;
            case "Hour4":
                tvRes = "Hour4";
                break;
            case "Day":
                tvRes = "Day";
                break;
            case "Week":
                tvRes = "Week";
                break;
        }

        return tvRes;
    }


    /**
     * Ordered finest to coarsest; the index is what handleStrategy compares, so the order must
     * stay ascending.
     */
    private ArrayList<String> getResolutionArray(){

        String[] timeIntervals = {
                "NA", "Sec1", "Sec5", "Sec10", "Sec15", "Sec30",
                "Min1", "Min2", "Min3", "Min5", "Min10", "Min15", "Min20", "Min30",
                "Hour1", "Hour2", "Hour3", "Hour4", "Hour8",
                "Day", "Week", "Month"};

        ArrayList<String> timeIntervalsList = new ArrayList<>(Arrays.asList(timeIntervals));
        return timeIntervalsList;
    }

    /**
     * Null maps to MAX_VALUE so it never wins the minimum in handleStrategy.
     */
    private int resolutionToNumber(String resolution){
        if(resolution == null)
            return Integer.MAX_VALUE;

        return getResolutionArray().indexOf(resolution);
    }

    /**
     * Out-of-range indexes, including MAX_VALUE, give null, which the caller turns into "D".
     */
    private String numberToResolution(int minResIndex) {
        if(minResIndex < 0 || minResIndex >= getResolutionArray().size())
            return null;

        return getResolutionArray().get(minResIndex);
    }

    /**
     * Intraday values become a count of minutes, e.g. Hour4 gives "240"; null or any other name
     * falls back to "D".
     */
    private String getTradingViewResolutionString(String minWantedRes) {
        if(minWantedRes == null){
            return "D";
        }

        String tvResolution = "D";

        switch (minWantedRes) {
            case "Min1":
                tvResolution = "1";
                break;
            case "Min3":
                tvResolution = "3";
                break;
            case "Min5":
                tvResolution = "5";
                break;
            case "Min15":
                tvResolution = "15";
                break;
            case "Min30":
                tvResolution = "30";
                break;
            case "Hour1":
                tvResolution = "60";
                break;
            case "Hour2":
                tvResolution = "120";
                break;
            case "Hour3":
                tvResolution = "180";
                break;
            case "Hour4":
                tvResolution = "240";
                break;
            case "Day":
                tvResolution = "D";
                break;
            case "Week":
                tvResolution = "W";
                break;
        }
        return tvResolution;
    }

    /**
     * Seven known study names map to chart identifiers; anything else returns null and is dropped.
     * A null argument would throw, so the caller checks for null first.
     */
    private String getTradingViewStudy(String study){
        String tvStudy = null;

        switch (study){
            case "BollingerBands":
                tvStudy = "BB@tv-basicstudies";
                break;
            case "MACD":
                tvStudy = "MACD@tv-basicstudies";
                break;
            case "Pivot":
                tvStudy = "PivotPointsStandard@tv-basicstudies";
                break;
            case "SimpleMA":
                tvStudy = "MASimple@tv-basicstudies";
                break;
            case "ExponentialMA":
                tvStudy = "MAExp@tv-basicstudies";
                break;
            case "RSI":
                tvStudy = "RSI@tv-basicstudies";
                break;
            case "Volume":
                tvStudy = "Volume@tv-basicstudies";
                break;
        }

        return tvStudy;
    }

    /**
     * Example: {"A","B"} becomes ["A","B"]; the trailing comma is cut off by substring. Order
     * follows HashSet iteration, and an empty or null set gives "[]".
     */
    private String getTradingViewStudies(Set<String> studies){
        if(studies == null || studies.size() <= 0)
            return "[]";

        Iterator<String> iterator = studies.iterator();
        String tvStudies = "[";

        while(iterator.hasNext()){
            tvStudies+="\""+iterator.next()+"\",";
        }

        tvStudies = tvStudies.substring(0, tvStudies.length() - 1);

        tvStudies+="]";
        return tvStudies;
    }


    /**
     * Hides the web view and, if resumed in landscape, forces portrait and then re-enables sensor
     * rotation after 500 ms. It registers the examples receiver or the regular one according to
     * strategyType.
     */
    @Override
    public void onResume() {
        if(strategy_assets_webview != null)
            strategy_assets_webview.setVisibility(View.GONE);

        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                handler = new Handler();
                handler.postDelayed(() -> getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR), 500L);
            }
        }

        if(strategyType == StrategyType.EXAMPLE){
            registerExamplesBroadcastReceiver();
        } else {
            registerBroadcastReceiver();
        }


        super.onResume();
    }

    /**
     * Cancels the pending rotation reset so it cannot run after pause, then unregisters the
     * receiver.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        unregisterBroadcastReceiver();

    }

    /**
     * The receiver is also unregistered on destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();

    }

    /**
     * The receiver is also unregistered on detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        unregisterBroadcastReceiver();

    }

}

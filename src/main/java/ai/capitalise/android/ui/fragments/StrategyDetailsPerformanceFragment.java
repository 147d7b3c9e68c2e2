/*
 * Shows a strategy's performance tab: hit count, win ratio arc, total P&L, return and the winning
 * and losing breakdown, plus a candlestick chart with one candle per hit report and, in backtest
 * mode, a backtest control panel. Strategy data arrives from AppController at creation, from
 * refreshData and from broadcast callbacks. Each path first merges the live snapshot into the hit
 * report list and then calls populateFields, which fills the text views and rebuilds the chart
 * through setChartData. For example strategies, hits that arrive while missed hits are being
 * fetched wait in pendingMissingHits and are merged when the fetch returns. The chart and its
 * slider follow each other through the autoscrollEnabled and moveSliderWithSetChartRange flags.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.FullPartner;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.Strategy.HitReport;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.api.StrategiesResponse;
import ai.capitalise.android.model.examples.ExamplesSocketHitState;
import ai.capitalise.android.model.examples.HitState;
import ai.capitalise.android.ui.activity.MainActivity;
import ai.capitalise.android.ui.view.BacktestComponent;
import ai.capitalise.android.ui.view.PerformanceMarkerView;
import ai.capitalise.android.ui.view.SeekArc;
import ai.capitalise.android.util.ConnectionUtil;
import ai.capitalise.android.util.ExamplesUtil;
import ai.capitalise.android.util.Logger;
import ai.capitalise.android.util.StrategyPerformanceUtil;
import ai.capitalise.android.util.enums.BacktestError;
import ai.capitalise.android.util.enums.BacktestStatus;
import ai.capitalise.android.util.enums.StrategyType;
import ai.capitalise.android.util.themes.ThemeSingleton;
import ai.capitalise.android.volley.VolleyCallback;
import ai.capitalise.android.volley.VolleyCallbackArray;
import ai.capitalise.android.volley.VolleyController;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the backtest panel's button callbacks and passes most of them on to the parent
 * StrategyDetailsFragmentPager after starting a spinner on the panel. Every cast to that pager
 * type assumes the parent fragment is one.
 */
public class StrategyDetailsPerformanceFragment extends BaseFragment implements BacktestComponent.BacktestComponentButtonClick {

    /**
     * The strategy on screen. onCreate takes it from AppController rather than from the arguments,
     * refreshData replaces it, and broadcasts change its hit reports and snapshot in place.
     * broadcastReceivedStrategy, setBacktestStrategy and notifyOnFinishFalse expect it to be
     * non-null.
     */
    private Strategy mainStrategy;
    /**
     * Time the tab last became visible. checkForInAppRating requires more than three seconds to
     * have passed since then.
     */
    private long milisecondsOnVisibleToUser;
    /**
     * Set by setUserVisibleHint. checkForInAppRating does nothing while this is false.
     */
    private boolean isVisibleToUser;
    /**
     * Runs the delayed rating check. Its pending posts are removed when the tab is hidden, paused,
     * detached or destroyed, so the check cannot fire after any of these.
     */
    private Handler inAppRateHandler;

    /**
     * Chooses which receivers onResume registers, the bottom padding in the layout listener,
     * whether the rating check runs, and the example-only branch in broadcastReceivedStrategy.
     */
    private StrategyType strategyType;

    /**
     * Inflated once and handed back on every onCreateView, so the listeners set up in init stay
     * attached for the life of the fragment instance.
     */
    private View view;
    private TextView totalpl_number, wining_number, hits_wining_number, avg_wining_number, total_wining_number, losing_number,
            hits_losing_number, avg_losing_number, total_losing_number, return_number, return_percentage, hits_number, win_ratio_progress_text_view;

    private CandleStickChart chart_view;
    private Slider chart_slider;
    private View backtest_component, chart_background;
    private BacktestComponent backtestComponent;
    private CheckBox email_me_checkbox;

    private SeekArc win_ratio_progress;
    private ImageView progress_chart_image_view;

    private TextView chart_description_text;

    private RelativeLayout performance_main_layout;
    /**
     * changeNestedScrollEnabled arms the scroll layout listener for a single run.
     * autoscrollEnabled is true while the slider sits at its right end, so new data scrolls the
     * chart to the newest candle. moveSliderWithSetChartRange is cleared for one slider change so
     * that a chart gesture can move the slider without the slider moving the chart back. The last
     * flag is set by the portfolio request.
     */
    private boolean changeNestedScrollEnabled = true, autoscrollEnabled = true, moveSliderWithSetChartRange = true, userHasAtLeastThreeStrategiesCreated = false;

    private TextView no_data_available;
    /**
     * Set by populateFields when the snapshot has no pnl state. setChartData then takes one of its
     * non-chart branches even when hit reports exist.
     */
    private boolean hideChart = false;
    private Map<String,List<HitState>> pendingMissingHits; //strategyId -> hits received while missing hits are being fetched

    /**
     * Comes from the arguments and stays 0 when none are given. It is added to the content height
     * when deciding whether the tab can scroll, and it is used in the bottom padding.
     */
    private int appBarHeight;

    /**
     * Packs the arguments that onCreate reads back, so the keys must match there character for
     * character. onCreate reads only the height and the type, and takes the strategy itself from
     * AppController.
     */
    public static StrategyDetailsPerformanceFragment newInstance(String strategyId, int appBarHeight, StrategyType strategyType) {
        StrategyDetailsPerformanceFragment page = new StrategyDetailsPerformanceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ai.capitalise.strategyDate", strategyId);
        bundle.putInt("ai.capitalise.appBarHegiht", appBarHeight);
        bundle.putSerializable("ai.capitalise.strategyType", strategyType);
        page.setArguments(bundle);
        return page;
    }

    public StrategyDetailsPerformanceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments are set, mainStrategy and strategyType stay null. init then skips
        // setData, and onResume falls through to registerBroadcastReceiver.
        if (getArguments() != null) {
            mainStrategy = AppController.getInstance().detailsStrategy;
            strategyType = (StrategyType) getArguments().getSerializable("ai.capitalise.strategyType");
            int height = getArguments().getInt("ai.capitalise.appBarHegiht");
            if (height != 0)
                appBarHeight = height;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs only on the first inflation. Later view recreations reuse the same view tree
        // and its current contents.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_strategy_details_performance, container, false);
            init(view);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a portfolio request on every resume. Its answer sets the three-strategies flag
        // later, on its own schedule.
        checkIfUserHasAtLeastThreeStrategiesCreated();
        Log.d("broad_","resume register");
        // Example strategies register only the examples receiver. Backtests register the
        // backtesting receiver and the general one. Every other type, null included, registers the
        // general receiver.
        if (strategyType == StrategyType.EXAMPLE)
            registerExamplesBroadcastReceiver();
        else if (strategyType == StrategyType.BACKTEST){
            registerBacktestingBroadcastReceiver(backtestingBroadCastReceiver);
            registerBroadcastReceiver();
        } else
            registerBroadcastReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("broad_","pause unregister");
        unregisterBroadcastReceiver();
        // Drops any pending rating check so it cannot show a popup while the tab is paused.
        if (inAppRateHandler != null)
            inAppRateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onDetach and onDestroy repeat the onPause cleanup, so the receivers and the rating check
        // are also released if onPause was skipped.
        unregisterBroadcastReceiver();
        if (inAppRateHandler != null)
            inAppRateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        if (inAppRateHandler != null)
            inAppRateHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called when the tab's visibility changes. Showing the tab records the time and schedules the
     * rating check for non-example strategies. Hiding it cancels the check.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        isVisibleToUser = visible;
        if (isVisibleToUser) {
            milisecondsOnVisibleToUser = System.currentTimeMillis();
            if (strategyType != StrategyType.EXAMPLE) {
                if (inAppRateHandler == null) {
                    // Created with no looper argument, so it posts to the looper of the thread
                    // that calls this method.
                    inAppRateHandler = new Handler();
                }
                // Clears earlier posts, so repeated visible hints leave only one pending check.
                inAppRateHandler.removeCallbacksAndMessages(null);
                // The delay is 3001 ms, one more than _3_SECONDS_IN_MILISEC. By the time the check
                // runs, the elapsed time since milisecondsOnVisibleToUser already passes its
                // strict "greater than 3000" test.
                inAppRateHandler.postDelayed(this::checkForInAppRating, 3001);
            }
        } else {
            if (inAppRateHandler != null)
                inAppRateHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Finds the views, sets up the chart and slider, and loads the strategy if there is one.
     * initChart must run before setData, because setData reaches setChartData, which uses
     * chart_view, chart_slider and no_data_available.
     */
    @Override
    public void init(View view) {
        inAppRateHandler = new Handler();
        // broadcastReceivedStrategyHit and getExampleStrategyHits read this map, so they rely on
        // init having run.
        pendingMissingHits = new HashMap<>();
        changeNestedScrollEnabled = true;
        performance_main_layout = view.findViewById(R.id.performance_main_layout);
        NestedScrollView performance_scroll = view.findViewById(R.id.performance_scroll);
        // Runs once per request. changeNestedScrollEnabled is set true elsewhere whenever the
        // chart area may change height. If the content is shorter than the viewport, the app
        // bar is expanded and nested scrolling is turned off.
        performance_scroll.addOnLayoutChangeListener(
                (View v, int left, int top, int right,
                        int bottom, int leftWas, int topWas, int rightWas, int bottomWas) -> {
                    // A height of 0 means the scroll view has not been laid out yet, so the check
                    // waits for a real layout and stays armed until then.
                    if (changeNestedScrollEnabled && performance_scroll.getHeight() > 0) {
                        // FAB height plus two 16 margins. This is room left at the bottom for
                        // example strategies only.
                        int extraPadding = getResources().getDimensionPixelSize(R.dimen.material_fab_button_height) + getResources().getDimensionPixelSize(R.dimen.margin_16) * 2;
                        // Example with padding 0: content 900 px plus app bar 200 px is 1100, more
                        // than a 1000 px scroll view, so the section counts as having enough
                        // content and nested scrolling stays on.
                        boolean sectionHasEnoughContent = performance_main_layout.getHeight() + (strategyType == StrategyType.EXAMPLE ? extraPadding : 0) +
                                appBarHeight > performance_scroll.getHeight();
                        Log.d("Perdf", "ns:" + sectionHasEnoughContent + " sc: " + performance_scroll.getHeight() +
                                " ah:" + appBarHeight + " sr:" + performance_scroll.computeVerticalScrollRange());
                        if (!sectionHasEnoughContent) {
                            if (getParentFragment() instanceof StrategyDetailsFragmentPager)
                                ((StrategyDetailsFragmentPager) getParentFragment()).setAppBarExpanded(true);
                            // The padding change goes through post so that it requests a new
                            // layout after this callback returns, not during the current pass.
                            performance_main_layout.post(() -> {
                                // Short content gets bottom padding of the app bar height plus
                                // extraPadding for examples, or plus 100 for other types.
                                performance_main_layout.setPadding(0, 0, 0, strategyType == StrategyType.EXAMPLE ? appBarHeight + extraPadding : appBarHeight + 100);
                            });
                        } else {
                            performance_main_layout.post(() -> {
                                performance_main_layout.setPadding(0, 0, 0, strategyType != StrategyType.EXAMPLE ? 100 : extraPadding);
                            });
                        }

                        performance_scroll.setNestedScrollingEnabled(sectionHasEnoughContent);
                        // Disarms the listener. Later layouts do nothing until setChartData or
                        // populateFields set the flag again after the chart area changes.
                        changeNestedScrollEnabled = false;
                    }
                });
        View summary = view.findViewById(R.id.summary);
        // If there is no context the margin stays 0.
        int dpTwelve = 0;
        if (getContext() != null) {
            Resources r = getContext().getResources();
            // Converts 12 dp to pixels, rounded. At density 2.0 this gives 24.5, which truncates
            // to 24. At density 2.625 it gives 32.
            dpTwelve = (int) (12 * r.getDisplayMetrics().density + 0.5f);
        }
        // Only non-backtest strategies get this top margin on the summary block.
        if (mainStrategy != null && !mainStrategy.isBackTestMode()) {
            RelativeLayout.LayoutParams summaryLayoutParams = (RelativeLayout.LayoutParams) summary.getLayoutParams();
            summaryLayoutParams.setMargins(summaryLayoutParams.getMarginStart(), dpTwelve, summaryLayoutParams.getMarginEnd(), 0);
        }

        progress_chart_image_view = view.findViewById(R.id.progress_chart_image_view);
        progress_chart_image_view.setVisibility(View.GONE);
        // The animated processing image that populateFields shows in place of the chart while a
        // backtest is running.
        Glide.with(view.getContext()).asGif().load(R.drawable.processing_chart).into(progress_chart_image_view);

        hits_number = view.findViewById(R.id.hits_number);
        win_ratio_progress = view.findViewById(R.id.win_ratio_progress);
        win_ratio_progress_text_view = view.findViewById(R.id.win_ratio_progress_text_view);

        return_number = view.findViewById(R.id.return_number);
        return_percentage = (TextView) view.findViewById(R.id.return_percentage);

        totalpl_number = view.findViewById(R.id.totalpl_number);
        wining_number = view.findViewById(R.id.wining_number);
        hits_wining_number = view.findViewById(R.id.hits_wining_number);
        avg_wining_number = view.findViewById(R.id.avg_wining_number);
        total_wining_number = view.findViewById(R.id.total_wining_number);

        losing_number = view.findViewById(R.id.losing_number);
        hits_losing_number = view.findViewById(R.id.hits_losing_number);
        avg_losing_number = view.findViewById(R.id.avg_losing_number);
        total_losing_number = view.findViewById(R.id.total_losing_number);

        backtest_component = view.findViewById(R.id.backtest_component);

        email_me_checkbox = view.findViewById(R.id.email_me_checkbox);

        // The checkbox is touched only when the flag is true. Otherwise it keeps its layout
        // default.
        if (mainStrategy != null && mainStrategy.getNotifyOnFinish()) {
            email_me_checkbox.setChecked(mainStrategy.getNotifyOnFinish());
        }

        // Stays hidden until setData creates the BacktestComponent for a backtest-mode strategy.
        backtest_component.setVisibility(View.GONE);

        View clickable_win_ratio = view.findViewById(R.id.clickable_view_win_ratio);
        // Tapping the win ratio area clears any highlighted candle, which removes the marker.
        clickable_win_ratio.setOnClickListener((View v) -> {
            if (chart_view != null)
                chart_view.highlightValue(null);
        });

        initChart();

        Log.d("Init_O","from init");
        if (mainStrategy != null)
            setData();

    }

    /**
     * Replaces the shown strategy and redraws it. A null strategy leaves the current views as they
     * are. The immediate rating check still needs the tab to have been visible for over three
     * seconds.
     */
    void refreshData(Strategy strategy) {
        Log.d("Init_O","from refresh");
        mainStrategy = strategy;
        if (mainStrategy != null) {
            setData();
            if(strategyType != StrategyType.EXAMPLE)
                checkForInAppRating();
        }
    }

    /**
     * Backtest strategies get their panel created and shown once and then refreshed on every call.
     * The hit reports are sorted and merged with the snapshot before populateFields reads them.
     */
    private void setData() {
        if (mainStrategy.isBackTestMode()) {
            if (backtestComponent == null) {
                backtestComponent = new BacktestComponent(backtest_component, this);
                backtest_component.setVisibility(View.VISIBLE);
                backtestComponent.setupBacktestComponent();
            }
            backtestComponent.setBacktestStrategy(mainStrategy,false,true,false);
        }

        if (mainStrategy.getHitReports() != null && mainStrategy.getHitReports().size() > 0) {
            // Sorts the strategy's own list in place, ascending by hit number.
            // setHitReportsDataFromSnapshot needs this order, because it treats the last element
            // as the newest hit.
            Collections.sort(mainStrategy.getHitReports(), (HitReport o1, HitReport o2) -> Double.compare(o1.getHit(), o2.getHit()));
        }

        // Example strategies never overwrite the newest stored hit from the snapshot. They only
        // append a hit that is not yet in the list.
        setHitReportsDataFromSnapshot(mainStrategy.getLiveStrategySnapshot(), strategyType != StrategyType.EXAMPLE);
        populateFields(mainStrategy, true);
    }

    /**
     * Can be called from outside before the view exists, which is why chart_view is checked for
     * null.
     */
    public void hideTooltipIfVisible() {
        if (chart_view != null)
            chart_view.highlightValue(null);
    }

    //init chart and it's slider
    private void initChart() {

        no_data_available = view.findViewById(R.id.no_data_available);
        no_data_available.setVisibility(View.GONE);
        chart_description_text = view.findViewById(R.id.chart_description_text);
        chart_description_text.setVisibility(View.VISIBLE);
        chart_background = view.findViewById(R.id.chart_background);
        chart_view = view.findViewById(R.id.chart_view);
        chart_view.setDrawGridBackground(false);

        Description desc = chart_view.getDescription();
        desc.setEnabled(false);
        Legend legend = chart_view.getLegend();
        legend.setEnabled(false);
        chart_view.setDragXEnabled(true);
        chart_view.setDragYEnabled(true);
        chart_view.setPinchZoom(true);

        // Rescales the y range to the candles in view while dragging and zooming, because the y
        // axis has no labels to keep fixed.
        chart_view.setAutoScaleMinMaxEnabled(true);
        PerformanceMarkerView mv = new PerformanceMarkerView(getContext(), R.layout.item_performance_marker, chart_view);
        chart_view.setMarker(mv);
        // An empty no-data text keeps the chart blank. The separate no_data_available view shows
        // the backtest message instead.
        chart_view.setNoDataText("");

        // Without deceleration the chart stops when the finger lifts. The slider is synced only
        // from the scale and translate callbacks below.
        chart_view.setDragDecelerationEnabled(false);

        //keep the slider in sync with chart scaling and dragging
        chart_view.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                synchronizeSliderWithChart();
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                synchronizeSliderWithChart();
            }
        });


        // The x value is the candle's index in the hit report list, so the x axis draws neither
        // labels nor lines.
        XAxis xAxisSlider = chart_view.getXAxis();
        xAxisSlider.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisSlider.setDrawGridLines(false);
        xAxisSlider.setDrawAxisLine(false);
        xAxisSlider.setDrawLabels(false);

        // The data set depends on the left axis, so that axis stays enabled but draws nothing.
        YAxis yAxis = chart_view.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setZeroLineColor(Color.TRANSPARENT);
        yAxis.setDrawLabels(false);
        YAxis rightAxis = chart_view.getAxisRight();
        rightAxis.setEnabled(false);

        initChartSlider();

        View wrapper = view.findViewById(R.id.performance_wrapper);
        // Tapping anywhere on the wrapper clears the highlighted candle.
        wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chart_view.highlightValue(null);
            }
        });
    }

    /**
     * The slider runs from 0 to 100 and gives the chart's horizontal scroll position as a
     * percentage.
     */
    private void initChartSlider() {
        chart_slider = view.findViewById(R.id.chart_slider);
        chart_slider.setValueFrom(0.0f);
        chart_slider.setValueTo(100.0f);
        chart_slider.addOnChangeListener((Slider slider, float value, boolean fromUser) -> {
            Log.d("Chart:", "value" + value + " chart to:" + chart_slider.getValueTo());
            // Autoscroll turns on only when the slider sits exactly at 100.
            autoscrollEnabled = value == chart_slider.getValueTo();

            if (moveSliderWithSetChartRange) {
                float topBounderX = chart_view.getLowestVisibleX();
                float bottomBounderX = chart_view.getHighestVisibleX();
                // Maps the percentage onto the scrollable width. With an x range of 60 and 25
                // candles in view, a value of 40 gives x1 = 40 × 35 / 100 = 14.
                float x1 = value * (chart_view.getXRange() - (bottomBounderX - topBounderX)) / 100;
                // A value of 0 would give x1 = 0. It is moved to -5 instead, left of the first
                // candle.
                if (x1 == 0) x1 = -5;
                chart_view.moveViewToX(x1);

                chart_view.highlightValue(null);
            } else
                moveSliderWithSetChartRange = true;
        });
    }



    /**
     * Builds one candle per hit report, with the list index as x, and chooses between showing the
     * chart, the backtest no-data message and hiding the chart area. It sets moveView and the
     * slider only in the first case.
     */
    private void setChartData() {

        ArrayList<CandleEntry> yValues = new ArrayList<>();

        List<Strategy.HitReport> hitReports = mainStrategy.getHitReports();

        no_data_available.setVisibility(View.GONE);

        // hideChart wins over existing hit reports, so a snapshot without pnl state never shows
        // candles.
        if (hitReports != null && hitReports.size() > 0 && !hideChart) {

            chart_background.setVisibility(View.VISIBLE);
            no_data_available.setVisibility(View.GONE);
            chart_description_text.setVisibility(View.VISIBLE);



            // Extremes come from the raw pnlHigh and pnlLow values. Their only use here is
            // minPointRange.
            double maxValue = Collections.max(hitReports, (HitReport record1, HitReport record2) -> Double.compare(record1.getPnlHigh(), record2.getPnlHigh())).getPnlHigh();
            double minValue = Collections.min(hitReports, (HitReport record1, HitReport record2) -> Double.compare(record1.getPnlLow(), record2.getPnlLow())).getPnlLow();
            double range = maxValue - minValue;
            // The shortest candle body, 0.314% of the full range. With a maximum of 500 and a
            // minimum of -500 the range is 1000 and the minimum body is 3.14.
            double minPointRange = range * 0.00314;

            for (int i = 0; i < hitReports.size(); i++) {
                HitReport hitReport = hitReports.get(i);
                yValues.add(calculateCandleEntryData(i, hitReport, maxValue, minValue, range, minPointRange));
            }

            CandleDataSet set1 = new CandleDataSet(yValues, "Data Set");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setShadowWidth(0.7f);
            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            set1.setDecreasingColor(ThemeSingleton.getInstance().getThemeColors(getContext()).getColorG());
            set1.setDecreasingPaintStyle(Paint.Style.STROKE);
            set1.setIncreasingColor(ThemeSingleton.getInstance().getThemeColors(getContext()).getColorH());
            set1.setIncreasingPaintStyle(Paint.Style.FILL);
            set1.setNeutralColor(ThemeSingleton.getInstance().getThemeColors(getContext()).getColorH());
            set1.setHighlightEnabled(true);
            set1.setDrawHighlightIndicators(false);
            set1.setShadowColorSameAsCandle(true);
            // Gap between candles: 0.45 for up to 4 candles, 0.35 for 5 to 12, and 0.10 above 12.
            set1.setBarSpace(yValues.size() > 4 ? yValues.size() > 12 ? 0.10f : 0.35f : 0.45f);

            CandleData data = new CandleData(set1);
            chart_view.setData(data);
            chart_view.invalidate();
            // At most 25 candles are visible at once, and the rest are reached by dragging or with
            // the slider.
            chart_view.setVisibleXRangeMinimum(1);
            chart_view.setVisibleXRangeMaximum(25);

            // With 25 candles or fewer all fit in view, so the slider is hidden.
            if (yValues.size() <= 25) {
                chart_slider.setVisibility(View.GONE);
            } else {
                chart_slider.setVisibility(View.VISIBLE);
            }

            // Only when the user has not scrolled away from the end: jumps to the newest candle
            // and puts the slider at its right end.
            if (autoscrollEnabled) {
                chart_view.moveViewToX(yValues.size());
                chart_slider.setValue(100f);
            }
        } else if(strategyType == StrategyType.BACKTEST && mainStrategy.getBacktestStatus() == BacktestStatus.COMPLETED) {
            // The chart area changes height, so the scroll layout check is armed again.
            changeNestedScrollEnabled = true;
            no_data_available.setText(getResources().getString(R.string.backtest_chart_no_data));
            no_data_available.setVisibility(View.VISIBLE);
            chart_background.setVisibility(View.VISIBLE);
            chart_slider.setVisibility(View.GONE);
            chart_description_text.setVisibility(View.GONE);
        } else {
            changeNestedScrollEnabled = true;
            chart_background.setVisibility(View.GONE);
            chart_slider.setVisibility(View.GONE);
            chart_description_text.setVisibility(View.GONE);

        }
    }

    /**
     * Reverses the slider mapping. The value is the lowest visible x divided by (x range − visible
     * width − 1), times 100. With an x range of 60 and candles 10 to 35 in view, this gives 10 /
     * 34 × 100 ≈ 29.4.
     */
    private void synchronizeSliderWithChart() {
        float topBounderX = chart_view.getHighestVisibleX();
        float bottomBounderX = chart_view.getLowestVisibleX();
        float sliderNewValue = bottomBounderX / ((chart_view.getXRange() - (topBounderX - bottomBounderX)) - 1) * 100;
        // Reaching the right end turns autoscroll back on. Values below 0 clamp to 0, and every
        // value under 100 leaves autoscroll off.
        if (sliderNewValue >= 100) {
            sliderNewValue = 100;
            autoscrollEnabled = true;
        } else if (sliderNewValue < 0) {
            sliderNewValue = 0;
            autoscrollEnabled = false;
        } else {
            autoscrollEnabled = false;
        }
        // Tells the slider listener not to move the chart for the setValue call that follows.
        moveSliderWithSetChartRange = false;
        chart_slider.setValue(sliderNewValue);
        chart_view.highlightValue(null);
    }

    /**
     * Builds one candle from a hit report. pnlHigh and pnlLow are added to pnlOpen, so they are
     * treated as offsets from the open. Open 10, high 5, low -3 and close 12 give a high of
     * max(15, 12) = 15 and a low of min(7, 12) = 7, each rounded to two decimals.
     */
    private CandleEntry calculateCandleEntryData(int hitNumber,
                                                 HitReport hitReport,
                                                 double maxValue,
                                                 double minValue,
                                                 double range,
                                                 double minPointRange) {
        double high = Math.round(Math.max((hitReport.getPnlOpen() + hitReport.getPnlHigh()), hitReport.getPnlClose()) * 100.0) / 100.0;
        double low = Math.round(Math.min((hitReport.getPnlOpen() + hitReport.getPnlLow()), hitReport.getPnlClose()) * 100.0) / 100.0;
        double open = hitReport.getPnlOpen();
        double close = hitReport.getPnlClose();

        // when candle details too small
        double barRange = Math.abs(hitReport.getPnlClose() - hitReport.getPnlOpen());
        // Widens a thin body to minPointRange, half on each side, in the direction of the move.
        // With minPointRange 3.14, open 10 and close 11, the shortfall is 2.14, so open becomes
        // 8.93 and close becomes 12.07. A flat candle is widened as if it were rising.
        if (barRange < minPointRange) {
            double difference = minPointRange - barRange;
            double displacement = difference / 2;
            double m = hitReport.getPnlClose() != hitReport.getPnlOpen() ? ((hitReport.getPnlClose() - hitReport.getPnlOpen()) / barRange) : 1.0;
            open += (-1 * displacement * m);
            close += (displacement * m);
        }

        // Stretches the shadow so it still covers a body that was widened past the recorded high
        // or low.
        double max = Math.max(Math.max(open, close), high);
        double min = Math.min(Math.min(open, close), low);
        // The hit report rides along as entry data, where the chart's marker view can get at it.
        return new CandleEntry(hitNumber, Double.valueOf(max).floatValue(), Double.valueOf(min).floatValue(), Double.valueOf(open).floatValue(), Double.valueOf(close).floatValue(), hitReport);
    }

    /**
     * Fills every summary view from the strategy's snapshot and then picks between the backtest
     * progress image and the chart. It does nothing at all when the snapshot is null.
     */
    private void populateFields(Strategy strategy, boolean enterOrExitAlgorithmStateChanged) {
        Strategy.LiveStrategySnapshot liveStrategySnapshot = strategy.getLiveStrategySnapshot();

        if (liveStrategySnapshot != null) {
            // The hit count text is rewritten only when the number has changed.
            if (!hits_number.getText().toString().equals(String.valueOf(liveStrategySnapshot.getHit())))
                hits_number.setText(String.valueOf(strategy.getLiveStrategySnapshot().getHit()));

            BacktestStatus backtestStatus = strategy.getBacktestStatus();

            Strategy.PnlState pnl = null;
            pnl = liveStrategySnapshot.getPnlState();

            if (pnl != null) {
                hideChart = false;
                double winPercentage = 0;
                double losingPercentage = 0;
                // Shares of closed hits. For example, 7 winning and 3 losing give 70% and 30%.
                // With no hits both stay 0.
                double allHits = pnl.getWinningHitsCount() + pnl.getLosingHitsCount();
                if (allHits != 0) winPercentage = (double) pnl.getWinningHitsCount() / allHits * 100;
                if (allHits != 0) losingPercentage = (double) pnl.getLosingHitsCount() / allHits * 100;

                int colorRed = ThemeSingleton.getInstance().getThemeColors(totalpl_number.getContext()).getColorNegativeColor();
                int colorGreen = ThemeSingleton.getInstance().getThemeColors(totalpl_number.getContext()).getColorPositiveColor();

                // The rounded text is parsed back into an integer for the arc, so 66.67% shows as
                // 67.
                populateWinRatio(Integer.valueOf(String.format("%.0f", winPercentage)));
                StrategyPerformanceUtil.populateWith1000patternWithColor(pnl.getTotalPnl(), colorGreen, colorRed, totalpl_number);
                populateReturn(pnl.getTotalPercentagePnl(), colorGreen, colorRed);
                wining_number.setText(String.format("%.0f"  , winPercentage) + "%");
                hits_wining_number.setText(String.valueOf(pnl.getWinningHitsCount()));
                StrategyPerformanceUtil.populateWith1000pattern(pnl.getWinningHitsAveragePnl(), avg_wining_number);
                StrategyPerformanceUtil.populateWith1000pattern(pnl.getWinningHitsTotalPnl(), total_wining_number);
                losing_number.setText(String.format("%.0f" , losingPercentage) + "%");
                hits_losing_number.setText(String.valueOf(pnl.getLosingHitsCount()));
                StrategyPerformanceUtil.populateWith1000pattern(pnl.getLosingHitsAveragePnl(), avg_losing_number);
                StrategyPerformanceUtil.populateWith1000pattern(pnl.getLosingHitsTotalPnl(), total_losing_number);
            } else {
                int colorRed = ThemeSingleton.getInstance().getThemeColors(totalpl_number.getContext()).getColorNegativeColor();
                int colorGreen = ThemeSingleton.getInstance().getThemeColors(totalpl_number.getContext()).getColorPositiveColor();
                populateWinRatio(0);
                StrategyPerformanceUtil.populateWith1000patternWithColor(0, colorGreen, colorRed, totalpl_number);
                populateReturn(0, colorGreen, colorRed);
                wining_number.setText("0%");
                hits_wining_number.setText("0");
                StrategyPerformanceUtil.populateWith1000pattern(0, avg_wining_number);
                StrategyPerformanceUtil.populateWith1000pattern(0, total_wining_number);
                losing_number.setText("0%");
                hits_losing_number.setText("0");
                StrategyPerformanceUtil.populateWith1000pattern(0, avg_losing_number);
                StrategyPerformanceUtil.populateWith1000pattern(0, total_losing_number);
                // The chart stays hidden while the snapshot has no pnl state.
                hideChart = true;
            }

            // While a backtest runs, the processing image replaces the chart. The chart is made
            // invisible rather than gone, so it keeps its space, and it is not rebuilt.
            if (strategy.isBackTestMode() && backtestStatus == BacktestStatus.RUNNING) {
                changeNestedScrollEnabled = true;
                no_data_available.setVisibility(View.GONE);
                chart_background.setVisibility(View.VISIBLE);
                progress_chart_image_view.setVisibility(View.VISIBLE);
                chart_view.setVisibility(View.INVISIBLE);
                chart_description_text.setVisibility(View.GONE);
                chart_slider.setVisibility(View.GONE);

                Log.d("Details", "Tab 1 broadcastReceivedStrategy set chart data");
            } else {
                // If the chart area was hidden and the backtest has ended, setChartData may now
                // show it, so the scroll layout check is armed again.
                if (chart_background.getVisibility() == View.GONE && (backtestStatus == BacktestStatus.COMPLETED || backtestStatus == BacktestStatus.STOPPED))
                    changeNestedScrollEnabled = true;
                setChartData();
                progress_chart_image_view.setVisibility(View.GONE);
                chart_view.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Sets the arc's geometry on every call and then the progress, which is expected to be between
     * 0 and 100.
     */
    private void populateWinRatio(int winRatio) {
        win_ratio_progress.setTouchInSide(false);
        win_ratio_progress.setRotation(180);
        win_ratio_progress.setStartAngle(60);
        win_ratio_progress.setSweepAngle(240);
        win_ratio_progress.setMax(100);
        win_ratio_progress.setProgress(winRatio);
        win_ratio_progress_text_view.setText(winRatio + "%");
    }

    private void populateReturn(double returnPercentage, int positiveColor, int negativeColor) {
        // Fewer decimals as the return grows: 12.3 shows as "12.3", 250.46 as "250.5", and 1234.7
        // as "1,235". Separators follow the default locale.
        String pattern = Math.abs(returnPercentage) < 100 ? "###,##0.##" : (Math.abs(returnPercentage) < 1000 ? "###,##0.#" : "###,##0");
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        String returnNumber = decimalFormat.format(returnPercentage);
        // The views are updated through the main looper, so the update runs on the main thread
        // after the current call returns.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(() -> {
            //negative values take the negative color, all others the positive color; the percent sign follows the number
            return_number.setTextColor(returnPercentage < 0 ? negativeColor : positiveColor);
            return_percentage.setTextColor(returnPercentage < 0 ? negativeColor : positiveColor);
            return_number.setText(returnNumber);
            return_percentage.setText("%");
        });
    }

    /**
     * Copies the current hit's pnl values from the snapshot into a report. Missing open or close
     * values become 0.0. With no pnl state, only the hit number is set.
     */
    private void setSnapshotDataToReport(Strategy.HitReport hitReport, Strategy.PnlState pnl, int hitNumber) {
        hitReport.setHit(hitNumber);

        if (pnl != null) {
            hitReport.setPnlOpen(pnl.getCurrentHitPnlOpen() != null ? pnl.getCurrentHitPnlOpen() : 0.0);
            hitReport.setPnlClose(pnl.getCurrentHitPnlClose() != null ? pnl.getCurrentHitPnlClose() : 0.0);
            hitReport.setPnlHigh(pnl.getCurrentHitPnlHigh());
            hitReport.setPnlLow(pnl.getCurrentHitPnlLow());
            hitReport.setPnl(pnl.getCurrentHitPnl());
            hitReport.setEntryVolumeInPnlCurrency(pnl.getCurrentHitEntryVolume());
            hitReport.setPercentagePnl(pnl.getCurrentHitPercentagePnl());
        }
    }

    /**
     * Keeps the last hit report in step with the live snapshot. If the last stored hit equals the
     * snapshot's hit, it is overwritten when overwriteNewestHit is set. Any other hit number is
     * appended as a new report. With hits 1 to 4 stored, snapshot hit 4 updates report 4 and
     * snapshot hit 5 adds report 5.
     */
    private void setHitReportsDataFromSnapshot(Strategy.LiveStrategySnapshot liveStrategySnapshot, boolean overwriteNewestHit) {

        ArrayList<HitReport> hitReports;

        // A missing list gets a fresh one, which is stored on the strategy only if a report is
        // added to it.
        if (mainStrategy.getHitReports() == null) {
            hitReports = new ArrayList<>();
        } else {
            hitReports = mainStrategy.getHitReports();
        }

        if (liveStrategySnapshot != null) {

            if (hitReports.size() > 0) {
                HitReport lastHitReportRecord = hitReports.get(hitReports.size() - 1);
                if (lastHitReportRecord.getHit() == liveStrategySnapshot.getHit()) {

                    if (overwriteNewestHit) {
                        setSnapshotDataToReport(lastHitReportRecord, liveStrategySnapshot.getPnlState(), liveStrategySnapshot.getHit());
                        hitReports.set(hitReports.size() - 1, lastHitReportRecord);
                        mainStrategy.setHitReports(hitReports);
                    }
                } else {
                    HitReport hitReport = new HitReport();
                    setSnapshotDataToReport(hitReport, liveStrategySnapshot.getPnlState(), liveStrategySnapshot.getHit());
                    hitReports.add(hitReport);
                    mainStrategy.setHitReports(hitReports);
                    // Clears any highlighted candle whenever a new hit is appended.
                    chart_view.highlightValue(null);
                }
            } else if (liveStrategySnapshot.getHit() > 0) {
                HitReport hitReport = new HitReport();
                setSnapshotDataToReport(hitReport, liveStrategySnapshot.getPnlState(), liveStrategySnapshot.getHit());
                hitReports.add(hitReport);
                mainStrategy.setHitReports(hitReports);
            }
        }
    }

    /**
     * The 30L makes the product long. In int, 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 would
     * exceed the int maximum of 2,147,483,647.
     */
    private static final long _30_DAYS_IN_MILISEC = 30L * 24 * 60 * 60 * 1000;
    private static final long _3_SECONDS_IN_MILISEC = 3 * 1000;

    /**
     * Fetches the example strategy's hits since lastHit and merges them with any hits queued
     * meanwhile. Each hit newer than the last known one is appended in order, and the snapshot and
     * performance report are rebuilt. The only caller passes mainStrategy as oldStrategy, so both
     * names refer to the same object.
     */
    private void getExampleStrategyHits(Strategy oldStrategy, String lastHit, Strategy newStrategy, boolean enterOrExitAlgorithmStateChanged) {
        VolleyController.makeRequestJsonArray(Request.Method.GET, "https://glb-api.trading-platform.example/api/" + String.format("examples/example-strategy-hits?strategyId=%s&fromDate=%s"
                , oldStrategy.getStrategyId(), lastHit), null, new VolleyCallbackArray() {

            @Override
            public void onSuccess(JSONArray response) {
                ArrayList<HitState> hitStates = new Gson().fromJson(response.toString(), new TypeToken<List<HitState>>() {
                }.getType());
                if (hitStates == null)
                    hitStates = new ArrayList<>();

                // Hits queued by broadcastReceivedStrategyHit during the fetch are merged here.
                // The entry is set to null rather than removed, which reads the same as absent.
                List<HitState> pending = pendingMissingHits.get(oldStrategy.getStrategyId());
                if (pending != null) {
                    hitStates.addAll(pending);
                    pendingMissingHits.put(oldStrategy.getStrategyId(),null);
                }

                // Sorting by hit number and then skipping any hit not newer than the last stored
                // one drops hits that are both fetched and queued. For example, with hit 7 stored
                // and hits 7, 8 and 8 in the list, only the first 8 is added.
                Collections.sort(hitStates, (x, y) -> x.getHitNumber() - y.getHitNumber());
                for (HitState hitState : hitStates) {
                    if (ExamplesUtil.getLastHitNumber(oldStrategy) >= hitState.getHitNumber())
                        continue;
                    if (oldStrategy.getHitStates() == null)
                        oldStrategy.setHitStates(new ArrayList<>());

                    oldStrategy.addHitState(hitState);
                    // Closed-hit calculations are advanced once per added hit, in hit number
                    // order.
                    oldStrategy.getExampleStrategyResult().setCloseHitsCalculations(ExamplesUtil.updateHitCalculations(oldStrategy.getExampleStrategyResult().getCloseHitsCalculations(), hitState));
                }
                // The new snapshot is built from the broadcast strategy's snapshot and the updated
                // calculations, over the partner's default number of performance days.
                mainStrategy.setLiveStrategySnapshot((ExamplesUtil.updateLiveStrategySnapshot(newStrategy.getLiveStrategySnapshot()
                         , oldStrategy.getExampleStrategyResult().getCloseHitsCalculations()
                         , AppController.getInstance().getFullPartner().getExamplePageDefaultPerformanceDays()))) ;

                oldStrategy.getExampleStrategyResult().setHitsPerformanceReport(ExamplesUtil.getHitsPerformanceReport(oldStrategy
                        , oldStrategy.getExampleStrategyResult().getCloseHitsCalculations()
                        , AppController.getInstance().getFullPartner().getExamplePageDefaultPerformanceDays()));

                // Clearing the flag lets broadcasts update the strategy directly again instead of
                // queuing hits.
                oldStrategy.getExampleStrategyResult().setNotValidForUpdate(false);
                populateFields(oldStrategy, enterOrExitAlgorithmStateChanged);
            }

            // On error the not-valid flag is cleared. Hits already queued in pendingMissingHits
            // stay there and are merged by the next fetch.
            @Override
            public void onError(VolleyError error) {
                oldStrategy.getExampleStrategyResult().setNotValidForUpdate(false);
                Log.d("Volley", " error " + System.currentTimeMillis());
                if (error != null) {
                    error.printStackTrace();
                }
                Log.d("Volley", " error " + error);
            }
        });
    }

    /**
     * Shows the in-app rating popup only when all of these hold: more than 30 days since the last
     * popup, more than 3 seconds visible, at least one hit report, a last hit with positive
     * percentage P&L, a positive total percentage P&L, at least three strategies, and an attached
     * activity. The activity is cast to MainActivity.
     */
    private void checkForInAppRating() {
        long lastInAppRatePopupPresentationTimestamp = AppController.getInstance().getLastInAppRateTimestamp();
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - lastInAppRatePopupPresentationTimestamp) > _30_DAYS_IN_MILISEC
                && (currentTimeMillis - milisecondsOnVisibleToUser) > _3_SECONDS_IN_MILISEC
                && mainStrategy != null && isVisibleToUser
                && mainStrategy.getHitReports() != null && mainStrategy.getHitReports().size() > 0) {
            HitReport lastHitReport = mainStrategy.getHitReports().get(mainStrategy.getHitReports().size() - 1);
            Strategy.LiveStrategySnapshot liveData = mainStrategy.getLiveStrategySnapshot();
            boolean lastHitProfitable = lastHitReport.getPercentagePnl() > 0;
            boolean strategiesProfitable = liveData != null && liveData.getPnlState() != null &&  liveData.getPnlState().getTotalPercentagePnl() > 0;
            if (lastHitProfitable && strategiesProfitable && userHasAtLeastThreeStrategiesCreated && getActivity() != null)
                ((MainActivity) getActivity()).showInAppRatingPopup();
        }
    }

    /**
     * Counts the user's strategies from the portfolio endpoint. A page size is added when backtest
     * mode is on, and the request timeout argument is 60000.
     */
    private void checkIfUserHasAtLeastThreeStrategiesCreated() {
        FullPartner fullPartner = AppController.getInstance().getFullPartner();
        VolleyController.makeRequestJsonObject(Request.Method.GET,
                "https://glb-api.trading-platform.example/api/" + (fullPartner.getEnableBackTestMode() ? "portfolio?backTestPageSize=" + fullPartner.getBackTestDefaultPageSize() : "portfolio"), 60000, null, new VolleyCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        StrategiesResponse strategiesResponse = null;
                        try {
                            strategiesResponse = new Gson().fromJson(response.toString(), new TypeToken<StrategiesResponse>() {
                            }.getType());
                        } catch (Exception ignored) {
                        }

                        // Live plus stopped plus backtest must be more than 2, so 1 + 1 + 1 = 3 is
                        // enough. Parse failures and errors leave the flag as it was. It is never
                        // set back to false.
                        if (strategiesResponse != null && (strategiesResponse.getLiveCount() + strategiesResponse.getStoppedCount() + strategiesResponse.getBackTestCount()) > 2)
                            userHasAtLeastThreeStrategiesCreated = true;
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                });
    }

    /**
     * Applies a pushed strategy update when its id matches the shown strategy. The hit reports are
     * merged first, with the newest hit overwritten. Example strategies are then either refetched
     * or recalculated, and other types simply take the new snapshot. This method expects the
     * current snapshot to be non-null.
     */
    @Override
    public void broadcastReceivedStrategy(Strategy broadcastReceivedStrategy) {
        if (mainStrategy.getStrategyId().equals(broadcastReceivedStrategy.getStrategyId())) {

            Strategy.LiveStrategySnapshot mainStrategyLiveData = this.mainStrategy.getLiveStrategySnapshot();

            // True only when both snapshots carry algorithms and the enter status or the exit
            // status differs between them.
            boolean enterOrExitAlgorithmStateChanged = mainStrategyLiveData.getAlgorithms() != null && broadcastReceivedStrategy.getLiveStrategySnapshot().getAlgorithms() != null
                    && ((mainStrategyLiveData.getAlgorithms().getEnter() != null && broadcastReceivedStrategy.getLiveStrategySnapshot().getAlgorithms().getEnter() != null
                    && !mainStrategyLiveData.getAlgorithms().getEnter().getAlgorithmStatus().equals(broadcastReceivedStrategy.getLiveStrategySnapshot().getAlgorithms().getEnter().getAlgorithmStatus()))
                    ||
                    (mainStrategyLiveData.getAlgorithms().getExit() != null && broadcastReceivedStrategy.getLiveStrategySnapshot().getAlgorithms().getExit() != null
                            && !mainStrategyLiveData.getAlgorithms().getExit().getAlgorithmStatus().equals(broadcastReceivedStrategy.getLiveStrategySnapshot().getAlgorithms().getExit().getAlgorithmStatus())));

            Strategy.LiveStrategySnapshot liveStrategySnapshot = broadcastReceivedStrategy.getLiveStrategySnapshot();

            // Runs before the example early return, so hit reports are merged even while a fetch
            // of missed hits is in progress.
            setHitReportsDataFromSnapshot(liveStrategySnapshot, true);

            if (strategyType == StrategyType.EXAMPLE) {
                 Strategy strategy = this.mainStrategy;
                // A fetch is already in progress. The rest of the update waits for that fetch's
                // callback.
                if (strategy.getExampleStrategyResult().getNotValidForUpdate()  )
                    return;

                if (ExamplesUtil.isNewHit(strategy, broadcastReceivedStrategy.getLiveStrategySnapshot())) {
                    //check if hit missed
                    strategy.setNotValidforUpdate(true);
                    // The fetch starts from the last stored hit's start time, or from the
                    // snapshot's current hit start time when no hit states exist.
                    String lastHitStartTime = strategy.getLiveStrategySnapshot().getCurrentHitStartTime();
                    if (strategy.getHitStates() != null && strategy.getHitStates().size() > 0)
                        lastHitStartTime = strategy.getHitStates().get(strategy.getHitStates().size() - 1).getHitStartTime();
                    getExampleStrategyHits(strategy, lastHitStartTime
                    ,broadcastReceivedStrategy
                    ,enterOrExitAlgorithmStateChanged);
                } else {
                    Strategy.LiveStrategySnapshot liveStrategySnapshotNew = ExamplesUtil.updateLiveStrategySnapshot(broadcastReceivedStrategy.getLiveStrategySnapshot()
                            , strategy.getExampleStrategyResult().getCloseHitsCalculations()
                            , AppController.getInstance().getFullPartner().getExamplePageDefaultPerformanceDays());
                    strategy.setLiveStrategySnapshot(liveStrategySnapshotNew);
                    strategy.getExampleStrategyResult().setHitsPerformanceReport(ExamplesUtil.getHitsPerformanceReport(strategy,
                            strategy.getExampleStrategyResult().getCloseHitsCalculations(), AppController.getInstance().getFullPartner().getExamplePageDefaultPerformanceDays()));
                    this.mainStrategy = strategy;
                    populateFields(this.mainStrategy, enterOrExitAlgorithmStateChanged);
                }

                // The recomputed snapshot is written onto the broadcast object, which is the same
                // object passed as newStrategy to getExampleStrategyHits.
                Strategy.LiveStrategySnapshot liveStrategySnapshotNew = ExamplesUtil.updateLiveStrategySnapshot(broadcastReceivedStrategy.getLiveStrategySnapshot()
                        , strategy.getExampleStrategyResult().getCloseHitsCalculations()
                        , AppController.getInstance().getFullPartner().getExamplePageDefaultPerformanceDays());
                broadcastReceivedStrategy.setLiveStrategySnapshot(liveStrategySnapshotNew);
            } else {
                // Non-example strategies take the pushed snapshot unchanged.
                this.mainStrategy.setLiveStrategySnapshot(liveStrategySnapshot);
                populateFields(this.mainStrategy, enterOrExitAlgorithmStateChanged);
            }

            if(strategyType != StrategyType.EXAMPLE)
                checkForInAppRating();
        }
    }

    /**
     * For backtests, passes the settings to the parent pager and refreshes the panel, opening the
     * error dialog only when all three hold: there is a rerun error, the panel shows the backtest
     * as running, and the data is not completed. The backtest path needs backtestComponent, which
     * setData creates. Other strategies send their settings and simulation mode to the parent.
     */
    public void updateStrategyProgress(boolean fromInit) {
        if(mainStrategy != null && mainStrategy.isBackTestMode()) {
            if (getParentFragment() != null)
                ((StrategyDetailsFragmentPager) getParentFragment()).setBacktestSettings(mainStrategy);
            BacktestError error = mainStrategy.checkForBacktestErrorOnRerun();
            BacktestStatus backtestParentStatus = backtestComponent.getBacktestStatus();
            BacktestStatus dataStatus = mainStrategy.getBacktestStatus();
            if(error != BacktestError.NONE && backtestParentStatus == BacktestStatus.RUNNING
                && dataStatus != BacktestStatus.COMPLETED) {
                    if (getParentFragment() != null)
                        ((StrategyDetailsFragmentPager) getParentFragment()).openBacktestErrorDialog(error);
            }

            backtestComponent.setBacktestStrategy(mainStrategy,error == BacktestError.NONE,true,fromInit);
        } else {
            boolean isSimulationMode = mainStrategy != null ? mainStrategy.getSimulationMode() : false;
            if (getParentFragment() != null && mainStrategy != null)
                ((StrategyDetailsFragmentPager) getParentFragment()).setSettings(mainStrategy,
                        false, isSimulationMode, false,false,false);
        }
    }

    /**
     * Appends a single pushed hit to an example strategy. Hits are queued while a missed-hit fetch
     * runs, and hits not newer than the last one are dropped: with hit 7 stored, 7 is ignored and
     * 8 is added. The views are not repopulated here.
     */
    @Override
    public void broadcastReceivedStrategyHit(ExamplesSocketHitState strategyExampleHitReport) {
        Log.d("Performance_d","broadcastReceivedStrategyHit:" + strategyExampleHitReport.toString());
        Strategy strategy = this.mainStrategy;
        if (strategy != null && strategy.getStrategyId().equals(strategyExampleHitReport.getStrategyId())) {
            //while missing hits are being fetched, queue incoming hits
            if (strategy.getExampleStrategyResult().getNotValidForUpdate()) {
                List<HitState> pending = pendingMissingHits.get(strategy.getStrategyId());
                    if(pending == null) {
                        pending = new ArrayList<>();
                    }
                    pending.add(strategyExampleHitReport.getHitState());
                pendingMissingHits.put(strategy.getStrategyId(),pending);
                return;
            }

            if (ExamplesUtil.getLastHitNumber(strategy) >= strategyExampleHitReport.getHitState().getHitNumber())
                return;

            if (strategy.getHitStates() == null)
                strategy.setHitStates(new ArrayList<>());

            strategy.getHitStates().add(strategyExampleHitReport.getHitState());
            // The calculations object is updated in place here. The return value is not stored.
            ExamplesUtil.updateHitCalculations(strategy.getExampleStrategyResult().getCloseHitsCalculations(), strategyExampleHitReport.getHitState());
            strategy.getExampleStrategyResult().setHitsPerformanceReport(ExamplesUtil.getHitsPerformanceReport(strategy,
                    strategy.getExampleStrategyResult().getCloseHitsCalculations(), AppController.getInstance().getFullPartner().getExamplePageDefaultPerformanceDays()));
        }
    }

    /**
     * Notifications and activity updates are ignored by this tab.
     */
    @Override
    public void broadcastReceivedStrategyNotification(AppNotification notification) {
    }

    @Override
    public void broadcastReceivedStrategyActivity(StrategyActivityModel activity) {

    }

    /**
     * Needs backtestComponent to exist, so it can only be used after setData or
     * setBacktestStrategy has created it.
     */
    public void refreshButtons() {
        backtestComponent.refreshButtons();
    }

    /**
     * Creates the panel if needed, and sets it up and fills it only in backtest mode. Unlike
     * setData, it leaves the container's visibility unchanged.
     */
    public void setBacktestStrategy() {
        if (backtestComponent == null) {
            backtestComponent = new BacktestComponent(backtest_component, this);
        }
        if (mainStrategy.isBackTestMode()) {
            backtestComponent.setupBacktestComponent();
            backtestComponent.setBacktestStrategy(mainStrategy,false,true,false);
        }

    }

    /**
     * Clears the notify flag on the model and on the checkbox. No request is sent.
     */
    public void notifyOnFinishFalse() {
        mainStrategy.setNotifyOnFinish(false);
        email_me_checkbox.setChecked(false);
    }

    /**
     * Starts the spinner on the stop button before handing the action to the parent pager.
     */
    @Override
    public void onStopClicked() {
        backtestComponent.startSpinning(BacktestComponent.BacktestButton.STOP);
                if (getParentFragment() != null)
                    ((StrategyDetailsFragmentPager) getParentFragment()).onStopClicked();
    }

    /**
     * A rerun clears notify-on-finish, spins the stop button and disables rerun until the panel is
     * refreshed. The keepHitId choice is passed on to the parent.
     */
    @Override
    public void onRerunClcked(boolean keepHitId) {
        notifyOnFinishFalse();
        backtestComponent.startSpinning(BacktestComponent.BacktestButton.STOP);
        backtestComponent.setRerunButtonDisabled(true);
        if (getParentFragment() != null)
            ((StrategyDetailsFragmentPager) getParentFragment()).onRerunClcked(keepHitId);
    }

    @Override
    public void onEditClicked() {
        backtestComponent.startSpinning(BacktestComponent.BacktestButton.EDIT);
        if (getParentFragment() != null)
            ((StrategyDetailsFragmentPager) getParentFragment()).onEditClicked();
    }

    @Override
    public void onRunLiveClicked() {
        backtestComponent.startSpinning(BacktestComponent.BacktestButton.RUN_LIVE);
        if (getParentFragment() != null)
            ((StrategyDetailsFragmentPager) getParentFragment()).onRunLiveClicked();
    }

    /**
     * The panel's sound request is handled by the parent pager.
     */
    @Override
    public void playSound(boolean play) {
        if (getParentFragment() != null)
            ((StrategyDetailsFragmentPager) getParentFragment()).playSound(play);
    }

    /**
     * Stores the choice on the model first and then posts it to the strategy's base URL. A failed
     * request shows the parent's technical error, but the model and checkbox keep the new value.
     * Nothing is sent without a strategy id.
     */
    @Override
    public void sendEmail(boolean checked) {
        if (mainStrategy == null || mainStrategy.strategyId == null)
            return;
        mainStrategy.setNotifyOnFinish(checked);
        String url = ConnectionUtil.baseUrlAccordingToStrategy(mainStrategy,mainStrategy.isBackTestMode()) + "strategy/notify-on-finish";
        JSONObject body = null;
        try {
            body = new JSONObject();
            body.put("strategyId", mainStrategy.getStrategyId());
            body.put("sendNotification", checked);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The timeout argument here is 0, unlike the 60000 used for the portfolio request.
        VolleyController.makeRequestJsonObject(Request.Method.POST, url, 0, body,
                new VolleyCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {

                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (getParentFragment() != null)
                            ((StrategyDetailsFragmentPager) getParentFragment()).showTechnicalError();
                    }
                });
    }


    /**
     * Same as notifyOnFinishFalse: local only, with no request sent.
     */
    @Override
    public void setNotifyToFalse() {
        notifyOnFinishFalse();
    }

    /**
     * Registered in onResume only for backtest strategies. It reacts only to intents carrying the
     * backtesting-enabled extra, and only once the panel exists, refreshing the rerun button on
     * both the panel and the parent.
     */
    private final BroadcastReceiver backtestingBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra("ai.capitalise.isBacktestingEnabled") && backtestComponent != null) {
                    backtestComponent.refreshRerunBacktestingEnabledButton();
                    if (getParentFragment() != null)
                        ((StrategyDetailsFragmentPager) getParentFragment()).refreshRerunBacktestingEnabledButton();
                }
            } catch (Exception e) {
                // Any exception while refreshing is logged, so it does not escape onReceive.
                Logger.logError("myBroadCastReceiver ", e);
            }
        }
    };

}

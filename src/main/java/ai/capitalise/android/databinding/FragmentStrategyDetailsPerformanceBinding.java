/*
 * Binds the fragment_strategy_details_performance layout: a NestedScrollView root holding a
 * candlestick chart with its frame, slider and placeholder views, plus three included sections.
 * bind looks up twelve children in a fixed order and reuses the root as performanceScroll. For
 * backtest_component, stats and summary, the found view is passed to the bind method of
 * BacktestComponentBinding, ItemPerformanceStatsBinding or ItemPerformanceSummaryBinding, and the
 * result is stored as a nested binding. The instance is built only after every lookup and nested
 * bind succeeds; a missing id ends in a NullPointerException that names it.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.google.android.material.slider.Slider;

public final class FragmentStrategyDetailsPerformanceBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds the nested binding returned by BacktestComponentBinding.bind, not the view itself; reach
   * its child views through this object.
   */
  @NonNull
  public final BacktestComponentBinding backtestComponent;

  @NonNull
  public final RelativeLayout chartBackground;

  @NonNull
  public final TextView chartDescriptionText;

  @NonNull
  public final FrameLayout chartFrame;

  @NonNull
  public final Slider chartSlider;

  /**
   * A chart class from the imported com.github.mikephil.charting library, so the layout must
   * declare chart_view with that class or a subclass.
   */
  @NonNull
  public final CandleStickChart chartView;

  @NonNull
  public final TextView noDataAvailable;

  @NonNull
  public final RelativeLayout performanceMainLayout;

  /**
   * Same object as rootView, since bind casts the root for both.
   */
  @NonNull
  public final NestedScrollView performanceScroll;

  @NonNull
  public final RelativeLayout performanceWrapper;

  @NonNull
  public final ImageView progressChartImageView;

  /**
   * Like summary and backtestComponent, this is the nested binding built from the included view
   * found under the stats id.
   */
  @NonNull
  public final ItemPerformanceStatsBinding stats;

  @NonNull
  public final ItemPerformanceSummaryBinding summary;

  private FragmentStrategyDetailsPerformanceBinding(@NonNull NestedScrollView rootView,
      @NonNull BacktestComponentBinding backtestComponent,
      @NonNull RelativeLayout chartBackground, @NonNull TextView chartDescriptionText,
      @NonNull FrameLayout chartFrame, @NonNull Slider chartSlider,
      @NonNull CandleStickChart chartView, @NonNull TextView noDataAvailable,
      @NonNull RelativeLayout performanceMainLayout,
      @NonNull NestedScrollView performanceScroll, @NonNull RelativeLayout performanceWrapper,
      @NonNull ImageView progressChartImageView, @NonNull ItemPerformanceStatsBinding stats,
      @NonNull ItemPerformanceSummaryBinding summary) {
    this.rootView = rootView;
    this.backtestComponent = backtestComponent;
    this.chartBackground = chartBackground;
    this.chartDescriptionText = chartDescriptionText;
    this.chartFrame = chartFrame;
    this.chartSlider = chartSlider;
    this.chartView = chartView;
    this.noDataAvailable = noDataAvailable;
    this.performanceMainLayout = performanceMainLayout;
    this.performanceScroll = performanceScroll;
    this.performanceWrapper = performanceWrapper;
    this.progressChartImageView = progressChartImageView;
    this.stats = stats;
    this.summary = summary;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStrategyDetailsPerformanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrategyDetailsPerformanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because attachToRoot is false; if attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_strategy_details_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStrategyDetailsPerformanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backtest_component;
      // Found as a plain View because only its id is checked here. Its children are checked by the
      // nested bind call below.
      View backtestComponent = ViewBindings.findChildViewById(rootView, id);
      if (backtestComponent == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown inside this nested bind leaves
      // this method uncaught, before chart_background is ever checked.
      BacktestComponentBinding binding_backtestComponent = BacktestComponentBinding.bind(backtestComponent);

      id = R.id.chart_background;
      RelativeLayout chartBackground = ViewBindings.findChildViewById(rootView, id);
      if (chartBackground == null) {
        break missingId;
      }

      id = R.id.chart_description_text;
      TextView chartDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (chartDescriptionText == null) {
        break missingId;
      }

      id = R.id.chart_frame;
      FrameLayout chartFrame = ViewBindings.findChildViewById(rootView, id);
      if (chartFrame == null) {
        break missingId;
      }

      id = R.id.chart_slider;
      Slider chartSlider = ViewBindings.findChildViewById(rootView, id);
      if (chartSlider == null) {
        break missingId;
      }

      id = R.id.chart_view;
      CandleStickChart chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.no_data_available;
      TextView noDataAvailable = ViewBindings.findChildViewById(rootView, id);
      if (noDataAvailable == null) {
        break missingId;
      }

      id = R.id.performance_main_layout;
      RelativeLayout performanceMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (performanceMainLayout == null) {
        break missingId;
      }

      // The cast sits after the performance_main_layout lookup, so any of the first seven missing
      // ids is reported before a wrong root type can cause ClassCastException.
      NestedScrollView performanceScroll = (NestedScrollView) rootView;

      id = R.id.performance_wrapper;
      RelativeLayout performanceWrapper = ViewBindings.findChildViewById(rootView, id);
      if (performanceWrapper == null) {
        break missingId;
      }

      id = R.id.progress_chart_image_view;
      ImageView progressChartImageView = ViewBindings.findChildViewById(rootView, id);
      if (progressChartImageView == null) {
        break missingId;
      }

      id = R.id.stats;
      View stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }
      // The nested bind runs only after the stats view is found, so a missing stats id is reported
      // here by name and never reaches ItemPerformanceStatsBinding.
      ItemPerformanceStatsBinding binding_stats = ItemPerformanceStatsBinding.bind(stats);

      id = R.id.summary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // This is the last step that can fail. Once summary is found and bound, all twelve lookups
      // and three nested binds have succeeded.
      ItemPerformanceSummaryBinding binding_summary = ItemPerformanceSummaryBinding.bind(summary);

      return new FragmentStrategyDetailsPerformanceBinding((NestedScrollView) rootView,
          binding_backtestComponent, chartBackground, chartDescriptionText, chartFrame,
          chartSlider, chartView, noDataAvailable, performanceMainLayout, performanceScroll,
          performanceWrapper, progressChartImageView, binding_stats, binding_summary);
    }
    // For example, if chart_slider and no_data_available are both missing, the message names
    // chart_slider, because it is checked fourth among the child lookups and the block exits at
    // the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

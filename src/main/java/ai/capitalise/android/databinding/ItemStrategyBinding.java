/*
 * Gives typed access to twelve views inside the item_strategy layout, whose root is a FrameLayout.
 * Callers either inflate a new tree or call bind on an existing root. bind checks the
 * backtest-period views first, then the strategy views, and returns a binding only when all are
 * present. A missing child stops the search and throws a NullPointerException naming that child's
 * resource. Fields are final and set once by the private constructor.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, so getRoot exposes the FrameLayout root to code that handles bindings
 * generically.
 */
public final class ItemStrategyBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot. bind casts it to FrameLayout after all
   * lookups pass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemBacktestPeriodIcon;

  @NonNull
  public final LinearLayout itemBacktestPeriodLayout;

  @NonNull
  public final TextView itemBacktestPeriodText;

  @NonNull
  public final TextView itemStrategyDate;

  /**
   * Declared as plain View, so any view class at item_strategy_details_separator_line is accepted.
   */
  @NonNull
  public final View itemStrategyDetailsSeparatorLine;

  @NonNull
  public final TextView itemStrategyDetailsTotal;

  @NonNull
  public final TextView itemStrategyDetailsTotalText;

  @NonNull
  public final LinearLayout itemStrategyDetailsTotalWrapper;

  @NonNull
  public final TextView itemStrategyName;

  /**
   * Must be a RelativeLayout or a subclass; another class at this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout itemStrategySimulationWrapper;

  @NonNull
  public final ImageView itemStrategyTimelineItem1SimulationImage;

  @NonNull
  public final TextView itemStrategyTimelineItem1SimulationText;

  /**
   * Private, so callers obtain instances only from bind, which has already verified all twelve
   * children are non-null.
   */
  private ItemStrategyBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemBacktestPeriodIcon,
      @NonNull LinearLayout itemBacktestPeriodLayout, @NonNull TextView itemBacktestPeriodText,
      @NonNull TextView itemStrategyDate, @NonNull View itemStrategyDetailsSeparatorLine,
      @NonNull TextView itemStrategyDetailsTotal,
      @NonNull TextView itemStrategyDetailsTotalText,
      @NonNull LinearLayout itemStrategyDetailsTotalWrapper, @NonNull TextView itemStrategyName,
      @NonNull RelativeLayout itemStrategySimulationWrapper,
      @NonNull ImageView itemStrategyTimelineItem1SimulationImage,
      @NonNull TextView itemStrategyTimelineItem1SimulationText) {
    this.rootView = rootView;
    this.itemBacktestPeriodIcon = itemBacktestPeriodIcon;
    this.itemBacktestPeriodLayout = itemBacktestPeriodLayout;
    this.itemBacktestPeriodText = itemBacktestPeriodText;
    this.itemStrategyDate = itemStrategyDate;
    this.itemStrategyDetailsSeparatorLine = itemStrategyDetailsSeparatorLine;
    this.itemStrategyDetailsTotal = itemStrategyDetailsTotal;
    this.itemStrategyDetailsTotalText = itemStrategyDetailsTotalText;
    this.itemStrategyDetailsTotalWrapper = itemStrategyDetailsTotalWrapper;
    this.itemStrategyName = itemStrategyName;
    this.itemStrategySimulationWrapper = itemStrategySimulationWrapper;
    this.itemStrategyTimelineItem1SimulationImage = itemStrategyTimelineItem1SimulationImage;
    this.itemStrategyTimelineItem1SimulationText = itemStrategyTimelineItem1SimulationText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root carries no container layout
   * parameters.
   */
  @NonNull
  public static ItemStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only informs the layout parameters the inflater creates. attachToRoot is false, so
   * inflate returns the frame itself rather than the parent.
   */
  @NonNull
  public static ItemStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here is what lets bind receive the layout root. With true, the inflater would
    // return parent and the lookups and cast would run against it.
    View root = inflater.inflate(R.layout.item_strategy, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants hold these ids. findChildViewById searches below rootView,
   * not rootView itself.
   */
  @NonNull
  public static ItemStrategyBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view. For
    // example, if item_strategy_name is absent, the first eight lookups pass, id is
    // R.id.item_strategy_name, and the three remaining lookups are skipped.
    missingId: {
      id = R.id.item_backtest_period_icon;
      ImageView itemBacktestPeriodIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemBacktestPeriodIcon == null) {
        break missingId;
      }

      id = R.id.item_backtest_period_layout;
      LinearLayout itemBacktestPeriodLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemBacktestPeriodLayout == null) {
        break missingId;
      }

      id = R.id.item_backtest_period_text;
      TextView itemBacktestPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (itemBacktestPeriodText == null) {
        break missingId;
      }

      id = R.id.item_strategy_date;
      TextView itemStrategyDate = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyDate == null) {
        break missingId;
      }

      id = R.id.item_strategy_details_separator_line;
      View itemStrategyDetailsSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyDetailsSeparatorLine == null) {
        break missingId;
      }

      id = R.id.item_strategy_details_total;
      TextView itemStrategyDetailsTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyDetailsTotal == null) {
        break missingId;
      }

      id = R.id.item_strategy_details_total_text;
      TextView itemStrategyDetailsTotalText = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyDetailsTotalText == null) {
        break missingId;
      }

      id = R.id.item_strategy_details_total_wrapper;
      // The wrapper must be a LinearLayout or a subclass, since the assignment casts the lookup
      // result.
      LinearLayout itemStrategyDetailsTotalWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyDetailsTotalWrapper == null) {
        break missingId;
      }

      id = R.id.item_strategy_name;
      TextView itemStrategyName = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyName == null) {
        break missingId;
      }

      id = R.id.item_strategy_simulation_wrapper;
      RelativeLayout itemStrategySimulationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategySimulationWrapper == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_simulation_image;
      ImageView itemStrategyTimelineItem1SimulationImage = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1SimulationImage == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_simulation_text;
      TextView itemStrategyTimelineItem1SimulationText = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1SimulationText == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root cast comes last, so a wrong root
      // class gives ClassCastException rather than the missing-view message.
      return new ItemStrategyBinding((FrameLayout) rootView, itemBacktestPeriodIcon,
          itemBacktestPeriodLayout, itemBacktestPeriodText, itemStrategyDate,
          itemStrategyDetailsSeparatorLine, itemStrategyDetailsTotal, itemStrategyDetailsTotalText,
          itemStrategyDetailsTotalWrapper, itemStrategyName, itemStrategySimulationWrapper,
          itemStrategyTimelineItem1SimulationImage, itemStrategyTimelineItem1SimulationText);
    }
    // Reached only via a break. getResourceName expands the stored id into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

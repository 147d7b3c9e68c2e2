/*
 * Turns the item_holding_details layout into an object with typed references to its views. inflate
 * builds the view tree from that layout and passes the root to bind. bind looks up 37 child views
 * by ID and hands them, with the root, to the private constructor. The result holds final
 * references to the root LinearLayout and its children, among them a line chart, a pie chart and
 * ten numbered pairs of pie legend text views. If any required child is absent, bind throws a
 * NullPointerException that names the first ID it failed to find.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Each instance describes one inflated view tree. Its references are fixed at construction, so a
 * new tree needs a new binding from bind or inflate.
 */
public final class ItemHoldingDetailsBinding implements ViewBinding {
  /**
   * The top of the bound tree, which getRoot returns. bind casts the root to LinearLayout, so a
   * layout with a different root type fails with a ClassCastException instead of producing a
   * binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so bind accepts any view type under this ID, and callers get only
   * the View API without a cast of their own.
   */
  @NonNull
  public final View animationView;

  @NonNull
  public final ImageView ghostImageView;

  @NonNull
  public final ImageView ghostLightImageView;

  @NonNull
  public final LinearLayout itemHoldingChartLayout;

  @NonNull
  public final TextView itemHoldingDetailsAssetCode;

  @NonNull
  public final ImageView itemHoldingDetailsAssetIcon;

  @NonNull
  public final TextView itemHoldingDetailsAssetName;

  @NonNull
  public final TextView itemHoldingDetailsChange;

  /**
   * A line chart from the MPAndroidChart library. bind checks only that a view with this ID
   * exists; it does not configure the chart or give it data.
   */
  @NonNull
  public final LineChart itemHoldingDetailsChart;

  @NonNull
  public final TextView itemHoldingDetailsHoldingsTotal;

  @NonNull
  public final TextView itemHoldingDetailsHoldingsValue;

  @NonNull
  public final LinearLayout itemHoldingDetailsLayout;

  /**
   * A pie chart from the same charting library. It is bound but not set up here; callers supply
   * its data and styling.
   */
  @NonNull
  public final PieChart itemHoldingDetailsPieChart;

  /**
   * The spelling "Wraper" matches the layout ID item_holding_details_pie_chart_animation_wraper.
   * Renaming the field without renaming that ID breaks the lookup that bind performs.
   */
  @NonNull
  public final LinearLayout itemHoldingDetailsPieChartAnimationWraper;

  /**
   * The label views run from 1 to 10 but are declared in text order of their IDs, so 10 comes
   * right after 1. Nothing in this class links a label to the value view with the same number.
   */
  @NonNull
  public final TextView itemHoldingDetailsPieLegendText1;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendText10;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendText2;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendText3;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendText4;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendText5;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendText6;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendText7;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendText8;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendText9;

  /**
   * Ten value views, in the same 1, 10, 2 to 9 order as the labels. Each has its own ID and is
   * looked up separately.
   */
  @NonNull
  public final TextView itemHoldingDetailsPieLegendValueText1;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendValueText10;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendValueText2;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendValueText3;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendValueText4;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendValueText5;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendValueText6;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendValueText7;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendValueText8;

  @NonNull
  public final TextView itemHoldingDetailsPieLegendValueText9;

  @NonNull
  public final LinearLayout itemHoldingDetailsPieWrapper;

  @NonNull
  public final TextView itemHoldingDetailsPrice;

  /**
   * The same object as rootView, cast to LinearLayout in bind. The layout gives the root its own
   * ID, and the binding exposes it under this name as well as through getRoot.
   */
  @NonNull
  public final LinearLayout itemHoldingDetailsWrapper;

  @NonNull
  public final ImageView warningAssetImg;

  private ItemHoldingDetailsBinding(@NonNull LinearLayout rootView, @NonNull View animationView,
      @NonNull ImageView ghostImageView, @NonNull ImageView ghostLightImageView,
      @NonNull LinearLayout itemHoldingChartLayout, @NonNull TextView itemHoldingDetailsAssetCode,
      @NonNull ImageView itemHoldingDetailsAssetIcon, @NonNull TextView itemHoldingDetailsAssetName,
      @NonNull TextView itemHoldingDetailsChange, @NonNull LineChart itemHoldingDetailsChart,
      @NonNull TextView itemHoldingDetailsHoldingsTotal,
      @NonNull TextView itemHoldingDetailsHoldingsValue,
      @NonNull LinearLayout itemHoldingDetailsLayout, @NonNull PieChart itemHoldingDetailsPieChart,
      @NonNull LinearLayout itemHoldingDetailsPieChartAnimationWraper,
      @NonNull TextView itemHoldingDetailsPieLegendText1,
      @NonNull TextView itemHoldingDetailsPieLegendText10,
      @NonNull TextView itemHoldingDetailsPieLegendText2,
      @NonNull TextView itemHoldingDetailsPieLegendText3,
      @NonNull TextView itemHoldingDetailsPieLegendText4,
      @NonNull TextView itemHoldingDetailsPieLegendText5,
      @NonNull TextView itemHoldingDetailsPieLegendText6,
      @NonNull TextView itemHoldingDetailsPieLegendText7,
      @NonNull TextView itemHoldingDetailsPieLegendText8,
      @NonNull TextView itemHoldingDetailsPieLegendText9,
      @NonNull TextView itemHoldingDetailsPieLegendValueText1,
      @NonNull TextView itemHoldingDetailsPieLegendValueText10,
      @NonNull TextView itemHoldingDetailsPieLegendValueText2,
      @NonNull TextView itemHoldingDetailsPieLegendValueText3,
      @NonNull TextView itemHoldingDetailsPieLegendValueText4,
      @NonNull TextView itemHoldingDetailsPieLegendValueText5,
      @NonNull TextView itemHoldingDetailsPieLegendValueText6,
      @NonNull TextView itemHoldingDetailsPieLegendValueText7,
      @NonNull TextView itemHoldingDetailsPieLegendValueText8,
      @NonNull TextView itemHoldingDetailsPieLegendValueText9,
      @NonNull LinearLayout itemHoldingDetailsPieWrapper,
      @NonNull TextView itemHoldingDetailsPrice,
      @NonNull LinearLayout itemHoldingDetailsWrapper, @NonNull ImageView warningAssetImg) {
    // Each argument is stored exactly as received. No view is copied or changed, so edits made
    // through these fields show up directly in the on-screen tree.
    this.rootView = rootView;
    this.animationView = animationView;
    this.ghostImageView = ghostImageView;
    this.ghostLightImageView = ghostLightImageView;
    this.itemHoldingChartLayout = itemHoldingChartLayout;
    this.itemHoldingDetailsAssetCode = itemHoldingDetailsAssetCode;
    this.itemHoldingDetailsAssetIcon = itemHoldingDetailsAssetIcon;
    this.itemHoldingDetailsAssetName = itemHoldingDetailsAssetName;
    this.itemHoldingDetailsChange = itemHoldingDetailsChange;
    this.itemHoldingDetailsChart = itemHoldingDetailsChart;
    this.itemHoldingDetailsHoldingsTotal = itemHoldingDetailsHoldingsTotal;
    this.itemHoldingDetailsHoldingsValue = itemHoldingDetailsHoldingsValue;
    this.itemHoldingDetailsLayout = itemHoldingDetailsLayout;
    this.itemHoldingDetailsPieChart = itemHoldingDetailsPieChart;
    this.itemHoldingDetailsPieChartAnimationWraper = itemHoldingDetailsPieChartAnimationWraper;
    this.itemHoldingDetailsPieLegendText1 = itemHoldingDetailsPieLegendText1;
    this.itemHoldingDetailsPieLegendText10 = itemHoldingDetailsPieLegendText10;
    this.itemHoldingDetailsPieLegendText2 = itemHoldingDetailsPieLegendText2;
    this.itemHoldingDetailsPieLegendText3 = itemHoldingDetailsPieLegendText3;
    this.itemHoldingDetailsPieLegendText4 = itemHoldingDetailsPieLegendText4;
    this.itemHoldingDetailsPieLegendText5 = itemHoldingDetailsPieLegendText5;
    this.itemHoldingDetailsPieLegendText6 = itemHoldingDetailsPieLegendText6;
    this.itemHoldingDetailsPieLegendText7 = itemHoldingDetailsPieLegendText7;
    this.itemHoldingDetailsPieLegendText8 = itemHoldingDetailsPieLegendText8;
    this.itemHoldingDetailsPieLegendText9 = itemHoldingDetailsPieLegendText9;
    this.itemHoldingDetailsPieLegendValueText1 = itemHoldingDetailsPieLegendValueText1;
    this.itemHoldingDetailsPieLegendValueText10 = itemHoldingDetailsPieLegendValueText10;
    this.itemHoldingDetailsPieLegendValueText2 = itemHoldingDetailsPieLegendValueText2;
    this.itemHoldingDetailsPieLegendValueText3 = itemHoldingDetailsPieLegendValueText3;
    this.itemHoldingDetailsPieLegendValueText4 = itemHoldingDetailsPieLegendValueText4;
    this.itemHoldingDetailsPieLegendValueText5 = itemHoldingDetailsPieLegendValueText5;
    this.itemHoldingDetailsPieLegendValueText6 = itemHoldingDetailsPieLegendValueText6;
    this.itemHoldingDetailsPieLegendValueText7 = itemHoldingDetailsPieLegendValueText7;
    this.itemHoldingDetailsPieLegendValueText8 = itemHoldingDetailsPieLegendValueText8;
    this.itemHoldingDetailsPieLegendValueText9 = itemHoldingDetailsPieLegendValueText9;
    this.itemHoldingDetailsPieWrapper = itemHoldingDetailsPieWrapper;
    this.itemHoldingDetailsPrice = itemHoldingDetailsPrice;
    this.itemHoldingDetailsWrapper = itemHoldingDetailsWrapper;
    this.warningAssetImg = warningAssetImg;
  }

  /**
   * Returns the LinearLayout itself rather than a plain View, so callers can use LinearLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. The layout is therefore inflated without a parent to
   * supply layout params, and the caller must add the returned root to a container.
   */
  @NonNull
  public static ItemHoldingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false even when attaching, then adds the view by hand. That
   * way the parent can shape the layout params while bind still receives the new layout's own
   * root, not the parent. When attachToParent is true, parent must not be null, or addView throws
   * a NullPointerException.
   */
  @NonNull
  public static ItemHoldingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_holding_details, parent, false);
    // The view is added only after inflation has finished, and only at the caller's request; for
    // example, a list adapter that attaches views itself passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs every lookup inside one labelled block. The first missing view breaks out to the error
   * path with id still holding that view's ID, and only a complete set of views reaches the
   * constructor.
   */
  @NonNull
  public static ItemHoldingDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the last ID that was
    // tried, which is the one the error message reports.
    int id;
    missingId: {
      id = R.id.animation_view;
      // Searches below the root, not the root itself, which is why the root is never looked up
      // this way. A result of the wrong widget type for its variable fails with a
      // ClassCastException rather than a null.
      View animationView = ViewBindings.findChildViewById(rootView, id);
      // This test repeats after every lookup. On the first null the remaining lookups are skipped,
      // so only one missing ID is ever reported, even when several views are absent.
      if (animationView == null) {
        break missingId;
      }

      id = R.id.ghost_image_view;
      ImageView ghostImageView = ViewBindings.findChildViewById(rootView, id);
      if (ghostImageView == null) {
        break missingId;
      }

      id = R.id.ghost_light_image_view;
      ImageView ghostLightImageView = ViewBindings.findChildViewById(rootView, id);
      if (ghostLightImageView == null) {
        break missingId;
      }

      id = R.id.item_holding_chart_layout;
      LinearLayout itemHoldingChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingChartLayout == null) {
        break missingId;
      }

      id = R.id.item_holding_details_asset_code;
      TextView itemHoldingDetailsAssetCode = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsAssetCode == null) {
        break missingId;
      }

      id = R.id.item_holding_details_asset_icon;
      ImageView itemHoldingDetailsAssetIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsAssetIcon == null) {
        break missingId;
      }

      id = R.id.item_holding_details_asset_name;
      TextView itemHoldingDetailsAssetName = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsAssetName == null) {
        break missingId;
      }

      id = R.id.item_holding_details_change;
      TextView itemHoldingDetailsChange = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsChange == null) {
        break missingId;
      }

      id = R.id.item_holding_details_chart;
      LineChart itemHoldingDetailsChart = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsChart == null) {
        break missingId;
      }

      id = R.id.item_holding_details_holdings_total;
      TextView itemHoldingDetailsHoldingsTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsHoldingsTotal == null) {
        break missingId;
      }

      id = R.id.item_holding_details_holdings_value;
      TextView itemHoldingDetailsHoldingsValue = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsHoldingsValue == null) {
        break missingId;
      }

      id = R.id.item_holding_details_layout;
      LinearLayout itemHoldingDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsLayout == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_chart;
      PieChart itemHoldingDetailsPieChart = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieChart == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_chart_animation_wraper;
      LinearLayout itemHoldingDetailsPieChartAnimationWraper = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieChartAnimationWraper == null) {
        break missingId;
      }

      // Lookups follow the 1, 10, 2 to 9 order. So if both legend_text_2 and legend_text_10 were
      // missing, the error would name item_holding_details_pie_legend_text_10, because that lookup
      // runs first.
      id = R.id.item_holding_details_pie_legend_text_1;
      TextView itemHoldingDetailsPieLegendText1 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendText1 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_text_10;
      TextView itemHoldingDetailsPieLegendText10 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendText10 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_text_2;
      TextView itemHoldingDetailsPieLegendText2 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendText2 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_text_3;
      TextView itemHoldingDetailsPieLegendText3 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendText3 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_text_4;
      TextView itemHoldingDetailsPieLegendText4 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendText4 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_text_5;
      TextView itemHoldingDetailsPieLegendText5 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendText5 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_text_6;
      TextView itemHoldingDetailsPieLegendText6 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendText6 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_text_7;
      TextView itemHoldingDetailsPieLegendText7 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendText7 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_text_8;
      TextView itemHoldingDetailsPieLegendText8 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendText8 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_text_9;
      TextView itemHoldingDetailsPieLegendText9 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendText9 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_value_text_1;
      TextView itemHoldingDetailsPieLegendValueText1 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendValueText1 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_value_text_10;
      TextView itemHoldingDetailsPieLegendValueText10 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendValueText10 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_value_text_2;
      TextView itemHoldingDetailsPieLegendValueText2 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendValueText2 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_value_text_3;
      TextView itemHoldingDetailsPieLegendValueText3 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendValueText3 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_value_text_4;
      TextView itemHoldingDetailsPieLegendValueText4 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendValueText4 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_value_text_5;
      TextView itemHoldingDetailsPieLegendValueText5 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendValueText5 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_value_text_6;
      TextView itemHoldingDetailsPieLegendValueText6 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendValueText6 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_value_text_7;
      TextView itemHoldingDetailsPieLegendValueText7 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendValueText7 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_value_text_8;
      TextView itemHoldingDetailsPieLegendValueText8 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendValueText8 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_legend_value_text_9;
      TextView itemHoldingDetailsPieLegendValueText9 = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieLegendValueText9 == null) {
        break missingId;
      }

      id = R.id.item_holding_details_pie_wrapper;
      LinearLayout itemHoldingDetailsPieWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPieWrapper == null) {
        break missingId;
      }

      id = R.id.item_holding_details_price;
      TextView itemHoldingDetailsPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemHoldingDetailsPrice == null) {
        break missingId;
      }

      // The wrapper is the root itself, so it comes from a cast and needs no null check. If the
      // root is not a LinearLayout, this cast throws before warning_asset_img is ever checked.
      LinearLayout itemHoldingDetailsWrapper = (LinearLayout) rootView;

      // The last lookup. Only when it succeeds are all 37 child views known to be present.
      id = R.id.warning_asset_img;
      ImageView warningAssetImg = ViewBindings.findChildViewById(rootView, id);
      if (warningAssetImg == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's order. Several share a type, such as the twenty
      // legend TextViews, so a swap would still compile but bind views to the wrong fields.
      return new ItemHoldingDetailsBinding((LinearLayout) rootView, animationView, ghostImageView,
          ghostLightImageView, itemHoldingChartLayout, itemHoldingDetailsAssetCode,
          itemHoldingDetailsAssetIcon, itemHoldingDetailsAssetName, itemHoldingDetailsChange,
          itemHoldingDetailsChart, itemHoldingDetailsHoldingsTotal,
          itemHoldingDetailsHoldingsValue, itemHoldingDetailsLayout, itemHoldingDetailsPieChart,
          itemHoldingDetailsPieChartAnimationWraper, itemHoldingDetailsPieLegendText1,
          itemHoldingDetailsPieLegendText10, itemHoldingDetailsPieLegendText2,
          itemHoldingDetailsPieLegendText3, itemHoldingDetailsPieLegendText4,
          itemHoldingDetailsPieLegendText5, itemHoldingDetailsPieLegendText6,
          itemHoldingDetailsPieLegendText7, itemHoldingDetailsPieLegendText8,
          itemHoldingDetailsPieLegendText9, itemHoldingDetailsPieLegendValueText1,
          itemHoldingDetailsPieLegendValueText10, itemHoldingDetailsPieLegendValueText2,
          itemHoldingDetailsPieLegendValueText3, itemHoldingDetailsPieLegendValueText4,
          itemHoldingDetailsPieLegendValueText5, itemHoldingDetailsPieLegendValueText6,
          itemHoldingDetailsPieLegendValueText7, itemHoldingDetailsPieLegendValueText8,
          itemHoldingDetailsPieLegendValueText9, itemHoldingDetailsPieWrapper,
          itemHoldingDetailsPrice, itemHoldingDetailsWrapper, warningAssetImg);
    }
    // Turns the numeric ID that caused the break into its full resource name, such as
    // ai.capitalise.android:id/warning_asset_img, so the message names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException, so callers see the failure at bind time
    // instead of a later null dereference on a field that is meant to be non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

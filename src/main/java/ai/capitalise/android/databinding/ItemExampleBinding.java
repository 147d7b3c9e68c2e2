/*
 * Holds the views of one item_example tree: the LinearLayout root plus thirty-four public view
 * fields, some typed as the app's own LightTextView and SeekArc classes and some as
 * MaterialButton. The inflate overloads build the tree and pass it to bind. bind looks up
 * thirty-three ids beneath the root in a fixed order, stops at the first one absent and throws
 * with its resource name. The remaining field, mainExampleLayout, is the root itself, and every
 * field is final and set once in the private constructor.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.view.LightTextView;
import ai.capitalise.android.ui.view.SeekArc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * A view binding class for the layout file {@code item_example}.
 */
public final class ItemExampleBinding implements ViewBinding {
  /**
   * The view passed to bind; mainExampleLayout refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View clickableView;

  @NonNull
  public final LinearLayout gainLayout;

  @NonNull
  public final LinearLayout gainNumberLayout;

  /**
   * Never looked up by id: bind assigns the root itself, so this field has no missing-id case and
   * is the same view that getRoot() returns.
   */
  @NonNull
  public final LinearLayout mainExampleLayout;

  @NonNull
  public final LinearLayout performanceAnimationWraper;

  @NonNull
  public final LinearLayout performanceLayout;

  /**
   * Typed as LightTextView. A view of another class under performance_title makes bind throw
   * ClassCastException at the assignment instead of reporting a missing id.
   */
  @NonNull
  public final LightTextView performanceTitle;

  @NonNull
  public final ConstraintLayout performanceViewMore;

  @NonNull
  public final LinearLayout performanceWrapper;

  @NonNull
  public final TextView profit;

  @NonNull
  public final LinearLayout profitLayout;

  @NonNull
  public final TextView profitNumber;

  @NonNull
  public final LinearLayout profitNumberLayout;

  @NonNull
  public final TextView profitUnit;

  @NonNull
  public final TextView returnGain;

  @NonNull
  public final TextView returnGainNumber;

  @NonNull
  public final TextView returnGainPercentage;

  @NonNull
  public final FrameLayout strategyArrowLayout;

  @NonNull
  public final TextView strategyAsset;

  @NonNull
  public final View strategyDividerView;

  @NonNull
  public final ImageView strategyPerformanceImage;

  @NonNull
  public final LightTextView strategyTitle;

  @NonNull
  public final TextView totalHits;

  @NonNull
  public final TextView totalHitsNumber;

  @NonNull
  public final MaterialButton useAsTemplate;

  @NonNull
  public final ProgressBar useAsTemplateProgress;

  @NonNull
  public final RelativeLayout useAsTemplateView;

  @NonNull
  public final MaterialButton viewPerformance;

  @NonNull
  public final LightTextView viewPerformanceDescription;

  @NonNull
  public final RelativeLayout viewPerformanceLayout;

  @NonNull
  public final ProgressBar viewPerformanceProgress;

  @NonNull
  public final TextView winRatio;

  /**
   * Typed as SeekArc. The lookup's generic result is cast to that class on assignment in bind, so
   * only a SeekArc or subclass under win_ratio_progress passes.
   */
  @NonNull
  public final SeekArc winRatioProgress;

  @NonNull
  public final TextView winRatioProgressTextView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. bind's return
   * fills this long positional list in exactly this order.
   */
  private ItemExampleBinding(@NonNull LinearLayout rootView, @NonNull View clickableView,
      @NonNull LinearLayout gainLayout, @NonNull LinearLayout gainNumberLayout,
      @NonNull LinearLayout mainExampleLayout,
      @NonNull LinearLayout performanceAnimationWraper, @NonNull LinearLayout performanceLayout,
      @NonNull LightTextView performanceTitle, @NonNull ConstraintLayout performanceViewMore,
      @NonNull LinearLayout performanceWrapper, @NonNull TextView profit,
      @NonNull LinearLayout profitLayout, @NonNull TextView profitNumber,
      @NonNull LinearLayout profitNumberLayout, @NonNull TextView profitUnit,
      @NonNull TextView returnGain, @NonNull TextView returnGainNumber,
      @NonNull TextView returnGainPercentage, @NonNull FrameLayout strategyArrowLayout,
      @NonNull TextView strategyAsset, @NonNull View strategyDividerView,
      @NonNull ImageView strategyPerformanceImage, @NonNull LightTextView strategyTitle,
      @NonNull TextView totalHits, @NonNull TextView totalHitsNumber,
      @NonNull MaterialButton useAsTemplate, @NonNull ProgressBar useAsTemplateProgress,
      @NonNull RelativeLayout useAsTemplateView, @NonNull MaterialButton viewPerformance,
      @NonNull LightTextView viewPerformanceDescription,
      @NonNull RelativeLayout viewPerformanceLayout,
      @NonNull ProgressBar viewPerformanceProgress, @NonNull TextView winRatio,
      @NonNull SeekArc winRatioProgress, @NonNull TextView winRatioProgressTextView) {
    this.rootView = rootView;
    this.clickableView = clickableView;
    this.gainLayout = gainLayout;
    this.gainNumberLayout = gainNumberLayout;
    this.mainExampleLayout = mainExampleLayout;
    this.performanceAnimationWraper = performanceAnimationWraper;
    this.performanceLayout = performanceLayout;
    this.performanceTitle = performanceTitle;
    this.performanceViewMore = performanceViewMore;
    this.performanceWrapper = performanceWrapper;
    this.profit = profit;
    this.profitLayout = profitLayout;
    this.profitNumber = profitNumber;
    this.profitNumberLayout = profitNumberLayout;
    this.profitUnit = profitUnit;
    this.returnGain = returnGain;
    this.returnGainNumber = returnGainNumber;
    this.returnGainPercentage = returnGainPercentage;
    this.strategyArrowLayout = strategyArrowLayout;
    this.strategyAsset = strategyAsset;
    this.strategyDividerView = strategyDividerView;
    this.strategyPerformanceImage = strategyPerformanceImage;
    this.strategyTitle = strategyTitle;
    this.totalHits = totalHits;
    this.totalHitsNumber = totalHitsNumber;
    this.useAsTemplate = useAsTemplate;
    this.useAsTemplateProgress = useAsTemplateProgress;
    this.useAsTemplateView = useAsTemplateView;
    this.viewPerformance = viewPerformance;
    this.viewPerformanceDescription = viewPerformanceDescription;
    this.viewPerformanceLayout = viewPerformanceLayout;
    this.viewPerformanceProgress = viewPerformanceProgress;
    this.winRatio = winRatio;
    this.winRatioProgress = winRatioProgress;
    this.winRatioProgressTextView = winRatioProgressTextView;
  }

  /**
   * Typed as LinearLayout so callers need no cast; it is the same object as mainExampleLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the caller gets a detached root and must add getRoot()
   * to a container itself.
   */
  @NonNull
  public static ItemExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent shapes the root's layout params during inflation, but attaching is left to the
   * explicit addView. That call needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ItemExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing: it resolves ids under rootView and casts rootView to LinearLayout, so it
   * also works on a tree inflated from item_example elsewhere.
   */
  @NonNull
  public static ItemExampleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // Thirty-three lookups share this labelled block, and any null result breaks out past the
    // return. Only the first absent id in this order is reported, even when several are missing.
    missingId: {
      id = R.id.clickable_view;
      View clickableView = ViewBindings.findChildViewById(rootView, id);
      if (clickableView == null) {
        break missingId;
      }

      id = R.id.gain_layout;
      LinearLayout gainLayout = ViewBindings.findChildViewById(rootView, id);
      if (gainLayout == null) {
        break missingId;
      }

      id = R.id.gain_number_layout;
      LinearLayout gainNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (gainNumberLayout == null) {
        break missingId;
      }

      // The root needs no lookup. This cast runs after only three lookups, so a non-LinearLayout
      // root throws ClassCastException even if a later id is also absent.
      LinearLayout mainExampleLayout = (LinearLayout) rootView;

      id = R.id.performance_animation_wraper;
      LinearLayout performanceAnimationWraper = ViewBindings.findChildViewById(rootView, id);
      if (performanceAnimationWraper == null) {
        break missingId;
      }

      id = R.id.performance_layout;
      LinearLayout performanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (performanceLayout == null) {
        break missingId;
      }

      id = R.id.performance_title;
      LightTextView performanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (performanceTitle == null) {
        break missingId;
      }

      id = R.id.performance_view_more;
      ConstraintLayout performanceViewMore = ViewBindings.findChildViewById(rootView, id);
      if (performanceViewMore == null) {
        break missingId;
      }

      id = R.id.performance_wrapper;
      LinearLayout performanceWrapper = ViewBindings.findChildViewById(rootView, id);
      if (performanceWrapper == null) {
        break missingId;
      }

      id = R.id.profit;
      TextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.profit_layout;
      LinearLayout profitLayout = ViewBindings.findChildViewById(rootView, id);
      if (profitLayout == null) {
        break missingId;
      }

      id = R.id.profit_number;
      TextView profitNumber = ViewBindings.findChildViewById(rootView, id);
      if (profitNumber == null) {
        break missingId;
      }

      id = R.id.profit_number_layout;
      LinearLayout profitNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (profitNumberLayout == null) {
        break missingId;
      }

      id = R.id.profit_unit;
      TextView profitUnit = ViewBindings.findChildViewById(rootView, id);
      if (profitUnit == null) {
        break missingId;
      }

      id = R.id.return_gain;
      TextView returnGain = ViewBindings.findChildViewById(rootView, id);
      if (returnGain == null) {
        break missingId;
      }

      id = R.id.return_gain_number;
      TextView returnGainNumber = ViewBindings.findChildViewById(rootView, id);
      if (returnGainNumber == null) {
        break missingId;
      }

      id = R.id.return_gain_percentage;
      TextView returnGainPercentage = ViewBindings.findChildViewById(rootView, id);
      if (returnGainPercentage == null) {
        break missingId;
      }

      // Declared as FrameLayout, so strategy_arrow_layout must be a FrameLayout or subclass, or
      // the assignment throws ClassCastException.
      id = R.id.strategy_arrow_layout;
      FrameLayout strategyArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (strategyArrowLayout == null) {
        break missingId;
      }

      id = R.id.strategy_asset;
      TextView strategyAsset = ViewBindings.findChildViewById(rootView, id);
      if (strategyAsset == null) {
        break missingId;
      }

      id = R.id.strategy_divider_view;
      View strategyDividerView = ViewBindings.findChildViewById(rootView, id);
      if (strategyDividerView == null) {
        break missingId;
      }

      id = R.id.strategy_performance_image;
      ImageView strategyPerformanceImage = ViewBindings.findChildViewById(rootView, id);
      if (strategyPerformanceImage == null) {
        break missingId;
      }

      id = R.id.strategy_title;
      LightTextView strategyTitle = ViewBindings.findChildViewById(rootView, id);
      if (strategyTitle == null) {
        break missingId;
      }

      id = R.id.total_hits;
      TextView totalHits = ViewBindings.findChildViewById(rootView, id);
      if (totalHits == null) {
        break missingId;
      }

      id = R.id.total_hits_number;
      TextView totalHitsNumber = ViewBindings.findChildViewById(rootView, id);
      if (totalHitsNumber == null) {
        break missingId;
      }

      // The assignment checks for MaterialButton, so a plain Button under use_as_template throws
      // ClassCastException here.
      id = R.id.use_as_template;
      MaterialButton useAsTemplate = ViewBindings.findChildViewById(rootView, id);
      if (useAsTemplate == null) {
        break missingId;
      }

      id = R.id.use_as_template_progress;
      ProgressBar useAsTemplateProgress = ViewBindings.findChildViewById(rootView, id);
      if (useAsTemplateProgress == null) {
        break missingId;
      }

      id = R.id.use_as_template_view;
      RelativeLayout useAsTemplateView = ViewBindings.findChildViewById(rootView, id);
      if (useAsTemplateView == null) {
        break missingId;
      }

      id = R.id.view_performance;
      MaterialButton viewPerformance = ViewBindings.findChildViewById(rootView, id);
      if (viewPerformance == null) {
        break missingId;
      }

      id = R.id.view_performance_description;
      LightTextView viewPerformanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewPerformanceDescription == null) {
        break missingId;
      }

      id = R.id.view_performance_layout;
      RelativeLayout viewPerformanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPerformanceLayout == null) {
        break missingId;
      }

      id = R.id.view_performance_progress;
      ProgressBar viewPerformanceProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewPerformanceProgress == null) {
        break missingId;
      }

      id = R.id.win_ratio;
      TextView winRatio = ViewBindings.findChildViewById(rootView, id);
      if (winRatio == null) {
        break missingId;
      }

      id = R.id.win_ratio_progress;
      SeekArc winRatioProgress = ViewBindings.findChildViewById(rootView, id);
      if (winRatioProgress == null) {
        break missingId;
      }

      // Last lookup; once it passes, the block can only end by returning.
      id = R.id.win_ratio_progress_text_view;
      TextView winRatioProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (winRatioProgressTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Many arguments share TextView, LinearLayout,
      // RelativeLayout or ProgressBar, so a swapped pair would compile and bind the wrong views;
      // the order must mirror the constructor's.
      return new ItemExampleBinding((LinearLayout) rootView, clickableView, gainLayout,
          gainNumberLayout, mainExampleLayout, performanceAnimationWraper, performanceLayout,
          performanceTitle, performanceViewMore, performanceWrapper, profit, profitLayout,
          profitNumber, profitNumberLayout, profitUnit, returnGain, returnGainNumber,
          returnGainPercentage, strategyArrowLayout, strategyAsset, strategyDividerView,
          strategyPerformanceImage, strategyTitle, totalHits, totalHitsNumber, useAsTemplate,
          useAsTemplateProgress, useAsTemplateView, viewPerformance, viewPerformanceDescription,
          viewPerformanceLayout, viewPerformanceProgress, winRatio, winRatioProgress,
          winRatioProgressTextView);
    }
    // id still holds the failed lookup's value, and getResourceName formats it as package:id/name.
    // If clickable_view, gain_layout and gain_number_layout resolve but
    // performance_animation_wraper does not, the message ends in id/performance_animation_wraper,
    // and the root cast has already run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

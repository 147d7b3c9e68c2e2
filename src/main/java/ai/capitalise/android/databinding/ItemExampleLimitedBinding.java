/*
 * Gives typed access to the child views of the item_example_limited layout, so callers can reach
 * each one without looking it up. Both inflate overloads inflate the layout, optionally add the
 * root to a parent, and pass the root to bind. bind looks up each required child by id. It then
 * builds the binding, or throws an exception that names the first id it could not find. The root
 * view must be a RelativeLayout, and it serves as both rootView and mainExampleLayout.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.view.SeekArc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemExampleLimitedBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot; bind stores the same object here
   * and in mainExampleLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View clickableView;

  @NonNull
  public final RelativeLayout exampleLayout;

  @NonNull
  public final LinearLayout gainNumberLayout;

  /**
   * No lookup is made for this field: bind casts the root view itself and stores it here, so it is
   * the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainExampleLayout;

  @NonNull
  public final LinearLayout performanceLayout;

  @NonNull
  public final TextView performanceTitle;

  @NonNull
  public final TextView profit;

  @NonNull
  public final FrameLayout profitLayout;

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
  public final TextView strategyTitle;

  @NonNull
  public final TextView totalHits;

  @NonNull
  public final TextView totalHitsNumber;

  @NonNull
  public final Button unlockExamplesButton;

  @NonNull
  public final ImageView unlockImageView;

  @NonNull
  public final TextView winRatio;

  @NonNull
  public final SeekArc winRatioProgress;

  @NonNull
  public final TextView winRatioProgressTextView;

  /**
   * Only bind calls this constructor, so every field holds a view that was found in one inflated
   * tree; the fields are final and never reassigned.
   */
  private ItemExampleLimitedBinding(@NonNull RelativeLayout rootView, @NonNull View clickableView,
      @NonNull RelativeLayout exampleLayout, @NonNull LinearLayout gainNumberLayout,
      @NonNull RelativeLayout mainExampleLayout, @NonNull LinearLayout performanceLayout,
      @NonNull TextView performanceTitle, @NonNull TextView profit,
      @NonNull FrameLayout profitLayout, @NonNull TextView profitNumber,
      @NonNull LinearLayout profitNumberLayout, @NonNull TextView profitUnit,
      @NonNull TextView returnGain, @NonNull TextView returnGainNumber,
      @NonNull TextView returnGainPercentage, @NonNull FrameLayout strategyArrowLayout,
      @NonNull TextView strategyAsset, @NonNull View strategyDividerView,
      @NonNull ImageView strategyPerformanceImage, @NonNull TextView strategyTitle,
      @NonNull TextView totalHits, @NonNull TextView totalHitsNumber,
      @NonNull Button unlockExamplesButton, @NonNull ImageView unlockImageView,
      @NonNull TextView winRatio, @NonNull SeekArc winRatioProgress,
      @NonNull TextView winRatioProgressTextView) {
    this.rootView = rootView;
    this.clickableView = clickableView;
    this.exampleLayout = exampleLayout;
    this.gainNumberLayout = gainNumberLayout;
    this.mainExampleLayout = mainExampleLayout;
    this.performanceLayout = performanceLayout;
    this.performanceTitle = performanceTitle;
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
    this.unlockExamplesButton = unlockExamplesButton;
    this.unlockImageView = unlockImageView;
    this.winRatio = winRatio;
    this.winRatioProgress = winRatioProgress;
    this.winRatioProgressTextView = winRatioProgressTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExampleLimitedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params for the root from the layout's
    // own attributes; the view gets its params only when it is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExampleLimitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when a parent is given, because inflating with
    // attachment would return the parent rather than the new root; the parent is still passed so
    // the root gets matching layout params.
    View root = inflater.inflate(R.layout.item_example_limited, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; the @Nullable annotation covers only the case where attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the view lookups whether or not the root was attached, so both inflate overloads
    // and direct callers of bind use the same checks.
    return bind(root);
  }

  @NonNull
  public static ItemExampleLimitedBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id for the error message.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break, with
    // id holding the id of the lookup that failed.
    missingId: {
      // id is set before each lookup so that it names the failing view at the break; lookups run
      // in a fixed order, so if both profit and win_ratio were absent, the message would name
      // profit.
      id = R.id.clickable_view;
      // The lookup returns null when no child has this id; a child found with the id but of
      // another type fails instead with a ClassCastException at the typed assignment.
      View clickableView = ViewBindings.findChildViewById(rootView, id);
      if (clickableView == null) {
        break missingId;
      }

      id = R.id.example_layout;
      RelativeLayout exampleLayout = ViewBindings.findChildViewById(rootView, id);
      if (exampleLayout == null) {
        break missingId;
      }

      id = R.id.gain_number_layout;
      LinearLayout gainNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (gainNumberLayout == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException, not the NullPointerException below, if the
      // layout's root is not a RelativeLayout.
      RelativeLayout mainExampleLayout = (RelativeLayout) rootView;

      id = R.id.performance_layout;
      LinearLayout performanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (performanceLayout == null) {
        break missingId;
      }

      id = R.id.performance_title;
      TextView performanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (performanceTitle == null) {
        break missingId;
      }

      id = R.id.profit;
      TextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.profit_layout;
      FrameLayout profitLayout = ViewBindings.findChildViewById(rootView, id);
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
      TextView strategyTitle = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.unlock_examples_button;
      Button unlockExamplesButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockExamplesButton == null) {
        break missingId;
      }

      id = R.id.unlock_image_view;
      ImageView unlockImageView = ViewBindings.findChildViewById(rootView, id);
      if (unlockImageView == null) {
        break missingId;
      }

      id = R.id.win_ratio;
      TextView winRatio = ViewBindings.findChildViewById(rootView, id);
      if (winRatio == null) {
        break missingId;
      }

      // SeekArc is the project's own view type from its ui.view package, so the typed assignment
      // also checks that this child is a SeekArc.
      id = R.id.win_ratio_progress;
      SeekArc winRatioProgress = ViewBindings.findChildViewById(rootView, id);
      if (winRatioProgress == null) {
        break missingId;
      }

      id = R.id.win_ratio_progress_text_view;
      TextView winRatioProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (winRatioProgressTextView == null) {
        break missingId;
      }

      // This line is reached only after every lookup above returned a view; the root is cast again
      // for the rootView argument, and the cast succeeds because the same cast already passed
      // above.
      return new ItemExampleLimitedBinding((RelativeLayout) rootView, clickableView, exampleLayout,
          gainNumberLayout, mainExampleLayout, performanceLayout, performanceTitle, profit,
          profitLayout, profitNumber, profitNumberLayout, profitUnit, returnGain, returnGainNumber,
          returnGainPercentage, strategyArrowLayout, strategyAsset, strategyDividerView,
          strategyPerformanceImage, strategyTitle, totalHits, totalHitsNumber,
          unlockExamplesButton, unlockImageView, winRatio, winRatioProgress,
          winRatioProgressTextView);
    }
    // The resource name is resolved only on this failure path, so bindings that succeed skip the
    // lookup; it gives a readable package:type/entry name instead of a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a binding with null fields, which
    // keeps the @NonNull promise on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated item_drawer_row tree and exposes fifteen of its descendant views as final
 * fields, so callers need no id lookups of their own. Both inflate overloads build the tree and
 * hand it to bind. bind finds each required id under the root in a fixed order, then either builds
 * the instance or throws on the first id it cannot find. Once built, nothing changes: getRoot
 * keeps returning the ConstraintLayout that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout file {@code item_drawer_row}.
 */
public final class ItemDrawerRowBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout and reachable only through getRoot. It is a
   * different object from itemDrawerRowLayout, which bind finds by id beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backtestPeriodDescription;

  @NonNull
  public final LinearLayout backtestPeriodItemDrawerLayout;

  @NonNull
  public final TextView backtestPeriodTitle;

  @NonNull
  public final ImageView clickableImageView;

  @NonNull
  public final TextView clickableTextView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View dividerView2;

  @NonNull
  public final View dividerView3;

  @NonNull
  public final TextView drawerRowDescription;

  @NonNull
  public final TextView drawerRowError;

  @NonNull
  public final TextView drawerRowTitle;

  /**
   * A Guideline is an ordinary child view here: it is looked up and null-checked like the visible
   * widgets, and a tree without it makes bind fail.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView itemBacktestClickableImageView;

  @NonNull
  public final TextView itemBacktestClickableTextView;

  @NonNull
  public final ConstraintLayout itemDrawerRowLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemDrawerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backtestPeriodDescription,
      @NonNull LinearLayout backtestPeriodItemDrawerLayout, @NonNull TextView backtestPeriodTitle,
      @NonNull ImageView clickableImageView, @NonNull TextView clickableTextView,
      @NonNull View dividerView, @NonNull View dividerView2, @NonNull View dividerView3,
      @NonNull TextView drawerRowDescription, @NonNull TextView drawerRowError,
      @NonNull TextView drawerRowTitle, @NonNull Guideline guideline,
      @NonNull ImageView itemBacktestClickableImageView,
      @NonNull TextView itemBacktestClickableTextView,
      @NonNull ConstraintLayout itemDrawerRowLayout) {
    this.rootView = rootView;
    this.backtestPeriodDescription = backtestPeriodDescription;
    this.backtestPeriodItemDrawerLayout = backtestPeriodItemDrawerLayout;
    this.backtestPeriodTitle = backtestPeriodTitle;
    this.clickableImageView = clickableImageView;
    this.clickableTextView = clickableTextView;
    this.dividerView = dividerView;
    this.dividerView2 = dividerView2;
    this.dividerView3 = dividerView3;
    this.drawerRowDescription = drawerRowDescription;
    this.drawerRowError = drawerRowError;
    this.drawerRowTitle = drawerRowTitle;
    this.guideline = guideline;
    this.itemBacktestClickableImageView = itemBacktestClickableImageView;
    this.itemBacktestClickableTextView = itemBacktestClickableTextView;
    this.itemDrawerRowLayout = itemDrawerRowLayout;
  }

  /**
   * Typed as ConstraintLayout rather than View, so callers can use it as one without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the caller receives a detached root and must add getRoot()
   * to a container itself.
   */
  @NonNull
  public static ItemDrawerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToRoot false, the parent only shapes the root's layout params during inflation, and
   * attaching happens through the explicit addView. When attachToParent is true the parent must be
   * non-null, since addView is called on it directly.
   */
  @NonNull
  public static ItemDrawerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_drawer_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated by other means, because it only resolves ids. The root is cast
   * to ConstraintLayout only at the return, so a wrong root type shows up as ClassCastException
   * once every id has been found.
   */
  @NonNull
  public static ItemDrawerRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block past the return. Control reaches the
    // throw only with id set to the first lookup that came back null.
    missingId: {
      id = R.id.backtest_period_description;
      TextView backtestPeriodDescription = ViewBindings.findChildViewById(rootView, id);
      if (backtestPeriodDescription == null) {
        break missingId;
      }

      id = R.id.backtest_period_item_drawer_layout;
      LinearLayout backtestPeriodItemDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (backtestPeriodItemDrawerLayout == null) {
        break missingId;
      }

      id = R.id.backtest_period_title;
      TextView backtestPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (backtestPeriodTitle == null) {
        break missingId;
      }

      id = R.id.clickable_image_view;
      ImageView clickableImageView = ViewBindings.findChildViewById(rootView, id);
      if (clickableImageView == null) {
        break missingId;
      }

      id = R.id.clickable_text_view;
      TextView clickableTextView = ViewBindings.findChildViewById(rootView, id);
      if (clickableTextView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.divider_view2;
      View dividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView2 == null) {
        break missingId;
      }

      id = R.id.divider_view3;
      View dividerView3 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView3 == null) {
        break missingId;
      }

      id = R.id.drawer_row_description;
      TextView drawerRowDescription = ViewBindings.findChildViewById(rootView, id);
      if (drawerRowDescription == null) {
        break missingId;
      }

      id = R.id.drawer_row_error;
      TextView drawerRowError = ViewBindings.findChildViewById(rootView, id);
      if (drawerRowError == null) {
        break missingId;
      }

      id = R.id.drawer_row_title;
      TextView drawerRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawerRowTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.item_backtest_clickable_image_view;
      ImageView itemBacktestClickableImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemBacktestClickableImageView == null) {
        break missingId;
      }

      id = R.id.item_backtest_clickable_text_view;
      TextView itemBacktestClickableTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemBacktestClickableTextView == null) {
        break missingId;
      }

      id = R.id.item_drawer_row_layout;
      ConstraintLayout itemDrawerRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDrawerRowLayout == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. Many arguments share the type TextView or
      // View, so a swapped pair would still compile; the order must match the constructor's
      // parameters.
      return new ItemDrawerRowBinding((ConstraintLayout) rootView, backtestPeriodDescription,
          backtestPeriodItemDrawerLayout, backtestPeriodTitle, clickableImageView,
          clickableTextView, dividerView, dividerView2, dividerView3, drawerRowDescription,
          drawerRowError, drawerRowTitle, guideline, itemBacktestClickableImageView,
          itemBacktestClickableTextView, itemDrawerRowLayout);
    }
    // getResourceName formats the int as package:type/name. If the first ten lookups pass and
    // drawer_row_title is absent, the message ends in id/drawer_row_title. A missing view is
    // reported as NullPointerException, never as a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

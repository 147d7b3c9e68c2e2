/*
 * Gives typed access to the views of the item_performance_summary layout, so callers avoid
 * repeated id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds each required child by id in a fixed order. If all are found, it hands them to the
 * private constructor; otherwise it stops at the first absent child and throws a
 * NullPointerException that names it. Every field is final and set once, so a binding never
 * changes after bind returns it.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.view.SeekArc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The root must be a
 * LinearLayout, because bind casts it to one.
 */
public final class ItemPerformanceSummaryBinding implements ViewBinding {
  /**
   * Holds the same object as mainExampleLayout, because bind passes the root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View clickableViewWinRatio;

  @NonNull
  public final TextView hits;

  @NonNull
  public final TextView hitsNumber;

  /**
   * Not found by id: bind assigns the root view itself here, so this view can never trigger the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout mainExampleLayout;

  @NonNull
  public final LinearLayout returnLayout;

  @NonNull
  public final TextView returnNumber;

  @NonNull
  public final LinearLayout returnNumberLayout;

  @NonNull
  public final TextView returnPercentage;

  @NonNull
  public final TextView returnText;

  @NonNull
  public final TextView totalpl;

  @NonNull
  public final LinearLayout totalplLayout;

  @NonNull
  public final TextView totalplNumber;

  @NonNull
  public final TextView winRatio;

  /**
   * Typed as the app's SeekArc widget. The view found at win_ratio_progress must be a SeekArc or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SeekArc winRatioProgress;

  @NonNull
  public final TextView winRatioProgressTextView;

  /**
   * Private, so instances come only from bind after every lookup has passed. The constructor
   * stores the references without checking them.
   */
  private ItemPerformanceSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull View clickableViewWinRatio, @NonNull TextView hits, @NonNull TextView hitsNumber,
      @NonNull LinearLayout mainExampleLayout, @NonNull LinearLayout returnLayout,
      @NonNull TextView returnNumber, @NonNull LinearLayout returnNumberLayout,
      @NonNull TextView returnPercentage, @NonNull TextView returnText, @NonNull TextView totalpl,
      @NonNull LinearLayout totalplLayout, @NonNull TextView totalplNumber,
      @NonNull TextView winRatio, @NonNull SeekArc winRatioProgress,
      @NonNull TextView winRatioProgressTextView) {
    this.rootView = rootView;
    this.clickableViewWinRatio = clickableViewWinRatio;
    this.hits = hits;
    this.hitsNumber = hitsNumber;
    this.mainExampleLayout = mainExampleLayout;
    this.returnLayout = returnLayout;
    this.returnNumber = returnNumber;
    this.returnNumberLayout = returnNumberLayout;
    this.returnPercentage = returnPercentage;
    this.returnText = returnText;
    this.totalpl = totalpl;
    this.totalplLayout = totalplLayout;
    this.totalplNumber = totalplNumber;
    this.winRatio = winRatio;
    this.winRatioProgress = winRatioProgress;
    this.winRatioProgressTextView = winRatioProgressTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until someone
   * adds it to one.
   */
  @NonNull
  public static ItemPerformanceSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to the inflater only so it can build matching layout parameters. Passing false
   * stops the inflater from attaching, so inflate returns the layout's own root rather than the
   * parent, and that root is what bind needs.
   */
  @NonNull
  public static ItemPerformanceSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_performance_summary, parent, false);
    // A true attachToParent requires a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree already holds this layout. ViewBindings.findChildViewById
   * searches below rootView, which is why the root itself is taken directly rather than looked up.
   */
  @NonNull
  public static ItemPerformanceSummaryBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Each step stores the id before its lookup, so after a break, id holds the one that was
    // missing. For example, if hits_number is absent, clickable_view_win_ratio and hits pass, id
    // is R.id.hits_number when the break runs, and the message names it. The later lookups are
    // never tried.
    missingId: {
      id = R.id.clickable_view_win_ratio;
      View clickableViewWinRatio = ViewBindings.findChildViewById(rootView, id);
      if (clickableViewWinRatio == null) {
        break missingId;
      }

      id = R.id.hits;
      TextView hits = ViewBindings.findChildViewById(rootView, id);
      if (hits == null) {
        break missingId;
      }

      id = R.id.hits_number;
      TextView hitsNumber = ViewBindings.findChildViewById(rootView, id);
      if (hitsNumber == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root that is not a LinearLayout therefore
      // fails with ClassCastException here, even if children further down are also missing.
      LinearLayout mainExampleLayout = (LinearLayout) rootView;

      id = R.id.return_layout;
      LinearLayout returnLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnLayout == null) {
        break missingId;
      }

      id = R.id.return_number;
      TextView returnNumber = ViewBindings.findChildViewById(rootView, id);
      if (returnNumber == null) {
        break missingId;
      }

      id = R.id.return_number_layout;
      LinearLayout returnNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnNumberLayout == null) {
        break missingId;
      }

      id = R.id.return_percentage;
      TextView returnPercentage = ViewBindings.findChildViewById(rootView, id);
      if (returnPercentage == null) {
        break missingId;
      }

      id = R.id.return_text;
      TextView returnText = ViewBindings.findChildViewById(rootView, id);
      if (returnText == null) {
        break missingId;
      }

      id = R.id.totalpl;
      TextView totalpl = ViewBindings.findChildViewById(rootView, id);
      if (totalpl == null) {
        break missingId;
      }

      id = R.id.totalpl_layout;
      LinearLayout totalplLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalplLayout == null) {
        break missingId;
      }

      id = R.id.totalpl_number;
      TextView totalplNumber = ViewBindings.findChildViewById(rootView, id);
      if (totalplNumber == null) {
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

      id = R.id.win_ratio_progress_text_view;
      TextView winRatioProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (winRatioProgressTextView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new ItemPerformanceSummaryBinding((LinearLayout) rootView, clickableViewWinRatio, hits,
          hitsNumber, mainExampleLayout, returnLayout, returnNumber, returnNumberLayout,
          returnPercentage, returnText, totalpl, totalplLayout, totalplNumber, winRatio,
          winRatioProgress, winRatioProgressTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the performance marker layout to typed fields: two TriangleView views, four LinearLayout
 * views, five TextView views and two RelativeLayout views inside the root. inflate builds the
 * marker and passes it to bind, which makes fourteen lookups in a fixed order and stops at the
 * first miss. Only a complete set reaches the private constructor, so every field of an instance
 * is non-null.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.view.TriangleView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPerformanceMarkerBinding implements ViewBinding {
  /**
   * Held privately and exposed by getRoot; unlike mainPerformanceMarkerLayout, it is not looked up
   * by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TriangleView arrowView;

  @NonNull
  public final TriangleView arrowViewTop;

  @NonNull
  public final LinearLayout hits;

  @NonNull
  public final TextView hitsNumber;

  /**
   * Filled by an id lookup in bind, not by casting the root.
   */
  @NonNull
  public final RelativeLayout mainPerformanceMarkerLayout;

  @NonNull
  public final LinearLayout maxPl;

  @NonNull
  public final TextView maxPlNumber;

  @NonNull
  public final LinearLayout minPl;

  @NonNull
  public final TextView minPlNumber;

  @NonNull
  public final LinearLayout pl;

  @NonNull
  public final TextView plNumber;

  @NonNull
  public final LinearLayout roi;

  @NonNull
  public final TextView roiNumber;

  @NonNull
  public final RelativeLayout topLayout;

  private ItemPerformanceMarkerBinding(@NonNull RelativeLayout rootView,
      @NonNull TriangleView arrowView, @NonNull TriangleView arrowViewTop,
      @NonNull LinearLayout hits, @NonNull TextView hitsNumber,
      @NonNull RelativeLayout mainPerformanceMarkerLayout, @NonNull LinearLayout maxPl,
      @NonNull TextView maxPlNumber, @NonNull LinearLayout minPl, @NonNull TextView minPlNumber,
      @NonNull LinearLayout pl, @NonNull TextView plNumber, @NonNull LinearLayout roi,
      @NonNull TextView roiNumber, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.arrowViewTop = arrowViewTop;
    this.hits = hits;
    this.hitsNumber = hitsNumber;
    this.mainPerformanceMarkerLayout = mainPerformanceMarkerLayout;
    this.maxPl = maxPl;
    this.maxPlNumber = maxPlNumber;
    this.minPl = minPl;
    this.minPlNumber = minPlNumber;
    this.pl = pl;
    this.plNumber = plNumber;
    this.roi = roi;
    this.roiNumber = roiNumber;
    this.topLayout = topLayout;
  }

  /**
   * Returns the root as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPerformanceMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from its XML attributes until
    // a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPerformanceMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the marker view that bind
    // needs rather than the parent; a given parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_performance_marker, parent, false);
    if (attachToParent) {
      // Assumes a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPerformanceMarkerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // Every miss breaks out of this block with id left at that lookup, so the error reports the
    // first absent view in the order below, e.g. hits_number when hits exists but hits_number does
    // not.
    missingId: {
      id = R.id.arrow_view;
      TriangleView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.arrow_view_top;
      TriangleView arrowViewTop = ViewBindings.findChildViewById(rootView, id);
      if (arrowViewTop == null) {
        break missingId;
      }

      id = R.id.hits;
      LinearLayout hits = ViewBindings.findChildViewById(rootView, id);
      if (hits == null) {
        break missingId;
      }

      id = R.id.hits_number;
      TextView hitsNumber = ViewBindings.findChildViewById(rootView, id);
      if (hitsNumber == null) {
        break missingId;
      }

      id = R.id.main_performance_marker_layout;
      RelativeLayout mainPerformanceMarkerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPerformanceMarkerLayout == null) {
        break missingId;
      }

      id = R.id.max_pl;
      LinearLayout maxPl = ViewBindings.findChildViewById(rootView, id);
      if (maxPl == null) {
        break missingId;
      }

      id = R.id.max_pl_number;
      TextView maxPlNumber = ViewBindings.findChildViewById(rootView, id);
      if (maxPlNumber == null) {
        break missingId;
      }

      id = R.id.min_pl;
      LinearLayout minPl = ViewBindings.findChildViewById(rootView, id);
      if (minPl == null) {
        break missingId;
      }

      id = R.id.min_pl_number;
      TextView minPlNumber = ViewBindings.findChildViewById(rootView, id);
      if (minPlNumber == null) {
        break missingId;
      }

      id = R.id.pl;
      LinearLayout pl = ViewBindings.findChildViewById(rootView, id);
      if (pl == null) {
        break missingId;
      }

      id = R.id.pl_number;
      TextView plNumber = ViewBindings.findChildViewById(rootView, id);
      if (plNumber == null) {
        break missingId;
      }

      id = R.id.roi;
      LinearLayout roi = ViewBindings.findChildViewById(rootView, id);
      if (roi == null) {
        break missingId;
      }

      id = R.id.roi_number;
      TextView roiNumber = ViewBindings.findChildViewById(rootView, id);
      if (roiNumber == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only now, after all fourteen lookups, so a root of
      // another type fails with ClassCastException instead of a missing-view message.
      return new ItemPerformanceMarkerBinding((RelativeLayout) rootView, arrowView, arrowViewTop,
          hits, hitsNumber, mainPerformanceMarkerLayout, maxPl, maxPlNumber, minPl, minPlNumber, pl,
          plNumber, roi, roiNumber, topLayout);
    }
    // Reached only by a break; getResourceName gives the full name of the id that failed, which
    // the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the performance stats layout to typed fields: eight TextView fields plus the root, which
 * is also exposed as mainExampleLayout. inflate builds the layout and hands it to bind, which
 * looks each view up once and passes the set to the private constructor, so every instance holds
 * all nine.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPerformanceStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avgLosingNumber;

  @NonNull
  public final TextView avgWiningNumber;

  @NonNull
  public final TextView hitsLosingNumber;

  @NonNull
  public final TextView hitsWiningNumber;

  @NonNull
  public final TextView losingNumber;

  /**
   * Not found by id: bind assigns the root view itself, so it and getRoot are the same object.
   */
  @NonNull
  public final LinearLayout mainExampleLayout;

  @NonNull
  public final TextView totalLosingNumber;

  @NonNull
  public final TextView totalWiningNumber;

  @NonNull
  public final TextView winingNumber;

  private ItemPerformanceStatsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView avgLosingNumber, @NonNull TextView avgWiningNumber,
      @NonNull TextView hitsLosingNumber, @NonNull TextView hitsWiningNumber,
      @NonNull TextView losingNumber, @NonNull LinearLayout mainExampleLayout,
      @NonNull TextView totalLosingNumber, @NonNull TextView totalWiningNumber,
      @NonNull TextView winingNumber) {
    this.rootView = rootView;
    this.avgLosingNumber = avgLosingNumber;
    this.avgWiningNumber = avgWiningNumber;
    this.hitsLosingNumber = hitsLosingNumber;
    this.hitsWiningNumber = hitsWiningNumber;
    this.losingNumber = losingNumber;
    this.mainExampleLayout = mainExampleLayout;
    this.totalLosingNumber = totalLosingNumber;
    this.totalWiningNumber = totalWiningNumber;
    this.winingNumber = winingNumber;
  }

  /**
   * Narrows getRoot to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPerformanceStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes produce no LayoutParams until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPerformanceStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflater returns this layout, which bind needs, rather
    // than the parent; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_performance_stats, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPerformanceStatsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // A failed lookup breaks to the error below with id still naming it; since lookups run in
    // field order, a layout lacking both hits_wining_number and losing_number reports only
    // hits_wining_number.
    missingId: {
      id = R.id.avg_losing_number;
      TextView avgLosingNumber = ViewBindings.findChildViewById(rootView, id);
      if (avgLosingNumber == null) {
        break missingId;
      }

      id = R.id.avg_wining_number;
      TextView avgWiningNumber = ViewBindings.findChildViewById(rootView, id);
      if (avgWiningNumber == null) {
        break missingId;
      }

      id = R.id.hits_losing_number;
      TextView hitsLosingNumber = ViewBindings.findChildViewById(rootView, id);
      if (hitsLosingNumber == null) {
        break missingId;
      }

      id = R.id.hits_wining_number;
      TextView hitsWiningNumber = ViewBindings.findChildViewById(rootView, id);
      if (hitsWiningNumber == null) {
        break missingId;
      }

      id = R.id.losing_number;
      TextView losingNumber = ViewBindings.findChildViewById(rootView, id);
      if (losingNumber == null) {
        break missingId;
      }

      // This cast comes after five lookups, so a missing view among them is reported before a
      // wrong root type, which fails here with ClassCastException; once cast, the root serves as
      // both mainExampleLayout and getRoot.
      LinearLayout mainExampleLayout = (LinearLayout) rootView;

      id = R.id.total_losing_number;
      TextView totalLosingNumber = ViewBindings.findChildViewById(rootView, id);
      if (totalLosingNumber == null) {
        break missingId;
      }

      id = R.id.total_wining_number;
      TextView totalWiningNumber = ViewBindings.findChildViewById(rootView, id);
      if (totalWiningNumber == null) {
        break missingId;
      }

      id = R.id.wining_number;
      TextView winingNumber = ViewBindings.findChildViewById(rootView, id);
      if (winingNumber == null) {
        break missingId;
      }

      return new ItemPerformanceStatsBinding((LinearLayout) rootView, avgLosingNumber,
          avgWiningNumber, hitsLosingNumber, hitsWiningNumber, losingNumber, mainExampleLayout,
          totalLosingNumber, totalWiningNumber, winingNumber);
    }
    // Turns the failed id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

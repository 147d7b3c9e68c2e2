/*
 * Binds the part_alert_success layout, a LinearLayout root with a color view, an icon and a text
 * beneath it, to non-null fields. inflate delegates to bind, which finds the three children by ID
 * in the order alert_color, alert_icon, alert_text. It builds the binding only when all three are
 * present, and otherwise throws with the name of the first one missing.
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

public final class PartAlertSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view class carrying alert_color is accepted by bind.
   */
  @NonNull
  public final View alertColor;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView alertText;

  private PartAlertSuccessBinding(@NonNull LinearLayout rootView, @NonNull View alertColor,
      @NonNull ImageView alertIcon, @NonNull TextView alertText) {
    this.rootView = rootView;
    this.alertColor = alertColor;
    this.alertIcon = alertIcon;
    this.alertText = alertText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartAlertSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartAlertSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added below by hand, so bind
    // receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.part_alert_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartAlertSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alert_color;
      View alertColor = ViewBindings.findChildViewById(rootView, id);
      if (alertColor == null) {
        break missingId;
      }

      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.alert_text;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only here, after the three lookups succeed, so a root of
      // another type throws ClassCastException instead of the missing-view message.
      return new PartAlertSuccessBinding((LinearLayout) rootView, alertColor, alertIcon, alertText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

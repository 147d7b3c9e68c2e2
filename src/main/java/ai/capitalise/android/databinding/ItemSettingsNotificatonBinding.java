/*
 * Binds the item_settings_notificaton layout to typed fields: a RelativeLayout root holding an
 * arrow image and a text view. inflate creates the tree and hands its root to bind. bind requires
 * both children and throws a NullPointerException naming the first absent id.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSettingsNotificatonBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so bind's cast fails with ClassCastException if the layout root is of
   * any other class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView settingsNotificationArrowImageView;

  @NonNull
  public final TextView settingsNotificationTextView;

  private ItemSettingsNotificatonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView settingsNotificationArrowImageView,
      @NonNull TextView settingsNotificationTextView) {
    this.rootView = rootView;
    this.settingsNotificationArrowImageView = settingsNotificationArrowImageView;
    this.settingsNotificationTextView = settingsNotificationTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsNotificatonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters only. The view is attached by addView when attachToParent is
   * true, and in that case parent must not be null.
   */
  @NonNull
  public static ItemSettingsNotificatonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_notificaton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsNotificatonBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // The arrow image is checked before the text view. If both are missing, only the arrow image's
    // id is reported, because the first break skips the second lookup.
    missingId: {
      id = R.id.settings_notification_arrow_image_view;
      ImageView settingsNotificationArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationArrowImageView == null) {
        break missingId;
      }

      id = R.id.settings_notification_text_view;
      TextView settingsNotificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationTextView == null) {
        break missingId;
      }

      // Reached only with both children found. The root is cast here, after the lookups.
      return new ItemSettingsNotificatonBinding((RelativeLayout) rootView,
          settingsNotificationArrowImageView, settingsNotificationTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

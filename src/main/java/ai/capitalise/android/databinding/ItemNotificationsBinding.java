/*
 * Binds the notification row layout to typed fields: a date, a message text, a type view, and a
 * layout, image and label that together form a simulation badge. The inflate methods inflate the
 * row and hand it to bind, which looks up each view once and passes them to the private
 * constructor. The root itself also serves as itemMenuWrapper.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind casts rootView rather than looking up an id.
   */
  @NonNull
  public final LinearLayout itemMenuWrapper;

  @NonNull
  public final TextView itemNotificationDate;

  @NonNull
  public final RelativeLayout itemNotificationDateSimulation;

  @NonNull
  public final TextView itemNotificationText;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup, and callers get no
   * narrower type.
   */
  @NonNull
  public final View itemNotificationType;

  @NonNull
  public final ImageView itemStrategyTimelineItem1SimulationImage;

  @NonNull
  public final TextView strategySettingsSimulationText;

  private ItemNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemMenuWrapper, @NonNull TextView itemNotificationDate,
      @NonNull RelativeLayout itemNotificationDateSimulation,
      @NonNull TextView itemNotificationText, @NonNull View itemNotificationType,
      @NonNull ImageView itemStrategyTimelineItem1SimulationImage,
      @NonNull TextView strategySettingsSimulationText) {
    this.rootView = rootView;
    this.itemMenuWrapper = itemMenuWrapper;
    this.itemNotificationDate = itemNotificationDate;
    this.itemNotificationDateSimulation = itemNotificationDateSimulation;
    this.itemNotificationText = itemNotificationText;
    this.itemNotificationType = itemNotificationType;
    this.itemStrategyTimelineItem1SimulationImage = itemStrategyTimelineItem1SimulationImage;
    this.strategySettingsSimulationText = strategySettingsSimulationText;
  }

  /**
   * Narrows the return type to LinearLayout so callers of this binding need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflater returns the row rather than the parent; the
    // parent, if given, only supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.item_notifications, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // Each break lands after this block with id holding the failed lookup, so the error names the
    // first missing view in lookup order, e.g. the date view when item_notification_date is
    // absent.
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // ahead of any missing-view error.
      LinearLayout itemMenuWrapper = (LinearLayout) rootView;

      id = R.id.item_notification_date;
      TextView itemNotificationDate = ViewBindings.findChildViewById(rootView, id);
      if (itemNotificationDate == null) {
        break missingId;
      }

      id = R.id.item_notification_date_simulation;
      RelativeLayout itemNotificationDateSimulation = ViewBindings.findChildViewById(rootView, id);
      if (itemNotificationDateSimulation == null) {
        break missingId;
      }

      id = R.id.item_notification_text;
      TextView itemNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (itemNotificationText == null) {
        break missingId;
      }

      id = R.id.item_notification_type;
      View itemNotificationType = ViewBindings.findChildViewById(rootView, id);
      if (itemNotificationType == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_simulation_image;
      ImageView itemStrategyTimelineItem1SimulationImage = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1SimulationImage == null) {
        break missingId;
      }

      id = R.id.strategy_settings_simulation_text;
      TextView strategySettingsSimulationText = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsSimulationText == null) {
        break missingId;
      }

      return new ItemNotificationsBinding((LinearLayout) rootView, itemMenuWrapper,
          itemNotificationDate, itemNotificationDateSimulation, itemNotificationText,
          itemNotificationType, itemStrategyTimelineItem1SimulationImage,
          strategySettingsSimulationText);
    }
    // Reached only through a break; getResourceName expands the id into its package, type and
    // entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

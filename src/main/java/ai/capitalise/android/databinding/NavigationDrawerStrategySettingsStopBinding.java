/*
 * Binds the views of the navigation_drawer_strategy_settings_stop layout to typed, non-null
 * fields: a back icon, two radio buttons and their RadioGroup, two text views and a button.
 * inflate hands the inflated root to bind. bind takes the root itself as the
 * navigationDrawerStrategySettingsStop field and looks up the other seven views beneath it. It
 * then builds the binding through the private constructor, or throws naming the first ID that is
 * missing.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class NavigationDrawerStrategySettingsStopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills both from the single root it was given.
   */
  @NonNull
  public final LinearLayout navigationDrawerStrategySettingsStop;

  @NonNull
  public final ImageView stopBackIcon;

  @NonNull
  public final MaterialRadioButton stopStrategyPreferencesCancel;

  /**
   * Bound alongside its two MaterialRadioButton fields, so callers can read the checked button's
   * ID from the group or test each button directly.
   */
  @NonNull
  public final RadioGroup stopStrategyPreferencesGroup;

  @NonNull
  public final MaterialRadioButton stopStrategyPreferencesKeep;

  @NonNull
  public final TextView stopStrategySettingsTitleText;

  @NonNull
  public final TextView stopStrategyText;

  @NonNull
  public final MaterialButton strategySettingsStopButton;

  private NavigationDrawerStrategySettingsStopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout navigationDrawerStrategySettingsStop, @NonNull ImageView stopBackIcon,
      @NonNull MaterialRadioButton stopStrategyPreferencesCancel,
      @NonNull RadioGroup stopStrategyPreferencesGroup,
      @NonNull MaterialRadioButton stopStrategyPreferencesKeep,
      @NonNull TextView stopStrategySettingsTitleText, @NonNull TextView stopStrategyText,
      @NonNull MaterialButton strategySettingsStopButton) {
    this.rootView = rootView;
    this.navigationDrawerStrategySettingsStop = navigationDrawerStrategySettingsStop;
    this.stopBackIcon = stopBackIcon;
    this.stopStrategyPreferencesCancel = stopStrategyPreferencesCancel;
    this.stopStrategyPreferencesGroup = stopStrategyPreferencesGroup;
    this.stopStrategyPreferencesKeep = stopStrategyPreferencesKeep;
    this.stopStrategySettingsTitleText = stopStrategySettingsTitleText;
    this.stopStrategyText = stopStrategyText;
    this.strategySettingsStopButton = strategySettingsStopButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerStrategySettingsStopBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerStrategySettingsStopBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below, because the inflater would otherwise return parent, and
    // bind must receive the inflated root.
    View root = inflater.inflate(R.layout.navigation_drawer_strategy_settings_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerStrategySettingsStopBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The root is cast directly instead of being searched for, because findChildViewById looks
      // only below the root. A root that is not a LinearLayout throws ClassCastException here,
      // before any lookup runs.
      LinearLayout navigationDrawerStrategySettingsStop = (LinearLayout) rootView;

      id = R.id.stop_back_icon;
      ImageView stopBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopBackIcon == null) {
        break missingId;
      }

      id = R.id.stop_strategy_preferences_cancel;
      MaterialRadioButton stopStrategyPreferencesCancel = ViewBindings.findChildViewById(rootView, id);
      if (stopStrategyPreferencesCancel == null) {
        break missingId;
      }

      id = R.id.stop_strategy_preferences_group;
      RadioGroup stopStrategyPreferencesGroup = ViewBindings.findChildViewById(rootView, id);
      if (stopStrategyPreferencesGroup == null) {
        break missingId;
      }

      id = R.id.stop_strategy_preferences_keep;
      MaterialRadioButton stopStrategyPreferencesKeep = ViewBindings.findChildViewById(rootView, id);
      if (stopStrategyPreferencesKeep == null) {
        break missingId;
      }

      id = R.id.stop_strategy_settings_title_text;
      TextView stopStrategySettingsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (stopStrategySettingsTitleText == null) {
        break missingId;
      }

      id = R.id.stop_strategy_text;
      TextView stopStrategyText = ViewBindings.findChildViewById(rootView, id);
      if (stopStrategyText == null) {
        break missingId;
      }

      id = R.id.strategy_settings_stop_button;
      MaterialButton strategySettingsStopButton = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsStopButton == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as navigationDrawerStrategySettingsStop; this
      // second cast cannot fail once the cast at the top of the block has succeeded.
      return new NavigationDrawerStrategySettingsStopBinding((LinearLayout) rootView,
          navigationDrawerStrategySettingsStop, stopBackIcon, stopStrategyPreferencesCancel,
          stopStrategyPreferencesGroup, stopStrategyPreferencesKeep, stopStrategySettingsTitleText,
          stopStrategyText, strategySettingsStopButton);
    }
    // The ID set last before the break names the missing view; for example, if stop_back_icon and
    // stop_strategy_preferences_cancel are found but the group is absent, the message ends in
    // stop_strategy_preferences_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

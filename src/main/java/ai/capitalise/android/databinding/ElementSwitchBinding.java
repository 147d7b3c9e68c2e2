/*
 * Binds the element_switch layout under a FrameLayout root. bind finds a RadioGroup, two
 * RadioButtons and a TextView by id, and reuses the root itself as switchBackgroundLayout instead
 * of looking it up. getRoot and switchBackgroundLayout therefore return the same object, so a
 * change made through either one affects a single view. inflate feeds its freshly built root into
 * bind.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElementSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioGroup settingsSwitchRadioGroup;

  @NonNull
  public final RadioButton settingsSwitchRadioLoop;

  @NonNull
  public final RadioButton settingsSwitchRadioOnce;

  @NonNull
  public final TextView slidingElementSwitch;

  /**
   * The same instance as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout switchBackgroundLayout;

  /**
   * Called only from bind, after the four id lookups succeed.
   */
  private ElementSwitchBinding(@NonNull FrameLayout rootView,
      @NonNull RadioGroup settingsSwitchRadioGroup, @NonNull RadioButton settingsSwitchRadioLoop,
      @NonNull RadioButton settingsSwitchRadioOnce, @NonNull TextView slidingElementSwitch,
      @NonNull FrameLayout switchBackgroundLayout) {
    this.rootView = rootView;
    this.settingsSwitchRadioGroup = settingsSwitchRadioGroup;
    this.settingsSwitchRadioLoop = settingsSwitchRadioLoop;
    this.settingsSwitchRadioOnce = settingsSwitchRadioOnce;
    this.slidingElementSwitch = slidingElementSwitch;
    this.switchBackgroundLayout = switchBackgroundLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment is left to the check below.
    View root = inflater.inflate(R.layout.element_switch, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order group, loop, once, sliding; the first absent one sets the id
    // reported below.
    missingId: {
      id = R.id.settings_switch_radio_group;
      RadioGroup settingsSwitchRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitchRadioGroup == null) {
        break missingId;
      }

      id = R.id.settings_switch_radio_loop;
      RadioButton settingsSwitchRadioLoop = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitchRadioLoop == null) {
        break missingId;
      }

      id = R.id.settings_switch_radio_once;
      RadioButton settingsSwitchRadioOnce = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitchRadioOnce == null) {
        break missingId;
      }

      id = R.id.sliding_element_switch;
      TextView slidingElementSwitch = ViewBindings.findChildViewById(rootView, id);
      if (slidingElementSwitch == null) {
        break missingId;
      }

      // No lookup here, so this step can never break out with a missing id; a root that is not a
      // FrameLayout throws ClassCastException instead.
      FrameLayout switchBackgroundLayout = (FrameLayout) rootView;

      return new ElementSwitchBinding((FrameLayout) rootView, settingsSwitchRadioGroup, settingsSwitchRadioLoop, settingsSwitchRadioOnce, slidingElementSwitch, switchBackgroundLayout);
    }
    // id still holds the last id tried, which is the one that failed; for example, with only
    // sliding_element_switch absent it names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the navigation_drawer_strategy_settings layout to typed, non-null fields, so
 * callers can reach its buttons, text inputs, switch and tooltip views without repeated lookups.
 * Both inflate overloads lead into bind. bind looks up every required child by ID under the root,
 * stops at the first one that is absent and throws, and otherwise passes every view to the private
 * constructor. The constructor only stores references, so a binding object can exist only after
 * bind has found all of the views. The FrameLayout root is kept private and is handed out through
 * getRoot.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class NavigationDrawerStrategySettingsBinding implements ViewBinding {
  /**
   * This is the view that bind received, cast to FrameLayout in the final constructor call, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actions;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final MaterialButton copyToClipboardStrategyIdButton;

  /**
   * Declared as plain View, so the lookup accepts any view class under disable_click_view, and
   * callers get only View methods without a cast of their own.
   */
  @NonNull
  public final View disableClickView;

  @NonNull
  public final ImageView editButtonQuestionMark;

  @NonNull
  public final TextView editButtonTooltop;

  @NonNull
  public final RelativeLayout hitsLimit;

  @NonNull
  public final ImageView hitsLimitQuestionMark;

  @NonNull
  public final TextView hitsLimitTooltip;

  /**
   * Unlike the stop binding's matching field, this LinearLayout is found as a descendant of the
   * root and is not the root itself, so in this layout the element with that ID sits inside the
   * FrameLayout.
   */
  @NonNull
  public final LinearLayout navigationDrawerStrategySettings;

  @NonNull
  public final LinearLayout onceLoopLayout;

  @NonNull
  public final ImageView onceLoopQuestionMark;

  @NonNull
  public final SwitchMaterial onceLoopSwitch;

  @NonNull
  public final TextView onceLoopText;

  @NonNull
  public final TextView onceLoopTooltip;

  /**
   * Declared as plain View like disableClickView, so any class of view carrying snackbar_anchor
   * satisfies bind.
   */
  @NonNull
  public final View snackbarAnchor;

  @NonNull
  public final ImageView stopButtonQuestionMark;

  @NonNull
  public final TextView stopButtonTooltop;

  @NonNull
  public final MaterialButton strategySettingsCloneButton;

  @NonNull
  public final MaterialButton strategySettingsDeleteButton;

  @NonNull
  public final MaterialButton strategySettingsEditButton;

  /**
   * The editable field is bound separately from the TextInputLayout field that follows it, so
   * callers read text from this one and set hints or errors on the layout.
   */
  @NonNull
  public final TextInputEditText strategySettingsHitsLimit;

  @NonNull
  public final TextInputLayout strategySettingsHitsLimitLayout;

  @NonNull
  public final TextView strategySettingsHitsLimitTextView;

  @NonNull
  public final LinearLayout strategySettingsHitsLimitWrapper;

  @NonNull
  public final TextInputEditText strategySettingsName;

  @NonNull
  public final TextInputLayout strategySettingsNameLayout;

  @NonNull
  public final MaterialButton strategySettingsReplicateButton;

  @NonNull
  public final MaterialButton strategySettingsStopStartButton;

  @NonNull
  public final TextView strategySettingsText;

  @NonNull
  public final TextInputEditText strategySettingsTotal;

  @NonNull
  public final TextView strategySettingsTotalForFocus;

  @NonNull
  public final TextInputLayout strategySettingsTotalLayout;

  @NonNull
  public final LinearLayout strategySettingsTotalSlWrapper;

  @NonNull
  public final RelativeLayout totalSl;

  @NonNull
  public final ImageView totalSlQuestionMark;

  @NonNull
  public final TextView totalSlTooltip;

  /**
   * Private, so instances come only from bind. It assigns each argument to its field without
   * checks and relies on bind having rejected nulls. Argument order must match bind's call
   * exactly, because many arguments share a type, and swapping two TextView arguments would
   * compile but wire the wrong views.
   */
  private NavigationDrawerStrategySettingsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView actions, @NonNull LinearLayout buttonsLayout,
      @NonNull MaterialButton copyToClipboardStrategyIdButton, @NonNull View disableClickView,
      @NonNull ImageView editButtonQuestionMark, @NonNull TextView editButtonTooltop,
      @NonNull RelativeLayout hitsLimit, @NonNull ImageView hitsLimitQuestionMark,
      @NonNull TextView hitsLimitTooltip, @NonNull LinearLayout navigationDrawerStrategySettings,
      @NonNull LinearLayout onceLoopLayout, @NonNull ImageView onceLoopQuestionMark,
      @NonNull SwitchMaterial onceLoopSwitch, @NonNull TextView onceLoopText,
      @NonNull TextView onceLoopTooltip, @NonNull View snackbarAnchor,
      @NonNull ImageView stopButtonQuestionMark, @NonNull TextView stopButtonTooltop,
      @NonNull MaterialButton strategySettingsCloneButton,
      @NonNull MaterialButton strategySettingsDeleteButton,
      @NonNull MaterialButton strategySettingsEditButton,
      @NonNull TextInputEditText strategySettingsHitsLimit,
      @NonNull TextInputLayout strategySettingsHitsLimitLayout,
      @NonNull TextView strategySettingsHitsLimitTextView,
      @NonNull LinearLayout strategySettingsHitsLimitWrapper,
      @NonNull TextInputEditText strategySettingsName,
      @NonNull TextInputLayout strategySettingsNameLayout,
      @NonNull MaterialButton strategySettingsReplicateButton,
      @NonNull MaterialButton strategySettingsStopStartButton,
      @NonNull TextView strategySettingsText, @NonNull TextInputEditText strategySettingsTotal,
      @NonNull TextView strategySettingsTotalForFocus,
      @NonNull TextInputLayout strategySettingsTotalLayout,
      @NonNull LinearLayout strategySettingsTotalSlWrapper, @NonNull RelativeLayout totalSl,
      @NonNull ImageView totalSlQuestionMark, @NonNull TextView totalSlTooltip) {
    this.rootView = rootView;
    this.actions = actions;
    this.buttonsLayout = buttonsLayout;
    this.copyToClipboardStrategyIdButton = copyToClipboardStrategyIdButton;
    this.disableClickView = disableClickView;
    this.editButtonQuestionMark = editButtonQuestionMark;
    this.editButtonTooltop = editButtonTooltop;
    this.hitsLimit = hitsLimit;
    this.hitsLimitQuestionMark = hitsLimitQuestionMark;
    this.hitsLimitTooltip = hitsLimitTooltip;
    this.navigationDrawerStrategySettings = navigationDrawerStrategySettings;
    this.onceLoopLayout = onceLoopLayout;
    this.onceLoopQuestionMark = onceLoopQuestionMark;
    this.onceLoopSwitch = onceLoopSwitch;
    this.onceLoopText = onceLoopText;
    this.onceLoopTooltip = onceLoopTooltip;
    this.snackbarAnchor = snackbarAnchor;
    this.stopButtonQuestionMark = stopButtonQuestionMark;
    this.stopButtonTooltop = stopButtonTooltop;
    this.strategySettingsCloneButton = strategySettingsCloneButton;
    this.strategySettingsDeleteButton = strategySettingsDeleteButton;
    this.strategySettingsEditButton = strategySettingsEditButton;
    this.strategySettingsHitsLimit = strategySettingsHitsLimit;
    this.strategySettingsHitsLimitLayout = strategySettingsHitsLimitLayout;
    this.strategySettingsHitsLimitTextView = strategySettingsHitsLimitTextView;
    this.strategySettingsHitsLimitWrapper = strategySettingsHitsLimitWrapper;
    this.strategySettingsName = strategySettingsName;
    this.strategySettingsNameLayout = strategySettingsNameLayout;
    this.strategySettingsReplicateButton = strategySettingsReplicateButton;
    this.strategySettingsStopStartButton = strategySettingsStopStartButton;
    this.strategySettingsText = strategySettingsText;
    this.strategySettingsTotal = strategySettingsTotal;
    this.strategySettingsTotalForFocus = strategySettingsTotalForFocus;
    this.strategySettingsTotalLayout = strategySettingsTotalLayout;
    this.strategySettingsTotalSlWrapper = strategySettingsTotalSlWrapper;
    this.totalSl = totalSl;
    this.totalSlQuestionMark = totalSlQuestionMark;
    this.totalSlTooltip = totalSlTooltip;
  }

  /**
   * Returns the stored FrameLayout, which narrows the ViewBinding return type so callers need no
   * cast; when inflate was called without attaching, this is the view to add to a parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root gets no layout params generated from a
   * parent; use the three-argument form when the parent is known.
   */
  @NonNull
  public static NavigationDrawerStrategySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerStrategySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. The parent is given
    // only so that its layout params apply to root. The LayoutInflater returns the parent instead
    // of the inflated view when it attaches, so attaching is done below by hand to keep root as
    // the view that reaches bind.
    View root = inflater.inflate(R.layout.navigation_drawer_strategy_settings, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on a view that is already inflated and inflates nothing itself; the result is either a
   * fully populated binding or an exception, never a binding with null fields.
   */
  @NonNull
  public static NavigationDrawerStrategySettingsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump past the return to the single shared throw
    // below, so the 37 checks need only one error path.
    missingId: {
      // Setting id before each lookup is what keeps the report correct: if the assignment came
      // after the null check, a failure would name the ID of the previous view instead.
      id = R.id.actions;
      // ViewBindings.findChildViewById searches the root's children and their descendants, and
      // returns null on no match rather than throwing; a match of a class other than TextView
      // fails with ClassCastException at this generic assignment.
      TextView actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.copy_to_clipboard_strategy_id_button;
      MaterialButton copyToClipboardStrategyIdButton = ViewBindings.findChildViewById(rootView, id);
      if (copyToClipboardStrategyIdButton == null) {
        break missingId;
      }

      id = R.id.disable_click_view;
      View disableClickView = ViewBindings.findChildViewById(rootView, id);
      if (disableClickView == null) {
        break missingId;
      }

      id = R.id.edit_button_question_mark;
      ImageView editButtonQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (editButtonQuestionMark == null) {
        break missingId;
      }

      id = R.id.edit_button_tooltop;
      TextView editButtonTooltop = ViewBindings.findChildViewById(rootView, id);
      if (editButtonTooltop == null) {
        break missingId;
      }

      // The checks run in alphabetical order of ID, so when several views are missing, only the
      // first in this order is reported; for example, if hits_limit and total_sl are both absent,
      // the message names hits_limit.
      id = R.id.hits_limit;
      RelativeLayout hitsLimit = ViewBindings.findChildViewById(rootView, id);
      if (hitsLimit == null) {
        break missingId;
      }

      id = R.id.hits_limit_question_mark;
      ImageView hitsLimitQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (hitsLimitQuestionMark == null) {
        break missingId;
      }

      id = R.id.hits_limit_tooltip;
      TextView hitsLimitTooltip = ViewBindings.findChildViewById(rootView, id);
      if (hitsLimitTooltip == null) {
        break missingId;
      }

      // The root itself is not examined by findChildViewById, so if the root carried this ID
      // instead of a child, the lookup would return null and bind would throw here.
      id = R.id.navigation_drawer_strategy_settings;
      LinearLayout navigationDrawerStrategySettings = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerStrategySettings == null) {
        break missingId;
      }

      id = R.id.once_loop_layout;
      LinearLayout onceLoopLayout = ViewBindings.findChildViewById(rootView, id);
      if (onceLoopLayout == null) {
        break missingId;
      }

      id = R.id.once_loop_question_mark;
      ImageView onceLoopQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (onceLoopQuestionMark == null) {
        break missingId;
      }

      id = R.id.once_loop_switch;
      SwitchMaterial onceLoopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onceLoopSwitch == null) {
        break missingId;
      }

      id = R.id.once_loop_text;
      TextView onceLoopText = ViewBindings.findChildViewById(rootView, id);
      if (onceLoopText == null) {
        break missingId;
      }

      id = R.id.once_loop_tooltip;
      TextView onceLoopTooltip = ViewBindings.findChildViewById(rootView, id);
      if (onceLoopTooltip == null) {
        break missingId;
      }

      id = R.id.snackbar_anchor;
      View snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAnchor == null) {
        break missingId;
      }

      id = R.id.stop_button_question_mark;
      ImageView stopButtonQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (stopButtonQuestionMark == null) {
        break missingId;
      }

      id = R.id.stop_button_tooltop;
      TextView stopButtonTooltop = ViewBindings.findChildViewById(rootView, id);
      if (stopButtonTooltop == null) {
        break missingId;
      }

      id = R.id.strategy_settings_clone_button;
      MaterialButton strategySettingsCloneButton = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsCloneButton == null) {
        break missingId;
      }

      id = R.id.strategy_settings_delete_button;
      MaterialButton strategySettingsDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsDeleteButton == null) {
        break missingId;
      }

      id = R.id.strategy_settings_edit_button;
      MaterialButton strategySettingsEditButton = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsEditButton == null) {
        break missingId;
      }

      id = R.id.strategy_settings_hits_limit;
      TextInputEditText strategySettingsHitsLimit = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsHitsLimit == null) {
        break missingId;
      }

      id = R.id.strategy_settings_hits_limit_layout;
      TextInputLayout strategySettingsHitsLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsHitsLimitLayout == null) {
        break missingId;
      }

      id = R.id.strategy_settings_hits_limit_textView;
      TextView strategySettingsHitsLimitTextView = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsHitsLimitTextView == null) {
        break missingId;
      }

      id = R.id.strategy_settings_hits_limit_wrapper;
      LinearLayout strategySettingsHitsLimitWrapper = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsHitsLimitWrapper == null) {
        break missingId;
      }

      id = R.id.strategy_settings_name;
      TextInputEditText strategySettingsName = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsName == null) {
        break missingId;
      }

      id = R.id.strategy_settings_name_layout;
      TextInputLayout strategySettingsNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsNameLayout == null) {
        break missingId;
      }

      id = R.id.strategy_settings_replicate_button;
      MaterialButton strategySettingsReplicateButton = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsReplicateButton == null) {
        break missingId;
      }

      id = R.id.strategy_settings_stop_start_button;
      MaterialButton strategySettingsStopStartButton = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsStopStartButton == null) {
        break missingId;
      }

      id = R.id.strategy_settings_text;
      TextView strategySettingsText = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsText == null) {
        break missingId;
      }

      id = R.id.strategy_settings_total;
      TextInputEditText strategySettingsTotal = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsTotal == null) {
        break missingId;
      }

      id = R.id.strategy_settings_total_for_focus;
      TextView strategySettingsTotalForFocus = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsTotalForFocus == null) {
        break missingId;
      }

      id = R.id.strategy_settings_total_layout;
      TextInputLayout strategySettingsTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsTotalLayout == null) {
        break missingId;
      }

      id = R.id.strategy_settings_total_sl_wrapper;
      LinearLayout strategySettingsTotalSlWrapper = ViewBindings.findChildViewById(rootView, id);
      if (strategySettingsTotalSlWrapper == null) {
        break missingId;
      }

      id = R.id.total_sl;
      RelativeLayout totalSl = ViewBindings.findChildViewById(rootView, id);
      if (totalSl == null) {
        break missingId;
      }

      id = R.id.total_sl_question_mark;
      ImageView totalSlQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (totalSlQuestionMark == null) {
        break missingId;
      }

      id = R.id.total_sl_tooltip;
      TextView totalSlTooltip = ViewBindings.findChildViewById(rootView, id);
      if (totalSlTooltip == null) {
        break missingId;
      }

      // Reached only when all 37 lookups returned non-null. The FrameLayout cast is checked only
      // now, so a root of another type passes every lookup and then fails here with
      // ClassCastException instead of the missing-view message.
      return new NavigationDrawerStrategySettingsBinding((FrameLayout) rootView, actions,
          buttonsLayout, copyToClipboardStrategyIdButton, disableClickView, editButtonQuestionMark,
          editButtonTooltop, hitsLimit, hitsLimitQuestionMark, hitsLimitTooltip,
          navigationDrawerStrategySettings, onceLoopLayout, onceLoopQuestionMark, onceLoopSwitch,
          onceLoopText, onceLoopTooltip, snackbarAnchor, stopButtonQuestionMark, stopButtonTooltop,
          strategySettingsCloneButton, strategySettingsDeleteButton, strategySettingsEditButton,
          strategySettingsHitsLimit, strategySettingsHitsLimitLayout,
          strategySettingsHitsLimitTextView, strategySettingsHitsLimitWrapper, strategySettingsName,
          strategySettingsNameLayout, strategySettingsReplicateButton,
          strategySettingsStopStartButton, strategySettingsText, strategySettingsTotal,
          strategySettingsTotalForFocus, strategySettingsTotalLayout, strategySettingsTotalSlWrapper,
          totalSl, totalSlQuestionMark, totalSlTooltip);
    }
    // Reached only through a break. getResourceName turns the int ID into its full name of the
    // form package:type/entry, for example ending in id/once_loop_switch, and throws
    // Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, and therefore from both inflate overloads, and nothing here catches it, so
    // a layout that lacks any listed ID fails when it is bound rather than when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

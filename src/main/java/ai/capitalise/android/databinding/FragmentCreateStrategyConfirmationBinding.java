/*
 * Binds the views of one layout resource to typed fields. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up every required child by its id and, only when
 * all are present, hands them to the private constructor, which stores them in final public
 * fields. confirmationMainRelativeLayout is the root itself, not a looked-up child, and getRoot
 * returns that same root. Callers inflate, or bind an already inflated view, once and then read
 * the fields; a missing id makes bind throw, so a partly filled binding is never returned.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.view.ConfirmationDrawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds one reference per required child view of the layout plus the root. Every field is final
 * and set once in the constructor, so a binding always refers to the view tree it was built from
 * and never changes afterwards.
 */
public final class FragmentCreateStrategyConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView actionOrdersRecyclerview;

  @NonNull
  public final MaterialButton advancedSettingsButton;

  @NonNull
  public final MaterialButton backtestButton;

  @NonNull
  public final ProgressBar backtestProgressBar;

  /**
   * A view of the app's own ConfirmationDrawer type. The field name keeps the spelling of its id,
   * confimration_drawer, which bind looks up unchanged.
   */
  @NonNull
  public final ConfirmationDrawer confimrationDrawer;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ProgressBar confirmProgressBar;

  /**
   * Refers to the very same object as rootView, because bind assigns the cast root here instead of
   * searching for a child id.
   */
  @NonNull
  public final RelativeLayout confirmationMainRelativeLayout;

  @NonNull
  public final LinearLayout confirmationScrollLinearLayout;

  @NonNull
  public final TextView dashTextview;

  @NonNull
  public final MaterialButton editDiscardChangesButton;

  @NonNull
  public final ProgressBar editDiscardChangesProgressBar;

  @NonNull
  public final MaterialButton editSaveChangesButton;

  @NonNull
  public final ProgressBar editSaveChangesProgressBar;

  @NonNull
  public final TextView entryActionDesc;

  @NonNull
  public final TextView entryActionTitle;

  @NonNull
  public final TextView entryConditionDesc;

  @NonNull
  public final TextView entryConditionTitle;

  @NonNull
  public final LinearLayout entryLayout;

  @NonNull
  public final TextView exitActionDesc;

  @NonNull
  public final TextView exitActionTitle;

  @NonNull
  public final TextView exitConditionDesc;

  @NonNull
  public final TextView exitConditionTitle;

  @NonNull
  public final LinearLayout exitLayout;

  @NonNull
  public final LinearLayout onceLoopLayout;

  @NonNull
  public final ImageView onceLoopQuestionMark;

  /**
   * A Material switch; as with every field, its checked state lives in the view, not in this
   * binding.
   */
  @NonNull
  public final SwitchMaterial onceLoopSwitch;

  @NonNull
  public final TextView onceLoopText;

  @NonNull
  public final TextView onceLoopTooltip;

  @NonNull
  public final TextView orTextview;

  @NonNull
  public final RelativeLayout ordersRelativelayout;

  @NonNull
  public final FrameLayout runConfirmButtonsFrameLayout;

  @NonNull
  public final ConstraintLayout runConfirmLayout;

  @NonNull
  public final MaterialButton runSimulationButton;

  @NonNull
  public final ProgressBar runSimulationProgressBar;

  @NonNull
  public final TextInputEditText wizardStrategyName;

  /**
   * The wrapper layout found separately from wizardStrategyName; bind checks it last, so it is
   * reported only when every earlier id was found.
   */
  @NonNull
  public final TextInputLayout wizardStrategyNameLayout;

  /**
   * Private, so bind is the only way to obtain an instance and every argument has already passed
   * its null check. Parameters follow the field order, which bind's final call must match position
   * by position, since many share a type and a swapped pair would still compile.
   */
  private FragmentCreateStrategyConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView actionOrdersRecyclerview,
      @NonNull MaterialButton advancedSettingsButton, @NonNull MaterialButton backtestButton,
      @NonNull ProgressBar backtestProgressBar, @NonNull ConfirmationDrawer confimrationDrawer,
      @NonNull MaterialButton confirmButton, @NonNull ProgressBar confirmProgressBar,
      @NonNull RelativeLayout confirmationMainRelativeLayout,
      @NonNull LinearLayout confirmationScrollLinearLayout, @NonNull TextView dashTextview,
      @NonNull MaterialButton editDiscardChangesButton,
      @NonNull ProgressBar editDiscardChangesProgressBar,
      @NonNull MaterialButton editSaveChangesButton,
      @NonNull ProgressBar editSaveChangesProgressBar, @NonNull TextView entryActionDesc,
      @NonNull TextView entryActionTitle, @NonNull TextView entryConditionDesc,
      @NonNull TextView entryConditionTitle, @NonNull LinearLayout entryLayout,
      @NonNull TextView exitActionDesc, @NonNull TextView exitActionTitle,
      @NonNull TextView exitConditionDesc, @NonNull TextView exitConditionTitle,
      @NonNull LinearLayout exitLayout, @NonNull LinearLayout onceLoopLayout,
      @NonNull ImageView onceLoopQuestionMark, @NonNull SwitchMaterial onceLoopSwitch,
      @NonNull TextView onceLoopText, @NonNull TextView onceLoopTooltip,
      @NonNull TextView orTextview, @NonNull RelativeLayout ordersRelativelayout,
      @NonNull FrameLayout runConfirmButtonsFrameLayout,
      @NonNull ConstraintLayout runConfirmLayout, @NonNull MaterialButton runSimulationButton,
      @NonNull ProgressBar runSimulationProgressBar, @NonNull TextInputEditText wizardStrategyName,
      @NonNull TextInputLayout wizardStrategyNameLayout) {
    this.rootView = rootView;
    this.actionOrdersRecyclerview = actionOrdersRecyclerview;
    this.advancedSettingsButton = advancedSettingsButton;
    this.backtestButton = backtestButton;
    this.backtestProgressBar = backtestProgressBar;
    this.confimrationDrawer = confimrationDrawer;
    this.confirmButton = confirmButton;
    this.confirmProgressBar = confirmProgressBar;
    this.confirmationMainRelativeLayout = confirmationMainRelativeLayout;
    this.confirmationScrollLinearLayout = confirmationScrollLinearLayout;
    this.dashTextview = dashTextview;
    this.editDiscardChangesButton = editDiscardChangesButton;
    this.editDiscardChangesProgressBar = editDiscardChangesProgressBar;
    this.editSaveChangesButton = editSaveChangesButton;
    this.editSaveChangesProgressBar = editSaveChangesProgressBar;
    this.entryActionDesc = entryActionDesc;
    this.entryActionTitle = entryActionTitle;
    this.entryConditionDesc = entryConditionDesc;
    this.entryConditionTitle = entryConditionTitle;
    this.entryLayout = entryLayout;
    this.exitActionDesc = exitActionDesc;
    this.exitActionTitle = exitActionTitle;
    this.exitConditionDesc = exitConditionDesc;
    this.exitConditionTitle = exitConditionTitle;
    this.exitLayout = exitLayout;
    this.onceLoopLayout = onceLoopLayout;
    this.onceLoopQuestionMark = onceLoopQuestionMark;
    this.onceLoopSwitch = onceLoopSwitch;
    this.onceLoopText = onceLoopText;
    this.onceLoopTooltip = onceLoopTooltip;
    this.orTextview = orTextview;
    this.ordersRelativelayout = ordersRelativelayout;
    this.runConfirmButtonsFrameLayout = runConfirmButtonsFrameLayout;
    this.runConfirmLayout = runConfirmLayout;
    this.runSimulationButton = runSimulationButton;
    this.runSimulationProgressBar = runSimulationProgressBar;
    this.wizardStrategyName = wizardStrategyName;
    this.wizardStrategyNameLayout = wizardStrategyNameLayout;
  }

  /**
   * Returns the root stored at construction, the same view passed to bind or created by inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a container;
   * LayoutInflater can only build those from a parent, and the root's own layout attributes are
   * then not applied until it is added somewhere.
   */
  @NonNull
  public static FragmentCreateStrategyConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the given parent so the root's layout attributes become layout parameters for
   * that parent type. If attachToParent is true, parent must be non-null, or parent.addView below
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentCreateStrategyConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches manually below: with true, LayoutInflater returns the
    // parent rather than the layout's own root, and bind would then cast and search the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_create_strategy_confirmation, parent, false);
    if (attachToParent) {
      // Attaches only after inflation, so the returned binding's root is the layout's top view and
      // is now a child of parent.
      parent.addView(root);
    }
    // Shares bind's checks, so a layout missing any required id fails the same way whether it was
    // inflated here or elsewhere.
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains the required ids, such as one a fragment inflated itself.
   * The root must be a RelativeLayout, or the cast below throws ClassCastException rather than the
   * NullPointerException used for missing ids.
   */
  @NonNull
  public static FragmentCreateStrategyConfirmationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor call with id
    // still holding the id that failed. For example, if the first two lookups succeed and
    // backtest_button is absent, id equals R.id.backtest_button when the break lands on the error
    // message below.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the first one in
      // this sequence is named in the exception.
      id = R.id.action_orders_recyclerview;
      // findChildViewById searches beneath rootView and returns null when no view has the id. Its
      // result type is inferred from the assignment, so a view of a different class carrying this
      // id would fail with ClassCastException, not the missing-id error.
      RecyclerView actionOrdersRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (actionOrdersRecyclerview == null) {
        break missingId;
      }

      id = R.id.advanced_settings_button;
      MaterialButton advancedSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsButton == null) {
        break missingId;
      }

      id = R.id.backtest_button;
      MaterialButton backtestButton = ViewBindings.findChildViewById(rootView, id);
      if (backtestButton == null) {
        break missingId;
      }

      id = R.id.backtest_progress_bar;
      ProgressBar backtestProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (backtestProgressBar == null) {
        break missingId;
      }

      id = R.id.confimration_drawer;
      ConfirmationDrawer confimrationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (confimrationDrawer == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_progress_bar;
      ProgressBar confirmProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (confirmProgressBar == null) {
        break missingId;
      }

      // No lookup is done for this field; the root is reused, so it can never be the cause of a
      // missing-id failure.
      RelativeLayout confirmationMainRelativeLayout = (RelativeLayout) rootView;

      id = R.id.confirmation_scroll_linear_layout;
      LinearLayout confirmationScrollLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmationScrollLinearLayout == null) {
        break missingId;
      }

      id = R.id.dash_textview;
      TextView dashTextview = ViewBindings.findChildViewById(rootView, id);
      if (dashTextview == null) {
        break missingId;
      }

      id = R.id.edit_discard_changes_button;
      MaterialButton editDiscardChangesButton = ViewBindings.findChildViewById(rootView, id);
      if (editDiscardChangesButton == null) {
        break missingId;
      }

      id = R.id.edit_discard_changes_progress_bar;
      ProgressBar editDiscardChangesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (editDiscardChangesProgressBar == null) {
        break missingId;
      }

      id = R.id.edit_save_changes_button;
      MaterialButton editSaveChangesButton = ViewBindings.findChildViewById(rootView, id);
      if (editSaveChangesButton == null) {
        break missingId;
      }

      id = R.id.edit_save_changes_progress_bar;
      ProgressBar editSaveChangesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (editSaveChangesProgressBar == null) {
        break missingId;
      }

      id = R.id.entry_action_desc;
      TextView entryActionDesc = ViewBindings.findChildViewById(rootView, id);
      if (entryActionDesc == null) {
        break missingId;
      }

      id = R.id.entry_action_title;
      TextView entryActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (entryActionTitle == null) {
        break missingId;
      }

      id = R.id.entry_condition_desc;
      TextView entryConditionDesc = ViewBindings.findChildViewById(rootView, id);
      if (entryConditionDesc == null) {
        break missingId;
      }

      id = R.id.entry_condition_title;
      TextView entryConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (entryConditionTitle == null) {
        break missingId;
      }

      id = R.id.entry_layout;
      LinearLayout entryLayout = ViewBindings.findChildViewById(rootView, id);
      if (entryLayout == null) {
        break missingId;
      }

      id = R.id.exit_action_desc;
      TextView exitActionDesc = ViewBindings.findChildViewById(rootView, id);
      if (exitActionDesc == null) {
        break missingId;
      }

      id = R.id.exit_action_title;
      TextView exitActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (exitActionTitle == null) {
        break missingId;
      }

      id = R.id.exit_condition_desc;
      TextView exitConditionDesc = ViewBindings.findChildViewById(rootView, id);
      if (exitConditionDesc == null) {
        break missingId;
      }

      id = R.id.exit_condition_title;
      TextView exitConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (exitConditionTitle == null) {
        break missingId;
      }

      id = R.id.exit_layout;
      LinearLayout exitLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitLayout == null) {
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
      // A view with this id that is not a SwitchMaterial would fail the inferred cast here, before
      // the null check runs.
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

      id = R.id.or_textview;
      TextView orTextview = ViewBindings.findChildViewById(rootView, id);
      if (orTextview == null) {
        break missingId;
      }

      id = R.id.orders_relativelayout;
      // The result is a child RelativeLayout found by id, distinct from the root RelativeLayout
      // cast above.
      RelativeLayout ordersRelativelayout = ViewBindings.findChildViewById(rootView, id);
      if (ordersRelativelayout == null) {
        break missingId;
      }

      id = R.id.run_confirm_buttons_frame_layout;
      FrameLayout runConfirmButtonsFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (runConfirmButtonsFrameLayout == null) {
        break missingId;
      }

      id = R.id.run_confirm_layout;
      // Requires a ConstraintLayout with this id; any other container type under the id fails the
      // inferred cast.
      ConstraintLayout runConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (runConfirmLayout == null) {
        break missingId;
      }

      id = R.id.run_simulation_button;
      MaterialButton runSimulationButton = ViewBindings.findChildViewById(rootView, id);
      if (runSimulationButton == null) {
        break missingId;
      }

      id = R.id.run_simulation_progress_bar;
      ProgressBar runSimulationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (runSimulationProgressBar == null) {
        break missingId;
      }

      id = R.id.wizard_strategy_name;
      TextInputEditText wizardStrategyName = ViewBindings.findChildViewById(rootView, id);
      if (wizardStrategyName == null) {
        break missingId;
      }

      id = R.id.wizard_strategy_name_layout;
      // The last lookup; passing this check means every required view was found and construction
      // can go ahead.
      TextInputLayout wizardStrategyNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (wizardStrategyNameLayout == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The root is cast
      // again for the rootView parameter, giving the same object as
      // confirmationMainRelativeLayout.
      return new FragmentCreateStrategyConfirmationBinding((RelativeLayout) rootView,
          actionOrdersRecyclerview, advancedSettingsButton, backtestButton, backtestProgressBar,
          confimrationDrawer, confirmButton, confirmProgressBar, confirmationMainRelativeLayout,
          confirmationScrollLinearLayout, dashTextview, editDiscardChangesButton,
          editDiscardChangesProgressBar, editSaveChangesButton, editSaveChangesProgressBar,
          entryActionDesc, entryActionTitle, entryConditionDesc, entryConditionTitle, entryLayout,
          exitActionDesc, exitActionTitle, exitConditionDesc, exitConditionTitle, exitLayout,
          onceLoopLayout, onceLoopQuestionMark, onceLoopSwitch, onceLoopText, onceLoopTooltip,
          orTextview, ordersRelativelayout, runConfirmButtonsFrameLayout, runConfirmLayout,
          runSimulationButton, runSimulationProgressBar, wizardStrategyName, wizardStrategyNameLayout);
    }
    // Turns the failing id into its resource name, in the package:type/entry form, so the message
    // shows the readable id instead of a bare integer. getResourceName throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast instead of returning null, so code reading the public fields never meets a null
    // view from a layout that lacks one of the required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the forgot-password instruction screen: its app bar and
 * toolbar, eight text views, a wrapper layout, two buttons, and the included success alert. Both
 * inflate overloads end in bind. bind searches the tree for twelve child views and the include in
 * a fixed order, stops at the first id that is absent, and throws with that id's resource name.
 * The ConstraintLayout root is not looked up but cast, and the same object is exposed both through
 * getRoot and through mainLayoutForgotPasswordInstructionEmail. No static state is kept; each bind
 * call builds a new object with every field filled.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityForgotPasswordInstructionBinding implements ViewBinding {
  /**
   * Private and typed ConstraintLayout to match the cast in bind; callers reach it through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forgotPasswordHavingIssues;

  @NonNull
  public final TextView forgotPasswordHavingIssuesText1;

  @NonNull
  public final TextView forgotPasswordHavingIssuesText2;

  @NonNull
  public final AppBarLayout forgotPasswordInstructionAppbar;

  @NonNull
  public final MaterialToolbar forgotPasswordInstructionMaterialToolbar;

  @NonNull
  public final TextView forgotPasswordInstructionOopsText;

  @NonNull
  public final MaterialButton forgotPasswordInstructionOpenLogin;

  @NonNull
  public final LinearLayout forgotPasswordInstructionProblemWrapper;

  @NonNull
  public final TextView forgotPasswordInstructionText;

  @NonNull
  public final TextView forgotPasswordInstructionTextPleaseCheckYourInbox;

  @NonNull
  public final TextView forgotPasswordItCouldHappenToAnyone;

  @NonNull
  public final MaterialButton forgotPasswordSendNewResetPassword;

  /**
   * The same object as rootView, taken by cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout mainLayoutForgotPasswordInstructionEmail;

  /**
   * A nested binding for the included alert, so the alert's inner views are reached through this
   * field.
   */
  @NonNull
  public final PartAlertSuccessBinding partAlertSuccess;

  /**
   * Private so callers cannot assemble a binding from arbitrary views; bind is the only caller.
   */
  private ActivityForgotPasswordInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forgotPasswordHavingIssues,
      @NonNull TextView forgotPasswordHavingIssuesText1,
      @NonNull TextView forgotPasswordHavingIssuesText2,
      @NonNull AppBarLayout forgotPasswordInstructionAppbar,
      @NonNull MaterialToolbar forgotPasswordInstructionMaterialToolbar,
      @NonNull TextView forgotPasswordInstructionOopsText,
      @NonNull MaterialButton forgotPasswordInstructionOpenLogin,
      @NonNull LinearLayout forgotPasswordInstructionProblemWrapper,
      @NonNull TextView forgotPasswordInstructionText,
      @NonNull TextView forgotPasswordInstructionTextPleaseCheckYourInbox,
      @NonNull TextView forgotPasswordItCouldHappenToAnyone,
      @NonNull MaterialButton forgotPasswordSendNewResetPassword,
      @NonNull ConstraintLayout mainLayoutForgotPasswordInstructionEmail,
      @NonNull PartAlertSuccessBinding partAlertSuccess) {
    this.rootView = rootView;
    this.forgotPasswordHavingIssues = forgotPasswordHavingIssues;
    this.forgotPasswordHavingIssuesText1 = forgotPasswordHavingIssuesText1;
    this.forgotPasswordHavingIssuesText2 = forgotPasswordHavingIssuesText2;
    this.forgotPasswordInstructionAppbar = forgotPasswordInstructionAppbar;
    this.forgotPasswordInstructionMaterialToolbar = forgotPasswordInstructionMaterialToolbar;
    this.forgotPasswordInstructionOopsText = forgotPasswordInstructionOopsText;
    this.forgotPasswordInstructionOpenLogin = forgotPasswordInstructionOpenLogin;
    this.forgotPasswordInstructionProblemWrapper = forgotPasswordInstructionProblemWrapper;
    this.forgotPasswordInstructionText = forgotPasswordInstructionText;
    this.forgotPasswordInstructionTextPleaseCheckYourInbox = forgotPasswordInstructionTextPleaseCheckYourInbox;
    this.forgotPasswordItCouldHappenToAnyone = forgotPasswordItCouldHappenToAnyone;
    this.forgotPasswordSendNewResetPassword = forgotPasswordSendNewResetPassword;
    this.mainLayoutForgotPasswordInstructionEmail = mainLayoutForgotPasswordInstructionEmail;
    this.partAlertSuccess = partAlertSuccess;
  }

  /**
   * Returns the root that bind received; the caller attaches it or sets it as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a binding with no parent: the inflated root is left detached, and the layout
   * params declared on it in the XML are dropped.
   */
  @NonNull
  public static ActivityForgotPasswordInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root even when a parent is given;
    // attaching afterwards keeps bind working on that root.
    View root = inflater.inflate(R.layout.activity_forgot_password_instruction, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordInstructionBinding bind(@NonNull View rootView) {
    // Holds the id being searched. Each block below updates it before its lookup, so after a break
    // it names the failing view.
    int id;
    // Every null check breaks out of this labeled block, skipping construction and reaching the
    // throw below.
    missingId: {
      id = R.id.forgot_password_having_issues;
      TextView forgotPasswordHavingIssues = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordHavingIssues == null) {
        break missingId;
      }

      id = R.id.forgot_password_having_issues_text_1;
      TextView forgotPasswordHavingIssuesText1 = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordHavingIssuesText1 == null) {
        break missingId;
      }

      id = R.id.forgot_password_having_issues_text_2;
      TextView forgotPasswordHavingIssuesText2 = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordHavingIssuesText2 == null) {
        break missingId;
      }

      id = R.id.forgot_password_instruction_appbar;
      AppBarLayout forgotPasswordInstructionAppbar = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordInstructionAppbar == null) {
        break missingId;
      }

      id = R.id.forgot_password_instruction_material_toolbar;
      MaterialToolbar forgotPasswordInstructionMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordInstructionMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.forgot_password_instruction_oops_text;
      TextView forgotPasswordInstructionOopsText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordInstructionOopsText == null) {
        break missingId;
      }

      id = R.id.forgot_password_instruction_open_login;
      MaterialButton forgotPasswordInstructionOpenLogin = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordInstructionOpenLogin == null) {
        break missingId;
      }

      id = R.id.forgot_password_instruction_problem_wrapper;
      // findChildViewById is generic, so its result is type-checked at this assignment. A view at
      // this id that is not a LinearLayout throws ClassCastException instead of taking the
      // missing-id path.
      LinearLayout forgotPasswordInstructionProblemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordInstructionProblemWrapper == null) {
        break missingId;
      }

      id = R.id.forgot_password_instruction_text;
      TextView forgotPasswordInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordInstructionText == null) {
        break missingId;
      }

      id = R.id.forgot_password_instruction_text_please_check_your_inbox;
      TextView forgotPasswordInstructionTextPleaseCheckYourInbox = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordInstructionTextPleaseCheckYourInbox == null) {
        break missingId;
      }

      id = R.id.forgot_password_it_could_happen_to_anyone;
      TextView forgotPasswordItCouldHappenToAnyone = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordItCouldHappenToAnyone == null) {
        break missingId;
      }

      id = R.id.forgot_password_send_new_reset_password;
      MaterialButton forgotPasswordSendNewResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordSendNewResetPassword == null) {
        break missingId;
      }

      // Cast rather than looked up, so id is not reassigned; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout mainLayoutForgotPasswordInstructionEmail = (ConstraintLayout) rootView;

      id = R.id.part_alert_success;
      View partAlertSuccess = ViewBindings.findChildViewById(rootView, id);
      if (partAlertSuccess == null) {
        break missingId;
      }
      // Wrapping happens only after the include itself was found, so an absent include reports
      // part_alert_success from this layout.
      PartAlertSuccessBinding binding_partAlertSuccess = PartAlertSuccessBinding.bind(partAlertSuccess);

      return new ActivityForgotPasswordInstructionBinding((ConstraintLayout) rootView,
          forgotPasswordHavingIssues, forgotPasswordHavingIssuesText1,
          forgotPasswordHavingIssuesText2, forgotPasswordInstructionAppbar,
          forgotPasswordInstructionMaterialToolbar, forgotPasswordInstructionOopsText,
          forgotPasswordInstructionOpenLogin, forgotPasswordInstructionProblemWrapper,
          forgotPasswordInstructionText, forgotPasswordInstructionTextPleaseCheckYourInbox,
          forgotPasswordItCouldHappenToAnyone, forgotPasswordSendNewResetPassword,
          mainLayoutForgotPasswordInstructionEmail, binding_partAlertSuccess);
    }
    // For example, if the wrapper is missing, id is
    // R.id.forgot_password_instruction_problem_wrapper and the message ends in
    // "ai.capitalise.android:id/forgot_password_instruction_problem_wrapper".
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so a layout that drops any of these ids fails as soon as
    // the screen is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the forgot-password layout and keeps a direct, typed reference to each of its fifteen
 * named child views and to one nested alert binding, so callers reach them without repeated
 * lookups. Both inflate overloads end in bind. bind looks every view up by id in a fixed order and
 * builds the instance only when all of them are found; otherwise it throws with the first missing
 * id's resource name. The included success alert is wrapped in its own PartAlertSuccessBinding
 * during bind, and that nested object is exposed instead of a plain view. Every field is final and
 * set once in the private constructor.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its type is CoordinatorLayout because bind casts the
   * view it receives to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout forgotPasswordAppbar;

  @NonNull
  public final MaterialToolbar forgotPasswordMaterialToolbar;

  @NonNull
  public final MaterialButton getNewPassButton;

  @NonNull
  public final RelativeLayout mainLayoutForgotPassword;

  @NonNull
  public final TextInputEditText newPassword;

  @NonNull
  public final TextInputEditText newPasswordRetype;

  @NonNull
  public final TextInputLayout newPasswordTextInputLayout;

  @NonNull
  public final TextView newPasswordTitle;

  @NonNull
  public final View newPasswordUnderline;

  /**
   * Holds a binding for the included alert rather than its root view, so the alert's own children
   * are reached through this object's fields.
   */
  @NonNull
  public final PartAlertSuccessBinding partAlertSuccess;

  @NonNull
  public final ImageView questionMark1;

  @NonNull
  public final ImageView questionMark2;

  @NonNull
  public final TextInputLayout retypePasswordTextInputLayout;

  @NonNull
  public final View retypePasswordUnderline;

  @NonNull
  public final TextView warningNewPassword;

  @NonNull
  public final TextView warningRetypePassword;

  /**
   * Private, so an instance can only come from bind, and only after every argument has been found
   * and checked for null.
   */
  private ActivityForgotPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout forgotPasswordAppbar,
      @NonNull MaterialToolbar forgotPasswordMaterialToolbar,
      @NonNull MaterialButton getNewPassButton, @NonNull RelativeLayout mainLayoutForgotPassword,
      @NonNull TextInputEditText newPassword, @NonNull TextInputEditText newPasswordRetype,
      @NonNull TextInputLayout newPasswordTextInputLayout, @NonNull TextView newPasswordTitle,
      @NonNull View newPasswordUnderline, @NonNull PartAlertSuccessBinding partAlertSuccess,
      @NonNull ImageView questionMark1, @NonNull ImageView questionMark2,
      @NonNull TextInputLayout retypePasswordTextInputLayout, @NonNull View retypePasswordUnderline,
      @NonNull TextView warningNewPassword, @NonNull TextView warningRetypePassword) {
    this.rootView = rootView;
    this.forgotPasswordAppbar = forgotPasswordAppbar;
    this.forgotPasswordMaterialToolbar = forgotPasswordMaterialToolbar;
    this.getNewPassButton = getNewPassButton;
    this.mainLayoutForgotPassword = mainLayoutForgotPassword;
    this.newPassword = newPassword;
    this.newPasswordRetype = newPasswordRetype;
    this.newPasswordTextInputLayout = newPasswordTextInputLayout;
    this.newPasswordTitle = newPasswordTitle;
    this.newPasswordUnderline = newPasswordUnderline;
    this.partAlertSuccess = partAlertSuccess;
    this.questionMark1 = questionMark1;
    this.questionMark2 = questionMark2;
    this.retypePasswordTextInputLayout = retypePasswordTextInputLayout;
    this.retypePasswordUnderline = retypePasswordUnderline;
    this.warningNewPassword = warningNewPassword;
    this.warningRetypePassword = warningRetypePassword;
  }

  /**
   * Returns the view that was handed to bind, which owns the whole bound hierarchy.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and the layout params declared
   * on it in the XML are dropped; the caller must place it.
   */
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than parent, and still
    // lets a non-null parent supply layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // In both branches bind receives the layout root, because the inflater was told not to attach.
    return bind(root);
  }

  /**
   * Searches the tree below rootView for each required id. The first lookup that returns null ends
   * the labeled block early, and the id left in the local variable names the view that is missing.
   */
  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // A break here skips the constructor call and falls through to the error path after the block;
    // the block itself can only end by returning.
    missingId: {
      id = R.id.forgot_password_appbar;
      AppBarLayout forgotPasswordAppbar = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordAppbar == null) {
        break missingId;
      }

      id = R.id.forgot_password_material_toolbar;
      MaterialToolbar forgotPasswordMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.get_new_pass_button;
      MaterialButton getNewPassButton = ViewBindings.findChildViewById(rootView, id);
      if (getNewPassButton == null) {
        break missingId;
      }

      // Unlike the root, this RelativeLayout is a separate view found by id below the
      // CoordinatorLayout root.
      id = R.id.main_layout_forgot_password;
      RelativeLayout mainLayoutForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutForgotPassword == null) {
        break missingId;
      }

      id = R.id.new_password;
      TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_retype;
      TextInputEditText newPasswordRetype = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordRetype == null) {
        break missingId;
      }

      id = R.id.new_password_text_input_layout;
      TextInputLayout newPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.new_password_title;
      TextView newPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTitle == null) {
        break missingId;
      }

      id = R.id.new_password_underline;
      View newPasswordUnderline = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordUnderline == null) {
        break missingId;
      }

      // The include is first found as a plain View, so an absent include is reported under this
      // layout's part_alert_success id.
      id = R.id.part_alert_success;
      View partAlertSuccess = ViewBindings.findChildViewById(rootView, id);
      if (partAlertSuccess == null) {
        break missingId;
      }
      // Any failure inside the include surfaces from PartAlertSuccessBinding.bind, not from the
      // null check above.
      PartAlertSuccessBinding binding_partAlertSuccess = PartAlertSuccessBinding.bind(partAlertSuccess);

      id = R.id.question_mark_1;
      ImageView questionMark1 = ViewBindings.findChildViewById(rootView, id);
      if (questionMark1 == null) {
        break missingId;
      }

      id = R.id.question_mark_2;
      ImageView questionMark2 = ViewBindings.findChildViewById(rootView, id);
      if (questionMark2 == null) {
        break missingId;
      }

      id = R.id.retype_password_text_input_layout;
      TextInputLayout retypePasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (retypePasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.retype_password_underline;
      View retypePasswordUnderline = ViewBindings.findChildViewById(rootView, id);
      if (retypePasswordUnderline == null) {
        break missingId;
      }

      id = R.id.warning_new_password;
      TextView warningNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (warningNewPassword == null) {
        break missingId;
      }

      id = R.id.warning_retype_password;
      TextView warningRetypePassword = ViewBindings.findChildViewById(rootView, id);
      if (warningRetypePassword == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a root of another type throws ClassCastException
      // here even after every child was found.
      return new ActivityForgotPasswordBinding((CoordinatorLayout) rootView, forgotPasswordAppbar,
          forgotPasswordMaterialToolbar, getNewPassButton, mainLayoutForgotPassword, newPassword,
          newPasswordRetype, newPasswordTextInputLayout, newPasswordTitle, newPasswordUnderline,
          binding_partAlertSuccess, questionMark1, questionMark2, retypePasswordTextInputLayout,
          retypePasswordUnderline, warningNewPassword, warningRetypePassword);
    }
    // Turns the int id into its resource name. For example, if newPassword is missing, id is
    // R.id.new_password and the name is "ai.capitalise.android:id/new_password".
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so a layout edit that drops or renames any of these ids
    // fails at bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

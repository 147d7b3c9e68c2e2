/*
 * Holds typed references to the views of the forgot-password email screen, so callers can read the
 * email field and handle its button without their own lookups. Both inflate overloads lead to
 * bind. bind finds six child views by id in order, then wraps the included success alert in a
 * PartAlertSuccessBinding, and throws with the name of the first id that is absent. The root is
 * held twice, as the private root and as mainLayoutForgotPasswordEmail, because that field is
 * taken straight from the root rather than searched for.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityForgotPasswordEmailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextInputEditText forgotPasswordEmail;

  @NonNull
  public final MaterialToolbar forgotPasswordEmailMaterialToolbar;

  @NonNull
  public final TextInputLayout forgotPasswordEmailTextInput;

  @NonNull
  public final TextView forgotPasswordEmailTitle;

  /**
   * The same object as rootView; bind fills it by casting the root, not by an id search.
   */
  @NonNull
  public final CoordinatorLayout mainLayoutForgotPasswordEmail;

  @NonNull
  public final MaterialButton openForgotPasswordInstructionButton;

  @NonNull
  public final PartAlertSuccessBinding partAlertSuccess;

  /**
   * Private, so instances come only from bind after every required view has been found.
   */
  private ActivityForgotPasswordEmailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextInputEditText forgotPasswordEmail,
      @NonNull MaterialToolbar forgotPasswordEmailMaterialToolbar,
      @NonNull TextInputLayout forgotPasswordEmailTextInput,
      @NonNull TextView forgotPasswordEmailTitle,
      @NonNull CoordinatorLayout mainLayoutForgotPasswordEmail,
      @NonNull MaterialButton openForgotPasswordInstructionButton,
      @NonNull PartAlertSuccessBinding partAlertSuccess) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.forgotPasswordEmail = forgotPasswordEmail;
    this.forgotPasswordEmailMaterialToolbar = forgotPasswordEmailMaterialToolbar;
    this.forgotPasswordEmailTextInput = forgotPasswordEmailTextInput;
    this.forgotPasswordEmailTitle = forgotPasswordEmailTitle;
    this.mainLayoutForgotPasswordEmail = mainLayoutForgotPasswordEmail;
    this.openForgotPasswordInstructionButton = openForgotPasswordInstructionButton;
    this.partAlertSuccess = partAlertSuccess;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent; the layout root is attached explicitly below
    // so bind always gets the root it expects.
    View root = inflater.inflate(R.layout.activity_forgot_password_email, parent, false);
    // A true flag with a null parent makes this line throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordEmailBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block. The id variable then holds the id that
    // failed, and the lines after the block turn it into an error message.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.forgot_password_email;
      TextInputEditText forgotPasswordEmail = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordEmail == null) {
        break missingId;
      }

      id = R.id.forgot_password_email_material_toolbar;
      MaterialToolbar forgotPasswordEmailMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordEmailMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.forgot_password_email_text_input;
      TextInputLayout forgotPasswordEmailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordEmailTextInput == null) {
        break missingId;
      }

      id = R.id.forgot_password_email_title;
      TextView forgotPasswordEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordEmailTitle == null) {
        break missingId;
      }

      // The root is used directly and not searched for, so id is not updated; a root of the wrong
      // type throws ClassCastException here rather than the missing-view error.
      CoordinatorLayout mainLayoutForgotPasswordEmail = (CoordinatorLayout) rootView;

      id = R.id.open_forgot_password_instruction_button;
      MaterialButton openForgotPasswordInstructionButton = ViewBindings.findChildViewById(rootView, id);
      if (openForgotPasswordInstructionButton == null) {
        break missingId;
      }

      id = R.id.part_alert_success;
      View partAlertSuccess = ViewBindings.findChildViewById(rootView, id);
      if (partAlertSuccess == null) {
        break missingId;
      }
      // Wraps the included view so the alert's children are reached through the nested binding; a
      // missing include has already been reported under part_alert_success just above.
      PartAlertSuccessBinding binding_partAlertSuccess = PartAlertSuccessBinding.bind(partAlertSuccess);

      return new ActivityForgotPasswordEmailBinding((CoordinatorLayout) rootView, appbar,
          forgotPasswordEmail, forgotPasswordEmailMaterialToolbar, forgotPasswordEmailTextInput,
          forgotPasswordEmailTitle, mainLayoutForgotPasswordEmail, openForgotPasswordInstructionButton,
          binding_partAlertSuccess);
    }
    // getResourceName turns the int into a readable name such as "ai.capitalise.android:id/appbar"
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

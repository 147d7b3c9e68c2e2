/*
 * Holds typed references to the views of the register screen that bind looks up by id, such as the
 * name, email, password and phone fields, the sign-up button and progress bar, and the collapsing
 * app bar. An instance comes from inflate, which builds the view tree from
 * R.layout.activity_register and passes its root to bind, or from bind called on a view that is
 * already inflated. bind resolves each id under the root in a fixed order and calls the private
 * constructor only after every lookup has succeeded. Two included sub-layouts are exposed as their
 * own binding objects instead of plain views.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once by the private constructor, so a newly inflated layout needs a
 * new binding.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; the same object is also stored in mainLayoutRegister.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout checkboxes;

  /**
   * Not found by id: bind takes it from the root view itself, so it always refers to the same
   * object as getRoot().
   */
  @NonNull
  public final RelativeLayout mainLayoutRegister;

  /**
   * Binding for the included layout with id part_alert_success, built by
   * PartAlertSuccessBinding.bind; that layout's own child views are reached through this object.
   */
  @NonNull
  public final PartAlertSuccessBinding partAlertSuccess;

  @NonNull
  public final ImageView registerAppBarImage;

  @NonNull
  public final AppBarLayout registerAppbar;

  @NonNull
  public final RelativeLayout registerButtonLayout;

  @NonNull
  public final ConstraintLayout registerButtonsLayout;

  @NonNull
  public final CollapsingToolbarLayout registerCollapsingToolbarLayout;

  @NonNull
  public final TextInputEditText registerEmail;

  @NonNull
  public final TextInputLayout registerEmailTextInputLayout;

  @NonNull
  public final LinearLayout registerLinearLayout;

  @NonNull
  public final TextView registerLoginDisclaimer;

  @NonNull
  public final LinearLayout registerLoginDisclaimerLayout;

  @NonNull
  public final NestedScrollView registerMainNestedScroll;

  @NonNull
  public final MaterialToolbar registerMaterialToolbar;

  @NonNull
  public final TextInputEditText registerName;

  @NonNull
  public final TextInputLayout registerNameTextInputLayout;

  @NonNull
  public final TextInputEditText registerPassword;

  @NonNull
  public final TextInputLayout registerPasswordTextInputLayout;

  /**
   * Holds a PhoneNumberFieldBinding wrapped around the included phone field, not a plain layout
   * view, so its inner views are reached through it.
   */
  @NonNull
  public final PhoneNumberFieldBinding registerPhoneNumberInputLayout;

  @NonNull
  public final MaterialButton registerSignUpButton;

  @NonNull
  public final ProgressBar registerSignUpProgressBar;

  @NonNull
  public final TextView registerSubtitleTextView;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout checkboxes, @NonNull RelativeLayout mainLayoutRegister,
      @NonNull PartAlertSuccessBinding partAlertSuccess, @NonNull ImageView registerAppBarImage,
      @NonNull AppBarLayout registerAppbar, @NonNull RelativeLayout registerButtonLayout,
      @NonNull ConstraintLayout registerButtonsLayout,
      @NonNull CollapsingToolbarLayout registerCollapsingToolbarLayout,
      @NonNull TextInputEditText registerEmail,
      @NonNull TextInputLayout registerEmailTextInputLayout,
      @NonNull LinearLayout registerLinearLayout, @NonNull TextView registerLoginDisclaimer,
      @NonNull LinearLayout registerLoginDisclaimerLayout,
      @NonNull NestedScrollView registerMainNestedScroll,
      @NonNull MaterialToolbar registerMaterialToolbar, @NonNull TextInputEditText registerName,
      @NonNull TextInputLayout registerNameTextInputLayout,
      @NonNull TextInputEditText registerPassword,
      @NonNull TextInputLayout registerPasswordTextInputLayout,
      @NonNull PhoneNumberFieldBinding registerPhoneNumberInputLayout,
      @NonNull MaterialButton registerSignUpButton, @NonNull ProgressBar registerSignUpProgressBar,
      @NonNull TextView registerSubtitleTextView) {
    this.rootView = rootView;
    this.checkboxes = checkboxes;
    this.mainLayoutRegister = mainLayoutRegister;
    this.partAlertSuccess = partAlertSuccess;
    this.registerAppBarImage = registerAppBarImage;
    this.registerAppbar = registerAppbar;
    this.registerButtonLayout = registerButtonLayout;
    this.registerButtonsLayout = registerButtonsLayout;
    this.registerCollapsingToolbarLayout = registerCollapsingToolbarLayout;
    this.registerEmail = registerEmail;
    this.registerEmailTextInputLayout = registerEmailTextInputLayout;
    this.registerLinearLayout = registerLinearLayout;
    this.registerLoginDisclaimer = registerLoginDisclaimer;
    this.registerLoginDisclaimerLayout = registerLoginDisclaimerLayout;
    this.registerMainNestedScroll = registerMainNestedScroll;
    this.registerMaterialToolbar = registerMaterialToolbar;
    this.registerName = registerName;
    this.registerNameTextInputLayout = registerNameTextInputLayout;
    this.registerPassword = registerPassword;
    this.registerPasswordTextInputLayout = registerPasswordTextInputLayout;
    this.registerPhoneNumberInputLayout = registerPhoneNumberInputLayout;
    this.registerSignUpButton = registerSignUpButton;
    this.registerSignUpProgressBar = registerSignUpProgressBar;
    this.registerSubtitleTextView = registerSubtitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
    // parameters for that parent type without adding it. Attachment, when requested, happens next
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if a required id is absent from the inflated tree, so a returned binding has
    // every field set.
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order and the first one not found ends the search. For example, a
   * layout missing both register_email and register_name reports register_email, because its
   * lookup comes first.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets a failed lookup jump past the constructor call to the error path. id
    // is assigned before every search, so after the break it still holds the id that failed.
    missingId: {
      id = R.id.checkboxes;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // takes the declared local type, so a view with this id but a different class fails with
      // ClassCastException.
      LinearLayout checkboxes = ViewBindings.findChildViewById(rootView, id);
      if (checkboxes == null) {
        break missingId;
      }

      // This view is the root itself, taken by cast instead of by search; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout mainLayoutRegister = (RelativeLayout) rootView;

      id = R.id.part_alert_success;
      View partAlertSuccess = ViewBindings.findChildViewById(rootView, id);
      if (partAlertSuccess == null) {
        break missingId;
      }
      // The include is wrapped as soon as it is found, so PartAlertSuccessBinding.bind runs before
      // the remaining ids of this screen are checked.
      PartAlertSuccessBinding binding_partAlertSuccess = PartAlertSuccessBinding.bind(partAlertSuccess);

      id = R.id.register_app_bar_image;
      ImageView registerAppBarImage = ViewBindings.findChildViewById(rootView, id);
      if (registerAppBarImage == null) {
        break missingId;
      }

      id = R.id.register_appbar;
      AppBarLayout registerAppbar = ViewBindings.findChildViewById(rootView, id);
      if (registerAppbar == null) {
        break missingId;
      }

      id = R.id.register_button_layout;
      RelativeLayout registerButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerButtonLayout == null) {
        break missingId;
      }

      id = R.id.register_buttons_layout;
      ConstraintLayout registerButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerButtonsLayout == null) {
        break missingId;
      }

      id = R.id.register_collapsing_toolbar_layout;
      CollapsingToolbarLayout registerCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.register_email;
      TextInputEditText registerEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerEmail == null) {
        break missingId;
      }

      id = R.id.register_email_text_input_layout;
      TextInputLayout registerEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.register_linear_layout;
      LinearLayout registerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLinearLayout == null) {
        break missingId;
      }

      id = R.id.register_login_disclaimer;
      TextView registerLoginDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (registerLoginDisclaimer == null) {
        break missingId;
      }

      id = R.id.register_login_disclaimer_layout;
      LinearLayout registerLoginDisclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLoginDisclaimerLayout == null) {
        break missingId;
      }

      id = R.id.register_main_nested_scroll;
      NestedScrollView registerMainNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (registerMainNestedScroll == null) {
        break missingId;
      }

      id = R.id.register_material_toolbar;
      MaterialToolbar registerMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (registerMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.register_name;
      TextInputEditText registerName = ViewBindings.findChildViewById(rootView, id);
      if (registerName == null) {
        break missingId;
      }

      id = R.id.register_name_text_input_layout;
      TextInputLayout registerNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.register_password;
      TextInputEditText registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.register_password_text_input_layout;
      TextInputLayout registerPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.register_phone_number_input_layout;
      View registerPhoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneNumberInputLayout == null) {
        break missingId;
      }
      // As with the alert include, the phone field is wrapped as soon as it is found, before the
      // sign-up button and later ids are looked up.
      PhoneNumberFieldBinding binding_registerPhoneNumberInputLayout = PhoneNumberFieldBinding.bind(registerPhoneNumberInputLayout);

      id = R.id.register_sign_up_button;
      MaterialButton registerSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (registerSignUpButton == null) {
        break missingId;
      }

      id = R.id.register_sign_up_progress_bar;
      ProgressBar registerSignUpProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (registerSignUpProgressBar == null) {
        break missingId;
      }

      id = R.id.register_subtitle_text_view;
      TextView registerSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (registerSubtitleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the root field,
      // giving the same object as mainLayoutRegister.
      return new ActivityRegisterBinding((RelativeLayout) rootView, checkboxes, mainLayoutRegister,
          binding_partAlertSuccess, registerAppBarImage, registerAppbar, registerButtonLayout,
          registerButtonsLayout, registerCollapsingToolbarLayout, registerEmail,
          registerEmailTextInputLayout, registerLinearLayout, registerLoginDisclaimer,
          registerLoginDisclaimerLayout, registerMainNestedScroll, registerMaterialToolbar,
          registerName, registerNameTextInputLayout, registerPassword, registerPasswordTextInputLayout,
          binding_registerPhoneNumberInputLayout, registerSignUpButton, registerSignUpProgressBar,
          registerSubtitleTextView);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

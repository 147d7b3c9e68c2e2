/*
 * Binds the login screen's layout to a holder of typed view references. A caller either inflates
 * R.layout.activity_login through one of the inflate overloads or passes an already inflated root
 * to bind. Both paths end in bind, which looks up each required child by ID, wraps the included
 * alert section in its own PartAlertSuccessBinding and builds the instance through the private
 * constructor. Once built, the object holds fixed references and no other state, and getRoot hands
 * back the layout's top view.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Every public field is final and set once in the constructor, so a binding stays tied to the view
 * tree it was built from; binding a fresh tree needs a new instance from bind or inflate.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind passes the cast root here and also as
   * mainLayoutLogin, so both fields hold the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton dontHaveAccountButton;

  @NonNull
  public final LinearLayout dontHaveAccountLayout;

  @NonNull
  public final TextView dontHaveAccountText;

  @NonNull
  public final TextView errorLoginTextview;

  @NonNull
  public final ImageView loginAppBarImage;

  @NonNull
  public final AppBarLayout loginAppbar;

  @NonNull
  public final CollapsingToolbarLayout loginCollapsingToolbarLayout;

  @NonNull
  public final TextInputLayout loginConnectionDropdown;

  @NonNull
  public final TextView loginDisclaimer;

  @NonNull
  public final LinearLayout loginDisclaimerLayout;

  @NonNull
  public final AutoCompleteTextView loginEmail;

  @NonNull
  public final TextInputEditText loginEmailEditText;

  @NonNull
  public final TextInputLayout loginEmailEditTextInputLayout;

  @NonNull
  public final FrameLayout loginEmailFrameLayout;

  @NonNull
  public final TextInputLayout loginEmailTextInputLayout;

  @NonNull
  public final AutoCompleteTextView loginFilledExposedDropdown;

  @NonNull
  public final MaterialButton loginForgotPassword;

  @NonNull
  public final NestedScrollView loginMainNestedScroll;

  @NonNull
  public final MaterialToolbar loginMaterialToolbar;

  /**
   * Unlike the other fields this is a nested binding, not a View; its own fields reach the views
   * inside the included section, and it is built from the view found under
   * login_part_alert_success.
   */
  @NonNull
  public final PartAlertSuccessBinding loginPartAlertSuccess;

  @NonNull
  public final TextInputEditText loginPassword;

  @NonNull
  public final LinearLayout loginScrollableLayout;

  @NonNull
  public final TextInputLayout loginShowPasswordLayout;

  /**
   * Refers to the layout's root rather than a looked-up child, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainLayoutLogin;

  @NonNull
  public final TextView notSureHowText;

  @NonNull
  public final MaterialButton readGuideButton;

  @NonNull
  public final LinearLayout readGuideLayout;

  @NonNull
  public final RelativeLayout signInLayout;

  @NonNull
  public final MaterialButton singInBtn;

  @NonNull
  public final ProgressBar singInBtnProgressBar;

  @NonNull
  public final TextView useYourBrokerCredentialsTextView;

  /**
   * Private, so instances come only from bind; it stores the references as given and checks
   * nothing, relying on bind to have rejected any missing view first.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton dontHaveAccountButton, @NonNull LinearLayout dontHaveAccountLayout,
      @NonNull TextView dontHaveAccountText, @NonNull TextView errorLoginTextview,
      @NonNull ImageView loginAppBarImage, @NonNull AppBarLayout loginAppbar,
      @NonNull CollapsingToolbarLayout loginCollapsingToolbarLayout,
      @NonNull TextInputLayout loginConnectionDropdown, @NonNull TextView loginDisclaimer,
      @NonNull LinearLayout loginDisclaimerLayout, @NonNull AutoCompleteTextView loginEmail,
      @NonNull TextInputEditText loginEmailEditText,
      @NonNull TextInputLayout loginEmailEditTextInputLayout,
      @NonNull FrameLayout loginEmailFrameLayout,
      @NonNull TextInputLayout loginEmailTextInputLayout,
      @NonNull AutoCompleteTextView loginFilledExposedDropdown,
      @NonNull MaterialButton loginForgotPassword,
      @NonNull NestedScrollView loginMainNestedScroll, @NonNull MaterialToolbar loginMaterialToolbar,
      @NonNull PartAlertSuccessBinding loginPartAlertSuccess,
      @NonNull TextInputEditText loginPassword, @NonNull LinearLayout loginScrollableLayout,
      @NonNull TextInputLayout loginShowPasswordLayout, @NonNull RelativeLayout mainLayoutLogin,
      @NonNull TextView notSureHowText, @NonNull MaterialButton readGuideButton,
      @NonNull LinearLayout readGuideLayout, @NonNull RelativeLayout signInLayout,
      @NonNull MaterialButton singInBtn, @NonNull ProgressBar singInBtnProgressBar,
      @NonNull TextView useYourBrokerCredentialsTextView) {
    this.rootView = rootView;
    this.dontHaveAccountButton = dontHaveAccountButton;
    this.dontHaveAccountLayout = dontHaveAccountLayout;
    this.dontHaveAccountText = dontHaveAccountText;
    this.errorLoginTextview = errorLoginTextview;
    this.loginAppBarImage = loginAppBarImage;
    this.loginAppbar = loginAppbar;
    this.loginCollapsingToolbarLayout = loginCollapsingToolbarLayout;
    this.loginConnectionDropdown = loginConnectionDropdown;
    this.loginDisclaimer = loginDisclaimer;
    this.loginDisclaimerLayout = loginDisclaimerLayout;
    this.loginEmail = loginEmail;
    this.loginEmailEditText = loginEmailEditText;
    this.loginEmailEditTextInputLayout = loginEmailEditTextInputLayout;
    this.loginEmailFrameLayout = loginEmailFrameLayout;
    this.loginEmailTextInputLayout = loginEmailTextInputLayout;
    this.loginFilledExposedDropdown = loginFilledExposedDropdown;
    this.loginForgotPassword = loginForgotPassword;
    this.loginMainNestedScroll = loginMainNestedScroll;
    this.loginMaterialToolbar = loginMaterialToolbar;
    this.loginPartAlertSuccess = loginPartAlertSuccess;
    this.loginPassword = loginPassword;
    this.loginScrollableLayout = loginScrollableLayout;
    this.loginShowPasswordLayout = loginShowPasswordLayout;
    this.mainLayoutLogin = mainLayoutLogin;
    this.notSureHowText = notSureHowText;
    this.readGuideButton = readGuideButton;
    this.readGuideLayout = readGuideLayout;
    this.signInLayout = signInLayout;
    this.singInBtn = singInBtn;
    this.singInBtnProgressBar = singInBtnProgressBar;
    this.useYourBrokerCredentialsTextView = useYourBrokerCredentialsTextView;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout, so callers get the concrete
   * layout class without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes are not turned into params and the view stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads funnel through here and then into bind, so inflation and validation always
   * happen together.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the inflated layout root itself
    // rather than parent, which is what bind needs; passing parent still lets the inflater build
    // layout params suited to it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; the @Nullable on parent only holds when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the freshly inflated tree, so a layout lacking any required ID fails here
    // rather than at first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id is rewritten before each lookup, so when a lookup fails and control leaves the labeled
    // block it still holds the ID that was not found; it counts as definitely assigned after the
    // block because every break follows an assignment.
    int id;
    // Labeled block: success returns from inside it, and each break jumps straight to the error
    // path below, so lookups stop at the first missing view and later IDs are never searched. With
    // several views absent, the one reported is the earliest in this order.
    missingId: {
      id = R.id.dont_have_account_button;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the ID; the result is cast to the declared type, so a view of another class under this ID
      // ends in ClassCastException rather than the missing-view error.
      MaterialButton dontHaveAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (dontHaveAccountButton == null) {
        break missingId;
      }

      id = R.id.dont_have_account_layout;
      LinearLayout dontHaveAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (dontHaveAccountLayout == null) {
        break missingId;
      }

      id = R.id.dont_have_account_text;
      TextView dontHaveAccountText = ViewBindings.findChildViewById(rootView, id);
      if (dontHaveAccountText == null) {
        break missingId;
      }

      id = R.id.error_login_textview;
      TextView errorLoginTextview = ViewBindings.findChildViewById(rootView, id);
      if (errorLoginTextview == null) {
        break missingId;
      }

      id = R.id.login_app_bar_image;
      ImageView loginAppBarImage = ViewBindings.findChildViewById(rootView, id);
      if (loginAppBarImage == null) {
        break missingId;
      }

      id = R.id.login_appbar;
      AppBarLayout loginAppbar = ViewBindings.findChildViewById(rootView, id);
      if (loginAppbar == null) {
        break missingId;
      }

      id = R.id.login_collapsing_toolbar_layout;
      CollapsingToolbarLayout loginCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.login_connection_dropdown;
      TextInputLayout loginConnectionDropdown = ViewBindings.findChildViewById(rootView, id);
      if (loginConnectionDropdown == null) {
        break missingId;
      }

      id = R.id.login_disclaimer;
      TextView loginDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (loginDisclaimer == null) {
        break missingId;
      }

      id = R.id.login_disclaimer_layout;
      LinearLayout loginDisclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginDisclaimerLayout == null) {
        break missingId;
      }

      id = R.id.login_email;
      AutoCompleteTextView loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_email_edit_text;
      TextInputEditText loginEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEditText == null) {
        break missingId;
      }

      id = R.id.login_email_edit_text_input_layout;
      TextInputLayout loginEmailEditTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEditTextInputLayout == null) {
        break missingId;
      }

      id = R.id.login_email_frame_layout;
      FrameLayout loginEmailFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailFrameLayout == null) {
        break missingId;
      }

      id = R.id.login_email_text_input_layout;
      TextInputLayout loginEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.login_filled_exposed_dropdown;
      AutoCompleteTextView loginFilledExposedDropdown = ViewBindings.findChildViewById(rootView, id);
      if (loginFilledExposedDropdown == null) {
        break missingId;
      }

      id = R.id.login_forgot_password;
      MaterialButton loginForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPassword == null) {
        break missingId;
      }

      id = R.id.login_main_nested_scroll;
      NestedScrollView loginMainNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (loginMainNestedScroll == null) {
        break missingId;
      }

      id = R.id.login_material_toolbar;
      MaterialToolbar loginMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (loginMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.login_part_alert_success;
      // The included section is fetched as a plain View, because the outer binding only checks
      // that the include itself exists; the views inside it are left to the nested binding.
      View loginPartAlertSuccess = ViewBindings.findChildViewById(rootView, id);
      if (loginPartAlertSuccess == null) {
        break missingId;
      }
      // Any checks on views inside the section belong to PartAlertSuccessBinding.bind, and
      // whatever it throws passes out of this method unchanged, since nothing here catches it.
      PartAlertSuccessBinding binding_loginPartAlertSuccess = PartAlertSuccessBinding.bind(loginPartAlertSuccess);

      id = R.id.login_password;
      TextInputEditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_scrollable_layout;
      LinearLayout loginScrollableLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginScrollableLayout == null) {
        break missingId;
      }

      id = R.id.login_show_password_layout;
      TextInputLayout loginShowPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginShowPasswordLayout == null) {
        break missingId;
      }

      // No lookup here, because the root doubles as mainLayoutLogin; this cast throws
      // ClassCastException if rootView is not a RelativeLayout, after the earlier lookups have
      // already run.
      RelativeLayout mainLayoutLogin = (RelativeLayout) rootView;

      id = R.id.not_sure_how_text;
      TextView notSureHowText = ViewBindings.findChildViewById(rootView, id);
      if (notSureHowText == null) {
        break missingId;
      }

      id = R.id.read_guide_button;
      MaterialButton readGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (readGuideButton == null) {
        break missingId;
      }

      id = R.id.read_guide_layout;
      LinearLayout readGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (readGuideLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_layout;
      RelativeLayout signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.sing_in_btn;
      MaterialButton singInBtn = ViewBindings.findChildViewById(rootView, id);
      if (singInBtn == null) {
        break missingId;
      }

      id = R.id.sing_in_btn_progress_bar;
      ProgressBar singInBtnProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (singInBtnProgressBar == null) {
        break missingId;
      }

      id = R.id.use_your_broker_credentials_text_view;
      TextView useYourBrokerCredentialsTextView = ViewBindings.findChildViewById(rootView, id);
      if (useYourBrokerCredentialsTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the argument order must match the constructor's
      // parameter list exactly, since several neighbouring parameters share a type and a swap
      // would still compile.
      return new ActivityLoginBinding((RelativeLayout) rootView, dontHaveAccountButton,
          dontHaveAccountLayout, dontHaveAccountText, errorLoginTextview, loginAppBarImage,
          loginAppbar, loginCollapsingToolbarLayout, loginConnectionDropdown, loginDisclaimer,
          loginDisclaimerLayout, loginEmail, loginEmailEditText, loginEmailEditTextInputLayout,
          loginEmailFrameLayout, loginEmailTextInputLayout, loginFilledExposedDropdown,
          loginForgotPassword, loginMainNestedScroll, loginMaterialToolbar,
          binding_loginPartAlertSuccess, loginPassword, loginScrollableLayout,
          loginShowPasswordLayout, mainLayoutLogin, notSureHowText, readGuideButton,
          readGuideLayout, signInLayout, singInBtn, singInBtnProgressBar,
          useYourBrokerCredentialsTextView);
    }
    // getResourceName turns the integer ID into its full name in package:type/entry form, so a
    // missing login_password is reported as ai.capitalise.android:id/login_password, which is
    // easier to trace than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

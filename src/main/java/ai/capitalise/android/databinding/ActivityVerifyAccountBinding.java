/*
 * Holds typed references to the identified views of the account verification screen layout, so
 * callers can reach them without repeated lookups. Callers get an instance from one of the inflate
 * overloads, which inflate the layout and pass its root to bind, or from bind directly when the
 * view tree already exists. bind resolves each required view below the root in a fixed order and
 * stops at the first absent one, naming its resource in a NullPointerException. Only when all
 * resolve does it call the private constructor, so each field is set once and never changes.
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
 * Instances can only come from bind, because the constructor is private, so none of the public
 * fields below can be null once an instance is returned.
 */
public final class ActivityVerifyAccountBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts the view it
   * receives to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appBarImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView loginDisclaimer;

  @NonNull
  public final LinearLayout loginDisclaimerLayout;

  @NonNull
  public final NestedScrollView mainLayoutVerifyAccount;

  /**
   * Nested binding built from the view found under part_alert_success, so that sub-layout's inner
   * views are reached through it rather than directly from this class.
   */
  @NonNull
  public final PartAlertSuccessBinding partAlertSuccess;

  @NonNull
  public final TextView verifyAccountClickTheLinkInEmail;

  @NonNull
  public final TextView verifyAccountDescriptionIsNotCorrectAddress;

  @NonNull
  public final TextView verifyAccountDescriptionSentAnEmail;

  @NonNull
  public final TextView verifyAccountDescriptionUpdateYourEmail;

  @NonNull
  public final TextView verifyAccountDidntGetEmail;

  @NonNull
  public final MaterialButton verifyAccountResend;

  @NonNull
  public final ProgressBar verifyAccountResendProgressBar;

  @NonNull
  public final MaterialButton verifyAccountUpdateButton;

  @NonNull
  public final TextInputEditText verifyAccountUpdateEmail;

  @NonNull
  public final TextInputLayout verifyAccountUpdateEmailTextInputLayout;

  @NonNull
  public final ProgressBar verifyAccountUpdateProgressBar;

  @NonNull
  public final AppBarLayout verifyAppbar;

  @NonNull
  public final MaterialToolbar verifyMaterialToolbar;

  @NonNull
  public final LinearLayout verifyScrollableLayout;

  /**
   * Only stores its arguments and performs no checks, so it relies on bind having resolved each
   * one to a non-null value.
   */
  private ActivityVerifyAccountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appBarImage,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView loginDisclaimer,
      @NonNull LinearLayout loginDisclaimerLayout, @NonNull NestedScrollView mainLayoutVerifyAccount,
      @NonNull PartAlertSuccessBinding partAlertSuccess,
      @NonNull TextView verifyAccountClickTheLinkInEmail,
      @NonNull TextView verifyAccountDescriptionIsNotCorrectAddress,
      @NonNull TextView verifyAccountDescriptionSentAnEmail,
      @NonNull TextView verifyAccountDescriptionUpdateYourEmail,
      @NonNull TextView verifyAccountDidntGetEmail, @NonNull MaterialButton verifyAccountResend,
      @NonNull ProgressBar verifyAccountResendProgressBar,
      @NonNull MaterialButton verifyAccountUpdateButton,
      @NonNull TextInputEditText verifyAccountUpdateEmail,
      @NonNull TextInputLayout verifyAccountUpdateEmailTextInputLayout,
      @NonNull ProgressBar verifyAccountUpdateProgressBar, @NonNull AppBarLayout verifyAppbar,
      @NonNull MaterialToolbar verifyMaterialToolbar,
      @NonNull LinearLayout verifyScrollableLayout) {
    this.rootView = rootView;
    this.appBarImage = appBarImage;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.loginDisclaimer = loginDisclaimer;
    this.loginDisclaimerLayout = loginDisclaimerLayout;
    this.mainLayoutVerifyAccount = mainLayoutVerifyAccount;
    this.partAlertSuccess = partAlertSuccess;
    this.verifyAccountClickTheLinkInEmail = verifyAccountClickTheLinkInEmail;
    this.verifyAccountDescriptionIsNotCorrectAddress = verifyAccountDescriptionIsNotCorrectAddress;
    this.verifyAccountDescriptionSentAnEmail = verifyAccountDescriptionSentAnEmail;
    this.verifyAccountDescriptionUpdateYourEmail = verifyAccountDescriptionUpdateYourEmail;
    this.verifyAccountDidntGetEmail = verifyAccountDidntGetEmail;
    this.verifyAccountResend = verifyAccountResend;
    this.verifyAccountResendProgressBar = verifyAccountResendProgressBar;
    this.verifyAccountUpdateButton = verifyAccountUpdateButton;
    this.verifyAccountUpdateEmail = verifyAccountUpdateEmail;
    this.verifyAccountUpdateEmailTextInputLayout = verifyAccountUpdateEmailTextInputLayout;
    this.verifyAccountUpdateProgressBar = verifyAccountUpdateProgressBar;
    this.verifyAppbar = verifyAppbar;
    this.verifyMaterialToolbar = verifyMaterialToolbar;
    this.verifyScrollableLayout = verifyScrollableLayout;
  }

  /**
   * Returns the same object that bind received as rootView; no copy or lookup takes place.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so no container supplies layout parameters
   * for the root.
   */
  @NonNull
  public static ActivityVerifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, then binds it. parent must be non-null whenever attachToParent is true,
   * because the attach step calls addView on it.
   */
  @NonNull
  public static ActivityVerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to that container. The false
    // flag makes it return the layout's own top view rather than parent, which bind needs, so
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_verify_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view by ID under rootView and builds the binding only if all are
   * present. rootView must be the layout's top RelativeLayout; any other type fails with
   * ClassCastException at the final cast, after every lookup has already succeeded.
   */
  @NonNull
  public static ActivityVerifyAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as the single exit for every failed lookup: each break skips the
    // remaining lookups and the return, lands on the error code after the block, and leaves id
    // holding the ID that failed.
    missingId: {
      // id is set before each lookup so that, on failure, it names that view. Example: if
      // app_bar_image and collapsing_toolbar_layout exist but login_disclaimer does not, the third
      // check breaks with id equal to R.id.login_disclaimer.
      id = R.id.app_bar_image;
      // findChildViewById searches the descendants of rootView and returns null when rootView is
      // not a ViewGroup, so such a root fails at this first check.
      ImageView appBarImage = ViewBindings.findChildViewById(rootView, id);
      if (appBarImage == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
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

      id = R.id.main_layout_verify_account;
      NestedScrollView mainLayoutVerifyAccount = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutVerifyAccount == null) {
        break missingId;
      }

      id = R.id.part_alert_success;
      // Found as a plain View because it is the root of an included layout; only its presence is
      // checked here.
      View partAlertSuccess = ViewBindings.findChildViewById(rootView, id);
      if (partAlertSuccess == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws leaves this
      // method at once, before the views listed after it are checked.
      PartAlertSuccessBinding binding_partAlertSuccess = PartAlertSuccessBinding.bind(partAlertSuccess);

      id = R.id.verify_account_click_the_link_in_email;
      TextView verifyAccountClickTheLinkInEmail = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountClickTheLinkInEmail == null) {
        break missingId;
      }

      id = R.id.verify_account_description_is_not_correct_address;
      TextView verifyAccountDescriptionIsNotCorrectAddress = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountDescriptionIsNotCorrectAddress == null) {
        break missingId;
      }

      id = R.id.verify_account_description_sent_an_email;
      TextView verifyAccountDescriptionSentAnEmail = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountDescriptionSentAnEmail == null) {
        break missingId;
      }

      id = R.id.verify_account_description_update_your_email;
      TextView verifyAccountDescriptionUpdateYourEmail = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountDescriptionUpdateYourEmail == null) {
        break missingId;
      }

      id = R.id.verify_account_didnt_get_email;
      TextView verifyAccountDidntGetEmail = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountDidntGetEmail == null) {
        break missingId;
      }

      id = R.id.verify_account_resend;
      MaterialButton verifyAccountResend = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountResend == null) {
        break missingId;
      }

      id = R.id.verify_account_resend_progress_bar;
      ProgressBar verifyAccountResendProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountResendProgressBar == null) {
        break missingId;
      }

      id = R.id.verify_account_update_button;
      MaterialButton verifyAccountUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountUpdateButton == null) {
        break missingId;
      }

      id = R.id.verify_account_update_email;
      TextInputEditText verifyAccountUpdateEmail = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountUpdateEmail == null) {
        break missingId;
      }

      id = R.id.verify_account_update_email_text_input_layout;
      TextInputLayout verifyAccountUpdateEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountUpdateEmailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.verify_account_update_progress_bar;
      ProgressBar verifyAccountUpdateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountUpdateProgressBar == null) {
        break missingId;
      }

      id = R.id.verify_appbar;
      AppBarLayout verifyAppbar = ViewBindings.findChildViewById(rootView, id);
      if (verifyAppbar == null) {
        break missingId;
      }

      id = R.id.verify_material_toolbar;
      MaterialToolbar verifyMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (verifyMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.verify_scrollable_layout;
      LinearLayout verifyScrollableLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyScrollableLayout == null) {
        break missingId;
      }

      // Reached only when every check above has passed, so all constructor arguments are non-null.
      return new ActivityVerifyAccountBinding((RelativeLayout) rootView, appBarImage,
          collapsingToolbarLayout, loginDisclaimer, loginDisclaimerLayout, mainLayoutVerifyAccount,
          binding_partAlertSuccess, verifyAccountClickTheLinkInEmail,
          verifyAccountDescriptionIsNotCorrectAddress, verifyAccountDescriptionSentAnEmail,
          verifyAccountDescriptionUpdateYourEmail, verifyAccountDidntGetEmail,
          verifyAccountResend, verifyAccountResendProgressBar, verifyAccountUpdateButton,
          verifyAccountUpdateEmail, verifyAccountUpdateEmailTextInputLayout,
          verifyAccountUpdateProgressBar, verifyAppbar, verifyMaterialToolbar,
          verifyScrollableLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view rather than an integer. Only the first missing view in lookup order is
    // reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the phone verification screen layout, including six
 * single-digit code fields and three nested bindings for included sub-layouts. The inflate
 * overloads inflate the layout and pass its root to bind, and bind can also be called directly on
 * an existing view tree. bind resolves each required view under the root in a fixed order and
 * builds each nested binding as soon as its root is found. It stops at the first absent view with
 * a NullPointerException that names its resource. Only when every lookup succeeds does the private
 * constructor run, so every field of a returned instance is non-null.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * The constructor is private, so an instance can only come from bind, which checks that none of
 * the public fields below is null.
 */
public final class ActivityVerifyPhoneNumberBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts whatever root it is given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appBarImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final NestedScrollView mainLayoutVerifyPhone;

  /**
   * Nested binding created from the root view of the included part_alert_success layout.
   */
  @NonNull
  public final PartAlertSuccessBinding partAlertSuccess;

  /**
   * A plain ProgressBar, unlike verifyPhoneProgressBar below, which is a nested binding rather
   * than a view.
   */
  @NonNull
  public final ProgressBar verifyBtnProgressBar;

  @NonNull
  public final AppBarLayout verifyPhoneAppbar;

  @NonNull
  public final MaterialButton verifyPhoneButton;

  @NonNull
  public final MaterialButton verifyPhoneCallMeButton;

  @NonNull
  public final TextView verifyPhoneCodeError;

  @NonNull
  public final TextView verifyPhoneCodeStatus;

  @NonNull
  public final TextView verifyPhoneCodeTitle;

  @NonNull
  public final LinearLayout verifyPhoneCodeWrapper;

  @NonNull
  public final TextView verifyPhoneDescription;

  /**
   * The six digit fields are declared and looked up in alphabetical order of their names (five,
   * four, one, six, three, two), not in digit order. Code that walks them in sequence must put
   * them in order itself.
   */
  @NonNull
  public final EditText verifyPhoneDigitFive;

  @NonNull
  public final EditText verifyPhoneDigitFour;

  @NonNull
  public final EditText verifyPhoneDigitOne;

  @NonNull
  public final EditText verifyPhoneDigitSix;

  @NonNull
  public final EditText verifyPhoneDigitThree;

  @NonNull
  public final EditText verifyPhoneDigitTwo;

  @NonNull
  public final MaterialToolbar verifyPhoneMaterialToolbar;

  /**
   * Nested binding built from the view found under verify_phone_number_input_layout.
   */
  @NonNull
  public final PhoneNumberFieldBinding verifyPhoneNumberInputLayout;

  @NonNull
  public final TextView verifyPhoneNumberTitle;

  /**
   * Not a ProgressBar: bind passes the view found under verify_phone_progress_bar to
   * CustomCircularProgressBarBinding.bind and stores the binding it returns.
   */
  @NonNull
  public final CustomCircularProgressBarBinding verifyPhoneProgressBar;

  @NonNull
  public final LinearLayout verifyPhoneScrollableLayout;

  @NonNull
  public final MaterialButton verifyPhoneTextMeButton;

  @NonNull
  public final TextView verifyPhoneWarningMessage;

  /**
   * Stores its arguments without checks, relying on bind to have resolved each one to a non-null
   * value.
   */
  private ActivityVerifyPhoneNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appBarImage, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull NestedScrollView mainLayoutVerifyPhone,
      @NonNull PartAlertSuccessBinding partAlertSuccess,
      @NonNull ProgressBar verifyBtnProgressBar, @NonNull AppBarLayout verifyPhoneAppbar,
      @NonNull MaterialButton verifyPhoneButton, @NonNull MaterialButton verifyPhoneCallMeButton,
      @NonNull TextView verifyPhoneCodeError, @NonNull TextView verifyPhoneCodeStatus,
      @NonNull TextView verifyPhoneCodeTitle, @NonNull LinearLayout verifyPhoneCodeWrapper,
      @NonNull TextView verifyPhoneDescription, @NonNull EditText verifyPhoneDigitFive,
      @NonNull EditText verifyPhoneDigitFour, @NonNull EditText verifyPhoneDigitOne,
      @NonNull EditText verifyPhoneDigitSix, @NonNull EditText verifyPhoneDigitThree,
      @NonNull EditText verifyPhoneDigitTwo,
      @NonNull MaterialToolbar verifyPhoneMaterialToolbar,
      @NonNull PhoneNumberFieldBinding verifyPhoneNumberInputLayout,
      @NonNull TextView verifyPhoneNumberTitle,
      @NonNull CustomCircularProgressBarBinding verifyPhoneProgressBar,
      @NonNull LinearLayout verifyPhoneScrollableLayout,
      @NonNull MaterialButton verifyPhoneTextMeButton,
      @NonNull TextView verifyPhoneWarningMessage) {
    this.rootView = rootView;
    this.appBarImage = appBarImage;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.mainLayoutVerifyPhone = mainLayoutVerifyPhone;
    this.partAlertSuccess = partAlertSuccess;
    this.verifyBtnProgressBar = verifyBtnProgressBar;
    this.verifyPhoneAppbar = verifyPhoneAppbar;
    this.verifyPhoneButton = verifyPhoneButton;
    this.verifyPhoneCallMeButton = verifyPhoneCallMeButton;
    this.verifyPhoneCodeError = verifyPhoneCodeError;
    this.verifyPhoneCodeStatus = verifyPhoneCodeStatus;
    this.verifyPhoneCodeTitle = verifyPhoneCodeTitle;
    this.verifyPhoneCodeWrapper = verifyPhoneCodeWrapper;
    this.verifyPhoneDescription = verifyPhoneDescription;
    this.verifyPhoneDigitFive = verifyPhoneDigitFive;
    this.verifyPhoneDigitFour = verifyPhoneDigitFour;
    this.verifyPhoneDigitOne = verifyPhoneDigitOne;
    this.verifyPhoneDigitSix = verifyPhoneDigitSix;
    this.verifyPhoneDigitThree = verifyPhoneDigitThree;
    this.verifyPhoneDigitTwo = verifyPhoneDigitTwo;
    this.verifyPhoneMaterialToolbar = verifyPhoneMaterialToolbar;
    this.verifyPhoneNumberInputLayout = verifyPhoneNumberInputLayout;
    this.verifyPhoneNumberTitle = verifyPhoneNumberTitle;
    this.verifyPhoneProgressBar = verifyPhoneProgressBar;
    this.verifyPhoneScrollableLayout = verifyPhoneScrollableLayout;
    this.verifyPhoneTextMeButton = verifyPhoneTextMeButton;
    this.verifyPhoneWarningMessage = verifyPhoneWarningMessage;
  }

  /**
   * Returns the same object that bind received as rootView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no container supplies layout parameters for the
   * root.
   */
  @NonNull
  public static ActivityVerifyPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, then binds it. parent must be non-null whenever attachToParent is true,
   * since addView is called on it.
   */
  @NonNull
  public static ActivityVerifyPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout's own top view rather than parent, which
    // bind needs. parent is still passed so that suitable layout parameters are generated, and
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_verify_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view under rootView and builds the binding only if all are present.
   * rootView must be the layout's top RelativeLayout, or the final cast throws ClassCastException
   * after all lookups have succeeded.
   */
  @NonNull
  public static ActivityVerifyPhoneNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed check breaks out of this block to the error code below, leaving id set to the
    // ID whose lookup returned null. The return inside the block is the only normal way out.
    missingId: {
      id = R.id.app_bar_image;
      // findChildViewById searches below rootView and returns null at once when rootView is not a
      // ViewGroup, so such a root fails at this first check with app_bar_image reported.
      ImageView appBarImage = ViewBindings.findChildViewById(rootView, id);
      if (appBarImage == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.main_layout_verify_phone;
      NestedScrollView mainLayoutVerifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutVerifyPhone == null) {
        break missingId;
      }

      id = R.id.part_alert_success;
      // Included layouts are looked up as plain Views and then handed to their own binding's bind.
      // The same happens for the phone number field and the circular progress bar further down.
      View partAlertSuccess = ViewBindings.findChildViewById(rootView, id);
      if (partAlertSuccess == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups, so an exception from it leaves this method
      // at once, before the views listed after it are checked.
      PartAlertSuccessBinding binding_partAlertSuccess = PartAlertSuccessBinding.bind(partAlertSuccess);

      id = R.id.verify_btn_progress_bar;
      ProgressBar verifyBtnProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtnProgressBar == null) {
        break missingId;
      }

      id = R.id.verify_phone_appbar;
      AppBarLayout verifyPhoneAppbar = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneAppbar == null) {
        break missingId;
      }

      id = R.id.verify_phone_button;
      MaterialButton verifyPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneButton == null) {
        break missingId;
      }

      id = R.id.verify_phone_call_me_button;
      MaterialButton verifyPhoneCallMeButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneCallMeButton == null) {
        break missingId;
      }

      id = R.id.verify_phone_code_error;
      TextView verifyPhoneCodeError = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneCodeError == null) {
        break missingId;
      }

      id = R.id.verify_phone_code_status;
      TextView verifyPhoneCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneCodeStatus == null) {
        break missingId;
      }

      id = R.id.verify_phone_code_title;
      TextView verifyPhoneCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneCodeTitle == null) {
        break missingId;
      }

      id = R.id.verify_phone_code_wrapper;
      LinearLayout verifyPhoneCodeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneCodeWrapper == null) {
        break missingId;
      }

      id = R.id.verify_phone_description;
      TextView verifyPhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneDescription == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported. Example: if digit fields one and five are both
      // missing, the digit_five check comes first, so id holds R.id.verify_phone_digit_five and
      // only that name appears in the message.
      id = R.id.verify_phone_digit_five;
      EditText verifyPhoneDigitFive = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneDigitFive == null) {
        break missingId;
      }

      id = R.id.verify_phone_digit_four;
      EditText verifyPhoneDigitFour = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneDigitFour == null) {
        break missingId;
      }

      id = R.id.verify_phone_digit_one;
      EditText verifyPhoneDigitOne = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneDigitOne == null) {
        break missingId;
      }

      id = R.id.verify_phone_digit_six;
      EditText verifyPhoneDigitSix = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneDigitSix == null) {
        break missingId;
      }

      id = R.id.verify_phone_digit_three;
      EditText verifyPhoneDigitThree = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneDigitThree == null) {
        break missingId;
      }

      id = R.id.verify_phone_digit_two;
      EditText verifyPhoneDigitTwo = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneDigitTwo == null) {
        break missingId;
      }

      id = R.id.verify_phone_material_toolbar;
      MaterialToolbar verifyPhoneMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.verify_phone_number_input_layout;
      View verifyPhoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneNumberInputLayout == null) {
        break missingId;
      }
      // Built as soon as its root view is found; the constructor receives the resulting binding,
      // not the raw View.
      PhoneNumberFieldBinding binding_verifyPhoneNumberInputLayout = PhoneNumberFieldBinding.bind(verifyPhoneNumberInputLayout);

      id = R.id.verify_phone_number_title;
      TextView verifyPhoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.verify_phone_progress_bar;
      View verifyPhoneProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneProgressBar == null) {
        break missingId;
      }
      // This is the last nested binding; if it throws, the scrollable layout, the text-me button
      // and the warning message are never checked.
      CustomCircularProgressBarBinding binding_verifyPhoneProgressBar = CustomCircularProgressBarBinding.bind(verifyPhoneProgressBar);

      id = R.id.verify_phone_scrollable_layout;
      LinearLayout verifyPhoneScrollableLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneScrollableLayout == null) {
        break missingId;
      }

      id = R.id.verify_phone_text_me_button;
      MaterialButton verifyPhoneTextMeButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneTextMeButton == null) {
        break missingId;
      }

      id = R.id.verify_phone_warning_message;
      TextView verifyPhoneWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneWarningMessage == null) {
        break missingId;
      }

      // Reached only after every check passes. The arguments are positional and must follow the
      // constructor's parameter order exactly, since several share a type, such as the six
      // EditText digits, and a swap would still compile.
      return new ActivityVerifyPhoneNumberBinding((RelativeLayout) rootView, appBarImage,
          collapsingToolbarLayout, mainLayoutVerifyPhone, binding_partAlertSuccess,
          verifyBtnProgressBar, verifyPhoneAppbar, verifyPhoneButton, verifyPhoneCallMeButton,
          verifyPhoneCodeError, verifyPhoneCodeStatus, verifyPhoneCodeTitle,
          verifyPhoneCodeWrapper, verifyPhoneDescription, verifyPhoneDigitFive,
          verifyPhoneDigitFour, verifyPhoneDigitOne, verifyPhoneDigitSix, verifyPhoneDigitThree,
          verifyPhoneDigitTwo, verifyPhoneMaterialToolbar, binding_verifyPhoneNumberInputLayout,
          verifyPhoneNumberTitle, binding_verifyPhoneProgressBar, verifyPhoneScrollableLayout,
          verifyPhoneTextMeButton, verifyPhoneWarningMessage);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // Only the first missing view in lookup order is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of one inflated layout whose root is a CoordinatorLayout:
 * text inputs with their surrounding layouts, several buttons, a video view, a progress bar inside
 * a frame, app bar and toolbar parts, text labels and scrolling containers. Instances come only
 * from the static factories. inflate builds the tree from the layout resource and hands it to
 * bind, and bind can also wrap a tree that already exists. bind resolves every ID in a fixed order
 * and either returns a fully populated binding or throws, so no field is null once an instance
 * exists, and nothing changes after construction.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentBinanceConnectionBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts its argument to this type only after all child lookups
   * succeed, so a root of another class passes every lookup and then fails with ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public view field is final and is set once by the constructor from a lookup in bind that
   * returned non-null, so callers may use them without null checks for the lifetime of the
   * binding.
   */
  @NonNull
  public final TextInputEditText connectKeySecretAccountApiKey;

  /**
   * The outer input layout and the edit text above it are found by separate IDs and checked
   * separately; either one missing stops bind, so a binding never holds one without the other.
   */
  @NonNull
  public final TextInputLayout connectKeySecretAccountApiKeyTextInputLayout;

  @NonNull
  public final TextInputEditText connectKeySecretAccountApiSecret;

  @NonNull
  public final TextInputLayout connectKeySecretAccountApiSecretTextInputLayout;

  @NonNull
  public final TextView connectKeySecretAccountConnectionText;

  @NonNull
  public final MaterialButton connectKeySecretAccountQrCodeBtn;

  @NonNull
  public final MaterialButton connectKeySecretAccountShowMeHow;

  @NonNull
  public final VideoView connectKeySecretAccountShowMeHowVideo;

  @NonNull
  public final MaterialButton connectKeySecretAccountSubmitBtn;

  @NonNull
  public final FrameLayout connectKeySecretAccountSubmitFrame;

  @NonNull
  public final ProgressBar connectKeySecretAccountSubmitProgress;

  @NonNull
  public final ImageView connectKeySecretAppBarImage;

  @NonNull
  public final AppBarLayout connectKeySecretAppbar;

  @NonNull
  public final CollapsingToolbarLayout connectKeySecretCollapsingToolbarLayout;

  @NonNull
  public final TextView connectKeySecretDontHaveAccount;

  @NonNull
  public final TextView connectKeySecretError;

  @NonNull
  public final TextView connectKeySecretInsertCredentials;

  @NonNull
  public final NestedScrollView connectKeySecretMainNestedScroll;

  @NonNull
  public final MaterialToolbar connectKeySecretMaterialToolbar;

  @NonNull
  public final MaterialButton connectKeySecretRegisterAccount;

  @NonNull
  public final LinearLayout connectKeySecretScrollableLayout;

  @NonNull
  public final TextInputEditText connectKeySecretSubaccountEditText;

  @NonNull
  public final RelativeLayout connectKeySecretSubaccountLayout;

  @NonNull
  public final ImageView connectKeySecretSubaccountQuestionMark;

  @NonNull
  public final TextInputLayout connectKeySecretSubaccountTextInputLayout;

  /**
   * Private, so instances come only from bind, which passes the found views in the same order as
   * the fields; each argument is stored as given, with no checks of its own.
   */
  private FragmentBinanceConnectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText connectKeySecretAccountApiKey,
      @NonNull TextInputLayout connectKeySecretAccountApiKeyTextInputLayout,
      @NonNull TextInputEditText connectKeySecretAccountApiSecret,
      @NonNull TextInputLayout connectKeySecretAccountApiSecretTextInputLayout,
      @NonNull TextView connectKeySecretAccountConnectionText,
      @NonNull MaterialButton connectKeySecretAccountQrCodeBtn,
      @NonNull MaterialButton connectKeySecretAccountShowMeHow,
      @NonNull VideoView connectKeySecretAccountShowMeHowVideo,
      @NonNull MaterialButton connectKeySecretAccountSubmitBtn,
      @NonNull FrameLayout connectKeySecretAccountSubmitFrame,
      @NonNull ProgressBar connectKeySecretAccountSubmitProgress,
      @NonNull ImageView connectKeySecretAppBarImage, @NonNull AppBarLayout connectKeySecretAppbar,
      @NonNull CollapsingToolbarLayout connectKeySecretCollapsingToolbarLayout,
      @NonNull TextView connectKeySecretDontHaveAccount, @NonNull TextView connectKeySecretError,
      @NonNull TextView connectKeySecretInsertCredentials,
      @NonNull NestedScrollView connectKeySecretMainNestedScroll,
      @NonNull MaterialToolbar connectKeySecretMaterialToolbar,
      @NonNull MaterialButton connectKeySecretRegisterAccount,
      @NonNull LinearLayout connectKeySecretScrollableLayout,
      @NonNull TextInputEditText connectKeySecretSubaccountEditText,
      @NonNull RelativeLayout connectKeySecretSubaccountLayout,
      @NonNull ImageView connectKeySecretSubaccountQuestionMark,
      @NonNull TextInputLayout connectKeySecretSubaccountTextInputLayout) {
    this.rootView = rootView;
    this.connectKeySecretAccountApiKey = connectKeySecretAccountApiKey;
    this.connectKeySecretAccountApiKeyTextInputLayout = connectKeySecretAccountApiKeyTextInputLayout;
    this.connectKeySecretAccountApiSecret = connectKeySecretAccountApiSecret;
    this.connectKeySecretAccountApiSecretTextInputLayout = connectKeySecretAccountApiSecretTextInputLayout;
    this.connectKeySecretAccountConnectionText = connectKeySecretAccountConnectionText;
    this.connectKeySecretAccountQrCodeBtn = connectKeySecretAccountQrCodeBtn;
    this.connectKeySecretAccountShowMeHow = connectKeySecretAccountShowMeHow;
    this.connectKeySecretAccountShowMeHowVideo = connectKeySecretAccountShowMeHowVideo;
    this.connectKeySecretAccountSubmitBtn = connectKeySecretAccountSubmitBtn;
    this.connectKeySecretAccountSubmitFrame = connectKeySecretAccountSubmitFrame;
    this.connectKeySecretAccountSubmitProgress = connectKeySecretAccountSubmitProgress;
    this.connectKeySecretAppBarImage = connectKeySecretAppBarImage;
    this.connectKeySecretAppbar = connectKeySecretAppbar;
    this.connectKeySecretCollapsingToolbarLayout = connectKeySecretCollapsingToolbarLayout;
    this.connectKeySecretDontHaveAccount = connectKeySecretDontHaveAccount;
    this.connectKeySecretError = connectKeySecretError;
    this.connectKeySecretInsertCredentials = connectKeySecretInsertCredentials;
    this.connectKeySecretMainNestedScroll = connectKeySecretMainNestedScroll;
    this.connectKeySecretMaterialToolbar = connectKeySecretMaterialToolbar;
    this.connectKeySecretRegisterAccount = connectKeySecretRegisterAccount;
    this.connectKeySecretScrollableLayout = connectKeySecretScrollableLayout;
    this.connectKeySecretSubaccountEditText = connectKeySecretSubaccountEditText;
    this.connectKeySecretSubaccountLayout = connectKeySecretSubaccountLayout;
    this.connectKeySecretSubaccountQuestionMark = connectKeySecretSubaccountQuestionMark;
    this.connectKeySecretSubaccountTextInputLayout = connectKeySecretSubaccountTextInputLayout;
  }

  /**
   * Returns the same view object bind received, not a new lookup, and the same one inflate may
   * already have added to a parent.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBinanceConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout params from a parent and
    // stays unattached; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it directly
   * and a null parent throws NullPointerException. With a parent and false, the parent only lends
   * its layout params during inflation and is not changed.
   */
  @NonNull
  public static FragmentBinanceConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater then returns the layout's own root;
    // with true it would return the parent, and bind would search and cast the parent instead.
    // Passing parent still lets the root receive layout params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_binance_connection, parent, false);
    // Attaching as a separate step keeps those layout params while still leaving root as the value
    // handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing ID, root has already been added to parent when attachToParent
    // was true, so the parent keeps a view that has no binding.
    return bind(root);
  }

  /**
   * Checks 25 IDs in alphabetical order of their names, so that order decides which ID an error
   * reports. Any tree can be passed, not only one from inflate, as long as its root is a
   * CoordinatorLayout and it contains all 25 views.
   */
  @NonNull
  public static FragmentBinanceConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that came back
    // null. The block is left normally only through the return at its end, so the code after it
    // runs only when a view was missing.
    missingId: {
      id = R.id.connect_key_secret_account_api_key;
      // findChildViewById searches the descendants of rootView for the ID. Its result is assigned
      // straight to the declared widget type, so a view with this ID but a different class throws
      // ClassCastException here rather than being reported as missing.
      TextInputEditText connectKeySecretAccountApiKey = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAccountApiKey == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_account_api_key_text_input_layout;
      TextInputLayout connectKeySecretAccountApiKeyTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAccountApiKeyTextInputLayout == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_account_api_secret;
      TextInputEditText connectKeySecretAccountApiSecret = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAccountApiSecret == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_account_api_secret_text_input_layout;
      TextInputLayout connectKeySecretAccountApiSecretTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAccountApiSecretTextInputLayout == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_account_connection_text;
      TextView connectKeySecretAccountConnectionText = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAccountConnectionText == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_account_qr_code_btn;
      MaterialButton connectKeySecretAccountQrCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAccountQrCodeBtn == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_account_show_me_how;
      MaterialButton connectKeySecretAccountShowMeHow = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAccountShowMeHow == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_account_show_me_how_video;
      VideoView connectKeySecretAccountShowMeHowVideo = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAccountShowMeHowVideo == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_account_submit_btn;
      MaterialButton connectKeySecretAccountSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAccountSubmitBtn == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_account_submit_frame;
      FrameLayout connectKeySecretAccountSubmitFrame = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAccountSubmitFrame == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_account_submit_progress;
      ProgressBar connectKeySecretAccountSubmitProgress = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAccountSubmitProgress == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_app_bar_image;
      ImageView connectKeySecretAppBarImage = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAppBarImage == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_appbar;
      AppBarLayout connectKeySecretAppbar = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAppbar == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_collapsing_toolbar_layout;
      CollapsingToolbarLayout connectKeySecretCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_dont_have_account;
      TextView connectKeySecretDontHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretDontHaveAccount == null) {
        break missingId;
      }

      // Example: if both connect_key_secret_error and connect_key_secret_subaccount_edit_text are
      // absent, bind stops at this check and the message names connect_key_secret_error; the later
      // ID is never looked up.
      id = R.id.connect_key_secret_error;
      TextView connectKeySecretError = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretError == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_insert_credentials;
      TextView connectKeySecretInsertCredentials = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretInsertCredentials == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_main_nested_scroll;
      NestedScrollView connectKeySecretMainNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretMainNestedScroll == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_material_toolbar;
      MaterialToolbar connectKeySecretMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_register_account;
      MaterialButton connectKeySecretRegisterAccount = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretRegisterAccount == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_scrollable_layout;
      LinearLayout connectKeySecretScrollableLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretScrollableLayout == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_subaccount_edit_text;
      TextInputEditText connectKeySecretSubaccountEditText = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretSubaccountEditText == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_subaccount_layout;
      RelativeLayout connectKeySecretSubaccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretSubaccountLayout == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_subaccount_question_mark;
      ImageView connectKeySecretSubaccountQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretSubaccountQuestionMark == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_subaccount_text_input_layout;
      TextInputLayout connectKeySecretSubaccountTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretSubaccountTextInputLayout == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned views. Arguments must match the constructor's
      // parameter order, and several neighbours share a type, such as the three consecutive
      // TextViews, so a swap would still compile.
      return new FragmentBinanceConnectionBinding((CoordinatorLayout) rootView,
          connectKeySecretAccountApiKey, connectKeySecretAccountApiKeyTextInputLayout,
          connectKeySecretAccountApiSecret, connectKeySecretAccountApiSecretTextInputLayout,
          connectKeySecretAccountConnectionText, connectKeySecretAccountQrCodeBtn,
          connectKeySecretAccountShowMeHow, connectKeySecretAccountShowMeHowVideo,
          connectKeySecretAccountSubmitBtn, connectKeySecretAccountSubmitFrame,
          connectKeySecretAccountSubmitProgress, connectKeySecretAppBarImage,
          connectKeySecretAppbar, connectKeySecretCollapsingToolbarLayout,
          connectKeySecretDontHaveAccount, connectKeySecretError, connectKeySecretInsertCredentials,
          connectKeySecretMainNestedScroll, connectKeySecretMaterialToolbar,
          connectKeySecretRegisterAccount, connectKeySecretScrollableLayout,
          connectKeySecretSubaccountEditText, connectKeySecretSubaccountLayout,
          connectKeySecretSubaccountQuestionMark, connectKeySecretSubaccountTextInputLayout);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, so the
    // message ends in something like id/connect_key_secret_error rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return promise. The failure means the layout and this class
    // disagree, for instance when an ID has been deleted from the layout resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

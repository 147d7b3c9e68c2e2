/*
 * Wraps the fragment_api_fix_secured_connection layout in a typed holder that keeps the root
 * CoordinatorLayout and twenty child views as fields. Callers either inflate the layout through
 * one of the two inflate overloads, which both end in bind, or pass an already inflated view to
 * bind directly. bind resolves each child by its resource ID in a fixed order and calls the
 * private constructor only once all twenty were found, so a returned binding never holds a null
 * view. If any ID is absent, bind throws a NullPointerException naming the first missing resource.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentApiFixSecuredConnectionBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as the concrete
   * CoordinatorLayout type; bind casts the passed view to this type, so a layout whose root is
   * another view class fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout apiFixConnectionTextViewsLayout;

  @NonNull
  public final AppBarLayout apiFixSecuredConnectionAppbar;

  @NonNull
  public final ImageView apiFixSecuredConnectionAppbarImage;

  @NonNull
  public final CollapsingToolbarLayout apiFixSecuredConnectionCollapsingToolbarLayout;

  @NonNull
  public final TextView apiFixSecuredConnectionDisclaimer;

  @NonNull
  public final TextView apiFixSecuredConnectionFormTitle;

  @NonNull
  public final TextView apiFixSecuredConnectionHeader;

  @NonNull
  public final MaterialButton apiFixSecuredConnectionInstructionsBtn;

  @NonNull
  public final TextView apiFixSecuredConnectionLoginError;

  @NonNull
  public final MaterialToolbar apiFixSecuredConnectionMaterialToolbar;

  @NonNull
  public final NestedScrollView apiFixSecuredConnectionNestedScroll;

  @NonNull
  public final TextView apiFixSecuredConnectionOpenAccountText;

  @NonNull
  public final MaterialButton apiFixSecuredConnectionRegisterBtn;

  @NonNull
  public final LinearLayout apiFixSecuredConnectionScrollableLayout;

  @NonNull
  public final TextInputLayout apiFixSecuredConnectionServerDropdown;

  /**
   * Typed as AutoCompleteTextView so callers can use its adapter and text methods without casting;
   * bind assigns the lookup result to this type, so a view with this ID of another class fails
   * there with ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView apiFixSecuredConnectionServerExposedDropdown;

  @NonNull
  public final RelativeLayout apiFixSecuredConnectionServerLayout;

  @NonNull
  public final MaterialButton apiFixSecuredConnectionSubmitButton;

  /**
   * The progress bar and the frame below are found under IDs that the expired-connection binding
   * also looks up, so both bindings reach them through the same R.id constants.
   */
  @NonNull
  public final ProgressBar apiFixSecuredConnectionSubmitButtonProgress;

  @NonNull
  public final FrameLayout connectKeySecretAccountSubmitFrame;

  /**
   * Private, so only bind creates instances, passing views it has already checked for null; the
   * constructor only stores its arguments and checks nothing itself.
   */
  private FragmentApiFixSecuredConnectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout apiFixConnectionTextViewsLayout,
      @NonNull AppBarLayout apiFixSecuredConnectionAppbar,
      @NonNull ImageView apiFixSecuredConnectionAppbarImage,
      @NonNull CollapsingToolbarLayout apiFixSecuredConnectionCollapsingToolbarLayout,
      @NonNull TextView apiFixSecuredConnectionDisclaimer,
      @NonNull TextView apiFixSecuredConnectionFormTitle,
      @NonNull TextView apiFixSecuredConnectionHeader,
      @NonNull MaterialButton apiFixSecuredConnectionInstructionsBtn,
      @NonNull TextView apiFixSecuredConnectionLoginError,
      @NonNull MaterialToolbar apiFixSecuredConnectionMaterialToolbar,
      @NonNull NestedScrollView apiFixSecuredConnectionNestedScroll,
      @NonNull TextView apiFixSecuredConnectionOpenAccountText,
      @NonNull MaterialButton apiFixSecuredConnectionRegisterBtn,
      @NonNull LinearLayout apiFixSecuredConnectionScrollableLayout,
      @NonNull TextInputLayout apiFixSecuredConnectionServerDropdown,
      @NonNull AutoCompleteTextView apiFixSecuredConnectionServerExposedDropdown,
      @NonNull RelativeLayout apiFixSecuredConnectionServerLayout,
      @NonNull MaterialButton apiFixSecuredConnectionSubmitButton,
      @NonNull ProgressBar apiFixSecuredConnectionSubmitButtonProgress,
      @NonNull FrameLayout connectKeySecretAccountSubmitFrame) {
    this.rootView = rootView;
    this.apiFixConnectionTextViewsLayout = apiFixConnectionTextViewsLayout;
    this.apiFixSecuredConnectionAppbar = apiFixSecuredConnectionAppbar;
    this.apiFixSecuredConnectionAppbarImage = apiFixSecuredConnectionAppbarImage;
    this.apiFixSecuredConnectionCollapsingToolbarLayout = apiFixSecuredConnectionCollapsingToolbarLayout;
    this.apiFixSecuredConnectionDisclaimer = apiFixSecuredConnectionDisclaimer;
    this.apiFixSecuredConnectionFormTitle = apiFixSecuredConnectionFormTitle;
    this.apiFixSecuredConnectionHeader = apiFixSecuredConnectionHeader;
    this.apiFixSecuredConnectionInstructionsBtn = apiFixSecuredConnectionInstructionsBtn;
    this.apiFixSecuredConnectionLoginError = apiFixSecuredConnectionLoginError;
    this.apiFixSecuredConnectionMaterialToolbar = apiFixSecuredConnectionMaterialToolbar;
    this.apiFixSecuredConnectionNestedScroll = apiFixSecuredConnectionNestedScroll;
    this.apiFixSecuredConnectionOpenAccountText = apiFixSecuredConnectionOpenAccountText;
    this.apiFixSecuredConnectionRegisterBtn = apiFixSecuredConnectionRegisterBtn;
    this.apiFixSecuredConnectionScrollableLayout = apiFixSecuredConnectionScrollableLayout;
    this.apiFixSecuredConnectionServerDropdown = apiFixSecuredConnectionServerDropdown;
    this.apiFixSecuredConnectionServerExposedDropdown = apiFixSecuredConnectionServerExposedDropdown;
    this.apiFixSecuredConnectionServerLayout = apiFixSecuredConnectionServerLayout;
    this.apiFixSecuredConnectionSubmitButton = apiFixSecuredConnectionSubmitButton;
    this.apiFixSecuredConnectionSubmitButtonProgress = apiFixSecuredConnectionSubmitButtonProgress;
    this.connectKeySecretAccountSubmitFrame = connectKeySecretAccountSubmitFrame;
  }

  /**
   * Returns the view that was passed to bind, narrowed to CoordinatorLayout, and the same instance
   * on every call; this is the only way to reach the root because the field is private.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_* attributes get no
   * container to produce layout params; the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static FragmentApiFixSecuredConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent; with a null parent the addView call below
   * throws NullPointerException before bind runs.
   */
  @NonNull
  public static FragmentApiFixSecuredConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is what bind must receive; parent still supplies layout params, and attaching
    // is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_api_fix_secured_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentApiFixSecuredConnectionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // The labeled block lets every null check jump to the shared error code after it while id
    // still holds the ID that failed; the block cannot end normally because its last statement
    // returns. The label and the later String missingId live in separate Java namespaces, so the
    // names do not clash.
    missingId: {
      id = R.id.api_fix_connection_text_views_layout;
      LinearLayout apiFixConnectionTextViewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiFixConnectionTextViewsLayout == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_appbar;
      AppBarLayout apiFixSecuredConnectionAppbar = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionAppbar == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_appbar_image;
      ImageView apiFixSecuredConnectionAppbarImage = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionAppbarImage == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_collapsing_toolbar_layout;
      CollapsingToolbarLayout apiFixSecuredConnectionCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_disclaimer;
      TextView apiFixSecuredConnectionDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionDisclaimer == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_form_title;
      TextView apiFixSecuredConnectionFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionFormTitle == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_header;
      TextView apiFixSecuredConnectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionHeader == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_instructions_btn;
      MaterialButton apiFixSecuredConnectionInstructionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionInstructionsBtn == null) {
        break missingId;
      }

      // The fixed order decides which ID is reported: if both the login error and the submit
      // button were missing, the first eight lookups succeed, id is set to the login-error ID
      // here, the check breaks out, and only that name appears in the message.
      id = R.id.api_fix_secured_connection_login_error;
      TextView apiFixSecuredConnectionLoginError = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionLoginError == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_material_toolbar;
      MaterialToolbar apiFixSecuredConnectionMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_nested_scroll;
      NestedScrollView apiFixSecuredConnectionNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionNestedScroll == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_open_account_text;
      TextView apiFixSecuredConnectionOpenAccountText = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionOpenAccountText == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_register_btn;
      MaterialButton apiFixSecuredConnectionRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionRegisterBtn == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_scrollable_layout;
      LinearLayout apiFixSecuredConnectionScrollableLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionScrollableLayout == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_server_dropdown;
      TextInputLayout apiFixSecuredConnectionServerDropdown = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionServerDropdown == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_server_exposed_dropdown;
      AutoCompleteTextView apiFixSecuredConnectionServerExposedDropdown = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionServerExposedDropdown == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_server_layout;
      RelativeLayout apiFixSecuredConnectionServerLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionServerLayout == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_submit_button;
      MaterialButton apiFixSecuredConnectionSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionSubmitButton == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_submit_button_progress;
      ProgressBar apiFixSecuredConnectionSubmitButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionSubmitButtonProgress == null) {
        break missingId;
      }

      id = R.id.connect_key_secret_account_submit_frame;
      FrameLayout connectKeySecretAccountSubmitFrame = ViewBindings.findChildViewById(rootView, id);
      if (connectKeySecretAccountSubmitFrame == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast to CoordinatorLayout is the last
      // check and throws ClassCastException if the root is another view type.
      return new FragmentApiFixSecuredConnectionBinding((CoordinatorLayout) rootView,
          apiFixConnectionTextViewsLayout, apiFixSecuredConnectionAppbar,
          apiFixSecuredConnectionAppbarImage, apiFixSecuredConnectionCollapsingToolbarLayout,
          apiFixSecuredConnectionDisclaimer, apiFixSecuredConnectionFormTitle,
          apiFixSecuredConnectionHeader, apiFixSecuredConnectionInstructionsBtn,
          apiFixSecuredConnectionLoginError, apiFixSecuredConnectionMaterialToolbar,
          apiFixSecuredConnectionNestedScroll, apiFixSecuredConnectionOpenAccountText,
          apiFixSecuredConnectionRegisterBtn, apiFixSecuredConnectionScrollableLayout,
          apiFixSecuredConnectionServerDropdown, apiFixSecuredConnectionServerExposedDropdown,
          apiFixSecuredConnectionServerLayout, apiFixSecuredConnectionSubmitButton,
          apiFixSecuredConnectionSubmitButtonProgress, connectKeySecretAccountSubmitFrame);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout ID instead of an integer; it throws Resources.NotFoundException if id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a fully bound object or an
    // exception, never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

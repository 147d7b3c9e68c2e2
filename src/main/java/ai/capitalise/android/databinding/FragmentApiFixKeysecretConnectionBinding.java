/*
 * Binds the fragment_api_fix_keysecret_connection layout, whose root is a CoordinatorLayout
 * holding fifteen required views. These are an app bar with collapsing toolbar layout, toolbar and
 * image, several TextViews, two MaterialButtons, a ProgressBar, scroll and layout containers and a
 * FrameLayout. Both inflate overloads build the tree and hand its root to bind. bind resolves each
 * view by id in a fixed order and calls the private constructor only when every lookup succeeds. A
 * missing view ends bind with a NullPointerException naming that view's resource, and the fields
 * never change once set.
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

public final class FragmentApiFixKeysecretConnectionBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, the class bind casts the root to; getRoot returns it as that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The first view bind resolves, so its absence is reported ahead of any other.
   */
  @NonNull
  public final AppBarLayout apiFixKeysecretSecuredConnectionAppbar;

  @NonNull
  public final ImageView apiFixKeysecretSecuredConnectionAppbarImage;

  /**
   * Stored with its concrete type; if the view carrying this id is some other class, the
   * assignment in bind throws ClassCastException instead of reporting it missing.
   */
  @NonNull
  public final CollapsingToolbarLayout apiFixKeysecretSecuredConnectionCollapsingToolbarLayout;

  @NonNull
  public final TextView apiFixKeysecretSecuredConnectionFormTitle;

  @NonNull
  public final TextView apiFixKeysecretSecuredConnectionHeader;

  @NonNull
  public final TextView apiFixKeysecretSecuredConnectionLoginError;

  /**
   * A MaterialToolbar, distinct from the collapsing toolbar layout above; each has its own id and
   * its own check in bind.
   */
  @NonNull
  public final MaterialToolbar apiFixKeysecretSecuredConnectionMaterialToolbar;

  @NonNull
  public final NestedScrollView apiFixKeysecretSecuredConnectionNestedScroll;

  @NonNull
  public final TextView apiFixKeysecretSecuredConnectionOpenAccountText;

  /**
   * One of two MaterialButton fields; the other is the submit button below, and each is looked up
   * under a separate id.
   */
  @NonNull
  public final MaterialButton apiFixKeysecretSecuredConnectionRegisterBtn;

  @NonNull
  public final LinearLayout apiFixKeysecretSecuredConnectionScrollableLayout;

  @NonNull
  public final MaterialButton apiFixKeysecretSecuredConnectionSubmitButton;

  @NonNull
  public final LinearLayout apiFixKeysecretTextViewsLayout;

  /**
   * Checked fourteenth in bind, after the text-views layout and before the submit frame.
   */
  @NonNull
  public final ProgressBar apiFixSecretkeySecuredConnectionSubmitButtonProgress;

  /**
   * The last view bind resolves; reaching its check means every earlier lookup succeeded.
   */
  @NonNull
  public final FrameLayout connectApiFixKeysecretAccountSubmitFrame;

  /**
   * Receives only non-null views, because bind breaks out before this call as soon as any lookup
   * returns null.
   */
  private FragmentApiFixKeysecretConnectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout apiFixKeysecretSecuredConnectionAppbar,
      @NonNull ImageView apiFixKeysecretSecuredConnectionAppbarImage,
      @NonNull CollapsingToolbarLayout apiFixKeysecretSecuredConnectionCollapsingToolbarLayout,
      @NonNull TextView apiFixKeysecretSecuredConnectionFormTitle,
      @NonNull TextView apiFixKeysecretSecuredConnectionHeader,
      @NonNull TextView apiFixKeysecretSecuredConnectionLoginError,
      @NonNull MaterialToolbar apiFixKeysecretSecuredConnectionMaterialToolbar,
      @NonNull NestedScrollView apiFixKeysecretSecuredConnectionNestedScroll,
      @NonNull TextView apiFixKeysecretSecuredConnectionOpenAccountText,
      @NonNull MaterialButton apiFixKeysecretSecuredConnectionRegisterBtn,
      @NonNull LinearLayout apiFixKeysecretSecuredConnectionScrollableLayout,
      @NonNull MaterialButton apiFixKeysecretSecuredConnectionSubmitButton,
      @NonNull LinearLayout apiFixKeysecretTextViewsLayout,
      @NonNull ProgressBar apiFixSecretkeySecuredConnectionSubmitButtonProgress,
      @NonNull FrameLayout connectApiFixKeysecretAccountSubmitFrame) {
    this.rootView = rootView;
    this.apiFixKeysecretSecuredConnectionAppbar = apiFixKeysecretSecuredConnectionAppbar;
    this.apiFixKeysecretSecuredConnectionAppbarImage = apiFixKeysecretSecuredConnectionAppbarImage;
    this.apiFixKeysecretSecuredConnectionCollapsingToolbarLayout = apiFixKeysecretSecuredConnectionCollapsingToolbarLayout;
    this.apiFixKeysecretSecuredConnectionFormTitle = apiFixKeysecretSecuredConnectionFormTitle;
    this.apiFixKeysecretSecuredConnectionHeader = apiFixKeysecretSecuredConnectionHeader;
    this.apiFixKeysecretSecuredConnectionLoginError = apiFixKeysecretSecuredConnectionLoginError;
    this.apiFixKeysecretSecuredConnectionMaterialToolbar = apiFixKeysecretSecuredConnectionMaterialToolbar;
    this.apiFixKeysecretSecuredConnectionNestedScroll = apiFixKeysecretSecuredConnectionNestedScroll;
    this.apiFixKeysecretSecuredConnectionOpenAccountText = apiFixKeysecretSecuredConnectionOpenAccountText;
    this.apiFixKeysecretSecuredConnectionRegisterBtn = apiFixKeysecretSecuredConnectionRegisterBtn;
    this.apiFixKeysecretSecuredConnectionScrollableLayout = apiFixKeysecretSecuredConnectionScrollableLayout;
    this.apiFixKeysecretSecuredConnectionSubmitButton = apiFixKeysecretSecuredConnectionSubmitButton;
    this.apiFixKeysecretTextViewsLayout = apiFixKeysecretTextViewsLayout;
    this.apiFixSecretkeySecuredConnectionSubmitButtonProgress = apiFixSecretkeySecuredConnectionSubmitButtonProgress;
    this.connectApiFixKeysecretAccountSubmitFrame = connectApiFixKeysecretAccountSubmitFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApiFixKeysecretConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not built against any container
    // and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApiFixKeysecretConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params for the root; it is not attached at this point.
    View root = inflater.inflate(R.layout.fragment_api_fix_keysecret_connection, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every tree built here is validated by bind, so a layout lacking any of the fifteen ids fails
    // at inflate time.
    return bind(root);
  }

  @NonNull
  public static FragmentApiFixKeysecretConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is declared outside the block so its value survives the break and reaches the error
    // message after it.
    missingId: {
      id = R.id.api_fix_keysecret_secured_connection_appbar;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment:
      // a view of the wrong class throws ClassCastException, while an absent one gives null.
      AppBarLayout apiFixKeysecretSecuredConnectionAppbar = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSecuredConnectionAppbar == null) {
        break missingId;
      }

      id = R.id.api_fix_keysecret_secured_connection_appbar_image;
      ImageView apiFixKeysecretSecuredConnectionAppbarImage = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSecuredConnectionAppbarImage == null) {
        break missingId;
      }

      id = R.id.api_fix_keysecret_secured_connection_collapsing_toolbar_layout;
      CollapsingToolbarLayout apiFixKeysecretSecuredConnectionCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSecuredConnectionCollapsingToolbarLayout == null) {
        break missingId;
      }

      // Three TextView lookups follow in a row, form title, header and login error, each breaking
      // out on its own.
      id = R.id.api_fix_keysecret_secured_connection_form_title;
      TextView apiFixKeysecretSecuredConnectionFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSecuredConnectionFormTitle == null) {
        break missingId;
      }

      id = R.id.api_fix_keysecret_secured_connection_header;
      TextView apiFixKeysecretSecuredConnectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSecuredConnectionHeader == null) {
        break missingId;
      }

      id = R.id.api_fix_keysecret_secured_connection_login_error;
      TextView apiFixKeysecretSecuredConnectionLoginError = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSecuredConnectionLoginError == null) {
        break missingId;
      }

      id = R.id.api_fix_keysecret_secured_connection_material_toolbar;
      MaterialToolbar apiFixKeysecretSecuredConnectionMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSecuredConnectionMaterialToolbar == null) {
        break missingId;
      }

      // Checked after the toolbar; if both the toolbar and this view are absent, only the toolbar
      // id is reported.
      id = R.id.api_fix_keysecret_secured_connection_nested_scroll;
      NestedScrollView apiFixKeysecretSecuredConnectionNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSecuredConnectionNestedScroll == null) {
        break missingId;
      }

      id = R.id.api_fix_keysecret_secured_connection_open_account_text;
      TextView apiFixKeysecretSecuredConnectionOpenAccountText = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSecuredConnectionOpenAccountText == null) {
        break missingId;
      }

      id = R.id.api_fix_keysecret_secured_connection_register_btn;
      MaterialButton apiFixKeysecretSecuredConnectionRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSecuredConnectionRegisterBtn == null) {
        break missingId;
      }

      id = R.id.api_fix_keysecret_secured_connection_scrollable_layout;
      LinearLayout apiFixKeysecretSecuredConnectionScrollableLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSecuredConnectionScrollableLayout == null) {
        break missingId;
      }

      // The second MaterialButton; it needs its own check because the register button's lookup
      // says nothing about this id.
      id = R.id.api_fix_keysecret_secured_connection_submit_button;
      MaterialButton apiFixKeysecretSecuredConnectionSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSecuredConnectionSubmitButton == null) {
        break missingId;
      }

      id = R.id.api_fix_keysecret_text_views_layout;
      LinearLayout apiFixKeysecretTextViewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretTextViewsLayout == null) {
        break missingId;
      }

      // A ProgressBar checked fourteenth; a failure here means the first thirteen views were
      // found.
      id = R.id.api_fix_secretkey_secured_connection_submit_button_progress;
      ProgressBar apiFixSecretkeySecuredConnectionSubmitButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecretkeySecuredConnectionSubmitButtonProgress == null) {
        break missingId;
      }

      // The fifteenth and final lookup; passing it leads straight to construction.
      id = R.id.connect_api_fix_keysecret_account_submit_frame;
      FrameLayout connectApiFixKeysecretAccountSubmitFrame = ViewBindings.findChildViewById(rootView, id);
      if (connectApiFixKeysecretAccountSubmitFrame == null) {
        break missingId;
      }

      // Every argument here is non-null; the root cast still throws ClassCastException if the
      // layout's root is not a CoordinatorLayout, even when all fifteen views exist.
      return new FragmentApiFixKeysecretConnectionBinding((CoordinatorLayout) rootView,
          apiFixKeysecretSecuredConnectionAppbar, apiFixKeysecretSecuredConnectionAppbarImage,
          apiFixKeysecretSecuredConnectionCollapsingToolbarLayout,
          apiFixKeysecretSecuredConnectionFormTitle, apiFixKeysecretSecuredConnectionHeader,
          apiFixKeysecretSecuredConnectionLoginError, apiFixKeysecretSecuredConnectionMaterialToolbar,
          apiFixKeysecretSecuredConnectionNestedScroll,
          apiFixKeysecretSecuredConnectionOpenAccountText,
          apiFixKeysecretSecuredConnectionRegisterBtn, apiFixKeysecretSecuredConnectionScrollableLayout,
          apiFixKeysecretSecuredConnectionSubmitButton, apiFixKeysecretTextViewsLayout,
          apiFixSecretkeySecuredConnectionSubmitButtonProgress,
          connectApiFixKeysecretAccountSubmitFrame);
    }
    // Reached only through a break; for example, if the login-error and toolbar views are both
    // absent, id still holds the login-error id, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

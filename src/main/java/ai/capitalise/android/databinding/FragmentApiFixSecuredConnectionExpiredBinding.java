/*
 * Binds the fragment_api_fix_secured_connection_expired layout to a holder with its root
 * CoordinatorLayout and seventeen typed child views. Both inflate overloads inflate the layout
 * unattached, optionally add it to a parent, and pass the root to bind, which looks up each child
 * in a set order and builds the object only when none is missing. A missing ID ends bind with a
 * NullPointerException naming that ID's resource. Two lookups use IDs without the expired prefix,
 * the same R.id constants the other binding resolves, so the progress bar and submit frame are
 * reached through one constant in either layout.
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

public final class FragmentApiFixSecuredConnectionExpiredBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it holds the view given to bind after a cast to
   * CoordinatorLayout, which throws ClassCastException for a root of another class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public view field is final and assigned once in the constructor; none can be null,
   * because bind calls the constructor only after each lookup found its view.
   */
  @NonNull
  public final LinearLayout apiFixConnectionExpiredTextViewsLayout;

  @NonNull
  public final AppBarLayout apiFixSecuredConnectionExpiredAppbar;

  @NonNull
  public final ImageView apiFixSecuredConnectionExpiredAppbarImage;

  @NonNull
  public final CollapsingToolbarLayout apiFixSecuredConnectionExpiredCollapsingToolbarLayout;

  @NonNull
  public final TextView apiFixSecuredConnectionExpiredDisclaimer;

  @NonNull
  public final TextView apiFixSecuredConnectionExpiredFormTitle;

  @NonNull
  public final TextView apiFixSecuredConnectionExpiredHeader;

  @NonNull
  public final TextView apiFixSecuredConnectionExpiredLoginError;

  @NonNull
  public final MaterialToolbar apiFixSecuredConnectionExpiredMaterialToolbar;

  @NonNull
  public final NestedScrollView apiFixSecuredConnectionExpiredNestedScroll;

  @NonNull
  public final LinearLayout apiFixSecuredConnectionExpiredScrollableLayout;

  @NonNull
  public final TextInputLayout apiFixSecuredConnectionExpiredServerDropdown;

  /**
   * The lookup result is assigned straight to AutoCompleteTextView, so a view with this ID of a
   * different class fails in bind with ClassCastException rather than later in caller code.
   */
  @NonNull
  public final AutoCompleteTextView apiFixSecuredConnectionExpiredServerExposedDropdown;

  @NonNull
  public final RelativeLayout apiFixSecuredConnectionExpiredServerLayout;

  @NonNull
  public final MaterialButton apiFixSecuredConnectionExpiredSubmitButton;

  /**
   * Named without the Expired prefix, matching its R.id constant, which is the same one the
   * non-expired binding looks up for its progress bar.
   */
  @NonNull
  public final ProgressBar apiFixSecuredConnectionSubmitButtonProgress;

  /**
   * Also found under an ID shared with the non-expired binding, so code holding that constant can
   * locate this frame in either layout.
   */
  @NonNull
  public final FrameLayout connectKeySecretAccountSubmitFrame;

  /**
   * Private so that every instance comes from bind with views already checked; the body only
   * copies the seventeen arguments into fields.
   */
  private FragmentApiFixSecuredConnectionExpiredBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout apiFixConnectionExpiredTextViewsLayout,
      @NonNull AppBarLayout apiFixSecuredConnectionExpiredAppbar,
      @NonNull ImageView apiFixSecuredConnectionExpiredAppbarImage,
      @NonNull CollapsingToolbarLayout apiFixSecuredConnectionExpiredCollapsingToolbarLayout,
      @NonNull TextView apiFixSecuredConnectionExpiredDisclaimer,
      @NonNull TextView apiFixSecuredConnectionExpiredFormTitle,
      @NonNull TextView apiFixSecuredConnectionExpiredHeader,
      @NonNull TextView apiFixSecuredConnectionExpiredLoginError,
      @NonNull MaterialToolbar apiFixSecuredConnectionExpiredMaterialToolbar,
      @NonNull NestedScrollView apiFixSecuredConnectionExpiredNestedScroll,
      @NonNull LinearLayout apiFixSecuredConnectionExpiredScrollableLayout,
      @NonNull TextInputLayout apiFixSecuredConnectionExpiredServerDropdown,
      @NonNull AutoCompleteTextView apiFixSecuredConnectionExpiredServerExposedDropdown,
      @NonNull RelativeLayout apiFixSecuredConnectionExpiredServerLayout,
      @NonNull MaterialButton apiFixSecuredConnectionExpiredSubmitButton,
      @NonNull ProgressBar apiFixSecuredConnectionSubmitButtonProgress,
      @NonNull FrameLayout connectKeySecretAccountSubmitFrame) {
    this.rootView = rootView;
    this.apiFixConnectionExpiredTextViewsLayout = apiFixConnectionExpiredTextViewsLayout;
    this.apiFixSecuredConnectionExpiredAppbar = apiFixSecuredConnectionExpiredAppbar;
    this.apiFixSecuredConnectionExpiredAppbarImage = apiFixSecuredConnectionExpiredAppbarImage;
    this.apiFixSecuredConnectionExpiredCollapsingToolbarLayout = apiFixSecuredConnectionExpiredCollapsingToolbarLayout;
    this.apiFixSecuredConnectionExpiredDisclaimer = apiFixSecuredConnectionExpiredDisclaimer;
    this.apiFixSecuredConnectionExpiredFormTitle = apiFixSecuredConnectionExpiredFormTitle;
    this.apiFixSecuredConnectionExpiredHeader = apiFixSecuredConnectionExpiredHeader;
    this.apiFixSecuredConnectionExpiredLoginError = apiFixSecuredConnectionExpiredLoginError;
    this.apiFixSecuredConnectionExpiredMaterialToolbar = apiFixSecuredConnectionExpiredMaterialToolbar;
    this.apiFixSecuredConnectionExpiredNestedScroll = apiFixSecuredConnectionExpiredNestedScroll;
    this.apiFixSecuredConnectionExpiredScrollableLayout = apiFixSecuredConnectionExpiredScrollableLayout;
    this.apiFixSecuredConnectionExpiredServerDropdown = apiFixSecuredConnectionExpiredServerDropdown;
    this.apiFixSecuredConnectionExpiredServerExposedDropdown = apiFixSecuredConnectionExpiredServerExposedDropdown;
    this.apiFixSecuredConnectionExpiredServerLayout = apiFixSecuredConnectionExpiredServerLayout;
    this.apiFixSecuredConnectionExpiredSubmitButton = apiFixSecuredConnectionExpiredSubmitButton;
    this.apiFixSecuredConnectionSubmitButtonProgress = apiFixSecuredConnectionSubmitButtonProgress;
    this.connectKeySecretAccountSubmitFrame = connectKeySecretAccountSubmitFrame;
  }

  /**
   * Gives back the CoordinatorLayout passed to bind, the same object on every call, typed narrowly
   * so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root gets no layout params from a container
   * and is not added anywhere; the caller attaches getRoot() itself.
   */
  @NonNull
  public static FragmentApiFixSecuredConnectionExpiredBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent makes the addView call throw
   * NullPointerException before any binding happens.
   */
  @NonNull
  public static FragmentApiFixSecuredConnectionExpiredBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed for attachToRoot so inflate returns the layout root rather than parent,
    // which bind needs; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_api_fix_secured_connection_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after attaching, the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentApiFixSecuredConnectionExpiredBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // On a failed null check the break leaves this block with id holding the missing view's ID,
    // and control reaches the error code after it; success always leaves through the return at the
    // block's end. The label shares its name with the later String without clashing, since Java
    // keeps labels and variables apart.
    missingId: {
      id = R.id.api_fix_connection_expired_text_views_layout;
      LinearLayout apiFixConnectionExpiredTextViewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiFixConnectionExpiredTextViewsLayout == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_appbar;
      AppBarLayout apiFixSecuredConnectionExpiredAppbar = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredAppbar == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_appbar_image;
      ImageView apiFixSecuredConnectionExpiredAppbarImage = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredAppbarImage == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_collapsing_toolbar_layout;
      CollapsingToolbarLayout apiFixSecuredConnectionExpiredCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_disclaimer;
      TextView apiFixSecuredConnectionExpiredDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredDisclaimer == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_form_title;
      TextView apiFixSecuredConnectionExpiredFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredFormTitle == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_header;
      TextView apiFixSecuredConnectionExpiredHeader = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredHeader == null) {
        break missingId;
      }

      // Order decides what is reported: if the login error and the submit button were both absent,
      // seven lookups succeed, id becomes the login-error ID here, the break fires, and the later
      // missing submit button is never checked.
      id = R.id.api_fix_secured_connection_expired_login_error;
      TextView apiFixSecuredConnectionExpiredLoginError = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredLoginError == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_material_toolbar;
      MaterialToolbar apiFixSecuredConnectionExpiredMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_nested_scroll;
      NestedScrollView apiFixSecuredConnectionExpiredNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredNestedScroll == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_scrollable_layout;
      LinearLayout apiFixSecuredConnectionExpiredScrollableLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredScrollableLayout == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_server_dropdown;
      TextInputLayout apiFixSecuredConnectionExpiredServerDropdown = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredServerDropdown == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_server_exposed_dropdown;
      AutoCompleteTextView apiFixSecuredConnectionExpiredServerExposedDropdown = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredServerExposedDropdown == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_server_layout;
      RelativeLayout apiFixSecuredConnectionExpiredServerLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredServerLayout == null) {
        break missingId;
      }

      id = R.id.api_fix_secured_connection_expired_submit_button;
      MaterialButton apiFixSecuredConnectionExpiredSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (apiFixSecuredConnectionExpiredSubmitButton == null) {
        break missingId;
      }

      // This ID and the next one carry no expired prefix and are the same constants the
      // non-expired binding resolves.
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

      // Reached only after all seventeen lookups returned views; the cast of rootView is the one
      // check left and throws ClassCastException for a non-CoordinatorLayout root.
      return new FragmentApiFixSecuredConnectionExpiredBinding((CoordinatorLayout) rootView,
          apiFixConnectionExpiredTextViewsLayout, apiFixSecuredConnectionExpiredAppbar,
          apiFixSecuredConnectionExpiredAppbarImage,
          apiFixSecuredConnectionExpiredCollapsingToolbarLayout,
          apiFixSecuredConnectionExpiredDisclaimer, apiFixSecuredConnectionExpiredFormTitle,
          apiFixSecuredConnectionExpiredHeader, apiFixSecuredConnectionExpiredLoginError,
          apiFixSecuredConnectionExpiredMaterialToolbar, apiFixSecuredConnectionExpiredNestedScroll,
          apiFixSecuredConnectionExpiredScrollableLayout, apiFixSecuredConnectionExpiredServerDropdown,
          apiFixSecuredConnectionExpiredServerExposedDropdown,
          apiFixSecuredConnectionExpiredServerLayout, apiFixSecuredConnectionExpiredSubmitButton,
          apiFixSecuredConnectionSubmitButtonProgress, connectKeySecretAccountSubmitFrame);
    }
    // Resolves id to its package:type/entry resource name for a readable message; an id unknown to
    // these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception instead of a null return guarantees callers never receive a binding with unset
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

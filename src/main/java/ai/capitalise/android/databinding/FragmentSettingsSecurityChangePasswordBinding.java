/*
 * Holds typed references to the fourteen required views of the
 * fragment_settings_security_change_password layout, under a RelativeLayout root. These are three
 * TextInputEditText fields, three TextInputLayout views, two MaterialTextView labels, a save
 * button, a scroll view, a ConstraintLayout, a toolbar, an app bar and a divider. Both inflate
 * overloads create the view tree and pass it to bind, which can also be used directly on a tree
 * inflated elsewhere. bind resolves the children one by one in a fixed order and calls the private
 * constructor only after every lookup succeeds. As a result, no field of a returned instance is
 * null.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentSettingsSecurityChangePasswordBinding implements ViewBinding {
  /**
   * The root has no id lookup of its own because bind receives it as its argument and casts it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View changePasswordDivider;

  @NonNull
  public final ConstraintLayout changePasswordLayout;

  @NonNull
  public final MaterialToolbar changePasswordMaterialToolbar;

  @NonNull
  public final MaterialButton changePasswordSaveButton;

  @NonNull
  public final NestedScrollView changePasswordScroll;

  @NonNull
  public final MaterialTextView changePasswordTextView;

  @NonNull
  public final TextInputEditText newPasswordPassword;

  @NonNull
  public final MaterialTextView newPasswordTextView;

  @NonNull
  public final TextInputEditText retypePasswordPassword;

  @NonNull
  public final TextInputLayout showNewPasswordLayout;

  @NonNull
  public final TextInputLayout showRetypePasswordLayout;

  @NonNull
  public final TextInputLayout showYourPasswordLayout;

  @NonNull
  public final AppBarLayout toolbarChangePassword;

  @NonNull
  public final TextInputEditText yourPasswordPassword;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private FragmentSettingsSecurityChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull View changePasswordDivider, @NonNull ConstraintLayout changePasswordLayout,
      @NonNull MaterialToolbar changePasswordMaterialToolbar,
      @NonNull MaterialButton changePasswordSaveButton,
      @NonNull NestedScrollView changePasswordScroll,
      @NonNull MaterialTextView changePasswordTextView,
      @NonNull TextInputEditText newPasswordPassword,
      @NonNull MaterialTextView newPasswordTextView,
      @NonNull TextInputEditText retypePasswordPassword,
      @NonNull TextInputLayout showNewPasswordLayout,
      @NonNull TextInputLayout showRetypePasswordLayout,
      @NonNull TextInputLayout showYourPasswordLayout,
      @NonNull AppBarLayout toolbarChangePassword, @NonNull TextInputEditText yourPasswordPassword) {
    this.rootView = rootView;
    this.changePasswordDivider = changePasswordDivider;
    this.changePasswordLayout = changePasswordLayout;
    this.changePasswordMaterialToolbar = changePasswordMaterialToolbar;
    this.changePasswordSaveButton = changePasswordSaveButton;
    this.changePasswordScroll = changePasswordScroll;
    this.changePasswordTextView = changePasswordTextView;
    this.newPasswordPassword = newPasswordPassword;
    this.newPasswordTextView = newPasswordTextView;
    this.retypePasswordPassword = retypePasswordPassword;
    this.showNewPasswordLayout = showNewPasswordLayout;
    this.showRetypePasswordLayout = showRetypePasswordLayout;
    this.showYourPasswordLayout = showYourPasswordLayout;
    this.toolbarChangePassword = toolbarChangePassword;
    this.yourPasswordPassword = yourPasswordPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout reference that bind received as its argument.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSecurityChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root is detached and the caller
    // decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSecurityChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build the root's layout params. With false as the
    // last argument, inflate returns the new root rather than parent, and addView attaches it
    // afterwards when asked.
    View root = inflater.inflate(R.layout.fragment_settings_security_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSecurityChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If both
      // change_password_divider and your_password_password are absent, only the divider is
      // reported; once it is restored, the next bind reports the other.
      id = R.id.change_password_divider;
      View changePasswordDivider = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordDivider == null) {
        break missingId;
      }

      id = R.id.change_password_layout;
      // The generic lookup result is cast to the declared type on assignment. An id that names a
      // view of another class therefore fails here with ClassCastException, not with the
      // missing-view message.
      ConstraintLayout changePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.id.change_password_material_toolbar;
      MaterialToolbar changePasswordMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.change_password_save_button;
      MaterialButton changePasswordSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordSaveButton == null) {
        break missingId;
      }

      id = R.id.change_password_scroll;
      NestedScrollView changePasswordScroll = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordScroll == null) {
        break missingId;
      }

      id = R.id.change_password_text_view;
      MaterialTextView changePasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordTextView == null) {
        break missingId;
      }

      id = R.id.new_password_password;
      TextInputEditText newPasswordPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordPassword == null) {
        break missingId;
      }

      id = R.id.new_password_text_view;
      MaterialTextView newPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextView == null) {
        break missingId;
      }

      id = R.id.retype_password_password;
      TextInputEditText retypePasswordPassword = ViewBindings.findChildViewById(rootView, id);
      if (retypePasswordPassword == null) {
        break missingId;
      }

      id = R.id.show_new_password_layout;
      TextInputLayout showNewPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (showNewPasswordLayout == null) {
        break missingId;
      }

      id = R.id.show_retype_password_layout;
      TextInputLayout showRetypePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (showRetypePasswordLayout == null) {
        break missingId;
      }

      id = R.id.show_your_password_layout;
      TextInputLayout showYourPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (showYourPasswordLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_change_password;
      AppBarLayout toolbarChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChangePassword == null) {
        break missingId;
      }

      id = R.id.your_password_password;
      TextInputEditText yourPasswordPassword = ViewBindings.findChildViewById(rootView, id);
      if (yourPasswordPassword == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The root cast throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      return new FragmentSettingsSecurityChangePasswordBinding((RelativeLayout) rootView,
          changePasswordDivider, changePasswordLayout, changePasswordMaterialToolbar,
          changePasswordSaveButton, changePasswordScroll, changePasswordTextView,
          newPasswordPassword, newPasswordTextView, retypePasswordPassword, showNewPasswordLayout,
          showRetypePasswordLayout, showYourPasswordLayout, toolbarChangePassword,
          yourPasswordPassword);
    }
    // id still holds the value set just before the failed lookup. The resource name, for example
    // one ending in id/new_password_password, therefore identifies exactly which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull contract on bind and on every
    // inflate overload that returns its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

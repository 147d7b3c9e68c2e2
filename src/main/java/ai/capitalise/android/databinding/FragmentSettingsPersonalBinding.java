/*
 * Binds the personal settings layout to typed fields. Its root is a RelativeLayout holding an app
 * bar, a toolbar and a NestedScrollView. That in turn holds name, email and timezone input fields
 * with their layouts, three divider views, an edit button and a delete-account button. inflate
 * expands the layout resource and passes the root to bind. bind resolves all seventeen views by ID
 * before calling the private constructor. Because of that order, every public field is non-null in
 * any binding a caller receives, and a layout missing even one ID makes bind throw instead.
 * Callers reach the views through the final fields and reach the root through getRoot.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentSettingsPersonalBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it as a RelativeLayout,
   * not as the CoordinatorLayout used by the other settings bindings.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed MaterialButton even though its name says text view; code that reads it must use the
   * button API.
   */
  @NonNull
  public final MaterialButton deleteAccountTextView;

  @NonNull
  public final AppBarLayout personalAppbar;

  @NonNull
  public final MaterialTextView personalDetailsTextView;

  @NonNull
  public final MaterialButton personalEditButton;

  @NonNull
  public final LinearLayout personalLayout;

  @NonNull
  public final MaterialToolbar personalMaterialToolbar;

  @NonNull
  public final NestedScrollView personalScroll;

  /**
   * The three dividers are plain View fields, so bind requires only that a view with each ID
   * exists, whatever its widget class.
   */
  @NonNull
  public final View personalSettingsDivider;

  @NonNull
  public final View personalSettingsDivider1;

  @NonNull
  public final View personalSettingsDivider2;

  /**
   * Each input field is paired with its TextInputLayout. The two are looked up separately, so the
   * field and its layout must each carry their own ID.
   */
  @NonNull
  public final TextInputEditText personalYourEmail;

  @NonNull
  public final TextInputLayout personalYourEmailLayout;

  @NonNull
  public final TextInputEditText personalYourName;

  @NonNull
  public final TextInputLayout personalYourNameLayout;

  /**
   * Typed MaterialAutoCompleteTextView rather than TextInputEditText, unlike the name and email
   * fields; it accepts an adapter of suggestions.
   */
  @NonNull
  public final MaterialAutoCompleteTextView personalYourTimezone;

  @NonNull
  public final TextInputLayout personalYourTimezoneLayout;

  @NonNull
  public final MaterialTextView timezoneTextView;

  /**
   * Private and reached only from bind, once all seventeen views are found. Many neighbouring
   * parameters share a type, such as the three dividers or the two TextInputEditText fields, so
   * the argument order in bind must match this signature exactly, or views land in the wrong
   * fields without a compile error.
   */
  private FragmentSettingsPersonalBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton deleteAccountTextView, @NonNull AppBarLayout personalAppbar,
      @NonNull MaterialTextView personalDetailsTextView,
      @NonNull MaterialButton personalEditButton, @NonNull LinearLayout personalLayout,
      @NonNull MaterialToolbar personalMaterialToolbar, @NonNull NestedScrollView personalScroll,
      @NonNull View personalSettingsDivider, @NonNull View personalSettingsDivider1,
      @NonNull View personalSettingsDivider2, @NonNull TextInputEditText personalYourEmail,
      @NonNull TextInputLayout personalYourEmailLayout,
      @NonNull TextInputEditText personalYourName,
      @NonNull TextInputLayout personalYourNameLayout,
      @NonNull MaterialAutoCompleteTextView personalYourTimezone,
      @NonNull TextInputLayout personalYourTimezoneLayout,
      @NonNull MaterialTextView timezoneTextView) {
    this.rootView = rootView;
    this.deleteAccountTextView = deleteAccountTextView;
    this.personalAppbar = personalAppbar;
    this.personalDetailsTextView = personalDetailsTextView;
    this.personalEditButton = personalEditButton;
    this.personalLayout = personalLayout;
    this.personalMaterialToolbar = personalMaterialToolbar;
    this.personalScroll = personalScroll;
    this.personalSettingsDivider = personalSettingsDivider;
    this.personalSettingsDivider1 = personalSettingsDivider1;
    this.personalSettingsDivider2 = personalSettingsDivider2;
    this.personalYourEmail = personalYourEmail;
    this.personalYourEmailLayout = personalYourEmailLayout;
    this.personalYourName = personalYourName;
    this.personalYourNameLayout = personalYourNameLayout;
    this.personalYourTimezone = personalYourTimezone;
    this.personalYourTimezoneLayout = personalYourTimezoneLayout;
    this.timezoneTextView = timezoneTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a non-null parent only supplies layout params. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_settings_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPersonalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookups run in alphabetical order of ID name, from delete_account_text_view to
      // timezone_text_view. If personal_scroll and timezone_text_view are both missing,
      // personal_scroll is the one reported.
      id = R.id.delete_account_text_view;
      MaterialButton deleteAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTextView == null) {
        break missingId;
      }

      id = R.id.personal_appbar;
      AppBarLayout personalAppbar = ViewBindings.findChildViewById(rootView, id);
      if (personalAppbar == null) {
        break missingId;
      }

      id = R.id.personal_details_text_view;
      MaterialTextView personalDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (personalDetailsTextView == null) {
        break missingId;
      }

      id = R.id.personal_edit_button;
      MaterialButton personalEditButton = ViewBindings.findChildViewById(rootView, id);
      if (personalEditButton == null) {
        break missingId;
      }

      id = R.id.personal_layout;
      LinearLayout personalLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalLayout == null) {
        break missingId;
      }

      id = R.id.personal_material_toolbar;
      MaterialToolbar personalMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (personalMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.personal_scroll;
      // findChildViewById searches the children of the root and their descendants, so views inside
      // this scroll view are still found directly from rootView.
      NestedScrollView personalScroll = ViewBindings.findChildViewById(rootView, id);
      if (personalScroll == null) {
        break missingId;
      }

      id = R.id.personal_settings_divider;
      // The result is typed plain View, so no ClassCastException can occur here; the only failure
      // is a missing ID.
      View personalSettingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsDivider == null) {
        break missingId;
      }

      id = R.id.personal_settings_divider_1;
      View personalSettingsDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsDivider1 == null) {
        break missingId;
      }

      id = R.id.personal_settings_divider_2;
      View personalSettingsDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsDivider2 == null) {
        break missingId;
      }

      id = R.id.personal_your_email;
      TextInputEditText personalYourEmail = ViewBindings.findChildViewById(rootView, id);
      if (personalYourEmail == null) {
        break missingId;
      }

      id = R.id.personal_your_email_layout;
      TextInputLayout personalYourEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalYourEmailLayout == null) {
        break missingId;
      }

      id = R.id.personal_your_name;
      TextInputEditText personalYourName = ViewBindings.findChildViewById(rootView, id);
      if (personalYourName == null) {
        break missingId;
      }

      id = R.id.personal_your_name_layout;
      TextInputLayout personalYourNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalYourNameLayout == null) {
        break missingId;
      }

      id = R.id.personal_your_timezone;
      // The assignment throws ClassCastException if the view with this ID is not a
      // MaterialAutoCompleteTextView, for example a plain TextInputEditText.
      MaterialAutoCompleteTextView personalYourTimezone = ViewBindings.findChildViewById(rootView, id);
      if (personalYourTimezone == null) {
        break missingId;
      }

      id = R.id.personal_your_timezone_layout;
      TextInputLayout personalYourTimezoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalYourTimezoneLayout == null) {
        break missingId;
      }

      id = R.id.timezone_text_view;
      MaterialTextView timezoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (timezoneTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, so this binding cannot be built from a
      // root of another layout type.
      return new FragmentSettingsPersonalBinding((RelativeLayout) rootView, deleteAccountTextView,
          personalAppbar, personalDetailsTextView, personalEditButton, personalLayout,
          personalMaterialToolbar, personalScroll, personalSettingsDivider, personalSettingsDivider1,
          personalSettingsDivider2, personalYourEmail, personalYourEmailLayout, personalYourName,
          personalYourNameLayout, personalYourTimezone, personalYourTimezoneLayout, timezoneTextView);
    }
    // id is the ID of the lookup that broke out. A missing personal_your_name_layout, for example,
    // produces a message ending in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

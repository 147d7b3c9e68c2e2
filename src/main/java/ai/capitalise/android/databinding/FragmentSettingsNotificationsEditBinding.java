/*
 * Binds the notification-edit layout, which has three rows, one each for email, mobile and
 * promotions. Each row has a RelativeLayout holding a TextView and a SwitchMaterial, and the
 * layout also has an app bar, a toolbar, a system-notification LinearLayout and a wrapper
 * LinearLayout. inflate expands the layout resource and passes the root to bind. bind resolves all
 * thirteen child views by ID and hands them to the private constructor. Callers read the rows and
 * toggles straight from the final fields, and the CoordinatorLayout root comes from getRoot. A
 * missing view makes bind throw, so no binding with a null field is ever made.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsNotificationsEditBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Container for the email row. It is found separately from emailTextView and emailToggle, so all
   * three must be present.
   */
  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final TextView emailTextView;

  /**
   * Typed SwitchMaterial, so its checked state and listeners come from the switch API. The lookup
   * throws ClassCastException if the view with this ID is a different widget.
   */
  @NonNull
  public final SwitchMaterial emailToggle;

  /**
   * The field name matches its ID, ettings_notification_edit_appbar; the two must change together,
   * or bind fails to compile.
   */
  @NonNull
  public final AppBarLayout ettingsNotificationEditAppbar;

  @NonNull
  public final RelativeLayout mobileLayout;

  @NonNull
  public final TextView mobileTextView;

  @NonNull
  public final SwitchMaterial mobileToggle;

  /**
   * Container for the promotions row, typed RelativeLayout like emailLayout and mobileLayout.
   */
  @NonNull
  public final RelativeLayout promotionsNotificationWrapper;

  @NonNull
  public final TextView promotionsTextView;

  @NonNull
  public final SwitchMaterial promotionsToggle;

  @NonNull
  public final MaterialToolbar settingsNotificationEditMaterialToolbar;

  /**
   * Typed LinearLayout, unlike the three RelativeLayout row containers.
   */
  @NonNull
  public final LinearLayout systemNotificationWrapper;

  @NonNull
  public final LinearLayout wrapper;

  /**
   * Private and reached only from bind, which has null-checked all thirteen views first. The
   * parameter order must match the call in bind, because most neighbouring parameters share a
   * type, so a swap would still compile.
   */
  private FragmentSettingsNotificationsEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout emailLayout, @NonNull TextView emailTextView,
      @NonNull SwitchMaterial emailToggle, @NonNull AppBarLayout ettingsNotificationEditAppbar,
      @NonNull RelativeLayout mobileLayout, @NonNull TextView mobileTextView,
      @NonNull SwitchMaterial mobileToggle,
      @NonNull RelativeLayout promotionsNotificationWrapper,
      @NonNull TextView promotionsTextView, @NonNull SwitchMaterial promotionsToggle,
      @NonNull MaterialToolbar settingsNotificationEditMaterialToolbar,
      @NonNull LinearLayout systemNotificationWrapper, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.emailLayout = emailLayout;
    this.emailTextView = emailTextView;
    this.emailToggle = emailToggle;
    this.ettingsNotificationEditAppbar = ettingsNotificationEditAppbar;
    this.mobileLayout = mobileLayout;
    this.mobileTextView = mobileTextView;
    this.mobileToggle = mobileToggle;
    this.promotionsNotificationWrapper = promotionsNotificationWrapper;
    this.promotionsTextView = promotionsTextView;
    this.promotionsToggle = promotionsToggle;
    this.settingsNotificationEditMaterialToolbar = settingsNotificationEditMaterialToolbar;
    this.systemNotificationWrapper = systemNotificationWrapper;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsNotificationsEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsNotificationsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the parent
    // without adding the view. When attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_settings_notifications_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsNotificationsEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookups run in alphabetical order of ID name, so with both email_toggle and wrapper
      // missing, email_toggle is the one reported.
      id = R.id.email_layout;
      RelativeLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_text_view;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.email_toggle;
      SwitchMaterial emailToggle = ViewBindings.findChildViewById(rootView, id);
      if (emailToggle == null) {
        break missingId;
      }

      // The ID is used exactly as it is named; renaming it in the layout without changing this
      // line makes the lookup fail to compile.
      id = R.id.ettings_notification_edit_appbar;
      AppBarLayout ettingsNotificationEditAppbar = ViewBindings.findChildViewById(rootView, id);
      if (ettingsNotificationEditAppbar == null) {
        break missingId;
      }

      id = R.id.mobile_layout;
      RelativeLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.mobile_text_view;
      TextView mobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (mobileTextView == null) {
        break missingId;
      }

      id = R.id.mobile_toggle;
      SwitchMaterial mobileToggle = ViewBindings.findChildViewById(rootView, id);
      if (mobileToggle == null) {
        break missingId;
      }

      // Each row's container, label and toggle are looked up independently. A layout that keeps
      // the promotions text and toggle but drops their container still fails here.
      id = R.id.promotions_notification_wrapper;
      RelativeLayout promotionsNotificationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (promotionsNotificationWrapper == null) {
        break missingId;
      }

      id = R.id.promotions_text_view;
      TextView promotionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (promotionsTextView == null) {
        break missingId;
      }

      id = R.id.promotions_toggle;
      SwitchMaterial promotionsToggle = ViewBindings.findChildViewById(rootView, id);
      if (promotionsToggle == null) {
        break missingId;
      }

      id = R.id.settings_notification_edit_material_toolbar;
      MaterialToolbar settingsNotificationEditMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationEditMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.system_notification_wrapper;
      LinearLayout systemNotificationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (systemNotificationWrapper == null) {
        break missingId;
      }

      // The wrapper ID is shared with other settings layouts; only a view under this root can
      // satisfy the lookup.
      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout, even after all thirteen
      // lookups succeed.
      return new FragmentSettingsNotificationsEditBinding((CoordinatorLayout) rootView,
          emailLayout, emailTextView, emailToggle, ettingsNotificationEditAppbar, mobileLayout,
          mobileTextView, mobileToggle, promotionsNotificationWrapper, promotionsTextView,
          promotionsToggle, settingsNotificationEditMaterialToolbar, systemNotificationWrapper,
          wrapper);
    }
    // id still holds the ID of the failing lookup. A missing mobile toggle, for example, leaves
    // mobile_toggle there, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the settings screen layout, whose root is a CoordinatorLayout. inflate expands the layout
 * and hands the result to bind, which collects the app bar, toolbar, recycler and wrapper
 * LinearLayout by ID. Those four views are stored in final fields. The constructor is private, so
 * every FragmentSettingsBinding holds all four views and never a null one.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the concrete CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout settingsAppbar;

  @NonNull
  public final MaterialToolbar settingsMaterialToolbar;

  @NonNull
  public final RecyclerView settingsRecycler;

  @NonNull
  public final LinearLayout wrapper;

  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout settingsAppbar, @NonNull MaterialToolbar settingsMaterialToolbar,
      @NonNull RecyclerView settingsRecycler, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.settingsAppbar = settingsAppbar;
    this.settingsMaterialToolbar = settingsMaterialToolbar;
    this.settingsRecycler = settingsRecycler;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attachToRoot is always false here, and
    // attachment is the separate addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.settings_appbar;
      // findChildViewById looks through the children of rootView and their descendants, not
      // rootView itself. The assignment throws ClassCastException if the view with this ID is not
      // an AppBarLayout.
      AppBarLayout settingsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppbar == null) {
        break missingId;
      }

      id = R.id.settings_material_toolbar;
      MaterialToolbar settingsMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.settings_recycler;
      RecyclerView settingsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecycler == null) {
        break missingId;
      }

      // The wrapper ID also appears in the notifications layouts, but the search is confined to
      // this root, so only this layout's wrapper can match.
      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout, or this cast throws.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, settingsAppbar,
          settingsMaterialToolbar, settingsRecycler, wrapper);
    }
    // Reached only through a break, with id set to the failing lookup. A missing recycler, for
    // example, yields a message naming settings_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_settings_security layout: an app bar, a
 * toolbar, a recycler and a LinearLayout, under a CoordinatorLayout root. Both inflate overloads
 * end in bind, which can also be called on a tree inflated elsewhere. bind looks up the four
 * children by id and builds the binding only when all are found. A missing child stops
 * construction with a NullPointerException naming the first absent id, so a layout edit that drops
 * or renames one of these ids fails when bind runs, not when a view is first used.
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

public final class FragmentSettingsSecurityBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CoordinatorLayout. getRoot returns this same reference.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout ettingsSecurityAppbar;

  @NonNull
  public final MaterialToolbar settingsSecurityMaterialToolbar;

  @NonNull
  public final RecyclerView settingsSecurityRecycler;

  @NonNull
  public final LinearLayout wrapper;

  private FragmentSettingsSecurityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ettingsSecurityAppbar,
      @NonNull MaterialToolbar settingsSecurityMaterialToolbar,
      @NonNull RecyclerView settingsSecurityRecycler, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.ettingsSecurityAppbar = ettingsSecurityAppbar;
    this.settingsSecurityMaterialToolbar = settingsSecurityMaterialToolbar;
    this.settingsSecurityRecycler = settingsSecurityRecycler;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build the root's layout params, and the flag is false
    // so that inflate returns the new root itself. The root is added afterwards only when
    // attaching is asked for, so a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_settings_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSecurityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ettings_security_appbar;
      AppBarLayout ettingsSecurityAppbar = ViewBindings.findChildViewById(rootView, id);
      if (ettingsSecurityAppbar == null) {
        break missingId;
      }

      id = R.id.settings_security_material_toolbar;
      MaterialToolbar settingsSecurityMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsSecurityMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.settings_security_recycler;
      RecyclerView settingsSecurityRecycler = ViewBindings.findChildViewById(rootView, id);
      if (settingsSecurityRecycler == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new FragmentSettingsSecurityBinding((CoordinatorLayout) rootView, ettingsSecurityAppbar,
          settingsSecurityMaterialToolbar, settingsSecurityRecycler, wrapper);
    }
    // For example, if settings_security_recycler is absent, id still holds that id, so the message
    // ends with its full resource name, ending in id/settings_security_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_trading_accounts layout, which has a CoordinatorLayout root holding an app
 * bar, a collapsing toolbar, a toolbar, a header image and a NestedScrollView. inflate creates the
 * view tree and passes its root to bind. bind checks five ids in a fixed order and builds the
 * instance only when all are found; otherwise it throws with the first missing id's resource name.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentTradingAccountsBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the return type narrowed to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView appBarImage;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Unlike the other scroll views in this package, this one is a child found by id, not the root,
   * so the layout needs the main_nested_scroll id on a NestedScrollView.
   */
  @NonNull
  public final NestedScrollView mainNestedScroll;

  @NonNull
  public final MaterialToolbar materialToolbar;

  private FragmentTradingAccountsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView appBarImage, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull NestedScrollView mainNestedScroll, @NonNull MaterialToolbar materialToolbar) {
    this.rootView = rootView;
    this.appBarImage = appBarImage;
    this.appbar = appbar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.mainNestedScroll = mainNestedScroll;
    this.materialToolbar = materialToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradingAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradingAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root, because attachToRoot is false. A true attachToParent with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_trading_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradingAccountsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // app_bar_image is checked first, so it is the id reported whenever it is missing, even if
      // other ids are missing too.
      id = R.id.app_bar_image;
      ImageView appBarImage = ViewBindings.findChildViewById(rootView, id);
      if (appBarImage == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.main_nested_scroll;
      NestedScrollView mainNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainNestedScroll == null) {
        break missingId;
      }

      id = R.id.material_toolbar;
      MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbar == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A wrong root type therefore shows up
      // as ClassCastException only when every child id is present.
      return new FragmentTradingAccountsBinding((CoordinatorLayout) rootView, appBarImage, appbar,
          collapsingToolbarLayout, mainNestedScroll, materialToolbar);
    }
    // For example, if collapsing_toolbar_layout and material_toolbar are both missing, the message
    // names collapsing_toolbar_layout, the third id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

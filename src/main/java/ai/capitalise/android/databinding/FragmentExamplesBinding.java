/*
 * Gives typed access to the views of the examples layout, whose root is a DrawerLayout. The root
 * holds an app bar, a toolbar, a NavigationView, three TabLayouts, a ViewPager and several wrapper
 * layouts. The inflate overloads build the tree and call bind. bind resolves each child by id in a
 * fixed order, takes the drawer directly from the root, and throws naming the first id it cannot
 * find.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentExamplesBinding implements ViewBinding {
  /**
   * This is the same object as examplesDrawerLayout, so getRoot() and that field always return one
   * view.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout additionalLayout;

  @NonNull
  public final FrameLayout assetsLayout;

  @NonNull
  public final AppBarLayout examplesAppbar;

  @NonNull
  public final TabLayout examplesAssetsTabs;

  @NonNull
  public final DrawerLayout examplesDrawerLayout;

  @NonNull
  public final MaterialToolbar examplesMaterialToolbar;

  @NonNull
  public final NavigationView examplesNavigationDrawer;

  @NonNull
  public final TabLayout examplesSlidingTabs;

  @NonNull
  public final ViewPager examplesViewpager;

  @NonNull
  public final TabLayout templatesAssetsTabs;

  @NonNull
  public final LinearLayout viewPagerWrapper;

  private FragmentExamplesBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout additionalLayout, @NonNull FrameLayout assetsLayout,
      @NonNull AppBarLayout examplesAppbar, @NonNull TabLayout examplesAssetsTabs,
      @NonNull DrawerLayout examplesDrawerLayout,
      @NonNull MaterialToolbar examplesMaterialToolbar,
      @NonNull NavigationView examplesNavigationDrawer, @NonNull TabLayout examplesSlidingTabs,
      @NonNull ViewPager examplesViewpager, @NonNull TabLayout templatesAssetsTabs,
      @NonNull LinearLayout viewPagerWrapper) {
    this.rootView = rootView;
    this.additionalLayout = additionalLayout;
    this.assetsLayout = assetsLayout;
    this.examplesAppbar = examplesAppbar;
    this.examplesAssetsTabs = examplesAssetsTabs;
    this.examplesDrawerLayout = examplesDrawerLayout;
    this.examplesMaterialToolbar = examplesMaterialToolbar;
    this.examplesNavigationDrawer = examplesNavigationDrawer;
    this.examplesSlidingTabs = examplesSlidingTabs;
    this.examplesViewpager = examplesViewpager;
    this.templatesAssetsTabs = templatesAssetsTabs;
    this.viewPagerWrapper = viewPagerWrapper;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamplesBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's DrawerLayout and never the parent. Any
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_examples, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamplesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failed lookup ends the block with id set to that view's id. For example, if
    // assets_layout is absent, additional_layout has already passed and the message names
    // assets_layout.
    missingId: {
      id = R.id.additional_layout;
      LinearLayout additionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLayout == null) {
        break missingId;
      }

      id = R.id.assets_layout;
      FrameLayout assetsLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetsLayout == null) {
        break missingId;
      }

      id = R.id.examples_appbar;
      AppBarLayout examplesAppbar = ViewBindings.findChildViewById(rootView, id);
      if (examplesAppbar == null) {
        break missingId;
      }

      id = R.id.examples_assets_tabs;
      TabLayout examplesAssetsTabs = ViewBindings.findChildViewById(rootView, id);
      if (examplesAssetsTabs == null) {
        break missingId;
      }

      // The root itself is used here with no lookup, so this step cannot report a missing view and
      // leaves id unchanged. The cast runs before the later children are checked. A layout whose
      // root is not a DrawerLayout therefore throws ClassCastException, even if later ids are also
      // missing.
      DrawerLayout examplesDrawerLayout = (DrawerLayout) rootView;

      id = R.id.examples_material_toolbar;
      MaterialToolbar examplesMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (examplesMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.examples_navigation_drawer;
      NavigationView examplesNavigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (examplesNavigationDrawer == null) {
        break missingId;
      }

      id = R.id.examples_sliding_tabs;
      TabLayout examplesSlidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (examplesSlidingTabs == null) {
        break missingId;
      }

      id = R.id.examples_viewpager;
      ViewPager examplesViewpager = ViewBindings.findChildViewById(rootView, id);
      if (examplesViewpager == null) {
        break missingId;
      }

      id = R.id.templates_assets_tabs;
      TabLayout templatesAssetsTabs = ViewBindings.findChildViewById(rootView, id);
      if (templatesAssetsTabs == null) {
        break missingId;
      }

      id = R.id.view_pager_wrapper;
      LinearLayout viewPagerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerWrapper == null) {
        break missingId;
      }

      // This repeats the DrawerLayout cast on the same object, which already succeeded above.
      return new FragmentExamplesBinding((DrawerLayout) rootView, additionalLayout, assetsLayout,
          examplesAppbar, examplesAssetsTabs, examplesDrawerLayout, examplesMaterialToolbar,
          examplesNavigationDrawer, examplesSlidingTabs, examplesViewpager, templatesAssetsTabs,
          viewPagerWrapper);
    }
    // The resource name comes from the last id assigned before the break. Because the drawer step
    // sets no id, a miss is never attributed to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

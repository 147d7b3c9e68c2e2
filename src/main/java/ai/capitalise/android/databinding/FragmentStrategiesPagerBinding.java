/*
 * Holds typed references to the views of the fragment_strategies_pager layout, whose root is a
 * RelativeLayout. An inflate method inflates the layout and hands its root to bind; bind can also
 * be called on a view that already exists. bind looks up the seven views in a fixed order and
 * builds the instance only if every lookup succeeds. Otherwise it throws, naming the first id that
 * was not found.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class FragmentStrategiesPagerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView loaderGif;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final TabLayout slidingTabs;

  @NonNull
  public final CollapsingToolbarLayout strategiesCollapsingToolbarLayout;

  @NonNull
  public final ViewPager strategiesViewpager;

  @NonNull
  public final LinearLayout viewPagerWrapper;

  private FragmentStrategiesPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView loaderGif,
      @NonNull MaterialToolbar materialToolbar, @NonNull TabLayout slidingTabs,
      @NonNull CollapsingToolbarLayout strategiesCollapsingToolbarLayout,
      @NonNull ViewPager strategiesViewpager, @NonNull LinearLayout viewPagerWrapper) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.loaderGif = loaderGif;
    this.materialToolbar = materialToolbar;
    this.slidingTabs = slidingTabs;
    this.strategiesCollapsingToolbarLayout = strategiesCollapsingToolbarLayout;
    this.strategiesViewpager = strategiesViewpager;
    this.viewPagerWrapper = viewPagerWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStrategiesPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrategiesPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true inflate returns the parent
    // rather than the layout's own root, and bind needs that root. The parent is still passed so
    // the root gets layout params built from it. When attachToParent is true, parent must not be
    // null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_strategies_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStrategiesPagerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left early it holds the id of the view that was
    // missing.
    int id;
    // A break jumps past the constructor to the throw below; returning from inside this block is
    // the only way to succeed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.loader_gif;
      ImageView loaderGif = ViewBindings.findChildViewById(rootView, id);
      if (loaderGif == null) {
        break missingId;
      }

      id = R.id.material_toolbar;
      MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.strategies_collapsing_toolbar_layout;
      CollapsingToolbarLayout strategiesCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (strategiesCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.strategies_viewpager;
      ViewPager strategiesViewpager = ViewBindings.findChildViewById(rootView, id);
      if (strategiesViewpager == null) {
        break missingId;
      }

      id = R.id.view_pager_wrapper;
      LinearLayout viewPagerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerWrapper == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentStrategiesPagerBinding((RelativeLayout) rootView, appbar, loaderGif,
          materialToolbar, slidingTabs, strategiesCollapsingToolbarLayout, strategiesViewpager,
          viewPagerWrapper);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // loader_gif and sliding_tabs are both absent, only loader_gif is reported, because it is
    // checked second and the block stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

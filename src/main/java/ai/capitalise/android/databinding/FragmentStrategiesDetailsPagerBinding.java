/*
 * Holds typed references to the views of the fragment_strategies_details_pager layout, whose root
 * is a DrawerLayout. The views include a navigation drawer, an app bar, a toolbar, sliding tabs, a
 * ViewPager and its RelativeLayout wrapper, a loader image and a snackbar container. The rest are
 * a template button with its own progress bar and ConstraintLayout. inflate turns the layout into
 * a view tree and passes it to bind, which finds twelve children by id in a fixed order and builds
 * the binding once all are present. The root is reachable both through getRoot and as
 * strategiesDrawerLayout.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentStrategiesDetailsPagerBinding implements ViewBinding {
  /**
   * The DrawerLayout passed to bind. strategiesDrawerLayout refers to this same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final ImageView loaderGif;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final TabLayout slidingTabs;

  /**
   * Typed only as View, so the lookup in bind checks that the view is present but places no
   * constraint on its class.
   */
  @NonNull
  public final View snackbarContainer;

  @NonNull
  public final DrawerLayout strategiesDrawerLayout;

  @NonNull
  public final ViewPager strategiesViewpager;

  @NonNull
  public final NavigationView strategyNavigationDrawer;

  @NonNull
  public final ExtendedFloatingActionButton useAsTemplateButton;

  @NonNull
  public final ConstraintLayout useAsTemplateLayout;

  @NonNull
  public final ProgressBar useAsTemplateProgress;

  @NonNull
  public final RelativeLayout viewPagerWrapper;

  private FragmentStrategiesDetailsPagerBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RelativeLayout layoutToolbar,
      @NonNull ImageView loaderGif, @NonNull MaterialToolbar materialToolbar,
      @NonNull TabLayout slidingTabs, @NonNull View snackbarContainer,
      @NonNull DrawerLayout strategiesDrawerLayout, @NonNull ViewPager strategiesViewpager,
      @NonNull NavigationView strategyNavigationDrawer,
      @NonNull ExtendedFloatingActionButton useAsTemplateButton,
      @NonNull ConstraintLayout useAsTemplateLayout, @NonNull ProgressBar useAsTemplateProgress,
      @NonNull RelativeLayout viewPagerWrapper) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.layoutToolbar = layoutToolbar;
    this.loaderGif = loaderGif;
    this.materialToolbar = materialToolbar;
    this.slidingTabs = slidingTabs;
    this.snackbarContainer = snackbarContainer;
    this.strategiesDrawerLayout = strategiesDrawerLayout;
    this.strategiesViewpager = strategiesViewpager;
    this.strategyNavigationDrawer = strategyNavigationDrawer;
    this.useAsTemplateButton = useAsTemplateButton;
    this.useAsTemplateLayout = useAsTemplateLayout;
    this.useAsTemplateProgress = useAsTemplateProgress;
    this.viewPagerWrapper = viewPagerWrapper;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStrategiesDetailsPagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller receives an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrategiesDetailsPagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params. The false argument
    // makes inflate return the new root, and addView attaches it afterwards when asked. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_strategies_details_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStrategiesDetailsPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      RelativeLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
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

      id = R.id.snackbar_container;
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      // Unlike the other views, the drawer layout is the root, so it comes from casting rootView.
      // The cast sits between the snackbar and view pager lookups. A root that is not a
      // DrawerLayout therefore throws ClassCastException before strategies_viewpager and the later
      // ids are checked, while a missing appbar is still reported first.
      DrawerLayout strategiesDrawerLayout = (DrawerLayout) rootView;

      id = R.id.strategies_viewpager;
      ViewPager strategiesViewpager = ViewBindings.findChildViewById(rootView, id);
      if (strategiesViewpager == null) {
        break missingId;
      }

      id = R.id.strategy_navigation_drawer;
      NavigationView strategyNavigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (strategyNavigationDrawer == null) {
        break missingId;
      }

      id = R.id.use_as_template_button;
      // The generic lookup result is cast to ExtendedFloatingActionButton on assignment. A view
      // with this id but a different class fails here with ClassCastException, not with the
      // missing-view message.
      ExtendedFloatingActionButton useAsTemplateButton = ViewBindings.findChildViewById(rootView, id);
      if (useAsTemplateButton == null) {
        break missingId;
      }

      id = R.id.use_as_template_layout;
      ConstraintLayout useAsTemplateLayout = ViewBindings.findChildViewById(rootView, id);
      if (useAsTemplateLayout == null) {
        break missingId;
      }

      id = R.id.use_as_template_progress;
      ProgressBar useAsTemplateProgress = ViewBindings.findChildViewById(rootView, id);
      if (useAsTemplateProgress == null) {
        break missingId;
      }

      id = R.id.view_pager_wrapper;
      RelativeLayout viewPagerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerWrapper == null) {
        break missingId;
      }

      // rootView is cast again here. This second cast cannot fail, because the same cast above has
      // already succeeded.
      return new FragmentStrategiesDetailsPagerBinding((DrawerLayout) rootView, appbar,
          layoutToolbar, loaderGif, materialToolbar, slidingTabs, snackbarContainer,
          strategiesDrawerLayout, strategiesViewpager, strategyNavigationDrawer,
          useAsTemplateButton, useAsTemplateLayout, useAsTemplateProgress, viewPagerWrapper);
    }
    // For example, if use_as_template_progress is the only absent view, ten lookups pass and the
    // exception names that id. id is set before each lookup, so it matches the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the create-strategy layout: a root RelativeLayout plus a navigation view, a drawer layout,
 * a ViewPager, three image views, a linear strip layout, a material toolbar, a constraint layout,
 * an app bar layout, a scrim view and an included alert section. The inflate methods inflate the
 * tree and delegate to bind. bind looks up each required id among the root's descendants, wraps
 * the included alert in a nested PartAlertSuccessBinding, and builds the binding only when all are
 * present. A missing id stops the lookups and raises an exception naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

public final class ActivityCreateStrategyBinding implements ViewBinding {
  /**
   * Same object as createStrategyMainLayout; bind assigns both from the one root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NavigationView advancedSettingsNavigationDrawer;

  @NonNull
  public final DrawerLayout advancedStrategiesDrawerLayout;

  @NonNull
  public final ImageView confirmationStripedProgressBar;

  @NonNull
  public final RelativeLayout createStrategyMainLayout;

  @NonNull
  public final ViewPager createStrategyViewpager;

  @NonNull
  public final ImageView entryStripedProgressBar;

  @NonNull
  public final ImageView exitStripedProgressBar;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final ConstraintLayout materialToolbarLayout;

  /**
   * Typed as plain View, so a view of any class under parent_scrim_view satisfies bind.
   */
  @NonNull
  public final View parentScrimView;

  /**
   * A nested binding over the included alert section, not a view itself.
   */
  @NonNull
  public final PartAlertSuccessBinding partAlertSuccess;

  @NonNull
  public final LinearLayout tabStripsLinearLayout;

  /**
   * Must be an AppBarLayout; a view of a different class under toolbar_change_password makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppBarLayout toolbarChangePassword;

  /**
   * Only bind calls this, after every lookup has succeeded. Arguments are positional and several
   * share a type (three ImageViews, two RelativeLayouts), so swapping two would still compile.
   */
  private ActivityCreateStrategyBinding(@NonNull RelativeLayout rootView,
      @NonNull NavigationView advancedSettingsNavigationDrawer,
      @NonNull DrawerLayout advancedStrategiesDrawerLayout,
      @NonNull ImageView confirmationStripedProgressBar,
      @NonNull RelativeLayout createStrategyMainLayout, @NonNull ViewPager createStrategyViewpager,
      @NonNull ImageView entryStripedProgressBar, @NonNull ImageView exitStripedProgressBar,
      @NonNull MaterialToolbar materialToolbar,
      @NonNull ConstraintLayout materialToolbarLayout, @NonNull View parentScrimView,
      @NonNull PartAlertSuccessBinding partAlertSuccess,
      @NonNull LinearLayout tabStripsLinearLayout, @NonNull AppBarLayout toolbarChangePassword) {
    this.rootView = rootView;
    this.advancedSettingsNavigationDrawer = advancedSettingsNavigationDrawer;
    this.advancedStrategiesDrawerLayout = advancedStrategiesDrawerLayout;
    this.confirmationStripedProgressBar = confirmationStripedProgressBar;
    this.createStrategyMainLayout = createStrategyMainLayout;
    this.createStrategyViewpager = createStrategyViewpager;
    this.entryStripedProgressBar = entryStripedProgressBar;
    this.exitStripedProgressBar = exitStripedProgressBar;
    this.materialToolbar = materialToolbar;
    this.materialToolbarLayout = materialToolbarLayout;
    this.parentScrimView = parentScrimView;
    this.partAlertSuccess = partAlertSuccess;
    this.tabStripsLinearLayout = tabStripsLinearLayout;
    this.toolbarChangePassword = toolbarChangePassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only lends layout params. parent must be non-null
    // when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_create_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateStrategyBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.advanced_settings_navigation_drawer;
      // Lookups run in this order, so the first absent id in it is the one reported.
      NavigationView advancedSettingsNavigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsNavigationDrawer == null) {
        break missingId;
      }

      id = R.id.advanced_strategies_drawer_layout;
      DrawerLayout advancedStrategiesDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedStrategiesDrawerLayout == null) {
        break missingId;
      }

      id = R.id.confirmation_striped_progress_bar;
      ImageView confirmationStripedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (confirmationStripedProgressBar == null) {
        break missingId;
      }

      // Assigned between lookups from the root itself. The cast throws ClassCastException if the
      // root is not a RelativeLayout, and then the later ids are never checked.
      RelativeLayout createStrategyMainLayout = (RelativeLayout) rootView;

      id = R.id.create_strategy_viewpager;
      ViewPager createStrategyViewpager = ViewBindings.findChildViewById(rootView, id);
      if (createStrategyViewpager == null) {
        break missingId;
      }

      id = R.id.entry_striped_progress_bar;
      ImageView entryStripedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (entryStripedProgressBar == null) {
        break missingId;
      }

      id = R.id.exit_striped_progress_bar;
      ImageView exitStripedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (exitStripedProgressBar == null) {
        break missingId;
      }

      id = R.id.material_toolbar;
      MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.material_toolbar_layout;
      ConstraintLayout materialToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbarLayout == null) {
        break missingId;
      }

      id = R.id.parent_scrim_view;
      View parentScrimView = ViewBindings.findChildViewById(rootView, id);
      if (parentScrimView == null) {
        break missingId;
      }

      id = R.id.part_alert_success;
      View partAlertSuccess = ViewBindings.findChildViewById(rootView, id);
      if (partAlertSuccess == null) {
        break missingId;
      }
      // The nested bind runs here, between the alert lookup and the tab_strips_linearLayout
      // lookup.
      PartAlertSuccessBinding binding_partAlertSuccess = PartAlertSuccessBinding.bind(partAlertSuccess);

      id = R.id.tab_strips_linearLayout;
      LinearLayout tabStripsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabStripsLinearLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_change_password;
      AppBarLayout toolbarChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChangePassword == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found a view. The root is cast again and passed as
      // both rootView and createStrategyMainLayout.
      return new ActivityCreateStrategyBinding((RelativeLayout) rootView,
          advancedSettingsNavigationDrawer, advancedStrategiesDrawerLayout,
          confirmationStripedProgressBar, createStrategyMainLayout, createStrategyViewpager,
          entryStripedProgressBar, exitStripedProgressBar, materialToolbar, materialToolbarLayout,
          parentScrimView, binding_partAlertSuccess, tabStripsLinearLayout, toolbarChangePassword);
    }
    // Example: if parent_scrim_view is absent, id holds R.id.parent_scrim_view at the break and
    // its full resource name ends the message. Nothing after it is attempted, including the nested
    // alert binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

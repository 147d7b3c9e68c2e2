/*
 * Binds the views of the fragment_my_holdings_pager layout, whose root is a DrawerLayout, to typed
 * fields. The inflate overloads inflate that layout and pass the root to bind. bind looks up seven
 * required child ids and constructs the binding only if each is found; otherwise it throws with
 * the first absent id's resource name. The root itself is exposed twice, through getRoot and
 * through myHoldingsDrawerLayout.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.view.NonSwipeViewPager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMyHoldingsPagerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView addExchangeButton;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar examplesLayoutToolbar;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final DrawerLayout myHoldingsDrawerLayout;

  @NonNull
  public final NavigationView myHoldingsNavigationDrawer;

  /**
   * Typed as the app's NonSwipeViewPager, so a view of another type with this id fails with
   * ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final NonSwipeViewPager myHoldingsViewpager;

  @NonNull
  public final TabLayout slidingTabs;

  @NonNull
  public final LinearLayout viewPagerWrapper;

  private FragmentMyHoldingsPagerBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView addExchangeButton, @NonNull AppBarLayout appbar,
      @NonNull Toolbar examplesLayoutToolbar, @NonNull DrawerLayout myHoldingsDrawerLayout,
      @NonNull NavigationView myHoldingsNavigationDrawer,
      @NonNull NonSwipeViewPager myHoldingsViewpager, @NonNull TabLayout slidingTabs,
      @NonNull LinearLayout viewPagerWrapper) {
    this.rootView = rootView;
    this.addExchangeButton = addExchangeButton;
    this.appbar = appbar;
    this.examplesLayoutToolbar = examplesLayoutToolbar;
    this.myHoldingsDrawerLayout = myHoldingsDrawerLayout;
    this.myHoldingsNavigationDrawer = myHoldingsNavigationDrawer;
    this.myHoldingsViewpager = myHoldingsViewpager;
    this.slidingTabs = slidingTabs;
    this.viewPagerWrapper = viewPagerWrapper;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyHoldingsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyHoldingsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view returned is the drawer root that bind expects. If
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_my_holdings_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyHoldingsPagerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first absent view.
    int id;
    missingId: {
      id = R.id.add_exchange_button;
      TextView addExchangeButton = ViewBindings.findChildViewById(rootView, id);
      if (addExchangeButton == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.examples_layout_toolbar;
      Toolbar examplesLayoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (examplesLayoutToolbar == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root cannot be found by its own id.
      // Casting it directly makes myHoldingsDrawerLayout and getRoot return one object. A root
      // that is not a DrawerLayout throws ClassCastException at this line, before the remaining
      // lookups run.
      DrawerLayout myHoldingsDrawerLayout = (DrawerLayout) rootView;

      id = R.id.my_holdings_navigation_drawer;
      NavigationView myHoldingsNavigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingsNavigationDrawer == null) {
        break missingId;
      }

      id = R.id.my_holdings_viewpager;
      NonSwipeViewPager myHoldingsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingsViewpager == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.view_pager_wrapper;
      LinearLayout viewPagerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerWrapper == null) {
        break missingId;
      }

      return new FragmentMyHoldingsPagerBinding((DrawerLayout) rootView, addExchangeButton, appbar,
          examplesLayoutToolbar, myHoldingsDrawerLayout, myHoldingsNavigationDrawer,
          myHoldingsViewpager, slidingTabs, viewPagerWrapper);
    }
    // If sliding_tabs were absent, id would still hold R.id.sliding_tabs and the message would end
    // with id/sliding_tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

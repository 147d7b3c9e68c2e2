/*
 * Binds the main screen's layout, whose root is a ConstraintLayout, to typed references for its
 * bottom navigation, the fragment area, an inner RelativeLayout and the included alert section.
 * The inflate overloads inflate R.layout.activity_main without attaching and hand the root to
 * bind. bind checks each required ID in turn, wraps the alert include in PartAlertSuccessBinding
 * and throws, naming the first ID it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * container is the root view itself, not a looked-up child, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout mainBottomNavigationWrapper;

  @NonNull
  public final BottomNavigationView mainBottomTabNavigation;

  @NonNull
  public final RelativeLayout mainFragmentsWrapper;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * A nested binding rather than a View; its fields reach the views inside the included section.
   */
  @NonNull
  public final PartAlertSuccessBinding partAlertSuccess;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout mainBottomNavigationWrapper,
      @NonNull BottomNavigationView mainBottomTabNavigation,
      @NonNull RelativeLayout mainFragmentsWrapper, @NonNull RelativeLayout mainLayout,
      @NonNull PartAlertSuccessBinding partAlertSuccess) {
    this.rootView = rootView;
    this.container = container;
    this.mainBottomNavigationWrapper = mainBottomNavigationWrapper;
    this.mainBottomTabNavigation = mainBottomTabNavigation;
    this.mainFragmentsWrapper = mainFragmentsWrapper;
    this.mainLayout = mainLayout;
    this.partAlertSuccess = partAlertSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked; id is still unassigned at this point, which
      // is allowed because no break comes before the first assignment.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.main_bottom_navigation_wrapper;
      LinearLayout mainBottomNavigationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigationWrapper == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_navigation;
      BottomNavigationView mainBottomTabNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabNavigation == null) {
        break missingId;
      }

      id = R.id.main_fragments_wrapper;
      RelativeLayout mainFragmentsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentsWrapper == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.part_alert_success;
      // Fetched as a plain View, then handed to PartAlertSuccessBinding.bind, which treats it as
      // the root of the included section; failures inside that call pass out of this method
      // unchanged.
      View partAlertSuccess = ViewBindings.findChildViewById(rootView, id);
      if (partAlertSuccess == null) {
        break missingId;
      }
      PartAlertSuccessBinding binding_partAlertSuccess = PartAlertSuccessBinding.bind(partAlertSuccess);

      return new ActivityMainBinding((ConstraintLayout) rootView, container,
          mainBottomNavigationWrapper, mainBottomTabNavigation, mainFragmentsWrapper, mainLayout,
          binding_partAlertSuccess);
    }
    // Reports the first missing ID by resource name, so if only main_layout were absent the
    // message would end with ai.capitalise.android:id/main_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the bottom navigation layout, whose root is a LinearLayout, and keeps a direct reference
 * to its one BottomNavigationView. Both inflate overloads end in bind, which looks that child up
 * once and then either returns the binding or throws.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class PartBotomNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView mainBottomTabNavigation;

  /**
   * Private, so instances come only from bind, which passes a found, non-null child.
   */
  private PartBotomNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView mainBottomTabNavigation) {
    this.rootView = rootView;
    this.mainBottomTabNavigation = mainBottomTabNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartBotomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartBotomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without adding
    // the view. The add below happens only on request, and a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.part_botom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartBotomNavigationBinding bind(@NonNull View rootView) {
    int id;
    // The ID is stored in id before the search, so a break out of this block leaves id naming the
    // missing view for the message below.
    missingId: {
      id = R.id.main_bottom_tab_navigation;
      BottomNavigationView mainBottomTabNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabNavigation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PartBotomNavigationBinding((LinearLayout) rootView, mainBottomTabNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

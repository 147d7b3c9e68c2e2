/*
 * Binds the notification settings layout: a CoordinatorLayout root holding an app bar, a toolbar,
 * a recycler and a wrapper LinearLayout. inflate expands the layout resource and always delegates
 * to bind. bind fetches the four views by ID in a fixed order and either builds the immutable
 * binding or throws, naming the first ID it could not find. The fields are set once in the private
 * constructor and never change afterward, so the binding stays tied to the view tree it was made
 * from.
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

public final class FragmentSettingsNotificationsBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout settingsNotificationsAppbar;

  @NonNull
  public final MaterialToolbar settingsNotificationsMaterialToolbar;

  @NonNull
  public final RecyclerView settingsNotificationsRecycler;

  @NonNull
  public final LinearLayout wrapper;

  /**
   * Called only from bind, after every argument has been checked for null.
   */
  private FragmentSettingsNotificationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout settingsNotificationsAppbar,
      @NonNull MaterialToolbar settingsNotificationsMaterialToolbar,
      @NonNull RecyclerView settingsNotificationsRecycler, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.settingsNotificationsAppbar = settingsNotificationsAppbar;
    this.settingsNotificationsMaterialToolbar = settingsNotificationsMaterialToolbar;
    this.settingsNotificationsRecycler = settingsNotificationsRecycler;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the root gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a non-null parent only supplies layout params. The view is
    // attached only by the addView step, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_settings_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsNotificationsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookups run in alphabetical order of ID name, from settings_notifications_appbar to
      // wrapper. When more than one view is missing, that order decides which ID the error
      // reports.
      id = R.id.settings_notifications_appbar;
      AppBarLayout settingsNotificationsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationsAppbar == null) {
        break missingId;
      }

      id = R.id.settings_notifications_material_toolbar;
      MaterialToolbar settingsNotificationsMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationsMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.settings_notifications_recycler;
      RecyclerView settingsNotificationsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationsRecycler == null) {
        break missingId;
      }

      // The wrapper ID is also used by the other settings layouts. The search runs only under this
      // root, so a wrapper found elsewhere never counts.
      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout, or this cast throws ClassCastException after
      // all four lookups succeed.
      return new FragmentSettingsNotificationsBinding((CoordinatorLayout) rootView,
          settingsNotificationsAppbar, settingsNotificationsMaterialToolbar,
          settingsNotificationsRecycler, wrapper);
    }
    // id holds the ID of the lookup that broke out. If only the recycler is missing, id is
    // settings_notifications_recycler, getResourceName turns it into its full resource name, and
    // that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

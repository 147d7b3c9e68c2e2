/*
 * Binds the views of the fragment_notifications layout to typed fields. This includes a nested
 * PartNoDataBinding for the view found under notifications_no_data. The inflate overloads inflate
 * the layout and hand its RelativeLayout root to bind. bind looks up six required ids in order and
 * builds the binding only when all are found; otherwise it throws with the first absent id's
 * resource name.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView loaderGif;

  @NonNull
  public final AppBarLayout notificationsAppbar;

  @NonNull
  public final MaterialToolbar notificationsMaterialToolbar;

  /**
   * Built in bind by passing the view found with the notifications_no_data id to
   * PartNoDataBinding.bind.
   */
  @NonNull
  public final PartNoDataBinding notificationsNoData;

  @NonNull
  public final RecyclerView notificationsRecycler;

  /**
   * Typed RelativeLayout here, while the pager and menu bindings type the same id as LinearLayout;
   * each lookup is scoped to its own root.
   */
  @NonNull
  public final RelativeLayout viewPagerWrapper;

  private FragmentNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView loaderGif, @NonNull AppBarLayout notificationsAppbar,
      @NonNull MaterialToolbar notificationsMaterialToolbar,
      @NonNull PartNoDataBinding notificationsNoData,
      @NonNull RecyclerView notificationsRecycler, @NonNull RelativeLayout viewPagerWrapper) {
    this.rootView = rootView;
    this.loaderGif = loaderGif;
    this.notificationsAppbar = notificationsAppbar;
    this.notificationsMaterialToolbar = notificationsMaterialToolbar;
    this.notificationsNoData = notificationsNoData;
    this.notificationsRecycler = notificationsRecycler;
    this.viewPagerWrapper = viewPagerWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; the caller must add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loader_gif;
      ImageView loaderGif = ViewBindings.findChildViewById(rootView, id);
      if (loaderGif == null) {
        break missingId;
      }

      id = R.id.notifications_appbar;
      AppBarLayout notificationsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationsAppbar == null) {
        break missingId;
      }

      id = R.id.notifications_material_toolbar;
      MaterialToolbar notificationsMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationsMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.notifications_no_data;
      // Looked up as a plain View because it is passed on to PartNoDataBinding.bind rather than
      // stored.
      View notificationsNoData = ViewBindings.findChildViewById(rootView, id);
      if (notificationsNoData == null) {
        break missingId;
      }
      // Because the nested part is bound here, between lookups, any exception it raises surfaces
      // before notificationsRecycler and viewPagerWrapper are checked.
      PartNoDataBinding binding_notificationsNoData = PartNoDataBinding.bind(notificationsNoData);

      id = R.id.notifications_recycler;
      RecyclerView notificationsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRecycler == null) {
        break missingId;
      }

      id = R.id.view_pager_wrapper;
      RelativeLayout viewPagerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerWrapper == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((RelativeLayout) rootView, loaderGif,
          notificationsAppbar, notificationsMaterialToolbar, binding_notificationsNoData,
          notificationsRecycler, viewPagerWrapper);
    }
    // If loader_gif were absent, the first lookup would break with id still set to
    // R.id.loader_gif, and the message would end with id/loader_gif.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the disconnect-trading-account layout, so callers read fields
 * instead of calling findViewById repeatedly. Either inflate overload builds the tree from
 * R.layout.fragment_disconnect_trading_account and passes its root to bind. bind looks up every
 * required child by id, and the private constructor stores the results once. bind also accepts a
 * tree inflated elsewhere, as long as its root is a CoordinatorLayout and every listed id exists
 * beneath it.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentDisconnectTradingAccountBinding implements ViewBinding {
  /**
   * This is the same object that getRoot returns. bind casts the given view to CoordinatorLayout,
   * so a layout with any other root type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView disconnectAppBarImage;

  @NonNull
  public final AppBarLayout disconnectAppbar;

  @NonNull
  public final TextView disconnectAreYouSure;

  @NonNull
  public final MaterialButton disconnectBtn;

  @NonNull
  public final CollapsingToolbarLayout disconnectCollapsingToolbarLayout;

  @NonNull
  public final TextView disconnectExplanation;

  @NonNull
  public final MaterialToolbar disconnectMaterialToolbar;

  @NonNull
  public final ProgressBar disconnectProgressBar;

  private FragmentDisconnectTradingAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView disconnectAppBarImage, @NonNull AppBarLayout disconnectAppbar,
      @NonNull TextView disconnectAreYouSure, @NonNull MaterialButton disconnectBtn,
      @NonNull CollapsingToolbarLayout disconnectCollapsingToolbarLayout,
      @NonNull TextView disconnectExplanation, @NonNull MaterialToolbar disconnectMaterialToolbar,
      @NonNull ProgressBar disconnectProgressBar) {
    this.rootView = rootView;
    this.disconnectAppBarImage = disconnectAppBarImage;
    this.disconnectAppbar = disconnectAppbar;
    this.disconnectAreYouSure = disconnectAreYouSure;
    this.disconnectBtn = disconnectBtn;
    this.disconnectCollapsingToolbarLayout = disconnectCollapsingToolbarLayout;
    this.disconnectExplanation = disconnectExplanation;
    this.disconnectMaterialToolbar = disconnectMaterialToolbar;
    this.disconnectProgressBar = disconnectProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisconnectTradingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a container and
    // stays detached, so the caller has to add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisconnectTradingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so it returns
    // the layout's own root rather than parent. parent is passed only so the root receives layout
    // parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_disconnect_trading_account, parent, false);
    // Adding the view by hand keeps root as the view bound below. If attachToParent is true and
    // parent is null, this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisconnectTradingAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves the block with id naming
    // the view that was missing. The checks run in the written order and the first miss wins: if
    // disconnect_btn and disconnect_explanation are both absent, only disconnect_btn is reported.
    missingId: {
      id = R.id.disconnect_app_bar_image;
      ImageView disconnectAppBarImage = ViewBindings.findChildViewById(rootView, id);
      if (disconnectAppBarImage == null) {
        break missingId;
      }

      id = R.id.disconnect_appbar;
      AppBarLayout disconnectAppbar = ViewBindings.findChildViewById(rootView, id);
      if (disconnectAppbar == null) {
        break missingId;
      }

      id = R.id.disconnect_are_you_sure;
      TextView disconnectAreYouSure = ViewBindings.findChildViewById(rootView, id);
      if (disconnectAreYouSure == null) {
        break missingId;
      }

      id = R.id.disconnect_btn;
      MaterialButton disconnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (disconnectBtn == null) {
        break missingId;
      }

      id = R.id.disconnect_collapsing_toolbar_layout;
      CollapsingToolbarLayout disconnectCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (disconnectCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.disconnect_explanation;
      TextView disconnectExplanation = ViewBindings.findChildViewById(rootView, id);
      if (disconnectExplanation == null) {
        break missingId;
      }

      id = R.id.disconnect_material_toolbar;
      MaterialToolbar disconnectMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (disconnectMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.disconnect_progress_bar;
      ProgressBar disconnectProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (disconnectProgressBar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast on rootView happens only here, after all eight child lookups
      // have succeeded.
      return new FragmentDisconnectTradingAccountBinding((CoordinatorLayout) rootView,
          disconnectAppBarImage, disconnectAppbar, disconnectAreYouSure, disconnectBtn,
          disconnectCollapsingToolbarLayout, disconnectExplanation, disconnectMaterialToolbar,
          disconnectProgressBar);
    }
    // This is reached only through a break. getResourceName turns the integer id into its full
    // resource name for the message. The label and this local can both be called missingId because
    // Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

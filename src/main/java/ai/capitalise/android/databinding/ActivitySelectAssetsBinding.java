/*
 * Holds typed references to the views of the asset selection screen: a collapsing app bar with its
 * image and toolbar, a scroll container with a linear layout, an included success alert, and two
 * included items that are each bound with ItemSelectAssetBinding. inflate builds the view tree
 * from R.layout.activity_select_assets and passes it to bind. bind resolves each id in order and
 * calls the private constructor only once all of them are found.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivitySelectAssetsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The two cards are separate ItemSelectAssetBinding instances over the same item layout, so each
   * card's children are reached through its own binding even though their inner ids are the same.
   */
  @NonNull
  public final ItemSelectAssetBinding cfdsCardView;

  @NonNull
  public final ItemSelectAssetBinding cryptoCardView;

  @NonNull
  public final PartAlertSuccessBinding partAlertSuccess;

  @NonNull
  public final ImageView selectAssetsAppBarImage;

  @NonNull
  public final AppBarLayout selectAssetsAppbar;

  @NonNull
  public final CollapsingToolbarLayout selectAssetsCollapsingToolbarLayout;

  /**
   * Same object as the root; bind takes it by cast, not by search.
   */
  @NonNull
  public final CoordinatorLayout selectAssetsLayout;

  @NonNull
  public final LinearLayout selectAssetsLinearLayout;

  @NonNull
  public final MaterialToolbar selectAssetsMaterialToolbar;

  @NonNull
  public final NestedScrollView selectAssetsScroll;

  private ActivitySelectAssetsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ItemSelectAssetBinding cfdsCardView, @NonNull ItemSelectAssetBinding cryptoCardView,
      @NonNull PartAlertSuccessBinding partAlertSuccess, @NonNull ImageView selectAssetsAppBarImage,
      @NonNull AppBarLayout selectAssetsAppbar,
      @NonNull CollapsingToolbarLayout selectAssetsCollapsingToolbarLayout,
      @NonNull CoordinatorLayout selectAssetsLayout,
      @NonNull LinearLayout selectAssetsLinearLayout,
      @NonNull MaterialToolbar selectAssetsMaterialToolbar,
      @NonNull NestedScrollView selectAssetsScroll) {
    this.rootView = rootView;
    this.cfdsCardView = cfdsCardView;
    this.cryptoCardView = cryptoCardView;
    this.partAlertSuccess = partAlertSuccess;
    this.selectAssetsAppBarImage = selectAssetsAppBarImage;
    this.selectAssetsAppbar = selectAssetsAppbar;
    this.selectAssetsCollapsingToolbarLayout = selectAssetsCollapsingToolbarLayout;
    this.selectAssetsLayout = selectAssetsLayout;
    this.selectAssetsLinearLayout = selectAssetsLinearLayout;
    this.selectAssetsMaterialToolbar = selectAssetsMaterialToolbar;
    this.selectAssetsScroll = selectAssetsScroll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no layout parameters come from one and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added afterwards
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAssetsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each id is written before its search, so after a break it names the first view not found.
    // For example, a layout missing crypto_card_view stops there, before part_alert_success is
    // checked.
    missingId: {
      id = R.id.cfds_card_view;
      View cfdsCardView = ViewBindings.findChildViewById(rootView, id);
      if (cfdsCardView == null) {
        break missingId;
      }
      // Each card is wrapped as soon as it is found, so ItemSelectAssetBinding.bind runs for
      // cfds_card_view before crypto_card_view is searched.
      ItemSelectAssetBinding binding_cfdsCardView = ItemSelectAssetBinding.bind(cfdsCardView);

      id = R.id.crypto_card_view;
      View cryptoCardView = ViewBindings.findChildViewById(rootView, id);
      if (cryptoCardView == null) {
        break missingId;
      }
      ItemSelectAssetBinding binding_cryptoCardView = ItemSelectAssetBinding.bind(cryptoCardView);

      id = R.id.part_alert_success;
      View partAlertSuccess = ViewBindings.findChildViewById(rootView, id);
      if (partAlertSuccess == null) {
        break missingId;
      }
      PartAlertSuccessBinding binding_partAlertSuccess = PartAlertSuccessBinding.bind(partAlertSuccess);

      id = R.id.select_assets_app_bar_image;
      ImageView selectAssetsAppBarImage = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetsAppBarImage == null) {
        break missingId;
      }

      id = R.id.select_assets_appbar;
      AppBarLayout selectAssetsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetsAppbar == null) {
        break missingId;
      }

      id = R.id.select_assets_collapsing_toolbar_layout;
      CollapsingToolbarLayout selectAssetsCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetsCollapsingToolbarLayout == null) {
        break missingId;
      }

      // The root itself, taken by cast because the descendant search does not examine the root; a
      // root of another class throws ClassCastException here.
      CoordinatorLayout selectAssetsLayout = (CoordinatorLayout) rootView;

      id = R.id.select_assets_linear_layout;
      LinearLayout selectAssetsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetsLinearLayout == null) {
        break missingId;
      }

      id = R.id.select_assets_material_toolbar;
      MaterialToolbar selectAssetsMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetsMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.select_assets_scroll;
      NestedScrollView selectAssetsScroll = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetsScroll == null) {
        break missingId;
      }

      return new ActivitySelectAssetsBinding((CoordinatorLayout) rootView, binding_cfdsCardView,
          binding_cryptoCardView, binding_partAlertSuccess, selectAssetsAppBarImage,
          selectAssetsAppbar, selectAssetsCollapsingToolbarLayout, selectAssetsLayout,
          selectAssetsLinearLayout, selectAssetsMaterialToolbar, selectAssetsScroll);
    }
    // Converts the stored id to its resource name, so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

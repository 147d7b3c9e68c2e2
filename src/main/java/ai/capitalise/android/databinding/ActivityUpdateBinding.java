/*
 * Gives the update screen typed access to its app bar, toolbar, title, description and
 * openPlayStoreImageView. inflate loads R.layout.activity_update and hands its root to bind. bind
 * finds the five children by id in declaration order and throws NullPointerException naming the
 * first one absent. Otherwise it builds the binding around the root cast to CoordinatorLayout.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Instances come only from bind, so each of the five view fields is non-null.
 */
public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView openPlayStoreImageView;

  @NonNull
  public final TextView updateDescription;

  @NonNull
  public final MaterialToolbar updateMaterialToolbar;

  @NonNull
  public final TextView updateTitle;

  private ActivityUpdateBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView openPlayStoreImageView, @NonNull TextView updateDescription,
      @NonNull MaterialToolbar updateMaterialToolbar, @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.openPlayStoreImageView = openPlayStoreImageView;
    this.updateDescription = updateDescription;
    this.updateMaterialToolbar = updateMaterialToolbar;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. A true attachToParent
    // adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If update_description and update_title are both absent, the break leaves id at
    // R.id.update_description, because that lookup comes first and ends the block.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.open_play_store_image_view;
      ImageView openPlayStoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (openPlayStoreImageView == null) {
        break missingId;
      }

      id = R.id.update_description;
      TextView updateDescription = ViewBindings.findChildViewById(rootView, id);
      if (updateDescription == null) {
        break missingId;
      }

      id = R.id.update_material_toolbar;
      MaterialToolbar updateMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (updateMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a CoordinatorLayout throws
      // ClassCastException rather than the missing-view error.
      return new ActivityUpdateBinding((CoordinatorLayout) rootView, appbar,
          openPlayStoreImageView, updateDescription, updateMaterialToolbar, updateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning a partial binding, which keeps the @NonNull promise on every
    // public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

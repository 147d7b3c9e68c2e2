/*
 * Wraps the item_asset_example layout: inflate builds the tree and hands its root to bind, which
 * finds the one required text child and stores it with the FrameLayout root. borderLayout is the
 * root itself rather than a child, so the same object is held twice.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAssetExampleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView assetNameTextView;

  @NonNull
  public final FrameLayout borderLayout;

  private ItemAssetExampleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView assetNameTextView, @NonNull FrameLayout borderLayout) {
    this.rootView = rootView;
    this.assetNameTextView = assetNameTextView;
    this.borderLayout = borderLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssetExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_asset_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetExampleBinding bind(@NonNull View rootView) {
    // Only the text view is looked up; if it is missing, the block is left early and the error
    // below reports it.
    int id;
    missingId: {
      id = R.id.asset_name_text_view;
      TextView assetNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (assetNameTextView == null) {
        break missingId;
      }

      // borderLayout is the root view itself, so it is taken by casting rather than by a child
      // lookup and cannot be missing.
      FrameLayout borderLayout = (FrameLayout) rootView;

      return new ItemAssetExampleBinding((FrameLayout) rootView, assetNameTextView, borderLayout);
    }
    // Only asset_name_text_view can reach this line, since it is the single lookup that breaks
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_asset_preference layout: inflate builds the tree and passes its root to bind,
 * which finds a text view and an image view by ID and stores them with the LinearLayout root. If
 * either is absent, bind throws a NullPointerException naming it, so the two public fields are
 * never null.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAssetPreferenceBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAssetPrefCode;

  @NonNull
  public final ImageView itemAssetPrefIcon;

  private ItemAssetPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemAssetPrefCode, @NonNull ImageView itemAssetPrefIcon) {
    this.rootView = rootView;
    this.itemAssetPrefCode = itemAssetPrefCode;
    this.itemAssetPrefIcon = itemAssetPrefIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssetPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root; attaching is done below by
    // addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_asset_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetPreferenceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.item_asset_pref_code;
      TextView itemAssetPrefCode = ViewBindings.findChildViewById(rootView, id);
      if (itemAssetPrefCode == null) {
        break missingId;
      }

      id = R.id.item_asset_pref_icon;
      ImageView itemAssetPrefIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAssetPrefIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or bind throws a
      // ClassCastException.
      return new ItemAssetPreferenceBinding((LinearLayout) rootView, itemAssetPrefCode,
          itemAssetPrefIcon);
    }
    // id names whichever of the two lookups failed; if both are missing, only the first,
    // item_asset_pref_code, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

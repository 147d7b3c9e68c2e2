/*
 * Gives typed access to the five children of the item_select_asset layout, whose root is a
 * CardView. inflate builds the tree, optionally adds it to a parent, and passes the layout root to
 * bind. bind looks up each child by id in a fixed order and returns a binding only when all five
 * are found. Otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ItemSelectAssetBinding implements ViewBinding {
  /**
   * Typed as CardView so getRoot callers need no cast. The cast happens once, in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView selectAssetBackgroundImage;

  @NonNull
  public final MaterialButton selectAssetButton;

  @NonNull
  public final ProgressBar selectAssetButtonProgress;

  @NonNull
  public final TextView selectAssetPartnersTextView;

  @NonNull
  public final TextView selectAssetTitleTextView;

  private ItemSelectAssetBinding(@NonNull CardView rootView,
      @NonNull ImageView selectAssetBackgroundImage,
      @NonNull MaterialButton selectAssetButton,
      @NonNull ProgressBar selectAssetButtonProgress,
      @NonNull TextView selectAssetPartnersTextView, @NonNull TextView selectAssetTitleTextView) {
    this.rootView = rootView;
    this.selectAssetBackgroundImage = selectAssetBackgroundImage;
    this.selectAssetButton = selectAssetButton;
    this.selectAssetButtonProgress = selectAssetButtonProgress;
    this.selectAssetPartnersTextView = selectAssetPartnersTextView;
    this.selectAssetTitleTextView = selectAssetTitleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the card gets no container
   * layout parameters.
   */
  @NonNull
  public static ItemSelectAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only to create layout parameters. Attaching is done separately,
   * so root is always the card itself, never the parent.
   */
  @NonNull
  public static ItemSelectAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_asset, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAssetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view just found missing.
    // For example, if only select_asset_title_text_view is absent, four lookups pass and the fifth
    // id is the one reported.
    missingId: {
      id = R.id.select_asset_background_image;
      ImageView selectAssetBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetBackgroundImage == null) {
        break missingId;
      }

      id = R.id.select_asset_button;
      MaterialButton selectAssetButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetButton == null) {
        break missingId;
      }

      id = R.id.select_asset_button_progress;
      ProgressBar selectAssetButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetButtonProgress == null) {
        break missingId;
      }

      id = R.id.select_asset_partners_text_view;
      TextView selectAssetPartnersTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetPartnersTextView == null) {
        break missingId;
      }

      id = R.id.select_asset_title_text_view;
      TextView selectAssetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a CardView yields
      // ClassCastException rather than the missing-view message.
      return new ItemSelectAssetBinding((CardView) rootView, selectAssetBackgroundImage,
          selectAssetButton, selectAssetButtonProgress, selectAssetPartnersTextView,
          selectAssetTitleTextView);
    }
    // Reached only via a break. getResourceName expands the id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

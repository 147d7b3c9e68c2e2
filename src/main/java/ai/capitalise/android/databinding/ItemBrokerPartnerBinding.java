/*
 * Wraps the item_broker_partner layout: inflate builds the tree and hands its root to bind, which
 * finds five required children by ID and stores them with the RelativeLayout root. partnerLayout
 * is the root itself, so getRoot and that field return the same object. Any missing child makes
 * bind throw a NullPointerException naming its resource, so every public field is non-null once
 * built.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ItemBrokerPartnerBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; the same object is also exposed as partnerLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton partnerButton;

  @NonNull
  public final FrameLayout partnerImageLayout;

  @NonNull
  public final ImageView partnerImageView;

  @NonNull
  public final RelativeLayout partnerLayout;

  @NonNull
  public final ProgressBar partnerProgressBar;

  @NonNull
  public final TextView partnerTextView;

  private ItemBrokerPartnerBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton partnerButton, @NonNull FrameLayout partnerImageLayout,
      @NonNull ImageView partnerImageView, @NonNull RelativeLayout partnerLayout,
      @NonNull ProgressBar partnerProgressBar, @NonNull TextView partnerTextView) {
    this.rootView = rootView;
    this.partnerButton = partnerButton;
    this.partnerImageLayout = partnerImageLayout;
    this.partnerImageView = partnerImageView;
    this.partnerLayout = partnerLayout;
    this.partnerProgressBar = partnerProgressBar;
    this.partnerTextView = partnerTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrokerPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrokerPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params; attaching is left to addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_broker_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrokerPartnerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.partner_button;
      MaterialButton partnerButton = ViewBindings.findChildViewById(rootView, id);
      if (partnerButton == null) {
        break missingId;
      }

      id = R.id.partner_image_layout;
      FrameLayout partnerImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (partnerImageLayout == null) {
        break missingId;
      }

      id = R.id.partner_image_view;
      ImageView partnerImageView = ViewBindings.findChildViewById(rootView, id);
      if (partnerImageView == null) {
        break missingId;
      }

      // partnerLayout is the root view itself, so it is cast, not looked up, and cannot trigger
      // the error path. id keeps its previous value here, but the next assignment replaces it
      // before any break can happen.
      RelativeLayout partnerLayout = (RelativeLayout) rootView;

      id = R.id.partner_progress_bar;
      ProgressBar partnerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (partnerProgressBar == null) {
        break missingId;
      }

      id = R.id.partner_text_view;
      TextView partnerTextView = ViewBindings.findChildViewById(rootView, id);
      if (partnerTextView == null) {
        break missingId;
      }

      // rootView and partnerLayout are the same object, passed twice; the cast requires a
      // RelativeLayout root, or a ClassCastException is thrown.
      return new ItemBrokerPartnerBinding((RelativeLayout) rootView, partnerButton,
          partnerImageLayout, partnerImageView, partnerLayout, partnerProgressBar, partnerTextView);
    }
    // Lookups run in order button, image layout, image view, progress bar, text view, so with
    // several children missing, the earliest in that order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to every labelled row of the item_wizard_confirmation_action_order layout,
 * rooted at a LinearLayout. Eight rows (account, amount, asset, direction, limit, order type, stop
 * px, time in force) each contribute a LinearLayout, a value TextView and a title TextView; limit
 * and stop px add a second text-only value view, and there are also an action TextView and an
 * items LinearLayout, 28 children in all. inflate builds the tree unattached, adds it to the
 * parent only on request, and calls bind, which resolves the 28 ids in alphabetical order and
 * throws on the first one not found.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemWizardConfirmationActionOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row containers, value views and title views share a prefix per row; each field is final and
   * set once in the constructor, so a binding never points at a different view later.
   */
  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final TextView accountTextview;

  @NonNull
  public final TextView accountTitleTextview;

  /**
   * actionTextview stands alone, with no layout or title view of its own.
   */
  @NonNull
  public final TextView actionTextview;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final TextView amountTextview;

  @NonNull
  public final TextView amountTitleTextview;

  @NonNull
  public final LinearLayout assetLayout;

  @NonNull
  public final TextView assetTextview;

  @NonNull
  public final TextView assetTitleTextview;

  @NonNull
  public final LinearLayout directionLayout;

  @NonNull
  public final TextView directionTextview;

  @NonNull
  public final TextView directionTitleTextview;

  /**
   * items is a LinearLayout resolved by id like the rows, not the root; bind fails if it is absent
   * even though no other field depends on it.
   */
  @NonNull
  public final LinearLayout items;

  @NonNull
  public final LinearLayout limitLayout;

  @NonNull
  public final TextView limitTextview;

  /**
   * limitTextviewTextOnly is a separate view with its own id, distinct from limitTextview; bind
   * requires both, so removing either from the layout breaks binding.
   */
  @NonNull
  public final TextView limitTextviewTextOnly;

  @NonNull
  public final TextView limitTitleTextview;

  @NonNull
  public final LinearLayout orderTypeLayout;

  @NonNull
  public final TextView orderTypeTextview;

  @NonNull
  public final TextView orderTypeTitleTextview;

  @NonNull
  public final LinearLayout stopPxLayout;

  @NonNull
  public final TextView stopPxTextview;

  /**
   * Same pairing as the limit row: stopPxTextview and stopPxTextviewTextOnly are distinct required
   * views.
   */
  @NonNull
  public final TextView stopPxTextviewTextOnly;

  @NonNull
  public final TextView stopPxTitleTextview;

  @NonNull
  public final LinearLayout timeInForceLayout;

  @NonNull
  public final TextView timeInForceTextview;

  @NonNull
  public final TextView timeInForceTitleTextview;

  /**
   * Twenty-nine positional parameters, almost all TextView or LinearLayout; swapping two of the
   * same type in the call from bind still compiles, so the argument order must follow this list
   * exactly.
   */
  private ItemWizardConfirmationActionOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountLayout, @NonNull TextView accountTextview,
      @NonNull TextView accountTitleTextview, @NonNull TextView actionTextview,
      @NonNull LinearLayout amountLayout, @NonNull TextView amountTextview,
      @NonNull TextView amountTitleTextview, @NonNull LinearLayout assetLayout,
      @NonNull TextView assetTextview, @NonNull TextView assetTitleTextview,
      @NonNull LinearLayout directionLayout, @NonNull TextView directionTextview,
      @NonNull TextView directionTitleTextview, @NonNull LinearLayout items,
      @NonNull LinearLayout limitLayout, @NonNull TextView limitTextview,
      @NonNull TextView limitTextviewTextOnly, @NonNull TextView limitTitleTextview,
      @NonNull LinearLayout orderTypeLayout, @NonNull TextView orderTypeTextview,
      @NonNull TextView orderTypeTitleTextview, @NonNull LinearLayout stopPxLayout,
      @NonNull TextView stopPxTextview, @NonNull TextView stopPxTextviewTextOnly,
      @NonNull TextView stopPxTitleTextview, @NonNull LinearLayout timeInForceLayout,
      @NonNull TextView timeInForceTextview, @NonNull TextView timeInForceTitleTextview) {
    // The holder keeps the references it is given, so the views stay reachable for as long as the
    // binding is held.
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.accountTextview = accountTextview;
    this.accountTitleTextview = accountTitleTextview;
    this.actionTextview = actionTextview;
    this.amountLayout = amountLayout;
    this.amountTextview = amountTextview;
    this.amountTitleTextview = amountTitleTextview;
    this.assetLayout = assetLayout;
    this.assetTextview = assetTextview;
    this.assetTitleTextview = assetTitleTextview;
    this.directionLayout = directionLayout;
    this.directionTextview = directionTextview;
    this.directionTitleTextview = directionTitleTextview;
    this.items = items;
    this.limitLayout = limitLayout;
    this.limitTextview = limitTextview;
    this.limitTextviewTextOnly = limitTextviewTextOnly;
    this.limitTitleTextview = limitTitleTextview;
    this.orderTypeLayout = orderTypeLayout;
    this.orderTypeTextview = orderTypeTextview;
    this.orderTypeTitleTextview = orderTypeTitleTextview;
    this.stopPxLayout = stopPxLayout;
    this.stopPxTextview = stopPxTextview;
    this.stopPxTextviewTextOnly = stopPxTextviewTextOnly;
    this.stopPxTitleTextview = stopPxTitleTextview;
    this.timeInForceLayout = timeInForceLayout;
    this.timeInForceTextview = timeInForceTextview;
    this.timeInForceTitleTextview = timeInForceTitleTextview;
  }

  /**
   * Returns the same LinearLayout that bind received, not a child of it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWizardConfirmationActionOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWizardConfirmationActionOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the item root, which is the view
    // bind expects; attaching, if asked, happens on the next line.
    View root = inflater.inflate(R.layout.item_wizard_confirmation_action_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind builds, so a layout lacking any required child fails here too, after
    // the view may already have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemWizardConfirmationActionOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, from account_layout to time_in_force_title_textview;
      // each resets id first, so the break carries the id of the view just found null.
      id = R.id.account_layout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.account_textview;
      TextView accountTextview = ViewBindings.findChildViewById(rootView, id);
      if (accountTextview == null) {
        break missingId;
      }

      id = R.id.account_title_textview;
      TextView accountTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (accountTitleTextview == null) {
        break missingId;
      }

      // action_textview is looked up fourth, purely by id order; it has no matching layout or
      // title lookup.
      id = R.id.action_textview;
      TextView actionTextview = ViewBindings.findChildViewById(rootView, id);
      if (actionTextview == null) {
        break missingId;
      }

      id = R.id.amount_layout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amount_textview;
      TextView amountTextview = ViewBindings.findChildViewById(rootView, id);
      if (amountTextview == null) {
        break missingId;
      }

      id = R.id.amount_title_textview;
      TextView amountTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (amountTitleTextview == null) {
        break missingId;
      }

      id = R.id.asset_layout;
      LinearLayout assetLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetLayout == null) {
        break missingId;
      }

      id = R.id.asset_textview;
      TextView assetTextview = ViewBindings.findChildViewById(rootView, id);
      if (assetTextview == null) {
        break missingId;
      }

      id = R.id.asset_title_textview;
      TextView assetTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (assetTitleTextview == null) {
        break missingId;
      }

      id = R.id.direction_layout;
      LinearLayout directionLayout = ViewBindings.findChildViewById(rootView, id);
      if (directionLayout == null) {
        break missingId;
      }

      id = R.id.direction_textview;
      TextView directionTextview = ViewBindings.findChildViewById(rootView, id);
      if (directionTextview == null) {
        break missingId;
      }

      id = R.id.direction_title_textview;
      TextView directionTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (directionTitleTextview == null) {
        break missingId;
      }

      // items is the fourteenth lookup; a layout lacking it fails here even when every row before
      // it was found.
      id = R.id.items;
      LinearLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.limit_layout;
      LinearLayout limitLayout = ViewBindings.findChildViewById(rootView, id);
      if (limitLayout == null) {
        break missingId;
      }

      id = R.id.limit_textview;
      TextView limitTextview = ViewBindings.findChildViewById(rootView, id);
      if (limitTextview == null) {
        break missingId;
      }

      // The text-only limit view is required on its own; binding does not fall back to
      // limit_textview when it is absent.
      id = R.id.limit_textview_text_only;
      TextView limitTextviewTextOnly = ViewBindings.findChildViewById(rootView, id);
      if (limitTextviewTextOnly == null) {
        break missingId;
      }

      id = R.id.limit_title_textview;
      TextView limitTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (limitTitleTextview == null) {
        break missingId;
      }

      id = R.id.order_type_layout;
      LinearLayout orderTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeLayout == null) {
        break missingId;
      }

      id = R.id.order_type_textview;
      TextView orderTypeTextview = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeTextview == null) {
        break missingId;
      }

      id = R.id.order_type_title_textview;
      TextView orderTypeTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeTitleTextview == null) {
        break missingId;
      }

      // Worked case: if stop_px_textview and time_in_force_layout are both absent, the 22 earlier
      // lookups succeed, the 23rd breaks with id at stop_px_textview, and time_in_force_layout is
      // never checked.
      id = R.id.stop_px_layout;
      LinearLayout stopPxLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopPxLayout == null) {
        break missingId;
      }

      id = R.id.stop_px_textview;
      TextView stopPxTextview = ViewBindings.findChildViewById(rootView, id);
      if (stopPxTextview == null) {
        break missingId;
      }

      // Checked right after stop_px_textview, mirroring the limit pair, and equally required.
      id = R.id.stop_px_textview_text_only;
      TextView stopPxTextviewTextOnly = ViewBindings.findChildViewById(rootView, id);
      if (stopPxTextviewTextOnly == null) {
        break missingId;
      }

      id = R.id.stop_px_title_textview;
      TextView stopPxTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (stopPxTitleTextview == null) {
        break missingId;
      }

      id = R.id.time_in_force_layout;
      LinearLayout timeInForceLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeInForceLayout == null) {
        break missingId;
      }

      id = R.id.time_in_force_textview;
      TextView timeInForceTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeInForceTextview == null) {
        break missingId;
      }

      // Last of the 28 lookups; passing it means every required child exists.
      id = R.id.time_in_force_title_textview;
      TextView timeInForceTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeInForceTitleTextview == null) {
        break missingId;
      }

      // The root cast to LinearLayout is the only step left that can fail; the argument list
      // mirrors the constructor, with each variable in its own slot.
      return new ItemWizardConfirmationActionOrderBinding((LinearLayout) rootView, accountLayout,
          accountTextview, accountTitleTextview, actionTextview, amountLayout, amountTextview,
          amountTitleTextview, assetLayout, assetTextview, assetTitleTextview, directionLayout,
          directionTextview, directionTitleTextview, items, limitLayout, limitTextview,
          limitTextviewTextOnly, limitTitleTextview, orderTypeLayout, orderTypeTextview,
          orderTypeTitleTextview, stopPxLayout, stopPxTextview, stopPxTextviewTextOnly,
          stopPxTitleTextview, timeInForceLayout, timeInForceTextview, timeInForceTitleTextview);
    }
    // Only a break reaches this point; getResourceName expands id to its full package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

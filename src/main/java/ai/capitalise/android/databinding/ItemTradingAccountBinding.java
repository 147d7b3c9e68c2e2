/*
 * Gives typed access to two LinearLayouts, a logo ImageView and the wrapper of the
 * item_trading_account layout, whose root is a RelativeLayout. Inflation parses the layout
 * unattached and adds it to the parent only when asked, then bind finds three children by id and
 * takes the wrapper from the root itself. A child that cannot be found ends binding with an
 * exception naming its id.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTradingAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemTradingAccountConnected;

  @NonNull
  public final LinearLayout itemTradingAccountConnected2;

  @NonNull
  public final ImageView itemTradingAccountLogo;

  /**
   * Always the same object as the root view under a second name; bind never searches for it.
   */
  @NonNull
  public final RelativeLayout itemTradingAccountWrapper;

  private ItemTradingAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemTradingAccountConnected,
      @NonNull LinearLayout itemTradingAccountConnected2,
      @NonNull ImageView itemTradingAccountLogo,
      @NonNull RelativeLayout itemTradingAccountWrapper) {
    this.rootView = rootView;
    this.itemTradingAccountConnected = itemTradingAccountConnected;
    this.itemTradingAccountConnected2 = itemTradingAccountConnected2;
    this.itemTradingAccountLogo = itemTradingAccountLogo;
    this.itemTradingAccountWrapper = itemTradingAccountWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTradingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTradingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trading_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout lacking a child fails only once the view may
    // already sit in the parent.
    return bind(root);
  }

  @NonNull
  public static ItemTradingAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The three child lookups run in the order connected, connected2, logo; the first null skips
      // the rest, and id then names that view.
      id = R.id.item_trading_account_connected;
      LinearLayout itemTradingAccountConnected = ViewBindings.findChildViewById(rootView, id);
      if (itemTradingAccountConnected == null) {
        break missingId;
      }

      id = R.id.item_trading_account_connected2;
      LinearLayout itemTradingAccountConnected2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTradingAccountConnected2 == null) {
        break missingId;
      }

      id = R.id.item_trading_account_logo;
      ImageView itemTradingAccountLogo = ViewBindings.findChildViewById(rootView, id);
      if (itemTradingAccountLogo == null) {
        break missingId;
      }

      // The wrapper is not looked up as a child: the root is cast and reused, so it can never be
      // reported absent, and a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout itemTradingAccountWrapper = (RelativeLayout) rootView;

      return new ItemTradingAccountBinding((RelativeLayout) rootView, itemTradingAccountConnected,
          itemTradingAccountConnected2, itemTradingAccountLogo, itemTradingAccountWrapper);
    }
    // Reached only through a break, so id holds the resource whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the trading account row layout: a LinearLayout root with two text views for the account
 * key and name. Either inflate overload builds the view and calls bind, which casts the root, then
 * requires both text views. The noDataWrapper field holds the root itself rather than a child, so
 * it and getRoot return the same object.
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

public final class PartTradingAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout as rootView, filled by a cast of the root in bind.
   */
  @NonNull
  public final LinearLayout noDataWrapper;

  @NonNull
  public final TextView tradingAccountKey;

  @NonNull
  public final TextView tradingAccountName;

  private PartTradingAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noDataWrapper, @NonNull TextView tradingAccountKey,
      @NonNull TextView tradingAccountName) {
    this.rootView = rootView;
    this.noDataWrapper = noDataWrapper;
    this.tradingAccountKey = tradingAccountKey;
    this.tradingAccountName = tradingAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartTradingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartTradingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.part_trading_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartTradingAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing child is checked. id is still unassigned here, which
      // is allowed because every break comes after an assignment.
      LinearLayout noDataWrapper = (LinearLayout) rootView;

      // Lookups run key then name. If both are absent, only trading_account_key is reported.
      id = R.id.trading_account_key;
      TextView tradingAccountKey = ViewBindings.findChildViewById(rootView, id);
      if (tradingAccountKey == null) {
        break missingId;
      }

      id = R.id.trading_account_name;
      TextView tradingAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tradingAccountName == null) {
        break missingId;
      }

      return new PartTradingAccountBinding((LinearLayout) rootView, noDataWrapper, tradingAccountKey,
          tradingAccountName);
    }
    // The message carries the full resource name of the first missing text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

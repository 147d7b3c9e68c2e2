/*
 * Binds the trading accounts list layout: a LinearLayout root holding a RecyclerView and a text
 * view. The inflate overloads only create and optionally attach the view, and bind does the
 * lookups. bind requires both children, checks the recycler first, then the text, and throws
 * naming the first one it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartTradingAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView itself is bound. Any adapter or layout manager is set elsewhere by the
   * caller.
   */
  @NonNull
  public final RecyclerView tradingAccountsRecycler;

  @NonNull
  public final TextView tradingAccountsText;

  private PartTradingAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView tradingAccountsRecycler, @NonNull TextView tradingAccountsText) {
    this.rootView = rootView;
    this.tradingAccountsRecycler = tradingAccountsRecycler;
    this.tradingAccountsText = tradingAccountsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartTradingAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartTradingAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added only when attachToParent is true, so the view is never
    // added twice. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.part_trading_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartTradingAccountsBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search lets a break report exactly the child that was missing.
    missingId: {
      id = R.id.trading_accounts_recycler;
      // If a view with this ID exists but is not a RecyclerView, the assignment throws
      // ClassCastException instead of reaching the null check.
      RecyclerView tradingAccountsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tradingAccountsRecycler == null) {
        break missingId;
      }

      id = R.id.trading_accounts_text;
      TextView tradingAccountsText = ViewBindings.findChildViewById(rootView, id);
      if (tradingAccountsText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws, even after both children were found.
      return new PartTradingAccountsBinding((LinearLayout) rootView, tradingAccountsRecycler,
          tradingAccountsText);
    }
    // For example, with the recycler present and the text absent, id ends as
    // R.id.trading_accounts_text and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

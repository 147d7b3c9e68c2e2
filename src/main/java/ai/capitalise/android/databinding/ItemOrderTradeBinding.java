/*
 * Binds the order-trade row, a FrameLayout holding a title and a text view, to typed fields. The
 * inflate methods pass the inflated row to bind, which finds both views and fails with the missing
 * view's name if either is absent.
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

public final class ItemOrderTradeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tradeOrderTextView;

  @NonNull
  public final TextView tradeOrderTitleTextView;

  private ItemOrderTradeBinding(@NonNull FrameLayout rootView, @NonNull TextView tradeOrderTextView,
      @NonNull TextView tradeOrderTitleTextView) {
    this.rootView = rootView;
    this.tradeOrderTextView = tradeOrderTextView;
    this.tradeOrderTitleTextView = tradeOrderTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row, not the parent, comes back for bind; the parent only
    // lends layout parameters.
    View root = inflater.inflate(R.layout.item_order_trade, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderTradeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // A null lookup breaks here with id set to that view, so a missing title view is reported only
    // when the text view was found.
    missingId: {
      id = R.id.trade_order_text_view;
      TextView tradeOrderTextView = ViewBindings.findChildViewById(rootView, id);
      if (tradeOrderTextView == null) {
        break missingId;
      }

      id = R.id.trade_order_title_text_view;
      TextView tradeOrderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (tradeOrderTitleTextView == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout surfaces as
      // ClassCastException only after both views are found.
      return new ItemOrderTradeBinding((FrameLayout) rootView, tradeOrderTextView,
          tradeOrderTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the item_asset layout: inflate builds the tree and passes its root to bind,
 * which finds four required children by ID and stores them, with the FrameLayout root, in public
 * final fields. A missing child makes bind throw a NullPointerException carrying that child's
 * resource name rather than return a partial binding.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAssetBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, so callers can use it without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View clickableView;

  @NonNull
  public final WebView itemAssetWebview;

  @NonNull
  public final TextView tradingviewCredit;

  @NonNull
  public final FrameLayout webViewLayout;

  private ItemAssetBinding(@NonNull FrameLayout rootView, @NonNull View clickableView,
      @NonNull WebView itemAssetWebview, @NonNull TextView tradingviewCredit,
      @NonNull FrameLayout webViewLayout) {
    this.rootView = rootView;
    this.clickableView = clickableView;
    this.itemAssetWebview = itemAssetWebview;
    this.tradingviewCredit = tradingviewCredit;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params suited to that container,
    // while attaching stays false here. The attach is done by hand below, so a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.clickable_view;
      // clickableView is typed as a plain View, so any view class carrying this ID is accepted.
      View clickableView = ViewBindings.findChildViewById(rootView, id);
      if (clickableView == null) {
        break missingId;
      }

      id = R.id.item_asset_webview;
      WebView itemAssetWebview = ViewBindings.findChildViewById(rootView, id);
      if (itemAssetWebview == null) {
        break missingId;
      }

      id = R.id.tradingview_credit;
      TextView tradingviewCredit = ViewBindings.findChildViewById(rootView, id);
      if (tradingviewCredit == null) {
        break missingId;
      }

      id = R.id.web_view_layout;
      FrameLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other type throws a
      // ClassCastException.
      return new ItemAssetBinding((FrameLayout) rootView, clickableView, itemAssetWebview,
          tradingviewCredit, webViewLayout);
    }
    // id holds the ID whose lookup just failed, and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

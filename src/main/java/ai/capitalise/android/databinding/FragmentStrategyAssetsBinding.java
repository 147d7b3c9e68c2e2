/*
 * Binds the fragment_strategy_assets layout: a RelativeLayout root holding a RecyclerView, a
 * WebView and a credit TextView. The inflate methods inflate the layout without attaching it
 * through the inflater, then pass the root to bind. bind reuses the root as assetsMainLayout and
 * looks up the other three views in order, throwing with the name of the first id it cannot find.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentStrategyAssetsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout assetsMainLayout;

  @NonNull
  public final RecyclerView strategyAssetsRecycler;

  @NonNull
  public final WebView strategyAssetsWebview;

  @NonNull
  public final TextView tradingviewCredit;

  private FragmentStrategyAssetsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout assetsMainLayout, @NonNull RecyclerView strategyAssetsRecycler,
      @NonNull WebView strategyAssetsWebview, @NonNull TextView tradingviewCredit) {
    this.rootView = rootView;
    this.assetsMainLayout = assetsMainLayout;
    this.strategyAssetsRecycler = strategyAssetsRecycler;
    this.strategyAssetsWebview = strategyAssetsWebview;
    this.tradingviewCredit = tradingviewCredit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStrategyAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrategyAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attachToRoot false gives the root layout params from the parent and
    // still returns the layout root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_strategy_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStrategyAssetsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast rather than a lookup, so assetsMainLayout and rootView are
      // the same object. The cast runs before any lookup, so a non-RelativeLayout root fails with
      // ClassCastException even if children are also missing.
      RelativeLayout assetsMainLayout = (RelativeLayout) rootView;

      // The order of the lookups decides which id is reported: with the recycler present but both
      // the WebView and the credit text missing, the message names strategy_assets_webview.
      id = R.id.strategy_assets_recycler;
      RecyclerView strategyAssetsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (strategyAssetsRecycler == null) {
        break missingId;
      }

      id = R.id.strategy_assets_webview;
      WebView strategyAssetsWebview = ViewBindings.findChildViewById(rootView, id);
      if (strategyAssetsWebview == null) {
        break missingId;
      }

      id = R.id.tradingview_credit;
      TextView tradingviewCredit = ViewBindings.findChildViewById(rootView, id);
      if (tradingviewCredit == null) {
        break missingId;
      }

      return new FragmentStrategyAssetsBinding((RelativeLayout) rootView, assetsMainLayout,
          strategyAssetsRecycler, strategyAssetsWebview, tradingviewCredit);
    }
    // Only ids that are actually looked up can reach this line, so the name always belongs to one
    // of the three child views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_my_holding_table layout, whose root is a LinearLayout, to typed
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind walks thirteen
 * required ids in a fixed order and constructs the binding only after every one is found;
 * otherwise it reports the first absent id by resource name in a NullPointerException. Callers
 * then read the public fields and add getRoot to a container, unless inflate already attached it.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way an instance is created, and each instance is
 * fully populated.
 */
public final class FragmentMyHoldingTableBinding implements ViewBinding {
  /**
   * The exact view given to bind, cast to LinearLayout; any other root type fails that cast with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar holdingsProgress;

  @NonNull
  public final RecyclerView myHoldingRecycler;

  @NonNull
  public final LinearLayout myHoldingTableHeader;

  /**
   * The asset, holdings and price header entries are each bound as three views: a TextView, a
   * LinearLayout and an ImageView. bind checks all nine, so dropping any one of them from the
   * layout makes binding throw.
   */
  @NonNull
  public final TextView myHoldingsHeaderAsset;

  @NonNull
  public final LinearLayout myHoldingsHeaderAssetLayout;

  @NonNull
  public final ImageView myHoldingsHeaderAssetSortIcon;

  @NonNull
  public final TextView myHoldingsHeaderHoldings;

  @NonNull
  public final LinearLayout myHoldingsHeaderHoldingsLayout;

  @NonNull
  public final ImageView myHoldingsHeaderHoldingsSortIcon;

  @NonNull
  public final TextView myHoldingsHeaderPrice;

  @NonNull
  public final LinearLayout myHoldingsHeaderPriceLayout;

  @NonNull
  public final ImageView myHoldingsHeaderPriceSortIcon;

  /**
   * Because this field is typed NestedScrollView, the generic lookup in bind returns that type. A
   * view with this id of another type causes ClassCastException at the assignment rather than a
   * null.
   */
  @NonNull
  public final NestedScrollView noConnectedAccountWrapper;

  private FragmentMyHoldingTableBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar holdingsProgress, @NonNull RecyclerView myHoldingRecycler,
      @NonNull LinearLayout myHoldingTableHeader, @NonNull TextView myHoldingsHeaderAsset,
      @NonNull LinearLayout myHoldingsHeaderAssetLayout,
      @NonNull ImageView myHoldingsHeaderAssetSortIcon, @NonNull TextView myHoldingsHeaderHoldings,
      @NonNull LinearLayout myHoldingsHeaderHoldingsLayout,
      @NonNull ImageView myHoldingsHeaderHoldingsSortIcon, @NonNull TextView myHoldingsHeaderPrice,
      @NonNull LinearLayout myHoldingsHeaderPriceLayout,
      @NonNull ImageView myHoldingsHeaderPriceSortIcon,
      @NonNull NestedScrollView noConnectedAccountWrapper) {
    this.rootView = rootView;
    this.holdingsProgress = holdingsProgress;
    this.myHoldingRecycler = myHoldingRecycler;
    this.myHoldingTableHeader = myHoldingTableHeader;
    this.myHoldingsHeaderAsset = myHoldingsHeaderAsset;
    this.myHoldingsHeaderAssetLayout = myHoldingsHeaderAssetLayout;
    this.myHoldingsHeaderAssetSortIcon = myHoldingsHeaderAssetSortIcon;
    this.myHoldingsHeaderHoldings = myHoldingsHeaderHoldings;
    this.myHoldingsHeaderHoldingsLayout = myHoldingsHeaderHoldingsLayout;
    this.myHoldingsHeaderHoldingsSortIcon = myHoldingsHeaderHoldingsSortIcon;
    this.myHoldingsHeaderPrice = myHoldingsHeaderPrice;
    this.myHoldingsHeaderPriceLayout = myHoldingsHeaderPriceLayout;
    this.myHoldingsHeaderPriceSortIcon = myHoldingsHeaderPriceSortIcon;
    this.noConnectedAccountWrapper = noConnectedAccountWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyHoldingTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyHoldingTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root. Attaching is done separately
    // below, so the binding is built from that root and not from the parent.
    View root = inflater.inflate(R.layout.fragment_my_holding_table, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyHoldingTableBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the id that was not found.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw below.
    // The lookups run in the order listed, so only the first absent id is reported even when
    // several are absent.
    missingId: {
      id = R.id.holdings_progress;
      ProgressBar holdingsProgress = ViewBindings.findChildViewById(rootView, id);
      if (holdingsProgress == null) {
        break missingId;
      }

      id = R.id.my_holding_recycler;
      RecyclerView myHoldingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingRecycler == null) {
        break missingId;
      }

      id = R.id.my_holding_table_header;
      LinearLayout myHoldingTableHeader = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingTableHeader == null) {
        break missingId;
      }

      id = R.id.my_holdings_header_asset;
      TextView myHoldingsHeaderAsset = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingsHeaderAsset == null) {
        break missingId;
      }

      id = R.id.my_holdings_header_asset_layout;
      LinearLayout myHoldingsHeaderAssetLayout = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingsHeaderAssetLayout == null) {
        break missingId;
      }

      id = R.id.my_holdings_header_asset_sort_icon;
      ImageView myHoldingsHeaderAssetSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingsHeaderAssetSortIcon == null) {
        break missingId;
      }

      id = R.id.my_holdings_header_holdings;
      TextView myHoldingsHeaderHoldings = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingsHeaderHoldings == null) {
        break missingId;
      }

      id = R.id.my_holdings_header_holdings_layout;
      LinearLayout myHoldingsHeaderHoldingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingsHeaderHoldingsLayout == null) {
        break missingId;
      }

      id = R.id.my_holdings_header_holdings_sort_icon;
      ImageView myHoldingsHeaderHoldingsSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingsHeaderHoldingsSortIcon == null) {
        break missingId;
      }

      id = R.id.my_holdings_header_price;
      TextView myHoldingsHeaderPrice = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingsHeaderPrice == null) {
        break missingId;
      }

      id = R.id.my_holdings_header_price_layout;
      LinearLayout myHoldingsHeaderPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingsHeaderPriceLayout == null) {
        break missingId;
      }

      id = R.id.my_holdings_header_price_sort_icon;
      ImageView myHoldingsHeaderPriceSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (myHoldingsHeaderPriceSortIcon == null) {
        break missingId;
      }

      id = R.id.no_connected_account_wrapper;
      NestedScrollView noConnectedAccountWrapper = ViewBindings.findChildViewById(rootView, id);
      if (noConnectedAccountWrapper == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast happens here, after the
      // lookups.
      return new FragmentMyHoldingTableBinding((LinearLayout) rootView, holdingsProgress,
          myHoldingRecycler, myHoldingTableHeader, myHoldingsHeaderAsset,
          myHoldingsHeaderAssetLayout, myHoldingsHeaderAssetSortIcon, myHoldingsHeaderHoldings,
          myHoldingsHeaderHoldingsLayout, myHoldingsHeaderHoldingsSortIcon, myHoldingsHeaderPrice,
          myHoldingsHeaderPriceLayout, myHoldingsHeaderPriceSortIcon, noConnectedAccountWrapper);
    }
    // Converts the numeric id into its resource name for the message. If
    // my_holdings_header_price_sort_icon were the first absent view, the message would end with
    // id/my_holdings_header_price_sort_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to five views of a layout rooted at a CoordinatorLayout: an app bar
 * with its image and collapsing toolbar, a toolbar, and a WebView. Use follows the same path as
 * the other bindings: inflate creates the tree without attaching during inflation, may add it to a
 * parent, then bind finds each ID or throws.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentConnectTradingAccountEsignFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView appBarImage;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Only the reference is held; nothing here sets WebView options or loads content, so that is
   * left to code using the binding.
   */
  @NonNull
  public final WebView esignFormWebview;

  @NonNull
  public final MaterialToolbar materialToolbar;

  private FragmentConnectTradingAccountEsignFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView appBarImage, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull WebView esignFormWebview,
      @NonNull MaterialToolbar materialToolbar) {
    this.rootView = rootView;
    this.appBarImage = appBarImage;
    this.appbar = appbar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.esignFormWebview = esignFormWebview;
    this.materialToolbar = materialToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectTradingAccountEsignFormBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectTradingAccountEsignFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root so that bind works on it. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_connect_trading_account_esign_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectTradingAccountEsignFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    // The five IDs have generic names without a screen prefix. Because the lookups search only the
    // descendants of rootView, views with the same IDs in other trees are not matched.
    missingId: {
      id = R.id.app_bar_image;
      ImageView appBarImage = ViewBindings.findChildViewById(rootView, id);
      if (appBarImage == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.esign_form_webview;
      WebView esignFormWebview = ViewBindings.findChildViewById(rootView, id);
      if (esignFormWebview == null) {
        break missingId;
      }

      id = R.id.material_toolbar;
      MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbar == null) {
        break missingId;
      }

      // Reached only when all five views were found; the CoordinatorLayout cast happens last.
      return new FragmentConnectTradingAccountEsignFormBinding((CoordinatorLayout) rootView,
          appBarImage, appbar, collapsingToolbarLayout, esignFormWebview, materialToolbar);
    }
    // Names the first missing ID in package:type/entry form. A view of the wrong type fails
    // earlier, with ClassCastException at its assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

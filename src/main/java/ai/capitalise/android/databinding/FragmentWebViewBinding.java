/*
 * Wraps the views of the fragment_web_view layout in one typed object. inflate builds the view
 * tree and hands its root to bind, which finds seven required children by ID and passes them, with
 * the RelativeLayout root, to the private constructor. Callers reach the root through getRoot and
 * each child through a public final field. If a required child is absent, bind throws a
 * NullPointerException naming it, so no instance is ever built with a null field.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentWebViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete RelativeLayout type, so callers get the
   * root without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout disclaimerItemLayout;

  @NonNull
  public final ImageView loaderGif;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final NestedScrollView webViewNestedScroll;

  @NonNull
  public final WebView webview;

  @NonNull
  public final ImageView webviewCloseIcon;

  /**
   * Private, so the only caller is bind, and it calls only after every argument has passed its
   * null check; the fields are final and set once here.
   */
  private FragmentWebViewBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout disclaimerItemLayout, @NonNull ImageView loaderGif,
      @NonNull MaterialToolbar materialToolbar, @NonNull NestedScrollView webViewNestedScroll,
      @NonNull WebView webview, @NonNull ImageView webviewCloseIcon) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.disclaimerItemLayout = disclaimerItemLayout;
    this.loaderGif = loaderGif;
    this.materialToolbar = materialToolbar;
    this.webViewNestedScroll = webViewNestedScroll;
    this.webview = webview;
    this.webviewCloseIcon = webviewCloseIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container, and the caller must
    // add getRoot to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left false here and done below with addView. With attachToParent true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.disclaimerItemLayout;
      FrameLayout disclaimerItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerItemLayout == null) {
        break missingId;
      }

      id = R.id.loader_gif;
      ImageView loaderGif = ViewBindings.findChildViewById(rootView, id);
      if (loaderGif == null) {
        break missingId;
      }

      id = R.id.material_toolbar;
      MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.web_view_nested_scroll;
      NestedScrollView webViewNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (webViewNestedScroll == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_close_icon;
      ImageView webviewCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (webviewCloseIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type makes bind
      // throw a ClassCastException instead.
      return new FragmentWebViewBinding((RelativeLayout) rootView, appbar, disclaimerItemLayout,
          loaderGif, materialToolbar, webViewNestedScroll, webview, webviewCloseIcon);
    }
    // id still holds the ID that failed, because it is set just before each lookup.
    // getResourceName turns it into a package:type/entry name, so a missing webview gives a
    // message ending in id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout that consists of a single WebView, with no children to look up. bind only checks
 * for null and casts, and both stored references point to that one view.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentFullscreenGraphBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webview;

  private FragmentFullscreenGraphBinding(@NonNull WebView rootView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullscreenGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the WebView detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullscreenGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the WebView itself and can be cast in bind.
    View root = inflater.inflate(R.layout.fragment_fullscreen_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullscreenGraphBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else that would touch rootView, so null is rejected
    // here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is made: webview is rootView, cast to WebView. Any other view type throws
    // ClassCastException.
    WebView webview = (WebView) rootView;

    return new FragmentFullscreenGraphBinding((WebView) rootView, webview);
  }
}

/*
 * Wraps the activity_webview layout in typed view references. Either inflate overload builds the
 * tree and passes its root to bind. bind casts the root to ConstraintLayout and finds the one
 * required child, a RelativeLayout wrapper. The object only holds references set once in the
 * private constructor, so every instance comes from bind.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout webviewFragmentsWrapper;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RelativeLayout webviewFragmentsWrapper) {
    this.rootView = rootView;
    this.container = container;
    this.webviewFragmentsWrapper = webviewFragmentsWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params and the inflater never attaches the view, so
    // attaching happens at most once, below. With attachToParent true the parent must be non-null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.webview_fragments_wrapper;
      RelativeLayout webviewFragmentsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (webviewFragmentsWrapper == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((ConstraintLayout) rootView, container,
          webviewFragmentsWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

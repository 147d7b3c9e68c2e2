/*
 * Wraps the fragment_dialog_use_as_template layout, whose whole content is a single ImageView
 * root. The binding has no child fields, and getRoot returns that image view.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentDialogUseAsTemplateBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private FragmentDialogUseAsTemplateBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogUseAsTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogUseAsTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the ImageView itself reaches bind. Passing true for attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_dialog_use_as_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogUseAsTemplateBinding bind(@NonNull View rootView) {
    // Null is rejected with a NullPointerException naming the parameter. A root that is not an
    // ImageView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentDialogUseAsTemplateBinding((ImageView) rootView);
  }
}

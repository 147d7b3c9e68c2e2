/*
 * Wraps the button_green_with_progress_bar layout. inflate produces the tree and passes it to
 * bind, where the RelativeLayout root doubles as the button and its progress bar and text are
 * found by id. Lookups run in a fixed order, and the private constructor runs only after both
 * succeed.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonGreenWithProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root itself, assigned by cast in bind, so getRoot and this field return one object.
   */
  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final TextView buttonText;

  private ButtonGreenWithProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonLayout, @NonNull ProgressBar buttonProgress,
      @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonProgress = buttonProgress;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonGreenWithProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonGreenWithProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_green_with_progress_bar, parent, false);
    // Attachment is done here, not by the inflater; with attachToParent true a null parent makes
    // this call throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGreenWithProgressBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      RelativeLayout buttonLayout = (RelativeLayout) rootView;

      id = R.id.button_progress;
      ProgressBar buttonProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      // Reached only after button_progress was found; if this view is missing, id now holds
      // button_text and the message below names it.
      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      return new ButtonGreenWithProgressBarBinding((RelativeLayout) rootView, buttonLayout,
          buttonProgress, buttonText);
    }
    // The resource name comes back as package:type/entry, so the message ends with
    // ":id/button_text" or ":id/button_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

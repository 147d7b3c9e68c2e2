/*
 * Wraps the button_gray_green_border_with_progress_bar layout. inflate builds the tree and hands
 * its root to bind, which treats the root RelativeLayout as the button and looks up its progress
 * bar and text. The binding keeps those three references and nothing else.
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

public final class ButtonGrayGreenBorderWithProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind fills it with the cast root, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final TextView buttonText;

  private ButtonGrayGreenBorderWithProgressBarBinding(@NonNull RelativeLayout rootView,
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
  public static ButtonGrayGreenBorderWithProgressBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonGrayGreenBorderWithProgressBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the next step attaches the view, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.button_gray_green_border_with_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGrayGreenBorderWithProgressBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when both children exist.
      RelativeLayout buttonLayout = (RelativeLayout) rootView;

      // Searched first, so with both children missing the error names button_progress.
      id = R.id.button_progress;
      ProgressBar buttonProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      return new ButtonGrayGreenBorderWithProgressBarBinding((RelativeLayout) rootView, buttonLayout,
          buttonProgress, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the backtest_button layout: a RelativeLayout root holding an image, a progress bar, a
 * round background frame and a text. inflate creates the tree and ends in bind, which looks up the
 * four children in a fixed order. It builds the binding only when all four exist, and otherwise
 * throws naming the first one missing.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BacktestButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonImage;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout buttonMainLayout;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final FrameLayout buttonRoundBackground;

  @NonNull
  public final TextView buttonText;

  private BacktestButtonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonImage,
      @NonNull RelativeLayout buttonMainLayout, @NonNull ProgressBar buttonProgress,
      @NonNull FrameLayout buttonRoundBackground, @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.buttonMainLayout = buttonMainLayout;
    this.buttonProgress = buttonProgress;
    this.buttonRoundBackground = buttonRoundBackground;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BacktestButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BacktestButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.backtest_button, parent, false);
    // Inflation never attaches by itself, so the root joins the parent only here; a null parent
    // combined with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BacktestButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.button_image;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      // The cast comes after the button_image check, so a root of the wrong type surfaces as a
      // ClassCastException only once that first child has been found.
      RelativeLayout buttonMainLayout = (RelativeLayout) rootView;

      id = R.id.button_progress;
      ProgressBar buttonProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.button_round_background;
      FrameLayout buttonRoundBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonRoundBackground == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      return new BacktestButtonBinding((RelativeLayout) rootView, buttonImage, buttonMainLayout,
          buttonProgress, buttonRoundBackground, buttonText);
    }
    // id holds the last value assigned before the break. If button_image and button_progress exist
    // but button_round_background does not, the message names button_round_background, and
    // button_text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the strategy entry/exit layout: a LinearLayout root with an image tag and a text view for
 * the entry, and another pair for the exit. The inflate overloads only build and optionally attach
 * the view, and bind does the lookups. bind needs all four children, checks them in the order
 * entry tag, entry text, exit tag, exit text, and stops at the first absent one.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartStrategyEntryExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView strategyEntryTag;

  @NonNull
  public final TextView strategyEntryText;

  @NonNull
  public final ImageView strategyExitTag;

  @NonNull
  public final TextView strategyExitText;

  /**
   * Called only from bind after all four lookups succeed.
   */
  private PartStrategyEntryExitBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView strategyEntryTag, @NonNull TextView strategyEntryText,
      @NonNull ImageView strategyExitTag, @NonNull TextView strategyExitText) {
    this.rootView = rootView;
    this.strategyEntryTag = strategyEntryTag;
    this.strategyEntryText = strategyEntryText;
    this.strategyExitTag = strategyExitTag;
    this.strategyExitText = strategyExitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartStrategyEntryExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without parent-derived layout parameters; callers add it to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartStrategyEntryExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root the parent's layout parameters. Adding
    // happens below only if asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.part_strategy_entry_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartStrategyEntryExitBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null check lands after this block, where id still holds the ID assigned
    // just before the failed lookup.
    missingId: {
      id = R.id.strategy_entry_tag;
      // The search covers views below the root, so the root itself is never matched here.
      ImageView strategyEntryTag = ViewBindings.findChildViewById(rootView, id);
      if (strategyEntryTag == null) {
        break missingId;
      }

      id = R.id.strategy_entry_text;
      TextView strategyEntryText = ViewBindings.findChildViewById(rootView, id);
      if (strategyEntryText == null) {
        break missingId;
      }

      id = R.id.strategy_exit_tag;
      ImageView strategyExitTag = ViewBindings.findChildViewById(rootView, id);
      if (strategyExitTag == null) {
        break missingId;
      }

      id = R.id.strategy_exit_text;
      TextView strategyExitText = ViewBindings.findChildViewById(rootView, id);
      if (strategyExitText == null) {
        break missingId;
      }

      // Reached only when all four views were found, and the root must be a LinearLayout or this
      // cast throws.
      return new PartStrategyEntryExitBinding((LinearLayout) rootView, strategyEntryTag,
          strategyEntryText, strategyExitTag, strategyExitText);
    }
    // For example, if only strategy_exit_text is absent, the first three lookups succeed, id ends
    // as R.id.strategy_exit_text, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

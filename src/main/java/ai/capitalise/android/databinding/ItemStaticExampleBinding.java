/*
 * Gives typed access to the nine children of the item_static_example layout, whose root is a
 * FrameLayout. The inflate overloads build the tree and pass its root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when every lookup succeeds. The first
 * absent child ends the search with a NullPointerException that names its resource.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ItemStaticExampleBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so bind's final cast requires the layout root to be a FrameLayout or a
   * subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView staticExampleEntryTag;

  @NonNull
  public final TextView staticExampleEntryText;

  @NonNull
  public final ImageView staticExampleExitTag;

  @NonNull
  public final TextView staticExampleExitText;

  @NonNull
  public final TextView staticExampleName;

  /**
   * Declared as plain View, so any view class at static_example_separator_line satisfies the
   * lookup.
   */
  @NonNull
  public final View staticExampleSeparatorLine;

  @NonNull
  public final TextView staticExampleTag;

  /**
   * Must be a MaterialButton or a subclass; any other class at this id makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final MaterialButton staticExampleUseAsTemplateButton;

  @NonNull
  public final ProgressBar useAsTemplateProgress;

  /**
   * Private, so a binding exists only after bind has found all nine children. The constructor
   * stores them without checks.
   */
  private ItemStaticExampleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView staticExampleEntryTag, @NonNull TextView staticExampleEntryText,
      @NonNull ImageView staticExampleExitTag, @NonNull TextView staticExampleExitText,
      @NonNull TextView staticExampleName, @NonNull View staticExampleSeparatorLine,
      @NonNull TextView staticExampleTag,
      @NonNull MaterialButton staticExampleUseAsTemplateButton,
      @NonNull ProgressBar useAsTemplateProgress) {
    this.rootView = rootView;
    this.staticExampleEntryTag = staticExampleEntryTag;
    this.staticExampleEntryText = staticExampleEntryText;
    this.staticExampleExitTag = staticExampleExitTag;
    this.staticExampleExitText = staticExampleExitText;
    this.staticExampleName = staticExampleName;
    this.staticExampleSeparatorLine = staticExampleSeparatorLine;
    this.staticExampleTag = staticExampleTag;
    this.staticExampleUseAsTemplateButton = staticExampleUseAsTemplateButton;
    this.useAsTemplateProgress = useAsTemplateProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root has no container layout
   * parameters yet.
   */
  @NonNull
  public static ItemStaticExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only for layout parameters. Because attachToRoot is false,
   * inflate returns the frame itself, which is what bind expects as its root.
   */
  @NonNull
  public static ItemStaticExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_static_example, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaticExampleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // id is set before each lookup, so after a break it names the missing view. For example, if
    // static_example_exit_tag is absent, the entry tag and entry text pass, id holds
    // R.id.static_example_exit_tag, and the six later lookups never run.
    missingId: {
      id = R.id.static_example_entry_tag;
      ImageView staticExampleEntryTag = ViewBindings.findChildViewById(rootView, id);
      if (staticExampleEntryTag == null) {
        break missingId;
      }

      id = R.id.static_example_entry_text;
      TextView staticExampleEntryText = ViewBindings.findChildViewById(rootView, id);
      if (staticExampleEntryText == null) {
        break missingId;
      }

      id = R.id.static_example_exit_tag;
      ImageView staticExampleExitTag = ViewBindings.findChildViewById(rootView, id);
      if (staticExampleExitTag == null) {
        break missingId;
      }

      id = R.id.static_example_exit_text;
      TextView staticExampleExitText = ViewBindings.findChildViewById(rootView, id);
      if (staticExampleExitText == null) {
        break missingId;
      }

      id = R.id.static_example_name;
      TextView staticExampleName = ViewBindings.findChildViewById(rootView, id);
      if (staticExampleName == null) {
        break missingId;
      }

      id = R.id.static_example_separator_line;
      View staticExampleSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (staticExampleSeparatorLine == null) {
        break missingId;
      }

      id = R.id.static_example_tag;
      TextView staticExampleTag = ViewBindings.findChildViewById(rootView, id);
      if (staticExampleTag == null) {
        break missingId;
      }

      // The lookup is generic, so the MaterialButton type is checked when the result is assigned,
      // not inside findChildViewById.
      id = R.id.static_example_use_as_template_button;
      MaterialButton staticExampleUseAsTemplateButton = ViewBindings.findChildViewById(rootView,
          id);
      if (staticExampleUseAsTemplateButton == null) {
        break missingId;
      }

      id = R.id.use_as_template_progress;
      ProgressBar useAsTemplateProgress = ViewBindings.findChildViewById(rootView, id);
      if (useAsTemplateProgress == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. A root of the wrong class fails here with
      // ClassCastException, not with the missing-view message.
      return new ItemStaticExampleBinding((FrameLayout) rootView, staticExampleEntryTag,
          staticExampleEntryText, staticExampleExitTag, staticExampleExitText, staticExampleName,
          staticExampleSeparatorLine, staticExampleTag, staticExampleUseAsTemplateButton,
          useAsTemplateProgress);
    }
    // Reached only through a break. getResourceName gives the full resource name of the missing id
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

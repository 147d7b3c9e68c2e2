/*
 * Binds a layout with a text input field and a question mark icon, rooted in a RelativeLayout, to
 * typed fields. The inflate overloads inflate the layout and hand it to bind. bind looks up the
 * icon, the edit text and its TextInputLayout in that order, throwing with the name of the first
 * one it can't find.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This icon is required like the other children, so a tree without it can't be bound even if
   * both text views are present.
   */
  @NonNull
  public final ImageView apiFixKeysecretSubaccountQuestionMark;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private TextInputLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView apiFixKeysecretSubaccountQuestionMark,
      @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.apiFixKeysecretSubaccountQuestionMark = apiFixKeysecretSubaccountQuestionMark;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches below only when asked, so bind always sees the new
    // root itself rather than the parent.
    View root = inflater.inflate(R.layout.text_input_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.api_fix_keysecret_subaccount_question_mark;
      ImageView apiFixKeysecretSubaccountQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (apiFixKeysecretSubaccountQuestionMark == null) {
        break missingId;
      }

      id = R.id.text_input_edit_text;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      // TextInputLayout is looked up after its edit text, so when both are absent the reported id
      // is text_input_edit_text.
      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another class is only reported once all three
      // children were found.
      return new TextInputLayoutBinding((RelativeLayout) rootView,
          apiFixKeysecretSubaccountQuestionMark, textInputEditText, textInputLayout);
    }
    // id still holds the lookup that returned null, and getResourceName expands it to
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

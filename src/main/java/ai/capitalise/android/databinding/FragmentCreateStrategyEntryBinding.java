/*
 * Binds the views of the fragment_create_strategy_entry layout to typed fields, so callers reach
 * them without repeated ID lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind resolves each required child by ID and builds the instance through the
 * private constructor, and it can also be called directly on a root inflated elsewhere. The
 * lookups happen once, so the fields never change for the object's life. The root must be a
 * RelativeLayout, because bind casts it twice.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.view.WebhookAttributes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per view in the layout. Twenty are looked up among the root's
 * children, and one more field is the root itself.
 */
public final class FragmentCreateStrategyEntryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires. It is
   * the same object as createStrategyMainWrapper.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Points at the root layout rather than a child, because bind fills it by casting rootView
   * instead of searching for it.
   */
  @NonNull
  public final RelativeLayout createStrategyMainWrapper;

  @NonNull
  public final View disableSelectionInEditingModeView;

  @NonNull
  public final TextView entryDescriptionTextview;

  @NonNull
  public final EditText entryEditText;

  @NonNull
  public final EditText entryEditTextGetHeight;

  @NonNull
  public final RelativeLayout entryScrollRelativeLayout;

  @NonNull
  public final View fadingEntryText;

  @NonNull
  public final LinearLayout horizontalSuggestionsArrowLayout;

  @NonNull
  public final LinearLayout horizontalSuggestionsBackArrowLayout;

  @NonNull
  public final RelativeLayout itemTestLayout;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ScrollView scrollViewEditText;

  @NonNull
  public final TextView suggestionDescriptionTextView;

  @NonNull
  public final RecyclerView suggestionsHorizontalRecyclerView;

  @NonNull
  public final RelativeLayout suggestionsHorizontalRelativeLayout;

  @NonNull
  public final RelativeLayout suggestionsLayout;

  @NonNull
  public final RecyclerView suggestionsRecyclerView;

  /**
   * A custom view from the app's ui.view package, resolved the same way as the platform widgets.
   * If the view under this ID has another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WebhookAttributes webHookAttributes;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup. It
   * only stores references and does no lookup of its own.
   */
  private FragmentCreateStrategyEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout createStrategyMainWrapper,
      @NonNull View disableSelectionInEditingModeView, @NonNull TextView entryDescriptionTextview,
      @NonNull EditText entryEditText, @NonNull EditText entryEditTextGetHeight,
      @NonNull RelativeLayout entryScrollRelativeLayout, @NonNull View fadingEntryText,
      @NonNull LinearLayout horizontalSuggestionsArrowLayout,
      @NonNull LinearLayout horizontalSuggestionsBackArrowLayout,
      @NonNull RelativeLayout itemTestLayout, @NonNull TextView nextButton,
      @NonNull ScrollView scrollViewEditText, @NonNull TextView suggestionDescriptionTextView,
      @NonNull RecyclerView suggestionsHorizontalRecyclerView,
      @NonNull RelativeLayout suggestionsHorizontalRelativeLayout,
      @NonNull RelativeLayout suggestionsLayout, @NonNull RecyclerView suggestionsRecyclerView,
      @NonNull WebhookAttributes webHookAttributes) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.createStrategyMainWrapper = createStrategyMainWrapper;
    this.disableSelectionInEditingModeView = disableSelectionInEditingModeView;
    this.entryDescriptionTextview = entryDescriptionTextview;
    this.entryEditText = entryEditText;
    this.entryEditTextGetHeight = entryEditTextGetHeight;
    this.entryScrollRelativeLayout = entryScrollRelativeLayout;
    this.fadingEntryText = fadingEntryText;
    this.horizontalSuggestionsArrowLayout = horizontalSuggestionsArrowLayout;
    this.horizontalSuggestionsBackArrowLayout = horizontalSuggestionsBackArrowLayout;
    this.itemTestLayout = itemTestLayout;
    this.nextButton = nextButton;
    this.scrollViewEditText = scrollViewEditText;
    this.suggestionDescriptionTextView = suggestionDescriptionTextView;
    this.suggestionsHorizontalRecyclerView = suggestionsHorizontalRecyclerView;
    this.suggestionsHorizontalRelativeLayout = suggestionsHorizontalRelativeLayout;
    this.suggestionsLayout = suggestionsLayout;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
    this.webHookAttributes = webHookAttributes;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind. The narrowed return type spares
   * callers a cast from View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params come from a container, and the root stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentCreateStrategyEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root afterwards, so bind receives the layout's
   * own root rather than the parent. Passing the parent still lets the inflater build layout
   * params for the root. With attachToParent true the parent must be non-null, because addView is
   * called on it.
   */
  @NonNull
  public static FragmentCreateStrategyEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_strategy_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding that holds every required child of rootView, or throws. It searches only
   * below rootView, which is why the root's own field is filled by a cast.
   */
  @NonNull
  public static FragmentCreateStrategyEntryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labelled block: each break missingId skips the return at the end and falls through to the
    // throw. At that point id still holds the ID whose lookup came back null.
    missingId: {
      // Lookups run in field order. When several IDs are absent, only the earliest in this
      // sequence is reported, and fixing it can reveal the next one.
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root is cast here, after bottomLayout is found. A root that is not a RelativeLayout
      // throws ClassCastException at this point, before the remaining lookups run.
      RelativeLayout createStrategyMainWrapper = (RelativeLayout) rootView;

      id = R.id.disable_selection_in_editing_mode_view;
      View disableSelectionInEditingModeView = ViewBindings.findChildViewById(rootView, id);
      if (disableSelectionInEditingModeView == null) {
        break missingId;
      }

      id = R.id.entry_description_textview;
      TextView entryDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (entryDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.entry_editText;
      EditText entryEditText = ViewBindings.findChildViewById(rootView, id);
      if (entryEditText == null) {
        break missingId;
      }

      id = R.id.entry_editText_getHeight;
      EditText entryEditTextGetHeight = ViewBindings.findChildViewById(rootView, id);
      if (entryEditTextGetHeight == null) {
        break missingId;
      }

      id = R.id.entry_scroll_relative_layout;
      RelativeLayout entryScrollRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (entryScrollRelativeLayout == null) {
        break missingId;
      }

      id = R.id.fading_entry_text;
      View fadingEntryText = ViewBindings.findChildViewById(rootView, id);
      if (fadingEntryText == null) {
        break missingId;
      }

      id = R.id.horizontal_suggestions_arrow_layout;
      LinearLayout horizontalSuggestionsArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSuggestionsArrowLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_suggestions_back_arrow_layout;
      LinearLayout horizontalSuggestionsBackArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSuggestionsBackArrowLayout == null) {
        break missingId;
      }

      id = R.id.item_test_layout;
      RelativeLayout itemTestLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTestLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.scroll_view_edit_text;
      ScrollView scrollViewEditText = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewEditText == null) {
        break missingId;
      }

      id = R.id.suggestion_description_textView;
      TextView suggestionDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.suggestions_horizontal_recyclerView;
      RecyclerView suggestionsHorizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsHorizontalRecyclerView == null) {
        break missingId;
      }

      id = R.id.suggestions_horizontal_relative_layout;
      RelativeLayout suggestionsHorizontalRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsHorizontalRelativeLayout == null) {
        break missingId;
      }

      id = R.id.suggestions_layout;
      RelativeLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      id = R.id.suggestions_recyclerView;
      RecyclerView suggestionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.web_hook_attributes;
      WebhookAttributes webHookAttributes = ViewBindings.findChildViewById(rootView, id);
      if (webHookAttributes == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so rootView and
      // createStrategyMainWrapper refer to one object.
      return new FragmentCreateStrategyEntryBinding((RelativeLayout) rootView, bottomLayout,
          createStrategyMainWrapper, disableSelectionInEditingModeView, entryDescriptionTextview,
          entryEditText, entryEditTextGetHeight, entryScrollRelativeLayout, fadingEntryText,
          horizontalSuggestionsArrowLayout, horizontalSuggestionsBackArrowLayout, itemTestLayout,
          nextButton, scrollViewEditText, suggestionDescriptionTextView,
          suggestionsHorizontalRecyclerView, suggestionsHorizontalRelativeLayout,
          suggestionsLayout, suggestionsRecyclerView, webHookAttributes);
    }
    // getResourceName turns the integer ID into a package:type/entry string. For example, if
    // entry_editText is absent, the message ends in id/entry_editText, which names the layout
    // entry to look for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_strategy_details layout, whose root is a NestedScrollView that contains
 * detail, status, mode, start-time, entry and exit views. inflate builds the view tree from the
 * layout and calls bind; bind makes thirteen child lookups in a fixed order and also reuses the
 * root as detailsNestedScroll. The instance is built only when all thirteen lookups succeed. If
 * one fails, the exception names the first missing id, and the views found before it are
 * discarded.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentStrategyDetailsBinding implements ViewBinding {
  /**
   * Same object as detailsNestedScroll, because bind fills both from the root it receives.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final NestedScrollView detailsNestedScroll;

  /**
   * Declared as plain View, so the divider can be of any view class in the layout without changing
   * this type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView strategyDetailMode;

  @NonNull
  public final TextView strategyDetailModeText;

  @NonNull
  public final TextView strategyDetailStartedText;

  @NonNull
  public final TextView strategyDetailStartedTimestamp;

  @NonNull
  public final TextView strategyDetailStatusText;

  @NonNull
  public final TextView strategyDetailsStatus;

  @NonNull
  public final ImageView strategyEntryTag;

  @NonNull
  public final TextView strategyEntryText;

  @NonNull
  public final ImageView strategyExitTag;

  @NonNull
  public final TextView strategyExitText;

  /**
   * The argument order must match the call in bind exactly. Most arguments are TextViews, so
   * swapping two of them still compiles but wires the wrong view to a field.
   */
  private FragmentStrategyDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout detailsLayout, @NonNull NestedScrollView detailsNestedScroll,
      @NonNull View divider, @NonNull LinearLayout statusLayout,
      @NonNull TextView strategyDetailMode, @NonNull TextView strategyDetailModeText,
      @NonNull TextView strategyDetailStartedText,
      @NonNull TextView strategyDetailStartedTimestamp,
      @NonNull TextView strategyDetailStatusText, @NonNull TextView strategyDetailsStatus,
      @NonNull ImageView strategyEntryTag, @NonNull TextView strategyEntryText,
      @NonNull ImageView strategyExitTag, @NonNull TextView strategyExitText) {
    this.rootView = rootView;
    this.detailsLayout = detailsLayout;
    this.detailsNestedScroll = detailsNestedScroll;
    this.divider = divider;
    this.statusLayout = statusLayout;
    this.strategyDetailMode = strategyDetailMode;
    this.strategyDetailModeText = strategyDetailModeText;
    this.strategyDetailStartedText = strategyDetailStartedText;
    this.strategyDetailStartedTimestamp = strategyDetailStartedTimestamp;
    this.strategyDetailStatusText = strategyDetailStatusText;
    this.strategyDetailsStatus = strategyDetailsStatus;
    this.strategyEntryTag = strategyEntryTag;
    this.strategyEntryText = strategyEntryText;
    this.strategyExitTag = strategyExitTag;
    this.strategyExitText = strategyExitText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStrategyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrategyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of the parent; attaching,
    // when requested, is done separately by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_strategy_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStrategyDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup runs before the root is cast. A missing details_layout is therefore reported
      // by id even when the root is not a NestedScrollView.
      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // The root itself, not a child. A root of another type throws ClassCastException here, but
      // only once details_layout has been found.
      NestedScrollView detailsNestedScroll = (NestedScrollView) rootView;

      // Matches a view of any class, so only a missing divider id can fail this check.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // strategy_detail_mode and strategy_detail_mode_text are separate ids and separate fields;
      // renaming either in the layout breaks only its own lookup.
      id = R.id.strategy_detail_mode;
      TextView strategyDetailMode = ViewBindings.findChildViewById(rootView, id);
      if (strategyDetailMode == null) {
        break missingId;
      }

      id = R.id.strategy_detail_mode_text;
      TextView strategyDetailModeText = ViewBindings.findChildViewById(rootView, id);
      if (strategyDetailModeText == null) {
        break missingId;
      }

      id = R.id.strategy_detail_started_text;
      TextView strategyDetailStartedText = ViewBindings.findChildViewById(rootView, id);
      if (strategyDetailStartedText == null) {
        break missingId;
      }

      id = R.id.strategy_detail_started_timestamp;
      TextView strategyDetailStartedTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (strategyDetailStartedTimestamp == null) {
        break missingId;
      }

      id = R.id.strategy_detail_status_text;
      TextView strategyDetailStatusText = ViewBindings.findChildViewById(rootView, id);
      if (strategyDetailStatusText == null) {
        break missingId;
      }

      id = R.id.strategy_details_status;
      TextView strategyDetailsStatus = ViewBindings.findChildViewById(rootView, id);
      if (strategyDetailsStatus == null) {
        break missingId;
      }

      // The entry and exit tags are looked up as ImageView, so the layout must declare those ids
      // on an ImageView or a subclass.
      id = R.id.strategy_entry_tag;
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

      // The root is cast again for the rootView field, so rootView and detailsNestedScroll refer
      // to the same view.
      return new FragmentStrategyDetailsBinding((NestedScrollView) rootView, detailsLayout,
          detailsNestedScroll, divider, statusLayout, strategyDetailMode, strategyDetailModeText,
          strategyDetailStartedText, strategyDetailStartedTimestamp, strategyDetailStatusText,
          strategyDetailsStatus, strategyEntryTag, strategyEntryText, strategyExitTag,
          strategyExitText);
    }
    // With thirteen lookups, if only strategy_exit_text is absent, all twelve earlier lookups
    // succeed and the message names strategy_exit_text. If strategy_entry_tag and
    // strategy_exit_tag are both absent, only strategy_entry_tag is reported, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the item_strategy_timeline layout into one object that holds typed references to the
 * layout's root and to 78 of its descendants, each found by resource id. Callers either pass a
 * LayoutInflater to one of the two inflate methods, which build the view tree and hand its root
 * on, or pass an already inflated root straight to bind. bind resolves the ids one after another
 * and stops at the first one it cannot find, throwing a NullPointerException that names it. When
 * every id is found, bind calls the private constructor, which stores each view in a final field.
 * The object keeps no state beyond those references.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.view.CustomSeekbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from bind, because the constructor is private; both inflate overloads also
 * reach the constructor through bind. Every public field is final and marked non-null, and bind
 * upholds that by throwing before construction if any lookup returns null. Implementing
 * ViewBinding lets generic code ask for the root through getRoot without knowing this concrete
 * class.
 */
public final class ItemStrategyTimelineBinding implements ViewBinding {
  /**
   * The layout's root is the one view not found by id. bind receives it as a plain View and casts
   * it to ConstraintLayout just before construction, so a root of another class passes every
   * lookup and then fails with ClassCastException. It is private and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so whatever class sits under blink_view satisfies the lookup, and no
   * narrowing cast can fail for this field. marginView follows the same rule.
   */
  @NonNull
  public final View blinkView;

  /**
   * Field names come from the ids by dropping each underscore and capitalising the letter after
   * it; for example, entry_changes_text_view becomes entryChangesTextView. Fields, constructor
   * parameters and the lookups in bind all follow the ids' alphabetical order, which is why the
   * entry and exit views sit next to each other.
   */
  @NonNull
  public final TextView entryChangesTextView;

  @NonNull
  public final TextView exitChangesTextView;

  /**
   * The lookup for a TextView field casts the found view to TextView. A subclass of TextView under
   * the id still binds, while a view of an unrelated class throws ClassCastException inside bind
   * instead of failing its null check.
   */
  @NonNull
  public final TextView fromOldEntryTextView;

  @NonNull
  public final TextView fromOldExitTextView;

  /**
   * fromTextView and toTextView are named as a pair, but alphabetical id order puts one near the
   * top of the file and the other last, so adding a field between them shifts neither.
   */
  @NonNull
  public final TextView fromTextView;

  /**
   * LinearLayout here and RelativeLayout in the neighbouring wrapper fields are enforced by the
   * casts in bind, and subclasses pass. If a container's tag changes in the XML and this field's
   * type does not, bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout itemReplicateStrategy;

  /**
   * MaterialButton is narrower than the Button and TextView types it extends. A plain Button under
   * item_replicate_strategy_button therefore fails the cast in bind, even though the same view
   * would satisfy a TextView field.
   */
  @NonNull
  public final MaterialButton itemReplicateStrategyButton;

  @NonNull
  public final LinearLayout itemReplicateStrategyDescriptionLayout;

  @NonNull
  public final TextView itemReplicateStrategyDescriptionTextView;

  @NonNull
  public final TextView itemReplicateStrategyDescriptionTotalValueTextView;

  /**
   * Like the timestamp fields in the left, right and update blocks, this is a plain TextView, so
   * nothing here formats a time; the text shown is whatever the caller sets.
   */
  @NonNull
  public final TextView itemReplicateStrategyTimestamp;

  @NonNull
  public final RelativeLayout itemReplicateStrategyWrapper;

  /**
   * The digit in item_strategy_timeline_item_1 passes through the name mapping unchanged, so this
   * container and every field whose name starts with itemStrategyTimelineItem1 come from ids with
   * the item_1 prefix. In id order they follow item_replicate_strategy_wrapper, because "r" sorts
   * before "s".
   */
  @NonNull
  public final RelativeLayout itemStrategyTimelineItem1;

  @NonNull
  public final TextView itemStrategyTimelineItem1AssetPrice;

  @NonNull
  public final TextView itemStrategyTimelineItem1AssetPriceType;

  @NonNull
  public final TextView itemStrategyTimelineItem1Average;

  @NonNull
  public final TextView itemStrategyTimelineItem1AverageMaxTextView;

  /**
   * This is one of four CustomSeekbar fields: average, limit, stop and units. The lookup in bind
   * casts to that project class, so the XML must place a CustomSeekbar or a subclass of it under
   * the id, and a view of any other class fails the cast.
   */
  @NonNull
  public final CustomSeekbar itemStrategyTimelineItem1AverageSeekbar;

  @NonNull
  public final ImageView itemStrategyTimelineItem1BackImageView;

  @NonNull
  public final TextView itemStrategyTimelineItem1CurrentPriceText;

  @NonNull
  public final ImageView itemStrategyTimelineItem1Image;

  @NonNull
  public final TextView itemStrategyTimelineItem1Limit;

  /**
   * The limit group has five fields: the value, this info label, a max TextView, a seekbar and a
   * LinearLayout wrapper. The stop group has no info label, and the average group has no wrapper.
   * Code that treats limit, stop and average alike must allow for those differences.
   */
  @NonNull
  public final TextView itemStrategyTimelineItem1LimitInfoLabel;

  @NonNull
  public final TextView itemStrategyTimelineItem1LimitMaxTextView;

  @NonNull
  public final CustomSeekbar itemStrategyTimelineItem1LimitSeekbar;

  @NonNull
  public final LinearLayout itemStrategyTimelineItem1LimitWrapper;

  @NonNull
  public final TextView itemStrategyTimelineItem1Name;

  @NonNull
  public final LinearLayout itemStrategyTimelineItem1NameWrapper;

  /**
   * The id of this field names its view class, and the field type matches it as LinearLayout. The
   * cast in bind enforces that, so the XML tag and this field must change together.
   */
  @NonNull
  public final LinearLayout itemStrategyTimelineItem1OrderBackLinearLayout;

  @NonNull
  public final TextView itemStrategyTimelineItem1OrderBackTextView;

  @NonNull
  public final LinearLayout itemStrategyTimelineItem1OrderLayout;

  /**
   * This is the layout's only RecyclerView. This class sets no adapter or layout manager on it, so
   * whatever code fills the item has to supply both before any rows can appear.
   */
  @NonNull
  public final RecyclerView itemStrategyTimelineItem1OrderTradeRecycler;

  @NonNull
  public final ImageView itemStrategyTimelineItem1SimulationImage;

  @NonNull
  public final TextView itemStrategyTimelineItem1SimulationText;

  @NonNull
  public final RelativeLayout itemStrategyTimelineItem1SimulationWrapper;

  @NonNull
  public final TextView itemStrategyTimelineItem1Status;

  @NonNull
  public final ImageView itemStrategyTimelineItem1StatusImage;

  @NonNull
  public final TextView itemStrategyTimelineItem1Stop;

  @NonNull
  public final TextView itemStrategyTimelineItem1StopMaxTextView;

  @NonNull
  public final CustomSeekbar itemStrategyTimelineItem1StopSeekbar;

  @NonNull
  public final LinearLayout itemStrategyTimelineItem1StopWrapper;

  @NonNull
  public final TextView itemStrategyTimelineItem1Text;

  @NonNull
  public final TextView itemStrategyTimelineItem1Type;

  @NonNull
  public final RelativeLayout itemStrategyTimelineItem1TypeWrapper;

  /**
   * The units group holds just this TextView and a seekbar. Unlike the average, limit and stop
   * groups, it has no max TextView, and unlike limit and stop it has no wrapper.
   */
  @NonNull
  public final TextView itemStrategyTimelineItem1Units;

  @NonNull
  public final CustomSeekbar itemStrategyTimelineItem1UnitsSeekbar;

  @NonNull
  public final RelativeLayout itemStrategyTimelineItemEmailSmsSent;

  @NonNull
  public final ImageView itemStrategyTimelineItemEmailSmsSentIcon;

  @NonNull
  public final TextView itemStrategyTimelineItemEmailSmsSentText;

  @NonNull
  public final TextView itemStrategyTimelineItemEmailSmsSentTitle;

  /**
   * The left and right blocks have matching fields for hit text, image, text and timestamp. Only
   * the right block adds a desc TextView, so code that handles both sides the same way has no left
   * counterpart for itemStrategyTimelineItemRightTextDesc.
   */
  @NonNull
  public final LinearLayout itemStrategyTimelineItemLeft;

  @NonNull
  public final TextView itemStrategyTimelineItemLeftHitText;

  @NonNull
  public final ImageView itemStrategyTimelineItemLeftImage;

  @NonNull
  public final TextView itemStrategyTimelineItemLeftText;

  @NonNull
  public final TextView itemStrategyTimelineItemLeftTextTimestamp;

  @NonNull
  public final LinearLayout itemStrategyTimelineItemRight;

  @NonNull
  public final TextView itemStrategyTimelineItemRightHitText;

  @NonNull
  public final ImageView itemStrategyTimelineItemRightImage;

  @NonNull
  public final TextView itemStrategyTimelineItemRightText;

  @NonNull
  public final TextView itemStrategyTimelineItemRightTextDesc;

  @NonNull
  public final TextView itemStrategyTimelineItemRightTextTimestamp;

  /**
   * The update block pairs an entry and an exit LinearLayout, and each has an image plus a
   * separate blink image. The block's timestamp field, itemStrategyTimelineUpdateTimestamp, lacks
   * the Item segment, so in id order it comes after these fields rather than beside them.
   */
  @NonNull
  public final LinearLayout itemStrategyTimelineItemUpdate;

  @NonNull
  public final LinearLayout itemStrategyTimelineItemUpdateEntry;

  @NonNull
  public final ImageView itemStrategyTimelineItemUpdateEntryImage;

  @NonNull
  public final ImageView itemStrategyTimelineItemUpdateEntryImageBlink;

  @NonNull
  public final LinearLayout itemStrategyTimelineItemUpdateExit;

  @NonNull
  public final ImageView itemStrategyTimelineItemUpdateExitImage;

  @NonNull
  public final ImageView itemStrategyTimelineItemUpdateExitImageBlink;

  @NonNull
  public final TextView itemStrategyTimelineUpdateTimestamp;

  @NonNull
  public final RelativeLayout itemUpdateStrategyWrapper;

  /**
   * leftImageLayout and rightImageLayout come from ids without the item_strategy_timeline prefix.
   * They therefore sort near the end, not next to the left and right blocks whose names they echo.
   */
  @NonNull
  public final RelativeLayout leftImageLayout;

  /**
   * Like blinkView, this is typed as plain View, so through this field callers can change only
   * View-level properties such as visibility or layout params without casting.
   */
  @NonNull
  public final View marginView;

  /**
   * order_trade_layout is a RelativeLayout and is a different view from
   * item_strategy_timeline_item_1_order_layout, which is a LinearLayout. The two names are close,
   * but the types and ids differ.
   */
  @NonNull
  public final RelativeLayout orderTradeLayout;

  @NonNull
  public final RelativeLayout rightImageLayout;

  /**
   * to_new_entry and to_new_exit mirror from_old_entry and from_old_exit, and alphabetical order
   * puts entry before exit in both pairs.
   */
  @NonNull
  public final TextView toNewEntryTextView;

  @NonNull
  public final TextView toNewExitTextView;

  /**
   * This is the last field in id order. It is also the last constructor argument and the last
   * lookup in bind, so a new id that sorts after to_text_view goes at the end of all three lists.
   */
  @NonNull
  public final TextView toTextView;

  /**
   * Stores views that bind has already checked, without further checks. The 79 parameters are
   * positional and many share a type, so swapping two TextView arguments in the call from bind
   * still compiles but binds each field to the other's view. The argument list in bind must stay
   * in this order.
   */
  private ItemStrategyTimelineBinding(@NonNull ConstraintLayout rootView, @NonNull View blinkView,
      @NonNull TextView entryChangesTextView, @NonNull TextView exitChangesTextView,
      @NonNull TextView fromOldEntryTextView, @NonNull TextView fromOldExitTextView,
      @NonNull TextView fromTextView, @NonNull LinearLayout itemReplicateStrategy,
      @NonNull MaterialButton itemReplicateStrategyButton,
      @NonNull LinearLayout itemReplicateStrategyDescriptionLayout,
      @NonNull TextView itemReplicateStrategyDescriptionTextView,
      @NonNull TextView itemReplicateStrategyDescriptionTotalValueTextView,
      @NonNull TextView itemReplicateStrategyTimestamp,
      @NonNull RelativeLayout itemReplicateStrategyWrapper,
      @NonNull RelativeLayout itemStrategyTimelineItem1,
      @NonNull TextView itemStrategyTimelineItem1AssetPrice,
      @NonNull TextView itemStrategyTimelineItem1AssetPriceType,
      @NonNull TextView itemStrategyTimelineItem1Average,
      @NonNull TextView itemStrategyTimelineItem1AverageMaxTextView,
      @NonNull CustomSeekbar itemStrategyTimelineItem1AverageSeekbar,
      @NonNull ImageView itemStrategyTimelineItem1BackImageView,
      @NonNull TextView itemStrategyTimelineItem1CurrentPriceText,
      @NonNull ImageView itemStrategyTimelineItem1Image,
      @NonNull TextView itemStrategyTimelineItem1Limit,
      @NonNull TextView itemStrategyTimelineItem1LimitInfoLabel,
      @NonNull TextView itemStrategyTimelineItem1LimitMaxTextView,
      @NonNull CustomSeekbar itemStrategyTimelineItem1LimitSeekbar,
      @NonNull LinearLayout itemStrategyTimelineItem1LimitWrapper,
      @NonNull TextView itemStrategyTimelineItem1Name,
      @NonNull LinearLayout itemStrategyTimelineItem1NameWrapper,
      @NonNull LinearLayout itemStrategyTimelineItem1OrderBackLinearLayout,
      @NonNull TextView itemStrategyTimelineItem1OrderBackTextView,
      @NonNull LinearLayout itemStrategyTimelineItem1OrderLayout,
      @NonNull RecyclerView itemStrategyTimelineItem1OrderTradeRecycler,
      @NonNull ImageView itemStrategyTimelineItem1SimulationImage,
      @NonNull TextView itemStrategyTimelineItem1SimulationText,
      @NonNull RelativeLayout itemStrategyTimelineItem1SimulationWrapper,
      @NonNull TextView itemStrategyTimelineItem1Status,
      @NonNull ImageView itemStrategyTimelineItem1StatusImage,
      @NonNull TextView itemStrategyTimelineItem1Stop,
      @NonNull TextView itemStrategyTimelineItem1StopMaxTextView,
      @NonNull CustomSeekbar itemStrategyTimelineItem1StopSeekbar,
      @NonNull LinearLayout itemStrategyTimelineItem1StopWrapper,
      @NonNull TextView itemStrategyTimelineItem1Text,
      @NonNull TextView itemStrategyTimelineItem1Type,
      @NonNull RelativeLayout itemStrategyTimelineItem1TypeWrapper,
      @NonNull TextView itemStrategyTimelineItem1Units,
      @NonNull CustomSeekbar itemStrategyTimelineItem1UnitsSeekbar,
      @NonNull RelativeLayout itemStrategyTimelineItemEmailSmsSent,
      @NonNull ImageView itemStrategyTimelineItemEmailSmsSentIcon,
      @NonNull TextView itemStrategyTimelineItemEmailSmsSentText,
      @NonNull TextView itemStrategyTimelineItemEmailSmsSentTitle,
      @NonNull LinearLayout itemStrategyTimelineItemLeft,
      @NonNull TextView itemStrategyTimelineItemLeftHitText,
      @NonNull ImageView itemStrategyTimelineItemLeftImage,
      @NonNull TextView itemStrategyTimelineItemLeftText,
      @NonNull TextView itemStrategyTimelineItemLeftTextTimestamp,
      @NonNull LinearLayout itemStrategyTimelineItemRight,
      @NonNull TextView itemStrategyTimelineItemRightHitText,
      @NonNull ImageView itemStrategyTimelineItemRightImage,
      @NonNull TextView itemStrategyTimelineItemRightText,
      @NonNull TextView itemStrategyTimelineItemRightTextDesc,
      @NonNull TextView itemStrategyTimelineItemRightTextTimestamp,
      @NonNull LinearLayout itemStrategyTimelineItemUpdate,
      @NonNull LinearLayout itemStrategyTimelineItemUpdateEntry,
      @NonNull ImageView itemStrategyTimelineItemUpdateEntryImage,
      @NonNull ImageView itemStrategyTimelineItemUpdateEntryImageBlink,
      @NonNull LinearLayout itemStrategyTimelineItemUpdateExit,
      @NonNull ImageView itemStrategyTimelineItemUpdateExitImage,
      @NonNull ImageView itemStrategyTimelineItemUpdateExitImageBlink,
      @NonNull TextView itemStrategyTimelineUpdateTimestamp,
      @NonNull RelativeLayout itemUpdateStrategyWrapper,
      @NonNull RelativeLayout leftImageLayout, @NonNull View marginView,
      @NonNull RelativeLayout orderTradeLayout, @NonNull RelativeLayout rightImageLayout,
      @NonNull TextView toNewEntryTextView, @NonNull TextView toNewExitTextView,
      @NonNull TextView toTextView) {
    // rootView is kept apart from the 78 child fields because it is private and exposed only
    // through getRoot, which the ViewBinding interface requires.
    this.rootView = rootView;
    this.blinkView = blinkView;
    this.entryChangesTextView = entryChangesTextView;
    this.exitChangesTextView = exitChangesTextView;
    this.fromOldEntryTextView = fromOldEntryTextView;
    this.fromOldExitTextView = fromOldExitTextView;
    this.fromTextView = fromTextView;
    this.itemReplicateStrategy = itemReplicateStrategy;
    this.itemReplicateStrategyButton = itemReplicateStrategyButton;
    this.itemReplicateStrategyDescriptionLayout = itemReplicateStrategyDescriptionLayout;
    this.itemReplicateStrategyDescriptionTextView = itemReplicateStrategyDescriptionTextView;
    this.itemReplicateStrategyDescriptionTotalValueTextView = itemReplicateStrategyDescriptionTotalValueTextView;
    this.itemReplicateStrategyTimestamp = itemReplicateStrategyTimestamp;
    this.itemReplicateStrategyWrapper = itemReplicateStrategyWrapper;
    this.itemStrategyTimelineItem1 = itemStrategyTimelineItem1;
    this.itemStrategyTimelineItem1AssetPrice = itemStrategyTimelineItem1AssetPrice;
    this.itemStrategyTimelineItem1AssetPriceType = itemStrategyTimelineItem1AssetPriceType;
    this.itemStrategyTimelineItem1Average = itemStrategyTimelineItem1Average;
    this.itemStrategyTimelineItem1AverageMaxTextView = itemStrategyTimelineItem1AverageMaxTextView;
    this.itemStrategyTimelineItem1AverageSeekbar = itemStrategyTimelineItem1AverageSeekbar;
    this.itemStrategyTimelineItem1BackImageView = itemStrategyTimelineItem1BackImageView;
    this.itemStrategyTimelineItem1CurrentPriceText = itemStrategyTimelineItem1CurrentPriceText;
    this.itemStrategyTimelineItem1Image = itemStrategyTimelineItem1Image;
    this.itemStrategyTimelineItem1Limit = itemStrategyTimelineItem1Limit;
    this.itemStrategyTimelineItem1LimitInfoLabel = itemStrategyTimelineItem1LimitInfoLabel;
    this.itemStrategyTimelineItem1LimitMaxTextView = itemStrategyTimelineItem1LimitMaxTextView;
    this.itemStrategyTimelineItem1LimitSeekbar = itemStrategyTimelineItem1LimitSeekbar;
    this.itemStrategyTimelineItem1LimitWrapper = itemStrategyTimelineItem1LimitWrapper;
    this.itemStrategyTimelineItem1Name = itemStrategyTimelineItem1Name;
    this.itemStrategyTimelineItem1NameWrapper = itemStrategyTimelineItem1NameWrapper;
    this.itemStrategyTimelineItem1OrderBackLinearLayout = itemStrategyTimelineItem1OrderBackLinearLayout;
    this.itemStrategyTimelineItem1OrderBackTextView = itemStrategyTimelineItem1OrderBackTextView;
    this.itemStrategyTimelineItem1OrderLayout = itemStrategyTimelineItem1OrderLayout;
    this.itemStrategyTimelineItem1OrderTradeRecycler = itemStrategyTimelineItem1OrderTradeRecycler;
    this.itemStrategyTimelineItem1SimulationImage = itemStrategyTimelineItem1SimulationImage;
    this.itemStrategyTimelineItem1SimulationText = itemStrategyTimelineItem1SimulationText;
    this.itemStrategyTimelineItem1SimulationWrapper = itemStrategyTimelineItem1SimulationWrapper;
    this.itemStrategyTimelineItem1Status = itemStrategyTimelineItem1Status;
    this.itemStrategyTimelineItem1StatusImage = itemStrategyTimelineItem1StatusImage;
    this.itemStrategyTimelineItem1Stop = itemStrategyTimelineItem1Stop;
    this.itemStrategyTimelineItem1StopMaxTextView = itemStrategyTimelineItem1StopMaxTextView;
    this.itemStrategyTimelineItem1StopSeekbar = itemStrategyTimelineItem1StopSeekbar;
    this.itemStrategyTimelineItem1StopWrapper = itemStrategyTimelineItem1StopWrapper;
    this.itemStrategyTimelineItem1Text = itemStrategyTimelineItem1Text;
    this.itemStrategyTimelineItem1Type = itemStrategyTimelineItem1Type;
    this.itemStrategyTimelineItem1TypeWrapper = itemStrategyTimelineItem1TypeWrapper;
    this.itemStrategyTimelineItem1Units = itemStrategyTimelineItem1Units;
    this.itemStrategyTimelineItem1UnitsSeekbar = itemStrategyTimelineItem1UnitsSeekbar;
    this.itemStrategyTimelineItemEmailSmsSent = itemStrategyTimelineItemEmailSmsSent;
    this.itemStrategyTimelineItemEmailSmsSentIcon = itemStrategyTimelineItemEmailSmsSentIcon;
    this.itemStrategyTimelineItemEmailSmsSentText = itemStrategyTimelineItemEmailSmsSentText;
    this.itemStrategyTimelineItemEmailSmsSentTitle = itemStrategyTimelineItemEmailSmsSentTitle;
    this.itemStrategyTimelineItemLeft = itemStrategyTimelineItemLeft;
    this.itemStrategyTimelineItemLeftHitText = itemStrategyTimelineItemLeftHitText;
    this.itemStrategyTimelineItemLeftImage = itemStrategyTimelineItemLeftImage;
    this.itemStrategyTimelineItemLeftText = itemStrategyTimelineItemLeftText;
    this.itemStrategyTimelineItemLeftTextTimestamp = itemStrategyTimelineItemLeftTextTimestamp;
    this.itemStrategyTimelineItemRight = itemStrategyTimelineItemRight;
    this.itemStrategyTimelineItemRightHitText = itemStrategyTimelineItemRightHitText;
    this.itemStrategyTimelineItemRightImage = itemStrategyTimelineItemRightImage;
    this.itemStrategyTimelineItemRightText = itemStrategyTimelineItemRightText;
    this.itemStrategyTimelineItemRightTextDesc = itemStrategyTimelineItemRightTextDesc;
    this.itemStrategyTimelineItemRightTextTimestamp = itemStrategyTimelineItemRightTextTimestamp;
    this.itemStrategyTimelineItemUpdate = itemStrategyTimelineItemUpdate;
    this.itemStrategyTimelineItemUpdateEntry = itemStrategyTimelineItemUpdateEntry;
    this.itemStrategyTimelineItemUpdateEntryImage = itemStrategyTimelineItemUpdateEntryImage;
    this.itemStrategyTimelineItemUpdateEntryImageBlink = itemStrategyTimelineItemUpdateEntryImageBlink;
    this.itemStrategyTimelineItemUpdateExit = itemStrategyTimelineItemUpdateExit;
    this.itemStrategyTimelineItemUpdateExitImage = itemStrategyTimelineItemUpdateExitImage;
    this.itemStrategyTimelineItemUpdateExitImageBlink = itemStrategyTimelineItemUpdateExitImageBlink;
    this.itemStrategyTimelineUpdateTimestamp = itemStrategyTimelineUpdateTimestamp;
    this.itemUpdateStrategyWrapper = itemUpdateStrategyWrapper;
    this.leftImageLayout = leftImageLayout;
    this.marginView = marginView;
    this.orderTradeLayout = orderTradeLayout;
    this.rightImageLayout = rightImageLayout;
    this.toNewEntryTextView = toNewEntryTextView;
    this.toNewExitTextView = toNewExitTextView;
    // No field is assigned again after this point, so the binding holds the views found at bind
    // time. Views added or replaced later under the same ids are not picked up.
    this.toTextView = toTextView;
  }

  /**
   * Returns the ConstraintLayout that bind cast and stored. The return type narrows the
   * interface's View, so callers get ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not attached, and LayoutInflater drops the root
   * element's layout_width and layout_height because no parent exists to build layout params from.
   * The caller must add the view to a container later.
   */
  @NonNull
  public static ItemStrategyTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, LayoutInflater builds the root's layout params from the XML attributes
   * even though attachment is left to the step below. attachToParent set to true with a null
   * parent reaches parent.addView and throws NullPointerException.
   */
  @NonNull
  public static ItemStrategyTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false stops LayoutInflater from attaching the view itself. With true it would
    // return the parent instead of the inflated root, and bind would then try to cast the parent
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_strategy_timeline, parent, false);
    // Attachment happens after inflation and before bind, so if an id is missing, the root is
    // already a child of parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so they share bind's checks and its failure message.
    return bind(root);
  }

  /**
   * The argument must be the layout's root itself. The lookups search beneath it, and the final
   * cast expects it to be the ConstraintLayout.
   */
  @NonNull
  public static ItemStrategyTimelineBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The labelled block gives all 78 lookups one shared exit path. A failed check breaks out of
    // the block, skips the constructor call and lands after the block with id still set to the id
    // that failed. The label and the String declared after the block share the name missingId
    // without clashing, because Java keeps labels in a separate namespace from variables.
    missingId: {
      // id is set before each lookup, so on a break it holds the id just tried. For example, if
      // blink_view is absent, the first check breaks with id equal to R.id.blink_view, and none of
      // the other 77 ids is looked up.
      id = R.id.blink_view;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants but
      // not rootView itself, and it returns null when rootView is not a ViewGroup. Its generic
      // return type is inferred from the variable, so the cast happens at this assignment. If two
      // descendants share an id, the first one found in child order is bound.
      View blinkView = ViewBindings.findChildViewById(rootView, id);
      // A null result is the only failure that takes the missingId path. A view of the wrong class
      // throws ClassCastException at the assignment above and never reaches this check.
      if (blinkView == null) {
        break missingId;
      }

      // Lookups run in alphabetical id order, so when several ids are missing, the error names the
      // one that sorts first. For example, with both entry_changes_text_view and to_text_view
      // absent, the message names entry_changes_text_view.
      id = R.id.entry_changes_text_view;
      TextView entryChangesTextView = ViewBindings.findChildViewById(rootView, id);
      if (entryChangesTextView == null) {
        break missingId;
      }

      id = R.id.exit_changes_text_view;
      TextView exitChangesTextView = ViewBindings.findChildViewById(rootView, id);
      if (exitChangesTextView == null) {
        break missingId;
      }

      id = R.id.from_old_entry_text_view;
      TextView fromOldEntryTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromOldEntryTextView == null) {
        break missingId;
      }

      id = R.id.from_old_exit_text_view;
      TextView fromOldExitTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromOldExitTextView == null) {
        break missingId;
      }

      id = R.id.from_text_view;
      TextView fromTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromTextView == null) {
        break missingId;
      }

      id = R.id.item_replicate_strategy;
      LinearLayout itemReplicateStrategy = ViewBindings.findChildViewById(rootView, id);
      if (itemReplicateStrategy == null) {
        break missingId;
      }

      id = R.id.item_replicate_strategy_button;
      MaterialButton itemReplicateStrategyButton = ViewBindings.findChildViewById(rootView, id);
      if (itemReplicateStrategyButton == null) {
        break missingId;
      }

      id = R.id.item_replicate_strategy_description_layout;
      LinearLayout itemReplicateStrategyDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemReplicateStrategyDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.item_replicate_strategy_description_text_view;
      TextView itemReplicateStrategyDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemReplicateStrategyDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.item_replicate_strategy_description_total_value_text_view;
      TextView itemReplicateStrategyDescriptionTotalValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemReplicateStrategyDescriptionTotalValueTextView == null) {
        break missingId;
      }

      id = R.id.item_replicate_strategy_timestamp;
      TextView itemReplicateStrategyTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (itemReplicateStrategyTimestamp == null) {
        break missingId;
      }

      id = R.id.item_replicate_strategy_wrapper;
      RelativeLayout itemReplicateStrategyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemReplicateStrategyWrapper == null) {
        break missingId;
      }

      // Every lookup starts again from rootView rather than from the view found before it. Nesting
      // in the XML, such as the views inside this container, therefore does not change how they
      // are found; only the id and the class matter.
      id = R.id.item_strategy_timeline_item_1;
      RelativeLayout itemStrategyTimelineItem1 = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1 == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_asset_price;
      TextView itemStrategyTimelineItem1AssetPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1AssetPrice == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_asset_price_type;
      TextView itemStrategyTimelineItem1AssetPriceType = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1AssetPriceType == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_average;
      TextView itemStrategyTimelineItem1Average = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1Average == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_average_max_text_view;
      TextView itemStrategyTimelineItem1AverageMaxTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1AverageMaxTextView == null) {
        break missingId;
      }

      // This is the first CustomSeekbar lookup. The inferred cast to that class happens at this
      // assignment, so a different widget under the id stops bind with ClassCastException, not
      // with the missing-view message.
      id = R.id.item_strategy_timeline_item_1_average_seekbar;
      CustomSeekbar itemStrategyTimelineItem1AverageSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1AverageSeekbar == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_back_image_view;
      ImageView itemStrategyTimelineItem1BackImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1BackImageView == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_current_price_text;
      TextView itemStrategyTimelineItem1CurrentPriceText = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1CurrentPriceText == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_image;
      ImageView itemStrategyTimelineItem1Image = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1Image == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_limit;
      TextView itemStrategyTimelineItem1Limit = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1Limit == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_limit_info_label;
      TextView itemStrategyTimelineItem1LimitInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1LimitInfoLabel == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_limit_max_text_view;
      TextView itemStrategyTimelineItem1LimitMaxTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1LimitMaxTextView == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_limit_seekbar;
      CustomSeekbar itemStrategyTimelineItem1LimitSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1LimitSeekbar == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_limit_wrapper;
      LinearLayout itemStrategyTimelineItem1LimitWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1LimitWrapper == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_name;
      TextView itemStrategyTimelineItem1Name = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1Name == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_name_wrapper;
      LinearLayout itemStrategyTimelineItem1NameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1NameWrapper == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_order_back_linear_layout;
      LinearLayout itemStrategyTimelineItem1OrderBackLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1OrderBackLinearLayout == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_order_back_text_view;
      TextView itemStrategyTimelineItem1OrderBackTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1OrderBackTextView == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_order_layout;
      LinearLayout itemStrategyTimelineItem1OrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1OrderLayout == null) {
        break missingId;
      }

      // The recycler is found like any other view and is left exactly as the XML produced it.
      // Configuring it is not part of binding.
      id = R.id.item_strategy_timeline_item_1_order_trade_recycler;
      RecyclerView itemStrategyTimelineItem1OrderTradeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1OrderTradeRecycler == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_simulation_image;
      ImageView itemStrategyTimelineItem1SimulationImage = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1SimulationImage == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_simulation_text;
      TextView itemStrategyTimelineItem1SimulationText = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1SimulationText == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_simulation_wrapper;
      RelativeLayout itemStrategyTimelineItem1SimulationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1SimulationWrapper == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_status;
      TextView itemStrategyTimelineItem1Status = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1Status == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_status_image;
      ImageView itemStrategyTimelineItem1StatusImage = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1StatusImage == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_stop;
      TextView itemStrategyTimelineItem1Stop = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1Stop == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_stop_max_text_view;
      TextView itemStrategyTimelineItem1StopMaxTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1StopMaxTextView == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_stop_seekbar;
      CustomSeekbar itemStrategyTimelineItem1StopSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1StopSeekbar == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_stop_wrapper;
      LinearLayout itemStrategyTimelineItem1StopWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1StopWrapper == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_text;
      TextView itemStrategyTimelineItem1Text = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1Text == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_type;
      TextView itemStrategyTimelineItem1Type = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1Type == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_type_wrapper;
      RelativeLayout itemStrategyTimelineItem1TypeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1TypeWrapper == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_units;
      TextView itemStrategyTimelineItem1Units = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1Units == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_1_units_seekbar;
      CustomSeekbar itemStrategyTimelineItem1UnitsSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItem1UnitsSeekbar == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_email_sms_sent;
      RelativeLayout itemStrategyTimelineItemEmailSmsSent = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemEmailSmsSent == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_email_sms_sent_icon;
      ImageView itemStrategyTimelineItemEmailSmsSentIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemEmailSmsSentIcon == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_email_sms_sent_text;
      TextView itemStrategyTimelineItemEmailSmsSentText = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemEmailSmsSentText == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_email_sms_sent_title;
      TextView itemStrategyTimelineItemEmailSmsSentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemEmailSmsSentTitle == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_left;
      LinearLayout itemStrategyTimelineItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemLeft == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_left_hit_text;
      TextView itemStrategyTimelineItemLeftHitText = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemLeftHitText == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_left_image;
      ImageView itemStrategyTimelineItemLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemLeftImage == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_left_text;
      TextView itemStrategyTimelineItemLeftText = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemLeftText == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_left_text_timestamp;
      TextView itemStrategyTimelineItemLeftTextTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemLeftTextTimestamp == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_right;
      LinearLayout itemStrategyTimelineItemRight = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemRight == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_right_hit_text;
      TextView itemStrategyTimelineItemRightHitText = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemRightHitText == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_right_image;
      ImageView itemStrategyTimelineItemRightImage = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemRightImage == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_right_text;
      TextView itemStrategyTimelineItemRightText = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemRightText == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_right_text_desc;
      TextView itemStrategyTimelineItemRightTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemRightTextDesc == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_right_text_timestamp;
      TextView itemStrategyTimelineItemRightTextTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemRightTextTimestamp == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_update;
      LinearLayout itemStrategyTimelineItemUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemUpdate == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_update_entry;
      LinearLayout itemStrategyTimelineItemUpdateEntry = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemUpdateEntry == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_update_entry_image;
      ImageView itemStrategyTimelineItemUpdateEntryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemUpdateEntryImage == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_update_entry_image_blink;
      ImageView itemStrategyTimelineItemUpdateEntryImageBlink = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemUpdateEntryImageBlink == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_update_exit;
      LinearLayout itemStrategyTimelineItemUpdateExit = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemUpdateExit == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_update_exit_image;
      ImageView itemStrategyTimelineItemUpdateExitImage = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemUpdateExitImage == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_item_update_exit_image_blink;
      ImageView itemStrategyTimelineItemUpdateExitImageBlink = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineItemUpdateExitImageBlink == null) {
        break missingId;
      }

      id = R.id.item_strategy_timeline_update_timestamp;
      TextView itemStrategyTimelineUpdateTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (itemStrategyTimelineUpdateTimestamp == null) {
        break missingId;
      }

      id = R.id.item_update_strategy_wrapper;
      RelativeLayout itemUpdateStrategyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemUpdateStrategyWrapper == null) {
        break missingId;
      }

      id = R.id.left_image_layout;
      RelativeLayout leftImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftImageLayout == null) {
        break missingId;
      }

      // Like blink_view, this lookup asks only for View, so the assignment cannot throw
      // ClassCastException, and only absence stops binding here.
      id = R.id.margin_view;
      View marginView = ViewBindings.findChildViewById(rootView, id);
      if (marginView == null) {
        break missingId;
      }

      id = R.id.order_trade_layout;
      RelativeLayout orderTradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTradeLayout == null) {
        break missingId;
      }

      id = R.id.right_image_layout;
      RelativeLayout rightImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightImageLayout == null) {
        break missingId;
      }

      id = R.id.to_new_entry_text_view;
      TextView toNewEntryTextView = ViewBindings.findChildViewById(rootView, id);
      if (toNewEntryTextView == null) {
        break missingId;
      }

      id = R.id.to_new_exit_text_view;
      TextView toNewExitTextView = ViewBindings.findChildViewById(rootView, id);
      if (toNewExitTextView == null) {
        break missingId;
      }

      // This is the last of the 78 checks. Reaching the constructor call below means every lookup
      // returned a non-null view of the expected class.
      id = R.id.to_text_view;
      TextView toTextView = ViewBindings.findChildViewById(rootView, id);
      if (toTextView == null) {
        break missingId;
      }

      // The cast of rootView happens here, after all lookups, so a root that is not a
      // ConstraintLayout still costs the full 78 searches before ClassCastException. The arguments
      // match the constructor's parameters one for one.
      return new ItemStrategyTimelineBinding((ConstraintLayout) rootView, blinkView,
          entryChangesTextView, exitChangesTextView, fromOldEntryTextView, fromOldExitTextView,
          fromTextView, itemReplicateStrategy, itemReplicateStrategyButton,
          itemReplicateStrategyDescriptionLayout, itemReplicateStrategyDescriptionTextView,
          itemReplicateStrategyDescriptionTotalValueTextView, itemReplicateStrategyTimestamp,
          itemReplicateStrategyWrapper, itemStrategyTimelineItem1, itemStrategyTimelineItem1AssetPrice,
          itemStrategyTimelineItem1AssetPriceType, itemStrategyTimelineItem1Average,
          itemStrategyTimelineItem1AverageMaxTextView, itemStrategyTimelineItem1AverageSeekbar,
          itemStrategyTimelineItem1BackImageView, itemStrategyTimelineItem1CurrentPriceText,
          itemStrategyTimelineItem1Image, itemStrategyTimelineItem1Limit,
          itemStrategyTimelineItem1LimitInfoLabel, itemStrategyTimelineItem1LimitMaxTextView,
          itemStrategyTimelineItem1LimitSeekbar, itemStrategyTimelineItem1LimitWrapper,
          itemStrategyTimelineItem1Name, itemStrategyTimelineItem1NameWrapper,
          itemStrategyTimelineItem1OrderBackLinearLayout, itemStrategyTimelineItem1OrderBackTextView,
          itemStrategyTimelineItem1OrderLayout, itemStrategyTimelineItem1OrderTradeRecycler,
          itemStrategyTimelineItem1SimulationImage, itemStrategyTimelineItem1SimulationText,
          itemStrategyTimelineItem1SimulationWrapper, itemStrategyTimelineItem1Status,
          itemStrategyTimelineItem1StatusImage, itemStrategyTimelineItem1Stop,
          itemStrategyTimelineItem1StopMaxTextView, itemStrategyTimelineItem1StopSeekbar,
          itemStrategyTimelineItem1StopWrapper, itemStrategyTimelineItem1Text,
          itemStrategyTimelineItem1Type, itemStrategyTimelineItem1TypeWrapper,
          itemStrategyTimelineItem1Units, itemStrategyTimelineItem1UnitsSeekbar,
          itemStrategyTimelineItemEmailSmsSent, itemStrategyTimelineItemEmailSmsSentIcon,
          itemStrategyTimelineItemEmailSmsSentText, itemStrategyTimelineItemEmailSmsSentTitle,
          itemStrategyTimelineItemLeft, itemStrategyTimelineItemLeftHitText,
          itemStrategyTimelineItemLeftImage, itemStrategyTimelineItemLeftText,
          itemStrategyTimelineItemLeftTextTimestamp, itemStrategyTimelineItemRight,
          itemStrategyTimelineItemRightHitText, itemStrategyTimelineItemRightImage,
          itemStrategyTimelineItemRightText, itemStrategyTimelineItemRightTextDesc,
          itemStrategyTimelineItemRightTextTimestamp, itemStrategyTimelineItemUpdate,
          itemStrategyTimelineItemUpdateEntry, itemStrategyTimelineItemUpdateEntryImage,
          itemStrategyTimelineItemUpdateEntryImageBlink, itemStrategyTimelineItemUpdateExit,
          itemStrategyTimelineItemUpdateExitImage, itemStrategyTimelineItemUpdateExitImageBlink,
          itemStrategyTimelineUpdateTimestamp, itemUpdateStrategyWrapper, leftImageLayout, marginView,
          orderTradeLayout, rightImageLayout, toNewEntryTextView, toNewExitTextView, toTextView);
    }
    // This is reached only through a break. getResourceName turns the int id into a full name of
    // the form package:type/entry, for example ai.capitalise.android:id/blink_view, so the message
    // is readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind declares no checked exception, so nothing forces callers to catch this
    // NullPointerException. inflate passes it on unchanged, possibly after the root has already
    // been added to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

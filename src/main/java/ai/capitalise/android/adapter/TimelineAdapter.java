/*
 * Renders a list of strategy activity records as a vertical timeline, binding every record into
 * one shared row layout that holds a section for each kind of activity. onBindViewHolder hands
 * each record to setActivityDetails, which first hides every section through clearPreviousData and
 * then, by the record's type string, calls one setter that shows and fills only its own section;
 * order records also get an order/trade id back side that the user can flip to. Two pieces of
 * state outlive a single bind: flippedActivities remembers which order cards show their id side,
 * and hasReplicateItem pins the one record allowed to show the run-live card. Whenever the last
 * position is bound, the bottom listener receives that record's creation time. Row taps and
 * run-live button taps go to the item click listener.
 */
package ai.capitalise.android.adapter;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.User;
import ai.capitalise.android.ui.view.CustomSeekbar;
import ai.capitalise.android.ui.view.Typography;
import ai.capitalise.android.util.AnimationUtil;
import ai.capitalise.android.util.DateTimeParser;
import ai.capitalise.android.util.Helper;
import ai.capitalise.android.util.NumberFormatterUtil;
import ai.capitalise.android.util.TooltipUtil;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, order cards get the backtest image and the getColorO colour on the asset name and
     * tag. It takes precedence over simulationMode when both are set.
     */
    private final boolean backtest;
    /**
     * In simulation mode, order cards show the simulate tag in the getColorF colour. The
     * order/trade id flip toggle is hidden, and no card is restored to its flipped side.
     */
    private final boolean simulationMode;
    /**
     * Receives row taps from ViewHolder.onClick and run-live button taps from
     * setStrategyEncouragedReal. It is called without a null check in both places.
     */
    private final OnItemClickListener mOnItemClickListener;
    /**
     * Called with the last record's creation time each time the last position is bound. It can
     * therefore fire several times for the same record when that row scrolls back in.
     */
    private final OnBottomReachedListener onBottomReachedListener;
    /**
     * Backing list, read by adapter position. It may be null, which getItemCount reports as zero
     * rows. setData and setIndexData change it without notifying the RecyclerView.
     */
    private List<StrategyActivityModel> data;
    private final Context context;
    /**
     * Id of the record that owns the run-live card. While it is null, the first
     * StrategyEncourageReal record bound claims the card. From then on, only that id shows the
     * card until resetReplicateItem sets another value.
     */
    private String hasReplicateItem = null;
    /**
     * Ids of order records whose card currently shows the order/trade id list instead of the order
     * details. The set lives in the adapter rather than the holder, so the flipped side survives
     * view recycling and rebinding.
     */
    private final Set<String> flippedActivities = new HashSet<>();

    /**
     * Replaces the record at index in place. A null list, or an index at or past the end, leaves
     * the data unchanged. No notify is sent, so the row keeps its old look until it is next bound.
     */
    public void setIndexData(StrategyActivityModel data, int index) {
        if (this.data != null && this.data.size() > index) {
            this.data.set(index, data);
        }
    }

    /**
     * Every row inflates the same layout, which holds all activity sections at once. Because
     * getItemViewType returns 0 for every position, any holder can be rebound to a record of any
     * type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strategy_timeline, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StrategyActivityModel strategyActivityModel = data.get(position);
        setActivityDetails((ViewHolder) holder, strategyActivityModel, position);
    }

    /**
     * Holders are reused, so each bind starts here. It hides every top-level section and both hit
     * labels, blanks the price texts, removes the right-side border and restores plain text
     * colours. The setter chosen for the record then shows only its own part. Anything not reset
     * here, such as seekbar colours and drawables, image tints, the stop description and the flip
     * side, is set again by the setter that uses it.
     */
    private void clearPreviousData(ViewHolder holder) {
        holder.item_strategy_timeline_item_1.setVisibility(View.GONE);
        holder.item_strategy_timeline_item_right.setVisibility(View.GONE);
        holder.item_strategy_timeline_item_left.setVisibility(View.GONE);
        holder.item_strategy_timeline_item_email_sms_sent.setVisibility(View.GONE);
        holder.item_update_strategy_wrapper.setVisibility(View.GONE);
        holder.item_replicate_strategy_wrapper.setVisibility(View.GONE);
        holder.item_strategy_timeline_item_left_hit_text.setVisibility(View.GONE);
        holder.item_strategy_timeline_item_right_hit_text.setVisibility(View.GONE);
        // Blanking matters because setStrategyOrderStatus writes these texts only when a valid
        // last price and an ask or bid price type are present. Otherwise a recycled row would show
        // another record's price.
        holder.item_strategy_timeline_item_1_asset_price.setText("");
        holder.item_strategy_timeline_item_1_asset_price_type.setText("");
        // Removes the gray three-sided border that an Exit trigger puts behind the right image.
        holder.right_image_layout.setBackground(null);
        // The texts that an expired, rejected or cancelled order greys (and that no setter colours
        // again) get the layout's text colour back.
        ColorStateList textColor = holder.layoutTextColors;
        holder.item_strategy_timeline_item_1_type.setTextColor(textColor);
        holder.item_strategy_timeline_item_1_average.setTextColor(textColor);
        holder.item_strategy_timeline_item_1_units.setTextColor(textColor);
        holder.item_strategy_timeline_item_1_limit.setTextColor(textColor);
        holder.item_strategy_timeline_item_1_limit_info_label.setTextColor(textColor);
        holder.item_strategy_timeline_item_1_stop.setTextColor(textColor);
        holder.item_strategy_timeline_item_left_text_timestamp.setTextColor(textColor);
        holder.item_strategy_timeline_item_right_text_desc.setTextColor(textColor);
        holder.item_strategy_timeline_item_right_text_timestamp.setTextColor(textColor);
        holder.item_strategy_timeline_item_email_sms_sent_title.setTextColor(textColor);
        holder.item_strategy_timeline_item_email_sms_sent_text.setTextColor(textColor);
    }

    // Set Strategy Activity is Started
    private void setStrategyStarted(ViewHolder holder, StrategyActivityModel currentActivity) {
        // Uses the left side of the timeline. The creation time is parsed as UTC and shown as
        // relative text by showDateText. The live icon is tinted with the theme accent colour, and
        // the left hit label stays hidden as clearPreviousData left it.
        holder.item_strategy_timeline_item_left.setVisibility(View.VISIBLE);
        holder.item_strategy_timeline_item_left_text_timestamp.setText(showDateText(DateTimeParser.parseFacebookDateToDateWithUTC(currentActivity.getCreationTime())));
        holder.item_strategy_timeline_item_left_image.setImageResource(R.drawable.strategy_is_live);
        holder.item_strategy_timeline_item_left_image.setColorFilter(ThemeSingleton.getInstance().getThemeColors(context).getColorAccent());
    }

    // Set Strategy Activity is Stopped
    private void setStrategyStopped(ViewHolder holder, StrategyActivityModel currentActivity) {
        // Uses the right side of the timeline. When a stop description exists, it is shown as HTML
        // above the timestamp, and the timestamp is left-aligned under it. Without a description,
        // the description view is hidden and the timestamp moves to the right edge.
        holder.item_strategy_timeline_item_right.setVisibility(View.VISIBLE);
        holder.item_strategy_timeline_item_right_image.setImageResource(R.drawable.strategy_was_stopped);
        if (currentActivity.getStopBody() != null && !currentActivity.getStopBody().isEmpty()) {
            // Each "</br>" is turned into "<br>" before parsing, so Html.fromHtml receives the
            // standard break tag and renders a line break in compact mode.
            String htmlString = currentActivity.getStopBody().replace("</br>", "<br>");
            holder.item_strategy_timeline_item_right_text_desc.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT));
            holder.item_strategy_timeline_item_right_text_desc.setVisibility(View.VISIBLE);
            holder.item_strategy_timeline_item_right_text_timestamp.setGravity(Gravity.LEFT);
        } else {
            holder.item_strategy_timeline_item_right_text_desc.setVisibility(View.GONE);
            holder.item_strategy_timeline_item_right_text_timestamp.setGravity(Gravity.RIGHT);
        }
        holder.item_strategy_timeline_item_right_text_timestamp.setText(showDateText(DateTimeParser.parseFacebookDateToDateWithUTC(currentActivity.getCreationTime())));
        holder.item_strategy_timeline_item_right_image.setImageResource(R.drawable.strategy_was_stopped);
    }

    // Set Strategy Activity is Triggered
    private void setStrategyTriggered(final ViewHolder holder, StrategyActivityModel currentActivity) {
        // Enter triggers draw on the left side and Exit triggers on the right, each with a label
        // built as the hit string, a space and the hit value; a hit of 3 gives the hit string
        // followed by " 3". Any other algorithm value leaves every section hidden. The caller has
        // already checked that getAlgorithm is non-null.
        if (currentActivity.getAlgorithm().equals("Enter")) {
            holder.item_strategy_timeline_item_left.setVisibility(View.VISIBLE);
            holder.item_strategy_timeline_item_left_hit_text.setVisibility(View.VISIBLE);
            holder.item_strategy_timeline_item_left_hit_text.setText(String.format("%s %s", context.getString(R.string.hit), currentActivity.getHit()));
            holder.item_strategy_timeline_item_left_text_timestamp.setText(showDateText(DateTimeParser.parseFacebookDateToDateWithUTC(currentActivity.getCreationTime())));
            // The theme supplies the entry icon. The colour filter is cleared after it because a
            // recycled left image may still carry the accent tint that setStrategyStarted applies.
            holder.item_strategy_timeline_item_left_image.setImageResource(ThemeSingleton.getInstance().getThemeImages(holder.item_strategy_timeline_item_left_image.getContext()).getEntry_was_triggered());
            holder.item_strategy_timeline_item_left_image.setColorFilter(null);
        } else if (currentActivity.getAlgorithm().equals("Exit")) {
            holder.item_strategy_timeline_item_right.setVisibility(View.VISIBLE);
            holder.item_strategy_timeline_item_right_hit_text.setVisibility(View.VISIBLE);
            holder.item_strategy_timeline_item_right_hit_text.setText(String.format("%s %s", context.getString(R.string.hit), currentActivity.getHit()));
            // The description is hidden explicitly because a stopped record previously bound to
            // this holder may have left it visible, and clearPreviousData does not hide it.
            holder.item_strategy_timeline_item_right_text_desc.setVisibility(View.GONE);
            holder.item_strategy_timeline_item_right_text_timestamp.setText(showDateText(DateTimeParser.parseFacebookDateToDateWithUTC(currentActivity.getCreationTime())));
            holder.item_strategy_timeline_item_right_text_timestamp.setGravity(Gravity.RIGHT);
            holder.item_strategy_timeline_item_right_image.setImageResource(R.drawable.exit_was_triggered);
            // The gray border frames only the exit icon; clearPreviousData removes it on the next
            // bind.
            holder.right_image_layout.setBackgroundResource(R.drawable.xml_three_sided_border_gray);
        }
    }

    // Set Strategy Activity is Email sent
    private void setStrategyEmailSent(ViewHolder holder, StrategyActivityModel currentActivity) {
        // Fills the shared email/SMS section with the email icon tinted in the accent colour, a
        // fixed title and the record's target text. setStrategyTextSent fills the same views with
        // the SMS icon and its title.
        holder.item_strategy_timeline_item_email_sms_sent.setVisibility(View.VISIBLE);
        holder.item_strategy_timeline_item_email_sms_sent_icon.setImageResource(R.drawable.email);
        holder.item_strategy_timeline_item_email_sms_sent_icon.setColorFilter(ThemeSingleton.getInstance().getThemeColors(context).getColorAccent());
        holder.item_strategy_timeline_item_email_sms_sent_title.setText(context.getString(R.string.activity_email_was_sent));
        holder.item_strategy_timeline_item_email_sms_sent_text.setText(currentActivity.getTarget());
    }

    // Set Strategy Activity is Text sent
    private void setStrategyTextSent(ViewHolder holder, StrategyActivityModel currentActivity) {
        // Same section and steps as setStrategyEmailSent; only the icon and the title string
        // differ.
        holder.item_strategy_timeline_item_email_sms_sent.setVisibility(View.VISIBLE);
        holder.item_strategy_timeline_item_email_sms_sent_icon.setImageResource(R.drawable.sms);
        holder.item_strategy_timeline_item_email_sms_sent_icon.setColorFilter(ThemeSingleton.getInstance().getThemeColors(context).getColorAccent());
        holder.item_strategy_timeline_item_email_sms_sent_title.setText(context.getString(R.string.activity_text_message_was_sent));
        holder.item_strategy_timeline_item_email_sms_sent_text.setText(currentActivity.getTarget());
    }

    // Set Strategy Activity updated
    private void setStrategyUpdated(final ViewHolder holder, StrategyActivityModel currentActivity, int position) {
        // Shows the entry and exit changes of an updated strategy. Each change appears as an old
        // sentence, a new sentence and a line saying when the change takes effect. A block appears
        // only when both its old and new sentences are non-null and non-empty, so an update that
        // touches only the exit shows just the exit block.
        holder.item_update_strategy_wrapper.setVisibility(View.VISIBLE);

        // ENTRY
        if ((currentActivity.getNewEnterSentence() != null && !currentActivity.getNewEnterSentence().isEmpty()) && (currentActivity.getOldEnterSentence() != null && !currentActivity.getOldEnterSentence().isEmpty())) {
            holder.item_strategy_timeline_item_update_entry.setVisibility(View.VISIBLE);
            holder.from_old_entry_text_view.setText(currentActivity.getOldEnterSentence());
            holder.to_new_entry_text_view.setText(currentActivity.getNewEnterSentence());
            // With an old end hit of 5, the line reads the changes-after-hit string followed by "
            // 5". A null end hit gives the changes-immediately string instead.
            holder.entry_changes_text_view.setText(currentActivity.getOldEnterEndHit() != null ? String.format("%s %s", context.getResources().getString(R.string.changes_after_hit), currentActivity.getOldEnterEndHit().toString()) : context.getResources().getString(R.string.changes_immediately));
        } else {
            holder.item_strategy_timeline_item_update_entry.setVisibility(View.GONE);
        }

        //EXIT
        if ((currentActivity.getNewExitSentence() != null && !currentActivity.getNewExitSentence().isEmpty()) && (currentActivity.getOldExitSentence() != null && !currentActivity.getOldExitSentence().isEmpty())) {
            holder.item_strategy_timeline_item_update_exit.setVisibility(View.VISIBLE);
            holder.from_old_exit_text_view.setText(currentActivity.getOldExitSentence());
            holder.to_new_exit_text_view.setText(currentActivity.getNewExitSentence());
            // Same rule as the entry line, using the exit's old end hit.
            holder.exit_changes_text_view.setText(currentActivity.getOldExitEndHit() != null ? String.format("%s %s", context.getResources().getString(R.string.changes_after_hit), currentActivity.getOldExitEndHit().toString()) : context.getResources().getString(R.string.changes_immediately));
        } else {
            holder.item_strategy_timeline_item_update_exit.setVisibility(View.GONE);
        }

        holder.item_strategy_timeline_update_timestamp.setText(showDateText(DateTimeParser.parseFacebookDateToDateWithUTC(currentActivity.getCreationTime())));
        // BLINK ANIMATION IN NEW ITEM
        if (currentActivity.isShowBlink()) {
            // The blink view and both blink images are made visible before AnimationUtil starts
            // their animations.
            holder.blink_view.setVisibility(View.VISIBLE);
            holder.item_strategy_timeline_item_update_entry_image_blink.setVisibility(View.VISIBLE);
            holder.item_strategy_timeline_item_update_exit_image_blink.setVisibility(View.VISIBLE);
            AnimationUtil.addBlinkAnimationWithViewGoneAtEnd(holder.blink_view);

            AnimationUtil.addBlinkAnimationWithViewGoneAtEnd(holder.item_strategy_timeline_item_update_entry_image_blink);
            AnimationUtil.addBlinkAnimationWithViewGoneAtEnd(holder.item_strategy_timeline_item_update_exit_image_blink);
            // Clearing the flag and storing the model back at its position makes the blink play
            // once. When the row scrolls away and is bound again, the flag is false and no
            // animation runs.
            currentActivity.setShowBlink(false);
            data.set(position, currentActivity);
        }
    }

    // Set Strategy Activity encouraging a live run of the strategy
    private void setStrategyEncouragedReal(final ViewHolder holder, StrategyActivityModel currentActivity) {
        // Builds the run-live card from the record's total percentage profit or loss. A null user
        // counts as not demo, which gives the run-live label rather than the clone-to-live label.
        User user = AppController.getInstance().getUser_2();
        AppController.getInstance().getFullPartner();
        String percentageProfitAndLoss = "";
        Double totalPercentageProfitAndLoss = currentActivity.getTotalPercentageProfitAndLoss();

        if (totalPercentageProfitAndLoss != null) {
            // A value divisible by 10 loses its decimal part: 20.0 shows as 20 and -30.0 as -30,
            // while 25.0 stays 25.0 and 12.5 stays 12.5. A null total leaves the string empty, so
            // the view shows only "%".
            if (totalPercentageProfitAndLoss % 10 == 0) {
                percentageProfitAndLoss = String.valueOf(totalPercentageProfitAndLoss.intValue());
            } else {
                percentageProfitAndLoss = String.valueOf(totalPercentageProfitAndLoss);
            }
        }

        holder.item_replicate_strategy_wrapper.setVisibility(View.VISIBLE);
        holder.item_replicate_strategy_description_total_value_text_view.setText(percentageProfitAndLoss + "%");
        holder.item_replicate_strategy_button.setText(context.getResources().getString(user != null && user.isDemo() ? R.string.clone_to_live_account : R.string.run_live));
        holder.item_replicate_strategy_timestamp.setText(showDateText(DateTimeParser.parseFacebookDateToDateWithUTC(currentActivity.getCreationTime())));
        // The listener receives the record captured when this card was bound.
        holder.item_replicate_strategy_button.setOnClickListener(v ->
                mOnItemClickListener.onReplicateActivityItemClicked(currentActivity));
        Typography.Companion.setTextStyleButtonText(holder.item_replicate_strategy_button);
        // Claims the card for this record. setActivityDetails then skips StrategyEncourageReal
        // records with any other id.
        hasReplicateItem = currentActivity.getId();
    }

    // Set Strategy Order Status Updated
    private void setStrategyOrderStatus(final ViewHolder holder, StrategyActivityModel currentActivity) {
        // Fills the order card: the flip side, the status icon, asset name and price, order type,
        // buy/sell label, then the average-price, units, limit and stop bars, each with a text, a
        // maximum text, a colour and a progress. The flip side is set up first. Greying for
        // expired, rejected or cancelled orders comes last, so it overrides every colour chosen
        // earlier. The caller has checked that getOrderStatus is non-null.
        setStrategyOrderFlipActivates(holder, currentActivity);
        // The pattern groups thousands and keeps up to five decimals: 1234.567891 formats as
        // 1,234.56789 and 2.5 as 2.5.
        DecimalFormat df = new DecimalFormat("#,###.#####");

        // priceDistance and maxPriceDistance start with the no-distance values and are reused in
        // turn for the average, limit and stop bars. distanceZero marks the average bar for the
        // getColorJ colour.
        String priceDistance = "-";
        String maxPriceDistance = "";
        boolean distanceZero = true;

        if (currentActivity.getAlgorithm().equals("Enter")) {
            // Entry icons are chosen by order status. Filled uses the theme's executed image, and
            // the other six statuses use fixed drawables.
            if (currentActivity.getOrderStatus().equals("Pending")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(R.drawable.waiting_for_exection_entry);
            } else if (currentActivity.getOrderStatus().equals("Filled")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(ThemeSingleton.getInstance().getThemeImages(holder.item_strategy_timeline_item_1_image.getContext()).getExecuted());
            } else if (currentActivity.getOrderStatus().equals("Cancelled")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(R.drawable.canceled_entry);
            } else if (currentActivity.getOrderStatus().equals("PartiallyCancelled")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(R.drawable.partially_canceled_entry);
            } else if (currentActivity.getOrderStatus().equals("Rejected")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(R.drawable.rejected_entry);
            } else if (currentActivity.getOrderStatus().equals("PartiallyExpired")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(R.drawable.partially_expired_entry);
            } else if (currentActivity.getOrderStatus().equals("Expired")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(R.drawable.expired);
            }

            // Entry cards align the type block to the left and pad the text 8 on the left and 16
            // on the right. Exit cards mirror both settings.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_strategy_timeline_item_1_type_wrapper.getLayoutParams();
            params.gravity = Gravity.LEFT;
            holder.item_strategy_timeline_item_1_type_wrapper.setLayoutParams(params);

            int dps8 = (int) context.getResources().getDimension(R.dimen.margin_8);
            int dps16 = (int) context.getResources().getDimension(R.dimen.margin_16);
            holder.item_strategy_timeline_item_1_text.setPadding(dps8, 0, dps16, 0);

            // A positive distance shows as it is. For a negative distance, the current value
            // already carries its minus sign from the formatter, but the maximum is absolute and
            // gets "-" added: current -2.5 with maximum 4 gives "-2.5%" and "-4%". Zero shows "-"
            // with an empty maximum.
            if (currentActivity.getCurrentPriceDistance() > 0) {
                priceDistance = df.format(currentActivity.getCurrentPriceDistance()) + "%";
                maxPriceDistance = df.format(currentActivity.getMaxAbsPriceDistance()) + "%";
                distanceZero = false;
            } else if (currentActivity.getCurrentPriceDistance() < 0) {
                priceDistance = df.format(currentActivity.getCurrentPriceDistance()) + "%";
                maxPriceDistance = "-" + df.format(currentActivity.getMaxAbsPriceDistance()) + "%";
                distanceZero = false;
            } else {
                priceDistance = "-";
                maxPriceDistance = "";
                distanceZero = true;
            }
        } else if (currentActivity.getAlgorithm().equals("Exit")) {
            // Exit icons follow the same status order as the entry icons. Filled uses the theme's
            // executed-exit image.
            if (currentActivity.getOrderStatus().equals("Pending")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(R.drawable.waiting_for_execution_exit);
            } else if (currentActivity.getOrderStatus().equals("Filled")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(ThemeSingleton.getInstance().getThemeImages(holder.item_strategy_timeline_item_1_image.getContext()).getExecuted_exit());
            } else if (currentActivity.getOrderStatus().equals("Cancelled")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(R.drawable.canceled_exit);
            } else if (currentActivity.getOrderStatus().equals("PartiallyCancelled")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(R.drawable.partially_canceled_exit);
            } else if (currentActivity.getOrderStatus().equals("Rejected")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(R.drawable.rejected_exit);
            } else if (currentActivity.getOrderStatus().equals("PartiallyExpired")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(R.drawable.partially_expired_exit);
            } else if (currentActivity.getOrderStatus().equals("Expired")) {
                holder.item_strategy_timeline_item_1_image.setImageResource(R.drawable.expired_exit);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_strategy_timeline_item_1_type_wrapper.getLayoutParams();
            params.gravity = Gravity.RIGHT;
            holder.item_strategy_timeline_item_1_type_wrapper.setLayoutParams(params);

            int dps8 = (int) context.getResources().getDimension(R.dimen.margin_8);
            int dps16 = (int) context.getResources().getDimension(R.dimen.margin_16);
            holder.item_strategy_timeline_item_1_text.setPadding(dps16, 0, dps8, 0);

            // Same distance texts as the entry branch. In the zero case, distanceZero keeps its
            // initial true.
            if (currentActivity.getCurrentPriceDistance() > 0) {
                priceDistance = df.format(currentActivity.getCurrentPriceDistance()) + "%";
                maxPriceDistance = df.format(currentActivity.getMaxAbsPriceDistance()) + "%";
                distanceZero = false;
            } else if (currentActivity.getCurrentPriceDistance() < 0) {
                priceDistance = df.format(currentActivity.getCurrentPriceDistance()) + "%";
                maxPriceDistance = "-" + df.format(currentActivity.getMaxAbsPriceDistance()) + "%";
                distanceZero = false;
            } else {
                priceDistance = "-";
                maxPriceDistance = "";
            }
        }

        // The tag and the name colour depend on the mode. Backtest uses getColorO with the
        // backtest image, and simulation uses getColorF with the simulate tag, both tinted by
        // SRC_IN so the image takes the colour. A live strategy uses getColorG and hides the tag.
        // The tag text itself is set transparent, so only the image shows.
        if (backtest) {
            holder.item_strategy_timeline_item_1_name.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorO());
            holder.item_strategy_timeline_item_1_simulation_wrapper.setVisibility(View.VISIBLE);
            holder.item_strategy_timeline_item_1_simulation_image.setImageResource(R.drawable.backtest);
            holder.item_strategy_timeline_item_1_simulation_image.setColorFilter(new PorterDuffColorFilter(ThemeSingleton.getInstance().getThemeColors(context).getColorO(), PorterDuff.Mode.SRC_IN));
            holder.item_strategy_timeline_item_1_simulation_text.setTextColor(context.getResources().getColor(R.color.transparent, null));
        } else if (simulationMode) {
            holder.item_strategy_timeline_item_1_name.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorF());
            holder.item_strategy_timeline_item_1_simulation_wrapper.setVisibility(View.VISIBLE);
            holder.item_strategy_timeline_item_1_simulation_image.setImageResource(R.drawable.simulate_tag);
            holder.item_strategy_timeline_item_1_simulation_image.setColorFilter(new PorterDuffColorFilter(ThemeSingleton.getInstance().getThemeColors(context).getColorF(), PorterDuff.Mode.SRC_IN));
            holder.item_strategy_timeline_item_1_simulation_text.setTextColor(context.getResources().getColor(R.color.transparent, null));
        } else {
            holder.item_strategy_timeline_item_1_name.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorG());
            holder.item_strategy_timeline_item_1_simulation_wrapper.setVisibility(View.GONE);
        }

        holder.item_strategy_timeline_item_1_name.setText(currentActivity.getAssetName());

        // Skipped for a null or NaN price. The pattern keeps at least one integer digit and up to
        // seven decimals: 0.5 shows as 0.5 and 12345.6789 as 12,345.6789.
        if (currentActivity.getLastPrice() != null && !currentActivity.getLastPrice().isNaN()) {
            DecimalFormat priceDecimalFormat = new DecimalFormat("###,##0.#######");
            holder.item_strategy_timeline_item_1_asset_price.setText(priceDecimalFormat.format(currentActivity.getLastPrice()));
        }

        // Only ask and bid, in any letter case, are labelled, as "ASK:" or "BID:". Other values
        // leave the label blank from clearPreviousData.
        if (currentActivity.getPriceType() != null && (currentActivity.getPriceType().equalsIgnoreCase("ask") || currentActivity.getPriceType().equalsIgnoreCase("bid"))) {
            holder.item_strategy_timeline_item_1_asset_price_type.setText(String.format("%s:", currentActivity.getPriceType().toUpperCase()));
        }

        // Maps the four known order types to their strings. A null or unknown type does not write
        // the text.
        if (currentActivity.getOrderType() != null) {
            if (currentActivity.getOrderType().equals("Market")) {
                holder.item_strategy_timeline_item_1_type.setText(context.getString(R.string.market_order));
            } else if (currentActivity.getOrderType().equals("Limit")) {
                holder.item_strategy_timeline_item_1_type.setText(context.getString(R.string.limit_order));
            } else if (currentActivity.getOrderType().equals("Stop")) {
                holder.item_strategy_timeline_item_1_type.setText(context.getString(R.string.stop_order));
            } else if (currentActivity.getOrderType().equals("StopLimit")) {
                holder.item_strategy_timeline_item_1_type.setText(context.getString(R.string.stop_limit_order));
            }
        }

        // color is the average bar's colour. It starts at getColorJ and stays there for expired,
        // rejected or cancelled orders, or when no order action is set.
        int color = ThemeSingleton.getInstance().getThemeColors(context).getColorJ();

        if (currentActivity.getOrderAction() != null) {
            // For a buy, a distance of zero or more gives the positive colour with a green bar,
            // and a negative distance gives the negative colour with a red bar. The sell branch
            // below inverts this. Expired, rejected and cancelled orders get a gray bar in both
            // branches.
            if (currentActivity.getOrderAction().equals("Buy")) {
                holder.item_strategy_timeline_item_1_status.setText(context.getString(R.string.buy));
                holder.item_strategy_timeline_item_1_status_image.setImageResource(R.drawable.buy);
                holder.item_strategy_timeline_item_1_status.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor());

                if (currentActivity.getOrderStatus().equals("Expired") || currentActivity.getOrderStatus().equals("Rejected") || currentActivity.getOrderStatus().equals("Cancelled")) {
                    holder.item_strategy_timeline_item_1_average_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_gray));
                } else {
                    if (currentActivity.getCurrentPriceDistance() >= 0.0) {
                        color = ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor();
                        holder.item_strategy_timeline_item_1_average_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_green));
                    } else {
                        color = ThemeSingleton.getInstance().getThemeColors(context).getColorNegativeColor();
                        holder.item_strategy_timeline_item_1_average_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_red));
                    }
                }
                // The top padding of 50 is in pixels, as View.setPadding takes.
                holder.item_strategy_timeline_item_1_average_seekbar.setPadding(0, 50, 0, 0);
            } else if (currentActivity.getOrderAction().equals("Sell")) {
                holder.item_strategy_timeline_item_1_status.setText(context.getString(R.string.sell));
                holder.item_strategy_timeline_item_1_status_image.setImageResource(R.drawable.sell);
                holder.item_strategy_timeline_item_1_status.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorNegativeColor());

                // Same status check as the buy branch, with the colours swapped for a sell.
                if (currentActivity.getOrderStatus().equals("Expired") || currentActivity.getOrderStatus().equals("Rejected") || currentActivity.getOrderStatus().equals("Cancelled")) {
                    holder.item_strategy_timeline_item_1_average_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_gray));
                } else {
                    if (currentActivity.getCurrentPriceDistance() >= 0.0) {
                        color = ThemeSingleton.getInstance().getThemeColors(context).getColorNegativeColor();
                        holder.item_strategy_timeline_item_1_average_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_red));
                    } else {
                        color = ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor();
                        holder.item_strategy_timeline_item_1_average_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_green));
                    }
                }
                holder.item_strategy_timeline_item_1_average_seekbar.setPadding(0, 50, 0, 0);
            }
        }

        // A missing currency falls back to "$" for the average price, while the limit and stop
        // values fall back to no prefix at all.
        String currency = currentActivity.getAssetCurrency();
        if (currency == null) currency = "$";

        // The second argument tells the formatter whether a currency prefix precedes the number.
        String avgExecutedPrice = currency + NumberFormatterUtil.formatUoTo10charsWithDecimalPlaces(currentActivity.getAvgExecutedPrice(), !currency.isEmpty());
        // With an average executed price of zero, only the currency symbol is shown and
        // distanceZero is forced. The bar then takes getColorJ through the colour decision below,
        // which overrides the colour set in this branch.
        if (currentActivity.getAvgExecutedPrice() != 0.0) {
            holder.item_strategy_timeline_item_1_average.setText(avgExecutedPrice);
        } else {
            holder.item_strategy_timeline_item_1_average_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorJ());
            holder.item_strategy_timeline_item_1_average.setText(currency);
            distanceZero = true;
        }
        holder.item_strategy_timeline_item_1_average_seekbar.setText(priceDistance);
        holder.item_strategy_timeline_item_1_average_max_text_view.setText(maxPriceDistance);
        // Sets the average bar's final colour: getColorJ when distanceZero is set or the text is
        // "-", otherwise the colour picked in the buy or sell branch.
        holder.item_strategy_timeline_item_1_average_seekbar.setColorResource(distanceZero || priceDistance.equalsIgnoreCase("-") ? ThemeSingleton.getInstance().getThemeColors(context).getColorJ() : color);
        // Progress comes from Helper.normalizeValue applied to the current distance and its
        // absolute maximum.
        holder.item_strategy_timeline_item_1_average_seekbar.setProgress(Helper.normalizeValue(currentActivity.getCurrentPriceDistance(), currentActivity.getMaxAbsPriceDistance()));

        // The units text is the ordered quantity; the bar below shows how much of it has executed.
        holder.item_strategy_timeline_item_1_units.setText(NumberFormatterUtil.formatUoTo10charsWithDecimalPlaces(currentActivity.getOrderQuantity(), false));

        // Dead orders get the getColorJ colour and a gray bar. Otherwise buys are green and sells
        // red; a null or other action leaves the bar's colour as it was.
        if (currentActivity.getOrderStatus().equals("Expired") || currentActivity.getOrderStatus().equals("Rejected") || currentActivity.getOrderStatus().equals("Cancelled")) {
            holder.item_strategy_timeline_item_1_units_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorJ());
            holder.item_strategy_timeline_item_1_units_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_gray));
        } else {
            if ("Buy".equals(currentActivity.getOrderAction())) {
                holder.item_strategy_timeline_item_1_units_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor());
                holder.item_strategy_timeline_item_1_units_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_green));
            } else if ("Sell".equals(currentActivity.getOrderAction())) {
                holder.item_strategy_timeline_item_1_units_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorNegativeColor());
                holder.item_strategy_timeline_item_1_units_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_red));
            }
        }
        holder.item_strategy_timeline_item_1_units_seekbar.setPadding(0, 50, 0, 0);

        // Filled orders show the full string. A null or zero executed quantity shows "-" in
        // getColorJ. Otherwise the executed amount is shown through the five-decimal pattern:
        // 150.25 of 300 shows as 150.25.
        if (currentActivity.getOrderStatus().equals("Filled")) {
            holder.item_strategy_timeline_item_1_units_seekbar.setText(context.getString(R.string.full));
        } else if (currentActivity.getExecutedQuantity() == null || currentActivity.getExecutedQuantity() == 0.0) {
            holder.item_strategy_timeline_item_1_units_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorJ());
            holder.item_strategy_timeline_item_1_units_seekbar.setText("-");
        } else {
            holder.item_strategy_timeline_item_1_units_seekbar.setText(df.format(currentActivity.getExecutedQuantity()));
        }
        // A null executed quantity counts as 0 for the progress.
        if (currentActivity.getExecutedQuantity() != null) {
            holder.item_strategy_timeline_item_1_units_seekbar.setProgress(Helper.normalizeValue(currentActivity.getExecutedQuantity(), currentActivity.getOrderQuantity()));
        } else {
            holder.item_strategy_timeline_item_1_units_seekbar.setProgress(Helper.normalizeValue(0.0, currentActivity.getOrderQuantity()));
        }

        // LIMIT ORDER
        if (currentActivity.getOrderLimit() != null) {
            // The limit row shows only when a limit exists. getOrderLimit returns an object: a
            // Double goes through the number formatter, and any other value is appended to the
            // currency in its string form.
            holder.item_strategy_timeline_item_1_limit_wrapper.setVisibility(View.VISIBLE);
            String limitCurrency = currentActivity.getAssetCurrency();
            if (limitCurrency == null) limitCurrency = "";
            String limit = limitCurrency + currentActivity.getOrderLimit();

            if (currentActivity.getOrderLimit() instanceof Double) {
                limit = limitCurrency + NumberFormatterUtil.formatUoTo10charsWithDecimalPlaces(((Double) currentActivity.getOrderLimit()).doubleValue(), !limitCurrency.isEmpty());
            }
            holder.item_strategy_timeline_item_1_limit.setText(limit);
            // Market-as-limit orders get an info icon on the label and a tooltip explaining the
            // limit. The tooltip uses the provider name, with "higher" for buys and "lower" for
            // anything else. Other orders clear both the icon and the click listener, so a
            // recycled label does not keep them.
            if (currentActivity.isMarketAsLimit()) {
                holder.item_strategy_timeline_item_1_limit_info_label.setCompoundDrawables(null, null, ResourcesCompat.getDrawable(context.getResources(), R.drawable.info, null), null);
                holder.item_strategy_timeline_item_1_limit_info_label.setCompoundDrawablePadding(15);
                holder.item_strategy_timeline_item_1_limit_info_label.setOnClickListener(v -> TooltipUtil.INSTANCE.showTooltip(holder.item_strategy_timeline_item_1_limit_info_label, String.format(context.getString(R.string.limit_explanation), currentActivity.getProviderName(), "Buy".equals(currentActivity.getOrderAction()) ? context.getString(R.string.higher) : context.getString(R.string.lower)), AppController.getInstance().getFont()));
            } else {
                holder.item_strategy_timeline_item_1_limit_info_label.setCompoundDrawables(null, null, null, null);
                holder.item_strategy_timeline_item_1_limit_info_label.setOnClickListener(null);
            }
            // Once the limit is hit, the bar shows the hit string at zero progress. It is green,
            // or gray with getColorJ for dead orders, and the maximum text ends up empty.
            if (currentActivity.isLimitHit()) {
                priceDistance = context.getString(R.string.hit);
                holder.item_strategy_timeline_item_1_limit_seekbar.setText(priceDistance);
                holder.item_strategy_timeline_item_1_limit_max_text_view.setText("-");

                if (currentActivity.getOrderStatus().equals("Expired") || currentActivity.getOrderStatus().equals("Rejected") || currentActivity.getOrderStatus().equals("Cancelled")) {
                    holder.item_strategy_timeline_item_1_limit_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorJ());
                    holder.item_strategy_timeline_item_1_limit_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_gray));
                } else {
                    holder.item_strategy_timeline_item_1_limit_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor());
                    holder.item_strategy_timeline_item_1_limit_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_green));
                }
                holder.item_strategy_timeline_item_1_limit_seekbar.setPadding(0, 50, 0, 0);
                holder.item_strategy_timeline_item_1_limit_seekbar.setProgress(0);
                holder.item_strategy_timeline_item_1_limit_max_text_view.setText("");
            } else {

                // When the limit is not hit, the text is "-" if the current distance is null or
                // zero. The maximum shows only when it is non-null and non-zero, with "-" added
                // when the current distance is negative: current -1.2 and maximum 3 give "-1.2%"
                // and "-3%".
                priceDistance = "-";
                if (currentActivity.getCurrentLimitDistance() != null && currentActivity.getCurrentLimitDistance() != 0.0f) {
                    priceDistance = df.format(currentActivity.getCurrentLimitDistance()) + "%";
                }
                maxPriceDistance = currentActivity.getMaxAbsLimitDistance() != null && currentActivity.getMaxAbsLimitDistance() != 0.0f ? ((currentActivity.getCurrentLimitDistance() != null && currentActivity.getCurrentLimitDistance() < 0.0f) ? "-" : "") + df.format(currentActivity.getMaxAbsLimitDistance()) + "%" : "";
                holder.item_strategy_timeline_item_1_limit_seekbar.setText(priceDistance);
                holder.item_strategy_timeline_item_1_limit_max_text_view.setText(maxPriceDistance);
                if (currentActivity.getOrderStatus().equals("Expired") || currentActivity.getOrderStatus().equals("Rejected") || currentActivity.getOrderStatus().equals("Cancelled")) {
                    holder.item_strategy_timeline_item_1_limit_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorJ());
                    holder.item_strategy_timeline_item_1_limit_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_gray));
                } else {
                    // For a buy, a current distance of zero or more is red, and a negative or null
                    // one is green. For a sell, zero or less is red, and a positive or null one is
                    // green.
                    if ("Buy".equals(currentActivity.getOrderAction())) {
                        if (currentActivity.getCurrentLimitDistance() != null && currentActivity.getCurrentLimitDistance() >= 0.0) {
                            holder.item_strategy_timeline_item_1_limit_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorNegativeColor());
                            holder.item_strategy_timeline_item_1_limit_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_red));
                        } else {
                            holder.item_strategy_timeline_item_1_limit_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor());
                            holder.item_strategy_timeline_item_1_limit_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_green));
                        }
                    } else if ("Sell".equals(currentActivity.getOrderAction())) {
                        if (currentActivity.getCurrentLimitDistance() != null && currentActivity.getCurrentLimitDistance() <= 0.0) {
                            holder.item_strategy_timeline_item_1_limit_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorNegativeColor());
                            holder.item_strategy_timeline_item_1_limit_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_red));
                        } else {
                            holder.item_strategy_timeline_item_1_limit_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor());
                            holder.item_strategy_timeline_item_1_limit_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_green));
                        }
                    }
                }
                // A "-" text overrides the colour chosen above with getColorJ.
                if (priceDistance.equalsIgnoreCase("-")) {
                    holder.item_strategy_timeline_item_1_limit_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorJ());
                }
                holder.item_strategy_timeline_item_1_limit_seekbar.setPadding(0, 50, 0, 0);
                // Progress is set only when both the current and the maximum distance exist.
                if (currentActivity.getCurrentLimitDistance() != null && currentActivity.getMaxAbsLimitDistance() != null) {
                    holder.item_strategy_timeline_item_1_limit_seekbar.setProgress(Helper.normalizeValue(currentActivity.getCurrentLimitDistance(), currentActivity.getMaxAbsLimitDistance()));
                }
            }
        } else {
            holder.item_strategy_timeline_item_1_limit_wrapper.setVisibility(View.GONE);
        }

        // STOP ORDER
        if (currentActivity.getOrderStop() != null) {
            // The stop row follows the limit row, except that getOrderStop is text. It is parsed
            // as a double for formatting; when parsing throws, the raw text stays after the
            // currency prefix.
            holder.item_strategy_timeline_item_1_stop_wrapper.setVisibility(View.VISIBLE);
            String stopCurrency = currentActivity.getAssetCurrency();
            if (stopCurrency == null) stopCurrency = "";
            String stop = stopCurrency + currentActivity.getOrderStop();
            try {
                stop = stopCurrency + NumberFormatterUtil.formatUoTo10charsWithDecimalPlaces(Double.parseDouble(currentActivity.getOrderStop()), !stopCurrency.isEmpty());
            } catch (Exception ignored) {
            }
            holder.item_strategy_timeline_item_1_stop.setText(stop);

            // A hit stop shows the hit string at zero progress, green, or gray for dead orders.
            if (currentActivity.isStopHit()) {
                priceDistance = context.getString(R.string.hit);
                holder.item_strategy_timeline_item_1_stop_seekbar.setText(priceDistance);
                holder.item_strategy_timeline_item_1_stop_max_text_view.setText("-");

                if (currentActivity.getOrderStatus().equals("Expired") || currentActivity.getOrderStatus().equals("Rejected") || currentActivity.getOrderStatus().equals("Cancelled")) {
                    holder.item_strategy_timeline_item_1_stop_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorJ());
                    holder.item_strategy_timeline_item_1_stop_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_gray));
                } else {
                    holder.item_strategy_timeline_item_1_stop_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor());
                    holder.item_strategy_timeline_item_1_stop_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_green));
                }
                holder.item_strategy_timeline_item_1_stop_seekbar.setPadding(0, 50, 0, 0);
                holder.item_strategy_timeline_item_1_stop_seekbar.setProgress(0);
            } else {

                // Unlike the limit row, the maximum is shown only when the current stop distance
                // itself is non-null and non-zero. A negative current distance prefixes it with
                // "-".
                priceDistance = "-";
                maxPriceDistance = "";
                if (currentActivity.getCurrentStopDistance() != null && currentActivity.getCurrentStopDistance() != 0.0f) {
                    priceDistance = df.format(currentActivity.getCurrentStopDistance()) + "%";
                    if (currentActivity.getMaxAbsStopDistance() != null && currentActivity.getMaxAbsStopDistance() != 0.0f) {
                        maxPriceDistance = (currentActivity.getCurrentStopDistance() < 0.0f ? "-" : "") + df.format(currentActivity.getMaxAbsStopDistance()) + "%";
                    }
                }
                holder.item_strategy_timeline_item_1_stop_seekbar.setText(priceDistance);
                holder.item_strategy_timeline_item_1_stop_max_text_view.setText(maxPriceDistance);

                if (currentActivity.getOrderStatus().equals("Expired") || currentActivity.getOrderStatus().equals("Rejected") || currentActivity.getOrderStatus().equals("Cancelled")) {
                    holder.item_strategy_timeline_item_1_stop_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorJ());
                    holder.item_strategy_timeline_item_1_stop_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_gray));
                } else {
                    // Here the colour follows only the order side, red for buys and green for
                    // sells, whatever the sign of the distance.
                    if ("Buy".equals(currentActivity.getOrderAction())) {
                        holder.item_strategy_timeline_item_1_stop_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorNegativeColor());
                        holder.item_strategy_timeline_item_1_stop_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_red));
                    } else if ("Sell".equals(currentActivity.getOrderAction())) {
                        holder.item_strategy_timeline_item_1_stop_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor());
                        holder.item_strategy_timeline_item_1_stop_seekbar.setProgressDrawable(AppCompatResources.getDrawable(this.context, R.drawable.xml_seekbar_green));
                    }
                }
                if (priceDistance.equalsIgnoreCase("-")) {
                    holder.item_strategy_timeline_item_1_stop_seekbar.setColorResource(ThemeSingleton.getInstance().getThemeColors(context).getColorJ());
                }
                holder.item_strategy_timeline_item_1_stop_seekbar.setPadding(0, 50, 0, 0);
                // Progress is set only when both stop distances exist.
                if (currentActivity.getCurrentStopDistance() != null && currentActivity.getMaxAbsStopDistance() != null) {
                    holder.item_strategy_timeline_item_1_stop_seekbar.setProgress(Helper.normalizeValue(currentActivity.getCurrentStopDistance(), currentActivity.getMaxAbsStopDistance()));
                }
            }
        } else {
            holder.item_strategy_timeline_item_1_stop_wrapper.setVisibility(View.GONE);
        }
        // Applied last, so the gray overrides every colour set above.
        if (currentActivity.getOrderStatus().equals("Expired") || currentActivity.getOrderStatus().equals("Rejected") || currentActivity.getOrderStatus().equals("Cancelled")) {
            setStrategyExpiredOrRejectedActivity(holder, currentActivity);
        }
    }

    // Set up the order / trade id side of an order item, which the user can flip to
    private void setStrategyOrderFlipActivates(final ViewHolder holder, StrategyActivityModel strategyActivityModel) {
        // mixedData holds each non-empty group's label followed by its ids, and mixedHeaders holds
        // the labels alone. With order ids [A, B] and trade ids [C], they become [order-id label,
        // A, B, trade-id label, C] and [order-id label, trade-id label]. With no ids, both lists
        // stay empty.
        List<String> mixedData = new ArrayList<>();
        List<String> mixedHeaders = new ArrayList<>();
        if (strategyActivityModel.getOrderIds() != null && !strategyActivityModel.getOrderIds().isEmpty()) {
            mixedHeaders.add(context.getResources().getString(R.string.order_id));
            mixedData.add(context.getResources().getString(R.string.order_id));
            mixedData.addAll(strategyActivityModel.getOrderIds());
        }

        if (strategyActivityModel.getTradeIds() != null && !strategyActivityModel.getTradeIds().isEmpty()) {
            mixedHeaders.add(context.getResources().getString(R.string.trade_id));
            mixedData.add(context.getResources().getString(R.string.trade_id));
            mixedData.addAll(strategyActivityModel.getTradeIds());
        }
        // A new layout manager is set on every bind. An existing TimelineOrderTradeAdapter
        // receives the new lists instead of being replaced.
        holder.item_strategy_timeline_item_1_order_trade_recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        if (holder.item_strategy_timeline_item_1_order_trade_recycler.getAdapter() instanceof TimelineOrderTradeAdapter) {
            TimelineOrderTradeAdapter adapter = (TimelineOrderTradeAdapter) holder.item_strategy_timeline_item_1_order_trade_recycler.getAdapter();
            adapter.setData(mixedData, mixedHeaders);
        } else {
            holder.item_strategy_timeline_item_1_order_trade_recycler.setAdapter(new TimelineOrderTradeAdapter(mixedData, mixedHeaders));
        }
        // The order card's own visibility is set here, undoing the hide from clearPreviousData.
        holder.item_strategy_timeline_item_1.setVisibility(View.VISIBLE);
        // The back side is restored only for a flipped id outside simulation mode with ids to
        // show. The front layout becomes INVISIBLE rather than GONE, so it keeps its space. When
        // the front has been measured, the list gets that height as its minimum, so the card keeps
        // its height.
        if (flippedActivities.contains(strategyActivityModel.getId()) && !simulationMode && !mixedData.isEmpty()) {
            int height = holder.item_strategy_timeline_item_1_order_layout.getMeasuredHeight();
            if (height > 0) {
                holder.item_strategy_timeline_item_1_order_trade_recycler.setMinimumHeight(height);
            }
            holder.item_strategy_timeline_item_1_order_trade_recycler.setVisibility(View.VISIBLE);
            holder.item_strategy_timeline_item_1_back_image_view.setVisibility(View.VISIBLE);
            holder.item_strategy_timeline_item_1_order_layout.setVisibility(View.INVISIBLE);
            holder.item_strategy_timeline_item_1_order_back_text_view.setText(context.getResources().getString(R.string.back).toUpperCase());
            flippedActivities.add(strategyActivityModel.getId());
        } else {
            // Otherwise the front side shows and the id leaves the set, so a record in simulation
            // mode or without ids does not come back flipped. In those two cases the toggle is
            // hidden.
            holder.item_strategy_timeline_item_1_order_trade_recycler.setMinimumHeight(holder.item_strategy_timeline_item_1_order_layout.getMeasuredHeight());
            holder.item_strategy_timeline_item_1_order_layout.setVisibility(View.VISIBLE);
            holder.item_strategy_timeline_item_1_order_back_text_view.setText(context.getResources().getString(R.string.show_order_id));
            holder.item_strategy_timeline_item_1_order_back_linear_layout.setVisibility(simulationMode || mixedData.isEmpty() ? View.GONE : View.VISIBLE);
            holder.item_strategy_timeline_item_1_order_trade_recycler.setVisibility(View.GONE);
            holder.item_strategy_timeline_item_1_back_image_view.setVisibility(View.GONE);
            flippedActivities.remove(strategyActivityModel.getId());
        }

        ViewHolder finalHolder = holder;
        // The click switches sides, using the back arrow's visibility as the current state. It
        // records the result in flippedActivities so the next bind restores the same side. With no
        // ids, it only drops the id from the set.
        holder.item_strategy_timeline_item_1_order_back_linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mixedData.isEmpty() && mixedHeaders.isEmpty()) {
                    flippedActivities.remove(strategyActivityModel.getId());
                } else if (finalHolder.item_strategy_timeline_item_1_back_image_view.getVisibility() == View.GONE) {
                    // The minimum height is refreshed from the front layout's current measurement,
                    // and a layout pass is requested, so the list opens at the card's height.
                    finalHolder.item_strategy_timeline_item_1_order_trade_recycler.setMinimumHeight(finalHolder.item_strategy_timeline_item_1_order_layout.getMeasuredHeight());
                    finalHolder.item_strategy_timeline_item_1_order_trade_recycler.requestLayout();
                    finalHolder.item_strategy_timeline_item_1_back_image_view.setVisibility(View.VISIBLE);
                    finalHolder.item_strategy_timeline_item_1_order_back_text_view.setText(context.getResources().getString(R.string.back).toUpperCase());
                    finalHolder.item_strategy_timeline_item_1_order_layout.setVisibility(View.INVISIBLE);
                    finalHolder.item_strategy_timeline_item_1_order_trade_recycler.setVisibility(View.VISIBLE);
                    flippedActivities.add(strategyActivityModel.getId());
                } else {
                    // Returning to the front shows the details again and the show-order-id label.
                    finalHolder.item_strategy_timeline_item_1_back_image_view.setVisibility(View.GONE);
                    finalHolder.item_strategy_timeline_item_1_order_back_text_view.setText(context.getResources().getString(R.string.show_order_id));
                    finalHolder.item_strategy_timeline_item_1_order_layout.setVisibility(View.VISIBLE);
                    finalHolder.item_strategy_timeline_item_1_order_trade_recycler.setVisibility(View.GONE);
                    flippedActivities.remove(strategyActivityModel.getId());
                }
            }
        });
    }

    // Set Strategy Activity Not Executed
    private void setStrategyExpiredOrRejectedActivity(ViewHolder holder, StrategyActivityModel currentActivity) {

        // Swaps the buy or sell icon for its gray version. A null or other action keeps the
        // coloured icon.
        if (currentActivity.getOrderAction() != null) {
            if (currentActivity.getOrderAction().equals("Buy"))
                holder.item_strategy_timeline_item_1_status_image.setImageResource(R.drawable.buy_gray_filter);
            else if (currentActivity.getOrderAction().equals("Sell")) {
                holder.item_strategy_timeline_item_1_status_image.setImageResource(R.drawable.sell_gray_filter);
                holder.item_strategy_timeline_item_1_status.setCompoundDrawablePadding(15);
            }
        }

        // Every text and bar of the order card gets the getColorJ colour, and the bars are
        // disabled. The timeline texts that clearPreviousData restores are also greyed.
        int color = ThemeSingleton.getInstance().getThemeColors(context).getColorJ();

        holder.item_strategy_timeline_item_1_simulation_image.setColorFilter(new PorterDuffColorFilter(ThemeSingleton.getInstance().getThemeColors(context).getColorJ(), PorterDuff.Mode.SRC_IN));
        holder.item_strategy_timeline_item_1_simulation_text.setTextColor(color);
        holder.item_strategy_timeline_item_1_name.setTextColor(color);
        holder.item_strategy_timeline_item_1_status.setTextColor(color);
        holder.item_strategy_timeline_item_1_type.setTextColor(color);
        holder.item_strategy_timeline_item_1_average.setTextColor(color);
        holder.item_strategy_timeline_item_1_average_seekbar.setEnabled(false);
        holder.item_strategy_timeline_item_1_average_seekbar.setColorResource(color);
        holder.item_strategy_timeline_item_1_units.setTextColor(color);
        holder.item_strategy_timeline_item_1_units_seekbar.setEnabled(false);
        holder.item_strategy_timeline_item_1_units_seekbar.setColorResource(color);
        holder.item_strategy_timeline_item_1_limit.setTextColor(color);
        holder.item_strategy_timeline_item_1_limit_info_label.setTextColor(color);
        holder.item_strategy_timeline_item_1_limit_seekbar.setEnabled(false);
        holder.item_strategy_timeline_item_1_limit_seekbar.setColorResource(color);
        holder.item_strategy_timeline_item_1_stop.setTextColor(color);
        holder.item_strategy_timeline_item_1_stop_seekbar.setEnabled(false);
        holder.item_strategy_timeline_item_1_stop_seekbar.setColorResource(color);
        holder.item_strategy_timeline_item_left_text_timestamp.setTextColor(color);
        holder.item_strategy_timeline_item_right_text_desc.setTextColor(color);
        holder.item_strategy_timeline_item_right_text_timestamp.setTextColor(color);
        holder.item_strategy_timeline_item_email_sms_sent_title.setTextColor(color);
        holder.item_strategy_timeline_item_email_sms_sent_text.setTextColor(color);
    }

    // Bind an activity by its type and report when the last item is shown
    private void setActivityDetails(ViewHolder holder, StrategyActivityModel currentActivity, int position) {
        // Clearing first means each type's setter only has to show its own section. Three cases
        // leave the row with every section hidden: a type outside the switch, a triggered record
        // without an algorithm, and an order record without a status.
        clearPreviousData(holder);
        switch (currentActivity.getType()) {
            case "StrategyUpdated":
                setStrategyUpdated(holder, currentActivity, position);
                break;
            case "StrategyTriggered":
                if (currentActivity.getAlgorithm() != null) {
                    setStrategyTriggered(holder, currentActivity);
                }
                break;
            case "StrategyOrder":
                if (currentActivity.getOrderStatus() != null) {
                    setStrategyOrderStatus(holder, currentActivity);
                }
                break;
            case "StrategyStarted":
                setStrategyStarted(holder, currentActivity);
                break;
            case "StrategyStopped":
                setStrategyStopped(holder, currentActivity);
                break;
            case "StrategyTextSent":
                setStrategyTextSent(holder, currentActivity);
                break;
            case "StrategyEmailSent":
                setStrategyEmailSent(holder, currentActivity);
                break;
            case "StrategyEncourageReal":
                // only one replicate item is shown
                if (hasReplicateItem == null || hasReplicateItem.equals(currentActivity.getId())) {
                    setStrategyEncouragedReal(holder, currentActivity);
                }
                break;
            default:
                break;
        }
        // Fires whenever the last position binds, passing that record's creation time string. For
        // a list of 20 records, it fires each time position 19 is bound.
        if (position == data.size() - 1) {
            onBottomReachedListener.onBottomReached(data.get(position).getCreationTime());
        }
    }

    // Strategy Activity
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Text colour of the layout's plain texts, which clearPreviousData gives back after a greyed row
        private final ColorStateList layoutTextColors;
        /**
         * Order card container. setStrategyOrderFlipActivates shows it, and clearPreviousData
         * hides it.
         */
        private final RelativeLayout item_strategy_timeline_item_1;
        private final RelativeLayout item_strategy_timeline_item_1_type_wrapper;
        private final ImageView item_strategy_timeline_item_1_image;
        private final TextView item_strategy_timeline_item_1_text;
        private final TextView item_strategy_timeline_item_1_name;
        private final TextView item_strategy_timeline_item_1_asset_price_type;
        private final TextView item_strategy_timeline_item_1_asset_price;
        private final ImageView item_strategy_timeline_item_1_status_image;
        private final TextView item_strategy_timeline_item_1_status;
        private final TextView item_strategy_timeline_item_1_type;
        private final RelativeLayout item_strategy_timeline_item_1_simulation_wrapper;
        private final ImageView item_strategy_timeline_item_1_simulation_image;
        private final TextView item_strategy_timeline_item_1_simulation_text;
        private final TextView item_strategy_timeline_item_1_average;
        /**
         * The four CustomSeekbar fields are bars for average price, units, limit and stop.
         * setStrategyOrderStatus gives each a text, colour, drawable and progress.
         */
        private final CustomSeekbar item_strategy_timeline_item_1_average_seekbar;
        private final TextView item_strategy_timeline_item_1_average_max_text_view;
        private final TextView item_strategy_timeline_item_1_units;
        private final CustomSeekbar item_strategy_timeline_item_1_units_seekbar;
        private final LinearLayout item_strategy_timeline_item_1_limit_wrapper;
        private final TextView item_strategy_timeline_item_1_limit;
        private final TextView item_strategy_timeline_item_1_limit_info_label;
        private final CustomSeekbar item_strategy_timeline_item_1_limit_seekbar;
        private final TextView item_strategy_timeline_item_1_limit_max_text_view;
        private final LinearLayout item_strategy_timeline_item_1_stop_wrapper;
        private final TextView item_strategy_timeline_item_1_stop;
        private final CustomSeekbar item_strategy_timeline_item_1_stop_seekbar;
        /**
         * List of order and trade ids shown while the card is flipped.
         */
        private final RecyclerView item_strategy_timeline_item_1_order_trade_recycler;
        /**
         * Tap target that flips the card. It is hidden in simulation mode or when there are no
         * ids.
         */
        private final LinearLayout item_strategy_timeline_item_1_order_back_linear_layout;
        /**
         * Front side holding the order details. It is made INVISIBLE, not GONE, while flipped.
         */
        private final LinearLayout item_strategy_timeline_item_1_order_layout;
        /**
         * Back arrow whose visibility tells the flip click handler which side is showing.
         */
        private final ImageView item_strategy_timeline_item_1_back_image_view;
        private final TextView item_strategy_timeline_item_1_order_back_text_view;
        private final TextView item_strategy_timeline_item_1_stop_max_text_view;
        private final LinearLayout item_strategy_timeline_item_left;
        private final ImageView item_strategy_timeline_item_left_image;
        private final TextView item_strategy_timeline_item_left_hit_text;
        private final TextView item_strategy_timeline_item_left_text_timestamp;
        private final LinearLayout item_strategy_timeline_item_right;
        /**
         * Holds the right image and takes the gray border for Exit triggers.
         */
        private final RelativeLayout right_image_layout;
        private final ImageView item_strategy_timeline_item_right_image;
        private final TextView item_strategy_timeline_item_right_hit_text;
        private final TextView item_strategy_timeline_item_right_text_desc;
        private final TextView item_strategy_timeline_item_right_text_timestamp;
        private final RelativeLayout item_strategy_timeline_item_email_sms_sent;
        private final TextView item_strategy_timeline_item_email_sms_sent_title;
        private final TextView item_strategy_timeline_item_email_sms_sent_text;
        private final ImageView item_strategy_timeline_item_email_sms_sent_icon;
        private final RelativeLayout item_update_strategy_wrapper;
        /**
         * Overlay that blinks on a freshly updated strategy.
         */
        private final View blink_view;
        private final LinearLayout item_strategy_timeline_item_update_entry;
        private final TextView from_old_entry_text_view;
        private final TextView to_new_entry_text_view;
        private final LinearLayout item_strategy_timeline_item_update_exit;
        private final TextView from_old_exit_text_view;
        private final TextView to_new_exit_text_view;
        private final TextView entry_changes_text_view;
        private final TextView exit_changes_text_view;
        private final ImageView item_strategy_timeline_item_update_entry_image;
        private final ImageView item_strategy_timeline_item_update_exit_image;
        private final ImageView item_strategy_timeline_item_update_entry_image_blink;
        private final ImageView item_strategy_timeline_item_update_exit_image_blink;
        private final TextView item_strategy_timeline_update_timestamp;
        /**
         * Run-live card container, shown by setStrategyEncouragedReal.
         */
        private final RelativeLayout item_replicate_strategy_wrapper;
        private final TextView item_replicate_strategy_timestamp;
        private final TextView item_replicate_strategy_description_total_value_text_view;
        private final MaterialButton item_replicate_strategy_button;

        /**
         * Looks up every view once, so binds work on stored references.
         */
        public ViewHolder(View view) {
            super(view);
            item_strategy_timeline_item_1 = view.findViewById(R.id.item_strategy_timeline_item_1);
            // getLayoutTransition returns null unless this view has a LayoutTransition, so the
            // layout must declare one. Turning off parent-hierarchy animation keeps this card's
            // visibility changes from also animating the layouts around it.
            item_strategy_timeline_item_1.getLayoutTransition().setAnimateParentHierarchy(false);
            item_strategy_timeline_item_1_type_wrapper = view.findViewById(R.id.item_strategy_timeline_item_1_type_wrapper);
            item_strategy_timeline_item_1_image = view.findViewById(R.id.item_strategy_timeline_item_1_image);
            item_strategy_timeline_item_1_text = view.findViewById(R.id.item_strategy_timeline_item_1_text);
            item_strategy_timeline_item_1_name = view.findViewById(R.id.item_strategy_timeline_item_1_name);
            item_strategy_timeline_item_1_asset_price_type = view.findViewById(R.id.item_strategy_timeline_item_1_asset_price_type);
            item_strategy_timeline_item_1_asset_price = view.findViewById(R.id.item_strategy_timeline_item_1_asset_price);
            item_strategy_timeline_item_1_status_image = view.findViewById(R.id.item_strategy_timeline_item_1_status_image);
            item_strategy_timeline_item_1_status = view.findViewById(R.id.item_strategy_timeline_item_1_status);
            item_strategy_timeline_item_1_type = view.findViewById(R.id.item_strategy_timeline_item_1_type);
            // Read right after lookup, before any bind has coloured the view, so it holds the
            // layout's own text colours for clearPreviousData.
            layoutTextColors = item_strategy_timeline_item_1_type.getTextColors();
            item_strategy_timeline_item_1_simulation_wrapper = view.findViewById(R.id.item_strategy_timeline_item_1_simulation_wrapper);
            item_strategy_timeline_item_1_average = view.findViewById(R.id.item_strategy_timeline_item_1_average);
            item_strategy_timeline_item_1_average_seekbar = view.findViewById(R.id.item_strategy_timeline_item_1_average_seekbar);
            // The bars start disabled; setStrategyExpiredOrRejectedActivity disables them again
            // for dead orders.
            item_strategy_timeline_item_1_average_seekbar.setEnabled(false);
            item_strategy_timeline_item_1_average_max_text_view = view.findViewById(R.id.item_strategy_timeline_item_1_average_max_text_view);
            item_strategy_timeline_item_1_units = view.findViewById(R.id.item_strategy_timeline_item_1_units);
            item_strategy_timeline_item_1_units_seekbar = view.findViewById(R.id.item_strategy_timeline_item_1_units_seekbar);
            item_strategy_timeline_item_1_units_seekbar.setEnabled(false);
            item_strategy_timeline_item_1_limit_wrapper = view.findViewById(R.id.item_strategy_timeline_item_1_limit_wrapper);
            item_strategy_timeline_item_1_limit = view.findViewById(R.id.item_strategy_timeline_item_1_limit);
            item_strategy_timeline_item_1_limit_info_label = view.findViewById(R.id.item_strategy_timeline_item_1_limit_info_label);
            item_strategy_timeline_item_1_limit_seekbar = view.findViewById(R.id.item_strategy_timeline_item_1_limit_seekbar);
            item_strategy_timeline_item_1_limit_seekbar.setEnabled(false);
            item_strategy_timeline_item_1_limit_max_text_view = view.findViewById(R.id.item_strategy_timeline_item_1_limit_max_text_view);
            item_strategy_timeline_item_1_stop_wrapper = view.findViewById(R.id.item_strategy_timeline_item_1_stop_wrapper);
            item_strategy_timeline_item_1_stop = view.findViewById(R.id.item_strategy_timeline_item_1_stop);
            item_strategy_timeline_item_1_stop_seekbar = view.findViewById(R.id.item_strategy_timeline_item_1_stop_seekbar);
            item_strategy_timeline_item_1_stop_seekbar.setEnabled(false);
            item_strategy_timeline_item_1_order_trade_recycler = view.findViewById(R.id.item_strategy_timeline_item_1_order_trade_recycler);
            item_strategy_timeline_item_1_order_back_linear_layout = view.findViewById(R.id.item_strategy_timeline_item_1_order_back_linear_layout);
            item_strategy_timeline_item_1_order_layout = view.findViewById(R.id.item_strategy_timeline_item_1_order_layout);
            item_strategy_timeline_item_1_back_image_view = view.findViewById(R.id.item_strategy_timeline_item_1_back_image_view);
            item_strategy_timeline_item_1_order_back_text_view = view.findViewById(R.id.item_strategy_timeline_item_1_order_back_text_view);
            item_strategy_timeline_item_1_stop_max_text_view = view.findViewById(R.id.item_strategy_timeline_item_1_stop_max_text_view);
            item_strategy_timeline_item_left = view.findViewById(R.id.item_strategy_timeline_item_left);
            item_strategy_timeline_item_left_image = view.findViewById(R.id.item_strategy_timeline_item_left_image);
            item_strategy_timeline_item_left_hit_text = view.findViewById(R.id.item_strategy_timeline_item_left_hit_text);
            item_strategy_timeline_item_left_text_timestamp = view.findViewById(R.id.item_strategy_timeline_item_left_text_timestamp);
            item_strategy_timeline_item_right = view.findViewById(R.id.item_strategy_timeline_item_right);
            right_image_layout = view.findViewById(R.id.right_image_layout);
            item_strategy_timeline_item_right_image = view.findViewById(R.id.item_strategy_timeline_item_right_image);
            item_strategy_timeline_item_right_hit_text = view.findViewById(R.id.item_strategy_timeline_item_right_hit_text);
            item_strategy_timeline_item_right_text_desc = view.findViewById(R.id.item_strategy_timeline_item_right_text_desc);
            item_strategy_timeline_item_right_text_timestamp = view.findViewById(R.id.item_strategy_timeline_item_right_text_timestamp);
            item_strategy_timeline_item_email_sms_sent = view.findViewById(R.id.item_strategy_timeline_item_email_sms_sent);
            item_strategy_timeline_item_email_sms_sent_title = view.findViewById(R.id.item_strategy_timeline_item_email_sms_sent_title);
            item_strategy_timeline_item_email_sms_sent_text = view.findViewById(R.id.item_strategy_timeline_item_email_sms_sent_text);
            item_strategy_timeline_item_email_sms_sent_icon = view.findViewById(R.id.item_strategy_timeline_item_email_sms_sent_icon);
            item_strategy_timeline_item_1_simulation_image = view.findViewById(R.id.item_strategy_timeline_item_1_simulation_image);
            item_strategy_timeline_item_1_simulation_text = view.findViewById(R.id.item_strategy_timeline_item_1_simulation_text);
            item_update_strategy_wrapper = view.findViewById(R.id.item_update_strategy_wrapper);
            blink_view = view.findViewById(R.id.blink_view);
            item_strategy_timeline_item_update_entry = view.findViewById(R.id.item_strategy_timeline_item_update_entry);
            from_old_entry_text_view = view.findViewById(R.id.from_old_entry_text_view);
            to_new_entry_text_view = view.findViewById(R.id.to_new_entry_text_view);
            item_strategy_timeline_item_update_exit = view.findViewById(R.id.item_strategy_timeline_item_update_exit);
            from_old_exit_text_view = view.findViewById(R.id.from_old_exit_text_view);
            to_new_exit_text_view = view.findViewById(R.id.to_new_exit_text_view);
            entry_changes_text_view = view.findViewById(R.id.entry_changes_text_view);
            exit_changes_text_view = view.findViewById(R.id.exit_changes_text_view);
            item_strategy_timeline_item_update_entry_image = view.findViewById(R.id.item_strategy_timeline_item_update_entry_image);
            item_strategy_timeline_item_update_exit_image = view.findViewById(R.id.item_strategy_timeline_item_update_exit_image);
            item_strategy_timeline_item_update_entry_image_blink = view.findViewById(R.id.item_strategy_timeline_item_update_entry_image_blink);
            item_strategy_timeline_item_update_exit_image_blink = view.findViewById(R.id.item_strategy_timeline_item_update_exit_image_blink);
            item_strategy_timeline_update_timestamp = view.findViewById(R.id.item_strategy_timeline_update_timestamp);
            item_replicate_strategy_wrapper = view.findViewById(R.id.item_replicate_strategy_wrapper);
            item_replicate_strategy_timestamp = view.findViewById(R.id.item_replicate_strategy_timestamp);
            item_replicate_strategy_description_total_value_text_view = view.findViewById(R.id.item_replicate_strategy_description_total_value_text_view);
            item_replicate_strategy_button = view.findViewById(R.id.item_replicate_strategy_button);
            // The whole row is clickable, and onClick reports the record bound to it.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The record is looked up by layout position at click time, so the listener gets the
            // record the row shows now. An empty list ignores the tap.
            if (!data.isEmpty())
                mOnItemClickListener.onItemClick(data.get(getLayoutPosition()));
        }

    }

    /**
     * Returns the held list itself, so edits made through it show only after a notify.
     */
    public List<StrategyActivityModel> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for all rows; setActivityDetails picks each row's look at bind time
        // instead.
        return 0;
    }

    /**
     * Keeps the given list reference as it is, which may be null.
     */
    public TimelineAdapter(Context context, List<StrategyActivityModel> data, boolean simulationMode, boolean backtest, OnItemClickListener onItemClickListener, OnBottomReachedListener onBottomReachedListener) {
        this.context = context;
        this.data = data;
        this.simulationMode = simulationMode;
        this.mOnItemClickListener = onItemClickListener;
        this.onBottomReachedListener = onBottomReachedListener;
        this.backtest = backtest;
    }

    /**
     * Sets which record owns the run-live card. Passing null lets the next StrategyEncourageReal
     * record bound claim it. Rows already drawn are not redrawn here.
     */
    public void resetReplicateItem(String id) {
        this.hasReplicateItem = id;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (data != null) return data.size();
        else return 0;
    }

    /**
     * Turns an activity time into relative text by its age against now, in the user's time zone.
     * Under a minute gives just now, and under an hour gives a minute count. After that come
     * today-at, yesterday-at, a month-day date in the current year, and a full date with the year.
     * A time in the future has a negative age and so reads as just now.
     */
    private String showDateText(Date date) {
        // init latest calendar
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone(DateTimeParser.getUserTimezone()));
        now.setTime(new Date());
        // The age is the difference in milliseconds between now and the activity time, both from
        // Date.getTime.
        long tempTime = (now.getTime().getTime() - date.getTime());

        if (tempTime < DateTimeParser.minutes(1)) {
            return context.getString(R.string.just_now);
        } else if (tempTime < DateTimeParser.minutes(60)) {
            String minutesAgoString = context.getString(R.string.minutes_ago);
            long minutesLongValue = DateTimeParser.minutesFromMiliseconds((int) tempTime);
            // The singular string is used when the count ends in 1, such as 1, 21 and also 11. A
            // count of 5 uses the plural.
            return minutesLongValue + " " + ((minutesLongValue % 10 == 1) ? context.getString(R.string.minute_ago) : minutesAgoString);
        } else {
            int year = now.get(Calendar.YEAR);

            // The entry's calendar uses the same user time zone as now, so today and yesterday are
            // judged on the user's local calendar days.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeZone(TimeZone.getTimeZone(DateTimeParser.getUserTimezone()));
            calendar1.setTime(date);
            int entryYear = calendar1.get(Calendar.YEAR);
            if (isToday(now, calendar1)) {
                return context.getString(R.string.todat_at) + " " + DateTimeParser.parseStartTimeHmmAMPM(date.getTime());
            } else if (isYesterday(now, calendar1)) {
                // time passed between messages: yesterday
                return context.getString(R.string.yesterday_at) + " " + DateTimeParser.parseStartTimeHmmAMPM(date.getTime());
            } else if (entryYear == year) {
                // same year as today: no year shown
                return DateTimeParser.parseStartTimeMMMdatHmmAMPM(date.getTime());
            } else {
                // earlier year: year shown
                return DateTimeParser.parseStartTimeMMMdYYYYatHmmAMPM(date.getTime());
            }
        }
    }

    /**
     * True when both calendars share era, year and day of year, each read in its own time zone. A
     * null argument throws IllegalArgumentException.
     */
    public static boolean isToday(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A null argument throws IllegalArgumentException before any date is compared.
     */
    public static boolean isYesterday(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        // Here cal1 is now and cal2 is the entry: true when the entry falls on the calendar day
        // before now, also across a year boundary. For example, now on day 45 and the entry on day
        // 44 returns true.
        Calendar dayBefore = (Calendar) cal1.clone();
        // Works on a clone, so the caller's calendar for now is left unchanged.
        dayBefore.add(Calendar.DAY_OF_YEAR, -1);
        return isToday(dayBefore, cal2);
    }

    /**
     * Redraws every row from the list already held. newItems is not read, so new records must
     * already be in that list.
     */
    public void addNewActivities(List<StrategyActivityModel> newItems) {
        notifyDataSetChanged();
    }

    /**
     * Swaps the backing list without a notify; the rows change only after one.
     */
    public void setData(List<StrategyActivityModel> data) {
        this.data = data;
    }

    /**
     * onItemClick receives the record of a tapped row. onReplicateActivityItemClicked receives the
     * record whose run-live button was tapped.
     */
    public interface OnItemClickListener {

        void onItemClick(StrategyActivityModel strategyActivityModel);

        void onReplicateActivityItemClicked(StrategyActivityModel strategyActivityModel);
    }

    /**
     * Receives the creation time string of the last record each time that position is bound.
     */
    public interface OnBottomReachedListener {
        void onBottomReached(String creationTime);
    }
}

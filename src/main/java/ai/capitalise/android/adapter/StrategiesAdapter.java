/*
 * Renders a RecyclerView list of Strategy items in which any item whose type is 2 is drawn as a
 * pagination bar instead of a strategy card. getItemViewType returns each item's type,
 * onCreateViewHolder picks the layout from it, and onBindViewHolder branches on the same value, so
 * pagination rows must travel in the list as Strategy objects with type 2. Page numbers and button
 * enablement come from the constructor or setData and are read only while binding the pagination
 * row. Taps go to OnItemClickListener, binding the final card row calls OnBottomReachedListener,
 * and entry and exit tags pulse while their content description names a pending state.
 */
package ai.capitalise.android.adapter;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.User;
import ai.capitalise.android.ui.view.MaterialButtonStyle;
import ai.capitalise.android.util.DateTimeParser;
import ai.capitalise.android.util.Helper;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.text.DecimalFormat;
import java.util.List;

public class StrategiesAdapter extends RecyclerView.Adapter<StrategiesAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context context;
    private List<Strategy> data;
    /**
     * Read only when a card row has no exit sentence; true makes that branch hide the exit views
     * and totals again.
     */
    private boolean updateExit;
    private OnBottomReachedListener onBottomReachedListener;

    /**
     * Derived from the page numbers: firstEnabled drives the first and previous buttons,
     * lastEnabled drives the next and last buttons.
     */
    private boolean firstEnabled;
    private boolean lastEnabled;
    private int currentPage;
    private int lastPage;

    public StrategiesAdapter(Context context, List<Strategy> data, boolean updateExit, OnItemClickListener onItemClickListener,
                             OnBottomReachedListener onBottomReachedListener, int currentPage, int lastPage) {
        this.mOnItemClickListener = onItemClickListener;
        this.context = context;
        this.data = data;
        this.updateExit = updateExit;
        this.onBottomReachedListener = onBottomReachedListener;
        // With currentPage 1 and lastPage 3 the first and previous buttons are disabled and next
        // and last are enabled; with 1 and 1 all four are disabled.
        this.firstEnabled = currentPage != 1;
        this.lastEnabled = currentPage != lastPage;
        this.currentPage = currentPage;
        this.lastPage = lastPage;
    }

    // interface to respond to onClick events on the items of the RecyclerView
    public interface OnItemClickListener {
        /**
         * The page callbacks receive the pagination row itself as their item, not a real strategy.
         */
        void onItemClick(Strategy item);
        void onFirstPageClicked(Strategy item);
        void onPreviousPageClicked(Strategy item);
        void onLastPageClicked(Strategy item);
        void onNextPageClicked(Strategy item);
    }

    /**
     * Stores the account name only when the user has several accounts and the first enter action
     * carries an account id; in every other case the stored name is left unchanged. It runs from
     * ViewHolder.onClick after onItemClick has returned.
     */
    private void updateStrategyAccountName(Strategy mStrategy) {
        if (mStrategy != null && mStrategy.getEnterAlgorithm() != null && mStrategy.getEnterAlgorithm().getSentence() != null) {
            User mUser = AppController.getInstance().getUser_2();
            if (mUser != null && mUser.hasMultipleAccounts() && mStrategy.getEnterAlgorithm().getActions() != null && mStrategy.getEnterAlgorithm().getActions().size() > 0 && mStrategy.getEnterAlgorithm().getActions().get(0).getAccountId() != null) {
                String mSelectedAccountName = mUser.getAccountName(mStrategy.getEnterAlgorithm().getActions().get(0).getAccountId());
                AppController.getInstance().setSelectedAccountName(mSelectedAccountName);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // creates the view from resources
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 2 ? R.layout.item_pagination : R.layout.item_strategy, parent, false);
        // Every holder looks up the views of both layouts; ids missing from the inflated layout
        // leave those fields null, so only the matching half may be touched.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Strategy strategy = data.get(position);

        // Pagination rows set page text and buttons, then return early, so none of the card logic
        // below, including the bottom-reached check, runs for them.
        if (strategy.getType() == 2) {
            holder.current_page.setText(String.valueOf(currentPage));
            holder.total_pages.setText(String.valueOf(lastPage));

            holder.first_page_button.setEnabled(firstEnabled);
            holder.previous_page_button.setEnabled(firstEnabled);
            // Styling is applied after setEnabled on each button.
            MaterialButtonStyle.INSTANCE.applyButtonColorBWithStrokeOnPressed(holder.first_page_button);
            MaterialButtonStyle.INSTANCE.applyButtonColorBWithStrokeOnPressed(holder.previous_page_button);

            holder.last_page_button.setEnabled(lastEnabled);
            holder.next_page_button.setEnabled(lastEnabled);
            MaterialButtonStyle.INSTANCE.applyButtonColorBWithStrokeOnPressed(holder.last_page_button);
            MaterialButtonStyle.INSTANCE.applyButtonColorBWithStrokeOnPressed(holder.next_page_button);

            // Each listener captures this row's Strategy, which is passed back to the matching
            // page callback.
            holder.first_page_button.setOnClickListener(view -> mOnItemClickListener.onFirstPageClicked(strategy));
            holder.previous_page_button.setOnClickListener(view -> mOnItemClickListener.onPreviousPageClicked(strategy));

            holder.last_page_button.setOnClickListener(view -> mOnItemClickListener.onLastPageClicked(strategy));
            holder.next_page_button.setOnClickListener(view -> mOnItemClickListener.onNextPageClicked(strategy));
            return;
        }

        // Holders are recycled, so visibility, date text and the exit tag's content description
        // from the previous row are reset before this row is bound.
        holder.strategy_exit_text.setVisibility(View.GONE);
        holder.strategy_exit_tag.setVisibility(View.GONE);
        holder.item_strategy_details_total.setVisibility(View.GONE);
        holder.item_strategy_details_total_text.setVisibility(View.GONE);
        // A cleared description keeps onViewAttachedToWindow from pulsing the exit tag on a value
        // left by an earlier row.
        holder.strategy_exit_tag.setContentDescription("");
        holder.item_strategy_date.setText("");

        if (strategy.getSimulationMode()) {
            holder.item_strategy_name.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorF());
            holder.item_strategy_details_separator_line.setBackgroundColor(ThemeSingleton.getInstance().getThemeColors(context).getColorF());
            holder.item_strategy_simulation_wrapper.setVisibility(View.VISIBLE);
        } else {
            holder.item_strategy_name.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorG());
            holder.item_strategy_details_separator_line.setBackgroundColor(ThemeSingleton.getInstance().getThemeColors(context).getColorJ());
            holder.item_strategy_simulation_wrapper.setVisibility(View.GONE);
        }

        if (strategy.getTitle() != null) {
            holder.item_strategy_name.setText(strategy.getTitle());
        }

        // Backtest rows date from createdAt and live rows from startedAt; a missing value leaves
        // the date empty from the reset above.
        if (strategy.isBackTestMode()) {
            if (strategy.getCreatedAt() != null) {
                holder.item_strategy_date.setText(DateTimeParser.parseStartTimeMMdYYYYHmmAMPM(DateTimeParser.getTimeInMiliseconds(strategy.getCreatedAt())));
            }
        } else {
            if (strategy.getStartedAt() != null) {
                holder.item_strategy_date.setText(DateTimeParser.parseStartTimeMMdYYYYHmmAMPM(DateTimeParser.getTimeInMiliseconds(strategy.getStartedAt())));
            }
        }

        // Negative totals take the negative color, positive ones the positive color, and exactly
        // zero the plain text color.
        if (strategy.getLiveStrategySnapshot() != null && strategy.getLiveStrategySnapshot().getPnlState() != null) {

            if (strategy.getLiveStrategySnapshot().getPnlState().getTotalPnl() < 0.0d) {
                holder.item_strategy_details_total.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorNegativeColor());
            } else if (strategy.getLiveStrategySnapshot().getPnlState().getTotalPnl() > 0.0d) {
                holder.item_strategy_details_total.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor());
            } else {
                holder.item_strategy_details_total.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorG());
            }

            double pnl = strategy.getLiveStrategySnapshot().getPnlState().getTotalPnl();
            String pnlPattern = "###,##0.##";
            // Fewer decimals are kept as the amount grows: -1234.567 uses "###,##0.#" and becomes
            // "-$1,234.6", while 12345.678 uses "###,##0" and becomes "$12,346".
            if (Math.abs(pnl) < 1_000.00d) {
                pnlPattern = "###,##0.##";
            } else if (Math.abs(pnl) < 10_000.00d) {
                pnlPattern = "###,##0.#";
            } else {
                pnlPattern = "###,##0";
            }
            DecimalFormat df = new DecimalFormat(pnlPattern);
            String pnlString = pnl >= 0.0 ? "$" + df.format(Math.abs(pnl)) : "-$" + df.format(Math.abs(pnl));

            // A small loss such as -0.001 formats as "0" and would read "-$0", so it is shown as
            // "$0" while still keeping the negative color.
            if (pnlString.equalsIgnoreCase("-$0")) {
                pnlString = "$0";
            }

            DecimalFormat pdf = new DecimalFormat("###,##0.####");
            // The percentage keeps up to four decimals, so a total of 1234.567 with 3.14159
            // percent reads "$1,234.57 (3.1416%)".
            String totalPnLSumaryString = pnlString + " (" + pdf.format(strategy.getLiveStrategySnapshot().getPnlState().getTotalPercentagePnl()) + "%)";

            holder.item_strategy_details_total.setText(totalPnLSumaryString);
        } else {
            holder.item_strategy_details_total.setText("             ");
        }

        // Card rows must have a non-null enter algorithm, since it is read here without a check.
        holder.strategy_entry_text.setText(strategy.getEnterAlgorithm().getSentence());

        if (strategy.isBackTestMode()) {
            // Backtest rows must have a non-null backtest status; it is appended to the date,
            // giving "date | status", or " | status" when no date was set.
            String status = strategy.getBacktestStatus().toString();
            holder.item_strategy_date.setText(holder.item_strategy_date.getText() + " | " + status);

            if (holder.item_strategy_date.getText() != null) {
                holder.item_backtest_period_layout.setVisibility(View.VISIBLE);
                String period = "";
                // The period needs both dates; the start is converted by convertUTCDate and the
                // end also passes through minusDayToCurrentDate, and with either date missing the
                // text is empty and the icon is hidden.
                if (strategy.getBackTestStartDate() != null && strategy.getBackTestEndDate() != null)
                    period = "From " + DateTimeParser.convertUTCDate(strategy.getBackTestStartDate()) + " - " + DateTimeParser.minusDayToCurrentDate(DateTimeParser.convertUTCDate(strategy.getBackTestEndDate()));
                if (!period.isEmpty()) {
                    holder.item_backtest_period_text.setText(period);
                    holder.item_backtest_period_icon.setVisibility(View.VISIBLE);
                } else {
                    holder.item_backtest_period_text.setText(period);
                    holder.item_backtest_period_icon.setVisibility(View.GONE);
                }
            } else {
                holder.item_backtest_period_layout.setVisibility(View.GONE);
            }
        } else {
            // Live rows use the same account rule as updateStrategyAccountName, but here the name
            // is appended to the date line as "date | name" instead of being stored.
            holder.item_backtest_period_layout.setVisibility(View.GONE);
            // Append the strategy's account name when the user has multiple accounts
            if (strategy.getEnterAlgorithm() != null && strategy.getEnterAlgorithm().getSentence() != null) {
                User mUser = AppController.getInstance().getUser_2();
                if (mUser != null && mUser.hasMultipleAccounts() && strategy.getEnterAlgorithm().getActions() != null && strategy.getEnterAlgorithm().getActions().size() > 0 && strategy.getEnterAlgorithm().getActions().get(0).getAccountId() != null) {
                    String mSelectedAccountName = mUser.getAccountName(strategy.getEnterAlgorithm().getActions().get(0).getAccountId());
                    holder.item_strategy_date.setText(holder.item_strategy_date.getText() + " | " + mSelectedAccountName);
                }
            }
        }

        // Helper.setTagTextEntry configures the entry tag; the content description it leaves is
        // what onViewAttachedToWindow tests.
        Helper.setTagTextEntry(context, strategy, holder.strategy_entry_tag, true);

        // Exit text, exit tag and the PnL total are shown only when the exit sentence is
        // non-empty; otherwise they stay hidden from the reset above.
        if (strategy.getExitAlgorithm() != null && strategy.getExitAlgorithm().getSentence() != null && !strategy.getExitAlgorithm().getSentence().equals("")) {

            Helper.setTagTextExit(context, strategy, holder.strategy_exit_tag, true);
            holder.strategy_exit_text.setVisibility(View.VISIBLE);
            holder.strategy_exit_tag.setVisibility(View.VISIBLE);
            holder.item_strategy_details_total.setVisibility(View.VISIBLE);
            holder.item_strategy_details_total_text.setVisibility(View.VISIBLE);
            holder.strategy_exit_text.setText(strategy.getExitAlgorithm().getSentence());
        } else {
            if (updateExit) {
                holder.strategy_exit_text.setVisibility(View.GONE);
                holder.strategy_exit_tag.setVisibility(View.GONE);
                holder.item_strategy_details_total.setVisibility(View.GONE);
                holder.item_strategy_details_total_text.setVisibility(View.GONE);
            }
        }

        // A row rebound while attached gets no attach callback, so its pulse is set again here.
        holder.strategy_entry_tag.clearAnimation();
        holder.strategy_exit_tag.clearAnimation();
        // Both animations were cleared first, so a recycled row whose tags are no longer pending
        // stops pulsing; a detached row is handled when RecyclerView calls onViewAttachedToWindow.
        if (holder.itemView.isAttachedToWindow()) {
            onViewAttachedToWindow(holder);
        }

        // Fires on every bind of the last position, passing that item's stoppedAt; if the last
        // item is a pagination row, the early return means it never fires.
        if (position == data.size() - 1 && onBottomReachedListener != null) {
            onBottomReachedListener.onBottomReached(data.get(position).getStoppedAt());
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        // The entry tag must match its description exactly, while the exit tag only needs to start
        // with one of its values, so exit descriptions carrying a suffix still pulse; hidden tags
        // never pulse.
        if (holder != null && holder.strategy_entry_tag != null && holder.strategy_entry_tag.getContentDescription() != null && (holder.strategy_entry_tag.getContentDescription().equals("working_on_entry") || holder.strategy_entry_tag.getContentDescription().equals("waiting_for_execution")) && holder.strategy_entry_tag.getVisibility() == View.VISIBLE) {
            setAnimation(holder.strategy_entry_tag);
        }
        if (holder != null && holder.strategy_exit_tag != null && holder.strategy_exit_tag.getContentDescription() != null && (holder.strategy_exit_tag.getContentDescription().toString().startsWith("working_on_exit") || holder.strategy_exit_tag.getContentDescription().toString().startsWith("waiting_for_execution")) && holder.strategy_exit_tag.getVisibility() == View.VISIBLE) {
            setAnimation(holder.strategy_exit_tag);
        }
    }

    /**
     * Fades alpha from 0.1 to 1 over 1000 ms, then reverses and repeats forever, giving a
     * two-second pulse until clearAnimation is called.
     */
    private void setAnimation(View view) {

        Animation animation = new AlphaAnimation(0.1f, 1.0f);

        animation.setDuration(1000);

        animation.setRepeatMode(Animation.REVERSE);

        animation.setRepeatCount(Animation.INFINITE);

        view.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside the list reports type 0, which selects the strategy card layout.
        return (data != null && data.size() > position) ? data.get(position).getType() : 0;
    }

    public List<Strategy> getData() {
        return data;
    }

    /**
     * Replaces the list and recomputes page state the same way as the constructor; no notify
     * method is called here, so the caller must refresh the RecyclerView.
     */
    public void setData(List<Strategy> data, int currentPage, int buttonsPages) {
        this.data = data;
        this.firstEnabled = currentPage != 1;
        this.lastEnabled = currentPage != buttonsPages;
        this.currentPage = currentPage;
        this.lastPage = buttonsPages;
    }

    /**
     * Swaps only the list, keeping the current page numbers and button states.
     */
    public void setStrategies(List<Strategy> data) {
        this.data = data;
    }

    public void setUpdateExit(boolean enable) {
        this.updateExit = enable;
    }

    /**
     * Holds the views of both layouts; in a pagination holder the card fields are null, and in a
     * card holder the button fields are null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //Items
        private final TextView item_strategy_name;
        private final TextView item_strategy_date;
        private final View item_strategy_details_separator_line;
        private final RelativeLayout item_strategy_simulation_wrapper;
        private final TextView item_strategy_details_total;
        private final TextView item_strategy_details_total_text;
        private final ImageView strategy_entry_tag;
        private final TextView strategy_entry_text;
        private final ImageView strategy_exit_tag;
        private final TextView strategy_exit_text;
        private final LinearLayout item_backtest_period_layout;
        private final TextView item_backtest_period_text;
        private final ImageView item_backtest_period_icon;

        private final MaterialButton first_page_button;
        private final MaterialButton previous_page_button;
        private final TextView current_page;
        private final TextView total_pages;
        private final MaterialButton next_page_button;
        private final MaterialButton last_page_button;

        public ViewHolder(View itemView) {
            super(itemView);
            //Items

            item_strategy_name = itemView.findViewById(R.id.item_strategy_name);
            item_strategy_date = itemView.findViewById(R.id.item_strategy_date);
            item_strategy_details_separator_line = itemView.findViewById(R.id.item_strategy_details_separator_line);
            item_strategy_simulation_wrapper = itemView.findViewById(R.id.item_strategy_simulation_wrapper);
            item_strategy_details_total = itemView.findViewById(R.id.item_strategy_details_total);
            item_strategy_details_total_text = itemView.findViewById(R.id.item_strategy_details_total_text);
            strategy_entry_tag = itemView.findViewById(R.id.strategy_entry_tag);
            strategy_entry_text = itemView.findViewById(R.id.strategy_entry_text);
            strategy_exit_tag = itemView.findViewById(R.id.strategy_exit_tag);
            strategy_exit_text = itemView.findViewById(R.id.strategy_exit_text);
            item_backtest_period_layout = itemView.findViewById(R.id.item_backtest_period_layout);
            item_backtest_period_text = itemView.findViewById(R.id.item_backtest_period_text);
            item_backtest_period_icon = itemView.findViewById(R.id.item_backtest_period_icon);
            // handle onClick events
            itemView.setOnClickListener(this);

            first_page_button = itemView.findViewById(R.id.first_page_button);
            previous_page_button = itemView.findViewById(R.id.previous_page_button);
            current_page = itemView.findViewById(R.id.current_page);
            total_pages = itemView.findViewById(R.id.total_pages);
            next_page_button = itemView.findViewById(R.id.next_page_button);
            last_page_button = itemView.findViewById(R.id.last_page_button);

        }

        @Override
        public void onClick(View v) {
            // Uses the layout position to read the tapped item; pagination rows skip onItemClick
            // but still go through updateStrategyAccountName.
            Strategy strategy = data.get(getLayoutPosition());
            if (strategy.getType() != 2)
                mOnItemClickListener.onItemClick(strategy);
            updateStrategyAccountName(strategy);
        }
    }

    /**
     * Called from onBindViewHolder with the last card row's stoppedAt value, which may be null.
     */
    public interface OnBottomReachedListener {
        void onBottomReached(String stoppedAt);
    }
}

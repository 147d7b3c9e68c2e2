/*
 * Shows the orders of a strategy on a confirmation screen, one card per order, each card split
 * into labelled sections for order type, asset, direction, amount, time in force, limit, stop
 * price and account. setData works out how many item rows the largest order needs and stores that
 * count both on each order and in the adapter. onCreateViewHolder then inflates that many row
 * layouts into each new card. onBindViewHolder fills the sections and hides those with no value.
 * The OnHeightChangedListener is told when the row count changes and when a bound order has a
 * limit or stop price.
 */
package ai.capitalise.android.adapter;

import ai.capitalise.android.R;
import ai.capitalise.android.model.wizard.RunStrategyActionOrder;
import ai.capitalise.android.util.CreateStrategyUtil;
import ai.capitalise.android.util.DateTimeParser;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Binds a list of RunStrategyActionOrder to cards whose row count is decided by the data, so
 * setData should run before cards are created for new data.
 */
public class ConfirmationAdapter extends RecyclerView.Adapter<ConfirmationAdapter.ViewHolder> {

    /**
     * Number of row layouts inflated into each card; starts at the base count of 5 and is raised
     * by setData to the most rows any order in the list needs.
     */
    private int itemsSize = 5;

    private Context context;
    /**
     * Orders shown, one per adapter position; may be null, in which case getItemCount reports no
     * items.
     */
    private List<RunStrategyActionOrder> data;
    /**
     * Callback invoked from setData and onBindViewHolder when the card height may have changed.
     */
    private OnHeightChangedListener onHeightChangedListener;

    /**
     * Stores the list as given; itemsSize stays at 5 until setData is called.
     */
    public ConfirmationAdapter(Context context, List<RunStrategyActionOrder> data, OnHeightChangedListener onHeightChangedListener) {
        this.context = context;
        this.data = data;
        this.onHeightChangedListener = onHeightChangedListener;
    }

    /**
     * Inflates a card and fills its items container with itemsSize copies of the row layout, so
     * cards created before and after setData can hold different numbers of rows.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wizard_confirmation_action_order, parent, false);
        LinearLayout itemsContainer = view.findViewById(R.id.items);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Uses the itemsSize current at creation time; cards created earlier keep their old row
        // count when it changes.
        for (int i = 0; i < itemsSize; i++) {
            View item = inflater.inflate(R.layout.layout_action_order, itemsContainer, false);
            itemsContainer.addView(item);
        }

        return new ViewHolder(view);
    }

    /**
     * Reads the order at the position and fills every section of the holder, setting each layout's
     * visibility each time.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each card is filled section by section. A section with no value is hidden by setting its
        // layout to GONE, and one with a value is shown again, as a recycled card may have hidden it.
        RunStrategyActionOrder actionOrder = data.get(position);
        SpannableStringBuilder spannableStringBuilder;

        // set title
        holder.action_textview.setText(String.format(context.getResources().getString(R.string.action), position + 1));
        // The numbered title is shown only when there is more than one order; a single order gets
        // no title.
        holder.action_textview.setVisibility(data != null && data.size() == 1 ? View.GONE : View.VISIBLE);

        // order type
        if (actionOrder.getOrderType() != null && !actionOrder.getOrderType().isEmpty()) {
            holder.order_type_layout.setVisibility(View.VISIBLE);
            holder.order_type_title_textview.setText(context.getResources().getString(R.string.order_type));
            // The four known order types each get a span built from a localized label and a
            // formatted tooltip string; any other non-empty value is shown as plain text.
            switch (actionOrder.getOrderType()) {
                case "Market":
                    // The label is passed both as the text and as the clickable part, with the
                    // range 0 to its length covering the whole label; the tooltip inserts the
                    // lowercased action.
                    spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(holder.order_type_textview,
                            getString(R.string.market),
                            getString(R.string.market),
                            String.format(getString(R.string.tooltip_market), actionOrder.getAction().toLowerCase()),
                            0, getString(R.string.market).length(), context
                    );
                    holder.order_type_textview.setText(spannableStringBuilder);
                    holder.order_type_textview.invalidate();
                    holder.order_type_textview.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case "Limit":
                    spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(holder.order_type_textview,
                            getString(R.string.limit),
                            getString(R.string.limit),
                            String.format(getString(R.string.tooltip_limit_order), actionOrder.getAction().toLowerCase(), String.valueOf(actionOrder.getLimitPrice())),
                            0, getString(R.string.limit).length(), context
                    );
                    holder.order_type_textview.setText(spannableStringBuilder);
                    holder.order_type_textview.invalidate();
                    holder.order_type_textview.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case "Stop":
                    spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(holder.order_type_textview,
                            getString(R.string.stop),
                            getString(R.string.stop),
                            String.format(getString(R.string.tooltip_stop_order), actionOrder.getAction().toLowerCase(), actionOrder.getAssetSymbol(), String.valueOf(actionOrder.getStopPrice())),
                            0, getString(R.string.stop).length(), context
                    );
                    holder.order_type_textview.setText(spannableStringBuilder);
                    holder.order_type_textview.invalidate();
                    holder.order_type_textview.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case "StopLimit":
                    spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(holder.order_type_textview,
                            getString(R.string.stop_limit),
                            getString(R.string.stop_limit),
                            String.format(getString(R.string.tooltip_stop_limit_order), actionOrder.getLimitPrice(), actionOrder.getAssetSymbol(), actionOrder.getStopPrice()),
                            0, getString(R.string.stop_limit).length(), context
                    );
                    holder.order_type_textview.setText(spannableStringBuilder);
                    holder.order_type_textview.invalidate();
                    holder.order_type_textview.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                // Unknown order types get neither a span nor a movement method.
                default:
                    holder.order_type_textview.setText(actionOrder.getOrderType());
            }
        } else {
            holder.order_type_layout.setVisibility(View.GONE);
        }

        //asset
        if (actionOrder.getAssetSymbol() != null && !actionOrder.getAssetSymbol().isEmpty()) {
            holder.asset_layout.setVisibility(View.VISIBLE);
            holder.asset_title_textview.setText(context.getResources().getString(R.string.asset));
            // The asset symbol becomes the clickable part and the tooltip is an HTML fragment with
            // the symbol as a heading and the asset name below it.
            spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(holder.asset_textview,
                    actionOrder.getAssetSymbol(),
                    actionOrder.getAssetSymbol(),
                    String.format("<b><h5> %s </h5></b><br/>%s", actionOrder.getAssetSymbol(), actionOrder.getAssetName()),
                    0, actionOrder.getAssetSymbol().length(), context
            );
            // A non-empty provider name is appended in parentheses at a smaller size, so "NYSE"
            // becomes "(NYSE)" after the symbol.
            if(actionOrder.getProviderName() != null && !actionOrder.getProviderName().isEmpty()){
                Spannable sp = new SpannableStringBuilder(String.format("(%s)", actionOrder.getProviderName()));
                // The size span is 10 with dip set to true, and its end of name length plus 2
                // covers both parentheses: for "NYSE" the range is 0 to 6.
                sp.setSpan(new AbsoluteSizeSpan(10, true), 0, actionOrder.getProviderName().length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.asset_textview.setText(spannableStringBuilder.append(sp));
                holder.asset_textview.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // SpannableStringBuilder.append changes the builder itself, so this sets the same
            // text, with the provider suffix included when one was appended.
            holder.asset_textview.setText(spannableStringBuilder);
            holder.asset_textview.invalidate();
            holder.asset_textview.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.asset_layout.setVisibility(View.GONE);
        }

        //direction
        if (actionOrder.getAction() != null && !actionOrder.getAction().isEmpty()) {
            holder.direction_layout.setVisibility(View.VISIBLE);
            holder.direction_title_textview.setText(context.getResources().getString(R.string.direction));
            holder.direction_textview.setText(actionOrder.getAction().toUpperCase());
        } else {
            holder.direction_layout.setVisibility(View.GONE);
        }

        // amount
        if (actionOrder.getTotalQuantity() != 0) {
            holder.amount_layout.setVisibility(View.VISIBLE);
            holder.amount_title_textview.setText(context.getResources().getString(R.string.amount));
            double amount = actionOrder.getTotalQuantity();
            // Groups digits by three and keeps at most three decimals using the default locale, so
            // 1234567.891234 becomes "1,234,567.891" and 5.0 becomes "5".
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###.###");
            String amountString = decimalFormat.format(amount);
            spannableStringBuilder = new SpannableStringBuilder(amountString);

            // When an order currency is present, the amount is followed by the currency code and a
            // localized worth label, each appended as its own span, so the plain number comes
            // first.
            if (actionOrder.getOrderCurrency() != null) {
                spannableStringBuilder.append(
                        CreateStrategyUtil.getDashedUnderlineClickableSpan(
                                holder.amount_textview,
                                String.format(" %s ", actionOrder.getOrderCurrency()),
                                String.format(" %s ", actionOrder.getOrderCurrency()),
                                String.format("<b><h5> %s </h5></b><br/>%s", actionOrder.getOrderCurrency(), actionOrder.getOrderCurrencyName()),
                                0, actionOrder.getOrderCurrency().length(), context
                        )
                );

                // The worth tooltip repeats the formatted amount string and the currency code.
                spannableStringBuilder.append(
                        CreateStrategyUtil.getDashedUnderlineClickableSpan(
                                holder.amount_textview,
                                getString(R.string.amount_worth),
                                getString(R.string.amount_worth),
                                String.format(getString(R.string.tooltip_worth), amountString, actionOrder.getOrderCurrency()),
                                0, getString(R.string.amount_worth).length(), context
                        )
                );
            }

            holder.amount_textview.setText(spannableStringBuilder);
            holder.amount_textview.invalidate();
            holder.amount_textview.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.amount_layout.setVisibility(View.GONE);
        }

        //time in force
        if (actionOrder.getTimeEnforcement() != null && !actionOrder.getTimeEnforcement().isEmpty()) {
            holder.time_in_force_layout.setVisibility(View.VISIBLE);
            // The section title itself is a span carrying the time-in-force tooltip, so it is
            // rebuilt on each bind rather than set as plain text.
            spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(holder.time_in_force_title_textview,
                    getString(R.string.time_in_force),
                    getString(R.string.time_in_force),
                    getString(R.string.tooltip_time_in_force),
                    0, getString(R.string.time_in_force).length(), context
            );
            holder.time_in_force_title_textview.setText(spannableStringBuilder);
            holder.time_in_force_title_textview.invalidate();
            holder.time_in_force_title_textview.setMovementMethod(LinkMovementMethod.getInstance());

            spannableStringBuilder = new SpannableStringBuilder(actionOrder.getTimeEnforcement());
            // IOC, GTC and DAY map to their own tooltip strings; GTD shows the date instead of the
            // code; any other value is shown unchanged as plain text.
            switch (actionOrder.getTimeEnforcement()) {
                case "IOC":
                    // The range 0 to 3 covers the whole three-letter code.
                    spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(holder.time_in_force_textview,
                            "IOC", "IOC", getString(R.string.tooltip_ioc), 0, 3, context);
                    break;
                case "GTC":
                    spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(holder.time_in_force_textview,
                            "GTC", "GTC", getString(R.string.tooltip_gtc), 0, 3, context);
                    break;
                case "DAY":
                    spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(holder.time_in_force_textview,
                            "DAY", "DAY", getString(R.string.tooltip_day), 0, 3, context);
                    break;
                case "GTD":
                    // The displayed date and the tooltip date come from two different
                    // DateTimeParser formats of the same ISO string, each followed by the
                    // good-till time zone.
                    String formattedDate = DateTimeParser.stringDateFromIsoString(actionOrder.getGoodTillDate());
                    String dateTimezones = String.format("%s (%s)", formattedDate, actionOrder.getGoodTillDateTimeZone());
                    String tooltipText = String.format(getString(R.string.tooltip_gtd), DateTimeParser.stringGTDTooltipDateFromIsoString(actionOrder.getGoodTillDate()), actionOrder.getGoodTillDateTimeZone());
                    spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(
                            holder.time_in_force_textview, dateTimezones, dateTimezones, tooltipText, 0, dateTimezones.length(), context
                    );
                    break;
                default:
                    spannableStringBuilder = new SpannableStringBuilder(actionOrder.getTimeEnforcement());
            }
            holder.time_in_force_textview.setText(spannableStringBuilder);
            holder.time_in_force_textview.invalidate();
            holder.time_in_force_textview.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.time_in_force_layout.setVisibility(View.GONE);
        }

        //limit
        if (actionOrder.getLimitPrice() != null) {
            holder.limit_layout.setVisibility(View.VISIBLE);
            // The title is first set as plain text and then replaced by a span carrying the limit
            // tooltip with the lowercased action.
            holder.limit_title_textview.setText(getString(R.string.limit));
            spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(holder.limit_title_textview,
                    getString(R.string.limit),
                    getString(R.string.limit),
                    String.format(getString(R.string.tooltip_limit), actionOrder.getAction().toLowerCase()),
                    0, getString(R.string.limit).length(), context);
            holder.limit_title_textview.setText(spannableStringBuilder);
            holder.limit_title_textview.setMovementMethod(LinkMovementMethod.getInstance());
            holder.limit_title_textview.invalidate();

            holder.limit_textview.setText(String.valueOf(actionOrder.getLimitPrice()));
            // Color and text-only view are reset on every bind because the branch below changes
            // both, and a recycled card could otherwise keep them.
            holder.limit_textview.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorG());
            holder.limit_textview_text_only.setText("");
            // When the short and long limit price strings differ, the value becomes a span over
            // the short text with the long string as its tooltip argument.
            if (!actionOrder.getLimitPrice().equals(actionOrder.getLimitPriceLong())) {
                spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(holder.limit_textview,
                        actionOrder.getLimitPrice(),
                        actionOrder.getLimitPrice(),
                        actionOrder.getLimitPriceLong(),
                        0, actionOrder.getLimitPrice().length(), context);
                holder.limit_textview.setText(spannableStringBuilder);
                // The span view's text turns transparent while the same short price is written to
                // the text-only view.
                holder.limit_textview.setTextColor(Color.TRANSPARENT);
                holder.limit_textview.setMovementMethod(LinkMovementMethod.getInstance());
                holder.limit_textview.invalidate();

                holder.limit_textview_text_only.setText(actionOrder.getLimitPrice());
            }
        } else {
            holder.limit_layout.setVisibility(View.GONE);
        }

        //stop
        if (actionOrder.getStopPrice() != null) {
            holder.stop_px_layout.setVisibility(View.VISIBLE);
            holder.stop_px_title_textview.setText(getString(R.string.stop_px));
            spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(
                    holder.stop_px_title_textview,
                    getString(R.string.stop_px),
                    getString(R.string.stop_px),
                    getString(R.string.tooltip_stop_px),
                    0, getString(R.string.stop_px).length(), context);
            holder.stop_px_title_textview.setText(spannableStringBuilder);
            holder.stop_px_title_textview.setMovementMethod(LinkMovementMethod.getInstance());
            // Same reset as the limit section: the text-only copy is cleared and the theme color
            // restored before the value is set.
            holder.stop_px_textview_text_only.setText("");
            holder.stop_px_textview.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorG());
            holder.stop_px_textview.setText(actionOrder.getStopPrice());
            // A differing long stop price leads to the same handling as the limit price: span with
            // the long value, transparent text, and a plain copy in the text-only view.
            if (!actionOrder.getStopPrice().equals(actionOrder.getStopPriceLong())) {
                spannableStringBuilder = CreateStrategyUtil.getDashedUnderlineClickableSpan(holder.stop_px_textview,
                        actionOrder.getStopPrice(),
                        actionOrder.getStopPrice(),
                        actionOrder.getStopPriceLong(),
                        0, actionOrder.getStopPrice().length(), context);
                holder.stop_px_textview.setText(spannableStringBuilder);
                holder.stop_px_textview.setTextColor(Color.TRANSPARENT);
                holder.stop_px_textview.setMovementMethod(LinkMovementMethod.getInstance());
                holder.stop_px_textview.invalidate();

                holder.stop_px_textview_text_only.setText(actionOrder.getStopPrice());
            }
        } else {
            holder.stop_px_layout.setVisibility(View.GONE);
        }

        //account
        if (actionOrder.getSelectedAccount() != null) {
            holder.account_title_textview.setText(getString(R.string.account));
            holder.account_textview.setText(actionOrder.getSelectedAccount().getName());
            holder.account_layout.setVisibility(View.VISIBLE);
        } else {
            holder.account_layout.setVisibility(View.GONE);
        }

        // Limit and stop sections add rows to the card, so binding such an order notifies the
        // listener, which can happen on every bind of these positions.
        if (actionOrder.getLimitPrice() != null || actionOrder.getStopPrice() != null) {
            onHeightChangedListener.onHeigthChanged();
        }
    }

    /**
     * Returns 0 for a null list.
     */
    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        } else return 0;
    }

    /**
     * Must be given a non-null list, since it iterates before storing it. Counts rows per order as
     * 5 base rows plus one each for a limit price, a stop price and a selected account, and saves
     * that count on the order.
     */
    public void setData(List<RunStrategyActionOrder> data) {
        int oldSize = itemsSize;
        for (RunStrategyActionOrder actionOrder : data) {
            // Both prices present: 7 rows, or 8 with an account. Here itemsSize is assigned the
            // value directly instead of being compared with the current count.
            if (actionOrder.getLimitPrice() != null && actionOrder.getStopPrice() != null) {
                if (actionOrder.getSelectedAccount() != null) {
                    itemsSize = 8;
                    actionOrder.setItemsSize(8);
                } else {
                    itemsSize = 7;
                    actionOrder.setItemsSize(7);
                }
            } else if (actionOrder.getLimitPrice() != null || actionOrder.getStopPrice() != null) {
                if (actionOrder.getSelectedAccount() != null) {
                    actionOrder.setItemsSize(7);
                    if (itemsSize < 7) {
                        itemsSize = 7;
                    }
                } else {
                    actionOrder.setItemsSize(6);
                    if (itemsSize < 6) {
                        itemsSize = 6;
                    }
                }
            } else {
                // No prices: 5 rows, or 6 with an account; itemsSize is raised to that value but
                // never lowered here.
                int newLocalSize = actionOrder.getSelectedAccount() != null ? 6 : 5;
                if (itemsSize < newLocalSize) {
                    itemsSize = newLocalSize;
                }
                actionOrder.setItemsSize(newLocalSize);
            }
        }
        // The listener fires only when the adapter-wide row count ended up different from its
        // value before the loop.
        if (oldSize > 0 && oldSize != itemsSize) {
            onHeightChangedListener.onHeigthChanged();
        }
        // The new list is stored after the listener call, so the callback still sees the previous
        // list through getData.
        this.data = data;
    }

    /**
     * Returns an empty string instead of a resource when no context is set, so spans built from it
     * get an empty label.
     */
    private String getString(int resId) {
        if (context != null) {
            return context.getResources().getString(resId);
        } else return "";
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect what the adapter shows.
     */
    public List<RunStrategyActionOrder> getData() {
        return data;
    }

    /**
     * Holds the views of one card, looked up once in the constructor; as an inner class each
     * holder also keeps a reference to the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView action_textview;

        private final LinearLayout order_type_layout;
        private final TextView order_type_title_textview;
        private final TextView order_type_textview;

        private final LinearLayout asset_layout;
        private final TextView asset_title_textview;
        private final TextView asset_textview;

        private final LinearLayout direction_layout;
        private final TextView direction_title_textview;
        private final TextView direction_textview;

        private final LinearLayout amount_layout;
        private final TextView amount_title_textview;
        private final TextView amount_textview;

        private final LinearLayout time_in_force_layout;
        private final TextView time_in_force_title_textview;
        private final TextView time_in_force_textview;

        private final LinearLayout account_layout;
        private final TextView account_title_textview;
        private final TextView account_textview;

        private final LinearLayout limit_layout;
        private final TextView limit_title_textview;
        private final TextView limit_textview;
        private final TextView limit_textview_text_only;

        private final LinearLayout stop_px_layout;
        private final TextView stop_px_title_textview;
        private final TextView stop_px_textview;
        private final TextView stop_px_textview_text_only;

        /**
         * Every section has a layout used for visibility, a title view and a value view; limit and
         * stop also have a text-only view that shows the price while the span view's text is
         * transparent.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            action_textview = itemView.findViewById(R.id.action_textview);
            order_type_layout = (LinearLayout) itemView.findViewById(R.id.order_type_layout);
            order_type_title_textview = (TextView) itemView.findViewById(R.id.order_type_title_textview);
            order_type_textview = (TextView) itemView.findViewById(R.id.order_type_textview);
            asset_layout = (LinearLayout) itemView.findViewById(R.id.asset_layout);
            asset_title_textview = (TextView) itemView.findViewById(R.id.asset_title_textview);
            asset_textview = (TextView) itemView.findViewById(R.id.asset_textview);
            direction_layout = (LinearLayout) itemView.findViewById(R.id.direction_layout);
            direction_title_textview = (TextView) itemView.findViewById(R.id.direction_title_textview);
            direction_textview = (TextView) itemView.findViewById(R.id.direction_textview);
            amount_layout = (LinearLayout) itemView.findViewById(R.id.amount_layout);
            amount_title_textview = (TextView) itemView.findViewById(R.id.amount_title_textview);
            amount_textview = (TextView) itemView.findViewById(R.id.amount_textview);

            stop_px_layout = (LinearLayout) itemView.findViewById(R.id.stop_px_layout);
            stop_px_title_textview = (TextView) itemView.findViewById(R.id.stop_px_title_textview);
            stop_px_textview = (TextView) itemView.findViewById(R.id.stop_px_textview);
            stop_px_textview_text_only = (TextView) itemView.findViewById(R.id.stop_px_textview_text_only);

            limit_layout = (LinearLayout) itemView.findViewById(R.id.limit_layout);
            limit_title_textview = (TextView) itemView.findViewById(R.id.limit_title_textview);
            limit_textview = (TextView) itemView.findViewById(R.id.limit_textview);
            limit_textview_text_only = (TextView) itemView.findViewById(R.id.limit_textview_text_only);

            time_in_force_layout = (LinearLayout) itemView.findViewById(R.id.time_in_force_layout);
            time_in_force_title_textview = (TextView) itemView.findViewById(R.id.time_in_force_title_textview);
            time_in_force_textview = (TextView) itemView.findViewById(R.id.time_in_force_textview);

            account_layout = (LinearLayout) itemView.findViewById(R.id.account_layout);
            account_title_textview = (TextView) itemView.findViewById(R.id.account_title_textview);
            account_textview = (TextView) itemView.findViewById(R.id.account_textview);
        }
    }

    /**
     * Implemented by the screen hosting the list; called with no arguments whenever the adapter
     * expects the card height to change.
     */
    public interface OnHeightChangedListener {
        void onHeigthChanged();
    }
}

/*
 * Binds a list of per-asset holdings into RecyclerView rows. Each row shows the asset's icon,
 * name, symbol, held quantity, latest price, percentage change, holding value and a line chart
 * drawn from its price candles. On each bind, onBindViewHolder puts a row into one of four states:
 * collapsed to zero size (low value share or zero quantity), a placeholder animation while price
 * data is absent, a warning icon when no price data will come, or the full row. An expanded row
 * also shows a pie chart and up to ten legend lines that split the quantity across exchanges. Row
 * taps flip the model's expanded flag and rebind through notifyItemChanged, chart taps go to the
 * listener, and callers push data, holding type, count mode and per-type totals through setters.
 */
package ai.capitalise.android.adapter;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AssetPreference;
import ai.capitalise.android.model.CriptoCompareResponse;
import ai.capitalise.android.model.HoldingAssetModel;
import ai.capitalise.android.util.ExecutionProviderUtil;
import ai.capitalise.android.util.HoldingsUtil;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.TooltipUtil;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter state shared by every bind: holdingType picks which count, which total and which
 * calculated value a row uses, countAll switches between summing all counts and picking one, and
 * prevClickedHoldingAssetModelPosition lets a tap collapse the previously tapped row. Because
 * holders are recycled, every visual property that one branch of onBindViewHolder sets must be set
 * again by the other branches, or a row can show state left over from another asset.
 */
public class HoldingDetailsAdapter extends RecyclerView.Adapter<HoldingDetailsAdapter.ViewHolder> {

    /**
     * Rows in adapter order; a position indexes straight into this list for binds, taps and chart
     * clicks, so it must not change size without the adapter being notified.
     */
    private List<HoldingAssetModel> data;
    /**
     * Used as the key into each model's counts when countAll is false, as the key into
     * totalValues, as the argument to getCalculatedValue, and compared to "All Exchanges" for taps
     * and to the all_exchanges string resource for showing the pie.
     */
    private String holdingType;


    /**
     * Receives row taps on the chart area; it is called without a null check, so the adapter
     * expects a non-null listener.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * When true, a row's quantity is the sum of all its exchange counts; when false, only the
     * count stored under holdingType is used.
     */
    private boolean countAll = false;
    /**
     * Adapter position of the last tapped row, or -1 when no row has been tapped since
     * construction or the last setData; used to collapse that row when a different one is tapped.
     */
    private int prevClickedHoldingAssetModelPosition;
    /**
     * When true, a row that has a compare symbol but no candle data shows the warning icon; when
     * false, such a row keeps its placeholder animation and waits for data.
     */
    private boolean checkForEmptyCryptoCompairList;
    /**
     * Denominator for the low-value share test; it starts at 0 and is overwritten on a bind only
     * when totalValues has an entry for holdingType, otherwise the value from an earlier bind
     * stays.
     */
    private double totalValue;
    /**
     * Set to true by the first bind that shows a full row; nothing in this class sets it back to
     * false.
     */
    private boolean hasVisibleItems = false;
    /**
     * Counts binds that showed a full row; it grows on each such bind, rebinds of the same
     * position included, and is cleared only by resetNumberVisibleItems or setData.
     */
    private int numberVisibleItems = 0;
    private HashMap<String, Integer> indexMap;
    /**
     * Map from holding type to that type's total value, read on each bind to refresh totalValue;
     * setTotalValue may replace it with null, which the bind checks for.
     */
    private Map<String, Double> totalValues =new HashMap<>();


    /**
     * Swaps in a new row list and clears both the visible-row counter and the remembered tapped
     * position, so a stale index can't point into the new list. It does not notify the
     * RecyclerView, so the caller must trigger the redraw.
     */
    public void setData(List<HoldingAssetModel> data) {
        resetNumberVisibleItems();
        prevClickedHoldingAssetModelPosition = -1;
        this.data = data;
    }

    /**
     * Callback for row interactions; onChartClick fires from the chart area of any row with the
     * model at the tapped position, while onItemClick is part of the contract but is not called
     * from this adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(HoldingAssetModel holdingAssetModel);
        void onChartClick(HoldingAssetModel holdingAssetModel);

    }

    /**
     * Stores the context used for theme lookups, strings, animations and image loading, along with
     * the holding type, count mode, initial rows and listener; the remembered tapped position
     * starts at 0 here rather than -1 until setData is called.
     */
    public HoldingDetailsAdapter(Context context, String holdingType, boolean countAll, List<HoldingAssetModel> data, OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        this.context = context;
        this.holdingType = holdingType;
        this.countAll = countAll;
        this.data = data;
        this.indexMap = new HashMap<String, Integer>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself; the
        // parent is still passed so the layout params from the item layout apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_holding_details, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches every view of one row and serves as the row's click listener; the listener is
     * attached in onBindViewHolder only when price data is present.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Holds the same view passed to super, so code in this holder and in the adapter works
         * with the root row view through this field.
         */
        private final View itemView;
        /**
         * Container whose layout params are switched between 0×0 and MATCH_PARENT×WRAP_CONTENT to
         * hide or show a row without removing it from the list.
         */
        private final LinearLayout item_holding_details_wrapper;
        private final ImageView item_holding_details_asset_icon;
        private final TextView item_holding_details_asset_name;
        private final TextView item_holding_details_asset_code;
        private final TextView item_holding_details_holdings_total;
        private final TextView item_holding_details_holdings_value;
        private final TextView item_holding_details_price;
        private final TextView item_holding_details_change;
        /**
         * Small line chart of closing prices, shown only once candle data exists.
         */
        private final LineChart item_holding_details_chart;
        private final PieChart item_holding_details_pie_chart;
        private final LinearLayout item_holding_details_pie_wrapper;
        private final LinearLayout item_holding_details_pie_chart_animation_wraper;
        /**
         * Ten fixed legend name slots; showPieDetails fills them in sorted count order, so only
         * the first ten exchanges get a legend line.
         */
        private final TextView item_holding_details_pie_legend_text_1;
        private final TextView item_holding_details_pie_legend_text_2;
        private final TextView item_holding_details_pie_legend_text_3;
        private final TextView item_holding_details_pie_legend_text_4;
        private final TextView item_holding_details_pie_legend_text_5;
        private final TextView item_holding_details_pie_legend_text_6;
        private final TextView item_holding_details_pie_legend_text_7;
        private final TextView item_holding_details_pie_legend_text_8;
        private final TextView item_holding_details_pie_legend_text_9;
        private final TextView item_holding_details_pie_legend_text_10;
        /**
         * Value slots paired by number with the legend name slots above; each shows the quantity
         * held on that exchange.
         */
        private final TextView item_holding_details_pie_legend_value_text_1;
        private final TextView item_holding_details_pie_legend_value_text_2;
        private final TextView item_holding_details_pie_legend_value_text_3;
        private final TextView item_holding_details_pie_legend_value_text_4;
        private final TextView item_holding_details_pie_legend_value_text_5;
        private final TextView item_holding_details_pie_legend_value_text_6;
        private final TextView item_holding_details_pie_legend_value_text_7;
        private final TextView item_holding_details_pie_legend_value_text_8;
        private final TextView item_holding_details_pie_legend_value_text_9;
        private final TextView item_holding_details_pie_legend_value_text_10;
        /**
         * Tap target for the chart area; its click listener is set once in the constructor.
         */
        private final LinearLayout item_holding_chart_layout;
        private final LinearLayout item_holding_details_layout;
        /**
         * The two ghost images form the loading placeholder; they are cleared when candle data
         * arrives.
         */
        private final ImageView ghost_image_view;
        private final ImageView ghost_light_image_view;
        /**
         * View that runs the looping scale animation while a row waits for price data.
         */
        private final View animation_view;
        /**
         * Shown only when a row can't get price data; tapping it opens a tooltip naming the asset.
         */
        private final ImageView warning_asset_img;


        /**
         * Looks up all row views once and applies the chart settings that don't depend on the
         * row's data, so onBindViewHolder only has to supply data and visibility.
         */
        public ViewHolder(View view) {

            super(view);
            this.itemView = view;

            item_holding_details_wrapper = (LinearLayout) view.findViewById(R.id.item_holding_details_wrapper);
            item_holding_details_asset_icon = (ImageView) view.findViewById(R.id.item_holding_details_asset_icon);
            item_holding_details_asset_name = (TextView) view.findViewById(R.id.item_holding_details_asset_name);
            item_holding_details_asset_code = (TextView) view.findViewById(R.id.item_holding_details_asset_code);
            item_holding_details_holdings_total = (TextView) view.findViewById(R.id.item_holding_details_holdings_total);
            item_holding_details_holdings_value = (TextView) view.findViewById(R.id.item_holding_details_holdings_value);
            item_holding_details_price = (TextView) view.findViewById(R.id.item_holding_details_price);
            item_holding_details_change = (TextView) view.findViewById(R.id.item_holding_details_change);

            item_holding_details_chart = (LineChart) view.findViewById(R.id.item_holding_details_chart);
            item_holding_details_pie_chart = (PieChart) view.findViewById(R.id.item_holding_details_pie_chart);

            item_holding_details_pie_wrapper = (LinearLayout) view.findViewById(R.id.item_holding_details_pie_wrapper);
            // Relies on the wrapper having a LayoutTransition from its layout, or this call has
            // nothing to act on; turning off parent-hierarchy animation keeps the pie wrapper's
            // show and hide animations from animating the row's parents.
            item_holding_details_pie_wrapper.getLayoutTransition().setAnimateParentHierarchy(false);

            item_holding_details_pie_chart_animation_wraper = (LinearLayout) view.findViewById(R.id.item_holding_details_pie_chart_animation_wraper);

            item_holding_details_pie_legend_text_1 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_text_1);
            item_holding_details_pie_legend_text_2 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_text_2);
            item_holding_details_pie_legend_text_3 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_text_3);
            item_holding_details_pie_legend_text_4 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_text_4);
            item_holding_details_pie_legend_text_5 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_text_5);
            item_holding_details_pie_legend_text_6 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_text_6);
            item_holding_details_pie_legend_text_7 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_text_7);
            item_holding_details_pie_legend_text_8 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_text_8);
            item_holding_details_pie_legend_text_9 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_text_9);
            item_holding_details_pie_legend_text_10 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_text_10);

            item_holding_details_pie_legend_value_text_1 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_value_text_1);
            item_holding_details_pie_legend_value_text_2 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_value_text_2);
            item_holding_details_pie_legend_value_text_3 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_value_text_3);
            item_holding_details_pie_legend_value_text_4 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_value_text_4);
            item_holding_details_pie_legend_value_text_5 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_value_text_5);
            item_holding_details_pie_legend_value_text_6 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_value_text_6);
            item_holding_details_pie_legend_value_text_7 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_value_text_7);
            item_holding_details_pie_legend_value_text_8 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_value_text_8);
            item_holding_details_pie_legend_value_text_9 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_value_text_9);
            item_holding_details_pie_legend_value_text_10 = (TextView) view.findViewById(R.id.item_holding_details_pie_legend_value_text_10);

            item_holding_chart_layout = (LinearLayout) view.findViewById(R.id.item_holding_chart_layout);
            item_holding_details_layout = (LinearLayout) view.findViewById(R.id.item_holding_details_layout);
            ghost_image_view = (ImageView) view.findViewById(R.id.ghost_image_view);
            ghost_light_image_view = (ImageView) view.findViewById(R.id.ghost_light_image_view);
            animation_view = (View) view.findViewById(R.id.animation_view);
            warning_asset_img = (ImageView) view.findViewById(R.id.warning_asset_img);
            // Hidden from the start; onBindViewHolder shows it only in the no-data warning branch.
            warning_asset_img.setVisibility(View.GONE);

            // The line chart is a non-interactive sparkline: touch, drag, scale and highlight are
            // off, and the axes, grid, legend and description are hidden, so only the price line
            // is drawn.
            item_holding_details_chart.getDescription().setEnabled(false);
            item_holding_details_chart.setTouchEnabled(false);
            item_holding_details_chart.setDragDecelerationFrictionCoef(0.9f);
            item_holding_details_chart.setDragEnabled(false);
            item_holding_details_chart.setScaleEnabled(false);
            item_holding_details_chart.setDrawGridBackground(false);
            item_holding_details_chart.setHighlightPerDragEnabled(false);
            item_holding_details_chart.getAxisLeft().setEnabled(false);
            item_holding_details_chart.getAxisLeft().setDrawGridLines(false);
            item_holding_details_chart.getAxisLeft().setDrawAxisLine(false);
            item_holding_details_chart.getAxisRight().setEnabled(false);
            item_holding_details_chart.getAxisRight().setDrawGridLines(false);
            item_holding_details_chart.getAxisRight().setDrawAxisLine(false);
            item_holding_details_chart.getXAxis().setDrawGridLines(false);
            item_holding_details_chart.getXAxis().setEnabled(false);
            item_holding_details_chart.getLegend().setEnabled(false);
            item_holding_details_chart.setBackgroundColor(Color.TRANSPARENT);
            // Zero viewport offsets let the line use the whole chart view with no padding for axes
            // or labels.
            item_holding_details_chart.setViewPortOffsets(0f, 0f, 0f, 0f);

            // pie chart
            item_holding_details_pie_chart.setUsePercentValues(false);
            // The pie chart shows raw counts rather than percentages and hides its description and
            // legend, because the ten text slots act as its legend.
            item_holding_details_pie_chart.getDescription().setEnabled(false);
            item_holding_details_pie_chart.setDrawHoleEnabled(true);
            // A transparent hole and transparent circle make the chart a ring over the row's
            // background; the 58 hole radius is a percent of the pie radius.
            item_holding_details_pie_chart.setHoleColor(Color.TRANSPARENT);
            item_holding_details_pie_chart.setTransparentCircleColor(Color.TRANSPARENT);
            item_holding_details_pie_chart.setTransparentCircleAlpha(40);
            item_holding_details_pie_chart.setHoleRadius(58f);
            item_holding_details_pie_chart.setDrawCenterText(true);
            // A rotation of -90 degrees is the same as 270, which starts the first and largest
            // slice at the top.
            item_holding_details_pie_chart.setRotationAngle(-90);
            item_holding_details_pie_chart.setRotationEnabled(true);
            // Taps on slices don't highlight them, so the ring stays static when the row is
            // tapped.
            item_holding_details_pie_chart.setHighlightPerTapEnabled(false);
            item_holding_details_pie_chart.getLegend().setEnabled(false);

            item_holding_details_chart.getDescription().setEnabled(false);

            // Chart-area taps go to the listener instead of toggling expansion, so the two
            // gestures in a row stay separate.
            item_holding_chart_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the model matches the row's
                    // current position even after the holder has been recycled.
                    mOnItemClickListener.onChartClick(data.get(getLayoutPosition()));

                }
            });


        }

        /**
         * Toggles the tapped row's expanded flag and rebinds it so onBindViewHolder shows or hides
         * the pie. Only one row stays expanded because the previously tapped row is collapsed
         * first. Taps do nothing unless holdingType is exactly "All Exchanges".
         */
        @Override
        public void onClick(View view) {

            if (holdingType.equals("All Exchanges")) {

                // Only a different, already remembered row is collapsed; tapping the same row
                // twice skips this block and the toggle below closes it instead.
                if (prevClickedHoldingAssetModelPosition != -1 && prevClickedHoldingAssetModelPosition != getLayoutPosition()) {
                    HoldingAssetModel prevAssetModel = data.get(prevClickedHoldingAssetModelPosition);
                    if (prevAssetModel.isExpanded()) {
                        prevAssetModel.setExpanded(false);
                    }
                    // Rebinding the previous row makes onBindViewHolder take its non-expanded
                    // branch and hide its pie wrapper.
                    notifyItemChanged(prevClickedHoldingAssetModelPosition);
                }


                // Flips the flag on the model, not on the view, so the state survives recycling
                // and is read back in onBindViewHolder.
                HoldingAssetModel holdingAssetModel = data.get(getLayoutPosition());

                if (holdingAssetModel.isExpanded()) {
                    holdingAssetModel.setExpanded(false);
                } else {
                    holdingAssetModel.setExpanded(true);
                }

                // The rebind draws the new state; the position is then remembered for the next tap
                // on another row.
                notifyItemChanged(getLayoutPosition());
                prevClickedHoldingAssetModelPosition = getLayoutPosition();
            }
        }
    }

    /**
     * Builds one row from its model. It first refreshes totalValue and resets the warning icon,
     * chart visibility and placeholder animation left over from recycling. It then hides the row
     * when its value share is low or its quantity is zero. Otherwise it fills the quantity and,
     * once candle data exists, the price, change, value, chart and optional pie; without data it
     * shows either the loading placeholder or the warning icon.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HoldingAssetModel holdingAssetModel = data.get(position);

        // totalValue is shared across rows, so it is refreshed here before the share test below
        // uses it.
        if(totalValues!=null && holdingType!=null ) {
            if(totalValues.get(holdingType)!=null) {
                totalValue = totalValues.get(holdingType);
            }
        }

        // Restarts the placeholder animation on every bind; branches that have price data or show
        // the warning clear it again.
        setScaleanimation(holder.animation_view);
        holder.warning_asset_img.setVisibility(View.GONE);
        // The chart starts invisible so a recycled row can't show another asset's line before this
        // row's data is set.
        holder.item_holding_details_chart.setVisibility(View.INVISIBLE);





        // A null model skips all filling, so the row keeps only the resets done above.
        if (holdingAssetModel != null) {

            // Share test: value 1 with totalValue 100 gives 1 / 100 × 100 = 1, which is below 2,
            // so with the hide-low-value preference on the row is collapsed.
            if(PreferencesManager.getPrefHideLowValue() && ( holdingAssetModel.getCalculatedValue(holdingType) / totalValue* 100)< 2){
                Log.d("hideLowValue",""+ ((holdingAssetModel.getCalculatedValue(holdingType)/totalValue)*100 < 2));
                Log.d("hideLowValue","getCalculatedValue="+ holdingAssetModel.getCalculatedValue(holdingType) );
                Log.d("hideLowValue","totalValue="+ totalValue);
                Log.d("hideLowValue","symbol="+ holdingAssetModel.getSymbol());

                // A 0×0 wrapper plus a GONE item view makes the row take no space while keeping
                // its adapter position, so positions used by taps still match the list.
                LinearLayout.LayoutParams item_holding_details_assetParams = new LinearLayout.LayoutParams(0, 0);

                holder.item_holding_details_wrapper.setVisibility(View.VISIBLE);
                holder.item_holding_details_wrapper.setLayoutParams(item_holding_details_assetParams);
                holder.itemView.setVisibility(View.GONE);

            }
            else{
                // Example with counts {A: 1.5, B: 2}: countAll gives 3.5; with countAll false and
                // holdingType "B" it gives 2; a holdingType that isn't a key leaves it at 0.
                double holdingsTotal = 0;

                if (holdingAssetModel.getCounts() != null) {

                    for (Map.Entry<String, Double> entry : holdingAssetModel.getCounts().entrySet()) {



                        if (countAll) {
                            holdingsTotal += entry.getValue();
                        }

                        else if (holdingType.equals(entry.getKey())) {
                            // Assigns rather than adds, since at most one key can equal
                            // holdingType.
                            holdingsTotal = entry.getValue();
                        }



                    }
                }

                // Zero quantity hides the row in the same way as the low-value case; the text
                // below is still filled, but the row takes no space.
                if(holdingsTotal== 0) {

                    LinearLayout.LayoutParams item_holding_details_assetParams = new LinearLayout.LayoutParams(0, 0);

                    holder.item_holding_details_wrapper.setVisibility(View.VISIBLE);
                    holder.item_holding_details_wrapper.setLayoutParams(item_holding_details_assetParams);
                    holder.itemView.setVisibility(View.GONE);
                }
                else {
                    // Counted on every bind that reaches this branch, so rebinds from scrolling or
                    // notifyItemChanged raise the count again.
                    numberVisibleItems++;

                    // Restores full-width, wrap-height params because a recycled holder may have
                    // been collapsed to 0×0 by an earlier bind.
                    LinearLayout.LayoutParams item_holding_details_assetParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.item_holding_details_wrapper.setVisibility(View.VISIBLE);
                    holder.item_holding_details_wrapper.setLayoutParams(item_holding_details_assetParams);
                    holder.itemView.setVisibility(View.VISIBLE);
                    hasVisibleItems = true;


                }

                // Ghost placeholder images come from the current theme on each bind, so a theme
                // change shows on the next rebind.
                holder.ghost_image_view.setImageResource(ThemeSingleton.getInstance().getThemeImages(context).getHalf_ghost_dark());
                holder.ghost_light_image_view.setImageResource(ThemeSingleton.getInstance().getThemeImages(context).getHalf_ghost_light());

                int transparentColour = context.getResources().getColor(R.color.transparent,null);
                // Price preference supplies the currency sign and decimal places used for the
                // price and value text below.
                AssetPreference assetPreference = PreferencesManager.getPrefPriceAssetModel();
                holder.item_holding_details_wrapper.setVisibility(View.VISIBLE);


                // Icon is loaded asynchronously by Glide from a remote path built from the model's
                // image name, into this row's icon view.
                Glide.with(context).load("https://cdn.holdings.example/static/images/assets/" + holdingAssetModel.getImageName()).into(holder.item_holding_details_asset_icon);
                holder.item_holding_details_asset_name.setText(holdingAssetModel.getName());
                holder.item_holding_details_asset_code.setText(holdingAssetModel.getSymbol());
                holder.item_holding_details_holdings_total.setBackgroundColor(transparentColour);

                // Values with a fractional part or a last digit other than 0 get 8 decimals with
                // trailing zeros stripped: 1.5 becomes "1.50000000" and then "1.5". Values such as
                // 20 take the whole-number branch and show as "20"; the regex also accepts a comma
                // as decimal mark.
                if (holdingsTotal % 10 > 0) {
                    holder.item_holding_details_holdings_total.setText(String.format("%,.8f", holdingsTotal).replaceAll("[.,]?0*$", ""));
                } else {
                    holder.item_holding_details_holdings_total.setText(String.format("%,.0f", holdingsTotal));
                }


                // Candle data present: the placeholder is cleared and every price-based field is
                // filled.
                if (holdingAssetModel.getCriptoCompareData() != null) {

                    holder.ghost_image_view.setImageDrawable(null);
                    holder.ghost_light_image_view.setImageDrawable(null);
                    holder.animation_view.clearAnimation();




                    // Latest price is the close of the last candle and the reference is the open
                    // of the first, so the list must be non-empty and in time order.
                    double symbol_value = holdingAssetModel.getCriptoCompareData().get(holdingAssetModel.getCriptoCompareData().size() - 1).getClose();
                    double dayOpen = holdingAssetModel.getCriptoCompareData().get(0).getOpen();
                    Log.d("hideLowValue","symbol="+ assetPreference.getCurrencySign());
                    // Changes the sign on the returned preference object before formatting: one
                    // sign is shortened to "$" and two other signs are swapped for string
                    // resources.
                    if (assetPreference.getCurrencySign() !=null && assetPreference.getCurrencySign().equals("HK$")) {
                        assetPreference.setCurrencySign("$");
                    } else if ("\u20BF".equals(assetPreference.getCurrencySign())) {
                        assetPreference.setCurrencySign(context.getString(R.string.bitcoin_sign));
                    } else if ("\u29EB".equals(assetPreference.getCurrencySign())) {
                        assetPreference.setCurrencySign(context.getString(R.string.etherium_sign));
                    }

                    // Price uses up to 5 decimals with trailing zeros stripped: 0.12345 stays
                    // "0.12345", while 30000 (30000 % 10 = 0) shows as "30,000".
                    if (symbol_value % 10 > 0) {
                        holder.item_holding_details_price.setText(assetPreference.getCurrencySign() + String.format("%,.5f", symbol_value).replaceAll("[.,]?0*$", ""));
                    } else {
                        holder.item_holding_details_price.setText(assetPreference.getCurrencySign() + String.format("%,.0f", symbol_value));
                    }

                    // Example: open 100 and last close 110 give (110 − 100) / 100 × 100 = 10,
                    // shown as "10.00%".
                    double change = ((symbol_value - dayOpen) / dayOpen) * 100;

                    holder.item_holding_details_change.setText(String.format("%,.2f", change) + "%");
                    int textColor = ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor();

                    // Only a strictly negative change uses the negative colour; a change of
                    // exactly 0 shows in the positive colour, and the same colour is passed on to
                    // the line chart.
                    if (change < 0) {
                        textColor = ThemeSingleton.getInstance().getThemeColors(context).getColorNegativeColor();
                    }

                    holder.item_holding_details_change.setTextColor(textColor);

                    holder.item_holding_chart_layout.setVisibility(View.VISIBLE);

                    // Example: 2.5 units at a price of 40 give 100; since 100 % 10 = 0, it shows
                    // as the sign followed by "100".
                    double holdingsValue = holdingsTotal * symbol_value;

                    // With 2 decimal places, 1234.5 formats as "1,234.50" and the stripping regex
                    // leaves "1,234.5"; with 0 decimal places the whole-number branch is always
                    // used.
                    if (assetPreference.getDecimalPlaces() > 0 && (holdingsValue % 10 > 0)) {
                        holder.item_holding_details_holdings_value.setText(assetPreference.getCurrencySign() + String.format("%," + "." + assetPreference.getDecimalPlaces() + "f", holdingsValue).replaceAll("[.,]?0*$", ""));
                    } else {
                        holder.item_holding_details_holdings_value.setText(assetPreference.getCurrencySign() + String.format("%,.0f", holdingsValue));

                    }

                    // Made visible again here because the bind began by setting the chart to
                    // INVISIBLE.
                    holder.item_holding_details_chart.setVisibility(View.VISIBLE);


                    // When the asset's compare symbol equals the price asset's code, the asset is
                    // priced against itself, so a flat zero line is drawn instead of its candles.
                    if(holdingAssetModel.getCryptoCompareSymbol().equals(PreferencesManager.getPrefPriceAssetModel().getCode())) {
                        setEmptyChart(holder.item_holding_details_chart, textColor);

                    }
                    else setData(holder.item_holding_details_chart, holdingAssetModel.getCriptoCompareData(), textColor);


                    //Show animation
                    if (holdingAssetModel.isExpanded() && context.getString(R.string.all_exchanges).equals(holdingType)) {

                        // Reached only when the model is expanded and holdingType equals the
                        // all_exchanges string resource; fills and slides in the pie and legend.
                        showPieDetails(holdingAssetModel, holder);

                    } else {

                        // Collapsed rows hide the pie wrapper at once, which also clears an
                        // expansion shown earlier by a recycled holder.
                        holder.item_holding_details_pie_wrapper.setVisibility(View.GONE);

                        if (holder.item_holding_details_pie_wrapper.getVisibility() == View.VISIBLE) {
                            Animation slideOutToTop = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
                            slideOutToTop.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    holder.item_holding_details_pie_wrapper.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });


                            holder.item_holding_details_pie_wrapper.startAnimation(slideOutToTop);
                        }

                    }
                    // The row itself becomes the tap target for expansion, and any warning tooltip
                    // listener from a recycled no-data row is removed.
                    holder.warning_asset_img.setOnClickListener(null);
                    holder.itemView.setOnClickListener(holder);


                } else {

                    // No candle data: the pie is hidden whatever the expanded flag says, since the
                    // pie needs a fully drawn row.
                    holder.item_holding_details_pie_wrapper.setVisibility(View.GONE);

                    // Warning state applies when the model has no compare symbol, or when the
                    // caller has enabled the empty-list check and data is still null. The
                    // placeholder animation stops, the text is cleared, the chart area is hidden
                    // and row taps are disabled.
                    if (holdingAssetModel.getCryptoCompareSymbol() == null || (checkForEmptyCryptoCompairList && holdingAssetModel.getCriptoCompareData() == null)) {
                        holder.animation_view.clearAnimation();
                        holder.item_holding_details_change.setText("");
                        holder.item_holding_details_holdings_value.setText("");
                        holder.item_holding_details_price.setText("");
                        holder.warning_asset_img.setVisibility(View.VISIBLE);
                        holder.item_holding_chart_layout.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(null);
                        // The tooltip message is the no_data_error resource formatted with the
                        // asset's symbol and shown in the app's font next to the icon.
                        holder.warning_asset_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TooltipUtil.INSTANCE.showTooltip(holder.warning_asset_img,
                                        String.format(context.getString(R.string.no_data_error), holdingAssetModel.getSymbol()),
                                        AppController.getInstance().getFont());
                            }
                        });
                    } else {

                        // Waiting state: the text is blanked while the placeholder animation
                        // started above keeps running until a later bind brings data.
                        holder.item_holding_details_change.setText("");
                        holder.item_holding_details_holdings_value.setText("");
                        holder.item_holding_details_price.setText("");
                    }

                }
            }
        }
    }


    /**
     * Fills the pie and legend from the model's per-exchange counts and slides the wrapper in; a
     * null counts map leaves the wrapper as it was.
     */
    private void showPieDetails (HoldingAssetModel holdingAssetModel, ViewHolder holder) {

        if (holdingAssetModel.getCounts() != null) {

            // Ordered by HoldingsUtil.sortByComparator with false; that order fixes which exchange
            // gets which colour and legend slot.
            Map<String, Double> sortedCounts = HoldingsUtil.sortByComparator(holdingAssetModel.getCounts(), false);

            ArrayList<Integer> colors = new ArrayList<Integer>();
            ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

            // Clears the legend text so slots left from a row with more exchanges show nothing;
            // their visibility is not reset.
            resetViewsText(holder);

            // Index in sorted order that selects the colour and the legend slot for each entry.
            int counter = 0;

            for (Map.Entry<String, Double> entry : sortedCounts.entrySet()) {
                // Every exchange becomes a slice, including any past the tenth, which gets no
                // legend line and adds no colour of its own.
                entries.add(new PieEntry(entry.getValue().floatValue()));
                int color = getColorForExchange(counter);

                // Slots 0 to 9 run the same steps on their own pair of views: add the colour,
                // build the coloured name, format the count and show both views.
                if (counter == 0) {

                    colors.add(color);

                    // The first character of the name text is coloured with the slice colour so it
                    // works as a legend marker, and the rest keeps the default text colour.
                    SpannableString ss = new SpannableString(String.format("%s %s", "\u25CF", ExecutionProviderUtil.getExecutionProviderName(entry.getKey())));
                    ss.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.item_holding_details_pie_legend_text_1.setText(ss);


                    // Same 8-decimal rule as the row quantity: 0.25 shows as "0.25", while 3 takes
                    // the whole-number branch and shows as "3".
                    if (entry.getValue() % 10 > 0) {
                        holder.item_holding_details_pie_legend_value_text_1.setText(String.format("%,.8f", entry.getValue()).replaceAll("[.,]?0*$", ""));
                    } else {
                        holder.item_holding_details_pie_legend_value_text_1.setText(String.format("%,.0f", entry.getValue()));
                    }

                    holder.item_holding_details_pie_legend_text_1.setVisibility(View.VISIBLE);
                    holder.item_holding_details_pie_legend_value_text_1.setVisibility(View.VISIBLE);
                } else if (counter == 1) {

                    colors.add(color);

                    SpannableString ss = new SpannableString(String.format("%s %s", "\u25CF", ExecutionProviderUtil.getExecutionProviderName(entry.getKey())));
                    ss.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.item_holding_details_pie_legend_text_2.setText(ss);

                    if (entry.getValue() % 10 > 0) {
                        holder.item_holding_details_pie_legend_value_text_2.setText(String.format("%,.8f", entry.getValue()).replaceAll("[.,]?0*$", ""));
                    } else {
                        holder.item_holding_details_pie_legend_value_text_2.setText(String.format("%,.0f", entry.getValue()));
                    }


                    holder.item_holding_details_pie_legend_text_2.setVisibility(View.VISIBLE);
                    holder.item_holding_details_pie_legend_value_text_2.setVisibility(View.VISIBLE);
                } else if (counter == 2) {
                    colors.add(color);

                    SpannableString ss = new SpannableString(String.format("%s %s", "\u25CF", ExecutionProviderUtil.getExecutionProviderName(entry.getKey())));
                    ss.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.item_holding_details_pie_legend_text_3.setText(ss);

                    if (entry.getValue() % 10 > 0) {
                        holder.item_holding_details_pie_legend_value_text_3.setText(String.format("%,.8f", entry.getValue()).replaceAll("[.,]?0*$", ""));
                    } else {
                        holder.item_holding_details_pie_legend_value_text_3.setText(String.format("%,.0f", entry.getValue()));
                    }

                    holder.item_holding_details_pie_legend_text_3.setVisibility(View.VISIBLE);
                    holder.item_holding_details_pie_legend_value_text_3.setVisibility(View.VISIBLE);
                } else if (counter == 3) {
                    colors.add(color);

                    SpannableString ss = new SpannableString(String.format("%s %s", "\u25CF", ExecutionProviderUtil.getExecutionProviderName(entry.getKey())));
                    ss.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.item_holding_details_pie_legend_text_4.setText(ss);
                    if (entry.getValue() % 10 > 0) {
                        holder.item_holding_details_pie_legend_value_text_4.setText(String.format("%,.8f", entry.getValue()).replaceAll("[.,]?0*$", ""));
                    } else {
                        holder.item_holding_details_pie_legend_value_text_4.setText(String.format("%,.0f", entry.getValue()));
                    }


                    holder.item_holding_details_pie_legend_text_4.setVisibility(View.VISIBLE);
                    holder.item_holding_details_pie_legend_value_text_4.setVisibility(View.VISIBLE);
                } else if (counter == 4) {
                    colors.add(color);

                    SpannableString ss = new SpannableString(String.format("%s %s", "\u25CF", ExecutionProviderUtil.getExecutionProviderName(entry.getKey())));
                    ss.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.item_holding_details_pie_legend_text_5.setText(ss);
                    if (entry.getValue() % 10 > 0) {
                        holder.item_holding_details_pie_legend_value_text_5.setText(String.format("%,.8f", entry.getValue()).replaceAll("[.,]?0*$", ""));
                    } else {
                        holder.item_holding_details_pie_legend_value_text_5.setText(String.format("%,.0f", entry.getValue()));
                    }


                    holder.item_holding_details_pie_legend_text_5.setVisibility(View.VISIBLE);
                    holder.item_holding_details_pie_legend_value_text_5.setVisibility(View.VISIBLE);
                } else if (counter == 5) {
                    colors.add(color);

                    SpannableString ss = new SpannableString(String.format("%s %s", "\u25CF", ExecutionProviderUtil.getExecutionProviderName(entry.getKey())));
                    ss.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.item_holding_details_pie_legend_text_6.setText(ss);
                    if (entry.getValue() % 10 > 0) {
                        holder.item_holding_details_pie_legend_value_text_6.setText(String.format("%,.8f", entry.getValue()).replaceAll("[.,]?0*$", ""));
                    } else {
                        holder.item_holding_details_pie_legend_value_text_6.setText(String.format("%,.0f", entry.getValue()));
                    }


                    holder.item_holding_details_pie_legend_text_6.setVisibility(View.VISIBLE);
                    holder.item_holding_details_pie_legend_value_text_6.setVisibility(View.VISIBLE);
                } else if (counter == 6) {
                    colors.add(color);

                    SpannableString ss = new SpannableString(String.format("%s %s", "\u25CF", ExecutionProviderUtil.getExecutionProviderName(entry.getKey())));
                    ss.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.item_holding_details_pie_legend_text_7.setText(ss);
                    if (entry.getValue() % 10 > 0) {
                        holder.item_holding_details_pie_legend_value_text_7.setText(String.format("%,.8f", entry.getValue()).replaceAll("[.,]?0*$", ""));
                    } else {
                        holder.item_holding_details_pie_legend_value_text_7.setText(String.format("%,.0f", entry.getValue()));
                    }


                    holder.item_holding_details_pie_legend_text_7.setVisibility(View.VISIBLE);
                    holder.item_holding_details_pie_legend_value_text_7.setVisibility(View.VISIBLE);
                } else if (counter == 7) {
                    colors.add(color);

                    SpannableString ss = new SpannableString(String.format("%s %s", "\u25CF", ExecutionProviderUtil.getExecutionProviderName(entry.getKey())));
                    ss.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.item_holding_details_pie_legend_text_8.setText(ss);
                    if (entry.getValue() % 10 > 0) {
                        holder.item_holding_details_pie_legend_value_text_8.setText(String.format("%,.8f", entry.getValue()).replaceAll("[.,]?0*$", ""));
                    } else {
                        holder.item_holding_details_pie_legend_value_text_8.setText(String.format("%,.0f", entry.getValue()));
                    }


                    holder.item_holding_details_pie_legend_text_8.setVisibility(View.VISIBLE);
                    holder.item_holding_details_pie_legend_value_text_8.setVisibility(View.VISIBLE);
                } else if (counter == 8) {
                    colors.add(color);

                    SpannableString ss = new SpannableString(String.format("%s %s", "\u25CF", ExecutionProviderUtil.getExecutionProviderName(entry.getKey())));
                    ss.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.item_holding_details_pie_legend_text_9.setText(ss);
                    if (entry.getValue() % 10 > 0) {
                        holder.item_holding_details_pie_legend_value_text_9.setText(String.format("%,.8f", entry.getValue()).replaceAll("[.,]?0*$", ""));
                    } else {
                        holder.item_holding_details_pie_legend_value_text_9.setText(String.format("%,.0f", entry.getValue()));
                    }


                    holder.item_holding_details_pie_legend_text_9.setVisibility(View.VISIBLE);
                    holder.item_holding_details_pie_legend_value_text_9.setVisibility(View.VISIBLE);
                } else if (counter == 9) {
                    colors.add(color);

                    SpannableString ss = new SpannableString(String.format("%s %s", "\u25CF", ExecutionProviderUtil.getExecutionProviderName(entry.getKey())));
                    ss.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.item_holding_details_pie_legend_text_10.setText(ss);

                    if (entry.getValue() % 10 > 0) {
                        holder.item_holding_details_pie_legend_value_text_10.setText(String.format("%,.8f", entry.getValue()).replaceAll("[.,]?0*$", ""));
                    } else {
                        holder.item_holding_details_pie_legend_value_text_10.setText(String.format("%,.0f", entry.getValue()));
                    }


                    holder.item_holding_details_pie_legend_text_10.setVisibility(View.VISIBLE);
                    holder.item_holding_details_pie_legend_value_text_10.setVisibility(View.VISIBLE);
                }

                counter++;
            }


            // Built after the loop so the slice order matches the legend order; the empty label is
            // never shown because the legend is disabled.
            PieDataSet dataSet = new PieDataSet(entries, "");

            dataSet.setDrawIcons(false);

            // 3 units of space between slices and a 5-unit selection shift; with tap highlighting
            // off, the shift has no effect on display.
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);


            // Colours are used in the same order as the entries, so slice n matches legend slot n
            // for the first ten.
            dataSet.setColors(colors);

            PieData pie_data = new PieData(dataSet);
            // Values aren't drawn on the slices because the legend lines show them.
            pie_data.setDrawValues(false);

            // Turns rotation off for this chart after the constructor turned it on, so the ring
            // can't be spun once filled.
            holder.item_holding_details_pie_chart.setRotationEnabled(false);
            holder.item_holding_details_pie_chart.setData(pie_data);
            // Clears any highlight left from earlier data before the redraw.
            holder.item_holding_details_pie_chart.highlightValues(null);
            holder.item_holding_details_pie_chart.invalidate();

            // Slide-in shows the wrapper when the animation starts; the explicit VISIBLE after
            // startAnimation also sets it right away.
            Animation slideInFromTop = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
            slideInFromTop.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    holder.item_holding_details_pie_wrapper.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            holder.item_holding_details_pie_wrapper.startAnimation(slideInFromTop);

            holder.item_holding_details_pie_wrapper.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Blanks all ten legend name and value views; visibility is left to showPieDetails.
     */
    private void resetViewsText(ViewHolder holder) {

        holder.item_holding_details_pie_legend_text_1.setText("");
        holder.item_holding_details_pie_legend_value_text_1.setText("");

        holder.item_holding_details_pie_legend_text_2.setText("");
        holder.item_holding_details_pie_legend_value_text_2.setText("");


        holder.item_holding_details_pie_legend_text_3.setText("");
        holder.item_holding_details_pie_legend_value_text_3.setText("");


        holder.item_holding_details_pie_legend_text_4.setText("");
        holder.item_holding_details_pie_legend_value_text_4.setText("");


        holder.item_holding_details_pie_legend_text_5.setText("");
        holder.item_holding_details_pie_legend_value_text_5.setText("");


        holder.item_holding_details_pie_legend_text_6.setText("");
        holder.item_holding_details_pie_legend_value_text_6.setText("");

        holder.item_holding_details_pie_legend_text_7.setText("");
        holder.item_holding_details_pie_legend_value_text_7.setText("");


        holder.item_holding_details_pie_legend_text_8.setText("");
        holder.item_holding_details_pie_legend_value_text_8.setText("");


        holder.item_holding_details_pie_legend_text_9.setText("");
        holder.item_holding_details_pie_legend_value_text_9.setText("");


        holder.item_holding_details_pie_legend_text_10.setText("");
        holder.item_holding_details_pie_legend_value_text_10.setText("");


    }

    /**
     * Maps a legend slot index 0 to 9 to a theme colour; any other index falls back to the colour
     * of slot 0.
     */
    private int getColorForExchange(int position) {

        switch (position) {
            case 0:
                return ThemeSingleton.getInstance().getThemeColors(context).getColorH();

            case 1:
                return ThemeSingleton.getInstance().getThemeColors(context).getColorF();

            case 2:
                return ThemeSingleton.getInstance().getThemeColors(context).getColorIndicator();
            case 3:
                return ThemeSingleton.getInstance().getThemeColors(context).getColorIndex();
            case 4:
                return ThemeSingleton.getInstance().getThemeColors(context).getColorStock();
            case 5:
                return ThemeSingleton.getInstance().getThemeColors(context).getColorForex();
            case 6:
                return ThemeSingleton.getInstance().getThemeColors(context).getColorCommodity();
            case 7:
                return ThemeSingleton.getInstance().getThemeColors(context).getColorNumber();
            case 8:
                return ThemeSingleton.getInstance().getThemeColors(context).getColorCryptoPair();
            case 9:
                return ThemeSingleton.getInstance().getThemeColors(context).getColorCrypto();

            default:
                return ThemeSingleton.getInstance().getThemeColors(context).getColorH();
        }


    }

    /**
     * Draws the sparkline from candle closes, with the candle index as x, in the given colour.
     * Example: closes [10, 12, 11] become points (0, 10), (1, 12), (2, 11). Value labels and
     * circles are off so only the line shows.
     */
    private void setData(LineChart lineChart, List<CriptoCompareResponse.CriptoCompareData> list, int Color) {
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {

            // Closes are narrowed from double to float, which the chart entries store.
            float val = (float) (list.get(i)).getClose();
            values.add(new Entry(i, val));
        }


        LineDataSet dataSet;

        dataSet = new LineDataSet(values, "");

        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(Color);
        dataSet.setValueTextColor(ColorTemplate.getHoloBlue());
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setValueTextSize(0f);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        // create a data object with the datasets
        LineData data = new LineData(dataSet);


        data.setValueTextSize(0f);
        data.setDrawValues(false);


        lineChart.invalidate();

        // set data
        lineChart.setData(data);
        // Tells the chart its data changed so bounds are recalculated before the next draw.
        lineChart.notifyDataSetChanged();
        lineChart.setVisibility(View.VISIBLE);
    }


    /**
     * Draws a flat line at y = 0 across x = 0 to 3 in the given colour, used where a real price
     * line would be meaningless; it is styled like setData so both look the same.
     */
    private void setEmptyChart(LineChart lineChart, int Color) {
        ArrayList<Entry> values = new ArrayList<>();

        values.add(new Entry(0, 0));
        values.add(new Entry(1, 0));
        values.add(new Entry(2, 0));
        values.add(new Entry(3, 0));


        LineDataSet dataSet;

        dataSet = new LineDataSet(values, "");

        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(Color);
        dataSet.setValueTextColor(ColorTemplate.getHoloBlue());
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setValueTextSize(0f);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        // create a data object with the datasets
        LineData data = new LineData(dataSet);


        data.setValueTextSize(0f);
        data.setDrawValues(false);


        // set data
        lineChart.setData(data);
        lineChart.setVisibility(View.VISIBLE);

    }

    /**
     * A null list reports zero rows, so the adapter can exist before setData is called.
     */
    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Placeholder shimmer: the view grows horizontally from zero to full width over 1000 ms,
     * pivoting on its left edge, and repeats without end until clearAnimation is called.
     */
    private void setScaleanimation(View view) {

        // X scales 0 → 1 while Y stays at 1; the pivot sits at 0 of the view's width and 0.1 of
        // its height.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.1f);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(true);
        // setAnimation attaches the animation without starting it immediately; it begins when the
        // view is next drawn, and fillAfter keeps the final frame between repeats.
        view.setAnimation(anim);
    }

    public List<HoldingAssetModel> getData() {
        return data;
    }

    public String getHoldingType() {
        return holdingType;
    }

    public HashMap<String, Integer> getIndexMap() {
        return indexMap;
    }


    /**
     * Number of full-row binds since the last reset; see numberVisibleItems for how rebinds add to
     * it.
     */
    public int getNumberVisibleItems() {
        return numberVisibleItems;
    }

    public boolean hasVisibleItems() {
        return hasVisibleItems;
    }

    /**
     * Lets callers start a fresh count before a full rebind; setData calls it too.
     */
    public void resetNumberVisibleItems() {
        numberVisibleItems = 0;
    }

    /**
     * Switches the no-data rule used in onBindViewHolder; it takes effect on the next bind.
     */
    public void setCheckForEmptyCryptoCompareList(boolean checkForEmptyCryptoCompairList) {
        this.checkForEmptyCryptoCompairList = checkForEmptyCryptoCompairList;
    }

    /**
     * Changes how quantities are summed; existing rows change only when rebound.
     */
    public void setCountAll(boolean countAll) {
        this.countAll = countAll;
    }

    /**
     * Changes the key for counts, totals and expansion rules; rows change only when rebound.
     */
    public void setHoldingType(String holdingType) {
        this.holdingType = holdingType;
    }

    /**
     * Replaces the per-type totals map; null is allowed, and then totalValue keeps its last value.
     */
    public void setTotalValue( Map<String,Double> totalValues) {
        this.totalValues = totalValues;
    }

}

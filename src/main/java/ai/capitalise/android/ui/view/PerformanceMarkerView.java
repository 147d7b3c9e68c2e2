/*
 * A chart marker for a candlestick chart that shows one strategy hit: its hit number, ROI
 * percentage, and P&L with its low and high. refreshContent reads the HitReport attached to the
 * highlighted entry and fills the text views. draw then asks getOffsetForDrawingAtPoint where to
 * place the bubble. That method keeps the bubble inside the chart, chooses whether a top or a
 * bottom arrow shows, and slides the arrow so it still points at the entry.
 */
package ai.capitalise.android.ui.view;

import ai.capitalise.android.R;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.util.StrategyPerformanceUtil;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

public class PerformanceMarkerView extends MarkerView implements IMarker {
    private CandleStickChart chart;
    private Context context;
    private TriangleView arrow_view;
    private TriangleView arrow_view_top;
    private RelativeLayout main_performance_marker_layout;
    private TextView hits_number, roi_number, pl_number, min_pl, max_pl;
    private MPPointF mOffset;

    public PerformanceMarkerView(Context context, int layoutResource, CandleStickChart chart) {
        super(context, layoutResource);
        this.context = context;

        this.chart = chart;

        hits_number = findViewById(R.id.hits_number);
        roi_number = findViewById(R.id.roi_number);
        pl_number = findViewById(R.id.pl_number);
        min_pl = findViewById(R.id.min_pl_number);
        max_pl = findViewById(R.id.max_pl_number);
        arrow_view = findViewById(R.id.arrow_view);
        arrow_view_top = findViewById(R.id.arrow_view_top);
        main_performance_marker_layout = findViewById(R.id.main_performance_marker_layout);

    }

    @Override
    public MPPointF getOffset() {
        // The default position is centred horizontally with its bottom edge at the touched point,
        // so the bubble sits above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        // One offset object is reused on every call and overwritten from getOffset each time.
        if (mOffset == null) {
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
        }

        MPPointF offset = getOffset();
        mOffset.x = offset.x;
        mOffset.y = offset.y;

        float w = getWidth();
        float h = getHeight();
        float cw = chart.getWidth();
        float ch = chart.getHeight();

        float widthArrow = arrow_view.getWidth();
        // The usable height counts the arrow's height, so the bottom check allows for the arrow
        // hanging below the content.
        ch = ch + arrow_view.getHeight();

        // If the left edge would fall before 0, it is pinned to 0. If the right edge would pass
        // the chart width, it is aligned with the right edge.
        if (posX + mOffset.x < 0) {
            mOffset.x = -posX;
        } else if (chart != null && posX + w + mOffset.x > chart.getWidth()) {
            mOffset.x = chart.getWidth() - posX - w;
        }

        int ch_2 = (int) ch / 2;
        if (posY + mOffset.y < 0) {
            // top
            if (posY + h < ch && posY < ch_2) {
                arrow_view_top.setVisibility(VISIBLE);
                arrow_view.setVisibility(INVISIBLE);
                mOffset.y = 0;
            } else {

                arrow_view_top.setVisibility(INVISIBLE);
                arrow_view.setVisibility(VISIBLE);

                mOffset.y = -posY;
            }
        } else if (posY + h + mOffset.y > ch) {
            // bottom
            mOffset.y = ch - posY - h;
        } else {

            arrow_view_top.setVisibility(INVISIBLE);
            arrow_view.setVisibility(VISIBLE);
        }

        Log.d("MARKER_V", " posY:" + posY + " h:" + h + " ch:" + ch + " c/2:" + ch_2 + " oy:" + mOffset.y);


        // keep the arrow pointing at the entry while the marker is clamped to the chart edges
        float xContentHalf = (w / 2);
        float arrowHalf = (widthArrow / 2);
        float finalX = xContentHalf - arrowHalf;
        // Near the left edge the arrow is placed at the entry's x. For example, w 200, arrow 20
        // and posX 50 give finalX 40.
        if (posX < xContentHalf) {
            finalX = posX - arrowHalf;
        } else {
            float no = (cw - posX);
            // Near the right edge the arrow is placed from the distance to the chart's edge. For
            // example, cw 1000, posX 950, w 200 and arrow 20 give 200 - 50 - 10 = 140.
            if (no < xContentHalf) {
                finalX = (w - no) - arrowHalf;
            }
        }

        arrow_view.setX(finalX);
        arrow_view_top.setX(finalX);

        return mOffset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A null data object skips the text update. Any other type than HitReport would fail the
        // cast.
        Strategy.HitReport data = (Strategy.HitReport) e.getData();
        if (data != null) {
            refreshData(data);
        }
        Log.d("ChartValue", "refreshContent e:" + data);
        super.refreshContent(e, highlight);

    }

    private void refreshData(Strategy.HitReport hitReport) {

        hits_number.setText(String.valueOf(hitReport.getHit()));

        double roi = hitReport.getPercentagePnl();
        String pattern;
        // Fewer decimals are shown as the value gets larger: two below 100, one below 1000, none
        // above. For example, 250.47 shows as 250.5.
        if (Math.abs(roi) < 100) {
            pattern = "###,##0.##";
        } else if (Math.abs(roi) < 1000) {
            pattern = "###,##0.#";
        } else {
            pattern = "###,##0";
        }

        DecimalFormat df = new DecimalFormat(pattern);
        String roi_text = df.format(roi);
        // A small negative that rounds to "-0" is treated as 0, so it shows as "0%" in the
        // positive colour.
        if (roi_text.equalsIgnoreCase("-0")) {
            roi = 0;
            roi_text = "0";
        }

        int negativeColor = ThemeSingleton.getInstance().getThemeColors(context).getColorNegativeColor();
        int positiveColor = ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor();

        this.roi_number.setTextColor((roi < 0) ? negativeColor : positiveColor);
        this.roi_number.setText(roi_text + "%");

        // The P&L, its low and its high are each formatted and coloured by the same helper, using
        // the same two theme colours.
        StrategyPerformanceUtil.populateWith1000patternWithColor(hitReport.getPnl(), positiveColor, negativeColor, pl_number);
        StrategyPerformanceUtil.populateWith1000patternWithColor(hitReport.getPnlLow(), positiveColor, negativeColor, min_pl);
        StrategyPerformanceUtil.populateWith1000patternWithColor(hitReport.getPnlHigh(), positiveColor, negativeColor, max_pl);

        Log.d("ROI_",
                "hit:" + hitReport.getHit()
                        + " roi: " + roi + "/" + roi_text
                        + " pnl: " + hitReport.getPnl() + "/" + pl_number.getText()
                        + " min pnl:" + hitReport.getPnlLow() + "/" + min_pl.getText()
                        + " max pnl: " + hitReport.getPnlHigh() + " text: " + max_pl.getText()
        );
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        // Saving before the translation and restoring afterwards keeps the shift away from
        // whatever the chart draws next.
        int saveId = canvas.save();
        // translate to the correct position and draw
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
        Log.d("MARKER_V", "canvas  Y:" + (posY + offset.y));
    }

}

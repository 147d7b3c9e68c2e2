/*
 * Shows TradingViewItem entries as cards of two kinds. A chart entry fills the widget HTML
 * template with its values and loads the page into the card's WebView. A credits entry hides the
 * WebView and shows a credit line with one tappable part that opens the TradingView site. Holders
 * are reused across both kinds, so onBindViewHolder sets both visibilities and the tap listener on
 * every bind. setData swaps the list without notifying, and taps on chart cards go to the
 * OnItemClickListener given at construction.
 */
package ai.capitalise.android.adapter;

import ai.capitalise.android.R;
import ai.capitalise.android.databinding.ItemAssetBinding;
import ai.capitalise.android.model.TradingViewItem;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

// One TradingView chart card per symbol of the strategy; a credits card may close the list
public class AssetsAdapter extends RecyclerView.Adapter<AssetsAdapter.ViewHolder> {

    // Filled in order: symbol, interval, timezone, studies (already a JSON array)
    private static final String WIDGET_HTML = "<!-- TradingView Widget BEGIN -->\n" +
            "<div class=\"tradingview-widget-container\">\n" +
            "  <div id=\"tradingview_asset\"></div>\n" +
            "  <script type=\"text/javascript\" src=\"https://s3.tradingview.com/tv.js\"></script>\n" +
            "  <script type=\"text/javascript\">\n" +
            "  new TradingView.widget(\n" +
            "  {\n" +
            "  \"autosize\": true,\n" +
            "  \"symbol\": \"%s\",\n" +
            "  \"interval\": \"%s\",\n" +
            "  \"timezone\": \"%s\",\n" +
            "  \"theme\": \"Dark\",\n" +
            "  \"style\": \"1\",\n" +
            "  \"locale\": \"en\",\n" +
            "  \"studies\": %s,\n" +
            "  \"hide_top_toolbar\": true,\n" +
            "  \"enable_publishing\": false,\n" +
            "  \"allow_symbol_change\": false,\n" +
            "  \"save_image\": false,\n" +
            "  \"container_id\": \"tradingview_asset\"\n" +
            "}\n" +
            "  );\n" +
            "  </script>\n" +
            "</div>\n" +
            "<!-- TradingView Widget END -->";

    /**
     * Used by setCredit to read the credit strings and the current theme's colour.
     */
    private final Context context;
    /**
     * Starts the browser intent when the credit link is tapped.
     */
    private final Activity activity;
    /**
     * Not final because setData replaces it; a null list reads as empty in getItemCount.
     */
    private List<TradingViewItem> data;
    private final OnItemClickListener onItemClickListener;

    public AssetsAdapter(Context context, Activity activity, List<TradingViewItem> data, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.activity = activity;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TradingViewItem tradingViewItem);
    }

    public List<TradingViewItem> getData() {
        return data;
    }

    /**
     * Does not notify; the caller refreshes the list.
     */
    public void setData(List<TradingViewItem> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAssetBinding binding = ItemAssetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The chart is built at run time by the tv.js script the page loads, so the WebView needs
        // JavaScript or the card stays blank.
        binding.itemAssetWebview.getSettings().setJavaScriptEnabled(true);
        // Together with the wide viewport below, the page is laid out at its own width and then
        // zoomed out to fit the card.
        binding.itemAssetWebview.getSettings().setLoadWithOverviewMode(true);
        binding.itemAssetWebview.getSettings().setUseWideViewPort(true);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TradingViewItem item = data.get(position);
        ItemAssetBinding binding = holder.binding;

        // The tap listener is cleared because a recycled holder may still carry one from a chart
        // card it showed before.
        if (item.isCreditsCard()) {
            binding.webViewLayout.setVisibility(View.GONE);
            binding.tradingviewCredit.setVisibility(View.VISIBLE);
            binding.clickableView.setOnClickListener(null);
            setCredit(binding);
            return;
        }

        // Both visibilities are set again because this holder may last have shown a credits card.
        binding.webViewLayout.setVisibility(View.VISIBLE);
        binding.tradingviewCredit.setVisibility(View.GONE);

        // The four values fill the template's placeholders in order. For example, symbol "AAPL",
        // resolution "D" and timezone "Etc/UTC" give a widget call with those three strings, and
        // studies is placed unquoted.
        String html = String.format(WIDGET_HTML, item.getSymbol(), item.getResolution(), item.getTimezone(), item.getStudies());
        // A recycled card showing the same chart is not reloaded
        if (!html.equals(binding.itemAssetWebview.getTag())) {
            // The tag holds the last HTML loaded into this WebView, which is what the check above
            // compares against.
            binding.itemAssetWebview.setTag(html);
            // The page is passed as a string with no base URL; its script tag uses an absolute
            // https address, so it still loads.
            binding.itemAssetWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }

        // The web view takes no taps; the view over it opens the full screen chart
        binding.clickableView.setOnClickListener(v -> onItemClickListener.onItemClick(item));
    }

    /**
     * The R.string.quotes part of the credit opens TradingView; it must occur inside
     * R.string.tradingview_credit.
     */
    private void setCredit(ItemAssetBinding binding) {
        String completeString = context.getString(R.string.tradingview_credit);
        String clickableString = context.getString(R.string.quotes);
        // The index where the tappable part starts; the span runs from here for the length of
        // R.string.quotes.
        int start = completeString.indexOf(clickableString);

        Spannable spannable = new SpannableString(completeString);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // With no app that can open the link, the exception is logged and the tap does
                // nothing.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tradingview.com/")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The colour is read from the current theme each time the span is drawn, and the
                // link underline is turned off.
                ds.setColor(ThemeSingleton.getInstance().getThemeColors(context).getColorForex());
                ds.setUnderlineText(false);
            }
        }, start, start + clickableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tradingviewCredit.setText(spannable, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        binding.tradingviewCredit.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is attempted.
        return data != null ? data.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemAssetBinding binding;

        ViewHolder(ItemAssetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Lists order and trade lines as plain strings, where any string that also appears in titles is
 * drawn as a section heading and the rest as ordinary lines. setData swaps both lists and rebinds
 * everything. Each row holds both a title view and a text view and shows exactly one of them.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class TimelineOrderTradeAdapter(
    private var data: List<String?>?,
    private var titles: List<String?>?
) :
    RecyclerView.Adapter<TimelineOrderTradeAdapter.ViewHolder>() {

    fun setData(data: List<String?>?, titles: List<String?>) {
        this.data = data
        this.titles = titles
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_trade, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: String? = data?.get(position)
        val title: String? = item
        // Matching is by value, so with titles ["Orders"] and data ["Orders", "Buy 10"] the first
        // row is a heading and the second a line, and every repeat of a title string is a heading
        // too; both views' visibility is set in each branch so a recycled holder doesn't keep the
        // other layout.
        if (titles?.contains(item) == true) {
            holder.tradeOrderTextView.visibility = View.GONE
            holder.tradeOrderTitleTextView.visibility = View.VISIBLE
            holder.tradeOrderTitleTextView.text = title
        } else {
            holder.tradeOrderTitleTextView.visibility = View.GONE
            holder.tradeOrderTextView.visibility = View.VISIBLE
            holder.tradeOrderTextView.text = item
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tradeOrderTextView: TextView = itemView.findViewById(R.id.trade_order_text_view)
        val tradeOrderTitleTextView: TextView = itemView.findViewById(R.id.trade_order_title_text_view)

    }

}

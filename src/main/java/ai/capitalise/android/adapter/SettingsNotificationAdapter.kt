/*
 * Displays notification settings as a list in which each entry is either a section header or a
 * tappable option. Binding reads size resources from the supplied context and restyles one shared
 * row layout to match the entry kind. Headers get larger text, more top padding and no arrow, and
 * are made unclickable. Options get smaller text and an arrow, and send the tapped entry to
 * `OnItemClickListener`. The list is fixed at construction.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.R
import ai.capitalise.android.model.SettingsNotificationEdit
import android.content.Context
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SettingsNotificationAdapter(
    private val context: Context,
    val data: List<SettingsNotificationEdit>?,
    private val mOnItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<SettingsNotificationAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val viewItem = inflater.inflate(R.layout.item_settings_notificaton, parent, false)

        return ViewHolder(viewItem)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // `getItemCount` returns 0 for a null list, so binding runs only when `data` is set.
        val menuItem = data!![position]

        // `getDimension` already returns pixels, so the truncated values suit `setPadding` and the
        // `COMPLEX_UNIT_PX` text size below.
        val margin16: Int = context.resources.getDimension(R.dimen.margin_16).toInt()
        val margin20: Int = context.resources.getDimension(R.dimen.margin_20).toInt()
        val margin40: Int = context.resources.getDimension(R.dimen.margin_40).toInt()
        val textH3: Int = context.resources.getDimension(R.dimen.text_h3).toInt()
        val textH1: Int = context.resources.getDimension(R.dimen.text_h1).toInt()

        // Both branches set padding, size, text, clickability and arrow visibility, so a holder
        // recycled from the other kind is fully restyled.
        if (menuItem.header) {
            holder.settingsNotificationTextView?.setPadding(margin16, margin40, margin16, margin20)
            holder.settingsNotificationTextView?.setTextSize(COMPLEX_UNIT_PX, textH1.toFloat())
            holder.settingsNotificationTextView?.text = menuItem.name
            holder.itemView.setOnClickListener { mOnItemClickListener.onItemClick(menuItem) }
            holder.itemView.isClickable = false
            holder.itemView.isFocusable = false
            holder.settingsNotificationArrowImageView?.visibility = View.GONE
        } else {
            holder.settingsNotificationTextView?.setPadding(margin16, margin20, margin16, margin20)
            holder.settingsNotificationTextView?.setTextSize(COMPLEX_UNIT_PX, textH3.toFloat())
            holder.settingsNotificationTextView?.text = menuItem.name
            holder.itemView.setOnClickListener { mOnItemClickListener.onItemClick(menuItem) }
            holder.itemView.isClickable = true
            holder.itemView.isFocusable = true
            holder.settingsNotificationArrowImageView?.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    interface OnItemClickListener {
        fun onItemClick(menuItem: SettingsNotificationEdit?)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val settingsNotificationTextView: TextView? =
            itemView.findViewById(R.id.settings_notification_text_view) as TextView?
        val settingsNotificationArrowImageView: ImageView? =
            itemView.findViewById(R.id.settings_notification_arrow_image_view) as ImageView?

    }

}

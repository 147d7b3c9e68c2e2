package ai.capitalise.android.adapter

import ai.capitalise.android.R
import ai.capitalise.android.model.CustomMenuItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class MenuAdapter(val data: List<CustomMenuItem>?, private val mOnItemClickListener: OnItemClickListener) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data?.get(position)
        // These are reset on every bind because holders are reused. A row that showed the logout
        // spinner would otherwise keep it.
        holder.menuItemProgress?.visibility = View.GONE
        holder.itemMenuArrow?.visibility = View.VISIBLE
        if (item != null) {
            // An icon of 0 means no icon, and the image is left unchanged.
            if (item.icon != 0) {
                holder.itemMenuIcon?.setImageResource(item.icon)
            }
        }
        holder.itemMenuText?.text = item?.text
        holder.itemMenuWrapper?.setOnClickListener {
            // Only the "settingsLogout" row swaps its arrow for a spinner before the listener
            // runs. The swap lasts until the row is rebound.
            if (item?.id == "settingsLogout") {
                holder.menuItemProgress?.visibility = View.VISIBLE
                holder.itemMenuArrow?.visibility = View.GONE
            }
            mOnItemClickListener.onItemClick(item)
        }
        // A null item or a badge count of zero or less hides the label.
        val unreadCount = item?.badgeCount ?: 0
        if (unreadCount > 0) {
            holder.itemMenuUnreadText?.let {
                // Counts are capped for display, so 1200 is shown as "999+".
                it.text = if (unreadCount > 999) "999+" else unreadCount.toString()
                it.visibility = View.VISIBLE
            }
        } else {
            holder.itemMenuUnreadText?.let {
                it.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemMenuIcon: ImageView? = itemView.findViewById(R.id.item_menu_icon)
        val itemMenuArrow: ImageView? =itemView.findViewById(R.id.item_menu_arrow)
        val itemMenuText: TextView? = itemView.findViewById(R.id.item_menu_text)
        val itemMenuWrapper: RelativeLayout? = itemView.findViewById(R.id.item_menu_wrapper)
        val itemMenuUnreadText: TextView? = itemView.findViewById(R.id.item_menu_unread_text)
        val menuItemProgress: ProgressBar? = itemView.findViewById(R.id.menu_item_progress)
    }

    interface OnItemClickListener {
        fun onItemClick(menuItem: CustomMenuItem?)
    }
}

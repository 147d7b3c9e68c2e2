/*
 * Shows app notifications as a list in which each row holds the text, a formatted creation time, a
 * simulation marker and a coloured type stripe. Rows are bound from the nullable list `data`.
 * `addNewNotifications` appends to that list and refreshes the view, while `setData` swaps it
 * without notifying, so the screen changes only after a later notify call. A tap forwards the
 * row's item to `OnItemClickListener`. Binding near the end of the list asks
 * `OnBottomReachedListener` for an older page.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.R
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.util.DateTimeParser
import ai.capitalise.android.util.themes.ThemeSingleton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class NotificationsAdapter(
    private var data: MutableList<AppNotification>?,
    private val mOnItemClickListener: OnItemClickListener,
    private val onBottomReachedListener: OnBottomReachedListener
) : RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notifications,
                parent, false))
    }

    /**
     * Appends the new page to the current list, or to a fresh list when there is none, and stores
     * that list so later pages extend it. With 20 rows held and 10 received, 30 rows show. A null
     * page adds nothing but still redraws every row.
     */
    fun addNewNotifications(appNotification: List<AppNotification>?) {
        val data: MutableList<AppNotification> = this.data ?: ArrayList()
        if (appNotification != null) {
            data.addAll(appNotification)
        }
        this.data = data
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(notification: AppNotification?)
    }

    interface OnBottomReachedListener {
        fun onBottomReached(date: String?)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notification = data?.get(position)
        // A null entry or a null inner notification skips every step below, so the recycled view
        // keeps whatever it last displayed.
        notification?.notification?.let {
            // Null or empty text clears the view, so a recycled holder does not keep the previous
            // row's text.
            if (notification.notification?.text?.isNotEmpty() == true) {
                holder.itemNotificationText?.text = notification.notification?.text
            } else {
                holder.itemNotificationText?.text = ""
            }
            // `createdAt` is parsed as a UTC date, then formatted from its epoch milliseconds.
            holder.itemNotificationDate?.text =
                DateTimeParser.parseStartTimeMMMMddyyyyatHmmAMPM(DateTimeParser.parseFacebookDateToDateWithUTC(notification.notification?.createdAt)
                    .time)

            // The simulation view is set in both branches, so reused holders are reset either way.
            if (notification.notification?.simulationMode == true) {
                holder.itemNotificationDateSimulation?.visibility = View.VISIBLE
            } else {
                holder.itemNotificationDateSimulation?.visibility = View.GONE
            }

            // A read notification always gets a transparent stripe, whatever its style. Unread
            // styles are matched ignoring case, so "success" counts as "Success". An unread style
            // matching none of the three leaves the colour from the holder's previous row.
            if (notification.notification?.isRead == true) {
                holder.itemNotificationType?.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.transparent,
                    null))
            } else if (notification.notification?.notificationStyle?.equals("Success",
                    true) == true) {
                holder.itemNotificationType?.setBackgroundColor(ThemeSingleton.getInstance()
                    .getThemeColors(holder.itemView.context).colorD)
            } else if (notification.notification?.notificationStyle?.equals("Error",
                    true) == true) {
                holder.itemNotificationType?.setBackgroundColor(ThemeSingleton.getInstance()
                    .getThemeColors(holder.itemView.context).colorNegativeColor)
            } else if (notification.notification?.notificationStyle?.equals("Normal", true) == true) {
                holder.itemNotificationType?.setBackgroundColor(ThemeSingleton.getInstance()
                    .getThemeColors(holder.itemView.context).colorG)
            }

            // Ask for more items when the fifth-from-last row is bound
            if ((data?.size ?: 0) > 5 && position == (data?.size ?: 0) - 5) {
                // With 20 rows, this fires when position 15 binds. Lists of five or fewer never
                // trigger it. It passes the last row's createdAt (the next page is older than it),
                // and fires again each time that row is rebound.
                onBottomReachedListener.onBottomReached(data?.lastOrNull()?.notification?.createdAt)
            }

        }
    }

    /**
     * Zero while no list is set, so nothing is bound until data arrives.
     */
    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    fun setData(items: MutableList<AppNotification>?) {
        data = items
    }

    /**
     * Inner class so click handling can read the adapter's current `data` and listener. Views are
     * looked up once per inflated row, and `init` registers the holder as the row's click
     * listener.
     */
    inner class ViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val itemNotificationType: View? = itemView.findViewById(R.id.item_notification_type)
        val itemNotificationText: TextView? = itemView.findViewById(R.id.item_notification_text)
        val itemNotificationDate: TextView? = itemView.findViewById(R.id.item_notification_date)
        val itemNotificationDateSimulation: RelativeLayout? =
            itemView.findViewById(R.id.item_notification_date_simulation)

        override fun onClick(v: View) {
            // `layoutPosition` is the row's position in the current layout, used to pick the
            // tapped item.
            mOnItemClickListener.onItemClick(data!![layoutPosition])
        }

        init {
            itemView.setOnClickListener(this)
        }
    }

}

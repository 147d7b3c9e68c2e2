/*
 * Lists learning-centre menu items, each with a title, a description and an optional icon, in rows
 * inflated from item_learning_center. Each ViewHolder looks up its views once, and binding fills
 * them from the item at that position. A tap on a row's wrapper layout hands that item to the
 * listener. A null list gives zero rows.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.R
import ai.capitalise.android.model.LearningCenterMenuItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class LearningCenterAdapter(private val data: List<LearningCenterMenuItem>?,
                            private val mOnItemClickListener: OnItemClickListener) : RecyclerView.Adapter<LearningCenterAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_learning_center, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data?.get(position)
        holder.learningCenterTitle?.text = item?.title
        holder.learningCenterDescription?.text = item?.desc
        // An icon of null or 0 counts as no resource, so setImageResource is skipped.
        if (item?.icon != null && item.icon != 0) {
            holder.learningCenterIcon?.setImageResource(item.icon)
        }
        // The item is typed nullable because the list is, so listeners must accept null.
        holder.learningCenterWrapper?.setOnClickListener { mOnItemClickListener.onItemClick(item) }
    }

    override fun getItemCount(): Int {
        // Returning 0 for a null list means onBindViewHolder is never called against null data.
        return data?.size ?: 0
    }

    /**
     * The views are nullable, so if an id is missing from the layout, the ?. calls in binding skip
     * that view.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val learningCenterIcon: ImageView? = itemView.findViewById(R.id.item_learning_center_icon)
        val learningCenterTitle: TextView? = itemView.findViewById(R.id.item_learning_center_title)
        val learningCenterDescription: TextView? = itemView.findViewById(R.id.item_learning_center_description)
        val learningCenterWrapper: RelativeLayout? = itemView.findViewById(R.id.item_learning_center_wrapper)

    }

    interface OnItemClickListener {
        fun onItemClick(learningCenterMenuItem: LearningCenterMenuItem?)
    }
}

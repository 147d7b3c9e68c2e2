/*
 * A RecyclerView adapter that shows each category name in its category colour from ColorUtil, with
 * an underline line shown only under the selected one. Selection is kept by name, compared without
 * case, plus the position that was tapped. A tap toggles that selection, rebinds every row and
 * then passes the item and the new position to the listener. removeSelectedCategory resets both
 * fields from outside.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.databinding.ItemHorizontalSuggestionsBinding
import ai.capitalise.android.model.wizard.Categories
import ai.capitalise.android.util.ColorUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HorizontalSuggestionsAdapter(var data: List<Categories>?, private val mOnItemClickListener: OnItemClickListener?) : RecyclerView.Adapter<HorizontalSuggestionsAdapter.ViewHolder>() {
    /**
     * Adapter position of the selected row, or -1 when nothing is selected; this is the value the
     * listener receives.
     */
    private var selectedCategoryPosition = -1
    /**
     * Each bound row is compared with this name, ignoring case, to decide whether its underline
     * shows. It is set together with the position field.
     */
    private var selectedCategoryName = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalSuggestionsAdapter.ViewHolder {
        val binding = ItemHorizontalSuggestionsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HorizontalSuggestionsAdapter.ViewHolder, position: Int) {
        val item = data?.get(position)
        item?.let {
            val color = ColorUtil.colorForStrategyWizardCategory(it.categoryType, holder.binding.suggestionTextView.context)
            holder.binding.suggestionTextView.text = item.categoryName
            holder.binding.suggestionTextView.setTextColor(color)
            holder.binding.lineView.setBackgroundColor(color)
            // INVISIBLE keeps the line's space, so rows stay the same height whether selected or
            // not.
            holder.binding.lineView.visibility = if (selectedCategoryName.equals(it.categoryName, ignoreCase = true)) View.VISIBLE else View.INVISIBLE
            // Tapping the selected row clears it; tapping any other row replaces the old
            // selection. For example, select "A" at position 2, then tap "A" again: the listener
            // gets ("A", -1).
            holder.itemView.setOnClickListener { view ->
                if (selectedCategoryName.equals(item.categoryName, ignoreCase = true)) {
                    selectedCategoryName = ""
                    selectedCategoryPosition = -1
                } else {
                    selectedCategoryName = item.categoryName.toString()
                    // adapterPosition is read when the tap happens, not taken from the bind-time
                    // position, so it reflects the row's current place.
                    selectedCategoryPosition = holder.adapterPosition
                }
                // Rebinds all rows so the previously selected row also hides its underline.
                notifyDataSetChanged()
                // Runs after the fields are updated, so the listener sees the new position.
                mOnItemClickListener?.onClick(it, selectedCategoryPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (data != null) {
            data!!.size
        } else 0
    }

    inner class ViewHolder(val binding: ItemHorizontalSuggestionsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Clears both fields without notifying, so rows drop their underline only when they are next
     * bound.
     */
    fun removeSelectedCategory() {
        selectedCategoryName = ""
        selectedCategoryPosition = -1
    }

    interface OnItemClickListener {
        fun onClick(category: Categories, position: Int)
    }
}

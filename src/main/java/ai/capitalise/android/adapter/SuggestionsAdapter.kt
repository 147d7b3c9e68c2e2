/*
 * Shows next-word suggestions, each row coloured by its type through ColorUtil and showing primary
 * and secondary text. Null entries keep their position but are bound as hidden rows. Taps on the
 * primary text go to OnItemClickListener, and binding a row near the end of the list calls
 * OnBottomReachedListener.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.databinding.ItemSuggestionBinding
import ai.capitalise.android.model.wizard.NextWords
import ai.capitalise.android.util.ColorUtil

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class SuggestionsAdapter(
    private val context: Context,
    var data: List<NextWords?>?,
    private val mOnItemClickListener: OnItemClickListener?,
    var horizontalSuggestionType: String?,
    private val onBottomReachedListener: OnBottomReachedListener?
): RecyclerView.Adapter<SuggestionsAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemSuggestionBinding) : RecyclerView.ViewHolder(binding.root)


    interface OnItemClickListener {
        fun onSuggestionClick(suggestion: NextWords?)

        fun onSuggestionSecondaryClick(suggestion: NextWords?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: NextWords? = data?.get(position)
        if (item != null) {
            holder.itemView.visibility = View.VISIBLE
            // One colour, chosen from the item's type, is applied to both the primary and
            // secondary text.
            val color: Int = ColorUtil.colorForStrategyWizardCategory(item.type, context)
            holder.binding.suggestionTextView.setTextColor(color)

            holder.binding.suggestionTextView.text = item.text
            holder.binding.suggestionTextView.setOnClickListener {
                // Re-reads the item at the bind-time position when clicked; the bounds check skips
                // the call if data was replaced by a shorter list since.
                if (data != null && position < data!!.size ) {
                    mOnItemClickListener?.onSuggestionClick(data?.get(position))
                }
            }

            holder.binding.suggestionSecondaryTextView.setTextColor(color)

            holder.binding.suggestionSecondaryTextView.text = item.secondaryText
        } else {
            holder.itemView.visibility = View.GONE
        }

        // Fires when the row six from the end is bound, e.g. position 14 of 20; with fewer than
        // six items or null data it never fires, and binding that row again fires it again.
        if (position == data?.size?.minus(6)) {
            onBottomReachedListener?.onBottomReached()
        }
    }
    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    interface OnBottomReachedListener {
        fun onBottomReached()
    }

}

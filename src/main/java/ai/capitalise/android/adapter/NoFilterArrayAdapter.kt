/*
 * An ArrayAdapter whose filter ignores the typed text and always returns the full items list. Any
 * widget that filters through getFilter therefore keeps showing every item.
 */
package ai.capitalise.android.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

class NoFilterArrayAdapter<T>(context : Context, textViewResourceId : Int, var items : List<T>) : ArrayAdapter<T>(context, textViewResourceId, items) {

    private val filter = NoFilter()

    private inner class NoFilter : Filter() {

        // The constraint is ignored, so results are the same for any text.
        override fun performFiltering(constraint : CharSequence?): FilterResults {
            val results = FilterResults()
            results.values = items
            results.count = items.size
            return results
        }

        override fun publishResults(constraint : CharSequence?, results: FilterResults?) {
            // The results are not read; the adapter simply redraws its existing items.
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        return filter
    }
}

/*
 * Lists webhook attributes, each shown as a caption made from its dataType and its webhookText.
 * Tapping a row passes the attribute's default value and dataType to the listener so they can be
 * copied. The list can be swapped with refreshData, and both binding and the item count read
 * whatever list is current.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.databinding.ItemWebhookAttributeBinding
import ai.capitalise.android.model.wizard.Attribute
import ai.capitalise.android.ui.view.Typography
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class WebhookAdapter(
    var data: ArrayList<Attribute>?,
    private val onItemClickListener: OnItemClickListener?
) : RecyclerView.Adapter<WebhookAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onCopyAttributeClicked(textToCopy: String?, messageSandbarText: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWebhookAttributeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val attribute = data?.get(position)
        // The divider is hidden on the first row only, so lines appear just between attributes.
        holder.binding.attributeDividerView.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        Typography.setTextStyleCaption(holder.binding.attributeTitleTextview)
        holder.binding.attributeTitleTextview.text = "${attribute?.dataType}:"
        holder.binding.attributeTextView.text = attribute?.webhookText

        holder.binding.attributeLayout.setOnClickListener {
            // Only a String default is passed on; for any other type, or a null attribute, the tap
            // does nothing.
            if (attribute?.default is String) {
                onItemClickListener?.onCopyAttributeClicked(attribute.default as String, attribute.dataType)
            }
        }
    }

    override fun getItemCount(): Int = data?.size ?: 0

    /**
     * Only replaces the reference; the getItemCount and onBindViewHolder calls that follow read
     * the new list.
     */
    fun refreshData(newData: ArrayList<Attribute>?) {
        this.data = newData
    }

    inner class ViewHolder(val binding: ItemWebhookAttributeBinding) : RecyclerView.ViewHolder(binding.root)
}

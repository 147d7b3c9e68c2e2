/*
 * Lists broker partners grouped under category headers, with each row's view type taken from the
 * item's dataType. Type 1 builds a header row and 0 a partner row; a null list or dataType counts
 * as 0, and onCreateViewHolder throws for any other value. Tapping a partner swaps its logo for a
 * progress bar and passes the partner to the callback. The spinner stays until the row is bound
 * again.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.callback.BrokerPartnerSelectedCallback
import ai.capitalise.android.databinding.ItemBrokerCategoryBinding
import ai.capitalise.android.databinding.ItemBrokerPartnerBinding
import ai.capitalise.android.model.BrokerPartner
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.PartnerUtil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

class BrokerPartnersAdapter(
    val data : List<BrokerPartner>?,
    private val brokerPartnerSelectedCallback: BrokerPartnerSelectedCallback
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each bind resets the logo to visible and the progress bar to hidden, so a recycled row that
     * was showing the spinner starts clean.
     */
    inner class PartnerViewHolder(val binding: ItemBrokerPartnerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindPartner(partnerSupport: BrokerPartner) {
            binding.partnerImageView.setImageDrawable(AppCompatResources.getDrawable(binding.partnerImageView.context, PartnerUtil.getHeaderImageFromPartnerName(partnerSupport.partner)))
            Typography.setTextStyleButtonText(binding.partnerTextView)
            binding.partnerTextView.text = partnerSupport.selectBrokerPartnerTitle
            binding.partnerImageView.visibility = View.VISIBLE
            binding.partnerProgressBar.visibility = View.GONE
            // The logo is hidden and the spinner shown before the callback runs, so the row shows
            // progress while the selection is handled.
            binding.partnerButton.setOnClickListener {
                binding.partnerImageView.visibility = View.GONE
                binding.partnerProgressBar.visibility = View.VISIBLE
                brokerPartnerSelectedCallback.onBrokerPartnerSelected(partnerSupport)
            }
        }
    }

    inner class CategoryViewHolder(val binding: ItemBrokerCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindCategory(partnerSupport : BrokerPartner) {
            // Only the header at adapter position 0 hides its divider; every later header shows
            // one above its title.
            binding.dividerView.visibility = if (adapterPosition == 0) View.GONE else View.VISIBLE
            binding.categoryTitleTextView.text = partnerSupport.title
            Typography.setTextStyleOverline(binding.categoryTitleTextView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // View type 1 is a category header, 0 a selectable partner
        val viewHolder = when(viewType) {
            1 -> {
                val binding = ItemBrokerCategoryBinding.inflate(layoutInflater, parent, false)
                CategoryViewHolder(binding)
            }
            0 -> {
                val binding = ItemBrokerPartnerBinding.inflate(layoutInflater, parent, false)
                PartnerViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type: $viewType")
        }

        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {

        // A null list or a null item type maps to 0, the partner row.
        return data?.get(position)?.dataType ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data?.get(position)

        // Holder and item types follow getItemViewType, so each holder gets the item at its own
        // position.
        when(holder) {
            is CategoryViewHolder -> holder.bindCategory(item as BrokerPartner)
            is PartnerViewHolder -> holder.bindPartner(item as BrokerPartner)
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }
}

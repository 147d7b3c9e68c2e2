/*
 * Binds each AssetPreference to a grid cell with its code and an icon. The icon and the cell's
 * selected state follow selected, where null and false both count as not selected. A tap hands the
 * item to the listener; the adapter never changes the selection or the list itself.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.databinding.ItemAssetPreferenceBinding
import ai.capitalise.android.model.AssetPreference

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * The currency choices of the holdings preferences grid; the selected one shows its "on" icon.
 */
class AssetsPreferencesAdapter(
    private val context: Context,
    val data: List<AssetPreference>?,
    private val mOnItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<AssetsPreferencesAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemAssetPreferenceBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemAssetPreferenceBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! holds because a bind only happens when getItemCount is above zero, and that needs
        // data to be non-null.
        val item = data!![position]
        holder.binding.itemAssetPrefCode.text = item.code
        holder.binding.itemAssetPrefIcon.setImageResource(if (item.selected == true) item.resourceSelected else item.resource)
        // The root's selected state lets state-dependent drawables in the cell layout match the
        // icon choice above.
        holder.binding.root.isSelected = item.selected == true
        holder.binding.root.setOnClickListener { mOnItemClickListener.onItemClick(item) }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    interface OnItemClickListener {
        fun onItemClick(selectectAsset: AssetPreference)
    }
}

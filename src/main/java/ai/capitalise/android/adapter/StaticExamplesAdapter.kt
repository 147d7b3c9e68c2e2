/*
 * Renders a RecyclerView list of example strategies, where each item's type picks the row: type 1
 * is a collapsible disclaimer card and type 0 an example card with name, tags, entry and exit text
 * and a "use as template" button. getItemViewType reads the type to choose the holder built in
 * onCreateViewHolder, and onBindViewHolder routes to setupDisclaimer or setupStaticExample by the
 * same type. Tag filtering and disclaimer dismissal hide rows by setting their height to 0 instead
 * of removing them from data, so positions stay stable. The disclaimer's expanded state lives in
 * the adapter, and template clicks go to the OnItemClickListener.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.ItemDisclaimerStaticBinding
import ai.capitalise.android.databinding.ItemStaticExampleBinding
import ai.capitalise.android.model.examples.StaticExampleStrategy
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.StaticExampleUtil

import android.animation.LayoutTransition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.TreeSet

/**
 * data may hold null items, and filterTags is read on each bind of an example row, so a new filter
 * only shows after those rows are bound again.
 */
class StaticExamplesAdapter(
    var data: List<StaticExampleStrategy?>?,
    private val mOnItemClickListener: OnItemClickListener,
    var filterTags: TreeSet<String>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class StaticViewHolder(val binding: ItemStaticExampleBinding) : RecyclerView.ViewHolder(binding.root)

    inner class DisclaimerViewHolder(val binding: ItemDisclaimerStaticBinding) : RecyclerView.ViewHolder(binding.root)


    /**
     * Receives the item whose template button was pressed; the button has already switched to its
     * progress state when this is called.
     */
    interface OnItemClickListener {
        fun onUseAsTemplateClick(example: StaticExampleStrategy?)
    }

    /**
     * View type 1 inflates the disclaimer layout and 0 the example layout; getItemViewType returns
     * an item's own type or 0, so any other type stored in data reaches the exception.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val binding = ItemDisclaimerStaticBinding.inflate(inflater, parent, false)
                DisclaimerViewHolder(binding)
            }

            0 -> {
                val binding = ItemStaticExampleBinding.inflate(inflater, parent, false)
                StaticViewHolder(binding)
            }

            else -> {
                throw IllegalArgumentException("Invalid view type: $viewType")
            }
        }
    }

    /**
     * Shared by every disclaimer row this adapter binds and kept across rebinds, so a recycled
     * disclaimer comes back in the same expanded or collapsed state.
     */
    var expanded = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data?.get(position)
        // Only type 1 goes to the disclaimer; a null item or any other type is bound as an
        // example, and the cast relies on getItemViewType having given the same type when the
        // holder was created.
        when (item?.type) {
            1 -> {
                setupDisclaimer(holder as DisclaimerViewHolder, position)
            }

            else -> {
                setupStaticExample(holder as StaticViewHolder, item)
            }
        }
    }

    private fun setupDisclaimer(holder: DisclaimerViewHolder, position: Int) {
        // Lets the root's height changes below animate instead of jumping.
        holder.binding.animationLayout.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

        // A dismissal stored in preferences collapses the row to zero height while it stays in
        // data, so later positions don't shift.
        if (PreferencesManager.isStaticDisclaimerDismissed()) {
            holder.binding.root.layoutParams.height = 0
        }

        Typography.setTextStyleCaption(holder.binding.staticDisclaimerTitle)

        // Persists the dismissal, collapses the row and asks RecyclerView to rebind it so the new
        // height is laid out; position is the one captured at bind time.
        holder.binding.staticDisclaimerDismiss.setOnClickListener {
            PreferencesManager.putStaticDisclaimerDismissed()
            holder.binding.root.layoutParams.height = 0
            notifyItemChanged(position)
        }

        Typography.setTextStyleCaption(holder.binding.staticDisclaimerDescription)
        Typography.setTextStyleCaption(holder.binding.staticDisclaimerDescriptionFull)
        setDisclaimerExpanded(holder, expanded)

        // The long disclaimer is parsed as HTML; if the partner has none, the text is set to null.
        holder.binding.staticDisclaimerDescriptionFull.setText(AppController.getInstance().fullPartner.examplesDisclaimerFull?.let {
            HtmlCompat.fromHtml(
                it, HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        })

        holder.binding.staticDisclaimerDescription.setText(AppController.getInstance().fullPartner.examplesDisclaimerShort)

        Typography.setTextStyleButtonText((holder.binding.staticDisclaimerFullButton))

        // Flips the adapter-wide flag, not a per-row one, then updates this holder at once.
        holder.binding.staticDisclaimerFullButton.setOnClickListener {
            expanded = !expanded
            setDisclaimerExpanded(holder, expanded)
        }
    }

    /**
     * Exactly one description is visible: expanded shows the full text with the minimize label and
     * an up arrow, collapsed shows the short text with the full-disclaimer label and a down arrow.
     */
    private fun setDisclaimerExpanded(holder: DisclaimerViewHolder, expanded: Boolean) {
        holder.binding.staticDisclaimerFullButton.text =
            holder.binding.staticDisclaimerFullButton.resources?.getString(if (expanded) R.string.minimize else R.string.full_disclaimer)
        holder.binding.staticDisclaimerFullButton.icon =
            holder.binding.staticDisclaimerFullButton.context?.let {
                AppCompatResources.getDrawable(
                    it, if (expanded) R.drawable.vector_arrow_up else R.drawable.vector_arrow_down
                )
            }
        if (expanded) {
            holder.binding.staticDisclaimerDescription.visibility = View.GONE
            holder.binding.staticDisclaimerDescriptionFull.visibility = View.VISIBLE
        } else {
            holder.binding.staticDisclaimerDescriptionFull.visibility = View.GONE
            holder.binding.staticDisclaimerDescription.visibility = View.VISIBLE
        }
    }

    private fun setupStaticExample(holder: StaticViewHolder, item: StaticExampleStrategy?) {
        // Shown when no filter is set or the example carries at least one of the filter tags
        val isShown =
            filterTags.isNullOrEmpty() || filterTags?.any { tag -> item?.tags?.contains(tag) ?: false } ?: true
        // For example, with filterTags {"crypto"} an item tagged ["stocks", "crypto"] gets
        // WRAP_CONTENT, while an item with null tags gets 0 because contains falls back to false;
        // the height is set on every bind so a recycled row doesn't keep a stale value.
        holder.binding.root.layoutParams.height = if (isShown) ViewGroup.LayoutParams.WRAP_CONTENT else 0

        holder.binding.staticExampleName.setText(item?.name)

        Typography.setTextStyleHeadline6(holder.binding.staticExampleName)

        // Each tag is followed by a space, so ["a", "b"] becomes "a b " and no tags give an empty
        // string.
        var tagsText = ""
        item?.tags?.let { tags ->
            for (tag in tags) {
                tagsText += "$tag "
            }
        }
        holder.binding.staticExampleTag.setText(tagsText)

        Typography.setTextStyleCaption(holder.binding.staticExampleTag)

        holder.binding.staticExampleEntryText
            .setText(item?.entryText?.let { StaticExampleUtil.getStaticExampleStrategyText(it) })

        Typography.setTextStyleCaption(holder.binding.staticExampleEntryText)

        // Each tag label follows its text: a null or empty entry text hides both.
        val entryTextVisibility = if (item?.entryText.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.binding.staticExampleEntryText.visibility = entryTextVisibility
        holder.binding.staticExampleEntryTag.visibility = entryTextVisibility

        holder.binding.staticExampleExitText.setText(
            item?.exitText?.let {
                StaticExampleUtil.getStaticExampleStrategyText(it)
            })
        Typography.setTextStyleCaption(holder.binding.staticExampleExitText)

        val exitTextVisibility = if (item?.exitText.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.binding.staticExampleExitText.visibility = exitTextVisibility
        holder.binding.staticExampleExitTag.visibility = exitTextVisibility

        // Every bind restores the idle button state, progress hidden and label set back, undoing
        // what an earlier click left on a recycled holder.
        holder.binding.useAsTemplateProgress.visibility = View.GONE
        // Shown only when enableCopy is exactly true; null counts as off.
        holder.binding.staticExampleUseAsTemplateButton.visibility =
            if (item?.enableCopy != true) View.GONE else View.VISIBLE
        holder.binding.staticExampleUseAsTemplateButton.text =
            holder.binding.staticExampleUseAsTemplateButton.context?.getString(R.string.use_template)
        // The click swaps the label for the progress indicator before notifying the listener;
        // nothing here restores it, so it stays until the row is bound again.
        holder.binding.staticExampleUseAsTemplateButton.setOnClickListener {
            holder.binding.staticExampleUseAsTemplateButton.text = ""
            holder.binding.useAsTemplateProgress.visibility = View.VISIBLE
            mOnItemClickListener.onUseAsTemplateClick(item)
        }

        Typography.setTextStyleButtonText(holder.binding.staticExampleUseAsTemplateButton)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * Positions past the end of data fall back to 0; within range the item and its type are
     * asserted non-null.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data != null && data!!.size > position)
            data!![position]!!.type!!
        else
            0
    }

    /**
     * Replaces both the list and the filter without notifying RecyclerView, so the caller has to
     * trigger the refresh.
     */
    fun setStrategies(data: List<StaticExampleStrategy?>?, filterTags: TreeSet<String>?) {
        this.data = data
        this.filterTags = filterTags
    }
}

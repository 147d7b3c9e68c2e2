/*
 * Shows a vertical list of webhook attributes and keeps a JSON object of their display values,
 * keyed by data type. setupAttributes fills each Attribute's webhookText from its selected value
 * or its default and rebuilds jsonAttributes. It then hands the same list to a WebhookAdapter,
 * creating the adapter on the first call and refreshing it afterwards. The adapter reports copy
 * clicks back through its listener interface, and this view copies the text to the clipboard and
 * shows a Snackbar.
 */
package ai.capitalise.android.ui.view

import ai.capitalise.android.R
import ai.capitalise.android.adapter.WebhookAdapter
import ai.capitalise.android.databinding.LayoutWebhookAttributesBinding
import ai.capitalise.android.model.wizard.Attribute

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar

import org.json.JSONObject

class WebhookAttributes
/**
 * Generates the one-, two- and three-argument constructors, so XML inflation, which calls the
 * (Context, AttributeSet) form, can build this view.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), WebhookAdapter.OnItemClickListener {

    // Inflating with this as parent and attachToRoot true adds the layout's views directly into
    // this LinearLayout.
    private val binding: LayoutWebhookAttributesBinding = LayoutWebhookAttributesBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    // Empty until setupAttributes runs; each call replaces the whole object, so keys from an
    // earlier list do not carry over.
    var jsonAttributes = JSONObject()

    init {
        init()
    }

    private fun init() {
        binding.webHookAttributesRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    fun setupAttributes(data: ArrayList<Attribute>, isEditing: Boolean) {
        val parseAttributes = parseAttributes(data, isEditing)

        // An existing adapter is reused rather than replaced; notifyDataSetChanged then redraws
        // every row.
        if (binding.webHookAttributesRecyclerView.adapter is WebhookAdapter) {
            binding.webHookAttributesRecyclerView.adapter?.let {
                it as WebhookAdapter
                it.refreshData(parseAttributes)
                it.notifyDataSetChanged()
            }
        } else {
            binding.webHookAttributesRecyclerView.adapter = WebhookAdapter(parseAttributes, this)
        }
    }

    private fun parseAttributes(
        data: ArrayList<Attribute>,
        isEditing: Boolean
    ): ArrayList<Attribute> {
        val jsonAttributesTemp = JSONObject()

        data?.let {
            for (item in it) {
                // A non-String selected value, or any value when not editing, falls through to the
                // default.
                if (isEditing && item.selectedValue is String) {
                    item.webhookText = item.selectedValue as String
                    // JSONObject.put overwrites, so if two items share a dataType the later one
                    // wins.
                    jsonAttributesTemp.put(item.dataType, item.webhookText)
                } else {
                    val defaultStringValue = parseAttributeText(item.default)
                    jsonAttributesTemp.put(item.dataType, defaultStringValue)
                    item.webhookText = defaultStringValue
                }
            }
        }

        jsonAttributes = jsonAttributesTemp
        // The items are changed in place and the same list is returned.
        return data
    }

    // Joins the values of a JSON object string with "-", or returns the raw string if it isn't JSON
    private fun parseAttributeText(data: Any?): String {
        // Any non-String default, including null, becomes an empty string.
        return when (data) {
            is String -> {
                // For example, {"a":"x","b":"y"} gives "x-y", in the order the keys iterator
                // yields; a string that fails to parse as a JSON object, such as plain text, comes
                // back unchanged.
                try {
                    val tempJson = JSONObject(data)
                    val keys = ArrayList<String>()
                    for (key in tempJson.keys()) {
                        if (tempJson.has(key)) {
                            keys.add(tempJson.getString(key))
                        }
                    }
                    keys.joinToString(separator = "-")
                } catch (e: Exception) {
                    data
                }
            }
            else -> ""
        }
    }

    override fun onCopyAttributeClicked(textToCopy: String?, messageSandbarText: String?) {
        var sandbarText = messageSandbarText
        sandbarText += " "
        sandbarText += context?.getString(R.string.copied_to_clipboard)

        val clipboard: ClipboardManager? =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(textToCopy, textToCopy)
        clipboard?.setPrimaryClip(clip)

        // Anchoring to snackbarAnchorView places the Snackbar above that view instead of at the
        // bottom of this layout.
        Snackbar.make(this, sandbarText, Snackbar.LENGTH_SHORT)
            .setAnchorView(binding.snackbarAnchorView)
            .show()
    }
}

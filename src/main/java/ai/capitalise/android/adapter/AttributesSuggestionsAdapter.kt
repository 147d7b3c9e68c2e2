/*
 * Shows wizard attributes in a RecyclerView where each row either takes a typed number, opens a
 * picker for a string value, or is one option inside that picker. The adapter swaps its own `data`
 * list. Clicking a "String" row saves the full list in dataAllAttributes and replaces data with
 * that attribute followed by one "AttributeValue" row per value. Picking an option writes it to
 * the attribute and restores the full list. isChooseAttributeValue tracks which list is shown, and
 * each switch calls notifyDataSetChanged. Typed input is checked on every text change and stored
 * in the attribute's selectedValue, or null when invalid, while keyboard and bottom-bar changes go
 * through the optional listener.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.R
import ai.capitalise.android.databinding.ItemWizardEditBinding
import ai.capitalise.android.model.wizard.Attribute
import ai.capitalise.android.util.themes.ThemeSingleton

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

/**
 * The init block copies the initial data into dataAllAttributes, so the full list is saved before
 * any picker opens.
 */
class AttributesSuggestionsAdapter(
    private val context: Context,
    var data: ArrayList<Attribute>?,
    private val mOnAttributeClickListener: OnAttributeClickListener?,
    private val keyboardVisibilityChangedListener: OnKeyboardVisibilityChangedListener?
) : RecyclerView.Adapter<AttributesSuggestionsAdapter.ViewHolder>() {

    /**
     * Lets the host show or hide the soft keyboard for a field (null where no field applies) and
     * hide the bottom bar while the picker list is shown.
     */
    interface OnKeyboardVisibilityChangedListener {
        fun showKeyboard(isVisible: Boolean, editText: EditText?)
        fun hideBottomBar(shouldHide: Boolean)
    }

    /**
     * Full attribute list kept while data holds a picker list; copied back into data when the
     * picker closes.
     */
    private var dataAllAttributes: ArrayList<Attribute>? = null
    /**
     * True while data holds a picker list; it picks the arrow icon and decides what a row click
     * does.
     */
    private var isChooseAttributeValue: Boolean
    private val TAG = "ATTRIBUTES"

    interface OnAttributeClickListener {
        fun onAttributeClick(attribute: Attribute)
    }

    /**
     * Sets the mode flag without notifying, so rows already bound keep their icons until they are
     * rebound.
     */
    fun setIsChooseAttributeValue(isChooseAttributeValue: Boolean) {
        this.isChooseAttributeValue = isChooseAttributeValue
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {

        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val binding = ItemWizardEditBinding.inflate(layoutInflater, viewGroup, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // A null data list binds nothing.
        val item = data?.get(position) ?: return
        // Views are recycled, so the previous row's focus listener, text watcher and click
        // listener are removed first; otherwise old listeners would keep writing into another
        // attribute.
        viewHolder.binding.attributeValueEdittext.onFocusChangeListener = null
        viewHolder.textWatcher?.let { viewHolder.binding.attributeValueEdittext.removeTextChangedListener(it) }
        viewHolder.itemView.setOnClickListener(null)
        viewHolder.binding.attributeTextview.text = item.dataType
        viewHolder.binding.attributeValueEdittext.setTextColor(
            ThemeSingleton.getInstance().getThemeColors(context).colorD
        )
        viewHolder.binding.attributeValueTextview.setTextColor(
            ThemeSingleton.getInstance().getThemeColors(context).colorD
        )
        viewHolder.binding.attributeTextview.setTextColor(
            ThemeSingleton.getInstance().getThemeColors(context).colorG
        )
        // Types other than these three leave the views' visibility as the recycled row had it.
        when (item.type) {
            "Number" -> {
                numberAttribute(viewHolder, item)
            }
            "String" -> {
                stringAttribute(viewHolder, item)
            }
            "AttributeValue" -> {
                chooseAttributeValue(viewHolder, item)
            }
        }
        // Keeps only digits, '%', '$' and '.' from the entered text
        val filter =
            InputFilter { source, start, end, dest, dstart, dend ->
                if (source != null && !source.isBlank()) {
                    var result: String = ""
                    // Each character is tested on its own, so a pasted "12a%" becomes "12%"; a
                    // blank source returns empty, which also covers deletions.
                    source.forEachIndexed { index, element ->
                        val symbol = element.toString()
                        val regex = Regex("^[0-9%$.]+$")
                        if (regex.matches(symbol)) {
                            result += source[index]
                        }
                    }
                    return@InputFilter result
                } else {
                    return@InputFilter ""
                }
            }
        // Regex-validated attributes get the character filter and a text keyboard; the rest get a
        // number keyboard. Either way the host is asked to show the keyboard for this field.
        viewHolder.binding.attributeValueEdittext.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (item.useRegexValidation) {
                    viewHolder.binding.attributeValueEdittext.filters = arrayOf(filter)
                    viewHolder.binding.attributeValueEdittext.inputType = InputType.TYPE_CLASS_TEXT
                    keyboardVisibilityChangedListener?.showKeyboard(
                        true,
                        viewHolder.binding.attributeValueEdittext
                    )
                } else {
                    viewHolder.binding.attributeValueEdittext.inputType =
                        InputType.TYPE_CLASS_NUMBER
                    keyboardVisibilityChangedListener?.showKeyboard(
                        true,
                        viewHolder.binding.attributeValueEdittext
                    )
                }
            }
        }
        // Kept on the holder so the next bind of this view can detach it.
        viewHolder.textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Log.d(TAG, "onTextChangedListener")
                // Empty text leaves selectedValue and the colour unchanged.
                if (viewHolder.binding.attributeValueEdittext.text.toString().isNotEmpty()) {

                    if (item.useRegexValidation) {
                        // Default pattern: two or more digits not starting with 0, or digits with
                        // one or two decimals, then % or $. For example "15%" and "3.5$" match,
                        // "5%" does not. A non-null item.pattern replaces it.
                        var valueRegex = Regex("^([1-9][0-9]+|([0-9]+(\\.([0-9]{1,2}))))(%|\\$)")
                        item.pattern?.let {
                            valueRegex = Regex(item.pattern)
                        }
                        // matches needs the whole text to fit; a valid value is stored and shown
                        // in the normal colour, an invalid one clears selectedValue and shows the
                        // negative colour.
                        if (valueRegex.matches(viewHolder.binding.attributeValueEdittext.text.toString())) {
                            item.selectedValue =
                                viewHolder.binding.attributeValueEdittext.text.toString()
                            viewHolder.binding.attributeValueEdittext.setTextColor(
                                ThemeSingleton.getInstance().getThemeColors(context).colorD
                            )
                        } else {
                            item.selectedValue = null
                            viewHolder.binding.attributeValueEdittext.setTextColor(
                                ThemeSingleton.getInstance().getThemeColors(context).colorNegativeColor
                            )
                        }
                    } else {
                        val numberValue =
                            viewHolder.binding.attributeValueEdittext.text.toString()

                        // Without regex validation only whole numbers count, so any '.' makes the
                        // value invalid.
                        if (numberValue.contains(".")) {
                            item.selectedValue = null
                            viewHolder.binding.attributeValueEdittext.setTextColor(
                                ThemeSingleton.getInstance().getThemeColors(context).colorNegativeColor
                            )
                        } else {
                            // With min or max missing, the return leaves selectedValue and the
                            // colour as they were, so no range check is made.
                            if (item.min == null || item.max == null) return
                            try {
                                // Bounds are inclusive: with min "1" and max "10", "10" is stored
                                // and "11" clears selectedValue.
                                if (item.min!!.toDouble() <= numberValue.toDouble() && item.max!!.toDouble() >= numberValue.toDouble()) {
                                    item.selectedValue = numberValue
                                    viewHolder.binding.attributeValueEdittext.setTextColor(
                                        ThemeSingleton.getInstance().getThemeColors(context).colorD
                                    )
                                } else {
                                    item.selectedValue = null
                                    viewHolder.binding.attributeValueEdittext.setTextColor(
                                        ThemeSingleton.getInstance().getThemeColors(context).colorNegativeColor
                                    )
                                }
                            } catch (e: NumberFormatException) {
                                // Text or bounds that do not parse as numbers are treated as
                                // invalid.
                                item.selectedValue = null
                                viewHolder.binding.attributeValueEdittext.setTextColor(
                                    ThemeSingleton.getInstance().getThemeColors(context).colorNegativeColor
                                )
                            }
                        }
                    }
                }
            }
        }
        viewHolder.binding.attributeValueEdittext.addTextChangedListener(viewHolder.textWatcher)
    }

    /**
     * String rows show the chosen value read-only with an arrow that points up while the picker is
     * open.
     */
    private fun stringAttribute(viewHolder: ViewHolder, item: Attribute) {
        viewHolder.binding.attributeValueTextview.visibility = View.VISIBLE
        viewHolder.binding.attributeMoreValuesImageview.visibility = View.VISIBLE
        viewHolder.binding.attributeValueEdittext.visibility = View.GONE
        viewHolder.binding.attributeValueTextview.text = item.selectedValue as String
        viewHolder.binding.attributeMoreValuesImageview.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                if (isChooseAttributeValue) R.drawable.arrow_up else R.drawable.arrow_down
            )
        )
        // The click listener is told first, then the row toggles: it closes the picker if open,
        // otherwise opens it for this attribute.
        viewHolder.itemView.setOnClickListener {
            mOnAttributeClickListener?.onAttributeClick(item)

            if (isChooseAttributeValue) {
                hideChooseValue(viewHolder)
                Log.d(TAG, "onClick finish edditing ")
            } else {
                showChooseValue(viewHolder, item)
            }
        }
    }

    /**
     * Puts the saved full list back, hides the keyboard and shows the bottom bar again.
     */
    private fun hideChooseValue(viewHolder: ViewHolder) {
        data = dataAllAttributes
        isChooseAttributeValue = false
        keyboardVisibilityChangedListener?.showKeyboard(false, viewHolder.binding.attributeValueEdittext)
        keyboardVisibilityChangedListener?.hideBottomBar(false)
        notifyDataSetChanged()
    }

    private fun showChooseValue(
        viewHolder: ViewHolder,
        item: Attribute
    ) {
        Log.d(TAG, "onClick set attributes values data ")
        // Only reached while the flag is false, so data still holds the full list when it is saved
        // here.
        dataAllAttributes = data
        // The chosen attribute first, followed by one entry per possible value
        val temp = ArrayList<Attribute>()
        temp.add(item)
        for (value in item.values) {
            val newItem = Attribute()
            newItem.type = "AttributeValue"
            newItem.dataType = value
            temp.add(newItem)
        }
        data = temp
        isChooseAttributeValue = true
        keyboardVisibilityChangedListener?.showKeyboard(false, viewHolder.binding.attributeValueEdittext)
        keyboardVisibilityChangedListener?.hideBottomBar(true)
        notifyDataSetChanged()
    }

    /**
     * Number rows show only the edit field; a row click moves focus into it, which fires the focus
     * listener set in onBindViewHolder.
     */
    private fun numberAttribute(viewHolder: ViewHolder, item: Attribute) {
        viewHolder.binding.attributeValueTextview.visibility = View.GONE
        viewHolder.binding.attributeMoreValuesImageview.visibility = View.INVISIBLE
        viewHolder.binding.attributeValueEdittext.visibility = View.VISIBLE
        viewHolder.itemView.setOnClickListener {
            viewHolder.binding.attributeValueEdittext.requestFocus()
        }
        // Keeps the last non-null value, because the watcher sets selectedValue to null while the
        // text is invalid.
        if (item.selectedValue != null) {
            item.lastValidSelectedValue = item.selectedValue
        }
        // A null or non-String selectedValue makes the cast throw. The exception is ignored and
        // the field is cleared.
        try {
            // Runs after the old watcher is removed and before the new one is added, so filling
            // the field does not trigger validation.
            viewHolder.binding.attributeValueEdittext.setText(item.selectedValue as String)
        } catch (e: Exception) {
            viewHolder.binding.attributeValueEdittext.setText("")
        }
    }

    /**
     * Option rows hide every value view and show only the option text in the normal colour.
     */
    private fun chooseAttributeValue(viewHolder: ViewHolder, item: Attribute) {
        viewHolder.binding.attributeMoreValuesImageview.visibility = View.INVISIBLE
        viewHolder.binding.attributeValueEdittext.visibility = View.INVISIBLE
        viewHolder.binding.attributeValueTextview.visibility = View.INVISIBLE
        viewHolder.binding.attributeTextview.setTextColor(
            ThemeSingleton.getInstance().getThemeColors(context).colorD
        )
        viewHolder.itemView.setOnClickListener {

            // Clicks act only while the picker list is shown.
            if (isChooseAttributeValue) {
                // Stores the picked value on the attribute being edited and restores the full list
                dataAllAttributes?.forEach {
                    // data[0] is the attribute that opened the picker, as built by
                    // showChooseValue; the matching entry in the full list gets this option's
                    // dataType as its selectedValue.
                    if (it == data?.get(0)) {
                        Log.d(TAG, "onClick TYPE_ATTRIBUTE_VALUE set selected value ${item.dataType}")
                        it.selectedValue = item.dataType
                        data = dataAllAttributes
                        isChooseAttributeValue = false
                        // Unlike hideChooseValue, which hides the keyboard, this asks the host to
                        // show it, with no field given.
                        keyboardVisibilityChangedListener?.showKeyboard(
                            true,
                            null
                        )
                        keyboardVisibilityChangedListener?.hideBottomBar(false)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * textWatcher holds the watcher now attached to this holder's edit field, so a rebind can
     * detach it.
     */
    inner class ViewHolder(val binding: ItemWizardEditBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var textWatcher: TextWatcher? = null
    }

    /**
     * Runs after the property initialisers, so dataAllAttributes starts as the same list reference
     * as data.
     */
    init {
        this.dataAllAttributes = data
        isChooseAttributeValue = false
    }

}

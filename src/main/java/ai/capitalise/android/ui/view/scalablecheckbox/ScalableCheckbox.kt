/*
 * Builds a checkbox whose label is HTML turned into clickable text, with an optional expandable
 * long text and an error line for mandatory checks. setText picks a plain, collapsed or expanded
 * label from longText and isExpanded. Each form is built by getCheckBoxText, which walks a Jsoup
 * tree with ScalableCheckboxNodeVisitor and falls back to Html.fromHtml if that throws. The
 * collapsed and expanded forms end in a read-more or read-less span whose click rebuilds the label
 * in the other form, so those two builders call each other. Check changes, link taps and toggles
 * go to the shared listener.
 */
package ai.capitalise.android.ui.view.scalablecheckbox

import ai.capitalise.android.R
import ai.capitalise.android.databinding.ItemScalableCheckboxBinding
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.AnimationUtil
import ai.capitalise.android.util.StringUtils
import ai.capitalise.android.util.themes.ThemeSingleton
import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import org.jsoup.Jsoup

/**
 * longText and errorText are fixed once the view is built, while listener, mandatory, name and
 * shortText can be replaced later; a new shortText shows only when setText runs again, which every
 * check change does.
 */
class ScalableCheckbox @JvmOverloads constructor(context: Context,
                       attrs: AttributeSet? = null,
                       defStyleAttr: Int = 0,
                       var listener: ScalableCheckboxListener? = null,
                       var mandatory: Boolean = false,
                       var name: String? = null,
                       var shortText: String? = null,
                       private val longText: String? = null,
                       private val errorText: String? = null
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by addShortText and addLongText and read by setText, so a check change keeps
     * whichever long-text form is showing.
     */
    private var isExpanded: Boolean = false
    /**
     * Declared before the init block, so the inflated views exist when init runs.
     */
    private val binding = ItemScalableCheckboxBinding.inflate(LayoutInflater.from(context), this)

    init {
        init()
    }

    private fun init() {
        Typography.setTextStyleCaption(binding.checkboxText)
        Typography.setTextStyleCaption(binding.checkboxError)

        // The error text stays hidden until hasErrorOnValidation shows it.
        binding.checkboxError.text = errorText
        binding.checkboxError.visibility = View.GONE

        // The listener hears each change first, then the label is rebuilt. Checking also hides a
        // shown error, while unchecking leaves the error as it is.
        binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onChecked(isChecked)

            if (isChecked) {
                binding.checkboxText.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).colorD)
                setText(ThemeSingleton.getInstance().getThemeColors(context).colorD)
                binding.checkboxError.visibility = View.GONE
            } else {
                binding.checkboxText.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).colorG)
                setText(ThemeSingleton.getInstance().getThemeColors(context).colorD)
            }

        }

        // Tapping the label toggles the box, which fires the change listener above.
        binding.checkboxText.setOnClickListener {
            binding.checkbox.isChecked = !binding.checkbox.isChecked
        }

        // The starting label colour and text match an unchecked box.
        binding.checkboxText.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).colorG)
        setText(ThemeSingleton.getInstance().getThemeColors(context).colorD)

    }

    /**
     * A null or empty longText gives the plain shortText label, and otherwise isExpanded picks the
     * expanded or collapsed form. In the plain form, color tints the link spans; in the other two
     * it is only carried into the toggle clicks.
     */
    fun setText(color: Int) {
        if (longText == null || longText.isEmpty()) {
            addText(shortText, color)
        } else {
            if (isExpanded) {
                addLongText(shortText, longText, color)
            } else {
                addShortText(shortText, longText, color)
            }
        }
    }

    /**
     * Returns true when the box is mandatory but unchecked. The first such failure shows the error
     * line and later ones blink it again. Any passing check hides the error.
     */
    fun hasErrorOnValidation(): Boolean {
        if (mandatory && !binding.checkbox.isChecked) {
            if (binding.checkboxError.visibility == View.VISIBLE) {
                AnimationUtil.addErrorBlinkAnimation(binding.checkboxError)

            } else {
                binding.checkboxError.visibility = View.VISIBLE
            }
            return true
        } else {
            binding.checkboxError.visibility = View.GONE
            return false
        }
    }

    fun setChecked(checked: Boolean?) {
        // A null argument unchecks the box, and any change fires the listener set in init.
        return binding.checkbox.setChecked(checked ?: false)
    }

    fun isChecked(): Boolean {
        return binding.checkbox.isChecked
    }

    /**
     * The visitor turns anchor text and data-target span text into click spans tinted with color.
     * If parsing or traversal throws, Html.fromHtml gives styled text without the visitor's click
     * handlers.
     */
    private fun getCheckBoxText(htmlString: String, color: Int): SpannableStringBuilder {
        return try {
            val doc = Jsoup.parse(htmlString)
            val visitor = ScalableCheckboxNodeVisitor(color, listener, binding.checkboxText)
            doc.traverse(visitor)
            visitor.attributedText
        } catch (e: Exception) {
            SpannableStringBuilder(
                    Html.fromHtml(htmlString,
                            Html.FROM_HTML_MODE_COMPACT)
            )
        }
    }

    private fun addText(text: String?, color: Int) {
        val charSequence: SpannableStringBuilder? = text?.let {
            getCheckBoxText(
                    it,
                    color
            )
        }
        // Null text clears the label. LinkMovementMethod lets the clickable spans receive taps.
        binding.checkboxText.setText(charSequence, TextView.BufferType.SPANNABLE)
        binding.checkboxText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Joins shortText, an ellipsis, two spaces and the read-more string, then parses it with inner
     * links in colorG; for example "Agree" becomes "Agree...  " followed by read more. fullText
     * and color are kept so the read-more click can expand.
     */
    fun addShortText(shortText: String?, fullText: String?, color: Int) {
        val builder: SpannableStringBuilder =
                getCheckBoxText(
                        shortText + "..." + "  " + resources.getString(R.string.read_more),
                        ThemeSingleton.getInstance().getThemeColors(context).colorG
                )
        binding.checkboxText.setText(
                addReadMode(builder, color, fullText, shortText),
                TextView.BufferType.SPANNABLE
        )
        binding.checkboxText.movementMethod = LinkMovementMethod.getInstance()

        // Set after the text is built, so the next setText redraws this collapsed form.
        isExpanded = false

    }

    /**
     * Joins fullText, two spaces and the read-less string. If building the spans throws, plain
     * Html.fromHtml text is set with no read-less click attached.
     */
    fun addLongText(shortText: String?, fullText: String?, color: Int) {
        val longTextWithReadLess = fullText + "  " + resources.getString(R.string.read_less)
        try {
            binding.checkboxText.setText(
                    addReadLess(
                            getCheckBoxText(
                                    longTextWithReadLess,
                                    ThemeSingleton.getInstance().getThemeColors(context).colorG
                            ),
                            color, fullText, shortText
                    )
            )

        } catch (e: Exception) {
            binding.checkboxText.setText(
                    Html.fromHtml(
                            longTextWithReadLess,
                            Html.FROM_HTML_MODE_COMPACT
                    )
            )
        }
        binding.checkboxText.movementMethod = LinkMovementMethod.getInstance()
        binding.checkboxText.invalidate()

        isExpanded = true
    }

    /**
     * Makes everything from the first occurrence of the read-more string to the end clickable. The
     * click tells the listener, cancels pending input on the label so the same tap does not also
     * toggle the box, and switches to the expanded form.
     */
    private fun addReadMode(spannableStringBuilder: SpannableStringBuilder, color: Int, fullText: String?, shortText: String?): SpannableStringBuilder {
        val s1 = object : StringUtils.ClickableUnderlineColorSpan(false, ThemeSingleton.getInstance().getThemeColors(context).colorD) {
            override fun onClick(widget: View) {
                listener?.onReadMoreReadLessClicked()
                binding.checkboxText.cancelPendingInputEvents()
                addLongText(shortText, fullText, color)
            }
        }
        spannableStringBuilder.setSpan(
                s1,
                spannableStringBuilder.indexOf(resources.getString(R.string.read_more)),
                spannableStringBuilder.length,
                0
        )
        return spannableStringBuilder
    }

    /**
     * Works like addReadMode, but for the read-less string, and its click collapses back through
     * addShortText.
     */
    private fun addReadLess(spannableStringBuilder: SpannableStringBuilder, color: Int, fullText: String?, shortText: String?): SpannableStringBuilder {
        val s1 = object : StringUtils.ClickableUnderlineColorSpan(false, ThemeSingleton.getInstance().getThemeColors(context).colorD) {
            override fun onClick(widget: View) {
                listener?.onReadMoreReadLessClicked()
                binding.checkboxText.cancelPendingInputEvents()
                addShortText(shortText, fullText, color)
            }
        }
        spannableStringBuilder.setSpan(
                s1,
                spannableStringBuilder.indexOf(resources.getString(R.string.read_less)),
                spannableStringBuilder.length,
                0
        )
        return spannableStringBuilder
    }

}

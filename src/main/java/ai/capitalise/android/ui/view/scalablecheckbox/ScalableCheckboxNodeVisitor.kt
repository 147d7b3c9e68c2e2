/*
 * Builds one spannable string from a Jsoup tree by appending each text node in document order
 * during traversal. Text whose direct parent is an a element gets a click span that reports its
 * href. Text whose direct parent is a span with data-target reports that attribute instead, and
 * all other text stays plain. Block elements and br add a single space, not a line break, and only
 * once some text exists.
 */
package ai.capitalise.android.ui.view.scalablecheckbox

import ai.capitalise.android.util.StringUtils
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeVisitor

/**
 * color tints the click spans; textView, when given, has its pending input cancelled on each span
 * click.
 */
class ScalableCheckboxNodeVisitor(val color: Int, val listener: ScalableCheckboxListener?, val textView: TextView?) : NodeVisitor {
    /**
     * The accumulated result, read by the caller after traverse finishes.
     */
    var attributedText: SpannableStringBuilder = SpannableStringBuilder.valueOf("")

    override fun head(node: Node?, depth: Int) {
        if (node is TextNode) {
            val wholeText = node.getWholeText()
            val attrString = SpannableStringBuilder.valueOf(wholeText)

            val parentNode = node?.parent()
            // Only the direct parent is checked, so text inside a b tag nested in a link stays
            // plain.
            if (parentNode is Element && parentNode.tag().name == "a") {
                attrString.setSpan(
                        object : StringUtils.ClickableUnderlineColorSpan(true, color) {
                            override fun onClick(widget: View) {
                                textView?.cancelPendingInputEvents()
                                // The href is read from the element when the span is clicked.
                                val target = parentNode.attr("href")
                                listener?.linkClicked(target)
                            }
                        },
                        0,
                        wholeText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            } else if (parentNode is Element && parentNode.tag().name == "span" && parentNode.hasAttr("data-target")) {
                attrString.setSpan(
                        object : StringUtils.ClickableUnderlineColorSpan(true, color) {
                            override fun onClick(widget: View) {
                                textView?.cancelPendingInputEvents()
                                val target = parentNode.attr("data-target")
                                listener?.spanClicked(target)
                            }
                        },
                        0,
                        wholeText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            attributedText.append(attrString)
        } else if (node is Element && attributedText.length > 0) {
            if (node.isBlock() || node.tag().name == "br") {
                attributedText.append(SpannableStringBuilder.valueOf(" "))
            }
        }
    }

    /**
     * Separators are added only on entry, so leaving a node does nothing.
     */
    override fun tail(node: Node?, depth: Int) {
        // Nothing
    }
}

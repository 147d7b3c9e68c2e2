/*
 * Walks a parsed HTML tree and builds two outputs side by side. The first is styled text where
 * every text node directly inside a span is bold. The second is a plain string where a span's
 * non-empty wizard-text attribute replaces that span's text. Jsoup's traverse calls head on each
 * node in document order, so both outputs grow left to right, and tail does nothing.
 */
package ai.capitalise.android.util

import ai.capitalise.android.ui.view.CustomTypefaceSpan
import android.text.Spannable
import android.text.SpannableStringBuilder
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeVisitor

class StaticExampleNodeVisitor : NodeVisitor {
    /**
     * Both outputs only ever grow, so each document needs a new visitor.
     */
    var attributedText: SpannableStringBuilder = SpannableStringBuilder.valueOf("")
    var wizardText = ""

    override fun head(node: Node, depth: Int) {
        if (node is TextNode) {
            val nodeText = node.wholeText
            val staticTextString = SpannableStringBuilder.valueOf(nodeText)

            var replacedTextWizard: String? = null
            val parent = node.parent()
            if(parent is Element && parent.tag().name == "span"){
                // Only text whose direct parent is a span gets the bold typeface from FontUtil,
                // and it covers the node's whole text.
                staticTextString.setSpan(CustomTypefaceSpan("", FontUtil.getInstance().bold), 0, nodeText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                //grab the wizard text if contains.
                replacedTextWizard = node.parent()?.attr("wizard-text")
            }
            attributedText.append(staticTextString)
            // A missing or empty wizard-text keeps the node's own text, so both outputs hold the
            // same words.
            wizardText += if(!replacedTextWizard.isNullOrEmpty()) replacedTextWizard else nodeText

        } else if (node is Element && attributedText.isNotEmpty()) {
            //Add spaces.
            if (node.isBlock || node.tag().name == "br") {
                // A block element or br that opens after some text adds one space to both outputs,
                // so '<p>Buy</p><p>Sell</p>' gives 'Buy Sell'. Leading blocks such as body add
                // nothing because the text is still empty at that point.
                val space = SpannableStringBuilder.valueOf(" ")
                attributedText.append(space)
                wizardText += " "
            }
        }
    }

    override fun tail(node: Node, depth: Int) {
    }
}

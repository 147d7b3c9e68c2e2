/*
 * Turns stored example strategies into data the app can use. HTML entry and exit texts go through
 * StaticExampleNodeVisitor and become wizard strings for a new ShareStrategyModel, or bold-styled
 * display text. Each call parses with Jsoup and uses a fresh visitor, and a parse error returns a
 * fallback instead of being thrown.
 */
package ai.capitalise.android.util

import ai.capitalise.android.model.ShareStrategyModel
import ai.capitalise.android.model.examples.StaticExampleStrategy
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.core.text.HtmlCompat
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class StaticExampleUtil {
    companion object {
        fun getUseAsTemplateModel(example: StaticExampleStrategy?): ShareStrategyModel {

            // A null example still yields a model: the texts and name stay null and recurrence is
            // false, while simulation is false in every case.
            val model = ShareStrategyModel()
            model.exitText = example?.exitText?.let { getWizardTextFromHtml(it) }
            model.enterText = example?.entryText?.let { getWizardTextFromHtml(it) }
            model.recurrence = example?.recurrence == true
            model.simulation = false
            model.name = example?.name

            return model
        }

        fun getWizardTextFromHtml(htmlString: String): String {
            try {
                val document: Document = Jsoup.parse(htmlString)
                val staticExampleVisitor = StaticExampleNodeVisitor()
                document.traverse(staticExampleVisitor)
                return staticExampleVisitor.wizardText
            } catch (e: Exception) {
                return ""
            }
        }

        fun getStaticExampleStrategyText(text: String): Spannable {
            // Plain text from Android's HTML parser is prepared first and is returned if Jsoup
            // fails, so the caller still gets the words, just without the bold spans.
            var attributedText: Spannable = SpannableStringBuilder.valueOf(
                HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            )
            try {
                val document: Document = Jsoup.parse(text)
                val staticExampleVisitor = StaticExampleNodeVisitor()
                document.traverse(staticExampleVisitor)
                attributedText = staticExampleVisitor.attributedText
            } catch (e: Exception) {
                return attributedText
            }
            return attributedText
        }
    }
}

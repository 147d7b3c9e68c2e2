/*
 * Collects string helpers for word capitalisation, repeating text, reading values out of URL query
 * strings, HTML-to-Spanned conversion, and a clickable span with a set underline and colour. The
 * URL helpers catch their own errors and return null instead of throwing.
 */
package ai.capitalise.android.util

import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import java.util.Locale

object StringUtils {
    fun capitalizeEachWordInSentence(sentence: String?): String {
        // Splitting on single spaces keeps the empty pieces left by repeated spaces, so the
        // spacing survives the join. For example, 'hELLO  wORLD' becomes 'Hello  World', and a
        // null sentence gives an empty string.
        val words: List<String>? = sentence?.split(" ")
        val stringBuilder = java.util.ArrayList<String>()
        words?.forEach { word ->
            var wItem = word.lowercase(Locale.ROOT)
            if (wItem.isNotEmpty()) {
                wItem = wItem[0].let {
                    // Only a lowercase first character is title-cased, using the default locale,
                    // so '3RD' becomes '3rd'.
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                } + wItem.substring(1)
            }
            stringBuilder.add(wItem)
        }
        return stringBuilder.joinToString(" ")
    }

    fun replicateChar(c:String?, times: Int):String?{
        // A count of zero or less gives an empty string even when c is null; a positive count with
        // a null c gives null.
        return if(times > 0) c?.repeat(times) else ""
    }

    fun getParamFromURL(url: String, par: String) : String? {
        try{
            val param = if(url.contains("?")){
                url.split("?")[1].split("&").toTypedArray()
            }else{
                url.split("&").toTypedArray()
            }
            for (p in param) {
                // Keys must match exactly and the first match wins. A matching key with no '='
                // throws on the index, and the catch turns that into null.
                if (p.split("=")[0] == par) {
                    return p.split("=")[1]
                }
            }
        } catch (e:Exception){}
        return null
    }

    fun getApiTokenFromUrl(url: String?): String? {
        try {
            // Uri.getQueryParameter decodes the value. A URL without 'token=' is never parsed and
            // gives null.
            if (url != null && url.contains("token=")) {
                val uri = Uri.parse(url)
                val tk = uri.getQueryParameter("token")
                return tk
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getTemplateFromUrl(url: String) : String? {
        try {
            val param = if(url.contains("?")){
                url.split("?")[1].split("&").toTypedArray()
            }else{
                url.split("&").toTypedArray()
            }
            for (p in param) {
                // This is a substring test on the whole pair, so the first pair containing
                // 'template' is returned with 'template=' removed; '?a=1&template=xyz' gives
                // 'xyz'.
                if (p.contains("template")) {
                    return p.replace("template=", "")
                }
            }
        } catch (e:Exception){}
        return null
    }

    fun getSpannedText(text: String): Spanned {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    }

    /**
     * The class is open so callers can override onClick, which does nothing here. updateDrawState
     * applies the underline flag and colour each time the span is drawn.
     */
    open class ClickableUnderlineColorSpan(private var isUnderline: Boolean, color: Int) : ClickableSpan() {
        private var color = -0x1
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = isUnderline
            ds.color = color
        }

        override fun onClick(widget: View) {}

        init {
            if (color != -0x1) {
                this.color = color
            }
        }
    }
}

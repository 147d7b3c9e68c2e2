package ai.capitalise.android.model.wizard

/**
 * Model class for next words.
 */
class NextWords {
    /**
     * The getter turns a stored null into an empty string, so reads never return null.
     */
    var text: String? = null
        get() = field ?: ""
    var type: String? = null
        get() = field ?: ""
    var secondaryText: String? = null

    /**
     * Method to check whether the word matches the editing word or is of indicator or webhook type.
     */
    fun isEditingType(editingWordText: String?): Boolean {
        // These null checks always pass because the getters return "" instead of null.
        return (text != null && text.equals(editingWordText, ignoreCase = true)) ||
                (type != null && type.equals(NextWordType.INDICATOR.toString(), ignoreCase = true))
                || (type != null && type.equals(NextWordType.WEBHOOK.toString(),true))
    }

    enum class NextWordType(private val type: String) {
        INDICATOR("Indicator"), WEBHOOK("Webhook");

        override fun toString(): String {
            return type
        }
    }
}

/*
 * Holds a strategy example's name, entry and exit text and images, and optional flags and tags.
 */
package ai.capitalise.android.model.examples

class StaticExampleStrategy {
    var name: String? = null
    var entryExplanation: String? = null
    var entryText: String? = null
    var entryImg: String? = null
    var exitExplanation: String? = null
    var exitText: String? = null
    var exitImg: String? = null

    @Transient
    var type = 0
    var enableCopy: Boolean? = null
    var recurrence: Boolean? = null
    var tags: List<String>? = null
}

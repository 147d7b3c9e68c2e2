/*
 * Describes a sort option; the defaultSortOrder and sortType getters return an empty string in
 * place of null.
 */
package ai.capitalise.android.model.examples

class ExampleSortSetting {
    var order = 0
    var defaultSortOrder: String? = null
        get() = field ?: ""
    var enableSortOrder = false
    var sortType: String? = null
        get() = field ?: ""
    var sortViewName: String? = null

}

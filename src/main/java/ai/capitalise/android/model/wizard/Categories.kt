/*
 * Holds a category's type and name, plus a shared, mutable "Number" label.
 */
package ai.capitalise.android.model.wizard

class Categories {
    var categoryType: String? = null
    var categoryName: String? = null

    companion object {
        var NUMBER = "Number"
    }
}

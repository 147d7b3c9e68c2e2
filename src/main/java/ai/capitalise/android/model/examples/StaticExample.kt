/*
 * Wraps a nullable list of example subcategories.
 */
package ai.capitalise.android.model.examples

class StaticExample {
    var examplesSubCategories: List<StaticExampleSubCategory>? = null

}

/*
 * Groups named strategies under a subcategory with a disclaimer.
 */
package ai.capitalise.android.model.examples

class StaticExampleSubCategory {
    var name: String? = null
    var disclaimer: String? = null
    var strategies: ArrayList<StaticExampleStrategy>? = null

    /**
     * Transient like type, so tagsPerStrategy is not serialized and stays null unless set in code.
     */
    @Transient
    var tagsPerStrategy: List<String>? = null

}

/*
 * Describes one filter by asset type, tags and order; isSelected is transient, so serializers that
 * skip such fields omit it.
 */
package ai.capitalise.android.model.examples

class ExampleFilterAsset {
    var assetType: String? = null
    var filterTags: List<String>? = null
    var order = 0

    @Transient
    var isSelected = false

    constructor() {}
    constructor(assetType: String?) {
        this.assetType = assetType
    }
}

/*
 * Maps asset type keys to filters and flattens them into a list.
 */
package ai.capitalise.android.model.examples

class ExampleFilterPerAssetType {
    var filterPerAssetType: Map<String, ExampleFilterAsset>? = null
    /**
     * Writes each key into its asset's assetType, skips null values, and returns an empty list
     * when the map is null.
     */
    fun getFiltersPerAssetsAsList(): List<ExampleFilterAsset> {
        val filterAssets = ArrayList<ExampleFilterAsset>()
        for (key in filterPerAssetType?.keys.orEmpty()) {
            val asset = filterPerAssetType?.get(key)
            asset?.assetType = key
            if (asset != null) {
                filterAssets.add(asset)
            }
        }
        return filterAssets
    }
}

/*
 * Groups the sort settings list with per-asset-type filter settings, both nullable.
 */
package ai.capitalise.android.model.examples

class ExampleSettings {
    var sortSettings: List<ExampleSortSetting>? = null
    var filterSettings: ExampleFilterPerAssetType? = null
}

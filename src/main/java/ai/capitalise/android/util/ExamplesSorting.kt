/*
 * Keeps the last sort option, live example tags and selected asset process-wide until
 * clearInstance nulls them.
 */
package ai.capitalise.android.util

import ai.capitalise.android.model.examples.ExampleSortSetting

object ExamplesSorting {
    var lastSortOption: ExampleSortSetting? = null
    var liveExamplesTags: Map<String, Set<String>>? = null
    var lastSelectedAsset: String? = null

    fun clearInstance(){
        lastSortOption = null
        liveExamplesTags = null
        lastSelectedAsset = null
    }
}

/*
 * Holds a status, an execution provider and a nullable list of holdings.
 */
package ai.capitalise.android.model

class HoldingDetails {
    var status: String? = null
    var executionProvider: String? = null
    var holdings: List<HoldingAssetModel>? = null
}

/*
 * Groups pagination and filter settings; both stay null until they are set.
 */
package ai.capitalise.android.model.examples

class LiveExamplesRequest {
    var pagination: ExamplePagination? = null
    var filter: ExampleFilterAsset? = null

}

/*
 * Response that carries a list of per-period time, volume, open, close, high and low records. The
 * records are an inner class, so each one holds a reference to its response.
 */
package ai.capitalise.android.model

class CriptoCompareResponse {
    var Response: String? = null
    var Type = 0
    var Aggregated = false
    var Data: List<CriptoCompareData>? = null

    inner class CriptoCompareData {
        var time = 0L
        var volumefrom = 0.0
        var volumeto = 0.0
        var open = 0.0
        var close = 0.0
        var high = 0.0
        var low = 0.0
    }
}

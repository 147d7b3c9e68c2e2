/*
 * Asset identified by its code, with an id, a name, a string total, a numeric value and a
 * conversion string.
 */
package ai.capitalise.android.model

class Asset(var code: String?) {
    var id: String? = null
    var name: String? = null
    var total: String? = null
    var value = 0.0

    var conversion: String? = null
}

/*
 * Holds one named agreement field: whether it is required, an error message, and short and full
 * texts.
 */
package ai.capitalise.android.model

class UserAgreementField {

    var name: String? = null
    var required = false
    var errorMessage: String? = null
    var shortText: String? = null
    var fullText: String? = null
}

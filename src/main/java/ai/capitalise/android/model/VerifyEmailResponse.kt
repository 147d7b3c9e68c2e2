/*
 * Holds an email verification reply: a status string and an optional redirect URL.
 */
package ai.capitalise.android.model

class VerifyEmailResponse {

    var status: String? = null
    var redirectUrl: String? = null
}

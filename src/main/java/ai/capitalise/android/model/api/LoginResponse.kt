/*
 * Holds a login result: status, user and redirect data, or a failure reason and message, all
 * nullable.
 */
package ai.capitalise.android.model.api

import ai.capitalise.android.model.User

class LoginResponse {
    var status: String? = null
    var user: User? = null
    var userIdHash: String? = null
    var redirectUrl: String? = null
    var invalidDataReason: String? = null
    var errorMessage: String? = null
}

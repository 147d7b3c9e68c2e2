/*
 * Carries a reset token and a new password entered twice, all nullable.
 */
package ai.capitalise.android.model.api

class ResetPassword(
    var token: String?,
    var newPassword: String?,
    var rePassword: String?
)

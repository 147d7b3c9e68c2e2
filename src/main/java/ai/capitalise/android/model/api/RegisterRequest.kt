/*
 * Collects registration input as nullable fields; the three consent flags start at false rather
 * than null, so unset flags read false, though they can still be set to null.
 */
package ai.capitalise.android.model.api

class RegisterRequest {
    var token: String? = null
    var email: String? = null
    var fullName: String? = null
    var password: String? = null
    var timeZone: String? = null
    var referringUserId: String? = null
    var recaptchaResponse: String? = null
    var recaptchaToken: String? = null
    var phoneNumber: String? = null
    var termsAndCondition: Boolean? = false
    var promotionalEmail: Boolean? = false
    var dataCollectionAcceptance: Boolean? = false
}

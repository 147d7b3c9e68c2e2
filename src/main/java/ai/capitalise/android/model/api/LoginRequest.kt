/*
 * Carries login input; email and password must be non-null, while the token, time zone and extra
 * credentials map accept null.
 */
package ai.capitalise.android.model.api

class LoginRequest(
    var email: String,
    var password: String,
    private var recaptchaResponse: String,
    var token: String?,
    private var timeZone: String?,
    private var extraCredentials: Map<String, String>?
) {
    /**
     * Builds a request without the challenge response by passing an empty string for
     * recaptchaResponse.
     */
    constructor(
        email: String,
        password: String,
        token: String?,
        timeZone: String?,
        extraCredentials: Map<String, String>?
    ) :
            this(
                email = email,
                password = password,
                recaptchaResponse = "",
                token = token,
                timeZone = timeZone,
                extraCredentials = extraCredentials
            )
}

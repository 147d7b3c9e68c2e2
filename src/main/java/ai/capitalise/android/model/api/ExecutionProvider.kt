/*
 * Pairs a nullable execution provider name with an optional credentials object; every field starts
 * as null.
 */
package ai.capitalise.android.model.api

class ExecutionProvider {
    var executionProvider: String? = null
    var executionCredentials: ExecutionCredentials? = null


    /**
     * Holds three independent groups of nullable credential fields, each left null until assigned.
     */
    class ExecutionCredentials {
        var EqonexUsername: String? = null
        var EqonexAccount: String? = null
        var EqonexPassword: String? = null
        var Server: String? = null

        var Username: String? = null
        var Password: String? = null

        var ApiKey: String? = null
        var SecretKey: String? = null
        var SubAccount: String? = null
    }
}

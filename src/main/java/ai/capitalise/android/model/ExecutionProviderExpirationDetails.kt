/*
 * Serializable record of an execution provider with its expiration time as a string and nullable
 * flags for expired and about to expire.
 */
package ai.capitalise.android.model

import ai.capitalise.android.model.api.ExecutionProvider
import java.io.Serializable

class ExecutionProviderExpirationDetails : Serializable {
    var provider: ExecutionProvider? = null
    var expirationTime: String? = null
    var isExpired: Boolean? = null
    var isAboutToExpire: Boolean? = null
}

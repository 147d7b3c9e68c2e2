/*
 * Serializable account holding an id, a name and a type. executionProvider is transient, so Java
 * serialization leaves it out.
 */
package ai.capitalise.android.model

import java.io.Serializable

class Account : Serializable {
    var id: String? = null
    var name: String? = null
    var accountType: String? = null

    @Transient
    var executionProvider: String? = null
}

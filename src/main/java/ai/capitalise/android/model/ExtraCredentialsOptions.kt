package ai.capitalise.android.model

import java.io.Serializable

/**
 * One choice of a "Select" integration credential; value is shown in the dropdown and sent.
 */
class ExtraCredentialsOptions : Serializable {
    var value: String? = null
}

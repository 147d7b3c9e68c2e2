package ai.capitalise.android.model.wizard

import java.io.Serializable

/**
 * Model class for a price fragment of an action order; Serializable as RunStrategyActionOrder is.
 */
class Words : Serializable {
    var text: String? = null
}

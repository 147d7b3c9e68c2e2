package ai.capitalise.android.model.wizard

/**
 * Model class for confirm strategy api.
 */
class ConfirmStrategy {
    /**
     * Fields are nullable or defaulted, so each may be absent after mapping.
     */
    var strategyId: String? = null
    var updated = false
    var status: String? = null
}

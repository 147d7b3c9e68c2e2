package ai.capitalise.android.model.wizard

/**
 * Model class for run strategy action.
 */
class RunStrategyAction {
    var id: String? = null

    var notificationType: String? = null

    //Type - Notify, Text, Email
    var type: String? = null
    var orders: ArrayList<RunStrategyActionOrder>? = null

    /**
     * Expected values of type; nothing restricts type to these three.
     */
    companion object {
        const val ACTION_NOTIFY_ME = "Notify"
        const val ACTION_EMAIL_ME = "Email"
        const val ACTION_TEXT_ME = "Text"
    }
}

package ai.capitalise.android.model.wizard

/**
 * Model class for confirmation condition.
 */
class RunStrategyCondition {
    var id: String? = null

    //type will contain different types of condition engines - Indicator, Webhook etc.
    var type: String? = null
    /**
     * May be null, so check it before iterating the words.
     */
    var words: ArrayList<RunStrategyConditionWord>? = null
}

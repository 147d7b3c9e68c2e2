package ai.capitalise.android.model.wizard

import ai.capitalise.android.util.enums.WizardStrategyMode

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Class for CreateStrategy request model
 */
class CreateStrategyRequestModel(

    //Type of algorithm - ["Enter", "Exit"]
    var algorithmType: String?,

    //Sentence of the strategy made till that word
    var enterSentence: ArrayList<SentenceWord>?,

    //Sentence of the strategy made till that word
    var exitSentence: ArrayList<SentenceWord>?,

    //Indicates strategy started with indicator or not
    var isComplex: Boolean?,

    //Last entered input
    var input: String?,

    //Command to recognise input type - ["ForceSelect", "TrySelect"]
    var command: String?,

    //Number of words to skip in input
    var numberOfWordsToSkip: Int?,

    //Number of words to take from input
    var numberOfWordsToTake: Int?,

    //list of engines to be used in sorting
    var sortBy: ArrayList<String>?,

    //indicates whether or not to show tutorial
    var showTutorial: Boolean?,

    //the wizard session data
    var wizardSession: JsonObject?,

    //mode of wizard screen
    var wizardStrategyMode: WizardStrategyMode?
) {
    /**
     * Not a constructor parameter, so it stays null unless a caller assigns it afterwards.
     */
    var forcedIntentValues: JsonArray? = null
    /**
     * Also set only after construction; false unless enabled.
     */
    var grabOnlyEnabled = false

    /**
     * Accepted values for command and algorithmType. Both fields are plain strings, so nothing
     * restricts them to these.
     */
    companion object {
        const val COMMAND_FORCE_SELECT = "ForceSelect"
        const val COMMAND_TRY_SELECT = "TrySelect"
        const val ALGORITHM_TYPE_ENTER = "Enter"
        const val ALGORITHM_TYPE_EXIT = "Exit"
    }

}

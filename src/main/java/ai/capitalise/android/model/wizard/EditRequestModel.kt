package ai.capitalise.android.model.wizard

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * class to represent the edit strategy request model
 */
class EditRequestModel(

    //index of the word being edited
    var editWordIndex: Int = 0,

    //Indicates if input grab is ignored for update strategy intent in get next words API
    var ignoreInput: Boolean = false,

    //type of the algorithm - ["Enter", "Exit"]
    var algorithmType: String?,

    //Sentence of the strategy made till that word
    var enterSentence: ArrayList<SentenceWord>?,

    //Sentence of the strategy made till that word
    var exitSentence: ArrayList<SentenceWord>?,

    //Indicates strategy started with indicator or not
    var isComplex: Boolean = false,

    //Last entered input
    var input: String?,

    //Command to recognise input type - ["ForceSelect", "TrySelect"]
    var command: String?,

    //Number of words to skip in input
    var numberOfWordsToSkip: Int = 0,

    //Number of words to take from input
    var numberOfWordsToTake: Int = 0,

    //list of engines to be used in sorting
    var sortBy: ArrayList<String>?,

    //the wizard session data
    var wizardSession: JsonObject? = null
) {
    /**
     * Not a constructor parameter, so it starts null; assign it after building the request.
     */
    var forcedIntentValues: JsonArray? = null
    /**
     * Starts false; unlike editWordIndex or isComplex, it cannot be set through the constructor.
     */
    var grabOnlyEnabled = false
}

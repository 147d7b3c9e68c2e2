/*
 * Mutable snapshot of the wizard's state: the sentence built so far, raw input, category and
 * next-word suggestions, entry and exit term info, hints and tutorial events. The session and
 * forced intent values stay as raw Gson JSON rather than typed models.
 */
package ai.capitalise.android.model.wizard

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class WizardInput {
    var sentence: ArrayList<SentenceWord>? = null
    var input: String? = null
    var enableExitStrategy = false
    var enableRunStrategy = false
    /**
     * Nullable Boolean, so null is a third state apart from true and false, unlike the other
     * enable flags.
     */
    var enableRecurrenceStrategy: Boolean? = null
    var isBadInput = false
    var categories: ArrayList<Categories>? = null
    var nextWords: ArrayList<NextWords>? = null
    var totalNumberOfNextWords = 0
    var wizardSession: JsonObject? = null
    var enterTermsInfo: ArrayList<WizardTermsInfo>? = null
    var exitTermsInfo: ArrayList<WizardTermsInfo>? = null
    /**
     * Defaults to true, while the other boolean flags here default to false.
     */
    var editFinished = true
    var forcedIntentValues: JsonArray? = null
    var wizardHint: String? = null
    var wizardHintColor: String? = null
    var wizardTutorialEvents: ArrayList<WizardTutorialEvents>? = null
    var keyboardMode: String? = null
}

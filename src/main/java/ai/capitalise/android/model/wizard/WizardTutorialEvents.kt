/*
 * Holds a tracked event name with an integer priority, defaulting to zero.
 */
package ai.capitalise.android.model.wizard

class WizardTutorialEvents {
    var trackedEvent: String? = null
    var tutorialEventPriority = 0
}

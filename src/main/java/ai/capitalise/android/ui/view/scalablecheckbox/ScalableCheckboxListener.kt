/*
 * Callbacks for check changes, link and span taps, and read-more toggles.
 */
package ai.capitalise.android.ui.view.scalablecheckbox

interface ScalableCheckboxListener {

    fun onChecked(isChecked: Boolean)

    fun linkClicked(link: String)
    fun spanClicked(dataTarget: String)
    fun onReadMoreReadLessClicked()

}

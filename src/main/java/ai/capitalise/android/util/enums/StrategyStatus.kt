/*
 * Names strategy state changes; toString returns labels such as "EnterLive".
 */
package ai.capitalise.android.util.enums

enum class StrategyStatus(private val status: String) {
    REMOVED("Removed"),
    STOPPED("Stopped"),
    ENTER_LIVE("EnterLive"),
    EXIT_LIVE("ExitLive");

    override fun toString() = status
}

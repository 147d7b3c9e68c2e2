/*
 * Names why a strategy stopped, each printing its constructor label.
 */
package ai.capitalise.android.util.enums

enum class StrategyStopSubType(private val type: String) {
    BACK_TEST_COMPLETED("BackTestCompleted"),
    USER_STOP("UserStop");

    override fun toString() = type
}

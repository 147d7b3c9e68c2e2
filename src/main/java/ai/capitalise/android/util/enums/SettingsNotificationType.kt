/*
 * Names notification channels, each printing a capitalised label.
 */
package ai.capitalise.android.util.enums

enum class SettingsNotificationType(private val type: String) {
    EMAIL("Email"),
    MOBILE("Mobile"),
    DESKTOP("Desktop");

    override fun toString() = type
}

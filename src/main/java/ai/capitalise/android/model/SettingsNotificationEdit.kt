package ai.capitalise.android.model

/**
 * A row of the notification or security settings lists; partner-info's userNotificationTypes
 * give name and id. The named form (title, id, isActive, text) fills name, id, header and type.
 */
class SettingsNotificationEdit(var name: String?, var id: String?, var header: Boolean, var type: String?) {
    constructor(title: String?, id: String?, text: String?, isActive: Boolean) : this(title, id, isActive, text)
}

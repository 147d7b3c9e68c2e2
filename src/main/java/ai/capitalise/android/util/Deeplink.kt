/*
 * Keeps pending link and push-notification values in a process-wide singleton that other code sets
 * and reads. clearInstance nulls every field and resets partner to AppPartner.NONE.
 */
package ai.capitalise.android.util

import ai.capitalise.android.util.enums.AppPartner

object Deeplink {
    var fromUrl: String? = null
    var fromPushNotificationsStrategyId: String? = null
    var partnerPushNotifications: String? = null
    var userIdPushNotifications: String? = null
    var partner: AppPartner = AppPartner.NONE
    var openLogin: Boolean? = null

    fun clearInstance() {
        fromUrl = null
        fromPushNotificationsStrategyId = null
        partnerPushNotifications = null
        userIdPushNotifications = null
        openLogin = null
        partner = AppPartner.NONE
    }
}

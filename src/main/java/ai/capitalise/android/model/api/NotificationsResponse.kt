/*
 * Holds a nullable notification list and an unread count that defaults to 0.
 */
package ai.capitalise.android.model.api

import ai.capitalise.android.model.AppNotification

class NotificationsResponse {
    var notifications: ArrayList<AppNotification>? = null
    var unreadNotifications = 0
}

/*
 * Serializable wrapper that ties a notification to a strategy id. The inner Notification keeps a
 * reference to its outer AppNotification, so serializing a Notification also writes the outer
 * object. Notification does not override toString, so the text built below shows its default
 * object form.
 */
package ai.capitalise.android.model

import java.io.Serializable

class AppNotification : Serializable {
  var strategyId: String? = null
  var notification: AppNotification.Notification? = null

  override fun toString(): String {
    return "AppNotification{" +
        "strategyId='" + strategyId + '\'' +
        ", notification=" + notification +
        '}'
  }

  inner class Notification : Serializable {
    var id: String? = null
    var text: String? = null
    var template: String? = null
    var isRead = false
    var createdAt: String? = null
    var notificationStyle: String? = null
    var simulationMode = false
  }
}

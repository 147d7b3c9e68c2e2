/*
 * Carries one nullable message-type string, which stays null until it is assigned.
 */
package ai.capitalise.android.model

class NotifyObject {
var clientMessageType: String? = null
}

/*
 * Holds an alert's text together with nullable integer color and icon values.
 */
package ai.capitalise.android.model

class AlertNotification(var text: String?, var color: Int?, var icon: Int?)

/*
 * Menu entry with an id, an integer icon, text and a badge count that starts at zero.
 */
package ai.capitalise.android.model

class CustomMenuItem(var id: String, var icon: Int, var text: String) {
  var badgeCount: Int = 0
}

/*
 * Time zone entry with float offsets whose toString gives the name, or empty text if it is null.
 */
package ai.capitalise.android.model

class Timezones {
  var id: String? = null

  var name: String? = null

  var offset = 0f

  var baseOffset = 0f

  var ianaName: String? = null

  override fun toString(): String {
    return name ?: ""
  }
}

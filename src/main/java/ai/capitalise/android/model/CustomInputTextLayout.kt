/*
 * Serializable input field description: a key, a value, a nullable required flag and lenght.
 */
package ai.capitalise.android.model

import java.io.Serializable

class CustomInputTextLayout : Serializable {
  var key: String? = null
  var value: String? = null
  var required: Boolean? = null
  var lenght: Int? = null
}

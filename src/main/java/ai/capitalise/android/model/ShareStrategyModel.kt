/*
 * Serializable strategy description; because strategyId is transient, Java serialization skips it
 * and it comes back null.
 */
package ai.capitalise.android.model

import java.io.Serializable

class ShareStrategyModel : Serializable {

  var name: String? = null

  var enterText: String? = null

  var exitText: String? = null

  var recurrence: Boolean = false

  var simulation: Boolean = false

  @Transient
  var strategyId: String? = null
}

/*
 * Mutable profile record in which every field is nullable and starts as null, except
 * promotionalEmail, which defaults to false.
 */
package ai.capitalise.android.model

import java.util.ArrayList

class PersonalDetails {

  var email: String? = null

  var fullName: String? = null

  var timeZone: String? = null

  var additionalAcceptances: Map<String, Boolean>? = null

  var promotionalEmail = false

  var disabledNotifications: Map<String, ArrayList<String>>? = null
}

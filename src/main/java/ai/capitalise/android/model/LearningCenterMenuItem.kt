/*
 * Holds one menu entry with a mutable id, integer icon, title and description.
 */
package ai.capitalise.android.model

class LearningCenterMenuItem(
  var id: String,
  var icon: Int,
  var title: String,
  var desc: String,

  )

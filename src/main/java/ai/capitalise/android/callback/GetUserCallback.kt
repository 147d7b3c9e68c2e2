/*
 * Callback that receives the User, possibly null, when a fetch succeeds.
 */
package ai.capitalise.android.callback

import ai.capitalise.android.model.User

interface GetUserCallback {
  fun onGetUserSuccess(user: User?)
}

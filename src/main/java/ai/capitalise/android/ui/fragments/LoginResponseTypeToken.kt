/*
 * Gives Gson the LoginResponse type for parsing the connect response.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.model.api.LoginResponse

import com.google.gson.reflect.TypeToken

internal class LoginResponseTypeToken : TypeToken<LoginResponse>()

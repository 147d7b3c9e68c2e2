/*
 * Gson type token that lets loginUser parse sign-in responses into LoginResponse.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.model.api.LoginResponse

import com.google.gson.reflect.TypeToken

internal class LoginResponseTypeToken : TypeToken<LoginResponse?>(){}

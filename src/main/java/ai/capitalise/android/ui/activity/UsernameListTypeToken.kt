/*
 * Gson type token that lets setupRecentLoginsDropdown parse username arrays into strings.
 */
package ai.capitalise.android.ui.activity

import com.google.gson.reflect.TypeToken

internal class UsernameListTypeToken : TypeToken<List<String>>() {}

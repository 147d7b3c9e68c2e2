package ai.capitalise.android.model

import com.google.gson.reflect.TypeToken

// Gson type token for the "Values" set of the first extra credential field
internal class StaticDropDownExtraCredentialsFieldsToken : TypeToken<Set<String>>()

package ai.capitalise.android.ui.activity

import ai.capitalise.android.model.FullPartner

import com.google.gson.reflect.TypeToken

/**
 * Subclass keeps the generic type for Gson at runtime.
 */
class FullPartnerTypeToken : TypeToken<FullPartner>()

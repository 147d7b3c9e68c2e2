package ai.capitalise.android.ui.activity

import ai.capitalise.android.model.FullPartner
import com.google.gson.reflect.TypeToken

//Type is needed to convert generic objects to FullPartner object
/**
 * Subclass keeps the generic type for Gson at runtime.
 */
class FullPartnerTypeToken : TypeToken<FullPartner>() {}

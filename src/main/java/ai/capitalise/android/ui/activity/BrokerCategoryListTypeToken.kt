/*
 * Gives Gson the full List<BrokerCategory> type for deserializing category arrays.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.model.BrokerCategory

import com.google.gson.reflect.TypeToken

class BrokerCategoryListTypeToken : TypeToken<List<BrokerCategory>>()

/*
 * Gson type token that lets getTimezones parse the timezone array into a list.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.model.Timezones

import com.google.gson.reflect.TypeToken

internal class TimezoneListTypeToken : TypeToken<List<Timezones>?>() {}

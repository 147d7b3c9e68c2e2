/*
 * Returns the id of the first listed timezone whose offset in minutes equals the device's current
 * UTC offset, or null if the list is null, empty or has no match.
 */
package ai.capitalise.android.util

import ai.capitalise.android.model.Timezones
import java.util.TimeZone

object TimezoneUtil {
    fun getDeviceTimezone(timezones: List<Timezones>?):String? {
        val mTimeZone = TimeZone.getDefault()
        if (mTimeZone != null && timezones != null && timezones.size > 0 && timezones != null) {
            for (timezone in timezones) {
                // getOffset at the current time includes daylight saving. Dividing the
                // milliseconds gives float minutes, so UTC+5:30 compares as 330.0.
                if (timezone.offset == mTimeZone.getOffset(System.currentTimeMillis()) / 60000.0f) {
                    return timezone.id
                }
            }
        }
        return null
    }
}

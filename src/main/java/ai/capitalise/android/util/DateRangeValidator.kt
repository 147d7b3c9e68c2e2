/*
 * Limits MaterialDatePicker dates to an inclusive min–max range. While a picker is registered
 * through setDatePicker, it also rejects every date once the current selection ends before it
 * starts. The bounds travel through the Parcel. The picker sits in a shared companion field that
 * is not parceled, so all instances read the same picker.
 */
package ai.capitalise.android.util

import android.os.Parcel
import android.os.Parcelable

import androidx.core.util.Pair

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker

class DateRangeValidator(private var maxDate: Long = 0, private var minDate: Long = 0): CalendarConstraints.DateValidator {

    override fun isValid(date: Long): Boolean {
        rangePicker?.let {
            // Expects a range picker whose selection is a Pair of Longs; any other selection type
            // makes this cast throw.
            val selection = it.selection as Pair<*, *>?
            if (minDate <= date && maxDate >= date) {
                if (selection != null) {
                    val startDate = selection.first as Long?
                    val endDate = selection.second as Long?
                    if (startDate != null) {
                        if (endDate != null) {
                            // With bounds 100..200, date 150 and selection (180, 120), the end
                            // comes before the start, so 150 is refused.
                            if (endDate < startDate) {
                                return false
                            }
                        }
                    }
                }
                return true
            }
        } ?: run {
            // With no picker registered, the bounds are ignored and every date passes.
            return true
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written max first, then min, which matches the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(maxDate)
        out.writeLong(minDate)
    }

    companion object {
        private var rangePicker: MaterialDatePicker<*>? = null //used to get the selection dates from the MateriaDatePicker Object

        @JvmField
        val CREATOR: Parcelable.Creator<DateRangeValidator> = Creator()

        fun setDatePicker(picker: MaterialDatePicker<*>?){
            rangePicker = picker
        }
    }

    class Creator: Parcelable.Creator<DateRangeValidator>{
        override fun createFromParcel(parcel: Parcel): DateRangeValidator {
            return DateRangeValidator(parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<DateRangeValidator?> {
            return arrayOfNulls(size)
        }

    }


}

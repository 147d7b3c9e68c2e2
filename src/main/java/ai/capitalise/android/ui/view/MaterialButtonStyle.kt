/*
 * Holds runtime styling helpers for MaterialButton variants. Each public apply method first calls
 * applyButtonCustomStyle for the shared shape, ripple and typography. It then calls
 * applyButtonTextColor with an enabled and a disabled text colour, and finally sets a background
 * tint, plus a stroke for the bordered variants. Colours come either from ThemeSingleton's theme
 * colours or from colour resources. Every method takes a nullable button, and the property
 * assignments are skipped when it is null. enableButton is separate: it only restores the text and
 * clickability and hides a progress bar.
 */
package ai.capitalise.android.ui.view

import ai.capitalise.android.R
import ai.capitalise.android.util.themes.ThemeSingleton
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton

object MaterialButtonStyle {


    /**
     * Button C
     */
    fun applyButtonColorBWithStrokeOnPressed(button: MaterialButton?){
        // Enabled text is theme colorG and disabled text is colorA.
        applyButtonCustomStyle(button)
        applyButtonTextColor(
            button,
            ThemeSingleton.getInstance().getThemeColors(button?.context).colorG,
            ThemeSingleton.getInstance().getThemeColors(button?.context).colorA
        )
        //background color
        button?.backgroundTintList = button?.context?.let { context ->
            AppCompatResources.getColorStateList(
                context,
                R.color.button_c_tint_list
            )
        }
        //stroke color
        val stroeStatesList = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_pressed),
            intArrayOf()
        )
        // A ColorStateList takes the first state set that matches, in order. A pressed button gets
        // colorD, any other state gets colorC, and the empty set is the fallback.
        val strokeStateColorList = intArrayOf(
            ThemeSingleton.getInstance().getThemeColors(button?.context).colorD,
            ThemeSingleton.getInstance().getThemeColors(button?.context).colorC,
            ThemeSingleton.getInstance().getThemeColors(button?.context).colorC

        )
        button?.strokeColor = ColorStateList(stroeStatesList, strokeStateColorList)
        // This width is raw pixels, unlike the dp-converted width in the other bordered variants.
        // At density 3.0 this gives 2 px where those give 6 px.
        button?.strokeWidth = 2
    }

    /**
     * Button TransparentStrokeBorder30WhiteStrokeAndText
     */
    fun applyButtonColorTransparentWithStroke30White(button: MaterialButton?) {
        // One colour serves for enabled text, disabled text and the stroke. It is the
        // color_30_white resource when a context exists, and otherwise theme colorJ.
        val buttonText = if(button?.context!=null){
            ContextCompat.getColor(
                button.context,
                R.color.color_30_white
            )
        }else{ThemeSingleton.getInstance().getThemeColors(button?.context).colorJ}
        applyButtonCustomStyle(button)
        applyButtonTextColor(
            button, buttonText,
            buttonText
        )
        button?.strokeColor = ColorStateList.valueOf(
           buttonText

        )
        // Converts 2 dp to pixels and truncates. For example, density 2.625 gives 5.25, which
        // becomes 5.
        button?.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2.0f, button?.resources?.displayMetrics
        ).toInt()
        button?.backgroundTintList = button?.context?.let { context ->
            AppCompatResources.getColorStateList(
                context,
                R.color.button_transparent_titnt_list
            )
        }
    }

    /**
     * Button Transparent With border D
     */
    fun applyButtonColorTransparentWithStrokeD(button: MaterialButton?) {
        applyButtonCustomStyle(button)
        // Text is colorD when enabled and color_30_white when disabled. The stroke stays colorD in
        // every state.
        applyButtonTextColor(
            button,
            ThemeSingleton.getInstance().getThemeColors(button?.context).colorD,
            if(button?.context!=null){ContextCompat.getColor(
                button.context,
                R.color.color_30_white
            )}else{ThemeSingleton.getInstance().getThemeColors(button?.context).colorJ}
        )
        button?.strokeColor = ColorStateList.valueOf(
            ThemeSingleton.getInstance().getThemeColors(button?.context).colorD

        )
        button?.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2.0f, button?.resources?.displayMetrics
        ).toInt()
        button?.backgroundTintList = button?.context?.let { context ->
            AppCompatResources.getColorStateList(
                context,
                R.color.button_transparent_titnt_list
            )
        }
    }

    /**
     * Button D
     */
    fun applyButtonColorD(button: MaterialButton?) {
        applyButtonCustomStyle(button)
        applyButtonTextColor(
            button,
            ThemeSingleton.getInstance().getThemeColors(button?.context).colorG,
          if(button?.context!=null){ContextCompat.getColor(
              button.context,
              R.color.color_30_white
          )}else{ThemeSingleton.getInstance().getThemeColors(button?.context).colorJ}
         )
        button?.backgroundTintList = button?.context?.let { context ->
            AppCompatResources.getColorStateList(
                context,
                R.color.button_d_tint_list
            )
        }
    }

    /**
     * Button D without a disabled background state
     */
    fun applyButtonColorDWithoutDisabled(button: MaterialButton?) {
        applyButtonCustomStyle(button)
        applyButtonTextColor(
            button,
            ThemeSingleton.getInstance().getThemeColors(button?.context).colorG,
            if(button?.context!=null){ContextCompat.getColor(
                button.context,
                R.color.color_30_white
            )}else{ThemeSingleton.getInstance().getThemeColors(button?.context).colorJ}
        )
        // A single-colour tint, so the background stays colorD even when the button is disabled.
        // applyButtonColorD uses the button_d_tint_list resource instead.
        button?.backgroundTintList =
            ColorStateList.valueOf(
                ThemeSingleton.getInstance().getThemeColors(button?.context).colorD
            )
    }


    /**
     * Button with 50% black background and D colored text
     */
    fun applyButton50BlackColorWithColorDText(button: MaterialButton?) {
        applyButtonCustomStyle(button)
        applyButtonTextColor(
            button,
            ThemeSingleton.getInstance().getThemeColors(button?.context).colorD,
            if(button?.context!=null){ContextCompat.getColor(
                button.context,
                R.color.color_30_white
            )}else{ThemeSingleton.getInstance().getThemeColors(button?.context).colorJ}
        )

        // Both entries are the same 50% black, so the background looks the same in every state. A
        // null button gets a null tint.
        button?.backgroundTintList =
           if(button?.context!=null){ ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf()
                ),
                intArrayOf(
                    ContextCompat.getColor(button.context, R.color.color_50_black),
                    ContextCompat.getColor(button.context, R.color.color_50_black)
                )
            )}else{null}
    }

    /**
     * Button Transparent
     */
    fun applyButtonColorTransparentTextColorD(button: MaterialButton?) {
        applyButtonCustomStyle(button)
        applyButtonTextColor(
            button,
            ThemeSingleton.getInstance().getThemeColors(button?.context).colorD,
            if(button?.context!=null){ContextCompat.getColor(
                button.context,
                R.color.color_30_white
            )}else{ThemeSingleton.getInstance().getThemeColors(button?.context).colorJ}
        )
        button?.backgroundTintList = button?.context?.let { context ->
            AppCompatResources.getColorStateList(
                context,
                R.color.button_transparent_titnt_list
            )
        }
    }


    /**
     * Sets the text color for the enabled and disabled states
     */
    private fun applyButtonTextColor(button: MaterialButton?, textColor: Int, disabledTextColor: Int) {
        // State order matters: enabled gets textColor, not-enabled gets disabledTextColor, and the
        // empty set falls back to textColor. For example, after isEnabled = false the text takes
        // disabledTextColor.
        val colorsLightHelpers = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf()
        )
        val ninjaColorLight = textColor
        val ninjaForegroundColorLight = disabledTextColor
        val stateColorsLight = intArrayOf(ninjaColorLight, ninjaForegroundColorLight, ninjaColorLight)
        button?.setTextColor(ColorStateList(colorsLightHelpers, stateColorsLight))
    }
    private fun applyButtonCustomStyle(button: MaterialButton?) {
        // Zeroes MaterialButton's default top and bottom insets, so the drawn background fills the
        // view's bounds.
        button?.insetTop = 0
        button?.insetBottom = 0
        button?.setSupportAllCaps(false)
        //ripple color
        button?.rippleColor = button?.context?.let { context ->
            AppCompatResources.getColorStateList(
                context,
                R.color.color_15_white
            )
        }

        // The dimension is truncated to whole pixels, so 8.75 px becomes 8. The value is 0 only
        // when no button or context is available.
        button?.cornerRadius = button?.context?.resources?.getDimension(R.dimen.button_corner_radius )?.toInt() ?: 0
        Typography.setTextStyleButtonText(button)
    }
    /**
     * Hides the progress bar, sets the label and makes the button clickable and enabled again. A
     * null text leaves the button with empty text. Colours are not touched.
     */
    fun enableButton(button: MaterialButton?, button_progress: ProgressBar?, text: String?) {
        button_progress?.visibility = View.GONE
        button?.text = text
        button?.isClickable = true
        button?.isEnabled = true
    }

}

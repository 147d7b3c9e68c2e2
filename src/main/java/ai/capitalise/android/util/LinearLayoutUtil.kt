/*
 * Turns on CHANGING animations for a LinearLayout's existing LayoutTransition; a layout without
 * one is left unchanged.
 */
package ai.capitalise.android.util

import android.animation.LayoutTransition
import android.widget.LinearLayout

class LinearLayoutUtil {

    companion object{

        fun enableLayoutAnimation(layout: LinearLayout){
            val layoutLayoutTransition = layout.layoutTransition
            layoutLayoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        }
    }
}

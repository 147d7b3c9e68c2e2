/*
 * Turns fling gestures into one of four swipe directions and passes each one to a SwipeListener.
 * GestureDetector calls onFling with the start and end events. The movement between them becomes
 * an angle in degrees, measured counter-clockwise from the right, with screen-up at 90. fromAngle
 * then sorts that angle into four quarter sectors.
 */
package ai.capitalise.android.util

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.PI
import kotlin.math.atan2

class SwipeGestureListener(var listener: SwipeListener?) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Without a start event no direction can be worked out, so the fling is not consumed and
        // the listener is not called.
        val ev1 = e1 ?: return false
        val x1 = ev1.x
        val y1 = ev1.y
        val x2 = e2.x
        val y2 = e2.y
        val direction = getDirection(
            x1.toDouble(),
            y1.toDouble(),
            x2.toDouble(),
            y2.toDouble()
        )
        listener?.onSwipe(direction)
        return true
    }

    private fun getDirection(x1: Double, y1: Double, x2: Double, y2: Double): Direction {
        val angle = getAngle(
            x1,
            y1,
            x2,
            y2
        )
        return fromAngle(angle)
    }

    private fun fromAngle(angle: Double): Direction {
        // Each boundary belongs to the sector that starts there: exactly 45 is UP, 135 falls
        // through to LEFT, 225 is DOWN and 315 is RIGHT.
        return if (inRange(
                angle,
                45.0,
                135.0
            )
        ) {
            Direction.UP
        } else if (inRange(
                angle,
                0.0,
                45.0
            ) || inRange(
                angle,
                315.0,
                360.0
            )
        ) {
            Direction.RIGHT
        } else if (inRange(
                angle,
                225.0,
                315.0
            )
        ) {
            Direction.DOWN
        } else {
            Direction.LEFT
        }
    }

    private fun inRange(angle: Double, init: Double, end: Double): Boolean {
        return (angle >= init) && (angle < end)
    }

    enum class Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    private fun getAngle(x1: Double, y1: Double, x2: Double, y2: Double): Double {
        // The start y is subtracted from the end y in reverse because screen y grows downward. The
        // added PI and 180 degrees together make a full turn, so the modulo maps atan2's range
        // onto 0 to 360. For an upward fling, atan2 gives PI/2, plus PI is 270 degrees, plus 180
        // is 450, and 450 mod 360 is 90, which is UP.
        val rad = atan2(y1 - y2, x2 - x1) + PI
        return (rad * 180 / PI + 180) % 360
    }
}

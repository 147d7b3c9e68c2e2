/*
 * Receives the direction a SwipeGestureListener recognises for each fling.
 */
package ai.capitalise.android.util

interface SwipeListener {
    fun onSwipe(direction: SwipeGestureListener.Direction?)
}

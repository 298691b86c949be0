/*
 * Turns a floating action button into one the user can drag with a finger. On release it settles
 * against the nearer side of its parent, and a release close to the touch-down point counts as a
 * click. Every constructor registers the view as its own touch listener, so onTouch receives the
 * whole gesture. ACTION_DOWN stores the start point and the finger-to-view offset, ACTION_MOVE
 * reuses that offset to place the view, and ACTION_UP uses the stored start point to tell a tap
 * from a drag, so a down event must set these fields first.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import online.drasavel.sdk.R

class FabView : FloatingActionButton, View.OnTouchListener {

    companion object {
        /**
         * Compared on each axis separately against raw screen coordinates, so the tolerance is in
         * pixels.
         */
        private const val CLICK_DRAG_TOLERANCE = 10.0f // Often, there will be a slight, unintentional, drag when the user taps the FAB, so we need to account for this.
    }

    /**
     * View position minus finger position at touch-down; adding it to a later finger position
     * keeps the grab point under the finger, e.g. view x 100 and finger 130 give -30, so a finger
     * at 200 puts the view at 170.
     */
    private var dX 		 = 0f
    private var dY 		 = 0f
    /**
     * Raw screen position of the touch-down, read only on release to measure the total travel.
     */
    private var downRawX = 0f
    private var downRawY = 0f

    /**
     * All three constructors apply the same setup: self as touch listener, a dark tint, and 0.65
     * alpha for a semi-transparent button.
     */
    constructor(context: Context?) : super(context!!) {
        setOnTouchListener(this)
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.colorTextDark))
        alpha = 0.65f
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        setOnTouchListener(this)
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.colorTextDark))
        alpha = 0.65f
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        setOnTouchListener(this)
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.colorTextDark))
        alpha = 0.65f
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {

        // The cast requires the parent layout to supply MarginLayoutParams; these margins bound
        // where the button may come to rest.
        val mParams: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

        // Down and move events are consumed so that the rest of the gesture keeps arriving here.
        var handled = true

        when (motionEvent.action) {

            MotionEvent.ACTION_DOWN -> {
                downRawX = motionEvent.rawX
                downRawY = motionEvent.rawY
                dX = view.x - downRawX
                dY = view.y - downRawY
            }

            MotionEvent.ACTION_MOVE -> {

                val newX = motionEvent.rawX + dX
                val newY = motionEvent.rawY + dY

                // A zero-duration animation moves the view at once with no clamping, so while
                // dragging it follows the finger freely.
                view.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start()
            }

            MotionEvent.ACTION_UP -> {
                val upRawX = motionEvent.rawX
                val upRawY = motionEvent.rawY

                val upDX = upRawX - downRawX
                val upDY = upRawY - downRawY

                val viewWidth 	= view.width
                val viewHeight 	= view.height

                val viewParent: View = view.parent as View
                val parentWidth  = viewParent.width
                val parentHeight = viewParent.height

                // Clamped into the parent minus margins, e.g. parent 1080, view 150, right margin
                // 20 gives a largest x of 910.
                var newX = motionEvent.rawX + dX
                newX = max(mParams.leftMargin.toFloat(), newX)
                newX = min((parentWidth - viewWidth - mParams.rightMargin).toFloat(), newX)

                var newY = motionEvent.rawY + dY
                newY = max((mParams.topMargin).toFloat(), newY)
                newY = min((parentHeight - viewHeight - mParams.bottomMargin).toFloat(), newY)

                // Snap to the nearer horizontal edge
                val freeWidth = parentWidth - viewWidth
                // Integer division happens before conversion, e.g. a free width of 930 gives 465,
                // the midpoint of the possible x positions.
                val halfFreeWidth = (freeWidth / 2).toFloat()

                if (newX < halfFreeWidth) {
                    view.animate()
                            .x(mParams.leftMargin.toFloat())
                            .y(newY)
                            .setDuration(200)
                            .start()
                } else if (newX > halfFreeWidth) {
                    view.animate()
                            .x(freeWidth.toFloat() - mParams.rightMargin)
                            .y(newY)
                            .setDuration(200)
                            .start()
                }

                // Both axes must move less than 10 px to count as a tap; the snap animation has
                // already started either way.
                if (abs(upDX) < CLICK_DRAG_TOLERANCE && abs(upDY) < CLICK_DRAG_TOLERANCE) {
                    handled = performClick()
                }
            }

            else -> {
                // Other actions, such as cancel, go to the button's normal touch handling.
                handled = super.onTouchEvent(motionEvent)
            }
        }

        return handled
    }

}

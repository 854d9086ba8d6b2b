/*
 * Passes each touch-down and touch-up to the host context when that context implements
 * TouchCallback, which is checked once at construction. It then lets FrameLayout dispatch the
 * event as usual, so child views still receive it.
 */
package app.dialog

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchEventFrameLayout(context: Context?) : FrameLayout(context!!) {
    private var callback: TouchCallback? = null

    init {
        if (context is TouchCallback) {
            callback = context
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> if (callback != null) callback!!.onTouchDown()
            MotionEvent.ACTION_UP -> if (callback != null) callback!!.onTouchUp()
        }
        return super.dispatchTouchEvent(event)
    }

    interface TouchCallback {
        fun onTouchDown()

        fun onTouchUp()
    }
}

/*
 * Touch handling passes through one private flag: both touch callbacks check it before handing
 * events to the normal ViewPager logic, and setSwipePagingEnabled changes it at any time, so
 * swiping can be switched on or off after layout.
 */
package com.callador.goldstar.activity.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/** ViewPager that ignores touch input until swipe paging is enabled. */
class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private var swipePagingEnabled = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled means the pager never intercepts a gesture, so its child
        // views still get the touch events.
        return if (swipePagingEnabled) super.onInterceptTouchEvent(event) else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (this.swipePagingEnabled) super.onTouchEvent(event) else false
    }

    fun setSwipePagingEnabled(swipePagingEnabled: Boolean) {
        this.swipePagingEnabled = swipePagingEnabled
    }
}

/*
 * Detects the on-screen keyboard for a fragment by watching global layout passes of the activity's
 * first content child and comparing the window's visible frame with the root view height.
 * setFragment first attaches through attachToFragmentActivity, which installs the observer via
 * addLayoutListener and ties its removal to the fragment's destruction, then stores the fragment
 * as the callback target. Each layout pass runs checkKeyboardVisibility, which calls back only
 * when the visible height has changed. The instance holds one view, one observer and one callback
 * at a time, so a later attach replaces the earlier ones.
 */
package app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Reports keyboard open or closed from global layout changes of the activity's first content
 * child. Each addLayoutListener call removes the previous observer, replaces contentView and
 * adds a new observer.
 */
class AdjustResizeFullScreen {
    private var contentView: View? = null
    private var lastHeight = 0
    private var listener: KeyPadVisibilityListener? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun removeLayoutListener() {
        // Unregisters from the tree of the current contentView, so this must run before
        // contentView is replaced or the old observer stays attached.
        layoutListener?.let { contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
    }


    private fun computeVisibleHeight(): Int {
        val visibleFrame = Rect()
        contentView?.getWindowVisibleDisplayFrame(visibleFrame)
        // With no contentView the rect stays empty and this returns 0.
        return visibleFrame.bottom - visibleFrame.top
    }

    // Treats a visible area shrunk by more than a quarter of the root height as an open keyboard
    private fun checkKeyboardVisibility() {
        val visibleHeight = computeVisibleHeight()
        // lastHeight starts at 0, so the first layout pass always reports a state. Example: root
        // 2000 px and visible 1400 px give 600 > 500, so shown; visible 1900 px gives 100, so
        // hidden.
        if (visibleHeight != lastHeight) {
            val rootViewHeight = contentView?.rootView?.height ?: 0
            if (rootViewHeight - visibleHeight > rootViewHeight / 4) {
                listener?.onKeyboardShown()
            } else {
                listener?.onKeyboardHidden()
            }
            lastHeight = visibleHeight
        }
    }

    fun setFragment(fragment: Fragment) {
        attachToFragmentActivity(fragment)
        listener = if (fragment !is KeyPadVisibilityListener) {
            throw RuntimeException(
                fragment.toString()
                        + " must implement AdjustResizeFullScreen.KeyPadVisibilityListener"
            )
        } else {
            fragment
        }
    }


    fun addLayoutListener(activity: Activity) {
        removeLayoutListener()
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        val rootView = content.getChildAt(0)
        contentView = rootView
        val newListener = ViewTreeObserver.OnGlobalLayoutListener { checkKeyboardVisibility() }
        layoutListener = newListener
        contentView?.viewTreeObserver?.addOnGlobalLayoutListener(newListener)
    }

    fun attachToFragmentActivity(fragment: Fragment) {
        fragment.activity?.let {
            addLayoutListener(it)
            val registered = layoutListener
            fragment.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        // Removes the observer only if no later attach has replaced it, so
                        // destroying an old fragment leaves a newer registration in place.
                        if (layoutListener === registered) removeLayoutListener()
                        if (listener === fragment) listener = null
                    }
                }
            })
        }

    }

    interface KeyPadVisibilityListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }

}

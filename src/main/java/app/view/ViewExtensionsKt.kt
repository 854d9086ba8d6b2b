package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.e0_2
import androidx.core.view.f0_2

private val viewTagKey = ViewTagKeys.viewTagId
private val preventTagKey = ViewTagKeys.preventTagId

/**
 * Every view visited gets a holder stored on it, even one that had none, before release is called
 * on it.
 */
fun View.clearTagsRecursive() {
    f0_2.a(this).forEach {
        it.getOrCreateViewTag().release()
    }
}

fun ViewGroup.clearTagsInGroup() {
    e0_2.a(this).forEach {
        it.getOrCreateViewTag().release()
    }
}

// Returns the holder stored on the view, creating and storing a new one when none is set yet
private fun View.getOrCreateViewTag(): ViewTag {
    return getTag(viewTagKey) as ViewTag? ?: ViewTag().also { setTag(viewTagKey, it) }
}

fun View.setPreventTag(preventTag: Boolean) {
    setTag(preventTagKey, preventTag)
}

/*
 * Binding adapter setting a view's layout height in pixels, truncating the float, so 48.9 becomes
 * 48.
 */
package app.util

import android.view.View
import androidx.databinding.BindingAdapter

object HeightBindingAdapter {

    @JvmStatic
    @BindingAdapter("android:setHeight")
    fun setHeight(view: View, height: Float) {
        val layoutParams = view.layoutParams
        layoutParams.height = height.toInt()
        view.layoutParams = layoutParams
    }

}

/*
 * Draws a divider drawable below each visible RecyclerView child except the last. Each divider
 * spans from a dp inset on the left to the parent's right padding edge and is as tall as the
 * drawable's intrinsic height.
 */
package app.util

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(
    private var divider: Drawable?,
    private var insetDp: Int?
) : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val inset = insetDp?.let { AppUtils.dpToPx(it.toFloat(), parent.context) }
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        // Stopping at childCount - 1 leaves no divider under the last visible child; with zero or
        // one child nothing is drawn.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            // The !! throws when divider is null and at least two children are visible.
            val bottom = top + divider?.intrinsicHeight!!
            // With a null insetDp the bounds are not set here, so the drawable draws at whatever
            // bounds it already has.
            if (inset != null) {
                divider?.setBounds(inset.toInt(), top, right, bottom)
            }
            divider?.draw(canvas)
        }
    }
}

package app.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class SlideInItemAnimator : DefaultItemAnimator() {

    private var addListener: AddFinishedListener? = null

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        val itemView = holder.itemView
        // An item that is not yet laid out has width 0 and so does not slide.
        val parentWidth = itemView.width
        ViewCompat.animate(itemView).cancel()
        // Slide the added item in from its own width off the left edge
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            itemView,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -parentWidth * 1f, 1f)
        )
        // The slide lasts 300 ms.
        animator.duration = 300
        // RecyclerView is told when the slide ends, so the row can be recycled again.
        animator.doOnEnd { dispatchAddFinished(holder) }
        animator.start()
        addListener?.onFinished()
        return true
    }

    @Suppress("unused")
    fun setAddListener(addListener: AddFinishedListener?) {
        this.addListener = addListener
    }

    interface AddFinishedListener {
        fun onFinished()
    }
}

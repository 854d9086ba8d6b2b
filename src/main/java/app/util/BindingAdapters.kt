/*
 * Supplies data-binding adapters that let layout XML set fonts, load images, adjust a start margin
 * and toggle selection on views. The three font adapters all resolve through UiUtils.loadTypeface,
 * so the accepted type strings and the fallback to regular are set there.
 */
package app.util

import com.callador.goldstar.R
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object BindingAdapters {

    @JvmStatic
    @BindingAdapter("app:setButtonFont")
    fun setButtonFont(view: Button, type: String) {
        view.typeface = UiUtils.loadTypeface(view.context.resources, type)
    }

    @JvmStatic
    @BindingAdapter("app:setEditTextFont")
    fun setEditTextFont(view: EditText, type: String) {
        view.typeface = UiUtils.loadTypeface(view.context.resources, type)
    }

    @JvmStatic
    @BindingAdapter("app:setImageUrl")
    fun loadImage(appCompatImageView: AppCompatImageView, url: String?) {
        // A null or failing url shows the same drawable as the placeholder, so a load error still
        // leaves that image in the view.
        Glide.with(appCompatImageView.context).load(url).apply(
            RequestOptions().placeholder(R.drawable.car_top)
                .error(R.drawable.car_top)
        ).into(appCompatImageView)
    }

    @JvmStatic
    @BindingAdapter("app:setStartMargin")
    fun setStartMargin(appCompatImageView: AppCompatImageView, margin: Float) {
        // Requires margin layout params or the cast throws. The value goes to the left margin, not
        // a relative start margin, and is rounded: 12.5 becomes 13.
        val params = appCompatImageView.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(Math.round(margin), params.topMargin, params.rightMargin, params.bottomMargin)
        appCompatImageView.layoutParams = params
    }

    @JvmStatic
    @BindingAdapter("app:setSelectedState")
    fun setSelectedState(view: View, isSelected: Boolean) {
        view.isSelected = isSelected
    }

    @JvmStatic
    @BindingAdapter("app:setTextViewFont")
    fun setTextViewFont(view: TextView, type: String) {
        view.typeface = UiUtils.loadTypeface(view.context.resources, type)
    }

}

/** Loads [url] the way the app:setImageUrl binding does. */
fun AppCompatImageView.loadImage(url: String?) = BindingAdapters.loadImage(this, url)

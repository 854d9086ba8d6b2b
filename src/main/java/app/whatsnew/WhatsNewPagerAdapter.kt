/*
 * Builds one data-bound page per item, with a title, an optional underlined link and an image that
 * Glide loads. Each page's root view is added to the container and returned as its key.
 * isViewFromObject matches on that key, and destroyItem removes it. Link clicks go to the
 * LinkClickListener given through setListener, and only when the item has a url.
 */
package app.whatsnew

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import databinding.WhatsNewItemBinding

/**
 * A [PagerAdapter] that shows one page per [WhatsNewItem].
 */

class WhatsNewPagerAdapter(private val items: List<WhatsNewItem>?) : PagerAdapter() {

    private var listener: LinkClickListener? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(container.context), LayoutIds.WHATS_NEW_ITEM, container, false) as WhatsNewItemBinding
        // getCount is 0 when the list is null, so the pager never asks for a page from a missing
        // list.
        binding.item = items?.get(position)

        val description = items?.get(position)?.description
        // Without a description, the title takes the full height instead of sharing it.
        if (description.isNullOrEmpty()) {
            val temp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0)
            temp.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            binding.titleText.layoutParams = temp
        }

        binding.titleText.text = items?.get(position)?.title
        val link = items?.get(position)?.linkText
        if (link != null) {
            val linkText = SpannableString(link)
            // The underline spans the whole link text, from index 0 to its length.
            linkText.setSpan(UnderlineSpan(), 0, link.length, 0)
            binding.linkText.text = linkText

            binding.linkText.movementMethod = LinkMovementMethod.getInstance()
            // The url is read at click time, and the click is dropped if the item has no url or no
            // listener is set.
            binding.clickListener = View.OnClickListener {
                val url = items?.get(position)?.url
                if (url == null || listener == null)
                    return@OnClickListener

                listener!!.onLinkClick(url)
            }
        }

        // The loading flag stays true until ImageLoadListener clears it, whether the load fails or
        // succeeds.
        binding.loading = true
        Glide.with(container.context).load(items?.get(position)?.imageUrl)
                .listener(ImageLoadListener(binding))
                .into(binding.imageView)

        container.addView(binding.root)

        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast expects the page root to be a ConstraintLayout, since the object passed in is
        // the root that instantiateItem returned.
        container.removeView(obj as ConstraintLayout)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // This is an identity check, because the key object is the page's own root view.
        return view === obj
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    fun setListener(listener: LinkClickListener) {
        this.listener = listener
    }

    private class ImageLoadListener(private val binding: WhatsNewItemBinding) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>,
                       isFirstResource: Boolean): Boolean {
            binding.loading = false
            // Returning false lets Glide go on with its default handling of the target.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                       dataSource: DataSource, isFirstResource: Boolean): Boolean {

            binding.loading = false
            // Returning false here too lets Glide set the loaded image on the image view itself.
            return false
        }
    }
}

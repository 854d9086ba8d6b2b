/*
 * Shows a list of shops from a GalriVoShopsModel in a RecyclerView. Each row is inflated from
 * find_a_shop_item through data binding and filled with the shop's name, address line, rating and
 * image. A tap on either the card or its button passes that shop's Data to the callback the caller
 * supplied.
 */
package app.galrivo.estimate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OnboardingBinding3
import app.util.loadImage
import com.callador.goldstar.R
import com.callador.goldstar.galrivo.model.Data
import com.callador.goldstar.galrivo.model.GalriVoShopsModel

class ShopListAdapter(
    var shopData: GalriVoShopsModel,
    private val bookAppointmentListener: (Data?) -> Unit
) : RecyclerView.Adapter<ShopListAdapter.ShopViewHolder>() {

    override fun getItemCount(): Int {
        // A null data list counts as zero rows, so onBindViewHolder is never called.
        return shopData.data?.size ?: 0
    }

    inner class ShopViewHolder(val binding: OnboardingBinding3) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        /**
         * The row is not attached to parent here because RecyclerView adds it itself, but parent
         * still supplies the layout params.
         */
        val binding = DataBindingUtil.inflate<OnboardingBinding3>(
            LayoutInflater.from(parent.context),
            R.layout.find_a_shop_item,
            parent,
            false
        )!!
        return ShopViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val data = shopData.data?.get(position)

        holder.binding.headingText.text = data?.name
        // Null fields show as the text "null": with state null this gives "1 High St, Leeds, null,
        // LS1".
        val subTitle = "${data?.address}, ${data?.city}, ${data?.state}, ${data?.postcode}"
        holder.binding.subtitleText.text = subTitle
        // For example, rating 4.5 and rating_count 12 give "4.5 (12)".
        val rating = "${data?.rating} (${data?.rating_count})"
        holder.binding.ratingText.text = rating

        // Both the card and its button open the booking flow for this shop
        holder.binding.contentLayout.setOnClickListener { bookAppointmentListener(data) }
        holder.binding.actionButton.setOnClickListener { bookAppointmentListener(data) }


        holder.binding.ivShopImage.loadImage(
            data?.image_url
        )

    }
}

// The views of find_a_shop_item under the names this adapter gives them.
private val OnboardingBinding3.ratingText get() = captionText
private val OnboardingBinding3.ivShopImage get() = imageLeft

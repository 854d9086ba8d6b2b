/*
 * Builds the support screen's rows from two parallel resource arrays, icons and labels, and fills
 * each row's title by its position. Taps on a row's action button go to the host context as
 * OnSupportClickListener callbacks. Whether the current account's dealer supports BelnoRo decides
 * both the row count and what row 1 shows, so getItemCount and bindSupportItem must stay in
 * agreement.
 */
package com.callador.goldstar.account

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.account.SessionManager
import app.config.AppConfig
import app.ui.binding.ButtonPanelBinding
import app.util.AppUtils2
import com.callador.goldstar.R

class SupportAdapter(
    private val context: Context,
    private val accountManager: SessionManager
) : RecyclerView.Adapter<SupportAdapter.SupportViewHolder>() {

    /**
     * The holder registers itself as its binding's click listener once, at creation, so a reused
     * holder reports its current layoutPosition rather than the position it was first bound to.
     */
    inner class SupportViewHolder(val binding: ButtonPanelBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.setClickListener(this)
        }

        /**
         * Only the action button is expected here, and any other view id throws, so a new
         * clickable view in the layout needs its own branch.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.actionButton -> listener.onSupportClick(this.layoutPosition)
                else -> throw IllegalStateException("Unexpected value: ${v.id}")
            }
        }
    }

    interface OnSupportClickListener {
        fun onSupportClick(index: Int)
    }

    private val icons: TypedArray = context.resources.obtainTypedArray(R.array.panel_settings_icons_defaults)
    private val labels = context.resources.getStringArray(R.array.panel_settings_labels)
    /**
     * The cast throws ClassCastException at construction if the context does not implement
     * OnSupportClickListener.
     */
    private val listener: OnSupportClickListener = context as OnSupportClickListener

    /**
     * Icons and labels share one index, so both arrays need at least as many entries as
     * getItemCount returns; a missing icon entry yields -1 from getResourceId.
     */
    fun bindSupportItem(holder: SupportViewHolder, i: Int) {
        holder.binding.setIndex(i)

        holder.binding.iconView.setImageResource(icons.getResourceId(i, -1))
        holder.binding.actionButton.text = labels[i]

        when (i) {
            0 -> {
                holder.binding.titleText.text = AppConfig.supportEmail
            }
            1 -> {
                val belnoroSupported = (accountManager.currentAccount?.myDealer?.isBelnoRoSupported == true)
                // Without BelnoRo the phone row turns into the email row and takes the next row's
                // label, and getItemCount drops the last row, so position 2 is never reached.
                if (belnoroSupported) {
                    holder.binding.titleText.text = AppUtils2.formatPhoneNumber(
                        AppConfig.supportPhoneDisplay)
                } else {
                    holder.binding.subtitleText.visibility = View.GONE
                    holder.binding.titleText.text = "${context.resources.getString(R.string.item_Support)} " +
                            "${context.resources.getString(R.string.text_email)}"
                    holder.binding.actionButton.text = labels[i + 1]
                }
            }
            // This row is reached only when BelnoRo is supported, and it shows the same email
            // title as row 1's fallback.
            2 -> {
                holder.binding.subtitleText.visibility = View.GONE
                holder.binding.titleText.text = "${context.resources.getString(R.string.item_Support)} " +
                        "${context.resources.getString(R.string.text_email)}"
            }
            else -> throw IllegalStateException("Unexpected value: $i")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportViewHolder {
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.adapter_support,
            parent,
            false
        ) as ButtonPanelBinding

        return SupportViewHolder(binding)
    }

    /**
     * The BelnoRo flag is read again on every call, so a change to the current account or its
     * dealer shows up the next time the list lays out.
     */
    override fun getItemCount(): Int {
        val belnoroSupported = (accountManager.currentAccount?.myDealer?.isBelnoRoSupported == true)
        // Example: three icons give three rows with BelnoRo and two without.
        return if (belnoroSupported) icons.length() else icons.length() - 1
    }

    override fun onBindViewHolder(holder: SupportViewHolder, position: Int) {
        bindSupportItem(holder, position)
    }
}

/*
 * Drives a fixed seven-row account menu in a RecyclerView, where each position maps to one
 * hard-coded row with its own title, icon and, for some rows, a subtitle or unread dot.
 * ItemViewHolder binds rows by position but routes taps by comparing the displayed title against
 * string resources, then calls AccountListener, shows a What's New dialog fragment, or starts an
 * activity. The What's New flow builds its items as JSON, parses them back through
 * MenuItemListToken, and registers the adapter as the fragment's callbacks so its creation and
 * completion are logged to analytics. isFullAccess changes both the title of row 2 and where
 * geofence and alert taps lead.
 */
package com.callador.goldstar.account

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemBinding2
import app.whatsnew.WhatsNewData
import app.whatsnew.WhatsNewFragment
import app.whatsnew.WhatsNewItem
import com.google.gson.Gson
import com.callador.goldstar.FragmentWrapperActivity
import com.callador.goldstar.R
import com.callador.goldstar.account.view.ProfileActivity
import com.callador.goldstar.account.view.SupportActivity
import com.callador.goldstar.alerts.alertSettings.AlertsSettingActivity
import com.callador.goldstar.data.PreferenceStore

class AccountAdapter(
    private var context: Context?,
    private var listener: AccountListener,
    val fragmentManager: FragmentManager?,
    val preferences: PreferenceStore,
    val isFullAccess: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), WhatsNewFragment.WhatsNewCallbacks {
    /**
     * Hooks for rows handled by the host instead of by launching an activity here: accounts
     * always, geofences only without full access.
     */
    interface AccountListener {
        fun openAccounts()
        fun openGeofences()
    }

    /**
     * Called by WhatsNewFragment once the adapter is set as its listener in onClick; logs the
     * screen view.
     */
    override fun onCreated() {
        AnalyticsTracker.getInstance().logEvent("SCREEN_WHATS_NEW")
    }

    override fun onFinished() {
        AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_WHATS_NEW_DONE")
    }

    /**
     * Must match the position cases 0 to 6 in ItemViewHolder.bind; a larger count would leave
     * extra rows unset by bind.
     */
    override fun getItemCount(): Int {
        return 7
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder.
        bindItem(holder as ItemViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding: ListItemBinding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.account_item_row, parent, false)
        return ItemViewHolder(binding)
    }
    fun bindItem(holder: ItemViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ItemViewHolder(private val binding: ListItemBinding2)
        : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        fun bind(position: Int) {
            // This local context, from the item view, shadows the adapter's nullable context field
            // for the rest of bind; updateAlertCount and onClick use the field instead.
            val context = itemView.context

            when (position) {
                0 -> {
                    binding.subtitleView.visibility = View.GONE
                    binding.titleView.text =
                        context?.getString(R.string.whats_new)
                    binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_whats_new))
                    // The red dot goes in the right compound drawable slot, shown only while
                    // What's New is unseen; setIntrinsicDrawable clears it on tap.
                    binding.titleView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        if (AppVersion.hasUnseenWhatsNew(context!!)) {
                            ContextCompat.getDrawable(context, R.drawable.red_circle)
                        } else {
                            null
                        },
                        null
                    )
                }
                1 -> {
                    binding.subtitleView.visibility = View.GONE
                    binding.titleView.text =
                        if (context != null) {
                            context.getString(R.string.accounts)
                        } else null
                    binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_account_circle))
                }
                2 -> {
                    // With full access this row becomes Alerts with a count subtitle; otherwise it
                    // reads Alert preferences, and onClick routes each title differently.
                    if (isFullAccess) {
                        updateAlertCount()
                    } else {
                        binding.subtitleView.visibility = View.GONE
                        binding.titleView.text =
                            if (context != null) {
                                context.getString(R.string.alert_preferences)
                            } else null
                    }
                    binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_geofence))
                }
                3 -> {
                    binding.subtitleView.visibility = View.GONE
                    binding.titleView.text =
                        if (context != null) {
                            context.getString(R.string.geofences)
                        } else null
                    binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_alerts))
                }
                4 -> {
                    binding.titleView.text =
                        if (context != null) {
                            context.getString(R.string.profile)
                        } else null
                    binding.subtitleView.visibility = View.GONE
                    binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_profile))
                }
                5 -> {
                    binding.titleView.text =
                        if (context != null) {
                            context.getString(R.string.support)
                        } else null
                    binding.subtitleView.visibility = View.GONE
                    binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_help_outline))
                }
                6 -> {
                    binding.titleView.text =
                        if (context != null) {
                            context.getString(R.string.subscription)
                        } else null
                    binding.subtitleView.visibility = View.GONE
                    binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_subscriptions))
                }
            }
        }
        protected fun updateAlertCount() {
            binding.titleView.text = context?.getString(R.string.alerts)
            // The subtitle shows the stored string as is, for example "3", and is hidden when the
            // value is null or empty.
            val alertCount = preferences.getString("alert_push_notification_count")
            if (!TextUtils.isEmpty(alertCount)) {
                binding.subtitleView.visibility = View.VISIBLE
                binding.subtitleView.text = alertCount
            } else {
                binding.subtitleView.visibility = View.GONE
            }
        }
        // The tapped row is identified by its displayed title
        override fun onClick(v: View) {
            // Branches that launch a screen only fill in intent, and a single startActivity at the
            // end runs it; What's New and Accounts leave it null. If the adapter's context is null
            // every comparison is against null, so no branch matches and the tap does nothing.
            var intent: Intent? = null
            val title = binding.titleView.text.toString()
            if (title == context?.getString(R.string.whats_new)) {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_ACCOUNT_SCREEN_WHATS_NEW")
                // The dot is cleared and the version marked as shown before the try, so both stick
                // even if building or showing the dialog throws and the exception is caught.
                setIntrinsicDrawable()
                context?.let { AppVersion.markWhatsNewShown(it) }
                try {
                // Items are serialized by buildMenuJson and parsed straight back into an array
                // using the TypeToken from MenuItemListToken.
                val whatsNewTokens: Array<WhatsNewItem> = Gson().fromJson(buildMenuJson(), MenuItemListToken().type)
                // whatsNewData is null when the adapter's context is null, and then no fragment is
                // created or shown; a null fragmentManager also skips show.
                val whatsNewData: WhatsNewData? = context?.resources?.getString(R.string.whats_new_header)?.let {
                    WhatsNewData(
                        title = it,
                        appVersionName = context?.resources?.getString(R.string.gss)+ " v3.8.0",
                        items = whatsNewTokens.toList(),
                    )
                }
                val whatsNew = whatsNewData?.let{ WhatsNewFragment.newInstance(it) }
                whatsNew?.setListener(this@AccountAdapter)
                if (fragmentManager != null) {
                    whatsNew?.show(fragmentManager, null)
                }
                } catch (ex: Exception) {
                }
            } else if (title == context?.getString(R.string.accounts)) {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_ACCOUNT_SCREEN_ACCOUNTS")
                listener.openAccounts()
            } else if (title == context?.getString(R.string.profile)) {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_ACCOUNT_SCREEN_PROFILE")
                intent = Intent(context, ProfileActivity::class.java)
            } else if (title == context?.getString(R.string.support)) {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_ACCOUNT_SCREEN_SUPPORT")
                intent = Intent(context, SupportActivity::class.java)
            } else if (title == context?.getString(R.string.alert_preferences)) {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_ACCOUNT_SCREEN_ALERT_PREFERENCES")
                intent = Intent(context, AlertsSettingActivity::class.java)
            } else if (title == context?.getString(R.string.geofences)) {
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_ACCOUNT_SCREEN_GEOFENCES")
                // Full access opens the geofence screen in FragmentWrapperActivity; otherwise the
                // host handles it through the listener.
                if (isFullAccess) {
                    intent = Intent(context, FragmentWrapperActivity::class.java)
                    intent.putExtra("fragment_wrapper_extra", "GEO_FENCE")
                } else {
                    listener.openGeofences()
                }
            } else if (title == context?.getString(R.string.alerts)) {
                // The Alerts title is only set when isFullAccess is true; unlike the other
                // branches, no analytics event is logged.
                if (isFullAccess) {
                    intent = Intent(context, FragmentWrapperActivity::class.java)
                    intent.putExtra("fragment_wrapper_extra", "ALERTS")
                }
            } else if (title == context?.getString(R.string.subscription)) {
                intent = Intent(context, FragmentWrapperActivity::class.java)
                intent.putExtra("fragment_wrapper_extra", "SUBSCRIPTION")
                AnalyticsTracker.getInstance().logEvent("TAP_BUTTON_ACCOUNT_SCREEN_SUBSCRIPTION_MANAGEMENT")
            }
            if (intent != null) {
                context?.startActivity(intent)
            }
        }
        private fun setIntrinsicDrawable() {
            // Keeps only the left drawable and drops the others, which removes the red dot added
            // in bind position 0.
            val leftDrawables = binding.titleView.getCompoundDrawables()
            if (leftDrawables.isNotEmpty()) {
                binding.titleView.setCompoundDrawablesWithIntrinsicBounds(
                        leftDrawables[0], null, null, null
                )
            }
        }

        private fun getResourceUri(resId: Int): String {
            return Uri.parse("android.resource://com.callador.goldstar.connect/$resId").toString()
        }
        
        private fun buildMenuJson(): String {
            // Builds two entries in order, each with an icon URI, title and description, and null
            // for the link and final argument; titles and descriptions become empty strings when
            // the adapter's context is null.
            val list = arrayListOf<WhatsNewItem>()
            var iconUri = getResourceUri(R.drawable.whats_new_mygoldstar)
            var title = context?.getString(R.string.whats_new_header1) ?: ""
            var description = context?.getString(R.string.whats_new_subheader) ?: ""
            var link: String? = null
            list.add(WhatsNewItem(iconUri, title, description, link, null))
            iconUri = getResourceUri(R.drawable.whats_new_driverapp)
            title = context?.getString(R.string.whats_new_header3) ?: ""
            description = context?.getString(R.string.whats_new_subheader2) ?: ""
            link = null
            list.add(WhatsNewItem(iconUri, title, description, link, null))

            return Gson().toJson(list)
        }
    }
}

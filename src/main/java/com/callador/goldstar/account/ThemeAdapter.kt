package com.callador.goldstar.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.ui.binding.BaseCardFormBinding
import app.util.AppUtils
import app.util.DeviceUtils
import com.callador.goldstar.R
import com.callador.goldstar.account.view.ThemeActivity
import com.callador.goldstar.data.PreferenceStore

class ThemeAdapter(
    private val preferences: PreferenceStore,
    private val activity: ThemeActivity
) : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    inner class ThemeViewHolder(val binding: BaseCardFormBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds an AppCompatDelegate night mode, not a row index; bindTheme maps each row to its mode.
     */
    private var selectedTheme: Int = preferences.getIntOrDefault("themePrefs", DeviceUtils.defaultNightMode())
    private var listener: ThemeAdapter.OnThemeChangedListener? = null

    interface OnThemeChangedListener {
        fun onThemeChanged(theme: String)
    }

    init {
        this.listener = activity
    }

    private fun selectTheme(index: Int) {
        var newTheme: Int
        var themeValue: String
        // Index 0 is light (MODE_NIGHT_NO), 1 is dark (MODE_NIGHT_YES), and any other value is
        // system (MODE_NIGHT_FOLLOW_SYSTEM).
        when (index) {
            0 -> {
                themeValue = "light"
                newTheme = AppCompatDelegate.MODE_NIGHT_NO
            }
            1 -> {
                themeValue = "dark"
                newTheme = AppCompatDelegate.MODE_NIGHT_YES
            }
            else -> {
                themeValue = "system"
                newTheme = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        }

        // If the stored mode already equals the chosen one, nothing is saved, the listener is not
        // called and the mode is not applied again. An unset preference counts as the mode shown
        // selected (DeviceUtils.defaultNightMode).
        if (preferences.getIntOrDefault("themePrefs", DeviceUtils.defaultNightMode()) == newTheme) {
            return
        }

        // Order: save the mode, notify the listener, redraw the rows with the new selection, then
        // apply the mode to the app.
        preferences.putInt("themePrefs", newTheme)
        listener?.onThemeChanged(themeValue)

        selectedTheme = newTheme
        notifyDataSetChanged()

        DeviceUtils.setNightMode(newTheme)
        AnalyticsTracker.getInstance().setThemeProperty()
    }

    private fun bindOption(holder: ThemeViewHolder, index: Int) {
        holder.binding.radioGroup.clearCheck()
        holder.binding.radioGroup.removeAllViews()

        val radioButton = RadioButton(holder.binding.root.context)
        // The button id equals the row index, so radioGroup.check(index) in bindTheme selects it.
        radioButton.id = index
        // Not clickable, so only the card's click listener changes the selection.
        radioButton.isClickable = false
        holder.binding.radioGroup.addView(radioButton)
        // The card id is the row index, and onOptionClicked reads the chosen theme back from this
        // id.
        holder.binding.cardView.id = index

        holder.binding.cardView.setOnClickListener { view -> onOptionClicked(holder, index, this, view) }
    }

    private fun onOptionClicked(holder: ThemeViewHolder, index: Int, adapter: ThemeAdapter, view: View?) {
        holder.binding.radioGroup.clearCheck()
        view?.let {
            // The clicked view is the card whose id was set to index, so this checks the tapped
            // row's button.
            if (index == it.id) {
                holder.binding.radioGroup.check(it.id)
            }
        }

        view?.let {
            // Chooses the theme from the view's id; a null view falls back to index 0, light.
            adapter.selectTheme(it.id)
        } ?: adapter.selectTheme(0)
    }

    fun bindTheme(holder: ThemeViewHolder, index: Int) {
        bindOption(holder, index)

        when (index) {
            0 -> {
                holder.binding.icon.setImageResource(R.drawable.ic_day_theme)
                holder.binding.subtitleText.text = holder.binding.root.context.resources.getString(R.string.item_day_theme_info)
                holder.binding.titleText.text = holder.binding.root.context.resources.getString(R.string.item_day_theme)

                // Only the row whose mode equals selectedTheme is checked; the others stay cleared
                // from bindOption.
                if (selectedTheme == AppCompatDelegate.MODE_NIGHT_NO) {
                    holder.binding.radioGroup.check(index)
                }
            }
            1 -> {
                holder.binding.icon.setImageResource(R.drawable.ic_night_theme)
                holder.binding.subtitleText.text = holder.binding.root.context.resources.getString(R.string.item_night_theme_info)
                holder.binding.titleText.text = holder.binding.root.context.resources.getString(R.string.item_night_theme)

                if (selectedTheme == AppCompatDelegate.MODE_NIGHT_YES) {
                    holder.binding.radioGroup.check(index)
                }
            }
            2 -> {
                holder.binding.icon.setImageResource(R.drawable.ic_system_theme)
                holder.binding.subtitleText.text = holder.binding.root.context.resources.getString(R.string.item_system_theme_info)
                holder.binding.titleText.text = holder.binding.root.context.resources.getString(R.string.item_system_theme)

                if (selectedTheme == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                    holder.binding.radioGroup.check(index)
                }
            }
        }
    }

    /**
     * Called when RecyclerView needs a new [ViewHolder] of the given type to represent
     * an item.
     *
     *
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     *
     * The new ViewHolder will be used to display items of the adapter using
     * [.onBindViewHolder]. Since it will be re-used to display different
     * items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary [View.findViewById] calls.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     * @see .getItemViewType
     * @see .onBindViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val binding: BaseCardFormBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.adapter_theme,
            parent,
            false)

        return ThemeViewHolder(binding)
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        // The system-default option, row 2, is shown only on Pie or newer; older devices get light
        // and dark only.
        return if (AppUtils.isPieOrNewer()) 3 else 2
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the [ViewHolder.itemView] to reflect the item at the given
     * position.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        bindTheme(holder, position)
    }
}

/*
 * A RecyclerView adapter that shows a list of alerts, with an optional header row first and a
 * possible footer row last. Every row uses the same layout, and the holder switches it between
 * header, item and footer states by toggling visibility. updateAlerts swaps in a new list and new
 * asset data, then redraws every row. Tapping an item's primary text turns that alert into Gson
 * JSON and stores it in preferences under "alert_object". It then starts AlertLocationActivity
 * with no extras and logs a TAP_ALERT event.
 */
package alert.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.ui.binding.AlertBaseBinding
import app.util.DateTimeUtils
import analytics.AnalyticsTracker
import com.android.consumerapp.model.Alert
import com.android.consumerapp.model.AssetData
import com.google.gson.Gson
import com.callador.goldstar.R
import com.callador.goldstar.alerts.AlertLocationActivity
import com.callador.goldstar.data.PreferenceStore
import java.util.HashMap

class AlertsAdapter(
    private var alerts: List<Alert>,
    private val context: Context?,
    private var assetData: AssetData,
    private val isEditable: Boolean,
    private val headerChecker: HeaderChecker?,
    private val headerHidden: Boolean,
    private val preferences: PreferenceStore
) : RecyclerView.Adapter<AlertsAdapter.AlertViewHolder>() {

  /**
   * When this returns true and the list has at least one row, one extra row is counted, and
   * bindAlert draws it as the footer.
   */
  interface HeaderChecker {
    fun shouldShowHeader(): Boolean
  }

  /**
   * Example: 3 alerts, header not hidden, checker true gives 3 + 1 + 1 = 5 rows: header at 0,
   * alerts at 1 to 3, footer at 4. With no alerts the count stays 0, even if the checker returns
   * true.
   */
  override fun getItemCount(): Int {
    var itemCount = if (alerts.isNotEmpty()) alerts.size + headerOffset else 0
    headerChecker?.let {
      if (it.shouldShowHeader() && itemCount > 0) {
        itemCount++
      }
    }
    return itemCount
  }

  /**
   * Offset between an adapter position and an index into alerts: 1 while the header row is
   * present, else 0.
   */
  private val headerOffset: Int
    get() = if (!headerHidden) 1 else 0

  /**
   * Item ids follow positions, not alert identity, so an id changes whenever rows shift.
   */
  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
    bindAlert(holder, position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
    val binding =
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.adapter_alert_history, parent, false)
    // Works only because the inflated layout's generated binding is an AlertBaseBinding; viewType
    // is ignored.
    return AlertViewHolder(binding as AlertBaseBinding)
  }

  fun bindAlert(holder: AlertViewHolder, position: Int) {
    holder.binding.setLoading(headerHidden)
    holder.binding.progressBar.visibility = View.GONE
    // The header state is chosen only at position 0 and only while the header is not hidden.
    if (position == 0 && !headerHidden) {
      holder.binding.progressBar.visibility = View.GONE
      holder.showHeaderState()
      // The summary is filled only when the view holds no text yet, so a recycled header keeps the
      // text it already has.
      if (holder.binding.secondaryText.text === "") {
        holder.binding.secondaryText.text =
            assetData.getAssetData() + "- " + context?.getString(R.string.session_update, AppConfig.alertHistoryDays)
      }
    } else if (position == alerts.size + headerOffset) {
      holder.showFooterState()
    } else {
      holder.showItemState()
      holder.binding.setAlert(alerts[position - headerOffset])
      holder.binding.primaryText.text =
          DateTimeUtils.formatDayWithOrdinal(alerts[position - headerOffset].timestamp)
      holder.binding.footerText.text =
          DateTimeUtils.formatTime12Hour(alerts[position - headerOffset].timestamp)

      // Codes not listed here set no icon, so a recycled view keeps whatever image it last showed.
      with(alerts[position - headerOffset].alertCode) {
        when (this) {
          "EXT_PWR_LOW" -> {
            holder.binding.icon.setImageResource(R.drawable.ic_external_power)
          }

          "GEO_ENTER", "GEO_EXIT" -> {
            holder.binding.icon.setImageResource(R.drawable.ic_zone)
          }

          "SPEED" -> {
              holder.binding.icon.setImageResource(R.drawable.ic_speed_limit)
          }

        }
      }
    }
  }

  /**
   * Both fields are replaced before notifyDataSetChanged, so the full rebind reads the new list
   * and asset together.
   */
  fun updateAlerts(results: List<Alert>, assetData: AssetData) {
    this.assetData = assetData
    this.alerts = results
    notifyDataSetChanged()
  }

  inner class AlertViewHolder(val binding: AlertBaseBinding) :
      RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {
      // The layout's click bindings go to onClick in this holder.
      binding.setClickHandler(this)
    }

    private fun logTapEvent(jsonString: String) {
      val map: HashMap<String, Any?> = HashMap()
      map["extraData"] = jsonString
      AnalyticsTracker.getInstance().logEventWithMap("TAP_ALERT", map)
    }

    fun showItemState() {
      binding.secondaryText.visibility = View.GONE
      binding.actionLayout.visibility = View.VISIBLE
      binding.footerLayout.visibility = View.GONE
    }

    fun showHeaderState() {
      binding.secondaryText.visibility = View.VISIBLE
      binding.actionLayout.visibility = View.GONE
      binding.footerLayout.visibility = View.GONE
    }

    fun showFooterState() {
      binding.secondaryText.visibility = View.GONE
      binding.actionLayout.visibility = View.GONE
      binding.footerLayout.visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
      // The range check drops taps on the header and footer rows. Example: with a header,
      // layoutPosition 0 gives index -1, which is not in alerts.indices.
      if (v.id == R.id.primaryText && layoutPosition - headerOffset in alerts.indices) {
        val jsonString = Gson().toJson(alerts[layoutPosition - headerOffset])
        // The alert travels through preferences, because the Intent below carries no extras.
        preferences.putString("alert_object", jsonString)
        val intent = Intent(context, AlertLocationActivity::class.java)
        context?.startActivity(intent)
        logTapEvent(jsonString)
      }
    }
  }
}

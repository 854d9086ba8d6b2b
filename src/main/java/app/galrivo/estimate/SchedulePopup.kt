/*
 * Shows a drop-down popup with a shop's opening hours for the seven days starting today, under a
 * header saying whether the shop is open now or when it next opens. show inflates the binding,
 * then buildWeekSchedule fills the header through describeHours and builds one row per day through
 * formatHours. Hours are looked up by English weekday name through Data.getHourForDay, and a day
 * without an Hour counts as closed.
 */
package app.galrivo.estimate

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerBinding2
import app.ui2.ShopScheduleAdapter
import app.util.AppUtils
import com.callador.goldstar.galrivo.model.Data
import com.callador.goldstar.galrivo.model.Hour
import com.callador.goldstar.galrivo.model.ShopScheduleModel
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SchedulePopup(private val activity: AppCompatActivity) : View.OnClickListener {

    // Weekday names indexed by Calendar.DAY_OF_WEEK; index 0 is empty.
    private val longWeekDaysArray by lazy { createLongDayNames() }
    /**
     * Short English names such as "Sun" sit at the same indices as longWeekDaysArray, so a long
     * name's index gives its short form.
     */
    private val shortDayNames by lazy { createShortDayNames() }

    /**
     * Assigned in show before buildWeekSchedule runs, because that method writes the header into
     * binding.emptyText.
     */
    lateinit var binding: RecyclerBinding2
    @SuppressLint("SuspiciousIndentation")
    fun show(parent: View, data: Data, dismissHandler: () -> Unit) {
        val inflater = activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
            binding = RecyclerBinding2.inflate(inflater)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = ShopScheduleAdapter(buildWeekSchedule(data))
        // Width wraps the content, height is 229 dp converted to pixels, and the last argument
        // makes the window focusable.
        val popup =
            PopupWindow(binding.root, WindowManager.LayoutParams.WRAP_CONTENT,
                AppUtils.dpToPx(229f, activity), true)
        popup.showAsDropDown(parent, 0, 0)
        popup.setOnDismissListener { dismissHandler.runDismiss() }
        popup.contentView
    }

    private fun buildWeekSchedule(data: Data): ArrayList<ShopScheduleModel> {
        val list = ArrayList<ShopScheduleModel>()
        val calendar = Calendar.getInstance()
        calendar.setTimeZone(TimeZone.getDefault())
        val day = calendar[Calendar.DAY_OF_WEEK]
        val time = longWeekDaysArray[day]
        binding.emptyText.text = describeHours(time, data!!)
        // position runs from day to day + 6. Past Saturday (7) it wraps with % 8 + 1, which skips
        // the empty index 0. For Friday (6) it gives 6, 7, then 8 → Sunday (1), up to 12 →
        // Thursday (5).
        for (i in 0..6) {
            val model = ShopScheduleModel()
            val position = day + i
            if (position < longWeekDaysArray.size) {
                model.dayTitle = longWeekDaysArray[position]
            } else {
                model.dayTitle =
                    longWeekDaysArray.get(position % longWeekDaysArray.size + 1)
            }
            model.timeTitle = formatHours(model.dayTitle!!, data)
            list.add(model)
        }
        return list
    }

    private fun formatHours(time: String, data: Data): String {
        val hour: Hour? = data.getHourForDay(time)
        return if (hour != null) {
            formatTimeLower(hour.open) + " to " + formatTimeLower(
                hour.close
            )
        } else {
            "Closed"
        }
    }

    /**
     * Reformats "HH:mm" to lowercase 12-hour text, so "17:30" becomes "5:30 pm" in an English
     * locale.
     */
    private fun formatTimeLower(time: String): String {
        var date = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time)
        val dateFormat = SimpleDateFormat("h:mm aa", Locale.getDefault())
        if (date == null) return "0:00"
        return dateFormat.format(date).lowercase(Locale.getDefault())
    }

    /**
     * Drops the minutes, so "09:30" gives "9 am", which describeNextOpening then uppercases.
     */
    private fun formatShortTime(time: String, day: String): String {
        val date = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time)
        val dateFormat = SimpleDateFormat("h aa", Locale.getDefault())
        if (date == null) return "0:00"
        return dateFormat.format(date).lowercase(Locale.getDefault())
    }

    private fun createLongDayNames(): Array<String> {
        val dateFormatSymbols = DateFormatSymbols(Locale.ENGLISH)
        return dateFormatSymbols.weekdays
    }

    // Walks forward from tomorrow to the first day with opening hours and
    // describes when the shop opens next, using the short weekday name.
    private fun describeNextOpening(data: Data): String {
        val today = Calendar.getInstance().apply { timeZone = TimeZone.getDefault() }
        // Starts at tomorrow and uses the same wrap as buildWeekSchedule. The seven checks reach
        // the same weekday next week, so today's hours are tried last. For Monday (2), dow runs 3
        // to 9, and 9 maps back to 2.
        var dow = today[Calendar.DAY_OF_WEEK] + 1
        var hrs: Hour? = null
        var checked = 0
        while (hrs == null && checked < 7) {
            hrs = if (dow < longWeekDaysArray.size) data.getHourForDay(longWeekDaysArray[dow])
            else data.getHourForDay(longWeekDaysArray[dow % longWeekDaysArray.size + 1])
            dow += 1
            checked += 1
        }
        if (hrs == null) return "Closed"
        val openAt = formatShortTime(hrs.open, hrs.day).uppercase()
        // For example "Closed - Opens 9 AM Mon".
        return "Closed - Opens $openAt ${shortDayNames[longWeekDaysArray.indexOf(hrs.day)]}"
    }

    private fun createShortDayNames(): Array<String> {
        val dateFormatSymbols = DateFormatSymbols(Locale.ENGLISH)
        return dateFormatSymbols.shortWeekdays
    }

    private fun (() -> Unit).runDismiss() {
        this.invoke()
    }

    override fun onClick(view: View?) {}

    fun describeHours(day: String, data: Data): String {
        val hour: Hour? = data.getHourForDay(day)
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        if (hour == null) return describeNextOpening(data)
        val start = format.parse(hour.open)
        val end = format.parse(hour.close)
        format.timeZone = TimeZone.getDefault()
        // Now is formatted to "HH:mm" text and parsed back, so it shares a base date with the
        // parsed open and close times and only hours and minutes are compared. Bounds are
        // inclusive to the minute: for 08:00–17:00, 17:00 counts as open and 17:01 does not.
        val nowText =
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        val now = format.parse(nowText)
        return if (start <= now && now <= end) {
            "Open - Closes " + formatTimeLower(hour.close)
        } else describeNextOpening(data)
    }

    companion object
}

/*
 * Builds lookup tables keyed by alert code from parallel resource arrays of codes, names, color
 * strings and icon drawables. They are loaded once during construction, so getIconResId can answer
 * from memory with a fallback icon for unknown codes.
 */
package app.trip

import android.content.Context
import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.collection.ArrayMap
import com.callador.goldstar.R
import javax.inject.Inject

open class AlertIconMapper @Inject constructor(private val context: Context) {
    private lateinit var alertTitles:ArrayMap<String, String>
    private lateinit var icons:ArrayMap<String, Int>
    private lateinit  var  iconBackgrounds:ArrayMap<String, Int>

    init {
        loadAlertResources()
    }

    private fun loadAlertResources(){
        alertTitles = ArrayMap()
        icons = ArrayMap()
        iconBackgrounds = ArrayMap()
        val codes = context.resources.getStringArray(R.array.alert_code)
        val names = context.resources.getStringArray(R.array.alert_name)
        val colors = context.resources.getStringArray(R.array.alert_colors)
        val colorIds = context.resources.obtainTypedArray(R.array.alert_icons)

        // Arrays are matched by index, so entry i of codes pairs with entry i of names, colors and
        // icons. The other arrays must be at least as long as codes. A repeated code keeps the
        // values of its last occurrence.
        codes.indices.forEach { index ->
            val code = codes[index]
            alertTitles[code] = names[index]
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
            // would fail construction.
            iconBackgrounds[code] = Color.parseColor(colors[index])
            icons[code] = colorIds.getResourceId(index,0)
        }
    }

    @DrawableRes
    fun getIconResId(alertCode:String):Int{
        // The fallback applies only to codes missing from the table. An entry whose icon is not a
        // resource was stored as 0 by getResourceId and is returned as 0.
        return icons.valueOrDefault(alertCode, R.drawable.ic_bike_notification_unknown)
    }

    // Returns the mapped value, or the given default when the key is absent or maps to null
    fun <K, V> ArrayMap<K, V>.valueOrDefault(key: K, default: V): V {
        if (containsKey(key)) {
            val value = get(key)
            if (value != null) {
                return value
            }
        }
        return default
    }
}

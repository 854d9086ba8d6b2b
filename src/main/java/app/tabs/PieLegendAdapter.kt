/*
 * Renders one legend row per entry of days, with the day as the title, the matching miles text as
 * the subtitle and a swatch colored from the matching colors string.
 */
package app.tabs

import com.callador.goldstar.R
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StatusBinding

class PieLegendAdapter(
    private val days: Array<String>,
    private val miles: List<CharSequence>,
    private val colors: Array<String>
) : RecyclerView.Adapter<PieLegendAdapter.PieLegendViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PieLegendViewHolder {
        val binding: StatusBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_pie_legend,
            parent,
            false
        )
        return PieLegendViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PieLegendViewHolder, position: Int) {
        holder.binding.title.text = days[position]
        holder.binding.subtitle.text = miles[position]
        holder.binding.icon.setBackgroundColor(Color.parseColor(colors[position]))
    }

    /**
     * The row count comes from days alone, so miles and colors need at least as many entries or
     * indexing them fails when a row is bound.
     */
    override fun getItemCount() = days.size

    class PieLegendViewHolder(val binding: StatusBinding) : RecyclerView.ViewHolder(binding.root)
}

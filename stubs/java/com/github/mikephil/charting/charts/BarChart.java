// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served), written for this project:
// draws each bar entry as a bar of the data's bar width (in x units) in the data set's colour for
// that entry, with its value on top when values are on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Unlike the library, this stub always pads the x range by half a bar. The library does that only
 * with setFitBars(true). This stub also never reads phaseX, so animateX leaves the bars unchanged.
 */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected float xSpace() { return data.getBarWidth() / 2f; }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        float half = data.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dp(9));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = py(e.getY() * phaseY), base = zeroY();
                paint.setColor(set.getColor(i));
                canvas.drawRect(px(e.getX() - half), Math.min(top, base), px(e.getX() + half), Math.max(top, base), paint);
                textPaint.setColor(set.getColor(i));
                if (set.isDrawValuesEnabled()) canvas.drawText(format(e.getY()), px(e.getX()), Math.min(top, base) - dp(3), textPaint);
            }
        }
    }
}

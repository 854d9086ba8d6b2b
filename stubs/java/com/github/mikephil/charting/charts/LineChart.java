// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served), written for this project:
// draws each line data set as a line in its colour, filled below with its fill drawable (or a pale
// copy of the colour) when filling is on, with point circles and values when those are on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        for (ILineDataSet set : data.getDataSets()) {
            int count = (int) Math.ceil(set.getEntryCount() * phaseX);
            if (count == 0) continue;
            Path line = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                // Points are always joined by straight segments here, while the library also
                // offers stepped and cubic modes.
                if (i == 0) line.moveTo(px(e.getX()), py(e.getY() * phaseY)); else line.lineTo(px(e.getX()), py(e.getY() * phaseY));
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(px(set.getEntryForIndex(count - 1).getX()), zeroY());
                fill.lineTo(px(set.getEntryForIndex(0).getX()), zeroY());
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor(0));
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1.5f));
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(dp(9));
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY() * phaseY);
                paint.setColor(set.getColor(i));
                // Circles here are solid discs of a fixed radius. The library draws them with a
                // hole by default.
                if (set.isDrawCirclesEnabled()) canvas.drawCircle(x, y, dp(4), paint);
                textPaint.setColor(set.getColor(i));
                if (set.isDrawValuesEnabled()) canvas.drawText(format(e.getY()), x, y - dp(6), textPaint);
            }
        }
    }
}

// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served), written for this project:
// draws the slices in their data set colours from the rotation angle, a hole of holeRadius percent
// in the hole colour with the (styled) centre text in it, and entry labels and values when on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK, holeColor = Color.WHITE;
    private float holeRadius = 50f, rotationAngle = 270f;
    private boolean rotationEnabled = true, drawCenterText = true, drawEntryLabels = true;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public CharSequence getCenterText() { return centerText; }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }

    public void setCenterTextColor(int color) { centerTextColor = color; }

    public void setHoleColor(int color) { holeColor = color; }

    /** Percent of the pie radius. */
    public float getHoleRadius() { return holeRadius; }

    public void setHoleRadius(float percent) { holeRadius = percent; }

    public float getRotationAngle() { return rotationAngle; }

    /**
     * A negative angle stays negative here, while the library normalizes the rotation angle into 0
     * to 360.
     */
    public void setRotationAngle(float degrees) { rotationAngle = degrees % 360f; }

    public boolean isRotationEnabled() { return rotationEnabled; }

    /**
     * Only stored. This stub has no touch rotation, unlike the library.
     */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        float radius = Math.min(content.width(), content.height()) / 2f - dp(4);
        float cx = content.centerX(), cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dp(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        float labelRadius = radius * (1 + holeRadius / 100f) / 2f;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * phaseY;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            float lx = cx + (float) Math.cos(middle) * labelRadius, ly = cy + (float) Math.sin(middle) * labelRadius;
            if (drawEntryLabels && e.getLabel() != null) canvas.drawText(e.getLabel(), lx, ly, textPaint);
            if (set.isDrawValuesEnabled() && sweep > 0) canvas.drawText(format(e.getValue()), lx, ly + textPaint.getTextSize(), textPaint);
            angle += sweep;
        }
        // No transparent ring is drawn around the hole here. The library draws one at 55 percent
        // by default.
        float hole = radius * holeRadius / 100f;
        if (hole > 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            centerPaint.setTextSize(dp(12));
            centerPaint.setColor(centerTextColor);
            int width = (int) Math.max(1, (hole > 0 ? hole : radius) * 1.6f);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), centerPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}

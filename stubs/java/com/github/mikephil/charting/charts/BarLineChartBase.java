// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served), written for this project:
// a chart with an x axis and left/right y axes: it fits the data range (or the axis limits set)
// into the content area and draws grid background, grid and axis lines, borders and axis labels
// around what the subclass draws.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private boolean drawGridBackground, drawBorders, pinchZoom;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    /** The mapping from values to pixels, set for each drawing. */
    private float xMin, xMax, yMin, yMax;
    private RectF area;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }

    /**
     * Only stored. This stub handles no touch, so no pinch zoom happens, unlike the library.
     */
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public boolean isPinchZoomEnabled() { return pinchZoom; }

    /** Room added on both sides of the x range (half a bar for bar charts). */
    protected float xSpace() { return 0f; }

    protected float px(float x) { return area.left + (x - xMin) / (xMax - xMin) * area.width(); }

    protected float py(float y) { return area.bottom - (y - yMin) / (yMax - yMin) * area.height(); }

    protected float zeroY() { return py(Math.max(yMin, Math.min(yMax, 0f))); }

    private boolean labels(AxisBase axis) { return axis.isEnabled() && axis.isDrawLabelsEnabled(); }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        xMin = data.getXMin() - xSpace();
        xMax = data.getXMax() + xSpace();
        if (xMax <= xMin) { xMin -= 0.5f; xMax += 0.5f; }
        // The range comes from the left axis alone and gets no spacePercentTop/Bottom padding. The
        // library pads by 10 percent by default and gives the right axis its own range. Here the
        // right labels repeat the left axis values.
        yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? Math.min(0f, data.getYMin()) : axisLeft.getAxisMinimum();
        yMax = Float.isNaN(axisLeft.getAxisMaximum()) ? data.getYMax() : axisLeft.getAxisMaximum();
        if (yMax <= yMin) yMax = yMin + 1f;
        float[] yValues = axisLeft.labelValues(yMin, yMax), xValues = xAxis.labelValues(xMin + xSpace(), xMax - xSpace());
        area = new RectF(content);
        float gap = dp(4);
        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        if (labels(axisLeft)) area.left += widest(axisLeft, yValues) + gap;
        textPaint.setTextSize(dp(axisRight.getTextSize()));
        if (labels(axisRight)) area.right -= widest(axisRight, yValues) + gap;
        float xText = dp(xAxis.getTextSize()) + gap;
        // Any position but TOP is drawn as bottom here, including TOP_INSIDE, BOTTOM_INSIDE and
        // BOTH_SIDED. The library draws each of those positions as named.
        boolean bottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        if (labels(xAxis) && bottom) area.bottom -= xText;
        if (labels(xAxis) && !bottom) area.top += xText;
        area.top += dp(6);

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(area, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.LTGRAY);
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
            for (float v : yValues) canvas.drawLine(area.left, py(v), area.right, py(v), paint);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled())
            for (float v : xValues) canvas.drawLine(px(v), area.top, px(v), area.bottom, paint);
        paint.setColor(Color.GRAY);
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) canvas.drawLine(area.right, area.top, area.right, area.bottom, paint);
        float axisY = bottom ? area.bottom : area.top;
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) canvas.drawLine(area.left, axisY, area.right, axisY, paint);
        if (drawBorders) canvas.drawRect(area, paint);

        canvas.save();
        canvas.clipRect(area.left, area.top - dp(6), area.right, area.bottom);
        drawData(canvas, area);
        canvas.restore();

        drawYLabels(canvas, axisLeft, yValues, area.left - gap, Paint.Align.RIGHT);
        drawYLabels(canvas, axisRight, yValues, area.right + gap, Paint.Align.LEFT);
        if (labels(xAxis)) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float y = bottom ? area.bottom + xText - textPaint.descent() : area.top - dp(6) - gap;
            for (float v : xValues) canvas.drawText(xAxis.getValueFormatter().getAxisLabel(v, xAxis), px(v), y, textPaint);
        }
    }

    private float widest(AxisBase axis, float[] values) {
        float w = 0;
        for (float v : values) w = Math.max(w, textPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        return w;
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] values, float x, Paint.Align align) {
        if (!labels(axis)) return;
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
        for (float v : values) canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x, py(v) + textPaint.getTextSize() / 3, textPaint);
    }

    /** Draws the data sets, using px/py to place values. */
    protected abstract void drawData(Canvas canvas, RectF area);
}

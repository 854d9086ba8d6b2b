// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served), written for this project:
// the base chart View. It holds the data, draws a "no data" text without it, and around the chart
// drawn by the subclass a legend row and a description; animateX/Y grow the drawing in over time.
// Touch gestures are not handled.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private float extraLeft, extraTop, extraRight, extraBottom;
    protected float phaseX = 1f, phaseY = 1f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) { this(context, null); }

    public Chart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public boolean isTouchEnabled() { return touchEnabled; }

    /**
     * Only stored. This stub handles no touch events, so there is none of the library's
     * highlighting, dragging or zooming.
     */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public void setExtraLeftOffset(float dp) { extraLeft = dp(dp); }

    public void setExtraTopOffset(float dp) { extraTop = dp(dp); }

    public void setExtraRightOffset(float dp) { extraRight = dp(dp); }

    public void setExtraBottomOffset(float dp) { extraBottom = dp(dp); }

    public void animateX(int millis) { animate(millis, 0); }

    public void animateY(int millis) { animate(0, millis); }

    public void animateXY(int xMillis, int yMillis) { animate(xMillis, yMillis); }

    private void animate(int xMillis, int yMillis) {
        for (int i = 0; i < 2; i++) {
            final boolean x = i == 0;
            int millis = x ? xMillis : yMillis;
            if (millis <= 0) continue;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(millis);
            animator.addUpdateListener(a -> {
                if (x) phaseX = (float) a.getAnimatedValue(); else phaseY = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }

    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    protected String format(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.US, "%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(dp(12));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Data with no entries also gives the no-data text here, while the library shows that text
        // only when the data is null.
        if (data == null || data.getEntryCount() == 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        RectF content = new RectF(getPaddingLeft() + extraLeft, getPaddingTop() + extraTop,
                getWidth() - getPaddingRight() - extraRight, getHeight() - getPaddingBottom() - extraBottom);
        // Here the legend is always one row along the bottom. The library positions it by the
        // Legend's alignment and orientation settings.
        if (legend.isEnabled()) content.bottom -= drawLegend(canvas, content);
        String text = description.getText();
        if (description.isEnabled() && text != null && !text.isEmpty()) {
            textPaint.setTextSize(dp(description.getTextSize()));
            textPaint.setColor(description.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, content.right, content.bottom - textPaint.descent(), textPaint);
        }
        drawChart(canvas, content);
    }

    /** Draws colour squares and labels along the bottom; returns the height used. */
    private float drawLegend(Canvas canvas, RectF content) {
        float size = dp(legend.getTextSize()), x = content.left, y = content.bottom - size / 2;
        textPaint.setTextSize(size);
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            boolean slices = set instanceof PieDataSet;
            for (int i = 0; i < (slices ? set.getEntryCount() : 1); i++) {
                String label = slices ? ((PieDataSet) set).getEntryForIndex(i).getLabel() : set.getLabel();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(x, y - size / 2, x + size, y + size / 2, paint);
                x += size * 1.5f;
                if (label != null) {
                    canvas.drawText(label, x, y + size / 3, textPaint);
                    x += textPaint.measureText(label) + size;
                }
            }
        }
        return size * 2;
    }

    /** Draws the data into the content area. */
    protected abstract void drawChart(Canvas canvas, RectF content);
}

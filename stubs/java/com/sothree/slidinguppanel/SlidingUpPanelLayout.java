// Stand-in for com.sothree.slidinguppanel.SlidingUpPanelLayout (AndroidSlidingUpPanel; the served
// 3.4.0 is pre-AndroidX and fails at run time). Written for this project: a plain ViewGroup that
// lays its first child (main content) out full size and its second child (the panel) at the bottom,
// as tall as the state asks: COLLAPSED the panel height, ANCHORED the anchor point share of the rest,
// EXPANDED all, HIDDEN nothing. No dragging; state changes come from setPanelState and are reported
// to the PanelSlideListeners. Layouts declare it with the main content and the panel as children;
// app:umanoPanelHeight (dimension) and app:umanoAnchorPoint (float) are read when those attrs are
// declared in the app's resources.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SlidingUpPanelLayout extends ViewGroup {
    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new CopyOnWriteArrayList<>();
    private PanelState state = PanelState.COLLAPSED;
    private int panelHeight;
    private float anchorPoint = 1f;
    private View scrollableView;
    private ScrollableViewHelper scrollableViewHelper = new ScrollableViewHelper();

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        panelHeight = (int) (68 * context.getResources().getDisplayMetrics().density + 0.5f);
        int heightAttr = context.getResources().getIdentifier("umanoPanelHeight", "attr", context.getPackageName());
        int anchorAttr = context.getResources().getIdentifier("umanoAnchorPoint", "attr", context.getPackageName());
        if (attrs != null && heightAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{heightAttr});
            panelHeight = a.getDimensionPixelSize(0, panelHeight);
            a.recycle();
        }
        if (attrs != null && anchorAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{anchorAttr});
            anchorPoint = a.getFloat(0, anchorPoint);
            a.recycle();
        }
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        // Null and DRAGGING are ignored here; the real layout throws IllegalArgumentException for
        // them.
        if (newState == null || newState == PanelState.DRAGGING || newState == state) return;
        PanelState previous = state;
        state = newState;
        requestLayout();
        View panel = getPanel();
        for (PanelSlideListener l : listeners) {
            // The real layout animates and reports offsets as it moves; here one offset, for the
            // final state, comes per change.
            l.onPanelSlide(panel, slideOffset());
            l.onPanelStateChanged(panel, previous, newState);
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        listeners.remove(listener);
    }

    public float getAnchorPoint() {
        return anchorPoint;
    }

    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
            requestLayout();
        }
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public View getScrollableView() {
        return scrollableView;
    }

    public void setScrollableView(View view) {
        scrollableView = view;
    }

    public ScrollableViewHelper getScrollableViewHelper() {
        return scrollableViewHelper;
    }

    public void setScrollableViewHelper(ScrollableViewHelper helper) {
        scrollableViewHelper = helper;
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** Visible panel height for the current state within a layout of the given height. */
    private int panelVisibleHeight(int total) {
        int collapsed = Math.min(panelHeight, total);
        switch (state) {
            case EXPANDED: return total;
            case ANCHORED: return collapsed + (int) (anchorPoint * (total - collapsed));
            case HIDDEN: return 0;
            default: return collapsed;
        }
    }

    /** 0 when collapsed, 1 when expanded, the anchor point when anchored, below 0 when hidden. */
    private float slideOffset() {
        int range = getMeasuredHeight() - panelHeight;
        if (range <= 0) return state == PanelState.EXPANDED ? 1f : 0f;
        return (panelVisibleHeight(getMeasuredHeight()) - panelHeight) / (float) range;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any measure mode and any child count are accepted here; the real layout throws
        // IllegalStateException unless both sizes are exact and there are exactly two children.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The main child gets the full height here; by default the real layout leaves the
        // collapsed panel's height below it.
        if (getChildCount() > 0) getChildAt(0).measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        View panel = getPanel();
        // The real layout keeps the panel full height and slides it; here its height changes with
        // the state, so its content is measured again on each change.
        if (panel != null) panel.measure(exactWidth, MeasureSpec.makeMeasureSpec(panelVisibleHeight(height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        if (getChildCount() > 0) getChildAt(0).layout(0, 0, width, height);
        View panel = getPanel();
        if (panel != null) {
            panel.layout(0, height - panelVisibleHeight(height), width, height);
        }
    }
}

// Stand-in for com.sothree.slidinguppanel.ScrollableViewHelper (AndroidSlidingUpPanel; the served
// 3.4.0 is pre-AndroidX). Written for this project: tells how far the panel's scrollable view is
// scrolled from the edge the panel moves towards.
package com.sothree.slidinguppanel;

import android.view.View;
import android.view.ViewGroup;

public class ScrollableViewHelper {
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView == null) return 0;
        // The real helper gives 0 for views other than ScrollView, ListView and RecyclerView.
        if (isSlidingUp) return scrollableView.getScrollY();
        if (scrollableView instanceof ViewGroup && ((ViewGroup) scrollableView).getChildCount() > 0) {
            View content = ((ViewGroup) scrollableView).getChildAt(0);
            return content.getBottom() - (scrollableView.getHeight() + scrollableView.getScrollY());
        }
        return 0;
    }
}

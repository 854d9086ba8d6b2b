/*
 * Base binding that exposes a title text, a subtitle text and a divider as final fields, set once
 * by the constructor. RelativeTextBinding fills them from its slots 2, 1 and 3.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleSubtitleBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final View divider;

    protected TitleSubtitleBinding(Object component, View view, int i, TextView titleText, TextView subtitleText, View divider) {
        super(component, view, i);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }
}

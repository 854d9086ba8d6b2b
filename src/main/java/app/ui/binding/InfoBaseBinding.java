/*
 * Holds the header layout and five text views of an info layout as public final references, passed
 * once to the constructor by a subclass such as InfoBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InfoBaseBinding extends ViewDataBinding {

    public final RelativeLayout headerLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView detailText;
    public final TextView footerText;

    protected InfoBaseBinding(Object data, View root, int fieldCount,
                              RelativeLayout headerLayout,
                              TextView titleText,
                              TextView subtitleText,
                              TextView valueText,
                              TextView detailText,
                              TextView footerText) {
        super(data, root, fieldCount);

        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.footerText = footerText;
    }
}

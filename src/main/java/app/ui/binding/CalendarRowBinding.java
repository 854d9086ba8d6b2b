/*
 * Holds the layout and text view of a calendar row, plus a CalendarModel and a click listener for
 * subclasses to bind. The constructor only forwards the base arguments to ViewDataBinding and
 * stores the two views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.model.trip.CalendarModel;

public abstract class CalendarRowBinding extends ViewDataBinding {
    public final android.widget.LinearLayout layout;
    public final android.widget.TextView textView;
    protected CalendarModel calendarModel;
    protected View.OnClickListener clickListener;
    protected CalendarRowBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layout, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.textView = textView;
    }
}

/*
 * Abstract binding base holding a Toolbar, a subtitle text and a title text as final public
 * fields. It also has an ObservableBoolean field for subclasses to fill.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarStateBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final TextView titleText;
    /**
     * An ObservableBoolean rather than a plain boolean, so its value can change without replacing
     * the field. It is null until set.
     */
    protected ObservableBoolean loadingState;

    protected ToolbarStateBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final Toolbar toolbar
        , final AppCompatTextView subtitleText
        , final TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

}

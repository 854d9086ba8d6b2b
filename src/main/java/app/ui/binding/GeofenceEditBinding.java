/*
 * Holds the views of a geofence edit row (an input field, a clear icon, a container, a progress
 * bar and a label) and four @Bindable values: a Geofence, an editable flag, a click listener and
 * an editor action listener. A concrete subclass passes in views it has already located and
 * implements the two abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.callador.goldstar.model.Geofence;

public abstract class GeofenceEditBinding extends ViewDataBinding {
    @NonNull
    public final EditText input;
    @NonNull
    public final AppCompatImageView clearIcon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView label;
    @Bindable
    protected Geofence mGeofence;
    @Bindable
    protected boolean mEditable;
    @Bindable
    protected View.OnClickListener mClickListener;
    @Bindable
    protected TextView.OnEditorActionListener mEditorActionListener;

    /**
     * Stores the views exactly as given. _localFieldCount goes to ViewDataBinding as the number of
     * observable fields the subclass tracks.
     */
    protected GeofenceEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText input, AppCompatImageView clearIcon, LinearLayout container,
        ProgressBar progress, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.input = input;
        this.clearIcon = clearIcon;
        this.container = container;
        this.progress = progress;
        this.label = label;
    }

    public abstract void setGeofence(@Nullable Geofence Geofence);

    public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);
}

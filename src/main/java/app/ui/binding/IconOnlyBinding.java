/*
 * Base binding that exposes one image view as a final field, set once by the constructor from the
 * subclass's argument.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class IconOnlyBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;

    protected IconOnlyBinding(Object component, View view, int i, AppCompatImageView imageView) {
        super(component, view, i);
        this.imageView = imageView;
    }
}

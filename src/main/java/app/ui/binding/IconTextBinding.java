/*
 * Base binding that exposes an image view and a text view as final fields, set once in the
 * constructor. IconLabelBinding extends it and fills them from its layout's slots 2 and 1.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;
    public final AppCompatTextView textView;

    protected IconTextBinding(Object component, View view, int i, AppCompatImageView imageView, AppCompatTextView textView) {
        super(component, view, i);
        this.imageView = imageView;
        this.textView = textView;
    }
}

/*
 * Holds a layout's button and caption text view as public final references: a subclass passes both
 * views to the constructor once, and callers then reach them directly instead of searching the
 * view tree.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBaseBinding extends ViewDataBinding {

    public final AppCompatButton primaryButton;
    public final AppCompatTextView captionText;

    protected ButtonBaseBinding(Object data, View root, int fieldCount,
                                AppCompatButton primaryButton,
                                AppCompatTextView captionText) {
        super(data, root, fieldCount);

        this.primaryButton = primaryButton;
        this.captionText = captionText;
    }
}

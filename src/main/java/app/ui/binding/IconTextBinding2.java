/*
 * Abstract data-binding base for a layout made of an image view and a text view. It keeps them as
 * public final fields assigned once in the constructor, and labelText receives the titleText
 * argument.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding2 extends ViewDataBinding {

    public final AppCompatImageView iconImage;
    public final AppCompatTextView labelText;

    //Constructor
    protected IconTextBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView iconImage,
                              AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.labelText = titleText;
    }
}

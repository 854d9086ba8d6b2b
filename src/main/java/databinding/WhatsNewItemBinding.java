/*
 * Base binding for one What's New page: three view references fixed at construction, plus three
 * bound variables, which are the item, a click listener and a loading flag. Subclasses implement
 * the setters, while the getters only read the protected fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.whatsnew.WhatsNewItem;

/** Views of one What's New page: image, title and link; the item, link listener and loading flag are bound. */
public abstract class WhatsNewItemBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView linkText;
    public final TextView titleText;

    /**
     * Null until a subclass's setItem stores one.
     */
    protected WhatsNewItem item;
    protected View.OnClickListener clickListener;
    /**
     * False until a subclass's setLoading stores true.
     */
    protected boolean loading;

    protected WhatsNewItemBinding(Object component, View root, int localFieldCount, ImageView imageView,
            TextView linkText, TextView titleText) {
        // The views are stored once after the base binding is built, as finals.
        super(component, root, localFieldCount);
        this.imageView = imageView;
        this.linkText = linkText;
        this.titleText = titleText;
    }

    public WhatsNewItem getItem() {
        return item;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public boolean getLoading() {
        return loading;
    }

    public abstract void setItem(WhatsNewItem item);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setLoading(boolean loading);
}

/*
 * Holds typed references to a card item's views and a click-listener slot for subclasses, which
 * supply setClick and the view lookup; the constructor only stores the views it is passed.
 */
package app.ui.binding;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBaseBinding extends ViewDataBinding {
    public final CardView cardLayout;
    public final AppCompatImageView image;
    public final TextView industry;
    public final TextView interview;
    /**
     * Written by subclass implementations of setClick; nothing in this class reads it.
     */
    protected OnClickListener mClick;
    public final TextView text;

    public abstract void setClick(OnClickListener onClickListener);

    protected CardItemBaseBinding(Object component, View root_, int localFieldCount, CardView cardLayout, AppCompatImageView image, TextView industry, TextView interview, TextView text) {
        super(component, root_, localFieldCount);
        this.cardLayout = cardLayout;
        this.image = image;
        this.industry = industry;
        this.interview = interview;
        this.text = text;
    }
}

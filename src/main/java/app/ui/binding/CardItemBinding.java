/*
 * Abstract holder for a card layout's views: a card container, two text views and an image view,
 * each exposed as a public final field set once by the constructor, with binding state left to
 * ViewDataBinding and the concrete subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView cardView;
    public final androidx.appcompat.widget.AppCompatTextView descriptionText;
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    /**
     * The parameter order (title, card, description, icon) differs from the field order, so
     * subclass constructors must pass views in exactly this sequence because each argument lands
     * in its same-named field.
     */
    protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.cardview.widget.CardView cardView
        , androidx.appcompat.widget.AppCompatTextView descriptionText
        , androidx.appcompat.widget.AppCompatImageView iconImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.descriptionText = descriptionText;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

}

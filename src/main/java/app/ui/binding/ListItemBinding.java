/*
 * Abstract holder for a list row's views: a card, a relative layout, two image views and three
 * text views, each stored once as a public final field. A protected click listener is set through
 * the abstract setClickListener and read by the subclass when it binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView badgeImage;
    public final androidx.cardview.widget.CardView cardView;
    public final TextView descriptionText;
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    public final android.widget.RelativeLayout rootLayout;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Null until setClickListener is called. The subclass's executeBindings wraps it and attaches
     * it to the clickable views.
     */
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The parameter order differs from the field order, so subclass constructors must pass the
     * seven views in exactly this sequence.
     */
    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , android.widget.RelativeLayout rootLayout
        , androidx.appcompat.widget.AppCompatImageView badgeImage
        , androidx.appcompat.widget.AppCompatImageView iconImage
        , TextView subtitleText
        , TextView titleText
        , TextView descriptionText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeImage = badgeImage;
        this.cardView = cardView;
        this.descriptionText = descriptionText;
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    /**
     * Implementations store the listener, mark it dirty and request a rebind that attaches it.
     */
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);

}

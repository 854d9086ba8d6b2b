/*
 * Holds the views of a card layout as public final fields: the card container, an icon and four
 * text views. It also keeps a click listener slot for subclasses. The constructor passes the
 * binding component, root and observed-field count to ViewDataBinding, then stores each view
 * exactly as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCardBinding extends ViewDataBinding {
    public final CardView cardView;
    public final AppCompatImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView actionText;
    protected android.view.View.OnClickListener clickHandler;

    /**
     * The views arrive already resolved, so the constructor neither looks them up nor checks them
     * for null.
     */
    protected AbstractCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView, AppCompatImageView iconImage, TextView titleText,
            TextView subtitleText, TextView detailText, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.actionText = actionText;
    }
}

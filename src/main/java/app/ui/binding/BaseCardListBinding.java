/*
 * Holds typed references to a card that contains an icon, a RecyclerView and three text views. The
 * constructor passes the binding component, root and observable field count to ViewDataBinding and
 * then stores each view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseCardListBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;

    /**
     * The three TextView parameters share a type, so the caller's argument order alone decides
     * which view becomes title, subtitle or detail.
     */
    protected BaseCardListBinding(Object bindingComponent, View root, int localFieldCount
        , CardView cardView
        , AppCompatImageView icon
        , RecyclerView recyclerView
        , TextView titleText
        , TextView subtitleText
        , TextView detailText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

}

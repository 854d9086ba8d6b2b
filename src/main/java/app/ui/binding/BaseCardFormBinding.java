/*
 * Holds typed references to a card form's views: a guideline, an icon, a radio group, an inner
 * container, the card and title and subtitle texts. There are no bound variables; the constructor
 * passes the binding component, root and observable field count to ViewDataBinding and stores each
 * view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class BaseCardFormBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * The two AppCompatTextView parameters share a type, so passing them in the wrong order
     * compiles but swaps title and subtitle.
     */
    protected BaseCardFormBinding(Object bindingComponent, View root, int localFieldCount
        , Guideline guideline
        , AppCompatImageView icon
        , RadioGroup radioGroup
        , ConstraintLayout container
        , CardView cardView
        , AppCompatTextView titleText
        , AppCompatTextView subtitleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.guideline = guideline;
        this.icon = icon;
        this.radioGroup = radioGroup;
        this.container = container;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}

/*
 * Declares the views of a recall item (a card, a divider and three texts) and two variables, a
 * Recall model and a click listener. The constructor only stores the views. setRecall and
 * setClickListener are abstract, so a concrete subclass decides how the values reach the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class RecallItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;
    // variables
    protected com.callador.goldstar.model.recalls.Recall mRecall;
    protected android.view.View.OnClickListener mClickListener;

    protected RecallItemBinding(Object component, View root, int size
            , androidx.cardview.widget.CardView cardView
            , android.view.View divider
            , androidx.appcompat.widget.AppCompatTextView titleText
            , androidx.appcompat.widget.AppCompatTextView subtitleText
            , androidx.appcompat.widget.AppCompatTextView statusText
    ) {
        super(component, root, size);
        this.cardView = cardView;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
    }

    /**
     * The parameter is annotated as nullable, so an implementation has to handle a missing recall.
     */
    public abstract void setRecall(@Nullable com.callador.goldstar.model.recalls.Recall Recall);

    /**
     * A null listener is allowed here too.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
}

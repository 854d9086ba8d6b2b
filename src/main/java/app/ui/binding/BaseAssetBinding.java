/*
 * Holds typed references to the views of an asset card: the card, a relative and a linear
 * container, an icon, a progress bar, a title and four more text views. It also holds the asset,
 * selection flag and click listener that subclasses bind. The constructor passes the binding
 * component, root and observable field count to ViewDataBinding and then stores each view it is
 * given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.callador.goldstar.model.Asset;

public abstract class BaseAssetBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RelativeLayout relativeContainer;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final LinearLayout linearContainer;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;

    /**
     * Shared with subclasses, which read these when binding. They stay null until a subclass
     * setter assigns them.
     */
    protected Asset asset;
    protected Boolean selected;
    protected View.OnClickListener clickListener;

    /**
     * Subclasses must pass views in exactly this order. The four TextView parameters share a type,
     * so swapping two of them still compiles but binds the wrong view.
     */
    protected BaseAssetBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatTextView titleText
        , CardView cardView
        , RelativeLayout relativeContainer
        , AppCompatImageView iconView
        , LinearLayout linearContainer
        , ContentLoadingProgressBar progressBar
        , TextView firstText
        , TextView secondText
        , TextView thirdText
        , TextView fourthText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.cardView = cardView;
        this.relativeContainer = relativeContainer;
        this.iconView = iconView;
        this.linearContainer = linearContainer;
        this.progressBar = progressBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

}

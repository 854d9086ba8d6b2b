/*
 * Abstract base for a user account screen binding. It holds the screen's button, layouts, texts,
 * card, progress container and loading bar as final fields set once by the constructor, plus three
 * bound variables. The user, click handler and show-details flag live in protected fields and are
 * set only through the abstract setters that a concrete subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.model.user.UserAccount;

public abstract class UserAccountBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton buttonSubmit;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final AppCompatTextView textFirst;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final AppCompatTextView textSecond;
    @NonNull
    public final AppCompatTextView textThird;
    @NonNull
    public final CardView cardInfo;
    @NonNull
    public final AppCompatTextView textFourth;
    @NonNull
    public final RelativeLayout layoutProgress;
    @NonNull
    public final AppCompatTextView textFifth;
    @NonNull
    public final LinearLayout layoutThird;
    @NonNull
    public final ContentLoadingProgressBar progressLoading;
    /**
     * Nullable account data; setUser accepts null.
     */
    @Nullable
    protected UserAccount user;
    protected View.OnClickListener clickHandler;
    /**
     * A boxed Boolean, so besides true and false it can hold null, which setShowDetails allows.
     */
    protected Boolean showDetails;

    /**
     * Each argument is stored in the field at the same position. Position alone matches views to
     * fields, so two views of the same type can be swapped without a compile error.
     */
    protected UserAccountBinding(Object bindingComponent, View root, int localFieldCount,
                                 AppCompatButton buttonSubmit,
                                 LinearLayout layoutFirst,
                                 AppCompatTextView textFirst,
                                 LinearLayout layoutSecond,
                                 AppCompatTextView textSecond,
                                 AppCompatTextView textThird,
                                 CardView cardInfo,
                                 AppCompatTextView textFourth,
                                 RelativeLayout layoutProgress,
                                 AppCompatTextView textFifth,
                                 LinearLayout layoutThird,
                                 ContentLoadingProgressBar progressLoading) {
        super(bindingComponent, root, localFieldCount);
        this.buttonSubmit = buttonSubmit;
        this.layoutFirst = layoutFirst;
        this.textFirst = textFirst;
        this.layoutSecond = layoutSecond;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.cardInfo = cardInfo;
        this.textFourth = textFourth;
        this.layoutProgress = layoutProgress;
        this.textFifth = textFifth;
        this.layoutThird = layoutThird;
        this.progressLoading = progressLoading;
    }

    /**
     * The setters are abstract and take nullable parameters, so every subclass has to accept null
     * for each of the three variables.
     */
    public abstract void setUser(@Nullable UserAccount user);

    public abstract void setClickHandler(@Nullable View.OnClickListener clickListener);

    public abstract void setShowDetails(@Nullable Boolean show);
}

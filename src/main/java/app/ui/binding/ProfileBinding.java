/*
 * Declares a profile layout's seven views and four bindable values: a click listener, a loading
 * flag, status text and a user account. The setters are abstract, so a subclass decides how each
 * value reaches the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.model.user.UserAccount;

public abstract class ProfileBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatImageView rightIcon;
    @NonNull
    public final TextView titleView;
    protected View.OnClickListener mClickListener;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    protected Boolean mLoading;
    protected String mStatusText;
    /**
     * Nullable per its setter; a subclass must handle a missing account.
     */
    protected UserAccount mUser;

    /**
     * Argument order differs from field order: titleView comes first and descriptionView last.
     */
    protected ProfileBinding(Object obj, View view, int i, TextView textView, LinearLayout linearLayout, ProgressBar progressBar2, RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, TextView textView2) {
        super(obj, view, i);
        this.titleView = textView;
        this.contentLayout = linearLayout;
        this.progressBar = progressBar2;
        this.containerLayout = relativeLayout;
        this.leftIcon = appCompatImageView;
        this.rightIcon = appCompatImageView2;
        this.descriptionView = textView2;
    }

    public abstract void setStatusText(@Nullable String str);

    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);

    public abstract void setLoading(@Nullable Boolean bool);

    public abstract void setUser(@Nullable UserAccount userAccount);
}

package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.whatsnew.WhatsNewItem;

/**
 * Base of one What's New page (what_s_new_item): image with a loading indicator, title,
 * description from the item, and the link text, which gets the click listener.
 */
public abstract class WhatsNewItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView linkText;
    @Nullable
    protected WhatsNewItem mItem;
    @Nullable
    protected Boolean mLoading;
    @Nullable
    protected View.OnClickListener mClickListener;

    protected WhatsNewItemBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView, ProgressBar progressBar, TextView titleText, TextView descriptionText, TextView linkText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.linkText = linkText;
    }

    @Nullable
    public WhatsNewItem getItem() {
        return mItem;
    }

    @Nullable
    public Boolean getLoading() {
        return mLoading;
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setItem(@Nullable WhatsNewItem item);

    public abstract void setLoading(@Nullable Boolean loading);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}

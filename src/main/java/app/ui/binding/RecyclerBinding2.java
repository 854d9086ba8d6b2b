/*
 * Stores the empty-state icon, recycler view and empty-state text of a list layout. Two static
 * methods inflate that layout: the first delegates to the second with a null component, and the
 * second inflates the layout and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding2 extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView emptyIcon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView emptyText;

    /**
     * Fields are set in parameter order: the icon, the recycler view, then the text.
     */
    protected RecyclerBinding2(@Nullable final Object component
            , @NonNull final View root
            , final int viewId
            , @NonNull final AppCompatImageView emptyIcon
            , @NonNull final RecyclerView recyclerView
            , @NonNull final AppCompatTextView appCompatTextView) {
        super(component, root, viewId);
        this.emptyIcon = emptyIcon;
        this.recyclerView = recyclerView;
        this.emptyText = appCompatTextView;
    }

    @NonNull
    public static RecyclerBinding2 inflate(@NonNull final LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    @NonNull
    public static RecyclerBinding2 inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final Object component) {
        return (RecyclerBinding2) ViewDataBinding.inflateInternal(layoutInflater, 2131558669, null, false, component);
    }
}

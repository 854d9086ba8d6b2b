/*
 * Holds non-null references to the views of a toolbar layout: a constraint container, a frame, a
 * toolbar and two text views. A concrete subclass finds the views and passes them to the protected
 * constructor, which only stores them so callers can reach them without lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityToolbarBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * The five views are stored in parameter order, so a subclass must pass the constraint layout,
     * frame, toolbar, title text and subtitle text in exactly that sequence.
     */
    protected ActivityToolbarBinding(@Nullable final Object component
            , @NonNull final View root
            , final int viewId
            , @NonNull final ConstraintLayout constraintLayout
            , @NonNull final FrameLayout frameLayout
            , @NonNull final Toolbar toolbar
            , @NonNull final AppCompatTextView appCompatTextView1
            , @NonNull final AppCompatTextView appCompatTextView2) {
        super(component, root, viewId);
        this.constraintLayout = constraintLayout;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
        this.titleText = appCompatTextView1;
        this.subtitleText = appCompatTextView2;
    }
}

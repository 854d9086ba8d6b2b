/*
 * Stores the views of an onboarding layout: two icons, an action button, a constraint container, a
 * guideline, two images and three text views. A concrete subclass finds these views and passes
 * them to the protected constructor, which assigns them to public final fields. The type holds no
 * listener or variable, so callers work with the views directly.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class OnboardingBinding3 extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconStart;

    @NonNull
    public final AppCompatImageView iconEnd;

    @NonNull
    public final AppCompatButton actionButton;

    /**
     * In the concrete welcome binding this slot receives the root view of the layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView imageLeft;

    @NonNull
    public final AppCompatImageView imageRight;

    @NonNull
    public final AppCompatTextView headingText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView captionText;


    /**
     * The ten views are stored in parameter order: the icon at the start, the icon at the end, the
     * button, the container, the guideline, the left image, the right image, then the heading,
     * subtitle and caption texts. A subclass that passes a view in the wrong position fails with a
     * cast error only if the types differ; views of the same type would silently swap.
     */
    protected OnboardingBinding3(@Nullable final Object component
            , @NonNull final View root
            , final int viewId
            , @NonNull final AppCompatImageView appCompatImageView1
            , @NonNull final AppCompatImageView appCompatImageView2
            , @NonNull final AppCompatButton appCompatButton
            , @NonNull final ConstraintLayout constraintLayout
            , @NonNull final Guideline guideline
            , @NonNull final AppCompatImageView appCompatImageView3
            , @NonNull final AppCompatImageView appCompatImageView4
            , @NonNull final AppCompatTextView appCompatTextView1
            , @NonNull final AppCompatTextView appCompatTextView2
            , @NonNull final AppCompatTextView appCompatTextView3) {
        super(component, root, viewId);
        this.iconStart = appCompatImageView1;
        this.iconEnd = appCompatImageView2;
        this.actionButton = appCompatButton;
        this.contentLayout = constraintLayout;
        this.guideline = guideline;
        this.imageLeft = appCompatImageView3;
        this.imageRight = appCompatImageView4;
        this.headingText = appCompatTextView1;
        this.subtitleText = appCompatTextView2;
        this.captionText = appCompatTextView3;
    }
}

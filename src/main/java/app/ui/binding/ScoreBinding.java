/*
 * Abstract binding for a score layout with sixteen views: four ConstraintLayout sections, a
 * ScoreCardView, a progress bar, a guideline, an icon, a divider, a spacer and six text views. The
 * constructor sets each view field once. A protected click listener field, left unset here, is
 * available to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.view.ScoreCardView;

public abstract class ScoreBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final ConstraintLayout scoreContainer;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ConstraintLayout bodyLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final TextView titleText;
    /**
     * Not annotated and not set in this class, so it is null unless a subclass assigns it.
     */
    protected View.OnClickListener clickListener;
    @NonNull
    public final ScoreCardView scoreCard;
    @NonNull
    public final View spacerView;

    /**
     * Views arrive by position in this order, which differs from the field order. The five
     * TextView arguments, and the two View arguments, can be swapped without a compile error.
     */
    protected ScoreBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout scoreContainer, ConstraintLayout headerLayout, ConstraintLayout bodyLayout, ConstraintLayout footerLayout, View divider, AppCompatImageView iconView, TextView titleText, ContentLoadingProgressBar progressBar, ScoreCardView scoreCard, TextView detailText, TextView labelText, TextView valueText, AppCompatTextView statusText, TextView noteText, View spacerView, Guideline guideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scoreContainer = scoreContainer;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.iconView = iconView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.scoreCard = scoreCard;
        this.detailText = detailText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.noteText = noteText;
        this.spacerView = spacerView;
        this.guideline = guideline;
    }
}

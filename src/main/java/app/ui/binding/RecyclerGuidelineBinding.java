/*
 * Base for a binding around a constraint layout. It has three text views, a guideline, a frame, a
 * recycler view and an included toolbar binding. The constructor stores each argument in a final
 * field, with frameLayout kept as frame and abstractToolbar as toolbar. setLoading is left to
 * subclasses and feeds the boxed showLoading field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerGuidelineBinding extends ViewDataBinding {
    public final TextView label;
    public final ConstraintLayout constraintLayout;
    public final TextView subtitle;
    public final TextView caption;
    public final Guideline guideline;
    public final FrameLayout frame;
    public final RecyclerView recyclerView;
    public final AbstractToolbarBinding toolbar;
    /**
     * A boxed Boolean, so null stays distinct from false until a value is stored.
     */
    protected Boolean showLoading;

    protected RecyclerGuidelineBinding(Object component, View view, int i,
                                    TextView label,
                                    ConstraintLayout constraintLayout,
                                    TextView subtitle, TextView caption,
                                    Guideline guideline,
                                    FrameLayout frameLayout,
                                    RecyclerView recyclerView,
                                    AbstractToolbarBinding abstractToolbar) {
        super(component, view, i);
        this.label = label;
        this.constraintLayout = constraintLayout;
        this.subtitle = subtitle;
        this.caption = caption;
        this.guideline = guideline;
        this.frame = frameLayout;
        this.recyclerView = recyclerView;
        this.toolbar = abstractToolbar;
    }

    public abstract void setLoading(Boolean isLoading);
}

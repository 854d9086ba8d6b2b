/*
 * Abstract holder for a metric row: a title, an icon, a MetricScoreView and a value text, each
 * stored once as a public final field by the constructor, with no bound variables declared here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MetricScoreBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final com.android.consumerapp.view.MetricScoreView scoreView;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final TextView valueText;

    /**
     * Subclasses pass title, icon, score view and value in this order, which differs from the
     * field declaration order.
     */
    protected MetricScoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText
        , ImageView iconImage
        , com.android.consumerapp.view.MetricScoreView scoreView
        , TextView valueText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.scoreView = scoreView;
        this.titleText = titleText;
        this.valueText = valueText;
    }

}

/*
 * Base for a card binding. It exposes title and subtitle texts, an image, an icon, three labels,
 * an editable text field, a linear layout and a divider as final fields, each set once by the
 * constructor. Subclasses implement setClickListener and setPsapModel, which store their argument
 * in the protected fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.model.PSAPApiResponseModel;

public abstract class PsapDetailBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final CardView card;
    public final AppCompatImageView imageView;
    public final AppCompatImageView iconView;
    public final LinearLayout linearLayout;
    public final AppCompatTextView labelFirst;
    public final AppCompatTextView labelSecond;
    /**
     * The only editable view among the fields; the others show text, images or layout.
     */
    public final AppCompatEditText editText;
    public final AppCompatTextView labelThird;
    public final View divider;
    protected View.OnClickListener clickListener;
    /**
     * The nested PSAPModel type of PSAPApiResponseModel. It stays null until a subclass's
     * setPsapModel stores a value.
     */
    protected PSAPApiResponseModel.PSAPModel psapModel;

    protected PsapDetailBinding(Object component, View view, int i,
                                AppCompatTextView titleText,
                                AppCompatTextView subtitleText, CardView card, AppCompatImageView imageView,
                                AppCompatImageView iconView, LinearLayout linearLayout,
                                AppCompatTextView labelFirst, AppCompatTextView labelSecond,
                                AppCompatEditText editText, AppCompatTextView labelThird, View divider) {
        super(component, view, i);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.card = card;
        this.imageView = imageView;
        this.iconView = iconView;
        this.linearLayout = linearLayout;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.editText = editText;
        this.labelThird = labelThird;
        this.divider = divider;
    }

    public abstract void setClickListener(View.OnClickListener listener);

    public abstract void setPsapModel(PSAPApiResponseModel.PSAPModel item);
}

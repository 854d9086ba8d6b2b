/*
 * Holds direct references to the views of one layout, which callers reach as public fields: a
 * header with two icons, a content layout, six rows, a toolbar, a title and subtitle, and eight
 * labels. The abstract class only stores what a concrete subclass passes to its constructor. It
 * declares no variables and binds no data itself. Every field is final and is assigned exactly
 * once, in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final AppCompatImageView iconStart;
    @NonNull
    public final AppCompatImageView iconEnd;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout row1;
    @NonNull
    public final LinearLayout row2;
    @NonNull
    public final LinearLayout row3;
    @NonNull
    public final LinearLayout row4;
    @NonNull
    public final LinearLayout row5;
    @NonNull
    public final LinearLayout row6;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView label1;
    @NonNull
    public final TextView label2;
    @NonNull
    public final TextView label3;
    @NonNull
    public final TextView label4;
    @NonNull
    public final TextView label5;
    @NonNull
    public final TextView label6;
    @NonNull
    public final TextView label7;
    @NonNull
    public final TextView label8;

    /**
     * Takes the component, root and size that ViewDataBinding needs, followed by the views in the
     * same order as the fields. Many arguments share a type, such as the six rows and the eight
     * labels. A caller that swaps two of them still compiles, but the views end up stored in the
     * wrong fields.
     */
    protected BaseLayoutBinding(Object component, View root, int size
            , @NonNull LinearLayout headerLayout
            , @NonNull AppCompatImageView iconStart
            , @NonNull AppCompatImageView iconEnd
            , @NonNull LinearLayout contentLayout
            , @NonNull LinearLayout row1
            , @NonNull LinearLayout row2
            , @NonNull LinearLayout row3
            , @NonNull LinearLayout row4
            , @NonNull LinearLayout row5
            , @NonNull LinearLayout row6
            , @NonNull Toolbar toolbar
            , @NonNull TextView title
            , @NonNull TextView subtitle
            , @NonNull TextView label1
            , @NonNull TextView label2
            , @NonNull TextView label3
            , @NonNull TextView label4
            , @NonNull TextView label5
            , @NonNull TextView label6
            , @NonNull TextView label7
            , @NonNull TextView label8
            ) {
        // Java requires the superclass to be built first. The view fields are therefore still
        // unset while the ViewDataBinding constructor runs, and are assigned only after it
        // returns.
        super(component, root, size);
        this.headerLayout = headerLayout;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.contentLayout = contentLayout;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.toolbar = toolbar;
        this.title = title;
        this.subtitle = subtitle;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
    }
}

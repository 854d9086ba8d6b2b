/*
 * Exposes a search input and a view flipper as public final fields. The constructor stores them
 * and forwards the remaining arguments to ViewDataBinding, with no binding logic of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchFlipperBinding extends ViewDataBinding {
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ViewFlipper viewFlipper;

    protected SearchFlipperBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText searchInput, ViewFlipper viewFlipper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.viewFlipper = viewFlipper;
    }

}

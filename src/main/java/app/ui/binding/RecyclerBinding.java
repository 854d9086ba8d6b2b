/*
 * Abstract binding whose one view is a RecyclerView, kept as a public final field. The constructor
 * assigns it once from the view a subclass passes in.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView itemList;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
    }
}

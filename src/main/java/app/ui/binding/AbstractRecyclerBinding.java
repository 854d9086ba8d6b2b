/*
 * Base binding for a layout whose only exposed view is one RecyclerView, kept in a public final
 * field that subclasses fill from their binding array.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {
    public final RecyclerView itemList;

    protected AbstractRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
    }
}

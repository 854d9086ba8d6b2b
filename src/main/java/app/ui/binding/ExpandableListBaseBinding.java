/*
 * Exposes one expandable list view to callers as a final field and passes the binding component,
 * root and local field count unchanged to the base class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.databinding.ViewDataBinding;

public abstract class ExpandableListBaseBinding extends ViewDataBinding {

    public final ExpandableListView expandableList;

    protected ExpandableListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ExpandableListView expandableList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandableList = expandableList;
    }
}

/*
 * Holds the view references of a list layout, an icon, a content layout, a switch, three texts, a
 * RecyclerView, a SwipeRefreshLayout and emptyLayout with emptyText, plus two boolean inputs. A
 * subclass passes every view to the constructor once and implements setLoading and setRefreshing;
 * what those values change in the views is left to that subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ListBaseBinding extends ViewDataBinding {

    public final AppCompatImageView iconView;
    public final LinearLayout contentLayout;
    public final SwitchCompat toggleSwitch;
    public final TextView nameText;
    public final TextView emailText;
    public final TextView statusText;

    public final RecyclerView listView;
    public final SwipeRefreshLayout refreshLayout;
    public final RelativeLayout emptyLayout;
    public final AppCompatTextView emptyText;

    /**
     * Protected so a subclass can keep the values given to setLoading and setRefreshing; both are
     * false until set.
     */
    protected boolean loading;
    protected boolean refreshing;

    protected ListBaseBinding(Object data, View root, int fieldCount,
                              AppCompatImageView iconView,
                              LinearLayout contentLayout,
                              SwitchCompat toggleSwitch,
                              TextView nameText,
                              TextView emailText,
                              TextView statusText,
                              RecyclerView listView,
                              SwipeRefreshLayout refreshLayout,
                              RelativeLayout emptyLayout,
                              AppCompatTextView emptyText) {
        super(data, root, fieldCount);

        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.toggleSwitch = toggleSwitch;
        this.nameText = nameText;
        this.emailText = emailText;
        this.statusText = statusText;

        // Fixed at construction, so callers reach the list and refresh views directly without
        // searching the tree.
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
    }

    public abstract void setRefreshing(boolean refreshing);
    public abstract void setLoading(boolean loading);
}

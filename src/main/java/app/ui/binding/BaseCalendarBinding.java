/*
 * Holds non-null references to every view of a calendar screen. These are five layouts, a
 * CalendarView, three icons, an action button, a toolbar, seven text views and four RecyclerViews.
 * It declares no bound variables. A subclass maps the inflated views and passes them in, and the
 * constructor stores each one after handing the binding component, root and observable field count
 * to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseCalendarBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout filterLayout;
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final AppCompatImageView prevIcon;
    @NonNull
    public final AppCompatImageView nextIcon;
    @NonNull
    public final AppCompatImageView menuIcon;
    @NonNull
    public final LinearLayout dayHeaderLayout;
    @NonNull
    public final RecyclerView eventList;
    @NonNull
    public final RecyclerView dayList;
    @NonNull
    public final RecyclerView weekList;
    @NonNull
    public final RecyclerView agendaList;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView emptyText;
    @NonNull
    public final AppCompatTextView dateText;
    @NonNull
    public final AppCompatTextView monthText;
    @NonNull
    public final AppCompatTextView yearText;
    @NonNull
    public final AppCompatTextView weekText;
    @NonNull
    public final AppCompatTextView dayText;

    /**
     * The argument order here must match the subclass's call exactly. Many parameters share a
     * type: seven AppCompatTextView, four RecyclerView, three LinearLayout and two
     * ConstraintLayout. A swapped argument would still compile but put a view in the wrong field.
     */
    protected BaseCalendarBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout headerLayout
        , AppCompatTextView titleText
        , AppCompatButton actionButton
        , ConstraintLayout contentLayout
        , ConstraintLayout filterLayout
        , CalendarView calendarView
        , AppCompatImageView prevIcon
        , AppCompatImageView nextIcon
        , AppCompatImageView menuIcon
        , LinearLayout dayHeaderLayout
        , RecyclerView eventList
        , RecyclerView dayList
        , RecyclerView weekList
        , RecyclerView agendaList
        , LinearLayout footerLayout
        , Toolbar toolbar
        , AppCompatTextView emptyText
        , AppCompatTextView dateText
        , AppCompatTextView monthText
        , AppCompatTextView yearText
        , AppCompatTextView weekText
        , AppCompatTextView dayText
        ) {
        // The superclass has to be constructed before the final fields are assigned, and each is
        // assigned exactly once here.
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.filterLayout = filterLayout;
        this.calendarView = calendarView;
        this.prevIcon = prevIcon;
        this.nextIcon = nextIcon;
        this.menuIcon = menuIcon;
        this.dayHeaderLayout = dayHeaderLayout;
        this.eventList = eventList;
        this.dayList = dayList;
        this.weekList = weekList;
        this.agendaList = agendaList;
        this.footerLayout = footerLayout;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.dateText = dateText;
        this.monthText = monthText;
        this.yearText = yearText;
        this.weekText = weekText;
        this.dayText = dayText;
    }

}

/*
 * Finds each view of the calendar layout once, in the constructor, and keeps it in a final public
 * field. Screens then use the fields instead of searching the tree on every access. A field stays
 * null when its id is not under root.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoeventlite.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/** Views of layout/activity_calendar, looked up by id. */
public class ActivityCalendarBinding extends ViewDataBinding {
    /**
     * Each field's declared type is the cast applied at assignment, so the layout view under that
     * id must be of that class or a subclass.
     */
    public final Button btnBack;
    public final MaterialCalendarView calendarView;
    public final TextView tvDetails;
    public final TextView tvOverview;
    public final LinearLayout llDetails;
    public final WebView wvActivity;
    public final ProgressBar loader;
    public final LinearLayout llEvent;
    public final TextView tvStartDate;
    public final TextView tvEndDate;
    public final RecyclerView rvSchedule;

    /**
     * The component argument is not used; only root is passed up and searched.
     */
    protected ActivityCalendarBinding(DataBindingComponent component, View root) {
        super(root);
        // The lookups run once here, so a view swapped into the layout later is not reflected in
        // these fields.
        btnBack = root.findViewById(R.id.btn_back);
        // calendarView must be a MaterialCalendarView from the calendar library, or the assignment
        // throws ClassCastException.
        calendarView = root.findViewById(R.id.calendar_view);
        tvDetails = root.findViewById(R.id.tv_details);
        tvOverview = root.findViewById(R.id.tv_overview);
        llDetails = root.findViewById(R.id.ll_details);
        wvActivity = root.findViewById(R.id.wv_activity);
        loader = root.findViewById(R.id.loader);
        llEvent = root.findViewById(R.id.ll_event);
        tvStartDate = root.findViewById(R.id.tv_start_date);
        tvEndDate = root.findViewById(R.id.tv_end_date);
        rvSchedule = root.findViewById(R.id.rv_schedule);
    }
}

/*
 * Calendar decorator whose constructor turns each given Date into a CalendarDay in a HashSet, so
 * duplicate dates collapse and each day check is a set lookup. The accent colour is resolved once;
 * MaterialCalendarView asks shouldDecorate for each day and calls decorate for the matching days,
 * which adds a dot of radius 5.
 */
package com.norriren.ojoeventlite.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.norriren.ojoeventlite.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

// marks the event's days with a dot
public class EventDecorator implements DayViewDecorator {
    private final HashSet<CalendarDay> days = new HashSet<>();
    private final int color;

    public EventDecorator(ArrayList<Date> dates, Context context) {
        for (Date date : dates) days.add(CalendarDay.from(date));
        color = ContextCompat.getColor(context, R.color.colorAccent);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5, color));
    }
}

/*
 * Robolectric test of the schedule calendar with a stored login. Once the event loads and the
 * calendar becomes visible, exactly March 10 and 11 of 2027 carry the event dot. Selecting a day
 * lists that day's items, its start date and description, or hides the event panel when nothing is
 * on.
 */
package com.norriren.ojoeventlite.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.ServerTest;
import com.norriren.ojoeventlite.utils.EventDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

public class CalendarActivityTest extends ServerTest {
    @Test
    public void seededDaysShowTheirSchedule() throws Exception {
        logIn("maria123");
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class,
                new Intent().putExtra("organizer", "City Tech Association")).setup().get();
        MaterialCalendarView calendar = activity.findViewById(R.id.calendar_view);
        await(() -> calendar.getVisibility() == View.VISIBLE);
        // The decorator list is a private field of MaterialCalendarView, read by reflection; the
        // activity's EventDecorator is expected to be its first entry.
        Field decorators = MaterialCalendarView.class.getDeclaredField("dayViewDecorators");
        decorators.setAccessible(true);
        EventDecorator decorator = (EventDecorator) ((List<?>) decorators.get(calendar)).get(0);
        // Walks every day from February to April 2027, 89 days in all; LocalDate months start at 1
        // and CalendarDay's here at 0, so March 10 becomes CalendarDay.from(2027, 2, 10).
        for (LocalDate day = LocalDate.of(2027, 2, 1); day.getMonthValue() < 5; day = day.plusDays(1))
            assertEquals(day.getMonthValue() == 3 && (day.getDayOfMonth() == 10 || day.getDayOfMonth() == 11),
                    decorator.shouldDecorate(CalendarDay.from(2027, day.getMonthValue() - 1, day.getDayOfMonth())));

        RecyclerView schedule = select(activity, 2, 10, "Welcome talk", "09:00 - 10:00", "Keynote", "10:30 - 12:00");
        assertEquals("2027/03/10 09:00:00", text(activity.getWindow().getDecorView(), R.id.tv_start_date));
        assertEquals("<p>Opening day</p>", shadowOf((WebView) activity.findViewById(R.id.wv_activity)).getLastLoadDataWithBaseURL().data);
        // The second row is Keynote; tapping it opens a dialog whose WebView holds that item's
        // description.
        schedule.getChildAt(1).performClick();
        assertEquals("<p>Open data in cities</p>", shadowOf((WebView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.wv_info)).getLastLoadDataWithBaseURL().data);
        select(activity, 2, 11, "Data cleaning workshop", "09:30 - 13:00");
        // March 12 and April 10 have no items, so the event panel must be gone for both.
        select(activity, 2, 12);
        select(activity, 3, 10);
    }

    // selects a day of 2027 (months from 0): its items' titles and times, none for no event shown
    private static RecyclerView select(CalendarActivity activity, int month, int day, String... titleAndTime) {
        // Called directly, as the calendar's date listener would be.
        activity.onDateSelected(activity.findViewById(R.id.calendar_view), CalendarDay.from(2027, month, day), true);
        assertEquals(titleAndTime.length > 0 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.ll_event).getVisibility());
        RecyclerView schedule = activity.findViewById(R.id.rv_schedule);
        // A RecyclerView creates no child rows until it is measured and laid out, so the row
        // checks below need this pass.
        schedule.measure(0, 0);
        schedule.layout(0, 0, 1000, 1000);
        // Titles and times come in pairs, so four strings mean two rows; with none expected, only
        // the hidden panel is checked.
        if (titleAndTime.length > 0) assertEquals(titleAndTime.length / 2, schedule.getChildCount());
        for (int i = 0; i < titleAndTime.length; i += 2) {
            View item = schedule.getChildAt(i / 2);
            assertEquals(titleAndTime[i], text(item, R.id.tv_schedule_name));
            assertEquals(titleAndTime[i + 1], text(item, R.id.tv_schedule_time));
            assertEquals("City Tech Association", text(item, R.id.tv_schedule_organizer));
        }
        return schedule;
    }
}

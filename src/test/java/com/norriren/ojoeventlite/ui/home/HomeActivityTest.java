/*
 * Robolectric tests of the home screen and the event screen, MainActivity. One test logs in, waits
 * for home's event button to enable, clicks five buttons and checks the screen each one starts,
 * then opens MainActivity with the intent the event button started and checks its texts,
 * attendees, hall and directions intent. The other tests build MainActivity directly from an
 * intent whose "data" extra holds hand-written event JSON, checking progress against today's date
 * and the empty hall when there are no coordinates. One test checks that a refused answer leaves
 * home's event button disabled.
 */
package com.norriren.ojoeventlite.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.ServerTest;
import com.norriren.ojoeventlite.ui.calendar.CalendarActivity;
import com.norriren.ojoeventlite.ui.chat_groups.ChatGroupsActivity;
import com.norriren.ojoeventlite.ui.contacts.ContactsActivity;
import com.norriren.ojoeventlite.ui.edit_password.EditPasswordActivity;
import com.norriren.ojoeventlite.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class HomeActivityTest extends ServerTest {
    @Test
    public void homeOpensEachScreenAndEventShowsIt() throws Exception {
        logIn("maria123");
        // Event 0's logo is pointed at a path on the same server before home is built, so the
        // event screen loads its image from there.
        server.state.getAsJsonArray("events").get(0).getAsJsonObject().addProperty("event_logo", server.url() + "logo");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The event button becoming enabled marks home's data as loaded, and the clicks below
        // depend on that.
        await(() -> home.findViewById(R.id.btn_event).isEnabled());

        int[] buttons = {R.id.btn_event, R.id.btn_schedule, R.id.btn_contacts, R.id.btn_chat, R.id.btn_password};
        Class<?>[] screens = {MainActivity.class, CalendarActivity.class, ContactsActivity.class,
                ChatGroupsActivity.class, EditPasswordActivity.class};
        Intent[] started = new Intent[5];
        // Each intent is taken right after its click, so started[i] is the one started by
        // buttons[i], in the same order as screens.
        for (int i = 0; i < 5; i++) {
            home.findViewById(buttons[i]).performClick();
            started[i] = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        // The intent for the schedule screen carries the organizer name as an extra.
        assertEquals("City Tech Association", started[1].getStringExtra("organizer"));

        // The event screen is built from the very intent home started, so it shows what home
        // passed in its data extra.
        View event = open(started[0]);
        int[] ids = {R.id.tv_event_date, R.id.tv_event_organizer, R.id.tv_start_date, R.id.tv_end_date};
        // tv_event_date is expected to hold the event name, not a date.
        String[] texts = {"Open Data Summit", "City Tech Association", "2027-03-10", "2027-03-12"};
        for (int i = 0; i < 4; i++) assertEquals(texts[i], text(event, ids[i]));
        ViewGroup participants = event.findViewById(R.id.rv_participants);
        String[] names = {"Maria Lopez", "Omar Haddad", "Lena Fischer"};
        for (int i = 0; i < 3; i++) assertEquals(names[i], text(participants.getChildAt(i), R.id.tv_name));
        // the hall, once the map is ready
        assertEquals("Hall A", text(event, R.id.tv_hole));
        assertEquals("1 Congress Street", text(event, R.id.tv_address));
        event.findViewById(R.id.iv_direction).performClick();
        // The intent is read from the application's shadow because open returns only the decor
        // view, not the activity.
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("http://maps.google.com/maps?daddr=40.4168,-3.7038", directions.getDataString());
    }

    @Test
    public void eventProgressFollowsToday() {
        // Worked cases: days +1 to +3 have not started, giving 0. Days -1 to +1 span two days with
        // one passed, giving 50. Days 0 to 0 span no days, giving "0 of 0" and 0. Days -4 to -1
        // are over, giving 100.
        assertProgress(1, 3, "Not started yet", 0);
        assertProgress(-1, 1, "1 of 2 days passed", 50);
        assertProgress(0, 0, "0 of 0 days passed", 0);
        assertProgress(-4, -1, "Finished", 100);
    }

    @Test
    public void locationWithoutCoordinatesLeavesTheHallEmpty() {
        // The latitude and longitude are empty strings. The event name still shows, but the hall
        // stays blank even though a hall name is given.
        View event = open(event(0, 1, "{'lat':'','lng':'','hall_name':'Hall B','hall_address':'2 Side Street'}"));
        assertEquals("Meetup", text(event, R.id.tv_event_date));
        assertEquals("", text(event, R.id.tv_hole));
    }

    @Test
    public void refusedAnswerShowsError() throws Exception {
        logIn("maria123");
        // After login, user 1's password is changed on the server, so the password the app stored
        // no longer matches and later calls are refused.
        user("1").addProperty("password", "changed");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.error_in_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(home.findViewById(R.id.btn_event).isEnabled());
    }

    private void assertProgress(int start, int end, String progressText, int progress) {
        // An empty location string makes event_location an empty array.
        View event = open(event(start, end, ""));
        assertEquals(progressText, text(event, R.id.tv_progress));
        assertEquals(progress, ((ProgressBar) event.findViewById(R.id.progress)).getProgress());
    }

    // an event from today + start to today + end (days), at the given location
    private Intent event(int start, int end, String location) {
        // The dates are LocalDate.now() plus offsets, so start -1 and end 1 always give yesterday
        // to tomorrow, whatever day the test runs. The attendee list is empty, and location is
        // placed inside the event_location brackets as given.
        return new Intent().putExtra("data",
                "{'data':[{'event_name':'Meetup','event_organizer_name':'Club','event_logo':'" + server.url() + "logo',"
                        + "'event_discription':'','event_info':'','event_start':'" + LocalDate.now().plusDays(start)
                        + "','event_end':'" + LocalDate.now().plusDays(end) + "'}],'event_attendas':[],'event_location':["
                        + location + "]}");
    }

    private static View open(Intent intent) {
        // The decor view lets callers search the whole window; visible() attaches it first.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get().getWindow().getDecorView();
    }
}

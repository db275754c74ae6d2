/*
 * Robolectric tests of group chat against the test server: the groups list, sending a message and
 * viewing a group's members, pushed messages with their unread badge and notification, rows
 * rebound to another item, and failed sends. Each test first nulls static singletons by
 * reflection, then stores a login and drives the activities. Most assertions read the screen
 * through texts, which lays a view out and collects every visible, non-empty text in tree order;
 * push feeds a message straight into ChatMessagingService.
 */
package com.norriren.ojoeventlite.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.ServerTest;
import com.norriren.ojoeventlite.components.services.ChatMessagingService;
import com.norriren.ojoeventlite.data.local.database.Database;
import com.norriren.ojoeventlite.ui.chat_groups.ChatGroupsActivity;
import com.norriren.ojoeventlite.ui.group_info.GroupInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChatTest extends ServerTest {
    // a device starts each run in a new process: no database open yet, no view model factory
    // holding an earlier application, no chat in the foreground
    @Before
    public void newProcess() throws Exception {
        clear(Database.class, "instance");
        clear(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        ChatActivity.isInForeground = false;
    }

    /**
     * Nulls a static field; passing null as the target to Field.set works here only because the
     * field is static.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void sendInAGroupAndSeeItsMembers() throws Exception {
        logIn("maria123");
        ChatGroupsActivity groups = Robolectric.buildActivity(ChatGroupsActivity.class).setup().get();
        ViewGroup list = groups.findViewById(R.id.rv_groups);
        // Each group row gives its name and then its description, so two groups yield four texts.
        await(() -> texts(list).equals(List.of("All attendees", "Everyone at the summit",
                "Workshop", "Data cleaning workshop")));
        list.getChildAt(1).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.ed_message)).setText("See you at 9 ");
        // The text was set with a trailing space; the assertions below expect it trimmed both on
        // screen and in what the server stores, under group id 2, the Workshop row's group.
        chat.findViewById(R.id.iv_send).performClick();
        await(() -> texts(chat.findViewById(R.id.rv_chat)).equals(List.of("Maria Lopez", "See you at 9")));
        assertEquals("[{\"group_id\":\"2\",\"text\":\"See you at 9\",\"user_id\":\"1\"}]",
                server.state.get("messages").toString());

        // Info opens GroupInfoActivity with the intent that ChatActivity starts; its screen reads
        // as the back button's label, the group name, the description, then the members.
        shadowOf(chat).clickMenuItem(R.id.info);
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals(List.of(info.getString(R.string.back), "Workshop", "Data cleaning workshop",
                "Maria Lopez", "Lena Fischer"), texts(info.findViewById(android.R.id.content)));
    }

    @Test
    public void pushedMessageIsUnreadUntilTheChatIsOpened() throws Exception {
        logIn("maria123");
        // The controller is kept so the groups screen can be stopped later and restarted at the
        // end.
        ActivityController<ChatGroupsActivity> groups = Robolectric.buildActivity(ChatGroupsActivity.class).setup();
        ViewGroup list = groups.get().findViewById(R.id.rv_groups);
        await(() -> list.getChildCount() == 2);
        // A pushed message for group 1 with a sender picture; the first row then shows it as the
        // last message with an unread count of 1, and notification 1 is posted.
        push("Lunch is served", IMAGE);
        await(() -> texts(list.getChildAt(0)).equals(List.of("All attendees", "Lunch is served", "1")));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Omar Haddad", shadowOf(notification).getContentTitle());
        assertEquals("Lunch is served", shadowOf(notification).getContentText());

        list.getChildAt(0).performClick();
        groups.pause().stop();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(groups.get()).getNextStartedActivity()).setup();
        RecyclerView messages = chat.get().findViewById(R.id.rv_chat);
        await(() -> texts(messages).equals(List.of("Omar Haddad", "Lunch is served")));
        // while the chat is open, a pushed message shows there and is not notified
        push("Coffee too", "");
        // The newer message is listed first, and each row reads the sender's name and then the
        // text.
        await(() -> texts(messages).equals(List.of("Omar Haddad", "Coffee too", "Omar Haddad", "Lunch is served")));
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Lunch is served", shadowOf(shadowOf(manager).getNotification(1)).getContentText());
        // the row of Omar's first message, with his picture, scrolled on to his second, which has none
        await(() -> showsImage(messages.getChildAt(1).findViewById(R.id.iv_image)));
        // Row 1 holds the first message with its picture; rebinding that holder to position 0, the
        // second message, which has no picture, must replace both the text and the image, so the
        // default picture shows.
        View row = rebind(messages, 1, 0);
        assertEquals(List.of("Omar Haddad", "Coffee too"), texts(row));
        assertFalse(showsImage(row.findViewById(R.id.iv_image)));

        chat.pause().stop().destroy();
        // Back on the groups screen, the first row shows the newest message and no unread count,
        // because a hidden or empty badge adds nothing to texts.
        groups.restart().resume();
        await(() -> texts(list.getChildAt(0)).equals(List.of("All attendees", "Coffee too")));
    }

    @Test
    public void recycledGroupRowShowsOnlyItsNewGroup() throws Exception {
        // Group 1 gets a logo on the server before the list loads, so its row shows a loaded
        // image.
        server.first("groups", "id", "1").addProperty("group_logo", IMAGE);
        logIn("maria123");
        RecyclerView list = Robolectric.buildActivity(ChatGroupsActivity.class).setup().get().findViewById(R.id.rv_groups);
        await(() -> list.getChildCount() == 2 && showsImage(list.getChildAt(0).findViewById(R.id.iv_group_logo)));
        // the rows swap groups, as scrolling does; a message for the first group shows only in its new row
        View workshop = rebind(list, 0, 1), attendees = rebind(list, 1, 0);
        push("Lunch is served", "");
        await(() -> texts(attendees).equals(List.of("All attendees", "Lunch is served", "1")));
        assertFalse(showsImage(workshop.findViewById(R.id.iv_group_logo)));
        assertEquals(List.of("Workshop", "Data cleaning workshop"), texts(workshop));
    }

    @Test
    public void refusedOrFailedSendRestoresTheText() throws Exception {
        logIn("wrong");
        // Opened directly on group 1 with a stored wrong password; group_id is passed as an int
        // extra.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), ChatActivity.class).putExtra("group_id", 1)).setup().get();
        EditText text = chat.findViewById(R.id.ed_message);
        text.setText("Hello");
        chat.findViewById(R.id.iv_send).performClick();
        // The field is cleared at once on send, before any answer; each failure below puts the
        // text back.
        assertEquals("", text.getText().toString());
        await(() -> chat.getString(R.string.error_in_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Hello", text.getText().toString());

        // Second failure: an error HTTP status with no body, which also shows a toast, making two
        // in total.
        errorStatus();
        chat.findViewById(R.id.iv_send).performClick();
        await(() -> text.getText().toString().equals("Hello"));
        assertEquals(2, ShadowToast.shownToastCount());

        // Third failure: with the server stopped, the call fails at the network level and shows
        // the no-internet message instead.
        server.stop();
        chat.findViewById(R.id.iv_send).performClick();
        await(() -> chat.getString(R.string.no_internet_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Hello", text.getText().toString());
        // None of the three attempts stored a message on the server or added a row to the chat.
        assertEquals(0, server.state.getAsJsonArray("messages").size());
        assertEquals(List.of(), texts(chat.findViewById(R.id.rv_chat)));
    }

    /**
     * Builds a data payload for group 1 with a fixed sender and date, and hands it straight to
     * onMessageReceived of a freshly created ChatMessagingService.
     */
    private static void push(String text, String image) {
        Bundle data = new Bundle();
        data.putString("group_id", "1");
        data.putString("text", text);
        data.putString("sender", "Omar Haddad");
        data.putString("sender_image", image);
        data.putString("date", "2027-03-10 12:00:00");
        Robolectric.buildService(ChatMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    // the texts that a view shows, after a layout pass
    private static List<String> texts(View view) {
        // The width is fixed at 480 pixels and the height capped at 2000, so RecyclerViews create
        // rows for their current data before the texts are read.
        view.requestLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so a hidden badge
        // or panel adds nothing to the list.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}

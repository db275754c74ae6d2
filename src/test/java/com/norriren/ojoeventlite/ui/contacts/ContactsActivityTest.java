/*
 * Robolectric tests of the contacts screen: one test adds an image to Ana Ruiz's row in the
 * server's contacts table, logs in, waits for the list, then checks each row's fields, the
 * call-permission request, the dial and mail intents and the row image. The other empties the
 * contacts table and waits for the no-contacts message.
 */
package com.norriren.ojoeventlite.ui.contacts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactsActivityTest extends ServerTest {
    @Test
    public void listsContactsAndDialsAndMails() throws Exception {
        // The image is added before logIn and before the activity is built, so the screen's first
        // load already sees it.
        server.first("contacts", "name", "Ana Ruiz").addProperty("image", IMAGE);
        logIn("maria123");
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_clients);
        // The rows are counted only once the list has turned visible, because the test cannot read
        // them before the contacts have loaded.
        await(() -> list.getVisibility() == View.VISIBLE);
        // Two rows are expected, in the order Ana then Tom, which the index lookups below rely on.
        assertEquals(2, list.getChildCount());
        View ana = list.getChildAt(0), tom = list.getChildAt(1);
        assertFields(ana, "Ana Ruiz", "Event manager", "ana@events.example", "+34910000001", "+34600000001", "+34910000009");
        // Tom has no mobile or fax, so the two nulls make assertFields expect those views to be
        // GONE.
        assertFields(tom, "Tom Baker", "Venue desk", "desk@events.example", "+34910000002", null, null);

        var shadow = shadowOf(activity);
        // Without CALL_PHONE granted, the click must ask for the permission rather than dial.
        tom.findViewById(R.id.tv_phone).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Started activities are cleared so that the next getNextStartedActivity returns only what
        // the granted click starts.
        shadow.clearNextStartedActivities();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tom.findViewById(R.id.tv_phone).performClick();
        assertDial(shadow.getNextStartedActivity(), "+34910000002");
        ana.findViewById(R.id.tv_mobile).performClick();
        assertDial(shadow.getNextStartedActivity(), "+34600000001");

        // Mailing goes through a chooser, so the address list is read from the wrapped
        // EXTRA_INTENT, and it must hold only Ana's address.
        ana.findViewById(R.id.tv_email).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertArrayEquals(new String[]{"ana@events.example"}, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Ana's row, scrolled on to Tom, who has no image, shows none
        await(() -> showsImage(ana.findViewById(R.id.iv_image)));
        assertFalse(showsImage(rebind(list, 0, 1).findViewById(R.id.iv_image)));
    }

    @Test
    public void eventWithoutContactsSaysSo() throws Exception {
        // JsonObject.add replaces the existing contacts member, so the server answers with an
        // empty list.
        server.state.add("contacts", new JsonArray());
        logIn("maria123");
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.tv_no_contacts).getVisibility() == View.VISIBLE);
    }

    // mobile and fax null: hidden
    private static void assertFields(View item, String... fields) {
        // Fields are paired with ids by position, so at least six values must be passed. A null
        // value expects the view to be GONE and its text is not checked; any other value expects
        // VISIBLE and exactly that text. For example, Tom's "+34910000002", null, null leaves
        // phone visible and hides mobile and fax.
        int[] ids = {R.id.tv_name, R.id.tv_title, R.id.tv_email, R.id.tv_phone, R.id.tv_mobile, R.id.tv_fax};
        for (int i = 0; i < ids.length; i++) {
            TextView view = item.findViewById(ids[i]);
            assertEquals(fields[i] == null ? View.GONE : View.VISIBLE, view.getVisibility());
            if (fields[i] != null) assertEquals(fields[i], view.getText().toString());
        }
    }

    private static void assertDial(Intent intent, String number) {
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // Decoding the URI lets a plus that was encoded as %2B still compare equal to
        // "tel:+34910000002".
        assertEquals("tel:" + number, Uri.decode(intent.getData().toString()));
    }
}

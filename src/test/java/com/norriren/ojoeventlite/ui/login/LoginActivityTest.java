/*
 * Robolectric tests of the login screen. A good login stores the user and password and shows a
 * dialog; its negative button leads to is_tracked "0" and a token on the server, then HomeActivity
 * is started and login finishes. Other tests cover an error status on the tracking step, a wrong
 * password, a blank password and a stopped server.
 */
package com.norriren.ojoeventlite.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.ServerTest;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;
import com.norriren.ojoeventlite.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class LoginActivityTest extends ServerTest {
    @Test
    public void logsInPostsTheTokenAndOpensHomeWithoutTracking() throws Exception {
        LoginActivity activity = submitLogin("maria", "maria123");
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The "user" preference is only checked to contain the name, while the password is stored
        // exactly as typed.
        assertTrue(new MyPreferences(activity).getPreference("user").contains("Maria Lopez"));
        assertEquals("maria123", new MyPreferences(activity).getPreference("password"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The test waits for both is_tracked and token on user 1's server row, whichever arrives
        // first.
        await(() -> user("1").has("is_tracked") && user("1").has("token"));
        assertEquals("0", user("1").get("is_tracked").getAsString());
        // The main looper's clock is advanced two seconds before the started activity is read, so
        // main-thread work delayed by up to that long has run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorStatusForTrackingStillOpensHome() throws Exception {
        LoginActivity activity = submitLogin("maria", "maria123");
        await(() -> ShadowDialog.getLatestDialog() != null);
        // errorStatus is set only once the dialog is up, after the login answer has already
        // arrived.
        errorStatus();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> {
            // Each poll advances the main looper by 100 ms, because finishing depends on
            // main-thread time moving on.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return activity.isFinishing();
        });
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreRefused() throws Exception {
        LoginActivity activity = submitLogin("maria", "wrong");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        // A wrong password gives a toast and no dialog, so the tracking question comes only after
        // a successful login.
        assertNull(ShadowDialog.getLatestDialog());

        // A single space counts as an empty field. The error sits on the password field, which
        // takes focus, and the loader stays hidden.
        activity = submitLogin("maria", " ");
        EditText password = activity.findViewById(R.id.ed_password);
        assertEquals(activity.getString(R.string.field_required), password.getError());
        assertTrue(password.hasFocus());
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void noConnectionOffersRetry() throws Exception {
        // With the server stopped, the login request cannot connect.
        server.stop();
        LoginActivity activity = submitLogin("maria", "maria123");
        // The Material snackbar_text view is found only once a snackbar is showing, so its
        // appearance is the wait condition.
        await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(activity.getString(R.string.no_internet_connection),
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(activity.getString(R.string.retry),
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_action)).getText().toString());
    }
}

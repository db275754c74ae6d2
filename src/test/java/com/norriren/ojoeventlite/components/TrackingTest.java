/*
 * Robolectric test of location tracking after a login through the UI. Accepting the tracking
 * dialog starts TrackingForegroundService, a simulated GPS fix reaches the test server, and the
 * user is marked as tracked. The scheduled alarm then restarts the service until the "is_tracked"
 * preference is set to "0".
 */
package com.norriren.ojoeventlite.components;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.norriren.ojoeventlite.ServerTest;
import com.norriren.ojoeventlite.components.services.TrackingForegroundService;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class TrackingTest extends ServerTest {
    @Test
    public void acceptedTrackingSendsLocationsAndAlarmRestartsService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        submitLogin("maria", "maria123");
        // The dialog appears only once the login answer has come back on the main looper, hence
        // the wait.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedService removes the intent it returns, so the later calls below see only
        // starts made after this one, and the final null means the second alarm started nothing.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrackingForegroundService.class.getName(), started.getComponent().getClassName());
        // Robolectric records service starts without running them, so the test builds the service
        // from the same intent and gives it one start command.
        Robolectric.buildService(TrackingForegroundService.class, started).create().startCommand(0, 1);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(40.5);
        location.setLongitude(-3.25);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        await(() -> server.state.getAsJsonArray("locations_sent").size() > 0);
        // The coordinates arrive as strings, tagged with the logged-in user's id "1".
        assertEquals("{\"lat\":\"40.5\",\"lng\":\"-3.25\",\"user_id\":\"1\"}",
                server.state.getAsJsonArray("locations_sent").get(0).toString());
        await(() -> user("1").has("is_tracked"));
        assertEquals("1", user("1").get("is_tracked").getAsString());

        // the alarm's broadcast starts the service again, only while tracking is on
        PendingIntent alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TrackingForegroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        new MyPreferences(app).setPreference("is_tracked", "0");
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}

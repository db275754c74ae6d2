/*
 * Checks the stored tracking flag each time its broadcast arrives, and starts
 * TrackingForegroundService in the foreground only when tracking is on.
 */
package com.norriren.ojoeventlite.components.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.norriren.ojoeventlite.components.services.TrackingForegroundService;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;

// fired by LoginActivity's alarm: starts tracking again while it is on
public class RestartService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An unset flag reads as "", and any value other than "1" leaves the service stopped; the
        // started service calls startForeground first, as startForegroundService requires.
        if (new MyPreferences(context).getPreference("is_tracked").equals("1"))
            ContextCompat.startForegroundService(context, new Intent(context, TrackingForegroundService.class));
    }
}

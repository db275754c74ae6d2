/*
 * Runs as a started foreground service that keeps a notification up. Once location permission is
 * granted, it gets GPS fixes and posts each one, with the saved user id and password, to the
 * tracking endpoint. onStartCommand sets up the notification and registers this object as location
 * listener at most once, and onDestroy unregisters it. The locationManager field doubles as the
 * record that updates are registered.
 */
package com.norriren.ojoeventlite.components.services;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.data.entities.User;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;
import com.norriren.ojoeventlite.data.remote.api.RetrofitWebService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// sends each new position of the device to the server until it is stopped
public class TrackingForegroundService extends Service implements LocationListener {
    private static final String CHANNEL_ID = "tracking";
    /**
     * Stays null until updates are registered, so null means there is nothing to remove.
     */
    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On Android O and later the channel must exist before startForeground; creating it again
        // on a later start keeps the same channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.tracking_channel), NotificationManager.IMPORTANCE_LOW));
        // Runs on every start and before anything else, so a start through startForegroundService
        // reaches the foreground in time.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_marker)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.tracking_on))
                .build());
        // The null test stops repeated starts from adding a second registration. Without
        // permission the service still runs in the foreground with no updates, and a later start
        // after the grant registers then.
        if (locationManager == null && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Asks for GPS fixes no more often than about every 60000 ms and only after a move of
            // at least 10 m; each fix arrives in onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, DateUtils.MINUTE_IN_MILLIS, 10f, this);
        }
        // START_STICKY lets Android recreate the service after killing it and call this again with
        // a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        MyPreferences preferences = new MyPreferences(this);
        // Gson fills User by field name and bypasses its constructor, so the saved JSON must use
        // the keys id, name, image and event_id.
        User user = new Gson().fromJson(preferences.getPreference("user"), User.class);
        RetrofitWebService.getService()
                .sendLocation(user.getId(), preferences.getPreference("password"),
                        location.getLatitude(), location.getLongitude())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    // abstract before API 29
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    @Override
    public void onDestroy() {
        // Without this the LocationManager would keep calling a destroyed service; the guard
        // covers a service that never got permission.
        if (locationManager != null) locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Logs the user in and then sets up location tracking. The trimmed username and password are
 * posted to the login endpoint. Any body other than "false" is parsed into a User, which is saved
 * to preferences together with the password. The Firebase token is then sent, and a dialog asks
 * whether to track. Accepting checks both location permissions, then starts the foreground
 * service, reports tracking "1", stores "is_tracked" and schedules the repeating alarm. Declining
 * reports "0". Both paths open HomeActivity after 2000 ms. The user field set on login must exist
 * before callTokenAPI or callSetTrackingAPI run, since both read its id.
 */
package com.norriren.ojoeventlite.ui.login;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.components.receivers.RestartService;
import com.norriren.ojoeventlite.components.services.TrackingForegroundService;
import com.norriren.ojoeventlite.data.entities.Token;
import com.norriren.ojoeventlite.data.entities.User;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;
import com.norriren.ojoeventlite.data.remote.api.RetrofitWebService;
import com.norriren.ojoeventlite.databinding.ActivityLoginBinding;
import com.norriren.ojoeventlite.ui.home.HomeActivity;
import com.norriren.ojoeventlite.utils.TextUtils;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Created in onCreate; all view access in the callbacks below goes through it.
     */
    private ActivityLoginBinding binding;
    private MyPreferences preferences;
    /**
     * Assigned only after a successful login parse; callTokenAPI and callSetTrackingAPI
     * dereference it.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        // Created before the click listener is attached, so it exists before any login response
        // writes to it.
        preferences = new MyPreferences(this);

        binding.btnLogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:

                // The request is sent only when TextUtils.isDataCompleted returns true for both
                // fields.
                if (TextUtils.isDataCompleted(this,binding.edUsername,binding.edPassword))
                    callLoginApi();

                break;
        }
    }



    /**
     * Shows the loader, then sends the login asynchronously; onResponse and onFailure each hide
     * the loader again.
     */
    private void callLoginApi() {
        //show loading progress
        binding.loader.setVisibility(View.VISIBLE);
        RetrofitWebService.getService().login(binding.edUsername.getText().toString().trim(),
                binding.edPassword.getText().toString().trim())
                .enqueue(new Callback<ResponseBody>() {
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        //hide loading progress
                        binding.loader.setVisibility(View.GONE);
                        try {
                            // Retrofit returns a null body for error statuses, so string() throws
                            // here and the generic catch below shows the connection error.
                            String data = response.body().string();
                            // A literal body of "false" means rejected credentials; any other body
                            // is treated as JSON.
                            if (data.equals("false"))
                                Toast.makeText(LoginActivity.this,getString(R.string.wrong_password),Toast.LENGTH_SHORT).show();
                            else {
                                JSONObject object = new JSONObject(data);
                                // Only the first element of "login" is used; an empty array makes
                                // getJSONObject(0) throw, which the catch below handles.
                                JSONArray users = object.getJSONArray("login");
                                JSONObject userObject = users.getJSONObject(0);
                                user = new User(userObject);
                                //saving user object to shared
                                String json = new Gson().toJson(user);
                                // The user is stored as Gson JSON under "user"; the password is
                                // stored separately under "password", which callTokenAPI and
                                // callSetTrackingAPI read back.
                                preferences.setPreference("user",json);
                                //password
                                preferences.setPreference("password",binding.edPassword.getText().toString().trim());

                                //call api to save firebase token
                                callTokenAPI();
                                //show dialog to start tracking location or not
                                DialogInterface.OnClickListener listener = (dialogInterface, choice) -> {
                                    // Both buttons share this listener, so the button constant
                                    // selects the action; any other value does nothing.
                                    switch (choice) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            //request location updates
                                            requestLocationUpdates();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            //set tracking to false
                                            callSetTrackingAPI("0");
                                            //go to home screen
                                            new Handler().postDelayed(() -> {
                                                // Home opens 2000 ms after the choice; finish()
                                                // removes this screen so Back does not return to the
                                                // login form.
                                                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                                finish();
                                            }, 2000L);

                                            break;
                                    }
                                };

                                // The dialog is shown only on the successful-parse branch, after
                                // the user and password are saved.
                                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                                builder.setMessage(getString(R.string.start_tracking))
                                        .setPositiveButton(getString(R.string.ok), listener)
                                        .setNegativeButton(getString(R.string.cancel), listener).show();

                            }

                        } catch (Exception e) {
                            // Any exception while reading or parsing the body ends here; the
                            // loader is already hidden, so only the toast follows.
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, getString(R.string.error_in_connection), Toast.LENGTH_LONG).show();
                        }

                    }

                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        //hide loading progress
                        binding.loader.setVisibility(View.GONE);

                        // LENGTH_INDEFINITE keeps the bar until the user acts; Retry performs a
                        // click on the login button, which re-runs validation and the request.
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        snackbar.setAction(getString(R.string.retry), view -> binding.btnLogin.performClick());
                        snackbar.show();

                    }
                });
    }

    /**
     * Combines the user id, the stored password and the current Firebase instance token. A
     * successful response is ignored; a failure shows a retry bar that calls this method again.
     */
    private void callTokenAPI() {
        Token token = new Token(user.getId(), preferences.getPreference("password"), FirebaseInstanceId.getInstance().getToken());
        RetrofitWebService.getService().postToken(token)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        snackbar.setAction(getString(R.string.retry), view -> callTokenAPI());
                        snackbar.show();
                    }
                });
    }

    /**
     * Sends "1" or "0", as passed by its callers. The response body is only logged, and transport
     * failures are dropped without retry.
     */
    private void callSetTrackingAPI(String isTracked) {
        RetrofitWebService.getService().setTracking(user.getId(), preferences.getPreference("password"), isTracked)
                .enqueue(new Callback<ResponseBody>() {
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // an error status carries no body
                            if (response.body() == null) throw new IOException("HTTP " + response.code());
                            // string() consumes the body, so it is read once into data.
                            String data = response.body().string();
                            Log.e("Google -- track API", data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }

                    public void onFailure(Call<ResponseBody> call, Throwable t) {


                    }
                });
    }

    /**
     * Tracking starts only when fine and coarse location are both granted. Otherwise both are
     * requested with code 1, and onRequestPermissionsResult calls this method again after a grant.
     */
    private void requestLocationUpdates(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //start foreground service to start tracking location
            Intent serviceIntent = new Intent(LoginActivity.this, TrackingForegroundService.class);
            ContextCompat.startForegroundService(LoginActivity.this, serviceIntent);

            //set tracking to true
            callSetTrackingAPI("1");
            // "is_tracked" is written only on this path; the decline path reports "0" to the
            // server but leaves the preference unchanged.
            preferences.setPreference("is_tracked","1");
            //start alarm manager that periodically fires RestartService
            startAlarmManager();

            // Same 2000 ms delayed move to HomeActivity as the decline path.
            new Handler().postDelayed(() -> {
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                finish();
            }, 2000L);
        } else {
            //request location permission
            ActivityCompat.requestPermissions(
                    LoginActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);

        }
    }

    /**
     * Schedules a repeating wake-up broadcast to RestartService. Reusing the same intent and
     * request code 1 yields the same PendingIntent, and AlarmManager replaces an alarm set for an
     * equal PendingIntent, so repeat calls do not stack alarms.
     */
    private void startAlarmManager() {
        //alarm manager
        Calendar calendar = Calendar.getInstance();
        PendingIntent pendingIntent;
        Intent alarmIntent = new Intent(LoginActivity.this,
                RestartService.class);
        pendingIntent = PendingIntent.getBroadcast(LoginActivity.this, 1,
                alarmIntent, 0);
        // getSystemService can return null, so the alarm is set only inside the guard.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // first trigger is now, so the receiver runs immediately
        if (alarmManager != null) {
            // Since API 19, setRepeating alarms are inexact, so the system may shift deliveries
            // around the interval.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    600000L, pendingIntent); // 10 minutes
            Log.e("Tracking","Alarm Started");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 1 is handled, matching the request made in requestLocationUpdates.
        switch (requestCode) {
            case 1:
                // Results follow the request order, fine then coarse. An empty array, as from an
                // interrupted request, falls to the else branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //start foreground service
                    requestLocationUpdates();
                } else {
                    //go to home screen
                    new Handler().postDelayed(() -> {
                        // After a denial, home still opens, but no tracking value is sent to the
                        // server.
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        finish();
                    }, 2000L);

                }
                break;
        }
    }

}

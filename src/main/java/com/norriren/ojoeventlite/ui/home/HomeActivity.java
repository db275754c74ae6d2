/*
 * Home screen that restores the logged-in user from the stored "user" preference, wires its
 * buttons to the other screens and requests the user's event when it is created. callGetEventApi
 * fills the eventData and organizer fields, which the event and schedule buttons pass on as intent
 * extras, so those two buttons carry data only after a response has parsed. An unread-message
 * count, observed through MessageRepository, drives a badge that hides at zero. A network failure
 * offers a retry that runs the same request again.
 */
package com.norriren.ojoeventlite.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.data.entities.User;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;
import com.norriren.ojoeventlite.data.remote.api.RetrofitWebService;
import com.norriren.ojoeventlite.databinding.ActivityHomeBinding;
import com.norriren.ojoeventlite.ui.calendar.CalendarActivity;
import com.norriren.ojoeventlite.ui.chat.MessageRepository;
import com.norriren.ojoeventlite.ui.chat_groups.ChatGroupsActivity;
import com.norriren.ojoeventlite.ui.contacts.ContactsActivity;
import com.norriren.ojoeventlite.ui.edit_password.EditPasswordActivity;
import com.norriren.ojoeventlite.ui.main.MainActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {
    private ActivityHomeBinding binding;
    private MyPreferences preferences;
    private User user;
    /**
     * Raw body of the last event response that parsed; null until then.
     */
    private String eventData;
    /**
     * Organizer name from the first element of the response's data array; also null until a
     * response parses.
     */
    private String organizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        preferences = new MyPreferences(this);
        user = new Gson().fromJson(preferences.getPreference("user"), User.class);

        binding.btnEvent.setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)
                .putExtra("data", eventData)));
        binding.btnSchedule.setOnClickListener(v -> startActivity(new Intent(this, CalendarActivity.class)
                .putExtra("organizer", organizer)));
        binding.btnContacts.setOnClickListener(v -> startActivity(new Intent(this, ContactsActivity.class)));
        binding.btnChat.setOnClickListener(v -> startActivity(new Intent(this, ChatGroupsActivity.class)));
        binding.btnPassword.setOnClickListener(v -> startActivity(new Intent(this, EditPasswordActivity.class)));

        // The observer is tied to this activity's lifecycle; a count of 3 shows "3" on the badge,
        // while 0 hides it.
        new MessageRepository(getApplication()).getUnReadCountLive().observe(this, count -> {
            binding.tvUnread.setText(String.valueOf(count));
            binding.tvUnread.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        });
        callGetEventApi();
    }

    private void callGetEventApi() {
        binding.loader.setVisibility(View.VISIBLE);
        // Sends the user's id, the stored password and the user's event id; the loader stays
        // visible until one of the two callbacks hides it.
        RetrofitWebService.getService("https://events.example/api/event/eventdetails/")
                .getEventData(user.getId(), preferences.getPreference("password"), user.getEvent_id())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        binding.loader.setVisibility(View.GONE);
                        try {
                            // For an error HTTP status Retrofit's body() is null, so the resulting
                            // NullPointerException lands in the catch below, which shows the toast
                            // and leaves the buttons as they were.
                            String data = response.body().string();
                            // If the body lacks data[0].event_organizer_name, the exception comes
                            // before either field is assigned or the buttons are enabled, so all
                            // of them keep their earlier state.
                            organizer = new JSONObject(data).getJSONArray("data").getJSONObject(0)
                                    .getString("event_organizer_name");
                            eventData = data;
                            binding.btnEvent.setEnabled(true);
                            binding.btnSchedule.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("okhttp", "" + e.getMessage());
                            Toast.makeText(HomeActivity.this, getString(R.string.error_in_connection), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        binding.loader.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed;
                        // tapping retry calls the whole method again, which shows the loader and
                        // sends a new request.
                        snackbar.setAction(getString(R.string.retry), v -> callGetEventApi());
                        snackbar.show();
                    }
                });
    }
}

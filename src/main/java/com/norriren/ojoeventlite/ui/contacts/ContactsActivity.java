/*
 * Loads the signed-in user's event contacts from the server and shows them in a vertical list.
 * onCreate reads the user JSON and the stored password from preferences, then starts one
 * asynchronous request. Its callback then fills the list through ContactsAdapter, shows the
 * empty-state text, or offers a retry. The user field must be set before callGetAllContactsApi
 * runs, because the request is built from its id and event id.
 */
package com.norriren.ojoeventlite.ui.contacts;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.data.entities.User;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;
import com.norriren.ojoeventlite.data.remote.api.RetrofitWebService;
import com.norriren.ojoeventlite.databinding.ActivityContactsBinding;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsActivity extends AppCompatActivity {
    private ActivityContactsBinding binding;
    private MyPreferences preferences;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize data binding object and set the content view
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contacts);
        // Initialize my preferences instance
        preferences = new MyPreferences(this);

        binding.btnBack.setOnClickListener(v -> onBackPressed());
        // Get the user data from preferences
        user = new Gson().fromJson(preferences.getPreference("user"), User.class);
        // Call get all contacts api
        callGetAllContactsApi();
    }

    private void callGetAllContactsApi() {
        // The loader is shown here and hidden first thing in both callbacks, so the spinner clears
        // whether the request succeeds, fails or returns unreadable data.
        binding.loader.setVisibility(View.VISIBLE);

        // Builds a service against the contacts endpoint and sends the user id, the stored
        // password and the event id. The body comes back raw and is parsed by hand below.
        Call<ResponseBody> contactsCall = RetrofitWebService.getService("https://events.example/api/eventcontact/eventallcontact/")
                .getEventData(user.getId(), preferences.getPreference("password"), user.getEvent_id());

        contactsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                binding.loader.setVisibility(View.GONE);
                try {
                    // A missing body, malformed JSON or a missing "data" array all throw here and
                    // land in the catch, which shows the connection-error toast instead of the
                    // list.
                    JSONArray data = new JSONObject(response.body().string()).getJSONArray("data");

                    // An empty array shows the no-contacts text and leaves the list hidden.
                    if (data.length() == 0) {
                        binding.tvNoContacts.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Initialize adapter with data
                    ContactsAdapter adapter = new ContactsAdapter(ContactsActivity.this, data);
                    binding.rvClients.setNestedScrollingEnabled(false);
                    binding.rvClients.setLayoutManager(new LinearLayoutManager(ContactsActivity.this, LinearLayoutManager.VERTICAL, false));
                    binding.rvClients.setAdapter(adapter);
                    binding.rvClients.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("okhttp", e.getMessage() + "");
                    Toast.makeText(ContactsActivity.this, getString(R.string.error_in_connection), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                binding.loader.setVisibility(View.GONE);
                // Show message no Internet connection
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(ContactsActivity.this.getResources().getColor(R.color.colorPrimary));
                snackbar.setAction(getString(R.string.retry), v -> callGetAllContactsApi());
                snackbar.show();
            }
        });
    }
}

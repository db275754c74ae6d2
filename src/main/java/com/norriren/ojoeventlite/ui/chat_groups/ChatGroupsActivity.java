/*
 * Loads the signed-in user's chat groups from the web service, lists them in a RecyclerView, and
 * opens ChatActivity for the tapped group. onCreate reads the user from preferences and then
 * starts the request. The parsed reply is kept in result so that onItemClick can later pick out
 * that group's "attendees" and pass them on as a JSON string extra. An empty group list shows the
 * no-contacts text instead. A network failure shows a persistent snackbar whose retry action runs
 * the same request again.
 */
package com.norriren.ojoeventlite.ui.chat_groups;

import android.content.Intent;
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
import com.norriren.ojoeventlite.databinding.ActivityChatGroupsBinding;
import com.norriren.ojoeventlite.ui.chat.ChatActivity;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatGroupsActivity extends AppCompatActivity implements ChatGroupsAdapter.OnItemClickListener {
    private ActivityChatGroupsBinding binding;
    private MyPreferences preferences;
    private User user;
    /**
     * holds the last successfully parsed reply, and onItemClick reads its "attendees" array from
     * here.
     */
    private JSONObject result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_groups);
        preferences = new MyPreferences(this);
        binding.btnBack.setOnClickListener(view -> onBackPressed());
        user = new Gson().fromJson(preferences.getPreference("user"), User.class);
        callGetChatGroupsApi();
    }

    private void callGetChatGroupsApi() {
        // the loader is shown on every call, retries included, and both callbacks hide it again.
        binding.loader.setVisibility(View.VISIBLE);
        RetrofitWebService.getService()
                .getChatGroups(user.getId(), preferences.getPreference("password"))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        binding.loader.setVisibility(View.GONE);
                        try {
                            // a missing body or bad JSON lands in the catch below, which logs it
                            // under the "okhttp" tag and shows a connection-error toast.
                            result = new JSONObject(response.body().string());
                            // with an empty "groups" array no adapter is set, and only the
                            // no-contacts text is shown.
                            if (result.getJSONArray("groups").length() == 0) {
                                binding.tvNoContacts.setVisibility(View.VISIBLE);
                            } else {
                                ChatGroupsAdapter adapter = new ChatGroupsAdapter(ChatGroupsActivity.this, result.getJSONArray("groups"));
                                binding.rvGroups.setNestedScrollingEnabled(false);
                                binding.rvGroups.setLayoutManager(new LinearLayoutManager(ChatGroupsActivity.this, LinearLayoutManager.VERTICAL, false));
                                binding.rvGroups.setAdapter(adapter);
                                binding.rvGroups.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("okhttp", "" + e.getMessage());
                            Toast.makeText(ChatGroupsActivity.this, getString(R.string.error_in_connection), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        binding.loader.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        // the retry action repeats the whole request, and the indefinite snackbar
                        // stays until it is used or dismissed.
                        snackbar.setAction(getString(R.string.retry), view -> callGetChatGroupsApi());
                        snackbar.show();
                    }
                });
    }

    @Override
    public void onItemClick(String groupId, String groupName, String groupDesc) {
        try {
            Intent intent = new Intent(this, ChatActivity.class);
            // the id string is parsed to an int here, so group ids are expected to be numeric.
            intent.putExtra("group_id", Integer.parseInt(groupId));
            intent.putExtra("group_name", groupName);
            intent.putExtra("group_desc", groupDesc);
            JSONArray membersArray = new JSONArray();
            // keeps attendees whose "group_id" string matches exactly. For example, entries with
            // "7", "3", "7" and groupId "7" give two members, while "07" would not match "7".
            for (int i = 0; i < result.getJSONArray("attendees").length(); i++) {
                if (result.getJSONArray("attendees").getJSONObject(i).getString("group_id").equals(groupId)) {
                    membersArray.put(result.getJSONArray("attendees").getJSONObject(i));
                }
            }
            intent.putExtra("members", membersArray.toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // both the system back action and btnBack come through here, so each one clears the "left"
        // preference before leaving.
        preferences.removePreference("left");
        super.onBackPressed();
    }
}

/*
 * Lets the user change the account password after checks made on the device. The send button runs
 * the checks in order: all three fields filled, current entry equal to the stored password, new
 * password valid, then confirmation equal to the new one. The first failure marks its field and
 * stops. Only when all pass does callEditPasswordApi post the user id, the stored password and the
 * new password. The stored password is replaced only after the server answers with "profile" set
 * to "true".
 */
package com.norriren.ojoeventlite.ui.edit_password;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.data.entities.EditPasswordModel;
import com.norriren.ojoeventlite.data.entities.User;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;
import com.norriren.ojoeventlite.data.remote.api.RetrofitWebService;
import com.norriren.ojoeventlite.databinding.ActivityEditPasswordBinding;
import com.norriren.ojoeventlite.utils.TextUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPasswordActivity extends AppCompatActivity {
    private ActivityEditPasswordBinding binding;
    private MyPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize activity data binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_password);
        // Keep the keyboard hidden on start
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Initialize preferences
        preferences = new MyPreferences(this);

        binding.btnBack.setOnClickListener(v -> onBackPressed());
        binding.btnSend.setOnClickListener(v -> {
            if (TextUtils.isDataCompleted(this, binding.edCurrentPassword, binding.edNewPassword, binding.edPasswordConfirm)) {
                // Compared against the locally stored password, so a wrong entry is rejected
                // without a network call.
                if (preferences.getPreference("password").equals(binding.edCurrentPassword.getText().toString())) {
                    if (TextUtils.isValidPassword(this, binding.edNewPassword)) {
                        if (binding.edNewPassword.getText().toString().equals(binding.edPasswordConfirm.getText().toString())) {
                            callEditPasswordApi();
                        } else {
                            binding.edPasswordConfirm.setError(getString(R.string.password_not_match));
                            binding.edPasswordConfirm.requestFocus();
                        }
                    }
                } else {
                    binding.edCurrentPassword.setError(getString(R.string.wrong_password));
                    binding.edCurrentPassword.requestFocus();
                }
            }
        });
    }

    private void callEditPasswordApi() {
        binding.loader.setVisibility(View.VISIBLE);

        // The user id is re-read from the stored JSON on each call, and the field text is read at
        // call time, so a snackbar retry sends whatever the new-password field holds then.
        EditPasswordModel editPasswordModel = new EditPasswordModel(new Gson().fromJson(preferences.getPreference("user"), User.class).getId(),
                preferences.getPreference("password"), binding.edNewPassword.getText().toString());

        Call<ResponseBody> call = RetrofitWebService.getService().editPassword(editPasswordModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                binding.loader.setVisibility(View.GONE);
                String res;
                try {
                    // an error status carries no body
                    if (response.body() == null) throw new IOException("HTTP " + response.code());
                    res = response.body().string();
                    Log.e("okhttp", res);

                    JSONObject jsonObject = new JSONObject(res);
                    // getString throws when "profile" is missing, and the catch treats that like a
                    // failed response.
                    String profile = jsonObject.getString("profile");

                    // "profile" is compared as a string, so only the exact text "true" counts as
                    // success. Any other value keeps the old stored password and shows the
                    // connection-error toast.
                    if (profile.equals("true")) {
                        Toast.makeText(EditPasswordActivity.this, getString(R.string.password_updated), Toast.LENGTH_SHORT).show();
                        // Saving only after success keeps the stored password in step with the
                        // server, since later checks and requests read it from preferences.
                        preferences.setPreference("password", binding.edNewPassword.getText().toString());
                    } else {
                        Toast.makeText(EditPasswordActivity.this, getString(R.string.error_in_connection), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(EditPasswordActivity.this, getString(R.string.error_in_connection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                binding.loader.setVisibility(View.GONE);
                // Show message no Internet connection
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(EditPasswordActivity.this.getResources().getColor(R.color.colorPrimary));
                snackbar.setAction(getString(R.string.retry), v -> callEditPasswordApi());
                snackbar.show();
            }
        });
    }
}

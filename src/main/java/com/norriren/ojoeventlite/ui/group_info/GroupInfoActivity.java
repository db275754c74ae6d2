/*
 * Shows a chat group's details from the intent that opened it: the name and description go
 * straight into text views, and the members extra, a JSON array string, is parsed and listed with
 * ParticipantsAdapter.
 */
package com.norriren.ojoeventlite.ui.group_info;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.databinding.ActivityGroupMembersBinding;
import com.norriren.ojoeventlite.ui.main.ParticipantsAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGroupMembersBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_group_members);
        binding.btnBack.setOnClickListener(v -> onBackPressed());
        binding.tvGroupName.setText(getIntent().getStringExtra("group_name"));
        binding.tvGroupDesc.setText(getIntent().getStringExtra("group_desc"));
        try {
            // The list gets its layout manager and adapter only after parsing succeeds; on a
            // JSONException it stays without an adapter, and a connection error toast is shown
            // instead.
            JSONArray members = new JSONArray(getIntent().getStringExtra("members"));
            binding.rvMembers.setLayoutManager(new LinearLayoutManager(this));
            binding.rvMembers.setAdapter(new ParticipantsAdapter(this, members));
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.error_in_connection), Toast.LENGTH_LONG).show();
        }
    }
}

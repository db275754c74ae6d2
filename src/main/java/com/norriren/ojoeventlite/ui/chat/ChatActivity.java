/*
 * Shows one group's chat from MessageViewModel and lets the user post to it. The group's messages
 * are observed and handed to ChatAdapter in a reversed vertical list; each update either scrolls
 * to position 0 or shows a new-messages badge. Sending inserts a Message through the view model,
 * clears the input and registers this activity on the default EventBus. A later RetrofitCallEvent
 * reporting an error or failure puts the text back and shows a toast; any event unregisters it
 * again. onResume and onPause keep the static isInForeground flag in step with visibility, and
 * onPause marks the group's messages read.
 */
package com.norriren.ojoeventlite.ui.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.data.entities.User;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;
import com.norriren.ojoeventlite.databinding.ActivityChatBinding;
import com.norriren.ojoeventlite.ui.group_info.GroupInfoActivity;
import com.norriren.ojoeventlite.utils.RetrofitCallEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends AppCompatActivity {
    private ActivityChatBinding binding;
    private MyPreferences preferences;
    private MessageViewModel messageViewModel;

    private User user;
    private String about_to_sent;
    private int groupId;
    /**
     * Public and static: true from onResume until onPause, readable by other code without an
     * instance.
     */
    public static boolean isInForeground = false;

    @Override
    protected void onResume() {
        super.onResume();
        isInForeground = true;
        // The "left" preference holds a group id as text; when it equals this group, e.g. "12" for
        // group 12, the send bar is hidden.
        if (preferences.getPreference("left").equals(String.valueOf(groupId)))
            binding.llSend.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        preferences = new MyPreferences(this);
        binding.btnBack.setOnClickListener(v -> onBackPressed());
        user = new Gson().fromJson(preferences.getPreference("user"),
                User.class);
        // Falls back to 0 when the intent carries no group id.
        groupId = getIntent().getIntExtra("group_id", 0);
        if (getIntent().hasExtra("group_name"))
            binding.title.setText(getIntent().getStringExtra("group_name"));
        // Reverse layout puts position 0 at the bottom, which is where every scroll to position 0
        // here goes.
        binding.rvChat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        binding.rvChat.setHasFixedSize(true);
        ChatAdapter adapter = new ChatAdapter();

        binding.rvChat.setAdapter(adapter);

        binding.tvNewMessages.setOnClickListener(v -> {
            binding.rvChat.smoothScrollToPosition(0);
            binding.tvNewMessages.setVisibility(View.GONE);
        });

        messageViewModel = ViewModelProviders.of(ChatActivity.this).get(MessageViewModel.class);
        messageViewModel.getAllMessagesByGroupId(groupId)
                .observe(this, messages -> {
                    adapter.submitList(messages);
                    Log.e("observe", "observe");
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rvChat.getLayoutManager();
                    assert linearLayoutManager != null;
                    if (linearLayoutManager.findFirstVisibleItemPosition() <= 0) {
                        binding.rvChat.smoothScrollToPosition(0);
                        binding.tvNewMessages.setVisibility(View.GONE);
                    } else binding.tvNewMessages.setVisibility(View.VISIBLE);
                });

        // Locale.US keeps the timestamp's digits and format independent of the device locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        binding.ivSend.setOnClickListener(v -> {
            // Whitespace-only input is ignored; the stored message is trimmed, but about_to_sent
            // keeps the raw text for restoring.
            if (!binding.edMessage.getText().toString().trim().isEmpty()) {
                // The final true marks the message as sent, which ChatAdapter uses to pick the
                // sent-row layout.
                messageViewModel.insert(new com.norriren.ojoeventlite.data.local.database.Message
                        (groupId, binding.edMessage.getText().toString().trim(), user.getName(),
                                user.getImage(), dateFormat.format(new Date()), true));
                about_to_sent = binding.edMessage.getText().toString();
                binding.edMessage.setText("");
                // Registration happens only once a message is sent, and the guard stops a second
                // register call while one send is still pending.
                if (!EventBus.getDefault().isRegistered(this))
                    EventBus.getDefault().register(this);
            }

        });
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Neither the up arrow nor the home icon shows; going back uses btnBack.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        Drawable settingsIcon = getResources().getDrawable(R.drawable.ic_settings_menu);
        binding.toolbar.setOverflowIcon(settingsIcon);
    }


    /**
     * Delivered on the main thread so the input and toast can be touched directly. States other
     * than onError and onFailure restore nothing, but every event ends the registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetrofitCallEvent(RetrofitCallEvent event) {
        if (event.getState().equals("onError")) {
            binding.edMessage.setText(about_to_sent);
            Toast.makeText(this, getString(R.string.error_in_connection), Toast.LENGTH_SHORT).show();
        } else if (event.getState().equals("onFailure")) {
            binding.edMessage.setText(about_to_sent);
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInForeground = false;
        // Marks as read the same group id the screen opened with, each time it leaves the
        // foreground.
        messageViewModel.setAsRead(getIntent().getIntExtra("group_id", 0));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.chat_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.info) {
            Intent intent = new Intent(this, GroupInfoActivity.class);
            // The group id is passed on as a String, unlike the int extra this screen received.
            intent.putExtra("group_id", String.valueOf(groupId));
            intent.putExtra("group_name", getIntent().getStringExtra("group_name"));
            intent.putExtra("group_desc", getIntent().getStringExtra("group_desc"));
            intent.putExtra("members", getIntent().getStringExtra("members"));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

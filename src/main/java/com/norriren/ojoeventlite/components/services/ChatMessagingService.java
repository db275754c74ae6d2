/*
 * Turns each incoming push data message into a stored Message first and only then decides whether
 * to notify. The payload keys group_id, text, sender, sender_image and date map straight onto the
 * row. group_id also becomes the notification id, so the tray holds at most one entry per chat
 * group.
 */
package com.norriren.ojoeventlite.components.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.data.local.database.Message;
import com.norriren.ojoeventlite.ui.chat.ChatActivity;
import com.norriren.ojoeventlite.ui.chat.MessageRepository;
import com.norriren.ojoeventlite.ui.chat_groups.ChatGroupsActivity;

import java.util.Map;

// receives the chat messages that others send: stored as not sent, notified while the chat is not open
public class ChatMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "chat";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // group_id must parse as a decimal integer, or parseInt throws before anything is stored;
        // the final false marks the row as not sent by this user, which also makes it start
        // unread.
        new MessageRepository(getApplication()).insert(new Message(Integer.parseInt(data.get("group_id")),
                data.get("text"), data.get("sender"), data.get("sender_image"), data.get("date"), false));
        // The insert happens before this check, so a message that arrives while ChatActivity is
        // showing is still kept in the database.
        if (ChatActivity.isInForeground) return;

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.new_message), NotificationManager.IMPORTANCE_DEFAULT));
        // Request code 0 with FLAG_UPDATE_CURRENT makes every chat notification share one
        // PendingIntent, and it opens the group list rather than a given chat.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                new Intent(this, ChatGroupsActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // A repeated id replaces the earlier notification: a second message for group 7 replaces
        // the first one shown for group 7.
        manager.notify(Integer.parseInt(data.get("group_id")), new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_account_circle)
                .setContentTitle(data.get("sender"))
                .setContentText(data.get("text"))
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build());
    }
}

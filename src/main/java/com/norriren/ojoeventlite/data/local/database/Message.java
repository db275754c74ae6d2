/*
 * Room row for one chat message in the messages table. Room builds each row through the
 * constructor, whose parameter names match the remaining columns, then fills id and read through
 * their setters.
 */
package com.norriren.ojoeventlite.data.local.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "messages")
public class Message {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private final int group_id;
    private final String text;
    private final String sender;
    private final String sender_image;
    // "yyyy-MM-dd HH:mm:ss"
    private final String date;
    /**
     * Never changes after construction; true only for messages this user wrote.
     */
    private final boolean sent;
    // the user's own messages are read from the start
    private boolean read;

    public Message(int group_id, String text, String sender, String sender_image, String date, boolean sent) {
        this.group_id = group_id;
        this.text = text;
        this.sender = sender;
        this.sender_image = sender_image;
        this.date = date;
        this.sent = sent;
        // This start value matters only for new rows; when a row is loaded, Room overwrites it
        // with the stored column through setRead.
        this.read = sent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getText() {
        return text;
    }

    public String getSender() {
        return sender;
    }

    public String getSender_image() {
        return sender_image;
    }

    public String getDate() {
        return date;
    }

    public boolean isSent() {
        return sent;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}

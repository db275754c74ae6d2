/*
 * Room DAO over the messages table. The plain write methods run synchronously and must be called
 * off the main thread. The LiveData queries run in the background and emit again whenever the
 * table changes.
 */
package com.norriren.ojoeventlite.data.local.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

// lists are newest first
@Dao
public interface MessageDao {
    @Insert
    void insert(Message message);

    @Update
    void update(Message message);

    @Delete
    void delete(Message message);

    @Query("DELETE FROM messages")
    void deleteAllMessages();

    /**
     * Changes every message of one group at once; calling it with true brings that group's unread
     * count to zero.
     */
    @Query("UPDATE messages SET read = :read WHERE group_id = :groupId")
    void setRead(int groupId, boolean read);

    @Query("SELECT * FROM messages ORDER BY id DESC")
    LiveData<List<Message>> getAllMessages();

    @Query("SELECT * FROM messages WHERE group_id = :groupId ORDER BY id DESC")
    LiveData<List<Message>> getAllMessagesByGroupId(int groupId);

    /**
     * "Last" means the highest id, the most recently inserted, not the latest date text; the
     * LiveData emits null for a group with no messages.
     */
    @Query("SELECT * FROM messages WHERE group_id = :groupId ORDER BY id DESC LIMIT 1")
    LiveData<Message> getLastMessageByGroupId(int groupId);

    /**
     * Passing false counts unread messages; passing true would count the read ones instead.
     */
    @Query("SELECT COUNT(*) FROM messages WHERE group_id = :groupId AND read = :read")
    LiveData<Integer> getNotReadMessagesCountByGroupIdLive(int groupId, boolean read);

    @Query("SELECT COUNT(*) FROM messages WHERE read = :read")
    LiveData<Integer> getNotReadMessagesCountLive(boolean read);
}

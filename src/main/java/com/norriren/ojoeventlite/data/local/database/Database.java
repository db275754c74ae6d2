/*
 * Holds the single Room database of chat messages, stored under the name "messages", opened lazily
 * and shared by every caller.
 */
package com.norriren.ojoeventlite.data.local.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

@androidx.room.Database(entities = {Message.class}, version = 1, exportSchema = false)
public abstract class Database extends RoomDatabase {
    private static Database instance;

    public abstract MessageDao messageDao();

    public static synchronized Database getInstance(Context context) {
        // Because the method is synchronized, two threads cannot both build it; the application
        // context keeps no Activity alive.
        if (instance == null)
            instance = Room.databaseBuilder(context.getApplicationContext(), Database.class, "messages")
                    .build();
        return instance;
    }
}

/*
 * Wraps one private SharedPreferences file that holds string settings such as the saved user JSON,
 * the password and the tracking flag.
 */
package com.norriren.ojoeventlite.data.local.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferences {
    private final SharedPreferences preferences;

    public MyPreferences(Context context) {
        preferences = context.getSharedPreferences("ojo_event_lite", Context.MODE_PRIVATE);
    }

    // an unset key reads as ""
    public String getPreference(String key) {
        return preferences.getString(key, "");
    }

    public void setPreference(String key, String value) {
        // apply updates the in-memory copy at once and writes the file in the background, so a
        // read straight after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void removePreference(String key) {
        preferences.edit().remove(key).apply();
    }
}

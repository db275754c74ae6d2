/*
 * Read-only holder for the user's id, name, image and event id, filled from a JSON object or
 * directly by Gson.
 */
package com.norriren.ojoeventlite.data.entities;

import org.json.JSONObject;

public class User {
    private final String id;
    private final String name;
    private final String image;
    private final String event_id;

    /**
     * optString gives "" for a missing key, so objects built here never return null from their
     * getters.
     */
    public User(JSONObject object) {
        id = object.optString("id");
        name = object.optString("name");
        image = object.optString("image");
        event_id = object.optString("event_id");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getEvent_id() {
        return event_id;
    }
}

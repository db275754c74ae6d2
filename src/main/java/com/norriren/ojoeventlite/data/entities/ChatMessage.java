/*
 * Request body for postChatMessage; Gson serialises the fields by their own names, so the JSON
 * carries id, password, group_id and text.
 */
package com.norriren.ojoeventlite.data.entities;

public class ChatMessage {
    private final String id;
    private final String password;
    private final String group_id;
    private final String text;

    public ChatMessage(String id, String password, String groupId, String text) {
        this.id = id;
        this.password = password;
        this.group_id = groupId;
        this.text = text;
    }
}

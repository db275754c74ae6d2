/*
 * Body for editPassword; Gson writes the fields under their own names, so the new password goes
 * out as new_password.
 */
package com.norriren.ojoeventlite.data.entities;

public class EditPasswordModel {
    private final String id;
    private final String password;
    private final String new_password;

    public EditPasswordModel(String id, String password, String newPassword) {
        this.id = id;
        this.password = password;
        this.new_password = newPassword;
    }
}

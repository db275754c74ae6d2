/*
 * Body for postToken; Gson serialises it to JSON with the keys id, password and token.
 */
package com.norriren.ojoeventlite.data.entities;

public class Token {
    private final String id;
    private final String password;
    private final String token;

    public Token(String id, String password, String token) {
        this.id = id;
        this.password = password;
        this.token = token;
    }
}

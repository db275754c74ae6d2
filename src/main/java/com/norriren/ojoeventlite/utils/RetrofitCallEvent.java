/*
 * Immutable holder of a single state string, fixed at construction.
 */
package com.norriren.ojoeventlite.utils;

public class RetrofitCallEvent {
    private final String state;

    public RetrofitCallEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}

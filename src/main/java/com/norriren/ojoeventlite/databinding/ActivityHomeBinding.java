/*
 * Finds the home screen's menu buttons, unread-count label, password button and loader once, at
 * construction, and keeps them as final fields for the screen to use.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norriren.ojoeventlite.R;

/** Views of layout/activity_home, looked up by id. */
public class ActivityHomeBinding extends ViewDataBinding {
    public final Button btnEvent;
    public final Button btnSchedule;
    public final Button btnContacts;
    public final Button btnChat;
    /**
     * A TextView separate from btnChat, so the unread count is shown or hidden independently of
     * the chat button.
     */
    public final TextView tvUnread;
    public final Button btnPassword;
    public final ProgressBar loader;

    /**
     * Seven lookups run here, each searching the tree under root; a view of another class under
     * one of these ids throws ClassCastException.
     */
    protected ActivityHomeBinding(DataBindingComponent component, View root) {
        super(root);
        btnEvent = root.findViewById(R.id.btn_event);
        btnSchedule = root.findViewById(R.id.btn_schedule);
        btnContacts = root.findViewById(R.id.btn_contacts);
        btnChat = root.findViewById(R.id.btn_chat);
        tvUnread = root.findViewById(R.id.tv_unread);
        btnPassword = root.findViewById(R.id.btn_password);
        loader = root.findViewById(R.id.loader);
    }
}

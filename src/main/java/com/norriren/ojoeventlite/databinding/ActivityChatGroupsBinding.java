/*
 * Finds the chat-group list screen's back button, loader, empty-state text and list once, at
 * construction, and keeps them as final fields.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoeventlite.R;

/** Views of layout/activity_chat_groups, looked up by id. */
public class ActivityChatGroupsBinding extends ViewDataBinding {
    public final Button btnBack;
    public final ProgressBar loader;
    public final TextView tvNoContacts;
    public final RecyclerView rvGroups;

    /**
     * Any id missing from the layout leaves its field null, and the first use of that field throws
     * NullPointerException.
     */
    protected ActivityChatGroupsBinding(DataBindingComponent component, View root) {
        super(root);
        btnBack = root.findViewById(R.id.btn_back);
        loader = root.findViewById(R.id.loader);
        tvNoContacts = root.findViewById(R.id.tv_no_contacts);
        rvGroups = root.findViewById(R.id.rv_groups);
    }
}

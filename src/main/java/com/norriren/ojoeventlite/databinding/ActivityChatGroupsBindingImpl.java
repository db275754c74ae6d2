/*
 * Concrete binding that passes its arguments to ActivityChatGroupsBinding, which does the lookups.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityChatGroupsBindingImpl extends ActivityChatGroupsBinding {
    public ActivityChatGroupsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

/*
 * Concrete binding that passes its arguments to ActivityGroupMembersBinding, which does the
 * lookups.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityGroupMembersBindingImpl extends ActivityGroupMembersBinding {
    public ActivityGroupMembersBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

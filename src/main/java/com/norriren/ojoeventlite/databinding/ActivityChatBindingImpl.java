/*
 * Concrete binding that passes its arguments to ActivityChatBinding, which fills every field.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityChatBindingImpl extends ActivityChatBinding {
    public ActivityChatBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

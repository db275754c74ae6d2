/*
 * Concrete binding that passes its arguments to ActivityFeedsBinding and adds nothing else.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityFeedsBindingImpl extends ActivityFeedsBinding {
    public ActivityFeedsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

/*
 * Concrete binding that passes its arguments to ActivityHomeBinding, which does the lookups.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {
    public ActivityHomeBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

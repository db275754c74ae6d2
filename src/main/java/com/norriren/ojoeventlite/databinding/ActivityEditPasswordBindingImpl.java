/*
 * Concrete binding that passes its arguments to ActivityEditPasswordBinding, which does the
 * lookups.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityEditPasswordBindingImpl extends ActivityEditPasswordBinding {
    public ActivityEditPasswordBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

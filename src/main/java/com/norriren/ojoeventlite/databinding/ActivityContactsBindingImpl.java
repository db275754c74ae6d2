/*
 * Concrete binding that passes its arguments to ActivityContactsBinding, which does the lookups.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityContactsBindingImpl extends ActivityContactsBinding {
    public ActivityContactsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

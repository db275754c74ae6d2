/*
 * Concrete SOS binding; its constructor forwards the component and root unchanged to
 * ActivitySosBinding.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySosBindingImpl extends ActivitySosBinding {
    public ActivitySosBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

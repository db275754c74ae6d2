/*
 * Concrete binding that passes its arguments to ActivityEditProfileBinding and adds nothing else.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityEditProfileBindingImpl extends ActivityEditProfileBinding {
    public ActivityEditProfileBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

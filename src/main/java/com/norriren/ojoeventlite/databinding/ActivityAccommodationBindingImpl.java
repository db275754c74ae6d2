/*
 * Concrete binding that only passes its arguments to ActivityAccommodationBinding, which keeps the
 * root and no child views.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityAccommodationBindingImpl extends ActivityAccommodationBinding {
    public ActivityAccommodationBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

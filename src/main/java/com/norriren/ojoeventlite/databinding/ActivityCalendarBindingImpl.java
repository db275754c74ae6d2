/*
 * Concrete binding that passes both arguments straight to ActivityCalendarBinding, whose
 * constructor does all the lookups.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCalendarBindingImpl extends ActivityCalendarBinding {
    public ActivityCalendarBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

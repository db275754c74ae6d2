/*
 * Concrete settings binding whose constructor forwards the component and root unchanged to
 * ActivitySettingsBinding, adding nothing else.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {
    public ActivitySettingsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

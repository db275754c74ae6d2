/*
 * Binding base for the settings layout: it hands just the root view to ViewDataBinding and
 * declares no fields for child views.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Views of layout/activity_settings, looked up by id. */
public class ActivitySettingsBinding extends ViewDataBinding {
    protected ActivitySettingsBinding(DataBindingComponent component, View root) {
        super(root);
    }
}

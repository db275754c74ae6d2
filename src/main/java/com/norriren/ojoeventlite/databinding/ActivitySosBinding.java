/*
 * Binding base for the SOS layout: only the root view reaches ViewDataBinding, and no child views
 * are held in fields.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Views of layout/activity_sos, looked up by id. */
public class ActivitySosBinding extends ViewDataBinding {
    protected ActivitySosBinding(DataBindingComponent component, View root) {
        super(root);
    }
}

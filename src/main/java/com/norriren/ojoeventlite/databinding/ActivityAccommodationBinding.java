/*
 * Base binding for the accommodation layout; it finds no child views, so the only thing it keeps
 * is the root.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Views of layout/activity_accommodation, looked up by id. */
public class ActivityAccommodationBinding extends ViewDataBinding {
    protected ActivityAccommodationBinding(DataBindingComponent component, View root) {
        super(root);
    }
}

/*
 * Base binding for the edit-profile layout; it finds no child views, so it holds only the root
 * view.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Views of layout/activity_edit_profile, looked up by id. */
public class ActivityEditProfileBinding extends ViewDataBinding {
    protected ActivityEditProfileBinding(DataBindingComponent component, View root) {
        super(root);
    }
}

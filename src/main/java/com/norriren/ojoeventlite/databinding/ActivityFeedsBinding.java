/*
 * Base binding for the feeds layout; it looks up no child views and keeps only the root.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Views of layout/activity_feeds, looked up by id. */
public class ActivityFeedsBinding extends ViewDataBinding {
    protected ActivityFeedsBinding(DataBindingComponent component, View root) {
        super(root);
    }
}

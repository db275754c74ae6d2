/*
 * Finds the contacts screen's back button, loader, empty-state text and list once, at
 * construction, and keeps them as final fields.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoeventlite.R;

/** Views of layout/activity_contacts, looked up by id. */
public class ActivityContactsBinding extends ViewDataBinding {
    public final Button btnBack;
    public final ProgressBar loader;
    public final TextView tvNoContacts;
    public final RecyclerView rvClients;

    /**
     * R.id values are shared across the app, so the ids loader and tv_no_contacts match views of
     * the same names in other layouts.
     */
    protected ActivityContactsBinding(DataBindingComponent component, View root) {
        super(root);
        btnBack = root.findViewById(R.id.btn_back);
        loader = root.findViewById(R.id.loader);
        tvNoContacts = root.findViewById(R.id.tv_no_contacts);
        rvClients = root.findViewById(R.id.rv_clients);
    }
}

/*
 * Finds the group-members screen's back button, group name and description texts and members list
 * once, at construction, as final fields.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoeventlite.R;

/** Views of layout/activity_group_members, looked up by id. */
public class ActivityGroupMembersBinding extends ViewDataBinding {
    public final Button btnBack;
    public final TextView tvGroupName;
    public final TextView tvGroupDesc;
    public final RecyclerView rvMembers;

    /**
     * The component argument is ignored; root alone is searched, and a missing id leaves its field
     * null.
     */
    protected ActivityGroupMembersBinding(DataBindingComponent component, View root) {
        super(root);
        btnBack = root.findViewById(R.id.btn_back);
        tvGroupName = root.findViewById(R.id.tv_group_name);
        tvGroupDesc = root.findViewById(R.id.tv_group_desc);
        rvMembers = root.findViewById(R.id.rv_members);
    }
}

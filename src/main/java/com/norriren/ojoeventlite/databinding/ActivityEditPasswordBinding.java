/*
 * Finds the password form's three input fields, its send and back buttons and its loader once, at
 * construction, and exposes them as final fields.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norriren.ojoeventlite.R;

/** Views of layout/activity_edit_password, looked up by id. */
public class ActivityEditPasswordBinding extends ViewDataBinding {
    public final Button btnBack;
    /**
     * The three EditText fields are independent views; any comparison between new password and
     * confirmation belongs to the screen using them.
     */
    public final EditText edCurrentPassword;
    public final EditText edNewPassword;
    public final EditText edPasswordConfirm;
    public final Button btnSend;
    public final ProgressBar loader;

    /**
     * Each assignment casts the found view to the field's type, so a mismatched view class in the
     * layout throws ClassCastException here.
     */
    protected ActivityEditPasswordBinding(DataBindingComponent component, View root) {
        super(root);
        btnBack = root.findViewById(R.id.btn_back);
        edCurrentPassword = root.findViewById(R.id.ed_current_password);
        edNewPassword = root.findViewById(R.id.ed_new_password);
        edPasswordConfirm = root.findViewById(R.id.ed_password_confirm);
        btnSend = root.findViewById(R.id.btn_send);
        loader = root.findViewById(R.id.loader);
    }
}

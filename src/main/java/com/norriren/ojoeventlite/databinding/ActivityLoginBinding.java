/*
 * Finds the login form's username and password inputs, login button and loader once, at
 * construction, as final fields.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norriren.ojoeventlite.R;

/** Views of layout/activity_login, looked up by id. */
public class ActivityLoginBinding extends ViewDataBinding {
    public final Button btnLogin;
    public final EditText edUsername;
    public final EditText edPassword;
    public final ProgressBar loader;

    /**
     * A missing id leaves its field null, so the first use of that field throws
     * NullPointerException.
     */
    protected ActivityLoginBinding(DataBindingComponent component, View root) {
        super(root);
        btnLogin = root.findViewById(R.id.btn_login);
        edUsername = root.findViewById(R.id.ed_username);
        edPassword = root.findViewById(R.id.ed_password);
        loader = root.findViewById(R.id.loader);
    }
}

/*
 * Concrete hint dialog binding; the constructor forwards the component and root to
 * DialogHintBinding, which does the WebView lookup.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogHintBindingImpl extends DialogHintBinding {
    public DialogHintBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

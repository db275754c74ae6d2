/*
 * Hint dialog binding that looks up the WebView with id wv_info in the root once, at construction,
 * so callers reach it through the final wvInfo field.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norriren.ojoeventlite.R;

/** Views of layout/dialog_hint, looked up by id. */
public class DialogHintBinding extends ViewDataBinding {
    public final WebView wvInfo;

    protected DialogHintBinding(DataBindingComponent component, View root) {
        super(root);
        wvInfo = root.findViewById(R.id.wv_info);
    }
}

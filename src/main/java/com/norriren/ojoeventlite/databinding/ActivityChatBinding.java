/*
 * Finds the chat screen's views once when the binding is built and exposes them as final fields.
 * These include the toolbar, the message list, the new-messages label and the send row. Each
 * lookup searches the tree under root.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoeventlite.R;

/** Views of layout/activity_chat, looked up by id. */
public class ActivityChatBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final Button btnBack;
    public final TextView title;
    public final RecyclerView rvChat;
    public final TextView tvNewMessages;
    public final LinearLayout llSend;
    public final EditText edMessage;
    /**
     * ivSend is declared as a Button, so the view under R.id.iv_send must be a Button or a
     * subclass, or construction throws ClassCastException.
     */
    public final Button ivSend;

    /**
     * The component argument is ignored; all eight fields come from root.
     */
    protected ActivityChatBinding(DataBindingComponent component, View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        btnBack = root.findViewById(R.id.btn_back);
        title = root.findViewById(R.id.title);
        rvChat = root.findViewById(R.id.rv_chat);
        tvNewMessages = root.findViewById(R.id.tv_new_messages);
        llSend = root.findViewById(R.id.ll_send);
        edMessage = root.findViewById(R.id.ed_message);
        ivSend = root.findViewById(R.id.iv_send);
    }
}

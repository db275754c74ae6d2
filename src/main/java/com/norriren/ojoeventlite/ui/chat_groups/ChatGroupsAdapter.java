/*
 * Binds a JSONArray of group objects to rows showing each group's name, logo, unread count and
 * latest message text. The count and the message come from LiveData in the local message store,
 * observed with the hosting context as lifecycle owner. That context must implement
 * OnItemClickListener, and it is cast to LifecycleOwner on each bind. A tap reports the id, name
 * and description read from the array at the row's current position.
 */
package com.norriren.ojoeventlite.ui.chat_groups;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.data.local.database.Message;
import com.norriren.ojoeventlite.ui.chat.MessageRepository;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupsAdapter extends RecyclerView.Adapter<ChatGroupsAdapter.ViewHolder> {
    private final JSONArray groups;
    private final Context context;
    private final OnItemClickListener listener;

    public ChatGroupsAdapter(Context context, JSONArray groups) {
        this.context = context;
        try {
            // a context without the listener interface fails here with a clearer message, so
            // listener is never null after construction.
            listener = (OnItemClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement interfaces");
        }
        this.groups = groups;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_group, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        try {
            JSONObject item = groups.getJSONObject(position);
            viewHolder.tvGroupName.setText(item.getString("group_name"));
            // the description is shown first and is replaced by the latest message text once that
            // LiveData emits a non-null message.
            viewHolder.tvGroupDesc.setText(item.getString("group_description"));
            if (viewHolder.unreadCount != null) {
                // a recycled row stops following the group it showed before
                viewHolder.unreadCount.removeObservers((LifecycleOwner) context);
                viewHolder.lastMessage.removeObservers((LifecycleOwner) context);
            }
            // the group's string id is parsed to an int for the unread-count query.
            viewHolder.unreadCount = new MessageRepository((Application) context.getApplicationContext())
                    .getUnReadCountByGroupIdLive(Integer.parseInt(item.getString("id")));
            viewHolder.unreadCount.observe((LifecycleOwner) context, count -> {
                viewHolder.tvUnread.setText(String.valueOf(count));
                // a count of 3 shows a visible "3" badge, and a count of 0 hides the badge.
                if (!count.equals(0))
                    viewHolder.tvUnread.setVisibility(View.VISIBLE);
                else
                    viewHolder.tvUnread.setVisibility(View.GONE);
            });
            viewHolder.lastMessage = new MessageRepository((Application) context.getApplicationContext())
                    .getLastMessageByGroupId(Integer.parseInt(item.getString("id")));
            // a group with no stored messages emits null, and its description stays in place.
            viewHolder.lastMessage.observe((LifecycleOwner) context, message -> {
                if (message != null)
                    viewHolder.tvGroupDesc.setText(message.getText());
            });
            // an empty logo string shows the default icon directly. A non-empty one uses that same
            // icon as placeholder and on load error.
            if (!item.getString("group_logo").isEmpty())
                Picasso.get()
                        .load(item.getString("group_logo"))
                        .placeholder(R.drawable.ic_account_circle)
                        .error(R.drawable.ic_account_circle)
                        .into(viewHolder.ivGroupLogo);
            else {
                // a recycled row may still show or load the previous group's logo
                Picasso.get().cancelRequest(viewHolder.ivGroupLogo);
                viewHolder.ivGroupLogo.setImageResource(R.drawable.ic_account_circle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // one row for each element of the groups array.
        return groups.length();
    }

    public interface OnItemClickListener {
        void onItemClick(String group_id, String name, String group_desc);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivGroupLogo;
        private final TextView tvGroupName;
        private final TextView tvGroupDesc;
        private final TextView tvUnread;
        /**
         * kept on the holder so the next bind of this row can remove the observers it added.
         */
        private LiveData<Integer> unreadCount;
        private LiveData<Message> lastMessage;

        ViewHolder(View v) {
            super(v);
            tvGroupName = v.findViewById(R.id.tv_group_name);
            tvGroupDesc = v.findViewById(R.id.tv_group_desc);
            tvUnread = v.findViewById(R.id.tv_unread);
            ivGroupLogo = v.findViewById(R.id.iv_group_logo);
            v.setOnClickListener(view -> {
                // NO_POSITION skips taps on a row that is being removed or has not been laid out
                // yet.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    try {
                        // the values are read again from groups at the current adapter position,
                        // not taken from what the row was bound with.
                        listener.onItemClick(
                                groups.getJSONObject(getAdapterPosition()).getString("id"),
                                groups.getJSONObject(getAdapterPosition()).getString("group_name"),
                                groups.getJSONObject(getAdapterPosition()).getString("group_description")
                        );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}

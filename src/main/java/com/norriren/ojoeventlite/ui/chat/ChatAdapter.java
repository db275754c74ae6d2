/*
 * Feeds chat Messages to a RecyclerView through ListAdapter, using a DiffUtil callback to find
 * changed rows. getItemViewType returns 0 for sent messages and 1 for received, and
 * onCreateViewHolder inflates the matching layout. Binding sets text and sender, makes the bubble
 * toggle an elapsed-time label, and loads the sender image with Picasso or resets it to the
 * default icon. A whole-row tap goes to an optional OnItemClickListener.
 */
package com.norriren.ojoeventlite.ui.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.data.local.database.Message;
import com.norriren.ojoeventlite.utils.TextUtils;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class ChatAdapter extends ListAdapter<Message, ChatAdapter.MessageHolder> {
    /**
     * Rows match by id; a matched row is rebound only if text, sender or image differ, so a change
     * only to date or sent flag does not rebind it.
     */
    private static final DiffUtil.ItemCallback<Message> diffCallback = new DiffUtil.ItemCallback<Message>() {
        @Override
        public boolean areItemsTheSame(@NonNull Message oldItem, @NonNull Message newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Message oldItem, @NonNull Message newItem) {
            // sender image may be missing
            return oldItem.getText().equals(newItem.getText()) &&
                    oldItem.getSender().equals(newItem.getSender()) &&
                    Objects.equals(oldItem.getSender_image(), newItem.getSender_image());

        }
    };


    private OnItemClickListener listener;

    public ChatAdapter() {
        super(diffCallback);
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sent_message, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_received_message, parent, false);
        }
        return new MessageHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // The value chosen here is the viewType that onCreateViewHolder receives, 0 meaning the
        // sent layout.
        if (getItem(position).isSent()) return 0;
        else return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        Message currentMessage = getItem(position);
        holder.tvMessage.setText(currentMessage.getText());
        holder.tvSender.setText(currentMessage.getSender());
        // Elapsed time is computed at tap time, so it is current as of the tap; each tap flips the
        // label between shown and gone.
        holder.llMessage.setOnClickListener(v -> {
            holder.tvTimeElapsed.setText(TextUtils.getDurationTime(currentMessage.getDate()));
            if (holder.tvTimeElapsed.getVisibility() == View.GONE)
                holder.tvTimeElapsed.setVisibility(View.VISIBLE);
            else holder.tvTimeElapsed.setVisibility(View.GONE);
        });
        // A null or empty image URL skips loading; a failed load shows the default account icon.
        if (currentMessage.getSender_image() != null && !currentMessage.getSender_image().isEmpty())
            Picasso.get()
                    .load(currentMessage.getSender_image())
                    .placeholder(R.drawable.ic_account_circle)
                    .error(R.drawable.ic_account_circle)
                    .into(holder.ivImage);
        else {
            // a recycled row may still show or load the previous sender's image
            Picasso.get().cancelRequest(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.ic_account_circle);
        }
    }

    /**
     * Public access to the item at a list position, the same lookup getItem gives inside the
     * adapter.
     */
    public Message getMessageAt(int position) {
        return getItem(position);
    }


    public interface OnItemClickListener {
        void onItemClick(Message message);
    }

    /**
     * Package-private; with no listener set, whole-row taps do nothing.
     */
    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    class MessageHolder extends RecyclerView.ViewHolder {
        private final TextView tvMessage, tvSender, tvTimeElapsed;
        private final ImageView ivImage;
        private final LinearLayout llMessage;

        MessageHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvSender = itemView.findViewById(R.id.tv_sender);
            tvTimeElapsed=itemView.findViewById(R.id.tv_timeElapsed);
            llMessage=itemView.findViewById(R.id.ll_message_text);
            itemView.setOnClickListener(v -> {
                // NO_POSITION is skipped so a tap on a row being removed does not read a stale
                // index.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(getItem(getAdapterPosition()));
                }
            });
        }

    }
}

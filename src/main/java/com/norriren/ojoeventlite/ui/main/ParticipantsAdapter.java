/*
 * RecyclerView adapter that shows one row for each object in a JSONArray, each row inflated from
 * item_participant. onBindViewHolder reads the object at the row's position: its "name" fills the
 * text view, and a non-empty "image" URL is loaded by Picasso, with the account-circle drawable as
 * both placeholder and error image. The adapter keeps the array reference it is given, and the
 * array's length is the item count.
 */
package com.norriren.ojoeventlite.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoeventlite.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantsAdapter extends RecyclerView.Adapter<ParticipantsAdapter.ViewHolder> {
    private final Context context;
    private final JSONArray participants;

    public ParticipantsAdapter(Context context, JSONArray participants) {
        this.context = context;
        this.participants = participants;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_participant, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A missing name or image key throws a JSONException, which is only printed; if the name
        // is missing, the row keeps the views it had before this bind.
        try {
            JSONObject participant = participants.getJSONObject(position);
            holder.tvName.setText(participant.getString("name"));
            if (!participant.getString("image").isEmpty())
                Picasso.get()
                        .load(participant.getString("image"))
                        .placeholder(R.drawable.ic_account_circle)
                        .error(R.drawable.ic_account_circle)
                        .into(holder.ivImage);
            else {
                // a recycled row may still show or load the previous participant's image
                Picasso.get().cancelRequest(holder.ivImage);
                holder.ivImage.setImageResource(R.drawable.ic_account_circle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return participants.length();
    }

    /**
     * Looks up the image and name views once per inflated row, so each bind only sets their
     * content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivImage;
        private final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}

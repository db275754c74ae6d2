/*
 * Turns a JSON array of contacts into list rows, each showing name, title, email and phone, and
 * optionally a second number, a fax and a photo. The activity hands over the parsed array, and
 * onBindViewHolder reads each row's object by position. Tapping the email opens a chooser for a
 * send intent. Tapping a phone number opens the dialer through phoneCall, or, without the call
 * permission, asks the hosting activity for it. getItemCount and addContact work on the same
 * array, so the row count follows its length.
 */
package com.norriren.ojoeventlite.ui.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norriren.ojoeventlite.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, not copied: the row count and each bound row come straight from this
     * array.
     */
    private final JSONArray contacts;

    public ContactsAdapter(Context context, JSONArray contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate item view
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // Get contact object
            final JSONObject contact = contacts.getJSONObject(position);
            // Set data in views
            holder.tvName.setText(contact.getString("name"));
            holder.tvTitle.setText(contact.getString("title"));
            holder.tvEmail.setText(contact.getString("email"));
            // The listener reads the text view at tap time instead of capturing the string, so it
            // uses whichever contact the recycled row currently shows.
            holder.tvEmail.setOnClickListener(v -> {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // Set recipient
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{holder.tvEmail.getText().toString()});
                // Set MIME type
                emailIntent.setType("message/rfc822");
                // Launch email chooser
                context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.chooseEmailApp)));
            });
            holder.tvPhone.setText(contact.getString("phone1"));
            holder.tvPhone.setOnClickListener(v -> {
                // Without the permission, the tap only requests it and places no call; the user
                // has to tap again once it is granted. The context must be an Activity for the
                // cast in the else branch to succeed.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // Make phone call
                    phoneCall(holder.tvPhone.getText().toString());
                } else {
                    // Request call phone permission
                    String[] perm = new String[]{Manifest.permission.CALL_PHONE};
                    ActivityCompat.requestPermissions(((Activity) context), perm, 9);
                }
            });

            // Rows are recycled, so both branches set visibility explicitly; otherwise a row
            // hidden for one contact would stay hidden for the next.
            if (contact.getString("phone2").isEmpty()) {
                // Hide mobile number
                holder.tvMobile.setVisibility(View.GONE);
            } else {
                holder.tvMobile.setVisibility(View.VISIBLE);
                holder.tvMobile.setText(contact.getString("phone2"));
                holder.tvMobile.setOnClickListener(v -> {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // Make phone call
                        phoneCall(holder.tvMobile.getText().toString());
                    } else {
                        // Request call phone permission
                        String[] perm = new String[]{Manifest.permission.CALL_PHONE};
                        ActivityCompat.requestPermissions(((Activity) context), perm, 9);
                    }
                });
            }

            if (contact.getString("fax").isEmpty()) {
                holder.tvFax.setVisibility(View.GONE);
            } else {
                // Set fax data and state
                holder.tvFax.setVisibility(View.VISIBLE);
                holder.tvFax.setText(contact.getString("fax"));
            }

            // Picasso shows the placeholder while loading and the same icon if the download fails.
            if (!contact.getString("image").isEmpty()) {
                // Set contact image
                Picasso.get()
                        .load(contact.getString("image"))
                        .placeholder(R.drawable.ic_account_circle)
                        .error(R.drawable.ic_account_circle)
                        .into(holder.ivImage);
            } else {
                // A recycled row may still show or load the previous contact's image
                Picasso.get().cancelRequest(holder.ivImage);
                holder.ivImage.setImageResource(R.drawable.ic_account_circle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user still presses call.
     * Uri.fromParts escapes the number as the scheme-specific part of a tel URI.
     */
    private void phoneCall(String mobileNumber) {
        // Initialize intent with phone number
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobileNumber, null));
        // Launch phone dialer application
        context.startActivity(phoneIntent);
    }

    @Override
    public int getItemCount() {
        return contacts.length();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivImage;
        private final TextView tvName;
        private final TextView tvTitle;
        private final TextView tvEmail;
        private final TextView tvPhone;
        private final TextView tvMobile;
        private final TextView tvFax;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvEmail = itemView.findViewById(R.id.tv_email);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
            tvFax = itemView.findViewById(R.id.tv_fax);
        }
    }

    /**
     * Appends to the shared array and notifies the last position. For example, with five contacts
     * the new one lands at index 5, and the list animates one insertion there.
     */
    public void addContact(JsonObject contact) {
        // Add new contact to the array
        contacts.put(contact);
        // Notify item has been inserted
        notifyItemInserted(contacts.length() - 1);
    }
}

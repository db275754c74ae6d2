/*
 * Binds a JSONArray of schedule items to rows that show each item's title, one shared organizer
 * name and a start–end time text. Tapping a row opens a title-less dialog that renders that item's
 * overview HTML in a web view. The array passed to the constructor is the one kept and read, so
 * addScheduleItem appends to it and reports the insertion at the new last index.
 */
package com.norriren.ojoeventlite.ui.calendar;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.databinding.DialogHintBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {
    private final Context context;
    private final JSONArray scheduleItems;
    /**
     * Same organizer text for every row; may be null if the caller had no such extra.
     */
    private final String organizer;

    public ScheduleAdapter(Context context, JSONArray scheduleItems, String organizer) {
        this.context = context;
        this.scheduleItems = scheduleItems;
        this.organizer = organizer;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_schedule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // A missing key throws JSONException, caught below, so that row keeps whatever texts
            // its recycled view showed before.
            JSONObject scheduleItem = scheduleItems.getJSONObject(position);
            holder.tvName.setText(scheduleItem.getString("title"));
            holder.tvOrganizer.setText(organizer);
            // Fills the R.string.time format with start first and end second.
            holder.tvTime.setText(String.format(context.getString(R.string.time), scheduleItem.getString("start"),
                    scheduleItem.getString("end")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return scheduleItems.length();
    }

    /**
     * Appends to the end and notifies that index: with 3 items the new one lands at index 3.
     */
    public void addScheduleItem(JsonObject scheduleItem) {
        scheduleItems.put(scheduleItem);
        notifyItemInserted(scheduleItems.length() - 1);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName, tvOrganizer, tvTime;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_schedule_name);
            tvOrganizer = view.findViewById(R.id.tv_schedule_organizer);
            tvTime = view.findViewById(R.id.tv_schedule_time);
            // Reads the item at the holder's current adapter position at tap time, so the dialog
            // follows the row even after inserts.
            view.setOnClickListener(v -> {
                try {
                    Log.e("webview", "" + scheduleItems.getJSONObject(getAdapterPosition())
                            .getString("overview"));
                    showInfoDialog(scheduleItems.getJSONObject(getAdapterPosition())
                            .getString("overview"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private void showInfoDialog(String info) {
        // Uses the WideDialog style and drops the title bar before the content view is set.
        final Dialog dialog = new Dialog(context, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogHintBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_hint, null, false);
        dialog.setContentView(dialogBinding.getRoot());
        // The overview is loaded as HTML with an empty base URL, as in the calendar screen.
        dialogBinding.wvInfo.loadDataWithBaseURL("", info, "text/html", "UTF-8", "");
        dialog.show();
    }
}

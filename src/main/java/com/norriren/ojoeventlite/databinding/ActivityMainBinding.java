/*
 * Finds every view of the main event screen once, at construction, and stores it in a final public
 * field. The views include the event header texts and logo, date texts, participant list, address
 * and direction button, web view and scroll container. Screens use the fields instead of calling
 * findViewById. Any id absent under root leaves its field null.
 */
package com.norriren.ojoeventlite.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoeventlite.R;

/** Views of layout/activity_main, looked up by id. */
public class ActivityMainBinding extends ViewDataBinding {
    public final Button btnBack;
    public final TextView tvDetails;
    public final TextView tvActivity;
    public final LinearLayout llDetails;
    public final WebView wvActivity;
    /**
     * Named progress here, while the other bindings call their ProgressBar loader, so code that
     * moves between screens must use the matching name.
     */
    public final ProgressBar progress;
    public final TextView tvEventDate;
    public final TextView tvEventOrganizer;
    /**
     * ivEventLogo is an ImageView, but ivDirection below is a Button despite its prefix; the
     * declared type, not the name, decides the cast.
     */
    public final ImageView ivEventLogo;
    public final TextView tvStartDate;
    public final TextView tvEndDate;
    public final TextView tvProgress;
    public final TextView tvEventInfo;
    public final TextView tvParticipants;
    public final RecyclerView rvParticipants;
    public final TextView tvHole;
    public final TextView tvAddress;
    /**
     * The view under R.id.iv_direction must be a Button or a subclass, or construction throws
     * ClassCastException.
     */
    public final Button ivDirection;
    public final ScrollView svEvent;

    /**
     * Nineteen lookups run here, one per field, each walking the tree from root; they happen once
     * per binding, not on every access.
     */
    protected ActivityMainBinding(DataBindingComponent component, View root) {
        super(root);
        // The component argument is never used; only root takes part in the lookups.
        btnBack = root.findViewById(R.id.btn_back);
        tvDetails = root.findViewById(R.id.tv_details);
        tvActivity = root.findViewById(R.id.tv_activity);
        llDetails = root.findViewById(R.id.ll_details);
        wvActivity = root.findViewById(R.id.wv_activity);
        progress = root.findViewById(R.id.progress);
        tvEventDate = root.findViewById(R.id.tv_event_date);
        tvEventOrganizer = root.findViewById(R.id.tv_event_organizer);
        ivEventLogo = root.findViewById(R.id.iv_event_logo);
        tvStartDate = root.findViewById(R.id.tv_start_date);
        tvEndDate = root.findViewById(R.id.tv_end_date);
        tvProgress = root.findViewById(R.id.tv_progress);
        tvEventInfo = root.findViewById(R.id.tv_event_info);
        tvParticipants = root.findViewById(R.id.tv_participants);
        rvParticipants = root.findViewById(R.id.rv_participants);
        tvHole = root.findViewById(R.id.tv_hole);
        tvAddress = root.findViewById(R.id.tv_address);
        ivDirection = root.findViewById(R.id.iv_direction);
        svEvent = root.findViewById(R.id.sv_event);
    }
}

/*
 * Displays one event from the JSON passed in the "data" intent extra. The first element of the
 * top-level "data" array fills the name, organizer, logo, HTML description, dates, progress and
 * info. "event_attendas" fills a horizontal participant list, and "event_location" fills a map
 * marker, hall name, address and a directions button. setData runs in onCreate, while the map
 * arrives later through onMapReady, so the marker is placed by whichever of the two finds both map
 * and result set. Two tabs switch between the details layout and the WebView, and Back returns
 * from the WebView to details.
 */
package com.norriren.ojoeventlite.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.databinding.ActivityMainBinding;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback {

    private ActivityMainBinding binding;
    /**
     * Null until onMapReady; setData skips the marker while it is null.
     */
    private GoogleMap map;
    /**
     * Set by setData once the extra parses; onMapReady reads it and does nothing while it is null.
     */
    private JSONObject result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_main);

        //handle on click listeners
        binding.btnBack.setOnClickListener(view -> onBackPressed());
        // Each tab highlights itself with the accent shape and white text and clears the other tab
        // (background 0, accent text); only llDetails or wvActivity is visible at a time.
        binding.tvDetails.setOnClickListener(view -> {
            binding.tvDetails.setBackgroundResource(R.drawable.color_accent_rounded_shape5);
            binding.tvDetails.setTextColor(getResources().getColor(R.color.white));

            binding.tvActivity.setBackgroundResource(0);
            binding.tvActivity.setTextColor(getResources().getColor(R.color.colorAccent));

            binding.llDetails.setVisibility(View.VISIBLE);
            binding.wvActivity.setVisibility(View.GONE);
        });

        binding.tvActivity.setOnClickListener(view -> {
            binding.tvActivity.setBackgroundResource(R.drawable.color_accent_rounded_shape5);
            binding.tvActivity.setTextColor(getResources().getColor(R.color.white));

            binding.tvDetails.setBackgroundResource(0);
            binding.tvDetails.setTextColor(getResources().getColor(R.color.colorAccent));

            binding.llDetails.setVisibility(View.GONE);
            binding.wvActivity.setVisibility(View.VISIBLE);
        });


        //init map
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Requests the map asynchronously, with onMapReady as the callback.
        mapFragment.getMapAsync(this);

        //progress bar color
        binding.progress.getProgressDrawable().setColorFilter(Color.parseColor("#00b300"), PorterDuff.Mode.SRC_IN);
        // Runs right after the map request, so map is usually still null here and onMapReady draws
        // the location.
        setData();
    }

    private void setData() {
        try {
            // Any failure from here to the end of the outer try leaves svEvent hidden and shows
            // the connection-error toast.
            String data = getIntent().getStringExtra("data");
            result = new JSONObject(data);
            binding.tvEventDate.setText(result.getJSONArray("data").getJSONObject(0)
                    .getString("event_name"));
            binding.tvEventOrganizer.setText(result.getJSONArray("data").getJSONObject(0)
                    .getString("event_organizer_name"));
            Picasso.get().load(result.getJSONArray("data").getJSONObject(0)
                    .getString("event_logo")).placeholder(R.drawable.ic_account_circle).error(R.drawable.ic_account_circle)
                    .into(binding.ivEventLogo);
            String description = result.getJSONArray("data").getJSONObject(0)
                    .getString("event_discription");

            // The description is loaded as UTF-8 HTML with an empty base and history URL.
            binding.wvActivity.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");
            binding.tvStartDate.setText(result.getJSONArray("data").getJSONObject(0)
                    .getString("event_start"));
            binding.tvEndDate.setText(result.getJSONArray("data").getJSONObject(0)
                    .getString("event_end"));

            try {
                // Dates use the yyyy-MM-dd pattern. A parse failure is caught by this inner block,
                // so progress stays unset while the rest of the screen still fills.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date startDate = sdf.parse(result.getJSONArray("data").getJSONObject(0)
                        .getString("event_start"));
                Date endDate = sdf.parse(result.getJSONArray("data").getJSONObject(0)
                        .getString("event_end"));
                // Not started when the start is after now; finished when the end is a full day or
                // more in the past; otherwise in progress.
                if (startDate.after(new Date())) {
                    binding.tvProgress.setText(getString(R.string.not_started));
                    binding.progress.setProgress(0);
                } else if (daysBetween(new Date(), endDate) < 0) {
                    binding.tvProgress.setText(getString(R.string.finished));
                    binding.progress.setProgress(100);
                } else {
                    // A one-day event gives 0 days between start and end; max(1, …) prevents a
                    // division by zero.
                    int eventDays = Math.max(1, daysBetween(startDate, endDate));
                    // Example: started 10 days ago with 20 days to the end: 10 * 100 / 20 gives
                    // 50. A start 12 hours ago gives 0 elapsed and 0 progress.
                    int progress = (daysBetween(startDate, new Date()) * 100) / eventDays;
                    binding.tvProgress.setText(String.format(getString(R.string.progress),
                            daysBetween(startDate, new Date()), daysBetween(startDate, endDate)));
                    binding.progress.setProgress(progress);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            binding.tvEventInfo.setText(result.getJSONArray("data").getJSONObject(0)
                    .getString("event_info"));

            // An empty attendee array hides both the heading and the list.
            if(result.getJSONArray("event_attendas").length() == 0){
                binding.tvParticipants.setVisibility(View.GONE);
                binding.rvParticipants.setVisibility(View.GONE);
            }else {
                ParticipantsAdapter adapter = new ParticipantsAdapter(MainActivity.this, result.getJSONArray("event_attendas"));
                // Nested scrolling is off, so the horizontal list leaves vertical scrolling to the
                // enclosing scroll view.
                binding.rvParticipants.setNestedScrollingEnabled(false);
                binding.rvParticipants.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                binding.rvParticipants.setAdapter(adapter);
            }


            // The marker is placed only when a location exists and the map is already ready;
            // otherwise onMapReady places it later.
            if (result.getJSONArray("event_location").length() > 0 && map != null) {
                LatLng latLng = new LatLng(Double.parseDouble(result.getJSONArray("event_location").getJSONObject(0)
                        .getString("lat")), Double.parseDouble(result.getJSONArray("event_location").getJSONObject(0)
                        .getString("lng")));

                // This path uses the custom marker icon; the onMapReady path uses the default
                // marker.
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker);


                Marker marker = map.addMarker(new MarkerOptions().position(latLng)
                        .title(result.getJSONArray("event_location").getJSONObject(0)
                                .getString("hall_name")).icon(icon));
                // The camera centres on the marker at zoom level 16.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(),
                        16));
                marker.showInfoWindow();

                binding.tvHole.setText(result.getJSONArray("event_location").getJSONObject(0)
                        .getString("hall_name"));
                binding.tvAddress.setText(result.getJSONArray("event_location").getJSONObject(0)
                        .getString("hall_address"));
                // Opens an ACTION_VIEW intent with the lat,lng as the daddr destination; whichever
                // installed app handles the URI shows directions.
                binding.ivDirection.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=" + latLng.latitude + "," + latLng.longitude))));

            }

            // The scroll view becomes visible only after every step above succeeds.
            binding.svEvent.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("okhttp", "" + e.getMessage());
            Toast.makeText(MainActivity.this, getString(R.string.error_in_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Whole days from d1 to d2, truncated toward zero and negative when d2 is earlier; for
     * example, 36 hours gives 1.
     */
    public int daysBetween(Date d1, Date d2) {
        return (int) ((d2.getTime() - d1.getTime()) / DateUtils.DAY_IN_MILLIS);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        try {

            // result is null if setData failed. event_location's length is not checked here, so an
            // empty array throws a JSONException, which is logged below.
            if ( result != null) {
                LatLng latLng = new LatLng(Double.parseDouble(result.getJSONArray("event_location").getJSONObject(0)
                        .getString("lat")), Double.parseDouble(result.getJSONArray("event_location").getJSONObject(0)
                        .getString("lng")));

                Marker marker = map.addMarker(new MarkerOptions().position(latLng)
                        .title(result.getJSONArray("event_location").getJSONObject(0)
                                .getString("hall_name")));
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(),
                        16));
                marker.showInfoWindow();

                binding.tvHole.setText(result.getJSONArray("event_location").getJSONObject(0)
                        .getString("hall_name"));
                binding.tvAddress.setText(result.getJSONArray("event_location").getJSONObject(0)
                        .getString("hall_address"));

                binding.ivDirection.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=" + latLng.latitude + "," + latLng.longitude))));
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Log.e("okhttp", e.getMessage());
        }

    }

    @Override
    public void onBackPressed() {
        // While the activity tab is visible, Back switches to the details tab instead of leaving
        // the screen.
        if(binding.wvActivity.getVisibility() == View.VISIBLE){
            binding.tvDetails.performClick();
        }else super.onBackPressed();
    }
}

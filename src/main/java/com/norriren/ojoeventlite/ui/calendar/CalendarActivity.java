/*
 * Shows an event's days on a calendar and the details of whichever day is selected. On creation it
 * reads the stored user, wires the back button, the date listener and two tabs, then requests the
 * event's schedule. When the reply arrives, each entry's day_start is parsed into the dates field,
 * those days are decorated on the calendar and today is shown. Selecting a date runs setDayData,
 * which matches the date against dates by year, month and day. For a match it fills the start and
 * end texts, the HTML overview and a list of the schedule items whose day_id equals that day's id.
 * The parsed reply and dates stay in fields, so each selection reuses them without another
 * request.
 */
package com.norriren.ojoeventlite.ui.calendar;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.norriren.ojoeventlite.R;
import com.norriren.ojoeventlite.data.entities.User;
import com.norriren.ojoeventlite.data.local.preference.MyPreferences;
import com.norriren.ojoeventlite.data.remote.api.RetrofitWebService;
import com.norriren.ojoeventlite.databinding.ActivityCalendarBinding;
import com.norriren.ojoeventlite.utils.EventDecorator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarActivity extends AppCompatActivity implements OnDateSelectedListener {
    private ActivityCalendarBinding binding;
    private MyPreferences preferences;
    private User user;
    /**
     * Holds one parsed day_start per entry of the reply's data array, in the same order, so index
     * i here also indexes entry i of data; setDayData relies on that pairing.
     */
    private ArrayList<Date> dates;
    /**
     * Holds the whole parsed reply; onResponse sets it and setDayData reads both its data and sch
     * arrays.
     */
    private JSONObject schedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_calendar);
        preferences = new MyPreferences(this);
        // The user is stored as JSON under "user"; its id and event id are sent with the schedule
        // request.
        user = new Gson().fromJson(preferences.getPreference("user"),
                User.class);
        binding.btnBack.setOnClickListener(v -> onBackPressed());
        binding.calendarView.setOnDateChangedListener(this);
        // Details tab: highlights itself, resets the Overview tab, shows the detail layout and
        // hides the web view; the Overview listener below does the exact reverse.
        binding.tvDetails.setOnClickListener(v -> {
            binding.tvDetails.setBackgroundResource(R.drawable.color_accent_rounded_shape5);
            binding.tvDetails.setTextColor(getResources().getColor(R.color.white));
            binding.tvOverview.setBackgroundResource(0);
            binding.tvOverview.setTextColor(getResources().getColor(R.color.colorAccent));
            binding.llDetails.setVisibility(View.VISIBLE);
            binding.wvActivity.setVisibility(View.GONE);
        });
        binding.tvOverview.setOnClickListener(v -> {
            binding.tvOverview.setBackgroundResource(R.drawable.color_accent_rounded_shape5);
            binding.tvOverview.setTextColor(getResources().getColor(R.color.white));
            binding.tvDetails.setBackgroundResource(0);
            binding.tvDetails.setTextColor(getResources().getColor(R.color.colorAccent));
            binding.llDetails.setVisibility(View.GONE);
            binding.wvActivity.setVisibility(View.VISIBLE);
        });
        callGetScheduleApi();

    }

    /**
     * Shows the loader, then queues an asynchronous request for this user's event days, sending
     * the stored password; the reply comes back through the callback.
     */
    private void callGetScheduleApi() {
        binding.loader.setVisibility(View.VISIBLE);
        RetrofitWebService.getService("https://events.example/api/eventdays/eventdays/")
                .getEventData(user.getId(), preferences.getPreference("password"), user.getEvent_id())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // The loader is hidden and the calendar shown before parsing, so both
                        // change even when parsing then fails.
                        binding.loader.setVisibility(View.GONE);
                        binding.calendarView.setVisibility(View.VISIBLE);
                        // An empty body, bad JSON or a missing key all end in the catch, which
                        // logs and shows a connection error toast.
                        try {
                            String responseText = response.body().string();
                            schedule = new JSONObject(responseText);
                            dates = new ArrayList<>();
                            // Each entry's day_start string is turned into a Date, keeping the
                            // i-th date aligned with the i-th entry.
                            for (int i = 0; i < schedule.getJSONArray("data").length(); i++) {
                                Date date = new Date(schedule.getJSONArray("data").getJSONObject(i).getString("day_start"));
                                dates.add(date);
                            }
                            binding.calendarView.addDecorator(new EventDecorator(dates, CalendarActivity.this));
                            // Shows today's details at once, so the panel is filled if today is an
                            // event day and hidden otherwise.
                            setDayData(CalendarDay.today());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("okhttp", "" + e.getMessage());
                            Toast.makeText(CalendarActivity.this, getString(R.string.error_in_connection), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // On a network failure an indefinite snackbar offers Retry, which repeats
                        // the whole request, loader included.
                        binding.loader.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content),
                                        R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        snackbar.setAction(getString(R.string.retry), v -> callGetScheduleApi());
                        snackbar.show();
                    }
                });

    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, CalendarDay date, boolean selected) {
        setDayData(date);
    }

    private void setDayData(CalendarDay date) {
        // Stays false unless some loaded date falls on the chosen day; then the event panel is
        // hidden after the loop.
        boolean hasEvent = false;
        for (int i = 0; i < dates.size(); i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dates.get(i));
            // If two entries fall on the same day, each match rebuilds the views in turn, so the
            // later entry wins.
            if (date.getYear() == calendar.get(Calendar.YEAR) && date.getMonth() == calendar.get(Calendar.MONTH) && date.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                binding.llEvent.setVisibility(View.VISIBLE);
                hasEvent = true;
                try {
                    binding.tvStartDate.setText(schedule.getJSONArray("data").getJSONObject(i).getString("day_start"));
                    binding.tvEndDate.setText(schedule.getJSONArray("data").getJSONObject(i).getString("day_end"));
                    // Renders the day's overview HTML in the web view, with an empty base URL.
                    binding.wvActivity.loadDataWithBaseURL("", schedule.getJSONArray("data").getJSONObject(i).getString("day_overview"), "text/html", "UTF-8", "");
                    JSONArray scheduleItems = new JSONArray();
                    // Keeps only the sch items whose day_id equals this day's id, compared as
                    // strings: a day with id "7" collects every item with day_id "7".
                    for (int j = 0; j < schedule.getJSONArray("sch").length(); j++) {
                        if (schedule.getJSONArray("data").getJSONObject(i).getString("id").equals(schedule.getJSONArray("sch").getJSONObject(j).getString("day_id"))) {
                            scheduleItems.put(schedule.getJSONArray("sch").getJSONObject(j));
                        }
                    }
                    // The organizer name comes from the launching intent and is shown on every
                    // row.
                    ScheduleAdapter adapter = new ScheduleAdapter(this, scheduleItems, getIntent().getStringExtra("organizer"));
                    // Turns off the list's own nested scrolling.
                    binding.rvSchedule.setNestedScrollingEnabled(false);
                    binding.rvSchedule.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    binding.rvSchedule.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!hasEvent) binding.llEvent.setVisibility(View.GONE);
    }
}

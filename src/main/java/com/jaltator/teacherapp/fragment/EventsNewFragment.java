/*
 * Keeps every event in memory and filters locally whenever the date changes, so choosing a new
 * date needs no request. onCreateView wires up the date picker and shows the current day over the
 * still-empty list, then starts getEvents. The reply refills allEvents and calls showDay again.
 * showDay is the single place that rebuilds the date label, the filtered list, the adapter and the
 * empty-state text.
 */
package com.jaltator.teacherapp.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.CalenderEventAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.events.Event;
import com.jaltator.teacherapp.pojo.events.EventsDetail;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;
import rx.Subscription;

/**
 * The school's events on a chosen date, today at first. The events come once from
 * events-new/get-all-events; those whose span covers the date are listed. Tapping the date picks
 * another one.
 */
public class EventsNewFragment extends FragmentBase {

    /**
     * Holds every event from the last successful reply. It is cleared only when a new status-true
     * reply arrives.
     */
    private final List<Event> allEvents = new ArrayList<>();
    /**
     * The part of allEvents that falls on the selected date; each showDay call rebuilds it.
     */
    private final ArrayList<Event> dayEvents = new ArrayList<>();
    /**
     * Starts at the device's current date and time. The picker changes only its year, month and
     * day.
     */
    private final Calendar selected = Calendar.getInstance();
    private TextView tvSelectedDate, tvNoEvents;
    private RecyclerView rvEvents;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events_new, container, false);
        tvSelectedDate = view.findViewById(R.id.tvSelectedDate);
        tvNoEvents = view.findViewById(R.id.tvNoEvents);
        rvEvents = view.findViewById(R.id.rvEvents);
        rvEvents.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The picker opens on the selected date. Calendar and DatePickerDialog both count months
        // from 0, so the values pass through unchanged.
        tvSelectedDate.setOnClickListener(v -> new DatePickerDialog(getActivity(), (picker, year, month, day) -> {
            selected.set(year, month, day);
            showDay();
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH)).show());

        // Called before getEvents so that the date label and the "no events" text show while the
        // request runs.
        showDay();
        getEvents();
        return view;
    }

    private void getEvents() {
        // Without network no request is made, and the day stays empty.
        if (!IsNetwork()) {
            return;
        }
        showProgress(true);
        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiServiceNew.getEvents("get-all-events",
                MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId(),
                MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id(),
                Constants.DEVICE_TYPE,
                Constants.getVersion(getActivity())), (Response<EventsDetail> data) -> {
            showProgress(false);
            if (!data.isSuccessful() || data.body() == null) {
                showNetworkErrorDialog();
                return;
            }
            EventsDetail body = data.body();
            // Boolean.TRUE.equals treats a missing status the same as false.
            if (Boolean.TRUE.equals(body.getStatus())) {
                allEvents.clear();
                // A null results list leaves allEvents empty instead of passing null to addAll.
                if (body.getResults() != null) {
                    allEvents.addAll(body.getResults());
                }
                showDay();
            } else if ("101".equals(body.getStatuskey())) {
                Constants.doForceLogout(getActivity());
            } else {
                showSimpleDialog(body.getMessage());
            }
        }, (Throwable th) -> {
            showProgress(false);
            showNetworkErrorDialog();
        });
        compositeSubscription.add(subscription);
    }

    /** Lists the events whose from-to span ("yyyy-MM-dd") covers the selected date. */
    private void showDay() {
        // Locale.ENGLISH keeps the digits in ASCII, so this string matches the server's yyyy-MM-dd
        // text in the comparisons below.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(selected.getTime());
        tvSelectedDate.setText(Constants.getFormatedDate(date, "yyyy-MM-dd", "dd-MMM-yyyy"));
        dayEvents.clear();
        for (Event event : allEvents) {
            // Both ends are inclusive. Fixed-width yyyy-MM-dd strings sort in calendar order, so
            // compareTo on the text orders the days correctly. A one-day event whose from and to
            // dates both equal the selected date is therefore included.
            if (event.getEventFromDate().compareTo(date) <= 0 && event.getEventToDate().compareTo(date) >= 0) {
                dayEvents.add(event);
            }
        }
        // The adapter is recreated, with the formatted date text, for every selection.
        rvEvents.setAdapter(new CalenderEventAdapter(getActivity(), tvSelectedDate.getText().toString(), dayEvents));
        tvNoEvents.setVisibility(dayEvents.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

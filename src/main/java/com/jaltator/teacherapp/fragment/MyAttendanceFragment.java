/*
 * Fetches the logged-in teacher's attendance and shows it as plain text rows. getMyAttendance
 * sends the teacher and school ids from MyApp through the inherited apiServiceNew, with retry. On
 * success, it formats each day into one string for a simple ArrayAdapter. A missing body or a
 * transport failure shows the network error dialog, a 101 code forces a logout, and any other
 * false status shows the server's message.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.AttendanceDetail;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in teacher's own attendance (drawer "My Attendance" and the "attendance"
 * notification): one line per day with its date and status, and the in and out times of the
 * days present.
 */
public class MyAttendanceFragment extends FragmentBase {

    ListView list_my_attendance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_attendance, container, false);
        list_my_attendance = rootView.findViewById(R.id.list_my_attendance);
        // Loads every time the view is created; nothing is kept between loads.
        getMyAttendance();
        return rootView;
    }

    public void getMyAttendance() {
        // Offline, no request is made and the list keeps whatever adapter it had, none on a first
        // load.
        if (IsNetwork()) {
            showProgress(true);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            ApiHelper.enqueueWithRetry(apiServiceNew.myAttendance(jsonObject), new Callback<AttendanceDetail>() {
                @Override
                public void onResponse(Call<AttendanceDetail> call, Response<AttendanceDetail> response) {
                    // Progress is hidden before the attached check so it turns off even when the
                    // result is then dropped.
                    showProgress(false);
                    // A detached fragment has no activity to build dialogs or the adapter with, so
                    // the result is ignored.
                    if (getActivity() == null) {
                        return;
                    }
                    // A null body, which includes HTTP error codes, shows the network dialog; the
                    // 101 check below therefore only ever runs with a body present.
                    if (response.body() == null) {
                        if (!getActivity().isFinishing()) {
                            showNetworkErrorDialog();
                        }
                        return;
                    }
                    if (response.body().getStatus()) {
                        List<String> rows = new ArrayList<>();
                        for (AttendanceDetail.Result day : response.body().getResult()) {
                            String status = day.getStatus();
                            // attDate goes from yyyy-MM-dd to dd-MMM-yyyy, and only a "present"
                            // status, case ignored, appends the times: status "Present" with in
                            // time "09:00" and out time "15:00" ends in "Present   09:00 - 15:00".
                            rows.add(Constants.getFormatedDate(day.getAttDate(), "yyyy-MM-dd", "dd-MMM-yyyy") + "   " + status
                                    + ("present".equalsIgnoreCase(status) ? "   " + day.getInTime() + " - " + day.getOutTime() : ""));
                        }
                        // A new adapter on each load replaces the previous rows.
                        list_my_attendance.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
                    } else if (response.code() == 101 || "101".equalsIgnoreCase(response.body().getStatuskey())) {
                        Constants.doForceLogout(getActivity());
                    } else {
                        showSimpleDialog(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<AttendanceDetail> call, Throwable t) {
                    showProgress(false);
                    Log.e("TAG : Api Call Failed", t.toString());
                    // The dialog needs a live activity, so it is skipped once the fragment is
                    // detached or the activity is finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showNetworkErrorDialog();
                    }
                }
            });
        }
    }
}

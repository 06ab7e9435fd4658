/*
 * Shows the teacher's saved attendance records in a list and lets the user open one or view its
 * absentees. onCreateView builds the list and calls getAttendance. That request posts the teacher,
 * branch and school ids from MyApp's stored teacher detail. On a true status it replaces
 * attendanceData and rebuilds the adapter through setAttendanceListAdapter. Tapping a row launches
 * StudentAttendanceActivity with request code 11, and a RESULT_OK return reloads the list. Tapping
 * the absent count calls getAbsentStudent, whose result is shown in the nested
 * ViewAbsenteesDialog. Both requests go through ApiHelper.enqueueWithRetry, treat a missing body
 * as a failure and force a logout on status 101.
 */
package com.jaltator.teacherapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.Interface.DialogButtonClickListener;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.StudentAttendanceActivity;
import com.jaltator.teacherapp.adapter.AttendanceListAdapter;
import com.jaltator.teacherapp.adapter.ViewAbsentListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.AbsentStudents.AbsentStudents;
import com.jaltator.teacherapp.pojo.AttendanceInfo.AttendanceInfo;
import com.jaltator.teacherapp.pojo.AttendanceInfo.Result;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceListFragment extends FragmentBase {

    /**
     * Creates the fragment with no arguments set.
     */
    public static AttendanceListFragment newInstance(int page) {
        AttendanceListFragment fragment = new AttendanceListFragment();
        return fragment;
    }

    RecyclerView list_attendance;
    ImageView img_add_attedance;
    AttendanceListAdapter attendanceListAdapter;

    /**
     * Rows shown by the adapter. It starts empty in onCreateView and each successful getAttendance
     * response replaces it whole rather than merging into it.
     */
    List<Result> attendanceData;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_attendance_list, container, false);

        // Gives the field a non-null empty list before the first response arrives.
        attendanceData = new ArrayList<>();



        list_attendance = rootView.findViewById(R.id.list_attendance);



        img_add_attedance = rootView.findViewById(R.id.img_add_attedance);

        // A RecyclerView lays out nothing without a layout manager; the adapter itself is attached
        // only after the first successful response.
        list_attendance.setLayoutManager(new LinearLayoutManager(getActivity()));



        // The fetch starts as soon as the view exists, so the list stays blank until the server
        // replies.
        getAttendance();

        return rootView;

    }

    /**
     * Builds a new adapter over the current attendanceData and swaps it in. It is called after
     * every successful fetch, so the adapter always holds the list that response produced.
     */
    public void setAttendanceListAdapter() {
        attendanceListAdapter = new AttendanceListAdapter(getActivity(), attendanceData, new AttendanceListAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(int position, Result result) {
                Bundle bundle = new Bundle();
                bundle.putString("CLASS_ID", result.getClassId());
                bundle.putString("SECTION_ID", result.getSectionId());
                bundle.putString("ATTENDANCE_ID", result.getId());
                // Reformats the row's date from year-month-day digits into day, short month name
                // and year for the next screen.
                bundle.putString("ATTE_DATE", Constants.getFormatedDate(result.getAttDate(), "yyyy-MM-dd", "dd-MMM-yyyy"));
                bundle.putString("CLASS_TITLE", result.getClassTitle());
                bundle.putString("SECTION_TITLE", result.getSectionName());

                // Request code 11 is matched in onActivityResult, so a RESULT_OK return from this
                // screen refreshes the list.
                startActivityForResult(new Intent(getActivity(), StudentAttendanceActivity.class).putExtras(bundle),11);

            }

            @Override
            public void onAbsentClick(int position, Result result) {
                // Rows with zero absentees make no request, so no empty dialog is opened.
                if(result.getTotalAbsents() > 0)
                {
                    getAbsentStudent(result.getId());
                }

            }
        });

        list_attendance.setAdapter(attendanceListAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 together with RESULT_OK triggers a reload; a cancelled return or
        // any other code leaves the list as it is.
        if(requestCode==11&& resultCode==Activity.RESULT_OK)
        {
            getAttendance();
        }
    }
    public void getAttendance() {
        // getActivity() is null while the fragment is detached, and the rest of the method needs
        // it for the adapter context and dialogs.
        if (getActivity() == null) {
            return;
        }
        // When IsNetwork returns false, this method sends nothing.
        if (IsNetwork()) {

            showProgress(true);
            Call<AttendanceInfo> job;
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            // Teacher, branch and school ids come from MyApp's cached teacher detail, which must
            // already be loaded when this runs.
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            job = apiInterface.getAttendanceInfo(jsonObject);
            ApiHelper.enqueueWithRetry(job, new Callback<AttendanceInfo>() {
                @Override
                public void onResponse(Call<AttendanceInfo> call, final Response<AttendanceInfo> response) {
                    System.out.println(response);
                    showProgress(false);
                    // Progress is hidden before this check, so it clears even when the activity is
                    // gone; returning here avoids touching a finished activity.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Retrofit leaves the body null for non-2xx responses, so that case is routed
                    // into onFailure and the user sees the same network alert.
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }

                    if (response.body().getStatus()) {

                        attendanceData = response.body().getResult();

                        setAttendanceListAdapter();

                    } else {
                        // A session-ended signal is recognised either from HTTP code 101 or from a
                        // statuskey of "101" in any letter case; either one sends the user through
                        // Constants.doForceLogout.
                        if (response.code() == 101||
                                response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))
                        {
                            Constants.doForceLogout(AttendanceListFragment.this.getActivity());
                        }
                        else {
                            // Any other refusal shows the server's message, and confirming it
                            // leaves the screen through the activity's back action.
                            showSimpleDialogWithListener(response.body().getMessage(), new DialogButtonClickListener() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    getActivity().onBackPressed();

                                }
                            });
                        }

                    }
                }

                @Override
                public void onFailure(Call<AttendanceInfo> call, Throwable t) {
                    showProgress(false);
                    // The failure is logged, and a generic network alert is shown only while the
                    // activity is still alive; its OK button only dismisses it.
                    Log.e("TAG : Api Call Failed", t.toString());

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                }).show();
                    }
                }
            });
        }
    }
    /**
     * Fetches the absentees of one attendance record and opens ViewAbsenteesDialog with them. It
     * shows its own loading dialog from Constants.loadingDialog rather than using showProgress.
     */
    public void getAbsentStudent(String absentId) {
        if (IsNetwork()) {

            SweetAlertDialog pd = Constants.loadingDialog(getActivity());
            Call<AbsentStudents> job;
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            pd.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            // Same three ids as getAttendance, plus "id", the attendance record id taken from the
            // tapped row.
            jsonObject.addProperty("id", absentId);
            job = apiInterface.getAbsentStudent(jsonObject);
            ApiHelper.enqueueWithRetry(job, new Callback<AbsentStudents>() {
                @Override
                public void onResponse(Call<AbsentStudents> call, final Response<AbsentStudents> response) {
                    System.out.println(response);

                    // The loading dialog is dismissed first in both callbacks, so it closes
                    // whatever the outcome.
                    if(pd.isShowing()){
                        pd.dismiss();
                    }
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().getStatus()) {

                        new ViewAbsenteesDialog(getActivity(),(response.body().getResult())).show();

                    } else {
                        // Same logout rule as getAttendance: HTTP 101 or a statuskey of "101".
                        if (response.code() == 101||
                                response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))
                        {
                            Constants.doForceLogout(AttendanceListFragment.this.getActivity());
                        }
                        else {

                            // Unlike getAttendance, the server message here sits in a dismiss-only
                            // alert and the user stays on the screen.
                            new SweetAlertDialog(getActivity())
                                    .setTitleText(getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    }).show();

                        }

                    }
                }

                @Override
                public void onFailure(Call<AbsentStudents> call, Throwable t) {

                    if(pd.isShowing()){
                        pd.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                }).show();
                    }
                }
            });
        }
    }


    /**
     * Dialog listing absent students, with a cancel button and a confirm button. Confirm is
     * visible only when onItemClickLinstner is set before onCreate runs; its click dismisses the
     * dialog and then calls the listener.
     */
    public static class ViewAbsenteesDialog extends Dialog {

        interface onItemClickLinstner {
            public void onsubmitClick();
        }
        TextView tv_cancel,tv_confirm,tv_title;
        RecyclerView list_absentees;

        /**
         * tv_title keeps the layout's own text unless title is non-empty when onCreate runs.
         */
        String title = "";
        String thumb_url;
        onItemClickLinstner onItemClickLinstner;
        Activity mContext;
        List<com.jaltator.teacherapp.pojo.AbsentStudents.Result> results;

        public ViewAbsenteesDialog(Activity context,List<com.jaltator.teacherapp.pojo.AbsentStudents.Result> results) {
            super(context);
            mContext = context;
            this.results = results;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The window feature has to be requested before setContentView; Android rejects the
            // request once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_view_absentees);

            // Base URL of the shared Retrofit client plus "api/dl/s/", handed to
            // ViewAbsentListAdapter along with the results.
            thumb_url = ApiClientNew.getClient().baseUrl() + "api/dl/s/";

            tv_cancel = findViewById(R.id.tv_cancel);
            tv_confirm = findViewById(R.id.tv_confirm);
            tv_title = findViewById(R.id.tv_title);
            list_absentees = findViewById(R.id.list_absentees);


            list_absentees.setLayoutManager(new LinearLayoutManager(mContext));

            if (onItemClickLinstner == null) {
                tv_confirm.setVisibility(View.GONE);
            }

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so it is already closed
                    // when the callback acts.
                    dismiss();
                    onItemClickLinstner.onsubmitClick();


                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }


            // The list given to the constructor is shown as passed in.
            list_absentees.setAdapter(new ViewAbsentListAdapter(mContext,thumb_url,results));

        }

        @Override
        public void dismiss() {
            super.dismiss();

        }

    }


}

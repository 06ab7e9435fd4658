/*
 * Shows the edit history of one lesson plan. onCreate reads the plan id and a JSON copy of the
 * plan from the intent, puts the plan's date range in the header, and then calls
 * getLessonPlanDetail once. That method posts the teacher's ids and the plan id, and binds the
 * returned entries to the RecyclerView. Tapping an entry opens ViewEditLessonPlanActivity with
 * that entry's old and new records. A status of 101 forces a logout, and any other failure shows a
 * dismissible alert.
 */
package com.jaltator.teacherapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.ViewEditLessonPlanHistoryAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.LessonPlanEditHistory.LessonPlanEditHistory;
import com.jaltator.teacherapp.pojo.MyLessonPlan.MyPlan;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Response;

public class HistoryEditLessonPlanActivity extends ActivityBase {

    TextView tv_lessons, tv_portions, tv_subjects, tv_attachments, tv_home_work, tv_lesson_date;
    /**
     * Stays "0" when the intent has no plan_id extra, and is sent unchanged as lesson_plan_id.
     */
    String plan_id = "0";
    String branch_id = "0", school_id = "0";
    RecyclerView list_history;
    SweetAlertDialog alertDialog;
    /**
     * Starts as an empty MyPlan and is replaced only when the intent carries an lp_obj extra.
     */
    MyPlan current = new MyPlan();
    /**
     * dateParse reads the server's yyyy-MM-dd strings and dateFormat writes them back as month
     * abbreviation, day and year in the device locale.
     */
    SimpleDateFormat dateParse = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-dd,yyyy", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_edit_history_lp);
        // Built once here, shown when the request starts, and dismissed in both onResponse and
        // onFailure.
        alertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setContentText("Loading").setTitleText(getString(R.string.app_name));
        if (getIntent() != null && getIntent().hasExtra("plan_id")) {
            plan_id = getIntent().getStringExtra("plan_id");
        }
        if (getIntent() != null && getIntent().hasExtra("lp_obj")) {
            // lp_obj holds a MyPlan serialized as JSON, which Gson rebuilds here before the branch
            // and school ids are copied from it.
            current = new Gson().fromJson(getIntent().getStringExtra("lp_obj"), MyPlan.class);
            branch_id = current.getBranch_id();
            school_id = current.getSchool_id();
        }
        TextView titleHeader = findViewById(R.id.titleHeader);
        String fromDate = "", toDate = "";
        // Both dates are parsed in one try block, so a ParseException on the from date also skips
        // the to date and both sides keep their empty default.
        try {
            // An empty string or "0000-00-00" counts as no date, so that side of the header stays
            // blank. For example, with no from date the header reads " TO " followed by the
            // formatted to date.
            if (!current.getFrom_date().equals("") && !current.getFrom_date().equals("0000-00-00")) {
                Date fDate = dateParse.parse(current.getFrom_date());
                fromDate = dateFormat.format(fDate);
            }
            if (!current.getTo_date().equals("") && !current.getTo_date().equals("0000-00-00")) {
                Date tDate = dateParse.parse(current.getTo_date());
                toDate = dateFormat.format(tDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        titleHeader.setText(fromDate + " TO " + toDate);
        ImageView backBtn = findViewById(R.id.img_back);
        backBtn.setOnClickListener(view -> {
            finish();
        });

        list_history = findViewById(R.id.list_history);
        list_history.setLayoutManager(new LinearLayoutManager(HistoryEditLessonPlanActivity.this));
        // Runs once per onCreate, which means the adapter and the divider below are attached once
        // per activity instance.
        getLessonPlanDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when IsNetwork() reports no connection: no dialog is shown and the list stays
     * without an adapter.
     */
    public void getLessonPlanDetail() {
        if (IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            JsonObject jsonObject = new JsonObject();
            // The identity fields come from the teacher detail held by MyApp, and only
            // lesson_plan_id comes from this screen's intent.
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("lesson_plan_id", plan_id);
            retrofit2.Call<LessonPlanEditHistory> lessonPlanEditHistory = apiInterface.lessonPlanEditHistory(
                    jsonObject
            );
            // ApiHelper.enqueueWithRetry sends the call, so the callbacks below may fire after one
            // or more attempts.
            ApiHelper.enqueueWithRetry(lessonPlanEditHistory, new retrofit2.Callback<LessonPlanEditHistory>() {
                @Override
                public void onResponse(retrofit2.Call<LessonPlanEditHistory> call, Response<LessonPlanEditHistory> response) {
                    System.out.println(response);
                    // The guard avoids dismissing a dialog that is no longer shown.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Success needs a non-null body whose status is true. A response without a
                    // body falls to the else branch and gets the network-issue message.
                    if (response.body() != null && response.body().isStatus()) {
                        // A null or empty result list is swapped for a new empty list, so the
                        // adapter always receives a non-null list. The click callback forwards the
                        // two record strings as the lp_obj_old and lp_obj_new extras.
                        list_history.setAdapter(new ViewEditLessonPlanHistoryAdapter(HistoryEditLessonPlanActivity.this, response.body().getResults() != null && response.body().getResults().size() > 0 ? response.body().getResults() : new ArrayList<>(), new ViewEditLessonPlanHistoryAdapter.viewChangesListner() {
                            @Override
                            public void onviewChangeClick(String lp_recod_old , String lp_record_new) {
                                Bundle b = new Bundle();
                                b.putString("lp_obj_old", lp_recod_old);
                                b.putString("lp_obj_new", lp_record_new);
                                startActivity(new Intent(HistoryEditLessonPlanActivity.this, ViewEditLessonPlanActivity.class).putExtras(b));
                            }
                        }));
                        list_history.addItemDecoration(new DividerItemDecoration(HistoryEditLessonPlanActivity.this, DividerItemDecoration.VERTICAL));
                    } else {
                        // A forced logout happens when either the HTTP code is 101 or the body's
                        // statuskey equals "101", ignoring case.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(HistoryEditLessonPlanActivity.this);
                        } else {
                            // Shows the server message when there is a body, otherwise the
                            // NETWORK_ISSUE_MSG string.
                            new SweetAlertDialog(HistoryEditLessonPlanActivity.this).setTitleText("" + HistoryEditLessonPlanActivity.this.getResources().getString(R.string.app_name)).setContentText(response.body() != null ? response.body().getMessage() : HistoryEditLessonPlanActivity.this.getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<LessonPlanEditHistory> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    // The alert is skipped when the activity is already finishing, so no dialog is
                    // opened on a window that is going away.
                    if (!isFinishing()) {
                        new SweetAlertDialog(HistoryEditLessonPlanActivity.this).setTitleText(getString(R.string.app_name)).setContentText(HistoryEditLessonPlanActivity.this.getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                    }

                }
            });

        }
    }
}

/*
 * Loads and lists the change history of one lesson plan. onCreateView reads the plan id and an
 * optional serialized plan from the arguments and prepares the list. onResume sends the request
 * each time the fragment becomes visible, so the list refreshes after returning to it. A
 * successful body installs a new adapter. Failures either force logout, show the server's message
 * or show a network dialog. One progress dialog, built with the view, is shown for each request
 * and dismissed on any response.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.ViewLessonPlanHistoryAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.LessonPlanHistory.LessonPlanHistory;
import com.jaltator.teacherapp.pojo.MyLessonPlan.MyPlan;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryLessonPlanFragment extends FragmentBase {

    TextView tv_lesson_date, tv_subjects, tv_lessons, tv_portions, tv_attachments, tv_home_work;
    /**
     * Stays "0" when no plan_id argument is passed, and is sent as is in the request.
     */
    String plan_id = "0";
    String branch_id = "0";
    String school_id = "0";
    RecyclerView list_history;
    SweetAlertDialog alertDialog;
    MyPlan current = new MyPlan();

    public HistoryLessonPlanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history_lp, container, false);

        // Built once per view and reused by every request. The isShowing checks below keep a
        // repeated load from dismissing it twice.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setContentText("Loading").setTitleText(getString(R.string.app_name));


        // The containsKey check keeps the "0" default when the argument is missing.
        if (getArguments() != null && getArguments().containsKey("plan_id")) {
            plan_id = getArguments().getString("plan_id");
        }

        if (getArguments() != null && getArguments().containsKey("lp_obj")) {
            // lp_obj holds a MyPlan as a JSON string, decoded with Gson. Its branch and school ids
            // replace the "0" defaults.
            current = new Gson().fromJson(getArguments().getString("lp_obj"), MyPlan.class);
            branch_id = current.getBranch_id();
            school_id = current.getSchool_id();
        }

        list_history = v.findViewById(R.id.list_history);
        list_history.setLayoutManager(new LinearLayoutManager(getActivity()));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the history is fetched again after
        // returning from another screen.
        getLessonPlanDetail();
    }

    public void getLessonPlanDetail() {
        // When IsNetwork() is false the method does nothing, with no dialog and no message.
        if (IsNetwork()) {
            // Builds its own service from ApiClientNew's client for each call.
            ApiInterface ai = ApiClientNew.getClient()
                    .create(ApiInterface.class);
            alertDialog.show();
            JsonObject jo = new JsonObject();
            jo.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jo.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jo.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jo.addProperty("lesson_plan_id", plan_id);

            ApiHelper.enqueueWithRetry(ai.lessonPlanHistory(jo), new Callback<LessonPlanHistory>() {
                @Override
                public void onResponse(Call<LessonPlanHistory> call, Response<LessonPlanHistory> response) {
                    System.out.println(response);
                    // The progress dialog is dismissed before the activity check, so it is
                    // dismissed even when the activity is finishing.
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if (response.body() != null && response.body().isStatus()) {
                        // Each load installs a new adapter, so the list shows only the latest
                        // results and never appends to older ones.
                        list_history.setAdapter(new ViewLessonPlanHistoryAdapter(getActivity(), response.body().getResults()));
                        // onResume reloads the list, so the divider is added only once
                        if (list_history.getItemDecorationCount() == 0) {
                            list_history.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                        }
                    } else {
                        // Expired session: the HTTP code is 101, or the body's statuskey equals
                        // "101" ignoring case.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            new SweetAlertDialog(getActivity())
                                    .setTitleText("" + getActivity().getResources()
                                            .getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : response.message())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LessonPlanHistory> call, Throwable t) {
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    Log.e("TAG : Api Call Failed", t.toString());
                    // The network-issue dialog needs a live activity; the progress dialog was
                    // already dismissed above.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }

}

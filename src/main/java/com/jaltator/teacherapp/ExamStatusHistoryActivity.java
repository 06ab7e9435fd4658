/*
 * Shows one student's exam status history as a list. The student arrives as a Serializable extra.
 * It fills a header with admission number, roll number, name, class and section, and supplies the
 * id for the request. The adapter is bound to examHistoryResult once. getStudentHistory clears and
 * refills that same list and calls notifyDataSetChanged after each response or failure, so the
 * adapter is never replaced.
 */
package com.jaltator.teacherapp;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.ExamStatusHistoryAdaprter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.ExamStatusHistory.ExamStatusHistory;
import com.jaltator.teacherapp.pojo.StudentExamStatus.Result;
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

public class ExamStatusHistoryActivity extends ActivityBase {

    RecyclerView list_history;
    ExamStatusHistoryAdaprter examStatusHistoryAdaprter;
    TextView tv_student_detail;
    /**
     * A Result from the StudentExamStatus package. The history rows use the ExamStatusHistory
     * Result type, hence the fully qualified name on the next field.
     */
    Result student;
    List<com.jaltator.teacherapp.pojo.ExamStatusHistory.Result> examHistoryResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_student_exam_history);

        examHistoryResult  =new ArrayList<>();

        if(getIntent() != null && getIntent().hasExtra("student")){
            // getSerializableExtra returns a Serializable, so the caller must put a
            // StudentExamStatus Result under "student" for this cast to succeed.
            student =   (Result) getIntent().getSerializableExtra("student");
        }
        View view = findViewById(R.id.headerView);
        TextView title = view.findViewById(R.id.titleHeader);
        ImageView backBtn = view.findViewById(R.id.drawerButton);

        tv_student_detail = findViewById(R.id.tv_student_detail);
        // Builds three lines: admission number; roll number and full name joined by " - "; class
        // and section joined by " - ". The second and third lines begin with a space because each
        // "\n" is followed by one.
        String strStudetailDetail ="Admission No : "+  student.getStudentRegisterNo() + "\n Name : "+ student.getStudentRollNo()+" - "+student.getFullName() +"\n Class : "+ student.getClassTitle()+" - "+student.getSectionTitle();
        tv_student_detail.setText(strStudetailDetail);

        title.setText("Exam Status History");
        backBtn.setImageResource(R.drawable.ic_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        list_history = (RecyclerView)findViewById(R.id.list_history);
        list_history.setLayoutManager(new LinearLayoutManager(this));

        // Later updates go through examHistoryResult and notifyDataSetChanged, not through a new
        // adapter.
        examStatusHistoryAdaprter = new ExamStatusHistoryAdaprter(this, examHistoryResult);
        list_history.setAdapter(examStatusHistoryAdaprter);
        // Loaded only in onCreate, so coming back to this screen does not refresh the list.
        getStudentHistory();


    }



    /**
     * Clears the rows before the call, so a failed or rejected request leaves the list empty. A
     * true status appends the results. A false status either forces a logout on code or statuskey
     * 101 or shows the server's message. Nothing happens when IsNetwork() returns false.
     */
    public void getStudentHistory(){
        if(IsNetwork()) {
            examHistoryResult.clear();


            final SweetAlertDialog loader = Constants.loadingDialog(this);
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);


            loader.show();
            JsonObject jsonObject = new JsonObject();


            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("student_id", student.getStudentId());
            jsonObject.addProperty("selected_year", "2018_19");

            Call<ExamStatusHistory> call = apiInterface.getStudentExamHistory(jsonObject);

            ApiHelper.enqueueWithRetry(call, new Callback<ExamStatusHistory>() {


                @Override
                public void onResponse(Call<ExamStatusHistory> call, Response<ExamStatusHistory> response) {
                    System.out.println(response);
                    // isShowing is checked so the loader is dismissed only while it is still up.
                    if(loader.isShowing()){
                        loader.dismiss();
                    }
                    // An empty body (for example on an HTTP error status) shows the network message.
                    if (response.body() == null) {
                        new SweetAlertDialog(ExamStatusHistoryActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .show();
                        // The adapter is notified here too, because the list was already cleared
                        // before the request.
                        examStatusHistoryAdaprter.notifyDataSetChanged();
                        return;
                    }
                    if (response.body().getStatus()) {
                        // Rows are appended, which is correct only because the list was cleared
                        // before the call.
                        examHistoryResult.addAll(response.body().getResults());
                    } else {
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(ExamStatusHistoryActivity.this);
                        }else {
                            new SweetAlertDialog(ExamStatusHistoryActivity.this)
                                    .setTitleText(getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        }

                    }
                    examStatusHistoryAdaprter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<ExamStatusHistory> call, Throwable t) {
                    if(loader.isShowing()){
                        loader.dismiss();
                    }

                    Log.e("TAG : Api Call Failed",t.toString());
                    // The failure dialog is shown only while the activity is not finishing; the
                    // adapter is notified either way.
                    if (ExamStatusHistoryActivity.this!= null && !ExamStatusHistoryActivity.this.isFinishing()) {

                        new SweetAlertDialog(ExamStatusHistoryActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }  examStatusHistoryAdaprter.notifyDataSetChanged();

                }
            });

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

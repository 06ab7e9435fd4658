/*
 * Shows one student's details with a list of subjects fetched from the server, lets the teacher
 * pick subjects, and returns the chosen subject ids to the caller as a comma-separated string.
 * onCreate reads the student and row position from the intent, builds the header and list, then
 * calls getSubjectList, which posts teacher, branch, school and student ids and fills the shared
 * lists when the response arrives. The tick button returns result code 111 with "subjectIds" and
 * "student_position". The back key returns 222 with an empty intent.
 */
package com.jaltator.teacherapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.RetestSubjectAdaprter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.RetestSubjects.RetestSubjects;
import com.jaltator.teacherapp.pojo.RetestSubjects.StudentSubject;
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

public class RetestSubjectActivity extends ActivityBase {
    /**
     * Rows shown by the adapter. getSubjectList fills this same instance in place with clear and
     * addAll rather than assigning a new list, then notifies the adapter that was given it.
     */
    List<StudentSubject> studentSubjectList = new ArrayList<>();
    /**
     * Ids the server reports as already selected, handed to the adapter after each response
     * through setSelectedIds. The ids returned on completion come from the adapter's
     * getSelectedSubjectIds, not from this list.
     */
    List<String> selectedSubjectIds = new ArrayList<>();
    RetestSubjectAdaprter retestSubjectAdaprter;

    RecyclerView list_retest_subject;
    ImageView iv_complete;
    TextView tv_student_detail;

    String student_id = "", class_id = "";
    Result student;
    /**
     * Stays 0 when the extra is absent and is passed back unchanged, so the caller can match the
     * result to its own row.
     */
    int student_position=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retest_subject);
        iv_complete = findViewById(R.id.iv_complete);

        if (getIntent() != null) {
            if (getIntent().hasExtra("student")) {
                student = (Result) getIntent().getSerializableExtra("student");
            }
            if(getIntent().hasExtra("student_position")){
                student_position = getIntent().getIntExtra("student_position",0);
            }

        }

        tv_student_detail = findViewById(R.id.tv_student_detail);
        // Builds three lines: the register number, then the roll number and full name joined by "
        // - ", then the class and section titles joined by " - ".
        String student_info = "Admission No : " + student.getStudentRegisterNo()
                + "\n Name : " + student.getStudentRollNo() + " - " + student.getFullName()
                + "\n Class : " + student.getClassTitle() + " - " + student.getSectionTitle();
        tv_student_detail.setText(student_info);
        // These fresh lists are the instances given to the adapter below, so they must be created
        // before the adapter is built.
        studentSubjectList = new ArrayList<>();
        selectedSubjectIds = new ArrayList<>();
        View header = findViewById(R.id.headerView);
        TextView titleHeader = (TextView) header.findViewById(R.id.titleHeader);
        ImageView drawerButton = (ImageView) header.findViewById(R.id.drawerButton);
        titleHeader.setText("Retest Subjects");
        drawerButton.setImageResource(R.drawable.ic_back);

        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling setResult, so the caller gets RESULT_CANCELED rather than
                // the 222 that onBackPressed sends.
                finish();
            }
        });

        list_retest_subject = findViewById(R.id.list_retest_subject);
        list_retest_subject.setLayoutManager(new LinearLayoutManager(this));
        retestSubjectAdaprter = new RetestSubjectAdaprter(this, studentSubjectList);
        list_retest_subject.setAdapter(retestSubjectAdaprter);
        // Loads asynchronously, so the list stays empty until the response arrives.
        getSubjectList();

        iv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a dialog is shown and the activity stays open.
                if (retestSubjectAdaprter.getSelectedSubjectIds().size() > 0) {
                    Intent returnIntent = new Intent();
                    // Selected ids "4" and "9" are sent as "4,9".
                    returnIntent.putExtra("subjectIds", TextUtils.join(",",retestSubjectAdaprter.getSelectedSubjectIds()));
                    returnIntent.putExtra("student_position",student_position);
                    setResult(111, returnIntent);
                    finish();
                } else {
                    showErrorMessageDialog();
                }

            }
        });
    }

    /**
     * Clears both lists first, so a repeated call replaces the rows instead of appending to them.
     * When IsNetwork is false, nothing is requested and no message is shown.
     */
    public void getSubjectList() {
        if (IsNetwork()) {
            studentSubjectList.clear();
            selectedSubjectIds.clear();

            // The loading dialog is shown before the call is queued and dismissed in both
            // callbacks.
            final SweetAlertDialog alertDialog = Constants.loadingDialog(RetestSubjectActivity.this);
            final ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            JsonObject paramObj = new JsonObject();
            paramObj.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            paramObj.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            paramObj.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            paramObj.addProperty("selected_year", "2018_19");
            paramObj.addProperty("student_id", student.getStudentId());
            paramObj.addProperty("class_id", student.getStudentClassId());

            Call<RetestSubjects> call = apiInterface.getRetestSubjects(paramObj);
            ApiHelper.enqueueWithRetry(call, new Callback<RetestSubjects>() {

                @Override
                public void onResponse(Call<RetestSubjects> call, final Response<RetestSubjects> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();

                    // Success needs a non-null body whose status is true. If getSelectedSubjects
                    // is null, only the subject rows are added.
                    if (response.body() != null && response.body().getStatus()) {
                            studentSubjectList.addAll(response.body().getResults().getStudentSubjects());

                            if (response.body().getResults().getSelectedSubjects() != null) {
                                selectedSubjectIds.addAll(response.body().getResults().getSelectedSubjects());
                            }
                    } else {
                        // Forces logout when the HTTP code is 101 or the body's statuskey equals
                        // "101", ignoring case. Otherwise it shows the body's message, or the
                        // network-issue text when there is no body.
                        if (response.code() == 101
                                || (response.body() != null && response.body().getStatuskey() != null
                                && response.body().getStatuskey().equalsIgnoreCase("101"))) {

                            Constants.doForceLogout(RetestSubjectActivity.this);
                        } else {
                            new SweetAlertDialog(RetestSubjectActivity.this)
                                    .setTitleText(getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG))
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

                    // Runs on every path, including errors, so after a failed response the list
                    // shows the emptied lists from the start of getSubjectList.
                    retestSubjectAdaprter.notifyDataSetChanged();
                    retestSubjectAdaprter.setSelectedIds(selectedSubjectIds);
                }

                @Override
                public void onFailure(Call<RetestSubjects> call, Throwable t) {
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    Log.e("TAG : Api Call Failed", t.toString());
                    // Shows the dialog only while the activity is not finishing, so it is not
                    // attached to a window that is going away.
                    if (RetestSubjectActivity.this != null && !RetestSubjectActivity.this.isFinishing()) {
                        new SweetAlertDialog(RetestSubjectActivity.this)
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
                    }
                     // Refreshes the adapter even on failure, so the list shows the lists that
                     // were cleared before the request.
                     retestSubjectAdaprter.notifyDataSetChanged();
                    retestSubjectAdaprter.setSelectedIds(selectedSubjectIds);
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive 222.
        setResult(222, new Intent());
        super.onBackPressed();
    }

    /**
     * Shown when the tick button is pressed with no subject selected. Dismissing it leaves the
     * selection screen open.
     */
    private void showErrorMessageDialog() {
        new SweetAlertDialog(this)
                .setTitleText(getString(R.string.app_name))
                .setContentText("Please select at least one subject.")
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

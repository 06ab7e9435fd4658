/*
 * Loads the students of one exam and subject so the teacher can enter their marks. onCreateView
 * reads the class, section, exam, subject and title values from the fragment arguments.
 * getAttendance then posts them, with the signed-in teacher's ids, to the exam student list call
 * behind a loading dialog. A successful response goes to setStudentListAdapter, which picks the
 * maximum mark and binds the students to a MarkEntryStudentListAdapter. A 101 status forces
 * logout, and any other failure shows a dialog, while onResume and onPause set and clear the
 * shared header title in MainActivity.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.MainActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.MarkEntryStudentListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.ExamStudentList.ExamInfo;
import com.jaltator.teacherapp.pojo.ExamStudentList.ExamStudentList;
import com.jaltator.teacherapp.pojo.ExamStudentList.Student;
import com.jaltator.teacherapp.pojo.ExamStudentList.SubjectInfo;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentMarkEntryFragment extends FragmentBase {
    RecyclerView list_student_list;
    TextView tv_exam_title;
    MarkEntryStudentListAdapter markEntryStudentListAdapter;
    /**
     * The empty defaults last only when the fragment has no arguments at all; if the bundle lacks
     * a key, Bundle.getString returns null and replaces the empty string.
     */
    String navTitle = "", subject_id = "", exam_id = "", evalution_id = "", class_id = "", section_id = "",mid_exam="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_mark_entry, container, false);
        tv_exam_title=view.findViewById(R.id.tv_exam_title);
        list_student_list=view.findViewById(R.id.list_student_list);
        list_student_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without arguments the request below is still sent, carrying empty strings for every id.
        if(getArguments()!=null)
        {
            navTitle=getArguments().getString("title");
            subject_id=getArguments().getString("subject_id");
            class_id=getArguments().getString("class_id");
            section_id=getArguments().getString("section_id");
            exam_id=getArguments().getString("exam_id");
            evalution_id=getArguments().getString("evaluation_no");
            mid_exam=getArguments().getString("mid_exam");
        }
        // The request starts before the view is returned, but list_student_list is already
        // assigned, so the callback can bind the adapter whenever the response arrives.
        getAttendance();
        return view;
    }


    @Override
    public void onPause() {
        // Clearing the header here keeps the mark entry title from staying on the shared header
        // once this fragment leaves the foreground.
        MainActivity.setHeaderTitle("");
        super.onPause();

    }

    @Override
    public void onResume() {
        // navTitle is filled in onCreateView, which runs before onResume, so the label shows the
        // title from the arguments; a null title shows as empty text.
        tv_exam_title.setText(navTitle);
        MainActivity.setHeaderTitle(getString(R.string.nav_item_mark_entry));
        super.onResume();
    }

    /**
     * Posts the exam's student list request built from the teacher details and the fragment
     * arguments. With no network nothing is requested and IsNetwork shows its no-internet dialog.
     */
    public void getAttendance() {
        if (IsNetwork()) {
            // The dialog is shown before the request is queued, and both callbacks close it if it
            // is still showing.
            final SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            ApiInterface ai = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("selected_year", "2018_19");
            object.addProperty("class_id",class_id);
            object.addProperty("section_id",section_id);
            object.addProperty("mid_exam",mid_exam);
            object.addProperty("semester", "1");
            object.addProperty("exam_id",exam_id);
            object.addProperty("subject_id",subject_id);

            ApiHelper.enqueueWithRetry(ai.examStudentList(object), new Callback<ExamStudentList>() {
                @Override
                public void onResponse(Call<ExamStudentList> call, Response<ExamStudentList> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // getString and the dialogs need an attached fragment with a live activity, so
                    // the response is dropped once the activity is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Students are shown only when a body was parsed and its status flag is true;
                    // every other case falls through to logout or an error dialog.
                    if (response.body() != null && response.body().getStatus()) {
                        setStudentListAdapter(response.body().getResult().getStudents(), response.body().getResult().getExamInfo(), response.body().getResult().getSubjectInfo(), response.body().getResult().getMaxMark());
                    } else {
                        // Logout is forced by either an HTTP code of 101 or a statuskey of "101",
                        // matched ignoring case; for example, a 200 reply whose statuskey is "101"
                        // also logs out.
                        if (response.code() == 101
                                || (response.body() != null && !TextUtils.isEmpty(response.body().getStatuskey()) && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            if (getActivity() != null) {
                                Constants.doForceLogout(getActivity());
                            }
                        } else if (getActivity() != null && !getActivity().isFinishing()) {
                            // The dialog shows the body's message when a body exists, and
                            // otherwise the HTTP reason phrase from the response.
                            new SweetAlertDialog(getActivity())
                                    .setTitleText(getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : response.message())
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
                }

                @Override
                public void onFailure(Call<ExamStudentList> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Network and parsing failures arrive here instead of onResponse, so the
                    // failure is logged before the generic network message is shown.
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
                                })
                                .show();
                    }
                }
            });
        }
    }
    // Uses the result's max mark if positive, otherwise the exam's maximum marks, otherwise 0.
    public void setStudentListAdapter(List<Student> students,ExamInfo examInfo,SubjectInfo subjectInfo,String maxMark)
    {
        // Stays 0 when neither source gives a positive number, and the adapter receives that 0.
        int maxMarks=0;
        // For example, a maxMark of "50" gives 50, while "0" or "" falls back to the exam's "100",
        // giving 100.
        if(!TextUtils.isEmpty(maxMark) && Integer.parseInt(maxMark)>0)
        {
            maxMarks=Integer.parseInt(maxMark);
        }
        else if(examInfo!=null && !TextUtils.isEmpty(examInfo.getMaximumMarks()) && Integer.parseInt(examInfo.getMaximumMarks())>0)
        {
            maxMarks=Integer.parseInt(examInfo.getMaximumMarks());
        }
        // Each call builds a new adapter from the given list and replaces the one already on the
        // RecyclerView.
        markEntryStudentListAdapter=new MarkEntryStudentListAdapter(getActivity(),students,subjectInfo,maxMarks);
        list_student_list.setAdapter(markEntryStudentListAdapter);
    }
}

/*
 * Shows a teacher's students with their exam status and lets the teacher mark each one Pass,
 * Failed, Retest or Withheld. onCreateView builds the RecyclerView and its filterable adapter over
 * the shared studentArrayList, loads that list from the server, and re-filters the adapter on
 * every edit of the search box. Pass and Failed go straight to updateStatusPassFail. Withheld
 * first collects a comment in a dialog, and Retest first collects subjects in
 * RetestSubjectActivity, whose result arrives in onActivityResult; both then call
 * updateStatusRestestWithheld. Each request shows a loading dialog, and on success edits matching
 * entries of studentArrayList in place, then notifies the adapter and re-applies the current
 * search text. A "101" status key or an HTTP 101 forces a logout.
 */
package com.jaltator.teacherapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.ExamStatusHistoryActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.RetestSubjectActivity;
import com.jaltator.teacherapp.adapter.ExamStatusStudentAdaprter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.StudentExamStatus.Result;
import com.jaltator.teacherapp.pojo.StudentExamStatus.StudentExamStatus;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentExamStatusFragment extends FragmentBase {
    RecyclerView student_list;
    /**
     * Backing list handed to the adapter at construction; after that, code here only clears it,
     * appends to it or edits its entries, and never replaces it.
     */
    List<Result> studentArrayList = new ArrayList<>();
    ExamStatusStudentAdaprter examStatusStudentAdaprter;
    EditText searchText;
    /**
     * Kept as a field so onDestroyView can dismiss a Withheld dialog that is still showing.
     */
    DialogPlus dialogWithheld;
    /**
     * Comment box inside the most recently built Withheld dialog; it is looked up after that
     * dialog is shown and read by the dialog's click listener.
     */
    EditText et_comment = null;

    /**
     * Counts calls to updateStatusPassFail and is only written to the log.
     */
    int callCount = 0;

    public StudentExamStatusFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_student_exam_status, container, false);

        // A fresh list is made before the adapter is built, so a recreated view starts empty and
        // the adapter and the callbacks share this one instance.
        studentArrayList = new ArrayList<>();
        student_list = (RecyclerView) v.findViewById(R.id.student_list);
        student_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        searchText = (EditText) v.findViewById(R.id.searchText);
        // OnStatusChange receives the id of the radio button the teacher checked and dispatches on
        // it; OnViewHistory opens the history screen.
        examStatusStudentAdaprter = new ExamStatusStudentAdaprter(getActivity(), studentArrayList, new ExamStatusStudentAdaprter.OnItemClickListener() {
            @Override
            public void OnStatusChange(Result studeResult, int checkedId, int position) {
                switch (checkedId) {
                    case R.id.rbtn_pass:
                        updateStatusPassFail(studeResult,position,"Pass");
                        break;
                    case R.id.rbtn_failed:
                        updateStatusPassFail(studeResult,position,"Failed");
                        break;
                    case R.id.rbtn_retest:
                        // Request code 1 is the case handled in onActivityResult; student_position
                        // is sent along so it can come back and select the entry in
                        // studentArrayList.
                        startActivityForResult(new Intent(getActivity(), RetestSubjectActivity.class).putExtra("student", studeResult).putExtra("student_position",position), 1);
                        break;
                    case R.id.rbtn_withheld:
                        // setCancelable(false) means back and outside taps do not close this
                        // dialog; the click listener below reacts only to the add_special_case
                        // button.
                        ViewHolder holder = new ViewHolder(R.layout.dialog_exam_withheld);
                        dialogWithheld = DialogPlus.newDialog(getActivity())

                                .setContentBackgroundResource(R.drawable.rounded_diolague)
                                .setContentHolder(holder)
                                .setGravity(Gravity.CENTER)
                                .setCancelable(false)
                                .setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(DialogPlus dialog, View v) {
                                        switch (v.getId()) {
                                            case R.id.add_special_case:
                                                 // The comment is trimmed only for this check. For
                                                 // example, "   " counts as empty and shows the
                                                 // error, whose OK reopens this same dialog, while "
                                                 // late " is sent as " late ", untrimmed.
                                                 if (TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                                                    dialog.dismiss();
                                                    showErrorMessageDialog(dialog);
                                                }  else {
                                                     dialog.dismiss();
                                                     updateStatusRestestWithheld(studeResult, position, "Withheld",et_comment.getText().toString());
                                                 }
                                                break;
                                        }
                                    }
                                })
                                .setOnDismissListener(new OnDismissListener() {
                                    // Runs on every dismissal, including the two in the click
                                    // handler, so the rows are rebound from studentArrayList
                                    // whether or not an update is sent.
                                    @Override public void onDismiss(DialogPlus dialog) {
                                        examStatusStudentAdaprter.notifyDataSetChanged();
                                    }
                                })
                                .create();
                        dialogWithheld.show();
                        // The view can only be looked up once the dialog exists; the box is
                        // prefilled with the student's current comment.
                        et_comment = (EditText) dialogWithheld.findViewById(R.id.et_comment);
                        et_comment.setText(studeResult.getComment());
                        break;
                }
            }

            @Override
            public void OnViewHistory(Result student, int adapterPosition) {
                // Sends the clicked student and its adapter position; no result is expected back.
                startActivity(new Intent(getActivity(), ExamStatusHistoryActivity.class).putExtra("student", student).putExtra("student_position",adapterPosition));
            }
        });
        student_list.setAdapter(examStatusStudentAdaprter);

        getStudentList();

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit of the search box re-filters the adapter with the full current text;
                // the update callbacks re-apply this same text after changing statuses.
                if (examStatusStudentAdaprter != null)
                    examStatusStudentAdaprter.getFilter().filter(editable.toString());
            }
        });

        return v;
    }

    /**
     * Offline, the list is left as it is and only redrawn. Online, it is cleared before the
     * request, so the old rows disappear even if the request then fails. The body carries the
     * teacher, branch and school ids from MyApp plus a fixed selected_year value.
     */
    public void getStudentList() {
        if (IsNetwork()) {
            studentArrayList.clear();
            final SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("selected_year", "2018_19");

            Call<StudentExamStatus> call = apiService.getExamStatusStudents(jsonObject);
            // The request goes through ApiHelper.enqueueWithRetry; both callbacks first close the
            // loading dialog if it is still showing.
            ApiHelper.enqueueWithRetry(call, new Callback<StudentExamStatus>() {
                @Override
                public void onResponse(Call<StudentExamStatus> call, Response<StudentExamStatus> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    // The status is read only when response.body() is present. An HTTP error
                    // status leaves the body null.
                    if (response.body() != null && response.body().getStatus()) {
                        // Results are appended to the list that was emptied before the request, so
                        // a reload does not duplicate rows.
                        studentArrayList.addAll(response.body().getResults());
                    } else {
                        // A force logout is triggered by a "101" statuskey (compared
                        // case-insensitively) or an HTTP code of 101. Any other failure shows the
                        // server's message, or a generic one when there is no body.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else if (getActivity() != null && !getActivity().isFinishing()) {
                            new SweetAlertDialog(getActivity())
                                    .setTitleText(getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG))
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
                    // Reached on success and on every failure branch, so the adapter always
                    // reflects the list after a response.
                    examStatusStudentAdaprter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<StudentExamStatus> call, Throwable t) {
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    // Log error here since request failed
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (getActivity()!=null && !getActivity().isFinishing()) {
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
                    // After a network failure the list stays empty, because it was cleared before
                    // the request.
                    examStatusStudentAdaprter.notifyDataSetChanged();
                }
            });
        } else
            examStatusStudentAdaprter.notifyDataSetChanged();
    }

    /**
     * Sends "Pass" or "Failed" for one student. The position argument is not used here; entries
     * are found by student id instead.
     */
    public void updateStatusPassFail(final Result student, final int position, final String status) {
        callCount++;
        Log.e("Call Count : ", "" + callCount);
        if (IsNetwork()) {
            final SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("selected_year", "2018_19");
            // Besides the teacher fields, the body identifies the student with its student, class
            // and section ids and carries the new status string.
            jsonObject.addProperty("student_id", student.getStudentId());
            jsonObject.addProperty("class_id", student.getStudentClassId());
            jsonObject.addProperty("section_id", student.getStudentSectionId());
            jsonObject.addProperty("status", status);

            Call<CommonResponce> call = apiService.updateStatusPassFail(jsonObject);
            ApiHelper.enqueueWithRetry(call, new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    if (response.body() != null && response.body().getStatus()) {
                        // Matching by student id rather than by position finds the entry in the
                        // full list even when the rows on screen are filtered. Every entry with
                        // that id is updated, and its comment is cleared because Pass and Failed
                        // carry none.
                        for (int i = 0; i < studentArrayList.size(); i++) {
                            if (studentArrayList.get(i).getStudentId().equals(student.getStudentId())) {
                                studentArrayList.get(i).setStatus(status);
                                studentArrayList.get(i).setComment("");
                            }
                        }
                    } else {
                        // Same logout rule as in getStudentList: HTTP 101, or a non-null status
                        // key equal to "101" ignoring case.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            new SweetAlertDialog(getActivity())
                                    .setTitleText(getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG))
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
                    // Redraw, then re-apply the current search text so the filtered rows pick up
                    // the new status.
                    examStatusStudentAdaprter.notifyDataSetChanged();
                    examStatusStudentAdaprter.getFilter().filter(searchText.getText().toString());
                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    // Log error here since request failed
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (getActivity()!=null && !getActivity().isFinishing()) {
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
                    // On network failure the list is untouched, so redrawing puts the rows back to
                    // their stored statuses.
                    examStatusStudentAdaprter.notifyDataSetChanged();
                }
            });
        } else {
            // Offline, nothing is sent; the rows are redrawn from the unchanged list and the
            // current filter is applied again.
            examStatusStudentAdaprter.notifyDataSetChanged();
            examStatusStudentAdaprter.getFilter().filter(searchText.getText().toString());
        }
    }

    /**
     * The comment argument carries either the Withheld comment or the Retest subject ids,
     * depending on status. The pos argument is not used; entries are found by student id.
     */
    public void updateStatusRestestWithheld(final Result student, final int pos, final String status,final String comment) {
        if (IsNetwork()) {
            final SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            // The request body is built the same way as in updateStatusPassFail, with extra fields
            // chosen by the status.
            jsonObject.addProperty("selected_year", "2018_19");
            jsonObject.addProperty("student_id", student.getStudentId());
            jsonObject.addProperty("class_id", student.getStudentClassId());
            jsonObject.addProperty("section_id", student.getStudentSectionId());
            jsonObject.addProperty("status", status);
            // Withheld sends the comment, Retest sends the selected subject ids
            if(status.equals("Withheld")){
                jsonObject.addProperty("comment", comment);
            }else{
                jsonObject.addProperty("subjects", comment);
            }

            // Uses a different endpoint from Pass and Failed, but the response is handled the same
            // way.
            Call<CommonResponce> call = apiService.updateStatusRetestWithheld(jsonObject);
            ApiHelper.enqueueWithRetry(call, new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    if (response.body() != null && response.body().getStatus()) {
                        for (int i = 0; i < studentArrayList.size(); i++) {
                            // Every entry with that student id gets the new status. Only Withheld
                            // stores the sent text as the comment: for example, Retest with
                            // subject ids "3,7" leaves the old comment as it was instead of saving
                            // "3,7".
                            if (studentArrayList.get(i).getStudentId().equals(student.getStudentId())) {
                                studentArrayList.get(i).setStatus(status);
                                if(status.equals("Withheld")){
                                    studentArrayList.get(i).setComment(comment);
                                }
                            }
                        }
                    } else {
                        // HTTP 101 or a "101" status key logs out; any other failure shows the
                        // server message, or the network message when there is no body.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            new SweetAlertDialog(getActivity())
                                    .setTitleText(getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG))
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
                    // Redraw, then re-apply the search text so the filtered rows show the new
                    // status.
                    examStatusStudentAdaprter.notifyDataSetChanged();
                    examStatusStudentAdaprter.getFilter().filter(searchText.getText().toString());
                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    // Log error here since request failed
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (getActivity()!=null && !getActivity().isFinishing()) {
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
                    // On network failure the list is unchanged, so the redraw and filter put the
                    // rows back to their stored statuses.
                    examStatusStudentAdaprter.notifyDataSetChanged();
                    examStatusStudentAdaprter.getFilter().filter(searchText.getText().toString());
                }
            });
        } else {
            // Offline, the rows are only redrawn; the filter is not re-applied here.
            examStatusStudentAdaprter.notifyDataSetChanged();
        }
    }

    /**
     * Shown after the Withheld dialog was dismissed because its comment was empty; its OK button
     * reopens that same dialog.
     */
    private void showErrorMessageDialog(final DialogPlus dialog) {

        new SweetAlertDialog(getActivity())
                .setTitleText(getString(R.string.app_name))
                .setContentText("Please enter Withheld Comment")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Shows the same DialogPlus instance again, so et_comment still points at
                        // its comment box and the teacher can retry.
                        dialog.show();
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, which is the code used when RetestSubjectActivity is
        // started.
        switch (requestCode) {
            case 1:
                // A result code of 111 means subjects were chosen. Missing extras fall back to an
                // empty subject string and position 0; for example, a result with subjectIds but
                // no student_position applies Retest to the first entry in studentArrayList.
                if (resultCode == 111) {
                    String subjectIds = "";
                    if (data != null && data.hasExtra("subjectIds"))
                        subjectIds = data.getStringExtra("subjectIds");
                    int pos1 = 0;
                    if (data != null && data.hasExtra("student_position"))
                        pos1 = data.getIntExtra("student_position", 0);
                    // The position returned by RetestSubjectActivity picks the entry, and the
                    // subject ids go in the comment argument, which is sent as "subjects".
                    updateStatusRestestWithheld(studentArrayList.get(pos1), pos1,  "Retest",subjectIds);
                }else{
                    // Any other result code only redraws the rows from their stored statuses,
                    // without sending anything.
                    examStatusStudentAdaprter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses an open Withheld dialog before the view is torn down, since that dialog was
        // built with this fragment's activity as its context.
        if (dialogWithheld != null)
            if (dialogWithheld.isShowing())
                dialogWithheld.dismiss();
        super.onDestroyView();
    }
}

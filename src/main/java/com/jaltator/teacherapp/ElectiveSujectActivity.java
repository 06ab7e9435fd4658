/*
 * Lets a teacher choose elective subjects for one student, and subjects to exclude, then posts
 * both choices to the server. The student arrives as JSON in the "Student_Ele" extra and is parsed
 * in onCreate. onResume then fetches the class subjects and the student's stored picks, and fills
 * two multi-select spinners with them. The spinners share state: changing the first rebuilds the
 * exclude spinner from every item it reports, and each spinner's listener rewrites its own
 * comma-joined id string. The submit button posts those two strings with the teacher's ids and,
 * once the success dialog is confirmed, returns RESULT_OK to the caller.
 */
package com.jaltator.teacherapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.androidbuts.multispinnerfilter.SpinnerListener;
import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.AssignElecticves.ElectiveStudents;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.ElectiveSubjects.ClassSubjects;
import com.jaltator.teacherapp.pojo.ElectiveSubjects.ElectiveSubjectsMain;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectiveSujectActivity extends ActivityBase {

    /**
     * tvSubject holds the student's chosen subjects; tv_exclude_Subject holds the subjects to
     * exclude.
     */
    MultiSpinnerSearch tvSubject,tv_exclude_Subject;
    TextView tv_submit;
    /**
     * Parsed from the "Student_Ele" extra. Its full name fills the header and its student id goes
     * into both requests.
     */
    ElectiveStudents electiveStudents = null;
    /**
     * Items behind the first spinner, replaced by a new list on each fill.
     */
    List<KeyPairBoolData> listArray0 = new ArrayList<>();
    List<KeyPairBoolData> excludelistArray0 = new ArrayList<>();
    /**
     * Subjects offered in the exclude spinner. The first spinner's listener clears and refills
     * this list.
     */
    List<ClassSubjects> exclude_subjects = new ArrayList<>();
    /**
     * Comma-joined subject ids that AddElvective posts, with no trailing comma, e.g. "3,7".
     */
    String selected_subject_ids ="",exclude_subject_ids ="";
    /**
     * Id strings that decide which items are ticked when a spinner is built. str_exclude_subjects
     * is also overwritten by each change in the exclude spinner.
     */
    String str_selected_subject ="",str_exclude_subjects ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electice_subejcts);
        exclude_subjects = new ArrayList<>();
        listArray0 = new ArrayList<>();
        excludelistArray0 = new ArrayList<>();
        // The extra is a JSON string, so Gson rebuilds the ElectiveStudents object from it.
        if(getIntent() != null && getIntent().hasExtra("Student_Ele")){
            electiveStudents = new Gson().fromJson(getIntent().getStringExtra("Student_Ele"), ElectiveStudents.class);
        }



        View view = findViewById(R.id.headerView);
        TextView title = view.findViewById(R.id.titleHeader);
        ImageView backBtn = view.findViewById(R.id.drawerButton);
        title.setText(electiveStudents.getFull_name());
        backBtn.setImageResource(R.drawable.ic_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvSubject =  findViewById(R.id.tvSubject);
        tv_exclude_Subject =  findViewById(R.id.tv_exclude_Subject);
        tv_submit = findViewById(R.id.tv_submit);
        // Both spinners are bound to empty lists first, so they have items and listeners before
        // the fetch in onResume fills them.
        setMultipleSectionSpinner(new ArrayList<>());
        setMultipleExcludeSpinner(new ArrayList<>());

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AddElvective();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching in onResume reloads the subjects each time the screen comes back to the
        // foreground. That also resets any unsaved picks to the ids stored on the server.
        getElecticeStudent();
    }

    /**
     * Sends the teacher, school, branch and student ids. On a true status it seeds both id strings
     * from the results and refills both spinners with the class subjects. On a false status with
     * code or statuskey "101" it forces a logout; any other false status shows the server's
     * message. Nothing is sent when IsNetwork() returns false.
     */
    public void getElecticeStudent(){
        if(IsNetwork()) {
            final cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog = Constants.loadingDialog( ElectiveSujectActivity.this);
            sweetAlertDialog.show();

            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("student_id",electiveStudents.getStudent_id());




            Call<ElectiveSubjectsMain> call = apiInterface.getElectiveSubjects(jsonObject);
            ApiHelper.enqueueWithRetry(call, new Callback<ElectiveSubjectsMain>() {
                @Override
                public void onResponse(Call<ElectiveSubjectsMain> call, Response<ElectiveSubjectsMain> response) {
                    // The loader is dismissed first in both callbacks, so it closes however the
                    // call ends.
                    sweetAlertDialog.dismiss();


                    // As in AddElvective, a null body is shown as the network-issue message.
                    if (response.body() == null) {
                        new cn.pedant.SweetAlert.SweetAlertDialog(ElectiveSujectActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(dialog -> dialog.dismiss())
                                .show();
                        return;
                    }
                    if (response.body().getStatus()) {
                        str_selected_subject = response.body().getResults().getSelected_subjects_ids();
                        str_exclude_subjects = response.body().getResults().getExclude_subjects();
                        // The posted ids start as the stored selections until a spinner changes them.
                        selected_subject_ids = str_selected_subject;
                        exclude_subject_ids = str_exclude_subjects;

                     // Both spinners are refilled here; the exclude spinner is rebuilt again
                     // whenever the user changes the selection in the first spinner.
                     setMultipleSectionSpinner(response.body().getResults().getClass_subjects());
                     setMultipleExcludeSpinner(response.body().getResults().getClass_subjects());
                    } else {
                        // Either the HTTP code 101 or a statuskey of "101" (case-insensitive)
                        // leads to the forced logout.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(ElectiveSujectActivity.this);
                        }
                        else {

                            new cn.pedant.SweetAlert.SweetAlertDialog(ElectiveSujectActivity.this, cn.pedant.SweetAlert.SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(""+getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ElectiveSubjectsMain> call, Throwable t) {
                    sweetAlertDialog.dismiss();

                    Log.e("TAG", t.toString());
                    // The error dialog is shown only while the activity is not finishing.
                    if (!ElectiveSujectActivity.this.isFinishing()) {

                        new cn.pedant.SweetAlert.SweetAlertDialog(ElectiveSujectActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }


    /**
     * Builds one item per subject, with ids 1..n by list position, and ticks a subject when its
     * subject_id equals one piece of str_selected_subject. Example: "3,7" against subjects with
     * ids "3", "5" and "7" ticks the first and third. The match is exact per piece, so "3, 7"
     * would not tick the subject "7".
     */
    public void setMultipleSectionSpinner(final List<ClassSubjects> classSubjectsList){

        listArray0 = new ArrayList<>();
        String[] arrOfStr = str_selected_subject.split(",");

        for (int i = 0; i < classSubjectsList.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            h.setName(classSubjectsList.get(i).getSubject_full_name());
            // The ClassSubjects object rides on the item, so the listener can read the subject id
            // back by casting getObject().
            h.setObject(classSubjectsList.get(i));
            if (Arrays.asList(arrOfStr).contains(classSubjectsList.get(i).getSubject_id())) {
                h.setSelected(true);

            } else {
                h.setSelected(false);

            }
            listArray0.add(h);
        }


        tvSubject.setItems(listArray0, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // The id string is rebuilt from scratch on each change, so it holds only what is
                // ticked now.
                selected_subject_ids="";
                // exclude_subjects is cleared and then gets every item, ticked or not, so the
                // exclude spinner is rebuilt with the full subject set.
                exclude_subjects.clear();

                for (int i = 0; i < items.size(); i++) {
                    ClassSubjects classSubjects1 = (ClassSubjects) items.get(i).getObject();
                    if (items.get(i).isSelected()) {
                        Log.i("Subject Ids : ", i + " : " + classSubjects1.getSubject_id() + " : " + items.get(i).isSelected());
                        selected_subject_ids = selected_subject_ids + classSubjects1.getSubject_id() + ",";
                    }

                    exclude_subjects.add(classSubjects1);
                }
                // Strips the one trailing comma. For example, "3,7," becomes "3,7"; with nothing
                // ticked, the string stays empty.
                selected_subject_ids = selected_subject_ids.replaceAll(",$", "");
                Log.i("Section Ids : ", selected_subject_ids);
                // The exclude spinner is rebuilt from scratch on each change, and its ticks come
                // again from str_exclude_subjects, which holds the user's last exclude picks once
                // the exclude spinner has been changed.
                setMultipleExcludeSpinner(exclude_subjects);

            }
        });
    }

    /**
     * Builds items the same way as setMultipleSectionSpinner, but takes the ticks from
     * str_exclude_subjects.
     */
    public void setMultipleExcludeSpinner(final List<ClassSubjects> classSubjectsList){

        excludelistArray0 = new ArrayList<>();

        String[] arrOfStr1 = str_exclude_subjects.split(",");

        for (int i = 0; i < classSubjectsList.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            h.setName(classSubjectsList.get(i).getSubject_full_name());
            h.setObject(classSubjectsList.get(i));
            if (Arrays.asList(arrOfStr1).contains(classSubjectsList.get(i).getSubject_id())) {
                h.setSelected(true);

            } else {
                h.setSelected(false);

            }
            excludelistArray0.add(h);
        }


        tv_exclude_Subject.setItems(excludelistArray0, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // Reset on each change so that only the currently ticked excludes are posted.
                exclude_subject_ids="";


                for (int i = 0; i < items.size(); i++) {
                    ClassSubjects classSubjects1 = (ClassSubjects) items.get(i).getObject();
                    if (items.get(i).isSelected()) {
                        Log.i("Exclude Subject Ids : ", i + " : " + classSubjects1.getSubject_id() + " : " + items.get(i).isSelected());
                        exclude_subject_ids = exclude_subject_ids + classSubjects1.getSubject_id() + ",";
                        exclude_subjects.add(classSubjects1);
                    }


                }

                // Same trailing-comma strip as the first spinner, e.g. "5,9," becomes "5,9".
                exclude_subject_ids = exclude_subject_ids.replaceAll(",$", "");
                Log.i("Exclude Subject Ids : ", exclude_subject_ids);
                str_exclude_subjects = exclude_subject_ids;

            }
        });
    }

    /**
     * Posts the current selected and excluded id strings. If a spinner was never changed, its
     * string holds the ids the server sent.
     */
    public void AddElvective(){
        if(IsNetwork()) {
            final cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog = Constants.loadingDialog( ElectiveSujectActivity.this);
            sweetAlertDialog.show();

            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("student_id", electiveStudents.getStudent_id());
            // Both selections go as plain comma-joined strings in "subject_ids" and
            // "exclude_subjects_ids".
            jsonObject.addProperty("subject_ids", selected_subject_ids);
            jsonObject.addProperty("exclude_subjects_ids",exclude_subject_ids);


           createPartFromString(jsonObject.toString());
            Call<CommonResponce> call = apiInterface.submitEvectives(jsonObject);
            ApiHelper.enqueueWithRetry(call, new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    sweetAlertDialog.dismiss();
                    if (response.body()!= null) {
                        // On success, the result is set only when the dialog's OK is tapped. The
                        // activity then finishes with RESULT_OK and extra result="OK".
                        if (response.body().getStatus()) {
                            new cn.pedant.SweetAlert.SweetAlertDialog(ElectiveSujectActivity.this)
                                    .setTitleText(""+getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            Intent intent = new Intent();
                                            intent.putExtra("result", "OK");
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    })
                                    .show();


                        } else {
                            // The same 101 check as the fetch: either the HTTP code or the
                            // statuskey leads to the forced logout.
                            if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                                Constants.doForceLogout(ElectiveSujectActivity.this);
                            }
                            else {

                                new cn.pedant.SweetAlert.SweetAlertDialog(ElectiveSujectActivity.this, cn.pedant.SweetAlert.SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("" + getResources().getString(R.string.app_name))
                                        .setContentText(response.body().getMessage())
                                        .setConfirmText("OK")
                                        .setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }

                    }
                    } else {
                        // A null body, as in the fetch, is reported with the network-issue
                        // message.
                        new cn.pedant.SweetAlert.SweetAlertDialog(ElectiveSujectActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(dialog -> dialog.dismiss())
                                .show();
                    }

                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    sweetAlertDialog.dismiss();

                    Log.e("TAG", t.toString());
                    if (!ElectiveSujectActivity.this.isFinishing()) {

                        new cn.pedant.SweetAlert.SweetAlertDialog(ElectiveSujectActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }

    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * Wraps a string in a RequestBody with the multipart/form-data media type.
     */
    public RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }
}

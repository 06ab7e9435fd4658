/*
 * Shows the subjects of one class section with their primary and secondary teachers, and lets the
 * user reassign them. onCreate reads the section and class ids and titles from the intent, binds
 * the list adapter, then getSectionSubjects posts them with the signed-in teacher's ids and
 * refills the shared subjectList and teacherList. Tapping edit on a row opens
 * EditSubjectTeacherDialog, which hides itself while showTeacherSelectionDialog picks from
 * teacherList, receives the pick through updateTeacher, and ends in submitSubjectTeacher. A
 * successful submit dismisses the dialog and reloads both lists, and an HTTP code or status key of
 * 101 forces logout on both requests.
 */
package com.jaltator.teacherapp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.SubjectTeacherAdapter;
import com.jaltator.teacherapp.adapter.SubjectTeacherSelectionAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.GetSubjectTeacher.Subject;
import com.jaltator.teacherapp.pojo.GetSubjectTeacher.SubjectTeacher;
import com.jaltator.teacherapp.pojo.GetSubjectTeacher.Teacher;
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

public class SectionSubjectTeacherActivity extends ActivityBase {

    TextView tv_branch_admin, tv_teaching_staff, tv_non_teaching_staff;
    TextView tv_student;
    RecyclerView list_section_subject;
    SubjectTeacherAdapter subjectTeacherAdapter;
    /**
     * Ids and titles default to "" so an intent without these extras still sends empty strings in
     * every request body.
     */
    String section_id = "";
    String class_id = "";
    String  section_title= "";
    String  class_title= "";
    /**
     * Both lists are handed to adapters, and later code changes them only in place (clear, addAll)
     * before notifyDataSetChanged, never by assigning a new list.
     */
    List<Subject>subjectList = new ArrayList<>();
    List<Teacher>teacherList = new ArrayList<>();
    /**
     * Holds the most recently opened edit dialog; the picker's OK button and both submit callbacks
     * reach the dialog only through this field, and it stays null until the first edit tap.
     */
    EditSubjectTeacherDialog editSubjectTeacherDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activuty_section_subject_teacher);
        // Each extra falls back to "" when absent, so the ids are never null.
        if (getIntent() != null) {
            section_id = getIntent().hasExtra("section_id") ? getIntent().getStringExtra("section_id") : "";
            class_id = getIntent().hasExtra("class_id") ? getIntent().getStringExtra("class_id") : "";
            section_title= getIntent().hasExtra("section_title") ? getIntent().getStringExtra("section_title") : "";
            class_title= getIntent().hasExtra("class_title") ? getIntent().getStringExtra("class_title") : "";
        }
        tv_branch_admin = findViewById(R.id.tv_branch_admin);
        tv_teaching_staff = findViewById(R.id.tv_teaching_staff);
        tv_non_teaching_staff = findViewById(R.id.tv_non_teaching_staff);
        tv_student = findViewById(R.id.tv_student);
        View headerView = findViewById(R.id.headerView);
        list_section_subject = findViewById(R.id.list_section_subject);
        list_section_subject.setLayoutManager(new LinearLayoutManager(this));

        TextView tv_title = headerView.findViewById(R.id.titleHeader);
        TextView tv_sub_title = headerView.findViewById(R.id.subTitleHeader);
        // The header's drawer button is reused as a back button for this screen.
        ImageView imageView = headerView.findViewById(R.id.drawerButton);
        tv_title.setText(getString(R.string.nav_item_assign_subject_teacher));
        tv_sub_title.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.ic_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The adapter must exist before getSectionSubjects runs, because every callback path of
        // that request calls subjectTeacherAdapter.notifyDataSetChanged().
        setAdapter();
        getSectionSubjects();
    }
    /**
     * Does nothing when IsNetwork() is false, leaving the lists and screen as they were; otherwise
     * both lists are emptied first so a reload after a submit replaces the rows instead of
     * appending duplicates.
     */
    public void getSectionSubjects() {
        if (IsNetwork()) {
            subjectList.clear();
            teacherList.clear();
            final cn.pedant.SweetAlert.SweetAlertDialog loadingDialog = Constants.loadingDialog(this);
            loadingDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject object = new JsonObject();
            // The teacher, school and branch ids come from the signed-in teacher's details held by
            // MyApp.
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            object.addProperty("section_id", section_id);
            object.addProperty("class_id", class_id);
            ApiHelper.enqueueWithRetry(apiInterface.getSubjectTeacher(object), new Callback<SubjectTeacher>() {
                @Override
                public void onResponse(Call<SubjectTeacher> call, Response<SubjectTeacher> response) {
                    loadingDialog.dismiss();
                    // Only a present body with status true counts as success; its subjects and
                    // teachers are appended to the just-cleared lists.
                    if (response.body() != null && response.body().isStatus()) {
                        subjectList.addAll(response.body().getSubjects());
                        teacherList.addAll(response.body().getTeachers());
                    } else {
                        // Logout is forced when the HTTP code is 101 or the body's status key
                        // equals "101" ignoring case.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(SectionSubjectTeacherActivity.this);
                        } else {
                            // Any other failure shows the server's message, or the network message
                            // when there is no body, and OK leaves the screen, since nothing can
                            // be edited without the loaded lists.
                            new SweetAlertDialog(SectionSubjectTeacherActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG))
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            onBackPressed();
                                        }
                                    }).show();
                        }
                    }
                    // Runs on every branch so the view matches the cleared lists; for example, a
                    // reload that fails after a submit leaves an empty list on screen.
                    subjectTeacherAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<SubjectTeacher> call, Throwable t) {
                    loadingDialog.dismiss();
                    Log.e("TAG", t.toString());
                    subjectTeacherAdapter.notifyDataSetChanged();
                    // The alert is skipped if the activity is already finishing, so no dialog is
                    // attached to a closing window.
                    if (!isFinishing()) {
                        new SweetAlertDialog(SectionSubjectTeacherActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        onBackPressed();
                                    }
                                }).show();
                    }
                }
            });
        }
    }
    /**
     * Each edit tap builds a new dialog for the tapped subject, so the selection state from a
     * previous dialog never carries over.
     */
    public void setAdapter() {
        subjectTeacherAdapter = new SubjectTeacherAdapter(this, subjectList, new SubjectTeacherAdapter.OnSubjectEdit() {
            @Override
            public void OnClickEdit(int pos, Subject subject) {
                editSubjectTeacherDialog = new EditSubjectTeacherDialog(SectionSubjectTeacherActivity.this,subject);
                editSubjectTeacherDialog.show();
            }
        });
        list_section_subject.setAdapter(subjectTeacherAdapter);
    }
    /**
     * Full-screen, non-cancelable picker, so only the OK button closes it; type is
     * "primary_teacher" or "secondary_teacher" and is passed back unchanged to updateTeacher.
     */
    private void showTeacherSelectionDialog(String teacher_id, String type) {
        Dialog filterDialog = new Dialog(this,R.style.full_screen_dialog);
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setContentView(R.layout.subject_teacher_selection_dialog);
        filterDialog.setCancelable(false);
        RecyclerView recyclerView = filterDialog.findViewById(R.id.chapterRecycler);
        EditText edtSearch = filterDialog.findViewById(R.id.edtSearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<String> selection = new ArrayList<>();
        // The current teacher id is preselected only when it is non-empty; the dialog's default
        // "0" is non-empty and so is passed through as a selection.
        if (teacher_id!=null && !TextUtils.isEmpty(teacher_id)){
            selection.add(""+teacher_id);
        }

        SubjectTeacherSelectionAdapter adapter = new SubjectTeacherSelectionAdapter(teacherList,selection);
        recyclerView.setAdapter(adapter);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter's filter gets the full search text on every change, not just the
                // typed characters.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        filterDialog.findViewById(R.id.txtOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen ids are written into the edit dialog before it is shown again, so it
                // reappears with the updated label and id.
                editSubjectTeacherDialog.updateTeacher(adapter.getSelectedId(),type);
                filterDialog.dismiss();
                editSubjectTeacherDialog.show();

            }
        });
        filterDialog.show();
    }
    /**
     * Sends one subject's assignment; primary_teacher and secondary_teacher arrive as the edit
     * dialog's working ids, which can be a picked teacher id, the default "0" or "" after a
     * cleared selection.
     */
    public void submitSubjectTeacher(String subject_id, String primary_teacher, String secondary_teacher) {
        if (IsNetwork()) {
            final cn.pedant.SweetAlert.SweetAlertDialog loadingDialog = Constants.loadingDialog(SectionSubjectTeacherActivity.this);
            loadingDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            object.addProperty("section_id", section_id);
            object.addProperty("subject_id", subject_id);
            object.addProperty("class_id", class_id);
            object.addProperty("class_title",   class_title);
            object.addProperty("section_title",   section_title);
            // ss_teacher_id carries the primary teacher and ss_teacher_id_2 the secondary one.
            object.addProperty("ss_teacher_id",   primary_teacher);
            object.addProperty("ss_teacher_id_2",   secondary_teacher);
            ApiHelper.enqueueWithRetry(apiInterface.submitSubjectTeacher(object), new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    loadingDialog.dismiss();
                    // On success the edit dialog is closed and the whole section is reloaded,
                    // which clears and refills both lists.
                    if (response.body() != null && response.body().getStatus()) {
                        if (editSubjectTeacherDialog!=null)
                        editSubjectTeacherDialog.dismiss();
                        getSectionSubjects();
                    } else {
                        // The edit dialog was hidden when submit was tapped; it is shown again on
                        // failure so the user's choices stay available for another try.
                        if (editSubjectTeacherDialog!=null)
                        editSubjectTeacherDialog.show();
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(SectionSubjectTeacherActivity.this);
                        } else {
                            // Unlike a failed load, this alert only closes itself and keeps the
                            // user on the screen.
                            new SweetAlertDialog(SectionSubjectTeacherActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG))
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }
                    }
                    subjectTeacherAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    loadingDialog.dismiss();
                    // A network failure also brings back the hidden edit dialog with its
                    // selections intact.
                    if (editSubjectTeacherDialog!=null)
                        editSubjectTeacherDialog.show();
                    Log.e("TAG", t.toString());
                    subjectTeacherAdapter.notifyDataSetChanged();
                    if (!isFinishing()) {
                        new SweetAlertDialog(SectionSubjectTeacherActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
    /**
     * Inner class, so it reads the activity's teacherList, subjectList and titles directly and
     * calls the activity's picker and submit methods. Its working ids teacher_id and teacher_id_2
     * are what gets submitted; hide() and show() reuse the same instance, so onCreate runs once
     * and the ids survive trips to the picker.
     */
    public class EditSubjectTeacherDialog extends Dialog {

        public TextView tv_title;
        public TextView tv_primary_teacher;
        public TextView tv_secondary_teacher;
        public TextView tv_cancel;
        public TextView tv_submit;
        Activity mContext;
        Subject subject;
        SweetAlertDialog alertDialog;
        RelativeLayout rel_primary_teacher;
        RelativeLayout rel_secondary_teacher;

        public EditSubjectTeacherDialog(Activity activity,Subject subject) {
            super(activity);
            this.mContext = activity;
            this.subject= subject;
        }
        String subject_title = "";
        String subject_id = "";
        /**
         * Stay "0" when the subject has no teacher or its teacher is not in teacherList.
         */
        String teacher_id = "0";
        String teacher_id_2 = "0";
        /**
         * Index in teacherList of the matching primary (position_1) or secondary (position_2)
         * teacher, or -1 when none matched.
         */
        int position_1 = -1;
        int position_2 = -1;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTheme(R.style.mydialog);
            setCancelable(false);
            setContentView(R.layout.dialog_edit_subject_teacher);
            // Each row of teacherList is checked against the subject's current teacher ids; for
            // example, if the primary teacher's id equals the id at index 2, position_1 becomes 2
            // and teacher_id takes that id.
            String[] teacherName = new String[teacherList.size()];
            for (int i = 0; i < teacherList.size(); i++) {
                teacherName[i] = (teacherList.get(i).getEmployeeId() + " - " + teacherList.get(i).getName());
                if (subject.getPrimaryTeacher()!=null && (!TextUtils.isEmpty(subject.getPrimaryTeacher().getTeacherId()) && subject.getPrimaryTeacher().getTeacherId().equals(teacherList.get(i).getTeacherId()))) {
                    position_1 = i;
                    teacher_id = (teacherList.get(i).getTeacherId());
                }if (subject.getSecondaryTeacher()!=null && !TextUtils.isEmpty(subject.getSecondaryTeacher().getTeacherId())&& subject.getSecondaryTeacher().getTeacherId().equals(teacherList.get(i).getTeacherId())) {
                    position_2 = i;
                    teacher_id_2 = (teacherList.get(i).getTeacherId());
                }
            }
            tv_title = findViewById(R.id.tv_title);
            tv_primary_teacher = findViewById(R.id.tv_primary_teacher);
            tv_secondary_teacher = findViewById(R.id.tv_secondary_teacher);


            // Title reads as the subject title followed by "(class - section)".
            tv_title.setText(subject.getSubjectTitle()+" ("+class_title+" - "+section_title+")");
            tv_submit = findViewById(R.id.tv_submit);;
            rel_primary_teacher = findViewById(R.id.rel_primary_teacher);
            rel_secondary_teacher = findViewById(R.id.rel_secondary_teacher);
            // A label is filled only when the subject already has a named teacher; otherwise the
            // layout's default text stays.
            if (subject.getPrimaryTeacher()!=null && !TextUtils.isEmpty(subject.getPrimaryTeacher().getName())){
                tv_primary_teacher.setText(subject.getPrimaryTeacher().getEmployeeId()+" - "+subject.getPrimaryTeacher().getName());
            }if (subject.getSecondaryTeacher()!=null && !TextUtils.isEmpty(subject.getSecondaryTeacher().getName()))
            tv_secondary_teacher.setText(subject.getSecondaryTeacher().getEmployeeId()+" - "+subject.getSecondaryTeacher().getName());
            rel_primary_teacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // The picker opens only when subjectList is non-empty; the dialog is hidden, not
                  // dismissed, through the outer field, which holds this dialog because it was the
                  // last one opened.
                  if (subjectList.size()!=0){
                      editSubjectTeacherDialog.hide();
                      showTeacherSelectionDialog(teacher_id,"primary_teacher");
                  }
                }
            });
            rel_secondary_teacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (subjectList.size()!=0){
                        editSubjectTeacherDialog.hide();
                        showTeacherSelectionDialog(teacher_id_2,"secondary_teacher");
                    }

                }
            });
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is hidden before validation, and each outcome brings it back or
                    // closes it: the alert's OK re-shows it, while the submit callbacks re-show it
                    // on failure and dismiss it on success.
                    editSubjectTeacherDialog.hide();
                    // Blocks a submit when both ids are non-empty and equal; for example, when
                    // neither teacher was ever assigned, both ids are still "0" and the alert
                    // appears, whereas two cleared ids ("") pass and are submitted.
                    if (!TextUtils.isEmpty(teacher_id) && !TextUtils.isEmpty(teacher_id) && teacher_id.equals(teacher_id_2)){
                        new SweetAlertDialog(SectionSubjectTeacherActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText("Primary & secondry teacher should not be same.")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        editSubjectTeacherDialog.show();
                                    }
                                }).show();
                    }else {
                        submitSubjectTeacher(subject.getSubjectId(),teacher_id,teacher_id_2);
                    }
                }
            });

            tv_cancel = findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel discards the working ids; nothing is sent and the list is not
                    // reloaded.
                    EditSubjectTeacherDialog.this.dismiss();
                }
            });
        }

        /**
         * For each selected id the whole teacherList is scanned, so with several selections the
         * last one that matches a teacher sets both the label and the id. A selected id with no
         * matching teacher changes nothing, an empty selection clears the label and sets the id to
         * "", and a type other than the two known values is ignored.
         */
        public void updateTeacher(List<String> selectedId, String type) {
            if (type.equals("primary_teacher")){
                if (selectedId.size()>0){
                    for (int i=0;i<selectedId.size();i++){
                        for (Teacher teacher1 : teacherList) {
                            if (teacher1.getTeacherId().equals(selectedId.get(i))) {
                                tv_primary_teacher.setText(teacher1.getEmployeeId() + " - " + teacher1.getName());
                                teacher_id = (teacher1.getTeacherId());
                            }
                        }
                    }
                }else {
                    tv_primary_teacher.setText("");
                    teacher_id ="";
                }

            }else if (type.equals("secondary_teacher")){
                if (selectedId.size()>0){
                    for (int i=0;i<selectedId.size();i++){
                        for (Teacher teacher1 : teacherList) {
                            if (teacher1.getTeacherId().equals(selectedId.get(i))) {
                                tv_secondary_teacher.setText(teacher1.getEmployeeId() + " - " + teacher1.getName());
                                teacher_id_2 = (teacher1.getTeacherId());
                            }
                        }
                    }
                }else {
                    tv_secondary_teacher.setText("");
                    teacher_id_2 ="";
                }
            }
        }
    }
}

/*
 * Screen for creating or editing a shared document: title, description, link, marks, class,
 * subject, sections, students, a send-now or send-later schedule, and file attachments. onCreate
 * wires the views, builds the send-type spinner and the attachment grid, and enters edit mode when
 * the intent carries a "data" Document. In edit mode it prefills the form and locks class, subject
 * and schedule, then loads the teacher's classes from the server. Choosing a class rebuilds the
 * section spinner, and section or subject choices fetch students. The spinner listeners and
 * dialogs write comma-joined ids into the shared fields classId, sectionId, subjectId and
 * StudentIds. Submit validates the form and sends a multipart request through addDocument or
 * editDocument; the edit path first merges in the document's original section and student ids.
 */
package com.jaltator.teacherapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.androidbuts.multispinnerfilter.SpinnerListener;
import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.AddDocumentAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.ClassNotes.ClassNoteAttachments;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.LectureSections;
import com.jaltator.teacherapp.pojo.LectureSubjects;
import com.jaltator.teacherapp.pojo.LessonPlanAttachment;
import com.jaltator.teacherapp.pojo.MyLectureSubjects;
import com.jaltator.teacherapp.pojo.SubjectClasses;
import com.jaltator.teacherapp.pojo.documents.Document;
import com.jaltator.teacherapp.pojo.student.MainStudent;
import com.jaltator.teacherapp.pojo.student.Result;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateDocumentActivity extends ActivityBase implements View.OnClickListener {
    private static final String TAG = "CreateDocumentActivity";
    /**
     * Set only when the intent carries the "data" extra and stays null in add mode; editDocument,
     * both merge methods and deleteSingleAttachment dereference it, so they belong to the edit
     * path only.
     */
    Document document;
    public TextView tvSendDate, tvSendTime;
    /**
     * Media type that createPartFromString stamps on every plain-text form field of the add and
     * edit requests.
     */
    public String MULTIPART_FORM_DATA = "multipart/form-data";
    /**
     * Comma-joined id strings shared by the dialogs, the spinner listeners and the request
     * builders; an empty string means nothing is chosen, and the submit check relies on that for
     * sectionId.
     */
    String subjectId = "", classId = "", sectionId = "", StudentIds = "";
    TextView tv_submit;
    Spinner sendType;
    RelativeLayout relSendDate, relSendTime, relClass, relSubject, relSection;
    LinearLayout linSendDateTime;
    /**
     * Holds the selected spinner text, which is compared literally with "Send Later" in several
     * places, so it must match the strings added to SendTypeArray in onCreate.
     */
    String str_sendType = "Send Now";
    List<String> SendTypeArray = new ArrayList<>();
    ArrayAdapter<String> SendTypeAdapter;
    EditText etTitle, etDesc, etMarks, etLink;
    TextView tvClass, txtEditNote;
    TextView tvSubject;
    ArrayList<SubjectClasses> classes = new ArrayList<>();
    MultiSpinnerSearch tvSection;
    MultiSpinnerSearch tvStudent;
    List<LectureSections> section_list = new ArrayList<>();
    ArrayList<LectureSubjects> subject_list = new ArrayList<>();
    ArrayList<Result> student_list = new ArrayList<>();
    boolean isEdit = false;
    String class_title = "", subject_title = "";
    /**
     * Index picked in the class or subject dialog; both dialogs share it and reset it to -1 before
     * opening, and on OK a value of -1 means no pick, so the dialog just closes.
     */
    int position = -1;
    private RecyclerView list_attachment;
    private AddDocumentAdapter addDocumentAdapter;
    /**
     * Index 0 is the add-button placeholder, so a size above 1 means at least one real attachment;
     * entries flagged is_added already exist on the server and are skipped when uploading.
     */
    private List<LessonPlanAttachment> attachmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_document);

        txtEditNote = findViewById(R.id.txtEditNote);
        etTitle = findViewById(R.id.etTitle);
        etMarks = findViewById(R.id.etMarks);
        etDesc = findViewById(R.id.etDesc);
        etLink = findViewById(R.id.etLink);
        linSendDateTime = findViewById(R.id.linSendDateTime);
        // Hidden at start because "Send Now" is the spinner's first item; the selection listener
        // shows it for "Send Later".
        linSendDateTime.setVisibility(View.GONE);
        tvSendDate = findViewById(R.id.tvSendDate);
        tvSendTime = findViewById(R.id.tvSendTime);
        tvClass = findViewById(R.id.tvClass);
        tv_submit = findViewById(R.id.tv_submit);
        tvSection = findViewById(R.id.tvSection);
        tvStudent = findViewById(R.id.tvStudent);
        tvSubject = findViewById(R.id.tvSubject);
        relSendDate = findViewById(R.id.relSendDate);
        relSendTime = findViewById(R.id.relSendTime);
        relClass = findViewById(R.id.relClass);
        relSubject = findViewById(R.id.relSubject);
        relSection = findViewById(R.id.relSection);
        list_attachment = findViewById(R.id.list_attachment);

        View headerView = findViewById(R.id.headerView);
        TextView titleHeader = headerView.findViewById(R.id.titleHeader);
        ImageView drawerButton = headerView.findViewById(R.id.drawerButton);
        drawerButton.setImageResource(R.drawable.ic_back);
        drawerButton.setOnClickListener(view -> finish());

        sendType = findViewById(R.id.sp_sendType);
        // Order matters: prefillEditData treats adapter position 1 as "Send Later" when deciding
        // whether to show the schedule fields.
        SendTypeArray.add("Send Now");
        SendTypeArray.add("Send Later");
        SendTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SendTypeArray);
        SendTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sendType.setAdapter(SendTypeAdapter);

        // Must run before prefillEditData, which appends the server attachments to attachmentList
        // and notifies addDocumentAdapter; the adapter would not exist yet if the order were
        // reversed.
        setAttachmentAdapter();

        relClass.setOnClickListener(this);
        relSubject.setOnClickListener(this);

        relSendDate.setOnClickListener(this);

        relSendTime.setOnClickListener(this);

        tv_submit.setOnClickListener(this);

        // Switching back to "Send Now" clears both schedule fields, so addDocument and
        // editDocument then send empty send_date and send_time parts.
        sendType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                str_sendType = parent.getItemAtPosition(position).toString();
                if (str_sendType.equals("Send Later")) {
                    linSendDateTime.setVisibility(View.VISIBLE);
                } else {
                    linSendDateTime.setVisibility(View.GONE);
                    tvSendDate.setText("");
                    tvSendTime.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Edit mode is chosen only by the presence of the "data" extra, read back as a
        // Serializable Document.
        if (getIntent() != null && getIntent().hasExtra("data")) {
            isEdit = true;
            document = (Document) getIntent().getSerializableExtra("data");
            titleHeader.setText(String.format("Edit :: %s", document.getDocument_title()));
            txtEditNote.setVisibility(View.VISIBLE);
            prefillEditData();
        } else {
            isEdit = false;
            titleHeader.setText(String.format("Add %s", getString(R.string.nav_item_share_document)));
            txtEditNote.setVisibility(View.GONE);
        }
        // Runs in both modes; in edit mode it comes after prefillEditData so the section ids
        // copied from the document are already set when setSectionSpinner rebuilds the list.
        getClassSectionSubjects();
    }

    private void prefillEditData() {
        etTitle.setText(document.getDocument_title());
        tvClass.setText(document.getClass_title());
        tvSubject.setText(document.getSubject_title());
        etDesc.setText(document.getDocument_description());
        etLink.setText(document.getDocument_link());

        // The ids are copied from the document so submit validation passes without picking again;
        // class and subject are disabled below, so classId and subjectId stay fixed for the whole
        // edit.
        classId = document.getDocument_class_id();
        sectionId = document.getDocument_section_id();
        subjectId = document.getDocument_subject_id();
        StudentIds = document.getStudent_ids();

        str_sendType = document.getSend_type();
        // getPosition maps the stored send type text to its spinner index; the schedule fields are
        // filled only when that index is 1, which is "Send Later".
        sendType.setSelection(SendTypeAdapter.getPosition(str_sendType));
        if (SendTypeAdapter.getPosition(document.getSend_type()) == 1) {
            linSendDateTime.setVisibility(View.VISIBLE);
            // Server values come in as yyyy-MM-dd and HH:mm:ss and are reformatted to dd-MMM-yyyy
            // and hh:mm a, the same text forms the date and time pickers write.
            tvSendDate.setText(Constants.getFormatedDate(document.getSend_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));
            tvSendTime.setText(Constants.getFormatedDate(document.getSend_time(), "HH:mm:ss", "hh:mm a"));
        } else {
            linSendDateTime.setVisibility(View.GONE);
            tvSendDate.setText("");
            tvSendTime.setText("");
        }

        // Server attachments are wrapped with is_added true, so the view action opens them by URL,
        // removing one calls the delete API, and submit does not upload them again.
        if (document.getDocumentAttachmentList() != null && document.getDocumentAttachmentList().size() > 0) {
            for (int i = 0; i < document.getDocumentAttachmentList().size(); i++) {
                ClassNoteAttachments classNoteAttachment = document.getDocumentAttachmentList().get(i);
                attachmentList.add(new LessonPlanAttachment(classNoteAttachment.getAttachment(), classNoteAttachment.getAttach_id(), true));
            }
            addDocumentAdapter.notifyDataSetChanged();
        }

        // Only class, subject and scheduling are locked; title, description, link, marks,
        // sections, students and attachments remain editable.
        relClass.setEnabled(false);
        relSubject.setEnabled(false);
        sendType.setEnabled(false);
        relSendDate.setEnabled(false);
        relSendTime.setEnabled(false);
        linSendDateTime.setEnabled(false);

        relClass.setAlpha(0.5F);
        relSubject.setAlpha(0.5F);
        sendType.setAlpha(0.5F);
        relSendDate.setAlpha(0.5F);
        relSendTime.setAlpha(0.5F);
    }

    /**
     * Fetches the teacher's classes, each with its subjects and sections, and seeds the spinners.
     * With one class it is auto-selected. With several, edit mode loads the document's class
     * sections and add mode starts with an empty section list until a class is chosen. Nothing
     * runs when IsNetwork() is false.
     */
    private void getClassSectionSubjects() {
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(this);
            pDialog.show();
            final ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("all_section", "");
            ApiHelper.enqueueWithRetry(apiService.mySubjects(jsonObject),
                    new Callback<MyLectureSubjects>() {
                        @Override
                        public void onResponse(Call<MyLectureSubjects> call, final Response<MyLectureSubjects> response) {
                            pDialog.dismiss();
                            if (response.body() == null) {
                                showErrorDialog(getString(R.string.NETWORK_ISSUE_MSG));
                                return;
                            }
                            if (response.body().getStatus()) {

                                // Replaces the list that the class dialog in onClick reads from.
                                classes = (ArrayList<SubjectClasses>) response.body().getClasses();
                                // An empty list shows the notice and still falls through to the
                                // multi-class branch below, which clears the student spinner.
                                if (classes.size() < 1) {
                                    showErrorDialog("Please try later!");
                                }
                                // A single class is applied directly: its subjects feed the
                                // subject dialog, and setSectionSpinner preselects its section
                                // when it has only one.
                                if (classes.size() == 1) {
                                    tvClass.setText(classes.get(0).getClass_title());
                                    classId = classes.get(0).getClass_id();
                                    subject_list = (ArrayList<LectureSubjects>) classes.get(0).getSubjects();
                                    section_list = classes.get(0).getSections();

                                    setStudentSpinner(new ArrayList<>());
                                    setSectionSpinner(section_list);

                                } else {
                                    setStudentSpinner(new ArrayList<>());
                                    // Finds the document's class among the classes so its stored
                                    // sections can be checked. Without a match, section_list keeps
                                    // its earlier value, which is empty on first load.
                                    if (document != null) {
                                        for (int i = 0; i < classes.size(); i++) {
                                            SubjectClasses subjectClasses = classes.get(i);
                                            if (document.getDocument_class_id().equals(subjectClasses.getClass_id())) {
                                                section_list = subjectClasses.getSections();
                                                break;
                                            }
                                        }
                                        setSectionSpinner(section_list);
                                    } else {
                                        setSectionSpinner(new ArrayList<>());
                                    }
                                }
                            } else {
                                // Status false with HTTP code 101 or statuskey "101" forces a
                                // logout; any other failure shows the server's message.
                                if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                                    Constants.doForceLogout(CreateDocumentActivity.this);
                                } else {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(CreateDocumentActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    pDialog.setTitleText("" + getResources().getString(R.string.app_name));
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.setConfirmText("OK");
                                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    });
                                    pDialog.show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<MyLectureSubjects> call, Throwable t) {
                            pDialog.dismiss();
                            Log.e("TAG", t.toString());
                            if (!isFinishing()) {
                                new SweetAlertDialog(CreateDocumentActivity.this)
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
                    }
            );

        }
    }

    /**
     * Loads the students assigned to the current classId, sectionId (possibly several ids joined
     * by commas) and subjectId, then rebuilds the student spinner. It is called after a subject is
     * picked and after a section change once a subject is set.
     */
    private void getStudents() {
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(this);
            pDialog.show();
            final ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("class_id", classId);
            jsonObject.addProperty("section_id", sectionId);
            jsonObject.addProperty("subject_id", subjectId);
            ApiHelper.enqueueWithRetry(apiService.getAssignStudents(jsonObject),
                    new Callback<MainStudent>() {
                        @Override
                        public void onResponse(Call<MainStudent> call, final Response<MainStudent> response) {
                            pDialog.dismiss();
                            if (response.body() == null) {
                                showErrorDialog(getString(R.string.NETWORK_ISSUE_MSG));
                                return;
                            }
                            // An empty result still rebuilds the spinner, leaving it with no
                            // students after the notice; a null result leaves the previous spinner
                            // untouched.
                            if (response.body().getStatus()) {

                                student_list = (ArrayList<Result>) response.body().getResult();
                                if (student_list != null) {
                                    Log.e("Student Result Size :", "" + student_list.size());

                                    if (student_list.size() < 1) {
                                        SweetAlertDialog pDialog = new SweetAlertDialog(CreateDocumentActivity.this, SweetAlertDialog.ERROR_TYPE);
                                        pDialog.setTitleText("" + getResources().getString(R.string.app_name));
                                        pDialog.setContentText("No students found, please try later!");
                                        pDialog.setConfirmText("OK");
                                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        });
                                        pDialog.show();
                                    }
                                    setStudentSpinner(student_list);
                                }
                            } else {
                                // A failed status empties the student spinner first, which also
                                // resets StudentIds to an empty string before the logout or error
                                // dialog.
                                setStudentSpinner(new ArrayList<Result>());
                                if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                                    Constants.doForceLogout(CreateDocumentActivity.this);
                                } else {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(CreateDocumentActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    pDialog.setTitleText("" + getResources().getString(R.string.app_name));
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.setConfirmText("OK");
                                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    });
                                    pDialog.show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<MainStudent> call, Throwable t) {
                            pDialog.dismiss();
                            Log.e("TAG", t.toString());
                            if (!isFinishing()) {
                                new SweetAlertDialog(CreateDocumentActivity.this)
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
                    }
            );

        }
    }

    /**
     * Rebuilds the multi-select section spinner and sets sectionId from the preselected sections.
     * Later changes come through the selection listener. Preselection works like this: a single
     * section is always preselected, and in edit mode the document's section ids decide instead.
     */
    public void setSectionSpinner(List<LectureSections> list) {
        List<KeyPairBoolData> listArray = new ArrayList<>();
        List<String> preFillSelectedSections = new ArrayList<>();
        if (isEdit && document != null) {
            // The stored section ids are split on commas, for example "4,7" into "4" and "7";
            // contains() compares whole strings, so a match needs the exact text that
            // getSections_id returns.
            preFillSelectedSections = Arrays.asList(document.getDocument_section_id().split(","));
        }
        for (int i = 0; i < list.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            // These ids are only positions for the spinner library; the real LectureSections
            // object is attached with setObject and read back in the listener.
            h.setId(i + 1);
            h.setName(list.get(i).getSection_title());
            if (list.size() == 1) {
                h.setSelected(true);
            } else {
                h.setSelected(false);
            }

            h.setObject(list.get(i));
            // In edit mode this overrides the single-section default above: a lone section stays
            // unchecked unless its id is among the document's sections.
            if (isEdit) {
                if (preFillSelectedSections.contains(list.get(i).getSections_id())) {
                    h.setSelected(true);
                } else {
                    h.setSelected(false);
                }
            }
            listArray.add(h);
        }

        // Builds the initial value from the preselected items. Sections 4 and 7 checked with 5
        // unchecked give "4,7," and the regex strips the trailing comma to "4,7"; no checked items
        // leave an empty string.
        sectionId = "";
        for (int i = 0; i < listArray.size(); i++) {
            if (listArray.get(i).isSelected()) {
                sectionId += ((LectureSections) listArray.get(i).getObject()).getSections_id() + ",";
            }
        }
        sectionId = sectionId.replaceAll(",$", "");
        // The listener rebuilds sectionId from scratch from every checked item on each change, in
        // the same way as the initial value above.
        tvSection.setItems(listArray, -1, new SpinnerListener() {

            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                sectionId = "";
                for (int i = 0; i < items.size(); i++) {
                    LectureSections section = (LectureSections) items.get(i).getObject();
                    if (items.get(i).isSelected()) {
                        Log.i("Section Ids : ", i + " : " + section.getSections_id() + " : " + items.get(i).isSelected());
                        sectionId += section.getSections_id() + ",";
                    }
                }
                sectionId = sectionId.replaceAll(",$", "");
                Log.d(TAG, "tvSecion --> onItemsSelected: " + sectionId);
                // Clearing every section also clears the student spinner, so no student ids stay
                // behind from sections that are no longer chosen.
                if (TextUtils.isEmpty(sectionId)) {
                    setStudentSpinner(new ArrayList<Result>());
                } else if (!sectionId.contains(",") && !isEdit) {
                    if (subject_list.size() == 1) {
                        subject_title = subject_list.get(0).getSubject_title();
                        subjectId = subject_list.get(0).getSubject_id();
                        tvSubject.setText(subject_title);
                    }
                }
                // Students are fetched only when both a section and a subject are known; picking
                // sections before the subject waits for the subject dialog, which triggers the
                // fetch itself.
                if (!TextUtils.isEmpty(sectionId) && !subjectId.equalsIgnoreCase(""))
                    getStudents();
            }
        });
    }

    /**
     * Rebuilds the student spinner. In add mode every student starts selected and StudentIds is
     * set to all of them. In edit mode only the students already on the document are checked, and
     * StudentIds is set from those checked students only.
     */
    public void setStudentSpinner(List<Result> list) {
        List<KeyPairBoolData> listArray = new ArrayList<>();
        List<String> preFillSelectedStudent = new ArrayList<>();
        if (isEdit && document != null) {
            // The document's student ids are split on commas and matched as exact strings against
            // getStudentId of each loaded student.
            preFillSelectedStudent = Arrays.asList(document.getStudent_ids().split(","));
        }

        List<String> studentIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            // Label shown in the spinner: register number, full name, class title and section
            // title joined with " - ".
            h.setName(list.get(i).getStudent_register_no() + " - " + list.get(i).getFullname()
                    + " - " + list.get(i).getClass_title() + " - " + list.get(i).getSection_title());
            h.setSelected(true);
            h.setObject(list.get(i));

            // Each id is added before the edit check and removed below when it ends up unchecked
            // in edit mode.
            studentIds.add(list.get(i).getStudentId());
            // In edit mode the default full selection is replaced by the document's own students;
            // with edit mode set but no document, every student would start unchecked.
            if (isEdit) {
                if (document != null) {
                    if (preFillSelectedStudent.contains(list.get(i).getStudentId())) {
                        h.setSelected(true);
                    } else {
                        h.setSelected(false);
                        studentIds.remove(list.get(i).getStudentId());
                    }
                } else {
                    h.setSelected(false);
                    studentIds.remove(list.get(i).getStudentId());
                }
            }
            listArray.add(h);
        }

        // This joins every checked student id into the initial value, for example "11,12,13".
        // It stays in place until the user changes the selection in the spinner.
        StudentIds = StringUtils.join(studentIds, ",");

        Log.i("AUTO Student Ids :--> ", StudentIds);
        // Turns on the library's select-all and clear-all buttons for this spinner.
        tvStudent.isShowSelectAllButtons(true);
        // The listener rebuilds StudentIds from all checked items on each change; with students 11
        // and 13 checked the string becomes "11,13," and is then trimmed to "11,13".
        tvStudent.setItems(listArray, -1, "student selected", "students selected", new SpinnerListener() {

            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                StudentIds = "";
                for (int i = 0; i < items.size(); i++) {
                    Result student = (Result) items.get(i).getObject();
                    if (items.get(i).isSelected()) {
                        Log.i("Student Ids : ", i + " : " + student.getStudentId() + " : " + items.get(i).isSelected());
                        StudentIds += student.getStudentId() + ",";
                    }
                }

                StudentIds = StudentIds.replaceAll(",$", "");
                Log.i("Student Ids :--> ", sectionId);
            }
        });
    }

    /**
     * Sends a new document as a multipart request. Every form value is a text part under the key
     * the server reads, followed by any new file parts; it runs only when IsNetwork() is true.
     */
    public void addDocument() {
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(this);
            pDialog.show();
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);

            // Field map: each key becomes a separate multipart text part; send_date and send_time
            // are empty for "Send Now" because the selection listener clears them.
            final HashMap<String, RequestBody> map = new HashMap<>();

            RequestBody school_id = createPartFromString(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            RequestBody class_id = createPartFromString(classId);
            RequestBody section_id = createPartFromString(sectionId);
            RequestBody teacher_id = createPartFromString(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            RequestBody subject_id = createPartFromString(subjectId);
            RequestBody title = createPartFromString(etTitle.getText().toString());
            RequestBody description = createPartFromString(etDesc.getText().toString());
            RequestBody document_link = createPartFromString(etLink.getText().toString());
            RequestBody Studentids = createPartFromString(StudentIds);

            map.put("school_id", school_id);
            map.put("teacher_id", teacher_id);
            map.put("class_id", class_id);
            map.put("section_id", section_id);
            map.put("subject_id", subject_id);
            map.put("student_id", Studentids);
            map.put("title", title);
            map.put("description", description);
            map.put("document_link", document_link);
            map.put("branch_id", createPartFromString(MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id()));
            map.put("send_type", createPartFromString(str_sendType));
            // Date and time are sent as shown on screen, in dd-MMM-yyyy and hh:mm a, not in the
            // yyyy-MM-dd and HH:mm:ss forms read back in prefillEditData.
            map.put("send_date", createPartFromString(tvSendDate.getText().toString()));
            map.put("send_time", createPartFromString(tvSendTime.getText().toString()));
            map.put("marks", createPartFromString(etMarks.getText().toString()));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            // A separate text/plain part carrying a JSON object with just the teacher id, passed
            // as the first argument to addDocument.
            RequestBody jRequestBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());

            Call<MainStudent> mainStudentCall;
            // More than one entry means at least one real attachment beyond the placeholder at
            // index 0.
            if (attachmentList.size() > 1) {
                RequestBody requestFile;
                // The array is sized to the whole list, placeholder included; slot 0 and the slot
                // of any skipped entry remain null.
                MultipartBody.Part[] part = new MultipartBody.Part[attachmentList.size()];
                for (int i = 1; i < attachmentList.size(); i++) {
                    // Only local files are uploaded; entries already on the server (is_added) and
                    // blank paths are left out.
                    if (!attachmentList.get(i).isIs_added() && !TextUtils.isEmpty(attachmentList.get(i).getAttachment())) {
                        File file = new File(attachmentList.get(i).getAttachment());
                        // guessContentTypeFromName returns null for unknown extensions, which
                        // are sent as application/octet-stream.
                        requestFile = RequestBody.create(MediaType.parse(StringUtils.defaultString(URLConnection.guessContentTypeFromName(file.getName()), "application/octet-stream")), file);
                        // Each file goes under the repeated field name "documents[]", with its
                        // upload name produced by ChatUtils.getFileNameForUpload from the local
                        // file name.
                        part[i] = MultipartBody.Part.createFormData("documents[]", ChatUtils.getFileNameForUpload(file.getName()), requestFile);
                    }
                }
                mainStudentCall = apiService.addDocument(jRequestBody, map, part);
            } else {
                mainStudentCall = apiService.addDocument(jRequestBody, map);
            }
            ApiHelper.enqueueWithRetry(mainStudentCall, new Callback<MainStudent>() {
                @Override
                public void onResponse(Call<MainStudent> call, Response<MainStudent> response) {
                    pDialog.dismiss();
                    // With a null response or body only the loading dialog is dismissed and
                    // nothing else is shown.
                    if (response != null && response.body() != null) {
                        if (response.body().getStatus()) {
                            new SweetAlertDialog(CreateDocumentActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText("" + response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            // Success closes the screen after the user confirms;
                                            // unlike editDocument, no result intent is set here.
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                                Constants.doForceLogout(CreateDocumentActivity.this);
                            } else {
                                new SweetAlertDialog(CreateDocumentActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                        .setTitleText("" + getResources().getString(R.string.app_name))
                                        .setContentText("" + response.body().getMessage())
                                        .setConfirmText("OK")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MainStudent> call, Throwable t) {
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (!isFinishing()) {
                        new SweetAlertDialog(CreateDocumentActivity.this)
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
     * Sends the edited document as a multipart request like addDocument, adding document_id and
     * sending merged section and student ids. Only new local attachments are uploaded.
     */
    public void editDocument() {
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(this);
            pDialog.show();
            final ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);

            final HashMap<String, RequestBody> map = new HashMap<>();
            RequestBody document_id = createPartFromString(document.getDocument_id());
            RequestBody teacher_id = createPartFromString(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            RequestBody school_id = createPartFromString(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            RequestBody class_id = createPartFromString(classId);
            RequestBody subject_id = createPartFromString(subjectId);
            // The merge must happen before the part is built because createPartFromString captures
            // the current string; it also rewrites the sectionId field, and a second submit merges
            // again harmlessly since ids already present are not added twice.
            mergeSectionWithExisting();
            RequestBody section_id = createPartFromString(sectionId);
            // The same ordering applies to StudentIds: merged first, then turned into the
            // student_id part.
            mergeStudentsWithExisting();
            RequestBody Studentids = createPartFromString(StudentIds);
            RequestBody title = createPartFromString(etTitle.getText().toString());
            RequestBody description = createPartFromString(etDesc.getText().toString());
            RequestBody document_link = createPartFromString(etLink.getText().toString());

            map.put("document_id", document_id);
            map.put("teacher_id", teacher_id);
            map.put("school_id", school_id);
            map.put("class_id", class_id);
            map.put("section_id", section_id);
            map.put("subject_id", subject_id);
            map.put("title", title);
            map.put("description", description);
            map.put("document_link", document_link);
            map.put("student_id", Studentids);
            map.put("branch_id", createPartFromString(MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id()));
            map.put("send_type", createPartFromString(str_sendType));
            map.put("send_date", createPartFromString(tvSendDate.getText().toString()));
            map.put("send_time", createPartFromString(tvSendTime.getText().toString()));
            map.put("marks", createPartFromString(etMarks.getText().toString()));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            RequestBody jRequestBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());

            Call<MainStudent> mainStudentCall;
            if (attachmentList.size() > 1) {
                MultipartBody.Part[] part = new MultipartBody.Part[attachmentList.size()];
                RequestBody requestFile;
                for (int i = 1; i < attachmentList.size(); i++) {
                    if (!attachmentList.get(i).isIs_added() && !TextUtils.isEmpty(attachmentList.get(i).getAttachment())) {
                        File file = new File(attachmentList.get(i).getAttachment());
                        requestFile = RequestBody.create(MediaType.parse(StringUtils.defaultString(URLConnection.guessContentTypeFromName(file.getName()), "application/octet-stream")), file);
                        part[i] = MultipartBody.Part.createFormData("documents[]", ChatUtils.getFileNameForUpload(file.getName()), requestFile);
                    }
                }
                mainStudentCall = apiService.editDocument(jRequestBody, map, part);
            } else {
                mainStudentCall = apiService.editDocument(jRequestBody, map);
            }

            ApiHelper.enqueueWithRetry(mainStudentCall,
                    new Callback<MainStudent>() {
                        @Override
                        public void onResponse(Call<MainStudent> call, retrofit2.Response<MainStudent> response) {
                            pDialog.dismiss();
                            // A successful HTTP response with a true body status is treated as
                            // saved. The caller receives RESULT_OK with result "OK"
                            // after the user confirms.
                            if (response.isSuccessful()) {
                                // The logout check runs inside a successful HTTP response: code
                                // 101 or statuskey "101" wins over the body status.
                                if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                                    Constants.doForceLogout(CreateDocumentActivity.this);
                                } else if (response.body() == null || !response.body().getStatus()) {
                                    showErrorDialog(response.body() != null ? "" + response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG));
                                } else {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(CreateDocumentActivity.this, SweetAlertDialog.NORMAL_TYPE);
                                    pDialog.setTitleText("" + getResources().getString(R.string.app_name));
                                    pDialog.setContentText("" + response.body().getMessage());
                                    pDialog.setConfirmText("OK");
                                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // The caller receives RESULT_OK with the extra
                                            // "result" set to "OK" only after the user taps OK.
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("result", "OK");
                                            setResult(Activity.RESULT_OK, returnIntent);
                                            finish();
                                        }
                                    });
                                    pDialog.show();
                                }
                            } else {
                                new SweetAlertDialog(CreateDocumentActivity.this)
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

                        @Override
                        public void onFailure(Call<MainStudent> call, Throwable t) {
                            pDialog.dismiss();
                            Log.e("TAG", t.toString());
                            if (!isFinishing()) {
                                new SweetAlertDialog(CreateDocumentActivity.this)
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
                    }
            );

        }
    }


    /**
     * Unions the current selection with the document's original sections, so an edit can add
     * sections but cannot drop any. New ids come first: original "4,7" and selection "5" give
     * "5,4,7". On any exception sectionId keeps its previous value.
     */
    private void mergeSectionWithExisting() {
        Log.d(TAG, "mergeSectionWithExisting() OLD :" + document.getDocument_section_id());
        Log.d(TAG, "mergeSectionWithExisting() NEW :" + sectionId);

        try {
            List<String> oldSectionIds = Arrays.asList(document.getDocument_section_id().split(","));
            List<String> newSectionIds = new ArrayList<>(Arrays.asList(sectionId.split(",")));
            for (int i = 0; i < oldSectionIds.size(); i++) {
                if (!newSectionIds.contains(oldSectionIds.get(i))) {
                    newSectionIds.add(oldSectionIds.get(i));
                }
            }
            // Joined back into the comma form that createPartFromString then sends as section_id.
            sectionId = StringUtils.join(newSectionIds, ",");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "mergeSectionWithExisting() MERGED :" + sectionId);
    }

    /**
     * Same union for students, with the current choice first: original "11,12" and choice "13"
     * give "13,11,12", and an empty choice gives "11,12". On an exception StudentIds keeps its
     * previous value.
     */
    private void mergeStudentsWithExisting() {
        Log.d(TAG, "mergeStudentsWithExisting() OLD :" + document.getStudent_ids());
        Log.d(TAG, "mergeStudentsWithExisting() NEW :" + StudentIds);

        try {
            List<String> oldStudentIds = Arrays.asList(document.getStudent_ids().split(","));
            List<String> newStudentIds = new ArrayList<>();
            // An empty StudentIds starts an empty list instead of splitting, which would produce a
            // single empty entry.
            if (!TextUtils.isEmpty(StudentIds)) {
                newStudentIds = new ArrayList<>(Arrays.asList(StudentIds.split(",")));
            }
            for (int i = 0; i < oldStudentIds.size(); i++) {
                // Blank entries in the original ids, such as the one left by an empty stored
                // string, are skipped so no empty id is sent.
                if (!TextUtils.isEmpty(oldStudentIds.get(i))) {
                    if (!newStudentIds.contains(oldStudentIds.get(i))) {
                        newStudentIds.add(oldStudentIds.get(i));
                    }
                }
            }
            StudentIds = StringUtils.join(newStudentIds, ",");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "mergeStudentsWithExisting() MERGED :" + StudentIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code passed by filePickerDialog. A multi-file pick arrives as
        // ClipData and each of its items is added; a single pick arrives through getData().
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();
                    uploadImageToStorage(uri);
                }
            } else {
                uploadImageToStorage(data.getData());
            }
        }
    }

    public String getPath(final Context context, final Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }


    /**
     * Asks for write storage permission only on API 23 to 28; below that it is granted at install,
     * and from API 29 the method returns true without asking. When it requests permission it
     * returns false, so that tap does not open the picker.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Storage ", "Permission is granted");
                return true;
            } else {
                Log.v("Storage ", "Permission is revoked");
                // Request code 1 goes with this permission request.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Log.v("Storage ", "Permission is granted");
            return true;
        }
    }

    /**
     * Wraps one text value as a request body with the multipart/form-data media type; every text
     * field of the add and edit requests goes through here.
     */
    public RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Creates the attachment grid and its callback. The adapter reports ADD, remove or view
     * actions, compared without regard to case, each with the item's list position.
     */
    public void setAttachmentAdapter() {
        // First entry is the placeholder for the add button; real attachments start at index 1
        LessonPlanAttachment lessonPlanAttachment = new LessonPlanAttachment();
        attachmentList.add(lessonPlanAttachment);
        // Three attachments per row.
        GridLayoutManager pGridLayoutManager = new GridLayoutManager(this, 3);
        list_attachment.setLayoutManager(pGridLayoutManager);
        // ADD opens the file picker only when storage permission is available; remove asks for
        // confirmation first.
        addDocumentAdapter = new AddDocumentAdapter(this, attachmentList, (position, action, singleAttachment) -> {
            if (action.equalsIgnoreCase("ADD")) {
                if (isStoragePermissionGranted()) {
                    filePickerDialog();
                }
            } else if (action.equalsIgnoreCase("remove")) {
                showRemoveAttachmentDialog(position, singleAttachment);
            } else if (action.equalsIgnoreCase("view")) {
                // Server attachments open in WebviewActivity at the client base URL plus
                // "api/dl/d/" plus the stored file name; local files open through FileUtility's
                // view intent, and a failure there is only printed.
                if (singleAttachment.isIs_added()) {
                    startActivity(new Intent(this, WebviewActivity.class)
                            .putExtra("URL", ApiClientNew.getClient().baseUrl() + "api/dl/d/" + singleAttachment.getAttachment())
                            .putExtra("file_name", singleAttachment.getAttachment()));
                } else {
                    try {
                        Intent intent = FileUtility.getViewIntent(this, new File(singleAttachment.getAttachment()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        list_attachment.setAdapter(addDocumentAdapter);
    }

    /**
     * Confirms removal, then removes the attachment in the way that fits its source.
     */
    private void showRemoveAttachmentDialog(int position, LessonPlanAttachment singleAttachment) {
        new SweetAlertDialog(CreateDocumentActivity.this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getResources().getString(R.string.app_name))
                .setContentText("Are you sure want to remove this attachment?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    // Server attachments are removed from the list only after the delete API
                    // succeeds; local ones are dropped at once. The position is an index into
                    // attachmentList, placeholder included.
                    if (singleAttachment.isIs_added()) {
                        deleteSingleAttachment(position, singleAttachment);
                    } else {
                        attachmentList.remove(position);
                        addDocumentAdapter.notifyDataSetChanged();
                    }
                })
                .setCancelText("Cancel")
                .setCancelClickListener(sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation())
                .show();
    }

    /**
     * Deletes one server attachment of the edited document by attachment id and document id; it is
     * reached only for is_added entries, which come from prefillEditData, so document is set.
     */
    private void deleteSingleAttachment(int position, LessonPlanAttachment singleAttachment) {
        SweetAlertDialog pDialog = Constants.loadingDialog(this);
        pDialog.show();
        final ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        jsonObject.addProperty("attachment_id", singleAttachment.getAttachment_id());
        jsonObject.addProperty("document_id", document.getDocument_id());

        NetworkRequestNew.performAsyncRequest(
                apiService.deleteDocumentAttachment(jsonObject),
                response -> {
                    pDialog.dismiss();
                    Log.d(TAG, "deleteSingleAttachment: " + response.code());
                    Log.d(TAG, "deleteSingleAttachment: " + response.toString());

                    if (response.isSuccessful()) {
                        CommonResponce commonResponce = response.body();
                        // A successful HTTP response is expected to carry a body; on true status
                        // the entry at the reported position is removed and the grid refreshed.
                        if (commonResponce.getStatus()) {
                            attachmentList.remove(position);
                            addDocumentAdapter.notifyDataSetChanged();
                        } else {
                            new SweetAlertDialog(CreateDocumentActivity.this)
                                    .setTitleText(getString(R.string.app_name))
                                    .setContentText(commonResponce.getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismiss())
                                    .show();
                        }
                    } else {
                        new SweetAlertDialog(CreateDocumentActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismiss())
                                .show();
                    }
                },
                throwable -> {
                    pDialog.dismiss();
                    throwable.printStackTrace();
                    new SweetAlertDialog(CreateDocumentActivity.this)
                            .setTitleText(getString(R.string.app_name))
                            .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                            .setConfirmText("OK")
                            .setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismiss())
                            .show();
                });
    }

    /**
     * Opens a chooser for openable content of any type, narrowed by Constants.MIME_TYPES and
     * allowing several files; the pick comes back to onActivityResult with code 123.
     */
    private void filePickerDialog() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, Constants.MIME_TYPES);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Select Document"), 123);
    }

    /**
     * Despite the name, it sends nothing: it turns the picked URI into a local file path,
     * compresses images, and appends the file to attachmentList for upload at submit.
     */
    private void uploadImageToStorage(Uri selectedUri) {
        if (selectedUri == null) {
            Toast.makeText(this, "File selection from google driver is not work. Please select file from local storage of your device.", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d(TAG, "uploadImageToStorage: Uri path -------->>>> " + selectedUri.toString());

        // FileUtility.getPath returns null when the URI cannot be mapped to a local file; the same
        // toast is shown and nothing is added.
        final String path = FileUtility.getPath(CreateDocumentActivity.this, selectedUri);
        if (path == null) {
            Toast.makeText(this, "File selection from google driver is not work. Please select file from local storage of your device.", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d(TAG, "uploadImageToStorage: File path -------->>>> " + selectedUri.toString());

        File selectedFile = new File(path);
        // Images are recompressed to JPEG with Compressor; if compression throws an IOException,
        // the original file is kept.
        if (FileUtility.checkIsImageFile(path)) {
            try {
                File compressedImageFile = new Compressor(this)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFile(selectedFile);

                Log.e(TAG, "uploadImageToStorage: selectedFile       : " + ChatUtils.getStringSizeLengthFile(selectedFile.length()));
                Log.e(TAG, "uploadImageToStorage: compressedImageFile: " + ChatUtils.getStringSizeLengthFile(compressedImageFile.length()));
                selectedFile = compressedImageFile;
            } catch (IOException e) {
            }
        }

        // The new entry holds only the absolute path, and at submit it is uploaded as long as its
        // is_added flag is false.
        LessonPlanAttachment lessonPlanAttachment = new LessonPlanAttachment();
        lessonPlanAttachment.setAttachment(selectedFile.getAbsolutePath());
        attachmentList.add(lessonPlanAttachment);
        addDocumentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Class dialog: the current classId, if it matches one of the classes, is preselected
            // through position.
            case R.id.relClass:
                if (classes.size() > 0) {
                    position=-1;
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateDocumentActivity.this);
                    builder.setTitle("Choose a class");
                    String[] listItems = new String[classes.size()];
                    for (int i = 0; i < classes.size(); i++) {
                        listItems[i] = classes.get(i).getClass_title();
                        if (classId.equals(classes.get(i).getClass_id())) {
                            position = i;
                        }
                    }
                    // Tapping a row only records the index; nothing changes until OK is pressed.
                    builder.setSingleChoiceItems(listItems, position, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            position = i;
                        }
                    });
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (position == -1) {
                                dialogInterface.dismiss();
                            } else {
                                // Applies the chosen class: title, id, and the subject and section
                                // lists that the subject dialog and the section spinner use.
                                class_title = classes.get(position).getClass_title();
                                classId = classes.get(position).getClass_id();
                                tvClass.setText(class_title);
                                subject_list = (ArrayList<LectureSubjects>) classes.get(position).getSubjects();
                                section_list = classes.get(position).getSections();
                                // Changing the class clears the subject and both spinners.
                                // Rebuilding the sections sets sectionId to the preselected
                                // section, if any; the rest has to be chosen again.
                                subjectId = "";
                                tvSubject.setText("");
                                setStudentSpinner(new ArrayList<Result>());
                                setSectionSpinner(section_list);
                                dialogInterface.dismiss();
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            case R.id.relSubject:
                // subject_list stays empty until a class is applied, either here or when a single
                // class is auto-selected, so the toast asks for a class first.
                if (subject_list.size() != 0) {
                    position = -1;
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateDocumentActivity.this);
                    builder.setTitle("Choose a subject");
                    String[] listItems = new String[subject_list.size()];
                    String[] Ids = new String[subject_list.size()];
                    for (int i = 0; i < subject_list.size(); i++) {
                        listItems[i] = subject_list.get(i).getSubject_title();
                        Ids[i] = subject_list.get(i).getSubject_id();
                        if (subjectId.equals(subject_list.get(i).getSubject_id())) {
                            position = i;
                        }
                    }
                    builder.setSingleChoiceItems(listItems, position, (dialogInterface, i) -> position = i);
                    builder.setPositiveButton("OK", (dialogInterface, i) -> {
                        if (position == -1) {
                            dialogInterface.dismiss();
                        } else {
                            subject_title = listItems[position];
                            subjectId = Ids[position];
                            tvSubject.setText(subject_title);
                            // The student list reloads right away with the current sectionId and
                            // the new subject.
                            getStudents();
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    Toast.makeText(CreateDocumentActivity.this, "Please select Class & Sections", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relSendDate:
                // Tomorrow is both the default day and the minimum, so a scheduled send can only
                // fall on a later day.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 1);
                DatePickerDialog mDatePicker = new DatePickerDialog(CreateDocumentActivity.this, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker dateDatePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        Log.d(TAG, "onDateSet() called with: year = [" + selectedYear + "], month = [" + selectedMonth + "], dayOfMonth = [" + selectedDay + "]");
                        Calendar myCal = Calendar.getInstance();
                        // The picked day is written as dd-MMM-yyyy, the same form prefillEditData
                        // produces from the server date.
                        myCal.set(selectedYear, selectedMonth, selectedDay);
                        String myFormat = "dd-MMM-yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                        String dateAndTime = sdf.format(myCal.getTime());
                        tvSendDate.setText(dateAndTime);
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                mDatePicker.getDatePicker().setMinDate(cal.getTimeInMillis());
                mDatePicker.show();
                break;


            case R.id.relSendTime:
                final Calendar currentDate = Calendar.getInstance();
                // The picker works in 24-hour mode but the text is stored as hh:mm a; picking
                // 14:05 writes "02:05 PM".
                TimePickerDialog timePickerDialog = new TimePickerDialog(CreateDocumentActivity.this, R.style.MyDatePickerDialogTheme, (timePicker, selectedHour, selectedMinute) -> {
                    Log.d(TAG, "onTimeSet() called with: selectedHour = [" + selectedHour + "], selectedMinute = [" + selectedMinute + "]");
                    Calendar myCal = Calendar.getInstance();
                    myCal.set(Calendar.HOUR_OF_DAY, selectedHour);
                    myCal.set(Calendar.MINUTE, selectedMinute);
                    String myFormat = "hh:mm a";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                    String dateAndTime = sdf.format(myCal.getTime());
                    tvSendTime.setText(dateAndTime);
                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), true);
                timePickerDialog.setTitle("");
                timePickerDialog.show();
                break;

            case R.id.tv_submit:
                // A document needs a non-blank link or at least one real attachment beyond the
                // placeholder.
                boolean isAttachment = false;
                if (!TextUtils.isEmpty(etLink.getText().toString().trim()) || attachmentList.size() > 1) {
                    isAttachment = true;
                }

                // Checks run in order: title, class, send type and subject text first, then the
                // send date and time for "Send Later", then sections, then the link or attachment.
                // A "Send Later" form with a date but no time stops at "Send Time required!".
                if (!etTitle.getText().toString().equals("") && !tvClass.getText().toString().equals("") && !str_sendType.equals("") && !tvSubject.getText().toString().equals("")) {
                    if (str_sendType.equals("Send Later") && tvSendDate.getText().toString().equals("")) {
                        showErrorDialog("Send Date required!");
                    } else if (str_sendType.equals("Send Later") && tvSendTime.getText().toString().equals("")) {
                        showErrorDialog("Send Time required!");
                    } else if (sectionId.equals("")) {
                        showErrorDialog("Section required!");
                    } else if (!isAttachment) {
                        showErrorDialog("Please insert a link or add an attachment.");
                    } else {
                        if (isEdit) {
                            editDocument();
                        } else {
                            addDocument();
                        }
                    }
                } else {
                    showErrorDialog("All fields are required!");
                }
                break;

        }
    }

    /**
     * Shared error popup whose OK button only dismisses it; used for validation and server
     * failures.
     */
    public void showErrorDialog(String app_error) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("" + getResources().getString(R.string.app_name))
                .setContentText(app_error).setConfirmText("OK")
                .setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismiss())
                .show();
    }

}

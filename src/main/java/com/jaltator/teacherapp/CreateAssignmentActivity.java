/*
 * Lets a teacher create an assignment, or edit one passed in the intent as "data", by filling a
 * form and sending it to the server through Retrofit. Choices cascade: the class supplies the
 * subject and section lists. The selected sections and subject load the subject's lessons and then
 * the assignable students, and a chosen lesson loads its topics. Form state lives in shared fields
 * (classId, sectionId, subjectId, lessonId, topicId, StudentIds, str_sendType and attachmentList)
 * that the pickers write and addAssignment or editAssignment read once submit passes validation.
 * Picked files are only queued locally and go up as multipart parts with the assignment. Two inner
 * dialogs create lessons and topics on the server and then refresh the matching lists.
 */
package com.jaltator.teacherapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

import androidx.annotation.NonNull;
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
import com.jaltator.teacherapp.pojo.LessonPlanSubject.MainSubjects;
import com.jaltator.teacherapp.pojo.LessonPlanSubject.Subject;
import com.jaltator.teacherapp.pojo.MyLectureSubjects;
import com.jaltator.teacherapp.pojo.MyLesson.MyLesson;
import com.jaltator.teacherapp.pojo.SubjectAndLessonList;
import com.jaltator.teacherapp.pojo.SubjectClasses;
import com.jaltator.teacherapp.pojo.SubjectLesson;
import com.jaltator.teacherapp.pojo.SubjectLessonTopics;
import com.jaltator.teacherapp.pojo.assignments.Assignment;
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
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateAssignmentActivity extends ActivityBase implements View.OnClickListener {

    private static final String TAG = "CreateAssignmentActivit";

    RelativeLayout relDeadline, relStudents, relTopic, relLessons, relSubject, relSection, relClass;
    Spinner sendType;
    LinearLayout linSendDateTime;
    RelativeLayout relSendDate, relSendTime;
    EditText etTitle, etMarks, etDesc, etLink;
    TextView tv_submit, tvDeadline, tvSubject, tvClass, tvSendDate, tvSendTime, tvLessons, txtEditNote, tvTopic;
    /**
     * Multi-select spinners with search. tvSection holds the chosen class's sections and tvStudent
     * the students returned for the chosen sections and subject. Their listeners rebuild sectionId
     * and StudentIds from the items' selected flags.
     */
    MultiSpinnerSearch tvSection, tvStudent;
    /**
     * Current selections as server ids. sectionId and StudentIds are comma-separated lists with no
     * trailing comma, and an empty string means nothing chosen; submit validation checks that for
     * sectionId. str_sendType mirrors the send-type spinner and starts as its first entry.
     */
    String subjectId = "", classId = "", sectionId = "", StudentIds = "", str_sendType = "Send Now";
    ImageView img_add_chapter,img_add_topic;
    /**
     * Data behind the pickers. classes comes from getSchoolDetails, subject_list and section_list
     * are taken from the chosen class, and student_list, subLesson and lessonTopics are filled by
     * getStudents, getSubjectLesson and getLessonTopics. subLesson and lessonTopics are cleared
     * and refilled in place, and their sizes decide whether the lesson and topic pickers open or
     * show a toast.
     */
    ArrayList<SubjectClasses> classes = new ArrayList<SubjectClasses>();
    List<LectureSections> section_list = new ArrayList<>();
    ArrayList<LectureSubjects> subject_list = new ArrayList<>();
    ArrayList<Result> student_list = new ArrayList<>();
    ArrayList<SubjectLesson.Result> subLesson = new ArrayList<>();
    ArrayList<SubjectLessonTopics.Topic> lessonTopics = new ArrayList<>();
    /**
     * Current add-lesson and add-topic dialogs. addLessons and addTopic dismiss them, and refresh
     * the lists, only while they are showing.
     */
    AddLessonDialog addLessonDialog;
    AddTopicDialog addTopicDialog;
    /**
     * Subjects offered by AddLessonDialog's chooser, filled by getSubjects just before that dialog
     * is created.
     */
    ArrayList<Subject> main_subjects = new ArrayList<>();
    /**
     * Progress dialog shared by addLessons, addTopic, getSubjects and getSubjectAndLesson; the
     * other requests create their own loading dialog through Constants.loadingDialog.
     */
    private SweetAlertDialog alertDialog;

    /**
     * Assignment being edited, read from the intent; null in create mode. Its stored section and
     * student id lists decide which spinner entries start selected and are merged into what
     * editAssignment sends.
     */
    Assignment assignment;

    /**
     * True only when the intent carried an assignment. setSectionSpinner and setStudentSpinner
     * read it to choose preselection, the section listener reads it to skip auto-choosing a
     * subject, and submit reads it to call editAssignment instead of addAssignment.
     */
    boolean isEdit = false;
    ArrayAdapter<String> SendTypeAdapter;
    /**
     * Order matters: index 0 is "Send Now" and index 1 is "Send Later", which prefillEditData
     * tests by position and the selection listener tests by text.
     */
    List<String> SendTypeArray = new ArrayList<>();
    /**
     * Index chosen in whichever single-choice dialog is open, shared by all of them, including the
     * choosers inside the inner dialog classes. Each dialog sets it to -1 or to the index of the
     * current id before showing, row taps overwrite it, and its OK handler reads it; -1 means OK
     * just closes without changing anything.
     */
    int position = -1;

    public RecyclerView list_attachment;
    public AddDocumentAdapter addDocumentAdapter;
    /**
     * Starts with a placeholder "add" item at index 0, created in setAttachmentAdapter. Later
     * entries are server attachments from prefillEditData (is_added true, holding a file name) or
     * local files from uploadImageToStorage (is_added false, holding an absolute path); submit
     * uploads only the second kind.
     */
    public List<LessonPlanAttachment> attachmentList = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_assignment);

        // One progress dialog reused across requests; it is created here, before any click can
        // reach addLessons, addTopic, getSubjects or getSubjectAndLesson.
        alertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.setContentText("Loading").setTitleText(getString(R.string.app_name));

        sendType = findViewById(R.id.sp_sendType);
        txtEditNote = findViewById(R.id.txtEditNote);
        etTitle = findViewById(R.id.etTitle);
        etMarks = findViewById(R.id.etMarks);
        etDesc = findViewById(R.id.etDesc);
        etLink = findViewById(R.id.etLink);
        tvDeadline = findViewById(R.id.tvDeadline);
        tvSendDate = findViewById(R.id.tvSendDate);
        tvSendTime = findViewById(R.id.tvSendTime);
        tvClass = findViewById(R.id.tvClass);
        tv_submit = findViewById(R.id.tv_submit);
        tvSection = findViewById(R.id.tvSection);
        tvStudent = findViewById(R.id.tvStudent);
        tvSubject = findViewById(R.id.tvSubject);

        relDeadline = findViewById(R.id.relDeadline);
        relClass = findViewById(R.id.relClass);
        relSubject = findViewById(R.id.relSubject);
        relSection = findViewById(R.id.relSection);
        relStudents = findViewById(R.id.relStudents);
        relLessons = findViewById(R.id.relLesson);
        tvLessons = findViewById(R.id.tvLesson);
        img_add_chapter = findViewById(R.id.img_add_chapter);

        relTopic = findViewById(R.id.relTopic);
        tvTopic = findViewById(R.id.tvTopic);
        img_add_topic = findViewById(R.id.img_add_topic);

        linSendDateTime= findViewById(R.id.linSendDateTime);
        relSendDate = findViewById(R.id.relSendDate);
        relSendTime = findViewById(R.id.relSendTime);

        // Send date and time rows start hidden because the spinner starts on "Send Now".
        linSendDateTime.setVisibility(View.GONE);

        list_attachment = findViewById(R.id.list_attachment);
        //Header View//
        View headerView = findViewById(R.id.headerView);
        final TextView titleView = (TextView) headerView.findViewById(R.id.titleHeader);
        ImageView drawerButton = (ImageView) headerView.findViewById(R.id.drawerButton);
        drawerButton.setImageResource(R.drawable.ic_back);

        // Back arrow only finishes; no result is set here, so the caller receives Android's
        // default cancelled result.
        drawerButton.setOnClickListener(view -> {
            finish();
        });

        //Header View//
        relDeadline.setOnClickListener(this);
        // Every form row routes through onClick below, which switches on the view id.
        relClass.setOnClickListener(this);
        relSubject.setOnClickListener(this);
        relLessons.setOnClickListener(this);
        relTopic.setOnClickListener(this);
        img_add_chapter.setOnClickListener(this);
        img_add_topic.setOnClickListener(this);
        relSendDate.setOnClickListener(this);
        relSendTime.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        SendTypeArray.add("Send Now");
        SendTypeArray.add("Send Later");

        // Created before prefillEditData, which looks up the stored send type's index in this
        // adapter.
        SendTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, SendTypeArray);
        SendTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sendType.setAdapter(SendTypeAdapter);

        sendType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching to "Send Now" hides the row and also clears both fields, so a date or
                // time left from an earlier "Send Later" choice is neither validated nor sent.
                str_sendType = parent.getItemAtPosition(position).toString();
                if(str_sendType.equals("Send Later")){
                    linSendDateTime.setVisibility(View.VISIBLE);
                }else {
                    linSendDateTime.setVisibility(View.GONE);
                    tvSendDate.setText("");
                    tvSendTime.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Must run before prefillEditData: it creates addDocumentAdapter and puts the placeholder
        // at index 0, and prefill appends server attachments after it and then notifies that
        // adapter.
        setAttachmentAdapter();

        // Edit mode starts only when the launching intent carries a serialized Assignment under
        // "data".
        if (getIntent() != null && getIntent().hasExtra("data")) {
            isEdit = true;
            assignment = (Assignment) getIntent().getSerializableExtra("data");
            // Header shows the stored title after "Edit :: ".
            titleView.setText(String.format("Edit :: %s", assignment.getAssignmentTitle()));

            // Runs before getSchoolDetails, so isEdit, assignment and the id fields are already
            // set when the class response builds the section and student spinners and reads them.
            prefillEditData();

            txtEditNote.setVisibility(View.VISIBLE);
        } else {
            isEdit = false;
            titleView.setText("Create Assignment");
            txtEditNote.setVisibility(View.GONE);
        }

        // Loads classes with their subjects and sections; every later picker depends on this
        // response.
        getSchoolDetails();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        // Each case handles one clickable row. Picker cases only change local state or start list
        // loads; tv_submit validates first and sends only when every check passes.
        switch (view.getId()) {
            case R.id.img_add_chapter:
                // Fetches the teacher's subjects and opens AddLessonDialog when any are returned.
                getSubjects();
                break;

            case R.id.img_add_topic:
                // Fetches subjects with their lessons and opens AddTopicDialog when any are
                // returned.
                getSubjectAndLesson();
                break;

            case R.id.relClass:
                // Nothing happens until getSchoolDetails has returned at least one class.
                if (classes.size() > 0) {
                    position = -1;

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Choose a class");

                    // Preselects the row whose id matches classId; with no match position stays -1
                    // and no row starts checked.
                    String[] listItem = new String[classes.size()];
                    for (int i = 0; i < classes.size(); i++) {
                        listItem[i] = classes.get(i).getClass_title();
                        if (classId.equals(classes.get(i).getClass_id())) {
                            position = i;
                        }
                    }
                    // Tapping a row only records its index; nothing changes until OK.
                    builder.setSingleChoiceItems(listItem, position, (dialogInterface, i) -> position = i);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK with nothing checked just closes the dialog and keeps the earlier
                            // class.
                            if (position == -1) {
                                dialog.dismiss();
                            } else {
                                classId = classes.get(position).getClass_id();
                                tvClass.setText(classes.get(position).getClass_title());
                                // Subjects and sections come from the chosen class object itself,
                                // so no request is needed here.
                                subject_list = (ArrayList<LectureSubjects>) classes.get(position).getSubjects();
                                section_list = classes.get(position).getSections();

                                // Everything that depends on the class is cleared: subject,
                                // lessons, topics and the student spinner, so ids from a different
                                // class can't reach submit. Passing an empty list also sets
                                // StudentIds to "".
                                subjectId = "";
                                tvSubject.setText("");
                                subLesson.clear();
                                lessonId = "";
                                tvLessons.setText("");
                                lessonTopics.clear();
                                topicId = "";
                                tvTopic.setText("");
                                setStudentSpinner(new ArrayList<>());

                                // Rebuilding the section spinner also resets sectionId to empty
                                // until a section is chosen again.
                                setSectionSpinner(section_list);

                                dialog.dismiss();
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", null);

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;

            case R.id.relDeadline:
                // The deadline uses the same date picker, minimum date and text format as the send
                // date.
                openDatePickerDialog(tvDeadline);
                break;

            case R.id.relLesson:
                // subLesson is filled by getSubjectLesson, so it stays empty until a subject is
                // chosen and that request succeeds.
                if (subLesson.size() > 0) {
                    showLessonDialog(subLesson);
                } else {
                    Toast.makeText(this, "No lessons found. Please create a new lesson.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.relSendDate:
                openDatePickerDialog(tvSendDate);
                break;

            case R.id.relSendTime:
                openTimePickerDialog(tvSendTime);
                break;

            case R.id.relSubject:
                // subject_list is empty until a class is chosen (or preset when only one class
                // exists), hence the toast asking for class and sections.
                if (subject_list.size() > 0) {
                    position = -1;

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Choose a subject");

                    String[] listItem = new String[subject_list.size()];
                    for (int i = 0; i < subject_list.size(); i++) {
                        listItem[i] = subject_list.get(i).getSubject_title();
                        if (subjectId.equals(subject_list.get(i).getSubject_id())) {
                            position = i;
                        }
                    }
                    builder.setSingleChoiceItems(listItem, position, (dialogInterface, i) -> position = i);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK with nothing checked closes the dialog and leaves the subject and
                            // everything below it unchanged.
                            if (position == -1) {
                                dialog.dismiss();
                                return;
                            }
                            subjectId = subject_list.get(position).getSubject_id();
                            tvSubject.setText(subject_list.get(position).getSubject_title());
                            // A new subject invalidates the lesson and topic, so both ids, labels
                            // and lists are cleared before the new lessons load.
                            subLesson.clear();
                            lessonId = "";
                            tvLessons.setText("");
                            lessonTopics.clear();
                            topicId = "";
                            tvTopic.setText("");
                            // Loads the subject's lessons and, when that succeeds, the students
                            // for the selected sections and this subject.
                            getSubjectLesson();

                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancel", null);

                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    Toast.makeText(this, "Please select Class & Sections", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.relTopic:
                // lessonTopics is filled by getLessonTopics after a lesson is chosen; until then
                // this toast appears.
                if (lessonTopics.size() > 0) {
                    showTopicsDialog(lessonTopics);
                } else {
                    Toast.makeText(this, "No topics found. Please create a new topic.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.tv_submit:
                // Checks run in this order and stop at the first failure, so only one error shows
                // at a time. Class and subject are checked by their shown text, sections by
                // sectionId. Marks, description, link, lesson, topic, students and attachments are
                // optional; date and time are required only for "Send Later".
                if (etTitle.getText().toString().equals("")) {
                    showErrorDialog("Title required!");
                } else if (tvDeadline.getText().toString().equals("")) {
                    showErrorDialog("Deadline required!");
                } else if (tvClass.getText().toString().equals("")) {
                    showErrorDialog("Class required!");
                } else if (sectionId.equals("")) {
                    showErrorDialog("Section required!");
                } else if (tvSubject.getText().toString().equals("")) {
                    showErrorDialog("Subject required!");
                } else if (str_sendType.equals("")) {
                    showErrorDialog("Send type required!");
                } else if (str_sendType.equals("Send Later") && tvSendDate.getText().toString().equals("")) {
                    showErrorDialog("Send Date required!");
                } else if (str_sendType.equals("Send Later") && tvSendTime.getText().toString().equals("")) {
                    showErrorDialog("Send Time required!");
                } else {
                    // isEdit picks the endpoint; both paths read the same validated fields.
                    if (isEdit) {
                        editAssignment();
                    } else {
                        addAssignment();
                    }
                }
                break;
        }
    }

    /**
     * Copies the assignment into the form and the id fields, then locks the rows whose values
     * can't change on edit. Title, marks, description, link, sections, students and attachments
     * stay editable.
     */
    private void prefillEditData() {
        etTitle.setText(assignment.getAssignmentTitle());
        tvDeadline.setText(assignment.getAssignmentDeadLine());
        tvClass.setText(assignment.getClassTitle());
        tvSubject.setText(assignment.getSubjectTitle());
        tvLessons.setText(assignment.getAssignmentLessonTitle());
        tvTopic.setText(assignment.getAssignmentTopicTitle());
        etMarks.setText(assignment.getAssignmentLessonMarks());
        etDesc.setText(assignment.getAssignmentDescription());
        etLink.setText(assignment.getAssignmentLink());
        // Ids are set directly so submit can pass validation without the user reopening any
        // picker.
        subjectId = assignment.getAssignmentSubjectId();
        classId = assignment.getAssignmentClassId();
        sectionId = assignment.getAssignmentSectionId();
        StudentIds = assignment.getStudent_ids();
        lessonId = assignment.getAssignmentLessonId();
        topicId = assignment.getAssignmentTopicId();
        str_sendType=assignment.getSend_type();
        // ArrayAdapter.getPosition returns the matching entry's index, or -1 when the stored text
        // matches neither entry.
        int sendPosition = SendTypeAdapter.getPosition(str_sendType);
        sendType.setSelection(sendPosition);

        // Index 1 is "Send Later"; only then are the stored send date and time shown, otherwise
        // the fields are cleared.
        if(SendTypeAdapter.getPosition(assignment.getSend_type()) == 1){
            linSendDateTime.setVisibility(View.VISIBLE);
            tvSendDate.setText(Constants.getFormatedDate(assignment.getSend_date(), "MMMM-dd,yyyy", "MMMM-dd,yyyy"));
            // The stored time is passed with the patterns HH:mm:ss and hh:mm a, the 12-hour form
            // that openTimePickerDialog also writes.
            tvSendTime.setText(Constants.getFormatedDate(assignment.getSend_time(), "HH:mm:ss", "hh:mm a"));
        }else {
            linSendDateTime.setVisibility(View.GONE);
            tvSendDate.setText("");
            tvSendTime.setText("");
        }

        // Existing server attachments go after the placeholder with is_added true, so tapping one
        // opens the download URL and removing one calls deleteSingleAttachment.
        if (assignment.getAttachment_arr() != null && assignment.getAttachment_arr().size() > 0) {
            for (int i = 0; i < assignment.getAttachment_arr().size(); i++) {
                ClassNoteAttachments noteAttachments = assignment.getAttachment_arr().get(i);
                attachmentList.add(new LessonPlanAttachment(noteAttachments.getAttachment(), noteAttachments.getAttach_id(), true));
            }

            addDocumentAdapter.notifyDataSetChanged();
        }

        // Deadline, class, subject, send settings, lesson, topic and both add buttons are disabled
        // on edit; half alpha marks them as disabled.
        relDeadline.setEnabled(false);
        relClass.setEnabled(false);
        relSubject.setEnabled(false);
        sendType.setEnabled(false);
        relSendDate.setEnabled(false);
        relSendTime.setEnabled(false);
        relLessons.setEnabled(false);
        relTopic.setEnabled(false);
        img_add_chapter.setEnabled(false);
        img_add_topic.setEnabled(false);

        relDeadline.setAlpha(0.5f);
        relClass.setAlpha(0.5f);
        relSubject.setAlpha(0.5f);
        sendType.setAlpha(0.5f);
        relSendDate.setAlpha(0.5f);
        relSendTime.setAlpha(0.5f);
        relLessons.setAlpha(0.5f);
        relTopic.setAlpha(0.5f);
        img_add_chapter.setAlpha(0.5f);
        img_add_topic.setAlpha(0.5f);
    }

    ////Date picker dialog
    private void openDatePickerDialog(final TextView txtDate) {
        // currentDate sets the earliest pickable day to now, so past dates can't be picked; date
        // only seeds the dialog with today.
        final Calendar currentDate = Calendar.getInstance();
        final Calendar date = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("WrongConstant")
                    public void onDateSet(DatePicker paramDatePicker, int pickYear, int pickMonth,
                                          int pickDayOfMonth) {

                        Log.d(TAG, "onDateSet() called with: year = [" + pickYear + "], month = [" + pickMonth + "], dayOfMonth = [" + pickDayOfMonth + "]");

                        // Calendar.getInstance keeps the current time of day and only year, month
                        // and day are replaced; pickMonth is zero-based, as Calendar.set expects.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(pickYear, pickMonth, pickDayOfMonth);
                        // The pattern writes the full month name, a hyphen, a two-digit day, a
                        // comma and the year. That text is sent as is in dead_line or send_date,
                        // and openTimePickerDialog parses it back.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM-dd,yyyy");
                        txtDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));

        datePicker.getDatePicker().setMinDate(currentDate.getTimeInMillis());
        datePicker.show();
    }

    private void openTimePickerDialog(final TextView txtTime) {
        final Calendar calendar = Calendar.getInstance();

        // A send time can only be picked after the send date, because the chosen time is checked
        // against date and time together.
        if(!tvSendDate.getText().toString().equals("")){
            TimePickerDialog mTimePicker = new TimePickerDialog(this, R.style.MyDatePickerDialogTheme,
                    (timePicker, selectedHour, selectedMinute) -> {
                        Log.d(TAG, "onTimeSet() called with: selectedHour = [" + selectedHour + "], selectedMinute = [" + selectedMinute + "]");
                        Calendar time = Calendar.getInstance();
                        time.set(Calendar.HOUR_OF_DAY, selectedHour);
                        time.set(Calendar.MINUTE, selectedMinute);

                        // Formats in 12-hour form although the dialog opens in 24-hour mode:
                        // selectedHour 14 and selectedMinute 5 give "02:05 PM" in an English
                        // locale.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                        txtTime.setText(dateFormat.format(time.getTime()));

                        // tvSendTime is read back after the line above set it, so dateSet is the
                        // date text, a space and the new time.
                        String dateSet = tvSendDate.getText().toString().trim()+ " " +tvSendTime.getText().toString().trim();
                        // For parsing, SimpleDateFormat accepts a full month name for MMM as well
                        // as the short one, so the MMMM text written by openDatePickerDialog is
                        // read.
                        SimpleDateFormat df = new SimpleDateFormat("MMM-dd,yyyy hh:mm a");
                        try {
                            Date date = df.parse(dateSet);
                            Date currentDate = Calendar.getInstance().getTime();
                            // A moment already past is rejected and the time cleared, so submit
                            // then reports "Send Time required!".
                            if(date.before(currentDate)){
                                showErrorDialog("Please select future send date and time. ");
                                tvSendTime.setText("");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);//true for 24h and false for 12h
            mTimePicker.setTitle("");
            mTimePicker.show();
        }
        else {
            showErrorDialog("Please select send date.");
        }
    }

    /**
     * Adds the placeholder first, then wires the grid adapter. Its callback passes the item
     * position, a task string ("ADD", "remove" or "view", matched ignoring case) and the item
     * itself.
     */
    public void setAttachmentAdapter() {
        LessonPlanAttachment lessonPlanAttachment = new LessonPlanAttachment();
        attachmentList.add(lessonPlanAttachment);

        // Three attachment tiles per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        list_attachment.setLayoutManager(mGridLayoutManager);

        addDocumentAdapter = new AddDocumentAdapter(this, attachmentList, (position, task, item) -> {
            if (task.equalsIgnoreCase("ADD")) {
                // On API 23 to 28 without storage permission the check requests it and returns
                // false, so the picker doesn't open on this tap.
                if (isStoragePermissionGranted()) {
                    filePickerDialog();
                }
            } else if (task.equalsIgnoreCase("remove")) {
                showRemoveAttachmentDialog(position, item);
            } else if (task.equalsIgnoreCase("view")) {
                // Server attachments open in WebviewActivity at the API base URL plus "api/dl/a/"
                // and the stored file name; local files open with the view intent FileUtility
                // builds for their path.
                if (item.isIs_added()) {
                    startActivity(new Intent(this, WebviewActivity.class).putExtra("URL", ApiClientNew.getClient().baseUrl() + "api/dl/a/" + item.getAttachment()).putExtra("file_name", item.getAttachment()));
                } else {
                    try {
                        startActivity(FileUtility.getViewIntent(CreateAssignmentActivity.this, new File(item.getAttachment())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        list_attachment.setAdapter(addDocumentAdapter);
    }

    /**
     * Asks before removing. A server attachment is deleted on the server first and leaves the list
     * only when that succeeds; a local file not yet uploaded is simply dropped from the list.
     */
    private void showRemoveAttachmentDialog(final int position, LessonPlanAttachment item) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CreateAssignmentActivity.this, SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setTitleText(getResources().getString(R.string.app_name)).setContentText("Are you sure want to remove this attachment?").setConfirmText("Yes").setConfirmClickListener(sweetAlertDialog1 -> {
            sweetAlertDialog1.dismiss();
            if (item.isIs_added()) {
                deleteSingleAttachment(position, item);
            } else {
                attachmentList.remove(position);
                addDocumentAdapter.notifyDataSetChanged();
            }
        }).setCancelText("Cancel").setCancelClickListener(sweetAlertDialog12 -> sweetAlertDialog12.dismissWithAnimation()).show();
    }

    /**
     * Server attachments are added only by prefillEditData, so assignment is set whenever this
     * runs. position is the adapter index captured when the confirm dialog was shown.
     */
    private void deleteSingleAttachment(int position, LessonPlanAttachment item) {

        SweetAlertDialog loadingDialog = Constants.loadingDialog(this);
        loadingDialog.show();

        ApiInterface userService = ApiClientNew.getClient().create(ApiInterface.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        jsonObject.addProperty("attachment_id", item.getAttachment_id());
        jsonObject.addProperty("assignment_id", assignment.getAssignmentId());

        // Both callbacks dismiss the loading dialog first. The list changes only on an HTTP
        // success whose body status is true; otherwise the server's message or the network message
        // is shown and the tile stays.
        NetworkRequestNew.performAsyncRequest(userService.deleteAssignmentAttachment(jsonObject),
                (Response<CommonResponce> responce) -> {

                    loadingDialog.dismiss();

                    Log.d(TAG, "deleteSingleAttachment: " + responce.code());
                    Log.d(TAG, "deleteSingleAttachment: " + responce.toString());

                    if (responce.isSuccessful()) {
                        CommonResponce body = responce.body();
                        if (body.getStatus()) {
                            attachmentList.remove(position);
                            addDocumentAdapter.notifyDataSetChanged();
                        } else {
                            new SweetAlertDialog(this).setTitleText(getString(R.string.app_name)).setContentText(body.getMessage()).setConfirmText("OK").setConfirmClickListener(sweetAlertDialog -> {
                                sweetAlertDialog.dismiss();
                            }).show();
                        }
                    } else {
                        new SweetAlertDialog(this).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                        }).show();
                    }

                },
                throwable -> {
                    loadingDialog.dismiss();

                    throwable.printStackTrace();
                    new SweetAlertDialog(this).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(sweetAlertDialog -> {
                        sweetAlertDialog.dismiss();
                    }).show();
                });
    }

    /**
     * Opens the system picker for files matching Constants.MIME_TYPES, allowing several at once;
     * the chosen files come back to onActivityResult under GALLERY_REQUEST_CODE.
     */
    private void filePickerDialog() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, Constants.MIME_TYPES);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Select Document"), GALLERY_REQUEST_CODE);
    }

    @SuppressLint("WrongConstant")
    public void showLessonDialog(ArrayList<SubjectLesson.Result> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("please select lesson");
        position = -1;
        String[] listItem = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            listItem[i] = list.get(i).getLesson_title();
            if (lessonId.equals(list.get(i).getId())) {
                position = i;
            }
        }
        builder.setSingleChoiceItems(listItem, position, (dialogInterface, i) -> position = i);
        builder.setPositiveButton("OK", (dialog, which) -> {
            if (position == -1) {
                dialog.dismiss();
            } else {
                lessonId = list.get(position).getId();
                tvLessons.setText(list.get(position).getLesson_title());
                // Topics belong to a lesson, so the old topic and list are dropped before
                // getLessonTopics refills lessonTopics.
                lessonTopics.clear();
                topicId = "";
                tvTopic.setText("");
                getLessonTopics();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", null);

        AlertDialog dialog = builder.create();
        dialog.show();


    }

    @SuppressLint("WrongConstant")
    public void showTopicsDialog(ArrayList<SubjectLessonTopics.Topic> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("please select topic");
        position = -1;
        String[] listItem = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            listItem[i] = list.get(i).getTopicTitle();
            if (topicId.equals(list.get(i).getId())) {
                position = i;
            }
        }
        builder.setSingleChoiceItems(listItem, position, (dialogInterface, i) -> position = i);
        builder.setPositiveButton("OK", (dialog, which) -> {
            if (position == -1) {
                dialog.dismiss();
            } else {
                topicId = list.get(position).getId();
                tvTopic.setText(list.get(position).getTopicTitle());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // ===========  Call API for school detail =========================
    private void getSchoolDetails() {

        // Requests only when IsNetwork returns true; when it returns false this method shows
        // nothing and no list loads.
        if (IsNetwork()) {
            SweetAlertDialog loadingDialog = Constants.loadingDialog(this);
            loadingDialog.show();

            ApiInterface userService = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("all_section", "");

            ApiHelper.enqueueWithRetry(userService.mySubjects(jsonObject), new Callback<MyLectureSubjects>() {
                @SuppressLint("WrongConstant")
                @Override
                public void onResponse(Call<MyLectureSubjects> call, Response<MyLectureSubjects> response) {

                    // Every response path dismisses the loading dialog before anything else.
                    loadingDialog.dismiss();

                    // A missing body, as Retrofit gives for a non-2xx response, shows the network
                    // message and stops.
                    if (response.body() == null) {
                        showErrorDialog(getString(R.string.NETWORK_ISSUE_MSG));
                        return;
                    }

                    if (response.body().getStatus()) {

                        // Replaces the class list that onClick's class picker reads.
                        classes = (ArrayList<SubjectClasses>) response.body().getClasses();

                        // An empty list shows this message but still runs the multi-class branch
                        // below, leaving the spinners empty.
                        if (classes.size() < 1) {
                            showErrorDialog("You have not been assigned any subject_list for this class!");
                        }

                        // With exactly one class it is chosen automatically: classId, the subject
                        // list and the section spinner are filled, so the user starts at sections.
                        if (classes.size() == 1) {
                            tvClass.setText(classes.get(0).getClass_title());
                            classId = classes.get(0).getClass_id();
                            subject_list = (ArrayList<LectureSubjects>) classes.get(0).getSubjects();
                            section_list = classes.get(0).getSections();

                            setStudentSpinner(new ArrayList<>());

                            setSectionSpinner(section_list);

                        } else {

                            // With several classes the user must pick one. In edit mode the
                            // sections come from the assignment's class so its stored sections can
                            // be preselected; subject_list is not filled in that case.
                            setStudentSpinner(new ArrayList<>());
                            if(assignment!=null){
                                for (int i = 0; i < classes.size(); i++) {
                                    SubjectClasses aClass = classes.get(i);

                                    if (assignment.getAssignmentClassId().equals(aClass.getClass_id())) {
                                        section_list = aClass.getSections();
                                        break;
                                    }
                                }
                                setSectionSpinner(section_list);
                            }else {
                                setSectionSpinner(new ArrayList<>());
                            }
                        }
                    } else {

                        // Logout applies when the HTTP code or the body's statuskey is 101; any
                        // other false status shows the server's message. The other requests in
                        // this class follow the same rule.
                        if (response.code() == 101 || response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")) {
                            Constants.doForceLogout(CreateAssignmentActivity.this);
                        } else {
                            SweetAlertDialog pDialog = new SweetAlertDialog(CreateAssignmentActivity.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("" + getResources().getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MyLectureSubjects> call, Throwable t) {
                    loadingDialog.dismiss();

                    Log.e("TAG", t.toString());
                    // The failure dialog is skipped when the activity is already finishing.
                    if (!isFinishing()) {
                        new SweetAlertDialog(CreateAssignmentActivity.this).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
     * Handles only the file picker's result. Several files arrive as ClipData and one arrives
     * through getData; each is queued in order by uploadImageToStorage.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("File Request Code :", String.valueOf(requestCode));
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();
                    uploadImageToStorage(uri);
                }
            } else {
                Uri uri = data.getData();
                uploadImageToStorage(uri);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Media type for bodies built by createPartFromString.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * Wraps a plain string as a request body typed multipart/form-data.
     */
    public RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Ties filePickerDialog's request to its result in onActivityResult.
     */
    private static final int GALLERY_REQUEST_CODE = 123;

    /**
     * Returns whether the file picker may open now. Only API 23 to 28 need the runtime
     * WRITE_EXTERNAL_STORAGE check; when it is missing, the permission is requested with request
     * code 1 and false is returned.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Storage ", "Permission is granted");
                return true;
            } else {

                Log.v("Storage ", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { // no runtime request below API 23 or from API 29 on
            Log.v("Storage ", "Permission is granted");
            return true;
        }
    }

    /**
     * Fills the section spinner from a class's sections. Items get ids from 1 and carry the
     * section object for the listener. A lone section starts selected; in edit mode an item starts
     * selected only if its id is in the assignment's stored list, which overrides that rule.
     */
    public void setSectionSpinner(List<LectureSections> section_list) {

        List<KeyPairBoolData> listArray1 = new ArrayList<>();

        List<String> oldSecArry = new ArrayList<>();

        if (isEdit && assignment != null) {
            // Stored ids are comma-separated: "4,7" gives ["4", "7"].
            oldSecArry = Arrays.asList(assignment.getAssignmentSectionId().split(","));
        }

        for (int i = 0; i < section_list.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            h.setName(section_list.get(i).getSection_title());

            if (section_list.size() == 1) {
                h.setSelected(true);
            } else {
                h.setSelected(false);
            }

            h.setObject(section_list.get(i));

            if (isEdit) {
                if (oldSecArry.contains(section_list.get(i).getSections_id())) {
                    h.setSelected(true);
                } else {
                    h.setSelected(false);
                }
            }

            listArray1.add(h);
        }

        // sectionId starts empty for the new list and is rebuilt only by the listener below.
        sectionId = "";

        tvSection.setItems(listArray1, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // Rebuilds the id list from scratch on each change: selected ids 4 and 7 give
                // "4,7,", and the regex then strips the final comma, leaving "4,7".
                sectionId = "";
                boolean isSubject = false;
                for (int i = 0; i < items.size(); i++) {
                    LectureSections object = (LectureSections) items.get(i).getObject();
                    if (items.get(i).isSelected()) {
                        Log.i("Section Ids : ", i + " : " + object.getSections_id() + " : " + items.get(i).isSelected());
                        sectionId += object.getSections_id() + ",";
                    }
                }

                sectionId = sectionId.replaceAll(",$", "");

                Log.i("Section Ids : ", sectionId);

                // With no section chosen no students can be assigned, so the student spinner is
                // emptied, which also sets StudentIds to "".
                if (TextUtils.isEmpty(sectionId)) {
                    setStudentSpinner(new ArrayList<>());
                } else {
                    // When exactly one section is chosen in create mode and the class has a single
                    // subject, that subject is chosen automatically and its lessons load;
                    // isSubject then stops the second load below.
                    if (!sectionId.contains(",") && !isEdit) {
                        if (subject_list.size() == 1) {
                            subjectId = subject_list.get(0).getSubject_id();
                            tvSubject.setText(subject_list.get(0).getSubject_title());

                            getSubjectLesson();
                            isSubject = true;
                        }
                    }

                    // Otherwise, once a subject is already chosen, its lessons reload, and that
                    // request's success reloads students for the new section set.
                    if (!isSubject && !TextUtils.isEmpty(sectionId) && !subjectId.equalsIgnoreCase("")) {
                        getSubjectLesson();
                    }
                }
            }
        });
    }

    /**
     * Fills the student spinner. In create mode every student starts selected; in edit mode only
     * those whose id is in the assignment's stored list. StudentIds is set at once from that
     * preselection, so it holds ids even if the user never opens the spinner.
     */
    public void setStudentSpinner(List<Result> student_list) {

        List<KeyPairBoolData> listArray2 = new ArrayList<>();

        List<String> oldStdArry = new ArrayList<>();

        if (isEdit && assignment != null) {
            oldStdArry = Arrays.asList(assignment.getStudent_ids().split(","));
        }

        List<String> newStuIds = new ArrayList<>();

        for (int i = 0; i < student_list.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            // Label joins register number, full name, class title and section title with " - ".
            h.setName(student_list.get(i).getStudent_register_no() + " - " + student_list.get(i).getFullname() + " - " + student_list.get(i).getClass_title() + " - " + student_list.get(i).getSection_title());
            h.setSelected(true);
            h.setObject(student_list.get(i));

            // Collects the ids that start selected. With students 11, 12 and 13 and a stored list
            // "12", edit mode gives "12" and create mode gives "11,12,13".
            if (!isEdit || oldStdArry.contains(student_list.get(i).getStudentId())) {
                newStuIds.add(student_list.get(i).getStudentId());
            }

            // In edit mode the stored list decides the selected flag, replacing the true set
            // above.
            if (isEdit) {
                if (assignment != null) {
                    if (oldStdArry.contains(student_list.get(i).getStudentId())) {
                        h.setSelected(true);
                    } else {
                        h.setSelected(false);
                    }
                } else {
                    h.setSelected(false);
                    newStuIds.remove(student_list.get(i).getStudentId());
                }
            }

            listArray2.add(h);
        }

        // The initial StudentIds is the join of the preselected student ids. An empty list
        // gives "".
        StudentIds = StringUtils.join(newStuIds, ",");
        Log.i("AUTO Student Ids :--> ", StudentIds);

        tvStudent.isShowSelectAllButtons(true);
        tvStudent.setItems(listArray2, -1, "student selected", "students selected", new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {

                // Same rebuild as for sections: selected ids joined with commas and the trailing
                // comma removed; nothing selected gives "".
                StudentIds = "";

                for (int i = 0; i < items.size(); i++) {
                    Result object = (Result) items.get(i).getObject();
                    if (items.get(i).isSelected()) {
                        Log.i("Student Ids : ", i + " : " + object.getStudentId() + " : " + items.get(i).isSelected());
                        StudentIds += object.getStudentId() + ",";
                    }
                }

                StudentIds = StudentIds.replaceAll(",$", "");

            }
        });
    }

    /**
     * Requests only when sections and a subject are both chosen. It is called after lessons load,
     * so students follow every subject or section change that reloads lessons.
     */
    private void getStudents() {
        if (!TextUtils.isEmpty(sectionId) && !TextUtils.isEmpty(subjectId)) {
            if (IsNetwork()) {
                SweetAlertDialog loadingDialog = Constants.loadingDialog(this);
                loadingDialog.show();

                ApiInterface userService = ApiClientNew.getClient().create(ApiInterface.class);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
                jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
                jsonObject.addProperty("class_id", classId);
                jsonObject.addProperty("section_id", sectionId);
                jsonObject.addProperty("subject_id", subjectId);

                ApiHelper.enqueueWithRetry(userService.getAssignStudents(jsonObject), new Callback<MainStudent>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(Call<MainStudent> call, Response<MainStudent> response) {
                        loadingDialog.dismiss();
                        if (response.body() == null) {
                            showErrorDialog(getString(R.string.NETWORK_ISSUE_MSG));
                            return;
                        }
                        if (response.body().getStatus()) {

                            // An empty result shows a message and still passes through
                            // setStudentSpinner, which then clears StudentIds.
                            student_list = (ArrayList<Result>) response.body().getResult();

                            if (student_list.size() < 1) {
                                showErrorDialog("No students found, please try later!");
                            }

                            setStudentSpinner(student_list);
                        } else {
                            // A false status empties the spinner and StudentIds before reporting,
                            // so students of an earlier selection don't stay selected.
                            setStudentSpinner(new ArrayList<>());
                            if (response.code() == 101 || response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")) {
                                Constants.doForceLogout(CreateAssignmentActivity.this);
                            } else {
                                SweetAlertDialog pDialog = new SweetAlertDialog(CreateAssignmentActivity.this, SweetAlertDialog.ERROR_TYPE);
                                pDialog.setTitleText("" + getResources().getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MainStudent> call, Throwable t) {
                        loadingDialog.dismiss();

                        Log.e("TAG", t.toString());
                        if (!isFinishing()) {
                            new SweetAlertDialog(CreateAssignmentActivity.this).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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

    /**
     * Loads the lessons of subjectId and then, on success, the students. The list is cleared
     * first, so the lesson picker shows its toast while the request is pending or after it fails.
     */
    private void getSubjectLesson() {

        subLesson.clear();

        if (IsNetwork()) {
            SweetAlertDialog loadingDialog = Constants.loadingDialog(this);
            loadingDialog.show();

            ApiInterface userService = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("subject_id", subjectId);

            ApiHelper.enqueueWithRetry(userService.TeacherSubjectLesson(jsonObject), new Callback<SubjectLesson>() {
                @SuppressLint("WrongConstant")
                @Override
                public void onResponse(Call<SubjectLesson> call, Response<SubjectLesson> response) {
                    loadingDialog.dismiss();

                    if (response.body() == null) {
                        showErrorDialog(getString(R.string.NETWORK_ISSUE_MSG));
                        return;
                    }

                    if (response.body().getStatus()) {

                        // Refills the cleared list in place.
                        subLesson.addAll(response.body().getResult());

                        // Student loading is chained here; when the lesson request fails, the
                        // student spinner keeps its earlier contents.
                        getStudents();
                    } else {
                        if (response.code() == 101 || response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")) {
                            Constants.doForceLogout(CreateAssignmentActivity.this);
                        } else {
                            SweetAlertDialog pDialog = new SweetAlertDialog(CreateAssignmentActivity.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("" + getResources().getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SubjectLesson> call, Throwable t) {
                    loadingDialog.dismiss();

                    Log.e("TAG", t.toString());
                    if (!isFinishing()) {
                        new SweetAlertDialog(CreateAssignmentActivity.this).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
     * Loads the topics of lessonId, also sending branch_id; lessonTopics is cleared first for the
     * same reason as the lesson list.
     */
    private void getLessonTopics() {

        lessonTopics.clear();

        if (IsNetwork()) {
            SweetAlertDialog loadingDialog = Constants.loadingDialog(this);
            loadingDialog.show();

            ApiInterface userService = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("lesson_id", lessonId);

            ApiHelper.enqueueWithRetry(userService.TeacherLessonTopics(jsonObject), new Callback<SubjectLessonTopics>() {
                @SuppressLint("WrongConstant")
                @Override
                public void onResponse(Call<SubjectLessonTopics> call, Response<SubjectLessonTopics> response) {
                    loadingDialog.dismiss();

                    if (response.body() == null) {
                        showErrorDialog(getString(R.string.NETWORK_ISSUE_MSG));
                        return;
                    }

                    if (response.body().getStatus()) {

                        lessonTopics.addAll(response.body().getResult());

                    } else {
                        if (response.code() == 101 || response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")) {
                            Constants.doForceLogout(CreateAssignmentActivity.this);
                        } else {
                            SweetAlertDialog pDialog = new SweetAlertDialog(CreateAssignmentActivity.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("" + getResources().getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SubjectLessonTopics> call, Throwable t) {
                    loadingDialog.dismiss();

                    Log.e("TAG", t.toString());
                    if (!isFinishing()) {
                        new SweetAlertDialog(CreateAssignmentActivity.this).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
     * Creates a lesson from AddLessonDialog's chosen class, section and subject ids and the typed
     * title, showing the shared progress dialog while the call runs.
     */
    public void addLessons(final String subject_id, final String section_id, final String class_id, final String lesson_title) {
        if (IsNetwork()) {
            // context is taken from the shared progress dialog and used for the logout call below.
            @SuppressLint("WrongConstant") final Context context = alertDialog.getContext();
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            Log.d("Teacher ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            Log.d("School ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("class_id", class_id);
            jsonObject.addProperty("section_id", section_id);
            jsonObject.addProperty("subject_id", subject_id);
            jsonObject.addProperty("lesson_title", lesson_title);
            ApiHelper.enqueueWithRetry(apiService.addLesson(jsonObject), new Callback<MyLesson>() {
                @Override
                public void onResponse(Call<MyLesson> call, Response<MyLesson> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    if (response.body() == null) {
                        showErrorDialog(getString(R.string.NETWORK_ISSUE_MSG));
                        return;
                    }
                    if (response.body().getStatus()) {
                        // The add dialog closes only on a true status. The lesson list then
                        // reloads for the subject chosen on the main form, which need not be the
                        // subject the lesson was added to.
                        if (addLessonDialog != null && addLessonDialog.isShowing()) {
                            addLessonDialog.dismiss();
                            if(!TextUtils.isEmpty(subjectId)) {
                                getSubjectLesson();
                            }
                        }
                    } else {
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(context);
                        } else {
                            new SweetAlertDialog(CreateAssignmentActivity.this).setTitleText("" + getResources().getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MyLesson> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (!isFinishing()) {
                        new SweetAlertDialog(CreateAssignmentActivity.this).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
     * Creates a topic under the lesson chosen in AddTopicDialog; otherwise works like addLessons.
     */
    public void addTopic(final String subject_id, final String section_id, final String class_id, final String lesson_id, final String topic_title) {
        if (IsNetwork()) {
            @SuppressLint("WrongConstant") final Context context = alertDialog.getContext();
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            Log.d("Teacher ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            Log.d("School ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("class_id", class_id);
            jsonObject.addProperty("section_id", section_id);
            jsonObject.addProperty("subject_id", subject_id);
            jsonObject.addProperty("lesson_id", lesson_id);
            jsonObject.addProperty("topic_title", topic_title);
            ApiHelper.enqueueWithRetry(apiService.addNewTopic(jsonObject), new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    if (response.body() == null) {
                        showErrorDialog(getString(R.string.NETWORK_ISSUE_MSG));
                        return;
                    }
                    if (response.body().getStatus()) {
                        if (addTopicDialog != null && addTopicDialog.isShowing()) {
                            addTopicDialog.dismiss();
                            // Topics reload only when a subject and lesson are already chosen on
                            // the main form, and then for lessonId.
                            if(!TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(lessonId)) {
                                getLessonTopics();
                            }
                        }
                    } else {
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(context);
                        } else {
                            new SweetAlertDialog(CreateAssignmentActivity.this).setTitleText("" + getResources().getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (!isFinishing()) {
                        new SweetAlertDialog(CreateAssignmentActivity.this).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
     * Fetches the teacher's subjects, with class and section titles, for AddLessonDialog. The
     * dialog opens only for a true status with a non-empty list; an empty list, or a false status
     * other than logout, ends without any message.
     */
    public void getSubjects() {
        if (IsNetwork()) {
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            Log.d("Teacher ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            Log.d("School ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            ApiHelper.enqueueWithRetry(apiService.myLessonPlanSubjects(jsonObject), new Callback<MainSubjects>() {
                @Override
                public void onResponse(Call<MainSubjects> call, Response<MainSubjects> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    if (response.body() == null) {
                        showErrorDialog(getString(R.string.NETWORK_ISSUE_MSG));
                        return;
                    }
                    if (response.body().isStatus()) {
                        if (response.body().getResult() != null && response.body().getResult().size() > 0) {

                            main_subjects = (ArrayList<Subject>) response.body().getResult();

                            // A new dialog per fetch, so its chosen subject starts unset.
                            addLessonDialog = new AddLessonDialog(CreateAssignmentActivity.this);
                            addLessonDialog.setCancelable(false);
                            addLessonDialog.show();
                        }
                    } else {
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(CreateAssignmentActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<MainSubjects> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (!isFinishing()) {
                        new SweetAlertDialog(CreateAssignmentActivity.this)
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

    /**
     * Fetches subjects with their lessons for AddTopicDialog, with the same outcome rules as
     * getSubjects.
     */
    public void getSubjectAndLesson() {
        if (IsNetwork()) {
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            Log.d("Teacher ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            Log.d("School ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            ApiHelper.enqueueWithRetry(apiService.myLessonPlanSubjectsAndLessons(jsonObject), new Callback<SubjectAndLessonList>() {
                @Override
                public void onResponse(Call<SubjectAndLessonList> call, Response<SubjectAndLessonList> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    if (response.body() == null) {
                        showErrorDialog(getString(R.string.NETWORK_ISSUE_MSG));
                        return;
                    }
                    if (response.body().getStatus()) {
                        if (response.body().getResult() != null && response.body().getResult().size() > 0) {
                            ArrayList<SubjectAndLessonList.SubjectAndLesson> subjectAndLessons = (ArrayList<SubjectAndLessonList.SubjectAndLesson>) response.body().getResult();
                            // The fetched list is handed to the dialog, whose choosers read it.
                            addTopicDialog = new AddTopicDialog(CreateAssignmentActivity.this, subjectAndLessons);
                            addTopicDialog.setCancelable(false);
                            addTopicDialog.show();
                        }
                    } else {
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(CreateAssignmentActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SubjectAndLessonList> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (!isFinishing()) {
                        new SweetAlertDialog(CreateAssignmentActivity.this)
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

    /**
     * Form dialog for a new lesson: pick one of main_subjects, type a title, submit through
     * addLessons. The chosen class, section and subject ids are kept in this dialog's own fields,
     * not in the activity's.
     */
    public class AddLessonDialog extends Dialog {

        public RelativeLayout rel_subject;
        public TextView tv_subject, tv_cancel, tv_submit, tv_day;
        public EditText et_title;
        /**
         * "0" means no subject chosen yet; submit tests it numerically.
         */
        public String class_id = "0", section_id = "0", subject_id = "0";
        Activity mContext;
        SweetAlertDialog alertDialog;

        public AddLessonDialog(@NonNull Activity context) {
            super(context);
            mContext = context;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTitle("Lesson");
            setContentView(R.layout.dialog_add_lesson);
            rel_subject = findViewById(R.id.rel_subject);
            tv_subject = findViewById(R.id.tv_subject);
            et_title = findViewById(R.id.et_title);

            rel_subject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This dialog hides while the subject chooser is open and is shown again when
                    // OK confirms a choice; the chooser uses the activity's shared position field.
                    if (main_subjects.size() != 0) {
                        addLessonDialog.hide();
                        position = -1;
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateAssignmentActivity.this);
                        builder.setTitle("Choose a subject");
                        // add a list
                        String[] listItem = new String[main_subjects.size()];
                        for (int i = 0; i < main_subjects.size(); i++) {
                            listItem[i] = main_subjects.get(i).getSubject_title() + " (" + main_subjects.get(i).getClass_title() + "-" + main_subjects.get(i).getSection_title() + ")";
                            // Preselects the subject last chosen in this dialog.
                            if (subject_id.equals(main_subjects.get(i).getSubject_id())) {
                                position = i;
                            }
                        }
                        builder.setSingleChoiceItems(listItem, position, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                position = i;
                            }
                        });

                        // add "OK" and "CANCEL" buttons
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (position == -1) {
                                    dialog.dismiss();

                                } else {
                                    addLessonDialog.show();
                                    tv_subject.setText(main_subjects.get(position).getSubject_title() + " (" + main_subjects.get(position).getClass_title() + "-" + main_subjects.get(position).getSection_title() + ")");
                                    class_id = main_subjects.get(position).getClass_id();
                                    section_id = main_subjects.get(position).getSection_id();
                                    subject_id = main_subjects.get(position).getSubject_id();
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", null);

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            });

            tv_submit = findViewById(R.id.tv_submit);
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The subject id must parse to a number above zero, so the initial "0" is
                    // rejected; then the title must be non-empty.
                    if (Integer.parseInt(subject_id) <= 0) {
                        new SweetAlertDialog(mContext)
                                .setTitleText("" + mContext.getResources().getString(R.string.app_name))
                                .setContentText("Please select subject")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    } else if (et_title.getText().toString().equalsIgnoreCase("")) {
                        new SweetAlertDialog(mContext)
                                .setTitleText("" + mContext.getResources().getString(R.string.app_name))
                                .setContentText("Please enter title")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    } else {
                        // The dialog stays open until addLessons gets a true status and dismisses
                        // it.
                        addLessons(subject_id, section_id, class_id, et_title.getText().toString());
                    }
                }
            });

            tv_cancel = findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only closes; nothing is sent.
                    dismiss();
                }
            });
        }
    }

    /**
     * Form dialog for a new topic: pick a subject, then one of its lessons, type a title, and
     * submit through addTopic.
     */
    public class AddTopicDialog extends Dialog {

        public RelativeLayout rel_subject, rel_lesson;
        public TextView tv_subject, tv_lesson, tv_cancel, tv_submit;
        public EditText et_title;
        /**
         * lesson_id stays empty until a lesson is chosen, which the submit check relies on.
         */
        public String class_id = "0", section_id = "0", subject_id = "0", lesson_id = "";
        Activity mContext;
        ArrayList<SubjectAndLessonList.SubjectAndLesson> subjectAndLessonList;
        /**
         * The chosen subject, kept so the lesson chooser can list its lessons.
         */
        SubjectAndLessonList.SubjectAndLesson selectedSubject;
        SweetAlertDialog alertDialog;

        public AddTopicDialog(@NonNull Activity context, ArrayList<SubjectAndLessonList.SubjectAndLesson> subjectAndLessonList) {
            super(context);
            mContext = context;
            this.subjectAndLessonList = subjectAndLessonList;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTitle("Lesson");
            setContentView(R.layout.dialog_add_topic);
            rel_subject = findViewById(R.id.rel_subject);
            tv_subject = findViewById(R.id.tv_subject);
            rel_lesson = findViewById(R.id.rel_lesson);
            tv_lesson = findViewById(R.id.tv_lesson);
            et_title = findViewById(R.id.et_title);

            rel_subject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (subjectAndLessonList.size() != 0) {
                        addTopicDialog.hide();
                        position = -1;
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateAssignmentActivity.this);
                        builder.setTitle("Choose a subject");
                        // add a list
                        String[] listItem = new String[subjectAndLessonList.size()];
                        for (int i = 0; i < subjectAndLessonList.size(); i++) {
                            listItem[i] = subjectAndLessonList.get(i).getSubject_title() + " (" + subjectAndLessonList.get(i).getClass_title() + "-" + subjectAndLessonList.get(i).getSection_title() + ")";
                            if (subject_id.equals(subjectAndLessonList.get(i).getSubject_id())) {
                                position = i;
                            }
                        }
                        builder.setSingleChoiceItems(listItem, position, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                position = i;
                            }
                        });

                        // add "OK" and "CANCEL" buttons
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (position == -1) {
                                    dialog.dismiss();

                                } else {
                                    addTopicDialog.show();
                                    tv_subject.setText(subjectAndLessonList.get(position).getSubject_title() + " (" + subjectAndLessonList.get(position).getClass_title() + "-" + subjectAndLessonList.get(position).getSection_title() + ")");
                                    class_id = subjectAndLessonList.get(position).getClass_id();
                                    section_id = subjectAndLessonList.get(position).getSection_id();
                                    subject_id = subjectAndLessonList.get(position).getSubject_id();
                                    selectedSubject = subjectAndLessonList.get(position);
                                    // Changing the subject clears the lesson, because lessons
                                    // belong to a subject.
                                    lesson_id = "";
                                    tv_lesson.setText("");
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", null);

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            });

            rel_lesson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The lesson chooser opens only after a subject with at least one lesson has
                    // been chosen.
                    if (selectedSubject != null && selectedSubject.getLessons() != null && selectedSubject.getLessons().size() > 0) {
                        addTopicDialog.hide();
                        position = -1;
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateAssignmentActivity.this);
                        builder.setTitle("Choose a unit/chapter");
                        // add a list
                        String[] listItem = new String[selectedSubject.getLessons().size()];
                        for (int i = 0; i < selectedSubject.getLessons().size(); i++) {
                            listItem[i] = selectedSubject.getLessons().get(i).getLesson_title();
                            if (lesson_id.equals(selectedSubject.getLessons().get(i).getId())) {
                                position = i;
                            }
                        }
                        builder.setSingleChoiceItems(listItem, position, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                position = i;
                            }
                        });

                        // add "OK" and "CANCEL" buttons
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (position == -1) {
                                    dialog.dismiss();
                                } else {
                                    addTopicDialog.show();
                                    lesson_id = selectedSubject.getLessons().get(position).getId();
                                    tv_lesson.setText(selectedSubject.getLessons().get(position).getLesson_title());
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", null);

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            });

            tv_submit = findViewById(R.id.tv_submit);
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks in order: subject chosen, lesson chosen, topic title non-empty.
                    if (Integer.parseInt(subject_id) <= 0) {
                        new SweetAlertDialog(mContext)
                                .setTitleText("" + mContext.getResources().getString(R.string.app_name))
                                .setContentText("Please select subject")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    } else if (TextUtils.isEmpty(lesson_id)) {
                        new SweetAlertDialog(mContext)
                                .setTitleText("" + mContext.getResources().getString(R.string.app_name))
                                .setContentText("Please select unit/chapter")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    } else if (et_title.getText().toString().equalsIgnoreCase("")) {
                        new SweetAlertDialog(mContext)
                                .setTitleText("" + mContext.getResources().getString(R.string.app_name))
                                .setContentText("Please enter topic title")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    } else {
                        addTopic(subject_id, section_id, class_id, lesson_id, et_title.getText().toString());
                    }
                }
            });

            tv_cancel = findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Chosen lesson and topic ids, empty when none. They are cleared whenever a parent choice
     * changes and are sent as lesson_id and topic_id.
     */
    String lessonId = "", topicId = "";

    /**
     * Error-type dialog titled with the app name; OK just dismisses it.
     */
    public void showErrorDialog(String msg) {
        new SweetAlertDialog(CreateAssignmentActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setConfirmText("OK")
                .setConfirmClickListener(SweetAlertDialog::dismiss)
                .show();
    }

    /**
     * Sends a new assignment. Without extra attachments the JSON goes as a string; with them it
     * becomes a text/plain part next to one file part per local file.
     */
    public void addAssignment() {

        if (IsNetwork()) {
            SweetAlertDialog loadingDialog = Constants.loadingDialog(this);
            loadingDialog.show();

            ApiInterface userService = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("full_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            // StudentIds may be empty, since validation doesn't require students.
            jsonObject.addProperty("student_ids", StudentIds);
            jsonObject.addProperty("title", etTitle.getText().toString());
            jsonObject.addProperty("dead_line", tvDeadline.getText().toString());
            jsonObject.addProperty("class_id", classId);
            jsonObject.addProperty("section_id", sectionId);
            jsonObject.addProperty("subject_id", subjectId);
            jsonObject.addProperty("link", etLink.getText().toString());
            jsonObject.addProperty("description", etDesc.getText().toString());
            jsonObject.addProperty("send_type", str_sendType);
            jsonObject.addProperty("send_date", tvSendDate.getText().toString());
            jsonObject.addProperty("send_time", tvSendTime.getText().toString());
            jsonObject.addProperty("marks", etMarks.getText().toString());
            jsonObject.addProperty("lesson_id", lessonId);
            jsonObject.addProperty("topic_id", topicId);

            Call<MainStudent> assignmentCall;

            // More than one entry means something besides the placeholder.
            if (attachmentList.size() > 1) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());

                // The parts array has one slot per list entry; slots for the placeholder, server
                // attachments and empty paths stay null.
                int listSize = attachmentList.size();
                MultipartBody.Part[] surveyImagesParts = new MultipartBody.Part[listSize];

                // index 0 is the "add" placeholder item
                for (int index = 1; index < listSize; index++) {
                    // Server attachments are already stored and aren't sent again.
                    if (attachmentList.get(index).isIs_added()) {

                    } else if (TextUtils.isEmpty(attachmentList.get(index).getAttachment())) {

                    } else {
                        File file = new File(attachmentList.get(index).getAttachment());

                        // Each file goes under the form field "attachments[]", with a name from
                        // ChatUtils and a content type guessed from the extension, falling back to
                        // application/octet-stream.
                        surveyImagesParts[index] = MultipartBody.Part.createFormData("attachments[]",
                                ChatUtils.getFileNameForUpload(file.getName()),
                                RequestBody.create(okhttp3.MediaType.parse(StringUtils.defaultString(URLConnection.guessContentTypeFromName(file.getName()), "application/octet-stream")), file));
                    }
                }

                assignmentCall = userService.addAssignment(requestBody, surveyImagesParts);
            } else {
                assignmentCall = userService.addAssignment(jsonObject.toString());
            }

            ApiHelper.enqueueWithRetry(assignmentCall, new Callback<MainStudent>() {
                @Override
                public void onResponse(Call<MainStudent> call, Response<MainStudent> response) {

                    loadingDialog.dismiss();

                    // Any response other than a logout signal shows the body message, or the
                    // network message when there is no body. Dismissing it returns RESULT_OK and
                    // closes the screen only when the body status is true.
                    if ((response != null && response.body() != null && response.code() == 101) || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        Constants.doForceLogout(CreateAssignmentActivity.this);
                    } else {

                        String msg=response.body()==null? getString(R.string.NETWORK_ISSUE_MSG) : response.body().getMessage();

                        SweetAlertDialog pDialog = new SweetAlertDialog(CreateAssignmentActivity.this, SweetAlertDialog.NORMAL_TYPE);
                        pDialog.setTitleText("" + getResources().getString(R.string.app_name)).setContentText(msg).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                if (response.body() == null || !response.body().getStatus()) {
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("result", "OK");
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }).show();
                    }
                }

                @Override
                public void onFailure(Call<MainStudent> call, Throwable t) {
                    // A transport failure shows the network message and keeps the form as it was.
                    loadingDialog.dismiss();

                    Log.e("TAG", t.toString());
                    if (!isFinishing()) {
                        new SweetAlertDialog(CreateAssignmentActivity.this).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
     * Sends the edited assignment under edit_id, with the same body shape and attachment handling
     * as addAssignment.
     */
    public void editAssignment() {

        if (IsNetwork()) {
            SweetAlertDialog loadingDialog = Constants.loadingDialog(this);
            loadingDialog.show();

            ApiInterface userService = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("edit_id", assignment.getAssignmentId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("title", etTitle.getText().toString());
            jsonObject.addProperty("dead_line", tvDeadline.getText().toString());
            jsonObject.addProperty("class_id", classId);

            // Each merge must run before its addProperty, which stores the string value at that
            // moment. After merging the lists only grow, so stored sections and students are never
            // dropped by an edit.
            mergeSectionWithExisting();
            jsonObject.addProperty("section_id", sectionId);

            mergeStudentsWithExisting();
            jsonObject.addProperty("student_ids", StudentIds);

            jsonObject.addProperty("lesson_id", lessonId);
            jsonObject.addProperty("topic_id", topicId);
            jsonObject.addProperty("description", etDesc.getText().toString());
            jsonObject.addProperty("link", etLink.getText().toString());
            jsonObject.addProperty("marks", etMarks.getText().toString());
            jsonObject.addProperty("send_type", str_sendType);
            jsonObject.addProperty("send_date", tvSendDate.getText().toString());
            jsonObject.addProperty("send_time", tvSendTime.getText().toString());

            Call<MainStudent> assignmentCall;

            if (attachmentList.size() > 1) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());

                int listSize = attachmentList.size();
                MultipartBody.Part[] surveyImagesParts = new MultipartBody.Part[listSize];

                // index 0 is the "add" placeholder item
                for (int index = 1; index < listSize; index++) {
                    if (attachmentList.get(index).isIs_added()) {

                    } else if (TextUtils.isEmpty(attachmentList.get(index).getAttachment())) {

                    } else {
                        File file = new File(attachmentList.get(index).getAttachment());

                        surveyImagesParts[index] = MultipartBody.Part.createFormData("attachments[]",
                                ChatUtils.getFileNameForUpload(file.getName()),
                                RequestBody.create(okhttp3.MediaType.parse(StringUtils.defaultString(URLConnection.guessContentTypeFromName(file.getName()), "application/octet-stream")), file));
                    }
                }

                assignmentCall = userService.editAssignment(requestBody, surveyImagesParts);
            } else {
                assignmentCall = userService.editAssignment(jsonObject.toString());
            }

            ApiHelper.enqueueWithRetry(assignmentCall, new Callback<MainStudent>() {
                @Override
                public void onResponse(Call<MainStudent> call, Response<MainStudent> response) {

                    loadingDialog.dismiss();

                    // The same rule as for create applies: only a true body status closes the
                    // screen with RESULT_OK after the message.
                    if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        Constants.doForceLogout(CreateAssignmentActivity.this);
                    } else {

                        String msg=response.body()==null? getString(R.string.NETWORK_ISSUE_MSG) : response.body().getMessage();

                        SweetAlertDialog pDialog = new SweetAlertDialog(CreateAssignmentActivity.this, SweetAlertDialog.NORMAL_TYPE);
                        pDialog.setTitleText("" + getResources().getString(R.string.app_name)).setContentText(msg).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                if (response.body() == null || !response.body().getStatus()) {
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("result", "OK");
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }).show();
                    }
                }

                @Override
                public void onFailure(Call<MainStudent> call, Throwable t) {
                    loadingDialog.dismiss();

                    Log.e("TAG", t.toString());
                    if (!isFinishing()) {
                        new SweetAlertDialog(CreateAssignmentActivity.this).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
     * Merges the stored section ids into sectionId, keeping the new ids first and adding stored
     * ids missing from them: stored "4,7" and new "7,9" give "7,9,4".
     */
    private void mergeSectionWithExisting() {
        Log.d(TAG, "mergeSectionWithExisting() OLD :" + assignment.getAssignmentSectionId());
        Log.d(TAG, "mergeSectionWithExisting() NEW :" + sectionId);

        try {
            List<String> oldSections = Arrays.asList(assignment.getAssignmentSectionId().split(","));

            List<String> newSections = new ArrayList<>(Arrays.asList(sectionId.split(",")));

            for (int i = 0; i < oldSections.size(); i++) {
                if (!newSections.contains(oldSections.get(i))) {
                    newSections.add(oldSections.get(i));
                }
            }

            sectionId = StringUtils.join(newSections, ",");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "mergeSectionWithExisting() MERGED :" + sectionId);
    }

    /**
     * Same merge for students: stored "3,5" and new "5,8" give "5,8,3". Empty stored entries are
     * skipped.
     */
    private void mergeStudentsWithExisting() {
        Log.d(TAG, "mergeStudentsWithExisting() OLD :" + assignment.getStudent_ids());
        Log.d(TAG, "mergeStudentsWithExisting() NEW :" + StudentIds);

        try {
            List<String> oldStudents = Arrays.asList(assignment.getStudent_ids().split(","));

            List<String> newStudents = new ArrayList<>();

            // Keeps an empty StudentIds out, since "".split(",") yields one empty string that
            // would otherwise start the result with a comma.
            if (!TextUtils.isEmpty(StudentIds)) {
                newStudents = new ArrayList<>(Arrays.asList(StudentIds.split(",")));
            }

            for (int i = 0; i < oldStudents.size(); i++) {
                if (TextUtils.isEmpty(oldStudents.get(i))) {

                } else {
                    if (!newStudents.contains(oldStudents.get(i))) {
                        newStudents.add(oldStudents.get(i));
                    }
                }
            }

            StudentIds = StringUtils.join(newStudents, ",");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "mergeStudentsWithExisting() MERGED :" + StudentIds);
    }

    /**
     * Nothing is sent here: the picked file is resolved to a path, compressed if it is an image,
     * and appended to attachmentList, to be uploaded on submit.
     */
    private void uploadImageToStorage(final Uri filePath) {
        if (filePath == null) {
            Toast.makeText(this, "Please select other file!", Toast.LENGTH_SHORT).show();
        } else {

            Log.d("CreateAssignment", "uploadImageToStorage: Uri path -------->>>> " + filePath.toString());
            String path = FileUtility.getPath(this, filePath);

            // When FileUtility gives no path, a toast asks for a file from local storage and
            // nothing is added.
            if (path == null) {
                Toast.makeText(this, "File selection from google driver is not work. Please select file from local storage of your device.", Toast.LENGTH_SHORT).show();
            } else {

                Log.d("CreateAssignment", "uploadImageToStorage: File path -------->>>> " + filePath.toString());

                File selectedFile = new File(path);

                // Images are recompressed to JPEG through Compressor; if that throws an
                // IOException, the original file is kept.
                if (FileUtility.checkIsImageFile(path)) {
                    //Compress image file size
                    File compressedImageFile = null;
                    try {
                        compressedImageFile = new Compressor(this).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(selectedFile);

                        Log.e(TAG, "uploadImageToStorage: selectedFile       : " + ChatUtils.getStringSizeLengthFile(selectedFile.length()));
                        Log.e(TAG, "uploadImageToStorage: compressedImageFile: " + ChatUtils.getStringSizeLengthFile(compressedImageFile.length()));

                        selectedFile = compressedImageFile;
                    } catch (IOException e) {
                    }
                }

                // New entries have is_added false, so they are uploaded on submit and removed
                // locally without a server call.
                LessonPlanAttachment lessonPlanAttachment = new LessonPlanAttachment();
                lessonPlanAttachment.setAttachment(selectedFile.getAbsolutePath());
                attachmentList.add(lessonPlanAttachment);

                addDocumentAdapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Lets a teacher create a class note, or edit one passed in as a serialized extra, with a title,
 * description, link, class, subject, send timing and file attachments, and posts it to the server.
 * On start it fetches the teacher's classes with their subjects; choosing a class in a dialog
 * fills the subject list that the subject dialog then offers. Picked files are resolved to local
 * paths, images are compressed to JPEG, and each file is appended to attachmentList, whose first
 * entry is an empty placeholder shown by AddDocumentAdapter. On submit the form is validated and
 * sent either as plain JSON or as JSON plus multipart file parts. A true status sets RESULT_OK,
 * and the screen closes once the user confirms the message.
 */
package com.jaltator.teacherapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.AddDocumentAdapter;
import com.jaltator.teacherapp.adapter.ClassAdapter;
import com.jaltator.teacherapp.adapter.SubjectsAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.ClassNotes.ClassNoteAttachments;
import com.jaltator.teacherapp.pojo.ClassNotes.ClassNotes;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.LectureSubjects;
import com.jaltator.teacherapp.pojo.LessonPlanAttachment;
import com.jaltator.teacherapp.pojo.MyLectureSubjects;
import com.jaltator.teacherapp.pojo.SubjectClasses;
import com.jaltator.teacherapp.pojo.student.MainStudent;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateClassNotesActivity extends ActivityBase {
    private static final String TAG = "CreateClassNotesActivit";
    ClassAdapter classAdapter;
    SubjectsAdapter subjectsAdapter;
    Spinner sendType;
    ArrayAdapter<String> SendTypeAdapter;
    /**
     * Holds the two spinner labels. The literal strings "Send Now" and "Send Later" are also
     * compared against str_sendType and the note's send type further down, so a label changed here
     * must be changed in those checks too.
     */
    List<String> SendTypeArray = new ArrayList<>();
    TextView tvSendDate, tvSendTime, tvClass, tvSubject, tv_submit;
    RelativeLayout relSendDate, relSendTime, relClass, relSubject;
    EditText etTitle, etDesc, etLink;
    /**
     * The ids start empty so no dialog row is pre-checked the first time. str_sendType starts as
     * "Send Now" to match spinner index 0.
     */
    String selectedSubjectId = "", selectedClassId = "", str_sendType = "Send Now";
    LinearLayout linSendDateTime;
    RecyclerView attachrcylist_recyView;
    String subject_title, class_title;
    String[] classArray = new String[0];
    ArrayList<SubjectClasses> classes = new ArrayList<>();
    ArrayList<LectureSubjects> subjects = new ArrayList<>();
    /**
     * Checked row shared by the class and the subject dialogs. Each dialog resets it to -1, sets
     * it to the row whose id matches the current selection, and updates it on every tap. OK then
     * reads the last tapped row, or returns early while it is still -1.
     */
    int position = -1;
    /**
     * Backing list of AddDocumentAdapter. Index 0 is the empty placeholder added in
     * setAttachmentAdapter, so real attachments start at index 1. Entries built with is_added true
     * are already on the server; entries added from the picker hold an absolute local file path.
     */
    public List<LessonPlanAttachment> attachmentList = new ArrayList<>();
    /**
     * Ids of server attachments, sent comma-joined as attachment_removed when an edited note is
     * saved.
     */
    public List<String> removedAttachments=new ArrayList<>();
    public AddDocumentAdapter addDocumentAdapter;
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    boolean isEdit=false;
    /**
     * Set only in edit mode; prefillEditData, the edit branches of addClassNote and
     * deleteSingleAttachment read it.
     */
    ClassNotes classNote=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_classnotes);

        // Edit mode is chosen only by the presence of the "data" extra, which must hold a
        // ClassNotes; without it a new note is created.
        if(getIntent()!=null && getIntent().hasExtra("data")){
            isEdit=true;
            classNote=(ClassNotes) getIntent().getSerializableExtra("data");
        }


        attachrcylist_recyView=(RecyclerView)findViewById(R.id.attachrcylist);

        // Must run before prefillEditData, which appends to attachmentList and notifies
        // addDocumentAdapter. Running it first also puts the placeholder at index 0 ahead of any
        // real attachment.
        setAttachmentAdapter();

        etTitle = findViewById(R.id.etTitle);
        etDesc = findViewById(R.id.etDesc);
        etLink = findViewById(R.id.etLink);
        sendType = findViewById(R.id.sp_sendType);
        linSendDateTime = findViewById(R.id.linSendDateTime);
        linSendDateTime.setVisibility(View.GONE);
        tvSendDate = findViewById(R.id.tvSendDate);
        tvSendTime = findViewById(R.id.tvSendTime);
        tvClass = findViewById(R.id.tvClass);
        tv_submit = findViewById(R.id.tv_submit);
        tvSubject = findViewById(R.id.tvSubject);
        relSendDate = findViewById(R.id.relSendDate);
        relSendTime = findViewById(R.id.relSendTime);
        relClass = findViewById(R.id.relClass);
        relSubject = findViewById(R.id.relSubject);

        View headerView = findViewById(R.id.headerView);
        TextView heading = headerView.findViewById(R.id.titleHeader);
        ImageView drawerButton = headerView.findViewById(R.id.drawerButton);
        drawerButton.setImageResource(R.drawable.ic_back);
        // Leaving by the back arrow finishes without calling setResult, so the caller gets a
        // cancelled result.
        drawerButton.setOnClickListener(v -> finish());

        if(isEdit){
            heading.setText("Edit :: "+classNote.getNote_title());
        }else {
            heading.setText(getString(R.string.nav_item_create_classnotes));
        }


        // Starts the class list request. Until it succeeds, classes stays empty and tapping the
        // class row does nothing.
        getSchoolDetails();

        relClass.setOnClickListener(v -> {
            // Taps are ignored while no classes are loaded. Choosing a class replaces subjects
            // with that class's list and clears the shown subject, so submit stays blocked until a
            // subject is chosen again. selectedSubjectId is kept, so the subject dialog pre-checks
            // it if the new class offers the same id.
            if (classes.size() != 0) {
                position=-1;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Choose a class");
                String[] class_titles = new String[classes.size()];
                String[] class_ids = new String[classes.size()];
                for (int i = 0; i < classes.size(); i++) {
                    class_titles[i] = classes.get(i).getClass_title();
                    class_ids[i] = classes.get(i).getClass_id();
                    if(selectedClassId.equals(classes.get(i).getClass_id())){
                        position=i;
                    }
                }
                // remember the checked class
                builder.setSingleChoiceItems(class_titles, position, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        position = which;
                    }
                });
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing OK with no row checked closes the dialog and keeps the previous
                        // choice.
                        if(position==-1){
                            dialog.dismiss();
                            return;
                        }
                        class_title = class_titles[position];
                        selectedClassId = class_ids[position];
                        tvClass.setText(class_title);
                        classArray = new String[]{selectedClassId};

                        subjects = (ArrayList<LectureSubjects>) classes.get(position).getSubjects();
                        subjectsAdapter = new SubjectsAdapter(CreateClassNotesActivity.this, subjects);
                        tvSubject.setText("");
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }

        });

        relSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subjects is non-empty only after a class has been chosen, so an empty list is
                // reported to the user as a missing class.
                if (subjects.size() != 0) {
                    position=-1;
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateClassNotesActivity.this);
                    builder.setTitle("Choose a subject");
                    String[] subject_titles = new String[subjects.size()];
                    String[] subject_ids = new String[subjects.size()];
                    for (int i = 0; i < subjects.size(); i++) {
                        subject_titles[i] = subjects.get(i).getSubject_title();
                        subject_ids[i] = subjects.get(i).getSubject_id();
                        if(selectedSubjectId.equals(subjects.get(i).getSubject_id())){
                            position=i;
                        }
                    }
                    // remember the checked subject
                    builder.setSingleChoiceItems(subject_titles, position, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            position = which;
                        }
                    });
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(position==-1){
                                dialog.dismiss();
                                return;
                            }
                            subject_title = subject_titles[position];
                            selectedSubjectId = subject_ids[position];
                            tvSubject.setText(subject_title);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    builder.create().show();
                } else {
                    Toast.makeText(CreateClassNotesActivity.this, "Please select Class", Toast.LENGTH_SHORT).show();
                }
            }

        });

        relSendDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The picker opens on tomorrow, and setMinDate bars today and earlier, so a
                // delayed note can only be dated from tomorrow on. For example, when opened on the
                // 10th of a month, the picker starts on the 11th.
                final Calendar mcurrentDate = Calendar.getInstance();
                mcurrentDate.add(Calendar.DATE, 1);

                DatePickerDialog mDatePicker = new DatePickerDialog(CreateClassNotesActivity.this, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        Log.d(TAG, "onDateSet() called with: year = [" + selectedyear + "], month = [" + selectedmonth + "], dayOfMonth = [" + selectedday + "]");
                        Calendar cal = Calendar.getInstance();
                        // cal keeps the current time of day and only its date is replaced before
                        // formatting as dd-MMM-yyyy. prefillEditData produces the same format from
                        // the server's yyyy-MM-dd.
                        cal.set(selectedyear, selectedmonth, selectedday);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                        tvSendDate.setText(sdf.format(cal.getTime()));
                    }
                }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));


                mDatePicker.getDatePicker().setMinDate(mcurrentDate.getTimeInMillis());
                mDatePicker.show();
            }
        });


        relSendTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Calendar mcurrentTime = Calendar.getInstance();

                // Opens at the current hour with the minute preset to 12, in 24-hour mode. The
                // chosen time is set on today's calendar only to format it in 12-hour form; for
                // example, 14:05 is shown as 02:05 PM.
                TimePickerDialog mDatePicker = new TimePickerDialog(CreateClassNotesActivity.this, R.style.MyDatePickerDialogTheme, (timePicker, selectedHour, selectedMinute) -> {
                    Log.d(TAG, "onTimeSet() called with: selectedHour = [" + selectedHour + "], selectedMinute = [" + selectedMinute + "]");

                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                    cal.set(Calendar.MINUTE, selectedMinute);

                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                    tvSendTime.setText(sdf.format(cal.getTime()));

                }, mcurrentTime.get(Calendar.HOUR_OF_DAY), 12, true);
                mDatePicker.setTitle("");

                mDatePicker.show();


            }
        });


        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Title, class, subject and send type must be non-empty; description and link are
                // optional. Class and subject are checked through their shown text, which
                // prefillEditData fills in edit mode even though the selected ids stay empty.
                if (!etTitle.getText().toString().equals("") && !tvClass.getText().toString().equals("") && !str_sendType.equals("") &&
                        !tvSubject.getText().toString().equals("")) {

                    // For Send Later the date is checked before the time, so only the first
                    // missing one is reported per tap.
                    if (str_sendType.equals("Send Later") && tvSendDate.getText().toString().equals("")) {
                        new SweetAlertDialog(CreateClassNotesActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("" + getResources().getString(R.string.app_name))
                                .setContentText("Send Date required!")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();

                    } else if (str_sendType.equals("Send Later") && tvSendTime.getText().toString().equals("")) {
                        new SweetAlertDialog(CreateClassNotesActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("" + getResources().getString(R.string.app_name))
                                .setContentText("Send Time required!")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();

                    } else {
                        addClassNote();
                    }

                } else {
                    new SweetAlertDialog(CreateClassNotesActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText("All fields are required!")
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
        });

        // The spinner is filled after the listeners are set and before prefillEditData, whose
        // setSelection(1) needs the Send Later item at index 1 to exist.
        SendTypeArray.add("Send Now");
        SendTypeArray.add("Send Later");


        SendTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SendTypeArray);
        SendTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sendType.setAdapter(SendTypeAdapter);
        sendType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Switching back to Send Now hides the date and time row and clears both texts, so
                // a date or time picked earlier is not sent with send_type Send Now.
                str_sendType = arg0.getItemAtPosition(arg2).toString();
                if (str_sendType.equals("Send Later")) {
                    linSendDateTime.setVisibility(View.VISIBLE);

                } else {
                    linSendDateTime.setVisibility(View.GONE);
                    tvSendDate.setText("");
                    tvSendTime.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Runs last so that the views, the attachment adapter and the spinner items it touches all
        // exist.
        if (isEdit){
            prefillEditData();
        }

    }

    /**
     * Fills the form from classNote, reformatting server values for display; for example, a
     * send_time of 14:30:00 becomes 02:30 PM. Existing attachments are appended after the
     * placeholder with is_added true. That flag makes viewing use the download URL and makes
     * removal call the server.
     */
    private void prefillEditData() {
        etTitle.setText(classNote.getNote_title());
        tvClass.setText(classNote.getClass_title());
        tvSubject.setText(classNote.getSubject_title());
        etDesc.setText(classNote.getDescription());
        etLink.setText(classNote.getLink());
        if(classNote.getSend_type().equalsIgnoreCase("Send Later")){
            // Index 1 is Send Later in SendTypeArray.
            sendType.setSelection(1);
            tvSendDate.setText(Constants.getFormatedDate(classNote.getSend_date(),"yyyy-MM-dd","dd-MMM-yyyy"));
            tvSendTime.setText(Constants.getFormatedDate(classNote.getSend_time(),"HH:mm:ss","hh:mm a"));
            linSendDateTime.setVisibility(View.VISIBLE);
        }else{
            sendType.setSelection(0);
            tvSendDate.setText("");
            tvSendTime.setText("");
            linSendDateTime.setVisibility(View.GONE);
        }

        if(classNote.getClassNoteAttachments()!=null && classNote.getClassNoteAttachments().size()>0){
            for (int i=0;i<classNote.getClassNoteAttachments().size();i++) {
                ClassNoteAttachments attach=classNote.getClassNoteAttachments().get(i);
                attachmentList.add(new LessonPlanAttachment(attach.getAttachment(),attach.getAttach_id(), true));
            }
            addDocumentAdapter.notifyDataSetChanged();
        }


        // Class, subject and send timing are locked and dimmed. In edit mode addClassNote resends
        // the note's original class and subject and leaves out send_type, send_date and send_time.
        relClass.setEnabled(false);
        relSubject.setEnabled(false);
        sendType.setEnabled(false);
        relSendDate.setEnabled(false);
        relSendTime.setEnabled(false);
        linSendDateTime.setEnabled(false);

        relClass.setAlpha(0.5f);
        relSubject.setAlpha(0.5f);
        sendType.setAlpha(0.5f);
        relSendDate.setAlpha(0.5f);
        relSendTime.setAlpha(0.5f);

    }

    /**
     * Requests the teacher's classes, each carrying its subjects, and keeps them for the class
     * dialog; nothing is requested when IsNetwork() is false. An HTTP code of 101, or a body
     * statuskey of 101, forces a logout. Any other failed status shows the body's message, or the
     * generic network message when there is no body.
     */
    private void getSchoolDetails() {
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(CreateClassNotesActivity.this);
            pDialog.show();
            ApiInterface Service = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("all_section", "");

            Call<MyLectureSubjects> call = Service.mySubjects(jsonObject);
            ApiHelper.enqueueWithRetry(call, new Callback<MyLectureSubjects>() {
                @Override
                public void onResponse(Call<MyLectureSubjects> call, Response<MyLectureSubjects> response) {
                    pDialog.dismiss();
                    if (response.body() != null && response.body().getStatus()) {
                        // Replaces the empty initial list. The class dialog reads classes each
                        // time it opens, so it picks up the loaded list directly.
                        classes = (ArrayList<SubjectClasses>) response.body().getClasses();
                        classAdapter = new ClassAdapter(CreateClassNotesActivity.this, classes);
                        // A successful but empty list leaves the class dialog unusable, so the
                        // user is told to try later.
                        if (classes.size() < 1) {
                            new SweetAlertDialog(CreateClassNotesActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText("Please try later!")
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(CreateClassNotesActivity.this);
                            return;
                        }
                        new SweetAlertDialog(CreateClassNotesActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("" + getResources().getString(R.string.app_name))
                                .setContentText(response.body() == null ? getString(R.string.NETWORK_ISSUE_MSG) : response.body().getMessage())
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

                @Override
                public void onFailure(Call<MyLectureSubjects> call, Throwable t) {
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());

                    // only show the dialog while the activity is still open
                    if (!CreateClassNotesActivity.this.isFinishing()) {
                        new SweetAlertDialog(CreateClassNotesActivity.this)
                                .setTitleText(CreateClassNotesActivity.this.getString(R.string.app_name))
                                .setContentText(CreateClassNotesActivity.this.getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(SweetAlertDialog::dismiss)
                                .show();
                    }

                }
            });
        }

    }

    public void addClassNote() {
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(CreateClassNotesActivity.this);
            pDialog.show();
            ApiInterface Service = ApiClientNew.getClient().create(ApiInterface.class);
            Call<MainStudent> call;

            JsonObject jsonObject = new JsonObject();
            // A new note is sent with id "0"; an edit sends the existing note id.
            jsonObject.addProperty("id", isEdit ? classNote.getId() : "0");
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("note_title", etTitle.getText().toString() );
            jsonObject.addProperty("link", etLink.getText().toString() );
            jsonObject.addProperty("description", etDesc.getText().toString() );

            // In edit mode class and subject come from the loaded note, because the pickers are
            // locked and selectedClassId and selectedSubjectId stay empty. The send fields are
            // only sent for new notes.
            if(isEdit){
                jsonObject.addProperty("class_title", classNote.getClass_title());
                jsonObject.addProperty("class_id", classNote.getClass_id());
                jsonObject.addProperty("subject_title", classNote.getSubject_title());
                jsonObject.addProperty("subject_id", classNote.getSubject_id());
            }else{
                jsonObject.addProperty("class_title", tvClass.getText().toString());
                jsonObject.addProperty("class_id", selectedClassId);
                jsonObject.addProperty("subject_title", tvSubject.getText().toString());
                jsonObject.addProperty("subject_id", selectedSubjectId);
                jsonObject.addProperty("send_type", str_sendType);
                jsonObject.addProperty("send_date", tvSendDate.getText().toString());
                jsonObject.addProperty("send_time", tvSendTime.getText().toString());
            }

            if(isEdit){
                // StringUtils.join gives "4,9" for the ids 4 and 9, and an empty string when
                // nothing was removed.
                String removedAttachs= StringUtils.join(removedAttachments,",");
                jsonObject.addProperty("attachment_removed", removedAttachs);
            }



            // More than one entry means at least one attachment besides the placeholder, either a
            // local file or one already on the server. Otherwise the note is posted as a plain
            // JSON string.
            if (attachmentList.size() > 1) {
                RequestBody request = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
                MultipartBody.Part[] documentParts = new MultipartBody.Part[attachmentList.size()];

                // Starts at 1 to skip the placeholder. Only local files with a non-empty path are
                // attached, under the field attachments[]; slot 0 and the slots of server
                // attachments stay null. The content type is guessed from the file name and falls
                // back to application/octet-stream when no type is known.
                for (int j = 1; j < attachmentList.size(); j++) {

                    if(!attachmentList.get(j).isIs_added()&& !TextUtils.isEmpty(attachmentList.get(j).getAttachment())){
                        File file = new File(attachmentList.get(j).getAttachment());
                        String contentType = URLConnection.guessContentTypeFromName(file.getName());
                        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("attachments[]", ChatUtils.getFileNameForUpload(file.getName()), RequestBody.create(MediaType.parse(contentType != null ? contentType : "application/octet-stream"), file));

                        documentParts[j] = fileToUpload;
                    }

                }
                // The JSON travels as a text/plain part next to the file parts.
                call = Service.addClassNote(request, documentParts);

            }
            else {
                call = Service.addClassNote(jsonObject.toString());
            }

            ApiHelper.enqueueWithRetry(call, new Callback<MainStudent>() {
                    @Override
                    public void onResponse(Call<MainStudent> call, Response<MainStudent> response) {
                        // The logout check comes first, so it also applies when the body is null
                        // but the HTTP code is 101.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(CreateClassNotesActivity.this);
                            return;
                        }
                        pDialog.dismiss();
                        // Only a true body status counts as saved. Otherwise the message, or the
                        // generic network message when there is no body, is shown and the form
                        // stays open.
                        String msg =  response.body() == null?CreateClassNotesActivity.this.getString(R.string.NETWORK_ISSUE_MSG): response.body().getMessage();
                        // A saved note sets RESULT_OK with the extra result=OK. The activity
                        // finishes only when the user confirms the dialog, so the caller receives
                        // the result after that tap.
                        final boolean saved = response.body() != null && response.body().getStatus();
                        Intent intent = new Intent();
                        intent.putExtra("result", "OK");
                        if (saved) {
                            setResult(RESULT_OK, intent);
                        }
                        new SweetAlertDialog(CreateClassNotesActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("" + getResources().getString(R.string.app_name))
                                .setContentText(msg)
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        if (saved) {
                                            finish();
                                        }
                                    }
                                })
                                .show();

                    }

                    @Override
                    public void onFailure(Call<MainStudent> call, Throwable t) {
                        pDialog.dismiss();
                        Log.e("TAG", t.toString());

                        // only show the dialog while the activity is still open
                        if (!CreateClassNotesActivity.this.isFinishing()) {
                            new SweetAlertDialog(CreateClassNotesActivity.this)
                                    .setTitleText(CreateClassNotesActivity.this.getString(R.string.app_name))
                                    .setContentText(CreateClassNotesActivity.this.getString(R.string.NETWORK_ISSUE_MSG))
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(SweetAlertDialog::dismiss)
                                    .show();
                        }

                    }
                });
        }

    }

    /**
     * Returns true at once below API 23 and from API 29 on. On API 23 to 28 it checks
     * WRITE_EXTERNAL_STORAGE; if that is missing, it asks for it with request code 1 and returns
     * false. The picker is then not opened on this tap, and the user has to tap add again.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            int permission = CreateClassNotesActivity.this.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                Log.v("Storage ", "Permission is granted");
                return true;
            } else {
                Log.v("Storage ", "Permission is revoked");
                ActivityCompat.requestPermissions(CreateClassNotesActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { // no runtime request below API 23 or from API 29 on
            Log.v("Storage ", "Permission is granted");
            return true;
        }
    }

    /**
     * Wraps a plain string in a request body typed multipart/form-data.
     */
    public RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Adds the placeholder at index 0 and binds a three-column grid adapter. The adapter reports
     * taps as an action string compared without regard to case: ADD opens the picker once storage
     * access is available, remove asks for confirmation, and view opens the file.
     */
    public void setAttachmentAdapter() {

        LessonPlanAttachment attachment = new LessonPlanAttachment();
        attachmentList.add(attachment);

        GridLayoutManager mLayoutManager = new GridLayoutManager(CreateClassNotesActivity.this, 3);
        attachrcylist_recyView.setLayoutManager(mLayoutManager);

        addDocumentAdapter = new AddDocumentAdapter(CreateClassNotesActivity.this, attachmentList, (position, action, selected_attachment) -> {

            if (action.equalsIgnoreCase("ADD")) {
                if (isStoragePermissionGranted()) {
                    filePickerDialog();
                }
            }
            else if (action.equalsIgnoreCase("remove")) {
                showRemoveAttachmentDialog(position, selected_attachment);

            }
            else if (action.equalsIgnoreCase("view")) {
                // Server attachments open in WebviewActivity at the client's base URL plus
                // api/dl/cn/ plus the stored file name. Local ones go to an external viewer; if
                // that cannot start, for example because no app handles the type, the error is
                // only printed.
                if(selected_attachment.isIs_added()){
                    startActivity(new Intent(CreateClassNotesActivity.this,
                            WebviewActivity.class).putExtra("URL", ApiClientNew.getClient().baseUrl() + "api/dl/cn/"+
                            selected_attachment.getAttachment()).putExtra("file_name", selected_attachment.getAttachment()));
                }else{
                    try{
                        startActivity(FileUtility.getViewIntent(CreateClassNotesActivity.this, new File(selected_attachment.getAttachment())));
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

        });

        attachrcylist_recyView.setAdapter(addDocumentAdapter);
    }

    /**
     * Asks before removing. A server attachment is deleted through the API and dropped from the
     * list only when that succeeds. A local one is removed from the list at once, which is enough
     * because only list entries are uploaded.
     */
    private void showRemoveAttachmentDialog(int position, LessonPlanAttachment selected_attachment) {
        new SweetAlertDialog(CreateClassNotesActivity.this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("" + getResources().getString(R.string.app_name))
                .setContentText("Are you sure want to remove this attachment?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismiss();
                    if(selected_attachment.isIs_added()){
                        deleteSingleAttachment(position, selected_attachment);
                    }else{
                        attachmentList.remove(position);
                        addDocumentAdapter.notifyDataSetChanged();
                    }
                })
                .setCancelText("Cancel")
                .setCancelClickListener(sDialog -> sDialog.dismissWithAnimation())
                .show();
    }

    /**
     * Sends school, teacher, attachment id and note id. Only server attachments reach this method,
     * and in this class those are created only by prefillEditData, so classNote is set here. The
     * entry is removed only on a true status. A false status shows the server message; an
     * unsuccessful HTTP response or a thrown error shows the generic network message.
     */
    private void deleteSingleAttachment(int position, LessonPlanAttachment selected_attachment) {
        SweetAlertDialog pDialog = Constants.loadingDialog(CreateClassNotesActivity.this);
        pDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        jsonObject.addProperty("attach_id", selected_attachment.getAttachment_id());
        jsonObject.addProperty("note_id", classNote.getId());

        NetworkRequestNew.performAsyncRequest(ApiClientNew.getClient().create(ApiInterface.class)
                .deleteClassNoteAttachment(jsonObject), (response) -> {
            pDialog.dismiss();
            Log.d(TAG, "deleteSingleAttachment: "+response.code());
            Log.d(TAG, "deleteSingleAttachment: "+response.toString());
            if(response.isSuccessful()) {
                CommonResponce data = response.body();
                if(data.getStatus()){
                    attachmentList.remove(position);
                    addDocumentAdapter.notifyDataSetChanged();
                }else {
                    new SweetAlertDialog(this)
                            .setTitleText(getString(R.string.app_name))
                            .setContentText(data.getMessage())
                            .setConfirmText("OK")
                            .setConfirmClickListener(SweetAlertDialog::dismiss)
                            .show();
                }

            }else {
                new SweetAlertDialog(this)
                        .setTitleText(getString(R.string.app_name))
                        .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                        .setConfirmText("OK")
                        .setConfirmClickListener(SweetAlertDialog::dismiss)
                        .show();
            }
        }, (e) -> {
            pDialog.dismiss();
            e.printStackTrace();
            new SweetAlertDialog(this)
                    .setTitleText(getString(R.string.app_name))
                    .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                    .setConfirmText("OK")
                    .setConfirmClickListener(SweetAlertDialog::dismiss)
                    .show();
        });
    }

    /**
     * Asks any app that can return openable content, limited to Constants.MIME_TYPES and allowing
     * several files at once. The result returns to onActivityResult under request code 123.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A multi-file pick arrives as ClipData and a single file as getData(); every Uri goes
        // through uploadImageToStorage. Cancelled picks and other request codes are ignored.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uploadImageToStorage(data.getClipData().getItemAt(i).getUri(), "document");
                }

            } else {
                uploadImageToStorage(data.getData(), "document");
            }
        }
    }

    /**
     * Uploads nothing itself. It resolves the Uri to a local path, swaps image files for a
     * JPEG-compressed copy and appends the file to attachmentList, which addClassNote sends later.
     * A null Uri is reported with the title word, for example "Please select other document !".
     */
    private void uploadImageToStorage(Uri uri, String title) {
        if (uri == null) {
            Toast.makeText(this, "Please select other " + title + " !", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d(TAG, "uploadImageToStorage: Uri path -------->>>> " + uri.toString());
        String path = FileUtility.getPath(this, uri);
        // A null path means no local file was found for the Uri, so the user is asked to pick from
        // device storage and nothing is added.
        if (path == null) {
            Toast.makeText(this, "File selection from google driver is not work. Please select file from local storage of your device.", Toast.LENGTH_SHORT).show();

        } else {
            Log.d(TAG, "uploadImageToStorage: File path -------->>>> " + uri.toString());
            File file = new File(path);
            // Only files that FileUtility reports as images are compressed; other types are
            // attached as picked.
            if (FileUtility.checkIsImageFile(path)) {
                // Image Compression
                try {
                    File compressedImageFile = new Compressor(this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .compressToFile(file);

                    Log.e(TAG, "uploadImageToStorage: selectedFile       : " + ChatUtils.getStringSizeLengthFile(file.length()));
                    Log.e(TAG, "uploadImageToStorage: compressedImageFile: " + ChatUtils.getStringSizeLengthFile(compressedImageFile.length()));

                    file = compressedImageFile;


                } catch (IOException ignored) {
                }
            }


            // The new entry goes after the placeholder and any existing attachments, and it keeps
            // the absolute path that the upload loop turns into a File.
            LessonPlanAttachment attachment = new LessonPlanAttachment();
            attachment.setAttachment(file.getAbsolutePath());
            attachmentList.add(attachment);
            addDocumentAdapter.notifyDataSetChanged();

        }

    }
}

/*
 * Builds a lesson plan from a subject and section, a lesson, a date range with one editable entry
 * per day, homework, incomplete portions and files, and sends it all to the server as one
 * multipart request. onCreate wires the views, creates the attachment grid and loads the teacher's
 * subjects. In edit mode getPlanDetail then fills every field, rebuilds lectures and the grid, and
 * calls getLessons last so the spinner can preselect the saved lesson. Each date pick runs
 * buildDays, which copies the typed rows back into lectures through readDays before rebuilding the
 * list, and showDays redraws lin_days from lectures. Position i in lectures and row i in lin_days
 * must therefore always refer to the same day. submit reads the rows once more, checks the
 * choices, and uploads only the files that are not yet on the server.
 */
package com.jaltator.teacherapp;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.AddDocumentAdapter;
import com.jaltator.teacherapp.adapter.LessonPlanSubjectAdapter;
import com.jaltator.teacherapp.adapter.LessonSpinnerAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.Details;
import com.jaltator.teacherapp.pojo.LessonPlanAttachment;
import com.jaltator.teacherapp.pojo.LessonPlanDetail.Attachments;
import com.jaltator.teacherapp.pojo.LessonPlanDetail.MainPlan;
import com.jaltator.teacherapp.pojo.LessonPlanDetail.MetaDetail;
import com.jaltator.teacherapp.pojo.LessonPlanDetail.PlanDetail;
import com.jaltator.teacherapp.pojo.LessonPlanSubject.MainSubjects;
import com.jaltator.teacherapp.pojo.LessonPlanSubject.Subject;
import com.jaltator.teacherapp.pojo.MyLesson.MyLesson;
import com.jaltator.teacherapp.pojo.MyLessonPlan.TempLectures;
import com.jaltator.teacherapp.pojo.SubjectLesson;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;

import java.io.File;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a lesson plan, or edits one (extras plan_id and is_edit; from_hod when an HOD edits a
 * plan sent to them): subject and section, lesson, the dates with one entry per day, homework,
 * incomplete portions and attachments. Saving goes through add-lesson-plan and returns RESULT_OK
 * to the list that started it for request 444.
 */
public class CreateLessonPlanActivity extends ActivityBase {
    /**
     * Media type given to every plain text part that part() builds for the save request.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    /**
     * Used both to parse and to format the date text views, so they always hold a four-digit year,
     * then month and day, separated by dashes; Locale.ENGLISH keeps the digits ASCII whatever the
     * device locale is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    TextView tv_subject, tv_from_date, tv_to_date;
    Spinner spinner_lesson;
    LinearLayout lin_days;
    EditText et_assignments, et_incomplete;
    RecyclerView list_attachments;
    /**
     * "0" means nothing chosen yet: submit rejects a subject_id of "0", and a plan_id of "0" is
     * what a new plan sends. attachment_url is the prefix that saved attachment names are appended
     * to when they are viewed.
     */
    String plan_id = "0", subject_id = "0", section_id = "0", lesson_id = "0", attachment_url = "";
    /**
     * is_edit makes onCreate call getPlanDetail; from_hod adds is_hod to the detail request and
     * sends "1" instead of "0" as the last part of the save request.
     */
    boolean is_edit = false, from_hod = false;
    /**
     * Replaced as a whole by getSubjects; chooseSubject does nothing while it is null or empty.
     */
    List<Subject> subjects = new ArrayList<>();
    /**
     * The same list instance is passed to each new LessonSpinnerAdapter, so it is cleared and
     * refilled in place and never reassigned.
     */
    ArrayList<SubjectLesson.Result> lessons = new ArrayList<>();
    /**
     * One entry per day from the from date to the to date; the day rows in lin_days show them in
     * the same order.
     */
    List<TempLectures> lectures = new ArrayList<>();
    /**
     * Index 0 is the add tile of AddDocumentAdapter; entries after it are saved attachments
     * (is_added) or local files to upload.
     */
    List<LessonPlanAttachment> attachmentList = new ArrayList<>();
    /**
     * Created once in setAttachmentAdapter, before any request starts, so the getPlanDetail,
     * addFile and deleteAttachment paths can always notify it.
     */
    AddDocumentAdapter addDocumentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_lesson_plan);
        // Without this guard plan_id would become null when the extra is missing, because
        // getStringExtra returns null for an absent key; with it plan_id stays "0".
        if (getIntent().hasExtra("plan_id")) {
            plan_id = getIntent().getStringExtra("plan_id");
        }
        is_edit = getIntent().getBooleanExtra("is_edit", false);
        from_hod = getIntent().getBooleanExtra("from_hod", false);

        ((TextView) findViewById(R.id.titleHeader)).setText(is_edit ? "Edit Lesson Plan" : "Add Lesson Plan");
        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        tv_subject = findViewById(R.id.tv_subject);
        tv_from_date = findViewById(R.id.tv_from_date);
        tv_to_date = findViewById(R.id.tv_to_date);
        spinner_lesson = findViewById(R.id.spinner_lesson);
        lin_days = findViewById(R.id.lin_days);
        et_assignments = findViewById(R.id.et_assignments);
        et_incomplete = findViewById(R.id.et_incomplete);
        list_attachments = findViewById(R.id.list_attachments);

        findViewById(R.id.rel_subject).setOnClickListener(view -> chooseSubject());
        tv_from_date.setOnClickListener(view -> pickDate(tv_from_date));
        tv_to_date.setOnClickListener(view -> pickDate(tv_to_date));
        findViewById(R.id.tv_submit).setOnClickListener(view -> submit());
        // Must run before getPlanDetail, whose callback appends the saved attachments after the
        // add tile and notifies addDocumentAdapter.
        setAttachmentAdapter();

        // In edit mode both requests run at the same time, each with its own loading dialog. The
        // edit path does not need the subject list to show the subject, because tv_subject is
        // filled from the plan itself.
        getSubjects();
        if (is_edit) {
            getPlanDetail();
        }
    }

    /**
     * Read from MyApp on every call, so it always uses the teacher currently stored there; the
     * teacher detail must already be set.
     */
    private Details teacher() {
        return MyApp.getInstance().getTeacherDetail().getDetails();
    }

    /**
     * Returns true only when the body is null, after forcing logout for code 101 or showing the
     * network message otherwise; every caller returns at once on true. A non-null body returns
     * false even when its status is false.
     */
    private boolean emptyResponse(Response<?> response) {
        if (response.body() != null) {
            return false;
        }
        if (response.code() == 101) {
            Constants.doForceLogout(this);
        } else {
            showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
        }
        return true;
    }

    /**
     * The teacher's subjects, each for one class and section, from get-lessonplan-subjects.
     */
    private void getSubjects() {
        // No request is made and no dialog is shown when IsNetwork() is false.
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(this);
            pDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", teacher().getTeacherId());
            ApiHelper.enqueueWithRetry(ApiClientNew.getClient().create(ApiInterface.class).myLessonPlanSubjects(jsonObject), new Callback<MainSubjects>() {
                @Override
                public void onResponse(Call<MainSubjects> call, Response<MainSubjects> response) {
                    pDialog.dismiss();
                    if (emptyResponse(response)) return;
                    // A false status with any other statuskey is ignored, and subjects keeps its
                    // earlier value.
                    if (response.body().isStatus()) {
                        subjects = response.body().getResult();
                    } else if (response.code() == 101 || "101".equalsIgnoreCase(response.body().getStatuskey())) {
                        Constants.doForceLogout(CreateLessonPlanActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<MainSubjects> call, Throwable t) {
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                }
            });
        }
    }

    /**
     * Lists the subjects in a popup; a pick sets subject and section and loads that subject's
     * lessons into the lesson spinner.
     */
    private void chooseSubject() {
        // For example, a tap before getSubjects has answered simply does nothing.
        if (subjects == null || subjects.isEmpty()) {
            return;
        }
        DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setAdapter(new LessonPlanSubjectAdapter(this, subjects))
                .setOnItemClickListener((dialog, item, view, position) -> {
                    dialog.dismiss();
                    Subject subject = (Subject) item;
                    tv_subject.setText(subject.getSubject_title() + " (" + subject.getClass_title() + "-" + subject.getSection_title() + ")");
                    subject_id = subject.getSubject_id();
                    section_id = subject.getSection_id();
                    // Reset so that getLessons does not try to select a lesson left over from the
                    // previous subject.
                    lesson_id = "0";
                    getLessons();
                })
                .setExpanded(false)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .show();
    }

    /**
     * Loads the lessons of subject_id into the spinner and selects lesson_id when it is one of
     * them.
     */
    private void getLessons() {
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(this);
            pDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", teacher().getTeacherId());
            jsonObject.addProperty("school_id", teacher().getTeacherSchoolId());
            jsonObject.addProperty("subject_id", subject_id);
            ApiHelper.enqueueWithRetry(ApiClientNew.getClient().create(ApiInterface.class).TeacherSubjectLesson(jsonObject), new Callback<SubjectLesson>() {
                @Override
                public void onResponse(Call<SubjectLesson> call, Response<SubjectLesson> response) {
                    pDialog.dismiss();
                    // Cleared before any branch runs, so an empty or failed body leaves the
                    // spinner empty instead of keeping stale lessons.
                    lessons.clear();
                    if (emptyResponse(response)) {
                        // the previous subject's lessons are not left in the spinner
                    } else if (response.body().getStatus() && response.body().getResult() != null) {
                        lessons.addAll(response.body().getResult());
                    } else if (response.code() == 101 || "101".equalsIgnoreCase(response.body().getStatuskey())) {
                        Constants.doForceLogout(CreateLessonPlanActivity.this);
                    }
                    // A new adapter is built on every response, including the empty cases, so the
                    // spinner always shows exactly what lessons now holds.
                    spinner_lesson.setAdapter(new LessonSpinnerAdapter(CreateLessonPlanActivity.this, R.layout.custom_spinner_row, lessons, getResources()));
                    // There is no break, so if an id appears twice the last match is selected.
                    // When lesson_id is "0" or not found, the spinner keeps its default, which is
                    // the first item when the list is not empty.
                    for (int i = 0; i < lessons.size(); i++) {
                        if (lessons.get(i).getId().equals(lesson_id)) {
                            spinner_lesson.setSelection(i);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SubjectLesson> call, Throwable t) {
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                }
            });
        }
    }

    /**
     * The saved plan (single-lesson-plan) fills every field, its days and its attachments.
     */
    private void getPlanDetail() {
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(this);
            pDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", teacher().getTeacherId());
            // The plan's id is sent under the key lesson_id.
            jsonObject.addProperty("lesson_id", plan_id);
            if (from_hod) {
                jsonObject.addProperty("is_hod", 1);
            }
            ApiHelper.enqueueWithRetry(ApiClientNew.getClient().create(ApiInterface.class).getPlanDetail(jsonObject), new Callback<MainPlan>() {
                @Override
                public void onResponse(Call<MainPlan> call, Response<MainPlan> response) {
                    pDialog.dismiss();
                    if (emptyResponse(response)) return;
                    if (response.body().isStatus()) {
                        PlanDetail plan = response.body().getResults();
                        // Kept as the base that the view action joins with a saved file name.
                        attachment_url = response.body().getAttachment_url();
                        subject_id = plan.getSubject_id();
                        section_id = plan.getSection_id();
                        lesson_id = plan.getLesson_id();
                        tv_subject.setText(plan.getSubject_name());
                        tv_from_date.setText(plan.getFrom_date());
                        tv_to_date.setText(plan.getTo_date());
                        et_assignments.setText(plan.getAssignments());
                        et_incomplete.setText(plan.getIncomplete());
                        // The plan's meta entries replace whatever lectures held, and each new
                        // entry keeps the meta_id it came with.
                        lectures.clear();
                        for (MetaDetail meta : plan.getMeta()) {
                            TempLectures lecture = new TempLectures();
                            lecture.setMeta_id(meta.getId());
                            lecture.setPeriod_date(meta.getPeriod_date());
                            lecture.setPeriod_no(meta.getPeriod_no());
                            lecture.setPortions(meta.getPortions());
                            lecture.setMethodology(meta.getMethodology());
                            lecture.setSmart_board(meta.getSmart_board());
                            lecture.setExtra_materials(meta.getExtra_materials());
                            lectures.add(lecture);
                        }
                        // Draws one row per loaded day, numbered Day 1, Day 2 and so on in meta
                        // order.
                        showDays();
                        // Appended after the add tile at index 0 and marked as added, so removing
                        // one goes through deleteAttachment and submit does not upload it again.
                        for (Attachments attachment : plan.getAttachments()) {
                            attachmentList.add(new LessonPlanAttachment(attachment.getAttachment(), attachment.getId(), true));
                        }
                        addDocumentAdapter.notifyDataSetChanged();
                        // Called only after lesson_id has been set from the plan, so the spinner
                        // can select the saved lesson once the lessons arrive.
                        getLessons();
                    } else if (response.code() == 101 || "101".equalsIgnoreCase(response.body().getStatuskey())) {
                        Constants.doForceLogout(CreateLessonPlanActivity.this);
                    } else {
                        showSimpleDialog(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<MainPlan> call, Throwable t) {
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                }
            });
        }
    }

    /**
     * Opens the picker on the date already shown in target, or on today when that text does not
     * parse.
     */
    private void pickDate(TextView target) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(target.getText().toString()));
        } catch (ParseException e) {
            // no date yet: the picker opens on today
        }
        new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // The month from DatePickerDialog and the month taken by Calendar.set are both
            // zero-based, so it is passed through unchanged; only the date part of picked is
            // formatted.
            picked.set(year, month, day);
            target.setText(dateFormat.format(picked.getTime()));
            // Runs after every pick; buildDays returns silently until both date fields hold a
            // parsable date.
            buildDays();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Makes one day entry per date from the from date to the to date. A date that already had an
     * entry keeps what was typed in it.
     */
    private void buildDays() {
        Date from, to;
        try {
            from = dateFormat.parse(tv_from_date.getText().toString());
            to = dateFormat.parse(tv_to_date.getText().toString());
        } catch (ParseException e) {
            return;
        }
        // Equal dates pass this check and give a single day. A to date before the from date clears
        // the to field and keeps the old day rows.
        if (to.before(from)) {
            tv_to_date.setText("");
            showSimpleDialog("To date cannot be before from date");
            return;
        }
        // Must come before the rebuild, so that text typed into the current rows is stored in the
        // old entries that may be reused below.
        readDays();
        List<TempLectures> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Both dates parse at midnight, so the loop includes the to date itself. For example, from
        // the 5th to the 7th gives three entries, for the 5th, 6th and 7th, and the loop stops
        // once the calendar reaches the 8th.
        for (calendar.setTime(from); !calendar.getTime().after(to); calendar.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = dateFormat.format(calendar.getTime());
            TempLectures day = new TempLectures();
            day.setPeriod_date(date);
            // A date that already had an entry reuses that object, with its meta_id and typed
            // fields; a new date gets a blank entry. If two old entries share a date, the later
            // one wins.
            for (TempLectures old : lectures) {
                if (old.getPeriod_date().equals(date)) {
                    day = old;
                }
            }
            days.add(day);
        }
        // Entries whose dates fall outside the new range are dropped.
        lectures = days;
        showDays();
    }

    private void showDays() {
        lin_days.removeAllViews();
        for (int i = 0; i < lectures.size(); i++) {
            TempLectures lecture = lectures.get(i);
            // The label is recomputed from the position on every redraw, so moving the from date
            // renumbers all rows starting at Day 1.
            lecture.setDay("Day " + (i + 1));
            // Inflated with lin_days as parent for its layout params but not attached, because the
            // row is added explicitly after it has been filled.
            View row = LayoutInflater.from(this).inflate(R.layout.row_lesson_plan_day_edit, lin_days, false);
            ((TextView) row.findViewById(R.id.tv_day)).setText(lecture.getDay() + " (" + lecture.getPeriod_date() + ")");
            ((EditText) row.findViewById(R.id.et_period)).setText(lecture.getPeriod_no());
            ((EditText) row.findViewById(R.id.et_portion)).setText(lecture.getPortions());
            ((EditText) row.findViewById(R.id.et_methodology)).setText(lecture.getMethodology());
            ((EditText) row.findViewById(R.id.et_teaching_aid)).setText(lecture.getSmart_board());
            ((EditText) row.findViewById(R.id.et_practice)).setText(lecture.getExtra_materials());
            lin_days.addView(row);
        }
    }

    /**
     * Copies what is typed in the day rows back into lectures.
     */
    private void readDays() {
        // Row i belongs to lectures entry i; stopping at the smaller count avoids indexing past
        // either one.
        for (int i = 0; i < lin_days.getChildCount() && i < lectures.size(); i++) {
            View row = lin_days.getChildAt(i);
            TempLectures lecture = lectures.get(i);
            lecture.setPeriod_no(((EditText) row.findViewById(R.id.et_period)).getText().toString());
            lecture.setPortions(((EditText) row.findViewById(R.id.et_portion)).getText().toString());
            lecture.setMethodology(((EditText) row.findViewById(R.id.et_methodology)).getText().toString());
            lecture.setSmart_board(((EditText) row.findViewById(R.id.et_teaching_aid)).getText().toString());
            lecture.setExtra_materials(((EditText) row.findViewById(R.id.et_practice)).getText().toString());
        }
    }

    private void setAttachmentAdapter() {
        // This empty first entry is the add tile, which is why submit's upload loop starts at
        // index 1.
        attachmentList.add(new LessonPlanAttachment());
        // Lays the tiles out in three columns.
        list_attachments.setLayoutManager(new GridLayoutManager(this, 3));
        addDocumentAdapter = new AddDocumentAdapter(this, attachmentList, (position, action, attachment) -> {
            if (action.equalsIgnoreCase("ADD")) {
                // The storage permission is requested only on API 23 to 28 when it is not yet
                // granted, and the request itself does not open the picker; on other versions, or
                // once granted, the picker opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, Constants.MIME_TYPES);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(Intent.createChooser(intent, "Select Document"), 123);
                }
            } else if (action.equalsIgnoreCase("remove")) {
                new SweetAlertDialog(this)
                        .setTitleText(getString(R.string.app_name))
                        .setContentText("Are you sure want to remove this attachment?")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sDialog -> {
                            sDialog.dismiss();
                            // An attachment already on the server is deleted there first; a local
                            // one is only dropped from the grid.
                            if (attachment.isIs_added()) {
                                deleteAttachment(attachment);
                            } else {
                                attachmentList.remove(attachment);
                                addDocumentAdapter.notifyDataSetChanged();
                            }
                        })
                        .setCancelText("Cancel")
                        .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                        .show();
            } else if (action.equalsIgnoreCase("view")) {
                if (attachment.isIs_added()) {
                    // The web view gets attachment_url followed by the stored name, and the stored
                    // name again as the file name.
                    startActivity(new Intent(this, WebviewActivity.class).putExtra("URL", attachment_url + attachment.getAttachment()).putExtra("file_name", attachment.getAttachment()));
                } else {
                    try {
                        // A local file is opened through FileUtility's view intent; any exception
                        // from building or starting that intent is only printed.
                        startActivity(FileUtility.getViewIntent(this, new File(attachment.getAttachment())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        list_attachments.setAdapter(addDocumentAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 123 that carries data is handled.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK && data != null) {
            // Picking several files returns ClipData, while a single pick comes in getData, so
            // both cases are handled.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    addFile(data.getClipData().getItemAt(i).getUri());
                }
            } else {
                addFile(data.getData());
            }
        }
    }

    private void addFile(Uri uri) {
        // A null Uri, or one FileUtility cannot turn into a path, shows the toast and adds
        // nothing.
        String path = uri == null ? null : FileUtility.getPath(this, uri);
        if (path == null) {
            Toast.makeText(this, "Please select a file from the storage of your device.", Toast.LENGTH_SHORT).show();
            return;
        }
        LessonPlanAttachment attachment = new LessonPlanAttachment();
        attachment.setAttachment(path);
        // Only the local path is set on the new entry, which is appended after all existing tiles.
        attachmentList.add(attachment);
        addDocumentAdapter.notifyDataSetChanged();
    }

    /**
     * Removes a saved attachment on the server (delete_lesson_attachment), then from the grid.
     */
    private void deleteAttachment(LessonPlanAttachment attachment) {
        SweetAlertDialog pDialog = Constants.loadingDialog(this);
        pDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("teacher_id", teacher().getTeacherId());
        jsonObject.addProperty("school_id", teacher().getTeacherSchoolId());
        // plan_id names the plan and the attachment's own id names the file to delete.
        jsonObject.addProperty("lesson_plan_id", plan_id);
        jsonObject.addProperty("attachment_id", attachment.getAttachment_id());
        ApiHelper.enqueueWithRetry(ApiClientNew.getClient().create(ApiInterface.class).deleteLessonPlanAttachment(jsonObject), new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                pDialog.dismiss();
                if (emptyResponse(response)) return;
                if (response.body().getStatus()) {
                    // The tile is removed only after the server confirms, so a failed delete
                    // leaves it in the grid.
                    attachmentList.remove(attachment);
                    addDocumentAdapter.notifyDataSetChanged();
                } else if (response.code() == 101 || "101".equalsIgnoreCase(response.body().getStatuskey())) {
                    Constants.doForceLogout(CreateLessonPlanActivity.this);
                } else {
                    showSimpleDialog(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {
                pDialog.dismiss();
                Log.e("TAG", t.toString());
                showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            }
        });
    }

    /**
     * Wraps one text value as a multipart part so it can be sent next to the file parts.
     */
    private RequestBody part(String value) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), value);
    }

    /**
     * Checks the choices, then sends the plan with its days (lesson_meta, JSON) and the new local
     * files under "attachments[]"; jscon carries the id of the plan being edited ("0" for a new
     * one).
     */
    private void submit() {
        // Stores the latest typed day text in lectures before Gson serializes them below.
        readDays();
        // getSelectedItem returns null when the spinner has no items, which the lesson check
        // relies on.
        SubjectLesson.Result lesson = (SubjectLesson.Result) spinner_lesson.getSelectedItem();
        // Checks run in a fixed order (subject, lesson, from date, to date), and only the first
        // failure is shown. The day rows themselves are not checked here; date order is enforced
        // only by buildDays.
        if (subject_id.equals("0")) {
            showSimpleDialog("Please select subject");
        } else if (lesson == null) {
            showSimpleDialog("Please select lesson");
        } else if (TextUtils.isEmpty(tv_from_date.getText())) {
            showSimpleDialog("Please select from date");
        } else if (TextUtils.isEmpty(tv_to_date.getText())) {
            showSimpleDialog("Please select to date");
        } else if (IsNetwork()) {
            // The lesson is taken from the spinner at submit time, whatever lesson_id held before.
            lesson_id = lesson.getId();
            JsonObject jscon = new JsonObject();
            jscon.addProperty("lesson_plan_id", plan_id);
            List<MultipartBody.Part> files = new ArrayList<>();
            // Starts at 1 to skip the add tile and skips saved attachments, so only new local
            // files are uploaded.
            for (int i = 1; i < attachmentList.size(); i++) {
                if (!attachmentList.get(i).isIs_added()) {
                    File file = new File(attachmentList.get(i).getAttachment());
                    // The content type is guessed from the file extension; an unknown extension
                    // falls back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    files.add(MultipartBody.Part.createFormData("attachments[]", ChatUtils.getFileNameForUpload(file.getName()),
                            RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file)));
                }
            }
            SweetAlertDialog pDialog = Constants.loadingDialog(this);
            pDialog.show();
            // The arguments are positional and must follow the parameter order of
            // ApiInterface.addLessonPlan. subject_id, section_id and lesson_id also go as
            // one-element String arrays, and lectures go as one Gson JSON part.
            Call<MyLesson> call = ApiClientNew.getClient().create(ApiInterface.class).addLessonPlan(part(jscon.toString()),
                    new String[]{subject_id}, part(tv_to_date.getText().toString()), part(lesson_id),
                    part(teacher().getTeacherSchoolId()), part(teacher().getBranch_id()), part(teacher().getTeacherId()),
                    new String[]{section_id}, new String[]{lesson_id}, part(et_assignments.getText().toString()),
                    part(et_incomplete.getText().toString()), part(tv_from_date.getText().toString()), part(teacher().getFull_name()),
                    part(new Gson().toJson(lectures)), files.toArray(new MultipartBody.Part[0]), part(from_hod ? "1" : "0"));
            ApiHelper.enqueueWithRetry(call, new Callback<MyLesson>() {
                @Override
                public void onResponse(Call<MyLesson> call, Response<MyLesson> response) {
                    pDialog.dismiss();
                    if (emptyResponse(response)) return;
                    if (response.body().getStatus()) {
                        // Set before the dialog, so RESULT_OK stands however the activity finishes
                        // afterwards.
                        setResult(RESULT_OK);
                        new SweetAlertDialog(CreateLessonPlanActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(sDialog -> {
                                    sDialog.dismiss();
                                    // The activity closes only when OK is tapped in the success
                                    // dialog.
                                    finish();
                                })
                                .show();
                    } else if (response.code() == 101 || "101".equalsIgnoreCase(response.body().getStatuskey())) {
                        Constants.doForceLogout(CreateLessonPlanActivity.this);
                    } else {
                        showSimpleDialog(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<MyLesson> call, Throwable t) {
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                }
            });
        }
    }
}

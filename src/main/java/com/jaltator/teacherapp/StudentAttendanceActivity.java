/*
 * Lets a teacher mark or edit one class's attendance for one date and send it to the server.
 * onCreate reads the class, section, titles and date from the launching Intent. An ATTENDANCE_ID
 * extra switches to edit mode, which loads the saved attendance through getEditStudents; without
 * it, getStudents loads a fresh roster. Either loader fills the shared results list and hands it,
 * with one id list per status, to an AttendanceStudentListAdapter that holds the teacher's
 * choices. The submit button calls fillAttendance, which reads those choices back from the
 * adapter, asks for confirmation, and posts through feelAttandance in add mode or updateAttandance
 * in edit mode, after which the screen returns RESULT_OK and closes.
 */
package com.jaltator.teacherapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.AbsenteeStudentListAdapter;
import com.jaltator.teacherapp.adapter.AttendanceStudentListAdapter;
import com.jaltator.teacherapp.adapter.SubjectsTitleAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.AttendanceStudent.AttendanceData;
import com.jaltator.teacherapp.pojo.AttendanceStudent.EditMainStudent;
import com.jaltator.teacherapp.pojo.AttendanceStudent.MainStudent;
import com.jaltator.teacherapp.pojo.AttendanceStudent.Result;
import com.jaltator.teacherapp.pojo.ClassTeacher;
import com.jaltator.teacherapp.pojo.attandance.Detail;
import com.jaltator.teacherapp.pojo.attandance.MainAttandanceTimeTable;
import com.jaltator.teacherapp.pojo.schooldetails.Subject;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the screen's state in package-private fields that the network callbacks overwrite: results
 * and studentListAdapter are replaced on each successful load, and attendance_id stays empty in
 * add mode.
 */
public class StudentAttendanceActivity extends ActivityBase {

    /**
     * Created anew by each successful student load. fillAttendance and viewAbsentees do nothing
     * while it is null, so taps before the first load finishes are ignored.
     */
    AttendanceStudentListAdapter studentListAdapter;
    /**
     * Identifiers and labels are copied from the Intent in onCreate. sectionId may hold several
     * comma-separated section ids, which the load methods split into a JSON array.
     */
    String classId;
    String class_title;
    String sectionId;
    String section_title;
    /**
     * Attendance date as passed by the caller; it is sent unchanged in every request and shown in
     * the header title.
     */
    String atte_date;
    RecyclerView listStudent;
    Button btnSubmit;
    TextView tv_selected_section, iv_absentee;
    /**
     * details and subjects are filled only by getTimeTable, which turns each timetable detail into
     * a Subject with the same id and title.
     */
    List<Detail> details = new ArrayList<>();
    List<Subject> subjects = new ArrayList<>();
    /**
     * The roster currently shown. The load methods replace it with the server's list and set
     * status flags on its entries; fillAttendance and the absentee dialogs read ids and names from
     * it.
     */
    ArrayList<Result> results = new ArrayList<>();
    /**
     * Replaced in onCreate by the class-teacher list of the logged-in teacher held by MyApp; only
     * its size is read in this class.
     */
    List<ClassTeacher> classTeacher = new ArrayList<>();
    SubjectsTitleAdapter subjectsTitleAdapter;
    /**
     * Empty means add mode. onCreate sets it from the ATTENDANCE_ID extra, and it decides the
     * header wording, whether requests carry attendance_id, and whether submit goes to
     * feelAttandance or updateAttandance.
     */
    String attendance_id = "";
    String thumb_url = "";
    /**
     * Names of absent and on-leave students gathered by fillAttendance; absentees_names holds the
     * same names joined with a comma and a line break.
     */
    ArrayList<String> absentees_Names = new ArrayList<>();
    String absentees_names;


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transparent status bar is applied to the window before super.onCreate and before the
        // content view is inflated.
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_attendance_fragment);

        classTeacher = MyApp.getInstance().getTeacherDetail().getClassTeacher();
        Log.d("Class Teacher Array Sice :- ", String.valueOf(classTeacher.size()));

        View headerLayout = findViewById(R.id.headerView);
        final TextView tvCenterTitto = ((TextView) headerLayout.findViewById(R.id.titleHeader));
        ImageView iv_back = (ImageView) headerLayout.findViewById(R.id.drawerButton);
        iv_back.setImageResource(R.drawable.ic_back);
        // The header's drawer button is reused as a back arrow that simply closes the screen.
        iv_back.setOnClickListener(view -> finish());
        listStudent = (RecyclerView) findViewById(R.id.listStudent);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        iv_absentee = (TextView) findViewById(R.id.iv_absentee);

        if (classTeacher.size() > 0) {
            for (int i = 0; i < classTeacher.size(); i++) {
            }
        }
        if (getIntent() != null) {
            classId = getIntent().getStringExtra("CLASS_ID");
            sectionId = getIntent().getStringExtra("SECTION_ID");
            class_title = getIntent().getStringExtra("CLASS_TITLE");
            section_title = getIntent().getStringExtra("SECTION_TITLE");
            atte_date = getIntent().getStringExtra("ATTE_DATE");
            // Edit mode depends on whether the extra exists, not on its value. If ATTENDANCE_ID is
            // present but null, getEditStudents still runs while attendance_id becomes null, which
            // the title below treats as empty, so it shows Add.
            if (getIntent().hasExtra("ATTENDANCE_ID")) {
                attendance_id = getIntent().getStringExtra("ATTENDANCE_ID");
                getEditStudents();
            } else {
                getStudents();

            }
        }
        // Example: an empty attendance_id with date D, class C and section S gives "Add Attendance
        // of D (C - S)"; any non-empty id gives "Edit" instead.
        tvCenterTitto.setText((TextUtils.isEmpty(attendance_id) ? "Add " : "Edit ") + "Attendance of " + atte_date + " (" + class_title + " - " + section_title + ")");
        tv_selected_section = (TextView) findViewById(R.id.tvSection);
        listStudent.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is disabled on the list, so it does not start nested scroll passes with
        // a scrolling parent.
        listStudent.setNestedScrollingEnabled(false);

        // The absentee view is read-only: viewAbsentees opens the dialog without a submit
        // callback.
        iv_absentee.setOnClickListener(view -> {
            viewAbsentees();
        });
        // Submitting reads every choice from the adapter, so nothing is posted until a load has
        // set one.
        btnSubmit.setOnClickListener(view -> {

            fillAttendance();

        });

    }

    /**
     * Fetches the teacher's timetable for the school and turns its entries into subjects for a
     * SubjectsTitleAdapter. Any visible roster is cleared and the old subject adapter dropped
     * first, so old students or subjects are not shown while the request runs. If the network
     * check fails, nothing happens.
     */
    private void getTimeTable() {
        if (IsNetwork()) {
            // The roster is emptied and the adapter notified, so the list shows no students while
            // the timetable loads.
            if (studentListAdapter != null) {
                results.clear();
                studentListAdapter.notifyDataSetChanged();
            }
            subjectsTitleAdapter = null;
            // The loading dialog is captured by the callback below and dismissed first in both
            // onResponse and onFailure.
            SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(StudentAttendanceActivity.this);
            sweetAlertDialog.show();
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            Call<MainAttandanceTimeTable> call = apiService.getTimeTableFromAttendance(jsonObject);
            ApiHelper.enqueueWithRetry(call, new Callback<MainAttandanceTimeTable>() {
                @Override
                public void onResponse(Call<MainAttandanceTimeTable> call, Response<MainAttandanceTimeTable> response) {
                    // Dismissing first closes the loading dialog on every outcome, including the
                    // body-less case forwarded to onFailure, which dismisses it again.
                    sweetAlertDialog.dismiss();
                    // A missing body, for example from an HTTP 500, goes to onFailure with a
                    // Throwable reading "HTTP 500". It is logged and shows the same network
                    // message as a transport error.
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().getStatus()) {
                        details = response.body().getDetails();
                        subjects = new ArrayList<>();
                        // Each timetable detail becomes one Subject carrying only its id and
                        // title. Two details with the same subject give two entries, because no
                        // duplicates are removed.
                        for (int i = 0; i < details.size(); i++) {

                            Subject subject = new Subject();
                            subject.setSubjectId(details.get(i).getSubjectId());
                            subject.setSubjectTitle(details.get(i).getSubjectTitle());

                            subjects.add(subject);
                        }
                        subjectsTitleAdapter = new SubjectsTitleAdapter(StudentAttendanceActivity.this, subjects);
                    } else {
                        // Code 101 in either the HTTP status or the body's statuskey (compared
                        // ignoring case) ends the session through a forced logout instead of
                        // showing an error.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(StudentAttendanceActivity.this);
                        } else {
                            SweetAlertDialog pDialog = new SweetAlertDialog(StudentAttendanceActivity.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("" + getResources().getString(R.string.app_name));
                            pDialog.setContentText("There are no classes available for you on this date.");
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
                public void onFailure(Call<MainAttandanceTimeTable> call, Throwable t) {
                    sweetAlertDialog.dismiss();
                    Log.e("TAG", t.toString());
                    // The error dialog is skipped while the activity is finishing, so no dialog is
                    // raised over a screen that is closing. The local dialog declared here shadows
                    // the loading dialog dismissed just above.
                    if (!isFinishing()) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(StudentAttendanceActivity.this);
                        sweetAlertDialog.setTitleText(getString(R.string.app_name));
                        sweetAlertDialog.setContentText(getString(R.string.NETWORK_ISSUE_MSG));
                        sweetAlertDialog.setConfirmText("OK");
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        });
                        sweetAlertDialog.show();
                    }
                }
            });

        }
    }

    /**
     * Loads the class roster for a new attendance on atte_date and pre-marks it: students the
     * server flags as on leave go to the leave list, and everyone else starts as present. The body
     * is built with org.json and then reparsed into a Gson JsonObject, the type the API method
     * takes.
     */
    private void getStudents() {
        if (IsNetwork()) {
            SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(StudentAttendanceActivity.this);
            sweetAlertDialog.show();
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("class_id", classId);
                jsonObject.put("attendance_date", atte_date);
                jsonObject.put("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());

                // sectionId must not be null here. Example: "4,7" is sent as section_id ["4","7"],
                // and a single id "4" becomes ["4"].
                List<String> section_ids = Arrays.asList(sectionId.split(","));
                jsonObject.put("section_id", new JSONArray(section_ids));

                // getStudents is only called when no ATTENDANCE_ID extra exists, so attendance_id
                // is still empty and this key is not sent.
                if (!TextUtils.isEmpty(attendance_id)) {
                    jsonObject.put("attendance_id", attendance_id);
                }

            } catch (JSONException e) {
                // A JSONException is only printed; the request still goes out with whatever fields
                // were put before it.
                e.printStackTrace();
            }

            Call<MainStudent> call = apiService.NewgetStudents((JsonObject) new JsonParser().parse(jsonObject.toString()));
            ApiHelper.enqueueWithRetry(call, new Callback<MainStudent>() {
                @Override
                public void onResponse(Call<MainStudent> call, Response<MainStudent> response) {
                    sweetAlertDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().getStatus()) {
                        // The cast requires the parsed result list to be an ArrayList instance.
                        results = (ArrayList<Result>) response.body().getResult();
                        ArrayList<String> presents_ids = new ArrayList<>();
                        ArrayList<String> leaves_ids = new ArrayList<>();
                        for (int i = 0; i < results.size(); i++) {
                            Result r = results.get(i);
                            // Example: with three students and the second on leave, presents_ids
                            // holds the first and third and leaves_ids the second. Both leave
                            // setters are called, so either leave flag reads true.
                            if (r.isOn_leave()) {
                                leaves_ids.add(r.getStudentId());
                                results.get(i).setOn_leave(true);
                                results.get(i).setOnLeave(true);
                            } else {
                                presents_ids.add(r.getStudentId());
                                results.get(i).setOnPresent(true);
                            }
                        }
                        // thumb_url is stored, but the adapter gets the server's base URL below
                        // instead.
                        thumb_url = response.body().getThumb_url();
                        // This constructor gets the present and leave lists, two fresh empty lists
                        // for the other statuses, and no late list, so a new attendance starts
                        // with only present and leave marks.
                        studentListAdapter = new AttendanceStudentListAdapter(StudentAttendanceActivity.this,
                                ApiClientNew.getClient().baseUrl() + "api/dl/s/",
                                results, presents_ids, leaves_ids, new ArrayList<String>(), new ArrayList<String>());
                        listStudent.setAdapter(studentListAdapter);
                        // An empty roster still installs the adapter, leaving an empty list, and
                        // then shows an error dialog.
                        if (results.size() < 1) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(StudentAttendanceActivity.this, SweetAlertDialog.ERROR_TYPE);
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
                    } else {
                        // Same logout rule as getTimeTable. Any other failure shows the server's
                        // message text as is.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(StudentAttendanceActivity.this);
                        } else {
                            SweetAlertDialog pDialog = new SweetAlertDialog(StudentAttendanceActivity.this, SweetAlertDialog.ERROR_TYPE);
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
                    sweetAlertDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (!isFinishing()) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(StudentAttendanceActivity.this);
                        sweetAlertDialog.setTitleText(getString(R.string.app_name));
                        sweetAlertDialog.setContentText(getString(R.string.NETWORK_ISSUE_MSG));
                        sweetAlertDialog.setConfirmText("OK");
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        });
                        sweetAlertDialog.show();
                    }
                }
            });

        }
    }

    /**
     * Loads the roster together with the attendance already saved for this date, and restores each
     * student's status, comment and late time before building the adapter. The request matches
     * getStudents' but goes to EditgetStudents and includes attendance_id when that is non-empty.
     */
    private void getEditStudents() {
        if (IsNetwork()) {
            Log.e("Edit Attandance : ", atte_date);
            SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(StudentAttendanceActivity.this);
            sweetAlertDialog.show();
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("class_id", classId);
                jsonObject.put("attendance_date", atte_date);
                jsonObject.put("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());

                List<String> section_ids = Arrays.asList(sectionId.split(","));
                jsonObject.put("section_id", new JSONArray(section_ids));

                if (!TextUtils.isEmpty(attendance_id)) {
                    jsonObject.put("attendance_id", attendance_id);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call<EditMainStudent> call = apiService.EditgetStudents((JsonObject) new JsonParser().parse(jsonObject.toString()));
            ApiHelper.enqueueWithRetry(call, new Callback<EditMainStudent>() {
                @Override
                public void onResponse(Call<EditMainStudent> call, Response<EditMainStudent> response) {
                    sweetAlertDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().getStatus()) {
                        results = (ArrayList<Result>) response.body().getResult();
                        // attendance must be non-null here. Each status comes as a comma-separated
                        // string of student ids.
                        AttendanceData attendance = response.body().getAttendance();
                        ArrayList<String> presents = new ArrayList<String>();
                        // The empty check matters: splitting an empty string gives one empty
                        // element, so without it the list would hold "" instead of nothing.
                        // Example: "3,5" gives ["3","5"].
                        if (!TextUtils.isEmpty(attendance.getPresents())) {
                            presents = new ArrayList<String>(Arrays.asList(attendance.getPresents().split(",")));
                        }

                        ArrayList<String> absents = new ArrayList<String>();
                        if (!TextUtils.isEmpty(attendance.getAbsents())) {
                            absents = new ArrayList<String>(Arrays.asList(attendance.getAbsents().split(",")));
                        }
                        ArrayList<String> leaves = new ArrayList<String>();
                        if (!TextUtils.isEmpty(attendance.getOnLeaveStudent())) {
                            leaves = new ArrayList<String>(Arrays.asList(attendance.getOnLeaveStudent().split(",")));
                        }
                        ArrayList<String> sports = new ArrayList<String>();
                        if (!TextUtils.isEmpty(attendance.getSportsStudents())) {
                            sports = new ArrayList<String>(Arrays.asList(attendance.getSportsStudents().split(",")));
                        }
                        ArrayList<String> lates = new ArrayList<String>();
                        if (!TextUtils.isEmpty(attendance.getLateStudents())) {
                            lates = new ArrayList<String>(Arrays.asList(attendance.getLateStudents().split(",")));
                        }


                        // Comments and late times are each stored as one JSON object string keyed
                        // by student id. getComments and getLateTimes must not be null. An empty
                        // string skips parsing, and a string that fails to parse leaves its object
                        // null, so none of those values are restored.
                        JSONObject jsonObject = null;
                        if (!response.body().getAttendance().getComments().equals("")) {
                            try {
                                jsonObject = new JSONObject(response.body().getAttendance().getComments());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        JSONObject jsonObjectLateTime = null;
                        if (!response.body().getAttendance().getLateTimes().equals("")) {
                            try {
                                jsonObjectLateTime = new JSONObject(response.body().getAttendance().getLateTimes());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Flags are only set here, never cleared, and each list is checked on its
                        // own, so a student listed as both absent and late gets both flags.
                        // Matching is by exact string, so " 5" with a leading space does not match
                        // "5".
                        for (int i = 0; i < results.size(); i++) {
                            if (absents.contains(results.get(i).getStudentId())) {
                                results.get(i).setOnAbsent(true);
                            }
                            if (leaves.contains(results.get(i).getStudentId())) {
                                results.get(i).setOn_leave(true);
                            }
                            if (sports.contains(results.get(i).getStudentId())) {
                                results.get(i).setOnSport(true);
                            }
                            if (lates.contains(results.get(i).getStudentId())) {
                                results.get(i).setOnLate(true);
                            }
                            if (presents.contains(results.get(i).getStudentId())) {
                                results.get(i).setOnPresent(true);
                            }
                            // Example: comments {"12":"sick"} give the student with id 12 the
                            // comment "sick". Students without a key are left unchanged.
                            if (jsonObject != null && jsonObject.has(results.get(i).getStudentId())) {
                                try {
                                    results.get(i).setComment(jsonObject.getString(results.get(i).getStudentId()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (jsonObjectLateTime != null && jsonObjectLateTime.has(results.get(i).getStudentId())) {
                                try {
                                    results.get(i).setLateTime(jsonObjectLateTime.getString(results.get(i).getStudentId()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        thumb_url = response.body().getThumb_url();
                        // The adapter receives all five id lists parsed above, so its selections
                        // start from the saved attendance.
                        studentListAdapter = new AttendanceStudentListAdapter(StudentAttendanceActivity.this,
                                ApiClientNew.getClient().baseUrl() + "api/dl/s/",
                                results, presents, leaves, sports, absents, lates);
                        listStudent.setAdapter(studentListAdapter);
                        if (results.size() < 1) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(StudentAttendanceActivity.this, SweetAlertDialog.ERROR_TYPE);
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
                    } else {
                        // Same logout rule as the other loaders; any other status shows the
                        // server's message.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(StudentAttendanceActivity.this);
                        } else {
                            SweetAlertDialog pDialog = new SweetAlertDialog(StudentAttendanceActivity.this, SweetAlertDialog.ERROR_TYPE);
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
                public void onFailure(Call<EditMainStudent> call, Throwable t) {
                    sweetAlertDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (!isFinishing()) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(StudentAttendanceActivity.this);
                        sweetAlertDialog.setTitleText(getString(R.string.app_name));
                        sweetAlertDialog.setContentText(getString(R.string.NETWORK_ISSUE_MSG));
                        sweetAlertDialog.setConfirmText("OK");
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        });
                        sweetAlertDialog.show();
                    }
                }
            });

        }
    }

    /**
     * Collects the adapter's present, absent, leave and sports selections, plus late ones when
     * that list exists, and asks for confirmation before sending. With no absent and no leave ids,
     * a plain all-present prompt is shown; otherwise a ViewAbsenteesDialog lists those students
     * with a submit callback. Confirming posts through feelAttandance in add mode. In edit mode it
     * first gathers comments and late times, then calls updateAttandance.
     */
    public void fillAttendance() {
        // The four status lists must all exist. The late list is optional and treated as empty
        // when the adapter returns null.
        if (studentListAdapter != null && studentListAdapter.getPresent_srray() != null && studentListAdapter.getAbsent_srray() != null && studentListAdapter.getLeave_srray() != null && studentListAdapter.getSport_srray() != null) {
            Log.e("Present Student : ", new Gson().toJson(studentListAdapter.getPresent_srray()));
            Log.e("Absent Student : ", new Gson().toJson(studentListAdapter.getAbsent_srray()));
            Log.e("Leave Student : ", new Gson().toJson(studentListAdapter.getLeave_srray()));
            Log.e("Sport Student : ", new Gson().toJson(studentListAdapter.getSport_srray()));
            if (studentListAdapter.getLate_array() != null) {
                Log.e("Late Student : ", new Gson().toJson(studentListAdapter.getLate_array()));
            }

            // Pre-sized arrays let toArray fill them directly. late_ids starts as an empty array
            // so it can still be used when there is no late list.
            String[] present_ids = new String[studentListAdapter.getPresent_srray().size()];
            String[] absent_ids = new String[studentListAdapter.getAbsent_srray().size()];
            String[] leave_ids = new String[studentListAdapter.getLeave_srray().size()];
            String[] sport_ids = new String[studentListAdapter.getSport_srray().size()];
            String[] late_ids = new String[0];
            if (studentListAdapter.getLate_array() != null) {
                late_ids = new String[studentListAdapter.getLate_array().size()];
            }
            String[] present_idss = studentListAdapter.getPresent_srray().toArray(present_ids);
            String[] absent_idss = studentListAdapter.getAbsent_srray().toArray(absent_ids);
            String[] leave_idss = studentListAdapter.getLeave_srray().toArray(leave_ids);
            String[] sport_idss = studentListAdapter.getSport_srray().toArray(sport_ids);
            if (studentListAdapter.getLate_array() != null) {
                late_ids = studentListAdapter.getLate_array().toArray(late_ids);
            }
            // ABP_Students_List follows the roster order of results, not the order in which the
            // ids were selected.
            ArrayList<Result> ABP_Students_List = new ArrayList<>();
            List<String> absent_id_s = Arrays.asList(absent_idss);
            List<String> leaves_ids_s = Arrays.asList(leave_idss);
            ABP_Students_List.clear();

            // Example: absent ids ["3"] and leave ids ["5"] over a roster of 3, 4 and 5 pick
            // students 3 and 5.
            for (Result result : results) {
                if (absent_id_s.contains(result.getStudentId()) || leaves_ids_s.contains(result.getStudentId()))
                    ABP_Students_List.add(result);
            }
            for (int i = 0; i < ABP_Students_List.size(); i++) {

                absentees_Names.add(ABP_Students_List.get(i).getStudent_fullname());

            }
            // Example: names A and B join to "A, \nB".
            absentees_names = TextUtils.join(", \n", absentees_Names);

            // A final copy is needed because late_ids is reassigned above, and the callbacks below
            // can only capture effectively final locals.
            String[] finalLate_ids = late_ids;
            // The plain confirmation is used only when both arrays are empty; a single absent or
            // leave id is enough to show the absentee list instead.
            if (absent_idss.length <= 0 && leave_idss.length <= 0) {
                new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("" + getResources().getString(R.string.app_name))
                        .setContentText("All students are marked present. Are you sure you want to submit ?")
                        .setConfirmText("Submit")
                        .setCancelText("Cancel")

                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // Add mode sends only the four status arrays; late ids, comments
                                // and late times are not part of that request.
                                if (TextUtils.isEmpty(attendance_id)) {
                                    feelAttandance(present_idss, absent_idss, leave_idss, sport_idss);
                                } else {
                                    JSONObject jsonObject = new JSONObject();
                                    JSONObject jsonObjectLateTim = new JSONObject();
                                    // Every student's comment is put, including empty ones.
                                    // JSONObject.put with a null value removes the key, so null
                                    // comments are left out.
                                    for (Result student : studentListAdapter.getStudent_array()) {
                                        try {
                                            jsonObject.put(student.getStudentId(), student.getComment());
                                            if (student.isOnLate()) {
                                                Log.d("isOnLate()", "onClick: " + student.getStudentId() + " : " + student.getLateTime());
                                                // A late student without an entry time stops the
                                                // whole submission. The return leaves this click
                                                // handler before updateAttandance, and the
                                                // confirmation is already dismissed, so the teacher
                                                // must pick a time and press submit again. Only the
                                                // first such student is named.
                                                if (TextUtils.isEmpty(student.getLateTime())) {
                                                    new SweetAlertDialog(StudentAttendanceActivity.this)
                                                            .setTitleText(getString(R.string.app_name))
                                                            .setContentText("Please select entry time for " + student.getStudent_fullname())
                                                            .setConfirmText("OK")
                                                            .setConfirmClickListener(sweetAlertDialog1 -> sweetAlertDialog1.dismiss())
                                                            .show();
                                                    return;
                                                } else {
                                                    jsonObjectLateTim.put(student.getStudentId(), student.getLateTime());
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    updateAttandance(present_idss, absent_idss, leave_idss, sport_idss, finalLate_ids, jsonObject, jsonObjectLateTim);
                                }

                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
            } else {
                // The dialog gets the same arrays used for the summary, so its list matches
                // ABP_Students_List.
                ViewAbsenteesDialog submit_dialog = new ViewAbsenteesDialog(this, ApiClientNew.getClient().baseUrl() + "api/dl/s/", results, absent_idss, leave_idss, "You have marked below students as absentee, are you sure you want to submit ?", () -> {
                    // This callback runs after the dialog has dismissed itself.
                    if (TextUtils.isEmpty(attendance_id)) {
                        feelAttandance(present_idss, absent_idss, leave_idss, sport_idss);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObjectLateTim = new JSONObject();
                        for (Result student : studentListAdapter.getStudent_array()) {
                            try {
                                // Unlike the all-present path, only non-empty comments are sent
                                // here.
                                if (!TextUtils.isEmpty(student.getComment())) {
                                    jsonObject.put(student.getStudentId(), student.getComment());
                                }
                                if (student.isOnLate()) {
                                    if (TextUtils.isEmpty(student.getLateTime())) {
                                        new SweetAlertDialog(StudentAttendanceActivity.this)
                                                .setTitleText(getString(R.string.app_name))
                                                .setContentText("Please select entry time for " + student.getStudent_fullname())
                                                .setConfirmText("OK")
                                                .setConfirmClickListener(sweetAlertDialog1 -> sweetAlertDialog1.dismiss())
                                                .show();
                                        return;
                                    } else {
                                        jsonObjectLateTim.put(student.getStudentId(), student.getLateTime());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        updateAttandance(present_idss, absent_idss, leave_idss, sport_idss, finalLate_ids, jsonObject, jsonObjectLateTim);
                    }
                });
                submit_dialog.show();


            }

        }
    }

    /**
     * Shows who is currently marked absent or on leave, without submitting anything. It reads the
     * same adapter lists as fillAttendance but ignores the late list, and it uses the read-only
     * ViewAbsenteesDialog constructor, so the confirm button is hidden.
     */
    public void viewAbsentees() {
        // The guard tests only the adapter and its present list, so the absent, leave and sports
        // lists must also be non-null when this runs.
        if (studentListAdapter != null && studentListAdapter != null && studentListAdapter.getPresent_srray() != null && studentListAdapter.getPresent_srray() != null && studentListAdapter.getPresent_srray() != null && studentListAdapter.getPresent_srray() != null) {

            Log.e("Present Student : ", new Gson().toJson(studentListAdapter.getPresent_srray()));
            Log.e("Absent Student : ", new Gson().toJson(studentListAdapter.getAbsent_srray()));
            Log.e("Leave Student : ", new Gson().toJson(studentListAdapter.getLeave_srray()));
            Log.e("Sport Student : ", new Gson().toJson(studentListAdapter.getSport_srray()));
            String[] present_ids = new String[studentListAdapter.getPresent_srray().size()];
            String[] absent_ids = new String[studentListAdapter.getAbsent_srray().size()];
            String[] leave_ids = new String[studentListAdapter.getLeave_srray().size()];
            String[] sport_ids = new String[studentListAdapter.getSport_srray().size()];
            String[] present_idss = studentListAdapter.getPresent_srray().toArray(present_ids);
            String[] absent_idss = studentListAdapter.getAbsent_srray().toArray(absent_ids);
            String[] leave_idss = studentListAdapter.getLeave_srray().toArray(leave_ids);
            String[] sport_idss = studentListAdapter.getSport_srray().toArray(sport_ids);

            // With no absent and no leave selections, a "No Absentees!" notice replaces the
            // dialog.
            if (studentListAdapter.getAbsent_srray().size() <= 0 && studentListAdapter.getLeave_srray().size() <= 0) {
                new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("" + getResources().getString(R.string.app_name))
                        .setContentText("No Absentees!")
                        .setConfirmText("OK")

                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            } else {
                ViewAbsenteesDialog absent_dialog = new ViewAbsenteesDialog(this, ApiClientNew.getClient().baseUrl() + "api/dl/s/", results, absent_idss, leave_idss);
                absent_dialog.show();
            }

        }
    }


    /**
     * Posts a new attendance with the four status arrays plus the branch and school ids of the
     * logged-in teacher. It sends no late ids, comments or late times.
     */
    private void feelAttandance(String[] present_ids, String[] absent_ids, String[] leave_ids, String[] sport_ids) {
        if (IsNetwork()) {
            SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(StudentAttendanceActivity.this);
            sweetAlertDialog.show();
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            Log.d("Teacher Branch Id :: ", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("class_id", classId);
                jsonObject.put("attendance_date", atte_date);
                jsonObject.put("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());

                // Unlike the load methods, sectionId is not split here: "4,7" is sent as the
                // single element ["4,7"].
                List<String> section_ids = Arrays.asList(sectionId);
                jsonObject.put("section_id", new JSONArray(section_ids));
                jsonObject.put("present", new JSONArray(Arrays.asList(present_ids)));
                jsonObject.put("leave", new JSONArray(Arrays.asList(leave_ids)));
                jsonObject.put("sports", new JSONArray(Arrays.asList(sport_ids)));
                jsonObject.put("absent", new JSONArray(Arrays.asList(absent_ids)));
                jsonObject.put("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
                jsonObject.put("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
                if (!TextUtils.isEmpty(attendance_id)) {
                    jsonObject.put("attendance_id", attendance_id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            Call<MainStudent> call = apiService.NewfillAttendance((JsonObject) new JsonParser().parse(jsonObject.toString()));
            ApiHelper.enqueueWithRetry(call, new Callback<MainStudent>() {
                @Override
                public void onResponse(Call<MainStudent> call, Response<MainStudent> response) {
                    sweetAlertDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    // The body's status flag is not read on submit. Any non-null body not marked
                    // 101 shows its message, and pressing OK returns RESULT_OK with extra
                    // result=OK and finishes the activity.
                    if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        Constants.doForceLogout(StudentAttendanceActivity.this);
                    } else {
                        SweetAlertDialog pDialog = new SweetAlertDialog(StudentAttendanceActivity.this, SweetAlertDialog.NORMAL_TYPE);
                        pDialog.setTitleText("" + getResources().getString(R.string.app_name));
                        pDialog.setContentText("" + response.body().getMessage());
                        pDialog.setConfirmText("OK");
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                Intent intent = new Intent();
                                intent.putExtra("result", "OK");
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
                        pDialog.show();
                    }

                }

                @Override
                public void onFailure(Call<MainStudent> call, Throwable t) {
                    sweetAlertDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (!isFinishing()) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(StudentAttendanceActivity.this);
                        sweetAlertDialog.setTitleText(getString(R.string.app_name));
                        sweetAlertDialog.setContentText(getString(R.string.NETWORK_ISSUE_MSG));
                        sweetAlertDialog.setConfirmText("OK");
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        });
                        sweetAlertDialog.show();
                    }
                }
            });

        }
    }

    /**
     * Posts changes to an existing attendance. Besides the five status arrays, it sends the
     * comment object as leave_comment and the late-time object as late_time, both keyed by student
     * id.
     */
    private void updateAttandance(String[] present_ids, String[] absent_ids, String[] leave_ids, String[] sport_ids, String[] late_ids, JSONObject jsonObject, JSONObject jsonObjectLateTim) {
        if (IsNetwork()) {
            SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(StudentAttendanceActivity.this);
            sweetAlertDialog.show();
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            Log.d("Teacher Branch Id :: ", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());

            JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject2.put("class_id", classId);
                jsonObject2.put("attendance_date", atte_date);
                jsonObject2.put("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());

                // sectionId is sent unsplit as one element, as in feelAttandance.
                List<String> section_ids = Arrays.asList(sectionId);
                jsonObject2.put("section_id", new JSONArray(section_ids));

                // Duplicate ids are dropped before sending
                Set<String> hashSet = new HashSet<String>(Arrays.asList(present_ids));
                // Going through a HashSet also loses the original order. Example: ["3","5","3"] is
                // sent as two ids in no fixed order.
                ArrayList<String> newPresent_ids = new ArrayList<String>(hashSet);
                jsonObject2.put("present", new JSONArray(newPresent_ids));

                hashSet = new HashSet<String>(Arrays.asList(leave_ids));
                ArrayList<String> newLeave_ids = new ArrayList<String>(hashSet);
                jsonObject2.put("leave", new JSONArray(newLeave_ids));

                hashSet = new HashSet<String>(Arrays.asList(sport_ids));
                ArrayList<String> newSport_ids = new ArrayList<String>(hashSet);
                jsonObject2.put("sports", new JSONArray(newSport_ids));

                hashSet = new HashSet<String>(Arrays.asList(absent_ids));
                ArrayList<String> newAbsent_ids = new ArrayList<String>(hashSet);
                jsonObject2.put("absent", new JSONArray(newAbsent_ids));

                hashSet = new HashSet<String>(Arrays.asList(late_ids));
                ArrayList<String> newLate_ids = new ArrayList<String>(hashSet);
                jsonObject2.put("late", new JSONArray(newLate_ids));
                jsonObject2.put("leave_comment", jsonObject);
                jsonObject2.put("late_time", jsonObjectLateTim);

                jsonObject2.put("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
                jsonObject2.put("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
                // updateAttandance is only reached from fillAttendance when attendance_id is
                // non-empty, so from those callers this key is always sent.
                if (!TextUtils.isEmpty(attendance_id)) {
                    jsonObject2.put("attendance_id", attendance_id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            Call<MainStudent> call = apiService.NewUpdateAttendance((JsonObject) new JsonParser().parse(jsonObject2.toString()));
            ApiHelper.enqueueWithRetry(call, new Callback<MainStudent>() {
                @Override
                public void onResponse(Call<MainStudent> call, Response<MainStudent> response) {
                    sweetAlertDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    // Same result handling as feelAttandance: the server message is shown, and
                    // confirming returns RESULT_OK and closes the screen.
                    if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        Constants.doForceLogout(StudentAttendanceActivity.this);
                    } else {
                        SweetAlertDialog pDialog = new SweetAlertDialog(StudentAttendanceActivity.this, SweetAlertDialog.NORMAL_TYPE);
                        pDialog.setTitleText("" + getResources().getString(R.string.app_name));
                        pDialog.setContentText("" + response.body().getMessage());
                        pDialog.setConfirmText("OK");
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                Intent intent = new Intent();
                                intent.putExtra("result", "OK");
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
                        pDialog.show();
                    }

                }

                @Override
                public void onFailure(Call<MainStudent> call, Throwable t) {
                    sweetAlertDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (!isFinishing()) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(StudentAttendanceActivity.this);
                        sweetAlertDialog.setTitleText(getString(R.string.app_name));
                        sweetAlertDialog.setContentText(getString(R.string.NETWORK_ISSUE_MSG));
                        sweetAlertDialog.setConfirmText("OK");
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        });
                        sweetAlertDialog.show();
                    }
                }
            });

        }
    }

    /**
     * Joins the ids of checked students with commas. Example: checked ids 3 and 5 build "3,5," and
     * the trailing comma is deleted to give "3,5". With no checked student, lastIndexOf returns
     * -1, deleteCharAt throws, and the catch returns an empty string; a null list ends the same
     * way.
     */
    String getPresentIds(List<Result> students) {
        try {
            StringBuffer stringBuffer = new StringBuffer();

            for (Result student : students) {
                if (student.isChecked()) {
                    stringBuffer.append(student.getStudentId());
                    stringBuffer.append(",");
                }
            }
            stringBuffer.deleteCharAt(stringBuffer.lastIndexOf(","));
            return stringBuffer.toString();

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Mirror of getPresentIds for unchecked students, with the same empty-string result when none
     * match.
     */
    String getAbsentIds(List<Result> students) {
        try {
            StringBuffer stringBuffer = new StringBuffer();

            for (Result student : students) {
                if (!student.isChecked()) {
                    stringBuffer.append(student.getStudentId());
                    stringBuffer.append(",");
                }
            }
            stringBuffer.deleteCharAt(stringBuffer.lastIndexOf(","));
            return stringBuffer.toString();

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Dialog that lists the students in results whose ids appear in the absent or leave array,
     * using AbsenteeStudentListAdapter with the given base URL. Being static, it keeps only the
     * Activity passed in, with no implicit reference to an enclosing instance. The short
     * constructor makes it read-only; the long one adds a title and a submit callback.
     */
    public static class ViewAbsenteesDialog extends Dialog {
        TextView tv_cancel, tv_confirm, tv_title;
        RecyclerView list_absentees;
        Activity mContext;
        List<String> absents, leave;
        String thumb_url;
        ArrayList<Result> results;

        /**
         * Callback run when the teacher confirms; fillAttendance passes a lambda that performs the
         * submit.
         */
        interface onItemClickLinstner {

            void onsubmitClick();
        }

        /**
         * Filled in onCreate with the matching students, in the order they appear in results.
         */
        ArrayList<Result> temp_results = new ArrayList<>();
        onItemClickLinstner onItemClickLinstner;
        /**
         * Empty keeps the title from the layout; only a non-empty title replaces it.
         */
        String title = "";

        public ViewAbsenteesDialog(Activity mContext, String base_url, ArrayList<Result> results, String[] absents, String[] leave) {
            super(mContext);
            this.mContext = mContext;
            this.results = results;
            // Arrays.asList wraps the caller's arrays instead of copying them.
            this.absents = Arrays.asList(absents);
            this.leave = Arrays.asList(leave);
            this.thumb_url = base_url;
        }

        /**
         * Submit variant: the title replaces the layout's heading, and the callback keeps the
         * confirm button visible and active.
         */
        public ViewAbsenteesDialog(Activity mContext, String base_url, ArrayList<Result> results, String[] absents, String[] leave, String title, onItemClickLinstner onItemClickLinstner) {
            super(mContext);
            this.mContext = mContext;
            this.results = results;
            this.absents = Arrays.asList(absents);
            this.leave = Arrays.asList(leave);
            this.thumb_url = base_url;
            this.onItemClickLinstner = onItemClickLinstner;
            this.title = title;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The no-title window feature must be requested before setContentView, so it comes
            // first.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.dialog_view_absentees);
            tv_cancel = findViewById(R.id.tv_cancel);
            tv_confirm = findViewById(R.id.tv_confirm);
            tv_title = findViewById(R.id.tv_title);
            list_absentees = findViewById(R.id.list_absentees);
            list_absentees.setLayoutManager(new LinearLayoutManager(mContext));
            // Without a submit callback the dialog only lists absentees
            if (onItemClickLinstner == null) {
                tv_confirm.setVisibility(View.GONE);
            }
            // Confirm dismisses the dialog first and then calls the callback. The listener is
            // attached even when the button is hidden.
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewAbsenteesDialog.this.dismiss();
                    onItemClickLinstner.onsubmitClick();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewAbsenteesDialog.this.dismiss();
                }
            });
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
            // Example: results 3, 4 and 5 with absents ["3"] and leave ["5"] list 3 and 5. A
            // student found in both arrays is listed once.
            for (Result result : results) {
                if (absents.contains(result.getStudentId()) || leave.contains(result.getStudentId()))
                    temp_results.add(result);
            }
            list_absentees.setAdapter(new AbsenteeStudentListAdapter(mContext, thumb_url, temp_results));
        }


        /**
         * Only delegates to Dialog.dismiss, which both the confirm and cancel handlers call.
         */
        @Override
        public void dismiss() {
            super.dismiss();
        }
    }
}

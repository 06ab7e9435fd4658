/*
 * Runs a screen for adding or editing one timetable entry: the user picks class, section, subject,
 * day and lecture slot, types a description and submits. onCreate reads the intent to prefill
 * fields, wires one single-choice dialog per picker and calls getSchoolDetails, which loads the
 * teacher's classes with their sections and subjects. Picking or matching a class then calls
 * timeslotTimetable to fetch that class's lecture slots. The pickers share the position field and
 * write the chosen ids into classId, sectionId, subjectId and lecture_id, which
 * submitEditTimetable posts together with timetable_id. Each network step shows a loading dialog,
 * answers status 101 with a forced logout and shows other errors in an alert.
 */
package com.jaltator.teacherapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.ClassAdapter;
import com.jaltator.teacherapp.adapter.SectionAdapter;
import com.jaltator.teacherapp.adapter.SubjectsAdapter;
import com.jaltator.teacherapp.adapter.TimeslotAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.LectureSections;
import com.jaltator.teacherapp.pojo.LectureSubjects;
import com.jaltator.teacherapp.pojo.MyLectureSubjects;
import com.jaltator.teacherapp.pojo.SubjectClasses;
import com.jaltator.teacherapp.pojo.timetablenew.DaysNew;
import com.jaltator.teacherapp.pojo.timetablenew.EditTimetable;
import com.jaltator.teacherapp.pojo.timetablenew.LectureData;
import com.jaltator.teacherapp.pojo.timetablenew.Timeslot;
import com.jaltator.teacherapp.pojo.timetablenew.TimeslotResult;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditTimeTableActivity extends ActivityBase {

    TextView subj_title;
    RelativeLayout relClass, relSection, relDay, relLecture, relSubject;
    TextView class_title, section_title, day_tv, lecture_tv, submit;
    ClassAdapter classAdapter;
    ArrayList<SubjectClasses> classes = new ArrayList<>();
    /**
     * Id of the chosen class. It stays empty until a class is picked, matched from the intent in
     * edit mode, or taken from a single-class response outside edit mode; timeslotTimetable does
     * nothing while it is empty.
     */
    String classId = "";
    String[] classArray = new String[0];
    ArrayList<LectureSections> sections = new ArrayList<>();
    ArrayList<LectureSubjects> subjects = new ArrayList<>();
    List<LectureSections> section_list = new ArrayList<>();
    /**
     * Section id sent on submit. It is cleared whenever a new class is picked, and the submit
     * handler refuses to send while it is empty.
     */
    String sectionId = "";
    String subjectId = "";
    EditText discription;
    private boolean isFirstTimeEdit = false;
    /**
     * Sent as timetable_id on submit. It stays "0" unless the intent carries an existing entry's
     * id, so the empty_slot case and a plain launch both send "0".
     */
    String timetable_id = "0";
    /**
     * Id of the chosen timeslot, not its lecture number; submitEditTimetable sends it under the
     * lecture_number key.
     */
    String lecture_id = "";
    Timeslot timeslot;
    ArrayList<TimeslotResult> timeslotResults = new ArrayList<>();
    ArrayList<String> days;
    /**
     * Lecture number of the entry taken from the intent. timeslotTimetable compares it with each
     * slot's lecture number to preselect the lecture in edit mode.
     */
    String lecture_number = "";

    DialogPlus dialog_plus;
    ListHolder list_Holder;
    /**
     * Static, so one value is shared by every instance of this activity. onCreate sets it true
     * whenever the intent has any extras, including the empty_slot case.
     */
    static boolean isEdit = false;
    SectionAdapter sectionAdapter;
    String class_titl = "";
    String section_titl = "";
    String subject_title = "";


    SubjectsAdapter subjectsAdapter;
    TimeslotAdapter timeslotAdapter;
    /**
     * Checked row of whichever picker dialog is open. Each picker resets it to -1 (nothing
     * checked), sets it to the row of the current selection if found, updates it on each radio tap
     * and reads it when OK is pressed.
     */
    int position = -1;

    /**
     * Entry list passed in edit mode; onCreate scans it for the entry whose timetable_id matches
     * the one in the intent.
     */
    LectureData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_time_table);

        View headerView = findViewById(R.id.headerView);
        TextView txtTitleHeader = (TextView) headerView.findViewById(R.id.titleHeader);
        ImageView backBut = (ImageView) headerView.findViewById(R.id.drawerButton);

        txtTitleHeader.setText("Edit TimeTable");
        backBut.setImageResource(R.drawable.ic_back);
        // Back closes the screen without sending anything.
        backBut.setOnClickListener(view -> finish());


        class_title = (TextView) findViewById(R.id.tvClass);
        section_title = (TextView) findViewById(R.id.tvSection);
        subj_title = (TextView) findViewById(R.id.tvSubject);
        day_tv = (TextView) findViewById(R.id.tvDay);
        lecture_tv = (TextView) findViewById(R.id.tvLecture);
        discription = (EditText) findViewById(R.id.tvDiscription);
        submit = findViewById(R.id.tv_submit);
        relClass = findViewById(R.id.relClass);
        relSection = findViewById(R.id.relSection);
        relDay = findViewById(R.id.relDay);
        relLecture = findViewById(R.id.relLecture);
        relSubject = findViewById(R.id.relSubject);

        timeslot = new Timeslot();
        list_Holder = new ListHolder();
        days = new ArrayList<>();

        // The day picker offers only the names added here; the chosen name is lowercased on
        // submit.
        days.add("Sunday");
        days.add("Monday");
        days.add("Tuesday");
        days.add("Wednesday");
        days.add("Thursday");

        Intent intent = getIntent();
        // Any extras switch to edit mode. With empty_slot only the day and lecture number are
        // prefilled, so classId stays empty and timetable_id stays "0". Otherwise the entry in
        // data whose timetable_id matches, ignoring case, fills every label and id.
        if (intent.getExtras() != null) {
            isEdit = true;
            if (intent.hasExtra("empty_slot")) {
                DaysNew timetable = (DaysNew) intent.getSerializableExtra("empty_slot");
                day_tv.setText(timetable.getTimetableDay());
                lecture_number = timetable.getLecture_no();
            } else {
                data = (LectureData) intent.getSerializableExtra("data");
                timetable_id = intent.getStringExtra("timetable_id");
                // The loop does not stop at the first match, so if several entries share the id,
                // the last one's values are kept.
                for (DaysNew timetable : data.getData()) {
                    if (timetable_id.equalsIgnoreCase(timetable.getTimetable_id())) {
                        classId = timetable.getClass_id();
                        class_title.setText(timetable.getClassTitle());
                        subjectId = timetable.getSubject_id();
                        subj_title.setText(timetable.getSubjectTitle());
                        day_tv.setText(timetable.getTimetableDay());
                        lecture_number = timetable.getLecture_no();
                        discription.setText(timetable.getTimetableDescription());

                        sectionId = timetable.getSectionId();
                        section_title.setText(timetable.getSectionTitle());
                    }
                }
            }

        } else {
            isEdit = false;
        }

        // Runs after the prefill so the response handler can match its classes against the classId
        // set above.
        getSchoolDetails();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the shown text of class, subject, day and lecture rather than their ids.
                // Section is checked by id on its own so a missing section gets its own message.
                if (!class_title.getText().toString().equals("") &&
                        !subj_title.getText().toString().equals("") &&
                        !day_tv.getText().toString().equals("") &&
                        !lecture_tv.getText().toString().equals("")) {
                    // Reached only when the four labels are filled; a class change clears
                    // sectionId, so a section must be picked again after every class change.
                    if (sectionId.equals("")) {
                        validatedialog("Section required!");
                    } else {
                        submitEditTimetable();
                    }
                } else {
                    validatedialog("All fields are required!");
                }

            }
        });

        relClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until getSchoolDetails has filled classes.
                if (classes.size() != 0) {
                    position = -1;
                    AlertDialog.Builder alert = new AlertDialog.Builder(EditTimeTableActivity.this);
                    alert.setTitle("Choose a class");
                    String[] ss = new String[classes.size()];
                    String ids[] = new String[classes.size()];
                    for (int i = 0; i < classes.size(); i++) {
                        ss[i] = classes.get(i).getClass_title();
                        ids[i] = classes.get(i).getClass_id();
                        // Preselects the row of the current class, so reopening the dialog shows
                        // the earlier choice.
                        if (classId.equals(classes.get(i).getClass_id())) {
                            position = i;
                        }
                    }
                    // Passing -1 opens the list with no row checked. A tap only records the row;
                    // the choice takes effect when OK is pressed.
                    alert.setSingleChoiceItems(ss, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            position = i;
                        }
                    });

                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // OK with no row checked closes the dialog and keeps the earlier
                            // class.
                            if (position == -1) {
                                dialogInterface.dismiss();
                            } else {
                                // ss and ids are filled with the same index, so position maps the
                                // shown title to its id.
                                class_titl = ss[position];
                                classId = ids[position];
                                class_title.setText(class_titl);
                                // A new class brings its own sections and subjects, so the
                                // section, subject and lecture chosen before are cleared, ids as
                                // well as labels, and the timeslots of the new class are fetched.
                                classArray = new String[]{classId};
                                sections = (ArrayList<LectureSections>) classes.get(position).getSections();
                                sectionAdapter = new SectionAdapter(EditTimeTableActivity.this, sections);
                                subjects = (ArrayList<LectureSubjects>) classes.get(position).getSubjects();
                                subjectsAdapter = new SubjectsAdapter(EditTimeTableActivity.this, subjects);
                                sectionId = "";
                                section_title.setText("");
                                subjectId = "";
                                subj_title.setText("");
                                lecture_id = "";
                                lecture_tv.setText("");
                                timeslotTimetable();
                                dialogInterface.dismiss();
                            }
                        }
                    });
                    // Cancel closes without changing any selection; position is reset on the next
                    // open.
                    alert.setNegativeButton("Cancel", null);
                    alert.create().show();
                }
            }
        });

        relSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sections is empty until a class is chosen or matched, hence the toast.
                if (sections.size() != 0) {
                    position = -1;
                    AlertDialog.Builder alert = new AlertDialog.Builder(EditTimeTableActivity.this);
                    alert.setTitle("Choose a section");
                    String[] ss = new String[sections.size()];
                    String ids[] = new String[sections.size()];
                    for (int i = 0; i < sections.size(); i++) {
                        ss[i] = sections.get(i).getSection_title();
                        ids[i] = sections.get(i).getSections_id();
                        // Preselects the row whose id equals the current sectionId, for example
                        // the one prefilled from the intent.
                        if (sectionId.equals(sections.get(i).getSections_id())) {
                            position = i;
                        }

                    }
                    alert.setSingleChoiceItems(ss, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            position = i;
                        }
                    });

                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (position == -1) {
                                dialogInterface.dismiss();
                            } else {
                                section_titl = ss[position];
                                sectionId = ids[position];
                                section_title.setText(section_titl);
                                // Only the subject label is cleared, not subjectId. Because the
                                // submit check reads the label, a subject has to be picked again
                                // after a section change.
                                subj_title.setText("");
                                dialogInterface.dismiss();
                            }
                        }
                    });
                    alert.setNegativeButton("Cancel", null);
                    alert.create().show();
                } else {
                    Toast.makeText(EditTimeTableActivity.this, "Please select Class", Toast.LENGTH_SHORT).show();
                }
            }
        });

        relDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // days is filled in onCreate, so the picker opens on every tap.
                if (days.size() != 0) {
                    position = -1;
                    AlertDialog.Builder alert = new AlertDialog.Builder(EditTimeTableActivity.this);
                    alert.setTitle("Choose a Day");
                    String[] ss = new String[days.size()];
                    for (int i = 0; i < days.size(); i++) {
                        ss[i] = days.get(i);
                        // Matches the shown day ignoring case, so a day shown as monday still
                        // checks the Monday row.
                        if (day_tv.getText().toString().equalsIgnoreCase(days.get(i))) {
                            position = i;
                        }
                    }
                    alert.setSingleChoiceItems(ss, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            position = i;
                        }
                    });

                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (position == -1) {
                                dialogInterface.dismiss();
                            } else {
                                // Only the label is set; submitEditTimetable reads the day back
                                // from day_tv.
                                day_tv.setText(days.get(position));
                                dialogInterface.dismiss();
                            }
                        }
                    });
                    alert.setNegativeButton("Cancel", null);
                    alert.create().show();
                }
            }
        });


        relLecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // timeslotResults stays empty until timeslotTimetable succeeds for a class.
                if (timeslotResults.size() != 0) {
                    position = -1;
                    AlertDialog.Builder alert = new AlertDialog.Builder(EditTimeTableActivity.this);
                    alert.setTitle("Choose a Lecture");
                    String[] ss = new String[timeslotResults.size()];
                    for (int i = 0; i < timeslotResults.size(); i++) {
                        String lec_number = timeslotResults.get(i).getLecture_number();
                        String starttime = convert_time(timeslotResults.get(i).getStart_time());
                        String endtime = convert_time(timeslotResults.get(i).getEnd_time());
                        // Label is the lecture number plus the converted times. For example,
                        // number 3 with 09:00:00 and 09:45:00 gives "3 (09:00 AM - 09:45 AM)" in
                        // an English locale.
                        ss[i] = lec_number + " (" + starttime + " - " + endtime + ")";
                        // Preselects by slot id, which is set either here or by the edit-mode
                        // match in timeslotTimetable.
                        if (lecture_id.equals(timeslotResults.get(i).getId())) {
                            position = i;
                        }
                    }
                    alert.setSingleChoiceItems(ss, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            position = i;
                        }
                    });

                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (position == -1) {
                                dialogInterface.dismiss();
                            } else {
                                lecture_tv.setText(timeslotResults.get(position).getLecture_number() + " (" + convert_time(timeslotResults.get(position).getStart_time()) + " - " +
                                        convert_time(timeslotResults.get(position).getEnd_time()) + ")");
                                // The slot id, not the lecture number, is what submit sends.
                                lecture_id = timeslotResults.get(position).getId();
                                dialogInterface.dismiss();
                            }
                        }
                    });
                    alert.setNegativeButton("Cancel", null);
                    alert.create().show();
                } else {
                    Toast.makeText(EditTimeTableActivity.this, "Please select Class", Toast.LENGTH_SHORT).show();
                }
            }
        });

        relSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (subjects.size() != 0) {
                    try {
                        // Sorts the shared subjects list in place by title with String.compareTo,
                        // so uppercase letters sort before lowercase. The arrays below are built
                        // after the sort so their indexes match it. Any exception, such as one
                        // from a null title, is printed and the dialog still opens.
                        Collections.sort(subjects, (subjects1, t1) -> subjects1.getSubject_title().compareTo(t1.getSubject_title()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    position = -1;
                    AlertDialog.Builder alert = new AlertDialog.Builder(EditTimeTableActivity.this);
                    alert.setTitle("Choose a subject");
                    String[] ss = new String[subjects.size()];
                    String ids[] = new String[subjects.size()];
                    for (int i = 0; i < subjects.size(); i++) {
                        ss[i] = subjects.get(i).getSubject_title();
                        ids[i] = subjects.get(i).getSubject_id();
                        // Preselects the row of the current subject, for example the one prefilled
                        // from the intent.
                        if (subjectId.equals(subjects.get(i).getSubject_id())) {
                            position = i;
                        }
                    }
                    alert.setSingleChoiceItems(ss, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            position = i;
                        }
                    });

                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (position == -1) {
                                dialogInterface.dismiss();
                            } else {
                                subject_title = ss[position];
                                subjectId = ids[position];
                                subj_title.setText(subject_title);
                                dialogInterface.dismiss();
                            }
                        }
                    });
                    alert.setNegativeButton("Cancel", null);
                    alert.create().show();
                } else {
                    Toast.makeText(EditTimeTableActivity.this, "Please select Class", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Fetches the teacher's classes, each with its sections and subjects, and decides which class
     * becomes active. When IsNetwork() returns false, nothing is sent and no message is shown.
     */
    private void getSchoolDetails() {

        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(this);
            pDialog.show();

            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("all_section","yes");

            Call<MyLectureSubjects> call = apiInterface.mySubjects(jsonObject);

            // Hands the call to ApiHelper.enqueueWithRetry. The fields below are filled only when
            // the callback runs, not by the time getSchoolDetails returns.
            ApiHelper.enqueueWithRetry(call,new Callback<MyLectureSubjects>() {
                // The loading dialog is closed first on every response, whatever its outcome.
                @Override
                public void onResponse(Call<MyLectureSubjects> call, Response<MyLectureSubjects> response) {
                    pDialog.dismiss();

                    // An error HTTP response with no body is handled like a failed status.
                    if (response.body() != null && response.body().getStatus()) {

                        // Replaces the list the class picker reads.
                        classes = (ArrayList<SubjectClasses>) response.body().getClasses();
                        classAdapter = new ClassAdapter(EditTimeTableActivity.this, classes);


                        // An empty list shows an error alert and then still falls into the
                        // several-class branch below.
                        if (classes.size() < 1) {
                            new SweetAlertDialog(EditTimeTableActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText("Please try later!")
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();

                                        }
                                    })
                                    .show();

                        }
                        // With one class outside edit mode, that class is chosen at once and its
                        // timeslots are fetched. In edit mode its data is loaded only when it is
                        // the entry's class. With the empty_slot extra, classId is empty, so
                        // nothing is loaded and the user picks the class.
                        if (classes.size() == 1) {

                            if (isEdit) {
                                classArray = new String[]{classId};
                                if (classes.get(0).getClass_id().equalsIgnoreCase(classId)) {
                                    sections = (ArrayList<LectureSections>) classes.get(0).getSections();
                                    sectionAdapter = new SectionAdapter(EditTimeTableActivity.this, sections);
                                    subjects = (ArrayList<LectureSubjects>) classes.get(0).getSubjects();
                                    subjectsAdapter = new SubjectsAdapter(EditTimeTableActivity.this, subjects);
                                    section_list = classes.get(0).getSections();
                                    timeslotTimetable();

                                }
                            } else {
                                classId = classes.get(0).getClass_id();
                                classArray = new String[]{classId};
                                sections = (ArrayList<LectureSections>) classes.get(0).getSections();
                                sectionAdapter = new SectionAdapter(EditTimeTableActivity.this, sections);
                                subjects = (ArrayList<LectureSubjects>) classes.get(0).getSubjects();
                                subjectsAdapter = new SubjectsAdapter(EditTimeTableActivity.this, subjects);
                                timeslotTimetable();
                            }
                        } else {
                            // With several classes, only edit mode picks one, by matching classId
                            // ignoring case; outside edit mode the user must choose. If no class
                            // matches, sections and subjects stay as they were, and
                            // timeslotTimetable returns at once when classId is empty, as after an
                            // empty_slot intent.
                            if (isEdit) {
                                classArray = new String[]{classId};
                                for (int i = 0; i < classes.size(); i++) {
                                    if (classes.get(i).getClass_id().equalsIgnoreCase(classId)) {
                                        sections = (ArrayList<LectureSections>) classes.get(i).getSections();
                                        sectionAdapter = new SectionAdapter(EditTimeTableActivity.this, sections);
                                        subjects = (ArrayList<LectureSubjects>) classes.get(i).getSubjects();
                                        subjectsAdapter = new SubjectsAdapter(EditTimeTableActivity.this, subjects);
                                        break;
                                    }

                                }
                                timeslotTimetable();

                            }
                        }

                    } else {
                        // Status code 101 in the HTTP response or in the body's status key means
                        // the session is no longer accepted, and the user is logged out. A
                        // missing body has no status key.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")))
                            Constants.doForceLogout(EditTimeTableActivity.this);
                        else
                            new SweetAlertDialog(EditTimeTableActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : "Please try later!")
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

                @Override
                public void onFailure(Call<MyLectureSubjects> call, Throwable t) {
                    // Runs when no response arrives at all; it shows the network message after
                    // closing the loading dialog.
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    new SweetAlertDialog(EditTimeTableActivity.this)
                            .setTitleText(EditTimeTableActivity.this.getString(R.string.app_name))
                            .setContentText(EditTimeTableActivity.this.getString(R.string.NETWORK_ISSUE_MSG))
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                }
            });

        }

    }

    /**
     * Shows msg in an info alert whose OK button only closes it; nothing is sent.
     */
    private void validatedialog(String msg) {
        new SweetAlertDialog(EditTimeTableActivity.this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("" + getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();

                    }
                })
                .show();
    }

    /**
     * Posts the chosen ids, day, lecture slot and description. When IsNetwork() returns false,
     * nothing is sent and no message is shown.
     */
    private void submitEditTimetable() {
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(this);
            pDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("class_id", classId);
            jsonObject.addProperty("section_id", sectionId);
            jsonObject.addProperty("subject_id", subjectId);
            // The day is lowercased, so "Monday" is sent as "monday".
            jsonObject.addProperty("day", day_tv.getText().toString().toLowerCase());
            // The lecture_number key carries lecture_id, the id of the picked or matched slot, not
            // the lecture number text.
            jsonObject.addProperty("lecture_number", lecture_id);
            jsonObject.addProperty("description", discription.getText().toString());
            // "0" is sent when the intent named no existing entry.
            jsonObject.addProperty("timetable_id", timetable_id);
            Call<EditTimetable> call = apiInterface.addeditTimeTable(jsonObject);

            ApiHelper.enqueueWithRetry(call,new Callback<EditTimetable>() {
                @Override
                public void onResponse(Call<EditTimetable> call, Response<EditTimetable> response) {
                    // Dismiss previous
                    pDialog.dismiss();
                    // Success shows the server's message. The screen closes only when the user
                    // confirms it, through loadFragmentTimetable.
                    if (response.body() != null && response.body().getStatus()) {
                        new SweetAlertDialog(EditTimeTableActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("" + getResources().getString(R.string.app_name))
                                .setContentText(response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        loadFragmentTimetable();

                                    }
                                })
                                .show();

                    } else {
                        // Same rule as in getSchoolDetails: status 101 in the HTTP code or in the
                        // body's status key logs out. Anything else shows the server's message, or
                        // a fallback text when there is no body.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")))
                            Constants.doForceLogout(EditTimeTableActivity.this);
                        else
                            new SweetAlertDialog(EditTimeTableActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : "Please try later!")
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

                @Override
                public void onFailure(Call<EditTimetable> call, Throwable t) {
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    new SweetAlertDialog(EditTimeTableActivity.this)
                            .setTitleText(EditTimeTableActivity.this.getString(R.string.app_name))
                            .setContentText(EditTimeTableActivity.this.getString(R.string.NETWORK_ISSUE_MSG))
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                }
            });

        }

    }

    /**
     * Loads the lecture slots for classId and, in edit mode, preselects the slot whose lecture
     * number equals lecture_number. It is called after a class is matched or picked.
     */
    private void timeslotTimetable() {
        // Without a class there is nothing to ask for, so no loading dialog or request is made.
        if (TextUtils.isEmpty(classId)) return;
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(this);
            pDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("class_id", classId);

            Call<Timeslot> call = apiInterface.timeslotTimeTable(jsonObject);

            ApiHelper.enqueueWithRetry(call,new Callback<Timeslot>() {
                @Override
                public void onResponse(Call<Timeslot> call, Response<Timeslot> response) {
                    // Dismiss previous
                    pDialog.dismiss();
                    if (response.body() != null && response.body().getStatus()) {
                        // Replaces the list the lecture picker reads, so slots of an earlier class
                        // are dropped.
                        timeslotResults = (ArrayList<TimeslotResult>) response.body().getResult();
                        timeslotAdapter = new TimeslotAdapter(EditTimeTableActivity.this, timeslotResults);
                        if (isEdit) {
                            // Runs on every fetch in edit mode, so after a class change the same
                            // lecture number is preselected again if the new class has it. There
                            // is no break, so the last matching slot wins. If none matches,
                            // lecture_tv and lecture_id keep their values.
                            for (int i = 0; i < timeslotResults.size(); i++) {
                                if (lecture_number.equalsIgnoreCase(timeslotResults.get(i).getLecture_number())) {
                                    lecture_tv.setText(timeslotResults.get(i).getLecture_number() + " (" + convert_time(timeslotResults.get(i).getStart_time()) + " - " + convert_time(timeslotResults.get(i).getEnd_time()) + ")");
                                    lecture_id = timeslotResults.get(i).getId();
                                }
                            }
                        }
                    } else {
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")))
                            Constants.doForceLogout(EditTimeTableActivity.this);
                        else
                            new SweetAlertDialog(EditTimeTableActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : "Please try later!")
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

                @Override
                public void onFailure(Call<Timeslot> call, Throwable t) {
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    new SweetAlertDialog(EditTimeTableActivity.this)
                            .setTitleText(EditTimeTableActivity.this.getString(R.string.app_name))
                            .setContentText(EditTimeTableActivity.this.getString(R.string.NETWORK_ISSUE_MSG))
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                }
            });

        }

    }

    /**
     * Ends the screen once the save message is confirmed; it only calls finish().
     */
    public void loadFragmentTimetable() {

        finish();
    }


    /**
     * Turns a 24-hour "HH:mm:ss" string into hour, minutes and an AM/PM marker. For example,
     * "13:05:00" becomes "01:05 PM" in an English locale. Text that fails to parse is returned as
     * given after the stack trace is printed.
     */
    public String convert_time(String timee) {
        String intime = timee;
        try {
            // Both formats use the default locale; KK gives hours from 00 to 11, and a sets the
            // AM/PM marker.
            SimpleDateFormat displayFormat = new SimpleDateFormat("KK:mm a");
            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");

            intime = displayFormat.format(parseFormat.parse(timee));


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return intime;
    }
}

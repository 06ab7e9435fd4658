/*
 * Provides a form for adding or editing one timetable entry: the teacher picks class, section,
 * subject, day and lecture slot, types a description, and submits. onCreateView reads the
 * arguments to choose edit or new mode and prefill the form, then getSchoolDetails fetches the
 * teacher's classes, each carrying its own sections and subjects. For the selected class,
 * timeslotTimetable then loads the lecture slots. The picker dialogs write the chosen ids and
 * labels into shared fields, which submitEditTimetable validates and posts before
 * loadFragmentTimetable closes the screen. A class must be known before the section, subject and
 * lecture pickers have anything to show, so every path to those lists runs through the class
 * selection.
 */
package com.jaltator.teacherapp.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all form state in instance fields that the picker listeners and the three request
 * callbacks read and overwrite, so the most recent write wins. The ids drive the submitted
 * request, and the text views drive the submit check.
 */
public class EditTimeTableFragment extends FragmentBase {

    /**
     * The submit check tests the text of class_title, subj_title, day_tv and lecture_tv for
     * emptiness, so clearing one of these texts forces the user to pick that field again.
     */
    TextView submit, day_tv, lecture_tv, subj_title, section_title, class_title;
    EditText discription;
    RelativeLayout relClass, relSection, relLecture, relDay, relSubject;
    ArrayList<SubjectClasses> classes = new ArrayList<>();
    ClassAdapter classAdapter;
    /**
     * Id of the selected class. It is empty until a class is picked or prefilled, and while it is
     * empty, timeslotTimetable returns without sending a request.
     */
    String classId = "";
    String[] classArray = {};
    SectionAdapter sectionAdapter;
    TimeslotAdapter timeslotAdapter;
    /**
     * Sections and subjects of the selected class, swapped in from the chosen class entry. While
     * either list is empty, its picker shows a toast instead of a dialog.
     */
    ArrayList<LectureSections> sections = new ArrayList<>();
    ArrayList<LectureSubjects> subjects = new ArrayList<>();
    List<LectureSections> section_list = new ArrayList<>();
    SubjectsAdapter subjectsAdapter;
    ArrayList<String> days;
    Timeslot timeslot;
    DialogPlus dialog_plus;
    /**
     * Checked separately from the visible texts: submit rejects an empty sectionId with its own
     * message.
     */
    String sectionId = "";
    String subjectId = "";
    LectureData data;
    private boolean isFirstTimeEdit = false;
    /**
     * Sent as timetable_id on submit. It stays "0" for a new entry or an empty slot, and takes the
     * id from the arguments when an existing entry is edited.
     */
    String timetable_id = "0";
    /**
     * Id of the chosen timeslot, which submit sends under the lecture_number key. It is distinct
     * from lecture_number below, which holds the slot's displayed number.
     */
    String lecture_id = "";
    /**
     * Lecture slots for the selected class, refilled by each successful timeslotTimetable reply.
     * It stays empty until the first such reply.
     */
    ArrayList<TimeslotResult> timeslotResults = new ArrayList<>();
    ListHolder list_Holder;
    /**
     * Lecture number taken from the arguments. It is used only to find the matching slot, which
     * then sets lecture_id and the lecture text once the slots arrive.
     */
    String lecture_number = "";
    String class_titl = "";
    String section_titl = "";
    String subject_title = "";
    /**
     * Index shared by all five picker dialogs. Each dialog resets it to -1, sets it to the current
     * value's index, updates it on every tap, and its OK button reads it.
     */
    int position = -1;
    /**
     * Static, so every instance shares it, and it holds the value set by the most recent
     * onCreateView: true when arguments were passed, false otherwise.
     */
    static boolean isEdit;

    public EditTimeTableFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each onCreateView rebuilds the view, re-reads the arguments and requests the class list
        // again, so every field shown is refilled from those two sources.
        View view = inflater.inflate(R.layout.fragment_edit_time_table, container, false);

        class_title = view.findViewById(R.id.tvClass);
        section_title = view.findViewById(R.id.tvSection);
        subj_title = view.findViewById(R.id.tvSubject);
        day_tv = view.findViewById(R.id.tvDay);
        lecture_tv = view.findViewById(R.id.tvLecture);
        discription = view.findViewById(R.id.tvDiscription);
        submit = view.findViewById(R.id.tv_submit);
        relClass = view.findViewById(R.id.relClass);
        relSection = view.findViewById(R.id.relSection);
        relDay = view.findViewById(R.id.relDay);
        relLecture = view.findViewById(R.id.relLecture);
        relSubject = view.findViewById(R.id.relSubject);

        timeslot = new Timeslot();
        list_Holder = new ListHolder();
        // Only these five weekday names can be picked. The chosen name is lowercased when sent, so
        // "Monday" goes out as "monday".
        days = new ArrayList<>();
        days.add("Sunday");
        days.add("Monday");
        days.add("Tuesday");
        days.add("Wednesday");
        days.add("Thursday");

        // Any arguments bundle means edit mode, including the empty_slot case, which prefills only
        // the day and the lecture.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            isEdit = true;
            // An empty slot prefills only the day and the lecture number. Class, section and
            // subject stay empty, and timetable_id stays "0".
            if(bundle.containsKey("empty_slot")){
                DaysNew day = (DaysNew)bundle.getSerializable("empty_slot");
                day_tv.setText(day.getTimetableDay());
                lecture_number = day.getLecture_no();
            }else {
                // For an existing entry, data holds a set of lectures and timetable_id picks the
                // one being edited. The match ignores case, and if several entries match, the last
                // one wins.
                data = (LectureData) bundle.getSerializable("data");
                timetable_id = bundle.getString("timetable_id");
                for (DaysNew daysNew : data.getData()) {
                    if (timetable_id.equalsIgnoreCase(daysNew.getTimetable_id())) {
                        classId = daysNew.getClass_id();
                        class_title.setText(daysNew.getClassTitle());
                        subjectId = daysNew.getSubject_id();
                        subj_title.setText(daysNew.getSubjectTitle());
                        day_tv.setText(daysNew.getTimetableDay());
                        // The lecture text is not set here; timeslotTimetable sets it later by
                        // looking up this number among the class's slots.
                        lecture_number = daysNew.getLecture_no();
                        discription.setText(daysNew.getTimetableDescription());
                        sectionId = daysNew.getSectionId();
                        section_title.setText(daysNew.getSectionTitle());
                    }
                }
            }
        }else {
            isEdit = false;
        }

        // The class list fetched here is the only source of the section, subject and lecture
        // lists, so until it returns, only the day picker has anything to show.
        getSchoolDetails();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four visible texts are checked first, and the section is checked by its id
                // only when they pass, so at most one of the two messages shows per tap.
                if (class_title.getText().toString().equals("") || subj_title.getText().toString().equals("") || day_tv.getText().toString().equals("") || lecture_tv.getText().toString().equals("")) {
                    validatedialog("All fields are required!");
                } else {
                    if (sectionId.equals("")) {
                        validatedialog("Section required!");
                    } else {
                        submitEditTimetable();
                    }
                }


            }
        });

        relClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If getSchoolDetails has not filled the class list, a tap here does nothing.
                if (classes.size() != 0) {
                    // Starts at -1 so nothing is preselected unless the loop finds the current
                    // classId. If the same id appears twice, the later index wins.
                    position = -1;
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setTitle("Choose a class");
                    final String[] class_titles = new String[classes.size()];
                    final String[] class_ids = new String[classes.size()];

                    for (int i = 0; i < classes.size(); i++) {
                        class_titles[i] = classes.get(i).getClass_title();
                        class_ids[i] = classes.get(i).getClass_id();

                        if (classId.equals(classes.get(i).getClass_id())) {
                            position = i;
                        }

                    }

                    // Tapping a row only records its index in position; the form changes only when
                    // OK is pressed.
                    builder1.setSingleChoiceItems(class_titles, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            position = which;
                        }
                    });

                    builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Pressing OK with no row tapped and no current class just closes the
                            // dialog.
                            if (position != -1) {
                                class_titl = class_titles[position];
                                classId = class_ids[position];
                                class_title.setText(class_titl);
                                classArray = new String[]{classId};
                                // A new class swaps in that class's sections and subjects, then
                                // clears section, subject and lecture, since those belonged to the
                                // previous class.
                                sections = (ArrayList<LectureSections>) classes.get(position).getSections();
                                sectionAdapter = new SectionAdapter(getActivity(), sections);

                                subjects = (ArrayList<LectureSubjects>) classes.get(position).getSubjects();
                                subjectsAdapter = new SubjectsAdapter(getActivity(), subjects);

                                sectionId = "";
                                section_title.setText("");

                                subjectId = "";
                                subj_title.setText("");

                                lecture_id = "";
                                lecture_tv.setText("");

                                // Reloads the lecture slots for the new class. In edit mode the
                                // reload also reselects the slot whose number equals
                                // lecture_number, so the lecture cleared above can come back
                                // filled.
                                timeslotTimetable();

                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                    // Cancel passes no listener, so the dialog just closes and position keeps the
                    // last tapped index until another picker resets it.
                    builder1.setNegativeButton("Cancel", null);

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }


            }
        });

        relSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sections stays empty until a class is picked or prefilled, so the toast asks for
                // a class first.
                if (sections.size() != 0) {
                    position = -1;
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                    builder2.setTitle("Choose a section");
                    final String[] section_titles = new String[sections.size()];
                    final String[] section_ids = new String[sections.size()];

                    for (int i = 0; i < sections.size(); i++) {
                        section_titles[i] = sections.get(i).getSection_title();
                        section_ids[i] = sections.get(i).getSections_id();

                        if (sectionId.equals(sections.get(i).getSections_id())) {
                            position = i;
                        }
                    }

                    builder2.setSingleChoiceItems(section_titles, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            position = which;
                        }
                    });

                    builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A new section keeps subjectId but clears the subject text. Because
                            // submit tests that text, the user has to choose a subject again
                            // before submitting.
                            if (position != -1) {
                                section_titl = section_titles[position];
                                sectionId = section_ids[position];
                                section_title.setText(section_titl);

                                subj_title.setText("");

                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                    builder2.setNegativeButton("Cancel", null);

                    AlertDialog alert12 = builder2.create();
                    alert12.show();
                } else {
                    Toast.makeText(getActivity(), "Please select Class", Toast.LENGTH_SHORT).show();
                }

            }
        });

        relDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (days.size() != 0) {
                    position = -1;
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(getActivity());
                    builder3.setTitle("Choose a Day");
                    final String[] titles = new String[days.size()];

                    for (int i = 0; i < days.size(); i++) {
                        titles[i] = days.get(i);

                        // Preselects the current day by a case-insensitive match of the shown
                        // text, so a prefilled "monday" still selects "Monday".
                        if (day_tv.getText().toString().equalsIgnoreCase(days.get(i))) {
                            position = i;
                        }

                    }
                    builder3.setSingleChoiceItems(titles, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            position = which;
                        }
                    });

                    builder3.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (position != -1) {
                                day_tv.setText(days.get(position));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                    builder3.setNegativeButton("Cancel", null);

                    AlertDialog alert13 = builder3.create();
                    alert13.show();
                }
            }
        });

        relLecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slots exist only after timeslotTimetable succeeds for a class, so an empty list
                // gets the same class toast as the other pickers.
                if (timeslotResults.size() != 0) {
                    position = -1;
                    AlertDialog.Builder builder4 = new AlertDialog.Builder(getActivity());
                    builder4.setTitle("Choose a Lecture");
                    final String[] titles = new String[timeslotResults.size()];
                    String title = "";

                    // Each row reads like "3 (09:00 AM - 09:45 AM)" for lecture "3" with start
                    // "09:00:00" and end "09:45:00", with both times passed through convert_time.
                    for (int i = 0; i < timeslotResults.size(); i++) {
                        title = timeslotResults.get(i).getLecture_number();
                        String start_time = convert_time(timeslotResults.get(i).getStart_time());
                        String end_time = convert_time(timeslotResults.get(i).getEnd_time());
                        titles[i] = title + " (" + start_time + " - " + end_time + ")";

                        // The current slot is found by its id, lecture_id, not by its displayed
                        // number.
                        if (lecture_id.equals(timeslotResults.get(i).getId())) {
                            position = i;
                        }
                    }

                    builder4.setSingleChoiceItems(titles, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            position = which;
                        }
                    });

                    builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (position != -1) {
                                // The label is rebuilt in the same form as the dialog row, and
                                // lecture_id becomes the value that submit sends.
                                lecture_tv.setText(timeslotResults.get(position).getLecture_number() + " (" + convert_time(timeslotResults.get(position).getStart_time()) + " - " + convert_time(timeslotResults.get(position).getEnd_time()) + ")");
                                lecture_id = timeslotResults.get(position).getId();
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                    builder4.setNegativeButton("Cancel", null);

                    AlertDialog alert14 = builder4.create();
                    alert14.show();
                } else {
                    Toast.makeText(getActivity(), "Please select Class", Toast.LENGTH_SHORT).show();
                }

            }
        });

        relSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subjects is filled only from a selected class, so an empty list means no class
                // has been chosen yet.
                if (subjects.size() != 0) {
                    position = -1;
                    AlertDialog.Builder builder4 = new AlertDialog.Builder(getActivity());
                    builder4.setTitle("Choose a subject");
                    final String[] subject_titles = new String[subjects.size()];
                    final String[] subject_ids = new String[subjects.size()];

                    for (int i = 0; i < subjects.size(); i++) {
                        subject_titles[i] = subjects.get(i).getSubject_title();
                        subject_ids[i] = subjects.get(i).getSubject_id();

                        if (subjectId.equals(subjects.get(i).getSubject_id())) {
                            position = i;
                        }
                    }

                    builder4.setSingleChoiceItems(subject_titles, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            position = which;
                        }
                    });

                    builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the subject id and text change; section and lecture keep their
                            // current choices.
                            if (position != -1) {
                                subject_title = subject_titles[position];
                                subjectId = subject_ids[position];
                                subj_title.setText(subject_title);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                    builder4.setNegativeButton("Cancel", null);

                    AlertDialog alert14 = builder4.create();
                    alert14.show();
                } else {
                    Toast.makeText(getActivity(), "Please select Class", Toast.LENGTH_SHORT).show();
                }

            }
        });


        return view;
    }

    private void getSchoolDetails() {
        // If IsNetwork() returns false, this method sends nothing and the lists stay as they are.
        if (IsNetwork()) {
            // The loading dialog is dismissed at the top of both callbacks, before any other
            // check.
            SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(getActivity());
            sweetAlertDialog.show();

            final ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject obj = new JsonObject();
            // MyApp must already hold the teacher's details. The request asks for that teacher's
            // classes in the school, with all_section set to "yes".
            obj.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            obj.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            obj.addProperty("all_section", "yes");
            Call<MyLectureSubjects> callbr = apiInterface.mySubjects(obj);
            ApiHelper.enqueueWithRetry(callbr, new Callback<MyLectureSubjects>() {
                @Override
                public void onResponse(Call<MyLectureSubjects> call, Response<MyLectureSubjects> response) {
                    sweetAlertDialog.dismiss();
                    // The reply can arrive after the screen has closed. Returning here keeps the
                    // adapters and dialogs below from being built without an activity.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    // A reply with no body, such as an HTTP error, is handled as a failure, here and
                    // in the other callbacks.
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    // A true status means the body carries the class list. A false status goes to
                    // the logout-or-message branch further down.
                    if (response.body().getStatus()) {

                        // Replaces the list that the class picker reads from.
                        classes = (ArrayList<SubjectClasses>) response.body().getClasses();
                        classAdapter = new ClassAdapter(getActivity(), classes);

                        // An empty list shows a "try later" message but still falls through to the
                        // branch below. There, in edit mode, timeslotTimetable is still called
                        // with the prefilled classId.
                        if (classes.size() < 1) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getResources().getString(R.string.app_name))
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

                        // With exactly one class, the form is set up without the user opening the
                        // class picker.
                        if (classes.size() == 1) {

                            // In edit mode, the single class is used only if it is the class being
                            // edited. Otherwise sections, subjects and slots stay empty.
                            if (isEdit) {
                                classArray = new String[]{classId};

                                if (classes.get(0).getClass_id().equalsIgnoreCase(classId)) {
                                    sections = (ArrayList<LectureSections>) classes.get(0).getSections();

                                    sectionAdapter = new SectionAdapter(getActivity(), sections);

                                    subjects = (ArrayList<LectureSubjects>) classes.get(0).getSubjects();
                                    subjectsAdapter = new SubjectsAdapter(getActivity(), subjects);
                                    section_list = classes.get(0).getSections();
                                    timeslotTimetable();
                                }
                            } else {
                                // With no arguments, the only class becomes the selection, and its
                                // sections, subjects and slots are loaded.
                                classId = classes.get(0).getClass_id();
                                classArray = new String[]{classId};

                                sections = (ArrayList<LectureSections>) classes.get(0).getSections();

                                sectionAdapter = new SectionAdapter(getActivity(), sections);

                                subjects = (ArrayList<LectureSubjects>) classes.get(0).getSubjects();
                                subjectsAdapter = new SubjectsAdapter(getActivity(), subjects);
                                timeslotTimetable();
                            }


                        } else {
                            // With several classes, edit mode looks up the prefilled classId and
                            // stops at the first match. Without arguments nothing happens here
                            // until the user picks a class.
                            if (isEdit) {
                                classArray = new String[]{classId};

                                for (int i = 0; i < classes.size(); i++) {
                                    if (classes.get(i).getClass_id().equalsIgnoreCase(classId)) {
                                        sections = (ArrayList<LectureSections>) classes.get(i).getSections();

                                        sectionAdapter = new SectionAdapter(getActivity(), sections);

                                        subjects = (ArrayList<LectureSubjects>) classes.get(i).getSubjects();
                                        subjectsAdapter = new SubjectsAdapter(getActivity(), subjects);
                                        break;
                                    }
                                }

                                // Runs even when no class matched. timeslotTimetable returns at
                                // once if classId is empty, as in the empty_slot case.
                                timeslotTimetable();

                            }
                        }
                    } else {
                        // Either an HTTP code of 101 or a statuskey of "101" in the body ends the
                        // session through Constants.doForceLogout. Any other failure shows the
                        // server's message; the other two requests follow the same rule.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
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
                }

                @Override
                public void onFailure(Call<MyLectureSubjects> call, Throwable t) {

                    // Also reached from onResponse when the body is null, so an HTTP error and a
                    // network error both end with the same network-issue dialog.
                    sweetAlertDialog.dismiss();
                    Log.e("TAG", t.toString());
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

    /**
     * Shows an informational dialog with the given text. Its OK only closes the dialog, and the
     * form keeps every value.
     */
    private void validatedialog(String message) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getResources().getString(R.string.app_name))
                .setContentText(message)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }


    private void submitEditTimetable() {
        // Runs only after the submit check passes. If IsNetwork() returns false, nothing is sent.
        if (IsNetwork()) {

            SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(getActivity());
            sweetAlertDialog.show();

            final ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            // Every value comes from the form state at tap time: ids from the pickers, the day
            // lowercased from its text, and the description as typed, which may be empty.
            JsonObject obj = new JsonObject();
            obj.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            obj.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            obj.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            obj.addProperty("class_id", classId);
            obj.addProperty("section_id", sectionId);
            obj.addProperty("subject_id", subjectId);
            obj.addProperty("day", day_tv.getText().toString().toLowerCase());
            // The lecture_number key carries lecture_id, the chosen slot's id, not the number
            // shown to the user.
            obj.addProperty("lecture_number", lecture_id);
            obj.addProperty("description", discription.getText().toString());
            // "0" for a new entry or an empty slot, or the id from the arguments for an existing
            // entry.
            obj.addProperty("timetable_id", timetable_id);
            Call<EditTimetable> cal = apiInterface.addeditTimeTable(obj);
            ApiHelper.enqueueWithRetry(cal, new Callback<EditTimetable>() {
                @Override
                public void onResponse(Call<EditTimetable> call, Response<EditTimetable> response) {
                    sweetAlertDialog.dismiss();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    // On success the server's message is shown. The screen closes only when the
                    // user taps OK, through loadFragmentTimetable.
                    if (response.body().getStatus()) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText(getActivity().getResources().getString(R.string.app_name))
                                .setContentText(response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        loadFragmentTimetable();


                                    }
                                })
                                .show();

                    } else {
                        // Same logout-or-message handling as the class request.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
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

                }

                @Override
                public void onFailure(Call<EditTimetable> call, Throwable t) {

                    sweetAlertDialog.dismiss();
                    Log.e("TAG", t.toString());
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

    private void timeslotTimetable() {
        // Without a class there are no slots to ask for, so the method returns before showing a
        // loading dialog or sending a request.
        if (TextUtils.isEmpty(classId)) {
            return;
        }

        if (IsNetwork()) {

            SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(getActivity());
            sweetAlertDialog.show();

            final ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject obj = new JsonObject();
            obj.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            obj.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            // Slots are requested per class, within the teacher's school and branch.
            obj.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            obj.addProperty("class_id", classId);
            Call<Timeslot> call = apiInterface.timeslotTimeTable(obj);
            ApiHelper.enqueueWithRetry(call, new Callback<Timeslot>() {
                @Override
                public void onResponse(Call<Timeslot> call, Response<Timeslot> response) {
                    sweetAlertDialog.dismiss();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().getStatus()) {
                        // The new list replaces the old one, so slots from a previously selected
                        // class do not remain in the picker.
                        timeslotResults = (ArrayList<TimeslotResult>) response.body().getResult();
                        timeslotAdapter = new TimeslotAdapter(getActivity(), timeslotResults);

                        // In edit mode, the slot whose number matches lecture_number, ignoring
                        // case, sets both the label and lecture_id. With no match both stay as
                        // they were, and with several matches the last one wins.
                        if(isEdit){
                            for (int i = 0; i < timeslotResults.size(); i++) {
                                if(lecture_number.equalsIgnoreCase(timeslotResults.get(i).getLecture_number())){
                                    String start_time = convert_time(timeslotResults.get(i).getStart_time());
                                    String end_time = convert_time(timeslotResults.get(i).getEnd_time());
                                    lecture_tv.setText(timeslotResults.get(i).getLecture_number() + " (" + start_time + " - " + end_time + ")");
                                    lecture_id = timeslotResults.get(i).getId();
                                }
                            }
                        }
                    } else {
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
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

                }

                @Override
                public void onFailure(Call<Timeslot> call, Throwable t) {

                    // Also reached from onResponse when the body is null. It shows the
                    // network-issue dialog only if the activity is still alive.
                    sweetAlertDialog.dismiss();
                    Log.e("TAG", t.toString());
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


    public void loadFragmentTimetable() {
        // Called from the OK button of the success dialog after a submit.
        FragmentManager manager2 = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager2.beginTransaction();
        // Removes this fragment and then pops the back stack. commit and popBackStack are both
        // queued, so they take effect after this method returns.
        transaction.remove(EditTimeTableFragment.this);
        transaction.commit();
        manager2.popBackStack();
    }

    // Converts "HH:mm:ss" to 12-hour "KK:mm a"; returns the input unchanged if it cannot be parsed.
    public String convert_time(String time) {
        final String OLD_FORMAT = "HH:mm:ss";
        final String NEW_FORMAT = "KK:mm a";
        // Starts as the input, so a parse failure returns the text unchanged.
        String formattedDate = time;
        try {
            // Uses the device's default locale, so the AM/PM marker follows that locale.
            DateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
            Date d = sdf.parse(time);
            // KK counts hours from 0 to 11, so "13:30:00" becomes "01:30 PM" and "12:15:00"
            // becomes "00:15 PM".
            sdf = new SimpleDateFormat(NEW_FORMAT);
            formattedDate = sdf.format(d);
        } catch (ParseException e) {
            // Only a ParseException is caught; the stack trace is printed and the original text is
            // returned.
            e.printStackTrace();
        }

        return formattedDate;
    }
}

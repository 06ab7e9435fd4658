/*
 * Runs a teacher's attendance screen, where a date, a class section and a subject are picked
 * before attendance is taken for them. The date label and the future-date flag are static, so the
 * nested DatePickerFragment writes them and the submit checks read them. Submitting checks the
 * flag and the section label, then opens StudentAttendanceActivity with the picked class, section
 * and date. When that activity reports success, the host is switched to the overview screen.
 * Another path loads the day's timetable into a subject list; picking a subject fetches students,
 * and fillAttendance posts their present and absent IDs as comma-joined strings.
 */
package com.jaltator.teacherapp.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.MainActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.StudentAttendanceActivity;
import com.jaltator.teacherapp.adapter.ClassAdapterForAttendance;
import com.jaltator.teacherapp.adapter.StudentListAdapter;
import com.jaltator.teacherapp.adapter.SubjectsTitleAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.ClassTeacher;
import com.jaltator.teacherapp.pojo.attandance.Detail;
import com.jaltator.teacherapp.pojo.attandance.MainAttandanceTimeTable;
import com.jaltator.teacherapp.pojo.schooldetails.Subject;
import com.jaltator.teacherapp.pojo.student.MainStudent;
import com.jaltator.teacherapp.pojo.student.Result;
import com.jaltator.teacherapp.retrofit.ApiClient;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the selection as plain fields: classId, sectionId and their titles from the section
 * picker, and subjectId, semester and times from the subject picker. The requests and the submit
 * bundle read these fields as they stand when they run.
 */
public class AttendanceFragment extends FragmentBase {

    /**
     * Index into classTeacher. It is set to 0 only when the teacher has exactly one class entry.
     */
    public int selected_section = 0;
    TextView tv_submit;

    /**
     * Set in the subject dialog from the same list position as semester, starttime and endtime. It
     * is sent by feelAttandance.
     */
    String subjectId;
    /**
     * Taken from the picked timetable row. semester is sent by getStudents, and the two times are
     * sent by feelAttandance.
     */
    String semester,starttime,endtime;
    RelativeLayout relDatePicker;
    RelativeLayout relSubjectPicker;
    RelativeLayout relSectionPicker;
    /**
     * Static so the static nested DatePickerFragment, which has no reference to this fragment, can
     * rewrite the label. It points at the label of the view inflated last.
     */
    static TextView tvDate;
    static  TextView tvSubject;
    RecyclerView listStudent;
    TextView tv_selected_section;
    StudentListAdapter studentListAdapter;
    SubjectsTitleAdapter subjectsTitleAdapter;

    /**
     * Timetable rows from the last successful getTimeTable response. subjects is built from it in
     * the same order, so one dialog position indexes both lists.
     */
    List<Detail> details = new ArrayList<>();
    List<Subject> subjects = new ArrayList<>();
    List<ClassTeacher> classTeacher = new ArrayList<>();

    /**
     * Student rows shown by studentListAdapter. Each row's checked flag decides whether its ID
     * goes into the present list or the absent list.
     */
    ArrayList<Result> results = new ArrayList<>();

    String[] class_id = new String[0];
    String[] section_id = new String[0];


    String classId;
    String sectionId;
    String classTitle;
    String sectionTitle;
    /**
     * True once a picked day is later than today. Submit and fillAttendance refuse to go on while
     * it is true, and onCreateView resets it to false.
     */
    static boolean isFutureDate;


    ClassAdapterForAttendance classAdapterForAttendance;


    /**
     * Returns a fragment with no arguments Bundle, so nothing from index reaches the instance.
     */
    public static AttendanceFragment newInstance(int index) {
        AttendanceFragment fragment = new AttendanceFragment();


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the fragment as visible to the user from creation, so code that reads
        // getUserVisibleHint sees true.
        setUserVisibleHint(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attendance_fragment, container, false);


        // Replaces the empty initial list with the teacher's class entries held by the app
        // singleton. The section dialog adapter is built over this same list.
        classTeacher = MyApp.getInstance().getTeacherDetail().getClassTeacher();

        Log.d("Class Teacher Array Sice :- ", String.valueOf(classTeacher.size()));

        relDatePicker = (RelativeLayout) view.findViewById(R.id.relDatePicker);
        relSubjectPicker= (RelativeLayout) view.findViewById(R.id.relSubjectPicker);
        relSectionPicker= (RelativeLayout) view.findViewById(R.id.relClassPicker);
        tv_submit= (TextView) view.findViewById(R.id.tv_submit);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvSubject = (TextView) view.findViewById(R.id.tvSubject);
        tv_selected_section=(TextView) view.findViewById(R.id.tvSection);
        listStudent = (RecyclerView) view.findViewById(R.id.listStudent);

        // The test is true only for exactly one entry. That single class is then picked
        // automatically, and with zero or several entries the label keeps its layout text until
        // the user picks.
        if(classTeacher.size()>0 && classTeacher.size() == 1){
            selected_section = 0;
            classTitle = classTeacher.get(selected_section).getClassTitle();
            sectionTitle = classTeacher.get(selected_section).getSectionTitle();
            sectionId = classTeacher.get(selected_section).getSectionId();
            // classId comes from getSectionClassId, not from a separate class field.
            classId = classTeacher.get(selected_section).getSectionClassId();


            tv_selected_section.setText(classTitle+" - "+sectionTitle);
        }

        // Current date
        Calendar cc = Calendar.getInstance();
        int year = cc.get(Calendar.YEAR);
        int month = cc.get(Calendar.MONTH);
        int day = cc.get(Calendar.DAY_OF_MONTH);

        String s;

        // Pads the day to two digits so the label matches the dd-MMM-yyyy pattern parsed later.
        // For example, day 5 becomes "05" and day 12 stays "12".
        if(day<10){
            s="0"+day;
        }else{
            s=""+day;
        }

        // Calendar.MONTH is zero-based, and that zero-based value is what is passed to
        // Constants.getMonthName_Abbr.
        tvDate.setText(s + "-" + Constants.getMonthName_Abbr(month)
                + "-" + year);
        // The preset date is today, which is not in the future. Because the flag is static, this
        // also clears a true value left by an earlier instance.
        isFutureDate = false;


        relDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DatePickerFragment is an android.app.DialogFragment, so it is shown on the
                // activity's framework FragmentManager. The cast needs the host to be a
                // MainActivity.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(((MainActivity) getActivity()).getFragmentManager(),
                        "datePicker");
            }
        });



        relSubjectPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stays null until a timetable response arrives and is nulled again at
                // the start of each getTimeTable, so a tap before that does nothing.
                if (subjectsTitleAdapter != null) {
                    final DialogPlus dialog = DialogPlus.newDialog(getActivity())
                            .setContentHolder(new ListHolder())
                            .setCancelable(true)
                            .setGravity(Gravity.CENTER)
                            .setAdapter(subjectsTitleAdapter)
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                    tvSubject.setText(subjects.get(position).getSubjectTitle());


                                    subjectId=subjects.get(position).getSubjectId();
                                    // details.get(position) matches subjects.get(position) because
                                    // subjects was built from details index by index.
                                    semester = details.get(position).getSemester();
                                    starttime = details.get(position).getTimetableStartTime();
                                    endtime=details.get(position).getTimetableEndTime();
                                    // getStudents reads classId and sectionId as they currently
                                    // are, so the section should be chosen before the subject.
                                    getStudents();
                                    dialog.dismiss();
                                }
                            })

                            .setExpanded(true)
                            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setOverlayBackgroundResource(android.R.color.transparent)
                            .create();
                    dialog.show();

                }
            }
        });




        // Built over the same classTeacher list the item click reads, so the dialog position
        // indexes that list directly.
        classAdapterForAttendance = new ClassAdapterForAttendance(getActivity(), classTeacher);
        relSectionPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (classAdapterForAttendance != null) {
                    final DialogPlus dialog = DialogPlus.newDialog(getActivity())
                            .setContentHolder(new ListHolder())
                            .setCancelable(true)
                            .setGravity(Gravity.CENTER)
                            .setAdapter(classAdapterForAttendance)
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                    // Picking a section sets only the four fields and the label.
                                    // It neither refetches students nor changes selected_section.
                                    classTitle = classTeacher.get(position).getClassTitle();
                                    sectionTitle = classTeacher.get(position).getSectionTitle();
                                    sectionId = classTeacher.get(position).getSectionId();
                                    classId = classTeacher.get(position).getSectionClassId();

                                    tv_selected_section.setText(classTitle+" - "+sectionTitle);
                                    dialog.dismiss();
                                }
                            })

                            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setOverlayBackgroundResource(R.color.blure)
                            .create();
                    dialog.show();

                }
            }
        });


        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFutureDate is set in DatePickerFragment.onDateSet and cleared with the preset
                // date in onCreateView, so the preset current date is accepted.
                if(isFutureDate){
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)                            .setTitleText(""+getResources().getString(R.string.app_name))
                            .setContentText("You cannot fill future attendance")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                }
                            })
                            .show();
                }else{

                    // This check depends on the label text still holding "Choose Section".
                    // Auto-selection or any pick replaces that text, and then the submit goes
                    // through.
                    if(tv_selected_section.getText().toString().equals("Choose Section")){
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText(""+getResources().getString(R.string.app_name))
                                .setContentText("Please Select Class")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();

                                    }
                                })
                                .show();
                    }else{
                        // StudentAttendanceActivity reads the selection under these keys. The date
                        // is passed as the displayed label text in dd-MMM-yyyy form.
                        Bundle bundle = new Bundle();
                        bundle.putString("CLASS_ID", classId);
                        bundle.putString("SECTION_ID", sectionId);
                        bundle.putString("CLASS_TITLE", classTitle);
                        bundle.putString("SECTION_TITLE", sectionTitle);
                        bundle.putString("ATTE_DATE",tvDate.getText().toString());
                        // Request code 11 is the one onActivityResult matches.
                        startActivityForResult(new Intent(getActivity(), StudentAttendanceActivity.class).putExtras(bundle), 11);

                    }

                }
            }

        });

        return view;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 11 returning RESULT_OK moves MainActivity to the overview item. A cancel or
        // any other code leaves this screen as it is.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_overview));
        }
    }

    /**
     * Fetches the teacher's timetable for the date on the label and turns its rows into the
     * subject list that the subject dialog shows.
     */
    private void getTimeTable() {
        if (IsNetwork()) {

            // Clears the previous subject label, the student rows and the subject adapter before
            // the request. This keeps a subject or the students from an earlier date from being
            // used while the new list loads.
            tvSubject.setText("Choose subject");
            if (studentListAdapter != null) {
                results.clear();
                studentListAdapter.notifyDataSetChanged();
            }
            subjectsTitleAdapter = null;
            final SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(getActivity());
            sweetAlertDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            // The date is sent in the same label format shown on screen.
            jsonObject.addProperty("date", tvDate.getText().toString());
            ApiHelper.enqueueWithRetry(apiInterface.getTimeTableFromAttendance(jsonObject), new Callback<MainAttandanceTimeTable>() {
                @Override
                public void onResponse(Call<MainAttandanceTimeTable> call, Response<MainAttandanceTimeTable> response) {
                    sweetAlertDialog.dismiss();

                    // A call counts as successful only when the body is non-null and its status is
                    // true. Anything else falls to the logout check or the error dialog.
                    if (response.body() != null && response.body().getStatus()) {
                        details = response.body().getDetails();
                        subjects  = new ArrayList<>();
                        // Copies only the ID and title of each row into a Subject. For example,
                        // three timetable rows give three subjects at positions 0 to 2.
                        for (int i = 0; i < details.size(); i++) {
                            Subject subject = new Subject();
                            subject.setSubjectId(details.get(i).getSubjectId());
                            subject.setSubjectTitle(details.get(i).getSubjectTitle());

                            subjects .add(subject);
                        }
                        subjectsTitleAdapter = new SubjectsTitleAdapter(getActivity(), subjects);
                    }
                    else {

                        // Code 101 forces a logout when it comes either as the HTTP code or as the
                        // body's statuskey, compared as a string without regard to case.
                        if(response.code() == 101 || (response.body() != null && response.body().getStatuskey() !=null && response.body().getStatuskey().equalsIgnoreCase("101"))){
                            Constants.doForceLogout(getActivity());
                        }else{
                            // Every other unsuccessful answer is shown as no classes for the date,
                            // whatever the server's message says.
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)                            .setTitleText(""+getActivity().getResources().getString(R.string.app_name))
                                    .setContentText("There are no classes available for you on this date.")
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
                public void onFailure(Call<MainAttandanceTimeTable> call, Throwable t) {
                    sweetAlertDialog.dismiss();

                    Log.e("TAG", t.toString());
                    // Shows the dialog only while the activity is attached and not finishing,
                    // since a dialog needs a live window.
                    if (getActivity() != null && !(getActivity().isFinishing())) {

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
                }
            });

        }
    }
    /**
     * Fetches the students of the picked class and section for the picked subject's semester and
     * shows them in listStudent.
     */
    private void getStudents() {
        if (IsNetwork()) {
            final SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(getActivity());
            sweetAlertDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
                // class_id and section_id are sent as String arrays under those keys, holding
                // the classId and sectionId picked in the section dialog.
                jsonObject.put("class_id", new JSONArray().put(classId));
                jsonObject.put("section_id", new JSONArray().put(sectionId));
                // semester comes from the timetable row chosen in the subject dialog.
                jsonObject.put("semester", semester);
                jsonObject.put("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("TAG", "getStudents: " + jsonObject.toString());
            // The JSON is sent as a raw RequestBody with a JSON media type, whereas getTimeTable
            // passes a Gson JsonObject.
            ApiHelper.enqueueWithRetry(apiInterface.getStudents(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())), new Callback<MainStudent>() {
                @Override
                public void onResponse(Call<MainStudent> call, Response<MainStudent> response) {
                    sweetAlertDialog.dismiss();

                    if (response.body() != null && response.body().getStatus()) {
                        // Replaces the results reference with the response list. The cast holds
                        // only when getResult returns an ArrayList.
                        results = (ArrayList<Result>) response.body().getResult();
                        // A new adapter is built for each load, so any checked state from earlier
                        // rows is dropped.
                        studentListAdapter = new StudentListAdapter(getActivity(), "", results, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                        listStudent.setAdapter(studentListAdapter);
                        // An empty result still installs the new adapter, which clears the old
                        // rows, before the alert is shown.
                        if(results.size()<1){
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)                            .setTitleText(""+getActivity().getResources().getString(R.string.app_name))
                                    .setContentText("No students found, please try later!")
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
                        if(response.code() == 101 || (response.body() != null && response.body().getStatuskey() !=null && response.body().getStatuskey().equalsIgnoreCase("101"))){
                            Constants.doForceLogout(getActivity());
                        }else{
                            // Shows the server's message when there is a body, and the network
                            // message when there is none.
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)                            .setTitleText(""+getActivity().getResources().getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG))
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
                public void onFailure(Call<MainStudent> call, Throwable t) {
                    sweetAlertDialog.dismiss();

                    Log.e("TAG", t.toString());
                    if (getActivity() != null && !(getActivity().isFinishing())) {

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
                }
            });
        }
    }




    /**
     * Static nested dialog, so it can be recreated without this fragment. It passes its result
     * only through the static tvDate and isFutureDate.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker opens on today each time, not on the date already on the label.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }


        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            String s;

            // Uses the same two-digit day padding as the preset label, so the parse below sees dd.
            if(day<10){
                s="0"+day;
            }else{
                s=""+day;
            }


            tvDate.setText(s + "-" + Constants.getMonthName_Abbr(month)
                    + "-" + year);






            // The parsed date is midnight at the start of the chosen day. Today is therefore
            // "after" it and counts as not future, while any later day is future. The label's
            // month is English, so it is read back in English whatever the device's language.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            try {
                Date date = formatter.parse(tvDate.getText().toString());

                Date todayDate = new Date();
                // Picking today gives a midnight that now is after, so the flag is false. Picking
                // tomorrow gives a midnight still ahead, so the flag is true.
                if(todayDate.after(date)) {
                    isFutureDate = false;

                }else{
                    isFutureDate = true;
                }
            } catch (ParseException e) {
                // On a parse failure the flag keeps whatever value it had before this pick.
                e.printStackTrace();
            }


            if(isFutureDate){
                new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)                            .setTitleText(""+getResources().getString(R.string.app_name))
                        .setContentText("You cannot fill future attendance")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();
                // Replaces the future date on the label while the flag stays true, so submit stays
                // blocked until a day that is not in the future is picked.
                tvDate.setText("Please select date");
            }
        }
    }


    /**
     * Runs the same future-date and section checks as the submit button. When both pass it posts
     * attendance directly instead of opening StudentAttendanceActivity.
     */
    public void fillAttendance() {
        if(isFutureDate){
            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)                            .setTitleText(""+getResources().getString(R.string.app_name))
                    .setContentText("You cannot fill future attendance")
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();

                        }
                    })
                    .show();
        }else{

            // Like submit, this relies on the label still reading "Choose Section" when no class
            // has been picked.
            if(tv_selected_section.getText().toString().equals("Choose Section")){
                new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(""+getResources().getString(R.string.app_name))
                        .setContentText("Please Select Class")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();
            }else{
                feelAttandance();

            }

        }
    }

    /**
     * Posts the attendance of the loaded students through ApiClient rather than ApiClientNew, then
     * shows the server's reply.
     */
    private void feelAttandance() {
        if (IsNetwork()) {
            final SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(getActivity());
            sweetAlertDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Log.d("Teacher Branch Id :: ", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            // The present and absent strings are built from the current results, so attendance
            // reflects the checkboxes as they are at this moment.
            ApiHelper.enqueueWithRetry(apiInterface.fillAttendance(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId(), classId, sectionId, getPresentIds(results), getAbsentIds(results), MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId(), tvDate.getText().toString(), MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id(), subjectId,endtime,starttime), new Callback<MainStudent>() {
                @Override
                public void onResponse(Call<MainStudent> call, Response<MainStudent> response) {
                    sweetAlertDialog.dismiss();
                    // A 101 code forces a logout. Any other answer, success or not, shows the
                    // body's message, or the network message when there is no body.
                    if(response.code() == 101 || (response.body() != null && response.body().getStatuskey()!=null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        Constants.doForceLogout(getActivity());
                    }
                    else {

                        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)                            .setTitleText(""+getResources().getString(R.string.app_name))
                                .setContentText(""+(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG)))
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
                public void onFailure(Call<MainStudent> call, Throwable t) {
                    sweetAlertDialog.dismiss();


                    Log.e("TAG", t.toString());
                    if (getActivity() != null && !(getActivity().isFinishing())) {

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
                }
            });
        }
    }
    /**
     * Joins the IDs of the checked rows with commas and drops the final comma. For example, rows
     * 4, 7 and 9 with 4 and 9 checked give "4,9". With no checked rows lastIndexOf returns -1 and
     * deleteCharAt throws, so the catch returns "".
     */
    String getPresentIds(List<Result> results) {
        try {
            StringBuffer str = new StringBuffer();

            for (Result result : results) {
                if (result.isChecked()) {
                    str.append(result.getStudentId()).append(",");
                }
            }

            str.deleteCharAt(str.lastIndexOf(","));
            return str.toString();
        } catch (Exception ex) {
            return "";
        }
    }
    /**
     * Works the same as getPresentIds on the unchecked rows, so the two strings split the students
     * between them. When every row is checked this returns "".
     */
    String getAbsentIds(List<Result> results) {
        try {
            StringBuffer str = new StringBuffer();

            for (Result result : results) {
                if (!result.isChecked()) {
                    str.append(result.getStudentId()).append(",");
                }
            }

            str.deleteCharAt(str.lastIndexOf(","));
            return str.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Only passes through to the base class.
     */
    @Override

    public void onPause() {
        super.onPause();
    }


    /**
     * Returns the base value, which onCreate set to true.
     */
    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }



}

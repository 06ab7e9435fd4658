/*
 * Shows the students of one class section in a scrolling list loaded from the server, and opens an
 * edit screen when a student is tapped. Arguments packed by newInstance are read back in onCreate,
 * and onCreateView builds the views. getStudents must run after onCreateView, because its
 * callbacks write to tv_error_msg and list_student. It posts the teacher, class, section, a fixed
 * semester and the school as JSON, then sorts the returned students. Every reply path, including
 * failure, ends in setStudentListAdapter, which binds a fresh adapter and chooses between the list
 * and the message label.
 */
package com.jaltator.teacherapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.StudentEditActivity;
import com.jaltator.teacherapp.adapter.SectionStudentListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.student.MainStudent;
import com.jaltator.teacherapp.pojo.student.Result;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SectionStudentListFragment extends FragmentBase implements SectionStudentListAdapter.onClickListner {

    SectionStudentListAdapter sectionStudentListAdapter;
    TextView tv_error_msg;
    RecyclerView list_student;
    /**
     * The four ids and titles start empty but are overwritten in onCreate; a key missing from the
     * arguments leaves null here.
     */
    String class_id = "";
    String section_id = "";
    String class_title = "";
    String section_title = "";
    /**
     * This list is replaced rather than edited in place. Each adapter built in
     * setStudentListAdapter receives the list that is current at that moment.
     */
    List<Result> studentList;
    private boolean _hasLoadedOnce = false;
    private boolean isStudentEdit = false;

    /**
     * Builds a separate fragment and stores the values under the keys that onCreate reads back.
     * The key names on both sides must stay identical.
     */
    public  SectionStudentListFragment newInstance(String classs_id, String sec_id, String class_title, String section_title, boolean isEdit) {
        SectionStudentListFragment sectionStudentListFragment = new SectionStudentListFragment();
        Bundle args = new Bundle();
        args.putString("class_id", classs_id);
        args.putString("section_id", sec_id);
        args.putString("class_title", class_title);
        args.putString("section_title", section_title);
        args.putBoolean("student_edit", isEdit);
        sectionStudentListFragment.setArguments(args);
        return sectionStudentListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created through newInstance
        // or have its arguments set some other way.
        class_id = getArguments().getString("class_id");
        section_id = getArguments().getString("section_id");
        class_title = getArguments().getString("class_title");
        section_title = getArguments().getString("section_title");
        isStudentEdit = getArguments().getBoolean("student_edit");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sec_student_list, container, false);
        // Starts empty, so calling setStudentListAdapter before any load shows the message label
        // instead of the list.
        studentList = new ArrayList<>();
        tv_error_msg = view.findViewById(R.id.tv_error_msg);
        list_student = view.findViewById(R.id.list_student);

        list_student.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void getStudents() {

        // Returns when the fragment is detached, because the loading dialog and the later dialogs
        // all need an activity.
        if (getActivity() == null) return;

        if (IsNetwork()) {

            final SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(getActivity());

            // Constants.loadingDialog may return null, so every use of the dialog is null-checked.
            if (sweetAlertDialog != null) {

                sweetAlertDialog.show();

            }

            // The list is reset before the request. A failed or false-status reply then shows an
            // empty list rather than the students from an earlier load.
            studentList = new ArrayList<>();

            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JSONObject jsonObject1 = new JSONObject();

            try {

                jsonObject1.put("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
                jsonObject1.put("class_id", class_id);
                jsonObject1.put("section_id", section_id);
                // The semester is always sent as "1", whatever the section.
                jsonObject1.put("semester", "1");
                jsonObject1.put("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("TAG", "getStudents: " + jsonObject1.toString());

            // The request body is the JSON text sent with a UTF-8 JSON media type.
            Call<MainStudent> call_students = apiInterface.getSectionStudents(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject1.toString()));

            ApiHelper.enqueueWithRetry(call_students, new Callback<MainStudent>() {
                @Override
                public void onResponse(Call<MainStudent> call, Response<MainStudent> response) {
                    // The loader is dismissed first on both paths; the isShowing check makes a
                    // second dismiss harmless.
                    if (sweetAlertDialog != null && sweetAlertDialog.isShowing())
                        sweetAlertDialog.dismiss();

                    // An error response with no body is handled like a failed call.
                    if (response.body() == null) {
                        // Calls this callback's own onFailure, so an HTTP error also rebuilds the
                        // empty list and shows the network message.
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().getStatus()) {

                        studentList = response.body().getResult();

                        if (studentList.size() < 1) {
                            // Only the message text is set here; whether it is visible is decided
                            // later in setStudentListAdapter.
                            tv_error_msg.setText("No students found, please try later!");
                        } else {

                            // sort the students by roll no, then by full name

                            Collections.sort(studentList, (o1, o2) -> {

                                // Roll numbers that do not parse as integers sort last. Equal roll
                                // numbers fall back to comparing full names.
                                int res = Integer.compare(parseRollNo(o1.getStudentRollNo()), parseRollNo(o2.getStudentRollNo()));

                                return res==0? o1.getStudent_fullname().compareTo(o2.getStudent_fullname()) : res;
                            });

                        }
                    } else {

                        // The error dialog is skipped when the HTTP code is 101 or the status key
                        // equals "101", ignoring case. In that case nothing else is done here.
                        if (getActivity() != null && !(response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")))){

                            // showing error msg here...
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                                    .show();

                        }

                        // The label is blanked, so a false status leaves an empty list with a
                        // visible but empty message.
                        tv_error_msg.setText("");
                    }

                    // Runs for both the success and the false-status branches.
                    setStudentListAdapter();
                }

                @Override
                public void onFailure(Call<MainStudent> call, Throwable t) {
                    if (sweetAlertDialog != null && sweetAlertDialog.isShowing())
                        sweetAlertDialog.dismiss();

                    Log.e("TAG", t.toString());

                    // studentList still holds the empty list set before the request, so the list
                    // is hidden and the label shown before the dialog opens.
                    setStudentListAdapter();

                    if (getActivity() != null && !getActivity().isFinishing()) {

                        new SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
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
     * Maps a roll number to a sort key, with surrounding spaces ignored. For example, " 12 " gives
     * 12, while "A1" and null both give Integer.MAX_VALUE. So "3", "12", "A1" sort as 3, 12, then
     * A1.
     */
    private static int parseRollNo(String rollNo) {
        if (rollNo == null) return Integer.MAX_VALUE;
        try {
            return Integer.parseInt(rollNo.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Creates a new adapter on every call instead of updating the old one. With 0 students the
     * label is shown and the list hidden; with 1 or more it is the reverse.
     */
    public void setStudentListAdapter() {
        sectionStudentListAdapter = new SectionStudentListAdapter(getActivity(), "", studentList, this);
        list_student.setAdapter(sectionStudentListAdapter);

        if (studentList.size() < 1) {
            tv_error_msg.setVisibility(View.VISIBLE);
            list_student.setVisibility(View.GONE);
        } else {
            tv_error_msg.setVisibility(View.GONE);
            list_student.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStudentViewClick(int position, Result result) {

        Bundle bundle = new Bundle();

        // The tapped student travels as a Serializable, together with the same class, section and
        // edit flag this fragment received. This gives the edit screen the same context as the
        // list.
        bundle.putSerializable("student_info", result);
        bundle.putString("class_id", class_id);
        bundle.putString("section_id", section_id);
        bundle.putString("class_title", class_title);
        bundle.putString("section_title", section_title);
        bundle.putBoolean("student_edit", isStudentEdit);

        Intent intent = new Intent(getActivity(), StudentEditActivity.class);
        intent.putExtras(bundle);
        // Relies on the fragment being attached; getActivity() is not null-checked here.
        getActivity().startActivity(intent);
    }
}

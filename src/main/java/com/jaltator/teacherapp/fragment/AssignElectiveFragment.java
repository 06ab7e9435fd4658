/*
 * Shows the students of the teacher's class-teacher sections who take electives, fetched from the
 * server and ordered by roll number. onCreateView sets up the list and calls getElecticeStudent.
 * Its callback stores the results in electiveStudentsList and calls setStudentAdapter, which sorts
 * them and binds a fresh adapter. Tapping a student opens the elective subject screen for that
 * student, and a RESULT_OK return under request code 11 runs the fetch again. A refusal with key
 * 101 forces a logout; other refusals and network failures show an alert and leave the list empty.
 */
package com.jaltator.teacherapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.ElectiveSujectActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.ElectiveStudentListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.AssignElecticves.AssignElectivesMain;
import com.jaltator.teacherapp.pojo.AssignElecticves.ElectiveStudents;
import com.jaltator.teacherapp.pojo.ClassTeacher;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignElectiveFragment extends FragmentBase {

    RecyclerView list_students;
    /**
     * Holds the students on screen. Each response replaces it wholesale rather than appending to
     * it, and every fetch clears it first.
     */
    List<ElectiveStudents> electiveStudentsList;
    ElectiveStudentListAdapter electiveStudentListAdapter;
    public AssignElectiveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created before the first fetch so that clear() in getElecticeStudent always has a list
        // to work on.
        electiveStudentsList = new ArrayList<>();
        View view = inflater.inflate(R.layout.fragment_elective_student, container, false);
        list_students = view.findViewById(R.id.list_students);
        list_students.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fetch runs every time the view is created, not only on the first creation of the
        // fragment.
        getElecticeStudent();
        return view;
    }

    /**
     * When offline this does nothing at all: no loader, no request, and the list keeps its
     * contents.
     */
    public void getElecticeStudent(){
        if (IsNetwork()){
            // Cleared before the request, so a failed call ends with an empty list on screen.
            electiveStudentsList.clear();
            SweetAlertDialog loadingDialog = Constants.loadingDialog(getActivity());
            loadingDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            // Joins the section class id of every class-teacher entry with commas, so ids 4 and 7
            // are sent as "4,7".
            List<String> classids = new ArrayList<>();
            for(ClassTeacher classTeacher : MyApp.getInstance().getTeacherDetail().getClassTeacher()) {
                classids.add(classTeacher.getSectionClassId());
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id",MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("class_ids", TextUtils.join(",", classids));

            ApiHelper.enqueueWithRetry(apiInterface.getElectiveStudent(jsonObject), new Callback<AssignElectivesMain>() {
                @Override
                public void onResponse(Call<AssignElectivesMain> call, Response<AssignElectivesMain> response) {
                    loadingDialog.dismiss();
                    // If the activity is gone, the callback stops after dismissing the loader,
                    // because the alerts and adapter below need a live activity.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // A response with no body goes through onFailure, which dismisses the loader
                    // again and shows the network-issue alert.
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if(response.body().getStatus()) {
                        electiveStudentsList = response.body().getResults();
                        setStudentAdapter();
                    } else {
                        electiveStudentsList = new ArrayList<>();
                        // Key 101, whether as the HTTP code or as statuskey in any letter case,
                        // ends the session instead of showing the server message.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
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
                    // Runs after both branches, so a refusal rebinds the view with the empty list
                    // set above.
                    setStudentAdapter();
                }

                @Override
                public void onFailure(Call<AssignElectivesMain> call, Throwable t) {
                    loadingDialog.dismiss();
                    // The adapter is rebuilt before the activity check, so the view shows the list
                    // as it was cleared at the start of the fetch.
                    setStudentAdapter();
                    Log.e("TAG", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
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
     * Sorts electiveStudentsList in place and binds a new adapter over it. A null list, such as
     * missing results in a successful response, leaves the previous adapter in place.
     */
    public void setStudentAdapter(){

        if (electiveStudentsList != null) {
            // Sorts by numeric roll number, then by full name. Rolls "3" and "12" give 3 - 12 =
            // -9, so 3 comes first, and an empty roll counts as 0. A roll that fails to parse
            // makes the comparator return 0, so that pair is treated as equal.
            Collections.sort(electiveStudentsList, (o1, o2) -> {
                try {
                    int rollno1 = 0;
                    int rollno2 = 0;
                    rollno1 = TextUtils.isEmpty(o1.getStudent_roll_no()) ? 0 : Integer.parseInt(o1.getStudent_roll_no());
                    rollno2 = TextUtils.isEmpty(o2.getStudent_roll_no()) ? 0 : Integer.parseInt(o2.getStudent_roll_no());
                    if (rollno1-rollno2 == 0)
                        return o1.getFull_name().compareTo(o2.getFull_name());
                    return rollno1 - rollno2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });
            electiveStudentListAdapter = new ElectiveStudentListAdapter(getActivity(), "", electiveStudentsList, new ElectiveStudentListAdapter.OnItemClickListner() {

                @Override
                public void onItemClick(int position, ElectiveStudents obj) {

                    Intent intent = new Intent(getActivity(), ElectiveSujectActivity.class);
                    // The tapped student is passed as JSON under "Student_Ele", so the subject
                    // screen works on a serialized copy and not on this list entry.
                    intent.putExtra("Student_Ele", new Gson().toJson(obj));
                    startActivityForResult(intent, 11);
                }
            });
            list_students.setAdapter(electiveStudentListAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK from the subject screen, opened with code 11, reloads the list.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            getElecticeStudent();
        }
    }
}

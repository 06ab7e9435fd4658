/*
 * Lists the school achievements recorded by the logged-in teacher and lets the user add, edit or
 * delete entries, or view the students linked to one. The achievements list is shared with the
 * adapter, so loading and deleting change it in place and then refresh the view. Adding and
 * editing both open CreateStudentAchievement for a result under ADD_UPDATE_REQUEST_CODE, and only
 * RESULT_OK triggers a reload. Deleting asks for confirmation, calls the server, and removes the
 * row once the user closes the success dialog. One progress dialog, created in onCreateView, is
 * shared by loading and deleting.
 */
package com.jaltator.teacherapp.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.CreateStudentAchievement;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.StudentAchievementAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.StudentAchievements.Result;
import com.jaltator.teacherapp.pojo.StudentAchievements.StudentAchievement;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentAchievementFragment extends FragmentBase implements StudentAchievementAdapter.AchevementClickListener {

    RecyclerView rv_achievement;
    ImageView iv_add;
    /**
     * The adapter holds this exact list. After the adapter is built, the list must be changed with
     * clear, addAll and remove, not reassigned, or the adapter would keep showing the old list.
     */
    List<Result> achievements = new ArrayList<>();
    StudentAchievementAdapter studentAchievementAdapter;
    /**
     * Built once per view and reused by getAchievements and deleteAchievement, so each request
     * shows the same loader.
     */
    SweetAlertDialog alertDialog;

    /**
     * Shared by the add button and onEditClick, so onActivityResult cannot tell which screen
     * returned.
     */
    public static final int ADD_UPDATE_REQUEST_CODE = 12;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_achievement, container, false);

        // Replaced before the adapter is built below, so the new adapter and this field share one
        // instance.
        achievements = new ArrayList<>();

        // The progress dialog is bound to the activity that exists when the view is created.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setContentText("Loading")
                .setTitleText(getString(R.string.app_name));

        rv_achievement = view.findViewById(R.id.rv_achievement);
        rv_achievement.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_achievement.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        studentAchievementAdapter = new StudentAchievementAdapter(getActivity(), achievements, this);
        rv_achievement.setAdapter(studentAchievementAdapter);

        iv_add = view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), CreateStudentAchievement.class);
            startActivityForResult(intent, ADD_UPDATE_REQUEST_CODE);
        });

        // Loads the list every time the view is created, not only the first time.
        getAchievements();

        return view;
    }

    private void getAchievements() {
        if (IsNetwork()) {
            // Emptied before the request, so a reload does not duplicate entries. Each callback
            // path then notifies the adapter.
            achievements.clear();
            alertDialog.show();

            // Retrofit Call
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject jsonObject = new JsonObject();
            // School, teacher and branch come from the logged-in teacher's details held by MyApp;
            // deleteAchievement sends the same three ids.
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());

            Call<StudentAchievement> call = apiInterface.getStudentAchievements(jsonObject);

            ApiHelper.enqueueWithRetry(call, new Callback<StudentAchievement>() {
                @Override
                public void onResponse(Call<StudentAchievement> call, Response<StudentAchievement> response) {
                    // The loader is dismissed before the activity check, so it does not stay open
                    // when the callback returns early.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Only a 2xx reply reaches this branch, and its body is then read without a
                    // null check.
                    if (response.isSuccessful()) {

                        if (response.body().getStatus()) {

                            // Appends in place to the list the adapter already holds, so
                            // notifyDataSetChanged is enough to redraw it.
                            achievements.addAll(response.body().getResult());

                            studentAchievementAdapter.notifyDataSetChanged();
                        } else {

                            // An HTTP code of 101, or a status key equal to "101" ignoring case,
                            // forces a logout through Constants. Any other false status shows the
                            // server's message.
                            if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))){
                                Constants.doForceLogout(getActivity());
                            } else {
                                // showing error msg here...
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                                        .setContentText(response.body().getMessage())
                                        .setConfirmText("OK")
                                        .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                                        .show();
                            }

                            // Redraws with the list that was emptied before the request.
                            studentAchievementAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        // A non-2xx reply leaves the list empty and shows the same network message
                        // as a failed call.
                        studentAchievementAdapter.notifyDataSetChanged();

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

                @Override
                public void onFailure(Call<StudentAchievement> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG", t.toString());

                    // The guard keeps the dialog from opening on a finished or detached activity.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Both the redraw and the dialog happen only while the activity is alive.
                        studentAchievementAdapter.notifyDataSetChanged();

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
     * position must still point at the same row when the success dialog is confirmed, because the
     * removal is done by index.
     */
    private void deleteAchievement(String id, int position) {
        if (IsNetwork()) {
            alertDialog.show();

            // Retrofit Call
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            // Adds the achievement to delete on top of the same three ids that the list request
            // sends.
            jsonObject.addProperty("achievement_id", id);

            Call<CommonResponce> call = apiInterface.deleteAchievementStudents(jsonObject);

            ApiHelper.enqueueWithRetry(call, new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Stops once the loader is closed if the activity is gone, so no dialog opens
                    // on it.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    // A reply with no parsed body, such as an HTTP error, is handled as a failure.
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().getStatus()) {

                        // The row is not removed until the user confirms this success dialog;
                        // closing it another way leaves the row in place.
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                                .setContentText(response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(sweetAlertDialog -> {
                                    sweetAlertDialog.dismissWithAnimation();

                                    // remove that achievements
                                    Log.e("achievements size : ", achievements.size() +"");

                                    // Removes by index, then sets the same adapter again so the
                                    // RecyclerView redraws. For example, removing position 2 of 5
                                    // rows leaves 4 rows.
                                    achievements.remove(position);
                                    rv_achievement.setAdapter(studentAchievementAdapter);
                                })
                                .show();

                    } else {

                        // Same 101 rule as the list load: force logout, otherwise show the
                        // server's error message.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))){
                                Constants.doForceLogout(getActivity());
                        } else {

                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                                    .show();

                            }
                        }
                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG", t.toString());

                    // Shows the network message only while the activity is alive; the list is left
                    // unchanged.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // showing error msg here...
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(SweetAlertDialog::dismiss)
                                .show();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled add or edit returns another result code and leaves the list as it is.
        if (requestCode == ADD_UPDATE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getAchievements();
        }
    }

    @Override
    public void onEditClick(Result result) {

        // The whole entry is sent to the edit screen as Gson JSON under "result_str", with
        // "isEdit" set to true.
        String jsonReesult = new Gson().toJson(result);

        Log.e("Result Json : ", jsonReesult);

        Intent intent = new Intent(getActivity(), CreateStudentAchievement.class)
                .putExtra("result_str", jsonReesult)
                .putExtra("isEdit",true);

        startActivityForResult(intent, ADD_UPDATE_REQUEST_CODE);
    }

    @Override
    public void onViewClick(Result result) {

        // Each element must be a JSON object with student_roll_no, student_register_no, full_name,
        // class_title and section_title. A missing key makes get return null, so getAsString would
        // throw.
        JsonArray students = result.getStudents();

        String []studentArray = new String[students.size()];

        for (int i=0;i<students.size();i++){

            JsonObject jsonObject = students.get(i).getAsJsonObject();

            // Example: roll "7", register "R12", name "Name ", class "5", section "B" gives "7 -
            // R12 - Name (5-B)". Only the name, class and section are trimmed.
            String message =String.format("%s - %s - %s (%s-%s)" ,
                    jsonObject.get("student_roll_no").getAsString(),
                    jsonObject.get("student_register_no").getAsString(),
                    jsonObject.get("full_name").getAsString().trim(),
                    jsonObject.get("class_title").getAsString().trim(),
                    jsonObject.get("section_title").getAsString().trim());
            studentArray[i] = message;
        }

        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());

        // Set the dialog title
        builder.setTitle("Students")
                .setItems(studentArray, new DialogInterface.OnClickListener() {
                    // The list is for display only; tapping an item just closes the dialog.
                    public void onClick(DialogInterface dialog,int which) {
                        // The 'which' argument contains the index position of the selected item

                    }
                });

        AlertDialog alert=builder.create();
        alert.show();

    }

    @Override
    public void onDeleteClick(Result result, int position) {

        // Needs an attached activity, since getActivity() is used without a check.
        String title = getActivity().getResources().getString(R.string.app_name);
        String message = "Are you sure you want to delete?";

        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("" + title)
                .setContentText(message)
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    // The confirmation closes before the delete starts, so only the shared
                    // progress dialog is visible during the request.
                    sweetAlertDialog.dismissWithAnimation();

                    // Passes the server id used in the request and the row position used to remove
                    // the entry afterwards.
                    deleteAchievement(result.getId(), position);

                })
                .setCancelText("No")
                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                .show();
    }
}

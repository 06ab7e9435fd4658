/*
 * Lets a teacher create or edit a student achievement, made of a comment, an optional position
 * from 1 to 5 and one or more students. A JSON Result in the result_str extra supplies the record
 * id, and with isEdit set it also prefills the form. onCreate wires the views, draws an empty
 * student picker, then fetches students; every response rebuilds the picker, which recomputes the
 * comma-joined student_ids that saveAchievement posts with the position and comment. Leaving the
 * screen always reports RESULT_OK to the caller.
 */
package com.jaltator.teacherapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.AchievementStudents.AchievementStudents;
import com.jaltator.teacherapp.pojo.AchievementStudents.Student;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.StudentAchievements.Result;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateStudentAchievement extends ActivityBase {
    SweetAlertDialog alertDialog;
    EditText et_comment;
    TextView tv_submit;
    MultiSpinnerSearch tvStudent;
    /**
     * student_ids holds the comma-joined ids of the ticked students, rebuilt by setSectionSpinner
     * and the picker callback; position holds the chosen index 1-5 as text, or is empty when none
     * is chosen.
     */
    String student_ids = "", position = "";
    List<Student> students = new ArrayList<>();
    Spinner sp_position;
    ArrayAdapter<String> positionAdapter;
    /**
     * Record being edited; stays an empty Result unless result_str is passed.
     */
    Result current_obj = new Result();
    boolean isEdit=false;
    /**
     * Posted as achievement_id; stays "0" unless result_str carries a record, whose id replaces
     * it.
     */
    String achievement_id="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_achievement);
        // Only a non-empty result_str is parsed. This runs whether or not isEdit is set, but only
        // isEdit prefills the form from it.
        if (getIntent() != null && getIntent().hasExtra("result_str") && !getIntent().getStringExtra("result_str").equals("")) {
            current_obj = new Gson().fromJson(getIntent().getStringExtra("result_str"), Result.class);
            achievement_id=current_obj.getId();
        }
        if (getIntent() != null && getIntent().hasExtra("isEdit")) {
            isEdit = getIntent().getBooleanExtra("isEdit", false);
        }
        students = new ArrayList<>();
        alertDialog = new SweetAlertDialog(CreateStudentAchievement.this, SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.setContentText("Loading")
                .setTitleText(getString(R.string.app_name));
        positionAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, getPositionList());

        View headerView=findViewById(R.id.headerView);

        TextView titleHeader=(TextView)headerView.findViewById(R.id.titleHeader);
        TextView subTitleHeader=(TextView)headerView.findViewById(R.id.subTitleHeader);
        ImageView drawerButton=(ImageView)headerView.findViewById(R.id.drawerButton);

        titleHeader.setText(getString(R.string.nav_item_student_achievements));
        subTitleHeader.setVisibility(View.GONE);
        drawerButton.setImageResource(R.drawable.ic_back);
        drawerButton.setOnClickListener(v -> onBackPressed());

        positionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_position=findViewById(R.id.sp_position);
        sp_position.setAdapter(positionAdapter);
        et_comment = findViewById(R.id.et_comment);
        tv_submit = findViewById(R.id.tv_submit);
        tvStudent = findViewById(R.id.tvStudent);
        // Draws the picker once with the still-empty list so the widget has items before
        // getStudents answers; the response rebuilds it.
        setSectionSpinner(students);
        getStudents();
        // Students and comment are required; position is not checked, so an empty position can be
        // posted.
        tv_submit.setOnClickListener(v -> {
            if (student_ids.equals("")){
                showSimpleDialog("Please select atleast one student.");
            }else  if (et_comment.getText().toString().equals("")){
                showSimpleDialog("Please enter comment.");
            }else {
                saveAchievement();
            }

        });
        sp_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the Select Position placeholder and maps to empty; other indexes
                // equal their labels, e.g. picking "3" (index 3) stores "3".
                if (position>0){
                    CreateStudentAchievement.this.position=""+position;
                }else{
                    CreateStudentAchievement.this.position="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Called after the spinner listener is attached, so the selection setData makes is
        // reported through that listener into position.
        setData();
    }
    public void setData() {
        if (isEdit) {
            if (current_obj != null) {
                et_comment.setText(current_obj.getComment());
                // Position must be a numeric string: a non-numeric value makes parseInt throw, and
                // "0" leaves the placeholder selected. The stored number is used directly as the
                // spinner index because getPositionList puts each label at its own index.
                if (!current_obj.getPosition().equals("") && Integer.parseInt(current_obj.getPosition()) > 0) {
                    int po = Integer.parseInt(current_obj.getPosition())  ;
                    sp_position.setSelection(po);
                }
            }
        }
    }
    private void getStudents() {
        // With no network nothing is fetched and the picker stays empty.
        if (IsNetwork()) {
            alertDialog.show();
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            // Same school, teacher and branch fields as saveAchievement, read from the teacher
            // detail held by MyApp.
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());

            Call<AchievementStudents> call = apiService.getAchievementStudents(jsonObject);
            ApiHelper.enqueueWithRetry( call,new Callback<AchievementStudents>() {
                @Override
                public void onResponse(Call<AchievementStudents> call, Response<AchievementStudents> response) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // body() is null for non-2xx HTTP responses.
                    if (response.body() != null && response.body().getStatus()) {
                        // Appends to the list that setSectionSpinner reads below.
                        students.addAll(response.body().getStudents());
                    }else {
                        // Either HTTP code 101 or a statuskey of "101" in the body forces a
                        // logout; the null checks keep a missing body or key from throwing.
                        if (response.code()==101||(response.body()!=null&&response.body().getStatuskey()!=null&&response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(CreateStudentAchievement.this);
                        }else {
                            // Shows the server's message, or the network-issue text when there is
                            // no body, as on a non-2xx status.
                            new SweetAlertDialog(CreateStudentAchievement.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(CreateStudentAchievement.this.getResources().getString(R.string.app_name))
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
                    // Rebuilds the picker on every response, success or not; on success this shows
                    // the fetched students.
                    setSectionSpinner(students);
                }

                @Override
                public void onFailure(Call<AchievementStudents> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG", t.toString());
                    // Skips the rebuild and the dialog when the activity is already finishing, so
                    // no dialog is opened for a closing screen.
                    if (!isFinishing()) {
                        setSectionSpinner(students);
                        new SweetAlertDialog(CreateStudentAchievement.this)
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
     * Rebuilds the multi-select from dataList and sets student_ids from the pre-ticked items; the
     * selection callback refills it on later changes.
     */
    public void setSectionSpinner(List<Student> dataList) {

        List<KeyPairBoolData> listArray = new ArrayList<>();
        List<String> student_array = new ArrayList<>();
        if (isEdit) {
            if (current_obj != null) {

                // In edit mode the stored ids are split on commas with no trimming, so "12,15"
                // matches students 12 and 15 but "12, 15" compares " 15" and misses it.
                student_array = Arrays.asList(current_obj.getStudentIds().split(","));

            }
        }
        for (int i = 0; i < dataList.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            // Item ids are 1-based list positions, not student ids; the Student itself rides along
            // through setObject.
            h.setId(i + 1);
            h.setName(dataList.get(i).getStudentRollNo()+" - "+dataList.get(i).getStudentRegisterNo()+" - "+dataList.get(i).getFullName().trim()+" ("+dataList.get(i).getClassTitle().trim()+"-"+dataList.get(i).getSectionTitle().trim()+")");
            // A list with exactly one student is pre-ticked so no choice is needed; in edit mode
            // the check below overrides this.
            if (dataList.size()==1){
                h.setSelected(true);
            }else {
                h.setSelected(false);
            }
            h.setObject(dataList.get(i));
            if (isEdit) {
                // Edit mode ticks exactly the students whose id is in the stored list, replacing
                // the single-student default.
                if (student_array.contains(dataList.get(i).getStudentId())) {
                    h.setSelected(true);
                } else {
                    h.setSelected(false);
                }
            }

            listArray.add(h);
        }
        // student_ids follows the items that appear ticked after a rebuild.
        student_ids = "";
        for (KeyPairBoolData d : listArray) {
            if (d.isSelected()) student_ids = student_ids + ((Student) d.getObject()).getStudentId() + ",";
        }
        // Drops the trailing comma, e.g. "12,15," becomes "12,15"; with nothing ticked it stays
        // empty and submit is refused.
        student_ids = student_ids.replaceAll(",$", "");


        // The callback gets the full item list and rebuilds student_ids from the ticked ones in
        // list order, replacing the value computed above.
        tvStudent.setItems(listArray, -1, items -> {
            student_ids = "";
            for (int i = 0; i < items.size(); i++) {
                Student s_data = (Student) items.get(i).getObject();
                if (items.get(i).isSelected()) {
                    Log.i("Section Ids : ", i + " : " + s_data.getStudentId() + " : " + items.get(i).isSelected());
                    student_ids = student_ids + s_data.getStudentId() + ",";
                }

            }
            student_ids = student_ids.replaceAll(",$", "");
            Log.d("CreateStudentAchievemen", "tvStudent --> onItemsSelected: " + student_ids);

        });


    }
    /**
     * Index 0 is the placeholder and indexes 1-5 carry the labels "1" to "5", which lets the index
     * and the value stand for each other.
     */
    public List<String> getPositionList(){
        List<String> position=new ArrayList<>();
        position.add("Select Position");
        position.add("1");
        position.add("2");
        position.add("3");
        position.add("4");
        position.add("5");
        return position;
    }

    private void saveAchievement() {
        // Posts only with network; otherwise the tap does nothing.
        if (IsNetwork()) {
            alertDialog.show();
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("comment", et_comment.getText().toString());
            // student_ids is the comma-joined string already checked as non-empty; position may be
            // empty.
            jsonObject.addProperty("student_ids", student_ids);
            jsonObject.addProperty("position", position);
            // "0" when no record came in result_str, otherwise the id of that record.
            jsonObject.addProperty("achievement_id", achievement_id);
            Call<CommonResponce> call = apiService.saveAchievementStudents(jsonObject);
            ApiHelper.enqueueWithRetry( call,new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // On success the dialog's OK leaves the screen through onBackPressed,
                    // returning RESULT_OK.
                    if (response.body() != null && response.body().getStatus()) {
                        new SweetAlertDialog(CreateStudentAchievement.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(CreateStudentAchievement.this.getResources().getString(R.string.app_name))
                                .setContentText(response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        onBackPressed();
                                    }
                                }).show();
                    }else {
                        // Same forced-logout rule as in getStudents.
                        if (response.code()==101||(response.body()!=null&&response.body().getStatuskey()!=null&&response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(CreateStudentAchievement.this);
                        }else {
                            new SweetAlertDialog(CreateStudentAchievement.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(CreateStudentAchievement.this.getResources().getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG))
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            // The error path also leaves the screen after OK, so
                                            // the entered data is not kept for another try.
                                            onBackPressed();
                                        }
                                    })
                                    .show();
                        }

                    }
                    // Rebuilding here resets student_ids to the items ticked after the rebuild.
                    setSectionSpinner(students);
                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG", t.toString());
                    // As in getStudents, nothing is shown for a finishing activity; here the
                    // failure dialog also closes the screen once acknowledged.
                    if (!isFinishing()) {
                        setSectionSpinner(students);
                        new SweetAlertDialog(CreateStudentAchievement.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        onBackPressed();
                                    }
                                })
                                .show();

                    }

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit returns RESULT_OK with an empty intent, saved or not, so the caller cannot
        // tell from the result whether anything changed.
        Intent intent=new Intent();
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }
}

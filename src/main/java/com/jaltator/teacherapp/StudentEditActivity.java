/*
 * Shows one student's details in tabs. onCreate reads the student, class, section and edit flag
 * from the intent extras, then calls getStudents. getStudents posts a JSON request built from
 * those values and the logged-in teacher's details. Only after a response whose status is true
 * does it store the results in studentData and call set_view. set_view adds the tabs, attaches a
 * listener that swaps fragments in container_body by tab text, and shows the first fragment.
 * Fragments go through showFragment, whose tag is what the listener later searches for, and
 * activity results are passed on to whichever fragment fills the container.
 */
package com.jaltator.teacherapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.fragment.HealthCardPartAFragment;
import com.jaltator.teacherapp.fragment.HealthCardPartBFragment;
import com.jaltator.teacherapp.fragment.HealthCardPartCFragment;
import com.jaltator.teacherapp.fragment.StudentCertificatesFragment;
import com.jaltator.teacherapp.fragment.StudentContactFragment;
import com.jaltator.teacherapp.fragment.StudentEditFragment;
import com.jaltator.teacherapp.fragment.StudentParentFragment;
import com.jaltator.teacherapp.fragment.StudentTransportFragment;
import com.jaltator.teacherapp.pojo.StudentDetail.StudentData;
import com.jaltator.teacherapp.pojo.StudentDetail.StudentDetail;
import com.jaltator.teacherapp.pojo.student.Result;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.android.material.tabs.TabLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentEditActivity extends ActivityBase {
    public TabLayout tabLayout;
    /**
     * Student passed in as the student_info extra; stays null when that extra is absent, and
     * getStudents reads its id for the request.
     */
    public Result student;

    /**
     * Results of the last successful detail request; null until getStudents gets a response whose
     * status is true.
     */
    public StudentData studentData;
    /**
     * These default to empty strings, so when an extra is missing the request still sends the key
     * and the class_title comparisons in set_view work on a non-null string.
     */
    public String class_id = "",section_id ="",class_title = "",section_title = "";
    /**
     * False unless the student_edit extra is present and true.
     */
    public boolean isStudentEdit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_edit);

        // Each field is overwritten only when its extra is present, so missing extras keep the
        // defaults declared above.
        if(getIntent().hasExtra("student_info")){
            student = (Result) getIntent().getSerializableExtra("student_info");
        }
        if(getIntent().hasExtra("class_id")){
            class_id = getIntent().getStringExtra("class_id");
        }
        if(getIntent().hasExtra("section_id")){
            section_id = getIntent().getStringExtra("section_id");
        }
        if(getIntent().hasExtra("class_title")){
            class_title = getIntent().getStringExtra("class_title");
        }
        if(getIntent().hasExtra("section_title")){
            section_title = getIntent().getStringExtra("section_title");
        }
        if(getIntent().hasExtra("student_edit")){
            isStudentEdit = getIntent().getBooleanExtra("student_edit",false);
        }
        // The tab layout starts empty; set_view adds its tabs only after the detail request
        // succeeds.
        tabLayout = findViewById(R.id.tab_layout);

        View headerview = findViewById(R.id.headerView);
        TextView toolbartittle = headerview.findViewById(R.id.titleHeader);
        ImageView profiledrawerbtn = headerview.findViewById(R.id.drawerButton);
        // The header's drawer button is reused as a back button that closes this screen.
        profiledrawerbtn.setImageResource(R.drawable.ic_back);

        profiledrawerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });

        // The title is set only when a student with a full name was passed; otherwise the header
        // keeps whatever text the layout gives it.
        if (student != null && student.getStudent_fullname() != null) {
            toolbartittle.setText(student.getStudent_fullname());
        }

        // Passing true makes a successful response build the tabs, so no tabs appear until the
        // first load finishes.
        getStudents(true);


    }

    /**
     * Called from getStudents only after studentData has been set, so the first fragment is shown
     * with the data already loaded.
     */
    public void set_view(){
        // Tab text is also the key the listener matches, so any change to a title here must be
        // made in the matching branch below as well.
        tabLayout.addTab(tabLayout.newTab().setText("Student Information"));
        tabLayout.addTab(tabLayout.newTab().setText("Parental Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Contact Detail"));
        tabLayout.addTab(tabLayout.newTab().setText("Certificates"));

        if(isStudentEdit && ( class_title.equals("9") || class_title.equals("10") || class_title.equals("11") || class_title.equals("12") )){
        }


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment selectedFragment = null;
                // The selected tab is resolved by its text, ignoring case. Each branch reuses a
                // fragment only if one is still registered under its class-string tag, and
                // otherwise creates a new one.
                if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString().equalsIgnoreCase("Student Information")) {
                    if (getSupportFragmentManager().findFragmentByTag(StudentEditFragment.class.toString()) != null) {
                        selectedFragment = getSupportFragmentManager().findFragmentByTag(StudentEditFragment.class.toString());
                    }else {
                        selectedFragment = new StudentEditFragment();
                    }
                } else if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString().equalsIgnoreCase("Transportation")) {
                    if (getSupportFragmentManager().findFragmentByTag(StudentTransportFragment.class.toString()) != null) {
                        selectedFragment = getSupportFragmentManager().findFragmentByTag(StudentTransportFragment.class.toString());
                    }else {
                        selectedFragment = new StudentTransportFragment();
                    }
                }else if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString().equalsIgnoreCase("Parental Details")) {
                    if (getSupportFragmentManager().findFragmentByTag(StudentParentFragment.class.toString()) != null) {
                        selectedFragment = getSupportFragmentManager().findFragmentByTag(StudentParentFragment.class.toString());
                    }else {
                        selectedFragment = new StudentParentFragment();
                    }
                }else if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString().equalsIgnoreCase("Contact Detail")) {
                    if (getSupportFragmentManager().findFragmentByTag(StudentContactFragment.class.toString()) != null) {
                        selectedFragment = getSupportFragmentManager().findFragmentByTag(StudentContactFragment.class.toString());
                    }else {
                        selectedFragment = new StudentContactFragment();
                    }
                }else if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString().equalsIgnoreCase("Certificates")) {
                    if (getSupportFragmentManager().findFragmentByTag(StudentCertificatesFragment.class.toString()) != null) {
                        selectedFragment = getSupportFragmentManager().findFragmentByTag(StudentCertificatesFragment.class.toString());
                    }else {
                        selectedFragment = new StudentCertificatesFragment();
                    }
                }else if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString().equalsIgnoreCase("Health Card Part - 1")) {
                    if (getSupportFragmentManager().findFragmentByTag(HealthCardPartAFragment.class.toString()) != null) {
                        selectedFragment = getSupportFragmentManager().findFragmentByTag(HealthCardPartAFragment.class.toString());
                    }else {
                        selectedFragment = new HealthCardPartAFragment();
                    }
                }else if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString().equalsIgnoreCase("Health Card Part - 2")) {
                    if (getSupportFragmentManager().findFragmentByTag(HealthCardPartBFragment.class.toString()) != null) {
                        selectedFragment = getSupportFragmentManager().findFragmentByTag(HealthCardPartBFragment.class.toString());
                    }else {
                        selectedFragment = new HealthCardPartBFragment();
                    }
                }else if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString().equalsIgnoreCase("Health Card Part - 3")) {
                    if (getSupportFragmentManager().findFragmentByTag(HealthCardPartCFragment.class.toString()) != null) {
                        selectedFragment = getSupportFragmentManager().findFragmentByTag(HealthCardPartCFragment.class.toString());
                    }else {
                        selectedFragment = new HealthCardPartCFragment();
                    }
                }

                // A tab whose text matches no branch leaves selectedFragment null, and the current
                // fragment stays in place.
                if (selectedFragment!= null){
                    showFragment(selectedFragment);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so its fragment is not rebuilt.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // TabLayout selects the first tab as soon as it is added, which happens before this
        // listener is attached, so onTabSelected never fires for it. The first fragment is
        // therefore shown explicitly.
        showFragment(new StudentEditFragment());

    }

    /**
     * Replaces whatever is in container_body and tags the fragment with its class string. The tab
     * listener relies on that tag to find it again. The commit runs asynchronously, so the fragment
     * is not attached right after this returns; it is allowed after the state is saved, as a
     * response may arrive while the screen is stopped.
     */
    public void showFragment(Fragment fragment) {
        if (fragment != null)
        {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment, fragment.getClass().toString()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //get the active fragment and forward the result to it
        Fragment activeFragment = getSupportFragmentManager().findFragmentById(R.id.container_body);
        activeFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Closes the screen directly instead of calling the superclass.
        finish();
    }
    /**
     * Fetches the student's detail only when IsNetwork() reports a connection, and does nothing
     * otherwise. setview decides whether a successful response also builds the tabs through
     * set_view.
     */
    public void getStudents(boolean setview) {
        if (IsNetwork()) {

            // loadingDialog's result is null-checked here and again in both callbacks before it is
            // shown or dismissed.
            SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(StudentEditActivity.this);
            if (sweetAlertDialog != null) {
                sweetAlertDialog.show();
            }
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);

            JSONObject jsonObject = new JSONObject();

            try {

                // Teacher, branch and school ids come from the app-wide teacher detail in MyApp.
                // Class and section come from the intent extras, and the semester is always sent
                // as "1".
                jsonObject.put("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
                jsonObject.put("class_id", class_id);
                jsonObject.put("section_id", section_id);
                jsonObject.put("semester", "1");
                jsonObject.put("student_id", student.getStudentId());
                jsonObject.put("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
                jsonObject.put("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            } catch (JSONException e) {
                // If a put fails, the error is only printed and the request is still sent with the
                // keys that were added before the failure.
                e.printStackTrace();
            }

            Log.d("TAG", "getStudents: " + jsonObject.toString());
            // The JSON string is sent as a raw UTF-8 request body rather than as form fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());


            // Both callbacks first dismiss the loading dialog if it is still showing, so it closes
            // whether the call succeeds or fails.
            ApiHelper.enqueueWithRetry(
                    apiService.getStudentDetail(body),
                    new Callback<StudentDetail>() {
                        @Override
                        public void onResponse(Call<StudentDetail> call, Response<StudentDetail> response) {

                            // Dismiss Dialog
                            if (sweetAlertDialog != null) {
                                if (sweetAlertDialog.isShowing()) {
                                    sweetAlertDialog.dismiss();
                                }
                            }

                            // A response with no body, such as an HTTP error, goes to the failure
                            // branch below.
                            if (response.body() != null && response.body().getStatus()) {
                                // studentData is assigned before set_view runs, so it is already
                                // filled when the first fragment is shown.
                                studentData = response.body().getResults();
                                // A later call with setview false refreshes studentData without
                                // adding the tabs a second time.
                                if(setview == true){
                                    set_view();
                                }
                            }else{
                                // With a body present, either form of 101 triggers a forced
                                // logout, and any other failure shows the server's message.
                                if (response.body() != null && (response.code() == 101 || response.body().getStatuskey()!=null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                                    Constants.doForceLogout(StudentEditActivity.this);
                                } else {
                                    // When there is no body, the message falls back to the
                                    // network-issue text instead of the server's message.
                                    new SweetAlertDialog(StudentEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("" + getResources().getString(R.string.app_name))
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
                        public void onFailure(Call<StudentDetail> call, Throwable t) {
                            // Dismiss Dialog
                            if (sweetAlertDialog != null) {
                                if (sweetAlertDialog.isShowing()) {
                                    sweetAlertDialog.dismiss();
                                }
                            }
                            Log.e("TAG", t.toString());

                            // The failure dialog is skipped when the activity is finishing, so no
                            // dialog is opened for a closing window.
                            if (!isFinishing()) {
                                new SweetAlertDialog(StudentEditActivity.this)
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
}

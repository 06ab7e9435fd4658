/*
 * Lets a teacher record a promotion outcome for one student and, for "Pass" or "Fail", choose the
 * branch, class and section the student moves to. The student record, the academic year and the
 * source class and section arrive as intent extras in onCreate. onCreate fills the header fields,
 * builds four spinners and starts the branch request. The spinners cascade: picking a branch
 * fetches its classes and picking a class fetches its sections, and each step first clears the
 * lower lists back to their placeholder. Each spinner shows a String list that runs beside an
 * object list whose index 0 is a blank placeholder, so a spinner position reads the matching
 * object directly. Submitting checks the selections and posts the promotion, and every server
 * reply or failure ends in onBackPressed, at once or after its dialog is confirmed, unless the
 * reply triggers the forced logout.
 */
package com.jaltator.teacherapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.Interface.DialogButtonClickListener;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.ACDMBranch.ACDMBranch;
import com.jaltator.teacherapp.pojo.ACDMBranch.Result;
import com.jaltator.teacherapp.pojo.ACDMClasses.ACDMClasses;
import com.jaltator.teacherapp.pojo.ACDMSections.ACDMSections;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.PromoteStudentList.Results;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.subscriptions.CompositeSubscription;

public class PromoteStudentActivity extends ActivityBase {
    TextView tv_name, tv_class, tv_admission_no, tv_roll_no, tv_term_per;
    AppCompatSpinner spinnerStatus;
    AppCompatTextView tv_submit;
    AppCompatSpinner spinnerBranch;
    AppCompatSpinner spinnerClass;
    AppCompatSpinner spinnerSection;
    RelativeLayout rel_spnr_section, rel_spnr_class, rel_spnr_branch;
    ArrayAdapter<String> statusAdapter;
    ArrayAdapter<String> branchAdapter, sectionAdapter, classAdapter;
    List<String> statusList = new ArrayList<>();
    List<String> branchList = new ArrayList<>();
    /**
     * Runs beside branchList: entry n here is the branch behind spinner position n, with a blank
     * Result at index 0 under the prompt. Both lists must be cleared and refilled together, or
     * positions stop matching.
     */
    List<Result> branchObjList = new ArrayList<>();
    /**
     * The same parallel rule holds for classes and sections. These lists get their placeholder
     * when a listener or a fetch rebuilds them.
     */
    List<com.jaltator.teacherapp.pojo.ACDMClasses.Result> classObjList = new ArrayList<>();
    List<com.jaltator.teacherapp.pojo.ACDMSections.Result> sectionObjList = new ArrayList<>();
    List<String> classList = new ArrayList<>();
    List<String> sectionList = new ArrayList<>();
    /**
     * The current picks, where an empty string means nothing is chosen. selected_acdm_year comes
     * from the intent and is sent with every request.
     */
    String selected_acdm_year = "", selected_branch_id = "", selected_class_id = "",selected_section_id = "";
    /**
     * selected_status holds the label text, such as "Pass", which is sent as student_status.
     * previous_fee is "pending" or "paid", taken from the student's defaulter flag. The from ids
     * are the student's current class and section, taken from the intent.
     */
    String selected_status = "",previous_fee="",from_class_id="",from_section_id="";
    /**
     * The student record passed in as a Serializable extra. Its id, percentage and promoted status
     * feed both the form and the request.
     */
    Results studentsDatum;
    /**
     * Created in onCreate and unsubscribed in onDestroy.
     */
    protected CompositeSubscription compositeSubscription;
    protected ApiInterface apiService;
    /**
     * Built lazily by showProgress and reused for all requests.
     */
    private SweetAlertDialog mProgressDialog;
    private SweetAlertDialog mSimpleDialog;
    private SweetAlertDialog networkDialog;
    private SweetAlertDialog mNetworkErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_student);
        compositeSubscription = new CompositeSubscription();
        // Each extra is read only when present. A missing extra leaves its empty-string default.
        if (getIntent() != null && getIntent().hasExtra("student_data")) {
            studentsDatum = (Results) getIntent().getSerializableExtra("student_data");

            // A null defaulter flag counts as "paid". Only an explicit true gives "pending".
            previous_fee =  (studentsDatum.getDefaulter()!=null && studentsDatum.getDefaulter().booleanValue())?"pending":"paid";
        }
        if (getIntent() != null && getIntent().hasExtra("selected_acdm_year")) {
            selected_acdm_year = getIntent().getStringExtra("selected_acdm_year");
        }
        if (getIntent() != null && getIntent().hasExtra("from_class_id")) {
            from_class_id = getIntent().getStringExtra("from_class_id");
        }
        if (getIntent() != null && getIntent().hasExtra("from_section_id")) {
            from_section_id = getIntent().getStringExtra("from_section_id");
        }
        View headerView = findViewById(R.id.headerView);
        TextView titleHeader = headerView.findViewById(R.id.titleHeader);
        TextView subTitleHeader = headerView.findViewById(R.id.subTitleHeader);
        ImageView drawerButton = headerView.findViewById(R.id.drawerButton);
        titleHeader.setText(R.string.nav_item_promote_student);
        subTitleHeader.setVisibility(View.GONE);
        drawerButton.setImageResource(R.drawable.ic_back);

        // The back arrow goes through onBackPressed, so it returns RESULT_OK like every other
        // exit.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_admission_no = (TextView) findViewById(R.id.tv_admission_no);
        tv_roll_no = (TextView) findViewById(R.id.tv_roll_no);
        tv_term_per = (TextView) findViewById(R.id.tv_term_per);
        tv_submit = (AppCompatTextView) findViewById(R.id.tv_submit);
        rel_spnr_branch =  (RelativeLayout) findViewById(R.id.rel_spnr_branch);
        rel_spnr_class =  (RelativeLayout) findViewById(R.id.rel_spnr_class);
        rel_spnr_section =  (RelativeLayout) findViewById(R.id.rel_spnr_section);
        // These guards show empty text in the header when no student extra came in.
        tv_name.setText(studentsDatum != null ? studentsDatum.getFullName() : "");
        tv_admission_no.setText(studentsDatum != null ? studentsDatum.getStudentRegisterNo() : "");
        tv_roll_no.setText(studentsDatum != null ? studentsDatum.getStudentRollNo() : "");
        tv_term_per.setText(studentsDatum != null ? studentsDatum.getLastPer() : "");

        // The order matters because the status listener and the submit handler test positions, not
        // labels. Positions 1 and 2 ("Pass", "Fail") need a target, and positions above 2 skip it.
        statusList.add("Select Status");
        statusList.add("Pass");
        statusList.add("Fail");
        statusList.add("TC");
        statusList.add("Retest");
        statusList.add("Withheld");

        branchList.add("Select branch");
        // The blank Result under the prompt keeps branchObjList aligned with branchList.
        branchObjList.add(new Result());
        classList.add("Select Class");

        sectionList.add("Select Section");
        spinnerStatus = (AppCompatSpinner) findViewById(R.id.spnr_status);
        spinnerBranch = (AppCompatSpinner) findViewById(R.id.spnr_branch);
        spinnerClass = (AppCompatSpinner) findViewById(R.id.spnr_class);
        spinnerSection = (AppCompatSpinner) findViewById(R.id.spnr_section);
        // Each adapter wraps its list directly, so the spinners update by changing a list and then
        // calling notifyDataSetChanged.
        statusAdapter = new ArrayAdapter<String>(this, R.layout.row_spinner, statusList);
        branchAdapter = new ArrayAdapter<String>(this, R.layout.row_spinner, branchList);
        classAdapter = new ArrayAdapter<String>(this, R.layout.row_spinner, classList);
        sectionAdapter = new ArrayAdapter<String>(this, R.layout.row_spinner, sectionList);

        spinnerStatus.setAdapter(statusAdapter);
        spinnerBranch.setAdapter(branchAdapter);
        spinnerClass.setAdapter(classAdapter);
        spinnerSection.setAdapter(sectionAdapter);

        // Restores an earlier recorded status. The loop starts at 1 so the prompt never matches,
        // and the compare ignores case, so a stored "pass" selects position 1. When nothing
        // matches, the prompt stays selected.
        if(!TextUtils.isEmpty(studentsDatum.getPromotedStatus())){
            for (int i = 1; i <statusList.size() ; i++) {
                if(statusList.get(i).equalsIgnoreCase(studentsDatum.getPromotedStatus())){
                    spinnerStatus.setSelection(i);
                    break;
                }
            }
        }

        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                // Example: "TC" is position 3, so the target spinners are dimmed to half alpha and
                // disabled, since submit will not ask for them.
                if (position > 0) {
                    selected_status = statusList.get(position);
                    // Only "Pass" and "Fail" need a target branch, class and section
                    if (position == 1 || position == 2) {
                        rel_spnr_section.setAlpha(1f);
                        rel_spnr_class.setAlpha(1f);
                        rel_spnr_branch.setAlpha(1f);
                        spinnerBranch.setEnabled(true);
                        spinnerClass.setEnabled(true);
                        spinnerSection.setEnabled(true);

                    } else {
                        rel_spnr_section.setAlpha(0.5f);
                        rel_spnr_class.setAlpha(0.5f);
                        rel_spnr_branch.setAlpha(0.5f);
                        spinnerBranch.setEnabled(false);
                        spinnerClass.setEnabled(false);
                        spinnerSection.setEnabled(false);
                    }
                } else {
                    selected_status = "";
                }
                // When this changes the branch selection, the branch listener clears class and
                // section, so a status change drops any earlier target.
                spinnerBranch.setSelection(0);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                // Example: with two branches fetched, the lists hold three entries. Picking
                // position 2 reads branchObjList.get(2), which is the second branch, and then
                // fetches its classes.
                if (position > 0) {
                    selected_branch_id = branchObjList.get(position).getId();

                    getAcdmClasses();
                } else {
                    selected_branch_id = "";
                }
                // Runs for every selection, the prompt included, so class and section fall back to
                // their placeholders until the new fetch fills them.
                classList.clear();
                classObjList.clear();
                classList.add("Select Class");
                classObjList.add(new com.jaltator.teacherapp.pojo.ACDMClasses.Result());

                sectionList.clear();
                sectionObjList.clear();
                sectionList.add("Select Section");
                sectionObjList.add(new com.jaltator.teacherapp.pojo.ACDMSections.Result());
                classAdapter.notifyDataSetChanged();
                sectionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                // Classes map by position the same way. The class id chosen here is sent with the
                // section request.
                if (position > 0) {
                    selected_class_id = classObjList.get(position).getClassId();
                    getAcdmSections();
                } else {
                    selected_class_id = "";
                }
                // Any class change discards the old sections, so sections from another class are
                // not offered.
                sectionList.clear();
                sectionObjList.clear();
                sectionList.add("Select Section");
                sectionObjList.add(new com.jaltator.teacherapp.pojo.ACDMSections.Result());
                sectionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                if (position > 0) {
                    // No fetch follows this selection. The section id is only read on submit.
                    selected_section_id = sectionObjList.get(position).getSectionId();

                } else {
                    selected_section_id = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Starts the cascade. When branches arrive, the teacher's own branch is selected, which in
        // turn loads its classes.
        getAcdmBranches();

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 means no status was picked. Positions 3 to 5 post at once without
                // checking targets. Positions 1 and 2 need a branch, class and section, checked in
                // that order, so only the first missing one is reported.
                if(spinnerStatus.getSelectedItemPosition() <= 0){
                    showSimpleDialog("Please select Status");
                }else if(spinnerStatus.getSelectedItemPosition() > 2){
                    getPromoteStudent();
                }else {
                    if(spinnerBranch.getSelectedItemPosition() <= 0){
                        showSimpleDialog("Please select Branch");
                    }else if(spinnerClass.getSelectedItemPosition() <= 0){
                        showSimpleDialog("Please select Class");
                    }else if(spinnerSection.getSelectedItemPosition() <= 0){
                        showSimpleDialog("Please select Section");
                    }else {
                        getPromoteStudent();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK with an empty intent on every exit, including after errors, so the
        // caller cannot tell from the result code whether a promotion was saved.
        setResult(RESULT_OK,new Intent());
        finish();
        super.onBackPressed();
    }

    /**
     * Reloads the branch list. When IsNetwork() is false, this method sends no request and shows
     * no message.
     */
    public void getAcdmBranches() {

        if (IsNetwork()) {

            // Clears and reseeds both lists before the request, so earlier branches do not stay in
            // front of the new response.
            branchList.clear();
            branchList.add("Select Branch");
            branchObjList.clear();
            branchObjList.add(new Result());
            showProgress(true);
            ApiInterface  mApiInterface1 = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject mJsonObject = new JsonObject();
            // add parameter to Json object
            mJsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            mJsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            mJsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            // The academic year comes from the intent, while "selected_year" is sent as a fixed
            // value.
            mJsonObject.addProperty("acdm_year", selected_acdm_year);
            mJsonObject.addProperty("selected_year", "2018_19");
            // The call and its callback go to ApiHelper.enqueueWithRetry, and results land in
            // onResponse or onFailure below.
            ApiHelper.enqueueWithRetry(mApiInterface1.getAcademicBranch(mJsonObject), new Callback<ACDMBranch>() {
                @Override
                public void onResponse(Call<ACDMBranch> call, Response<ACDMBranch> userData) {
                    System.out.println(userData);
                    showProgress(false);
                    // A null body() takes the error path. The status flag decides
                    // whether results are appended or the error path runs.
                    if (userData.body() != null && userData.body().getStatus()) {
                        // Results are appended after the placeholder, so spinner position n maps
                        // to result n-1 of the response.
                        branchObjList.addAll(userData.body().getResults());
                        for (Result result : userData.body().getResults()) {
                            branchList.add(result.getName());
                        }
                    } else {
                        // Either an HTTP code of 101 or a statuskey of "101" (compared ignoring
                        // case) ends the session through the forced logout. Any other failure
                        // shows the server message (or the network message when there is no
                        // body), and confirming it closes the screen.
                        if (userData.code() == 101 || (userData.body() != null && userData.body().getStatuskey() != null && userData.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(PromoteStudentActivity.this);
                        } else {
                            showSimpleDialogWithListener(userData.body() != null ? userData.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG), new DialogButtonClickListener() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    onBackPressed();
                                }
                            });
                        }

                    }
                    // Refreshes in both paths, so the spinner shows either the new branches or
                    // only the prompt.
                    branchAdapter.notifyDataSetChanged();
                    // Preselect the teacher's own branch
                    String branch_id = MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id();
                    // Starts at 1 to skip the blank placeholder, and the match ignores case.
                    // Selecting a branch fires the branch listener, which fetches its classes.
                    for (int i = 1; i <branchObjList.size() ; i++) {
                        if(branchObjList.get(i).getId().equalsIgnoreCase(branch_id)){
                            spinnerBranch.setSelection(i);
                            break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<ACDMBranch> call, Throwable t) {
                    // A transport failure hides the progress and shows the network message, and
                    // closing that dialog leaves the screen.
                    showProgress(false);
                    Log.e("TAG : Api Call Failed", t.toString());
                    showSimpleDialogWithListener(getString(R.string.NETWORK_ISSUE_MSG), new DialogButtonClickListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            onBackPressed();
                        }
                    });
                    // The list was reset to its prompt before the request, so the spinner shows
                    // only that.
                    branchAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Loads classes for selected_branch_id. The teacher's own branch goes separately as branch_id.
     */
    public void getAcdmClasses() {

        if (IsNetwork()) {
            // Reseeded before the request, so only this branch's classes remain after the
            // response.
            classList.clear();
            classObjList.clear();
            classList.add("Select Class");
            classObjList.add(new com.jaltator.teacherapp.pojo.ACDMClasses.Result());
            showProgress(true);
            ApiInterface apiInterface1 = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject mJsonObject = new JsonObject();
            // add parameter to Json object
            mJsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            mJsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            mJsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            mJsonObject.addProperty("acdm_year", selected_acdm_year);
            mJsonObject.addProperty("selected_branch_id", selected_branch_id);
            mJsonObject.addProperty("selected_year", "2018_19");
            ApiHelper.enqueueWithRetry(apiInterface1.getBranchClasses(mJsonObject), new Callback<ACDMClasses>() {
                @Override
                public void onResponse(Call<ACDMClasses> call, Response<ACDMClasses> userData) {
                    System.out.println(userData);
                    showProgress(false);
                    // Uses the same success, forced-logout and error rules as the branch request,
                    // applied to class titles.
                    if (userData.body() != null && userData.body().getStatus()) {
                        classObjList.addAll(userData.body().getResults());
                        for (com.jaltator.teacherapp.pojo.ACDMClasses.Result result : userData.body().getResults()) {
                            classList.add(result.getClassTitle());
                        }
                    } else {
                        if (userData.code() == 101 || (userData.body() != null && userData.body().getStatuskey() != null && userData.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(PromoteStudentActivity.this);
                        } else {
                            showSimpleDialogWithListener(userData.body() != null ? userData.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG), new DialogButtonClickListener() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    onBackPressed();
                                }
                            });
                        }
                    }
                    classAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<ACDMClasses> call, Throwable t) {
                    // On a transport failure the class list keeps just its prompt, and closing the
                    // dialog leaves the screen.
                    showProgress(false);
                    Log.e("TAG : Api Call Failed", t.toString());
                    showSimpleDialogWithListener(getString(R.string.NETWORK_ISSUE_MSG), new DialogButtonClickListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            onBackPressed();
                        }
                    });
                    classAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Loads sections for the chosen branch and class, using selected_class_id set by the class
     * listener.
     */
    public void getAcdmSections() {
        if (IsNetwork()) {
            sectionList.clear();
            sectionObjList.clear();
            sectionList.add("Select Section");
            sectionObjList.add(new com.jaltator.teacherapp.pojo.ACDMSections.Result());
            showProgress(true);
            ApiInterface mApiInterface1 = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject mJsonObject = new JsonObject();
            // add parameter to Json object
            mJsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            mJsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            mJsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            mJsonObject.addProperty("acdm_year", selected_acdm_year);
            mJsonObject.addProperty("selected_branch_id", selected_branch_id);
            mJsonObject.addProperty("class_id", selected_class_id);
            mJsonObject.addProperty("selected_year", "2018_19");
            ApiHelper.enqueueWithRetry(mApiInterface1.getBranchSections(mJsonObject), new Callback<ACDMSections>() {
                @Override
                public void onResponse(Call<ACDMSections> call, Response<ACDMSections> userData) {
                    System.out.println(userData);
                    showProgress(false);
                    // Handled like the class request, with section titles appended after the
                    // placeholder.
                    if (userData.body() != null && userData.body().getStatus()) {
                        sectionObjList.addAll(userData.body().getResults());
                        for (com.jaltator.teacherapp.pojo.ACDMSections.Result result : userData.body().getResults()) {
                            sectionList.add(result.getSectionTitle());
                        }

                    } else {
                        if (userData.code() == 101 || (userData.body() != null && userData.body().getStatuskey() != null && userData.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(PromoteStudentActivity.this);
                        } else {
                            showSimpleDialogWithListener(userData.body() != null ? userData.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG), new DialogButtonClickListener() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    onBackPressed();
                                }
                            });
                        }
                    }
                    sectionAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<ACDMSections> call, Throwable t) {
                    // On a transport failure the section list keeps just its prompt, and closing
                    // the dialog leaves the screen.
                    showProgress(false);
                    Log.e("TAG : Api Call Failed", t.toString());
                    showSimpleDialogWithListener(getString(R.string.NETWORK_ISSUE_MSG), new DialogButtonClickListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            onBackPressed();
                        }
                    });
                    sectionAdapter.notifyDataSetChanged();
                }


            });
        }
    }

    /**
     * Posts the promotion. class_id and section_id describe where the student is now, and the to_
     * keys describe where the student goes. For statuses that skip the target spinners, the to_
     * keys carry whatever ids are held at that moment, which may be empty strings.
     */
    public void getPromoteStudent() {

        if (IsNetwork()) {
            showProgress(true);
            ApiInterface  mApiInterface1 = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject mJsonObject = new JsonObject();
            // add parameter to Json object
            mJsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            mJsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            mJsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            mJsonObject.addProperty("teacher_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
            mJsonObject.addProperty("acdm_year", selected_acdm_year);
            // The label text itself is sent, for example "Withheld".
            mJsonObject.addProperty("student_status", selected_status);
            mJsonObject.addProperty("student_per", studentsDatum.getLastPer());
            mJsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            mJsonObject.addProperty("class_id", from_class_id);
            mJsonObject.addProperty("section_id", from_section_id);
            mJsonObject.addProperty("to_branch", selected_branch_id);
            mJsonObject.addProperty("to_class_id", selected_class_id);
            mJsonObject.addProperty("to_section_id", selected_section_id);
            mJsonObject.addProperty("student_id", studentsDatum.getStudentId());
            // Either "pending" or "paid", set once in onCreate.
            mJsonObject.addProperty("previous_fee", previous_fee);
            mJsonObject.addProperty("selected_year", "2018_19");
            ApiHelper.enqueueWithRetry(mApiInterface1.getPromoteStudent(mJsonObject), new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> userData) {
                    System.out.println(userData);
                    showProgress(false);
                    // A null body is treated like a network failure and closes the screen once
                    // confirmed.
                    if (userData==null || userData.body()==null) {
                        showSimpleDialogWithListener(getString(R.string.NETWORK_ISSUE_MSG), new DialogButtonClickListener() {
                            @Override
                            public void onPositiveButtonClicked() {
                                onBackPressed();
                            }
                        });
                    } else {
                        // A true status closes the screen straight away, with no confirmation
                        // dialog.
                        if (userData.body().getStatus()) {
                            onBackPressed();
                        }else {
                            // The body is known to be non-null here, so only the statuskey needs a
                            // null check.
                            if (userData.code() == 101 || (userData.body().getStatuskey() != null && userData.body().getStatuskey().equalsIgnoreCase("101"))) {
                                Constants.doForceLogout(PromoteStudentActivity.this);
                            } else {
                                showSimpleDialogWithListener(userData.body().getMessage(), new DialogButtonClickListener() {
                                    @Override
                                    public void onPositiveButtonClicked() {
                                        onBackPressed();
                                    }
                                });
                            }

                        }
                    }
                    sectionAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    showProgress(false);
                    Log.e("TAG : Api Call Failed", t.toString());
                    showSimpleDialogWithListener(getString(R.string.NETWORK_ISSUE_MSG), new DialogButtonClickListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            onBackPressed();
                        }
                    });
                    sectionAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Creates the dialog on first use and makes it non-cancelable, so back or an outside touch
     * cannot close it. It then calls itself once to apply the request. A false request always
     * dismisses. A true request shows the dialog when it is hidden and dismisses it when it is
     * already showing.
     */
    @Override
    public void showProgress(boolean show) {
        if (mProgressDialog != null) {
            if (!show) {
                mProgressDialog.dismiss();
            } else if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        } else {
            mProgressDialog = new SweetAlertDialog(PromoteStudentActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                    .setContentText("Loading")
                    .setTitleText(getString(R.string.app_name));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The recursion stops after one level because mProgressDialog is now set.
            showProgress(show);
        }
    }

    @Override
    public void showSimpleDialog(String message) {
        // Each call builds a new dialog and replaces the stored reference, so onDestroy can only
        // dismiss the latest one. A null or empty message shows as empty text.
        mSimpleDialog = new SweetAlertDialog(PromoteStudentActivity.this)
                .setTitleText(getString(R.string.app_name))
                .setContentText(TextUtils.isEmpty(message) ? "" : message)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();

                    }
                });
        mSimpleDialog.show();
    }

    /**
     * Works like showSimpleDialog, but after dismissing it calls
     * listener.onPositiveButtonClicked(). Every caller here passes a listener that leaves the
     * screen.
     */
    public void showSimpleDialogWithListener(String message, final DialogButtonClickListener listener) {

        mSimpleDialog = new SweetAlertDialog(PromoteStudentActivity.this)
                .setTitleText(getString(R.string.app_name))
                .setContentText(TextUtils.isEmpty(message) ? "" : message)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        listener.onPositiveButtonClicked();
                    }
                });
        mSimpleDialog.show();
    }

    /**
     * Built once and then reused. The isShowing check stops repeated calls from showing it twice.
     */
    protected void showNetworkErrorDialog() {
        if (mNetworkErrorDialog == null) {
            mNetworkErrorDialog = new SweetAlertDialog(PromoteStudentActivity.this)
                    .setTitleText(getString(R.string.app_name))
                    .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
        }
        if (!mNetworkErrorDialog.isShowing()) {
            mNetworkErrorDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes open dialogs before the window goes away. showProgress(false) also builds the
        // progress dialog first if it was never created, then dismisses it.
        showProgress(false);
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.show();
        }
        if (mSimpleDialog != null && mSimpleDialog.isShowing()) {
            mSimpleDialog.dismiss();
        }
        if (mNetworkErrorDialog != null && mNetworkErrorDialog.isShowing()) {
            mNetworkErrorDialog.dismiss();
        }
        // Releases any subscriptions held in the set created in onCreate, before the base class
        // tears down.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}

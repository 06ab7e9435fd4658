/*
 * Lets a teacher choose an academic year, a class and a section through three chained spinners,
 * then load the matching students into a list and open a separate screen to edit one student's
 * promotion. Each spinner's entries come from their own network request. That request starts when
 * the spinner above gets a real choice, and any higher choice resets the lower lists to a single
 * placeholder entry. Label lists and result lists are kept in parallel, so one position index
 * gives both the shown text and the id sent to the server. The submit button switches between
 * Submit, which validates and fetches students, and Cancel, which unlocks the spinners and empties
 * the list.
 */
package com.jaltator.teacherapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.PromoteStudentActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.PromoteStudentAdaprter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.ACDMClasses.ACDMClasses;
import com.jaltator.teacherapp.pojo.ACDMClasses.Result;
import com.jaltator.teacherapp.pojo.ACDMSections.ACDMSections;
import com.jaltator.teacherapp.pojo.PromotStudent.AcademicYears;
import com.jaltator.teacherapp.pojo.PromoteStudentList.PromoteStudentList;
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

/**
 * Screen state lives in the fields below and is shared between the spinner listeners, the button
 * handler and the four request callbacks.
 */
public class StudentPromoteFragment extends FragmentBase {
    AppCompatSpinner spinnerYear, spinnerClass, spinnerSection;

    /**
     * Each adapter wraps its list instance directly, so the code edits the list in place and then
     * calls notifyDataSetChanged instead of building a new adapter.
     */
    ArrayAdapter<String> yearAdapter;
    ArrayAdapter<String> classAdapter;
    ArrayAdapter<String> sectionAdapter;

    /**
     * Index 0 of every list is a placeholder entry, and the listeners and validation treat
     * position 0 as "nothing chosen"; yearList has no result list because the year label itself is
     * sent to the server.
     */
    List<String> yearList = new ArrayList<>();
    List<String> classList = new ArrayList<>();
    /**
     * Runs in parallel with classList: the entry at index i holds the id for the label at index i,
     * with an empty Result at index 0 matching "Select Class".
     */
    List<Result> classResultList = new ArrayList<>();
    /**
     * Runs in parallel with sectionList in the same way, with an empty section Result at index 0.
     */
    List<com.jaltator.teacherapp.pojo.ACDMSections.Result> sectionsResultList = new ArrayList<>();
    List<String> sectionList = new ArrayList<>();

    /**
     * Values sent with the section and student requests; each is reset to empty whenever its
     * spinner or one above it changes.
     */
    String selected_academic_year ="", selected_academic_class_id="", selected_academic_section_id="";
    AppCompatTextView tv_submit;

    /**
     * True while the spinners can be edited and the button validates and submits; set to false
     * once a student list loads, and the button then acts as Cancel.
     */
    boolean is_edit =true;

    PromoteStudentAdaprter promoteStudentAdaprter;
    /**
     * The adapter is handed this exact list, so later updates only clear and refill it; assigning
     * a new list would leave the adapter showing the old one.
     */
    List<Results> studentsData = new ArrayList<>();
    RecyclerView list_students;
    RelativeLayout rel_spnr_year, rel_spnr_class, rel_spnr_section;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_promote, container, false);

        // A fresh list is made before the adapter is built, so the adapter and this field share
        // the same instance from here on.
        studentsData = new ArrayList<>();

        tv_submit = (AppCompatTextView) view.findViewById(R.id.tv_submit);
        rel_spnr_section = (RelativeLayout) view.findViewById(R.id.rel_spnr_section);
        rel_spnr_class = (RelativeLayout) view.findViewById(R.id.rel_spnr_class);
        rel_spnr_year = (RelativeLayout) view.findViewById(R.id.rel_spnr_year);

        list_students = (RecyclerView) view.findViewById(R.id.list_students);
        list_students.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An edit click sends the tapped student plus the current year, class and section to the
        // edit screen; the request code 111 is the one onActivityResult checks for.
        promoteStudentAdaprter = new PromoteStudentAdaprter(getActivity(), studentsData, new PromoteStudentAdaprter.OnItemClickListener() {
            @Override
            public void onEditClick(int position) {
                Intent intent = new Intent(getActivity(), PromoteStudentActivity.class);
                intent.putExtra("student_data", studentsData.get(position));
                intent.putExtra("selected_acdm_year", selected_academic_year);
                intent.putExtra("from_class_id", selected_academic_class_id);
                intent.putExtra("from_section_id", selected_academic_section_id);
                startActivityForResult(intent,111);
            }
        });
        list_students.setAdapter(promoteStudentAdaprter);

        // Placeholders are seeded here, before the adapters are created, so every spinner starts
        // with its index 0 entry.
        yearList.add("Select Year");
        classList.add("Select Class");
        classResultList.add(new Result());
        sectionList.add("Select Section");
        sectionsResultList.add(new com.jaltator.teacherapp.pojo.ACDMSections.Result());

        spinnerYear = (AppCompatSpinner) view.findViewById(R.id.spnr_year);
        spinnerClass = (AppCompatSpinner) view.findViewById(R.id.spnr_class);
        spinnerSection = (AppCompatSpinner) view.findViewById(R.id.spnr_section);

        yearAdapter = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, yearList);
        classAdapter = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, classList);
        sectionAdapter = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, sectionList);
        spinnerYear.setAdapter(yearAdapter);
        spinnerClass.setAdapter(classAdapter);
        spinnerSection.setAdapter(sectionAdapter);

        // The year request runs right away because the class and section spinners can only fill
        // after a year is chosen.
        getAcdmYears();

        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A real year is fetched and stored with "-" replaced by "_" (for example "A-B"
                // becomes "A_B"); the same converted value is sent both as the class request's
                // year and later as acdm_year.
                if (i > 0) {
                    getAcdmClass(yearList.get(i).replace("-", "_"));
                    selected_academic_year = yearList.get(i).replace("-", "_");
                } else {
                    selected_academic_year = "";
                }
                // Any year change, including back to the placeholder, empties the class and
                // section lists down to their placeholders. This keeps stale ids from an earlier
                // year from being submitted.
                selected_academic_class_id = "";
                selected_academic_section_id = "";
                classList.clear();
                classResultList.clear();
                classList.add("Select Class");
                classResultList.add(new Result());
                classAdapter.notifyDataSetChanged();
                sectionList.clear();
                sectionList.add("Select Section");
                sectionsResultList.clear();
                sectionsResultList.add(new com.jaltator.teacherapp.pojo.ACDMSections.Result());
                sectionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    // Because classResultList runs in parallel with classList, position i picks
                    // the class id for the label the user tapped.
                    getAcdmSections(selected_academic_year, classResultList.get(i).getClassId());
                    selected_academic_class_id = classResultList.get(i).getClassId();
                } else {
                    selected_academic_class_id = "";
                }
                // A class change keeps the year but always clears the section choice and its list.
                selected_academic_section_id = "";
                sectionList.clear();
                sectionList.add("Select Section");
                sectionsResultList.clear();
                sectionsResultList.add(new com.jaltator.teacherapp.pojo.ACDMSections.Result());
                sectionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    // The section id comes from the parallel result list at the same position as
                    // the tapped label.
                    selected_academic_section_id = sectionsResultList.get(i).getSectionId();
                } else {
                    selected_academic_section_id = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation checks top to bottom and reports only the first missing choice; a
                // position of -1 or 0 both count as not chosen.
                if (is_edit){
                    if (spinnerYear.getSelectedItemPosition() <= 0) {
                        showSimpleDialog("Please select year");
                    } else if (spinnerClass.getSelectedItemPosition() <= 0) {
                        showSimpleDialog("Please select class");
                    } else if (spinnerSection.getSelectedItemPosition() <= 0) {
                        showSimpleDialog("Please select section");
                    } else {

                        getPromoteStudentList(selected_academic_year, selected_academic_class_id, selected_academic_section_id);
                    }
                } else {
                    // Cancel path: restores full opacity, enables the spinners and relabels the
                    // button. The existing selections are kept, so Submit can be pressed again
                    // right away.
                    is_edit = true;
                    rel_spnr_section.setAlpha(1);
                    rel_spnr_class.setAlpha(1);
                    rel_spnr_year.setAlpha(1);
                    spinnerYear.setEnabled(true);
                    spinnerClass.setEnabled(true);
                    spinnerSection.setEnabled(true);
                    tv_submit.setText("Submit");

                    // The loaded students are dropped so the list does not show data for
                    // selections that may now change.
                    studentsData.clear();
                    promoteStudentAdaprter.notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    /*getAcdmYears*/
    public void getAcdmYears() {
        // Without a network nothing happens here: the year list stays as it is and no dialog is
        // shown.
        if (IsNetwork()) {
            // The list is reset to just its placeholder before the request, so a repeat call does
            // not stack duplicate years.
            yearList.clear();
            yearList.add("Select Year");
            final SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            ApiInterface ai = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            // A fixed selected_year value is added to every request in this class, separate from
            // the year the user picks.
            object.addProperty("selected_year", "2018_19");
            ApiHelper.enqueueWithRetry(ai.getAcademicYears(object), new Callback<AcademicYears>() {
                @Override
                public void onResponse(Call<AcademicYears> call, Response<AcademicYears> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Year results are plain strings and go straight into the spinner list after
                    // the placeholder.
                    if (response.body() != null && response.body().getStatus()) {
                        yearList.addAll(response.body().getResults());
                    } else if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && (response.body().getStatuskey().equalsIgnoreCase("101")))) {
                        Constants.doForceLogout(getActivity());
                    } else {
                        // Other failures show the server's message, or the HTTP message if there
                        // is no body, and confirming goes back out of this screen.
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(response.body() != null ? response.body().getMessage() : response.message())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        getActivity().onBackPressed();
                                    }
                                }).show();
                    }
                    // Runs on every response branch, so the spinner at least redraws with the
                    // placeholder even when nothing was added.
                    yearAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<AcademicYears> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    // The network error dialog is shown only while the activity is attached and
                    // not finishing; unlike a server error, confirming it stays on this screen.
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
                                }).show();
                    }
                    yearAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /*getAcdmClass*/
    public void getAcdmClass(String academicYear) {

        if (IsNetwork()) {
            // The class lists are reset again here, so the method is also correct when called
            // apart from the year listener.
            classList.clear();
            classResultList.clear();
            classList.add("Select Class");
            classResultList.add(new Result());
            final SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            ApiInterface ai = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("acdm_year", academicYear);
            object.addProperty("selected_year", "2018_19");
            ApiHelper.enqueueWithRetry(ai.getAcademicClass(object), new Callback<ACDMClasses>() {
                @Override
                public void onResponse(Call<ACDMClasses> call, Response<ACDMClasses> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    if (response.body() != null && response.body().getStatus()) {
                        // Results are added to both lists in the same order. The k-th class lands
                        // at index k+1 in each, just after the placeholder, which keeps the lists
                        // parallel.
                        classResultList.addAll(response.body().getResults());
                        for (Result result : response.body().getResults()) {
                            classList.add(result.getClassTitle());
                        }
                    } else if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && (response.body().getStatuskey().equalsIgnoreCase("101")))) {
                        Constants.doForceLogout(getActivity());
                    } else {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(response.body() != null ? response.body().getMessage() : response.message())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        getActivity().onBackPressed();

                                    }
                                }).show();
                    }

                    // Notifying after every branch keeps the spinner in step with classList, even
                    // if the list only holds the placeholder.
                    classAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<ACDMClasses> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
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
                                }).show();
                    }
                    classAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Fetches the sections of one class for one year and fills the section spinner. It follows the
     * same reset, request and response steps as the class request and adds class_id to the body.
     */
    public void getAcdmSections(String academicYear, String classId) {
        if (IsNetwork()) {
            sectionList.clear();
            sectionList.add("Select Section");
            sectionsResultList.clear();
            sectionsResultList.add(new com.jaltator.teacherapp.pojo.ACDMSections.Result());
            final SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            ApiInterface ai = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("acdm_year", academicYear);
            object.addProperty("class_id", classId);
            object.addProperty("selected_year", "2018_19");
            ApiHelper.enqueueWithRetry(ai.getAcademicSections(object), new Callback<ACDMSections>() {
                @Override
                public void onResponse(Call<ACDMSections> call, Response<ACDMSections> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    if (response.body() != null && response.body().getStatus()) {
                        // Results and labels are added in the same order to keep the lists
                        // parallel.
                        sectionsResultList.addAll(response.body().getResults());
                        for (com.jaltator.teacherapp.pojo.ACDMSections.Result result : response.body().getResults()) {
                            // Label shape: class title, dash, section title, then the student
                            // count in brackets; for example class "A", section "B" and 30
                            // students show as "A-B (30 Students)".
                            sectionList.add(result.getClassTitle() + "-" + result.getSectionTitle() + " ("+ result.getTotalStudents() + " Students"+ ")");
                        }
                    } else if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && (response.body().getStatuskey().equalsIgnoreCase("101")))) {
                        Constants.doForceLogout(getActivity());
                    } else {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(response.body() != null ? response.body().getMessage() : response.message())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        getActivity().onBackPressed();

                                    }
                                }).show();
                    }

                    sectionAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<ACDMSections> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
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
                                }).show();
                    }
                    sectionAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Loads the students for the chosen year, class and section. On success it locks all three
     * spinners, so the list always matches the selections on screen until Cancel is pressed.
     */
    public void getPromoteStudentList(String academicYear, String classId, String selected_academic_section_id) {
        if (IsNetwork()) {
            // Previous results are dropped before the request, so a reload after an edit replaces
            // the list instead of adding to it.
            studentsData.clear();
            final SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            ApiInterface ai = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("acdm_year", academicYear);
            object.addProperty("class_id", classId);
            object.addProperty("section_id", selected_academic_section_id);
            object.addProperty("selected_year", "2018_19");
            ApiHelper.enqueueWithRetry(ai.getPromoteStudentList(object), new Callback<PromoteStudentList>() {
                @Override
                public void onResponse(Call<PromoteStudentList> call, Response<PromoteStudentList> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Only a successful load switches to the locked state: spinners disabled,
                    // their containers at half opacity, and the button relabeled Cancel.
                    if (response.body() != null && response.body().getStatus()) {
                        studentsData.addAll(response.body().getResults());
                        // With is_edit false, the next button press runs the Cancel path instead
                        // of validation.
                        is_edit = false;
                        spinnerYear.setEnabled(false);
                        spinnerClass.setEnabled(false);
                        spinnerSection.setEnabled(false);
                        rel_spnr_section.setAlpha((float) 0.5);
                        rel_spnr_class.setAlpha((float) 0.5);
                        rel_spnr_year.setAlpha((float) 0.5);
                        tv_submit.setText("Cancel");
                    } else if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && (response.body().getStatuskey().equalsIgnoreCase("101")))) {
                        Constants.doForceLogout(getActivity());
                    } else {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(response.body() != null ? response.body().getMessage() : response.message())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        getActivity().onBackPressed();

                                    }
                                }).show();
                    }

                    // A server error or forced logout still triggers a refresh, which shows an
                    // empty list because it was cleared before the request.
                    promoteStudentAdaprter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<PromoteStudentList> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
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
                                }).show();
                    }
                    promoteStudentAdaprter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 111 is the request code set in onEditClick, so only returns from the edit screen are
        // handled.
        if (requestCode == 111) {

            Log.e("At OnActivity requestCode", String.valueOf(requestCode));
            Log.e("At OnActivity Result", String.valueOf(Activity.RESULT_OK));
            Log.e("At Defaault Result", String.valueOf(resultCode));

            // After a successful edit, the list is fetched again with the same stored selections
            // to show the change; cancelled or failed edits leave the list as it is.
            if (resultCode == Activity.RESULT_OK) {

                    getPromoteStudentList(selected_academic_year, selected_academic_class_id, selected_academic_section_id);
            }
        }
    }
}

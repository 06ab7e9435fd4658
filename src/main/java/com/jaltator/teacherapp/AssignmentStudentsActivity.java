/*
 * Shows, for one assignment passed in through the intent, two server-supplied student lists:
 * students who have submitted and students still pending. Each list sits under its own tab and can
 * be narrowed to one class section through a picker dialog. getAssignmentStudents clears and
 * refills the two lists and the class list in place, then refreshes both adapters and reapplies
 * each tab's section filter. On the pending tab, the teacher can tick students one by one or with
 * "select all", then send the chosen ids with callSubmitApiCall. On success the selection is
 * cleared, the lists are reloaded and the submitted tab is shown.
 */
package com.jaltator.teacherapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.AssignmentSubmittedListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.assignments.Assignment;
import com.jaltator.teacherapp.pojo.assignments.AssignmentClasses;
import com.jaltator.teacherapp.pojo.assignments.AssignmentStudent;
import com.jaltator.teacherapp.pojo.assignments.MainAssignmentStudents;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the change listener for the "select all" checkbox, so onCheckedChanged at the end of the
 * class drives the pending adapter's selection.
 */
public class AssignmentStudentsActivity extends ActivityBase implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "AssignmentStudentsActiv";
    TextViewLatoReg tvSubmittedClass;
    ImageView ivSubmit;
    TextViewLatoReg tvRemainingClass;
    RelativeLayout linearPending;
    LinearLayout linearSubmitted;
    RecyclerView recyclerPending;
    RecyclerView recyclerSubmitted;
    LinearLayout lin_submitted_student;
    LinearLayout lin_remaining_student;
    AppCompatCheckBox checkbox_all;
    /**
     * Scratch index for each class picker dialog: 0 is "All", i is the class at list index i - 1,
     * and -1 means nothing is chosen. Both are reset each time their dialog opens.
     */
    int SubmittedClassPosition = -1;
    int RemainingClassPosition = -1;
    RelativeLayout relRemainingClass;
    RelativeLayout relSubmittedClass;
    /**
     * Section id that each tab is currently filtered by. "0" is used for the "All" entry and is
     * the starting value, so the first load passes "0" to both filters.
     */
    String submittedClassId = "0";
    String remainingClassId = "0";
    AssignmentSubmittedListAdapter submittedListAdapter;
    AssignmentSubmittedListAdapter pendingListAdapter;
    /**
     * Created in onCreate before the adapters that receive them, then cleared and refilled by each
     * getAssignmentStudents call.
     */
    private List<AssignmentStudent> submittedStudents;
    private List<AssignmentStudent> pendingStudents;
    /**
     * Class sections of this assignment as returned by the server; the picker dialogs do nothing
     * while this is empty.
     */
    List<AssignmentClasses> assignmentClassesList;


    private Assignment assignment;

    /**
     * Builds the launch intent; the "assignment" key must match the one onCreate reads back with
     * getSerializableExtra.
     */
    public static Intent getIntent(Context mContext, Assignment assignment) {
        Intent intent = new Intent(mContext, AssignmentStudentsActivity.class);
        intent.putExtra("assignment", assignment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_students);

        View headerView = findViewById(R.id.headerView);

        TextView titleHeader = headerView.findViewById(R.id.titleHeader);
        TextView subTitleHeader = headerView.findViewById(R.id.subTitleHeader);
        ImageView drawerButton = headerView.findViewById(R.id.drawerButton);

        titleHeader.setText("Assignment");
        subTitleHeader.setText("");
        subTitleHeader.setVisibility(View.GONE);
        drawerButton.setImageResource(R.drawable.ic_back);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // These must exist before the adapters below are constructed with them, and before the
        // first load fills them.
        submittedStudents = new ArrayList<>();
        pendingStudents = new ArrayList<>();
        assignmentClassesList = new ArrayList<>();
        // Every request body in this class reads its assignment id from this object, so it is
        // needed for both loading and submitting.
        assignment = (Assignment) getIntent().getSerializableExtra("assignment");
        lin_submitted_student = findViewById(R.id.lin_submitted_student);
        lin_remaining_student = findViewById(R.id.lin_remaining_student);
        relSubmittedClass = findViewById(R.id.relSubmittedClass);
        relRemainingClass = findViewById(R.id.relRemainingClass);
        tvSubmittedClass = findViewById(R.id.tvSubmittedClass);
        tvRemainingClass = findViewById(R.id.tvRemainingClass);
        ivSubmit = findViewById(R.id.ivSubmit);
        linearSubmitted = findViewById(R.id.linearSubmitted);
        linearPending = findViewById(R.id.linearPending);
        checkbox_all = findViewById(R.id.checkbox_all);
        recyclerSubmitted = findViewById(R.id.recyclerSubmitted);
        recyclerPending = findViewById(R.id.recyclerPending);

        recyclerSubmitted.setLayoutManager(new LinearLayoutManager(AssignmentStudentsActivity.this));
        recyclerPending.setLayoutManager(new LinearLayoutManager(AssignmentStudentsActivity.this));


        // Submitted tab: dims the pending tab, shows only the submitted list, hides the submit
        // button and makes "select all" unclickable.
        linearSubmitted.setOnClickListener(v -> {
            linearSubmitted.setAlpha(1);
            linearPending.setAlpha(.5f);
            lin_submitted_student.setVisibility(View.VISIBLE);
            lin_remaining_student.setVisibility(View.GONE);
            ivSubmit.setVisibility(View.GONE);
            checkbox_all.setClickable(false);
        });
        // The pending tab shows the pending list, the submit button and enables "select all".
        linearPending.setOnClickListener(v -> {
            linearPending.setAlpha(1);
            linearSubmitted.setAlpha(.5f);
            lin_submitted_student.setVisibility(View.GONE);
            lin_remaining_student.setVisibility(View.VISIBLE);
            ivSubmit.setVisibility(View.VISIBLE);
            checkbox_all.setClickable(true);
        });
        // Starts on the submitted tab with the same alpha and visibility the submitted tab
        // listener sets.
        linearSubmitted.setAlpha(1);
        linearPending.setAlpha(.5f);
        lin_submitted_student.setVisibility(View.VISIBLE);
        lin_remaining_student.setVisibility(View.GONE);
        ivSubmit.setVisibility(View.GONE);
        // Submit is only visible on the pending tab, so this fires only from there.
        ivSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSubmitApiCall();
            }
        });

        // The submitted list gets a menu callback with three actions instead of a selection
        // callback.
        submittedListAdapter = new AssignmentSubmittedListAdapter(AssignmentStudentsActivity.this, submittedStudents, false, new AssignmentSubmittedListAdapter.AssignmentMenuClicked() {
            @Override
            public void onCommentClicked(int position, AssignmentStudent student) {
                // Request code 511 is matched in onActivityResult, so a successful return from the
                // submit screen reloads both lists.
                startActivityForResult(AssignmentSubmitActivity.getIntent(AssignmentStudentsActivity.this, student), 511);
            }

            @Override
            public void onHistoryClicked(int position, AssignmentStudent student) {
                startActivity(AssignmentHistoryActivity.getIntent(AssignmentStudentsActivity.this,student));
            }

            @Override
            public void onAttachmentClicked(String id) {
                // Opens the attachment in a web view at the API client's base URL followed by
                // "api/dl/ar/" and the attachment id; the id is also passed as a separate
                // argument.
                startActivity(WebviewActivity.getIntent(AssignmentStudentsActivity.this,ApiClientNew.getClient().baseUrl() + "api/dl/ar/"+id,id,""));
            }
        });
        // The pending adapter reports how many students are selected out of the total, and the box
        // is checked only when every one is. For example, 3 of 5 leaves it unchecked and 5 of 5
        // checks it.
        pendingListAdapter = new AssignmentSubmittedListAdapter(AssignmentStudentsActivity.this, pendingStudents, true, (count, total) -> {
                // Detach the listener so syncing the "select all" box doesn't change the selection
                checkbox_all.setOnCheckedChangeListener(null);
                // Testing zero first keeps the box unchecked for an empty list, where count ==
                // total would otherwise be 0 == 0.
                if (count == 0) {
                    checkbox_all.setChecked(false);
                }else{
                    if (count == total) {
                        checkbox_all.setChecked(true);
                    }else{
                        checkbox_all.setChecked(false);
                    }
                }
                checkbox_all.setOnCheckedChangeListener(AssignmentStudentsActivity.this);
        });
        // Attached only after the pending adapter exists, because onCheckedChanged calls into that
        // adapter.
        checkbox_all.setOnCheckedChangeListener(AssignmentStudentsActivity.this);

        recyclerSubmitted.setAdapter(submittedListAdapter);
        recyclerPending.setAdapter(pendingListAdapter);
        // Class picker for the submitted tab. It lists "All" plus each class label and preselects
        // the current filter.
        relSubmittedClass.setOnClickListener(view -> {
            if (assignmentClassesList.size() > 0) {
                SubmittedClassPosition = -1;
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                        AssignmentStudentsActivity.this);
                builder.setTitle("Choose class to view submissions");
                // One slot more than the class count so index 0 can hold "All". With 3 classes the
                // array has 4 entries and class k sits at k + 1.
                String[] strings = new String[assignmentClassesList.size() + 1];
                strings[0] = "All";
                for (int i = 1; i <= assignmentClassesList.size(); i++) {
                    strings[i] = assignmentClassesList.get(i - 1).getLabel();
                    // Preselects the class whose section id equals the current filter. If no class
                    // matches, the position stays -1 and no item is checked.
                    if (submittedClassId.equals(assignmentClassesList.get(i - 1).getSection_id())) {
                        SubmittedClassPosition = i;
                    }
                }
                if (submittedClassId.equals("0")) {
                    SubmittedClassPosition = 0;
                }

                // Tapping a row only records the index; the filter changes when OK is pressed.
                builder.setSingleChoiceItems(strings, SubmittedClassPosition, (dialogInterface, i) -> SubmittedClassPosition = i);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With nothing chosen, OK just closes the dialog and keeps the current
                        // filter and label.
                        if (SubmittedClassPosition == -1) {
                            dialog.dismiss();
                            return;
                        }
                        // A position above 0 maps back to list index position - 1. For example,
                        // position 2 picks the second class's section id and label.
                        if (SubmittedClassPosition > 0) {
                            submittedClassId = assignmentClassesList.get(SubmittedClassPosition - 1).getSection_id();
                            tvSubmittedClass.setText(assignmentClassesList.get(SubmittedClassPosition - 1).getLabel());
                        } else {
                            submittedClassId = "0";
                            tvSubmittedClass.setText("All");
                        }
                        // Passes the chosen section id, or "0" for All, to the submitted adapter's
                        // filter.
                        if (submittedListAdapter != null)
                            submittedListAdapter.getFilter().filter(submittedClassId);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();

            }
        });
        // Same picker for the pending tab, kept in separate position and id fields so each tab's
        // filter is independent.
        relRemainingClass.setOnClickListener(view -> {
            if (assignmentClassesList.size() > 0) {
                RemainingClassPosition = -1;
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                        AssignmentStudentsActivity.this);
                builder.setTitle("Choose class to view submissions");
                String[] strings = new String[assignmentClassesList.size() + 1];
                strings[0] = "All";
                for (int i = 1; i <= assignmentClassesList.size(); i++) {
                    strings[i] = assignmentClassesList.get(i - 1).getLabel();
                    if (remainingClassId.equals(assignmentClassesList.get(i - 1).getSection_id())) {
                        RemainingClassPosition = i;
                    }
                }
                if (remainingClassId.equals("0")) {
                    RemainingClassPosition = 0;
                }

                builder.setSingleChoiceItems(strings, RemainingClassPosition, (dialogInterface, i) -> RemainingClassPosition = i);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (RemainingClassPosition == -1) {
                            dialog.dismiss();
                            return;
                        }
                        if (RemainingClassPosition > 0) {
                            remainingClassId = assignmentClassesList.get(RemainingClassPosition - 1).getSection_id();
                            tvRemainingClass.setText(assignmentClassesList.get(RemainingClassPosition - 1).getLabel());
                        } else {
                            remainingClassId = "0";
                            tvRemainingClass.setText("All");
                        }

                        // Reapplies the pending list filter with the chosen id, or "0" for All.
                        if (pendingListAdapter != null)
                            pendingListAdapter.getFilter().filter(remainingClassId);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();

            }
        });
        // First load; the filters applied after it use the default "0" ids.
        getAssignmentStudents();
    }

    /**
     * Loads both student lists and the class list for this assignment. It is also called again
     * after a successful submit and on a successful return from the submit screen.
     */
    private void getAssignmentStudents() {
        // Clearing first stops repeat loads from appending duplicates to lists that already hold
        // earlier results.
        submittedStudents.clear();
        pendingStudents.clear();
        assignmentClassesList.clear();
        SweetAlertDialog pDialog = Constants.loadingDialog(AssignmentStudentsActivity.this);
        pDialog.show();
        ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
        JsonObject jsonBody = new JsonObject();
        // The request body takes the school and teacher ids from the logged-in teacher held by
        // MyApp, plus the assignment id.
        jsonBody.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        jsonBody.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
         jsonBody.addProperty("assignment_id", assignment.getAssignmentId());


        // The call goes through ApiHelper.enqueueWithRetry. Both callbacks dismiss the loading
        // dialog before doing anything else.
        ApiHelper.enqueueWithRetry(apiInterface.getAssignmentsStudentList(jsonBody), new Callback<MainAssignmentStudents>() {
            @Override
            public void onResponse(Call<MainAssignmentStudents> call, Response<MainAssignmentStudents> response) {
                pDialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getStatus()) {
                        submittedStudents.addAll(response.body().getSubmittedStudents());
                        pendingStudents.addAll(response.body().getPendingStudents());
                        assignmentClassesList.addAll(response.body().getAssignmentClasses());
                        // Order by the id of each student's latest history entry
                        Collections.sort(submittedStudents, (o1, o2) -> {
                            // Sorts ascending by the id of each student's last history entry. A
                            // missing, empty or non-numeric history counts as 0, so for example
                            // ids 7, none and 12 come out in the order none, 7, 12.
                            int prvHistoryId = 0;
                            int currHistoryId = 0;
                            if(o1.getHistory()!=null && o1.getHistory().size()>0){
                                try {
                                    // The last element of the history list is taken as the latest
                                    // entry, and its string id is parsed as an int.
                                    prvHistoryId = Integer.parseInt(o1.getHistory().get(o1.getHistory().size() - 1).getId());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            if(o2.getHistory()!=null && o2.getHistory().size()>0){
                                try {
                                    currHistoryId = Integer.parseInt(o2.getHistory().get(o2.getHistory().size() - 1).getId());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            return prvHistoryId - currHistoryId;
                        });
                    } else {
                        // A response code of 101 or a status key of "101" triggers a forced logout
                        // instead of an error dialog.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(AssignmentStudentsActivity.this);
                        } else {
                            // Any other failed status shows the server's message in an error
                            // dialog.
                            new SweetAlertDialog(AssignmentStudentsActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                } else {
                    // The dialog is skipped if the activity is finishing, since it needs a live
                    // window to show.
                    if (!AssignmentStudentsActivity.this.isFinishing()) {
                        new SweetAlertDialog(AssignmentStudentsActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(dialog -> dialog.dismiss())
                                .show();
                    }
                }
                // Refreshes both adapters on every response, so a failed reload shows the lists
                // emptied by the clear at the start.
                submittedListAdapter.notifyDataSetChanged();
                pendingListAdapter.notifyDataSetChanged();
                // Reapplies each tab's current section filter, so a chosen class survives reloads
                // after a submit or comment.
                submittedListAdapter.getFilter().filter(submittedClassId);
                pendingListAdapter.getFilter().filter(remainingClassId);
            }


            @Override
            public void onFailure(Call<MainAssignmentStudents> call, Throwable t) {
                // On a transport failure the lists stay empty after the earlier clear. Here only
                // the adapters are refreshed, and the filters are not reapplied.
                pDialog.dismiss();
                Log.e("TAG", t.toString());
                if (!AssignmentStudentsActivity.this.isFinishing()) {
                    new SweetAlertDialog(AssignmentStudentsActivity.this)
                            .setTitleText(getString(R.string.app_name))
                            .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                            .setConfirmText("OK")
                            .setConfirmClickListener(dialog -> dialog.dismiss())
                            .show();
                }
                submittedListAdapter.notifyDataSetChanged();
                pendingListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only a successful result for request 511, started from the comment action, triggers a
     * reload; other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 511 && resultCode == RESULT_OK) {
            getAssignmentStudents();
        }
    }

    /**
     * Sends the pending students selected in the pending adapter to the server in one request.
     */
    private void callSubmitApiCall() {
        if(pendingListAdapter==null)
            return;
        // With no selection, an alert is shown and no request is made.
        if(pendingListAdapter.getSelectedStudents().size()==0){
            new SweetAlertDialog(AssignmentStudentsActivity.this)
                    .setTitleText(getString(R.string.app_name))
                    .setContentText("Please select any student")
                    .setConfirmText("OK")
                    .setConfirmClickListener(dialog -> dialog.dismiss())
                    .show();
            return;
        }
        // Logs the same comma-joined selection that is sent as student_ids below.
        Log.d(TAG, "callSubmitApiCall: student_ids:"+TextUtils.join(",",pendingListAdapter.getSelectedStudents()));

        SweetAlertDialog pDialog = Constants.loadingDialog(AssignmentStudentsActivity.this);
        pDialog.show();
        ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        jsonBody.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
        jsonBody.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        jsonBody.addProperty("teacher_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
        jsonBody.addProperty("assignment_id", assignment.getAssignmentId());
        // The selected entries are joined with commas via TextUtils.join, which calls toString on
        // each one.
        jsonBody.addProperty("student_ids", TextUtils.join(",",pendingListAdapter.getSelectedStudents()));

        ApiHelper.enqueueWithRetry(apiInterface.submitAssignmentsStudentList(jsonBody), new Callback<MainAssignmentStudents>() {
            @Override
            public void onResponse(Call<MainAssignmentStudents> call, Response<MainAssignmentStudents> response) {
                pDialog.dismiss();
                // A failed HTTP response or an empty body counts as a network problem and stops
                // here.
                if (!response.isSuccessful() || response.body() == null) {
                    if (!AssignmentStudentsActivity.this.isFinishing()) {
                        new SweetAlertDialog(AssignmentStudentsActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(dialog -> dialog.dismiss())
                                .show();
                    }
                    return;
                }
                // On success the selection is dropped before reloading, so stale selections do not
                // carry into the refreshed pending list.
                if (response.body().getStatus()) {
                    pendingListAdapter.clearSelection();
                    getAssignmentStudents();
                    // performClick runs the submitted tab's listener, switching the view exactly
                    // as a tap would.
                    linearSubmitted.performClick();
                } else {
                    // The same 101 check as in the load call applies to submit responses.
                    if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        Constants.doForceLogout(AssignmentStudentsActivity.this);
                    } else {
                        new SweetAlertDialog(AssignmentStudentsActivity.this, SweetAlertDialog.ERROR_TYPE)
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
            public void onFailure(Call<MainAssignmentStudents> call, Throwable t) {
                pDialog.dismiss();
                Log.e("TAG", t.toString());
                // A transport failure keeps the current selection, so the teacher can press submit
                // again.
                if (!AssignmentStudentsActivity.this.isFinishing()) {
                    new SweetAlertDialog(AssignmentStudentsActivity.this)
                            .setTitleText(getString(R.string.app_name))
                            .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                            .setConfirmText("OK")
                            .setConfirmClickListener(dialog -> dialog.dismiss())
                            .show();
                }
            }
        });
    }

    /**
     * Selects or clears every pending student whenever the user toggles the box. Syncing the box
     * from the adapter callback happens while this listener is detached, so it does not land here.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){
            pendingListAdapter.selectAll();
        }else{
            pendingListAdapter.clearSelection();
        }
    }
}

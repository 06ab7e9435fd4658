/*
 * Lists the teacher's assignments and lets the teacher view, create, edit and delete them. The
 * assignments list is fetched again each time the fragment resumes and after a create that returns
 * RESULT_OK. Each fetch clears the list, refills it from the server and builds a new adapter. The
 * adapter reports taps through the AssignmentClickListener callbacks: view opens a detail dialog
 * with attachments, edit opens the create screen with the assignment, and delete asks for
 * confirmation, calls the delete API and reloads on success. The able_to_call flag lets only one
 * list request run at a time.
 */
package com.jaltator.teacherapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.CreateAssignmentActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.AssignmentListAdapter;
import com.jaltator.teacherapp.adapter.ClassNoteAttachListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.ClassNotes.ClassNoteAttachments;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.assignments.Assignment;
import com.jaltator.teacherapp.pojo.assignments.MainAssignments;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;

public class AssignmentListFragment extends FragmentBase implements AssignmentListAdapter.AssignmentClickListener {
    private static final String TAG = "AssignmentListFragment";
    /**
     * Filled only in getAssignments, which clears it before every request.
     */
    ArrayList<Assignment> assignments = new ArrayList<>();
    AssignmentListAdapter assignmentListAdapter;
    ImageView iv_add;
    RecyclerView recyclerView;
    /**
     * False while a list request is pending. Both callbacks set it back to true, so a failed
     * request does not block later fetches.
     */
    boolean able_to_call = true;

    public AssignmentListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment_list, container, false);
        iv_add = view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(view12 -> createAssignment());
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An adapter over the still-empty list is bound at once, and the fetch started in onResume
        // fills the list and binds it again.
        setAdapter();
        return view;
    }

    /**
     * Builds a new adapter on every call rather than updating the old one.
     */
    public void setAdapter() {

        // The server's base URL is passed to the list adapter. The view dialog builds attachment
        // links from the baseUrl the adapter returns with each click.
        assignmentListAdapter = new AssignmentListAdapter(getActivity(), assignments, ApiClientNew.getClient().baseUrl() + "api/dl/a/",this);
        recyclerView.setAdapter(assignmentListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also covers returning from the edit screen, which is started
        // without a request code.
        getAssignments();
    }

    /**
     * Request code 11 is matched in onActivityResult, which reloads the list after a successful
     * create.
     */
    public void createAssignment() {
        Intent intent = new Intent(getActivity(), CreateAssignmentActivity.class);
        startActivityForResult(intent, 11);
    }

    private void getAssignments() {
        // When offline, or while a request is still pending, the call is skipped and the list
        // keeps what it has.
        if (IsNetwork() && able_to_call) {
            able_to_call = false;

            // The list is cleared before the request, so every outcome below rebinds either the
            // fresh results or an empty list.
            assignments.clear();
            SweetAlertDialog loadingDialog = Constants.loadingDialog(getActivity());
            loadingDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient()
                    .create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            ApiHelper.enqueueWithRetry(apiInterface.getAssignments(jsonObject), new Callback<MainAssignments>() {
                @Override
                public void onResponse(Call<MainAssignments> call, Response<MainAssignments> response) {
                    loadingDialog.dismiss();
                    able_to_call = true;
                    // A missing body skips all alerts and just rebinds the list, which is empty
                    // after the clear above.
                    if (response.body() == null) {
                        setAdapter();
                        return;
                    }
                    if (response.body().getStatus()) {
                        assignments.addAll(response.body().getAssignments());
                        // A successful response with zero assignments still shows an error alert,
                        // but only while the activity is alive.
                        if (assignments.size() < 1 && getActivity() != null && !getActivity().isFinishing()) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                                    .setContentText("No students found, please try later!")
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        // Key 101, as the HTTP code or as statuskey in any letter case, forces a
                        // logout in place of the server message.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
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
                    // Runs in every branch that had a body, including the logout branch, so the
                    // view always matches the list after the response.
                    setAdapter();
                }

                @Override
                public void onFailure(Call<MainAssignments> call, Throwable t) {
                    loadingDialog.dismiss();
                    // The flag is reset on failure too, so the next resume can try again.
                    able_to_call = true;
                    setAdapter();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After onActivityResult, onResume also calls getAssignments. If the first request is
        // still pending, able_to_call makes the second call a no-op.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {

            getAssignments();

        }
    }

    /**
     * Builds and shows a detail dialog for one assignment. baseUrl comes from the adapter and is
     * handed to the attachment adapter to build the links.
     */
    @Override
    public void onAssignmentViewClicked(int position, Assignment assignment,String baseUrl) {

        ViewHolder viewHolder = new ViewHolder(R.layout.assignment_dialog);
        DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setContentBackgroundResource(R.drawable.rounded_diolague)
                .setContentHolder(viewHolder)
                .setGravity(Gravity.CENTER)
                .setOnClickListener((dialog1, view) -> {
                    // Only the cancel button closes the dialog through this listener.
                    // setCancelable(true) also lets the user dismiss it in the usual ways.
                    switch (view.getId()) {
                        case R.id.tv_cancel:
                            dialog1.dismiss();
                            break;
                        default:
                            break;
                    }
                })
                .setCancelable(true)
                .create();

        ((TextView) dialog.findViewById(R.id.tv_title)).setText(String.format("Title : %s", assignment.getAssignmentTitle()));
        ((TextView) dialog.findViewById(R.id.tv_class)).setText(String.format("Class : %s - %s", assignment.getClassTitle(), assignment.getSectionTitle()));
        ((TextView) dialog.findViewById(R.id.tv_subject_Name)).setText(String.format("Subject Name : %s", assignment.getSubjectTitle()));
        ((TextView) dialog.findViewById(R.id.tv_lesson_name)).setText(String.format("Lesson : %s", TextUtils.isEmpty(assignment.getAssignmentLessonTitle()) ? "" : assignment.getAssignmentLessonTitle()));
        ((TextView) dialog.findViewById(R.id.tv_topic)).setText(String.format("Topic : %s", !TextUtils.isEmpty(assignment.getAssignmentTopicTitle()) ? assignment.getAssignmentTopicTitle() : ""));
        ((TextView) dialog.findViewById(R.id.tv_marks)).setText(String.format("Marks : %s", assignment.getAssignmentLessonMarks()));
        ((TextView) dialog.findViewById(R.id.tv_send_type)).setText(String.format("Send Type : %s", assignment.getSend_type()));
        ((TextView) dialog.findViewById(R.id.tv_send_date)).setText(String.format("Send Date : %s", Constants.getFormatedDate(assignment.getSend_date() + " " + assignment.getSend_time(), "MMM-dd,yyyy HH:mm:ss", "dd-MMM-yyyy hh:mm a")));

        TextView tv_approved_date = ((TextView) dialog.findViewById(R.id.tv_approved_date));
        // The approved date is converted from "MMM-dd,yyyy" to "dd-MMM-yyyy", and its row is
        // hidden when the converted text is empty.
        String orgDate = Constants.getFormatedDate(assignment.getApproved_date(), "MMM-dd,yyyy", "dd-MMM-yyyy");
        tv_approved_date.setText(String.format("Approved Date : %s", orgDate));
        if (TextUtils.isEmpty(orgDate)) {
            tv_approved_date.setVisibility(View.GONE);
        }

        ((TextView) dialog.findViewById(R.id.tv_date)).setText(String.format("Deadline : %s", Constants.getFormatedDate(assignment.getAssignmentDeadLine(), "MMM-dd,yyyy", "dd-MMM-yyyy")));
        ((TextView) dialog.findViewById(R.id.tv_desc)).setText(String.format("Description : %s", assignment.getAssignmentDescription()));
        TextView tv_link = ((TextView) dialog.findViewById(R.id.tv_link));
        // The link row is hidden when the link is blank after trimming, so a link of only spaces
        // also hides it. The text is set either way.
        if (TextUtils.isEmpty(assignment.getAssignmentLink().trim())) {
            tv_link.setVisibility(View.GONE);
        }
        tv_link.setText(String.format("Link : %s", assignment.getAssignmentLink()));

        RecyclerView attachlist = ((RecyclerView) dialog.findViewById(R.id.attachlist));
        // Becomes true when the main attachment field is already the first entry of the attachment
        // list, which keeps it from being listed twice.
        boolean main_attachment_listed = false;
        if (!TextUtils.isEmpty(assignment.getAssignmentAttachment().trim())) {
            // With a main attachment but no attachment list, an empty list is created on the
            // assignment so that the main attachment can be inserted.
            if (assignment.getAttachment_arr() == null) {
                assignment.setAttachment_arr(new ArrayList<>());
            } else {
                // The match is case-insensitive and checks only index 0, which is where an earlier
                // opening of this dialog put the main attachment.
                if (assignment.getAttachment_arr().size() > 0 && assignment.getAttachment_arr().get(0).getAttachment().equalsIgnoreCase(assignment.getAssignmentAttachment())) {
                    main_attachment_listed = true;
                }
            }
            if (!main_attachment_listed) {
                ClassNoteAttachments classNoteAttachments = new ClassNoteAttachments();
                // The inserted entry gets attach id "-1", since it comes from the main attachment
                // field and has no id from the attachment list.
                classNoteAttachments.setAttach_id("-1");
                classNoteAttachments.setAttachment(assignment.getAssignmentAttachment());
                // This inserts into the assignment object's own list. Opening the same assignment
                // again finds it at index 0 and does not add it twice.
                assignment.getAttachment_arr().add(0, classNoteAttachments);
            }
        }
        // A null or empty attachment list hides the attachment area instead of binding an adapter.
        if (assignment.getAttachment_arr() != null && assignment.getAttachment_arr().size() != 0) {
            Log.e("string", "getAttachment_arr() : " + assignment.getAttachment_arr().size());
            ClassNoteAttachListAdapter attachmentListAdapter = new ClassNoteAttachListAdapter(getActivity(), assignment.getAttachment_arr(), baseUrl);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            attachlist.setLayoutManager(mLayoutManager);
            attachlist.setItemAnimator(new DefaultItemAnimator());
            attachlist.setHasFixedSize(false);
            attachlist.setAdapter(attachmentListAdapter);
            attachmentListAdapter.notifyDataSetChanged();
        } else {
            attachlist.setVisibility(View.GONE);
        }

        dialog.show();
    }

    @Override
    public void onAssignmentEditClicked(int position, Assignment assignment) {
        // The assignment is passed as a Serializable under "data". The screen starts without a
        // request code, so the list reloads through onResume when it closes.
        Intent intent = new Intent(getActivity(), CreateAssignmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", assignment);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onAssignmentDeleteClicked(int position, Assignment assignment) {
        // Asks for confirmation first. Only the Delete button calls the API, and Cancel or a back
        // press leaves the assignment untouched.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setTitleText(getResources().getString(R.string.app_name));
        sweetAlertDialog.setContentText("Are you sure want to delete this Assignment?");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.setConfirmText("Delete");
        sweetAlertDialog.setConfirmClickListener(sweetAlertDialog1 -> {
            // The confirmation dialog is closed before the request starts, so only the loader is
            // visible while it runs.
            sweetAlertDialog1.dismiss();
            callDeleteAssignmentApi(assignment);
        });
        sweetAlertDialog.setCancelText("Cancel");
        sweetAlertDialog.setCancelClickListener(sweetAlertDialog12 -> {
            sweetAlertDialog12.dismissWithAnimation();
        });
        sweetAlertDialog.show();
    }

    /**
     * Sends the teacher, school and assignment ids to the delete endpoint. On a true status it
     * reloads through getAssignments, which is skipped if a list request is still pending.
     */
    private void callDeleteAssignmentApi(Assignment assignment) {
        SweetAlertDialog loadingDialog = Constants.loadingDialog(getActivity());
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        jsonObject.addProperty("assignment_id", assignment.getAssignmentId());
        Subscription subscriber = NetworkRequestNew.performAsyncRequest(apiServiceNew.deleteAssignment(jsonObject),
                response -> {
                    loadingDialog.dismiss();
                    Log.d(TAG, "callDeleteAssignmentApi: " + response.code());
                    Log.d(TAG, "callDeleteAssignmentApi: " + response.toString());

                    // There are three outcomes: a successful HTTP reply with a true status reloads
                    // the list, a false status shows the server message, and any other HTTP reply
                    // shows the network-issue text.
                    if (response.isSuccessful()) {
                        CommonResponce responce = response.body();
                        if (responce.getStatus()) {
                            getAssignments();
                        } else {
                            new SweetAlertDialog(getActivity())
                                    .setTitleText(getString(R.string.app_name))
                                    .setContentText(responce.getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismiss())
                                    .show();
                        }
                    } else {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismiss())
                                .show();
                    }
                },
                e -> {
                    // A transport error dismisses the loader and shows the same network-issue
                    // alert as a failed HTTP reply.
                    loadingDialog.dismiss();
                    e.printStackTrace();
                    new SweetAlertDialog(getActivity())
                            .setTitleText(getString(R.string.app_name))
                            .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                            .setConfirmText("OK")
                            .setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismiss())
                            .show();
                });

        // The subscription is stored in the inherited compositeSubscription field along with the
        // fragment's other subscriptions.
        compositeSubscription.add(subscriber);

    }
}

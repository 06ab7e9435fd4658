/*
 * Lists the teacher's documents in a RecyclerView and routes the adapter's edit, delete and view
 * callbacks back into this fragment. The state the methods share is the documents list and the
 * attachment base path; getDocuments replaces both, and setAdapter hands them to a new
 * DocumentListAdapter. Every resume reloads the list. Add and edit start CreateDocumentActivity
 * with request code 11, and a successful delete calls getDocuments again instead of removing the
 * row locally. A server reply ends in one of three ways: the data is shown, the teacher is logged
 * out on a 101 code, or a message dialog appears.
 */
package com.jaltator.teacherapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.CreateDocumentActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.ClassNoteAttachListAdapter;
import com.jaltator.teacherapp.adapter.DocumentListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.documents.Document;
import com.jaltator.teacherapp.pojo.documents.MainDocuments;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teacher's shared documents: the list from my_documents, add and edit through
 * CreateDocumentActivity, view in a dialog with the attachments, delete after a confirmation.
 * The list is fetched on every resume, so it also shows what the create screen saved.
 */
public class DocumentListFragment extends FragmentBase implements DocumentListAdapter.DocumentClickListener {
    private static final String TAG = "DocumentListFragment";
    RecyclerView recyclerView;
    /**
     * Every adapter built by setAdapter shares this list. getDocuments clears and refills it in
     * place, so the object itself never changes.
     */
    ArrayList<Document> documents = new ArrayList<>();
    /**
     * Base path for attachment files as the server sends it; it is empty until the first
     * successful reply. The adapter receives this value when it is built and later passes it back
     * as filePath in onDocumentViewClicked.
     */
    String attachmentFilePath = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_list, container, false);
        // Add and edit both launch CreateDocumentActivity with request code 11. Only the edit
        // launch sends a "data" extra; this add launch sends none.
        view.findViewById(R.id.iv_add).setOnClickListener(v ->
                startActivityForResult(new Intent(getActivity(), CreateDocumentActivity.class), 11));
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An adapter is set straight away over the still-empty list, so the RecyclerView has one
        // before the first reply arrives.
        setAdapter();
        return view;
    }

    /**
     * Builds a new adapter rather than notifying the old one. The adapter keeps the path String it
     * was given, so a new attachmentFilePath reaches it only through a new instance.
     */
    public void setAdapter() {
        recyclerView.setAdapter(new DocumentListAdapter(getActivity(), documents, attachmentFilePath, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the list reloads here, coming back from CreateDocumentActivity after an add or
        // an edit shows the saved changes without reading the activity result.
        getDocuments();
    }

    private void getDocuments() {
        // With no network nothing is fetched, and the current list stays on screen.
        if (IsNetwork()) {
            SweetAlertDialog loadingDialog = Constants.loadingDialog(getActivity());
            loadingDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            // Both callbacks below dismiss the loading dialog first, so it closes on the success
            // path and on the failure path.
            ApiHelper.enqueueWithRetry(apiServiceNew.getDocuments(object), new Callback<MainDocuments>() {
                @Override
                public void onResponse(Call<MainDocuments> call, Response<MainDocuments> response) {
                    loadingDialog.dismiss();
                    // The reply can arrive after the fragment has lost its activity. Returning
                    // here avoids calling getString or showing dialogs without an activity.
                    if (getActivity() == null) return;
                    // The list is cleared before the branches, so it ends up empty unless the
                    // status is true. For example, a reply with status false and a message shows
                    // the dialog over an empty list.
                    documents.clear();
                    if (response.body() == null) {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                    } else if (response.body().getStatus()) {
                        documents.addAll(response.body().getResults());
                        attachmentFilePath = response.body().getAttachment_file_path();
                    } else if (response.code() == 101 || "101".equalsIgnoreCase(response.body().getStatuskey())) {
                        Constants.doForceLogout(getActivity());
                    } else {
                        showSimpleDialog(response.body().getMessage());
                    }
                    // This runs after all four branches, so the screen matches the list that was
                    // just cleared or refilled.
                    setAdapter();
                }

                @Override
                public void onFailure(Call<MainDocuments> call, Throwable t) {
                    loadingDialog.dismiss();
                    Log.e(TAG, t.toString());
                    // On failure a dialog is shown only while the activity is still alive, and the
                    // list is left as it was.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                    }
                }
            });
        }
    }

    @Override
    public void onDocumentEditClicked(int position, Document document) {
        Intent intent = new Intent(getActivity(), CreateDocumentActivity.class);
        // The document travels as the "data" extra, which is the extra that marks this launch as
        // an edit rather than an add.
        intent.putExtra("data", document);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onDocumentDeleteClicked(int position, Document document) {
        // Nothing is sent until the user confirms; Cancel only closes the dialog.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.app_name))
                .setContentText("Are you sure want to delete this Document?")
                .setConfirmText("Delete")
                .setConfirmClickListener(confirmDialog -> {
                    confirmDialog.dismiss();
                    // The confirmation dialog closes first, and then the delete request starts
                    // with its own loading dialog.
                    callDeleteDocumentApi(document);
                })
                .setCancelText("Cancel")
                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    /**
     * Sends the school, teacher and document ids. On success the whole list is fetched again,
     * which also refreshes attachmentFilePath.
     */
    private void callDeleteDocumentApi(Document document) {
        SweetAlertDialog dialog = Constants.loadingDialog(getActivity());
        dialog.show();
        JsonObject object = new JsonObject();
        object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        object.addProperty("document_id", document.getDocument_id());
        compositeSubscription.add(NetworkRequestNew.performAsyncRequest(apiServiceNew.deleteDocument(object),
                (data) -> {
                    dialog.dismiss();
                    // A non-2xx code or a missing body counts as a network problem. Only a body
                    // whose status is true triggers the reload.
                    if (data.isSuccessful() && data.body() != null) {
                        CommonResponce responce = data.body();
                        if (responce.getStatus()) {
                            getDocuments();
                        } else {
                            showSimpleDialog(responce.getMessage());
                        }
                    } else {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                    }
                },
                (e) -> {
                    dialog.dismiss();
                    Log.e(TAG, e.toString());
                    showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                }));
    }

    /**
     * filePath comes from the adapter and is the attachment base path the adapter was built with.
     * It is passed on to ClassNoteAttachListAdapter for the attachment rows.
     */
    @Override
    public void onDocumentViewClicked(int position, Document document, String filePath) {
        // The click listener closes the dialog only for the tv_cancel view. setCancelable(true)
        // also lets a back press or a tap outside close it.
        DialogPlus plus = DialogPlus.newDialog(getActivity())
                .setContentBackgroundResource(R.drawable.rounded_diolague)
                .setContentHolder(new ViewHolder(R.layout.class_note_dialog))
                .setGravity(Gravity.CENTER)
                .setOnClickListener((dialog, v) -> {
                    if (v.getId() == R.id.tv_cancel) dialog.dismiss();
                })
                .setCancelable(true)
                .create();
        ((TextView) plus.findViewById(R.id.tv_title)).setText(String.format("Title : %s", document.getDocument_title()));
        ((TextView) plus.findViewById(R.id.tv_class)).setText(String.format("Class : %s - %s", document.getClass_title(), document.getSection_title()));
        ((TextView) plus.findViewById(R.id.tv_subject_Name)).setText(String.format("Subject Name : %s", document.getSubject_title()));
        ((TextView) plus.findViewById(R.id.tv_date)).setText("Date : " + Constants.getFormatedDate(document.getDocument_add_date(), "yyyy-MM-dd hh:mm:ss", "dd-MMM-yyyy"));
        // The date line above reformats the server's "yyyy-MM-dd hh:mm:ss" value as "dd-MMM-yyyy".
        // The description and the link are hidden when null or empty, and otherwise shown trimmed.
        TextView tvDesc = (TextView) plus.findViewById(R.id.tv_desc);
        TextView tvLink = (TextView) plus.findViewById(R.id.tv_link);
        if (TextUtils.isEmpty(document.getDocument_description())) tvDesc.setVisibility(View.GONE);
        else tvDesc.setText(String.format("Description : %s", document.getDocument_description().trim()));
        if (TextUtils.isEmpty(document.getDocument_link())) tvLink.setVisibility(View.GONE);
        else tvLink.setText(String.format("Link : %s", document.getDocument_link().trim()));
        RecyclerView attachlist = (RecyclerView) plus.findViewById(R.id.attachlist);
        // A null or empty attachment list hides the RecyclerView; otherwise each attachment is
        // listed using filePath.
        if (document.getDocumentAttachmentList() == null || document.getDocumentAttachmentList().isEmpty()) {
            attachlist.setVisibility(View.GONE);
        } else {
            attachlist.setLayoutManager(new LinearLayoutManager(getActivity()));
            attachlist.setAdapter(new ClassNoteAttachListAdapter(getActivity(), document.getDocumentAttachmentList(), filePath));
        }
        plus.show();
    }
}

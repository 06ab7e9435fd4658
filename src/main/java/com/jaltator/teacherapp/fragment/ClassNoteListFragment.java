/*
 * Shows the teacher's class notes in two tabbed lists, the teacher's own notes and notes from the
 * other branch, and lets the teacher view, create, edit and delete them. onCreateView puts
 * adapters on both lists while they are still empty and then fetches the own notes; the
 * other-branch list is fetched only when its tab is first tapped. Each fetch clears its list,
 * fills it from the reply and then puts a new adapter on that same list. Create and edit both open
 * CreateClassNotesActivity with request code 11. A RESULT_OK return from it, or a successful
 * delete, fetches the own notes again.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.CreateClassNotesActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.ClassNoteAttachListAdapter;
import com.jaltator.teacherapp.adapter.ClassNoteListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.ClassNotes.ClassNotes;
import com.jaltator.teacherapp.pojo.ClassNotes.MainClassNotes;
import com.jaltator.teacherapp.pojo.CommonResponce;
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

/**
 * Both adapters get this fragment as their click listener, so view, edit and delete taps from
 * either tab arrive at the same three callback methods.
 */
public class ClassNoteListFragment extends FragmentBase implements ClassNoteListAdapter.ClassNoteClickListener {
    private static final String TAG = "ClassNoteListFragment";
    RecyclerView recyclerView;
    RecyclerView other_recyclerView;
    /**
     * The fetches clear and refill these same list objects rather than replacing them, and
     * setAdapter/setOtherAdapter then hand them to a new adapter.
     */
    ArrayList<ClassNotes> classNote = new ArrayList<>();
    ArrayList<ClassNotes> otherclassNote = new ArrayList<>();
    ClassNoteListAdapter classNoteListAdapter;
    ClassNoteListAdapter otherClassNoteAdapter;
    LinearLayout lin_my_class_note, lin_other_branch;
    /**
     * One progress dialog is shared by the own-notes and other-branch fetches. Each callback
     * dismisses it only if it is showing, so a reply to one fetch can hide it while the other
     * fetch is still running.
     */
    SweetAlertDialog alertDialog;
    /**
     * The flag is cleared before the fetch starts, so a failed other-branch fetch is not retried
     * by tapping the tab again; nothing in this class sets the flag back to true.
     */
    boolean isOtherBranchTabPressedFirstTime = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classnote_list, container, false);
        ((ImageView) view.findViewById(R.id.iv_add)).setOnClickListener(view1 -> createClassNote());
        // The dialog is built here, not where the field is declared, because it needs the host
        // activity, and getActivity() is null until the fragment is attached.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setContentText("Loading").setTitleText(getString(R.string.app_name));
        recyclerView = (RecyclerView) view.findViewById(R.id.classnote_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        other_recyclerView = (RecyclerView) view.findViewById(R.id.other_recyclerView);
        other_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lin_my_class_note = (LinearLayout) view.findViewById(R.id.lin_my_class_note);
        lin_other_branch = (LinearLayout) view.findViewById(R.id.lin_other_branch);
        // Half alpha marks the inactive tab, so the own-notes tab starts out as the active one.
        lin_other_branch.setAlpha(.5f);
        lin_my_class_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lin_other_branch.setAlpha(.5f);
                lin_my_class_note.setAlpha(1f);
                recyclerView.setVisibility(View.VISIBLE);
                other_recyclerView.setVisibility(View.GONE);
            }
        });

        lin_other_branch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lin_other_branch.setAlpha(1f);
                lin_my_class_note.setAlpha(.5f);
                recyclerView.setVisibility(View.GONE);
                other_recyclerView.setVisibility(View.VISIBLE);
                // Other-branch notes are loaded only on the first switch to this tab
                if (isOtherBranchTabPressedFirstTime) {
                    isOtherBranchTabPressedFirstTime = false;
                    getClassNotesOther();
                }
            }
        });
        // Adapters are put on the empty lists first, so both lists have an adapter while the
        // request is in flight. The fetch callbacks replace them when the reply arrives.
        setAdapter();
        setOtherAdapter();

        getClassNotes();
        return view;
    }

    public void setAdapter() {
        // Retrofit requires its base URL to end in a slash, so appending "api/dl/cn/" gives a
        // well-formed path. The same URL is later passed to onClassNoteViewClicked for the note's
        // attachments.
        classNoteListAdapter = new ClassNoteListAdapter(getActivity(), classNote, ApiClientNew.getClient().baseUrl() + "api/dl/cn/", false, this);
        recyclerView.setAdapter(classNoteListAdapter);
    }

    public void setOtherAdapter() {
        // Differs from setAdapter only in the list it wraps and the boolean flag, which is true
        // here and false there.
        otherClassNoteAdapter = new ClassNoteListAdapter(getActivity(), otherclassNote, ApiClientNew.getClient().baseUrl() + "api/dl/cn/", true, this);
        other_recyclerView.setAdapter(otherClassNoteAdapter);
    }

    public void createClassNote() {
        // Request code 11 is shared with onClassNoteEditClicked and is the only code
        // onActivityResult acts on.
        startActivityForResult(new Intent(getActivity(), CreateClassNotesActivity.class), 11);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when IsNetwork() is false: the list keeps its current items and no message is
     * shown. The request body identifies the logged-in teacher by school_id and teacher_id, read
     * from the teacher details held in MyApp.
     */
    private void getClassNotes() {
        if (IsNetwork()) {
            // Clearing before the request means a reply replaces the list rather than adding to
            // it, and every error path ends with an empty list.
            classNote.clear();
            alertDialog.show();
            ApiInterface ai = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject object = new JsonObject();
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());

            ApiHelper.enqueueWithRetry(ai.getclassnotes(object), new Callback<MainClassNotes>() {
                @Override
                public void onResponse(Call<MainClassNotes> call, Response<MainClassNotes> response) {
                    // A detached fragment stops here; a reply with no parsed body shows the
                    // network message and an empty list.
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    if (getActivity() == null) return;
                    if (response.body() == null) {
                        setAdapter();
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).
                                setConfirmText("OK").setConfirmClickListener(d -> d.dismiss()).show();
                        return;
                    }
                    // When status is true, the results are appended and an empty result shows a
                    // message. When status is false, an HTTP code of 101 or a statuskey of "101"
                    // (compared ignoring case) forces a logout; any other false status shows the
                    // server's message text.
                    if (response.body().getStatus()) {
                        classNote.addAll(response.body().getClassNoteResults());
                        if (classNote.size() < 1) {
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
                    // Runs on every path that did not return early, so the list always shows
                    // whatever classNote now holds.
                    setAdapter();
                }

                @Override
                public void onFailure(Call<MainClassNotes> call, Throwable t) {
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    // The adapter is rebuilt before the activity check, so the list is reset to
                    // the cleared, empty classNote even when no dialog can be shown.
                    setAdapter();

                    Log.e("TAG", t.toString());
                    // Like the response path, the failure path checks that the activity is still
                    // there before showing a dialog.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(ClassNoteListFragment.this.getString(R.string.app_name))
                                .setContentText(ClassNoteListFragment.this.getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                }).show();
                    }
                }
            });
        }

    }

    /**
     * Same flow as getClassNotes, but it calls the other-branch endpoint, adds branch_id to the
     * body, fills otherclassNote and rebuilds the other-branch adapter.
     */
    private void getClassNotesOther() {
        if (IsNetwork()) {
            otherclassNote.clear();
            alertDialog.show();
            ApiInterface ai = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject object = new JsonObject();
            // school_id and teacher_id are sent just as for the own notes; only branch_id is
            // added.
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());

            ApiHelper.enqueueWithRetry(ai.getclassnotesOther(object), new Callback<MainClassNotes>() {
                @Override
                public void onResponse(Call<MainClassNotes> call, Response<MainClassNotes> response) {
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    if (getActivity() == null) return;
                    if (response.body() == null) {
                        setOtherAdapter();
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).
                                setConfirmText("OK").setConfirmClickListener(d -> d.dismiss()).show();
                        return;
                    }
                    // Status handling matches the own-notes fetch, including the forced logout on
                    // 101.
                    if (response.body().getStatus()) {
                        otherclassNote.addAll(response.body().getClassNoteResults());
                        if (otherclassNote.size() < 1) {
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
                    // Runs on every path that did not return early, so the other-branch list
                    // always shows whatever otherclassNote now holds.
                    setOtherAdapter();
                }

                @Override
                public void onFailure(Call<MainClassNotes> call, Throwable t) {
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    setOtherAdapter();

                    Log.e("TAG", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(ClassNoteListFragment.this.getString(R.string.app_name))
                                .setContentText(ClassNoteListFragment.this.getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                }).show();
                    }
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK return from the editor fetches again, and only the own-notes list is
        // fetched; the other-branch list keeps what it had.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) getClassNotes();
    }

    /**
     * Builds a centered, cancelable DialogPlus from class_note_dialog and fills it from the tapped
     * note. A click on tv_cancel closes it, and clicks on other views are ignored by the listener.
     */
    @Override
    public void onClassNoteViewClicked(int position, ClassNotes notes, String classnoteurl) {
        ViewHolder holder = new ViewHolder(R.layout.class_note_dialog);
        final DialogPlus plus = DialogPlus.newDialog(getActivity())
                .setContentBackgroundResource(R.drawable.rounded_diolague)
                .setContentHolder(holder)
                .setGravity(Gravity.CENTER)
                .setOnClickListener((dialog, v) -> {
                    if (v.getId() == R.id.tv_cancel) dialog.dismiss();
                })
                .setCancelable(true)
                .create();
        ((TextView) plus.findViewById(R.id.tv_title)).setText(String.format("Title : %s", notes.getNote_title()));
        ((TextView) plus.findViewById(R.id.tv_class)).setText(String.format("Class : %s", notes.getClass_title()));
        ((TextView) plus.findViewById(R.id.tv_subject_Name)).setText(String.format("Subject Name : %s", notes.getSubject_title()));
        ((TextView) plus.findViewById(R.id.tv_date)).setText("Date : " + Constants.getFormatedDate(notes.getDate_time(), "yyyy-MM-dd hh:mm:ss", "dd-MMM-yyyy"));
        TextView tv_desc = (TextView) plus.findViewById(R.id.tv_desc);
        TextView tv_link = (TextView) plus.findViewById(R.id.tv_link);
        // A null or empty description hides its row; otherwise the text is trimmed before display.
        if (TextUtils.isEmpty(notes.getDescription())) tv_desc.setVisibility(View.GONE);
        else tv_desc.setText(String.format("Description : %s", notes.getDescription().trim()));

        // The link row follows the same rule: a null or empty link hides the row, otherwise it is
        // trimmed.
        if (TextUtils.isEmpty(notes.getLink())) tv_link.setVisibility(View.GONE);
        else tv_link.setText(String.format("Link : %s", notes.getLink().trim()));
        RecyclerView attachlist = (RecyclerView) plus.findViewById(R.id.attachlist);
        // The attachments list is hidden when the note has no attachment list or an empty one.
        // Otherwise its adapter gets the same download URL the list adapter passed in.
        if (notes.getClassNoteAttachments() == null || notes.getClassNoteAttachments().size() == 0) {
            attachlist.setVisibility(View.GONE);
        } else {
            ClassNoteAttachListAdapter adapter2 = new ClassNoteAttachListAdapter(getActivity(), notes.getClassNoteAttachments(), classnoteurl);
            attachlist.setLayoutManager(new LinearLayoutManager(getActivity()));
            attachlist.setItemAnimator(new DefaultItemAnimator());
            attachlist.setHasFixedSize(false);
            attachlist.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();
        }

        plus.show();
    }

    @Override
    public void onClassNoteEditClicked(int position, ClassNotes notes) {
        Intent intent = new Intent(getActivity(), CreateClassNotesActivity.class);
        // Putting the note under the "data" extra tells the editor to edit it. Request code 11
        // means a RESULT_OK return reloads the own notes.
        intent.putExtra("data", notes);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onClassNoteDeleteClicked(int position, ClassNotes notes) {
        // Asks for confirmation first; only the Delete button starts the request, and Cancel just
        // closes the dialog.
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText(getResources().getString(R.string.app_name));
        dialog.setContentText("Are you sure want to delete this Class Note?");
        dialog.setCancelable(true);
        dialog.setConfirmText("Delete");
        dialog.setConfirmClickListener(confirmDialog -> {
            confirmDialog.dismiss();
            callDeleteClassNoteApi(notes);
        });
        dialog.setCancelText("Cancel");
        dialog.setCancelClickListener(cancelDialog -> {
            cancelDialog.dismissWithAnimation();
        });
        dialog.show();
    }

    /**
     * Sends school_id, teacher_id and the note's id through NetworkRequestNew. The returned
     * Subscription is added to compositeSubscription, which is inherited from FragmentBase.
     */
    private void callDeleteClassNoteApi(ClassNotes notes) {
        SweetAlertDialog dialog = Constants.loadingDialog(getActivity());
        dialog.show();

        JsonObject object = new JsonObject();
        object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        object.addProperty("note_id", notes.getId());
        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiServiceNew.deleteClassNote(object),
                (data) -> {
                    dialog.dismiss();

                    Log.d(TAG, "callDeleteClassNoteApi: " + data.code());
                    Log.d(TAG, "callDeleteClassNoteApi: " + data.toString());

                    // Only an HTTP success whose body has status true reloads the list, and it is
                    // the own-notes list that is reloaded. A false status shows the server's
                    // message, and an HTTP error shows the network message.
                    if(data.isSuccessful()) {
                        CommonResponce responce = data.body();
                        if(responce.getStatus()) {
                            getClassNotes();
                        } else {
                            new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(responce.getMessage()).
                                    setConfirmText("OK").setConfirmClickListener(d -> d.dismiss()).show();
                        }
                    } else {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).
                                setConfirmText("OK").setConfirmClickListener(d -> d.dismiss()).show();
                    }


                },
                (e) -> {
                    // On error the loading dialog is closed and the network message is shown; the
                    // list is left unchanged.
                    dialog.dismiss();
                    e.printStackTrace();
                    new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).
                            setConfirmText("OK").setConfirmClickListener(d -> d.dismiss()).show();
                });
        compositeSubscription.add(subscription);
    }
}

/*
 * Loads the leave list into a RecyclerView and serves as the adapter's click listener, whose one
 * action is cancelling a leave. teacherBody builds the school and teacher JSON that both requests
 * start from; the cancel request adds leave_id to it. After a successful cancel, the server
 * message is shown and the list reloads once that dialog is dismissed. Both requests are skipped
 * when there is no network, and a reply is ignored if the fragment no longer has an activity.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.MainActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.MyLeaveAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.CancelLeave.CancelLeave;
import com.jaltator.teacherapp.pojo.MyLeaves.Leave;
import com.jaltator.teacherapp.pojo.MyLeaves.MyLeaves;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teacher's leave requests (drawer "Apply For Leave" and the "leave" notification): the list
 * from teachers_leaves, a row's detail dialog that cancels a pending leave, and the add button that
 * opens ApplyForLeaveFragment on top; coming back from it rebuilds the view and reloads the list.
 */
public class LeaveListFragment extends FragmentBase implements MyLeaveAdapter.OnClickListner {

    private static final String TAG = "LeaveListFragment";
    RecyclerView recyclerView;
    List<Leave> leaves = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_list, container, false);
        // The cast requires the hosting activity to be MainActivity. showFragment opens
        // ApplyForLeaveFragment under the apply-for-leave title.
        view.findViewById(R.id.tv_apply_leave).setOnClickListener(v -> ((MainActivity) getActivity())
                .showFragment(new ApplyForLeaveFragment(), getString(R.string.nav_item_apply_for_leave)));
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Called on every view creation, so coming back to this fragment reloads the list.
        getMyLeaves();
        return view;
    }

    /**
     * Returns a new object on each call, so the leave_id added in onClick does not carry over into
     * later list requests.
     */
    private JsonObject teacherBody() {
        JsonObject object = new JsonObject();
        object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        return object;
    }

    /**
     * Shows a loading dialog, posts teacherBody to myLeaves and rebuilds the adapter from the
     * reply.
     */
    public void getMyLeaves() {
        if (IsNetwork()) {
            SweetAlertDialog loadingDialog = Constants.loadingDialog(getActivity());
            loadingDialog.show();
            ApiHelper.enqueueWithRetry(apiServiceNew.myLeaves(teacherBody()), new Callback<MyLeaves>() {
                @Override
                public void onResponse(Call<MyLeaves> call, Response<MyLeaves> response) {
                    loadingDialog.dismiss();
                    if (getActivity() == null) return;
                    // A new list replaces the old one instead of clearing it. On any branch other
                    // than success it stays empty.
                    leaves = new ArrayList<>();
                    if (response.body() == null) {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                    } else if (response.body().isStatus()) {
                        leaves.addAll(response.body().getResult());
                    } else if (response.code() == 101 || "101".equalsIgnoreCase(response.body().getStatuskey())) {
                        Constants.doForceLogout(getActivity());
                    } else {
                        showSimpleDialog(response.body().getMessage());
                    }
                    // The adapter is set after every branch, so an error leaves an empty list on
                    // screen with the dialog over it.
                    recyclerView.setAdapter(new MyLeaveAdapter(getActivity(), leaves, LeaveListFragment.this));
                }

                @Override
                public void onFailure(Call<MyLeaves> call, Throwable t) {
                    loadingDialog.dismiss();
                    Log.e(TAG, t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                    }
                }
            });
        }
    }

    /** "Cancel leave" in a row's detail dialog. */
    @Override
    public void onClick(int position, Leave leave) {
        if (IsNetwork()) {
            SweetAlertDialog loadingDialog = Constants.loadingDialog(getActivity());
            loadingDialog.show();
            JsonObject object = teacherBody();
            // The cancel request is teacherBody plus the id of the leave being cancelled.
            object.addProperty("leave_id", leave.getLeave_id());
            ApiHelper.enqueueWithRetry(apiServiceNew.cancelLeave(object), new Callback<CancelLeave>() {
                @Override
                public void onResponse(Call<CancelLeave> call, Response<CancelLeave> response) {
                    loadingDialog.dismiss();
                    if (getActivity() == null) return;
                    if (response.body() == null) {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                        return;
                    }
                    // A null status counts as failure, so only the message is shown and the list
                    // is not reloaded.
                    if (Boolean.TRUE.equals(response.body().getStatus())) {
                        // The list reloads only after the user dismisses the success message.
                        showSimpleDialogWithListener(response.body().getMessage(), () -> getMyLeaves());
                    } else {
                        showSimpleDialog(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<CancelLeave> call, Throwable t) {
                    loadingDialog.dismiss();
                    Log.e(TAG, t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                    }
                }
            });
        }
    }
}

/*
 * Shows the logged-in teacher's inbox of communication threads and keeps it in step with the
 * screens it opens. getCommunication posts the teacher, school and branch ids taken from MyApp. On
 * any response, it refills the shared list and installs a fresh adapter, with this fragment as the
 * row click listener. Rows and compose both start activities for result under their own request
 * codes. onActivityResult reloads only for those codes, and only when the result is OK and carries
 * is_refresh set to true.
 */
package com.jaltator.teacherapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.ChooseRoleActivity;
import com.jaltator.teacherapp.CommunicationDetailActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.CommunicationAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.TeacherCommunication.Communication;
import com.jaltator.teacherapp.pojo.TeacherCommunication.CommunicationMain;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teacher's communication threads. A thread opens CommunicationDetailActivity; compose opens
 * ChooseRoleActivity. The list reloads when either comes back with is_refresh.
 */
public class CommunicationFragment extends FragmentBase implements CommunicationAdapter.OnItemClickListner {
    /**
     * The two request codes that onActivityResult matches; a result under any other code is
     * ignored.
     */
    private static final int REQUEST_COMPOSE = 11;
    private static final int REQUEST_DETAIL = 12;
    /**
     * Passed to each new adapter as the list type; onItemClick gets a type back from the adapter
     * and forwards it to the detail screen.
     */
    private static final String TYPE = "inbox";

    RecyclerView list_communication;
    /**
     * The same list object is handed to every new adapter and is cleared and refilled on each
     * load, never reassigned.
     */
    List<Communication> communications = new ArrayList<>();
    CommunicationAdapter communicationAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_communication, container, false);
        list_communication = view.findViewById(R.id.list_communication);
        list_communication.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Compose is started for a result so that sending something can trigger a reload.
        view.findViewById(R.id.tv_compose).setOnClickListener(v ->
                startActivityForResult(new Intent(getActivity(), ChooseRoleActivity.class), REQUEST_COMPOSE));
        // Runs on every view creation, so coming back from the back stack fetches the threads
        // again.
        getCommunication();
        return view;
    }

    /**
     * The adapter is rebuilt on each load because it makes every row its own view type.
     */
    private void getCommunication() {
        // Offline, no request is made and the list stays as it was, empty on a first load.
        if (IsNetwork()) {
            SweetAlertDialog dialog = Constants.loadingDialog(getActivity());
            dialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject object = new JsonObject();
            // All three ids come from the teacher detail held by MyApp, which must already be
            // loaded when this fragment loads.
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            ApiHelper.enqueueWithRetry(apiInterface.getCommunication(object), new Callback<CommunicationMain>() {
                @Override
                public void onResponse(Call<CommunicationMain> call, Response<CommunicationMain> response) {
                    // Dismissed before the isAdded check, so the loading dialog closes even when
                    // the rest of the handler is skipped.
                    dialog.dismiss();
                    // Once detached, getActivity is null and getString would throw, so the result
                    // is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    // Cleared before the status is checked, so a logout or error response leaves
                    // an empty list rather than the old threads.
                    communications.clear();
                    if (response.body() != null && response.body().getStatus()) {
                        if (response.body().getResults().getAlldetails() != null) {
                            // A true status with null alldetails simply leaves the list empty.
                            communications.addAll(response.body().getResults().getAlldetails());
                        }
                    } else if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        Constants.doForceLogout(getActivity());
                    } else {
                        // Any other failure shows the server's message, or the HTTP reason phrase
                        // when there is no body.
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(response.body() != null ? response.body().getMessage() : response.message())
                                .setConfirmText("OK")
                                .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                                .show();
                    }
                    // Reached in every branch, including logout and error, so the adapter always
                    // shows the list as just cleared and refilled.
                    communicationAdapter = new CommunicationAdapter(getActivity(), communications, TYPE, CommunicationFragment.this);
                    list_communication.setAdapter(communicationAdapter);
                }

                @Override
                public void onFailure(Call<CommunicationMain> call, Throwable t) {
                    dialog.dismiss();
                    // On a transport failure only the network error dialog appears, and only while
                    // attached; the list is left untouched.
                    if (isAdded()) {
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
    public void onItemClick(int position, String type, Communication communication) {
        Intent intent = new Intent(getActivity(), CommunicationDetailActivity.class);
        // The thread is passed as a Gson JSON string under "communication", next to the type the
        // adapter reported.
        intent.putExtra("communication", new Gson().toJson(communication));
        intent.putExtra("type", type);
        // Started for a result so a change made on the detail screen can request a reload.
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold: one of this fragment's codes, RESULT_OK, a non-null
        // intent and is_refresh true. A cancelled or plain finish leaves the list alone.
        if ((requestCode == REQUEST_COMPOSE || requestCode == REQUEST_DETAIL) && resultCode == Activity.RESULT_OK
                && data != null && data.getBooleanExtra("is_refresh", false)) {
            getCommunication();
        }
    }
}

/*
 * Shows the logged-in teacher's substitution assignments as a vertical list, fetched from the
 * server whenever the fragment resumes. onCreateView inflates the layout, builds a progress dialog
 * and sets the list's layout manager. onResume then calls setSubstitutionList, which sends the
 * teacher, branch and school IDs taken from MyApp's teacher detail, but only when a network is
 * available. A true status installs a new adapter whose item taps open a details dialog, and a
 * false status either forces logout or shows the server's message. The progress dialog is shared
 * state that is dismissed on every callback outcome.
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
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.SubstitutionAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.Substitution.Substitution;
import com.jaltator.teacherapp.pojo.Substitution.Substitution_Results;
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

public class SubstitutionFragment extends FragmentBase {

    /**
     * Progress dialog built once per view and reused by every request; each callback path
     * dismisses it only if it is showing, so repeated resumes reuse the same instance.
     */
    SweetAlertDialog alertDialog;
    RecyclerView list_substitution;
    SubstitutionAdapter substitutionAdapter;
    /**
     * Starts empty and is replaced, not filled, by the list from a successful response; the new
     * adapter is handed this same reference.
     */
    List<Substitution_Results> substitutionList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.substitution_fragment, container, false);
        // Built here because onResume runs after onCreateView, and setSubstitutionList calls show
        // on this field.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setContentText("Loading")
                .setTitleText(getString(R.string.app_name));
        list_substitution = view.findViewById(R.id.list_substitution);
        // A RecyclerView lays out no rows until it has a layout manager, so this is set before any
        // adapter arrives.
        list_substitution.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means coming back to this screen rebuilds the adapter from
        // fresh server data.
        setSubstitutionList();
    }

    public void setSubstitutionList() {
        // When IsNetwork returns false, no request is sent and no dialog appears, and any adapter
        // set by an earlier load stays in place.
        if (IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            Log.d("Teacher ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            Log.d("School ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            Log.d("Branch ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());

            // The request body is a JSON object with three properties, all read from the same
            // teacher detail that the log lines above print.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            // The response is handled in two ways: onResponse for any HTTP reply and onFailure for
            // transport errors, which onResponse also calls itself.
            ApiHelper.enqueueWithRetry(apiInterface.getsubstitutions(jsonObject), new Callback<Substitution>() {
                @Override
                public void onResponse(Call<Substitution> call, Response<Substitution> response) {
                    // Dismissing first closes the spinner no matter which branch follows.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // A response with no body is reported like a failed call.
                    if (response.body() == null) {
                        // Passes the call to this callback's own onFailure, so an empty-bodied
                        // reply such as HTTP 500 is logged as "HTTP 500" and shows the
                        // network-issue dialog.
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    // Only a true status replaces the list.
                    if (response.body().getStatus()) {
                        substitutionList = response.body().getSubstitutionResults();
                        // A fresh adapter is made on each success; its listener gets the tapped
                        // position, the item and a date string that the adapter supplies.
                        substitutionAdapter = new SubstitutionAdapter(getActivity(), substitutionList, new SubstitutionAdapter.OnItemClickListner() {
                            @Override
                            public void onItemClick(int position, Substitution_Results substitution, String date) {
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                                // An information-only dialog: its single confirm button, labelled
                                // Cancel, just closes it.
                                sweetAlertDialog.setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                                        .setContentText("Absentee Teacher : " + substitution.getLeave_teacher_name() + "  \nClass : " + substitution.getClass_title() + "-" + substitution.getSection_title() + "  \nSubject Name : " + substitution.getSubject_full_name() + "  \nDate : " + date)
                                        .setConfirmText("Cancel")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        });
                        Log.d("TAG : Substitution Adapter Size : ", String.valueOf(substitutionAdapter.getItemCount()));
                        list_substitution.setAdapter(substitutionAdapter);
                    } else {
                        Log.d("TAG : Dashboard Call False : ", response.body().getMessage());
                        // Both the logout and the error dialog need a live activity, so a detached
                        // or finishing fragment ignores the false status.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A 101 response code or status key forces a logout
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            // Shows the server's own message text, the same one logged above.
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
                }

                @Override
                public void onFailure(Call<Substitution> call, Throwable t) {
                    // Mirrors the response path, so the spinner never stays open after a failed or
                    // empty reply.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    // As on the response path, the failure dialog is skipped when the fragment
                    // has no activity or it is finishing, since a dialog needs a live window.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // A default-type dialog with the network-issue text is used for transport
                        // errors and empty bodies alike.
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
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
}

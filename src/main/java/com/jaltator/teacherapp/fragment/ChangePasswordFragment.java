/*
 * Lets the signed-in teacher change their password. A submit click checks the three fields in a
 * fixed order, and only when every check passes does it call callChangePasswordApi. That method
 * sends the request through NetworkRequestNew and adds the subscription to compositeSubscription
 * from FragmentBase. When the server returns a true status, the confirmation dialog's button
 * stores the new password in SecurePreferences. It then either opens ForceChangePasswordActivity
 * or returns to the overview screen.
 */
package com.jaltator.teacherapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.ForceChangePasswordActivity;
import com.jaltator.teacherapp.MainActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.ChangePassword;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.utils.Constants;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.google.gson.JsonObject;

import retrofit2.Response;

import rx.Subscription;

public class ChangePasswordFragment extends FragmentBase {

    EditText edt_old_password, edt_new_password, edt_confirm_password;
    TextView btnSubmit, tv_btn_backToLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_changepassword, container, false);

        edt_old_password = rootView.findViewById(R.id.edt_old_password);
        edt_new_password = rootView.findViewById(R.id.edt_new_password);
        edt_confirm_password = rootView.findViewById(R.id.edt_confirm_password);
        tv_btn_backToLogin = rootView.findViewById(R.id.txtBackToLogin);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);

        MainActivity.setHeaderTitle(getString(R.string.nav_item_change_pass));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: empty old, empty new, empty
                // confirm, new equal to old, then new equal to confirm. For example, old "a", new
                // "b", confirm "c" passes the first four checks and ends at the mismatch message.
                if (edt_old_password.getText().toString().equals("")) {
                    showSimpleDialog("Please Enter Old Password.");
                } else if (edt_new_password.getText().toString().equals("")) {
                    showSimpleDialog("Please Enter New Password");
                } else if (edt_confirm_password.getText().toString().equals("")) {
                    showSimpleDialog("Please Enter Confirm Password");
                } else if (edt_new_password.getText().toString().equals(edt_old_password.getText().toString())) {
                    showSimpleDialog("New password cant be same as old password");
                } else if (edt_new_password.getText().toString().equals(edt_confirm_password.getText().toString())) {
                    callChangePasswordApi();
                } else {
                    showSimpleDialog("New password does not match.");
                }
            }
        });

        return rootView;
    }

    /*
    Change Password
    */
    private void callChangePasswordApi() {

        showProgress(true);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());


        // changePassword receives the JSON body holding teacher_id, plus the teacher id, old and
        // new passwords, device type, app version and employee id as separate arguments.
        Subscription subscription = NetworkRequestNew.performAsyncRequest(apiServiceNew.changePassword(jsonObject.toString(),
                MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId(),
                edt_old_password.getText().toString(),
                edt_new_password.getText().toString(),
                Constants.DEVICE_TYPE,
                Constants.getVersion(getActivity()),
                MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId())

                , (Response<ChangePassword> data) -> {
                    // Response
                    showProgress(false);
                    // A non-successful HTTP status and a thrown error both end in the
                    // network-error dialog; only a successful response with a true status goes on.
                    if (data.isSuccessful()) {
                        if (data.body().isStatus()) {
                            showSimpleDialogWithListener(data.body().getMessage(), () -> {
                                // The password is stored only after the user confirms the success
                                // dialog, and the field is read again at that moment.
                                SecurePreferences.setPreference("PASSWORD", edt_new_password.getText().toString());
                                // A new password equal to this literal sends the user to
                                // ForceChangePasswordActivity and finishes the current activity,
                                // instead of returning to the overview.
                                if (edt_new_password.getText().toString().equals("DEFAULT_PASSWORD_PLACEHOLDER")) {
                                    startActivity(new Intent(getActivity(), ForceChangePasswordActivity.class));
                                    getActivity().finish();
                                } else {
                                    ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_overview));
                                }
                            });
                        } else {
                            showSimpleDialog(data.body().getMessage());
                        }
                    } else {
                        showNetworkErrorDialog();
                    }
                }, (Throwable th) -> {
                    // Throwable
                    showProgress(false);
                    showNetworkErrorDialog();
                });
        // Adding the subscription to compositeSubscription keeps this pending request with the
        // fragment's other subscriptions held by FragmentBase.
        compositeSubscription.add(subscription);
    }

}

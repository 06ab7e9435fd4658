/*
 * Makes the signed-in teacher set a new password before reaching the main screen, or else log out.
 * The submit button checks the two fields locally, then callChangePasswordApi sends the teacher
 * and employee ids, the stored "PASSWORD" preference as the old password and the new password
 * through an Rx observable. On a true status the new password replaces the stored one and
 * MainActivity opens. The back-to-login link calls the logout endpoint with Retrofit callbacks; on
 * success or a "101" status key it resets the stored token and login flag before leaving. The
 * system back button cannot leave this screen.
 */
package com.jaltator.teacherapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.ChangePassword;
import com.jaltator.teacherapp.pojo.LogoutRes;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.utils.Constants;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;

public class ForceChangePasswordActivity extends ActivityBase {

    EditText edt_new_password,edt_confirm_password;
    TextView btnSubmit,tv_btn_backToLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        findViewById(R.id.headerView);
        TextView toolbarTitle = (TextView) findViewById(R.id.titleHeader);
        TextView subTitleHeader = (TextView) findViewById(R.id.subTitleHeader);
        ImageView drawreIcon = (ImageView) findViewById(R.id.drawerButton);
        toolbarTitle.setText("Change Password");
        subTitleHeader.setText("");
        subTitleHeader.setVisibility(View.GONE);
        drawreIcon.setImageResource(R.drawable.ic_back);
        drawreIcon.setOnClickListener(view -> onBackPressed());
        // Invisible views receive no clicks, so the back listener set just above cannot be
        // triggered from the header.
        drawreIcon.setVisibility(View.INVISIBLE);
        // The header shows the stored user name on a second line under the title; with no stored
        // name that second line is empty.
        toolbarTitle.setText(String.format("" + "Change Password\n%s", SecurePreferences.getPreference("USER_NAME", "")));

        edt_new_password = (EditText) findViewById(R.id.edt_new_password);
        edt_confirm_password = (EditText) findViewById(R.id.edt_confirm_password);
        tv_btn_backToLogin = (TextView) findViewById(R.id.txtBackToLogin);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);

        // Checks run in order and only the first failing one is reported: empty new password,
        // empty confirmation, then an exact mismatch, so "abc" against "abd" shows the mismatch
        // message. There is no trimming, so a single space counts as a filled field.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_new_password.getText().toString().equals("")) {
                    showSimpleDialog("Please Enter New Password");
                } else if (edt_confirm_password.getText().toString().equals("")) {
                    showSimpleDialog("Please Enter Confirm Password");
                } else if (!edt_new_password.getText().toString().equals(edt_confirm_password.getText().toString())) {
                    showSimpleDialog("New password does not match.");
                } else {
                    callChangePasswordApi();
                }

            }
        });

        tv_btn_backToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callLogoutApi();
            }
        });
    }

    /**
     * The progress indicator stays on until one of the two callbacks turns it off. The teacher id
     * is sent twice, once inside the JSON string and once as its own argument. When no password
     * was stored, the old password is sent as an empty string.
     */
    private void callChangePasswordApi() {
        showProgress(true);
        JsonObject object = new JsonObject();
        object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        String oldPassword = SecurePreferences.getPreference("PASSWORD", "");
        Observable<Response<ChangePassword>> call = ApiClientNew.getClient().create(ApiInterface.class).changePassword(
                object.toString(),
                MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId(),
                oldPassword, edt_new_password.getText().toString(), Constants.DEVICE_TYPE, Constants.getVersion(this),
                MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId());
        // Only an HTTP success with a true status counts as a change; an HTTP error and a
        // transport failure both show the same network message. The body is read without a null
        // check once the response is successful.
        NetworkRequestNew.performAsyncRequest(call, response -> {
            showProgress(false);
            if (response.isSuccessful()) {
                if (response.body().isStatus()) {
                    // The new password is stored only after the user confirms the server's
                    // message, and it is read from the field at that moment.
                    showSimpleDialogWithListener(response.body().getMessage(), () -> {
                        SecurePreferences.setPreference("PASSWORD", edt_new_password.getText().toString());
                        startActivity(new Intent(ForceChangePasswordActivity.this, MainActivity.class));
                        finish();
                    });
                } else {
                    showSimpleDialog(response.body().getMessage());
                }
            } else {
                showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
            }
        }, t -> {
            showProgress(false);
            showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
        });

    }

    /**
     * When IsNetwork() is false the tap does nothing and shows no message.
     */
    private void callLogoutApi() {
        if (IsNetwork()) {
            SweetAlertDialog dialog = Constants.loadingDialog(this);
            dialog.show();

            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            // The logout body carries both the teacher id and the school id from the cached
            // teacher details.
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());


            Call<LogoutRes> tokenCall = apiInterface.logout(object);
            ApiHelper.enqueueWithRetry(tokenCall, new Callback<LogoutRes>() {
                @Override
                public void onResponse(Call<LogoutRes> call, final Response<LogoutRes> response) {

                    dialog.dismiss();
                    // An error response with no body is reported as a network issue.
                    if (response.body() == null) {
                        showSimpleDialog(getString(R.string.NETWORK_ISSUE_MSG));
                        return;
                    }
                    // A successful logout clears the session by overwriting the token with a fixed
                    // default string and clearing the login flag, and only then opens
                    // LoginActivity, so that screen starts logged out.
                    if (response.body().getStatus()) {
                        SecurePreferences.setPreference("TEA_TOKEN", "YOUR_DEFAULT_TEA_TOKEN");
                        SecurePreferences.setPreferenceBoolean("IS_LOGIN", false);
                        startActivity(new Intent(ForceChangePasswordActivity.this, LoginActivity.class));
                        finish();

                    } else {
                        // Status key "101" clears the same session values but hands navigation to
                        // Constants.doForceLogout instead of opening LoginActivity directly.
                        if ("101".equals(response.body().getStatuskey())) {
                            SecurePreferences.setPreference("TEA_TOKEN", "YOUR_DEFAULT_TEA_TOKEN");
                            SecurePreferences.setPreferenceBoolean("IS_LOGIN", false);
                            Constants.doForceLogout(ForceChangePasswordActivity.this);
                            finish();
                        } else {
                            // Any other false status keeps the user here and shows the server's
                            // message in an error dialog.
                            new SweetAlertDialog(ForceChangePasswordActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getResources().getString(R.string.app_name) + "")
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
                public void onFailure(Call<LogoutRes> call, Throwable t) {
                    dialog.dismiss();
                    Log.e("TAG", t.toString());
                    // The isFinishing check skips the dialog when the activity is already closing,
                    // because showing a dialog on a finishing window can throw.
                    if (!isFinishing())
                        new SweetAlertDialog(ForceChangePasswordActivity.this)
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
            });
        }
    }

    /**
     * Not calling super keeps the default behaviour, which would finish the activity, from
     * running.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}

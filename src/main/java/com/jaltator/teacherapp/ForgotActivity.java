/*
 * Sends a forgot-password request for a teacher staff ID typed by the user. An empty field gets an
 * inline error; otherwise callforgotpasswordApi shows a progress dialog, resets the stored token,
 * attaches a device id that is kept across runs and the device type, and posts them. A true status
 * shows the server's message and returns to LoginActivity when the user confirms. A 101 code
 * triggers a forced logout, and other failures show the server's message or a network notice. Both
 * the header back view and the system back button lead to LoginActivity.
 */
package com.jaltator.teacherapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.pojo.ForgotPassword;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotActivity extends ActivityBase {

    EditText admNo;
    TextView btnSubmit;
    /**
     * Static, so the value is shared across instances and replaced on every request.
     */
    public static String device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_layout);

        admNo = (EditText) findViewById(R.id.edt_email);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is rejected; whitespace passes and is sent as typed.
                if (admNo.getText().toString().equals("")) {
                    admNo.setError("Please Enter Teacher Staff ID.");
                } else {
                    callforgotpasswordApi();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Opening LoginActivity explicitly and finishing, instead of popping the stack, means back
        // always lands on the login screen.
        startActivity(new Intent(ForgotActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Does nothing when IsNetwork() is false.
     */
    private void callforgotpasswordApi() {
        if (IsNetwork()) {
            SweetAlertDialog alertDialog = new SweetAlertDialog(ForgotActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                    .setContentText("Loading")
                    .setTitleText(getString(R.string.app_name));
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            // The stored token is reset to a fixed default string before the request goes out,
            // whatever its result.
            SecurePreferences.setPreference("TEA_TOKEN", "YOUR_DEFAULT_TEA_TOKEN");
            JsonObject object = new JsonObject();
            // Reuse the stored device id, or generate and store a new one
            if (!SecurePreferences.getPreference("DEVICE_ID", "").equals("")) {
                device_id = SecurePreferences.getPreference("DEVICE_ID", "");
            } else {
                // Persisted right away, so every later request sends the same id until the
                // preference is cleared.
                device_id = Constants.randomString(16);
                SecurePreferences.setPreference("DEVICE_ID", device_id);
            }
            object.addProperty("Device_id", device_id);
            object.addProperty("type", Constants.DEVICE_TYPE);
            object.addProperty("login", admNo.getText().toString());


            Call<ForgotPassword> tokenCall = apiService.forgotPassword(object);
            ApiHelper.enqueueWithRetry(tokenCall, new Callback<ForgotPassword>() {
                @Override
                public void onResponse(Call<ForgotPassword> call, final Response<ForgotPassword> response) {

                    // The isShowing check avoids dismissing a dialog that is no longer attached.
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    // A response with no body is treated as a failed request.
                    if (response.body() != null && response.body().isStatus()) {
                        if (!isFinishing())
                            new SweetAlertDialog(ForgotActivity.this)
                                    .setTitleText(getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            startActivity(new Intent(ForgotActivity.this, LoginActivity.class));
                                            finish();
                                        }
                                    })
                                    .show();
                    } else {
                        // A forced logout happens on HTTP code 101 or on a "101" status key in any
                        // letter case; the null checks let a body-less error response get this
                        // far. For example, a 500 reply with no body fails both tests and shows
                        // the network message.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null
                                && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(ForgotActivity.this);
                        } else {
                            // With no body there is no server message, so the network notice is
                            // shown instead.
                            if (!isFinishing())
                                new SweetAlertDialog(ForgotActivity.this)
                                        .setTitleText(getString(R.string.app_name))
                                        .setContentText(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG))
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

                }

                @Override
                public void onFailure(Call<ForgotPassword> call, Throwable t) {
                    // A transport failure is only logged and reported; the user stays on this
                    // screen and can submit again.
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (!isFinishing())
                        new SweetAlertDialog(ForgotActivity.this)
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


}

/*
 * Handles teacher sign-in. On submit the entered password is Base64-encoded and sent with the
 * username, unique id, device type, FCM token and a persistent device id through
 * ApiHelper.enqueueWithRetry. A successful response stores the token, names, credentials, the
 * serialized teacher detail and three timing values in SecurePreferences, and hands the detail to
 * MyApp. The screen then moves on to ForceChangePasswordActivity, to MainActivity, or simply
 * closes when it was opened with is_from_gallery. A status of 101 forces a logout, a status of 111
 * offers a store update, and any other status shows the server's error message.
 */
package com.jaltator.teacherapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.TeacherDetails;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends ActivityBase {

    AppCompatEditText uniqueId, edt_pass, edt_email;
    /**
     * Set from the is_from_gallery extra. When it is true, a successful login opens no new screen
     * and only finishes, which returns to whatever started this activity.
     */
    private boolean isFromGallery = false;
    private TextView version;
    /**
     * Static, so the device id chosen during the last submit stays readable from anywhere in the
     * process.
     */
    public static String device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        uniqueId= (AppCompatEditText) findViewById(R.id.uniqueId);
        edt_pass = (AppCompatEditText) findViewById(R.id.edt_pass);
        edt_email = (AppCompatEditText) findViewById(R.id.edt_email);
        version=findViewById(R.id.version);
        String versionName="1.1";
        version.setText(String.format("Version:%s %s","",versionName));
        if (getIntent() != null && getIntent().getBooleanExtra("is_from_gallery", false)) {
            isFromGallery = true;
        }
        findViewById(R.id.forgetPass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() after starting ForgotActivity takes the login screen off the back
                // stack.
                startActivity(new Intent(LoginActivity.this, ForgotActivity.class));
                finish();
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request goes out only when the email field has text and IsNetwork() reports
                // a connection; otherwise the click does nothing.
                if (!TextUtils.isEmpty(edt_email.getText())
                        && !TextUtils.isEmpty(edt_email.getText())
                        && !TextUtils.isEmpty(edt_email.getText())
                        && IsNetwork()) {
                    SweetAlertDialog loadingDialog = Constants.loadingDialog(LoginActivity.this);
                    loadingDialog.show();

                    ApiInterface apiInterface=ApiClientNew.getClient().create(ApiInterface.class);

                    // The password is trimmed before encoding. Base64.DEFAULT also appends a line
                    // break, so "abc" is sent as "YWJj" followed by a newline.
                    String s = edt_pass.getText().toString().trim();
                    // Stays "0" only if UTF-8 is reported unsupported, in which case the plain
                    // trimmed password is sent instead.
                    String is_encrypted="0";
                    try {
                        byte[] data = s.getBytes("UTF-8");
                        s = Base64.encodeToString(data, Base64.DEFAULT);
                        is_encrypted="1";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    JsonObject jsonObject=new JsonObject();
                    jsonObject.addProperty("username",edt_email.getText().toString());
                    jsonObject.addProperty("password",s);
                    jsonObject.addProperty("is_encrypted",is_encrypted);
                    jsonObject.addProperty("type",Constants.DEVICE_TYPE);
                    jsonObject.addProperty("token",SecurePreferences.getPreference("FCM_TOKEN",""));
                    jsonObject.addProperty("unique_id",uniqueId.getText().toString());
                    // A stored DEVICE_ID is reused, so every login from this install reports the
                    // same id.
                    if(!SecurePreferences.getPreference("DEVICE_ID","").equals("")){
                        device_id=SecurePreferences.getPreference("DEVICE_ID","");
                    }else{
                        // On the first login a 16-character value from Constants.randomString is
                        // generated and saved, so later logins pick it up in the branch above.
                        device_id=Constants.randomString(16);
                        SecurePreferences.setPreference("DEVICE_ID",device_id);
                    }
                    jsonObject.addProperty("Device_id",device_id);
                    Call<TeacherDetails> call=apiInterface.login(jsonObject);
                    ApiHelper.enqueueWithRetry(call,new Callback<TeacherDetails>() {
                        @Override
                        public void onResponse(Call<TeacherDetails> call, Response<TeacherDetails> response) {
                            // A missing body is routed to onFailure with a message such as "HTTP
                            // 500", which dismisses the loader and shows the network message.
                            // Returning here keeps the code below from dereferencing a null body.
                            if (response.body() == null) {
                                onFailure(call, new Exception("HTTP " + response.code()));
                                return;
                            }
                            loadingDialog.dismiss();
                            if (response.body().getStatus()) {
                                // Everything below depends on getDetails() being present in a
                                // successful body, since its token is read without a null check.
                                SecurePreferences.setPreferenceBoolean("IS_LOGIN", true);
                                SecurePreferences.setPreference("TEA_TOKEN",response.body().getDetails().getTea_token());
                                SecurePreferences.setPreference("BRANCH_NAME",response.body().getDep_name());
                                SecurePreferences.setPreference("USER_NAME", edt_email.getText().toString());
                                SecurePreferences.setPreference("PASSWORD", edt_pass.getText().toString());
                                MyApp.getInstance().setParentDetail(response.body());
                                // The whole response is serialized with Gson and kept as
                                // TEACHER_DETAIL next to the in-memory copy set on MyApp.
                                String parent_json = new GsonBuilder().create().toJson(response.body());
                                SecurePreferences.setPreference("TEACHER_DETAIL", parent_json);
                                SecurePreferences.setPreferenceInt("MORNING_MIDDLE_TIME", response.body().getMorning_middle_time());
                                SecurePreferences.setPreferenceInt("EVENING_MIDDLE_TIME", response.body().getEvening_middle_time());
                                SecurePreferences.setPreferenceInt("BUS_SEC", response.body().getBusSec());
                                // Users still on the default password must change it first
                                if (edt_pass.getText().toString().equals("DEFAULT_PASSWORD_PLACEHOLDER")) {
                                    startActivity(new Intent(LoginActivity.this, ForceChangePasswordActivity.class));
                                }
                                else {
                                    // When isFromGallery is true, no activity is started here and
                                    // the finish() below returns to the caller.
                                    if (!isFromGallery) {
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    }
                                }
                                // Reached on every successful path, so the login screen never
                                // stays on the back stack after a successful sign-in.
                                finish();
                            } else {
                                // The body is known to be non-null here because of the early
                                // return, so only statuskey needs a null check.
                                if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                                    Constants.doForceLogout(LoginActivity.this);
                                } else if (response.code() == 111 || response.body().getStatus_key() == 111) {
                                    if (!isFinishing()) {
                                        new SweetAlertDialog(LoginActivity.this).setTitleText(getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("Update").setCancelText("Cancel").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                // The market: scheme is tried first, and the web
                                                // store page is opened only when no app can handle
                                                // that link.
                                                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                                try {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                } catch (ActivityNotFoundException anfe) {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                }

                                            }
                                        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // Cancelling the update prompt closes the login
                                                // screen without signing in.
                                                finish();
                                            }
                                        }).show();
                                    }
                                } else {
                                    new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("" + LoginActivity.this.getResources().getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<TeacherDetails> call, Throwable t) {
                            // Also reached through the null-body path in onResponse, so the loader
                            // is dismissed in both cases.
                            loadingDialog.dismiss();
                            t.printStackTrace();
                            Log.e("TAG",t.toString());
                            if (!isFinishing()) {
                                new SweetAlertDialog(LoginActivity.this).setTitleText(getString(R.string.app_name)).setContentText(LoginActivity.this.getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
        });
    }
}

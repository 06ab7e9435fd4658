/*
 * Routes app start-up: on API 23 to 28 it first deals with the storage permissions, then after 2.5
 * seconds opens the next screen based on the stored login state. startHandler is reached either
 * directly from checkPermission or from onRequestPermissionsResult, while getToken fetches the
 * Firebase messaging token and stores it.
 */
package com.jaltator.teacherapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.google.firebase.iid.FirebaseInstanceId;

public class SplashActivity extends ActivityBase {

    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        checkPermission();
        getToken();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    public void startHandler() {
        // Waits 2500 ms before opening the next screen, and finish() in every branch keeps the
        // splash screen off the back stack.
        new Handler().postDelayed(() -> {
            // A stored login flag of true leads to the main screen or the password-change screen;
            // anything else leads to login.
            if (SecurePreferences.getPreferenceBoolean("IS_LOGIN", false)) {
                // Users still on the default password must change it first
                if (SecurePreferences.getPreference("PASSWORD", "").equals("DEFAULT_PASSWORD_PLACEHOLDER"))
                    startActivity(new Intent(SplashActivity.this, ForceChangePasswordActivity.class));
                else
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        }, 2500);

    }
    private void checkPermission() {
        // Only API levels from M up to but not including Q take this branch; all other levels go
        // straight to startHandler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT< Build.VERSION_CODES.Q) {
            // Only true when both permissions are denied; if either one is already granted, both
            // are still requested below.
            boolean flag = ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                   && ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            if (flag) {
                // When both are denied and a rationale is due for both, no request is made and
                // start-up simply continues.
                if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    startHandler();
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
            }
        }else {
            startHandler();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Only request code 102 is handled, and start-up continues whether or not anything was
        // granted.
        if (requestCode == 102) {
            if (grantResult.length == 2 && (grantResult[0] == PackageManager.PERMISSION_GRANTED || grantResult[1] == PackageManager.PERMISSION_GRANTED)) {

            }
            startHandler();
        }
    }
    private void getToken() {
        if (FirebaseInstanceId.getInstance() != null) {
            // The success listener is tied to this activity, so it is removed once the activity
            // stops; a token that arrives in time is logged and saved under "FCM_TOKEN".
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
                String newToken = instanceIdResult.getToken();
                Log.e("newToken", newToken);
                SecurePreferences.setPreference("FCM_TOKEN", newToken);
            });
        }
        else {
            Toast.makeText(this, "Not Initialized.", Toast.LENGTH_SHORT).show();
        }


    }
}

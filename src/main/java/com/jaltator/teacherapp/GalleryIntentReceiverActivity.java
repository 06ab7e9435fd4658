/*
 * Collects images shared into the app through a send or send-multiple intent with an image MIME
 * type, and lets a logged-in teacher pick a class-section before passing the images to
 * AddImageActivity. onCreate fills receivedImages from the launching intent before the views are
 * bound, so the count label can reflect them. It then either loads class-sections from the server
 * or starts login for a result. The login result comes back through onActivityResult, which
 * switches the photo layout and login button and loads sections on success. Tapping Next runs a
 * storage permission check and then the comment-choice dialog, whose buttons index sectionList by
 * the spinner position.
 */
package com.jaltator.teacherapp;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.Interface.DialogTwoButtonClickListener;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.SubjectSections.Section;
import com.jaltator.teacherapp.pojo.SubjectSections.SubjectSectoions;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.subscriptions.CompositeSubscription;

public class GalleryIntentReceiverActivity extends ActivityBase {
    TextView btnLogin;
    TextView titleImageCount, btnNext;
    RelativeLayout photosLayout;
    private static final String TAG = "GalleryIntentReceiverAc";

    String class_id = "";
    String section_id = "";
    AppCompatSpinner spinnerClassSection;
    /**
     * Holds the sections in the same order as the spinner's labels, so a spinner position indexes
     * straight into this list; each successful non-empty load replaces its contents.
     */
    private List<Section> sectionList = new ArrayList<Section>();

    protected ApiInterface apiServiceNew;
    protected CompositeSubscription compositeSubscription;
    /**
     * Matched in onActivityResult to recognise the return from LoginActivity.
     */
    private static final int LOGIN_REQUEST_CODE = 1001;
    /**
     * Set once the runtime request has been shown in this activity instance; after that, a denied
     * permission with no rationale leads to the settings dialog instead of another request.
     */
    private boolean storagePermissionAsked = false;
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_intent_receiver);

        // Retrofit service used by getSubjectSections for the class-section request.
        apiServiceNew = ApiClientNew.getClient().create(ApiInterface.class);
        compositeSubscription = new CompositeSubscription();

        // Only ACTION_SEND and ACTION_SEND_MULTIPLE with a type starting with "image/" add URIs;
        // any other action or type leaves receivedImages empty.
        if (getIntent() != null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();

            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    handleSendImage(intent); // Handle single image being sent
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    handleSendMultipleImages(intent); // Handle multiple images being sent
                }
            }
        }

        photosLayout = findViewById(R.id.photosLayout);
        btnLogin = findViewById(R.id.btnLogin);
        titleImageCount = findViewById(R.id.titleImageCount);
        spinnerClassSection = findViewById(R.id.spinnerClassSection);
        btnNext = findViewById(R.id.btnNext);

        // The count is read after the intent handlers above have run; 1 gives the singular label,
        // and any other count, including 0, uses the plural form, e.g. 3 gives "3 Pictures
        // Selected".
        if (receivedImages.size() == 1) {
            titleImageCount.setText("1 Picture Selected");
        } else {
            titleImageCount.setText(receivedImages.size() + " Pictures Selected");
        }

        btnLogin.setOnClickListener((View v) -> {
            gotoLogin();
        });

        btnNext.setOnClickListener((View v) -> {
            checkPermission();
        });

        // The stored IS_LOGIN flag picks the start path: when logged in, sections load now;
        // otherwise login is started for a result and sections load from onActivityResult.
        if (SecurePreferences.getPreferenceBoolean("IS_LOGIN", false)) {
            getSubjectSections();
        } else {
            gotoLogin();
        }

    }

    /**
     * Starts LoginActivity with is_from_gallery set and expects the return under
     * LOGIN_REQUEST_CODE; the outcome is judged later from the preferences flag, not from the
     * result code.
     */
    public void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("is_from_gallery", true);
        startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * Posts the teacher, branch and school ids from the MyApp teacher detail, plus a fixed
     * selected_year, and fills the spinner with one label per section. Without a connection it
     * returns before showing progress or sending anything.
     */
    public void getSubjectSections() {
        if (!IsNetwork()) return;

        showProgress(true);
        JsonObject object = new JsonObject();
        object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
        object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        object.addProperty("selected_year", "2018_19");

        Call<SubjectSectoions> call = apiServiceNew.getSubjectSections(object);
        ApiHelper.enqueueWithRetry(call, new Callback<SubjectSectoions>() {

            @Override
            public void onResponse(Call<SubjectSectoions> call, Response<SubjectSectoions> response) {
                showProgress(false);
                // A response with no body, such as an HTTP error, is reported as a failure.
                if (response.body() == null) {
                    // onFailure is called directly so an HTTP error shows the same network message
                    // as a transport failure.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                if (response.body().getStatus()) {
                    // A successful status with an empty result list leaves the previous
                    // sectionList and spinner untouched.
                    if (response.body().getResults().size() > 0) {
                        sectionList.clear();
                        sectionList.addAll(response.body().getResults());

                        List<String> sectionListNames = new ArrayList<>();
                        for (int i = 0; i < sectionList.size(); i++) {
                            // Labels are built from sectionList in its own order, so spinner
                            // position i matches sectionList.get(i); e.g. class title "5" and
                            // section title "A" give "5-A".
                            sectionListNames.add(sectionList.get(i).getClass_title() + "-" + sectionList.get(i).getSection_title());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GalleryIntentReceiverActivity.this, android.R.layout.simple_spinner_item, sectionListNames);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerClassSection.setAdapter(adapter);

                    }

                } else {
                    // A 101 either as the HTTP code or as the body's statuskey (compared ignoring
                    // case) forces a logout; any other false status shows the server's message.
                    if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        Constants.doForceLogout(GalleryIntentReceiverActivity.this);
                    } else {
                        new SweetAlertDialog(GalleryIntentReceiverActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("" + getResources().getString(R.string.app_name))
                                .setContentText("" + response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener((SweetAlertDialog sDialog) -> {
                                    sDialog.dismissWithAnimation();
                                })
                                .show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SubjectSectoions> call, Throwable t) {
                showProgress(false);
                t.printStackTrace();
                new SweetAlertDialog(GalleryIntentReceiverActivity.this)
                        .setTitleText(getString(R.string.app_name))
                        .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                        .setConfirmText("OK")
                        .setConfirmClickListener((SweetAlertDialog sDialog) -> {
                            sDialog.dismiss();
                        })
                        .show();
            }
        });

    }

    /**
     * URIs from the launching intent in the order received; handed to AddImageActivity unchanged.
     */
    ArrayList<Uri> receivedImages = new ArrayList<Uri>();

    /**
     * Reads a single EXTRA_STREAM URI; a missing extra adds nothing. The FileUtility path is only
     * logged, not stored.
     */
    void handleSendImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            Log.d(TAG, "handleSendImage: -> " + imageUri.getPath());
            Log.d(TAG, "handleSendImage: => " + FileUtility.getPath(this, imageUri));
            receivedImages.add(imageUri);
        }
    }

    /**
     * Appends every URI of the EXTRA_STREAM list in order; a null list adds nothing, and a list of
     * three adds three entries.
     */
    void handleSendMultipleImages(Intent intent) {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (imageUris != null) {
            for (int i = 0; i < imageUris.size(); i++) {
                Log.d(TAG, "handleSendMultipleImages: (" + (i + 1) + ") " + imageUris.get(i).getPath());
                Log.d(TAG, "handleSendMultipleImages: (" + (i + 1) + ") " + FileUtility.getPath(this, imageUris.get(i)));
                receivedImages.add(imageUris.get(i));
            }
        }
    }

    /**
     * Storage permissions are checked only from API 23 up to, but not including, API 29; on other
     * versions the dialog opens directly. Both read and write must be granted to go on.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            int writeStorage = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readStorage = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean granted = writeStorage == PackageManager.PERMISSION_GRANTED
                    && readStorage == PackageManager.PERMISSION_GRANTED;

            if (!granted) {
                // On the first tap or with a rationale the permissions are requested; otherwise the user is sent to app settings.
                if (!storagePermissionAsked || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    storagePermissionAsked = true;
                    // Both permissions are requested together under request code 102.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                } else {
                    new AlertDialog.Builder(this)
                            .setCancelable(true)
                            .setTitle(R.string.app_name)
                            .setMessage("To share media, allow STORAGE Permission to " + getString(R.string.app_name) + ".\nTap Settings > Permissions, and turn Storage on.")
                            .setPositiveButton("SETTINGS", (DialogInterface dialog, int which) -> {
                                dialog.dismiss();
                                // Opens this app's details screen in system settings, addressed by
                                // a package: URI built from the app's own package name, so the
                                // user can turn Storage on by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            })
                            .setNegativeButton("CANCEL", (DialogInterface dialog, int which) -> {
                                dialog.dismiss();
                            })
                            .show();
                }
            } else {
                showUploadImageDialog();
            }
        } else {
            showUploadImageDialog();
        }
    }

    /**
     * Asks whether one comment should apply to all pictures; Yes passes true and No passes false
     * to AddImageActivity.getIntent, together with the chosen class and section ids and
     * receivedImages.
     */
    public void showUploadImageDialog() {
        showTwoButtonMessage("Would you like to keep the same comment for all pics?", "Yes", "No", new DialogTwoButtonClickListener() {
            @Override
            public void onPositiveButtonClicked() {
                // Relies on sectionList matching the spinner order; with no sections loaded
                // nothing happens.
                if (spinnerClassSection.getSelectedItemPosition() < 0 || spinnerClassSection.getSelectedItemPosition() >= sectionList.size()) return;
                // The chosen ids are stored in the fields before launching; e.g. spinner position
                // 2 takes class_id and section_id from sectionList.get(2).
                class_id = sectionList.get(spinnerClassSection.getSelectedItemPosition()).getClass_id();
                section_id = sectionList.get(spinnerClassSection.getSelectedItemPosition()).getSection_id();
                startActivity(AddImageActivity.getIntent(GalleryIntentReceiverActivity.this, class_id, section_id, true, receivedImages));
            }

            @Override
            public void onNagativeButtonClicked() {
                // Same bounds check as the Yes branch: a negative position, or one past the loaded
                // sections, returns without launching.
                if (spinnerClassSection.getSelectedItemPosition() < 0 || spinnerClassSection.getSelectedItemPosition() >= sectionList.size()) return;
                class_id = sectionList.get(spinnerClassSection.getSelectedItemPosition()).getClass_id();
                section_id = sectionList.get(spinnerClassSection.getSelectedItemPosition()).getSection_id();
                startActivity(AddImageActivity.getIntent(GalleryIntentReceiverActivity.this, class_id, section_id, false, receivedImages));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only LOGIN_REQUEST_CODE is handled, and the preferences flag rather than resultCode
        // decides whether the photo layout or the login button is shown.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (SecurePreferences.getPreferenceBoolean("IS_LOGIN", false)) {
                photosLayout.setVisibility(View.VISIBLE);
                btnLogin.setVisibility(View.GONE);
                // Sections load again after a successful login, since onCreate sent the user to
                // login without loading them.
                getSubjectSections();
            } else {
                photosLayout.setVisibility(View.GONE);
                btnLogin.setVisibility(View.VISIBLE);
            }
        }
    }

}

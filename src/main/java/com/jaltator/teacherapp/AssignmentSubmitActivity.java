/*
 * Lets a teacher review one student's assignment reply: choose accept or reject, write a comment,
 * optionally attach files, and send everything in one multipart request. The AssignmentStudent
 * passed through getIntent supplies the student, assignment and reply ids, and the teacher's own
 * ids come from the app-wide MyApp profile. attachmentList is shared by the picker flow, the grid
 * adapter and the upload. Its entry 0 is an empty placeholder for the add tile, and each picked
 * file's absolute path is appended after it. On a successful response the activity sets RESULT_OK
 * and closes once the message dialog is dismissed.
 */
package com.jaltator.teacherapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.AddAttachmentAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.assignments.AssignmentStudent;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class AssignmentSubmitActivity extends ActivityBase {

    private static final String TAG = "AssignmentSubmitActi";

    private RadioButton radioAccept, radioReject;
    private AppCompatEditText editDescription;
    private Button btnSubmit;
    private AssignmentStudent assignment;

    private RecyclerView recyclerAttachment;
    private AddAttachmentAdapter attachmentAdapter;
    /**
     * Paths of the attachments shown in the grid. onCreate adds one empty string that the adapter
     * shows as the add tile, so after onCreate the list is never empty and real files begin at
     * index 1.
     */
    private List<String> attachmentList = new ArrayList<>();

    /**
     * Builds the launch intent and stores the AssignmentStudent as a Serializable under
     * "assignment", the same key onCreate reads back, so the two keys must stay in step.
     */
    public static Intent getIntent(Context context, AssignmentStudent assignment) {
        Intent intent = new Intent(context, AssignmentSubmitActivity.class);
        intent.putExtra("assignment", assignment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_assignment);

        View headerView = findViewById(R.id.headerView);
        TextView titleHeader = (TextView) findViewById(R.id.titleHeader);
        TextView subTitleHeader = (TextView) findViewById(R.id.subTitleHeader);
        ImageView drawerButton = (ImageView) findViewById(R.id.drawerButton);

        titleHeader.setText("Assignment");
        subTitleHeader.setText("");
        subTitleHeader.setVisibility(View.GONE);
        drawerButton.setImageResource(R.drawable.ic_back);
        drawerButton.setOnClickListener(v -> {
            onBackPressed();
        });

        radioAccept = findViewById(R.id.radioAccept);
        radioReject = findViewById(R.id.radioReject);
        editDescription = findViewById(R.id.editDescription);
        btnSubmit = findViewById(R.id.btnSubmit);
        recyclerAttachment = findViewById(R.id.recyclerAttachment);

        // Checks run in a fixed order: a status must be chosen first, then a non-blank comment,
        // where whitespace-only text counts as empty. Only when both pass does submitAssignment
        // run. The dialog callbacks are empty, so dismissing a dialog just returns to the form.
        btnSubmit.setOnClickListener(v -> {
            if (radioAccept.isChecked() || radioReject.isChecked()) {
                if (editDescription.getText().toString().trim().isEmpty()) {
                    showSimpleDialogWithListener("Please enter description", () -> {

                    });
                } else {
                    submitAssignment();
                }
            } else {
                showSimpleDialogWithListener("Please select status", () -> {

                });
            }
        });

        // assignment is set only when the extra is present, and submitAssignment reads its
        // student, assignment and reply ids.
        if (getIntent().hasExtra("assignment")) {
            assignment = (AssignmentStudent) getIntent().getSerializableExtra("assignment");
        }

        // Three-column grid; the placeholder added next makes the add tile the first cell.
        recyclerAttachment.setLayoutManager(new GridLayoutManager(this, 3));
        attachmentList.add("");
        // The callback picks a branch by action string, ignoring case. ADD opens the picker only
        // when isStoragePermissionGranted returns true. remove drops the entry at position and
        // redraws the grid. view opens the file at url with an external viewer and swallows any
        // failure, such as no app being able to open it.
        attachmentAdapter = new AddAttachmentAdapter(this, attachmentList, (position, action, url) -> {
            if (action.equalsIgnoreCase("ADD")) {
                if (isStoragePermissionGranted()) {
                    filePickerDialog();
                }
            } else if (action.equalsIgnoreCase("remove")) {
                attachmentList.remove(position);
                attachmentAdapter.notifyDataSetChanged();
            } else if (action.equalsIgnoreCase("view")) {
                try {
                    startActivity(FileUtility.getViewIntent(this, new File(url)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        recyclerAttachment.setAdapter(attachmentAdapter);

    }

    /**
     * Builds a JSON object of teacher, assignment and review fields and sends it as a plain-text
     * part, with the picked files as repeated "assignment[]" parts. changeAssignmentStatus runs
     * asynchronously, and the progress indicator stays up until either callback runs.
     */
    private void submitAssignment() {
        showProgress(true);

        JsonObject body = new JsonObject();
        body.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        body.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
        body.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        body.addProperty("teacher_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());

        body.addProperty("student_id", assignment.getStudent_id());
        body.addProperty("assignment_id", assignment.getAssignment_id());
        body.addProperty("assignment_title", assignment.getAssignment_title());
        body.addProperty("reply_id", assignment.getReply_id());

        body.addProperty("teacher_comment", editDescription.getText().toString().trim());
        body.addProperty("status", radioAccept.isChecked() ? "1" : "2");//status: 1 = accepted, 2 = rejected

        // The whole JSON object is serialized into one text/plain body instead of separate form
        // fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), body.toString());

        // index 0 is the "add" placeholder, so real attachments start at 1
        MultipartBody.Part[] fileToUpload = new MultipartBody.Part[attachmentList.size()];
        // The array has one slot per list entry so its indexes match attachmentList, and the
        // placeholder slot and any empty path are left null. Example: ["", "/x/a.jpg", "/x/b.pdf"]
        // gives an array of length 3 with parts at 1 and 2.
        if (attachmentList.size() > 1) {
            for (int i = 1; i < attachmentList.size(); i++) {
                if (!TextUtils.isEmpty(attachmentList.get(i))) {
                    File file = new File(attachmentList.get(i));
                    // The MIME type is guessed from the file extension alone, so a.jpg gives
                    // image/jpeg, and an unknown extension falls back to application/octet-stream.
                    String contentType = URLConnection.guessContentTypeFromName(file.getName());
                    if (contentType == null) {
                        contentType = "application/octet-stream";
                    }
                    // The part's file name is ChatUtils.getFileNameForUpload applied to the local
                    // name. The body reads the file from disk when OkHttp writes the request.
                    fileToUpload[i] = MultipartBody.Part.createFormData("assignment[]", ChatUtils.getFileNameForUpload(file.getName()), RequestBody.create(MediaType.parse(contentType), file));
                }
            }
        }

        ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
        // Any HTTP response reaches the first lambda. A 2xx response with status true reports
        // success, a 2xx with status false shows the server message and keeps the screen open, and
        // a non-2xx shows the generic network message. Transport failures reach the second lambda.
        NetworkRequestNew.performAsyncRequest(apiInterface.changeAssignmentStatus(requestBody, fileToUpload), (Response<CommonResponce> response) -> {
            showProgress(false);
            if (response.isSuccessful()) {
                CommonResponce responce = response.body();
                if (responce.getStatus()) {
                    // The result is set before the dialog, so the caller gets RESULT_OK when
                    // finish runs after the dialog is dismissed.
                    setResult(RESULT_OK);
                    showSimpleDialogWithListener(responce.getMessage(), () -> {
                        finish();
                    });
                } else {
                    showSimpleDialogWithListener(responce.getMessage(), () -> {

                    });
                }
            } else {
                showSimpleDialogWithListener(getString(R.string.NETWORK_ISSUE_MSG), () -> {

                });
            }
        }, t -> {
            showProgress(false);
            showSimpleDialogWithListener(getString(R.string.NETWORK_ISSUE_MSG), () -> {

            });
            t.printStackTrace();
        });


    }

    /**
     * Opens a system chooser for openable content of any type, narrowed by Constants.MIME_TYPES,
     * with several files allowed. The result returns to onActivityResult under request code 123.
     */
    private void filePickerDialog() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*"); //allows any file type
        intent.putExtra(Intent.EXTRA_MIME_TYPES, Constants.MIME_TYPES);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Select Document"), 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("File Request Code :", String.valueOf(requestCode));
        // A multi-select result arrives in ClipData with one item per file, and a single pick
        // arrives through getData. Each Uri goes through uploadImageToStorage, which appends it to
        // the list.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            if (data.getClipData() != null) {
                int count = data.getClipData().getItemCount();
                for (int i = 0; i < count; i++) {
                    Uri imageUri = data.getClipData().getItemAt(i).getUri();
                    uploadImageToStorage(imageUri);
                }
            } else {
                Uri imageUri = data.getData();
                uploadImageToStorage(imageUri);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The runtime check applies only on API 23 to 28, where WRITE_EXTERNAL_STORAGE must be
     * granted. If it is missing, the method requests it with code 1 and returns false, so this
     * call does not open the picker. Every other API level returns true without asking.
     */
    public boolean isStoragePermissionGranted() {
        boolean isPermissionGranted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Storage ", "Permission is granted");
                isPermissionGranted = true;
            } else {
                Log.v("Storage ", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                isPermissionGranted = false;
            }
        } else { //no runtime request needed below API 23 or from API 29 on
            Log.v("Storage ", "Permission is granted");
            isPermissionGranted = true;
        }
        return isPermissionGranted;
    }

    /**
     * Turns a picked Uri into a local file path and appends it to attachmentList; the network
     * upload happens later, in submitAssignment.
     */
    private void uploadImageToStorage(Uri imageUri) {
        if (imageUri != null) {
            Log.d("CreateAssignment", "uploadImageToStorage: Uri path -------->>>> " + imageUri.toString());
            String filePath = FileUtility.getPath(this, imageUri);
            // When getPath returns null, nothing is added. The toast below ties that case to files
            // that are not in the device's local storage.
            if (filePath != null) {
                Log.d("CreateAssignment", "uploadImageToStorage: File path -------->>>> " + imageUri.toString());
                File newFile = new File(filePath);
                // Image files are recompressed to JPEG into a new file, and that file's path is
                // stored instead of the original. The sizes before and after are logged. On
                // IOException the original file is kept.
                if (FileUtility.checkIsImageFile(filePath)) {
                    try {
                        File compressedImageFile = new Compressor(this).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(newFile);
                        Log.e(TAG, "uploadImageToStorage: selectedFile       : " + ChatUtils.getStringSizeLengthFile(newFile.length()));
                        Log.e(TAG, "uploadImageToStorage: compressedImageFile: " + ChatUtils.getStringSizeLengthFile(compressedImageFile.length()));
                        newFile = compressedImageFile;
                    } catch (IOException e) {
                        // keep the original file if compression fails
                    }
                }

                attachmentList.add(newFile.getAbsolutePath());
                attachmentAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "File selection from google driver is not work. Please select file from local storage of your device.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null Uri adds nothing and only prompts the user to choose a different file.
            Toast.makeText(this, "Please select other file!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps a string as a form-typed body and passes "" instead of null, so create always receives
     * a value.
     */
    public RequestBody createPartFromString(String descriptionString) {
        String value = descriptionString;
        if (descriptionString == null) {
            value = "";
        }

        return RequestBody.create(MultipartBody.FORM, value);
    }

}

/*
 * Collects media for a class gallery post and uploads it in one multipart request. The media can
 * be camera shots, gallery picks, images handed in through the received_images extra, or YouTube
 * links. Every source appends a MediaMetaBean to imagesList, the list the adapter renders; adapter
 * callbacks remove entries or set their captions. Tapping the complete button runs uploadPhoto,
 * which splits the list into file parts and indexed text parts. The student ids it sends come from
 * getStudents and setStudentSpinner: all loaded students by default, then whatever the spinner
 * selection replaces them with. currentPhotoPath carries the camera target file from
 * createImageFile to onActivityResult.
 */
package com.jaltator.teacherapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.androidbuts.multispinnerfilter.SpinnerListener;
import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.AddImageAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.AddImage.AddImages;
import com.jaltator.teacherapp.pojo.AddImage.MediaMetaBean;
import com.jaltator.teacherapp.pojo.student.MainStudent;
import com.jaltator.teacherapp.pojo.student.Result;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddImageActivity extends ActivityBase implements AddImageAdapter.OnAlbumClickListner {

    private final static String TAG = "AddImageActivity";
    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results, so the
     * two values must differ.
     */
    public final int REQUEST_CAMERA = 0;
    public final int REQUEST_GALLERY = 123;
    /**
     * Overwritten for each file in the upload loop, so afterwards it holds the type guessed for
     * the last file, or null when the extension gave no guess.
     */
    public String fileMediaType = "";
    ImageView img_back;
    RecyclerView recycler_album_list;
    AddImageAdapter addImageAdapter;
    /**
     * Each entry with an empty photo path is a YouTube link; any other entry is a local file path.
     * This same list instance is handed to the adapter, and every change here is followed by
     * notifyDataSetChanged.
     */
    ArrayList<MediaMetaBean> imagesList = new ArrayList<>();
    ImageView addButton;
    /**
     * studentIds is a comma-separated id list. It stays null until setStudentSpinner runs, and
     * uploadPhoto then sends an empty string instead.
     */
    String class_id, section_id, studentIds;
    MultiSpinnerSearch spinnerStudent;
    ArrayList<Result> student_list = new ArrayList<>();
    ImageView iv_complete;
    /**
     * Set only when the activity was started with received_images; after a successful upload it
     * makes the screen restart MainActivity in a cleared task instead of going back.
     */
    boolean isDirectShare = false;
    boolean comment_same_for_all = false;
    AppCompatEditText et_common_caption;

    /**
     * Absolute path of the temp file the camera app writes to, set in createImageFile before the
     * camera starts and read back when its result arrives.
     */
    String currentPhotoPath = "";

    /**
     * Builds the launch intent for picking media on this screen; class_id and section_id are sent
     * with both the student lookup and the upload.
     */
    public static Intent getIntent(Context context, String classId, String section_id, boolean comment_same_for_all) {
        Intent intent = new Intent(context, AddImageActivity.class);
        intent.putExtra("class_id", classId);
        intent.putExtra("section_id", section_id);
        intent.putExtra("comment_same_for_all", comment_same_for_all);
        return intent;
    }

    /**
     * Same as the other factory, but adds the received_images Uri list, which onCreate feeds into
     * imagesList before the screen is shown.
     */
    public static Intent getIntent(Context context, String classId, String section_id, boolean comment_same_for_all, ArrayList<Uri> imagePaths) {
        Intent intent = new Intent(context, AddImageActivity.class);
        intent.putExtra("class_id", classId);
        intent.putExtra("section_id", section_id);
        intent.putExtra("comment_same_for_all", comment_same_for_all);
        intent.putExtra("received_images", imagePaths);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_image);

        // A missing extra leaves class_id or section_id null, and that null is then carried into
        // the student request and the upload parts.
        if (getIntent() != null) {
            class_id = getIntent().getStringExtra("class_id");
            section_id = getIntent().getStringExtra("section_id");
            comment_same_for_all = getIntent().getBooleanExtra("comment_same_for_all", false);
        }

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(view -> finish());

        recycler_album_list = (RecyclerView) findViewById(R.id.recycler_album_list);
        // Thumbnails are laid out three per row.
        recycler_album_list.setLayoutManager(new GridLayoutManager(this, 3));
        addImageAdapter = new AddImageAdapter(this, imagesList, comment_same_for_all, this);
        recycler_album_list.setAdapter(addImageAdapter);


        addButton = (ImageView) findViewById(R.id.addButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialogPlus dialogPlus = DialogPlus.newDialog(AddImageActivity.this)
                        .setContentBackgroundResource(R.drawable.rounded_diolague)
                        .setContentHolder(new ViewHolder(R.layout.alert_choose_gallery))
                        .setGravity(Gravity.CENTER)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view1) {
                                // Every option dismisses the chooser first, so the camera, gallery
                                // or YouTube dialog opens on its own.
                                switch (view1.getId()) {
                                    case R.id.tv_camera:
                                        dialog.dismiss();
                                        cameraIntent();
                                        break;

                                    case R.id.tv_youtube:
                                        dialog.dismiss();
                                        showAddYoutubeUrlDialog();
                                        break;

                                    case R.id.tv_gallery:
                                        dialog.dismiss();
                                        galleryIntent();
                                        break;

                                    case R.id.tv_cancel:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        })
                        .setCancelable(false)
                        .setGravity(Gravity.BOTTOM)
                        .setMargin(20, 0, 20, 20)
                        .create();

                dialogPlus.show();
            }
        });

        spinnerStudent = (MultiSpinnerSearch) findViewById(R.id.spinnerStudent);

        iv_complete = (ImageView) findViewById(R.id.iv_complete);
        iv_complete.setOnClickListener(view -> {
            // With an empty list the button does nothing and shows no message.
            if (imagesList.size() > 0) {
                uploadPhoto(this, class_id, section_id, imagesList);
            }
        });

        et_common_caption = (AppCompatEditText) findViewById(R.id.et_common_caption);
        // The shared caption field is shown only in comment_same_for_all mode; uploadPhoto sends
        // its text as common_comment only in that mode.
        if (comment_same_for_all) {
            et_common_caption.setVisibility(View.VISIBLE);
        } else {
            et_common_caption.setVisibility(View.GONE);
        }

        // Shared-in images are resolved and compressed one by one right here in onCreate, before
        // the first frame is drawn.
        if (getIntent() != null && (getIntent().hasExtra("received_images"))) {
            ArrayList<Uri> imagesIn = getIntent().getParcelableArrayListExtra("received_images");
            if (imagesIn != null) {
                isDirectShare = true;
                for (int i = 0; i < imagesIn.size(); i++) {
                    uploadImageToStorage(imagesIn.get(i));
                }
            }
        }

        // getStudents runs last because its offline branch calls setStudentSpinner immediately,
        // and that needs spinnerStudent to be looked up already.
        getStudents();
    }

    /**
     * Accepts a link only when Constants.getVideoIdFromYoutubeUrl gives a non-empty video id;
     * otherwise it shows a toast and leaves the dialog open for another try.
     */
    private void showAddYoutubeUrlDialog() {
        Dialog dialog = new Dialog(AddImageActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_enter_youtube_url);
        AppCompatEditText et_youtube_url = dialog.findViewById(R.id.editUrl);
        et_youtube_url.setText("");
        TextView tv_submit = dialog.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(v -> {
            String youtubeUrl = et_youtube_url.getText().toString().trim();
            String videoId = Constants.getVideoIdFromYoutubeUrl(youtubeUrl);

            if (!TextUtils.isEmpty(videoId)) {
                // The empty first argument is the photo path, and that empty path is what marks
                // this entry as a video in uploadPhoto.
                imagesList.add(new MediaMetaBean("", youtubeUrl, videoId));
                addImageAdapter.notifyDataSetChanged();
                dialog.dismiss();
            } else {
                Toast.makeText(AddImageActivity.this, "Please enter valid youtube video link.", Toast.LENGTH_SHORT).show();
            }
        });

        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Starts the camera only when some app can handle ACTION_IMAGE_CAPTURE. Any exception, such as
     * createTempFile failing, is only printed and no camera is started.
     */
    private void cameraIntent() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                // The authority is the FileProvider's in the manifest (application id + ".provider");
                // any other one makes getUriForFile throw.
                Uri photoURI = FileProvider.getUriForFile(AddImageActivity.this,
                        BuildConfig.APPLICATION_ID + ".provider",
                        createImageFile());
                // With EXTRA_OUTPUT set, the camera writes the full image into the provided file
                // instead of returning a thumbnail in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, REQUEST_CAMERA);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an empty file named JPEG_<millis>*.jpg in the app cache directory; createTempFile
     * adds its own random part, so two calls in the same millisecond still get distinct files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        File storageDir = getCacheDir();
        if (!storageDir.exists()) storageDir.getParentFile().mkdirs();
        File image = File.createTempFile("JPEG_" + timeStamp, ".jpg", storageDir);
        // Stored here because the camera result gives no path back, so onActivityResult rebuilds
        // the Uri from this field.
        currentPhotoPath = image.getAbsolutePath();

        return image;
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection needs API 18 or later; several picked items come back in ClipData
        // rather than in getData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(Intent.createChooser(intent, "Select Pictures"), REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is added.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GALLERY) {
                // Several picked images arrive as ClipData items, while a single pick arrives only
                // in getData, so both shapes are handled.
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        ClipData.Item item = data.getClipData().getItemAt(i);
                        Uri uri = item.getUri();
                        uploadImageToStorage(uri);
                    }
                } else {
                    uploadImageToStorage(data.getData());
                }

            } else if (requestCode == REQUEST_CAMERA) {
                // The camera result intent is not read; the photo is taken from the file whose
                // path was saved when the camera was launched.
                uploadImageToStorage(Uri.fromFile(new File(currentPhotoPath)));
            }
        }
    }

    /**
     * Adds one picked file to imagesList without any network call. It resolves the Uri to a file
     * path, re-encodes image files as JPEG with Compressor, and stores the resulting absolute
     * path.
     */
    private void uploadImageToStorage(Uri uri) {
        //--> Get File Path/Absolute Path.
        if (uri == null) {
            Toast.makeText(this, "Please select other image !", Toast.LENGTH_SHORT).show();
            return;
        }
        // FileUtility.getPath returns null for Uris it cannot map to a local file, and those picks
        // are skipped with a toast.
        String selectedFilePath = FileUtility.getPath(this, uri);
        if (selectedFilePath == null) {
            Toast.makeText(this, "File selection from google driver is not work. Please select file from local storage of your device.", Toast.LENGTH_SHORT).show();
            return;
        }

        File selectedFile = new File(selectedFilePath);
        File compressedImageFile = selectedFile;

        // Only files that FileUtility reports as images are compressed; other files are stored as
        // picked. If compression throws IOException, the original file is used.
        if (FileUtility.checkIsImageFile(selectedFilePath)) {
            try {
                compressedImageFile = new Compressor(this)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFile(selectedFile);
                Log.e(TAG, "uploadImageToStorage: selectedFile       : " + ChatUtils.getStringSizeLengthFile(selectedFile.length()));
                Log.e(TAG, "uploadImageToStorage: compressedImageFile: " + ChatUtils.getStringSizeLengthFile(compressedImageFile.length()));
            } catch (IOException e) {
                compressedImageFile = selectedFile;
            }
        }

        // Empty YouTube url and video id fields mark this entry as a file for uploadPhoto.
        imagesList.add(new MediaMetaBean(compressedImageFile.getAbsolutePath(), "", ""));
        Log.d("Add Activity", "onActivityResult: " + imagesList.toString());
        addImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAlbumClick(int position, String Action) {
        // Only the "remove" action is handled; position indexes imagesList directly, and any other
        // action string is ignored.
        switch (Action) {
            case "remove":
                imagesList.remove(position);
                addImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAlbumUpdate(int position, String caption) {
        // The caption is stored on the item and read from there by uploadPhoto.
        imagesList.get(position).setPhoto_caption(caption);
    }


    /**
     * Sends every collected item in one request. When IsNetwork reports no connection, it returns
     * without any message. On success it leaves the screen; on failure it shows a dialog and keeps
     * the list, so Done can be pressed again.
     */
    public void uploadPhoto(Activity activity, String class_id, String section_id, ArrayList<MediaMetaBean> imagesList) {
        if (IsNetwork()) {
            showProgress(true);
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);


            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());


            // The teacher id is sent twice: once wrapped in a JSON object as a plain-text part,
            // and once as a bare value.
            RequestBody teacherdata = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
            RequestBody teacherId_ = RequestBody.create(MediaType.parse("text/plain"), MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());

            RequestBody bracnhId = RequestBody.create(MediaType.parse("text/plain"), MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            RequestBody schoolId = RequestBody.create(MediaType.parse("text/plain"), MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            RequestBody section = RequestBody.create(MediaType.parse("text/plain"), section_id);
            RequestBody clas = RequestBody.create(MediaType.parse("text/plain"), class_id);
            RequestBody student = RequestBody.create(MediaType.parse("text/plain"), studentIds == null ? "" : studentIds);

            ArrayList<String> pathList = new ArrayList<>();
            Map<String, RequestBody> youtubeAndCaption = new HashMap<>();
            // Videos and images get separate counters so each indexed field starts at 0. For the
            // list [image A, video V, image B] this gives caption[0]=A's caption, video_url[0]=V,
            // caption_url[0]=V's caption, caption[1]=B's caption, and pathList=[A, B].
            int count_for_you = 0;
            int count_for_img = 0;
            for (int i = 0; i < imagesList.size(); i++) {
                if (TextUtils.isEmpty(imagesList.get(i).getPhotoUrl())) {
                    youtubeAndCaption.put("video_url[" + count_for_you + "]",
                            RequestBody.create(MediaType.parse("text/plain"), imagesList.get(i).getYoutubeUrl()));
                    youtubeAndCaption.put("caption_url[" + count_for_you + "]",
                            RequestBody.create(MediaType.parse("text/plain"), imagesList.get(i).getPhoto_caption()));
                    count_for_you++;
                } else {
                    pathList.add(imagesList.get(i).getPhotoUrl());
                    youtubeAndCaption.put("caption[" + count_for_img + "]",
                            RequestBody.create(MediaType.parse("text/plain"), imagesList.get(i).getPhoto_caption()));
                    count_for_img++;
                }
            }

            // In common-caption mode the shared text is sent next to the per-item captions; the
            // per-item captions are still added.
            if (comment_same_for_all) {
                youtubeAndCaption.put("common_comment",
                        RequestBody.create(MediaType.parse("text/plain"), et_common_caption.getText().toString()));
                Log.e("common_comment : ", et_common_caption.getText().toString());
            }

            MultipartBody.Part[] surveyImagesParts = new MultipartBody.Part[pathList.size()];

            for (int index = 0; index < pathList.size(); index++) {
                File file = new File(pathList.get(index));
                // The MIME type is guessed from the file extension only; when no guess is made,
                // the file part is created with a null media type.
                fileMediaType = URLConnection.guessContentTypeFromName(file.getName());

                Log.e("File Type : ", fileMediaType != null ? fileMediaType : "Its Null");
                Log.e("File path : ", file.getAbsolutePath());

                RequestBody requestFile = RequestBody.create(fileMediaType != null ? MediaType.parse(fileMediaType) : null, file);
                // Every file goes under the same "image[]" field, in pathList order, so the nth
                // file matches caption[n].
                surveyImagesParts[index] = MultipartBody.Part.createFormData("image[]", ChatUtils.getFileNameForUpload(file.getName()), requestFile);
            }

            Call<AddImages> call = apiService.uploadPhotoWithYoutube(teacherdata, teacherId_, bracnhId, schoolId, section, clas, student, surveyImagesParts, youtubeAndCaption);

            ApiHelper.enqueueWithRetry(call, new Callback<AddImages>() {
                @Override
                public void onResponse(Call<AddImages> call, Response<AddImages> response) {
                    showProgress(false);
                    // Success requires a body whose status is true. An HTTP code 101 or a
                    // statuskey of "101" then forces a logout instead of leaving the screen.
                    if (response.body() != null && response.body().getStatus()) {
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(AddImageActivity.this);
                        } else {
                            // Content that came in through received_images ends in a fresh
                            // MainActivity task with the back stack cleared; otherwise the screen
                            // simply goes back.
                            if (isDirectShare) {
                                startActivity(new Intent(AddImageActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            } else {
                                AddImageActivity.this.onBackPressed();
                            }
                        }

                    } else {

                        // A null body means the server sent nothing readable, so a generic network
                        // message is shown instead of the server's message.
                        String msg = response.body() == null ? getString(R.string.NETWORK_ISSUE_MSG) : response.body().getMessage();
                        new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("" + activity.getResources().getString(R.string.app_name))
                                .setContentText(msg)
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

                @Override
                public void onFailure(Call<AddImages> call, Throwable t) {
                    showProgress(false);
                    Log.e("TAG", t.toString());
                    // The dialog is skipped when the activity is already finishing, since it needs
                    // a live window.
                    if (!isFinishing()) {
                        new SweetAlertDialog(AddImageActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismiss())
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Media type used by createPartFromString for the text parts it builds.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    // Make Part from String
    public static RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Loads the students of the class and section into the spinner. Offline, or when the server
     * reports a failure, the spinner is rebuilt with an empty list; a failed call or a null result
     * list leaves it as it was.
     */
    private void getStudents() {
        if (IsNetwork()) {
            // The loading dialog is dismissed in both onResponse and onFailure.
            SweetAlertDialog pDialog = Constants.loadingDialog(AddImageActivity.this);
            pDialog.show();
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("class_id", class_id);
            jsonObject.addProperty("section_id", section_id);
            Call<MainStudent> call = apiService.getGalleryStudents(jsonObject);

            ApiHelper.enqueueWithRetry(call, new Callback<MainStudent>() {
                @Override
                public void onResponse(Call<MainStudent> call, @NonNull Response<MainStudent> response) {
                    pDialog.dismiss();
                    if (response.body() != null && response.body().getStatus()) {

                        AddImageActivity.this.student_list = (ArrayList<Result>) response.body().getResult();
                        if (AddImageActivity.this.student_list != null) {
                            Log.e("Student Result Size :", "" + student_list.size());
                            // An empty result still reaches setStudentSpinner after the alert,
                            // which leaves studentIds as an empty string.
                            if (student_list.size() < 1) {
                                new SweetAlertDialog(AddImageActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("" + getResources().getString(R.string.app_name))
                                        .setContentText("No students found, please try later!")
                                        .setConfirmText("OK")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        }).show();
                            }
                            setStudentSpinner(student_list);
                        }
                    } else {
                        // The spinner is cleared before the logout-or-message choice, so
                        // studentIds becomes empty whichever branch runs.
                        setStudentSpinner(new ArrayList<Result>());

                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(AddImageActivity.this);
                        } else {
                            String msg = response.body() == null ? getString(R.string.NETWORK_ISSUE_MSG) : response.body().getMessage();
                            new SweetAlertDialog(AddImageActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText(msg)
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
                public void onFailure(Call<MainStudent> call, Throwable t) {
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (!isFinishing())
                        new SweetAlertDialog(AddImageActivity.this)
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
        } else {
            setStudentSpinner(new ArrayList<Result>());
        }
    }

    /**
     * Rebuilds the spinner and resets studentIds to all given students, so an upload with no
     * spinner change goes to everyone. For students with ids 7 and 9, studentIds becomes "7,9";
     * for an empty list it becomes "". Spinner item ids are positions starting at 1, not student
     * ids.
     */
    public void setStudentSpinner(List<Result> resultList) {
        List<KeyPairBoolData> listArrayS1 = new ArrayList<>();
        List<String> studentList = new ArrayList<>();
        for (int i = 0; i < resultList.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            // Label format: register number - full name - class title - section title.
            h.setName(resultList.get(i).getStudent_register_no() + " - " + resultList.get(i).getFullname() + " - " + resultList.get(i).getClass_title() + " - " + resultList.get(i).getSection_title());
            h.setObject(resultList.get(i));
            studentList.add(resultList.get(i).getStudentId());
            listArrayS1.add(h);
        }

        studentIds = StringUtils.join(studentList, ",");
        Log.i("AUTO Student Ids :--> ", studentIds);

        spinnerStudent.isShowSelectAllButtons(true);

        // A new selection replaces studentIds with only the selected students' ids.
        spinnerStudent.setItems(listArrayS1, -1, "student selected", "students selected", new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                studentIds = "";
                for (int i = 0; i < items.size(); i++) {
                    Result object = (Result) items.get(i).getObject();
                    if (items.get(i).isSelected()) {
                        Log.i("Student Ids : ", i + " : " + object.getStudentId() + " : " + items.get(i).isSelected());
                        // Each selected id is written with a trailing comma; the regex below
                        // removes the last one, so selecting 7 and 9 gives "7,9,", then "7,9".
                        // Selecting none gives "".
                        studentIds += object.getStudentId() + ",";
                    }
                }
                studentIds = studentIds.replaceAll(",$", "");
            }
        });
    }

}

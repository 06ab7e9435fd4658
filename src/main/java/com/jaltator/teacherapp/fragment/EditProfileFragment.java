/*
 * Shows the signed-in teacher's profile in a form that opens read-only, lets the user switch it
 * into edit mode, and sends the edited values and an optional new photo back to the server. On
 * creation it binds the views, wires the listeners and calls getTeacherProfile, whose successful
 * response is stored in teacherProfile and copied into the fields by setTeacherData. The edit icon
 * switches between ShowViews and HideViews using the static VIEW_EDIT flag. Submit runs a
 * validation chain that stops at the first failure, asks for confirmation and then calls
 * updateTeacherProfile. A camera or gallery photo arrives in onActivityResult, is compressed by
 * uploadImageToStorage and is kept in profile_img_path until the next update sends it as a file
 * part.
 */
package com.jaltator.teacherapp.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.Details;
import com.jaltator.teacherapp.pojo.TeacherProfile.Result;
import com.jaltator.teacherapp.pojo.TeacherProfile.TeacherProfile;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileFragment extends FragmentBase {

    /**
     * Held statically, so every instance of this fragment shares it and each onCreateView replaces
     * it. The two network methods each create and show their own local loading dialog, which
     * shadows this field.
     */
    static SweetAlertDialog alertDialog;
    /**
     * Edit-mode toggle: 1 means the next tap on the edit icon enables the fields, and 0 means the
     * next tap disables them. It is static, so its value is shared across instances and survives
     * the fragment being recreated. onCreateView always starts with the fields disabled, whatever
     * this holds.
     */
    public static int VIEW_EDIT = 1;
    EditText tv_birth_date, et_middle_name, et_qualification, tv_joining_date, tv_civil_expiry_date, et_email, et_contact, et_first_name, et_last_name, et_civil_id;
    TextView tv_designation, et_root, et_bus, et_bus_type, tv_submit, et_teacher_id;
    ImageView img_upload_teacher;
    ArrayAdapter<String> genderAdapter;
    Spinner tv_gender;
    /**
     * Written by the date callbacks in the outer class and in DatePickerFragment. It ends up true
     * only when the picked date, taken at midnight, is after the current moment.
     */
    boolean isFutureDate = false;
    boolean isEdit = false;
    Details teacherDetails;
    /**
     * Holds "", "male" or "female". The empty value fails the gender check on submit and is what
     * spinner position 0 maps to.
     */
    String gender = "";
    /**
     * Stays null until a profile fetch succeeds. updateTeacherProfile and the cancel button of the
     * confirm dialog both check it before reading from it.
     */
    Result teacherProfile;
    ImageView img_view_edit, profile_image;
    ProgressBar progress_bar;
    /**
     * Absolute path of the temp file the camera is asked to write into. It is set by
     * createImageFile and read back in onActivityResult for REQUEST_CAMERA.
     */
    String imageFilePath;
    /**
     * When this is empty, the update request carries only the JSON part. When it holds a path, the
     * file at that path is attached as teacher_profile_image. It is set only by
     * uploadImageToStorage.
     */
    public String profile_img_path = "";

    /**
     * Used by createPartFromString as the media type for the part that carries the JSON form
     * values.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * Request codes passed to startActivityForResult, so that onActivityResult can tell a camera
     * capture from a gallery pick.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_GALLERY = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Read from the application-wide singleton, so it assumes the teacher's details were
        // stored there before this fragment is shown.
        teacherDetails = MyApp.getInstance().getTeacherDetail().getDetails();
        tv_civil_expiry_date = view.findViewById(R.id.tv_civil_expiry_date);
        tv_birth_date = view.findViewById(R.id.tv_birth_date);
        tv_joining_date = view.findViewById(R.id.tv_joining_date);
        tv_gender = view.findViewById(R.id.tv_gender);
        tv_designation = view.findViewById(R.id.tv_designation);
        profile_image = view.findViewById(R.id.profile_image);
        progress_bar = view.findViewById(R.id.progress_bar);
        et_civil_id = view.findViewById(R.id.et_civil_id);
        et_teacher_id = view.findViewById(R.id.et_teacher_id);
        et_first_name = view.findViewById(R.id.et_first_name);
        et_middle_name = view.findViewById(R.id.et_middle_name);
        et_last_name = view.findViewById(R.id.et_last_name);
        et_contact = view.findViewById(R.id.et_contact);
        et_qualification = view.findViewById(R.id.et_qualification);
        et_email = view.findViewById(R.id.et_email);
        et_root = view.findViewById(R.id.et_root);
        et_bus = view.findViewById(R.id.et_bus);
        et_bus_type = view.findViewById(R.id.et_bus_type);
        img_upload_teacher = view.findViewById(R.id.img_upload_teacher);
        // Built here but never shown in this class. Both network methods create and show their own
        // loading dialog.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setContentText("Loading").setTitleText(getString(R.string.app_name));
        img_view_edit = view.findViewById(R.id.view_edit);
        tv_submit = view.findViewById(R.id.tv_submit);


        // The form starts read-only. This matches the starting value of 1 for VIEW_EDIT, where the
        // first tap on the edit icon enables editing.
        HideViews();

        img_view_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips between the two modes on each tap. For example, 1 calls ShowViews and
                // stores 0, and the next tap calls HideViews and stores 1 again.
                if (VIEW_EDIT == 1) {
                    ShowViews();
                    VIEW_EDIT = 0;
                } else {
                    HideViews();
                    VIEW_EDIT = 1;
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first failing check sets the message, because the checks form one
                // else-if chain. For example, an empty civil ID and an empty email report only the
                // civil ID message.
                boolean isValid = true;
                String errMeasage = "";

                if (TextUtils.isEmpty(et_civil_id.getText().toString())) {
                    isValid = false;
                    errMeasage = "Please enter Civil Id No.";

                } else if ((et_civil_id.getText().length() != 12)) {
                    isValid = false;
                    errMeasage = "Please enter 12 digit Civil Id No.";

                } else if (TextUtils.isEmpty(et_first_name.getText().toString())) {
                    isValid = false;
                    errMeasage = "Please enter first name.";

                } else if (TextUtils.isEmpty(et_middle_name.getText().toString())) {
                    isValid = false;
                    errMeasage = "Please enter middle name.";

                } else if (TextUtils.isEmpty(et_last_name.getText().toString())) {
                    isValid = false;
                    errMeasage = "Please enter last name.";

                } else if (TextUtils.isEmpty(gender)) {
                    isValid = false;
                    errMeasage = "Please select gender";

                } else if (TextUtils.isEmpty(tv_birth_date.getText().toString())) {
                    isValid = false;
                    errMeasage = "Please enter DOB";

                } else if (TextUtils.isEmpty(tv_joining_date.getText().toString())) {
                    isValid = false;
                    errMeasage = "Please enter JOD.";
                } else if (TextUtils.isEmpty(et_contact.getText().toString())) {
                    isValid = false;
                    errMeasage = "Please enter contact";

                } else if (TextUtils.isEmpty(et_qualification.getText().toString())) {
                    isValid = false;
                    errMeasage = "Please enter qualification";

                } else if (TextUtils.isEmpty(et_email.getText().toString())) {
                    isValid = false;
                    errMeasage = "Please enter email";

                }



                // A valid form is not sent straight away. The update runs only from the Yes button
                // of the confirmation dialog.
                if (isValid) {

                    new SweetAlertDialog(getActivity())
                            .setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText("Are you sure want to update?")
                            .setConfirmText("Yes")
                            .setCancelText("No")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    updateTeacherProfile();
                                }
                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // Choosing No reloads every field from the last fetched profile, which
                            // discards typed edits. The fields stay enabled, and a photo already
                            // chosen is kept in profile_img_path.
                            if (teacherProfile != null) setTeacherData();
                        }
                    })
                            .show();
                } else {
                    new SweetAlertDialog(getActivity())
                            .setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText(errMeasage)
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }

            }
        });

        tv_civil_expiry_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each date field opens its picker on today's date, not on the date already shown
                // in the field.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Passing false for both flags means setDatePickerData only writes the
                        // formatted date, with no past or future check. The same holds for the
                        // birth and joining pickers below.
                        setDatePickerData(view, year, monthOfYear, dayOfMonth, tv_civil_expiry_date, false, false);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        tv_birth_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        setDatePickerData(view, year, monthOfYear, dayOfMonth, tv_birth_date, false, false);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        tv_joining_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        setDatePickerData(view, year, monthOfYear, dayOfMonth, tv_joining_date, false, false);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        // Spinner positions are mapped to gender values by index in the listener below, so the
        // order of entries in the gender array decides which label stands for which value.
        genderAdapter = new ArrayAdapter<String>(EditProfileFragment.this.getActivity(), R.layout.row_simple_spinner, Arrays.asList(getResources().getStringArray(R.array.array_gender)));
        tv_gender.setAdapter(genderAdapter);

        tv_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps position 1 to "male" and position 2 to "female". Position 0 and any other
                // index clear the value.
                switch (i) {
                    case 0:
                        gender = "";
                        break;
                    case 1:
                        gender = "male";
                        break;
                    case 2:
                        gender = "female";
                        break;
                    default:
                        gender = "";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Opens a chooser for camera, gallery or cancel. The later setGravity(BOTTOM) call on the
        // builder replaces the earlier CENTER, and setCancelable(false) leaves the cancel row as
        // the only way to close it without picking.
        img_upload_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogPlus dialog = DialogPlus.newDialog(getActivity())
                        .setContentBackgroundResource(R.drawable.rounded_diolague)
                        .setContentHolder(new ViewHolder(R.layout.alert_choose))
                        .setGravity(Gravity.CENTER)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View v) {
                                // Each option dismisses the dialog before starting its intent. Any
                                // click on an id not listed here leaves the dialog open.
                                switch (v.getId()) {
                                    case R.id.tv_camera:

                                        dialog.dismiss();
                                        cameraIntent();

                                        break;

                                    case R.id.tv_gallery:
                                        dialog.dismiss();
                                        galleryIntent();

                                        break;

                                    case R.id.tv_cancel:
                                        dialog.dismiss();

                                }

                            }

                        })
                        .setCancelable(false)
                        .setGravity(Gravity.BOTTOM)
                        .setMargin(20, 0, 20, 20)
                        .create();
                dialog.show();
            }

        });
        // Called last, after every view has been bound, because a successful response writes
        // straight into these views through setTeacherData.
        getTeacherProfile();

        return view;
    }

    /**
     * Precondition: teacherProfile must be non-null. Callers are the fetch success path and the
     * cancel button, which checks first. Server dates come as yyyy-MM-dd and are shown as
     * dd-MMM-yyyy, and the update later sends them back in that displayed form.
     */
    public void setTeacherData() {
        et_civil_id.setText(teacherProfile.getTeacherCivilNumber());
        et_teacher_id.setText(teacherProfile.getEmployeeId());
        et_first_name.setText(teacherProfile.getTeacherFirstName());
        et_last_name.setText(teacherProfile.getTeacherLastName());
        et_contact.setText(teacherProfile.getTeacherContact());
        et_email.setText(teacherProfile.getTeacherEmail());
        et_middle_name.setText(teacherProfile.getTeacherMiddleName());

        tv_civil_expiry_date.setText(Constants.getFormatedDate(teacherProfile.getTeacherCivilIdExpire(), "yyyy-MM-dd", "dd-MMM-yyyy"));
        tv_birth_date.setText(Constants.getFormatedDate(teacherProfile.getBirthdate(), "yyyy-MM-dd", "dd-MMM-yyyy"));
        tv_joining_date.setText(Constants.getFormatedDate(teacherProfile.getJoindate(), "yyyy-MM-dd", "dd-MMM-yyyy"));
        et_qualification.setText(teacherProfile.getQualification());
        et_root.setText(teacherProfile.getRouteName());
        et_bus.setText(teacherProfile.getBusTitle());
        et_bus_type.setText(teacherProfile.getTeacherBusType());
        // A gender other than male or female leaves both the spinner and the gender field
        // unchanged. The gender field is also set directly, so it holds the right value before the
        // spinner's selection callback runs.
        if (teacherProfile.getTeacherGender().equalsIgnoreCase("female")) {
            tv_gender.setSelection(2, true);
            gender = "female";
        } else if (teacherProfile.getTeacherGender().equalsIgnoreCase("male")) {
            tv_gender.setSelection(1, true);
            gender = "male";
        }
        tv_designation.setText(teacherProfile.getTeacherDesignation());
        // The image URL is the server's prefix followed by the stored file name. The progress bar is
        // hidden on both failure and success.
        Constants.imageLoader.getInstance().displayImage(ApiClientNew.getClient().baseUrl() + "api//dl/t/" + teacherProfile.getTeacherProfileImage(), profile_image, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                profile_image.setImageResource(R.drawable.no_image);
                progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Fades the loaded image in from fully transparent to opaque over 450 ms, with a
                // decelerating curve.
                AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
                fadeImage.setDuration(450);
                fadeImage.setInterpolator(new DecelerateInterpolator());
                profile_image.startAnimation(fadeImage);
                progress_bar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Returns a month name from the Formatter's %tb (short) or %tB (full) conversion for the given
     * zero-based month. For example, month 0 in Locale.US gives "Jan", or "January" when abbrv is
     * false. Day 1 is set so the lenient Calendar cannot roll over. Without it, on the 31st,
     * setting month 1 would give March instead of February.
     */
    public static String getMonthName(int month, Locale loc, boolean abbrv) {
        String pattern = abbrv ? "%tb" : "%tB";
        Calendar calendar = Calendar.getInstance(loc);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return String.format(loc, pattern, calendar);
    }

    /**
     * Fetches the profile only when IsNetwork() is true. Otherwise nothing is sent and no message
     * is shown. On success the result is stored and copied into the form. A status of false either
     * forces a logout or shows the server's message.
     */
    public void getTeacherProfile() {
        if (IsNetwork()) {
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);

            final SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            alertDialog.show();

            // The teacher, branch and school ids come from the stored login details, not from the
            // form.
            JsonObject params = new JsonObject();
            params.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            params.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            params.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            Call<TeacherProfile> call = apiService.getTeacherProfile(params);

            ApiHelper.enqueueWithRetry(call, new Callback<TeacherProfile>() {
                @Override
                public void onResponse(Call<TeacherProfile> call, Response<TeacherProfile> response) {

                    System.out.println(response);
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    // An error status with no parsed body leaves response.body() null, and then
                    // nothing more is done.
                    if (response.body() == null) return;
                    // The body's own status flag decides success, separately from the HTTP status.
                    // For example, a 200 reply with status false still goes to the error branch.
                    if (response.body().getStatus()) {
                        teacherProfile = response.body().getResult();

                        setTeacherData();

                    } else {

                        Log.d("TAG : Dashboard Call False : ", response.body().getMessage());
                        // This parses as code == 101 OR (statuskey != null AND statuskey equals
                        // "101"). The null check keeps equalsIgnoreCase from running on a missing
                        // key. Either match logs the user out instead of showing the message.
                        if (response.code() == 101 || response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<TeacherProfile> call, Throwable t) {
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    // Log error here since request failed
                    Log.e("TAG : Api Call Failed", t.toString());

                    // The failure dialog is shown only while the fragment is still attached to an
                    // activity that is not finishing, since the callback can arrive after the user
                    // has left the screen.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();

                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }


    /**
     * Needs both a network and a fetched profile, because designation_id is copied from
     * teacherProfile. If either is missing, nothing is sent. Values are read from the fields as
     * displayed, so dates go out in dd-MMM-yyyy text.
     */
    public void updateTeacherProfile() {
        if (IsNetwork() && teacherProfile != null) {
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);

            final SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            alertDialog.show();

            JsonObject params = new JsonObject();
            params.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            params.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            params.addProperty("teacher_civil_number", et_civil_id.getText().toString());
            params.addProperty("teacher_civil_id_expire", tv_civil_expiry_date.getText().toString());
            params.addProperty("teacher_first_name", et_first_name.getText().toString());
            params.addProperty("teacher_middle_name", et_middle_name.getText().toString());
            params.addProperty("teacher_last_name", et_last_name.getText().toString());
            params.addProperty("birthdate", tv_birth_date.getText().toString());
            // The designation is not editable here. It is sent back unchanged from the fetched
            // profile.
            params.addProperty("designation_id", teacherProfile.getDesignation());
            params.addProperty("teacher_contact", et_contact.getText().toString());
            params.addProperty("qualification", et_qualification.getText().toString());
            params.addProperty("joindate", tv_joining_date.getText().toString());
            params.addProperty("teacher_gender", gender);
            params.addProperty("teacher_email", et_email.getText().toString());

            // The whole JSON object is serialized into one request-body part. The server receives
            // the form values as a single JSON string rather than as separate form fields.
            RequestBody partParams =  createPartFromString(params.toString());



            Call<TeacherProfile> call = null;
            // Two overloads of the same endpoint: one without a file when no new photo was chosen,
            // and one with a file part when profile_img_path is set.
            if (TextUtils.isEmpty(profile_img_path)) {
                call = apiService.updateTeacherProfile(partParams);
            } else {
                File file = new File(profile_img_path);
                // Guesses the MIME type from the file extension. For example, "x.jpg" gives
                // image/jpeg. An unknown extension gives null, and the part is then created with
                // no media type.
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("teacher_profile_image", ChatUtils.getFileNameForUpload(file.getName()), RequestBody.create(contentType != null ? MediaType.parse(contentType) : null, file));
                call = apiService.updateTeacherProfile(partParams,filePart);
            }

            // On success the form returns to read-only through HideViews and the server's message
            // is shown. The status false and failure paths work as in getTeacherProfile.
            ApiHelper.enqueueWithRetry(call, new Callback<TeacherProfile>() {
                @Override
                public void onResponse(Call<TeacherProfile> call, Response<TeacherProfile> response) {

                    System.out.println(response);
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    if (response.body() == null) return;
                    if (response.body().getStatus()) {
                        HideViews();
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("" + getResources().getString(R.string.app_name))
                                .setContentText("" + response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();

                    } else {
                        Log.d("TAG : Dashboard Call False : ", response.body().getMessage());
                        if (response.code() == 101 || response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<TeacherProfile> call, Throwable t) {
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                    // Log error here since request failed
                    Log.e("TAG : Api Call Failed", t.toString());

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getString(R.string.app_name))
                                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();

                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Wraps any string as a request body labelled multipart/form-data. It is used here for the
     * serialized JSON parameters.
     */
    public  RequestBody createPartFromString (String value) {
        return RequestBody.create(
                okhttp3.MediaType.parse(MULTIPART_FORM_DATA), value);
    }

    /**
     * Starts the camera only if some activity can handle ACTION_IMAGE_CAPTURE. Any exception, such
     * as an IOException from creating the temp file, is printed and the tap then does nothing.
     */
    private void cameraIntent() {

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                File imageFile = createImageFile();
                // FileProvider gives the camera app a content URI for a file in this app's cache
                // directory. The authority string must match a provider declared by the app, or
                // getUriForFile throws and the catch below swallows it.
                Uri fileUri = FileProvider.getUriForFile(getActivity(), "com.alrayan.jaltator.teacher.provider", imageFile);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // The camera writes the full image into fileUri. The result is then read back from
                // imageFilePath, not from the returned intent.
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a uniquely named .jpg in the cache directory. The name is "JPEG_" plus the current
     * milliseconds, and createTempFile adds its own random digits. As a side effect it records the
     * path in imageFilePath for onActivityResult.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = String.valueOf(System.currentTimeMillis());
        File storageDir = getActivity().getCacheDir();
        if (!storageDir.exists()) {
            storageDir.getParentFile().mkdirs();
        }
        File image = File.createTempFile(
                "JPEG_" + imageFileName, /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // This field is the only link between the capture request and its result, so it must be
        // set before the camera activity starts.
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Asks for any image through ACTION_GET_CONTENT. CATEGORY_OPENABLE limits results to URIs that
     * can be opened as streams, and the chooser lets the user pick which app to use.
     */
    private void galleryIntent() {

        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Pictures"), REQUEST_GALLERY);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here, which leaves profile_img_path and the preview
        // as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri;
        switch (requestCode) {
            // imageFilePath is null if the process was recreated while the camera was open; the
            // pick is then refused like any other unreadable one.
            case REQUEST_CAMERA:
                uri = imageFilePath != null ? Uri.fromFile(new File(imageFilePath)) : null;
                uploadImageToStorage(uri);
                break;
            case REQUEST_GALLERY:
                // When the picker returns several items, each one is processed in turn. Each call
                // overwrites profile_img_path, so only the last one is kept. For example, picking
                // three images compresses all three but previews and later uploads only the third.
                if (data.getClipData() != null) {
                    for (int c = 0; c < data.getClipData().getItemCount(); c++) {
                        uri = data.getClipData().getItemAt(c).getUri();
                        uploadImageToStorage(uri);
                    }
                } else {
                    // A single pick is returned through getData instead of clip data.
                    uploadImageToStorage(data.getData());
                }
                break;
        }

    }

    /**
     * Despite its name, this sends nothing. It resolves the URI to a local path, compresses images
     * to JPEG and stores the result in profile_img_path with a preview. The file goes to the
     * server only on the next confirmed update.
     */
    private void uploadImageToStorage(Uri uri) {
        if (uri == null) {
            Toast.makeText(getActivity(), "Please select other image !", Toast.LENGTH_SHORT).show();
            return;
        }
        // FileUtility.getPath turns the content URI into a filesystem path. A null result means
        // the source could not be mapped to a local file, and the pick is refused with a toast.
        String imagePath = FileUtility.getPath(getActivity(), uri);
        if (imagePath == null) {
            Toast.makeText(getActivity(), "File selection from google driver is not work. Please select file from local storage of your device.", Toast.LENGTH_SHORT).show();
            return;
        }
        File selectedFile = new File(imagePath);
        File compressedImageFile = null;
        // Only files that FileUtility recognizes as images are compressed. Any other file is kept
        // as picked.
        if (FileUtility.checkIsImageFile(imagePath)) {
            try {
                compressedImageFile = new Compressor(getActivity())
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFile(selectedFile);
                Log.e("TAG", "uploadImageToStorage: selectedFile       : " + ChatUtils.getStringSizeLengthFile(selectedFile.length()));
                Log.e("TAG", "uploadImageToStorage: compressedImageFile: " + ChatUtils.getStringSizeLengthFile(compressedImageFile.length()));
            } catch (IOException e) {
                // If compression fails, the original file is used, so a photo is still attached
                // even when it cannot be shrunk.
                compressedImageFile = selectedFile;
            }
        } else {
            compressedImageFile = selectedFile;
        }

        profile_img_path = compressedImageFile.getAbsolutePath();
        // The preview is decoded from the stored path. If the file cannot be decoded as a bitmap,
        // decodeFile gives null and the image view is cleared.
        profile_image.setImageBitmap(BitmapFactory.decodeFile(profile_img_path));

    }


    /**
     * Enables only the editable fields and shows the photo and submit buttons. The teacher id,
     * designation, route and bus fields are never enabled here. The three date fields stay
     * unfocusable, so a tap fires their click listener and opens the date picker instead of
     * placing a cursor.
     */
    public void ShowViews() {

        et_civil_id.setEnabled(true);
        tv_civil_expiry_date.setEnabled(true);
        tv_civil_expiry_date.setFocusable(false);
        et_first_name.setEnabled(true);
        et_middle_name.setEnabled(true);
        et_last_name.setEnabled(true);
        tv_birth_date.setEnabled(true);
        tv_birth_date.setFocusable(false);

        et_contact.setEnabled(true);
        et_qualification.setEnabled(true);
        tv_joining_date.setEnabled(true);
        tv_joining_date.setFocusable(false);

        tv_gender.setEnabled(true);
        et_email.setEnabled(true);
        img_upload_teacher.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.VISIBLE);


    }

    /**
     * Reverses ShowViews for the same set of fields. It also hides the photo and submit buttons,
     * so neither a submit nor a photo change is possible in read-only mode.
     */
    public void HideViews() {

        et_civil_id.setEnabled(false);
        tv_civil_expiry_date.setEnabled(false);
        tv_civil_expiry_date.setFocusable(false);
        et_first_name.setEnabled(false);
        et_middle_name.setEnabled(false);
        et_last_name.setEnabled(false);
        tv_birth_date.setEnabled(false);
        tv_birth_date.setFocusable(false);

        et_contact.setEnabled(false);
        et_qualification.setEnabled(false);
        tv_joining_date.setEnabled(false);
        tv_joining_date.setFocusable(false);

        tv_gender.setEnabled(false);
        et_email.setEnabled(false);
        img_upload_teacher.setVisibility(View.GONE);
        tv_submit.setVisibility(View.GONE);

    }


    /**
     * A dialog-fragment date picker bound to one target text view. Its onDateSet writes a
     * full-month date and checks it against now, using the outer class's isFutureDate flag.
     */
    public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        TextView tv_value;
        String LocalDate = "", type;

        /**
         * Only the target view is kept. Its id later decides which past or future rule applies.
         */
        public DatePickerFragment(Bundle bundle, TextView targetView) {
            tv_value = targetView;
        }


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Like the inline pickers, this dialog opens on today's date and reports back to this
            // fragment's onDateSet.
            return new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String dayStr = "";
            if (day < 10)
                dayStr = "0" + day;
            else
                dayStr = "" + day;

            String monthName = EditProfileFragment.getMonthName(month, Locale.US, false);
            // Builds the "MMMM-dd,yyyy" form. For example, year 2021, month 2, day 7 gives
            // "March-07,2021". The same text is written to the target view on the next line.
            LocalDate = monthName + '-' + dayStr + ',' + year;
            tv_value.setText(EditProfileFragment.getMonthName(month, Locale.US, false) + '-' + dayStr + ',' + year);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM-dd,yyyy");
            try {
                Date availedUptoDate = dateFormat.parse(LocalDate);
                // The branches reduce to isFutureDate = parsed date is after now. The parsed date
                // is midnight of the picked day, so picking today counts as not in the future. If
                // parsing fails, the previous value of the flag is left in place.
                if ((availedUptoDate.before(new Date())) || (availedUptoDate.after(new Date()))) {
                    if (availedUptoDate.after(new Date()))
                        isFutureDate = true;
                    else
                        isFutureDate = false;
                } else {
                    isFutureDate = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A civil-ID expiry date must be in the future. Picking today or earlier clears the
            // field and shows a message. Joining and birth dates must not be in the future, so a
            // later date is cleared. Any other view is not checked.
            if (tv_value.getId() == R.id.tv_civil_expiry_date) {
                if (!isFutureDate) {
                    tv_value.setText("");
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText("You cannot select past date!")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            } else if (tv_value.getId() == R.id.tv_joining_date || tv_value.getId() == R.id.tv_birth_date) {
                if (isFutureDate) {
                    tv_value.setText("");
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText("You cannot select future date!")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }

        }
    }


    /**
     * Formats the picked date as "dd-MMM-yyyy" with US month abbreviations, e.g. year 2020, month
     * 0, day 5 gives "05-Jan-2020". The month argument is zero-based, as DatePicker reports it.
     * The past/future check runs only when isPrevious and isFuture differ. isPrevious true with
     * isFuture false rejects dates that are not after now. isFuture true with isPrevious false
     * rejects dates that are after now. Every caller in this class passes false, false, so today
     * the date is only written to the field.
     */
    public void setDatePickerData(DatePicker view, int year, int month, int day, EditText tv_value, boolean isPrevious, boolean isFuture) {
        // Pads the day to two digits. For example, 5 becomes "05" and 12 stays "12".
        String dayStr = "";
        if (day < 10)
            dayStr = "0" + day;
        else
            dayStr = "" + day;

        String mon3 = EditProfileFragment.getMonthName(month, Locale.US, true);
        String LocalDate = dayStr + '-' + mon3 + '-' + year;
        // The field always receives the formatted date before any check. A later check can only
        // clear it again.
        tv_value.setText(dayStr + '-' + getMonthName(month, Locale.US, true) + '-' + year);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        if (isPrevious != isFuture) {
            try {

                // The parsed value is midnight of the picked day. With isPrevious true, picking
                // today is therefore not after now and is rejected as a past date.
                Date availedUptoDate = dateFormat.parse(LocalDate);
                if ((availedUptoDate.before(new Date())) || (availedUptoDate.after(new Date()))) {
                    if (availedUptoDate.after(new Date()))
                        isFutureDate = true;
                    else
                        isFutureDate = false;
                } else {
                    isFutureDate = false;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Only one of these branches can run, because the outer check already requires the two
            // flags to differ.
            if (isPrevious && !isFuture) {
                if (!isFutureDate) {
                    tv_value.setText("");
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText("You cannot select past date!")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            } else if (isFuture && !isPrevious) {
                if (isFutureDate) {
                    tv_value.setText("");
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText("You cannot select future date!")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }

        }
    }
}

/*
 * Edits the father's and mother's details for one student, which come from the hosting
 * StudentEditActivity: civil ID and expiry, names, contact, email, work, nationality and profile
 * photo. onCreateView wires the views and listeners, may lock the form, then starts
 * getNationalities; only a successful nationality load fills the spinners and calls setData to
 * copy the stored record into the fields. Photos picked from the camera or gallery come back
 * through onActivityResult, are resolved to a local file and may be compressed, and their paths
 * wait in father_profile and mother_profile. Submit runs a chain of checks and a confirmation;
 * updateStudentParent then sends the fields as JSON plus any new photos in one multipart request.
 */
package com.jaltator.teacherapp.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.StudentEditActivity;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.ParentsProfessions.ParentNationality;
import com.jaltator.teacherapp.pojo.ParentsProfessions.Result;
import com.jaltator.teacherapp.pojo.StudentDetail.StudentData;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.orhanobut.dialogplus.DialogPlus;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment shown inside StudentEditActivity; it reads that activity's studentData and
 * isStudentEdit, and after a save it asks the activity to reload its students.
 */
public class StudentParentFragment extends FragmentBase {

    /**
     * Media type given to the JSON text part built by createPartFromString.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    TextView tv_submit;
    EditText et_f_civil_expiry, et_m_civil_expiry;
    ImageView img_upload_father, img_father;
    ImageView img_upload_mother, img_mother;

    EditText et_f_civil_id, et_f_first_name, et_f_middle_name, et_f_last_name, et_f_contact, et_f_email, et_f_occupation, et_f_designation;
    ImageView img_f_contact;

    EditText et_m_first_name, et_m_civil_id, et_m_middle_name, et_m_last_name, et_m_contact, et_m_email, et_m_occupation, et_m_designation;
    ImageView img_m_contact;


    /**
     * isFutureDate is static, so one value is shared by all instances and kept between date picks;
     * setDatePickerData is the only method here that writes it.
     */
    static boolean isEdit, isFutureDate;


    /**
     * Request codes passed to startActivityForResult; each value pairs one parent with one image
     * source, so onActivityResult can tell which ImageView and path field to update and whether to
     * read the camera file or the returned Uri.
     */
    public static final int REQUEST_CAMERA_FATHER = 11;
    public static final int REQUEST_CAMERA_MOTHER = 12;
    public static final int REQUEST_GALLERY_FATHER = 21;
    public static final int REQUEST_GALLERY_MOTHER = 22;

    /**
     * Absolute path of the temp file made by createImageFile for the camera to write into;
     * onActivityResult reads it back for the camera request codes, so it must still hold that path
     * when the result arrives.
     */
    String imageFilePath;

    /**
     * Local file paths of newly chosen photos; an empty string means no new photo, and
     * updateStudentParent then adds no image part for that parent. setData resets both to empty.
     */
    String father_profile = "", mother_profile = "";

    /**
     * Record of the student being edited, taken from the hosting activity; setData fills the form
     * from it and the submit checks compare civil IDs against it.
     */
    StudentData studentData;

    /**
     * When false, disableEnableControls locks the whole form and hides the submit button.
     */
    boolean IsStudentEdit = false;

    Spinner sp_f_nationality, sp_m_nationality;
    /**
     * Nationality items from the server and their names, kept in the same order, so a spinner
     * position indexes both lists alike and the selection listeners can map a position back to an
     * id.
     */
    List<Result> nationality_list;
    List<String> nationality_name_list;
    ArrayAdapter<String> nationalityAdapter;
    /**
     * Id and name of each parent's selected nationality, sent in the update; they stay empty until
     * a spinner selection or a match in setData sets them.
     */
    String father_nationality_id = "", mother_nationality_id = "";
    String father_nationality = "", mother_nationality = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every view id that init_view looks up.
        View view = inflater.inflate(R.layout.fragment_student_parent, container, false);

        // Fresh lists for each created view; getNationalities appends to them, so reusing old
        // lists would repeat entries.
        nationality_list = new ArrayList<>();
        nationality_name_list = new ArrayList<>();

        // The cast assumes the host is StudentEditActivity; both values are read once, when the
        // view is created.
        studentData = ((StudentEditActivity) getActivity()).studentData;
        IsStudentEdit = ((StudentEditActivity) getActivity()).isStudentEdit;

        // Views must be bound before the listeners below use them.
        init_view(view);

        // Tapping the father's expiry field opens a date picker that starts on today; the chosen
        // date is written into the field as text.
        et_f_civil_expiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // Both flags are false, so setDatePickerData only writes the text and applies no
                // past or future rule.
                new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        setDatePickerData(datePicker, year, month, day, et_f_civil_expiry, false, false);
                    }
                }, year, month, day).show();

            }
        });

        // Same picker for the mother's expiry field.
        et_m_civil_expiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        setDatePickerData(datePicker, year, month, day, et_m_civil_expiry, false, false);
                    }
                }, year, month, day).show();

            }
        });

        // Opens a dialog offering gallery, camera or cancel for the father's photo; the request
        // code chosen here routes the result in onActivityResult.
        img_upload_father.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setGravity is called twice in this chain; the later BOTTOM call comes after the
                // CENTER one.
                DialogPlus dialogPlus2 = DialogPlus.newDialog(getActivity())
                        .setContentBackgroundResource(R.drawable.rounded_diolague)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.alert_choose))
                        .setGravity(Gravity.CENTER)
                        .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                // The dialog is dismissed before the picker starts; a click on any
                                // other view in the layout does nothing.
                                switch (view.getId()) {

                                    case R.id.tv_gallery:
                                        dialog.dismiss();
                                        galleryIntent(REQUEST_GALLERY_FATHER);
                                        break;

                                    case R.id.tv_camera:
                                        dialog.dismiss();
                                        cameraIntent(REQUEST_CAMERA_FATHER);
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
                dialogPlus2.show();
            }
        });

        // Same photo source dialog for the mother, using the mother request codes.
        img_upload_mother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogPlus dialogPlus2 = DialogPlus.newDialog(getActivity())
                        .setContentBackgroundResource(R.drawable.rounded_diolague)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.alert_choose))
                        .setGravity(Gravity.CENTER)
                        .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                switch (view.getId()) {

                                    case R.id.tv_gallery:
                                        dialog.dismiss();
                                        galleryIntent(REQUEST_GALLERY_MOTHER);
                                        break;

                                    case R.id.tv_camera:
                                        dialog.dismiss();
                                        cameraIntent(REQUEST_CAMERA_MOTHER);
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
                dialogPlus2.show();
            }
        });

        // Validates the form, then asks for confirmation before saving; any failing check shows
        // its message instead.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in a fixed order and the first failing one sets msg; isValid becomes
                // true only when every check passes.
                boolean isValid = false;
                // Contact numbers that are neither empty nor 8 digits long keep this default message
                String msg = "Please enter an 8-digit contact number.";

                // A non-empty civil ID shorter than 12 characters fails; an empty one is allowed.
                // For example "12345" fails here, and the contact checks are skipped.
                if (!TextUtils.isEmpty(et_f_civil_id.getText().toString()) && et_f_civil_id.getText().length() < 12) {
                    msg = "Please enter 12 digit Father Civil Id No.";
                } else if (TextUtils.isEmpty(et_f_contact.getText().toString()) || et_f_contact.getText().toString().length() == 8) {
                    if (!TextUtils.isEmpty(et_m_civil_id.getText().toString()) && et_m_civil_id.getText().length() < 12) {
                        msg = "Please enter 12 digit Mother Civil Id No.";
                    } else if (TextUtils.isEmpty(et_m_contact.getText().toString()) || et_m_contact.getText().toString().length() == 8) {
                        // Duplicate checks: the father's ID may not equal the student's stored
                        // civil number or the mother's stored civil number, and the mother's
                        // entered ID may not equal the student's stored number or the father's
                        // entered ID. Empty IDs skip these checks.
                        if (!TextUtils.isEmpty(et_f_civil_id.getText().toString()) && et_f_civil_id.getText().toString().equals(studentData.getStudentCivilNumber())) {
                            msg = "Civil ID " + et_f_civil_id.getText().toString() + " already in use, Please enter valid Civil ID";
                        } else if (!TextUtils.isEmpty(et_f_civil_id.getText().toString()) && et_f_civil_id.getText().toString().equals(studentData.getMotherCivilNumber())) {
                            msg = "Civil ID " + et_f_civil_id.getText().toString() + " already in use, Please enter valid Civil ID";
                        } else if (!TextUtils.isEmpty(et_m_civil_id.getText().toString()) && et_m_civil_id.getText().toString().equals(studentData.getStudentCivilNumber())) {
                            msg = "Civil ID " + et_m_civil_id.getText().toString() + " already in use, Please enter valid Civil ID";
                        } else if (!TextUtils.isEmpty(et_m_civil_id.getText().toString()) && et_f_civil_id.getText().toString().equals(et_m_civil_id.getText().toString())) {
                            msg = "Civil ID " + et_m_civil_id.getText().toString() + " already in use, Please enter valid Civil ID";
                        } else {
                            isValid = true;
                            msg = "";
                        }
                    }
                }

                // Confirming saves; declining reloads the stored record into the form.
                if (isValid) {

                    new SweetAlertDialog(getActivity())
                            .setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText("Are you sure want to update?")
                            .setConfirmText("Yes")
                            .setCancelText("No")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // The dialog is dismissed before the request starts, so the
                                    // loading dialog is not hidden behind it.
                                    updateStudentParent();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // Declining throws away every edit, including newly picked
                                    // photos, because setData clears both profile paths.
                                    setData();
                                }
                            })
                            .show();

                } else {
                    // Shows the message of the first failed check with a single OK button.
                    new SweetAlertDialog(getActivity())
                            .setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText(msg)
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

        // Runs after all listeners are set; when editing is off it disables every leaf view, so
        // those listeners no longer respond.
        disableEnableControls(IsStudentEdit, (ViewGroup) view);

        // Started last; when the list arrives, setData fills the form, so fields stay empty until
        // then and also if the load fails.
        getNationalities();

        return view;
    }

    /**
     * Looks up every view by id and attaches the call buttons and the nationality listeners; the
     * other listeners are attached in onCreateView afterwards.
     */
    public void init_view(View view) {

        tv_submit = view.findViewById(R.id.tv_submit);
        et_f_civil_expiry = view.findViewById(R.id.et_f_civil_expiry);
        et_m_civil_expiry = view.findViewById(R.id.et_m_civil_expiry);
        img_upload_father = view.findViewById(R.id.img_upload_father);
        img_father = view.findViewById(R.id.img_father);
        img_upload_mother = view.findViewById(R.id.img_upload_mother);
        img_mother = view.findViewById(R.id.img_mother);
        et_f_civil_id = view.findViewById(R.id.et_f_civil_id);
        et_f_first_name = view.findViewById(R.id.et_f_first_name);
        et_f_middle_name = view.findViewById(R.id.et_f_middle_name);
        et_f_last_name = view.findViewById(R.id.et_f_last_name);
        et_f_contact = view.findViewById(R.id.et_f_contact);
        img_f_contact = view.findViewById(R.id.img_f_contact);
        et_f_email = view.findViewById(R.id.et_f_email);
        et_f_occupation = view.findViewById(R.id.et_f_occupation);
        et_f_designation = view.findViewById(R.id.et_f_designation);

        et_m_first_name = view.findViewById(R.id.et_m_first_name);
        et_m_civil_id = view.findViewById(R.id.et_m_civil_id);
        et_m_middle_name = view.findViewById(R.id.et_m_middle_name);
        et_m_last_name = view.findViewById(R.id.et_m_last_name);
        et_m_contact = view.findViewById(R.id.et_m_contact);
        img_m_contact = view.findViewById(R.id.img_m_contact);
        et_m_email = view.findViewById(R.id.et_m_email);
        et_m_occupation = view.findViewById(R.id.et_m_occupation);
        et_m_designation = view.findViewById(R.id.et_m_designation);

        sp_f_nationality = view.findViewById(R.id.sp_f_nationality);
        sp_m_nationality = view.findViewById(R.id.sp_m_nationality);

        // The call icon acts only when the trimmed number is non-empty and hands the number to the
        // dialer.
        img_f_contact.setOnClickListener(view1 -> {
            if (!TextUtils.isEmpty(et_f_contact.getText().toString().trim())) {
                makeAPhoneCall(et_f_contact.getText().toString().trim());
            }
        });

        img_m_contact.setOnClickListener(view1 -> {
            if (!TextUtils.isEmpty(et_m_contact.getText().toString().trim())) {
                makeAPhoneCall(et_m_contact.getText().toString().trim());
            }
        });

        // Each selection copies the id and name at that position into the father fields. This also
        // fires when setData calls setSelection, so both paths leave the same values.
        sp_f_nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position comes from the adapter built on nationality_name_list, which has the
                // same order as nationality_list, so the index is valid for both.
                father_nationality_id = nationality_list.get(position).getId();
                father_nationality = nationality_list.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        sp_m_nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mother_nationality_id = nationality_list.get(position).getId();
                mother_nationality = nationality_list.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    public void makeAPhoneCall(String contact) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + contact));
        startActivity(callIntent);
    }

    /**
     * Copies the stored record into every field, clears any unsaved photo choice, loads the stored
     * photos and selects the stored nationalities. It is called after nationalities load and again
     * when an update is declined.
     */
    public void setData() {
        et_f_civil_id.setText(studentData.getParentCivilNumber());
        // Stored expiry is converted with patterns yyyy-MM-dd to dd-MMM-yyyy, the same form
        // setDatePickerData writes, so the field looks the same either way.
        et_f_civil_expiry.setText(Constants.getFormatedDate(studentData.getParentCivilExpire(), "yyyy-MM-dd", "dd-MMM-yyyy"));
        et_f_first_name.setText(studentData.getParentFirstName());
        et_f_middle_name.setText(studentData.getParentMiddleName());
        et_f_last_name.setText(studentData.getParentLastName());
        et_f_contact.setText(studentData.getParentContact());
        et_f_email.setText(studentData.getParentEmail());
        et_f_occupation.setText(studentData.getParentOccupation());
        et_f_designation.setText(studentData.getParentDesignation());

        et_m_first_name.setText(studentData.getMotherFirstName());
        et_m_civil_expiry.setText(Constants.getFormatedDate(studentData.getMotherCivilExpire(), "yyyy-MM-dd", "dd-MMM-yyyy"));
        et_m_civil_id.setText(studentData.getMotherCivilNumber());
        et_m_middle_name.setText(studentData.getMotherMiddleName());
        et_m_last_name.setText(studentData.getMotherLastName());
        et_m_contact.setText(studentData.getMotherContact());
        et_m_email.setText(studentData.getMotherEmail());
        et_m_occupation.setText(studentData.getMotherOccupation());
        et_m_designation.setText(studentData.getMotherDesignation());

        // Clearing these means a later update sends no image unless a new one is picked.
        father_profile = "";
        mother_profile = "";

        // A stored image name becomes a download URL under the API client's base URL; an empty
        // name leaves the ImageView as it is.
        if (!studentData.getParentProfileImage().equalsIgnoreCase("")) {
            String imgURL = ApiClientNew.getClient().baseUrl() + "api/dl/p/" + studentData.getParentProfileImage();

            Log.e("img_father : ", imgURL);
            Constants.imageLoader.getInstance().displayImage(imgURL, img_father, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On a failed download the view shows the no_image drawable.
                    img_father.setImageResource(R.drawable.no_image);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A successful load fades the picture in from transparent over 450 ms.
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(450);
                    fadeIn.setInterpolator(new DecelerateInterpolator());
                    img_father.startAnimation(fadeIn);
                }
            });

        }
        if (!studentData.getMotherProfileImage().equalsIgnoreCase("")) {
            String imgURL = ApiClientNew.getClient().baseUrl() + "api/dl/p/" + studentData.getMotherProfileImage();

            Log.e("img_mother : ", imgURL);
            Constants.imageLoader.getInstance().displayImage(imgURL, img_mother, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    img_mother.setImageResource(R.drawable.no_image);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(450);
                    fadeIn.setInterpolator(new DecelerateInterpolator());
                    img_mother.startAnimation(fadeIn);
                }
            });

        }

        // For each list index whose id matches a stored id (compared ignoring case), that spinner
        // is moved there and the local id and name are set; with no match the spinner keeps
        // whatever it had and the fields keep their earlier values.
        for (int i = 0; i < nationality_list.size(); i++) {

            if (studentData.getParentNationalityId() != null && studentData.getParentNationalityId().equalsIgnoreCase(nationality_list.get(i).getId())) {
                sp_f_nationality.setSelection(i, true);
                father_nationality_id = nationality_list.get(i).getId();
                father_nationality = nationality_list.get(i).getName();
            }

            if (studentData.getMotherNationalityId() != null && studentData.getMotherNationalityId().equalsIgnoreCase(nationality_list.get(i).getId())) {
                sp_m_nationality.setSelection(i, true);
                mother_nationality_id = nationality_list.get(i).getId();
                mother_nationality = nationality_list.get(i).getName();
            }
        }

    }

    /**
     * Handles results of the four picker requests; results other than RESULT_OK, including a
     * cancelled picker, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == AppCompatActivity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_FATHER:
                    // The camera writes to the file created before launch, so the path comes from
                    // imageFilePath rather than from the returned intent.
                    Uri uri = Uri.fromFile(new File(imageFilePath));
                    String imgPath = uploadImageToStorage(uri);
                    if (imgPath != null) {
                        father_profile = imgPath;
                        // The preview decodes the stored path, which may be the compressed copy.
                        img_father.setImageBitmap(BitmapFactory.decodeFile(father_profile));
                    }
                    break;

                case REQUEST_GALLERY_FATHER:
                    // The gallery returns the chosen item as a Uri in the result intent.
                    imgPath = uploadImageToStorage(data.getData());
                    if (imgPath != null) {
                        father_profile = imgPath;
                        img_father.setImageBitmap(BitmapFactory.decodeFile(father_profile));
                    }
                    break;

                case REQUEST_CAMERA_MOTHER:
                    uri = Uri.fromFile(new File(imageFilePath));
                    imgPath = uploadImageToStorage(uri);

                    if (imgPath != null) {
                        mother_profile = imgPath;
                        img_mother.setImageBitmap(BitmapFactory.decodeFile(mother_profile));
                    }
                    break;

                case REQUEST_GALLERY_MOTHER:
                    imgPath = uploadImageToStorage(data.getData());
                    if (imgPath != null) {
                        mother_profile = imgPath;
                        img_mother.setImageBitmap(BitmapFactory.decodeFile(mother_profile));
                    }
                    break;

            }
        }
    }

    /**
     * Creates the target file first and passes its FileProvider Uri as EXTRA_OUTPUT, so the camera
     * app writes the full picture there. Without a camera app nothing happens; any exception,
     * including a failure to create the file, is only printed.
     */
    private void cameraIntent(int requestCode) {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                File fileUri = createImageFile();
                // The authority must match the FileProvider declared by the app, or getUriForFile
                // throws and the catch below swallows it.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.alrayan.jaltator.teacher.provider", fileUri));
                startActivityForResult(takePictureIntent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an empty .jpg in the app cache dir, named from the current time plus the random part
     * added by createTempFile, and records its absolute path in imageFilePath for
     * onActivityResult.
     */
    private File createImageFile() throws IOException {
        String imageFileName = String.valueOf(System.currentTimeMillis());
        File storageDir = getActivity().getCacheDir();
        // When the cache dir is missing, mkdirs is called on its parent, not on the dir itself.
        if (!storageDir.exists()) storageDir.getParentFile().mkdirs();
        File image = File.createTempFile("JPEG_" + imageFileName, ".jpg", storageDir);
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Asks for any openable image through ACTION_GET_CONTENT, wrapped in a chooser titled "Select
     * Pictures"; the Uri returns in onActivityResult.
     */
    private void galleryIntent(int requestCode) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Pictures"), requestCode);
    }

    /**
     * Writes the picked date into editText as dd-MMM-yyyy with English month abbreviations. Only
     * when exactly one of isPast and isFuture is true does it compare with now: isPast rejects
     * dates not after now, isFuture rejects dates after now, clearing the field and showing an
     * alert.
     */
    @SuppressLint("DefaultLocale")
    public void setDatePickerData(DatePicker datePicker, int year, int month, int day, EditText editText, boolean isPast, boolean isFuture) {
        // Day is zero-padded to two digits: day 5 becomes "05", day 12 stays "12". The month is
        // not padded because it is written as a name.
        String day1 = "";
        if (day < 10) {
            day1 = "0" + day;
        } else {
            day1 = day + "";
        }
        // DatePicker months are 0-based and getMonthName uses the same base: day 5 with month 2
        // gives "05-Mar-" followed by the year.
        String dateText = day1 + "-" + getMonthName(month, Locale.US, true) + "-" + year;
        editText.setText(day1 + "-" + getMonthName(month, Locale.US, true) + "-" + year);
        // The pattern matches the text built above, so parsing yields midnight of that day in the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        // Both callers here pass false twice, so this block does not run for them.
        if (isPast != isFuture) {
            Date strDate = null;
            try {
                strDate = sdf.parse(dateText);
                // A parsed date equal to now to the millisecond counts as not in the future.
                if (new Date().before(strDate) || new Date().after(strDate)) {


                    // Midnight of today is already before now, so choosing today sets isFutureDate
                    // false and is rejected in past mode.
                    if (new Date().after(strDate)) {
                        isFutureDate = false;
                    } else {
                        isFutureDate = true;
                    }

                } else {
                    isFutureDate = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // In past mode any day up to and including today is cleared and rejected.
            if (isPast && !isFuture) {
                if (!isFutureDate) {
                    editText.setText("");

                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                    pDialog.setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText("You cannot select past date!")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();

                }
            } else if (isFuture && !isPast) {

                // In future mode only dates after now are cleared; today is allowed.
                if (isFutureDate) {

                    editText.setText("");

                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                    pDialog.setTitleText("" + getResources().getString(R.string.app_name))
                            .setContentText("You cannot select future date!")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                }

            }
        }
    }

    /**
     * Gives the month name for a 0-based month index: %tb is the short form, %tB the full one,
     * both in the given locale; with Locale.US, month 0 gives "Jan".
     */
    public static String getMonthName(int month, Locale locale, boolean shortName) {
        String format = shortName ? "%tb" : "%tB";
        Calendar cal = Calendar.getInstance(locale);
        cal.set(Calendar.MONTH, month);
        // Setting day 1 keeps the month from spilling over: left on the 31st, setting month 1
        // would resolve to a day that does not exist and could roll into March.
        cal.set(Calendar.DATE, 1);
        return String.format(locale, format, cal);

    }

    /**
     * Sends all parent fields as one JSON text part plus up to two image parts, shows a loading
     * dialog while waiting, and on success lets the user reload the activity's student data. With
     * no network it does nothing and shows nothing.
     */
    public void updateStudentParent() {

        // IsNetwork comes from FragmentBase; when it is false no dialog and no message appear.
        if (IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            final SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            alertDialog.show();
            // Teacher, school and branch ids come from the logged-in teacher held by MyApp; the
            // rest comes straight from the form and the nationality fields.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("teacher_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("student_id", studentData.getStudentId());
            jsonObject.addProperty("parent_civil_number", et_f_civil_id.getText().toString());
            jsonObject.addProperty("mother_civil_number", et_m_civil_id.getText().toString());
            // Expiry dates go out as the displayed dd-MMM-yyyy text, not as the yyyy-MM-dd form
            // that setData reads.
            jsonObject.addProperty("parent_civil_expire", et_f_civil_expiry.getText().toString());
            jsonObject.addProperty("mother_civil_expire", et_m_civil_expiry.getText().toString());
            jsonObject.addProperty("parent_first_name", et_f_first_name.getText().toString());
            jsonObject.addProperty("mother_first_name", et_m_first_name.getText().toString());
            jsonObject.addProperty("parent_middle_name", et_f_middle_name.getText().toString());
            jsonObject.addProperty("mother_middle_name", et_m_middle_name.getText().toString());
            jsonObject.addProperty("parent_last_name", et_f_last_name.getText().toString());
            jsonObject.addProperty("mother_last_name", et_m_last_name.getText().toString());
            jsonObject.addProperty("parent_email", et_f_email.getText().toString());
            jsonObject.addProperty("mother_email", et_m_email.getText().toString());
            jsonObject.addProperty("parent_occupation", et_f_occupation.getText().toString());
            jsonObject.addProperty("mother_occupation", et_m_occupation.getText().toString());
            jsonObject.addProperty("parent_designation", et_f_designation.getText().toString());
            jsonObject.addProperty("mother_designation", et_m_designation.getText().toString());
            jsonObject.addProperty("parent_contact", et_f_contact.getText().toString());
            jsonObject.addProperty("mother_contact", et_m_contact.getText().toString());
            jsonObject.addProperty("parent_nationality", father_nationality);
            jsonObject.addProperty("parent_nationality_id", father_nationality_id);
            jsonObject.addProperty("mother_nationality", mother_nationality);
            jsonObject.addProperty("mother_nationality_id", mother_nationality_id);

            Map<String, RequestBody> stringMap = new HashMap<>();
            // The whole JSON object travels as one text part under the key "jscon".
            stringMap.put("jscon", createPartFromString(jsonObject.toString()));

            boolean isAnyBlank = false;
            List<MultipartBody.Part> parts = new ArrayList<>();
            if ((father_profile.equalsIgnoreCase("") || mother_profile.equalsIgnoreCase(""))) {
                if (father_profile.equalsIgnoreCase("")) {
                    isAnyBlank = true;
                } else if (mother_profile.equalsIgnoreCase("")) {
                    isAnyBlank = true;
                }
            } else {
                isAnyBlank = false;
            }

            // An image part is added only for a parent with a newly chosen file; an unchanged
            // photo adds no part.
            if (!father_profile.equalsIgnoreCase("")) {
                File imageFile = new File(father_profile);
                // Content type is guessed from the file extension; when that fails the body has no
                // media type.
                String contentType = URLConnection.guessContentTypeFromName(imageFile.getName());
                RequestBody requestBodyImage = RequestBody.create(contentType != null ? MediaType.parse(contentType) : null, imageFile);
                parts.add(MultipartBody.Part.createFormData("parent_profile_image", ChatUtils.getFileNameForUpload(imageFile.getName()), requestBodyImage));
            }

            if (!mother_profile.equalsIgnoreCase("")) {
                File imageFile = new File(mother_profile);
                String contentType = URLConnection.guessContentTypeFromName(imageFile.getName());
                RequestBody requestBodyImage = RequestBody.create(contentType != null ? MediaType.parse(contentType) : null, imageFile);
                parts.add(MultipartBody.Part.createFormData("mother_profile_image", ChatUtils.getFileNameForUpload(imageFile.getName()), requestBodyImage));
            }


            // enqueueWithRetry from ApiHelper sends the call; the callback may run after the user
            // has left, which is why the error paths check getActivity first.
            ApiHelper.enqueueWithRetry(apiInterface.updateStudebtParent(stringMap, parts), new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    System.out.println(response);
                    // The loading dialog is closed before any result dialog is shown.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    // A response without a body (for example, a non-2xx response) makes body()
                    // null, so an error alert is shown instead.
                    if (response.body() == null) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            new SweetAlertDialog(getActivity())
                                    .setTitleText(getActivity().getString(R.string.app_name))
                                    .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                    .setConfirmText("OK")
                                    .show();
                        }
                        return;
                    }

                    // getStatus reports success; the server's message is shown, and pressing OK
                    // makes the activity reload its students without the flag.
                    if (response.body().getStatus()) {

                        new SweetAlertDialog(getActivity())
                                .setTitleText("" + getResources().getString(R.string.app_name))
                                .setContentText(response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        ((StudentEditActivity) getActivity()).getStudents(false);
                                    }
                                })
                                .show();

                    } else {

                        // Failure path: a status key of "101" in the body, or an HTTP code of 101,
                        // forces logout; otherwise the server's message is shown.
                        Log.d("TAG : Dashboard Call False : ", response.body().getMessage());

                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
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
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    // Network or parse failure: closes the loading dialog and shows the network
                    // issue message when the activity is still alive.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    Log.e("TAG : Api Call Failed", t.toString());

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new cn.pedant.SweetAlert.SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                }).show();
                    }
                }
            });
        }
    }

    /**
     * Wraps a string as a request body typed with MULTIPART_FORM_DATA, used here for the JSON
     * part.
     */
    public RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Walks the view tree depth-first; when isEnable is false every leaf view is made
     * non-clickable, non-focusable and disabled. When it is true nothing is changed, so this never
     * re-enables views.
     */
    private void disableEnableControls(boolean isEnable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            // Any ViewGroup is only descended into and is never disabled itself; the count check
            // is always true while the loop runs.
            if (child instanceof ViewGroup && vg.getChildCount() > 0) {
                disableEnableControls(isEnable, (ViewGroup) child);
            } else {
                if (!isEnable) {
                    vg.getChildAt(i).setClickable(false);
                    vg.getChildAt(i).setFocusable(false);
                    vg.getChildAt(i).setEnabled(false);
                }
            }
        }
        // Spinners are ViewGroups, so the walk above leaves them alone; they are made
        // non-clickable here, and the submit button is hidden.
        if (!isEnable) {
            tv_submit.setVisibility(View.GONE);
            sp_f_nationality.setClickable(false);
            sp_m_nationality.setClickable(false);
        }
    }

    /**
     * Loads the nationality list with the teacher's ids; on success it fills both lists in order,
     * binds the spinners and then calls setData. With no network nothing is requested and the form
     * is never filled.
     */
    public void getNationalities() {

        if (IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            // showProgress from FragmentBase is turned off in both callbacks.
            showProgress(true);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            ApiHelper.enqueueWithRetry(apiInterface.getNationality(jsonObject), new Callback<ParentNationality>() {
                @Override
                public void onResponse(Call<ParentNationality> call, Response<ParentNationality> response) {
                    System.out.println(response);
                    showProgress(false);

                    if (response.body() == null) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            new SweetAlertDialog(getActivity())
                                    .setTitleText(getActivity().getString(R.string.app_name))
                                    .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                    .setConfirmText("OK")
                                    .show();
                        }
                        return;
                    }

                    if (response.body().getStatus()) {

                        // Items are appended, so a second successful call in the same view would
                        // add duplicates to both lists.
                        nationality_list.addAll(response.body().getResult());
                        for (Result result : nationality_list) {
                            nationality_name_list.add(result.getName());
                        }

                        // The adapter has to be set before setData, because setData selects
                        // spinner positions in it.
                        setNationalityAdapter();
                        setData();
                    } else {

                        Log.d("TAG : Dashboard Call False : ", response.body().getMessage());

                        // Same forced logout rule as in updateStudentParent: HTTP code 101 or
                        // status key "101".
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            new SweetAlertDialog(getActivity())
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
                public void onFailure(Call<ParentNationality> call, Throwable t) {
                    // On failure no list is loaded and setData is not called.
                    showProgress(false);

                    Log.e("TAG : Api Call Failed", t.toString());

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new cn.pedant.SweetAlert.SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                }).show();
                    }
                }
            });
        }
    }

    /**
     * One adapter is shared by both spinners; they display the same name list, so a position means
     * the same nationality in each.
     */
    public void setNationalityAdapter() {
        nationalityAdapter = new ArrayAdapter<>(getActivity(), R.layout.row_simple_spinner, nationality_name_list);
        sp_f_nationality.setAdapter(nationalityAdapter);
        sp_m_nationality.setAdapter(nationalityAdapter);
    }

    /**
     * Turns a picked Uri into a local file path and, when the file is an image, compresses it to
     * JPEG and returns the compressed file's path. It returns null, after a toast, when the Uri is
     * null or no local path can be found.
     */
    private String uploadImageToStorage(Uri imgUri) {
        if (imgUri == null) {
            Toast.makeText(getActivity(), "Please select other image !", Toast.LENGTH_SHORT).show();
            return null;
        }
        // FileUtility.getPath can return null for content that is not in local storage, which the
        // next check reports.
        String imgPath = FileUtility.getPath(getActivity(), imgUri);

        if (imgPath == null) {
            Toast.makeText(getActivity(), "File selection from google driver is not work. Please select file from local storage of your device.", Toast.LENGTH_SHORT).show();
            return null;
        }

        File selectedFile = new File(imgPath);
        File compressedImageFile = selectedFile;
        // Files that FileUtility does not treat as images are returned as they are, without
        // compression.
        boolean isCheckFileImage = FileUtility.checkIsImageFile(imgPath);
        if (isCheckFileImage) {
            try {
                // Compressor writes a new JPEG file; the original is left in place, and the two
                // sizes are logged.
                compressedImageFile = new Compressor(getActivity()).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(selectedFile);
                Log.e("TAG", "uploadImageToStorage: selectedFile       : " + ChatUtils.getStringSizeLengthFile(selectedFile.length()));
                Log.e("TAG", "uploadImageToStorage: compressedImageFile: " + ChatUtils.getStringSizeLengthFile(compressedImageFile.length()));
            } catch (IOException e) {
                // If compression throws, the original file is used so the pick still succeeds.
                compressedImageFile = selectedFile;
            }
        }
        // The returned absolute path is what onActivityResult stores and later uploads.
        return compressedImageFile.getAbsolutePath();
    }

}

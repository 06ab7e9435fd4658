/*
 * Shows a student's profile as an editable form inside StudentEditActivity, filled from the host's
 * StudentData, and sends the edited values back to the server. onCreateView binds the views, fills
 * the fixed spinners, wires the date pickers, image picking and one listener per spinner, fills
 * the form through setData, then starts two requests that load the house, nationality and religion
 * choices. The spinner listeners and setData keep plain string fields in step with the spinners.
 * updateStudentData reads those fields and the text boxes into one JSON part, and adds a photo
 * part when profile_img_path holds a picked image. Submit checks the civil id length, then asks
 * for confirmation; declining reloads the form from StudentData.
 */
package com.jaltator.teacherapp.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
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
import com.jaltator.teacherapp.pojo.StudentHouses.House;
import com.jaltator.teacherapp.pojo.StudentHouses.StudentHouses;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by StudentEditActivity: onCreateView and the update success dialog cast
 * getActivity() to it to read studentData and isStudentEdit and to call getStudents.
 */
public class StudentEditFragment extends FragmentBase{
    TextView tv_submit;
    EditText et_dob,et_join_date,et_civil_id,et_first_name,et_middle_name,et_last_name,et_roll_no,et_blood_group,et_caste_detail,et_civil_expiry;
    ImageView img_upload_student,img_student;
    /**
     * Absolute path of the image picked for upload. Empty means no new image, so updateStudentData
     * sends no photo part; uploadImageToStorage sets it and setData clears it.
     */
    public String profile_img_path="";
    /**
     * imageFilePath is the camera's target file, set by createImageFile before the camera starts
     * and read back in onActivityResult. The other strings hold the values sent on update, and an
     * empty string means nothing was chosen, which is what the spinner listeners store for a first
     * entry.
     */
    String imageFilePath,gender="",house="",hendicapped="",passing_month="",passing_year="",student_nationality_id="",student_religion_name="";
    Spinner sp_gender,sp_house,sp_handicapped,sp_passing_month,sp_passing_year,sp_nationality,sp_religion;
    /**
     * Copied from the host activity in onCreateView; false makes disableEnableControls lock the
     * form and hide submit.
     */
    boolean IsStudentEdit=false;
    /**
     * isFutureDate is static, so every instance shares it; setDatePickerData writes it right
     * before reading it.
     */
    static boolean isEdit=false,isFutureDate=false;
    public StudentData studentData;
    ArrayAdapter<String> houseAdapter,nationalityAdapter,religionAdapter;
    /**
     * Each name list feeds a spinner and runs parallel to the object list below it, position for
     * position, with a placeholder at index 0 in both once loaded.
     */
    List<String> house_name_list,nationality_name_list,religion_name_list;
    List<House> house_list;
    List<Result> nationality_list,religion_list;
    ArrayAdapter<String> genderAdapter;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int REQUEST_CAMERA = 0, REQUEST_GALLERY = 1;
    /**
     * Media type given to the JSON text part built by createPartFromString.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    public static int FILENAME_CAMERA = 0;


    public StudentEditFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_student_profile, container, false);
        // The lists must exist before setData and the spinner listeners run, since setData loops
        // over house_list; they stay empty until the lookup requests return.
        house_list=new ArrayList<>();
        house_name_list=new ArrayList<>();
        nationality_list=new ArrayList<>();
        nationality_name_list=new ArrayList<>();
        religion_list=new ArrayList<>();
        religion_name_list=new ArrayList<>();

        // studentData must be non-null here, because setData dereferences it straight away.
        studentData=((StudentEditActivity)getActivity()).studentData;
        IsStudentEdit=((StudentEditActivity)getActivity()).isStudentEdit;

        // Every view must be bound before any adapter or listener below is attached to it.
        ini_view(root);

        //set genderAdaapter
        genderAdapter=new ArrayAdapter<>(getActivity(),R.layout.row_simple_spinner,Arrays.asList(getResources().getStringArray(R.array.array_gender)));
        sp_gender.setAdapter(genderAdapter);

        //set handicapped adapter
        ArrayAdapter<String> adapter2=new ArrayAdapter<>(getActivity(),R.layout.row_simple_spinner,Arrays.asList(getResources().getStringArray(R.array.yes_no)));
        sp_handicapped.setAdapter(adapter2);

         //set passing month adapter
        ArrayAdapter<String> adapter4=new ArrayAdapter<>(getActivity(),R.layout.row_simple_spinner,Arrays.asList(getResources().getStringArray(R.array.months)));
        sp_passing_month.setAdapter(adapter4);

        //set passing year adapter
        ArrayAdapter<String> adapter5=new ArrayAdapter<>(getActivity(),R.layout.row_simple_spinner,getpassingYearArray());
        sp_passing_year.setAdapter(adapter5);

        // Civil expiry passes false for both checks, so setDatePickerData only formats and writes
        // the date and accepts past and future days alike.
        et_civil_expiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),R.style.MyDatePickerDialogTheme,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                setDatePickerData(view,year,monthOfYear,dayOfMonth,et_civil_expiry,false,false);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // Birth date passes isFuture true, so setDatePickerData rejects a day after today by
        // clearing the box and showing an alert.
        et_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),R.style.MyDatePickerDialogTheme,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                setDatePickerData(view,year,monthOfYear,dayOfMonth,et_dob,false,true);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // Joining date uses the same future-date rejection as the birth date.
        et_join_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),R.style.MyDatePickerDialogTheme,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                setDatePickerData(view,year,monthOfYear,dayOfMonth,et_join_date,false,true);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        //select image
        img_upload_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a choice sheet from the alert_choose layout. Camera and gallery each
                // dismiss it before starting their intent, and the picked image comes back through
                // onActivityResult.
                DialogPlus dialog=DialogPlus.newDialog(getActivity())
                        .setContentBackgroundResource(R.drawable.rounded_diolague)
                        .setContentHolder(new ViewHolder(R.layout.alert_choose))
                        .setGravity(Gravity.CENTER)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {

                                switch (view.getId()) {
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
                                        break;
                                }
                            }
                        })
                        .setCancelable(false)
                        .setGravity(Gravity.BOTTOM)
                        .setMargin(20,0, 20, 20)
                        .create();
                dialog.show();
            }
        });

        // setData runs before the spinner listeners are attached and sets each field along with
        // its spinner, so the fields hold the stored values even if no selection callback fires.
        // It runs again once houses load, because house_list is still empty at this point.
        setData();

        //select gender
        sp_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow R.array.array_gender: 0 is taken as none, 1 as "male", 2 as
                // "female", and anything else as none.
                switch (i) {
                    case 0:
                        gender="";
                        break;
                    case 1:
                        gender="male";
                        break;
                    case 2:
                        gender="female";
                        break;
                    default:
                        gender="";
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //select house
        sp_house.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // house_list and house_name_list are filled in the same order, so a spinner
                // position maps to the same house in both. Before the houses load the spinner has
                // no adapter, so this listener does not fire yet. The first entry stands for no
                // house.
                house=i==0 ? "" : house_list.get(i).getId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //select nationality
        sp_nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Nationality is kept as the entry's id, while religion below is kept as its name;
                // the update request sends each in that form.
                student_nationality_id=i==0 ? "" : nationality_list.get(i).getId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //select religion
        sp_religion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                student_religion_name=i==0 ? "" : religion_list.get(i).getName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

         //select handicapped
        sp_handicapped.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 means "yes" and 1 means "no", with no placeholder entry. setData
                // selects 1 only when the stored value is "No", and 0 otherwise.
                switch (i) {
                    case 0:
                        hendicapped="yes";
                        break;
                    case 1:
                        hendicapped="no";
                        break;
                    default:
                        hendicapped="";
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //select passing_month
        sp_passing_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The month is stored as the display string from R.array.months at the chosen
                // index, not as a number. The first entry stands for no month.
                passing_month=i==0 ? "" : getResources().getStringArray(R.array.months)[i];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //select passing_year
        sp_passing_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The year list is rebuilt on each selection. Index i holds start_year + i - 1, so
                // position 3 gives the third year counted from the start year.
                passing_year=i==0 ? "" : getpassingYearArray().get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //on submit click
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag stays 1 unless a check fails, and msg then holds the text to show for that
                // check.
                String msg="";
                int flag=1;

                //civil id check
                if(!TextUtils.isEmpty(et_civil_id.getText().toString().trim())) {
                    if (et_civil_id.getText().toString().trim().length() < 12) {
                        flag = 0;
                        msg = "Please enter 12 digit Civil Id No.";
                    }}

                if(flag==0){
                    new SweetAlertDialog(getActivity())
                            .setTitleText(getResources().getString(R.string.app_name))
                            .setContentText(msg)
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                }else{
                    // Confirm closes the dialog and runs updateStudentData. Cancel calls setData,
                    // which puts the stored values back in the text boxes and drops any picked
                    // image.
                    new SweetAlertDialog(getActivity())
                            .setTitleText(getResources().getString(R.string.app_name))
                            .setContentText("Are you sure want to update?")
                            .setConfirmText("Yes")
                            .setCancelText("No")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    updateStudentData();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    setData();
                                }
                            }).show();
                }
            }
        });

        // Runs after all listeners are set. When editing is not allowed it disables the leaf views
        // and hides submit, and the lookups below still load so the spinners can show the stored
        // choices.
        disableEnableControls(IsStudentEdit, (ViewGroup) root);
        // The two requests run independently: houses call setData again when they arrive, and
        // nationalities select their own entries.
        getStudentHouses();
        getNationalities();

        return root;
    }

    /**
     * Looks up every view the fragment uses from the inflated root. findViewById returns null for
     * an id missing from fragment_student_profile, and later calls on that field would then throw.
     */
    public void ini_view(View root){
        tv_submit=(TextView)root.findViewById(R.id.tv_submit);
        sp_gender=(Spinner) root.findViewById(R.id.sp_gender);
        sp_house=(Spinner) root.findViewById(R.id.sp_house);
        sp_handicapped=root.findViewById(R.id.sp_handicapped);
        sp_passing_month=root.findViewById(R.id.sp_passing_month);
        sp_passing_year=root.findViewById(R.id.sp_passing_year);
        sp_nationality=(Spinner) root.findViewById(R.id.sp_nationality);
        sp_religion=(Spinner) root.findViewById(R.id.sp_religion);
        et_civil_expiry=(EditText) root.findViewById(R.id.et_civil_expiry);
        et_dob=(EditText) root.findViewById(R.id.et_dob);
        et_join_date=(EditText) root.findViewById(R.id.et_join_date);
        img_upload_student=(ImageView) root.findViewById(R.id.img_upload_student);
        img_student=(ImageView) root.findViewById(R.id.img_student);
        et_civil_id=(EditText) root.findViewById(R.id.et_civil_id);
        et_first_name=(EditText) root.findViewById(R.id.et_first_name);
        et_middle_name=(EditText) root.findViewById(R.id.et_middle_name);
        et_last_name=(EditText) root.findViewById(R.id.et_last_name);
        et_roll_no=(EditText) root.findViewById(R.id.et_roll_no);
        et_blood_group=(EditText) root.findViewById(R.id.et_blood_group);
        et_caste_detail=(EditText) root.findViewById(R.id.et_caste_detail);
    }

    /**
     * Resets the form from studentData. Text fields are copied as they are, and the three dates
     * are converted by Constants.getFormatedDate from yyyy-MM-dd to dd-MMM-yyyy, the same form
     * setDatePickerData writes. Gender, house and handicapped values are used without a null
     * check, so they must be non-null; passing year and month are checked.
     */
    public void setData(){

        // Clearing the path drops any image picked since the last load, so the next update sends
        // no photo part unless a new one is picked.
        profile_img_path="";
        et_civil_id.setText(studentData.getStudentCivilNumber());
        et_first_name.setText(studentData.getStudentFirstName());
        et_middle_name.setText(studentData.getStudentMiddleName());
        et_last_name.setText(studentData.getStudentLastName());
        et_roll_no.setText(studentData.getStudentRollNo());
        et_blood_group.setText(studentData.getBloodGroup());
        et_caste_detail.setText(studentData.getCaste());
        et_civil_expiry.setText(Constants.getFormatedDate(studentData.getCivilExpire(),"yyyy-MM-dd","dd-MMM-yyyy"));
        et_dob.setText(Constants.getFormatedDate(studentData.getStudentBdate(),"yyyy-MM-dd","dd-MMM-yyyy"));
        et_join_date.setText(Constants.getFormatedDate(studentData.getStudentJoinDate(),"yyyy-MM-dd","dd-MMM-yyyy"));

        if(!TextUtils.isEmpty(studentData.getStudentProfileImage())){
            // The photo URL is the API base URL plus "api/dl/s/" and the stored file name. A
            // failed load shows the no_image drawable, and a finished load fades in over 450 ms.
            String image_path=ApiClientNew.getClient().baseUrl() + "api/dl/s/"+studentData.getStudentProfileImage();
            ImageLoader.getInstance().displayImage(image_path, img_student, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    img_student.setImageResource(R.drawable.no_image);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {

                    AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
                    fadeImage.setDuration(450);
                    fadeImage.setInterpolator(new DecelerateInterpolator());
                    img_student.startAnimation(fadeImage);
                }
            });
        }

        //set gender
        if(studentData.getStudentGender().equalsIgnoreCase("female")){
            sp_gender.setSelection(2,true);
            gender="female";
        }else if(studentData.getStudentGender().equalsIgnoreCase("male")){
            sp_gender.setSelection(1,true);
            gender="male";
        }

        //set house
        if(!studentData.getHouse().equalsIgnoreCase("")) {
            for (int i = 0; i < house_list.size(); i++) {
                if (studentData.getHouse().equalsIgnoreCase(house_list.get(i).getId())) {
                    sp_house.setSelection(i, true);
                }
            }
        }
        //set handicapped
        if(studentData.getPhysicallyHandicapped().equalsIgnoreCase("No")){
            sp_handicapped.setSelection(1,true);
            hendicapped="no";
        }else {
            sp_handicapped.setSelection(0,true);
            hendicapped="yes";
        }

        //set passing year
        if(studentData.getPassingYear()!=null){
            int i=0;
            for (String data:getpassingYearArray()) {
                if(studentData.getPassingYear().equalsIgnoreCase(data)){
                    sp_passing_year.setSelection(i,true);
                    passing_year=data;
                }
                i++;
            }
        }
        //set passing month
        if(studentData.getPassingMonth()!=null){
            int i=0;
            for (String data:getResources().getStringArray(R.array.months)) {
                if(studentData.getPassingMonth().equalsIgnoreCase(data)){
                    sp_passing_month.setSelection(i,true);
                    passing_month=data;
                }
                i++;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera writes into the file made by createImageFile, so imageFilePath must
                // still hold that path when the result arrives.
                File cameraFile = new File(imageFilePath);
                uploadImageToStorage(Uri.fromFile(cameraFile));
                break;
            case REQUEST_GALLERY:
                // When several items come back as ClipData, each is passed to uploadImageToStorage
                // in turn. Each call overwrites profile_img_path, so the last item is the one
                // shown and uploaded.
                if (result.getClipData() != null) {
                    for (int i = 0; i < result.getClipData().getItemCount(); i++) {
                        ClipData.Item item = result.getClipData().getItemAt(i);
                        Uri uri = item.getUri();
                        uploadImageToStorage(uri);

                    }
                } else {
                    // A single pick arrives through getData. It may be null, and
                    // uploadImageToStorage handles that case with a toast.
                    Uri path = result.getData();
                    uploadImageToStorage(path);
                }
                break;
        }
    }

    /**
     * Turns a picked Uri into a local file, compresses it to JPEG when it is an image, stores its
     * path in profile_img_path and shows a preview. Nothing is sent here; the file goes up with
     * the next updateStudentData.
     */
    private void uploadImageToStorage(Uri path) {
        if (path == null) {
            Toast.makeText(getActivity(), "Please select other image !", Toast.LENGTH_SHORT).show();
            return;
        }
        // FileUtility.getPath maps the Uri to a file system path. Null means the content has no
        // local file, and the selection is dropped with a toast.
        String IMAGE_FILE_PATH = FileUtility.getPath(getActivity(), path);
        if (IMAGE_FILE_PATH == null) {
            Toast.makeText(getActivity(),"File selection from google driver is not work. Please select file from local storage of your device.", Toast.LENGTH_SHORT).show();
            return;
        }
        File selectedFile = new File(IMAGE_FILE_PATH);
        File compressedImageFile = null;
        // Files that FileUtility does not treat as images, and images whose compression throws
        // IOException, are kept as the original file.
        if (FileUtility.checkIsImageFile(IMAGE_FILE_PATH)) {
            try {
                compressedImageFile = new Compressor(getActivity())
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFile(selectedFile);
                Log.e("TAG", "uploadImageToStorage: selectedFile       : " + ChatUtils.getStringSizeLengthFile(selectedFile.length()));
                Log.e("TAG", "uploadImageToStorage: compressedImageFile: " + ChatUtils.getStringSizeLengthFile(compressedImageFile.length()));
            } catch (IOException e) {
                compressedImageFile = selectedFile;
            }
        } else {
            compressedImageFile = selectedFile;
        }
        profile_img_path=compressedImageFile.getAbsolutePath();

        // The preview decodes the whole file at full size from the chosen path.
        final Bitmap bitmap = BitmapFactory.decodeFile(profile_img_path);
        img_student.setImageBitmap(bitmap);
    }

    /**
     * Starts the camera only if some app can handle ACTION_IMAGE_CAPTURE, and gives it a cache
     * file shared through the app's FileProvider authority. Any failure, including an IOException
     * from createImageFile, is printed and no camera opens.
     */
    private void cameraIntent() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                File photoFile = createImageFile();
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(getActivity(),
                                "com.alrayan.jaltator.teacher.provider", photoFile));
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an empty temp file named JPEG_ plus the current time in milliseconds, with a .jpg
     * suffix, in the app cache directory; createTempFile adds its own unique part between prefix
     * and suffix. The absolute path is recorded for onActivityResult.
     */
    private File createImageFile() throws IOException {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        File storageDir = getActivity().getCacheDir();
        if (!storageDir.exists())
            storageDir.getParentFile().mkdirs();
        File image = File.createTempFile(
                "JPEG_" + timeStamp,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Asks for openable image content through a system chooser, and the result arrives in
     * onActivityResult under REQUEST_GALLERY.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Pictures"),REQUEST_GALLERY);
    }

    /**
     * Writes the picked date into et_text as dd-MMM-yyyy with an English short month. If exactly
     * one of isPrevious and isFuture is true, it compares the date with now: isPrevious rejects
     * days not after now, and isFuture rejects days after now. A rejection clears the box and
     * shows an alert.
     */
    public void setDatePickerData(DatePicker view , int year, int monthOfYear,
                                  int dayOfMonth,EditText et_text,boolean isPrevious,boolean isFuture){

        String new_day="";
        String date="";

        // Pads single-digit days: day 7 becomes "07", while day 15 stays "15".
        if (dayOfMonth<10){
            new_day="0"+dayOfMonth;
        }else {
            new_day=""+dayOfMonth;
        }

        // monthOfYear is zero based, as DatePicker gives it, so 0 becomes "Jan". Day 7 with month
        // 0 gives "07-Jan-" followed by the year.
        date=new_day+"-"+getMonthName(monthOfYear, Locale.US, true)+"-"+year;
        et_text.setText(new_day+"-"+getMonthName(monthOfYear, Locale.US, true)+"-"+year);

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        Date date1;

        // With both flags false, as for civil expiry, or both true, no check runs and any date
        // stands.
        if(isFuture!=isPrevious) {

            try {
                date1 = formatter.parse(date);

                // The parsed date is midnight at the start of the chosen day. Picking today
                // therefore counts as not future because now is after it, and only tomorrow or
                // later sets isFutureDate. If parsing fails, isFutureDate keeps its previous
                // value.
                if (new Date().before(date1) || new Date().after(date1)) {
                    if (new Date().after(date1)) {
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

            // In this past check, any day up to and including today is rejected.
            if (isPrevious && !isFuture) {
                if(!isFutureDate){
                    et_text.setText("");
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getResources().getString(R.string.app_name))
                            .setContentText("You cannot select past date!")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                }


            } else if (isFuture && !isPrevious) {
                if(isFutureDate){
                    et_text.setText("");
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getResources().getString(R.string.app_name))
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
     * Formats a zero-based month with %tb (short) or %tB (full) in the given locale. For example,
     * 2 gives "Mar" in Locale.US when shortVersion is true.
     */
    public static String getMonthName(int month, Locale locale, boolean shortVersion) {
        String format = shortVersion ? "%tb" : "%tB";
        final Calendar calendar = Calendar.getInstance(locale);
        calendar.set(Calendar.MONTH, month);
        // Calendar applies set fields lazily, so forcing day 1 stops a month shorter than today's
        // day number from rolling over into the next month.
        calendar.set(Calendar.DATE, 1);
        return String.format(locale, format, calendar);
    }

    /**
     * Builds a fresh list on each call: index 0 is "Select Year", followed by every year from
     * start_year up to the current year. The list therefore has current_year - start_year + 2
     * entries.
     */
    public List<String> getpassingYearArray(){

        List<String> yearList=new ArrayList<>();
        yearList.add("Select Year");

        int start_year=2000; //passing years start from 2000

        int current_year=Calendar.getInstance().get(Calendar.YEAR);
        for (int i=start_year;i<=current_year;i++){
            yearList.add(String.valueOf(i));
        }

        return yearList;
    }

    /**
     * Sends the form only when IsNetwork() returns true. All values go as one JSON string in a
     * multipart/form-data part, with the teacher, school and branch ids from MyApp and the student
     * id. Dates go in the displayed dd-MMM-yyyy form, and spinner-driven values come from the
     * string fields, not from the spinners.
     */
    public void updateStudentData(){

        if(IsNetwork()){

            RequestBody body = null;
            Call<CommonResponce> mService = null;
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);
            // The loading dialog is dismissed in both callbacks, as long as the activity is still
            // alive at the time of the response.
            SweetAlertDialog pDialog = Constants.loadingDialog(getActivity());
            pDialog.show();

            JsonObject json = new JsonObject();
            json.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            json.addProperty("teacher_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
            json.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            json.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            json.addProperty("student_id", studentData.getStudentId());
            json.addProperty("student_civil_number",et_civil_id.getText().toString());
            json.addProperty("civil_expire",et_civil_expiry.getText().toString());
            json.addProperty("student_first_name",et_first_name.getText().toString());
            json.addProperty("student_middle_name",et_middle_name.getText().toString());
            json.addProperty("student_last_name",et_last_name.getText().toString());
            json.addProperty("student_gender",gender);
            json.addProperty("student_bdate",et_dob.getText().toString());
            json.addProperty("student_join_date",et_join_date.getText().toString());
            json.addProperty("student_roll_no",et_roll_no.getText().toString());
            json.addProperty("blood_group",et_blood_group.getText().toString());
            json.addProperty("physically_handicapped",hendicapped);
            json.addProperty("caste",et_caste_detail.getText().toString());
            json.addProperty("passing_month",passing_month);
            json.addProperty("passing_year",passing_year);
            json.addProperty("house",house);
            json.addProperty("student_religion",student_religion_name);
            json.addProperty("student_nationality",student_nationality_id);

            body = createPartFromString(json.toString());
            // Uses one of two updateStudent overloads: JSON only when no image is picked, or JSON
            // plus a file part.
            if (TextUtils.isEmpty(profile_img_path)) {
                mService = apiService.updateStudent(body);
            } else {
                File file = new File(profile_img_path);
                // The content type is guessed from the file extension; when no guess is possible,
                // the file body has no media type.
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                RequestBody fbody = RequestBody.create(contentType != null ? MediaType.parse(contentType) : null, file);
                // The file goes under the part name "student_profile_image", with its name passed
                // through ChatUtils.getFileNameForUpload.
                MultipartBody.Part photo = MultipartBody.Part.createFormData("student_profile_image", ChatUtils.getFileNameForUpload(file.getName()), fbody);
                mService = apiService.updateStudent(body,photo);
            }

            ApiHelper.enqueueWithRetry(mService, new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, final Response<CommonResponce> response) {

                    System.out.println(response);
                    // Returns before any UI work once the activity is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (pDialog.isShowing()){
                        pDialog.dismiss();
                    }

                    // A response without a parsed body, such as an HTTP error, shows the network
                    // message instead.
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), getString(R.string.NETWORK_ISSUE_MSG), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A true status shows the server's message, and its OK button asks the host
                    // activity to reload its students with getStudents(false).
                    if (response.body().getStatus()){

                        new SweetAlertDialog(getActivity())
                                .setTitleText("" + getResources().getString(R.string.app_name))
                                .setContentText(response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        ((StudentEditActivity)getActivity()).getStudents(false);
                                    }
                                })
                                .show();

                    }else {
                        Log.d("TAG : Dashboard Call False : ",response.body().getMessage());
						// A false status with HTTP code 101, or with statuskey "101", calls
						// Constants.doForceLogout; any other false status shows the server's
						// message.
						if(response.code() == 101 || (response.body().getStatuskey() !=null && response.body().getStatuskey().equalsIgnoreCase("101"))){
							Constants.doForceLogout(getActivity());
						}else {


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
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    if (pDialog.isShowing()){
                        pDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    // The error dialog is shown only while the activity is still alive, as on
                    // the response path.
                    if (getActivity() != null && !getActivity().isFinishing()) {
						new SweetAlertDialog(getActivity())
								.setTitleText(getActivity().getString(R.string.app_name))
								.setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
								.setConfirmText("OK")
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
											}
										}).show();
					}
                }
            });

        }
    }

    /**
     * Wraps a string in an OkHttp RequestBody typed multipart/form-data; updateStudentData uses it
     * for the JSON part.
     */
    public RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Walks the view tree recursively. With enable false, every view that is not a ViewGroup is
     * made unclickable, unfocusable and disabled, while ViewGroups are only descended into. With
     * enable true nothing changes.
     */
    private void disableEnableControls(boolean enable, ViewGroup vg) {

        for (int i = 0; i < vg.getChildCount(); i++) {
            if (vg.getChildAt(i) instanceof ViewGroup && vg.getChildCount() > 0) {
                disableEnableControls(enable, (ViewGroup) vg.getChildAt(i));
            }else {
                if (!enable) {
                    vg.getChildAt(i).setClickable(false);
                    vg.getChildAt(i).setFocusable(false);
                    vg.getChildAt(i).setEnabled(false);
                }
            }
        }
        // Spinners are ViewGroups, so the walk goes into their children instead of disabling them;
        // here they are made unclickable and submit is hidden.
        if (!enable){
            tv_submit.setVisibility(View.GONE);
            sp_passing_year.setClickable(false);
            sp_passing_month.setClickable(false);
            sp_handicapped.setClickable(false);
            sp_gender.setClickable(false);
            sp_house.setClickable(false);
            sp_nationality.setClickable(false);
            sp_religion.setClickable(false);
        }

    }

    /**
     * Fetches the house choices using the teacher, school, branch and student ids, and runs only
     * when IsNetwork() is true. Both lists are cleared first so a repeated call does not duplicate
     * entries.
     */
    public void getStudentHouses(){
        if(IsNetwork()){
            house_name_list.clear();
            house_list.clear();
            ApiInterface apiService =
                    ApiClientNew.getClient().create(ApiInterface.class);

            // The progress indicator is switched off in both callbacks, before the activity check
            // runs.
            showProgress(true);

            JsonObject json = new JsonObject();
            json.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            json.addProperty("teacher_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
            json.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            json.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            json.addProperty("student_id", studentData.getStudentId());

            createPartFromString(json.toString());
            ApiHelper.enqueueWithRetry(apiService.getStudentHouses(json), new Callback<StudentHouses>() {
                @Override
                public void onResponse(Call<StudentHouses> call, final Response<StudentHouses> response) {

                    System.out.println(response);
                    showProgress(false);

                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), getString(R.string.NETWORK_ISSUE_MSG), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (response.body().getStatus()){

                        // Server houses are added first, with their names in the same order. A
                        // blank House and "Select House" are then inserted at index 0 in both
                        // lists, so spinner position i is house_list.get(i) and position 0 means
                        // no house.
                        house_list.addAll(response.body().getHouse());
                        for (House data:house_list){
                            house_name_list.add(data.getName());
                        }
                        house_list.add(0, new House());
                        house_name_list.add(0, "Select House");

                        // The adapter must be in place before setData runs, so that its house
                        // selection has positions to select.
                        sethouseAdapter();

                        //set data
                        setData();

                    }else {
                        Log.d("TAG : Dashboard Call False : ",response.body().getMessage());
						// A false status with HTTP code 101, or with statuskey "101", forces a
						// logout; any other false status shows the server's message.
						if(response.code() == 101 || (response.body().getStatuskey() !=null && response.body().getStatuskey().equalsIgnoreCase("101"))){
							Constants.doForceLogout(getActivity());
						}else {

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
                public void onFailure(Call<StudentHouses> call, Throwable t) {
                    showProgress(false);
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
						new SweetAlertDialog(getActivity())
								.setTitleText(getActivity().getString(R.string.app_name))
								.setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
								.setConfirmText("OK")
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
											}
										}).show();
					}
                }
            });
        }
    }

    /**
     * Loads nationalities and religions from a single request, and runs only when IsNetwork() is
     * true. No progress indicator is shown for it, so a failure only logs and shows an alert.
     */
    public void getNationalities(){
        if(IsNetwork()){

            ApiInterface apiService =
                    ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject json = new JsonObject();
            json.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            json.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            json.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());

            ApiHelper.enqueueWithRetry(apiService.getNationality(json), new Callback<ParentNationality>() {
                @Override
                public void onResponse(Call<ParentNationality> call, final Response<ParentNationality> response) {

                    System.out.println(response);
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), getString(R.string.NETWORK_ISSUE_MSG), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (response.body().getStatus()){

                        // Uses the same placeholder scheme as houses: the server entries first,
                        // then a blank Result and a prompt inserted at index 0 in both lists.
                        nationality_list.addAll(response.body().getResult());
                        for (Result data:nationality_list){
                            nationality_name_list.add(data.getName());
                        }
                        nationality_list.add(0, new Result());
                        nationality_name_list.add(0, "Select Nationality");

                        setNationalityAdapter();

                        //set nationality
                        for (int i = 0; i <nationality_list.size() ; i++) {
                            if(studentData.getStudentNationalityId()!=null) {
                                if (studentData.getStudentNationalityId().equalsIgnoreCase(nationality_list.get(i).getId())) {
                                    sp_nationality.setSelection(i, true);
                                    student_nationality_id = nationality_list.get(i).getId();
                                }
                            }
                        }

                        // Religions come from the same response body. They are matched by name,
                        // not by id, because the student record and the update both use the
                        // religion name.
                        religion_list.addAll(response.body().getReligion());
                        for (Result data:religion_list){
                            religion_name_list.add(data.getName());
                        }
                        religion_list.add(0, new Result());
                        religion_name_list.add(0, "Select Religion");

                        setReligionAdapter();

                        //set religion
                        for (int i = 0; i <religion_list.size() ; i++) {
                            if(studentData.getStudentReligion()!=null) {
                                if (studentData.getStudentReligion().equalsIgnoreCase(religion_list.get(i).getName())) {
                                    sp_religion.setSelection(i, true);
                                    student_religion_name = religion_list.get(i).getName();
                                }
                            }
                        }

                    }else {
                        Log.d("TAG : Dashboard Call False : ",response.body().getMessage());
						if(response.code() == 101 || (response.body().getStatuskey() !=null && response.body().getStatuskey().equalsIgnoreCase("101"))){
							Constants.doForceLogout(getActivity());
						}else {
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
                    Log.e("TAG : Api Call Failed", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
						new SweetAlertDialog(getActivity())
								.setTitleText(getActivity().getString(R.string.app_name))
								.setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
								.setConfirmText("OK")
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
											}
										}).show();
					}
                }
            });
        }
    }

    /**
     * Builds a new ArrayAdapter over the current house names and replaces the spinner's adapter;
     * the nationality and religion setters below work the same way.
     */
    public void sethouseAdapter() {
        houseAdapter = new ArrayAdapter<>(getActivity(), R.layout.row_simple_spinner, house_name_list);
        sp_house.setAdapter(houseAdapter);
    }

    public void setNationalityAdapter() {
        nationalityAdapter = new ArrayAdapter<>(getActivity(), R.layout.row_simple_spinner, nationality_name_list);
        sp_nationality.setAdapter(nationalityAdapter);
    }

    public void setReligionAdapter() {
        religionAdapter = new ArrayAdapter<>(getActivity(), R.layout.row_simple_spinner, religion_name_list);
        sp_religion.setAdapter(religionAdapter);
    }



}

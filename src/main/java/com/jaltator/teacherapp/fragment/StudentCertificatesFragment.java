/*
 * Shows a student's certificates in a list, lets the teacher attach a local file to any row, and
 * uploads every attached file in one multipart request. onCreateView takes the student and the
 * edit flag from the hosting StudentEditActivity, then getStudentCertificates loads the rows and
 * setCertificateAdapter binds them. Tapping a row opens a file chooser through filePickerDialog,
 * and onActivityResult writes the chosen path onto that row's model. After confirmation, the
 * submit button calls updateStudentCertificate, which sends each row that has a non-empty path;
 * declining rebinds the list from the loaded response through setData. When editing is off, leaf
 * controls are disabled and the submit button is hidden.
 */
package com.jaltator.teacherapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.StudentEditActivity;
import com.jaltator.teacherapp.adapter.StudentCertificateAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.StudentCerti.StudentCertiMain;
import com.jaltator.teacherapp.pojo.StudentCerti.StudentCertificate;
import com.jaltator.teacherapp.pojo.StudentDetail.StudentData;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentCertificatesFragment extends FragmentBase {

    /**
     * Student id used only by the load request; updateStudentCertificate takes the id from
     * studentData instead.
     */
    String student_id = "";
    /**
     * Progress dialog for the load only; updateStudentCertificate shows its own local dialog.
     */
    SweetAlertDialog alertDialog;
    RecyclerView list_certificate;
    /**
     * Rows shown and edited. A successful load replaces this with the server's results, and
     * updateStudentCertificate reads the picked paths from it.
     */
    List<StudentCertificate> studentCertificateList;
    StudentData studentData;
    /**
     * Last successful load response, kept so setData can rebind without a new request; it stays
     * null until a load returns a true status.
     */
    StudentCertiMain studentCertiMain;
    StudentCertificateAdapter studentCertificateAdapter;
    TextView tv_submit;
    /**
     * Copied from the activity in onCreateView; it is passed to the adapter, and false makes the
     * screen read-only.
     */
    boolean IsStudentEdit = false;
    /**
     * Row index kept between filePickerDialog and onActivityResult, because the chooser result
     * does not carry the position; it is -1 until a row is tapped.
     */
    int certificatePosition = -1;

    /**
     * Reads studentData, student and isStudentEdit straight from the host, so the fragment must
     * sit in a StudentEditActivity with those already set, or the casts and getters fail.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_certificate, container, false);
        studentData = ((StudentEditActivity) getActivity()).studentData;
        student_id = ((StudentEditActivity) getActivity()).student.getStudentId();
        IsStudentEdit = ((StudentEditActivity) getActivity()).isStudentEdit;
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.setContentText("Loading").setTitleText(getString(R.string.app_name));
        list_certificate = view.findViewById(R.id.list_certificate);
        tv_submit = view.findViewById(R.id.tv_submit);
        list_certificate.setLayoutManager(new LinearLayoutManager(getActivity()));
        list_certificate.setHasFixedSize(true);

        // The load is asynchronous, so the list is bound later in the callback, not here.
        getStudentCertificates();

        tv_submit.setOnClickListener(v -> {
            new SweetAlertDialog(getActivity())
                    .setTitleText("" + getResources().getString(R.string.app_name))
                    .setContentText("Are you sure want to update?")
                    .setConfirmText("Yes")
                    .setCancelText("No")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            updateStudentCertificate();
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            // Declining sends nothing; it only rebuilds the adapter from
                            // studentCertiMain.
                            setData();
                        }
                    })
                    .show();
        });

        // Runs last so the walk covers the fully inflated tree, including tv_submit.
        disableEnableControls(IsStudentEdit, (ViewGroup) view);
        return view;
    }

    /**
     * Does nothing until a load has succeeded, because studentCertiMain is still null.
     */
    public void setData() {
        if (studentCertiMain != null) {
            studentCertificateList = studentCertiMain.getResults();
            setCertificateAdapter();
        }
    }

    /**
     * Posts teacher, school, branch and student ids as JSON through ApiHelper.enqueueWithRetry;
     * when IsNetwork is false nothing is sent and no adapter is set.
     */
    public void getStudentCertificates() {
        if (IsNetwork()) {
            ApiInterface ai = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            // Reset to empty before the call, so a response without a true status binds an empty
            // list at setCertificateAdapter below.
            studentCertificateList = new ArrayList<>();
            final JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("teacher_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            object.addProperty("student_id", student_id);

            ApiHelper.enqueueWithRetry(ai.getStudentCerti(object), new Callback<StudentCertiMain>() {
                @Override
                public void onResponse(Call<StudentCertiMain> call, Response<StudentCertiMain> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Only a body with a true status replaces the rows and is kept for setData.
                    if (response.body() != null && response.body().getStatus()) {
                        studentCertiMain = response.body();
                        studentCertificateList = studentCertiMain.getResults();
                    } else {
                        Log.d("TAG : Dashboard Call False : ", response.body() != null ? response.body().getMessage() : String.valueOf(response.code()));
                        // An HTTP code of 101, or a statuskey of "101" compared ignoring case,
                        // ends the session through Constants.doForceLogout.
                        if (response.code() == 101) {
                            Constants.doForceLogout(getActivity());
                        } else if (response.body() != null && response.body().getStatuskey() != null) {
                            if (response.body().getStatuskey().equalsIgnoreCase("101")) {
                                Constants.doForceLogout(getActivity());
                            }
                        }
                    }
                    // Runs after both branches of onResponse, so the adapter is rebuilt even after
                    // a rejected load; onFailure does not rebind.
                    setCertificateAdapter();
                }

                @Override
                public void onFailure(Call<StudentCertiMain> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    // The error dialog needs a live activity, because the callback can arrive
                    // after the screen has closed.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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

    /**
     * Builds a new adapter on every call instead of refreshing the old one; the adapter gets the
     * edit flag, and a row tap opens the chooser for that row's position.
     */
    public void setCertificateAdapter() {
        studentCertificateAdapter = new StudentCertificateAdapter(getActivity(), IsStudentEdit, studentCertificateList, new StudentCertificateAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(int position, StudentCertificate currentItem) {
                filePickerDialog(position);
            }
        });
        list_certificate.setAdapter(studentCertificateAdapter);
    }

    /**
     * Asks for one file for the certificate at this position; onActivityResult keeps its path on
     * that row for the next update.
     */
    public void filePickerDialog(int position) {
        certificatePosition = position;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The wildcard type admits any file, and EXTRA_MIME_TYPES then narrows the choice to
        // Constants.MIME_TYPES.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, Constants.MIME_TYPES);
        // Request code 0 is the value onActivityResult matches.
        startActivityForResult(Intent.createChooser(intent, "Select Certificate"), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("File Request Code : ", String.valueOf(requestCode));
        // Request code 0 is the certificate picker: the picked file's local path goes on the row
        // it was picked for. A Uri that maps to no local file is refused.
        if (requestCode == 0) {
            Log.e("File resultCode : ", String.valueOf(resultCode));
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                String path = FileUtility.getPath(getActivity(), data.getData());
                if (path == null) {
                    Toast.makeText(getActivity(), "File selection from google driver is not work. Please select file from local storage of your device.", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the row's model changes here; no adapter refresh is requested, and
                    // updateStudentCertificate reads the path at upload time.
                    studentCertificateList.get(certificatePosition).setCerti_path(path);
                }
            }
        }
        // super runs for every request code, including 0.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the identity JSON as a text part under the key "jscon", plus one file part per row
     * with a non-empty path; rows without a picked file are skipped, so an update with no picks
     * sends only the JSON.
     */
    public void updateStudentCertificate() {
        if (IsNetwork()) {
            ApiInterface ai = ApiClientNew.getClient().create(ApiInterface.class);
            // Local dialog that shadows the field, so the load's dialog is left untouched.
            SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            alertDialog.show();
            final JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("teacher_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            // The id comes from studentData here, not from the student_id field.
            object.addProperty("student_id", studentData.getStudentId());

            Map<String, RequestBody> map = new HashMap<>();
            map.put("jscon", createPartFromString(object.toString()));

            List<MultipartBody.Part> certilist = new ArrayList<>();

            for (StudentCertificate obj : studentCertificateList) {
                if (obj.getCerti_path() != null) {
                    if (!obj.getCerti_path().equalsIgnoreCase("")) {
                        File file = new File(obj.getCerti_path());
                        // The type is guessed from the file extension, for example "cert.png"
                        // gives "image/png"; an unknown extension gives null, and the part is then
                        // created with no media type.
                        String contentType = URLConnection.guessContentTypeFromName(file.getName());
                        RequestBody requestFile = RequestBody.create(contentType != null ? MediaType.parse(contentType) : null, file);
                        // Part names are "userfile_" plus the row id, for example id 7 gives
                        // "userfile_7", which ties each file to its certificate; the sent file
                        // name passes through ChatUtils.getFileNameForUpload.
                        certilist.add(MultipartBody.Part.createFormData("userfile_" + obj.getId(), ChatUtils.getFileNameForUpload(file.getName()), requestFile));
                    }
                }
            }

            ApiHelper.enqueueWithRetry(ai.updateStudentCertificate(map, certilist), new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // On success, confirming the message asks the activity to reload students
                    // through getStudents(false).
                    if (response.body() != null && response.body().getStatus()) {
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
                        Log.d("TAG : Dashboard Call False : ", response.body() != null ? response.body().getMessage() : String.valueOf(response.code()));
                        // Same logout rule as the load: HTTP code 101 or statuskey "101".
                        if (response.code() == 101) {
                            Constants.doForceLogout(getActivity());
                        } else if (response.body() != null && response.body().getStatuskey() != null
                                && response.body().getStatuskey().equalsIgnoreCase("101")) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            // Any other rejection shows the server's message, or the network
                            // message when the body is null.
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : getString(R.string.NETWORK_ISSUE_MSG))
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
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    // Shown only while the activity is alive, as in the load's failure path.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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

    /**
     * Media type for the JSON text part; createPartFromString wraps any string with it.
     */
    public final static String MULTIPART_FORM_DATA = "multipart/form-data";

    public RequestBody createPartFromString(String string) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), string);
    }

    /**
     * Walks the view tree depth-first, recursing into each child ViewGroup. When enable is false,
     * each leaf becomes unclickable, unfocusable and disabled, while containers themselves are
     * left unchanged. With enable true nothing changes, so the method never re-enables a control.
     */
    private void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if ((child instanceof ViewGroup) && vg.getChildCount() > 0) {
                disableEnableControls(enable, (ViewGroup) child);
            } else {
                if (!enable) {
                    vg.getChildAt(i).setClickable(false);
                    vg.getChildAt(i).setFocusable(false);
                    vg.getChildAt(i).setEnabled(false);
                }
            }
        }

        // Runs at the end of every recursive call, so it repeats once per nested group with the
        // same outcome.
        if (!enable) {
            tv_submit.setVisibility(View.GONE);
        }
    }

}

/*
 * Shows a student's home, permanent and official addresses and an emergency contact in a form, and
 * sends edits back to the server. onCreateView takes studentData and the edit flag from the
 * hosting StudentEditActivity, fills the five fields through setData and wires the submit button.
 * A non-empty telephone must be exactly 8 characters; after that, confirming calls
 * updateStudentParent, and declining refills the form from studentData. updateStudentParent posts
 * the teacher's identity and all five field values as one JSON text body, and on success asks the
 * activity to reload students. When editing is off, leaf controls are disabled and submit is
 * hidden.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.StudentEditActivity;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.StudentDetail.StudentData;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentContactFragment extends FragmentBase {

    /**
     * Fields map to JSON keys: et_home_address to contact_address, et_premenent_address to
     * permanent_address, et_full_name to emergency_contact_name, et_telephone to emergency_contact
     * and et_official_address to address; setData and updateStudentParent must keep this pairing.
     */
    EditText et_home_address, et_premenent_address, et_full_name, et_telephone, et_official_address;
    TextView tv_submit;
    /**
     * Source for setData and for student_id in the request; edits are not written back into it, so
     * cancelling refills the values the activity supplied.
     */
    StudentData studentData;
    boolean IsStudentEdit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_contact, container, false);
        // The fragment must be hosted by a StudentEditActivity with studentData already set,
        // because setData reads it right away.
        studentData = ((StudentEditActivity) getActivity()).studentData;
        // The edit flag comes from the activity. When it is false, the whole form becomes
        // read-only in onCreateView.
        IsStudentEdit = ((StudentEditActivity) getActivity()).isStudentEdit;
        et_home_address = view.findViewById(R.id.et_home_address);
        et_premenent_address = view.findViewById(R.id.et_premenent_address);
        et_full_name = view.findViewById(R.id.et_full_name);
        et_telephone = view.findViewById(R.id.et_telephone);
        et_official_address = view.findViewById(R.id.et_official_address);
        tv_submit = view.findViewById(R.id.tv_submit);

        // The fields are filled before disableEnableControls runs, so a read-only form still shows
        // the stored values.
        setData();

        tv_submit.setOnClickListener(v -> {
            String msg = "";
            boolean validFlag = true;
            // An empty telephone is accepted, and only the character count is checked: for example
            // "1234567" has 7 characters and is refused, while "12345678" passes.
            if (!TextUtils.isEmpty(et_telephone.getText().toString())) {
                if (et_telephone.getText().toString().length() != 8) {
                    msg = "Please enter an 8-digit contact number.";
                    validFlag = false;
                }
            }
            if (validFlag) {
                new SweetAlertDialog(getActivity())
                        .setTitleText("" + getResources().getString(R.string.app_name))
                        .setContentText("Are you sure want to update?")
                        .setConfirmText("Yes")
                        .setCancelText("No")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                updateStudentParent();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // Declining throws away the typed edits by reloading every field
                                // from studentData.
                                setData();
                            }
                        })
                        .show();
            } else {
                // A failed check shows msg and sends nothing.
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
        });

        // Applied after the listener is set, and it hides tv_submit when editing is off.
        disableEnableControls(IsStudentEdit, (ViewGroup) view);
        return view;
    }

    public void setData() {
        et_home_address.setText(studentData.getContactAddress());
        et_premenent_address.setText(studentData.getPermanentAddress());
        et_full_name.setText(studentData.getEmergencyContactName());
        et_telephone.setText(studentData.getEmergencyContact());
        et_official_address.setText(studentData.getAddress());
    }

    /**
     * Does nothing when IsNetwork is false. Field text is sent exactly as typed, empty values
     * included, wrapped by createPartFromString and enqueued through ApiHelper.enqueueWithRetry.
     */
    public void updateStudentParent() {
        if (IsNetwork()) {
            ApiInterface ai = ApiClientNew.getClient().create(ApiInterface.class);
            // Local progress dialog, closed in both callbacks before any other step.
            SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            alertDialog.show();
            final JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("teacher_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            object.addProperty("student_id", studentData.getStudentId());
            object.addProperty("contact_address", et_home_address.getText().toString());
            object.addProperty("permanent_address", et_premenent_address.getText().toString());
            object.addProperty("emergency_contact_name", et_full_name.getText().toString());
            object.addProperty("emergency_contact", et_telephone.getText().toString());
            object.addProperty("address", et_official_address.getText().toString());

            ApiHelper.enqueueWithRetry(ai.updateStudentContact(createPartFromString(object.toString())), new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Stops once the dialog is closed if the screen has gone, because the dialogs
                    // below need a live activity.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // A missing body is sent to onFailure, so the user sees the network message;
                    // for example HTTP 500 becomes the Throwable "HTTP 500".
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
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
                        Log.d("TAG : Dashboard Call False : ", response.body().getMessage());
                        // An HTTP code of 101, or a statuskey of "101" compared ignoring case,
                        // forces logout.
                        if (response.code() == 101) {
                            Constants.doForceLogout(getActivity());
                        } else if (response.body().getStatuskey() != null
                                && response.body().getStatuskey().equalsIgnoreCase("101")) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            // Any other rejection shows the server's message and leaves the form
                            // as typed.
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
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("TAG : Api Call Failed", t.toString());
                    // Shown only while the activity is alive.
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
     * Media type given to the single JSON text body.
     */
    public final static String MULTIPART_FORM_DATA = "multipart/form-data";

    public RequestBody createPartFromString(String string) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), string);
    }

    /**
     * When enable is false, it recursively disables every leaf control and hides tv_submit; when
     * enable is true it changes nothing.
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

        if (!enable) {
            tv_submit.setVisibility(View.GONE);
        }
    }
}

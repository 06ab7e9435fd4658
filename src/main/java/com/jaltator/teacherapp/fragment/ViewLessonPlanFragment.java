/*
 * Shows one lesson plan in detail and lets a head of department verify another teacher's plan that
 * is waiting for approval. onCreateView reads the fragment arguments into plan_id, current and
 * is_from_teacher_lesson_plan, wires the views, then calls getLessonPlanDetail, which posts a JSON
 * request and fills the text views, the day list and the attachment list from the reply. The day
 * adapter shares metaDetailList, so the list is cleared before each request and the adapter is
 * notified on every reply path. Tapping tv_approve opens editableAlertDialog for a comment, and a
 * non-empty comment goes to setVerify_RequestResubmission, which posts the verification and leaves
 * the screen on success.
 */
package com.jaltator.teacherapp.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.Interface.EditableDialogButtonListner;
import com.jaltator.teacherapp.MainActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.ViewLessonPlanAttachmentsAdapter;
import com.jaltator.teacherapp.adapter.ViewLessonPlanDayAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.LessonPlanDetail.MainPlan;
import com.jaltator.teacherapp.pojo.LessonPlanDetail.MetaDetail;
import com.jaltator.teacherapp.pojo.LessonPlanDetail.PlanDetail;
import com.jaltator.teacherapp.pojo.LessonPlanSend.LessonPlanSend;
import com.jaltator.teacherapp.pojo.MyLessonPlan.MyPlan;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewLessonPlanFragment extends FragmentBase {
    TextView tv_subjects, tv_lessons, tv_lesson_date, tv_home_work, tv_portions, tv_approve, tv_attachments;
    RecyclerView list_attachments, list_days;
    SweetAlertDialog alertDialog;
    /**
     * Sent as lesson_id in the detail request; it stays "0" when the arguments carry no "plan_id".
     */
    String plan_id = "0";
    PlanDetail planDetail;
    boolean is_from_teacher_lesson_plan = false;
    /**
     * Parsed from the "lp_obj" argument; its from and to dates fill the date line and its id is
     * the plan that gets verified, so an empty default object supplies neither.
     */
    MyPlan current = new MyPlan();
    ViewLessonPlanDayAdapter viewLessonPlanDayAdapter;
    /**
     * The same list instance is passed to viewLessonPlanDayAdapter, so items are added here and
     * the adapter is notified rather than replaced.
     */
    List<MetaDetail> metaDetailList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        //...........inflating a layout to a View.....................................................
        View view = inflater.inflate(R.layout.dialogue_view_lp, container, false);
        // One progress dialog is built per view and reused by every getLessonPlanDetail call,
        // which shows it and dismisses it in both callbacks.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setContentText("Loading").setTitleText(getString(R.string.app_name));

        if (getArguments() != null && getArguments().containsKey("plan_id")) {
            plan_id = getArguments().getString("plan_id");
        }
        if (getArguments() != null && getArguments().containsKey("lp_obj")) {
            Log.e("Lesson PLan Data : ", getArguments().getString("lp_obj"));
            current = new Gson().fromJson(getArguments().getString("lp_obj"), MyPlan.class);
        }

        if (getArguments() != null && getArguments().containsKey("is_from_teacher_lesson_plan")) {
            // Only when this flag is true does the detail request carry an is_hod field.
            is_from_teacher_lesson_plan = getArguments().getBoolean("is_from_teacher_lesson_plan");
        }


        tv_subjects = (TextView) view.findViewById(R.id.tv_subjects);
        tv_lessons = (TextView) view.findViewById(R.id.tv_lessons);
        tv_lesson_date = (TextView) view.findViewById(R.id.tv_lesson_date);
        tv_home_work = (TextView) view.findViewById(R.id.tv_home_work);
        tv_portions = (TextView) view.findViewById(R.id.tv_portions);
        tv_approve = (TextView) view.findViewById(R.id.tv_approve);
        list_days = (RecyclerView) view.findViewById(R.id.list_days);
        list_days.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewLessonPlanDayAdapter = new ViewLessonPlanDayAdapter(getActivity(), metaDetailList);
        list_days.setAdapter(viewLessonPlanDayAdapter);
        list_days.setHasFixedSize(true);
        // Both lists hand scrolling to the enclosing layout instead of scrolling on their own.
        list_days.setNestedScrollingEnabled(false);


        list_attachments = (RecyclerView) view.findViewById(R.id.list_attachments);
        list_attachments.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No adapter is set here; the attachments adapter is created only after a successful
        // detail reply.
        list_attachments.setHasFixedSize(true);
        list_attachments.setNestedScrollingEnabled(false);

        tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Arguments are title, message, positive and negative labels, hint and an empty
                // starting text; the hint is also the error shown on an empty entry.
                editableAlertDialog(getActivity(), getResources().getString(R.string.app_name), "Please enter comment", "Confirm", "Cancel", "Enter comment", "", new EditableDialogButtonListner() {
                    @Override
                    public void onPositiveButtonClicked(EditText editText, DialogInterface dialog) {
                        Log.e("Edit Text Value :", editText.getText().toString());
                        // editableAlertDialog already stops empty input before calling this
                        // listener, so this check only matters if the dialog is reused with other
                        // checks.
                        if (editText.getText().toString().equalsIgnoreCase("")) {
                            editText.setError("Please enter comment");
                        } else {

                            dialog.dismiss();
                            // The dialog is dismissed before the request so it cannot be confirmed
                            // twice; the id comes from current, not plan_id, and the status sent
                            // is the fixed text "Verified by HOD".
                            setVerify_RequestResubmission(editText.getText().toString(), current.getId(), "Verified by HOD");
                        }

                    }

                    @Override
                    public void onNegativButtonClicked(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });


        // The request runs on every view creation, so returning to this fragment reloads the plan.
        getLessonPlanDetail();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the plan's detail for plan_id and fills the screen, or shows the server message,
     * forces logout, or shows a network message.
     */
    public void getLessonPlanDetail() {
        // With no network nothing is requested, IsNetwork shows its no-internet dialog and the
        // lists stay as they were.
        if (IsNetwork()) {
            // Cleared before the request so a reload does not append a second copy of the days;
            // until a reply arrives the day list is empty.
            metaDetailList.clear();

            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            alertDialog.show();
            //teacher_id,lesson_id

            Log.d("Teacher ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            Log.d("School ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("lesson_id", plan_id);
            if (is_from_teacher_lesson_plan) {
                // Sends 1 when the teacher's is_hod is "1" in any letter case and 0 for any other
                // value.
                jsonObject.addProperty("is_hod", MyApp.getInstance().getTeacherDetail().getDetails().getIs_hod().equalsIgnoreCase("1") ? 1 : 0);
            }
            Call<MainPlan> call = apiInterface.getPlanDetail(jsonObject);
            // The call goes through ApiHelper.enqueueWithRetry, and the loader stays up until one
            // of the two callbacks below runs.
            ApiHelper.enqueueWithRetry(call, new Callback<MainPlan>() {
                @Override
                public void onResponse(Call<MainPlan> call, Response<MainPlan> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // A reply without a body is handled as a failure, so the loader, the day-list
                    // refresh and the network message follow that single path.
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().isStatus()) {
                        planDetail = response.body().getResults();


                        tv_subjects.setText(planDetail.getSubject_name());
                        tv_lessons.setText(planDetail.getLesson_name());
                        // Dates are read as yyyy-MM-dd and rewritten as dd-MMM-yyyy, day,
                        // abbreviated month, year; if either parse fails the exception is printed
                        // and any string not yet formatted stays empty in the date line.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date_from = null;
                        Date date_to = null;
                        String fromDateFinalFormat = "";
                        String toDateFinalFormat = "";

                        try {
                            date_from = simpleDateFormat.parse(current.getFrom_date());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            fromDateFinalFormat = dateFormat.format(date_from);


                            date_to = simpleDateFormat.parse(current.getTo_date());
                            SimpleDateFormat dateFormat_to = new SimpleDateFormat("dd-MMM-yyyy");
                            toDateFinalFormat = dateFormat_to.format(date_to);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Approve shows only when all three hold: the user's is_hod is "1", the
                        // plan belongs to a different teacher id, and the status is "Waiting For
                        // Approval" in any case; e.g. user 5 viewing teacher 7's waiting plan sees
                        // it, while user 7 viewing the same plan does not.
                        if (MyApp.getInstance().getTeacherDetail().getDetails().getIs_hod().equalsIgnoreCase("1") && !planDetail.getTeacher_id().equalsIgnoreCase(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId()) && planDetail.getStatus().equalsIgnoreCase("Waiting For Approval")) {
                            tv_approve.setVisibility(View.VISIBLE);
                        } else {
                            tv_approve.setVisibility(View.GONE);
                        }
                        // With both dates parsed this reads like "first date To last date"; with a
                        // failed parse one or both sides are blank.
                        tv_lesson_date.setText(fromDateFinalFormat + " To " + toDateFinalFormat);
                        tv_home_work.setText(planDetail.getAssignments());
                        tv_portions.setText(planDetail.getIncomplete());
                        // The activity header is set to an empty title while this detail is shown.
                        MainActivity.setHeaderTitle("");
                        Log.e("Meta Size :", "" + planDetail.getMeta().size());
                        // The days are appended to the shared list, which was cleared before the
                        // request, then the adapter is notified below.
                        metaDetailList.addAll(planDetail.getMeta());
                        // The attachments adapter receives the base URL from the response wrapper
                        // together with the plan's attachment list.
                        list_attachments.setAdapter(new ViewLessonPlanAttachmentsAdapter(getActivity(), response.body().getAttachment_url(), planDetail.getAttachments()));

                        viewLessonPlanDayAdapter.notifyDataSetChanged();
                        Log.e("viewLessonPlanDayAdapter Size :", "" + viewLessonPlanDayAdapter.getItemCount());


                    } else {
                        // A force logout happens when either the HTTP code is 101 or the body's
                        // statuskey is "101"; any other unsuccessful status shows the server's
                        // message.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else if (getActivity() != null) {
                            new SweetAlertDialog(getActivity())
                                    .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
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

                        // Notifying here refreshes the list that was cleared before the request,
                        // so the old days do not stay on screen.
                        viewLessonPlanDayAdapter.notifyDataSetChanged();
                        Log.e("viewLessonPlanDayAdapter Size :", "" + viewLessonPlanDayAdapter.getItemCount());
                    }
                }

                @Override
                public void onFailure(Call<MainPlan> call, Throwable t) {

                    // The loader may already be closed when onResponse routes a missing body here,
                    // hence the isShowing check.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    Log.e("TAG : Api Call Failed", t.toString());

                    viewLessonPlanDayAdapter.notifyDataSetChanged();
                    Log.e("viewLessonPlanDayAdapter Size :", "" + viewLessonPlanDayAdapter.getItemCount());

                    if (getActivity() != null) {
                        // Skipping a finishing activity prevents a dialog being attached to a
                        // window that is closing.
                        if (!getActivity().isFinishing()) {
                            new SweetAlertDialog(getActivity())
                                    .setTitleText(getActivity().getString(R.string.app_name))
                                    .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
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


                }
            });
        }
    }


    /**
     * Posts the HOD's comment and status for one lesson plan, identified by the teacher's saved
     * details, and returns to the previous screen on success.
     */
    public void setVerify_RequestResubmission(String comment, String lessonPlanId, String planStatus) {

        // A separate local loading dialog is used here, so this request does not share the
        // progress dialog of the detail request.
        SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(getActivity());
        sweetAlertDialog.show();


        ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
        JsonObject jsonObject = new JsonObject();
        // The request identifies the HOD by teacher, school and branch ids and by full name, all
        // taken from the stored teacher details.
        jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
        jsonObject.addProperty("hod_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
        jsonObject.addProperty("plan_comment", comment);
        jsonObject.addProperty("lesson_plan_id", lessonPlanId);
        jsonObject.addProperty("plan_status", planStatus);
        Call<LessonPlanSend> call = apiInterface.setVerifyReqestResubmission(jsonObject);
        ApiHelper.enqueueWithRetry(call, new Callback<LessonPlanSend>() {
            @Override
            public void onResponse(Call<LessonPlanSend> call, Response<LessonPlanSend> response) {
                // The loader is dismissed first so every branch below, including the missing-body
                // path, starts with it closed.
                sweetAlertDialog.dismiss();
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // On success the activity handles a back press, leaving this fragment; nothing on
                // the screen is refreshed.
                if (response.body().isStatus()) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } else {
                    // Same logout rule as the detail request: HTTP code 101 or statuskey "101".
                    if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        Constants.doForceLogout(getActivity());
                    } else {

                        // An error-type dialog carries the server's message for any other failed
                        // status.
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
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
            public void onFailure(Call<LessonPlanSend> call, Throwable t) {
                // The loader is dismissed before the activity checks so it closes even when no
                // message can be shown.
                sweetAlertDialog.dismiss();
                Log.e("TAG", t.toString());


                //Checking activity is not in background
                if (getActivity() != null) {
                    if (!getActivity().isFinishing()) {


                        new SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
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
            }
        });
    }


    /**
     * Builds a non-cancelable dialog with one text field whose buttons are wired after showing, so
     * the positive button can refuse empty text without closing the dialog. Only the listener
     * decides when to dismiss; with a null listener, neither button closes it. A null context
     * shows nothing.
     */
    public void editableAlertDialog(Context context, String title, String message, String positive_button_text, String negative_button_text, String hint_text, String text_value, EditableDialogButtonListner dialogButtonListener) {
        if (context != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle(title);
            alert.setMessage(message);
            // The field fills the dialog width and height with 10-pixel side margins and starts
            // with text_value.
            final EditText input = new EditText(context);
            input.setHint(hint_text);
            LinearLayout.LayoutParams lp_edit_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp_edit_text.setMargins(10, 0, 10, 0);
            input.setLayoutParams(lp_edit_text);
            input.setText(text_value);

            // Null listeners still create the buttons; their real click handlers are set in
            // onShow, which stops the automatic dismiss on click.
            alert.setPositiveButton(positive_button_text, null);
            alert.setNegativeButton(negative_button_text, null);
            alert.setView(input);
            final AlertDialog mAlertDialog = alert.create();
            // The hint is copied for the click handler and used as the error text when the field
            // is empty.
            final String finalHint_text = hint_text;
            mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialog) {

                    Log.e("Dialog Show Listner : ", "");
                    // getButton is called inside onShow because the dialog's buttons can be
                    // fetched only once it is shown.
                    Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("Dialog Show Listner : ", "Positive Button");
                            // Only non-empty text reaches the listener; the dialog stays open in
                            // both branches.
                            if (!input.getText().toString().equals("")) {
                                if (dialogButtonListener != null) {
                                    dialogButtonListener.onPositiveButtonClicked(input, dialog);
                                }
                            } else {
                                input.setError(finalHint_text);

                            }
                        }
                    });
                    // The negative button also leaves dismissal to the listener, which the approve
                    // flow does by dismissing.
                    Button n = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    n.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("Dialog Show Listner : ", "Nagative Button");
                            if (dialogButtonListener != null) {
                                dialogButtonListener.onNegativButtonClicked(dialog);
                            }
                        }
                    });
                }
            });

            // Back presses and outside touches do not close the dialog, so it ends only through
            // the button callbacks.
            mAlertDialog.setCancelable(false);
            mAlertDialog.show();
        }
    }
}

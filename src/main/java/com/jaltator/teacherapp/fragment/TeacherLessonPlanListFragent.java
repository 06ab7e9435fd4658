/*
 * Loads a teacher's lesson plans from the server and shows them in two tabs, approved and
 * unapproved, from which a plan can be viewed, its history opened, edited, verified or sent back
 * for resubmission. onCreateView builds the views and two adapters over the shared static lists,
 * then calls getLessonPlan(), which clears both lists, posts the teacher, branch and school ids
 * and sorts each returned plan into one list by its status. Verify and resubmission actions open
 * editableAlertDialog for a required comment, send it through setVerify_RequestResubmission and,
 * on success, reload the lists. Editing an unapproved plan starts an activity with request code
 * 444, and onActivityResult reloads and switches to the unapproved tab when it returns RESULT_OK.
 */
package com.jaltator.teacherapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.CreateLessonPlanActivity;
import com.jaltator.teacherapp.HistoryEditLessonPlanActivity;
import com.jaltator.teacherapp.Interface.EditableDialogButtonListner;
import com.jaltator.teacherapp.MainActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.MyPlanTeacherListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.LessonPlanSend.LessonPlanSend;
import com.jaltator.teacherapp.pojo.MyTeacherLessonPlan.MainTeacherLessonPlan;
import com.jaltator.teacherapp.pojo.MyTeacherLessonPlan.MyTeacherPlan;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends FragmentBase, which supplies the IsNetwork() check that gates loading.
 */
public class TeacherLessonPlanListFragent extends FragmentBase {
    /**
     * Tab headers: the selected one is drawn at full opacity and the other at 0.5, and tapping one
     * shows its list and hides the other.
     */
    public LinearLayout lin_approved, lin_unapproved;
    /**
     * These lists, the views, the adapters and the activity are static, shared by every instance.
     * getLessonPlan() fills them. Each onCreateView replaces the views, adapters and activity,
     * so they always belong to the newest instance.
     */
    static ArrayList<MyTeacherPlan> approvedplanArrayList = new ArrayList<>();
    static ArrayList<MyTeacherPlan> unapprovedplanArrayList = new ArrayList<>();
    static RecyclerView approved_list, unapproved_list;
    static MyPlanTeacherListAdapter myPlanApprovedListAdapter, myPlanUnapprovedListAdapter;
    /**
     * Kept so getLessonPlan() and its callbacks have a context for dialogs and force logout.
     */
    static Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the fragment's user-visible hint to true as soon as it is created.
        setUserVisibleHint(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment framework attaches the returned
        // view itself.
        View mView = inflater.inflate(R.layout.fragment_teacher_lesson_plan_list, container, false);
        // Replaces the shared activity reference with this instance's host before anything uses it
        // for dialogs.
        activity = getActivity();
        approved_list = mView.findViewById(R.id.approved_list);
        // Each RecyclerView needs a layout manager before it can lay out rows; both lists use a
        // vertical linear layout.
        approved_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        unapproved_list = mView.findViewById(R.id.unapproved_list);
        unapproved_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        lin_approved = mView.findViewById(R.id.lin_approved);
        lin_unapproved = mView.findViewById(R.id.lin_unapproved);

        // Approved is the default tab, so the unapproved header starts dimmed; list visibility
        // stays as the layout defines it unless the argument below switches tabs.
        lin_unapproved.setAlpha(0.5f);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Callers can open the fragment on the unapproved tab by passing
            // teacher_lesson_plan_is_not_approved as true; a missing key or false keeps the
            // approved tab.
            if (bundle.containsKey("teacher_lesson_plan_is_not_approved")) {
                if (bundle.getBoolean("teacher_lesson_plan_is_not_approved", false)) {
                    lin_unapproved.setAlpha(1f);
                    lin_approved.setAlpha(0.5f);
                    approved_list.setVisibility(View.GONE);
                    unapproved_list.setVisibility(View.VISIBLE);
                }
            }
        }


        // Switching tabs only swaps visibility and header opacity; both lists stay filled, so no
        // reload happens.
        lin_approved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_unapproved.setAlpha(0.5f);
                lin_approved.setAlpha(1f);
                approved_list.setVisibility(View.VISIBLE);
                unapproved_list.setVisibility(View.GONE);
            }
        });
        lin_unapproved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_unapproved.setAlpha(1f);
                lin_approved.setAlpha(0.5f);
                approved_list.setVisibility(View.GONE);
                unapproved_list.setVisibility(View.VISIBLE);
            }
        });

        // Wraps approvedplanArrayList itself, not a copy, so rows that getLessonPlan() adds appear
        // once notifyDataSetChanged() runs.
        myPlanApprovedListAdapter = new MyPlanTeacherListAdapter(getActivity(), approvedplanArrayList, new MyPlanTeacherListAdapter.EditTeacherPlanListner() {
            @Override
            public void onViewClickListner(String id, MyTeacherPlan lpObj) {
                Bundle args = new Bundle();
                args.putString("plan_id", id);
                // The whole plan goes along as JSON under lp_obj next to its id, so the receiving
                // screen gets the plan's fields as well as its id.
                args.putString("lp_obj", new Gson().toJson(lpObj));
                // Marks the request as coming from this list; the history handlers below do not
                // set this flag.
                args.putBoolean("is_from_teacher_lesson_plan", true);
                Fragment detail = new ViewLessonPlanFragment();
                detail.setArguments(args);
                ((MainActivity) getActivity()).showFragment(detail, "");
            }

            @Override
            public void onViewHistoryClickListner(String id, MyTeacherPlan lpObj) {
                Bundle args = new Bundle();
                args.putString("plan_id", id);
                args.putString("lp_obj", new Gson().toJson(lpObj));
                Fragment detail = new HistoryLessonPlanFragment();
                detail.setArguments(args);
                ((MainActivity) getActivity()).showFragment(detail, "");
            }

            @Override
            public void onViewEditHistoryClickListner(String id, MyTeacherPlan lpObj) {
                Bundle args = new Bundle();
                args.putString("plan_id", id);
                args.putString("lp_obj", new Gson().toJson(lpObj));
                // Edit history opens as a separate activity rather than a fragment inside
                // MainActivity, with the same plan_id and lp_obj extras.
                startActivity(new Intent(getActivity(), HistoryEditLessonPlanActivity.class).putExtras(args));

            }

            @Override
            public void onVerifyClickLisner(String id, MyTeacherPlan lpObj) {
                // After a non-empty comment the plan's status is sent as Verified by HOD; on the
                // next reload that status sorts the plan into the approved list.
                editableAlertDialog(getActivity(), "" + getResources().getString(R.string.app_name), "Please enter comment", "Confirm", "Cancel", "Enter comment", "", new EditableDialogButtonListner() {
                    @Override
                    public void onPositiveButtonClicked(EditText editText, DialogInterface dialogInterface) {
                        Log.e("Edit Text Value :", "" + editText.getText().toString());
                        // An empty comment puts an error on the field and keeps the dialog open;
                        // otherwise the dialog closes before the request starts.
                        if (editText.getText().toString().equalsIgnoreCase("")) {
                            editText.setError("Please enter comment");
                        } else {
                            dialogInterface.dismiss();
                            setVerify_RequestResubmission(editText.getText().toString(), id, "Verified by HOD");
                        }
                    }

                    @Override
                    public void onNegativButtonClicked(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });

            }

            @Override
            public void onRequestClickLisner(String id, MyTeacherPlan lpObj) {
                // Same dialog, but the status sent is Resubmission Requested by HOD, which
                // getLessonPlan() does not count as approved, so the plan lands in the unapproved
                // list after the reload.
                editableAlertDialog(getActivity(), "" + getResources().getString(R.string.app_name), "Please enter comment", "Confirm", "Cancel", "Enter comment", "", new EditableDialogButtonListner() {
                    @Override
                    public void onPositiveButtonClicked(EditText editText, DialogInterface dialogInterface) {
                        Log.e("Edit Text Value :", "" + editText.getText().toString());
                        if (editText.getText().toString().equalsIgnoreCase("")) {
                            editText.setError("Please enter comment");
                        } else {
                            dialogInterface.dismiss();
                            setVerify_RequestResubmission(editText.getText().toString(), id, "Resubmission Requested by HOD");
                        }
                    }

                    @Override
                    public void onNegativButtonClicked(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
            }

            @Override
            public void onEditClickLisner(String id, MyTeacherPlan lpObj) {

            }
        });
        // Handlers mirror the approved adapter's, except that history is shown through the shared
        // activity with the plan's subject id as the second showFragment argument, and editing
        // opens CreateLessonPlanActivity.
        myPlanUnapprovedListAdapter = new MyPlanTeacherListAdapter(getActivity(), unapprovedplanArrayList, new MyPlanTeacherListAdapter.EditTeacherPlanListner() {
            @Override
            public void onViewClickListner(String id, MyTeacherPlan lpObj) {
                Bundle args = new Bundle();
                args.putString("plan_id", id);
                args.putString("lp_obj", new Gson().toJson(lpObj));
                args.putBoolean("is_from_teacher_lesson_plan", true);
                Fragment detail = new ViewLessonPlanFragment();
                detail.setArguments(args);
                ((MainActivity) getActivity()).showFragment(detail, "");
            }

            @Override
            public void onViewHistoryClickListner(String id, MyTeacherPlan lpObj) {
                Bundle args = new Bundle();
                args.putString("plan_id", id);
                args.putString("lp_obj", new Gson().toJson(lpObj));
                Fragment detail = new HistoryLessonPlanFragment();
                detail.setArguments(args);
                ((MainActivity) activity).showFragment(detail, lpObj.getSubject_id());
            }

            @Override
            public void onViewEditHistoryClickListner(String id, MyTeacherPlan lpObj) {
                Bundle args = new Bundle();
                args.putString("plan_id", id);
                args.putString("lp_obj", new Gson().toJson(lpObj));
                startActivity(new Intent(getActivity(), HistoryEditLessonPlanActivity.class).putExtras(args));
            }

            @Override
            public void onVerifyClickLisner(String id, MyTeacherPlan lpObj) {
                // In this adapter the hint, and so the empty-input error, reads Comment instead of
                // Enter comment.
                editableAlertDialog(getActivity(), "" + getResources().getString(R.string.app_name), "Please enter comment", "Confirm", "Cancel", "Comment", "", new EditableDialogButtonListner() {
                    @Override
                    public void onPositiveButtonClicked(EditText editText, DialogInterface dialogInterface) {
                        Log.e("Edit Text Value :", "" + editText.getText().toString());
                        if (editText.getText().toString().equalsIgnoreCase("")) {
                            editText.setError("Please enter comment");
                        } else {
                            dialogInterface.dismiss();
                            setVerify_RequestResubmission(editText.getText().toString(), id, "Verified by HOD");
                        }
                    }

                    @Override
                    public void onNegativButtonClicked(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
            }

            @Override
            public void onRequestClickLisner(String id, MyTeacherPlan lpObj) {
                editableAlertDialog(getActivity(), "" + getResources().getString(R.string.app_name), "Please enter comment", "Confirm", "Cancel", "Comment", "", new EditableDialogButtonListner() {
                    @Override
                    public void onPositiveButtonClicked(EditText editText, DialogInterface dialogInterface) {
                        Log.e("Edit Text Value :", "" + editText.getText().toString());
                        if (editText.getText().toString().equalsIgnoreCase("")) {
                            editText.setError("Please enter comment");
                        } else {
                            dialogInterface.dismiss();
                            setVerify_RequestResubmission(editText.getText().toString(), id, "Resubmission Requested by HOD");
                        }
                    }

                    @Override
                    public void onNegativButtonClicked(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
            }

            @Override
            public void onEditClickLisner(String id, MyTeacherPlan lpObj) {
                // Takes the id from the plan object rather than the id argument; is_edit and
                // from_hod are passed as flags to CreateLessonPlanActivity.
                Bundle args = new Bundle();
                args.putString("plan_id", lpObj.getId());
                args.putBoolean("is_edit", true);
                args.putBoolean("from_hod", true);
                // Request code 444 is matched in onActivityResult, which reloads the lists when
                // this activity finishes with RESULT_OK.
                startActivityForResult(new Intent(getActivity(), CreateLessonPlanActivity.class).putExtras(args), 444);
            }
        });

        // Adapters are attached before loading starts, so both lists render empty until the
        // response arrives and notifies them.
        approved_list.setAdapter(myPlanApprovedListAdapter);
        unapproved_list.setAdapter(myPlanUnapprovedListAdapter);
        // Every creation of the view reloads from the server; onResume does no reload.
        getLessonPlan();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs only when IsNetwork() reports a connection; otherwise nothing is cleared or requested
     * and the lists keep what they held.
     */
    private void getLessonPlan() {
        if (IsNetwork()) {
            // Lists are emptied before the request is sent, so a failed or rejected request leaves
            // both tabs empty once the adapters are notified.
            approvedplanArrayList.clear();
            unapprovedplanArrayList.clear();
            // The loading dialog stays up until the callback dismisses it, on response or on
            // failure.
            final SweetAlertDialog dialog = Constants.loadingDialog(activity);

            dialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            // The request body identifies the signed-in teacher by teacher, branch and school ids
            // taken from the app-wide teacher details.
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            // The call runs asynchronously through ApiHelper.enqueueWithRetry; the callback below
            // runs after this method has returned.
            ApiHelper.enqueueWithRetry(apiInterface.myTeacherLessonPlan(jsonObject), new Callback<MainTeacherLessonPlan>() {
                @Override
                public void onResponse(Call<MainTeacherLessonPlan> call, Response<MainTeacherLessonPlan> response) {
                    dialog.dismiss();
                    // A null body is treated as a network issue, and the error dialog appears only
                    // while the shared activity is present and not finishing.
                    if (response.body() == null) {
                        if (activity != null && !activity.isFinishing()) {
                            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).setTitleText(activity.getString(R.string.app_name)).setContentText(activity.getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").show();
                        }
                    } else if (response.body().isStatus()) {
                        // Sorting rule, case-insensitive: Approved, Verified by vice principal and
                        // Verified by HOD go to the approved list; every other status, for example
                        // Resubmission Requested by HOD, goes to unapproved. Order within each
                        // list follows the server's order.
                        for (MyTeacherPlan obj : response.body().getResults()) {
                            if (obj.getStatus().equalsIgnoreCase("Approved") ||
                                    obj.getStatus().equalsIgnoreCase("Verified by vice principal") ||
                                    obj.getStatus().equalsIgnoreCase("Verified by HOD")) {
                                approvedplanArrayList.add(obj);
                            } else {
                                unapprovedplanArrayList.add(obj);
                            }
                        }

                        Log.e("size", approvedplanArrayList.size() + "  " + unapprovedplanArrayList.size());
                        if (approvedplanArrayList.size() > 0) {
                        }

                        if (unapprovedplanArrayList.size() > 0) {

                        }
                    } else if (response.code() != 101 && (response.body().getStatuskey() == null || !response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        // Reached when status is false: unless the HTTP code is 101 or statuskey
                        // equals 101 in any case, the server's message is shown as an error; with
                        // either 101 marker the else branch forces a logout instead.
                        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).setTitleText("" + activity.getResources().getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
                    } else {
                        // Status false together with code or statuskey 101 logs the user out
                        // through Constants.doForceLogout.
                        Constants.doForceLogout(activity);
                    }
                    // Both adapters are notified after every response branch, errors included, so
                    // the tabs show whatever the cleared lists now hold.
                    myPlanApprovedListAdapter.notifyDataSetChanged();
                    myPlanUnapprovedListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<MainTeacherLessonPlan> call, Throwable t) {
                    dialog.dismiss();
                    Log.e("TAG", t.toString());
                    // On failure the lists stay empty from the clear above; notifying redraws them
                    // that way before the network-issue dialog appears.
                    myPlanApprovedListAdapter.notifyDataSetChanged();
                    myPlanUnapprovedListAdapter.notifyDataSetChanged();

                    if (activity != null && !activity.isFinishing()) {
                        new SweetAlertDialog(activity).setTitleText(activity.getString(R.string.app_name)).setContentText(activity.getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
     * Builds a non-cancelable dialog holding one EditText and reports button presses to the
     * listener; a null context shows nothing and the listener is never called. histText serves as
     * both the input hint and the error for empty input, and initialText pre-fills the field.
     */
    public void editableAlertDialog(Context context, String title, String message, String positiveButtonText, String negativButtonText, final String histText, final String initialText, final EditableDialogButtonListner editableDialogButtonListner) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            final EditText input = new EditText(context);
            input.setHint(histText);
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Ten-pixel side margins on the input; setMargins takes raw pixels, not density-scaled
            // values.
            params.setMargins(10, 0, 10, 0);
            input.setLayoutParams(params);
            input.setText(initialText);
            // Buttons get labels only here; their handlers are attached in onShow below, and any
            // dismissing is left to the listener.
            builder.setPositiveButton(positiveButtonText, null);
            builder.setNegativeButton(negativButtonText, null);
            builder.setView(input);

            final AlertDialog mAlertDialog = builder.create();

            // Button listeners are set after showing so the dialog stays open when the input is empty
            mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialog) {
                    Log.e("Dialog Show Listner : ", "");


                    // A positive press with empty text sets histText as the field error and keeps
                    // the dialog open; non-empty text goes to the listener with the dialog so it
                    // can dismiss it.
                    Button positiveButton = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Log.e("Dialog Show Listner : ", "Positive Button");

                            // Exact comparison with the empty string, so a comment made only of
                            // spaces passes.
                            if (!input.getText().toString().equals("")) {
                                if (editableDialogButtonListner != null)
                                    editableDialogButtonListner.onPositiveButtonClicked(input, dialog);
                            } else {
                                input.setError(histText);
                            }

                        }
                    });

                    // A negative press only calls the listener; the callers here dismiss the
                    // dialog in onNegativButtonClicked.
                    Button nagativeButton = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    nagativeButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Log.e("Dialog Show Listner : ", "Nagative Button");
                            if (editableDialogButtonListner != null)
                                editableDialogButtonListner.onNegativButtonClicked(dialog);
                        }
                    });
                }
            });

            // Back presses and outside touches cannot close it, so the dialog ends only when a
            // listener dismisses it.
            mAlertDialog.setCancelable(false);

            mAlertDialog.show();
        }
    }

    /**
     * Sends the HOD's decision on one plan: the comment, the plan id and the new status, for
     * example Verified by HOD, plus the signed-in user's ids and full name as hod_name.
     */
    public void setVerify_RequestResubmission(String comment, String planId, String resubStatus) {
        // The loading dialog is tied to this fragment's current activity rather than the shared
        // static one.
        final SweetAlertDialog dialog = Constants.loadingDialog(getActivity());
        dialog.show();
        ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
        jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
        jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
        jsonObject.addProperty("hod_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
        jsonObject.addProperty("plan_comment", comment);
        jsonObject.addProperty("lesson_plan_id", planId);
        jsonObject.addProperty("plan_status", resubStatus);
        ApiHelper.enqueueWithRetry(apiInterface.setVerifyReqestResubmission(jsonObject), new Callback<LessonPlanSend>() {
            @Override
            public void onResponse(Call<LessonPlanSend> call, Response<LessonPlanSend> response) {
                dialog.dismiss();
                if (response.body() == null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText(getActivity().getString(R.string.app_name)).setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").show();
                    }
                } else if (response.body().isStatus()) {
                    // On success the lists are reloaded first, so the plan moves tabs according to
                    // its new status, then the server's success message is shown if the fragment
                    // is still attached.
                    getLessonPlan();
                    if (getActivity() != null) new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText("" + getActivity().getResources().getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).show();
                } else {
                    // Same 101 rule as getLessonPlan(): a plain failure shows the server's
                    // message, while a 101 code or statuskey forces logout through the shared
                    // activity.
                    if (response.code() != 101 && (response.body().getStatuskey() == null || !response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("" + getActivity().getResources().getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
                    } else {
                        Constants.doForceLogout(activity);
                    }
                }
            }

            @Override
            public void onFailure(Call<LessonPlanSend> call, Throwable t) {
                // On network failure the lists are left as they were; only the network-issue
                // dialog is shown, and only while the activity is alive.
                dialog.dismiss();
                Log.e("TAG", t.toString());

                if (getActivity() != null && !getActivity().isFinishing()) {
                    new SweetAlertDialog(getActivity()).setTitleText(getActivity().getString(R.string.app_name)).setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).show();
                }
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the edit started with request code 444 switches to the
        // unapproved tab and reloads; other results leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 444) {
            lin_unapproved.setAlpha(1f);
            lin_approved.setAlpha(0.5f);
            approved_list.setVisibility(View.GONE);
            unapproved_list.setVisibility(View.VISIBLE);
            getLessonPlan();
        }
        // Passed on to the superclass for every request code, after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows a teacher's lesson plans in two lists, approved and not approved. Two header rows act as
 * tabs that switch which list is visible. getLessonPlan fetches every plan for the teacher's
 * branch and school and sorts each one by status into two ArrayLists, which back two
 * MyPlanListAdapter instances. Row actions come back through each adapter's listener and open
 * screens or start sends, withdrawals or deletes that reload or edit those lists. Each server call
 * follows the same pattern: it does nothing when IsNetwork is false, shows a loading dialog,
 * treats a reply with no body as a failure, force-logs-out on code 101 and otherwise shows the
 * server's message.
 */
package com.jaltator.teacherapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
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
import com.jaltator.teacherapp.adapter.BranchListAdapter;
import com.jaltator.teacherapp.adapter.HodListAdapter;
import com.jaltator.teacherapp.adapter.MyPlanListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.BranchHOD.BranchHOD;
import com.jaltator.teacherapp.pojo.BranchHOD.BranchResult;
import com.jaltator.teacherapp.pojo.BranchHOD.HodDetail;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.LessonPlanSend.LessonPlanSend;
import com.jaltator.teacherapp.pojo.MyLessonPlan.MainLessonPlan;
import com.jaltator.teacherapp.pojo.MyLessonPlan.MyPlan;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LessonPlanListFragent extends FragmentBase {
    /**
     * Both RecyclerViews exist at once. The header clicks, the is_not_approved argument and
     * onActivityResult decide which one is VISIBLE and which is GONE.
     */
    RecyclerView approved_list, unapproved_list;
    /**
     * Header rows used as tabs. Alpha 1 marks the active tab and alpha 0.5 the dimmed one, and
     * each switch sets both values together.
     */
    LinearLayout lin_approved, lin_unapproved;
    AppCompatImageView img_addPlan;
    /**
     * Host activity, captured in onCreateView. Network callbacks use it to build dialogs, and
     * several of them check it for null or finishing before showing anything.
     */
    Activity activity;
    /**
     * The most recently created HOD picker. onSendClickLisner replaces it, and setToHOD,
     * setWithdraw and the picker's own click handlers read it.
     */
    selectHodDialog addLessonDialog;
    /**
     * Backing data for the two adapters. getLessonPlan clears and refills both, and
     * deleteLessonPlan removes single entries by adapter position. The matching adapter is
     * notified after each change.
     */
    ArrayList<MyPlan> approvedplanArrayList = new ArrayList<>();
    ArrayList<MyPlan> unapprovedplanArrayList = new ArrayList<>();
    MyPlanListAdapter myPlanApprovedListAdapter;
    MyPlanListAdapter myPlanUnapprovedListAdapter;
    /**
     * Set only after getBranchDetail succeeds. While it is null, tapping the branch row in the
     * picker does nothing.
     */
    BranchListAdapter branchListAdapter;
    /**
     * Built from the HOD list of the branch picked in the picker. While it is null, tapping the
     * HOD row does nothing.
     */
    HodListAdapter hodListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the fragment as visible to the user as soon as it is created.
        setUserVisibleHint(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the view, binds both lists with vertical LinearLayoutManagers, wires the tabs and
        // row actions, attaches the adapters and starts the first load.
        View rootView = inflater.inflate(R.layout.fragment_lesson_plan_list, container, false);
        activity = getActivity();
        approved_list = rootView.findViewById(R.id.approved_list);
        approved_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        unapproved_list = rootView.findViewById(R.id.unapproved_list);
        unapproved_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        lin_approved = rootView.findViewById(R.id.lin_approved);
        lin_unapproved = rootView.findViewById(R.id.lin_unapproved);
        // The default state dims the unapproved tab, so the approved tab reads as active. List
        // visibility stays as the layout sets it unless the argument below changes it.
        lin_unapproved.setAlpha(0.5f);
        img_addPlan = rootView.findViewById(R.id.img_addPlan);
        // A caller can open the fragment on the unapproved tab by passing is_not_approved=true. A
        // missing bundle, a missing key or false keeps the default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("is_not_approved")) {
                boolean isUnapproved = bundle.getBoolean("is_not_approved", false);
                if (isUnapproved) {
                    lin_unapproved.setAlpha(1);
                    lin_approved.setAlpha(0.5f);
                    approved_list.setVisibility(View.GONE);
                    unapproved_list.setVisibility(View.VISIBLE);
                }
            }
        }
        // Switching tabs only changes alpha and visibility. No data is reloaded, because both
        // lists are already filled.
        lin_approved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lin_unapproved.setAlpha(0.5f);
                lin_approved.setAlpha(1);
                approved_list.setVisibility(View.VISIBLE);
                unapproved_list.setVisibility(View.GONE);
            }
        });
        lin_unapproved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lin_unapproved.setAlpha(1);
                lin_approved.setAlpha(0.5f);
                approved_list.setVisibility(View.GONE);
                unapproved_list.setVisibility(View.VISIBLE);
            }
        });
        // Row actions for the approved list. Edit, view, history, send, withdraw and delete each
        // route to a screen or to one of the network methods below.
        myPlanApprovedListAdapter = new MyPlanListAdapter(getActivity(), approvedplanArrayList, new MyPlanListAdapter.EditPlanListner() {
            @Override
            public void onEditClickListner(String plan_id) {
                Bundle bundle = new Bundle();
                bundle.putString("plan_id", plan_id);
                bundle.putBoolean("is_edit", true);
                // Request code 444 is the code onActivityResult checks. An OK result switches to
                // the unapproved tab and reloads the plans.
                startActivityForResult(new Intent(getActivity(), CreateLessonPlanActivity.class).putExtras(bundle), 444);
            }

            @Override
            public void onViewClickListner(String plan_id, MyPlan lessonPlanOBJ) {
                Bundle bundle = new Bundle();
                bundle.putString("plan_id", plan_id);
                // The whole plan is passed as Gson JSON under lp_obj so the next screen can
                // rebuild it without a fetch. The cast below requires the host to be MainActivity.
                bundle.putString("lp_obj", new Gson().toJson(lessonPlanOBJ));
                Fragment fragemnts = new ViewLessonPlanFragment();
                fragemnts.setArguments(bundle);
                ((MainActivity) getActivity()).showFragment(fragemnts, "");

            }

            @Override
            public void onViewHistoryClickListner(String plan_id, MyPlan lessonPlanOBJ) {
                Bundle bundle = new Bundle();
                bundle.putString("plan_id", plan_id);
                bundle.putString("lp_obj", new Gson().toJson(lessonPlanOBJ));
                Fragment fragemnts = new HistoryLessonPlanFragment();
                // Shown through MainActivity.showFragment with an empty second argument.
                fragemnts.setArguments(bundle);
                ((MainActivity) getActivity()).showFragment(fragemnts, "");
            }

            @Override
            public void onViewEditHistoryClickListner(String plan_id, MyPlan lessonPlanOBJ) {
                Bundle bundle = new Bundle();
                bundle.putString("plan_id", plan_id);
                bundle.putString("lp_obj", new Gson().toJson(lessonPlanOBJ));
                // Edit history opens a separate activity with the same plan_id and lp_obj extras.
                // No result is requested, so returning does not reload.
                startActivity(new Intent(getActivity(), HistoryEditLessonPlanActivity.class).putExtras(bundle));
            }

            @Override
            public void onSendClickLisner(String plan_id, MyPlan lessonPlanOBJ) {
                // When is_hod is "1", the plan is sent straight to the teacher's own branch, with
                // the teacher's id as hod_id and no picker (null dialog). Any other value opens
                // the branch and HOD picker.
                if (MyApp.getInstance().getTeacherDetail().getDetails().getIs_hod().equals("1")) {
                    setToHOD(getActivity(), MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id(), MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId(), lessonPlanOBJ.getId(), null);
                } else {
                    // A new picker is built on each send. Its constructor starts the branch fetch,
                    // and the field now points to it.
                    addLessonDialog = new selectHodDialog(getActivity(), plan_id);
                    addLessonDialog.show();
                }
            }

            @Override
            public void onwithdrawClickLisner(final String id, MyPlan lessonPlanOBJ) {
                // The comment is required. editableAlertDialog already keeps the dialog open on
                // empty text, and the check below also flags it with "Please enter comment".
                editableAlertDialog(getActivity(), getResources().getString(R.string.app_name), "Please enter comment"
                        , "Confirm", "Cancel", "Enter comment", "", new EditableDialogButtonListner() {
                            @Override
                            public void onPositiveButtonClicked(EditText editText, DialogInterface dialog) {
                                Log.e("Edit Text Value :", editText.getText().toString());
                                if (editText.getText().toString().equalsIgnoreCase("")) {
                                    editText.setError("Please enter comment");
                                } else {
                                    dialog.dismiss();
                                    // The dialog is closed before the request starts. On success
                                    // setWithdraw reloads both lists.
                                    setWithdraw(editText.getText().toString(), id);
                                }
                            }

                            @Override
                            public void onNegativButtonClicked(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
            }

            @Override
            public void onDeleteClickLisner(String plan_id, MyPlan current, int position) {
                // Confirms before deleting. The plan's status and row position are passed on so
                // the reply can remove the row from the list that shows it.
                new SweetAlertDialog(activity)
                        .setTitleText("" + activity.getResources().getString(R.string.app_name))
                        .setContentText("Are you sure want to delete?")
                        .setConfirmText("Yes")
                        .setCancelText("No")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                deleteLessonPlan(current.getStatus(), current.getId(), position);
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }

        });
        // Row actions for the unapproved list. These use the same routes as the approved list's
        // listener.
        myPlanUnapprovedListAdapter = new MyPlanListAdapter(getActivity(), unapprovedplanArrayList, new MyPlanListAdapter.EditPlanListner() {
            @Override
            public void onEditClickListner(String plan_id) {
                Bundle bundle = new Bundle();
                bundle.putString("plan_id", plan_id);
                bundle.putBoolean("is_edit", true);
                startActivityForResult(new Intent(getActivity(), CreateLessonPlanActivity.class).putExtras(bundle), 444);
            }

            @Override
            public void onViewClickListner(String plan_id, MyPlan lessonPlanOBJ) {
                Bundle bundle = new Bundle();
                bundle.putString("plan_id", plan_id);
                bundle.putString("lp_obj", new Gson().toJson(lessonPlanOBJ));
                Fragment fragemnts = new ViewLessonPlanFragment();
                fragemnts.setArguments(bundle);
                ((MainActivity) getActivity()).showFragment(fragemnts, "");
            }

            @Override
            public void onViewHistoryClickListner(String plan_id, MyPlan lessonPlanOBJ) {
                Bundle bundle = new Bundle();
                bundle.putString("plan_id", plan_id);
                bundle.putString("lp_obj", new Gson().toJson(lessonPlanOBJ));
                Fragment fragemnts = new HistoryLessonPlanFragment();
                // This handler uses the stored activity field and passes the plan's subject id as
                // showFragment's second argument.
                fragemnts.setArguments(bundle);
                ((MainActivity) activity).showFragment(fragemnts, lessonPlanOBJ.getSubject_id());
            }

            @Override
            public void onViewEditHistoryClickListner(String plan_id, MyPlan lessonPlanOBJ) {
                Bundle bundle = new Bundle();
                bundle.putString("plan_id", plan_id);
                bundle.putString("lp_obj", new Gson().toJson(lessonPlanOBJ));
                startActivity(new Intent(getActivity(), HistoryEditLessonPlanActivity.class).putExtras(bundle));
            }

            @Override
            public void onSendClickLisner(String plan_id, MyPlan lessonPlanOBJ) {
                if (MyApp.getInstance().getTeacherDetail().getDetails().getIs_hod().equals("1")) {
                    // Same direct send for HOD teachers as in the approved list.
                    setToHOD(getActivity(), MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id(), MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId(), lessonPlanOBJ.getId(), null);
                } else {
                    addLessonDialog = new selectHodDialog(getActivity(), plan_id);
                    addLessonDialog.show();
                }
            }

            @Override
            public void onwithdrawClickLisner(final String id, MyPlan lessonPlanOBJ) {
                // The hint here is "Comment", and editableAlertDialog also uses it as the error
                // text on empty input.
                editableAlertDialog(getActivity(), getResources().getString(R.string.app_name), "Please enter comment"
                        , "Confirm", "Cancel", "Comment", "", new EditableDialogButtonListner() {
                            @Override
                            public void onPositiveButtonClicked(EditText editText, DialogInterface dialog) {
                                Log.e("Edit Text Value :", editText.getText().toString());
                                if (editText.getText().toString().equalsIgnoreCase("")) {
                                    editText.setError("Please enter comment");
                                } else {
                                    dialog.dismiss();
                                    setWithdraw(editText.getText().toString(), id);
                                }
                            }

                            @Override
                            public void onNegativButtonClicked(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
            }

            @Override
            public void onDeleteClickLisner(String plan_id, MyPlan current, int position) {
                new SweetAlertDialog(activity)
                        .setTitleText("" + activity.getResources().getString(R.string.app_name))
                        .setContentText("Are you sure want to delete?")
                        .setConfirmText("Yes")
                        .setCancelText("No")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // position indexes unapprovedplanArrayList, because this listener
                                // belongs to the unapproved adapter and the status sends
                                // deleteLessonPlan to that list.
                                deleteLessonPlan(current.getStatus(), current.getId(), position);
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        });
        // The adapters are attached before getLessonPlan runs, so the notifications in its
        // callbacks reach lists that are on screen.
        approved_list.setAdapter(myPlanApprovedListAdapter);
        unapproved_list.setAdapter(myPlanUnapprovedListAdapter);

        // Runs every time the view is created, including after returning from the back stack.
        getLessonPlan();
        img_addPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening CreateLessonPlanActivity without extras starts a new plan. It uses
                // request code 444, like edit, so saving also reloads the lists.
                startActivityForResult(new Intent(getActivity(), CreateLessonPlanActivity.class), 444);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        // Nothing is reloaded here. Reloads happen in onCreateView and after a 444 result, send or
        // withdraw.
        super.onResume();
    }

    /**
     * Fetches all of the teacher's plans and sorts them into the two lists. With no network it
     * returns at once, leaving both lists and adapters unchanged.
     */
    private void getLessonPlan() {
        if (IsNetwork()) {
            // Both lists are cleared before the request. The adapters are only notified in the
            // callbacks, so the old rows stay drawn until the reply or failure arrives.
            approvedplanArrayList.clear();
            unapprovedplanArrayList.clear();
            SweetAlertDialog pDialog = Constants.loadingDialog(activity);
            pDialog.show();

            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            // The body carries teacher_id, branch_id and school_id, all taken from the teacher
            // detail held by the MyApp singleton.
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            ApiHelper.enqueueWithRetry(apiInterface.myLessonPlan(jsonObject), new Callback<MainLessonPlan>() {
                @Override
                public void onResponse(Call<MainLessonPlan> call, final Response<MainLessonPlan> response) {
                    pDialog.dismiss();
                    // A reply with no parsed body, such as an HTTP error, is handled as a failure.
                    if (response.body() == null) {
                        // Calling onFailure here sends an empty-body reply down the same path as a
                        // network error: dismiss, notify the adapters (now empty) and show the
                        // network message.
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().isStatus()) {
                        for (MyPlan lesson : response.body().getResults()) {
                            // Only a status of "approved" in any case goes to the approved list,
                            // and every other status goes to the unapproved list. For example,
                            // statuses "Approved", "pending" and "rejected" give sizes 1 and 2.
                            if (lesson.getStatus().equalsIgnoreCase("approved")) {
                                approvedplanArrayList.add(lesson);
                            } else {
                                unapprovedplanArrayList.add(lesson);
                            }
                        }
                        Log.e("size", approvedplanArrayList.size() + "  " + unapprovedplanArrayList.size());
                        if (approvedplanArrayList.size() == 0) {
                        }
                        if (unapprovedplanArrayList.size() == 0) {

                        }
                    } else {
                        // Code 101 forces logout whether it arrives as the HTTP code or as the
                        // statuskey string. A null statuskey skips that check and shows the server
                        // message instead.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(activity);
                        } else {
                            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).
                                    setTitleText("" + activity.getResources().getString(R.string.app_name))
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
                    // Both adapters are notified after either branch. On a false status they
                    // redraw the lists that were cleared before the request, which are now empty.
                    myPlanApprovedListAdapter.notifyDataSetChanged();
                    myPlanUnapprovedListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<MainLessonPlan> call, Throwable t) {
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    // The lists were cleared before the call, so notifying here shows both of them
                    // empty.
                    myPlanApprovedListAdapter.notifyDataSetChanged();
                    myPlanUnapprovedListAdapter.notifyDataSetChanged();

                    // The alert is shown only while the activity is alive, because a
                    // SweetAlertDialog needs a live window.
                    if (activity != null && !activity.isFinishing()) {
                        new SweetAlertDialog(activity)
                                .setTitleText(activity.getString(R.string.app_name))
                                .setContentText(activity.getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();
                    }

                }
            });
        }
    }

    /**
     * Fetches the school's branches together with each branch's HOD list for the picker. It is
     * called from selectHodDialog's constructor with the picker's context, and on success it only
     * stores an adapter, with nothing shown.
     */
    public void getBranchDetail(final Context context) {
        if (IsNetwork()) {
            final SweetAlertDialog pDialog = Constants.loadingDialog(context);
            pDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            ApiHelper.enqueueWithRetry(apiInterface.getHod(jsonObject), new Callback<BranchHOD>() {
                @Override
                public void onResponse(Call<BranchHOD> call, Response<BranchHOD> response) {
                    pDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().getStatus()) {
                        // This replaces any earlier adapter. With several pickers open, whichever
                        // reply arrives last sets the list the branch row shows.
                        branchListAdapter = new BranchListAdapter(context, response.body().getResults());
                    } else {
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            // The 101 check works as in getLessonPlan, but this method logs out
                            // through the context it was given rather than through the fragment's
                            // activity.
                            Constants.doForceLogout(context);
                        } else {
                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).
                                    setTitleText("" + context.getResources().getString(R.string.app_name))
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
                public void onFailure(Call<BranchHOD> call, Throwable t) {
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    // Unlike the server-message branch, the network alert uses the fragment's
                    // activity rather than the passed context.
                    if (activity != null && !activity.isFinishing()) {
                        new SweetAlertDialog(activity)
                                .setTitleText(activity.getString(R.string.app_name))
                                .setContentText(activity.getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }


    /**
     * Sends lesson plan id to hod_id in branch_id. addLessonDialog is the picker to close or
     * restore, or null for the direct HOD path. Success reloads both lists.
     */
    public void setToHOD(final Context context, String branch_id, String hod_id, String id, final selectHodDialog addLessonDialog) {
        if (IsNetwork()) {
            final SweetAlertDialog pDialog = Constants.loadingDialog(context);
            pDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            // From the picker, these are the picked ids. They start as "0" and are sent exactly as
            // held.
            jsonObject.addProperty("branch_id", branch_id);
            jsonObject.addProperty("hod_id", hod_id);
            jsonObject.addProperty("lesson_plan_id", id);
            ApiHelper.enqueueWithRetry(apiInterface.sendLessonPlan(jsonObject), new Callback<LessonPlanSend>() {
                @Override
                public void onResponse(Call<LessonPlanSend> call, Response<LessonPlanSend> response) {
                    pDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().isStatus()) {
                        // Success closes the picker for good. The reload then shows the plan under
                        // its new status.
                        if (addLessonDialog != null && addLessonDialog.isShowing()) {
                            addLessonDialog.dismiss();
                        }
                        getLessonPlan();

                    } else {
                        if (addLessonDialog != null && addLessonDialog.isShowing()) {
                            // On a false status the picker is hidden rather than dismissed, so its
                            // branch and HOD picks survive. The error dialog's confirm below shows
                            // it again.
                            addLessonDialog.hide();
                        }
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            // Force logout goes through the fragment's activity, not the passed
                            // context.
                            Constants.doForceLogout(activity);
                        } else {
                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).
                                    setTitleText("" + context.getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            // bring back the HOD dialog hidden above
                                            if (addLessonDialog != null) {
                                                addLessonDialog.show();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LessonPlanSend> call, Throwable t) {
                    // A network failure leaves the picker in whatever state it had and shows only
                    // the network message.
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (activity != null && !activity.isFinishing()) {
                        new SweetAlertDialog(activity)
                                .setTitleText(activity.getString(R.string.app_name))
                                .setContentText(activity.getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Builds a non-cancelable AlertDialog holding one EditText, prefilled with text and hinted
     * with hint. The caller's listener receives the positive and negative clicks, and the caller
     * is responsible for dismissing.
     */
    public void editableAlertDialog(final Context context, String title, String message, String positiveTitle, String nagativeTitle, String hint, String text,
                                    final EditableDialogButtonListner editableDialogButtonListner) {
        // With a null context nothing is shown and the listener is never called.
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            final EditText input = new EditText(context);
            input.setHint(hint);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            // setMargins takes raw pixels, so the 10-pixel side margins look narrower on dense
            // screens.
            lp.setMargins(10, 0, 10, 0);
            input.setLayoutParams(lp);
            input.setText(text);
            // The null handlers are replaced in onShow. AlertDialog's own button handling would
            // dismiss the dialog on every click.
            builder.setPositiveButton(positiveTitle,
                    null);
            builder.setNegativeButton(nagativeTitle,
                    null);
            builder.setView(input);

            final AlertDialog mAlertDialog = builder.create();
            // buttons get their own listeners so the dialog stays open on empty input
            mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialog) {
                    Log.e("Dialog Show Listner : ", "");
                    // getButton returns the button only after the dialog has been shown, which is
                    // why the listeners are attached inside onShow and not before show().
                    Button button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View view) {
                            Log.e("Dialog Show Listner : ", "Positive Button");
                            // The check is for exact emptiness, so text made only of spaces still
                            // passes. On empty text the hint is shown as the field's error and the
                            // listener is not called.
                            if (!input.getText().toString().equals("")) {
                                if (editableDialogButtonListner != null) {
                                    // The EditText and the dialog are both handed over, so the
                                    // listener can read or flag the text and decide when to
                                    // dismiss.
                                    editableDialogButtonListner.onPositiveButtonClicked(input, dialog);
                                }
                            } else {
                                input.setError(hint);
                            }
                        }
                    });

                    Button negativeButton = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("Dialog Show Listner : ", "Nagative Button");
                            if (editableDialogButtonListner != null) {
                                // The negative button also leaves dismissing to the listener.
                                // Without a listener, the dialog cannot be closed by this button.
                                editableDialogButtonListner.onNegativButtonClicked(dialog);
                            }
                        }
                    });
                }
            });
            // Back and outside taps cannot close it, so only the two buttons, through the
            // listener, end the dialog.
            mAlertDialog.setCancelable(false);
            mAlertDialog.show();
        }

    }

    /**
     * Withdraws lesson plan id with the given comment for the teacher's branch and school. Success
     * reloads both lists through getLessonPlan.
     */
    public void setWithdraw(String comment, String id) {
        if (IsNetwork()) {
            final SweetAlertDialog pDialog = Constants.loadingDialog(getActivity());
            pDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("comment", comment);
            jsonObject.addProperty("lesson_plan_id", id);

            ApiHelper.enqueueWithRetry(apiInterface.setWithdraw(jsonObject), new Callback<LessonPlanSend>() {
                @Override
                public void onResponse(Call<LessonPlanSend> call, Response<LessonPlanSend> response) {
                    pDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().isStatus()) {
                        getLessonPlan();
                    } else {
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(activity);
                        } else if (activity != null && !activity.isFinishing()) {
                            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).
                                    setTitleText("" + activity.getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            if (addLessonDialog != null) {
                                                addLessonDialog.show();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LessonPlanSend> call, Throwable t) {
                    // A failure does not touch the lists, so the rows stay as they were before the
                    // withdraw.
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (activity != null && !activity.isFinishing()) {
                        new SweetAlertDialog(activity)
                                .setTitleText(activity.getString(R.string.app_name))
                                .setContentText(activity.getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Deletes one plan on the server. status and position come from the row that raised the delete
     * and decide which local list loses an entry.
     */
    private void deleteLessonPlan(final String status, String lesson_id, final int position) {
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(activity);
            pDialog.show();

            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            // Besides the usual ids, this body also carries the teacher's full name and the plan
            // id under lesson_id.
            jsonObject.addProperty("teacher_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("lesson_id", lesson_id);

            ApiHelper.enqueueWithRetry(apiInterface.deleteLessonPlan(jsonObject), new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    pDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().getStatus()) {

                    } else {
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(activity);
                        } else {
                            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).
                                    setTitleText("" + activity.getResources().getString(R.string.app_name))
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

                    // Picks the list by the plan's status, as getLessonPlan filled them: only
                    // "approved" (any case) is in the approved list.
                    if (status.equalsIgnoreCase("approved")) {
                        // position is the index in the list behind the adapter that raised the
                        // delete. For example, status "Pending" at position 2 removes index 2 from
                        // unapprovedplanArrayList.
                        approvedplanArrayList.remove(position);
                        myPlanApprovedListAdapter.notifyDataSetChanged();
                    } else {
                        unapprovedplanArrayList.remove(position);
                        myPlanUnapprovedListAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    // On failure both adapters are notified but the lists are unchanged, so the
                    // row stays and no message is shown.
                    myPlanApprovedListAdapter.notifyDataSetChanged();
                    myPlanUnapprovedListAdapter.notifyDataSetChanged();

                }
            });
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 444, from create or edit, switches to the unapproved tab
        // and reloads. Other codes and cancelled results change nothing here.
        if (resultCode == Activity.RESULT_OK && requestCode == 444) {
            lin_unapproved.setAlpha(1);
            lin_approved.setAlpha(0.5f);
            approved_list.setVisibility(View.GONE);
            unapproved_list.setVisibility(View.VISIBLE);
            getLessonPlan();
        }
        // super runs for every result, so results meant for child fragments still reach them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An inner, non-static class, so it can reach the fragment's adapters, getBranchDetail,
     * setToHOD and the addLessonDialog field. Construction starts the branch fetch. Picking a
     * branch sets branch_id and builds the HOD list, picking a HOD sets hod_id, and submit sends
     * them.
     */
    public class selectHodDialog extends Dialog {
        public RelativeLayout rel_branch, rel_hod;
        public TextView tv_submit, tv_cancel, tv_branch, tv_hod;
        Context mContext;
        public String class_id = "0", section_id = "0", subject_id = "0";
        /**
         * These hold "0" until a branch or HOD is picked, and submit sends whatever they hold at
         * that moment.
         */
        String branch_id = "0", hod_id = "0", plan_id = "0";
        SweetAlertDialog alertDialog;

        public selectHodDialog(Activity context, String plan_id) {
            super(context);
            mContext = context;
            this.plan_id = plan_id;
            // The fetch starts in the constructor, before show. Taps on the branch row before it
            // succeeds do nothing, because branchListAdapter is still null.
            getBranchDetail(mContext);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to be called before setContentView, otherwise the platform
            // throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTitle("HOD List");
            setContentView(R.layout.dialog_send_lesson);
            rel_branch = findViewById(R.id.rel_branch);
            rel_hod = findViewById(R.id.rel_hod);
            tv_submit = findViewById(R.id.tv_submit);
            tv_branch = findViewById(R.id.tv_branch);
            tv_hod = findViewById(R.id.tv_hod);
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the fragment's addLessonDialog field, which onSendClickLisner set to
                    // this picker, so setToHOD can close or restore it.
                    setToHOD(mContext, branch_id, hod_id, plan_id, addLessonDialog);
                }
            });
            rel_branch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (branchListAdapter != null) {
                        // The picker is hidden while the branch list shows, and a choice in that
                        // list shows the picker again.
                        addLessonDialog.hide();
                        ListHolder listHolder = new ListHolder();
                        DialogPlus alert = DialogPlus.newDialog(mContext)
                                .setContentHolder(listHolder)
                                .setCancelable(true)
                                .setGravity(Gravity.CENTER)
                                .setAdapter(branchListAdapter)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                        dialog.dismiss();
                                        addLessonDialog.show();
                                        BranchResult result = (BranchResult) item;
                                        // The HOD row then lists only the chosen branch's HODs.
                                        // branch_id takes the chosen branch's id.
                                        hodListAdapter = new HodListAdapter(mContext, result.getHod_list());
                                        tv_branch.setText(result.getName());
                                        branch_id = result.getId();
                                    }
                                })
                                .setExpanded(false)
                                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .create();
                        alert.show();
                    }
                }
            });

            rel_hod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hodListAdapter != null) {
                        // The picker is hidden here in the same way as for the branch list, and
                        // choosing a HOD shows it again.
                        addLessonDialog.hide();
                        ListHolder listHolder = new ListHolder();
                        DialogPlus alert = DialogPlus.newDialog(mContext)
                                .setContentHolder(listHolder)
                                .setCancelable(true)
                                .setGravity(Gravity.CENTER)
                                .setAdapter(hodListAdapter)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                        HodDetail hodDetail = (HodDetail) item;
                                        dialog.dismiss();
                                        addLessonDialog.show();
                                        tv_hod.setText(hodDetail.getFull_name());
                                        // The chosen HOD's id is what submit sends as hod_id.
                                        hod_id = hodDetail.getHod_id();
                                    }
                                })
                                .setExpanded(false)
                                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .create();
                        alert.show();
                    }
                }
            });

            tv_cancel = findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only dismisses the picker. No request is made and the lists stay as
                    // they are.
                    dismiss();
                }
            });
        }
    }

}

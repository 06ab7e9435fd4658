/*
 * Lists the logged-in teacher's notifications and opens the screen each one points to. When the
 * view is created, setNotificationList posts the teacher id to the server under a progress dialog
 * and, on a successful reply, fills the RecyclerView through a NotificationAdapter. The adapter's
 * click callback maps the notification's controller string to a destination fragment, which
 * MainActivity shows, or to a plain text dialog when no fragment matches. After a click,
 * view_notification reports the item as viewed unless the teacher id already appears in its viewer
 * text. Both requests force a logout on status 101 and show a network-issue dialog on failure.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.MainActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.NotificationAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.Notifications.Notif;
import com.jaltator.teacherapp.pojo.Notifications.Notifications;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the list view, the loaded notifications and a shared progress dialog; all of it is set up
 * in onCreateView before the first request is sent.
 */
public class NotificationFragment extends FragmentBase {

    RecyclerView list_notification;
    /**
     * Starts empty and is replaced wholesale by the server's list on each successful load, so it
     * only reflects the last reply.
     */
    List<Notif> notificationList = new ArrayList<>();
    NotificationAdapter notificationAdapter;


    /**
     * One progress dialog reused by setNotificationList; it is shown before the request and
     * dismissed in both onResponse and onFailure.
     */
    SweetAlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.notification_fragment, container, false);

        // Must be built before setNotificationList runs on the next lines, because that method
        // calls show() on it.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setContentText("Loading").setTitleText(getString(R.string.app_name));

        list_notification = view.findViewById(R.id.list_notification);

        // Without a layout manager the RecyclerView lays out no rows, even after an adapter is
        // attached.
        list_notification.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Loading happens each time the view is created; onResume does no reload, so returning
        // from a destination screen keeps the list as it was.
        setNotificationList();
        return view;
    }


    /**
     * Only calls through to the base class; nothing is refreshed here.
     */
    public void onResume() {
        super.onResume();

    }

    //region API
    public void setNotificationList() {
        // When IsNetwork() is false the method does nothing at all: no dialog, no message, and the
        // list keeps its current contents.
        if (IsNetwork()) {
            ApiInterface apiService =
                    ApiClientNew.getClient().create(ApiInterface.class);

            alertDialog.show();
            JsonObject body = new JsonObject();
            // The request body carries only the teacher id, read from the teacher details held by
            // MyApp.
            body.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());

            Call<Notifications> call = apiService.getNotifications(body);

            // Both callbacks below run once the call through ApiHelper completes; the dialog is
            // dismissed in each so it cannot stay on screen.
            ApiHelper.enqueueWithRetry(call, new Callback<Notifications>() {
                @Override
                public void onResponse(Call<Notifications> call, Response<Notifications> response) {
                    System.out.println(response);

                    // Dismissed before the body is checked, so the spinner goes away on success
                    // and on a false status alike.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // A load counts as successful only when there is a body and its status is
                    // true; anything else goes to the else branch and the list is left unchanged.
                    if (response.body() != null && response.body().getStatus()) {
                        notificationList = response.body().getNotifications();

                        // A new adapter is built on every successful load, wrapping the list just
                        // received, with the click handler below.
                        notificationAdapter = new NotificationAdapter(getActivity(), notificationList, new NotificationAdapter.OnItemClickListner() {
                            @Override
                            public void onItemClick(int position, Notif notification) {

                                Log.e("Notification Controler : ", notification.getController());

                                Fragment fragment = null;
                                String title = "";

                                // The match is exact and case-sensitive, and several spellings of
                                // one controller are listed as separate labels that share a
                                // destination. For example, "class_note", "class-note" and
                                // "class-notes" all open ClassNoteListFragment.
                                switch (notification.getController()) {
                                    case "student-corner-ds":
                                    case "student-corner-qp":
                                    case "student-corner-qpwk":
                                    case "student-corner-pqp":
                                    case "student-corner":
                                    case "student-corners":

                                        // Every student-corner variant opens the same fragment,
                                        // and only its "type" argument changes. It defaults to the
                                        // syllabus string and is overwritten for pqp, qpwk and qp.
                                        // For example, "student-corner-ds" keeps syllabus, while
                                        // "student-corner-pqp" gets past question papers.
                                        fragment = new StudentCornerManagementFragment();
                                        Bundle args = new Bundle();
                                        args.putString("type", getString(R.string.syllabus));
                                        if(notification.getController().equals("student-corner-pqp")){
                                            args.putString("type", getString(R.string.past_question_papers));
                                        }else if(notification.getController().equals("student-corner-qpwk")){
                                            args.putString("type", getString(R.string.question_paper_with_key));
                                        }else if(notification.getController().equals("student-corner-qp")){
                                            args.putString("type", getString(R.string.question_pattern));
                                        }
                                        fragment.setArguments(args);
                                        title = getString(R.string.nav_item_student_corner);
                                        break;
                                    // A subject assignment opens the timetable screen, the same as
                                    // a timetable notification.
                                    case "assign-subject":
                                    case "timetable":
                                        fragment = new TimetableMainFragment();
                                        title = getActivity().getResources().getString(R.string.nav_item_timetable);
                                        break;
                                    case "attendance":
                                        fragment = new MyAttendanceFragment();
                                        title = getActivity().getResources().getString(R.string.nav_item_myAttendance);
                                        break;
                                    case "circulars":
                                    case "circular":
                                        fragment = new CircularFragment();
                                        title = getActivity().getResources().getString(R.string.nav_item_circulars);
                                        break;
                                    // Same fragment as the plain circular cases, but with
                                    // is_student_circular set to true.
                                    case "student-circulars":
                                        fragment = new CircularFragment();
                                        Bundle args1 = new Bundle();
                                        args1.putBoolean("is_student_circular",true);
                                        fragment.setArguments(args1);
                                        title = getActivity().getResources().getString(R.string.nav_item_circulars);
                                        break;
                                    case "leave-management":
                                    case "leave":
                                        fragment = new LeaveListFragment();
                                        title = getString(R.string.nav_item_apply_for_leave);
                                        break;
                                    case "class_note":
                                    case "class-note":
                                    case "class-notes":
                                        fragment = new ClassNoteListFragment();
                                        title = getActivity().getResources().getString(R.string.nav_item_classnotes);
                                        break;
                                    case "assignment":
                                    case "assignments":
                                        fragment = new AssignmentListFragment();
                                        title = getActivity().getResources().getString(R.string.nav_item_create_assignment);
                                        break;
                                    case "calender-events":
                                        fragment = new EventsNewFragment();
                                        title = getActivity().getResources().getString(R.string.nav_item_events);
                                        break;
                                    case "library":
                                        fragment = new LibraryMainFragment();
                                        title = getActivity().getResources().getString(R.string.nav_item_library);
                                        break;
                                    case "documents":
                                        fragment = new DocumentListFragment();
                                        title = getActivity().getResources().getString(R.string.nav_item_share_document);
                                        break;
                                    case "communication":
                                    case "communications":
                                        fragment = new CommunicationFragment();
                                        title = getString(R.string.nav_item_teacher_communication);
                                        break;
                                    // Both lesson-plan spellings pass is_not_approved as true.
                                    // "lesson-plan-Approved", with its capital A, opens the same
                                    // list with no arguments.
                                    case "lesson-plan":
                                    case "lesson_plan":
                                        fragment = new LessonPlanListFragent();
                                        Bundle args2 = new Bundle();
                                        args2.putBoolean("is_not_approved",true);
                                        fragment.setArguments(args2);
                                        title = getActivity().getResources().getString(R.string.nav_item_lesson_plan);
                                        break;
                                    case "lesson-plan-Approved":
                                        fragment = new LessonPlanListFragent();
                                        title = getActivity().getResources().getString(R.string.nav_item_lesson_plan);
                                        break;
                                    case "teacher_lesson_plan":
                                    case "teacher-lesson-plan":
                                        fragment = new TeacherLessonPlanListFragent();
                                        title = getActivity().getResources().getString(R.string.nav_item_teacher_lesson_plan);
                                        break;
                                    // The label "substittution" is matched exactly as spelled, and
                                    // "assign-class" leads to the same substitution screen.
                                    case "assign-class":
                                    case "substittution":
                                        fragment = new SubstitutionFragment();
                                        title = getActivity().getResources().getString(R.string.nav_item_substitution);
                                        break;
                                    case "photo-gallery":
                                    case "photo_gallery":
                                        fragment = new GalleryAlbumFragment();
                                        title = getActivity().getResources().getString(R.string.nav_item_gallery);
                                        break;
                                    // The listed controllers and any unknown one fall here. They
                                    // show the notification text in a dialog and leave fragment
                                    // null, so no navigation follows.
                                    case "teachers-transfer":
                                    case "teachers":
                                    case "Buses":
                                    case "fees":
                                    case "notifications":
                                    default:
                                        new SweetAlertDialog(getActivity())
                                                .setTitleText("Notification")
                                                .setContentText(notification.getNotification())
                                                .setConfirmText("OK")
                                                .show();
                                }
                                // Navigation happens only when a case above picked a fragment; the
                                // dialog cases skip it.
                                if (fragment != null) {

                                    // The cast relies on the host activity being MainActivity,
                                    // which supplies showFragment with the chosen title.
                                    MainActivity mainActivity = (MainActivity) getActivity();
                                    mainActivity.showFragment(fragment, title);
                                }

                                // This runs for every click, including the dialog-only cases. The
                                // viewed call is sent when the viewer text is null or empty, or
                                // when the teacher id is not a substring of it. For example,
                                // viewer "5,9" with id "9" sends nothing. The local item is not
                                // updated afterwards, so clicking it again repeats the check with
                                // the same viewer text.
                                if (TextUtils.isEmpty(notification.getViewer()) || !notification.getViewer().contains(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId()))
                                    view_notification(notification.getId());
                            }
                        });
                        Log.d("TAG : Notification Adapter Size : ", String.valueOf(notificationAdapter.getItemCount()));
                        // Attaching the adapter is what puts the rows on screen; before this the
                        // RecyclerView stays empty.
                        list_notification.setAdapter(notificationAdapter);

                    } else {
                        // The server message is logged only when a body exists; a missing body,
                        // such as on an error status, skips the log.
                        if (response.body() != null) {
                            Log.d("TAG : Dashboard Call False : ", response.body().getMessage());
                        }

                        // A forced logout is triggered by HTTP code 101 or by a statuskey of "101"
                        // in any letter case. Other failures are only logged.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        }
                    }


                }


                @Override
                public void onFailure(Call<Notifications> call, Throwable t) {

                    // The progress dialog is also closed when the request fails outright, before
                    // the error dialog appears.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    Log.e("TAG : Api Call Failed", t.toString());
                    // The error dialog is built only while an activity is attached and not
                    // finishing, since it needs that activity as its context and for string
                    // lookups.
                    if (getActivity() != null && !getActivity().isFinishing()){
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // Confirming only closes the dialog; no retry or reload is
                                        // started.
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
     * Reports one notification as viewed by the current teacher, sending teacher_id and id. It
     * shows no progress dialog and does not refresh the list. Like setNotificationList, it does
     * nothing when IsNetwork() is false.
     */
    public void view_notification(String notification_id) {
        if (IsNetwork()) {
            ApiInterface apiService = ApiClientNew.getClient().create(ApiInterface.class);

            JsonObject body = new JsonObject();
            body.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            body.addProperty("id", notification_id);

            Call<CommonResponce> call = apiService.view_notification(body);

            ApiHelper.enqueueWithRetry(call, new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    System.out.println(response);

                    // The reply body is otherwise ignored; its only use is the same 101
                    // forced-logout check as the list request.
                    if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        Constants.doForceLogout(getActivity());
                    }

                }


                @Override
                public void onFailure(Call<CommonResponce> call, Throwable t) {

                    Log.e("TAG : Api Call Failed", t.toString());
                    // The same attached-and-not-finishing guard as in setNotificationList applies
                    // before the network-issue dialog is shown.
                    if (getActivity() != null && !getActivity().isFinishing()){
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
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
    //endregion

}

/*
 * Builds the teacher's home dashboard: it fills a header from the app-wide teacher record, turns
 * each tile into a navigation request to MainActivity, and loads server data for the screen.
 * Creating the view starts two requests at once. The chat unread-count request saves a counter
 * into ChatPrefs. setDashboard chains a profile refresh into a dashboard fetch, persists the
 * profile into SecurePreferences and fills the notification list. The shared progress dialog is
 * shown at the start of setDashboard and dismissed on its exit paths. Server status 101 forces a
 * logout, and 111 offers an app-update prompt; fillAttendance posts the device's Wi-Fi and
 * location data on demand.
 */
package com.jaltator.teacherapp.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.MainActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.DashNotificationAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.ChatCounterResponse;
import com.jaltator.teacherapp.chatmodule.utility.ChatPrefs;
import com.jaltator.teacherapp.pojo.Dashboard.DashNotification;
import com.jaltator.teacherapp.pojo.Dashboard.Dashboard;
import com.jaltator.teacherapp.pojo.TeacherDetails;
import com.jaltator.teacherapp.pojo.TeacherFillAttendance;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.utils.Constants;
import com.jaltator.teacherapp.utils.GPSTracker;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.jaltator.teacherapp.chatmodule.utility.ChatConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

/**
 * IsNetwork, showProgress and apiServiceNew are not declared here; they come from the FragmentBase
 * hierarchy.
 */
public class OverviewFragment extends FragmentBase {

    /**
     * Progress dialog created once in onCreateView and reused by setDashboard across both of its
     * chained requests; the update prompts inside setDashboard declare locals of the same name
     * that hide this field.
     */
    SweetAlertDialog alertDialog;
    /**
     * Read by fillAttendance for the latitude and longitude it logs and sends.
     */
    GPSTracker gpsTracker;
    TextView teacher_name;
    TextView teacher_idd;
    TextView teacher_branch_name;
    /**
     * Chat preference store where getChatUnreadCounters saves the unread message counter.
     */
    ChatPrefs prefs;
    /**
     * Notifications section, set VISIBLE when the dashboard returns at least one notification and
     * GONE otherwise.
     */
    RelativeLayout lin_big_slice_notifications;
    LinearLayout lin_view_all_notification;
    /**
     * Shows the notification count padded with three spaces on each side.
     */
    TextView tv_notification_counter;
    /**
     * Replaced on every successful dashboard response; set to an empty list rather than null when
     * there are no notifications.
     */
    private List<DashNotification> notificationList;
    private RecyclerView dashNotificationList;
    /**
     * Rebuilt on every dashboard response instead of being updated in place.
     */
    private DashNotificationAdapter dashNotificationAdapter;
    private static final String TAG = "OverviewFragment";

    /**
     * Lint suppression for the header labels built by string concatenation below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.overview_fragment, container, false);
        // The ChatPrefs instance must exist before getChatUnreadCounters runs at the end of this
        // method.
        prefs = ChatPrefs.getInstance(getActivity());

        teacher_name = rootView.findViewById(R.id.teacherName);
        teacher_idd = rootView.findViewById(R.id.teacherID);
        teacher_branch_name = rootView.findViewById(R.id.teacherBranchName);

        // Name and staff ID come from the teacher record held in MyApp, so that record must be
        // loaded before this fragment is created.
        teacher_name.setText(MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
        teacher_idd.setText("Staff ID" + " : " + MyApp.getInstance().getTeacherDetail().getDetails().getTeacherUsername());
        // Branch name comes from SecurePreferences, with an empty string after the label if none
        // was saved.
        teacher_branch_name.setText("Branch" + " : " + SecurePreferences.getPreference("BRANCH_NAME", ""));

        // Built here but not shown; setDashboard shows it just before its first request.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setContentText("Loading")
                .setTitleText(getString(R.string.app_name));

        // Notifications are laid out as a vertical list; the adapter is attached only once
        // dashboard data arrives.
        dashNotificationList=rootView.findViewById(R.id.recycler_notifications);
        RecyclerView.LayoutManager mLayoutManager=new LinearLayoutManager(getContext());
        dashNotificationList.setLayoutManager(mLayoutManager);
        dashNotificationList.setItemAnimator(new DefaultItemAnimator());

        // Each tile passes a navigation label from string resources to MainActivity.displayView,
        // and the cast means the host activity must be a MainActivity.
        rootView.findViewById(R.id.ivUpdateAttendance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_attendance));
            }
        });
        rootView.findViewById(R.id.ivUpdateTable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_timetable));
            }
        });
        rootView.findViewById(R.id.ivCreateAssignment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_create_assignment));
            }
        });
        rootView.findViewById(R.id.ivShareDocs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_share_document));
            }
        });
        rootView.findViewById(R.id.ivSubstitution).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_substitution));
            }
        });
        rootView.findViewById(R.id.ivClassNotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_classnotes));
            }
        });
        rootView.findViewById(R.id.ivCircular).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_circulars));
            }
        });

        // Hidden or shown by the dashboard response handler according to the notification count.
        lin_big_slice_notifications=rootView.findViewById(R.id.lin_big_slices_notification);

        lin_view_all_notification=rootView.findViewById(R.id.lin_view_all_notification);

        // Opens the full notifications screen.
        lin_view_all_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_noti_alerts));
            }
        });
        // Returning true consumes the long press, so a long press shows only the hint toast and
        // does not also fire the click.
        lin_view_all_notification.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(getContext(), "View All Notification", Toast.LENGTH_LONG).show();
                return true;
            }
        });

        // Counter text is set by the dashboard response handler, to zero when there are none.
        tv_notification_counter=rootView.findViewById(R.id.tv_notification_counter);
        rootView.findViewById(R.id.ivPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_gallery));
            }
        });
        rootView.findViewById(R.id.ivUpdateMarks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_mark_entry));
            }
        });
        // Both requests are asynchronous, so they can finish in either order; neither depends on
        // the other's result.
        getChatUnreadCounters();
        // Shows the progress dialog and starts the profile-then-dashboard chain.
        setDashboard();
        // Tapping the teacher's name opens the profile screen.
        teacher_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).displayView(getString(R.string.nav_item_view_profile));
            }
        });
        return rootView;
    }

    /**
     * Does nothing while offline. Otherwise it sends teacher and school IDs, the current Wi-Fi
     * SSID and MAC, and GPS coordinates in one JSON body, then reports the server's message in a
     * success or error dialog.
     */
    public void fillAttendance() {
        if (IsNetwork()) {
            // Uses its own loading dialog, not the shared field, and dismisses it first in both
            // callbacks.
            SweetAlertDialog pDialog = Constants.loadingDialog(getActivity());
            pDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            // SSID and MAC are read once here for the request; the log lines below read them
            // again.
            String ssid = Constants.getCurrentSsid(getActivity());
            String mac = Constants.getCurrentWifiMAC(getActivity());
            Log.d(" WIFI SSID IS : ", Constants.getCurrentSsid(getActivity()));
            Log.d(" WIFI MAC IS : ", Constants.getCurrentWifiMAC(getActivity()));
            Log.d(" latitude IS: ", String.valueOf(gpsTracker.getLatitude()));
            Log.d(" longitude IS : ", String.valueOf(gpsTracker.getLongitude()));
            JsonObject object = new JsonObject();
            object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            object.addProperty("ssid", ssid);
            object.addProperty("wifi_mac", mac);
            // Coordinates are sent as strings rather than JSON numbers.
            object.addProperty("latitude", String.valueOf(gpsTracker.getLatitude()));
            object.addProperty("longitude", String.valueOf(gpsTracker.getLongitude()));
            Call<TeacherFillAttendance> call = apiInterface.fillAttendance(object);
            // Queued through ApiHelper's retry helper; the callbacks below run once the helper's
            // attempts give a final result.
            ApiHelper.enqueueWithRetry(call, new Callback<TeacherFillAttendance>() {
                @Override
                public void onResponse(Call<TeacherFillAttendance> call, final Response<TeacherFillAttendance> response) {
                    pDialog.dismiss();
                    TeacherFillAttendance body = response.body();
                    // Retrofit returns a null body for non-2xx responses and empty bodies, so
                    // those cases get only a network-issue toast, and only while the activity is
                    // still alive.
                    if (body == null) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Toast.makeText(getActivity(), R.string.NETWORK_ISSUE_MSG, Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                    // Status true means the attendance was accepted; the server's own message is
                    // shown in a success dialog.
                    if (response.body().getStatus()) {
                        new SweetAlertDialog(getActivity(),
                                SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(getResources().getString(R.string.app_name) + "")
                                .setContentText(response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    } else {
                        // Logout is triggered when either the HTTP code is 101 or the body's
                        // string status key equals "101", ignoring case.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase(("101")))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            // Any other refusal shows the server's message in an error dialog.
                            new SweetAlertDialog(getActivity(),
                                    SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getResources().getString(R.string.app_name) + "")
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
                public void onFailure(Call<TeacherFillAttendance> call, Throwable t) {
                    // Reached when no response arrives, for example on an I/O error; the generic
                    // network message is shown only if the activity is still alive.
                    pDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        final SweetAlertDialog errorDialog = new SweetAlertDialog(getActivity());
                        errorDialog.setTitleText(getActivity().getString(R.string.app_name)).
                                setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        errorDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Refreshes the teacher profile and, only when that succeeds with status true, fetches the
     * dashboard. The shared progress dialog stays up across both calls and is dismissed in
     * whichever branch ends the chain.
     */
    public void setDashboard() {
        if (IsNetwork()) {
            alertDialog.show();
            ApiInterface apiInterfaceUpdate = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject object2 = new JsonObject();
            // The profile request body holds only the teacher ID.
            object2.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            Call<TeacherDetails> call2 = apiInterfaceUpdate.myProfile(object2);
            ApiHelper.enqueueWithRetry(call2, new Callback<TeacherDetails>() {
                @Override
                public void onResponse(Call<TeacherDetails> call, final Response<TeacherDetails> response) {
                    // isSuccessful covers HTTP 200 to 299; any other code falls to the generic
                    // network dialog in the outer else.
                    if (response.isSuccessful()) {
                        if (response.body().getStatus()) {
                            // The fresh token, the whole profile response as Gson JSON, the login
                            // flag and three integer settings are written to SecurePreferences
                            // before the dashboard request is built.
                            SecurePreferences.setPreference("TEA_TOKEN",
                                    response.body().getDetails().getTea_token());
                            // The new profile is handed to MyApp before the dashboard request
                            // reads teacher and school IDs back through MyApp.getTeacherDetail.
                            MyApp.getInstance().setParentDetail(response.body());
                            Gson gson = new GsonBuilder().create();
                            SecurePreferences.setPreference("TEACHER_DETAIL", gson.
                                    toJson(response.body()));
                            SecurePreferences.setPreferenceBoolean("IS_LOGIN", true);
                            SecurePreferences.setPreferenceInt("MORNING_MIDDLE_TIME", response.body().getMorning_middle_time());
                            SecurePreferences.setPreferenceInt("EVENING_MIDDLE_TIME", response.body().getEvening_middle_time());
                            SecurePreferences.setPreferenceInt("BUS_SEC", response.body().getBusSec());
                            // Connectivity is checked again because the network can drop between
                            // the two requests.
                            if (IsNetwork()) {
                                ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
                                Log.d("Teacher ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
                                Log.d("School ID In Dashboard Api :", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
                                JsonObject object = new JsonObject();
                                object.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
                                object.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
                                // Dashboard request body holds the teacher ID and the school ID.
                                Call<Dashboard> call1 = apiInterface.dashboard(object);
                                ApiHelper.enqueueWithRetry(call1, new Callback<Dashboard>() {
                                    @Override
                                    public void onResponse(Call<Dashboard> call, Response<Dashboard> response) {
                                        System.out.println(response);
                                        // Guarded by isShowing so a dialog already closed is not
                                        // dismissed again.
                                        if (alertDialog.isShowing()) {
                                            alertDialog.dismiss();
                                        }
                                        // A null body covers non-2xx and empty responses; the
                                        // handler stops after an optional toast.
                                        if (response.body() == null) {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                Toast.makeText(getActivity(), R.string.NETWORK_ISSUE_MSG, Toast.LENGTH_LONG).show();
                                            }
                                            return;
                                        }
                                        if (response.body().getStatus()) {

                                            // With 4 notifications, for example, the section is
                                            // shown, the counter reads "   4   " and the list
                                            // becomes the server's list.
                                            if (response.body().getNotifications()!=null && response.body().getNotifications().size()>0){

                                                lin_big_slice_notifications.setVisibility(View.VISIBLE);
                                                tv_notification_counter.setText("   "+response.body().getNotifications().size()+"   ");
                                                notificationList = response.body().getNotifications();


                                            }else {
                                                // An empty list keeps the adapter below from
                                                // receiving null, and the counter reads "   0   ".
                                                notificationList = new ArrayList<>();
                                                lin_big_slice_notifications.setVisibility(View.GONE);
                                                tv_notification_counter.setText("   "+0+"   ");

                                            }
                                            // The dashboard's edit_timetable value is stored under
                                            // the key "edit_permission" on every successful
                                            // response.
                                            SecurePreferences.setPreference("edit_permission", response.body().getEdit_timetable());

                                            // The new adapter replaces any adapter set by an
                                            // earlier response.
                                            dashNotificationAdapter=new DashNotificationAdapter(notificationList);
                                            Log.d("TAG : Notification Adapter Size : " , String.valueOf(dashNotificationAdapter.getItemCount()));
                                            dashNotificationList.setAdapter(dashNotificationAdapter);



                                        } else {

                                            // Same logout rule as elsewhere: HTTP code 101 or a
                                            // string status key of "101".
                                            if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase(("101")))) {
                                                Constants.doForceLogout(getActivity());
                                            } else if (response.code() == 111 || response.body().getStatus_key() == 111) {
                                                if (!getActivity().isFinishing()) {
                                                    // This local dialog hides the shared progress-dialog
                                                    // field inside this branch.
                                                    final SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity());
                                                    alertDialog.setTitleText(getActivity().getString(R.string.app_name))
                                                            .setContentText(response.body().getMessage())
                                                            .setConfirmText("Update")
                                                            .setCancelText("Cancel")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    sDialog.dismiss();
                                                                    final String appName = getActivity().getPackageName();

                                                                    try {
                                                                        // The market: scheme needs a store app; when no
                                                                        // activity handles it, ActivityNotFoundException
                                                                        // sends the user to the store's web page instead.
                                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                                                                    } catch (android.content.ActivityNotFoundException anfe) {
                                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                                                                    }

                                                                }
                                                            })
                                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                    // Cancelling the update prompt finishes the whole
                                                                    // host activity, not just this fragment.
                                                                    getActivity().finish();
                                                                }
                                                            }).show();
                                                }


                                            }

                                            // Logged for every false status, including after a
                                            // logout or update prompt has been started.
                                            Log.d("TAG : Dashboard Call False : " , response.body().getMessage());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Dashboard> call, Throwable t) {
                                        // Closes the progress dialog on a transport failure of the
                                        // dashboard request before showing the network dialog.
                                        if (alertDialog.isShowing()) {
                                            alertDialog.dismiss();
                                        }
                                        Log.e("TAG : Api Call Failed", t.toString());
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            final SweetAlertDialog errorDialog = new SweetAlertDialog(getActivity());
                                            errorDialog.setTitleText(getActivity().getString(R.string.app_name)).
                                                    setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                                    .setConfirmText("OK")
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            errorDialog.dismiss();
                                                        }
                                                    })
                                                    .show();
                                        }
                                    }
                                });
                            }
                        } else
                            {
                                // Profile status false: the progress dialog is closed here because
                                // the dashboard request will not run, then the same 101 and 111
                                // rules apply.
                                alertDialog.dismiss();
                            if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase(("101")))) {
                                Constants.doForceLogout(getActivity());
                            } else if (response.code() == 111 || response.body().getStatus_key() == 111) {
                                if (!getActivity().isFinishing()) {
                                    final SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity());
                                    alertDialog.setTitleText(getActivity().getString(R.string.app_name))
                                            .setContentText(response.body().getMessage())
                                            .setConfirmText("Update")
                                            .setCancelText("Cancel")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                    final String appName = getActivity().getPackageName();

                                                    try {
                                                        // Same store fallback as in the dashboard branch:
                                                        // market: scheme first, web page when no handler
                                                        // exists.
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                                                    } catch (android.content.ActivityNotFoundException anfe) {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                                                    }

                                                }
                                            })
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    // Cancelling finishes the host activity.
                                                    getActivity().finish();
                                                }
                                            }).show();
                                }


                            } else {
                                // Any other false status shows the server's message in an error
                                // dialog.
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText(getResources().getString(R.string.app_name) + "").setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                            }
                        }
                    } else {
                        {
                            // Reached for a non-2xx profile response; the body is not read, and a
                            // generic network dialog is shown while the activity is alive.
                            alertDialog.dismiss();
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).
                                        setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").
                                        setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        }).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<TeacherDetails> call, Throwable t) {
                    // Transport failure on the profile request ends the chain, so the progress
                    // dialog is closed here.
                    alertDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).
                                setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").
                                setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
     * Requests the chat unread count for the teacher's employee ID through an Rx Observable.
     * NetworkRequestNew runs it and calls the first lambda with the response or the second with
     * any error. Only a successful response with status true updates the stored counter.
     */
    private void getChatUnreadCounters() {
        Observable<Response<ChatCounterResponse>> call = apiServiceNew.getChatUnreadCount(MyApp.getInstance().getTeacherDetail().getDetails().getEmployeeId());
        NetworkRequestNew.performAsyncRequest(call, response -> {
            // This method never shows a progress indicator itself; it only turns off any indicator
            // left on by the base class.
            showProgress(false);
            Log.d(TAG, "getChatUnreadCounters: " + response.code());
            Log.d(TAG, "getChatUnreadCounters: " + response.body().toString());
            if (response.isSuccessful()) {
                ChatCounterResponse res = response.body();
                // With a null body or status false nothing is written, so the previously stored
                // counter stays.
                if (res != null && res.getStatus()) {
                    // Saved under CHAT_UNREAD_COUNTER in ChatPrefs for other screens to read.
                    prefs.setValue(ChatConstants.CHAT_UNREAD_COUNTER, res.getUnreadCount());
                }
            }
        }, e -> {
            // Errors are only printed; the stored counter is left unchanged and nothing is shown
            // to the user.
            e.printStackTrace();
        });
    }
}

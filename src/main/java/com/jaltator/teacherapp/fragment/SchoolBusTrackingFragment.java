/*
 * Shows the live position of the teacher's school bus on a Google map by polling a server and
 * animating a marker along the points it returns. onCreateView picks the bus by comparing the hour
 * of day with a stored middle hour for the teacher's shift. It then either shows an error and
 * hides the view, or calls init, which loads the map asynchronously. onMapReady starts a poll
 * chain in callHandler that calls getDataFromServer and re-posts itself every waitTime seconds,
 * and each successful reply passes its new points to setDataListUsingTime. That method and
 * animateCarOnMap form a second chain on handler that moves the marker one segment at a time,
 * sharing index, animationTime and marker. Both chains are cancelled in onDestroyView, and the
 * poll chain also stops when a reply has a false status and a true stop flag.
 */
package com.jaltator.teacherapp.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.BusCurrent;
import com.jaltator.teacherapp.pojo.BusDriver;
import com.jaltator.teacherapp.pojo.SchoolBusTracking.LocationModel;
import com.jaltator.teacherapp.pojo.SchoolBusTracking.Result;
import com.jaltator.teacherapp.pojo.SchoolBusTracking.SchoolModel;
import com.jaltator.teacherapp.retrofit.NetworkRequestNew;
import com.jaltator.teacherapp.utils.CommonUtils;
import com.jaltator.teacherapp.utils.Constants;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;

public class SchoolBusTrackingFragment extends FragmentBase implements OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    private static final String TAG = "SchoolBusTrackingFrag";
    private static final int ALL_PERMISSIONS_RESULT = 101;
    /**
     * Zoom level used when the marker is first placed; later camera moves keep whatever zoom the
     * user has set.
     */
    private static final int MIN_ZOOM_LAVEL = 18;

    protected LatLng end;
    protected LatLng start;
    private GoogleMap mGoogleMap;
    private CommonUtils commonUtils;
    SweetAlertDialog warningDialog;
    private Marker marker;
    private BitmapDescriptor icon;
    /**
     * handlerAPI and runnableAPI drive the server poll loop, while handler and runnable drive the
     * marker animation steps; each pair is cancelled separately.
     */
    Handler handlerAPI;
    Runnable runnableAPI;
    Handler handler;
    Runnable runnable;
    /**
     * Location permissions that were not yet granted when the view was created;
     * onRequestPermissionsResult re-checks exactly these entries.
     */
    private ArrayList permissionsToRequest;
    private ArrayList permissionsRejected = new ArrayList();
    private ArrayList permissions = new ArrayList();
    View rootView;

    TextView tv_last_update;

    /**
     * Sent with every poll; starts at "0" and is replaced by the id of the last result in each
     * successful reply.
     */
    String last_id = "0";
    /**
     * Left empty when no driver matched the current half of the day, and an empty value keeps the
     * map and polling from starting.
     */
    String bus_id = "";
    String route_id = "";
    /**
     * Hour of day (0 to 23), captured once when the view is created; both bus selection and the
     * driver dialog compare it with the stored middle hour, so they agree until the view is
     * recreated.
     */
    int currentHour = 0;
    /**
     * Index in the current point list of the start of the next segment to animate; reset to 0 for
     * each new batch.
     */
    int index = 0;
    /**
     * Milliseconds per animated segment, recomputed for each batch so that the whole batch fits
     * inside one poll interval.
     */
    long animationTime = 1000;
    public int selectedStudentPosition;
    /**
     * Seconds between polls, read from preferences with a default of 5; also the total time budget
     * for animating one batch of points.
     */
    private int waitTime;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        waitTime = SecurePreferences.getPreferenceInt("BUS_SEC", 5);
        rootView = inflater.inflate(R.layout.school_bus_tracking_fragment, container, false);

        tv_last_update = rootView.findViewById(R.id.tv_last_update);

        // Shared network-error dialog, shown by the request error callback; getDataFromServer
        // replaces this field with a different warning dialog when no network is available.
        warningDialog = new SweetAlertDialog(getActivity())

                .setTitleText(getString(R.string.app_name))
                .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                });
        commonUtils = new CommonUtils(getActivity());
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only permissions not yet granted are requested; on API 22 and below hasPermission
        // reports every permission as granted, so the list is empty and no request is made.
        permissionsToRequest = findUnAskedPermissions(permissions);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest.size() > 0)
                requestPermissions((String[]) permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                        ALL_PERMISSIONS_RESULT);
        }

        Log.d("Selected Student :: ", selectedStudentPosition + "");
        currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Log.e("Current Hour :", "" + currentHour);

        // Text for the error dialog; each branch clears it as soon as a driver's bus id is found.
        String massage = "";
        if (MyApp.getInstance().getTeacherDetail().getBus_current() != null) {

            massage = "You have opted for one way transport.\nKindly check on your opted one way time.";
            // Both bus types follow the same rule: before the shift's middle hour the coming
            // driver's bus is used, and from that hour on the going driver's. Example: with a
            // morning middle hour of 12, at 9 o'clock 9 < 12 picks the coming driver, and at 14
            // o'clock the going driver. If no middle hour is stored, the default 0 makes every
            // hour pick the going driver.
            if (MyApp.getInstance().getTeacherDetail().getDetails().getTeacher_bus_type().equalsIgnoreCase("one-way")) {
                int middleHour = 0;
                if (MyApp.getInstance().getTeacherDetail().getDetails().getShift_type().equalsIgnoreCase("morning")) {
                    middleHour = SecurePreferences.getPreferenceInt("MORNING_MIDDLE_TIME", 0);
                } else {
                    middleHour = SecurePreferences.getPreferenceInt("EVENING_MIDDLE_TIME", 0);
                }

                Log.e("Middle Hour :", "" + middleHour);
                if (currentHour < middleHour) {
                    if (MyApp.getInstance().getTeacherDetail().getBus_current().getCommingDriver() == null)
                        bus_id = "";
                    else {
                        bus_id = MyApp.getInstance().getTeacherDetail().getBus_current().getCommingDriver().getBusId();
                        massage = "";
                    }
                } else {
                    if (MyApp.getInstance().getTeacherDetail().getBus_current().getGoingDriver() == null)
                        bus_id = "";
                    else {
                        bus_id = MyApp.getInstance().getTeacherDetail().getBus_current().getGoingDriver().getBusId();
                        massage = "";
                    }
                }
            } else {
                int middleHour = 0;
                if (MyApp.getInstance().getTeacherDetail().getDetails().getShift_type().equalsIgnoreCase("morning")) {
                    middleHour = SecurePreferences.getPreferenceInt("MORNING_MIDDLE_TIME", 0);
                } else {
                    middleHour = SecurePreferences.getPreferenceInt("EVENING_MIDDLE_TIME", 0);
                }

                Log.e("Middle Hour :", "" + middleHour);
                if (currentHour < middleHour) {
                    if (MyApp.getInstance().getTeacherDetail().getBus_current().getCommingDriver() == null)
                        bus_id = "";
                    else {
                        bus_id = MyApp.getInstance().getTeacherDetail().getBus_current().getCommingDriver().getBusId();
                        massage = "";
                    }
                } else {
                    if (MyApp.getInstance().getTeacherDetail().getBus_current().getGoingDriver() == null)
                        bus_id = "";
                    else {
                        bus_id = MyApp.getInstance().getTeacherDetail().getBus_current().getGoingDriver().getBusId();
                        massage = "";
                    }
                }
            }
        } else {
            bus_id = "";
            massage = "You have not opted for School Bus Transport.";
        }
        // A route id of "0" blocks tracking in the same way as an empty bus id.
        route_id = MyApp.getInstance().getTeacherDetail().getDetails().getTeacher_route_id();
        Log.i("Teacher Bus Id :: ", bus_id);

        if (bus_id.equals("") || route_id.equals("0")) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                    .setContentText(massage)
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .show();
            // init is not called on this path, so no map callback, marker or polling is ever
            // started for this view.
            rootView.setVisibility(View.GONE);
        } else {
            // The poll handler is created before init so that callHandler has something to post to
            // once onMapReady fires.
            handlerAPI = new Handler();
            runnableAPI = () -> callHandler();
            init();
        }

        return rootView;

    }

    // Fetches the latest positions and schedules the next poll after waitTime seconds
    private void callHandler() {
        if (!bus_id.equals("0") || !route_id.equals("0")) {
            getDataFromServer();
            // The next poll is posted without waiting for the reply, so the interval stays at
            // waitTime seconds however long the request takes; waitTime 5 gives a 5000 ms delay.
            handlerAPI.postDelayed(runnableAPI, waitTime * 1000);
        }
    }

    /**
     * Can run twice, from onCreateView and again after a permission grant; each run requests the
     * map again so that onMapReady re-checks the permission.
     */
    private void init() {

        icon = BitmapDescriptorFactory.fromResource(R.drawable.map_whitesuv);
        MapsInitializer.initialize(getActivity());
        SupportMapFragment mapFragment = (SupportMapFragment) this.getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Tapping the info view shows the current driver's contact, vehicle number and route
        // title, picking the driver with the same shift and middle-hour rule used in onCreateView.
        rootView.findViewById(R.id.studentInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder = new ViewHolder(R.layout.bus_tracking_dialoge);
                BusCurrent busCurrent = MyApp.getInstance().getTeacherDetail().getBus_current();
                String contact_no = "";
                BusDriver busCurrentBean = null;
                if (busCurrent != null) {
                    if (MyApp.getInstance().getTeacherDetail().getDetails().getShift_type().equalsIgnoreCase("morning")) {
                        if (currentHour < SecurePreferences.getPreferenceInt("MORNING_MIDDLE_TIME", 0)) {
                            busCurrentBean = MyApp.getInstance().getTeacherDetail().getBus_current().getCommingDriver();
                        } else {
                            busCurrentBean = MyApp.getInstance().getTeacherDetail().getBus_current().getGoingDriver();
                        }
                    } else {
                        if (currentHour < SecurePreferences.getPreferenceInt("EVENING_MIDDLE_TIME", 0)) {
                            busCurrentBean = MyApp.getInstance().getTeacherDetail().getBus_current().getCommingDriver();
                        } else {
                            busCurrentBean = MyApp.getInstance().getTeacherDetail().getBus_current().getGoingDriver();
                        }
                    }

                    // contact_no stays empty when there is no bus record or no driver for this
                    // half of the day, and the dial action then passes that empty number.
                    contact_no = busCurrentBean != null ? busCurrentBean.getBusDriverNo() : "";
                }
                // Copied into a final local because the anonymous listener can only capture
                // effectively final variables.
                final String finalContact_no = contact_no;
                DialogPlus dialog = DialogPlus.newDialog(getActivity())
                        .setContentBackgroundResource(R.drawable.rounded_diolague)
                        .setContentHolder(holder)
                        .setGravity(Gravity.CENTER)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                if (view.getId() == R.id.contactNum) {

                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // does not place the call itself.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", finalContact_no, null));
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }
                        })

                        .setCancelable(true)
                        .create();
                dialog.show();

                TextView driverName = (TextView) dialog.findViewById(R.id.driverName);
                TextView contactText = (TextView) dialog.findViewById(R.id.contactNum);
                TextView vehicleNum = (TextView) dialog.findViewById(R.id.vehicleNum);
                TextView routeTitle = (TextView) dialog.findViewById(R.id.routeTitle);

                // The driver name is always hidden; the other fields keep their layout text when
                // no driver was found.
                driverName.setVisibility(View.GONE);
                if (MyApp.getInstance().getTeacherDetail().getBus_current() != null && busCurrentBean != null) {
                    contactText.setText(busCurrentBean.getBusDriverNo());
                    vehicleNum.setText(busCurrentBean.getBusNumber());
                    routeTitle.setText(busCurrentBean.getBusTitle());
                }


            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;

        // Returns only when neither location permission is granted; the map then stays idle and
        // nothing polls until onRequestPermissionsResult calls init again.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mGoogleMap.setMyLocationEnabled(true);
        // The dimension resource is converted to pixels and applied equally to all four sides.
        int padding = (int) getResources().getDimension(R.dimen._5sdp);
        mGoogleMap.setPadding(padding, padding, padding, padding);

        callHandler();
    }

    /**
     * Wraps a point in a Location so its coordinates can be read back; the provider string is only
     * a label.
     */
    private Location convertLatLngToLocation(LatLng latLng) {
        Location loc = new Location("someLoc");
        loc.setLatitude(latLng.latitude);
        loc.setLongitude(latLng.longitude);
        return loc;
    }

    /**
     * Initial great-circle bearing from begin to end in degrees, straight from atan2, so the
     * result lies between -180 and 180 rather than 0 and 360; a heading due west gives -90.
     */
    private float bearingBetweenLatLngs(LatLng begin, LatLng end) {
        Location beginL = convertLatLngToLocation(begin);
        Location endL = convertLatLngToLocation(end);

        double lon1 = beginL.getLongitude();
        double lon2 = endL.getLongitude();
        double lat1 = Math.toRadians(beginL.getLatitude());
        double lat2 = Math.toRadians(endL.getLatitude());
        double Dlon = Math.toRadians(lon2 - lon1);

        double y = Math.sin(Dlon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(Dlon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);

        return (float) brng;
    }

    // Initial bearing in degrees, normalised to [0, 360)
    private double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {

        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        double dLon = (long2 - long1);

        // y and x are the east and north components of the initial direction of travel on the
        // sphere.
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        // Adding 360 and taking the remainder moves negative headings into range. Example: from
        // (0, 0) to (0, -1), y < 0 and x = 0, so atan2 gives -90 and (-90 + 360) % 360 = 270; due
        // east gives 90, which is unchanged.
        brng = (brng + 360) % 360;

        return brng;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.v(TAG, connectionResult.toString());
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {


    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Keeps the order of wanted; on API 22 and below the result is always empty, because
     * hasPermission is true there.
     */
    private ArrayList findUnAskedPermissions(ArrayList wanted) {
        ArrayList result = new ArrayList();

        for (Object perm : wanted) {
            if (!hasPermission((String) perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    private boolean hasPermission(String permission) {
        // True on API 22 and below, where no runtime check is made; otherwise true only if the
        // activity holds the permission. The inner SDK check always passes once canMakeSmores is
        // true and only guards the API 23 call.
        return !canMakeSmores() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED));
    }

    private boolean canMakeSmores() {
        // True from API 23 on, the first level where permissions are asked for at run time.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                boolean anyGranted = false;
                // Grant state is read again through hasPermission for each permission originally
                // requested, not from grantResults.
                for (Object perms : permissionsToRequest) {
                    if (!hasPermission((String) perms)) {
                        permissionsRejected.add(perms);
                    } else {
                        anyGranted = true;
                    }
                }
                // init runs once after the loop when any permission is granted, and any polling
                // chain already running is cancelled first.
                if (anyGranted && !(bus_id.equals("") || route_id.equals("0"))) {
                    if (handlerAPI != null && runnableAPI != null) {
                        handlerAPI.removeCallbacks(runnableAPI);
                    }
                    handlerAPI = new Handler();
                    runnableAPI = () -> callHandler();
                    init();
                }

                if (permissionsRejected.size() > 0) {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Only when the system still allows a rationale for the first rejected
                        // permission does an OK/Cancel dialog offer to request all rejected
                        // permissions again.
                        if (shouldShowRequestPermissionRationale((String) permissionsRejected.get(0))) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions((String[]) permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                            // Returning here instead of breaking has the same effect, since
                            // nothing follows the switch.
                            return;
                        }
                    }

                }

                break;
        }
    }

    /**
     * OK runs okListener; Cancel has no listener and only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    private void getDataFromServer() {

        // When no network is reported, no request is made but the poll loop keeps re-posting, so
        // the warning is rebuilt and shown again every interval until the network returns.
        if (isNetworkAvailable(false)) {
            // Each request carries bus_id, the teacher's school id and last_id, the id of the
            // newest record already handled.
            Subscription subscription = NetworkRequestNew.performAsyncRequest(apiService.getData(
                    "last", bus_id,
                    MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId(),
                    last_id,
                    Constants.DEVICE_TYPE,
                    Constants.getVersion(getActivity())
            ), (data) -> {
                showProgress(false);

                Log.e("MAP", "onResponse : " + data.code());
                if (data.isSuccessful()) {
                    SchoolModel results = data.body();
                    if (results != null) {
                        // The label changes only when the reply has a non-empty timestamp and is
                        // not flagged as having no record, so an empty poll keeps the earlier time
                        // on screen.
                        if (!TextUtils.isEmpty(results.getLast_updated()) && !results.getNo_record())
                            tv_last_update.setText(results.getLast_updated());
                        if (results.getStatus()) {
                            last_id = results.getResult().get(results.getResult().size() - 1).getId();
                            List<Result> latLngList = results.getResult();
                            List<LatLng> locationList = new ArrayList<>();
                            // Points from all results are flattened in order into one list, which
                            // is animated as a single batch.
                            for (int i = 0; i < latLngList.size(); i++) {
                                List<LocationModel> locationModelList = latLngList.get(i).getLatlong().getLocation();
                                for (int j = 0; j < locationModelList.size(); j++) {
                                    // The previous point is read from locationList, not
                                    // locationModelList, so the comparison is against the last
                                    // point actually kept.
                                    if (j > 0) {
                                        // Compare with the last point that was kept
                                        LatLng previous = locationList.get(locationList.size() - 1);
                                        // A point is added only when both its latitude and its
                                        // longitude differ from the last point kept, so a point
                                        // that shares either coordinate with it is dropped.
                                        // Example: after (10.0, 20.0), the point (10.0, 20.5) is
                                        // skipped and (10.1, 20.5) is kept. The first point of
                                        // each result is always added, which also ensures
                                        // locationList is non-empty whenever j > 0.
                                        if (previous.latitude != locationModelList.get(j).getLatitude() &&
                                                previous.longitude != locationModelList.get(j).getLongitude()) {
                                            locationList.add(new LatLng(locationModelList.get(j).getLatitude(),
                                                    locationModelList.get(j).getLongitude()));
                                        }
                                    } else {
                                        locationList.add(new LatLng(locationModelList.get(j).getLatitude(),
                                                locationModelList.get(j).getLongitude()));
                                    }
                                }

                            }
                            // If no result held any location, the marker is left where it is.
                            if (locationList.size() > 0)
                                setDataListUsingTime(locationList);

                        } else if (results.getIsStop()) {
                            tv_last_update.setText(results.getLast_updated());
                            // This reply ends the poll loop, which restarts only when the view is
                            // recreated or a permission grant calls init again.
                            if (handlerAPI != null && runnableAPI != null) {
                                handlerAPI.removeCallbacks(runnableAPI);
                            }

                            // The marker is removed inside the callback given to
                            // showSimpleDialogWithListener, not at the moment the reply arrives.
                            showSimpleDialogWithListener(results.getMessage(), () -> {
                                if (marker != null) {
                                    marker.setVisible(false);
                                    marker.remove();
                                }
                            });
                        }
                    }


                }
            }, (e) -> {

                showProgress(false);
                // Re-showing the same dialog object keeps a single error dialog on screen when
                // several polls fail in a row.
                if (warningDialog.isShowing()) {
                    warningDialog.dismiss();
                    warningDialog.show();
                } else {
                    warningDialog.show();
                }
            });
            compositeSubscription.add(subscription);
        } else {
            if (warningDialog.isShowing())
                warningDialog.dismiss();
            // Replacing the shared field means later request errors show this "Internet issues"
            // warning instead of the network-issue message built in onCreateView.
            warningDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Internet issues");
            warningDialog.show();
        }
    }

    @Override
    public void onDestroyView() {

        // Both chains are cancelled before the view goes, since their runnables touch the map, the
        // marker and the last-update label.
        if (handlerAPI != null && runnableAPI != null) {
            handlerAPI.removeCallbacks(runnableAPI);
        }
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (warningDialog != null && warningDialog.isShowing())
            warningDialog.dismiss();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts animating the marker through latLngList, or only places and centres it when there is
     * a single point; the caller's list is changed in place.
     */
    private void setDataListUsingTime(List<LatLng> latLngList) {
        Log.d(TAG, "run: TOTAL SIZE :: " + latLngList.size());

        // Removes the pending next step of the previous batch so that only the new batch's chain
        // keeps stepping index.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }

        /*
         * Fix Data List for Animation
         *  */
        if (marker != null)
            latLngList.add(0, marker.getPosition());
        // With a marker present, its position has been put first, so the batch starts where the
        // marker is now. The time per segment is integer division of the poll interval by the
        // point count: waitTime 5 with 4 new points plus the marker gives 5000 / 5 = 1000 ms for
        // each of the 4 segments, 4000 ms in all, ending before the next poll. The caller passes
        // at least one point, so the divisor is never zero.
        animationTime = (waitTime * 1000) / latLngList.size();
        index = 0;

        Log.d(TAG, "run: TOTAL SIZE :: [ " + (waitTime * 1000) + " ], [" + latLngList.size() + " ], [" + animationTime + "]");

        // With two or more points, each run of the step runnable animates one segment and
        // animateCarOnMap posts it again, until index reaches the last point and the runnable does
        // nothing.
        if (latLngList.size() > 1) {
            handler = new Handler();
            runnable = () -> {
                if (index < latLngList.size() - 1) {
                    Log.d(TAG, "run: index : " + index);
                    LatLng source = latLngList.get(index);
                    LatLng dest = latLngList.get(index + 1);

                    index++;
                    animateCarOnMap(source, dest, animationTime);
                }
            };
            handler.post(runnable);
        } else {
            // A single point with no marker yet only places the marker and zooms the camera to
            // MIN_ZOOM_LAVEL.
            if (marker == null) {
                marker = mGoogleMap.addMarker(new MarkerOptions().position(latLngList.get(0))
                        .flat(false)
                        .icon(icon));
                CameraPosition googlePlex = CameraPosition.builder()
                        .target(latLngList.get(0))
                        .zoom(MIN_ZOOM_LAVEL)
                        .tilt(mGoogleMap.getCameraPosition().tilt)
                        .build();
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
            } else {
                CameraPosition googlePlex = CameraPosition.builder()
                        .target(latLngList.get(0))
                        .zoom(mGoogleMap.getCameraPosition().zoom)
                        .tilt(mGoogleMap.getCameraPosition().tilt)
                        .build();
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
            }
        }
    }

    /**
     * Moves the marker from startPosition to destinationPosition over animationTime milliseconds,
     * then schedules the next step on handler.
     */
    private void animateCarOnMap(final LatLng startPosition, final LatLng destinationPosition, long animationTime) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startPosition);
        builder.include(destinationPosition);

        // The first segment creates the marker at its start and jumps the camera there at zoom 18;
        // later segments smoothly recentre on the marker and keep the current zoom and tilt.
        if (marker == null) {
            marker = mGoogleMap.addMarker(new MarkerOptions().position(startPosition)
                    .flat(false)
                    .icon(icon));
            CameraPosition googlePlex = CameraPosition.builder()
                    .target(startPosition)
                    .zoom(MIN_ZOOM_LAVEL)
                    .tilt(mGoogleMap.getCameraPosition().tilt)
                    .build();
            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
        } else {
            CameraPosition googlePlex = CameraPosition.builder()
                    .target(marker.getPosition())
                    .zoom(mGoogleMap.getCameraPosition().zoom)
                    .tilt(mGoogleMap.getCameraPosition().tilt)
                    .build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
        }

        // The heading is computed once per segment, so the marker turns at each point and holds a
        // fixed rotation while it moves between points.
        final float rotation = (float) bearingBetweenLocations(startPosition, destinationPosition);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(animationTime);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = animation.getAnimatedFraction();
                // Linear blend of the two ends: at v = 0.25, a latitude going from 10.0 to 10.4
                // gives 0.25 × 10.4 + 0.75 × 10.0 = 10.1.
                LatLng current = new LatLng(v * destinationPosition.latitude + (1 - v)
                        * startPosition.latitude, v * destinationPosition.longitude
                        + (1 - v) * startPosition.longitude);
                marker.setPosition(current);
                // Anchoring at the centre makes the icon rotate about its middle rather than its
                // bottom edge.
                marker.setAnchor(0.5f, 0.5f);
                marker.setRotation(rotation);
            }
        });

        // Set Camera focus
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LatLng latLng = marker.getPosition();
                LatLngBounds latLngBounds = mGoogleMap.getProjection().getVisibleRegion().latLngBounds;
                // The camera follows only once the marker has left the visible region, and then
                // recentres over 500 ms.
                if (!latLngBounds.contains(latLng)) {
                    final CameraPosition position = new CameraPosition.Builder().target(latLng).zoom(mGoogleMap.getCameraPosition().zoom).tilt(mGoogleMap.getCameraPosition().tilt).build();
                    mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 500, null);
                }

            }
        });
        valueAnimator.start();

        // The next step is posted with the same delay as the animation, so segments run back to
        // back; removing the callbacks on handler stops the chain after the segment already
        // running.
        handler.postDelayed(runnable, animationTime);
    }

}

/*
 * Shows and preselects a student's transport settings (bus type, route, bus, route distance,
 * pickup point) inside StudentEditActivity. It reads the student record and the edit flag from
 * that activity. onCreateView fills the spinners, then getRoutes loads the route list. Each route
 * selection triggers getBusses for that route, and each loaded list is handed to its spinner by
 * setRouteAdapter or setBusAdapter. The spinner listeners keep the string fields route_id, bus_id,
 * bus_type and bus_distance in step with the UI. updateStudentTrasport sends those fields to the
 * server. The one progress dialog in the field alertDialog is shared by both list loads.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.StudentEditActivity;
import com.jaltator.teacherapp.adapter.BusSpinnerAdapter;
import com.jaltator.teacherapp.adapter.RouteSpinnerAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.Busses.Bus;
import com.jaltator.teacherapp.pojo.Busses.BussesMain;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.Routes.Route;
import com.jaltator.teacherapp.pojo.Routes.RoutesMain;
import com.jaltator.teacherapp.pojo.StudentDetail.StudentData;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentTransportFragment extends FragmentBase {

    /**
     * The route and bus spinners are backed by the lists routes and buses, so a spinner position
     * is also an index into its list.
     */
    Spinner sp_bus_type, sp_route, sp_bus, sp_route_distance;
    TextView tv_submit;
    EditText et_pickup;
    /**
     * These hold the values sent by updateStudentTrasport; an empty string means nothing is
     * chosen.
     */
    String route_id = "";
    String bus_id = "";
    String bus_type = "";
    String bus_distance = "";
    /**
     * Index 0 of routes and buses is always a blank placeholder object, added before the server
     * results, so position 0 means "none".
     */
    List<Route> routes;
    List<Bus> buses;
    /**
     * This progress dialog is shared by getRoutes and getBusses; whichever response arrives first
     * dismisses it.
     */
    SweetAlertDialog alertDialog;
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    StudentData studentData;

    boolean IsStudentEdit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_transport, container, false);
        // The cast assumes the host activity is StudentEditActivity; in any other activity a
        // ClassCastException is thrown here.
        studentData = ((StudentEditActivity) getActivity()).studentData;
        IsStudentEdit = ((StudentEditActivity) getActivity()).isStudentEdit;
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setContentText("Loading")
                .setTitleText(getString(R.string.app_name));
        sp_bus_type = view.findViewById(R.id.sp_bus_type);
        sp_route = view.findViewById(R.id.sp_route);
        sp_bus = view.findViewById(R.id.sp_bus);
        sp_route_distance = view.findViewById(R.id.sp_route_distance);
        et_pickup = view.findViewById(R.id.et_pickup);
        tv_submit = view.findViewById(R.id.tv_submit);
        // getPickupPoint may return null; EditText then shows an empty field.
        et_pickup.setText(studentData.getPickupPoint());

        // The order of entries in bus_type_array must match the switch in the bus type listener:
        // position 0 private, 1 one-way, 2 two-way.
        sp_bus_type.setAdapter(new ArrayAdapter(getActivity(), R.layout.row_simple_spinner, getResources().getStringArray(R.array.bus_type_array)));
        // route_distance is expected to have a placeholder at index 0 followed by short, medium,
        // long, matching the preselection code further down.
        sp_route_distance.setAdapter(new ArrayAdapter(getActivity(), R.layout.row_simple_spinner, getResources().getStringArray(R.array.route_distance)));

        // Started before the listeners are attached; the response is handled asynchronously, so
        // the route listener is in place by the time setRouteAdapter runs.
        getRoutes();

        sp_route.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the blank placeholder, so it clears route_id rather than reading
                // the empty Route.
                if (position > 0) {
                    Route route = routes.get(position);
                    route_id = route.getId();
                } else {
                    route_id = "";
                }
                // Called on every route change, including position 0. In that case the request
                // goes out with an empty route_id, and the bus list and bus_id are reloaded from
                // scratch.
                getBusses();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        sp_bus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The bus list is rebuilt by getBusses, so bus_id is only valid for the route
                // selected at the time.
                if (position > 0) {
                    Bus bus = buses.get(position);
                    bus_id = bus.getBus_id();
                } else {
                    bus_id = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        sp_bus_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions beyond 2 leave bus_type unchanged, since the switch has no default.
                switch (position) {
                    case 0:
                        bus_type = "private";
                        // Choosing private resets route and distance to their placeholders.
                        // Through their listeners this clears route_id and bus_distance, and it
                        // also refetches buses with an empty route.
                        sp_route.setSelection(0);
                        sp_route_distance.setSelection(0);
                        break;
                    case 1:
                        bus_type = "one-way";
                        break;
                    case 2:
                        bus_type = "two-way";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_route_distance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // The label is looked up again and lower-cased. For example, if position 2
                    // holds "Medium", bus_distance becomes "medium", the same value the
                    // preselection below compares against.
                    bus_distance = getResources().getStringArray(R.array.route_distance)[position].toLowerCase();
                } else {
                    bus_distance = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Preselection from the stored record. Comparisons ignore case, and an unrecognised value
        // leaves the spinner at its default and bus_type empty. A null getStudentBusType would
        // throw here.
        if (studentData.getStudentBusType().equalsIgnoreCase("private")) {
            // Passing true for animate makes the selection take effect at once, so the listener
            // can run and set bus_type too. The explicit assignment after it keeps the field
            // correct either way.
            sp_bus_type.setSelection(0, true);
            bus_type = "private";
        } else if (studentData.getStudentBusType().equalsIgnoreCase("one-way")) {
            sp_bus_type.setSelection(1, true);
            bus_type = "one-way";
        } else if (studentData.getStudentBusType().equalsIgnoreCase("two-way")) {
            sp_bus_type.setSelection(2, true);
            bus_type = "two-way";
        }

        // Distance indexes start at 1 because index 0 is the placeholder; no match leaves
        // bus_distance empty.
        if (studentData.getRouteDistance().equalsIgnoreCase("short")) {
            sp_route_distance.setSelection(1, true);
            bus_distance = "short";
        } else if (studentData.getRouteDistance().equalsIgnoreCase("medium")) {
            sp_route_distance.setSelection(2, true);
            bus_distance = "medium";
        } else if (studentData.getRouteDistance().equalsIgnoreCase("long")) {
            sp_route_distance.setSelection(3, true);
            bus_distance = "long";
        }

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The submit button only shows a notice and never calls updateStudentTrasport.
                new SweetAlertDialog(getActivity())
                        .setTitleText("" + getResources().getString(R.string.app_name))
                        .setContentText("Sorry! You are not authorized to make this change.")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        });
        // Runs last so every control exists. When IsStudentEdit is false, the leaf views are
        // disabled.
        disableEnableControls(IsStudentEdit, (ViewGroup) view);
        return view;
    }

    /**
     * Builds the route list with a blank first entry, then appends the server results. The list is
     * handed to setRouteAdapter even when the call reports a failed status, so the spinner still
     * gets the placeholder. Nothing happens when IsNetwork reports no connection.
     */
    public void getRoutes() {
        if (IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            alertDialog.show();
            routes = new ArrayList<>();
            routes.add(new Route());
            JsonObject jsonObject = new JsonObject();
            // The request identifies the logged-in teacher and school from the app-wide teacher
            // details.
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            ApiHelper.enqueueWithRetry(apiInterface.getRoutes(jsonObject), new Callback<RoutesMain>() {
                @Override
                public void onResponse(Call<RoutesMain> call, Response<RoutesMain> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    // If the status is true, the results are appended after the placeholder at
                    // index 0. For example, two server routes give positions 1 and 2.
                    if (response.body() != null && response.body().isStatus()) {
                        routes.addAll(response.body().getResults());
                    } else if (response.body() != null) {
                        Log.d("TAG : Dashboard Call False : ", response.body().getMessage());

                        // Either an HTTP code of 101 or a status key of "101" ends the session
                        // through Constants.doForceLogout.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        }
                    }
                    // Called for both a true and a false status. With a null body the list keeps
                    // only the placeholder.
                    setRouteAdapter();
                }

                @Override
                public void onFailure(Call<RoutesMain> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    Log.e("TAG : Api Call Failed", t.toString());
                    // The error dialog is skipped if the fragment is detached or its activity is
                    // finishing, since a dialog needs a live activity window.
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
                                })
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Works like getRoutes but filters by the current route_id. It replaces the buses list before
     * the reply arrives, so a stale bus selection cannot read the old list.
     */
    public void getBusses() {
        if (IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            alertDialog.show();
            buses = new ArrayList<>();
            buses.add(new Bus());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            // route_id may be empty when no route is chosen; the server decides what that returns.
            jsonObject.addProperty("route_id", route_id);

            ApiHelper.enqueueWithRetry(apiInterface.getBusses(jsonObject), new Callback<BussesMain>() {
                @Override
                public void onResponse(Call<BussesMain> call, Response<BussesMain> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    if (response.body() != null && response.body().isStatus()) {
                        buses.addAll(response.body().getResults());
                    } else if (response.body() != null) {
                        Log.d("TAG : Dashboard Call False : ", response.body().getMessage());

                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        }
                    }
                    // Rebuilding the bus adapter resets the bus spinner, which in turn runs the
                    // bus listener and updates bus_id.
                    setBusAdapter();
                }

                @Override
                public void onFailure(Call<BussesMain> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    Log.e("TAG : Api Call Failed", t.toString());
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
                                })
                                .show();
                    }
                }
            });
        }
    }

    /**
     * This callback can arrive after the view is destroyed. The getView check stops it from
     * touching spinners that are gone.
     */
    public void setBusAdapter() {
        if (getView() == null) {
            return;
        }
        sp_bus.setAdapter(new BusSpinnerAdapter(getActivity(), R.layout.row_simple_spinner, android.R.id.text1, buses));

        // The loop selects each bus whose id matches the student's stored bus id, ignoring case.
        // If several match, the last one wins. The placeholder has a null id, so it is skipped.
        for (int i = 0; i < buses.size(); i++) {
            Bus bus = buses.get(i);
            if (bus.getBus_id() != null && bus.getBus_id().equalsIgnoreCase(studentData.getStudentBusId())) {
                sp_bus.setSelection(i, true);
            }
        }
    }

    /**
     * Same pattern as setBusAdapter. Selecting the stored route fires the route listener, which
     * sets route_id and then loads that route's buses.
     */
    public void setRouteAdapter() {
        if (getView() == null) {
            return;
        }
        sp_route.setAdapter(new RouteSpinnerAdapter(getActivity(), R.layout.row_simple_spinner, android.R.id.text1, routes));
        for (int i = 0; i < routes.size(); i++) {
            Route route = routes.get(i);
            // If no route matches, the spinner stays at position 0, which also triggers a bus load
            // with an empty route_id.
            if (route.getId() != null && route.getId().equalsIgnoreCase(studentData.getStudentRouteId())) {
                sp_route.setSelection(i, true);
            }
        }
    }

    /**
     * Sends the current selections and pickup text, along with teacher, school, branch and student
     * ids. The JSON is sent as a single request body.
     */
    public void updateStudentTrasport() {
        if (IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);

            // This local dialog hides the shared field, so this request's progress indicator is
            // separate from the list loads.
            SweetAlertDialog alertDialog = Constants.loadingDialog(getActivity());
            alertDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("teacher_name", MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("student_id", studentData.getStudentId());
            jsonObject.addProperty("student_bus_id", bus_id);
            jsonObject.addProperty("student_route_id", route_id);
            jsonObject.addProperty("student_bus_type", bus_type);
            jsonObject.addProperty("route_distance", bus_distance);
            // The pickup text is sent exactly as typed, with no trimming or validation.
            jsonObject.addProperty("pickup_point", et_pickup.getText().toString());

            // The JSON string is wrapped by createPartFromString and sent with retry handling from
            // ApiHelper.
            ApiHelper.enqueueWithRetry(apiInterface.updateStudentTransport(createPartFromString(jsonObject.toString())), new Callback<CommonResponce>() {
                @Override
                public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                    System.out.println(response);
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    // A reply with no body, such as an HTTP error, is passed to onFailure with a
                    // message like "HTTP 500", so the user sees the network error dialog.
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    // On success the server message is shown. Confirming it asks the activity to
                    // reload students with the argument false.
                    if (response.body().getStatus()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText("" + getResources().getString(R.string.app_name))
                                .setContentText(response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        ((StudentEditActivity) getActivity()).getStudents(false);
                                    }
                                })
                                .show();
                    } else {
                        Log.d("TAG : Dashboard Call False : ", response.body().getMessage());

                        // Uses the same force-logout rule as the list loads. Any other false
                        // status shows the server's message instead.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());
                        } else {
                            new SweetAlertDialog(getActivity())
                                    .setTitleText("" + getResources().getString(R.string.app_name))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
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
                                })
                                .show();
                    }
                }
            });

        }
    }

    /**
     * Wraps the JSON text as a request body labelled multipart/form-data; the text itself is not
     * split into parts.
     */
    public RequestBody createPartFromString(String code) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), code);
    }

    // Recursively disables all leaf views when editing is not allowed; the submit button is always hidden.
    private void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            // The method recurses into layout containers but treats AdapterView subclasses such as
            // Spinner as leaves. That way the spinner itself is disabled rather than its item
            // rows.
            if ((vg.getChildAt(i) instanceof ViewGroup && !(vg.getChildAt(i) instanceof AdapterView) && vg.getChildCount() > 0))
                disableEnableControls(enable, (ViewGroup) vg.getChildAt(i));
            else if (!enable) {
                vg.getChildAt(i).setClickable(false);
                vg.getChildAt(i).setFocusable(false);
                vg.getChildAt(i).setEnabled(false);
            }
        }
        // Runs once per level of recursion, so it is repeated for every nested group, but the end
        // result is the same.
        tv_submit.setVisibility(View.GONE);
    }
}

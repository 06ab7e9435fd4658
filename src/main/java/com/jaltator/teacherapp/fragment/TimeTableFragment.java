/*
 * Shows a teacher's weekly timetable as a grid. The grid has one horizontal row of slot labels
 * above five day rows, Sunday to Thursday, and each day row is a horizontal RecyclerView backed by
 * a DayAdapterNew. getData loads the timetable through ApiHelper.enqueueWithRetry, refills the
 * per-day lists and rebuilds every row through settimetableAdapters, setRecyclerView,
 * calCellHeight and headerSet. The scroll listeners keep the six horizontal lists in step by
 * passing each scroll delta on to the others. Edit and add callbacks from DayAdapterNew open
 * EditTimeTableActivity, while delete asks for confirmation, calls the delete endpoint and reloads
 * through getData when it succeeds.
 */
package com.jaltator.teacherapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.EditTimeTableActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.DayAdapterNew;
import com.jaltator.teacherapp.adapter.LectureListAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.timetable.Days;
import com.jaltator.teacherapp.pojo.timetablenew.DaysNew;
import com.jaltator.teacherapp.pojo.timetablenew.EditTimetable;
import com.jaltator.teacherapp.pojo.timetablenew.LectureData;
import com.jaltator.teacherapp.pojo.timetablenew.MainTimeTableNew;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeTableFragment extends FragmentBase implements DayAdapterNew.passEditTimetable {

    /**
     * Day rows: list1 to list5 hold Sunday to Thursday, in the order settimetableAdapters binds
     * them.
     */
    RecyclerView list1, list2, list3, list4, list5;
    ListView list6, list7;
    /**
     * Header row of lecture-slot labels. It scrolls horizontally in step with the day rows.
     */
    RecyclerView leturelist_recyView;
    ImageView timetable_edit;
    RelativeLayout rel_main;
    /**
     * Lectures for each day, filled by getData from the response. The same list objects are
     * cleared and refilled on each load, and the adapters are built directly over them.
     */
    ArrayList<LectureData> sundayArrayList = new ArrayList<>();
    ArrayList<LectureData> mondayArrayList = new ArrayList<>();
    ArrayList<LectureData> tuesdayArrayList = new ArrayList<>();
    ArrayList<LectureData> wednesdayArrayList = new ArrayList<>();
    ArrayList<LectureData> thursdayArrayList = new ArrayList<>();
    ArrayList<LectureData> fridayArrayList = new ArrayList<>();
    ArrayList<LectureData> saturdayArrayList = new ArrayList<>();
    LectureListAdapter lectureListAdapter;
    /**
     * Slot labels for the header row, rebuilt in getData on every successful response.
     */
    ArrayList<String> lectureList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the grid and wires the edit icon, the header row and the day rows, then shows
        // empty rows at once so the grid has its layout before any data arrives.
        View view = inflater.inflate(R.layout.timetable_fragment, container, false);
        rel_main = (RelativeLayout) view.findViewById(R.id.rel_main);
        timetable_edit = (ImageView) view.findViewById(R.id.timetable_edit);
        timetable_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragmentEditTimetable();
            }
        });
        // Fresh lists on each view creation, so a recreated view starts with empty rows and not
        // with lectures left from an earlier load.
        sundayArrayList = new ArrayList<>();
        mondayArrayList = new ArrayList<>();
        tuesdayArrayList = new ArrayList<>();
        wednesdayArrayList = new ArrayList<>();
        thursdayArrayList = new ArrayList<>();
        fridayArrayList = new ArrayList<>();
        saturdayArrayList = new ArrayList<>();


        // The edit icon stays only when the stored "edit_permission" equals "1", ignoring case. A
        // missing preference falls back to "" and hides the icon.
        if (!SecurePreferences.getPreference("edit_permission", "").equalsIgnoreCase("1")) {
            timetable_edit.setVisibility(View.GONE);
        }


        // Corner cell of the grid with color index 7 and a fixed height of 40sdp. The returned
        // height is not needed here.
        headerSet("Day/Slot", view.findViewById(R.id.tt_header8), 7,
                Math.round(getResources().getDimension(R.dimen._40sdp)));
        leturelist_recyView = view.findViewById(R.id.leturelist);
        // Fixed size while the header row is empty. getData switches this off once the slot labels
        // are bound.
        leturelist_recyView.setHasFixedSize(true);
        LinearLayoutManager daysLinearLayoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false);
        leturelist_recyView.setLayoutManager(daysLinearLayoutManager);

        list1 = view.findViewById(R.id.list1);
        LinearLayoutManager daysLinearLayoutManager1 = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false);
        list1.setLayoutManager(daysLinearLayoutManager1);


        list2 = view.findViewById(R.id.list2);
        LinearLayoutManager daysLinearLayoutManager2 = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false);
        list2.setLayoutManager(daysLinearLayoutManager2);


        list3 = view.findViewById(R.id.list3);
        LinearLayoutManager daysLinearLayoutManager3 = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false);
        list3.setLayoutManager(daysLinearLayoutManager3);


        list4 = view.findViewById(R.id.list4);
        LinearLayoutManager daysLinearLayoutManager4 = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false);
        list4.setLayoutManager(daysLinearLayoutManager4);


        list5 = view.findViewById(R.id.list5);
        LinearLayoutManager daysLinearLayoutManager5 = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false);
        list5.setLayoutManager(daysLinearLayoutManager5);


        list6 = view.findViewById(R.id.list6);
        list7 = view.findViewById(R.id.list7);

        // Listeners are attached before any adapter is set, so the rows stay in step from the
        // first scroll.
        setDaysRecyclerviewScrollListner(true);
        // Builds the five rows from the still-empty lists. Each row gets the minimum 40sdp height,
        // and its header cell is made visible.
        settimetableAdapters(view);

        return view;
    }

    /**
     * The view passed in is the fragment root. settimetableAdapters searches it for the header
     * cells and row containers, so it must be the view from onCreateView.
     */
    public void getData(final View view) {
        // Returns early when the fragment is not attached, because the dialog and the resources
        // below need an activity.
        if (getActivity() == null) {
            return;
        }
        // The loading dialog is created before the network check but shown only when a request is
        // actually sent. Without a network nothing happens, and the lists keep their previous
        // contents.
        final SweetAlertDialog loading = Constants.loadingDialog(getActivity());
        if (IsNetwork()) {
            // Cleared before the request, so the addAll calls below add to empty lists and never
            // duplicate entries from an earlier load.
            sundayArrayList.clear();
            mondayArrayList.clear();
            tuesdayArrayList.clear();
            wednesdayArrayList.clear();
            thursdayArrayList.clear();
            fridayArrayList.clear();
            saturdayArrayList.clear();
            loading.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject parameter = new JsonObject();
            parameter.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            parameter.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            ApiHelper.enqueueWithRetry(apiInterface.getTimeTableNew(parameter),new retrofit2.Callback<MainTimeTableNew>() {
                @Override
                public void onResponse(Call<MainTimeTableNew> call, Response<MainTimeTableNew> response) {
                    // Dismissed first, so the spinner closes even when the activity is already
                    // finishing and the method returns just below.
                    loading.dismiss();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // A response without a body, such as an HTTP error, takes the failure path
                    // with the HTTP code as its message. The user then sees the network dialog and
                    // the grid is hidden.
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }

                    // Eight slot labels, produced by Constants.randomString for i = 0 to 7, become
                    // the header row.
                    lectureList.clear();
                    for (int i = 0; i < 8; i++) {
                        lectureList.add(Constants.randomString(i));
                    }
                    Log.e("Lecture List size :", "" + lectureList.size());
                    lectureListAdapter = new LectureListAdapter(getActivity(), lectureList);
                    leturelist_recyView.setAdapter(lectureListAdapter);
                    Log.e("Lecture Adapter size :", "" + lectureListAdapter.getItemCount());
                    leturelist_recyView.setHasFixedSize(false);
                    // On success only the Sunday to Thursday lists are filled from the response
                    // details, and all five rows are rebuilt with their new heights.
                    if (response.body().getStatus()) {

                        sundayArrayList.addAll(response.body().getDetails().getSunday());
                        mondayArrayList.addAll(response.body().getDetails().getMonday());
                        tuesdayArrayList.addAll(response.body().getDetails().getTuesday());
                        wednesdayArrayList.addAll(response.body().getDetails().getWednesday());
                        thursdayArrayList.addAll(response.body().getDetails().getThursday());

                        settimetableAdapters(view);
                        rel_main.setVisibility(View.VISIBLE);
                    } else if (response.code() == 101 || (response.body().getStatuskey() != null
                            && response.body().getStatuskey().equalsIgnoreCase("101"))) {

                        // A status of 101, taken from either the HTTP code or the statuskey
                        // (case-insensitive), forces a logout and hides the grid.
                        Constants.doForceLogout(getActivity());
                        rel_main.setVisibility(View.GONE);
                    } else {
                        // Any other refusal shows the server message. The rows are rebuilt from
                        // the lists cleared earlier, so they appear empty, but the grid stays
                        // visible.
                        showSimpleDialog(response.body().getMessage());
                        settimetableAdapters(view);
                        rel_main.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<MainTimeTableNew> call, Throwable t) {
                    // Runs on transport errors and on body-less responses forwarded from
                    // onResponse.
                    loading.dismiss();
                    Log.e("TAG", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                }).show();
                        // Rebuilds the rows from the cleared lists, then hides the grid behind the
                        // error dialog.
                        settimetableAdapters(view);
                        rel_main.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Sets a header cell's label, background and height, and returns the height it applied. A
     * height of 0 falls back to 40sdp. The color is chosen by colorIndex modulo the size of
     * bgColors: with five colors, index 7 picks color 2. An empty bgColors array would throw an
     * ArithmeticException from the modulo.
     */
    private int headerSet(String text, View view, int colorIndex, int height) {
        Log.d("TAG", "headerSet() called with: s = [" + text + "], height = [" + height + "]");
        if (height == 0) {
            height = (int) getResources().getDimension(R.dimen._40sdp);
        }
        ((TextView) view.findViewById(R.id.tvHeader)).setText(text);
        view.findViewById(R.id.view).setBackgroundResource(
                MyApp.getInstance().bgColors[colorIndex % MyApp.getInstance().bgColors.length]);

        // The cell must already have layout params from the inflated layout. Only the height is
        // changed.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);

        return height;
    }

    /**
     * Shows a message in a one-button dialog that closes with an animation.
     */
    private void showTimetableDialog(String message) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                .setContentText(message)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Returns a list of totalSlots entries where index i holds the period whose lecture number is
     * i + 1, or null when none matches. For example, totalSlots 3 and one period numbered "2" give
     * [null, period, null]. A null or empty periods list gives totalSlots nulls. Integer.parseInt
     * throws a NumberFormatException on a non-numeric lecture number.
     */
    public ArrayList<Days> getDaysArray(ArrayList<Days> periods, int totalSlots) {
        ArrayList<Days> days = new ArrayList<>();

        for (int i = 0; i < totalSlots; i++) {
            if (periods != null && periods.size() > 0) {
                boolean isLast = false;
                for (int k = 0; k < periods.size(); k++) {
                    int no = Integer.parseInt(periods.get(k).getLecture_no());
                    // Slots are 1-based in the data and 0-based in the list, hence the i + 1.
                    if (i + 1 == no) {
                        days.add(i, periods.get(k));
                        isLast = true;
                    }
                }

                // Pads with null so that later slots keep their index.
                if (!isLast) {
                    days.add(i, null);
                }

            } else {
                days.add(i, null);
            }
        }
        return days;
    }

    /**
     * Mirrors a scroll by (x, y) from one list onto all the others. The listeners are removed
     * first because scrollBy on another list would fire its onScrolled, which would call back here
     * and bounce the scroll between the lists without end. The source list is skipped because it
     * has already moved.
     */
    public void scrollTimeTable(RecyclerView recyclerView, int x, int y) {
        setDaysRecyclerviewScrollListner(false);
        if (recyclerView != leturelist_recyView) {
            leturelist_recyView.scrollBy(x, y);
        }
        if (recyclerView != list1) {
            list1.scrollBy(x, y);
        }
        if (recyclerView != list2) {
            list2.scrollBy(x, y);
        }
        if (recyclerView != list3) {
            list3.scrollBy(x, y);
        }
        if (recyclerView != list4) {
            list4.scrollBy(x, y);
        }
        if (recyclerView != list5) {
            list5.scrollBy(x, y);
        }
        // Listeners are restored only after every other list has moved by the same delta.
        setDaysRecyclerviewScrollListner(true);
    }

    /**
     * setOnScrollListener replaces the single listener of each list, so calling this with true
     * again does not stack listeners. Calling it with false removes all six.
     */
    public void setDaysRecyclerviewScrollListner(boolean isSet) {
        if (isSet) {

            leturelist_recyView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int x, int y) {
                    super.onScrolled(recyclerView, x, y);
                    // Each listener names its own list as the source, so scrollTimeTable does not
                    // scroll that list a second time.
                    scrollTimeTable(leturelist_recyView, x, y);
                }
            });
            list1.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int x, int y) {
                    super.onScrolled(recyclerView, x, y);
                    scrollTimeTable(list1, x, y);
                }
            });
            list2.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int x, int y) {
                    super.onScrolled(recyclerView, x, y);
                    scrollTimeTable(list2, x, y);
                }
            });
            list3.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int x, int y) {
                    super.onScrolled(recyclerView, x, y);
                    scrollTimeTable(list3, x, y);
                }
            });

            list4.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int x, int y) {
                    super.onScrolled(recyclerView, x, y);
                    scrollTimeTable(list4, x, y);
                }
            });


            list5.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int x, int y) {
                    super.onScrolled(recyclerView, x, y);
                    scrollTimeTable(list5, x, y);
                }
            });
        } else {
            leturelist_recyView.setOnScrollListener(null);
            list1.setOnScrollListener(null);
            list2.setOnScrollListener(null);
            list3.setOnScrollListener(null);
            list4.setOnScrollListener(null);
            list5.setOnScrollListener(null);
        }
    }

    /**
     * Row height is one 13sdp line for each entry in the busiest lecture's data list, plus one
     * extra 13sdp line, and never less than 40sdp. For example, with 13sdp = 26px and 40sdp =
     * 80px, a busiest entry of 4 gives 104 + 26 = 130px, while 1 gives 52px, which is raised to
     * 80px. An empty list gives maxSize 0 and the 40sdp minimum.
     */
    public int calCellHeight(ArrayList<LectureData> dayPeriodList) {
        int height;
        int maxSize = 0;
        for (LectureData lectureData : dayPeriodList) {
            if (maxSize < lectureData.getData().size()) {
                maxSize = lectureData.getData().size();
            }
        }
        // Each term is rounded separately, so the total can differ by a pixel from rounding the
        // whole product.
        height = Math.round(getResources().getDimension(R.dimen._13sdp) * maxSize)
                + Math.round(getResources().getDimension(R.dimen._13sdp));
        if (!(height >= getResources().getDimension(R.dimen._40sdp))) {
            height = Math.round(getResources().getDimension(R.dimen._40sdp));
        }

        return height;
    }






    /* Edit TimeTable */

    public void loadFragmentEditTimetable() {
        // Opens the editor with no extras. The edit icon leads here.
        Intent intent = new Intent(getActivity(), EditTimeTableActivity.class);
        startActivity(intent);
    }

    /**
     * Called from DayAdapterNew for an existing lecture. It sends the lecture and its timetable id
     * to the editor, and does nothing when the lecture is null.
     */
    @Override
    public void passFragmentEditTimetable(String time_table_id, LectureData convertPeriodObject) {
        if (convertPeriodObject != null) {
            Intent intent = new Intent(getActivity(), EditTimeTableActivity.class);
            intent.putExtra("data", convertPeriodObject);
            intent.putExtra("timetable_id", time_table_id);
            startActivity(intent);
        }
    }

    /**
     * Called from DayAdapterNew for an empty slot. The slot is handed to the editor as
     * "empty_slot".
     */
    @Override
    public void passFragmentAddTimetable(DaysNew period) {
        Intent intent = new Intent(getActivity(), EditTimeTableActivity.class);
        intent.putExtra("empty_slot", period);
        startActivity(intent);
    }

    /**
     * Asks for confirmation first. The delete request is sent only on Yes, and No just closes the
     * dialog.
     */
    @Override
    public void passFragmentDeleteTimetable(final String timetable_id) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                .setContentText("Are you sure want to delete?")
                .setConfirmText("Yes")
                .setCancelText("No")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The request is started before the dialog closes. The result comes back
                        // later through deleteTimetable's callback.
                        deleteTimetable(timetable_id);
                        sDialog.dismissWithAnimation();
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

    /**
     * Sends the school, teacher and branch ids with the timetable id to the delete endpoint.
     * Nothing happens when there is no network.
     */
    private void deleteTimetable(String timetableId) {
        if (IsNetwork()) {
            final SweetAlertDialog loadingDialog = Constants.loadingDialog(getActivity());
            loadingDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject parameters = new JsonObject();
            parameters.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            parameters.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            parameters.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            parameters.addProperty("timetable_id", timetableId);
            ApiHelper.enqueueWithRetry(apiInterface.deleteTimeTable(parameters),new retrofit2.Callback<EditTimetable>() {
                @Override
                public void onResponse(Call<EditTimetable> call, Response<EditTimetable> response) {
                    loadingDialog.dismiss();
                    // On success the server message is shown, and the grid reloads only after the
                    // user confirms it, using the current root view.
                    if (response.body() != null && response.body().getStatus()) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                                .setContentText(response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        getData(getView());
                                    }
                                })
                                .show();
                    } else if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null &&
                            response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        // A status of 101, taken from either the HTTP code or the statuskey,
                        // forces a logout. Nothing else is done here.
                        Constants.doForceLogout(getActivity());
                    } else {
                        // Shows the server message, or the HTTP reason phrase when there is no
                        // body.
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("" + getResources().getString(R.string.app_name))
                                .setContentText(response.body() != null ? response.body().getMessage() : response.message())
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

                @Override
                public void onFailure(Call<EditTimetable> call, Throwable t) {
                    // Network failure. The dialog is shown only while the activity is still alive,
                    // and the grid is left unchanged.
                    loadingDialog.dismiss();
                    Log.e("TAG", t.toString());
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.app_name))
                                .setContentText(getActivity().getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                }).show();
                    }
                }
            });
        }
    }


    /**
     * Binds the five day lists to list1 to list5 in order, with header cells tt_header1 to
     * tt_header5, containers ll1 to ll5 and color positions 0 to 4. A null list is replaced by an
     * empty one.
     */
    public void settimetableAdapters(View rootView) {
        Log.e("TimetableFragment : ", "Call settimetableAdapters");

        setRecyclerView(rootView, list1, "Sunday", "Sun", (sundayArrayList == null) ? new ArrayList<LectureData>() : sundayArrayList, true, R.id.tt_header1, R.id.ll1, 0);
        setRecyclerView(rootView, list2, "Monday", "Mon", (mondayArrayList == null) ? new ArrayList<LectureData>() : mondayArrayList, true, R.id.tt_header2, R.id.ll2, 1);
        setRecyclerView(rootView, list3, "Tuesday", "Tue", (tuesdayArrayList == null) ? new ArrayList<LectureData>() : tuesdayArrayList, true, R.id.tt_header3, R.id.ll3, 2);
        setRecyclerView(rootView, list4, "Wednesday", "Wed", (wednesdayArrayList == null) ? new ArrayList<LectureData>() : wednesdayArrayList, true, R.id.tt_header4, R.id.ll4, 3);
        setRecyclerView(rootView, list5, "Thursday", "Thu", (thursdayArrayList == null) ? new ArrayList<LectureData>() : thursdayArrayList, true, R.id.tt_header5, R.id.ll5, 4);

    }

    /**
     * Builds one day row, then makes its header cell and its list the same height so the day label
     * lines up with its lectures.
     */
    public void setRecyclerView(View rootView, RecyclerView mList, String mDay, String mShortDay, ArrayList<LectureData> mDataList, boolean isEdit, int mTtHeader, int mLl, int position) {
        Log.e("TimetableFragment : ", "Call setRecyclerView , Day : " + mDay);
        // The adapter gets the cell height from calCellHeight, so every cell in the row shares the
        // tallest lecture's height.
        DayAdapterNew adapter = new DayAdapterNew(getActivity(), mDay, mDataList, calCellHeight(mDataList), isEdit, this);
        mList.setAdapter(adapter);
        // Measuring with UNSPECIFIED on both axes gives the list's natural height for the new
        // adapter, before layout. headerSet uses 40sdp instead when that height is 0.
        mList.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = mList.getMeasuredHeight();
        int headerHeight = headerSet(mShortDay, rootView.findViewById(mTtHeader), position, measuredHeight);
        rootView.findViewById(mLl).setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = mList.getLayoutParams();
        // The list takes the header's final height, including the 40sdp fallback, so both columns
        // of the row stay equal.
        params.height = headerHeight;
        mList.setLayoutParams(params);
    }

}

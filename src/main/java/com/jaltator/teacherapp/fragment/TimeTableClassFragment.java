/*
 * Shows one class section's weekly timetable as a grid: a header row of slot labels above five
 * horizontally scrolling day rows, Sunday to Thursday. Scrolling any of these rows scrolls all the
 * others by the same offset, so the columns stay aligned. getData posts the teacher, school and
 * section ids to the timetable endpoint, refills the per-day lecture lists and rebuilds each row's
 * adapter. Each row's height comes from its busiest slot, and the same height is given to that
 * day's header so the labels line up with the rows. Cells call back through the
 * CalssDayAdapter.passEditTimetable methods to open EditTimeTableActivity for editing or filling a
 * slot, or to confirm a delete, after which the fragment is detached and reattached so it redraws.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.EditTimeTableActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.CalssDayAdapter;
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
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's callback so each day row's cells can hand edit, add and delete actions
 * back to this fragment.
 */
public class TimeTableClassFragment extends FragmentBase implements CalssDayAdapter.passEditTimetable{

    /**
     * Day rows in the order Sunday, Monday, Tuesday, Wednesday and Thursday, matching how
     * settimetableAdapters wires them.
     */
    RecyclerView list1, list2, list3, list4, list5;
    /**
     * Header row of slot labels; it scrolls in step with the five day rows.
     */
    RecyclerView leturelist_recyView;

    RelativeLayout rel_main;
    ListView list6, list7;
    ImageView timetable_edit;

    /**
     * Per-day lecture lists. settimetableAdapters hands these same list objects to the day
     * adapters, and getData clears and refills them in place.
     */
    ArrayList<LectureData> sundayArrayList = new ArrayList<>();
    ArrayList<LectureData> mondayArrayList = new ArrayList<>();
    ArrayList<LectureData> tuesdayArrayList = new ArrayList<>();
    ArrayList<LectureData> wednesdayArrayList = new ArrayList<>();
    ArrayList<LectureData> thursdayArrayList = new ArrayList<>();
    ArrayList<LectureData> fridayArrayList = new ArrayList<>();
    ArrayList<LectureData> saturdayArrayList = new ArrayList<>();
    /**
     * Labels for the header row, rebuilt by getData on each successful load.
     */
    ArrayList<String> lectureList = new ArrayList<>();

    LectureListAdapter lectureListAdapter;
    /**
     * Section whose timetable is requested; read from the arguments in onCreate and sent as
     * section_id by getData.
     */
    String sections_id = "";

    /**
     * Builds a fresh fragment and stores the ids, titles and student flag in its arguments. It is
     * an instance method, so a caller needs an existing instance to use it. Of these keys, only
     * section_id is read in this class.
     */
    public TimeTableClassFragment newInstance(String class_id, String sections_id, String calss_title, String section_title, boolean isThisStudent) {
        TimeTableClassFragment fragment = new TimeTableClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("class_id", class_id);
        bundle.putString("section_id", sections_id);
        bundle.putString("class_title", calss_title);
        bundle.putString("section_title", section_title);
        bundle.putBoolean("student_edit", isThisStudent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments that hold section_id, as newInstance sets them; with no Bundle attached,
        // getArguments returns null and this line throws.
        sections_id = getArguments().getString("section_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.timetable_fragment, container, false);

        rel_main = view.findViewById(R.id.rel_main);
        timetable_edit = view.findViewById(R.id.timetable_edit);

        timetable_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragmentEditTimetable();
            }
        });

        // Fresh lists on every view creation, so when deleteTimetable detaches and reattaches the
        // fragment, the grid starts empty rather than showing the previous data.
        sundayArrayList = new ArrayList<>();
        mondayArrayList = new ArrayList<>();
        tuesdayArrayList = new ArrayList<>();
        wednesdayArrayList = new ArrayList<>();
        thursdayArrayList = new ArrayList<>();
        fridayArrayList = new ArrayList<>();
        saturdayArrayList = new ArrayList<>();

        timetable_edit.setVisibility(View.GONE);

        // Corner cell over the day column, with color position 7 and a fixed _40sdp height, the
        // same minimum that calCellHeight applies to day rows.
        headerSet("Day/Slot", view.findViewById(R.id.tt_header8), 7, Math.round(getResources().getDimension(R.dimen._40sdp)));

        leturelist_recyView = view.findViewById(R.id.leturelist);
        leturelist_recyView.setHasFixedSize(true);
        // Each row gets its own horizontal LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager manager=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        leturelist_recyView.setLayoutManager(manager);

        list1 = view.findViewById(R.id.list1);
        LinearLayoutManager manager1=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        list1.setLayoutManager(manager1);

        list2 = view.findViewById(R.id.list2);
        LinearLayoutManager manager2=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        list2.setLayoutManager(manager2);

        list3 = view.findViewById(R.id.list3);
        LinearLayoutManager manager3=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        list3.setLayoutManager(manager3);

        list4 = view.findViewById(R.id.list4);
        LinearLayoutManager manager4=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        list4.setLayoutManager(manager4);

        list5 = view.findViewById(R.id.list5);
        LinearLayoutManager manager5=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        list5.setLayoutManager(manager5);

        list6 = view.findViewById(R.id.list6);
        list7 = view.findViewById(R.id.list7);

        // Must run after all six RecyclerViews are found, since it sets a listener on each of
        // them.
        setDaysRecyclerviewScrollListner(true);

        // The first render uses the just-created empty lists, so every row is built from an empty
        // list and gets the minimum _40sdp height until data is loaded.
        settimetableAdapters(view);

        return view;
    }

    /**
     * Reloads the grid from the server. The view argument must be the root inflated in
     * onCreateView, because settimetableAdapters looks up each day's header and container by id
     * inside it. With no network, nothing is cleared or requested and the loading dialog is never
     * shown.
     */
    public void getData(View view) {
        if (getActivity() == null)
            return;
        SweetAlertDialog pDialog = Constants.loadingDialog(getActivity());

        if (IsNetwork()) {

            // The lists are emptied before the request is sent, so a failed or rejected response
            // leaves them empty instead of holding the previous load.
            sundayArrayList.clear();
            mondayArrayList.clear();
            tuesdayArrayList.clear();
            wednesdayArrayList.clear();
            thursdayArrayList.clear();
            fridayArrayList.clear();
            saturdayArrayList.clear();

            pDialog.show();
            // The request body carries teacher_id and school_id from the logged-in teacher, plus
            // this fragment's section_id.
            ApiInterface api = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("section_id", sections_id);
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            ApiHelper.enqueueWithRetry(api.getClassTimeTable(jsonObject), new Callback<MainTimeTableNew>() {
                @Override
                public void onResponse(Call<MainTimeTableNew> call, Response<MainTimeTableNew> response) {
                    // The loading dialog is dismissed before the activity check, so it closes even
                    // when the result is otherwise dropped.
                    pDialog.dismiss();
                    // Stops once the host activity is gone or finishing, because everything after
                    // this touches views and shows dialogs.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // A true status renders the grid. Otherwise, HTTP code 101 or a statuskey of
                    // "101" (any case) forces a logout. Any other failure shows the server's
                    // message, or the HTTP message when there is no body.
                    if (response.body() != null && response.body().getStatus()) {
                        // Refills lectureList with 8 entries from Constants.randomString for the
                        // header row.
                        lectureList.clear();
                        for (int i = 0; i < 8; i++) {
                            lectureList.add(Constants.randomString(i));
                        }
                        Log.e("Lecture List size :",lectureList.size()+"");
                        // A new adapter is made on each load, so the header always reflects the
                        // freshly built label list.
                        lectureListAdapter = new LectureListAdapter(getActivity(),lectureList );
                        leturelist_recyView.setAdapter(lectureListAdapter);
                        Log.e("Lecture Adapter size :",lectureListAdapter.getItemCount()+"");
                        leturelist_recyView.setHasFixedSize(false);
                        // Only Sunday through Thursday are copied, matching the five rows that
                        // settimetableAdapters builds.
                        sundayArrayList.addAll(response.body().getDetails().getSunday());
                        mondayArrayList.addAll(response.body().getDetails().getMonday());
                        tuesdayArrayList.addAll(response.body().getDetails().getTuesday());
                        wednesdayArrayList.addAll(response.body().getDetails().getWednesday());
                        thursdayArrayList.addAll(response.body().getDetails().getThursday());
                        // Rebuilding all five day adapters recomputes each row's and each header's
                        // height from the new data.
                        settimetableAdapters(view);
                        // The main grid container is made visible only after a successful load has
                        // filled it.
                        rel_main.setVisibility(View.VISIBLE);
                    } else if (response.code() == 101 || response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))
                        Constants.doForceLogout(getActivity());
                    else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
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
                public void onFailure(Call<MainTimeTableNew> call, Throwable t) {
                    // Transport failures show the generic network message, and the dialog is
                    // skipped when the activity is gone or finishing.
                    pDialog.dismiss();
                    t.printStackTrace();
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
                                })
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Labels one header, colors its bar from MyApp's bgColors by cycling on position, and forces
     * the header's height. It returns the height unchanged so setRecyclerView can give the row the
     * same value. With a five-color array, for example, position 7 would pick index 2.
     */
    private int headerSet(String s, View headerView, int position, int height) {
        Log.d("TAG", "headerSet() called with: s = [" + s + "], height = [" + height + "]");
        TextView tvHeader = headerView.findViewById(R.id.tvHeader);
        tvHeader.setText(s);
        View view = headerView.findViewById(R.id.view);
        view.setBackgroundResource(MyApp.getInstance().bgColors[position % MyApp.getInstance().bgColors.length]);

        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        // The header must already have layout params from its parent; they are changed in place
        // and then reassigned so the new height takes effect.
        layoutParams.height = height;
        headerView.setLayoutParams(layoutParams);

        return height;
    }

    /**
     * Plain one-button information dialog titled with the app name; tapping OK only closes it.
     */
    private void showTimetableDialog(String msg) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
        sweetAlertDialog.show();
    }

    // Places each lecture at its slot index (lecture_no - 1); empty slots are null.
    public ArrayList<Days> getDaysArray(ArrayList<Days> days, int maxSlot) {
        ArrayList<Days> daysNewArray = new ArrayList<>();

        // Slot i holds the lecture whose lecture_no equals i + 1. For maxSlot 3 and one lecture
        // numbered "2", the result is [null, lecture, null]. Each lecture_no must parse as an int,
        // or parseInt throws NumberFormatException.
        for (int i = 0; i < maxSlot; i++) {
            // A null or empty days list yields maxSlot nulls.
            if (days != null && days.size() > 0) {
                boolean available = false;
                for (int j = 0; j < days.size(); j++) {
                    if (i + 1 == Integer.parseInt(days.get(j).getLecture_no())) {
                        // add(i, ...) inserts rather than replaces. If two lectures share a
                        // number, both are inserted at i, the earlier one shifts right, and the
                        // list grows past maxSlot.
                        daysNewArray.add(i, days.get(j));
                        available = true;
                    }
                }
                if (!available)
                    daysNewArray.add(i, null);
            } else {
                daysNewArray.add(i, null);
            }
        }
        return daysNewArray;
    }

    /**
     * Mirrors one row's scroll onto the header and the other day rows, skipping the source because
     * it has already moved. If the user drags list2 by dx 30, the header and list1, list3, list4
     * and list5 each scrollBy 30 pixels.
     */
    public void scrollTimeTable(RecyclerView scrollView, int dx, int dy) {
        // Listeners are removed while syncing so the programmatic scrolls don't re-trigger this.
        setDaysRecyclerviewScrollListner(false);
        if (scrollView != leturelist_recyView)
            leturelist_recyView.scrollBy(dx, dy);
        if (scrollView != list1)
            list1.scrollBy(dx, dy);
        if (scrollView != list2)
            list2.scrollBy(dx, dy);
        if (scrollView != list3)
            list3.scrollBy(dx, dy);
        if (scrollView != list4)
            list4.scrollBy(dx, dy);
        if (scrollView != list5)
            list5.scrollBy(dx, dy);

        // Listeners are reattached afterwards so the next user scroll is picked up again.
        setDaysRecyclerviewScrollListner(true);
    }

    /**
     * setOnScrollListener holds one listener per view, so true replaces any earlier listener and
     * false clears it. Each of the six listeners routes to scrollTimeTable with its own view as
     * the source.
     */
    public void setDaysRecyclerviewScrollListner(boolean set) {
        if (set) {
            leturelist_recyView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollTimeTable(leturelist_recyView, dx, dy);
                }
            });
            list1.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollTimeTable(list1, dx, dy);
                }
            });
            list2.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollTimeTable(list2, dx, dy);
                }
            });
            list3.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollTimeTable(list3, dx, dy);
                }
            });
            list4.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollTimeTable(list4, dx, dy);
                }
            });
            list5.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollTimeTable(list5, dx, dy);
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
     * Sizes a day row from the lecture with the most subjects: one _13sdp per subject plus one
     * extra _13sdp, but never below _40sdp. If these resolved to 13 and 40 pixels, a busiest
     * lecture with 4 subjects gives 52 + 13 = 65, while an empty list gives 13 and is raised to
     * 40.
     */
    public int calCellHeight(ArrayList<LectureData> lectureDataArrayList) {
        int max_subject = 0;
        for (LectureData lectureData: lectureDataArrayList ) {
            if (max_subject < lectureData.getData().size())
                max_subject = lectureData.getData().size();

        }
        int height = Math.round(getResources().getDimension(R.dimen._13sdp) * max_subject) + Math.round(getResources().getDimension(R.dimen._13sdp));
        if (height >= getResources().getDimension(R.dimen._40sdp))
            return height;
        else
            return Math.round(getResources().getDimension(R.dimen._40sdp));
    }

    /**
     * Opens the editor with no extras, unlike the cell callbacks below, which pass the lecture or
     * slot.
     */
    public void loadFragmentEditTimetable(){
        startActivity(new Intent(getActivity(), EditTimeTableActivity.class));
    }

    @Override
    public void passFragmentEditTimetable(String timetable_id, LectureData data) {
        if (data != null) {
            Intent intent = new Intent(getActivity(), EditTimeTableActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("timetable_id", timetable_id);
            startActivity(intent);
        }
    }

    @Override
    public void passFragmentAddTimetable(DaysNew daysNew) {
        Intent intent = new Intent(getActivity(), EditTimeTableActivity.class);
        intent.putExtra("empty_slot", daysNew);
        startActivity(intent);
    }

    @Override
    public void passFragmentDeleteTimetable(String timetable_id) {

        new SweetAlertDialog(getActivity())
                .setTitleText(""+getActivity().getResources().getString(R.string.app_name))
                .setContentText("Are you sure want to delete?")
                .setConfirmText("Yes")
                .setCancelText("No")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The delete request starts before the confirm dialog animates away, and
                        // its loading dialog appears over it.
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
     * Posts the school, teacher and branch ids together with timetable_id to the delete endpoint;
     * with no network it does nothing. Its success, logout and error branches match those in
     * getData.
     */
    private void deleteTimetable(String timetable_id) {
        if (IsNetwork()) {
            SweetAlertDialog pDialog = Constants.loadingDialog(getActivity());
            pDialog.show();
            ApiInterface api = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            jsonObject.addProperty("timetable_id", timetable_id);

            ApiHelper.enqueueWithRetry(api.deleteTimeTable(jsonObject), new Callback<EditTimetable>() {
                @Override
                public void onResponse(Call<EditTimetable> call, Response<EditTimetable> response) {
                    pDialog.dismiss();
                    if (response.body() != null && response.body().getStatus()) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                                .setContentText(response.body().getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        // Detaching and reattaching destroys and recreates this
                                        // fragment's view, so onCreateView runs again with empty
                                        // lists. This redraw happens only after the user taps OK.
                                        getFragmentManager().beginTransaction().detach(TimeTableClassFragment.this).attach(TimeTableClassFragment.this).commit();
                                    }
                                })
                                .show();
                    } else if (response.code() == 101 || response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))
                        Constants.doForceLogout(getActivity());
                    else {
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
                    pDialog.dismiss();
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
                                })
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Builds the five day rows, Sunday to Thursday, each with its own header id, container id and
     * color position from 0 to 4; all of them are editable. A null list is swapped for an empty
     * one so that calCellHeight and the adapter always receive a list.
     */
    public void settimetableAdapters(View view) {

        Log.e("TimetableFragment : ","Call settimetableAdapters");

        setRecyclerView(view, list1, "Sunday", "Sun", sundayArrayList == null ? new ArrayList<LectureData>() : sundayArrayList, true, R.id.tt_header1, R.id.ll1, 0 );

        setRecyclerView(view, list2, "Monday", "Mon", mondayArrayList == null ? new ArrayList<LectureData>() : mondayArrayList, true, R.id.tt_header2, R.id.ll2, 1 );

        setRecyclerView(view, list3, "Tuesday", "Tue", tuesdayArrayList == null ? new ArrayList<LectureData>() : tuesdayArrayList, true, R.id.tt_header3, R.id.ll3, 2 );

        setRecyclerView(view, list4, "Wednesday", "Wed", wednesdayArrayList == null ? new ArrayList<LectureData>() : wednesdayArrayList, true, R.id.tt_header4, R.id.ll4, 3 );

        setRecyclerView(view, list5, "Thursday", "Thu", thursdayArrayList == null ? new ArrayList<LectureData>() : thursdayArrayList, true, R.id.tt_header5, R.id.ll5, 4 );

    }

    public void setRecyclerView(View view, RecyclerView recyclerView, String day, String day_id, ArrayList<LectureData> daysArrayList, boolean editable, int header_id, int ll_id, int position ) {

        Log.e("TimetableFragment : ","Call setRecyclerView , Day : "+day);

        // The row's cell height from calCellHeight is passed into the adapter together with the
        // day's lectures and this fragment as the callback.
        CalssDayAdapter dayAdapter = new CalssDayAdapter(getActivity(), day, daysArrayList, calCellHeight(daysArrayList), editable, this);
        recyclerView.setAdapter(dayAdapter);
        // Measuring with UNSPECIFIED in both directions lets the row report the height its content
        // wants before any layout pass has run.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The header takes the measured height and returns it, so the label column and the row end
        // up the same height.
        int height = headerSet(day_id, view.findViewById(header_id), position, recyclerView.getMeasuredHeight());
        // The day's container is made visible only after its row and header are set up.
        view.findViewById(ll_id).setVisibility(View.VISIBLE);

        // The same height is then fixed on the row itself, so later layout passes keep it aligned
        // with its header.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = height;
        recyclerView.setLayoutParams(layoutParams);
    }

}

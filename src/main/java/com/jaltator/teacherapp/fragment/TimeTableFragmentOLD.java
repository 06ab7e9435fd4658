/*
 * Shows a teacher's weekly timetable as a grid: a horizontal row of lecture-slot headers and one
 * row per weekday, all filled from a single timetable request sent with the teacher and school
 * IDs. The Sunday to Thursday rows are RecyclerViews. Their lists are padded by getDaysArray so
 * that item i is lecture i+1. Friday and Saturday are ListViews that get the server lists as sent
 * and open a detail dialog on tap. The slot header and the five Sunday to Thursday rows share one
 * horizontal scroll: scrollTimeTable moves every other row by the same delta, and
 * setDaysRecyclerviewScrollListner attaches or removes the listeners that call it.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.DayAdapter;
import com.jaltator.teacherapp.adapter.FridayAdapter;
import com.jaltator.teacherapp.adapter.LectureListAdapter;
import com.jaltator.teacherapp.adapter.SaturdayAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.timetable.Days;
import com.jaltator.teacherapp.pojo.timetable.Friday;
import com.jaltator.teacherapp.pojo.timetable.MainTimeTable;
import com.jaltator.teacherapp.pojo.timetable.Saturday;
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
 * Views are assigned in onCreateView and the day lists in the response callback, so the day lists
 * stay null until a successful response arrives.
 */
public class TimeTableFragmentOLD extends FragmentBase {

    /**
     * The slot header row and the Sunday to Thursday rows, kept in step by scrollTimeTable; list1
     * to list5 map to Sunday to Thursday in that order.
     */
    RecyclerView leturelist_recyView, list1, list2, list3, list4, list5;
    /**
     * Holds one header label per lecture slot, filled from total_lecture in the response callback.
     */
    ArrayList<String> lectureList = new ArrayList<>();
    LectureListAdapter lectureListAdapter;

    /**
     * Slot-aligned lists from getDaysArray: index i holds lecture i+1, or null when that slot is
     * free.
     */
    ArrayList<Days> sundayArrayList, mondayArrayList, tuesdayArrayList, wednesdayArrayList, thursdayArrayList;
    /**
     * Friday and Saturday rows; as ListViews they take no part in the synced horizontal scrolling.
     */
    ListView list6,list7;

    /**
     * Friday and Saturday lists are kept as the server sends them, not padded to slots, so a
     * tapped position indexes straight into them.
     */
    ArrayList<Friday> fridayArrayList;
    ArrayList<Saturday> saturdayArrayList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.timetable_fragment, container, false);


        // The corner header takes color index 7, after the seven weekday headers that use 0 to 6.
        headerSet("Day/Slot", view.findViewById(R.id.tt_header8), 7);

        leturelist_recyView = (RecyclerView) view.findViewById(R.id.leturelist);
        leturelist_recyView.setHasFixedSize(true);
        // Each row gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        leturelist_recyView.setLayoutManager(mLayoutManager);


        list1 = (RecyclerView) view.findViewById(R.id.list1);
        LinearLayoutManager lnLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        list1.setLayoutManager(lnLayoutManager);

        list2 = (RecyclerView) view.findViewById(R.id.list2);
        LinearLayoutManager slayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        list2.setLayoutManager(slayoutManager);

        list3 = (RecyclerView) view.findViewById(R.id.list3);
        LinearLayoutManager trayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        list3.setLayoutManager(trayoutManager);

        list4 = (RecyclerView) view.findViewById(R.id.list4);
        LinearLayoutManager flayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        list4.setLayoutManager(flayoutManager);

        list5 = (RecyclerView) view.findViewById(R.id.list5);
        LinearLayoutManager fslayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        list5.setLayoutManager(fslayoutmanager);

        list6 = (ListView) view.findViewById(R.id.list6);
        list7 = (ListView) view.findViewById(R.id.list7);

        // Must run after all six RecyclerView fields are assigned above, since it sets a scroll
        // listener on each of them.
        setDaysRecyclerviewScrollListner(true);

        // The dialog is shown before the network check and is dismissed in the callbacks.
        // When IsNetwork() is false, it is dismissed at once.
        final SweetAlertDialog loadingdialog = Constants.loadingDialog(getActivity());
        loadingdialog.show();

        // With no network the request is skipped, and the grid keeps only the Day/Slot header.
        if (IsNetwork()) {
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            // The request body is a JSON object with teacher_id and school_id, both read from the
            // teacher details held by MyApp.
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());

            // The timetable call is sent through ApiHelper.enqueueWithRetry, and its outcome
            // reaches the callback below.
            ApiHelper.enqueueWithRetry(apiInterface.getTimeTable(jsonObject),new Callback<MainTimeTable>() {
                @Override
                public void onResponse(Call<MainTimeTable> call, Response<MainTimeTable> response) {


                    // The loader is closed first, so that every outcome below, whether the grid or
                    // an error dialog, starts with it gone.
                    loadingdialog.dismiss();

                    // Only a non-null body with a true status builds the grid. Anything else goes
                    // to the error branch, including an HTTP error that has no body.
                    if(response.body() != null && response.body().getStatus())
                    {
                        // total_lecture sets the number of slots; a non-numeric value makes
                        // parseInt throw NumberFormatException inside this callback.
                        int time= Integer.parseInt(response.body().getTotal_lecture());
                        for(int i=0;i<time;i++)
                        {
                            // One header label per slot index, taken from
                            // Constants.randomString(i).
                            lectureList.add(Constants.randomString(i));
                        }
                        lectureListAdapter =new LectureListAdapter(getActivity(),lectureList);
                        leturelist_recyView.setAdapter(lectureListAdapter);
                        leturelist_recyView.setHasFixedSize(false);


                        // Sunday to Thursday are padded to exactly time entries so that each row's
                        // items line up under the slot headers. For example, time=4 with
                        // lecture_no "2" and "4" gives [null, L2, null, L4].
                        sundayArrayList= getDaysArray((ArrayList<Days>) response.body().getDetails().getSunday(),time);
                        mondayArrayList=getDaysArray((ArrayList<Days>) response.body().getDetails().getMonday(),time);
                        tuesdayArrayList=getDaysArray((ArrayList<Days>) response.body().getDetails().getTuesday(),time);
                        wednesdayArrayList=getDaysArray((ArrayList<Days>) response.body().getDetails().getWednesday(),time);
                        thursdayArrayList=getDaysArray((ArrayList<Days>) response.body().getDetails().getThursday(),time);
                        // These casts need the parsed lists to be ArrayList instances; any other
                        // List type would throw ClassCastException.
                        fridayArrayList=(ArrayList<Friday>) response.body().getDetails().getFriday();
                        saturdayArrayList=(ArrayList<Saturday>) response.body().getDetails().getSaturday();


                        // getDaysArray always returns a new list, so the Sunday to Thursday rows
                        // are shown on every successful response, even for a day with no lectures.
                        // Only Friday and Saturday depend on the server sending a list.
                        if(sundayArrayList!=null)
                        {
                            DayAdapter sundayadapter =new DayAdapter(getActivity(),sundayArrayList);
                            list1.setAdapter(sundayadapter);
                            // The header color index follows the weekday, from 0 for Sunday
                            // through 6 for Saturday.
                            headerSet("Sun", view.findViewById(R.id.tt_header1), 0);
                            view.findViewById(R.id.ll1).setVisibility(View.VISIBLE);
                        }

                        if(mondayArrayList!=null)
                        {
                            DayAdapter mondayadapter =new DayAdapter(getActivity(),mondayArrayList);
                            list2.setAdapter(mondayadapter);
                            headerSet("Mon", view.findViewById(R.id.tt_header2), 1);
                            view.findViewById(R.id.ll2).setVisibility(View.VISIBLE);
                        }

                        if(tuesdayArrayList!=null)
                        {
                            DayAdapter tuesdayadapter =new DayAdapter(getActivity(),tuesdayArrayList);
                            list3.setAdapter(tuesdayadapter);

                            headerSet("Tue", view.findViewById(R.id.tt_header3), 2);
                            view.findViewById(R.id.ll3).setVisibility(View.VISIBLE);
                        }

                        if(wednesdayArrayList!=null)
                        {
                            DayAdapter wednesdayadapter =new DayAdapter(getActivity(),wednesdayArrayList);
                            list4.setAdapter(wednesdayadapter);
                            headerSet("Wed", view.findViewById(R.id.tt_header4), 3);
                            view.findViewById(R.id.ll4).setVisibility(View.VISIBLE);
                        }

                        if(thursdayArrayList!=null)
                        {
                            DayAdapter thursdayadapter =new DayAdapter(getActivity(),thursdayArrayList);
                            list5.setAdapter(thursdayadapter);
                            headerSet("Thu", view.findViewById(R.id.tt_header5), 4);
                            view.findViewById(R.id.ll5).setVisibility(View.VISIBLE);
                        }
                        if(fridayArrayList!=null)
                        {
                            FridayAdapter fridayAdapter =new FridayAdapter(getActivity(),fridayArrayList);
                            list6.setAdapter(fridayAdapter);
                            headerSet("Fri", view.findViewById(R.id.tt_header6), 5);

                            // The clicked position indexes fridayArrayList directly, which matches
                            // the rows because the adapter was built from that same list.
                            list6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // The dialog text has three lines: start and end time, then
                                    // subject, then class and section in parentheses.
                                    showTimetableDialog("Time - "+fridayArrayList.get(position).getTimetableStartTime()+" : "+
                                            fridayArrayList.get(position).getTimetableEndTime()+
                                            "\nSubject-"+fridayArrayList.get(position).getSubjectTitle()+
                                            "\n("+fridayArrayList.get(position).getClassTitle()+" - "+fridayArrayList.get(position).getSectionTitle()+")");

                                }
                            });

                            view.findViewById(R.id.ll6).setVisibility(View.VISIBLE);
                        }

                        if(saturdayArrayList!=null)
                        {
                            SaturdayAdapter saturdayadapter =new SaturdayAdapter(getActivity(),saturdayArrayList);
                            list7.setAdapter(saturdayadapter);
                            headerSet("Sat", view.findViewById(R.id.tt_header7), 6);
                            // Same detail dialog as Friday, indexed into saturdayArrayList by the
                            // clicked position.
                            list7.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    showTimetableDialog("Time - "+saturdayArrayList.get(position).getTimetableStartTime()+" : "+
                                            saturdayArrayList.get(position).getTimetableEndTime()+
                                            "\nSubject-"+saturdayArrayList.get(position).getSubjectTitle()+
                                            "\n("+saturdayArrayList.get(position).getClassTitle()+" - "+saturdayArrayList.get(position).getSectionTitle()+")");
                                }
                            });
                            view.findViewById(R.id.ll7).setVisibility(View.VISIBLE);
                        }


                    }
                    else {
                        // HTTP code 101, or a statuskey of "101" in any letter case, forces a
                        // logout instead of showing an error dialog.
                        if (response.code() == 101 || (response.body() != null && response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101")))
                            Constants.doForceLogout(getActivity());
                        else if (getActivity() != null && !getActivity().isFinishing()) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("" + getActivity().getResources().getString(R.string.app_name))
                                    .setContentText(response.body() != null ? response.body().getMessage() : response.message())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }
                    };
                }
                @Override
                public void onFailure(Call<MainTimeTable> call, Throwable t) {
                    // Transport and conversion failures end here: the loader is closed, the
                    // throwable is logged, and a generic network-issue alert is shown if the
                    // activity is still usable.
                    loadingdialog.dismiss();
                    Log.e("TAG", t.toString());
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
        } else {
            loadingdialog.dismiss();
        }
        return view;
    }

    /**
     * Sets the header label and picks a background from MyApp.bgColors at position modulo the
     * array length, so an index past the end wraps around instead of throwing.
     */
    private void headerSet(String headerTitle, View view, int position) {
        ((TextView) view.findViewById(R.id.tvHeader)).setText(headerTitle);
        view.findViewById(R.id.view).setBackgroundResource(MyApp.getInstance().bgColors[position % MyApp.getInstance().bgColors.length]);
    }

    /**
     * Shows an informational dialog titled with the app name, with the given text; used by the
     * Friday and Saturday row taps.
     */
    private void showTimetableDialog(String s) {

        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(""+getActivity().getResources().getString(R.string.app_name))
                .setContentText(s)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                }).show();
    }

    // One entry per lecture slot; slots without a lecture are null
    public ArrayList<Days> getDaysArray(ArrayList<Days> daysArray, int time) {
        // Each slot i from 0 to time-1 is filled by scanning the whole input for lecture_no equal
        // to i+1. A null or empty input yields time nulls, and time 0 yields an empty list.
        ArrayList<Days> resultArray=new ArrayList<>();

        for(int i=0;i<time;i++)
            {
                boolean value =false;
                if(daysArray!=null && daysArray.size()>0){
                    for(int j=0;j<daysArray.size();j++) {

                        // lecture_no is 1-based text and parseInt throws on a non-numeric value.
                        // An entry numbered outside 1..time never matches, so with time=3 a
                        // lecture_no of "5" is dropped.
                        if ((i+1) == Integer.parseInt(daysArray.get(j).getLecture_no())){
                            resultArray.add(i, daysArray.get(j));
                            value=true;
                        }
                    }
                    // No entry claimed this slot, so a null placeholder keeps later lectures at
                    // their own slot index.
                    if(!value)
                        resultArray.add(i,null);
                }
                else
                    resultArray.add(i,null);
            }
        return resultArray;
    }

    // Scrolls every other list along; listeners are detached meanwhile so the scrolls don't feed back
    public void scrollTimeTable(RecyclerView rv1, int addX, int addY) {
        setDaysRecyclerviewScrollListner(false);

        // The row that raised the event has already moved by this delta, so it is skipped here.
        // The Friday and Saturday ListViews are not scrolled.
        if (rv1 != leturelist_recyView)
            leturelist_recyView.scrollBy(addX, addY);

        if (rv1 != list1)
            list1.scrollBy(addX, addY);

        if (rv1 != list2)
            list2.scrollBy(addX, addY);

        if (rv1 != list3)
            list3.scrollBy(addX, addY);

        if (rv1 != list4)
            list4.scrollBy(addX, addY);

        if (rv1 != list5)
            list5.scrollBy(addX, addY);
        setDaysRecyclerviewScrollListner(true);
    }

    /**
     * true gives each of the six RecyclerViews a listener that forwards its own dx and dy to
     * scrollTimeTable; false removes all six. setOnScrollListener holds one listener per view, so
     * attaching again replaces the earlier listeners rather than stacking them.
     */
    public void setDaysRecyclerviewScrollListner(boolean isSet) {
        if (isSet) {
            leturelist_recyView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollTimeTable(leturelist_recyView, dx, dy);
                }
            });
            list1.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollTimeTable(list1, dx, dy);
                }
            });
            list2.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollTimeTable(list2, dx, dy);
                }
            });
            list3.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollTimeTable(list3, dx, dy);
                }
            });
            list4.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollTimeTable(list4, dx, dy);
                }
            });
            list5.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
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
}

/*
 * Lets a teacher apply for leave: it loads the available leave types into a spinner, collects a
 * from date and a to date through a date-picker dialog, and posts the request with a comment.
 * Every resume refetches the leave types and resets the selection. Picking a spinner entry sets
 * type_id from a label list and a LeaveType list that run side by side. The date fields open the
 * nested DatePickerFragment, which writes back through the static fields fromDate, toDate and
 * viewId. Submit checks the type, then both dates, then the comment, before sending JSON built
 * from the teacher details in MyApp.
 */
package com.jaltator.teacherapp.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.MainActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.LeaveApply.LeaveApply;
import com.jaltator.teacherapp.pojo.LeaveType.LeaveType;
import com.jaltator.teacherapp.pojo.LeaveType.LeaveTypeMain;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyForLeaveFragment extends FragmentBase implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.apply_for_leave,container,false);
        // leaveTypes holds the spinner labels and leaveTypeList holds the matching LeaveType
        // objects. Index 0 of each is a placeholder, so a spinner position is also the index into
        // leaveTypeList.
        leaveTypes= new ArrayList<>();
        leaveTypes.add("Select Leave Type");
        leaveTypeList= new ArrayList<>();
        leaveTypeList.add(new LeaveType());
        fromDate=(TextView)view.findViewById(R.id.fromDate);
        toDate=(TextView)view.findViewById(R.id.toDate);
        commentText=(AppCompatEditText) view.findViewById(R.id.commentText);
        spinner=(Spinner) view.findViewById(R.id.spinner);
        // The loading dialog is shown when a request starts and dismissed first thing in each
        // callback, whether the call succeeds or fails.
        alertDialog= Constants.loadingDialog(getActivity());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("Item Position :",""+i);
                // Position 0 is the placeholder, and size()>1 means types have loaded. For
                // example, with types A and B loaded, leaveTypes is [Select, A, B] and
                // leaveTypeList is [empty, A, B], so picking position 2 takes B's id. Any other
                // case falls back to "0", which submit reads as no selection.
                if(i>0 && leaveTypes.size()>1 && leaveTypeList.get(i)!=null)
                {
                    Log.e("Type Id :",leaveTypeList.get(i).getId());
                    type_id=leaveTypeList.get(i).getId();
                }
                else {
                    type_id="0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The adapter wraps the leaveTypes list itself, so later clear/add calls on that list
        // appear in the spinner once notifyDataSetChanged runs.
        dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, leaveTypes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        radioGroup=(RadioGroup) view.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // This runs only when the checked button changes, so it copies whatever the from
                // date shows at that moment. A from date picked later is not copied by this
                // listener.
                if(i==R.id.singleDay)
                {
                    toDate.setText(fromDate.getText());
                }
            }
        });
        // One onClick handles both date fields and the submit button, telling them apart by view
        // id.
        fromDate.setOnClickListener(this);
        toDate.setOnClickListener(this);
        view.findViewById(R.id.submitBtn).setOnClickListener(this);
        return view;
    }

    SweetAlertDialog alertDialog;
    AppCompatEditText commentText;
    ArrayAdapter<String> dataAdapter;
    Spinner spinner;
    List<String> leaveTypes=new ArrayList<>();
    /**
     * "0" is the sentinel for no leave type chosen. The spinner listener sets it and getLeavetype
     * resets it, and submit refuses to send while it holds.
     */
    String type_id="0";
    List<LeaveType> leaveTypeList=new ArrayList<>();
    /**
     * These are static so the static nested DatePickerFragment can reach them without a reference
     * to this fragment. They point at the views from the most recent onCreateView.
     */
    static TextView fromDate;
    static TextView toDate;
    static RadioGroup radioGroup;
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen clears the spinner back to its
        // placeholder and sets type_id to "0" again.
        getLeavetype();
    }

    @Override
    public void onClick(View view) {

        // A new picker is made on each click. viewId is set before show() so that onDateSet knows
        // which field to fill.
        DialogFragment newFragment = new DatePickerFragment();
        switch (view.getId())
        {
            case R.id.fromDate:
                viewId=fromDate.getId();
                newFragment.show(((MainActivity)getActivity()).getSupportFragmentManager(), "datePicker");
                break;
            case R.id.toDate:
                // The to date needs a from date first, because onDateSet for the to field parses
                // the from text to compare against it.
                if(fromDate.getText().toString().length()==0)
                {
                    if(getActivity()!=null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText("Please select From Date First").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                    }
                }
                else {
                    viewId=toDate.getId();
                    newFragment.show(((MainActivity)getActivity()).getSupportFragmentManager(), "datePicker");
                }
                break;
            case R.id.submitBtn:
                // Checks run in order: leave type, then both dates present, then a non-empty
                // comment, and only then the network request.
                if(type_id.equalsIgnoreCase("0"))
                {
                    if(getActivity()!=null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText("Please select leave type").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                    }
                }
                else if(!TextUtils.isEmpty(fromDate.getText()) && !TextUtils.isEmpty(toDate.getText()))
                {
                    if(TextUtils.isEmpty(commentText.getText().toString()))
                    {
                        if(getActivity()!=null && !getActivity().isFinishing()) {
                            new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText("Please mention reason for leave").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            }).show();
                        }
                    }
                    else {

                        // If IsNetwork returns false, the submit stops here with no message.
                        if(IsNetwork())
                        {
                            alertDialog.show();
                            // The dates go out as the dd-MMM-yyyy text shown in the fields, and
                            // the teacher, school and branch details come from the teacher stored
                            // in MyApp.
                            JsonObject jsonObject=new JsonObject();
                            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
                            jsonObject.addProperty("teacher_id",MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
                            jsonObject.addProperty("type_id",type_id);
                            jsonObject.addProperty("start_date",fromDate.getText().toString());
                            jsonObject.addProperty("end_date",toDate.getText().toString());
                            jsonObject.addProperty("comment",commentText.getText().toString());
                            jsonObject.addProperty("branch_id",MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
                            jsonObject.addProperty("teacher_name",MyApp.getInstance().getTeacherDetail().getDetails().getFull_name());
                            ApiHelper.enqueueWithRetry(ApiClientNew.getClient().create(ApiInterface.class).applyLeave(jsonObject), new Callback<LeaveApply>() {
                                @Override
                                public void onResponse(Call<LeaveApply> call, Response<LeaveApply> response) {
                                    // The loader is dismissed before the activity check, so it is
                                    // closed even when the screen is already going away.
                                    if(alertDialog.isShowing())
                                    {
                                        alertDialog.dismiss();
                                    }
                                    // If the host activity is gone or finishing, the callback
                                    // stops here, because it has no context for dialogs or
                                    // navigation.
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        return;
                                    }
                                    // A missing body is routed into onFailure, so the user sees
                                    // the network-issue message rather than a server message.
                                    if (response.body() == null) {
                                        onFailure(call, new Throwable("HTTP " + response.code()));
                                        return;
                                    }
                                    // On success the screen goes back to the previous one through
                                    // the activity's back handling.
                                    if(response.body().isStatus()) {
                                        ((MainActivity)getActivity()).onBackPressed();
                                    }
                                    else
                                    if(response.code()==101 || (response.body().getStatuskey()!=null && response.body().getStatuskey().equalsIgnoreCase("101")))
                                    {
                                        // The code 101 forces a logout whether it arrives as the
                                        // HTTP status or as the statuskey string in the body.
                                        Constants.doForceLogout(getActivity());
                                    }
                                    else
                                    {
                                        // In any other case the server's own message is shown to
                                        // the user.
                                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        }).show();
                                    }
                                    // Refreshes the spinner after the response. Both callbacks do
                                    // this.
                                    dataAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(Call<LeaveApply> call, Throwable t) {
                                    if(alertDialog.isShowing())
                                    {
                                        alertDialog.dismiss();
                                    }
                                    // The failure dialog needs a live activity, so when the screen
                                    // is gone only the loader is dismissed.
                                    if(getActivity()!=null && !getActivity().isFinishing()) {
                                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        }).show();
                                        dataAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                }
                else {
                    if(getActivity()!=null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText("Please select dates for leave").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                    }
                }
                break;
        }
    }

    /**
     * The header title changes only when this fragment becomes visible to the user. Becoming
     * hidden leaves the title as it is.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        {
            MainActivity.setHeaderTitle("Apply For Leave");
        }
    }

    /**
     * Being static, this dialog holds no reference to the outer fragment. It reads and writes the
     * outer static fields viewId, fromDate and toDate, which onClick sets before showing it.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker opens on the current date. The month is zero-based, as DatePickerDialog
            // expects.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(),R.style.MyDatePickerDialogTheme, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Pads the day to two digits, so 5 becomes "05" to match the dd pattern.
            String date=day<10? "0"+day : ""+day;
            Calendar today= Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            Date currentDate=today.getTime();
            // The month index from the picker is zero-based and goes straight to
            // getMonthName_Abbr. Day 7 with month 0 gives "07-Jan-" followed by the year in an
            // English locale.
            String selectedDate=date+"-"+getMonthName_Abbr(month)+"-"+year;
            // The pattern uses the default locale, the same one getMonthName_Abbr uses, so the
            // text built above parses back to a date.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            Date strDate = null;
            try {
                // The parsed date is at midnight of the chosen day, and cal takes its time so the
                // day can be compared with today below.
                strDate = sdf.parse(selectedDate);
                cal.setTimeInMillis(strDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String currentDateString = sdf.format(new Date());
            Date cDate=sdf.parse(currentDateString, new ParsePosition(0));
            // Today is accepted by the same-year and same-day-of-year check, because its midnight
            // is already before the current instant. A later day passes through
            // currentDate.before(strDate). An earlier day passes neither test and goes to the else
            // branch.
            if((today.get(Calendar.YEAR)==cal.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR)==cal.get(Calendar.DAY_OF_YEAR)) || currentDate.before(strDate))
            {
               // viewId, set in onClick, decides whether this date fills the from field or the to
               // field.
               if(viewId==fromDate.getId())
               {
                   Date endDate=null;
                   // With a to date already set, the from date must fall on or before it. If it
                   // does not, the alert is shown and the previous from text stays unchanged.
                   if(toDate.getText().length()>0)
                   {
                       try {
                           endDate= sdf.parse(toDate.getText().toString());
                       } catch (ParseException e) {
                           e.printStackTrace();
                       }
                       if(strDate.before(endDate) || strDate.equals(endDate))
                       {
                           fromDate.setText(selectedDate);
                       }
                       else {
                           if(getActivity()!=null && !getActivity().isFinishing()) {
                               new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText("Please select lesser than to date").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                   @Override
                                   public void onClick(SweetAlertDialog sweetAlertDialog) {
                                       sweetAlertDialog.dismiss();
                                   }
                               }).show();
                           }
                       }
                   }
                   else {
                       // With no to date yet, any accepted from date is stored as it is.
                       fromDate.setText(selectedDate);
                   }
               }
               else {
                   // onClick opens this branch only while the from text is non-empty, so this
                   // parses the date just stored there.
                   Date startDate=null;
                   try {
                       startDate= sdf.parse(fromDate.getText().toString());
                   } catch (ParseException e) {
                       e.printStackTrace();
                   }
                   // The to date must be on or after the from date. If it is not, the to field is
                   // cleared and an alert is shown.
                   if(strDate.after(startDate) || strDate.equals(startDate))
                   {
                       toDate.setText(selectedDate);
                   }
                   else {
                       toDate.setText("");
                       if(getActivity()!=null && !getActivity().isFinishing()) {
                           new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText("Please select greater then from date").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                               @Override
                               public void onClick(SweetAlertDialog sweetAlertDialog) {
                                   sweetAlertDialog.dismiss();
                               }
                           }).show();
                       }                   }
               }
            }
            else {
                // A past date clears whichever field the picker was opened for before the alert is
                // shown.
                if(viewId==fromDate.getId())
                {
                    fromDate.setText("");
                }
                else {
                    toDate.setText("");
                }
                if(getActivity()!=null && !getActivity().isFinishing()) {
                    new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText("Please select future date").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).show();
                }
            }
        }
    }
    /**
     * Takes a zero-based month index, as used by Calendar.MONTH, and returns its short name in the
     * default locale. For example, 0 gives "Jan" in English. Any exception gives "".
     */
    public static String getMonthName_Abbr(int minusOne) {
        try {
            Calendar calendar = Calendar.getInstance();
            // From the 1st, so today's day never rolls a shorter month over into the next one.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, minusOne);
            // With the locale's date symbols the month takes the form that "dd-MMM-yyyy" writes
            // and parses back, not the form some languages give a month standing alone.
            SimpleDateFormat eventDayFomat = new SimpleDateFormat("MMM", DateFormatSymbols.getInstance());
            return eventDayFomat.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Id of the TextView the open picker should fill. onClick writes it before show() and
     * onDateSet reads it.
     */
    static int viewId;

    /**
     * Before each request, both lists are reset to just their placeholder and type_id goes back to
     * "0", so repeated calls never duplicate entries and no stale id survives. If IsNetwork
     * returns false, the method does nothing.
     */
    public void getLeavetype()
    {
        if(IsNetwork()) {
            leaveTypeList.clear();
            leaveTypeList.add(new LeaveType());
            leaveTypes.clear();
            leaveTypes.add("Select Leave Type");
            dataAdapter.notifyDataSetChanged();
            type_id="0";
            alertDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());

            ApiHelper.enqueueWithRetry(ApiClientNew.getClient().create(ApiInterface.class).getLeaveType(jsonObject), new Callback<LeaveTypeMain>() {
                @Override
                public void onResponse(Call<LeaveTypeMain> call, Response<LeaveTypeMain> response) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().isStatus()) {
                        // Results are added after the placeholder, and the loop starts at 1 to add
                        // only their titles, keeping the two lists the same length. For example, 3
                        // results give size 4 for both.
                        leaveTypeList.addAll(response.body().getResult());
                        for (int i = 1; i < leaveTypeList.size(); i++){
                            leaveTypes.add(leaveTypeList.get(i).getTitle());
                        }
                    }
                    else if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                        // As with submit, 101 as either the HTTP code or the statuskey forces a
                        // logout.
                        Constants.doForceLogout(getActivity());

                    }
                    else {
                        // Any other failure status shows the server's message, and the spinner
                        // keeps only its placeholder.
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(response.body().getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                    }
                    // The new labels appear in the spinner only after this notify.
                    dataAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<LeaveTypeMain> call, Throwable t) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // After a failed load the spinner holds only the placeholder, so type_id stays
                    // "0" and submit keeps refusing until a load succeeds.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG)).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                        dataAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}

/*
 * Shows a lesson plan's days as old-versus-new pairs: the entry at each index of the old list is
 * compared with the entry at the same index of the new list. The row count is the longer of the
 * two lists. Entries missing past the end of a list, null entries and null fields all display as
 * empty strings. Each "new" block is shown only when its value differs from the old one. Period
 * dates are reformatted for display, and the placeholder dates display as blank. A separate helper
 * counts whole days between two dates written as "MMMM-dd,yyyy".
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.LessonPlanDetail.MetaDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This is an adapter class to edit lesson plan days
 */
public class ViewLessonEditPlanDayAdapter extends RecyclerView.Adapter<ViewLessonEditPlanDayAdapter.MyViewHolder> {

    /**
     * Paired index by index with data_new; either list may be shorter than the other.
     */
    List<MetaDetail> data_old = Collections.emptyList();
    List<MetaDetail> data_new = Collections.emptyList();
    Context context;
    private LayoutInflater inflater;


    /**
     * The first list argument becomes the old data; both lists are kept by reference, not copied.
     */
    public ViewLessonEditPlanDayAdapter(Context context, List<MetaDetail> data, List<MetaDetail> data_new) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data_old = data;
        this.data_new = data_new;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View drawerItem = inflater.inflate(R.layout.row_edit_lesson_plan_days, parent, false);
        return new MyViewHolder(drawerItem);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String oldData = "", newData = "";
        MetaDetail metaDetail_old = null, metadeta_new = null;
        // Needed because getItemCount is the larger size: with 3 old and 5 new entries, positions
        // 3 and 4 have only new values and metaDetail_old stays null.
        if (position < data_old.size()) {
            if (data_old.get(position) != null)
                metaDetail_old = data_old.get(position);
        }
        if (position < data_new.size()) {
            if (data_new.get(position) != null)
                metadeta_new = data_new.get(position);
        }
        // The label is one-based, so position 0 shows "Day 1".
        holder.tv_day.setText("Day " + (position + 1));
        holder.tv_period.setText(metaDetail_old != null && metaDetail_old.getPeriod_no() != null ? metaDetail_old.getPeriod_no() : "");
        holder.tv_portion.setText(metaDetail_old != null && metaDetail_old.getPortions() != null ? metaDetail_old.getPortions() : "");
        holder.tv_mathodology.setText(metaDetail_old != null && metaDetail_old.getMethodology() != null ? metaDetail_old.getMethodology() : "");
        holder.tv_teaching_aid.setText(metaDetail_old != null && metaDetail_old.getSmart_board() != null ? metaDetail_old.getSmart_board() : "");
        holder.tv_practice.setText(metaDetail_old != null && metaDetail_old.getExtra_materials() != null ? metaDetail_old.getExtra_materials() : "");
        // A date is formatted only when a period date is present, and the 1970-01-01 and
        // 0000-00-00 values count as no date.
        if (metaDetail_old != null && metaDetail_old.getPeriod_date() != null && !metaDetail_old.getPeriod_date().equals("1970-01-01") && !metaDetail_old.getPeriod_date().equals("0000-00-00")) {
            try {
                // The numeric month becomes an abbreviated month name in the default locale; on a
                // parse failure oldData keeps its initial empty value.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(metaDetail_old.getPeriod_date());
                oldData = new SimpleDateFormat("dd-MMM-yyyy").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holder.tv_date.setText(oldData);

        // assign new values
        holder.tv_period_new.setText(metadeta_new != null && metadeta_new.getPeriod_no() != null ? metadeta_new.getPeriod_no() : "");
        holder.tv_portion_new.setText(metadeta_new != null && metadeta_new.getPortions() != null ? metadeta_new.getPortions() : "");
        holder.tv_mathodology_new.setText(metadeta_new != null && metadeta_new.getMethodology() != null ? metadeta_new.getMethodology() : "");
        holder.tv_teaching_aid_new.setText(metadeta_new != null && metadeta_new.getSmart_board() != null ? metadeta_new.getSmart_board() : "");
        holder.tv_practice_new.setText(metadeta_new != null && metadeta_new.getExtra_materials() != null ? metadeta_new.getExtra_materials() : "");
        // The new date follows the same rules as the old one, so placeholder or missing dates give
        // an empty string.
        if (metadeta_new != null && metadeta_new.getPeriod_date() != null && !metadeta_new.getPeriod_date().equals("1970-01-01") && !metadeta_new.getPeriod_date().equals("0000-00-00")) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(metadeta_new.getPeriod_date());
                newData = new SimpleDateFormat("dd-MMM-yyyy").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                // Resets explicitly, so the date cell is blank after a failure.
                newData = "";
            }
        }
        holder.tv_date_new.setText(newData);

        //Check if not to show that linear layout
        viewUpdatedData(holder.lin_date_new, oldData, newData);
        // Each comparison uses the same null-to-empty substitution as the displayed text, so a
        // null field on one side and an empty string on the other count as unchanged.
        viewUpdatedData(holder.lin_portion_new, (metaDetail_old != null && metaDetail_old.getPortions() != null ? metaDetail_old.getPortions() : ""), (metadeta_new != null && metadeta_new.getPortions() != null ? metadeta_new.getPortions() : ""));
        viewUpdatedData(holder.lin_extra_new, (metaDetail_old != null && metaDetail_old.getExtra_materials() != null ? metaDetail_old.getExtra_materials() : ""), (metadeta_new != null && metadeta_new.getExtra_materials() != null ? metadeta_new.getExtra_materials() : ""));
        viewUpdatedData(holder.lin_methodology_new, (metaDetail_old != null && metaDetail_old.getMethodology() != null ? metaDetail_old.getMethodology() : ""), (metadeta_new != null && metadeta_new.getMethodology() != null ? metadeta_new.getMethodology() : ""));
        viewUpdatedData(holder.lin_teaching_ad_new, (metaDetail_old != null && metaDetail_old.getSmart_board() != null ? metaDetail_old.getSmart_board() : ""), (metadeta_new != null && metadeta_new.getSmart_board() != null ? metadeta_new.getSmart_board() : ""));
        viewUpdatedData(holder.lin_period_new, (metaDetail_old != null && metaDetail_old.getPeriod_no() != null ? metaDetail_old.getPeriod_no() : ""), (metadeta_new != null && metadeta_new.getPeriod_no() != null ? metadeta_new.getPeriod_no() : ""));

    }

    @Override
    public int getItemCount() {
        // Example: 4 old days and 6 new days give 6 rows.
        return Math.max(data_old.size(), data_new.size());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_day, tv_date, tv_period, tv_portion, tv_mathodology, tv_teaching_aid, tv_practice,
                tv_date_new, tv_period_new, tv_portion_new, tv_mathodology_new, tv_teaching_aid_new, tv_practice_new, tv_day_new;
        LinearLayout lin_date_new, lin_period_new, lin_portion_new, lin_methodology_new, lin_teaching_ad_new, lin_extra_new;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_period = itemView.findViewById(R.id.tv_period);
            tv_portion = itemView.findViewById(R.id.tv_portion);
            tv_mathodology = itemView.findViewById(R.id.tv_mathodology);
            tv_teaching_aid = itemView.findViewById(R.id.tv_teaching_aid);
            tv_practice = itemView.findViewById(R.id.tv_practice);

            tv_date_new = itemView.findViewById(R.id.tv_date_new);
            tv_period_new = itemView.findViewById(R.id.tv_period_new);
            tv_portion_new = itemView.findViewById(R.id.tv_portion_new);
            tv_mathodology_new = itemView.findViewById(R.id.tv_mathodology_new);
            tv_teaching_aid_new = itemView.findViewById(R.id.tv_teaching_aid_new);
            tv_practice_new = itemView.findViewById(R.id.tv_practice_new);


            lin_date_new = itemView.findViewById(R.id.lin_date_new);
            lin_period_new = itemView.findViewById(R.id.lin_period_new);
            lin_portion_new = itemView.findViewById(R.id.lin_portion_new);
            lin_methodology_new = itemView.findViewById(R.id.lin_methodology_new);
            lin_teaching_ad_new = itemView.findViewById(R.id.lin_teaching_ad_new);
            lin_extra_new = itemView.findViewById(R.id.lin_extra_new);
        }
    }

    /**
     * Returns the number of days from a start date to createdDate as text such as "3 Days". The
     * start is todaydate if it is after today, otherwise today. Both strings must parse as
     * "MMMM-dd,yyyy": a failed parse leaves a date null, and the code below then throws
     * NullPointerException. The result is negative when createdDate is earlier than the start.
     */
    public String get_count_of_days(String todaydate, String createdDate) {

        Calendar calendar1 = null;
        Calendar calendar2 = null;
        String count = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM-dd,yyyy", Locale.getDefault());

        Date startDate = null, endDate = null, presentDate = null;
        try {
            startDate = dateFormat.parse(todaydate);
            endDate = dateFormat.parse(createdDate);
            // Formatting today and parsing it back drops the time of day, so the comparison below
            // is made at whole-day level.
            presentDate = dateFormat.parse(dateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startDate.after(presentDate)) {
            calendar1 = Calendar.getInstance();
            calendar1.setTime(startDate);
        } else {
            calendar1 = Calendar.getInstance();
            calendar1.setTime(presentDate);
        }
        calendar2 = Calendar.getInstance();
        calendar2.setTime(endDate);
        int year1 = calendar1.get(Calendar.YEAR);
        int month1 = calendar1.get(Calendar.MONTH);
        int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
        int year2 = calendar2.get(Calendar.YEAR);
        int month2 = calendar2.get(Calendar.MONTH);
        int day2 = calendar2.get(Calendar.DAY_OF_MONTH);

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // clear() resets every field, including the time of day, before the date is set, so c1 and
        // c2 both fall at midnight of their days.
        c1.clear();
        c1.set(year1, month1, day1);//Year, month and day of month
        c2.clear();
        c2.set(year2, month2, day2);//Year, month and day of month

        long oneDay = 1000 * 60 * 60 * 24; //Milliseconds in a day
        long diffMilliSec = ((c2.getTimeInMillis() - c1.getTimeInMillis()));
        // The cast truncates toward zero: the 10th to the 13th of one month gives 3, and a span
        // one hour short of 9 days (8.96) gives 8.
        int days = (int) (diffMilliSec / (float) (oneDay));

        count = days + " Days";

        return count;
    }

    /**
     * Shows the block only when both values are non-null and differ; equal values, or a null on
     * either side, hide it.
     */
    public void viewUpdatedData(LinearLayout linearLayout, String oldData, String newData) {
        if (oldData != null && newData != null && !oldData.equals(newData)) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}

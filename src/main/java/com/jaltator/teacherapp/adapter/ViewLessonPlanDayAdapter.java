/*
 * Binds a list of MetaDetail entries to rows of R.layout.row_lesson_plan_days, one row per
 * lesson-plan day, in list order. Each row shows a day label built from its position, the period,
 * portions, methodology, smart-board and extra-material texts, and the period date reformatted for
 * display. A separate helper, get_count_of_days, counts whole days from the later of a start date
 * and today up to an end date, using its own date pattern.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ViewLessonPlanDayAdapter extends RecyclerView.Adapter<ViewLessonPlanDayAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    Context context;
    /**
     * The empty default is replaced by the constructor argument, so the row count comes from the
     * caller's list, which is held by reference.
     */
    List<MetaDetail> data= Collections.emptyList();

    public ViewLessonPlanDayAdapter(Context context, List<MetaDetail> data){
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.data=data;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_lesson_plan_days, parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MetaDetail current=data.get(position);
        // Day labels come from the position, not from the data, so position 0 reads "Day 1" and
        // position 4 reads "Day 5".
        holder.tv_day.setText("Day "+(position+1));
        holder.tv_period.setText((current.getPeriod_no()));
        holder.tv_portion.setText(current.getPortions());
        holder.tv_mathodology.setText(current.getMethodology());
        holder.tv_teaching_aid.setText(current.getSmart_board());
        holder.tv_practice.setText(current.getExtra_materials());
        // Stays empty when the date is null, equals either of the two strings excluded below, or
        // fails to parse, so the date view is cleared rather than keeping a recycled row's text.
        String lecturedatesd="";
        if (current.getPeriod_date() != null && !current.getPeriod_date().equals("1970-01-01")&&!current.getPeriod_date().equals("0000-00-00")) {
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
            Date newDate = null;
            try {
                newDate = spf.parse(current.getPeriod_date());
                // Reuses the variable for the output pattern: the two-digit day, the short month
                // name in the default locale, and the four-digit year, separated by dashes.
                spf = new SimpleDateFormat("dd-MMM-yyyy");
                lecturedatesd = spf.format(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holder.tv_date.setText(lecturedatesd);



    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Both arguments must match "MMMM-dd,yyyy": a full month name in the default locale, a dash,
     * the day, a comma and the year. The result is the day count followed by " Days".
     */
    public String get_count_of_days(String from_date_string, String to_date_string){
        Date startDate = null,endDate = null,cur_date = null;
        SimpleDateFormat sdft = new SimpleDateFormat("MMMM-dd,yyyy",Locale.getDefault());
        try {
            startDate = sdft.parse(from_date_string);
            endDate = sdft.parse(to_date_string);
            // Formatting now and parsing it back drops the time of day, leaving midnight today, so
            // the comparison below is by date only.
            cur_date = sdft.parse(sdft.format(new Date()));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        int day,year,month;
        // Counting starts from whichever is later: the start date if it is still ahead, otherwise
        // today.
        if (startDate.after(cur_date)){
            calendar.setTime(startDate);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }else {
            calendar.setTime(cur_date);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(endDate);
        int year2 = calendar2.get(Calendar.YEAR);
        int month2 = calendar2.get(Calendar.MONTH);
        int day2 = calendar2.get(Calendar.DAY_OF_MONTH);

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar3 = Calendar.getInstance();
        // clear() zeroes the time fields, so both calendars sit at midnight of their dates and the
        // difference is normally a whole number of days.
        calendar1.clear();
        calendar1.set(year, month, day);
        calendar3.clear();
        calendar3.set(year2, month2, day2);
        long milliseconds1 = calendar1.getTimeInMillis();
        long milliseconds2 = calendar3.getTimeInMillis();
        long diff = milliseconds2 - milliseconds1;
        // Three days apart gives 259,200,000 ms, which divides to 3.0. The int cast truncates
        // toward zero, so 2.9 becomes 2, and an end date before the start gives a negative count.
        float diffDays = diff / (24f * 60 * 60 * 1000);

        int x= (int) diffDays;

        return x+ " Days";

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_day,tv_date,tv_period,tv_portion,tv_mathodology,tv_teaching_aid,tv_practice;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_day=(TextView) itemView.findViewById(R.id.tv_day);
            tv_date=(TextView) itemView.findViewById(R.id.tv_date);
            tv_period=(TextView) itemView.findViewById(R.id.tv_period);
            tv_portion=(TextView) itemView.findViewById(R.id.tv_portion);
            tv_mathodology=(TextView) itemView.findViewById(R.id.tv_mathodology);
            tv_teaching_aid=(TextView) itemView.findViewById(R.id.tv_teaching_aid);
            tv_practice=(TextView) itemView.findViewById(R.id.tv_practice);
        }
    }



}

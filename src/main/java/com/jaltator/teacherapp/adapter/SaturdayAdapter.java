/*
 * Feeds Saturday timetable periods to a grid through the BaseAdapter view-holder pattern. Each
 * cell shows the subject with its class and section, and the period's start and end converted from
 * 24-hour HH:mm to 12-hour hh:mm a. It also shows the raw end time and a background taken from
 * MyApp's bgColors by position, so the colors cycle along the grid.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.timetable.Saturday;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SaturdayAdapter extends BaseAdapter {
    private Context context;
    private List<Saturday> objects;
    /**
     * Output format for a period time, for example 09:15 AM, with a 12-hour hour and an AM/PM
     * marker.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
    /**
     * Input times are read as HH:mm, with a 24-hour hour and no AM/PM marker.
     */
    private SimpleDateFormat curdateFormat = new SimpleDateFormat("HH:mm");

    public SaturdayAdapter(Context context, List<Saturday> objects) {
        this.context = context;
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Saturday getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view gets its holder stored as the tag, and a recycled convertView already carries
        // one.
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.row_timetable_grid, parent, false);
            holder.tvSubject = view.findViewById(R.id.tvSubject);
            holder.tvStartTime = view.findViewById(R.id.tvStartTime);
            holder.tvEndTime = view.findViewById(R.id.tvEndTime);
            holder.view = view.findViewById(R.id.view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads like "Subject (Class - Section)", built from the item's titles.
        holder.tvSubject.setText(getItem(position).getSubjectTitle() + " (" + getItem(position).getClassTitle() + " - " + getItem(position).getSectionTitle() + ")");
        holder.tvSubject.setText(getItem(position).getSubjectTitle() + " (" + getItem(position).getClassTitle() + " - " + getItem(position).getSectionTitle() + ")");

        String s = "";
        String s2 = "";
        // Both times are parsed before either is formatted, so if either fails both stay empty and
        // the row shows " - ". For 09:00 and 14:05 the row reads "09:00 AM - 02:05 PM".
        try {
            Date startdate = curdateFormat.parse(getItem(position).getTimetableStartTime());
            Date endate = curdateFormat.parse(getItem(position).getTimetableEndTime());
            s = dateFormat.format(startdate);
            s2 = dateFormat.format(endate);
        } catch (Exception e) {
            Log.e("date Parse Exeption :", e.getMessage());
        }

        holder.tvStartTime.setText(s + " - " + s2);
        // This field gets the end time exactly as received, without reformatting.
        holder.tvEndTime.setText(getItem(position).getTimetableEndTime());
        // The position wraps around the color array; with five colors, position 7 uses index 2.
        holder.view.setBackgroundResource(MyApp.getInstance().bgColors[position % MyApp.getInstance().bgColors.length]);

        return view;
    }

    class ViewHolder {
        TextView tvSubject;
        TextView tvStartTime;
        TextView tvEndTime;
        View view;
    }
}

/*
 * Feeds timetable entries to a list-style view through the BaseAdapter contract, with the position
 * doubling as the item id. Each row shows the subject with its class and section, and the
 * start-to-end range converted from 24-hour to 12-hour form. It also shows the raw end time and a
 * background color picked by position.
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
import com.jaltator.teacherapp.pojo.timetable.Wednesday;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WednesdayAdapter extends BaseAdapter {

    private Context context;
    private List<Wednesday> objects;
    /**
     * Output uses "hh" with "a", so the hour shows on a 12-hour clock followed by an AM/PM marker.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
    /**
     * Times are parsed with the 24-hour "HH" and no marker, so "12:30" is noon and "13:00" is
     * 1 PM.
     */
    private SimpleDateFormat curdateFormat = new SimpleDateFormat("HH:mm");

    public WednesdayAdapter(Context context, List<Wednesday> objects) {
        this.context = context;
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Wednesday getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        TextView tvSubject, tvStartTime, tvEndTime;
        View view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;

        // Inflation and view lookups happen only for a new row. A recycled row carries its holder
        // as its tag, so the lookups are skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.row_timetable_grid, viewGroup, false);
            holder.tvSubject = (TextView) convertView.findViewById(R.id.tvSubject);
            holder.tvStartTime = (TextView) convertView.findViewById(R.id.tvStartTime);
            holder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Produces text of the form "subject (class - section)".
        holder.tvSubject.setText(getItem(position).getSubjectTitle() + " (" + getItem(position).getClassTitle() + " - " + getItem(position).getSectionTitle() + ")");

        String currentDateTimeString = "", currentDateTimeString2 = "";

        // Both times are parsed before either is formatted, so if either parse fails both strings
        // stay empty and the range reads " - ". "09:05" and "14:30" become "09:05 AM - 02:30 PM",
        // with the marker text taken from the default locale.
        try {
            Date sdate = curdateFormat.parse(getItem(position).getTimetableStartTime());
            Date edate = curdateFormat.parse(getItem(position).getTimetableEndTime());
            currentDateTimeString = dateFormat.format(sdate);
            currentDateTimeString2 = dateFormat.format(edate);
        } catch (Exception e) {
            Log.e("date Parse Exeption :", e.getMessage());
        }

        holder.tvStartTime.setText(currentDateTimeString + " - " + currentDateTimeString2);
        // This view gets the end time exactly as stored, without the 12-hour conversion.
        holder.tvEndTime.setText(getItem(position).getTimetableEndTime());
        // Colors repeat by position modulo the array length: with five colors, position 7 takes
        // index 2.
        holder.view.setBackgroundResource(MyApp.getInstance().bgColors[position % MyApp.getInstance().bgColors.length]);

        return convertView;
    }
}

/*
 * Shows one day's timetable entries (Friday records) through a list or grid adapter. Each
 * row_timetable_grid cell shows "subject (class - section)", a start-to-end time range converted
 * from 24-hour to 12-hour form, the raw end time, and a background colour taken in turn from
 * MyApp's bgColors by position. Views are recycled through a ViewHolder stored in the cell's tag.
 * The two SimpleDateFormat fields are shared across every getView call.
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
import com.jaltator.teacherapp.pojo.timetable.Friday;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FridayAdapter extends BaseAdapter {

    private Context context;
    private List<Friday> objects;
    /**
     * Parses times with the 24-hour "HH:mm" pattern and formats them with 12-hour "hh" plus a
     * marker, so "09:30" comes out as "09:30 AM" and "13:30" as "01:30 PM".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
    private SimpleDateFormat curdateFormat = new SimpleDateFormat("HH:mm");

    public FridayAdapter(Context context, List<Friday> list) {
        this.context = context;
        this.objects = list;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Friday getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;


        // The first use of a cell inflates it and looks up its views once; later calls reuse the
        // holder from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.row_timetable_grid, viewGroup, false);
            viewHolder.tvSubject = (TextView) view.findViewById(R.id.tvSubject);
            viewHolder.tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
            viewHolder.tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
            viewHolder.view = view.findViewById(R.id.view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvSubject.setText(getItem(position).getSubjectTitle() + " (" +
                getItem(position).getClassTitle() + " - " + getItem(position).getSectionTitle() + ")");

        String startTime = "";
        String endTime = "";

        viewHolder.tvSubject.setText(getItem(position).getSubjectTitle() + " (" +
                getItem(position).getClassTitle() + " - " + getItem(position).getSectionTitle() + ")");

        // Both times are parsed before either is formatted, so if either one fails to parse, the
        // catch leaves both strings empty and the cell shows " - ".
        try {
            Date dstartTime = curdateFormat.parse(getItem(position).getTimetableStartTime());
            Date dEndTime = curdateFormat.parse(getItem(position).getTimetableEndTime());
            startTime = dateFormat.format(dstartTime);
            endTime = dateFormat.format(dEndTime);


        } catch (Exception e) {
            Log.e("date Parse Exeption :", e.getMessage());
        }

        // With "09:30" and "10:15" stored, the range reads "09:30 AM - 10:15 AM".
        viewHolder.tvStartTime.setText(startTime + " - " + endTime);
        // tvEndTime receives the stored end time unchanged, for example "10:15".
        viewHolder.tvEndTime.setText(getItem(position).getTimetableEndTime());
        // Colours repeat by position: if bgColors held four resources, position 5 would use index
        // 1.
        viewHolder.view.setBackgroundResource(MyApp.getInstance().bgColors[position % MyApp.getInstance().bgColors.length]);


        return view;
    }

    /**
     * Holds one cell's views and is kept in that cell's tag.
     */
    class ViewHolder {

        TextView tvSubject, tvStartTime, tvEndTime;
        View view;
    }
}

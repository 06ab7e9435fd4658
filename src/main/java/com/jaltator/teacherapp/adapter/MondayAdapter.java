/*
 * Feeds a list or grid with one timetable entry per row, showing subject, class and section, the
 * start-to-end time in 12-hour form, and a coloured strip. getView reuses a recycled row when one
 * is passed and reaches its views through the ViewHolder stored as the row's tag. Start and end
 * times are parsed with curdateFormat and reformatted with dateFormat. The background colour
 * cycles through MyApp's bgColors by position.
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
import com.jaltator.teacherapp.pojo.timetable.Monday;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MondayAdapter extends BaseAdapter {

    private Context context;
    private List<Monday> objects;
    /**
     * Output pattern "hh:mm a" puts a 12-hour hour next to AM/PM, e.g. 14:30 gives "02:30 PM".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
    /**
     * Input is parsed with the 24-hour "HH" pattern, so hours 0 to 23 parse as given.
     */
    private SimpleDateFormat curdateFormat = new SimpleDateFormat("HH:mm");

    public MondayAdapter(Context context, List<Monday> objects) {
        this.context = context;
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Monday getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A row is inflated and its views looked up only when no recycled view is passed; storing
        // the holder as the tag lets later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.row_timetable_grid, parent, false);

            holder.tvSubject = (TextView) convertView.findViewById(R.id.tvSubject);
            holder.tvStartTime = (TextView) convertView.findViewById(R.id.tvStartTime);
            holder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
            holder.view = convertView.findViewById(R.id.view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The text takes the form "subject (class - section)".
        holder.tvSubject.setText(getItem(position).getSubjectTitle() + " (" + getItem(position).getClassTitle() + " - " + getItem(position).getSectionTitle() + ")");

        Date strtTm = null;
        Date EndTm = null;
        String stTime = "";
        String enTime = "";

        // Both times are parsed before either is formatted, so if either parse fails both strings
        // stay empty and the row shows only " - ".
        try {
            strtTm = curdateFormat.parse(getItem(position).getTimetableStartTime());
            EndTm = curdateFormat.parse(getItem(position).getTimetableEndTime());

            stTime = dateFormat.format(strtTm);
            enTime = dateFormat.format(EndTm);
        } catch (Exception e) {

            Log.e("date Parse Exeption :", e.getMessage());
        }

        holder.tvStartTime.setText(stTime + " - " + enTime);
        // The end-time view gets the end time string as received, not the reformatted one.
        holder.tvEndTime.setText(getItem(position).getTimetableEndTime());

        // The index wraps with modulo; with five colours, for example, position 7 uses colour 2 (7
        // % 5).
        holder.view.setBackgroundResource(MyApp.getInstance().bgColors[position % MyApp.getInstance().bgColors.length]);
        return convertView;
    }

    class ViewHolder {
        TextView tvSubject;
        TextView tvStartTime;
        TextView tvEndTime;
        View view;
    }
}

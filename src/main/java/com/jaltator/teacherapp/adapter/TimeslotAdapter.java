/*
 * BaseAdapter that lists time slots as "lecture number (start - end)". getView inflates
 * category_list_layout only for new rows, keeps the text view in a TimeslotListViewHolder tag, and
 * builds the label from the slot's lecture number and its two times passed through convert_time,
 * which changes HH:mm:ss into a 12-hour form with am/pm marker.
 */
package com.jaltator.teacherapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.timetablenew.TimeslotResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TimeslotAdapter extends BaseAdapter {

    private Activity mContext;
    private List<TimeslotResult> mList;
    private LayoutInflater mLayoutInflater = null;

    public TimeslotAdapter(Activity mContext,
                             List<TimeslotResult> mList) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        this.mLayoutInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TimeslotListViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent view, so the list does not supply layout parameters for
            // the row root.
            convertView = inflater.inflate(R.layout.category_list_layout, null);
            holder = new TimeslotListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TimeslotListViewHolder) convertView.getTag();
        }

        TimeslotResult result=mList.get(position);
        // Example: lecture "3" with times 13:15:00 and 14:00:00 shows as "3 (01:15 PM - 02:00
        // PM)".
        holder.tvClassName.setText(result.getLecture_number()+" ("+convert_time(result.getStart_time())+" - "+convert_time(result.getEnd_time())+")");

        return convertView;
    }

    /**
     * Builds new formatters on each call. KK is the 0-11 hour, so 12:30:00 becomes "00:30 PM"; if
     * parsing fails the input string is returned unchanged.
     */
    public String convert_time(String time){
        DateFormat f1 = new SimpleDateFormat("HH:mm:ss");
        try {
            Date d = f1.parse(time);
            DateFormat f2 = new SimpleDateFormat("KK:mm a");
            time = f2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

}

/*
 * BaseAdapter for Thursday timetable cells in a grid or list. For each position getView reuses a
 * passed-in view when present, otherwise inflates row_timetable_grid and stores its views in a
 * ViewHolder tag. It then shows the subject with class and section, a start-end range turned from
 * 24-hour into 12-hour form, the end time exactly as received, and a background colour picked from
 * MyApp's bgColors by position.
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
import com.jaltator.teacherapp.pojo.timetable.Thursday;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ThursdayAdapter extends BaseAdapter
{
	private Context context;
	private List<Thursday> objects;
	/**
	 * 12-hour hour plus am/pm marker, e.g. 09:30 becomes "09:30 AM".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
	/**
	 * Parses 24-hour "HH:mm"; trailing text such as seconds is ignored by parse.
	 */
	private SimpleDateFormat curdateFormat = new SimpleDateFormat("HH:mm");

	public ThursdayAdapter(Context context, List<Thursday> objects)
	{
		this.context = context;
		this.objects = objects;
	}

	@Override
	public int getCount()
	{
		return objects.size();
	}

	@Override
	public Thursday getItem(int position)
	{
		return objects.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Inflation and view lookups happen only for a new cell; recycled cells reuse the tagged
		// holder.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_timetable_grid, parent, false);
			holder.tvSubject = (TextView) convertView.findViewById(R.id.tvSubject);
			holder.tvStartTime = (TextView) convertView.findViewById(R.id.tvStartTime);
			holder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
			holder.view = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the same item three times to build "Subject (Class - Section)".
		holder.tvSubject.setText(getItem(position).getSubjectTitle()+" ("+getItem(position).getClassTitle()+" - "+getItem(position).getSectionTitle()+")");
		// The formatted strings are assigned only after both times parse, so any parse exception
		// leaves both empty and the range reads " - ".
		String startTime="",endTime="";
		try 
		{
			Date sTime= curdateFormat.parse(getItem(position).getTimetableStartTime());
			Date eTime= curdateFormat.parse(getItem(position).getTimetableEndTime());
			startTime=dateFormat.format(sTime);
			endTime=dateFormat.format(eTime);
		} 
		catch (Exception e) 
		{
			Log.e("date Parse Exeption :",e.getMessage());
		}
		holder.tvStartTime.setText(startTime+" - "+endTime);
		// This view receives the raw server end time rather than the 12-hour form.
		holder.tvEndTime.setText(getItem(position).getTimetableEndTime());
		// Position modulo the colour count picks the colour, e.g. 4 colours and position 9 gives
		// index 1, so the pattern repeats down the list.
		holder.view.setBackgroundResource(MyApp.getInstance().bgColors[position%MyApp.getInstance().bgColors.length]);

		return convertView;
	}
	/**
	 * Cached views of one timetable cell.
	 */
	class ViewHolder
	{
		TextView tvSubject,tvStartTime,tvEndTime;
		View view;
	}

}

/*
 * BaseAdapter that fills timetable grid cells for Sunday entries. getView inflates
 * row_timetable_grid once per reused view and caches its views in a ViewHolder tag, then writes
 * the subject with class and section, a 12-hour time range and the raw end time. The cell's colour
 * strip cycles through MyApp's bgColors array by position.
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
import com.jaltator.teacherapp.pojo.timetable.Sunday;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SundayAdapter extends BaseAdapter
{
	private Context context;
	private List<Sunday> objects;
	/**
	 * Output uses 12-hour "hh" together with an am/pm marker, e.g. 14:05 shows as "02:05 PM".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
	/**
	 * Input is read as 24-hour "HH:mm", so only hour and minute are parsed; a trailing ":ss" is
	 * ignored.
	 */
	private SimpleDateFormat curdateFormat = new SimpleDateFormat("HH:mm");

	public SundayAdapter(Context context, List<Sunday> objects)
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
	public Sunday getItem(int position)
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
		// The holder pattern means findViewById runs only when a cell is first inflated; recycled
		// views get their holder back from the tag.
		ViewHolder holder = null;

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

		// Produces text of the form "Subject (Class - Section)".
		holder.tvSubject.setText(getItem(position).getSubjectTitle()+" ("+getItem(position).getClassTitle()+" - "+getItem(position).getSectionTitle()+")");
		// Both strings start empty and are only set after both parses succeed, so a failure in
		// either time leaves the range showing just " - ".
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
		// The end-time view gets the unconverted server string, unlike the range above it.
		holder.tvEndTime.setText(getItem(position).getTimetableEndTime());
		// Colour index is position modulo the array length; with 5 colours, position 7 uses index
		// 2, so colours repeat every 5 cells.
		holder.view.setBackgroundResource(MyApp.getInstance().bgColors[position%MyApp.getInstance().bgColors.length]);

		return convertView;

	}
	
	/**
	 * Holds the cell's three text views and the colour strip view.
	 */
	class ViewHolder
	{
		TextView tvSubject,tvStartTime,tvEndTime;
		View view;
	}

}

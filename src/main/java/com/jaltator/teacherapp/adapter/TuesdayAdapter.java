/*
 * BaseAdapter behind the Tuesday timetable grid. getView inflates row_timetable_grid when it is
 * given no view to reuse, tags it with a ViewHolder of its three text views and colour strip, and
 * then fills them. It shows the subject with class and section, a start-end range converted from
 * 24-hour input to 12-hour output with am/pm marker, the raw end time string, and a background
 * colour from MyApp's bgColors chosen by position.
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
import com.jaltator.teacherapp.pojo.timetable.Tuesday;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TuesdayAdapter extends BaseAdapter
{
	private Context context;
	private List<Tuesday> objects;
	/**
	 * The 12-hour "hh" is combined with an am/pm marker, so afternoon times print like "03:00 PM".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
	/**
	 * Reads 24-hour "HH:mm"; only hour and minute are taken from the input.
	 */
	private SimpleDateFormat curdateFormat = new SimpleDateFormat("HH:mm");

	public TuesdayAdapter(Context context, List<Tuesday> objects)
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
	public Tuesday getItem(int position)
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
		// A new cell is inflated against the parent without attaching it, and its views are cached
		// so later binds skip the lookups.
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
		// The label reads "Subject (Class - Section)".
		holder.tvSubject.setText(getItem(position).getSubjectTitle()+" ("+getItem(position).getClassTitle()+" - "+getItem(position).getSectionTitle()+")");
		// Assignment happens only after both parses succeed, so if either fails the range shows
		// just " - ".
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
		// Unlike the range, this view shows the end time string exactly as received.
		holder.tvEndTime.setText(getItem(position).getTimetableEndTime());
		// The colour comes from position modulo the array length, e.g. 6 colours and position 13
		// selects index 1, so colours repeat every 6 cells.
		holder.view.setBackgroundResource(MyApp.getInstance().bgColors[position%MyApp.getInstance().bgColors.length]);
	
		return convertView;
	}
	
	/**
	 * Views of one timetable cell, stored as the convertView tag.
	 */
	class ViewHolder
	{
		TextView tvSubject,tvStartTime,tvEndTime;
		View view;
	}

}

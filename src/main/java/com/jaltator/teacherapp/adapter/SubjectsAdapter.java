/*
 * Feeds lecture subjects to a list widget, one category_list_layout row per subject showing its
 * title. Rows are recycled through the view's tag, and getItem returns the LectureSubjects object
 * at that position.
 */
package com.jaltator.teacherapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.LectureSubjects;

import java.util.List;

/**
 * ListView adapter showing one row per lecture subject, with the subject title as the row text.
 */
public class SubjectsAdapter extends BaseAdapter {
	private Activity mContext;
	private List<LectureSubjects> mList;

	public SubjectsAdapter(Activity context, List<LectureSubjects> subjectList) {
		this.mContext = context;
		this.mList = subjectList;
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
		// Row ids are plain positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		CompleteListViewHolder1 viewHolder;
		if (rowView == null) {
			// The inflater comes from the activity's system service. The row is inflated without a
			// parent, so the layout's root layout_ attributes are not applied.
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.category_list_layout, null);
			viewHolder = new CompleteListViewHolder1(rowView);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (CompleteListViewHolder1) rowView.getTag();
		}
		viewHolder.tvClassName.setText(mList.get(position).getSubject_title());
		return rowView;
	}

}

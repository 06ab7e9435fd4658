/*
 * Turns a list of lecture sections into rows for a list view, one row per section showing its
 * title. Rows are inflated from category_list_layout only when the list has no recycled row to
 * offer. The row's holder is stored in the view tag, so later calls read it back instead of
 * looking up the views again.
 */
package com.jaltator.teacherapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.LectureSections;

import java.util.List;

public class SectionAdapter extends BaseAdapter {
	/**
	 * Must be an Activity, because it is asked for the layout inflater service when a new row is
	 * built.
	 */
	private Activity mContext;
	/**
	 * Held by reference, not copied, so count, items and row text always reflect the caller's
	 * current list.
	 */
	private List<LectureSections> mList;

	public SectionAdapter(Activity context, List<LectureSections> sectionList) {
		this.mContext = context;
		this.mList = sectionList;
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
		// The id is just the index, so it moves with the item whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		CompleteListViewHolder1 viewHolder = null;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder is saved in the tag for reuse at the else branch.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.category_list_layout, null);
			// configure view holder
			viewHolder = new CompleteListViewHolder1(rowView);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (CompleteListViewHolder1) rowView.getTag();
		}
		// Runs for both new and recycled rows, so a reused row always gets this position's title.
		viewHolder.tvClassName.setText(mList.get(position).getSection_title());
		return rowView;
	}

}

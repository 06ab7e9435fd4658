package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.LectureSubjects;

import java.util.List;

/**
 * A ListView adapter that shows subject titles, one row of category_list_layout each.
 */
public class SubjectsAdapter extends BaseAdapter {

    private List<LectureSubjects> mList;
    private LayoutInflater mLayoutInflater;

    public SubjectsAdapter(Context context, List<LectureSubjects> list) {
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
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
        CompleteListViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.category_list_layout, parent, false);
            viewHolder = new CompleteListViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CompleteListViewHolder) convertView.getTag();
        }
        viewHolder.tvClassName.setText(mList.get(position).getSubject_title());
        return convertView;
    }
}

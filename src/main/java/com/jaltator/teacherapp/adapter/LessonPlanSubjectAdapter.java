/*
 * Supplies subject rows to a list-style AdapterView, each showing the subject title followed by
 * class and section in parentheses. Rows are reused through a CompleteListViewHolder2 kept as the
 * view tag. getItem returns the Subject itself, and getmList exposes the backing list so callers
 * can read the subject at a selected index.
 */
package com.jaltator.teacherapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.LessonPlanSubject.Subject;

import java.util.List;

public class LessonPlanSubjectAdapter extends BaseAdapter {
    private Activity mContext;
    private List<Subject> mList;

    private LayoutInflater mLayoutInflater = null;

    public LessonPlanSubjectAdapter(Activity context, List<Subject> objects) {

        this.mContext = context;
        this.mList = objects;
        mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        CompleteListViewHolder2 holder = null;
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.category_list_layout, null);
            holder = new CompleteListViewHolder2(row);
            row.setTag(holder);

        } else {
            holder = (CompleteListViewHolder2) row.getTag();
        }

        // For example, subject Maths, class 7 and section B are shown as Maths (7-B). A null part
        // is printed as "null" by string concatenation.
        holder.tvClassName.setText(mList.get(position).getSubject_title()+" ("+mList.get(position).getClass_title()+"-"+mList.get(position).getSection_title()+")");

        return row;
    }

    public List<Subject> getmList() {
        // Returns the stored list reference itself, so changes a caller makes to it show up in
        // this adapter after notifyDataSetChanged.
        return mList;
    }
}

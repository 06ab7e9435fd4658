/*
 * Supplies ListView rows for ClassTeacher entries, labelling each one with its class title and
 * section title joined by " - ". Rows are recycled the same way as in ClassAdapter: when
 * convertView is null a row is inflated and a CompleteListViewHolder2 is tagged onto it, otherwise
 * the holder is read back from the tag.
 */
package com.jaltator.teacherapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.ClassTeacher;

import java.util.List;

public class ClassAdapterForAttendance extends BaseAdapter {

    private Activity mContext = null;
    private List<ClassTeacher> mList;

    private LayoutInflater mLayoutInflater = null;

    public ClassAdapterForAttendance(Activity context, List<ClassTeacher> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids follow list order.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompleteListViewHolder2 viewHolder = null;
        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.category_list_layout, null);
            viewHolder = new CompleteListViewHolder2(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CompleteListViewHolder2) convertView.getTag();
        }

        // For example, class title "8" and section "B" give "8 - B". A null part prints as "null"
        // through string concatenation.
        viewHolder.tvClassName.setText(mList.get(position).getClassTitle() + " - " + mList.get(position).getSectionTitle());

        return convertView;
    }

}

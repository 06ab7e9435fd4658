/*
 * Shows each subject title in a category_list_layout row, and getItem returns the Subject itself.
 * When the list hands back a convertView, it is reused and its holder read from the tag; otherwise
 * a fresh row is inflated and tagged.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.schooldetails.Subject;

import java.util.List;

/**
 * Subject titles for the attendance subject picker, one category_list_layout row each.
 */
public class SubjectsTitleAdapter extends BaseAdapter {
    private Context mContext;
    private List<Subject> mList;

    public SubjectsTitleAdapter(Context context, List<Subject> list) {
        this.mContext = context;
        this.mList = list;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // The id is the position, so it is not stable across list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CompleteListViewHolder2 holder;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout_ attributes are dropped and the
            // list's defaults apply.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.category_list_layout, null);
            holder = new CompleteListViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CompleteListViewHolder2) convertView.getTag();
        }
        holder.tvClassName.setText(mList.get(position).getSubjectTitle());
        return convertView;
    }
}

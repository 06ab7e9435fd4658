/*
 * Feeds a list of exam Subject records to a ListView or spinner, showing each as one
 * category_list_layout row with subject, class and section in a single label. getView reuses a
 * recycled view when one is offered and keeps its holder in the view's tag. Item ids are
 * positions.
 */
package com.jaltator.teacherapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.ExamSubjects.Subject;

import java.util.List;

public class ExamSubjectAdapter extends BaseAdapter {
    private Activity mContext;
    private List<Subject> mList;
    private LayoutInflater mLayoutInflater = null;


    public ExamSubjectAdapter(Activity context, List<Subject> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        CompleteListViewHolder2 completeListViewHolder;

        // A new row is inflated and its holder built only when no view is offered for reuse; the
        // holder then rides along as the view's tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.category_list_layout, null);
            completeListViewHolder = new CompleteListViewHolder2(convertView);
            convertView.setTag(completeListViewHolder);
        } else {
            completeListViewHolder = (CompleteListViewHolder2) convertView.getTag();
        }

        // The label format is "subject (class-section)", so "Maths", "10" and "A" give "Maths
        // (10-A)".
        completeListViewHolder.tvClassName.setText(mList.get(position).getSubject_title() +
                " (" + mList.get(position).getClass_title() + "-" + mList.get(position).getSection_title() + ")");

        return convertView;
    }


}

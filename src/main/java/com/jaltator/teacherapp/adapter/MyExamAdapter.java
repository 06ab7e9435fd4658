/*
 * Shows a list of exams in a ListView, each row reading the exam title followed by its code in
 * parentheses. Rows are inflated from category_list_layout only when no recycled view is supplied,
 * and a CompleteListViewHolder2 kept as the row's tag gives access to tvClassName on reuse.
 */
package com.jaltator.teacherapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.Exam.Exam;

import java.util.List;

public class MyExamAdapter extends BaseAdapter {

    private Activity mContext;
    private List<Exam> mList;
    private LayoutInflater mLayoutInflater = null;

    public MyExamAdapter(Activity context, List<Exam> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the list index, so it does not follow an exam if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        CompleteListViewHolder2 holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(  Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.category_list_layout, null);
            holder = new CompleteListViewHolder2(view);

            view.setTag(holder);
        } else {
            holder = (CompleteListViewHolder2) view.getTag();
        }

        // The text takes the form "title (code)", read from the exam at index i.
        holder.tvClassName.setText(mList.get(i).getExam_title()+" ("+mList.get(i).getExam_code()+")");

        return view;
    }


}

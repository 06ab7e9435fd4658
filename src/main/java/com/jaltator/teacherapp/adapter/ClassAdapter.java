/*
 * Supplies rows for a ListView, one per SubjectClasses entry, each showing the value of
 * getClass_title. getView inflates category_list_layout only when no recycled view is passed in
 * and stores a CompleteListViewHolder in the view's tag. On reuse it takes that holder back from
 * the tag and only resets the text.
 */
package com.jaltator.teacherapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.SubjectClasses;
import com.jaltator.teacherapp.pojo.assignments.Assignment;

import java.util.List;

/**
 * A ListView adapter that shows class titles. The assignment passed to the second constructor is
 * stored in data but is never read by this adapter.
 */
public class ClassAdapter extends BaseAdapter {

    private Activity mContext = null;
    private List<SubjectClasses> mList;
    private LayoutInflater mLayoutInflater = null;

    Assignment data;

    public ClassAdapter(Activity context, List<SubjectClasses> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same setup as the two-argument constructor, plus keeping the given assignment in data.
     */
    public ClassAdapter(Activity context, List<SubjectClasses> list, Assignment assignment) {
        mContext = context;
        mList = list;
        mLayoutInflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = assignment;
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
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompleteListViewHolder viewHolder = null;
        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout_ attributes on the row's root are not
            // applied from a parent.
            convertView = layoutInflater.inflate(R.layout.category_list_layout, null);
            viewHolder = new CompleteListViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries the holder created for it earlier, so the same
            // holder is reused here.
            viewHolder = (CompleteListViewHolder) convertView.getTag();
        }

        viewHolder.tvClassName.setText(mList.get(position).getClass_title());

        return convertView;
    }
}

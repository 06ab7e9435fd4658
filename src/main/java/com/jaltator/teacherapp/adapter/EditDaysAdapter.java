/*
 * Backs a ListView or spinner with a plain list of strings, one category_list_layout row per entry
 * showing the string as is. getView inflates a row only when no recycled view is offered; it
 * stores the holder in the view's tag and reads it back on reuse. Item ids are simply positions.
 */
package com.jaltator.teacherapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;

import java.util.List;

public class EditDaysAdapter extends BaseAdapter {
    private Activity mContext;
    private List<String> mList;
    private LayoutInflater mLayoutInflater = null;


    public EditDaysAdapter(Activity context, List<String> list) {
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
        // Ids are positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayListViewHolder completeListViewHolder;

        // A null convertView means there is nothing to recycle; storing the holder as the tag lets
        // later reuse skip the view lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.category_list_layout, null);
            completeListViewHolder = new DayListViewHolder(convertView);
            convertView.setTag(completeListViewHolder);
        } else {
            completeListViewHolder = (DayListViewHolder) convertView.getTag();
        }

        completeListViewHolder.tvClassName.setText(mList.get(position));
        return convertView;
    }


}

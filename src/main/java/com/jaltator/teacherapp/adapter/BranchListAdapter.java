/*
 * Feeds a list of branches to a list widget, showing each branch's name in a category_list_layout
 * row. Rows are reused through the view's tag. The list is the caller's own, so changes to it show
 * after notifyDataSetChanged.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.BranchHOD.BranchResult;

import java.util.List;

/**
 * Dropdown or list of branch names, using the shared category_list_layout row. getItem returns
 * the BranchResult itself, which the send-to-HOD dialog reads its HOD list from.
 */
public class BranchListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BranchResult> mList;

    public BranchListAdapter(Context context, List<BranchResult> objects) {
        this.mContext = context;
        this.mList = objects;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list changes.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        CompleteListViewHolder2 holder;
        View row = convertView;
        // A new row gets a holder stored in its tag; a reused row gets its holder back from the
        // tag, which saves a view lookup on each call.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.category_list_layout, null);
            holder = new CompleteListViewHolder2(row);
            row.setTag(holder);
        } else {
            holder = (CompleteListViewHolder2) row.getTag();
        }
        holder.tvClassName.setText(mList.get(position).getName());
        return row;
    }
}

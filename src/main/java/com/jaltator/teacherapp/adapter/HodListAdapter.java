/*
 * Supplies a list-style AdapterView with one row per HOD detail, showing the full name in the
 * category_list_layout row. Rows are reused through a CompleteListViewHolder2 kept as the view
 * tag. getItem returns the HodDetail itself, so a selection handler can read the chosen entry.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.BranchHOD.HodDetail;

import java.util.List;

public class HodListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HodDetail> mList;

    private LayoutInflater mLayoutInflater = null;

    public HodListAdapter(Context context, List<HodDetail> objects) {

        this.mContext = context;
        this.mList = objects;
        // This inflater is stored in a field, but getView fetches a separate inflater from the
        // context each time it inflates a row.
        mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // The id is the index, so it does not follow an entry if the list is reordered.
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

        // The text is set on every call, so a reused row always shows the name for its current
        // position.
        holder.tvClassName.setText(mList.get(position).getFull_name());

        return row;
    }
}

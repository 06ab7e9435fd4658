/*
 * BaseAdapter that lists classes by title, one row per item in the supplied list. getView inflates
 * category_list_layout only when no view is passed in for reuse, keeps its text view in a
 * CompleteListViewHolder stored as the view's tag, and writes the class title into it. Item ids
 * are list positions.
 */
package com.jaltator.teacherapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltator.teacherapp.R;

import java.util.List;

public class TeacherClassAdapter extends BaseAdapter {

    private Activity mContext;
    private List<com.jaltator.teacherapp.pojo.schooldetails.Class> mList;
    private LayoutInflater mLayoutInflater = null;

    public TeacherClassAdapter(Activity mContext,
                                 List<com.jaltator.teacherapp.pojo.schooldetails.Class> mList) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        // The inflater is taken from the activity's system service at construction.
        this.mLayoutInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

        CompleteListViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the row root gets no layout parameters from the list
            // it is added to.
            convertView = inflater.inflate(R.layout.category_list_layout, null);
            holder = new CompleteListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no view lookup is repeated.
            holder = (CompleteListViewHolder) convertView.getTag();
        }

        // Only the class title is shown; other fields of the item are not used here.
        holder.tvClassName.setText(mList.get(position).getClassTitle());

        return convertView;
    }

    /**
     * Finds tvClassName once when the row is created.
     */
    class CompleteListViewHolder {
        public TextView tvClassName;

        public CompleteListViewHolder(View base) {
            tvClassName = (TextView) base.findViewById(R.id.tvClassName);
        }
    }

}

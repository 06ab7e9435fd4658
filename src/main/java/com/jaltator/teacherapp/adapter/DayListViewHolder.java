/*
 * Holds the tvClassName TextView, found once in a row view so it can be reused.
 */
package com.jaltator.teacherapp.adapter;

import android.view.View;
import android.widget.TextView;

import com.jaltator.teacherapp.R;

class DayListViewHolder {
    public TextView tvClassName;

    public DayListViewHolder(View base) {
        tvClassName = (TextView) base.findViewById(R.id.tvClassName);
    }
}

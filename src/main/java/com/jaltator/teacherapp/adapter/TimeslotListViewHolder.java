/*
 * Caches a timeslot row's tvClassName view so TimeslotAdapter finds it once per inflated row.
 */
package com.jaltator.teacherapp.adapter;

import android.view.View;
import android.widget.TextView;

import com.jaltator.teacherapp.R;

class TimeslotListViewHolder {
    public TextView tvClassName;

    public TimeslotListViewHolder(View base) {
        tvClassName = (TextView) base.findViewById(R.id.tvClassName);
    }
}

/*
 * Caches the tvClassName TextView of a row view, so an adapter binds text without looking it up
 * again.
 */
package com.jaltator.teacherapp.adapter;

import android.view.View;
import android.widget.TextView;

import com.jaltator.teacherapp.R;

class CompleteListsViewHolder {
    public TextView tvClassName;

    public CompleteListsViewHolder(View itemView) {
        tvClassName = (TextView) itemView.findViewById(R.id.tvClassName);

    }

}

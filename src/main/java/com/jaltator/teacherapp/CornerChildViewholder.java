/*
 * Holds a child row of an expandable RecyclerView that shows one exam subject's title; the
 * constructor looks up the TextView once, and setSubjectTitle binds it.
 */
package com.jaltator.teacherapp;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.jaltator.teacherapp.pojo.ExamScheduleDetail;

public class CornerChildViewholder extends ChildViewHolder {

    private TextView tv_meta_title;

    public CornerChildViewholder(View childView) {
        super(childView);
        tv_meta_title = childView.findViewById(R.id.tv_meta_title);
    }

    public void setSubjectTitle(final ExamScheduleDetail.Subject sub) {
        tv_meta_title.setText(sub.getSubjectTitle());
    }
}

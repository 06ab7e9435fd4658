/*
 * Drives an expandable list in which each exam schedule detail is a parent row and its subjects
 * are the child rows beneath it. The expandable-list library calls the create methods to inflate
 * studentcorner_subject_row or studentcorner_child_row, then calls the bind methods. Those methods
 * pass the detail or subject to the holder, whose own setters fill the views. Each Detail supplies
 * its own Subject children through the library's parent contract.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.jaltator.teacherapp.CornerChildViewholder;
import com.jaltator.teacherapp.CornerParentVIewholder;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.ExamScheduleDetail;

import java.util.List;

public class StudentCornerWithSingleAttachment extends ExpandableRecyclerAdapter<ExamScheduleDetail.Detail,
        ExamScheduleDetail.Subject, CornerParentVIewholder, CornerChildViewholder> {
    Context context;
    /**
     * The same list is handed to the library in the constructor, so both refer to one parent list.
     */
    List<ExamScheduleDetail.Detail> parentList;

    public StudentCornerWithSingleAttachment(Context context, @NonNull List<ExamScheduleDetail.Detail> parentList) {
        super(parentList);
        this.context = context;
        this.parentList = parentList;
    }

    @Override
    public CornerParentVIewholder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        // Layouts are inflated from the stored context rather than the parent group's, with
        // attachment left to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.studentcorner_subject_row, parentViewGroup, false);
        return new CornerParentVIewholder(view);
    }

    @Override
    public CornerChildViewholder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.studentcorner_child_row, childViewGroup, false);
        return new CornerChildViewholder(view);
    }

    @Override
    public void onBindParentViewHolder(@NonNull final CornerParentVIewholder parentViewHolder, final int parentPosition,
                                       @NonNull ExamScheduleDetail.Detail parent) {
        // The context is passed because the holder's setExamTitle takes it along with the detail.
        parentViewHolder.setExamTitle(context,parent);
    }

    @Override
    public void onBindChildViewHolder(@NonNull final CornerChildViewholder childViewHolder, int parentPosition, int childPosition,
                                      @NonNull ExamScheduleDetail.Subject child) {
        childViewHolder.setSubjectTitle(child);
    }
}

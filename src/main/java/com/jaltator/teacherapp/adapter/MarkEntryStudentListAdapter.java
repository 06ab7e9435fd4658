/*
 * Lists the students of an exam in a RecyclerView, each row numbered and labelled with the
 * student's name and register number. Each row also holds a nested RecyclerView that gets a new
 * LinearLayoutManager on every bind. The subject info and maximum mark passed to the constructor
 * are kept in fields.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.ExamStudentList.Student;
import com.jaltator.teacherapp.pojo.ExamStudentList.SubjectInfo;

import java.util.Collections;
import java.util.List;

public class MarkEntryStudentListAdapter extends RecyclerView.Adapter<MarkEntryStudentListAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 until the constructor assigns the
     * caller's list, which is then used directly.
     */
    List<Student> data = Collections.emptyList();

    Context context;
    SubjectInfo subjectInfo;
    int mark_max;
    String subject_title;

    public MarkEntryStudentListAdapter(Context context, List<Student> groupsData, SubjectInfo subjectInfo, int mark_max) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = groupsData;
        this.mark_max = mark_max;
        this.subjectInfo = subjectInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_exam_student_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Student current = data.get(position);
        // The number is position plus one, so the first student reads "1 - <full name> (<register
        // no>)".
        holder.tvName.setText((position + 1) + " - " + data.get(position).getFullName() + " (" + data.get(position).getStudentRegisterNo() + ")");
        // A new LinearLayoutManager, vertical by default, is created and attached on each bind.
        holder.list_mark_entry.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        RecyclerView list_mark_entry;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Marking the holder non-recyclable stops RecyclerView from returning it to the pool
            // for reuse by another position.
            this.setIsRecyclable(false);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            list_mark_entry = (RecyclerView) itemView.findViewById(R.id.list_mark_entry);
        }
    }
}

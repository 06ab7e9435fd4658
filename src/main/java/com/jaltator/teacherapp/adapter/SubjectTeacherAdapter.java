/*
 * Shows one row per subject with its title and its two teacher labels, and hands a tapped row's
 * position and subject to the OnSubjectEdit callback. The list and the callback come from the
 * caller; the adapter only reads them.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.GetSubjectTeacher.Subject;
import com.jaltator.teacherapp.pojo.GetSubjectTeacher.Teacher;

import java.util.List;

/**
 * Lists a section's subjects with their primary and secondary teachers; tapping a row reports it
 * through OnSubjectEdit. It holds the caller's list, so notifyDataSetChanged shows its changes.
 */
public class SubjectTeacherAdapter extends RecyclerView.Adapter<SubjectTeacherAdapter.MyViewHolder> {

    List<Subject> data;
    OnSubjectEdit onSubjectEdit;
    private LayoutInflater inflater;

    public SubjectTeacherAdapter(Context context, List<Subject> data, OnSubjectEdit onSubjectEdit) {
        // The inflater is made once from the context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.onSubjectEdit = onSubjectEdit;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.row_subject_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Subject current = data.get(position);
        holder.tv_subject.setText(current.getSubjectTitle());
        holder.tv_primary_teacher.setText(teacherName(current.getPrimaryTeacher()));
        holder.tv_secondary_teacher.setText(teacherName(current.getSecondaryTeacher()));
        // The position is read at click time, not at bind time, so it reflects moves made since
        // the row was bound; for a row already removed, RecyclerView returns NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> onSubjectEdit.OnClickEdit(holder.getAdapterPosition(), current));
    }

    /** "employee id - name", or "" when no teacher is assigned. */
    private static String teacherName(Teacher teacher) {
        // Three cases count as unassigned: no teacher object, a null name and an empty name.
        // Otherwise an employee id of E17 gives "E17 - " followed by the name.
        if (teacher == null || teacher.getName() == null || teacher.getName().isEmpty()) {
            return "";
        }
        return teacher.getEmployeeId() + " - " + teacher.getName();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Receives the adapter position and the subject of a tapped row.
     */
    public interface OnSubjectEdit {
        void OnClickEdit(int pos, Subject subject);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_subject, tv_primary_teacher, tv_secondary_teacher;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_primary_teacher = itemView.findViewById(R.id.tv_primary_teacher);
            tv_secondary_teacher = itemView.findViewById(R.id.tv_secondary_teacher);
        }
    }
}

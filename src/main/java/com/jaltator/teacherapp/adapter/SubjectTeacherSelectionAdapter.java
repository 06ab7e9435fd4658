/*
 * Lists teachers as checkable rows and keeps the pick as a teacher id in the caller's selection
 * list. The full teacher list stays untouched, while shown holds the rows on screen; it is copied
 * at the start and replaced by each filter result. A tap rewrites the selection and redraws every
 * row, so the ticks match the list.
 */
package com.jaltator.teacherapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.GetSubjectTeacher.Teacher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The teacher picker's list: one teacher can be ticked (tapping the ticked one clears it), and the
 * search filter matches the employee id or the name. getSelectedId returns the ticked teacher's id,
 * or an empty list.
 */
public class SubjectTeacherSelectionAdapter extends RecyclerView.Adapter<SubjectTeacherSelectionAdapter.MyViewHolder> implements Filterable {

    List<Teacher> teachers;
    List<Teacher> shown;
    List<String> selection;

    public SubjectTeacherSelectionAdapter(List<Teacher> teachers, List<String> selection) {
        this.teachers = teachers;
        // A copy, so filter results never replace or edit the caller's teacher list.
        this.shown = new ArrayList<>(teachers);
        this.selection = selection;
    }

    public List<String> getSelectedId() {
        return selection;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_teacher_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Teacher current = shown.get(position);
        holder.tv_teacher.setText(current.getEmployeeId() + " - " + current.getName());
        // The tick is derived from the selection list on every bind, so it survives filtering and
        // recycling.
        holder.tv_teacher.setChecked(selection.contains(current.getTeacherId()));
        holder.tv_teacher.setOnClickListener(v -> {
            // Clearing before adding leaves at most one id after any tap: with [T2] selected,
            // tapping T2 empties the list and tapping T5 gives [T5].
            boolean wasSelected = selection.contains(current.getTeacherId());
            selection.clear();
            if (!wasSelected) {
                selection.add(current.getTeacherId());
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. The query is matched against the employee id and the
        // name joined by a space, so an id, a name or a fragment spanning both will match.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Locale.ROOT keeps the lowering independent of the device language; an empty
                // query matches every teacher.
                String query = constraint.toString().toLowerCase(Locale.ROOT);
                List<Teacher> matches = new ArrayList<>();
                // Searching the full list rather than shown lets a shorter query bring back rows
                // that a longer one removed.
                for (Teacher teacher : teachers) {
                    if ((teacher.getEmployeeId() + " " + teacher.getName()).toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(teacher);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<Teacher>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView tv_teacher;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_teacher = itemView.findViewById(R.id.tv_teacher);
        }
    }
}

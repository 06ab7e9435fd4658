/*
 * Shows a student's subjects as a checkable list for choosing retest subjects. Checked state is
 * kept in selectedSubjectIds by subject id rather than by row, so it survives rebinding and
 * recycling. A tap toggles the subject's id in that list and redraws only that row. setSelectedIds
 * replaces the whole selection up front, and getSelectedSubjectIds hands the live list back to the
 * caller.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.RetestSubjects.StudentSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RetestSubjectAdaprter extends RecyclerView.Adapter<RetestSubjectAdaprter.MyViewHolder> {
    Context context;
    List<StudentSubject> studentSubjectList;
    private LayoutInflater inflater;
    /**
     * Holds subject ids, not positions; onBindViewHolder reads it to decide each checkbox.
     */
    List<String> selectedSubjectIds = new ArrayList<>();

    public RetestSubjectAdaprter(Context context, List<StudentSubject> studentSubjectList) {
        this.context = context;
        this.studentSubjectList = studentSubjectList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_retest_subject, parent, false);
        return new RetestSubjectAdaprter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StudentSubject studentSubject = studentSubjectList.get(position);

        holder.tvName.setText(studentSubject.getSubjectFullName());
        // The checkbox is set in both cases because a recycled holder may still show a previous
        // row's state.
        if (selectedSubjectIds.contains(studentSubject.getSubjectId())) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the id when present and otherwise adds it, so two taps on a row restore
                // the original state.
                if (selectedSubjectIds.contains(studentSubject.getSubjectId())) {
                    selectedSubjectIds.remove(studentSubject.getSubjectId());
                } else {
                    selectedSubjectIds.add(studentSubject.getSubjectId());
                }
                Log.e("Selected Subject Ids Count : ", "" + selectedSubjectIds.size());
                Log.e("Selected Subject Ids : ", selectedSubjectIds.size() > 0 ? TextUtils.join(",", selectedSubjectIds) : "Blank");
                // Rebinds just this row so its checkbox reflects the new list contents.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return studentSubjectList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvName;
        AppCompatCheckBox checkbox;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    public void setSelectedIds(List<String> ids) {
        this.selectedSubjectIds.clear();
        this.selectedSubjectIds.addAll(ids);
        // Drops every empty and null entry; for example ["3", "", null, "5"] becomes ["3", "5"].
        selectedSubjectIds.removeAll(Arrays.asList("", null));
        Log.e("Selected IDS : ", selectedSubjectIds.size() > 0 ? TextUtils.join(",", selectedSubjectIds) : "Blank");
        // Every row is rebound because any checkbox may have changed.
        notifyDataSetChanged();
    }

    public List<String> getSelectedSubjectIds() {
        // Returns the adapter's own list, not a copy, so later taps change what the caller holds.
        return selectedSubjectIds;
    }
}

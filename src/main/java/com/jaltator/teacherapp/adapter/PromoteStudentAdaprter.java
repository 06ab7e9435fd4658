/*
 * Lists students for promotion in a RecyclerView, one row each with roll number, a display name
 * and register number. Defaulters get a "(D)" suffix and red text, and other students get black
 * text. A tap anywhere on a row reports only its position to the OnItemClickListener, so the
 * caller looks the student up in its own list.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.PromoteStudentList.Results;

import java.util.List;

public class PromoteStudentAdaprter extends RecyclerView.Adapter<PromoteStudentAdaprter.MyViewHolder> {
    Context context;
    private LayoutInflater inflater;
    private List<Results> studentsData;
    private OnItemClickListener onItemClickListener;

    public PromoteStudentAdaprter(Context context, List<Results> studentsData, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.studentsData = studentsData;
        // The inflater is built once here and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PromoteStudentAdaprter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_student_promote, parent, false);
        return new PromoteStudentAdaprter.MyViewHolder(view);
    }


    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Results results = studentsData.get(position);
        // For roll "7" and full name "Full Name" this builds "7 - Full Name", and for a defaulter
        // "7 - Full Name (D)".
        String name = results.getStudentRollNo() + " - " + results.getFullName();
        if (results.getDefaulter()) {
            name += " (D)";
            // Both branches set the color so a row never keeps the color from an earlier bind.
            holder.tv_student_name.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tv_student_name.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.tv_roll_no.setText(results.getStudentRollNo());
        holder.tv_student_name.setText(name);
        holder.tv_student_admission.setText(results.getStudentRegisterNo());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                onItemClickListener.onEditClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return studentsData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView only reuses a row for the same
        // position and no two items share a row.
        return position;
    }

    public interface OnItemClickListener {
        void onEditClick(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_roll_no, tv_student_name, tv_student_admission;
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            tv_roll_no = itemView.findViewById(R.id.tv_roll_no);
            tv_student_name = itemView.findViewById(R.id.tv_student_name);
            tv_student_admission = itemView.findViewById(R.id.tv_student_admission);
        }
    }
}

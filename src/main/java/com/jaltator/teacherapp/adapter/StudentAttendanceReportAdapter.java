/*
 * Builds a cumulative attendance report with one row per student. Each row shows roll number, name
 * and register number, then working days, presents, absents and the attendance percentage. Working
 * days are not read directly; they are the sum of the present and absent counts, which arrive as
 * strings and are parsed at bind time.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.StudentAttendanceReport.Result;

import java.util.Collections;
import java.util.List;

public class StudentAttendanceReportAdapter extends RecyclerView.Adapter<StudentAttendanceReportAdapter.MyViewHolder> {

    List<Result> data = Collections.emptyList();
    Context context;
    private LayoutInflater inflater;
    String thunb_url;

    public StudentAttendanceReportAdapter(Context context, String url, List<Result> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.thunb_url = url;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater created in the constructor rather than one from the parent.
        View view = inflater.inflate(R.layout.row_cumulate_att, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Result current = data.get(position);
        // The label reads roll number, a dot, full name, then the register number in brackets, for
        // example "7. Name (R12)".
        holder.tv_student_name.setText(current.getStudentRollNo() +". "+ current.getFullName()+" (" + current.getStudentRegisterNo() + ")");
        float totalperentage = 0;
        int presents = Integer.parseInt(current.getPresents());
        // The absent count is parsed into workings and then overwritten with presents plus
        // absents. Both strings must be integers, or parseInt throws NumberFormatException.
        int workings = Integer.parseInt(current.getAbsents());
        workings = presents + workings;
        // The guard keeps 0/0 from becoming NaN. For example, 18 presents and 2 absents give 20
        // workings and 18*100/20 = 90.0; with no days at all the row shows 0.00 %.
        if (workings > 0) {
            totalperentage = (float) (presents * 100) / workings;
        } else {
            totalperentage = 0;
        }

        holder.tv_working.setText(workings + "");
        holder.tv_present.setText(current.getPresents());
        holder.tv_absent.setText(current.getAbsents());
        // Two decimals are formatted in the default locale, so the decimal separator follows the
        // device setting.
        holder.tv_total.setText(String.format("%.2f", totalperentage) + " %");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_student_name, tv_working, tv_present, tv_absent, tv_total;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Turns off reuse, so each report row keeps the views created for it.
            setIsRecyclable(false);
            tv_student_name = (TextView) itemView.findViewById(R.id.tv_student_name);
            tv_working = (TextView) itemView.findViewById(R.id.tv_working);
            tv_present = (TextView) itemView.findViewById(R.id.tv_present);
            tv_absent = (TextView) itemView.findViewById(R.id.tv_absent);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);

        }
    }

}

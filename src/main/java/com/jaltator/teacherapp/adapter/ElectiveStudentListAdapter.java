/*
 * Lists ElectiveStudents in a RecyclerView, one row_elective_student row per student, showing an
 * identity line and the student's subjects text. Taps on the row's view icon go to an
 * OnItemClickListner. The constructor replaces the empty default list with the caller's list,
 * which is then read directly for count and binding.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.AssignElecticves.ElectiveStudents;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ElectiveStudentListAdapter extends RecyclerView.Adapter<ElectiveStudentListAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    Context context;
    List<ElectiveStudents> data = Collections.emptyList();
    OnItemClickListner onItemClickListner;
    String thunb_url;


    public ElectiveStudentListAdapter(Context context, String thumb_url, List<ElectiveStudents> data, OnItemClickListner onItemClickListner) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.thunb_url = thumb_url;
        this.data = data;
        this.onItemClickListner = onItemClickListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_elective_student, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ElectiveStudents current = data.get(position);
        // Builds "roll - name (register)", so roll 12, a name and register R34 give "12 - <name>
        // (R34)"; Locale.US keeps the formatting the same whatever the device locale.
        holder.tv_student.setText(String.format(Locale.US, "%s - %s (%s)", current.getStudent_roll_no(),
                current.getFull_name(),current.getStudent_register_no()));

        holder.tv_subjects.setText(current.getSubjects());

        // Only the img_view icon is clickable, and the listener receives the position from bind
        // time along with the bound student object.
        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListner.onItemClick(position, current);
            }
        });


    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_student,tv_subjects;
        ImageView img_view;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_student = itemView.findViewById(R.id.tv_student);
            tv_subjects = itemView.findViewById(R.id.tv_subjects);
            img_view = itemView.findViewById(R.id.img_view);

        }
    }


    /**
     * Callback for the view icon, implemented by the hosting screen.
     */
    public interface OnItemClickListner {
        void onItemClick(int position, ElectiveStudents electiveStudent);
    }
}

/*
 * Binds each student of a lecture to a row with a name, a photo and a present check box. A tick
 * sets the student's checked, present and absent flags and moves the id between the caller's
 * present and absent lists, which are edited in place. Only those two lists change here; the leave
 * and sport lists are kept as given.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.student.Result;
import com.jaltator.teacherapp.utils.Constants;

import java.util.ArrayList;

/**
 * Students of a lecture, each with a present check box. A checked student is present; the
 * screen reads Result.isChecked back when it submits. Unchecking moves the id from the present
 * list to the absent list.
 */
public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.MyViewHolder> {

    Context context;
    String thunb_url;
    ArrayList<Result> data;
    ArrayList<String> present_srray, leave_srray, sport_srray, absent_srray;

    public StudentListAdapter(Context context, String thunb_url, ArrayList<Result> data, ArrayList<String> present_srray,
                              ArrayList<String> leave_srray, ArrayList<String> sport_srray, ArrayList<String> absent_srray) {
        this.context = context;
        this.thunb_url = thunb_url;
        this.data = data;
        this.present_srray = present_srray;
        this.leave_srray = leave_srray;
        this.sport_srray = sport_srray;
        this.absent_srray = absent_srray;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_student, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Result current = data.get(position);
        holder.tvName.setText(String.format("%s - %s", current.getStudentRollNo(), current.getStudent_fullname()));
        // The placeholder goes in first so a recycled row drops the last student's photo while the
        // new one loads.
        holder.img_student.setImageResource(R.drawable.no_image);
        Constants.imageLoader.displayImage(thunb_url + current.getStudent_profile_image(), holder.img_student);
        // Detaching the listener before setChecked stops the restore from firing the listener left
        // for the student this holder showed before, which would flip that student's marks.
        holder.cbPresent.setOnCheckedChangeListener(null);
        holder.cbPresent.setChecked(current.isChecked());
        holder.cbPresent.setOnCheckedChangeListener((button, checked) -> {
            current.setChecked(checked);
            current.setOnPresent(checked);
            current.setOnAbsent(!checked);
            // Removing the id from both lists before adding it keeps it in exactly one of them,
            // even after several taps on the same box.
            present_srray.remove(current.getStudentId());
            absent_srray.remove(current.getStudentId());
            (checked ? present_srray : absent_srray).add(current.getStudentId());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView img_student;
        CheckBox cbPresent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            img_student = itemView.findViewById(R.id.profile_image);
            cbPresent = itemView.findViewById(R.id.cbPresent);
        }
    }
}

/*
 * Shows an exam status history as a numbered RecyclerView list. Each row_exam_status_history row
 * holds a serial number, plus the status text and date string from a Result, shown as received.
 * There are no click handlers; the adapter only reads the list passed to the constructor.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.ExamStatusHistory.Result;

import java.util.List;

public class ExamStatusHistoryAdaprter extends RecyclerView.Adapter<ExamStatusHistoryAdaprter.MyViewHolder> {

    Context context;
    List<Result> examStatusHistory;
    private LayoutInflater inflater;

    public ExamStatusHistoryAdaprter(Context context, List<Result> examStatusHistory) {
        this.context = context;
        this.examStatusHistory = examStatusHistory;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_exam_status_history, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Result result = examStatusHistory.get(position);
        // Serial numbers start at 1, so position 0 shows "1"; joining with "" turns the int into
        // text, since setText with a bare int would treat it as a string resource id.
        holder.tv_sr_no.setText("" + (position + 1));
        holder.tv_status.setText( result.getStatus());
        holder.tv_date.setText( result.getAddDate());
    }


    @Override
    public int getItemCount() {
        return examStatusHistory.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sr_no, tv_status, tv_date;
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_sr_no  = itemView.findViewById(R.id.tv_sr_no);
            tv_status  = itemView.findViewById(R.id.tv_status);
            tv_date  = itemView.findViewById(R.id.tv_date);
            view = itemView;
        }
    }

}

/*
 * Shows one row per attendance record, with its date, class and section, and its counts of absent
 * and present students. Each row passes its position and record to the OnItemClickListner given at
 * construction: the absent area calls onAbsentClick and the edit icon calls onItemClick. Item ids
 * are row positions, and every view holder turns off recycling.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.AttendanceInfo.Result;
import com.jaltator.teacherapp.utils.Constants;

import java.util.Collections;
import java.util.List;

public class AttendanceListAdapter extends RecyclerView.Adapter<AttendanceListAdapter.MyViewHolder> {
    Context context;
    /**
     * Empty only until the constructor swaps in the caller's list, which is then read directly
     * rather than copied.
     */
    List<Result> data = Collections.emptyList();
    private LayoutInflater inflater;
    OnItemClickListner onItemClickListner;

    public interface OnItemClickListner {
        public void onItemClick(int position, Result pojo);
        public void onAbsentClick(int position, Result pojo);
    }


    public AttendanceListAdapter(Context context, List<Result> data,OnItemClickListner onItemClickListner) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.onItemClickListner = onItemClickListner;
        // This has to be set before the adapter is attached to a RecyclerView, so it is done in
        // the constructor; the ids themselves come from getItemId.
        setHasStableIds(true);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate your layout and pass it to view holder
            View view = inflater.inflate(R.layout.row_edit_attendance,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Result current = data.get(position);
        // The record's date arrives as yyyy-MM-dd and is shown in dd-MMM-yyyy form, with a short
        // month name.
        holder.tv_date.setText(Constants.getFormatedDate(current.getAttDate(),"yyyy-MM-dd","dd-MMM-yyyy"));
        holder.tv_class_section.setText(current.getClassTitle()+" - " + current.getSectionName());
        // String.valueOf makes sure setText gets text; an int passed straight to setText would be
        // taken as a string resource id.
        holder.tv_total_absent.setText(String.valueOf(current.getTotalAbsents()));
        holder.tv_total_present.setText(String.valueOf(current.getTotalPresents()));


        holder.lin_absent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the bound position and the record itself, so the listener does not
                // need to look the record up again.
                onItemClickListner.onAbsentClick(position, current);
            }
        });

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListner.onItemClick(position, current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView tv_date,tv_class_section,tv_total_present,tv_total_absent;
        LinearLayout lin_present,lin_absent;
        ImageView img_edit;
        public MyViewHolder(View itemView) {
            super(itemView);

            // Holders are not recycled for other positions, so the listeners set in
            // onBindViewHolder stay tied to the record they were bound with.
            setIsRecyclable(false);

            tv_date = (TextView)itemView.findViewById(R.id.tv_date);
            tv_class_section = (TextView)itemView.findViewById(R.id.tv_class_section);
            tv_total_present = (TextView)itemView.findViewById(R.id.tv_total_present);
            tv_total_absent = (TextView)itemView.findViewById(R.id.tv_total_absent);
            lin_present = (LinearLayout)itemView.findViewById(R.id.lin_present);
            lin_absent = (LinearLayout)itemView.findViewById(R.id.lin_absent);
            img_edit = (ImageView) itemView.findViewById(R.id.img_edit);

        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, each row's id is simply its index, so ids shift whenever rows before
        // it are inserted or removed.
        return position;
    }
}

/*
 * Lists a student's achievements with comment, position and a reformatted date, each row offering
 * edit, delete and view actions. Taps on the row are routed to the AchevementClickListener
 * supplied at construction. Edit and view receive the record; delete also gets the bound position,
 * so the caller can remove that entry. Rows are inflated through one inflater built from the
 * constructor's context. Holders are not recycled, and ids equal positions.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.StudentAchievements.Result;
import com.jaltator.teacherapp.utils.Constants;

import java.util.Collections;
import java.util.List;

public class StudentAchievementAdapter  extends RecyclerView.Adapter<StudentAchievementAdapter.MyViewHolder> {

    List<Result> data= Collections.emptyList();
    Context context;
    private LayoutInflater inflater;
    AchevementClickListener achevementClickListener;

    public StudentAchievementAdapter(Context context, List<Result> data,AchevementClickListener achevementClickListener){
        this.context=context;
        // Built once here and reused by every onCreateViewHolder call.
        inflater= LayoutInflater.from(context);
        this.data=data;
        this.achevementClickListener=achevementClickListener;
        setHasStableIds(true);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.row_student_achievement, parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Result current=data.get(position);
        holder.tv_comment.setText(current.getComment());
        // An empty position shows as "N/A". The value must not be null, because equals is called
        // on it.
        holder.tv_position.setText(current.getPosition().equals("")?"N/A":current.getPosition());
        // Converts the stored "yyyy-MM-dd HH:mm:ss" timestamp into day, short month name and year,
        // with a 12-hour time and AM/PM marker.
        holder.tv_date.setText(Constants.getFormatedDate(current.getAddDate(), "yyyy-MM-dd HH:mm:ss","dd-MMM-yyyy hh:mm aa"));
        holder.img_edit.setOnClickListener(view -> {
            achevementClickListener.onEditClick(current);
        });
        holder.img_delete.setOnClickListener(view -> {
            // The position passed is the one captured when this row was bound.
            achevementClickListener.onDeleteClick(current,position);
        });
        // A tap anywhere on the row's root layout opens the achievement for viewing.
        holder.rootLayout.setOnClickListener(view -> {
            achevementClickListener.onViewClick(current);
        });
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_comment,tv_position,tv_date;
        AppCompatImageView img_edit,img_delete;
        ConstraintLayout rootLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            // With recycling off, every bound position gets its own holder and its own click
            // lambdas.
            setIsRecyclable(false);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            tv_position = itemView.findViewById(R.id.tv_position);
            tv_date = itemView.findViewById(R.id.tv_date);
            img_edit = itemView.findViewById(R.id.img_edit);
            img_delete = itemView.findViewById(R.id.img_delete);
            rootLayout = itemView.findViewById(R.id.rootLayout);
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface AchevementClickListener{
        void onEditClick(Result result);
        void onDeleteClick(Result result,int position);
        void onViewClick(Result result);
    }
}

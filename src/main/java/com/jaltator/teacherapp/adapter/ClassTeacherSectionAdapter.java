/*
 * Lists ClassTeacher entries as "class - section" rows and reports a tap on a row to OnClassEdit
 * with its position and entry. Stable ids are turned on in the constructor, and each id is simply
 * the row's position. Every holder is marked non-recyclable, so RecyclerView does not return these
 * rows to its pool for reuse.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.ClassTeacher;

import java.util.Collections;
import java.util.List;

public class ClassTeacherSectionAdapter extends RecyclerView.Adapter<ClassTeacherSectionAdapter.MyViewHolder> {

    /**
     * The empty default is replaced by the list passed to the constructor.
     */
    List<ClassTeacher> data = Collections.emptyList();
    OnClassEdit onClassEdit;
    Context context;
    private LayoutInflater inflater;

    public ClassTeacherSectionAdapter(Context context, List<ClassTeacher> data, OnClassEdit onClassEdit) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.onClassEdit = onClassEdit;
        // RecyclerView rejects a change to stable ids once the adapter has observers, so the call
        // has to happen here, before the adapter is attached.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.row_class_section, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {

        final ClassTeacher current = data.get(position);
        // Logs the section and class ids on every bind.
        Log.e("Section ID : ", current.getSectionId());
        Log.e("Class ID : ", current.getSectionClassId());
        myViewHolder.tv_section_title.setText(current.getClassTitle() + " - " + current.getSectionTitle());
        myViewHolder.rel_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position and entry captured at this bind.
                onClassEdit.OnClickEdit(position, current);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id keeps ids stable only while the list's order and contents
        // stay the same.
        return position;
    }

    public interface OnClassEdit {
        void OnClickEdit(int position, ClassTeacher classTeacherlist);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_section_title;
        ImageView img_view;
        RelativeLayout rel_main;

        public MyViewHolder(View itemView) {
            super(itemView);


            // Marking the holder non-recyclable keeps it out of the recycled pool, so scrolling
            // creates new holders instead of rebinding old ones.
            setIsRecyclable(false);
            rel_main = itemView.findViewById(R.id.rel_main);
            tv_section_title = itemView.findViewById(R.id.tv_section_title);
            img_view = itemView.findViewById(R.id.img_view);


        }

    }
}

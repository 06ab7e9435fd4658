/*
 * Renders one header cell for each entry in the lecture list, labelled Period 1, Period 2 and so
 * on, each with a background color taken in rotation from MyApp's bgColors array. The strings in
 * the list are never read; only the list's size sets how many cells appear. Every position gets
 * its own view type and uses its index as its stable id.
 */
package com.jaltator.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;

import java.util.ArrayList;

public class LectureListAdapter extends RecyclerView.Adapter<LectureListAdapter.MyViewHolder> {
    int width=0;
    private ArrayList<String> lecturelist = new ArrayList<>();
    private Context context;

    public LectureListAdapter(Context context, ArrayList<String> lecturelist) {
        this.lecturelist = lecturelist;
        this.context = context;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lecture_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The label counts from 1, and the color index is offset by 10 before it wraps. For
        // example, position 0 with a four-color array uses index 10 % 4 = 2.
        headerSet("Period "+ (position+1), holder.lectureView, position + 10);
    }

    @Override
    public int getItemCount() {
        return lecturelist.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means RecyclerView only reuses a holder for the same
        // position, so a cell never shows another row's label or color.
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Looks up tvHeader and the view with id "view" inside the given header view on each bind,
     * then sets the label and the background color chosen by posi.
     */
    private void headerSet(String name, View view, int posi) {
        TextView tvHeader = view.findViewById(R.id.tvHeader);
        tvHeader.setText(name);
        view.findViewById(R.id.view).setBackgroundResource(MyApp.getInstance().bgColors[posi % MyApp.getInstance().bgColors.length]);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View lectureView;
        public View views;

        public MyViewHolder(View views) {
            super(views);
            // The header block inside the row that headerSet fills with a label and color.
            lectureView = views.findViewById(R.id.tt_header9);
            this.views = views;
        }
    }

    public int getTotalWidth() {
        return width;
    }

}

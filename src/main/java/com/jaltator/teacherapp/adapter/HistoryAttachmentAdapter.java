/*
 * Lists attachment strings as rows that all show the same attachment icon. Tapping a row passes
 * that row's string to the OnAlbumClickListner given at construction. There is a single view type,
 * and every holder is marked non-recyclable.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;

import java.util.List;

public class HistoryAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "HistoryAttachmentAdapter";
    private List<String> list;
    private Context mContext;

    private OnAlbumClickListner onAlbumClickListner;

    public HistoryAttachmentAdapter(Context mContext, List<String> list, OnAlbumClickListner onAlbumClickListner) {
        this.mContext = mContext;
        this.list = list;
        this.onAlbumClickListner = onAlbumClickListner;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView img_profile;
        RelativeLayout rel_main;

        public CategoryViewHolder(View view) {
            super(view);
            setIsRecyclable(false);
            img_profile = view.findViewById(R.id.img_profile);
            rel_main = view.findViewById(R.id.rel_main);
        }
    }


    public interface OnAlbumClickListner {
        void onAlbumClick(String attachment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pViewType) {
        // Inflates through the stored context rather than the parent's. The view type is ignored
        // because only one row kind exists.
        return new CategoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_history_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only creates CategoryViewHolder, so this check holds for every holder
        // it creates.
        if (holder instanceof CategoryViewHolder) {
            // Captured at bind time, so a click reports the string for the position this row was
            // bound to.
            final String name = list.get(position);
            ((CategoryViewHolder) holder).img_profile.setImageResource(R.drawable.attachement);
            ((CategoryViewHolder) holder).rel_main.setOnClickListener(view -> {
                onAlbumClickListner.onAlbumClick(name);

            });


        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}

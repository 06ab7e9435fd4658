/*
 * RecyclerView adapter over LessonPlanAttachment items, in which position 0 is always an add tile
 * and each later position is a document row. A row shows a Glide preview only when the attachment
 * is not flagged as added and its path names an image file; other rows get the attachment icon.
 * Taps reach OnAlbumClickListner as "ADD" with a new empty LessonPlanAttachment, or as "view" or
 * "remove" with the row's item. Since getItemCount is the list size and position 0 goes to the
 * tile, the element at index 0 is never displayed.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.chatmodule.utility.FileUtility;
import com.jaltator.teacherapp.pojo.LessonPlanAttachment;

import java.util.List;

public class AddDocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AddDocumentAdapter";
    public String thunb_url;
    public static final int ADD_AttACHMENT = 1;
    public static final int TYPE_PRODUCT = 0;
    private Context mContext;
    private List<LessonPlanAttachment> moviesList;

    private OnAlbumClickListner onAlbumClickListner;

    public interface OnAlbumClickListner {
        /**
         * ad is the row's own attachment, or a fresh empty one for "ADD".
         */
        void onAlbumClick(int index, String action, LessonPlanAttachment ad);
    }


    public AddDocumentAdapter(Context mContext, List<LessonPlanAttachment> moviesList, OnAlbumClickListner onAlbumClickListner) {
        this.moviesList = moviesList;
        this.mContext = mContext;
        this.onAlbumClickListner = onAlbumClickListner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PRODUCT:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_show_document, parent, false);
                return new CategoryViewHolder(v);

            case ADD_AttACHMENT:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_document, parent, false);
                return new HeaderViewHolder(v1);
        }

        // Reached only for a view type other than the two above, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CategoryViewHolder) {

            final LessonPlanAttachment ad = moviesList.get(position);

            CategoryViewHolder catitem = (CategoryViewHolder) holder;

            // An attachment for which isIs_added is true gets the icon even when its path is an
            // image; only unflagged image paths are loaded, centre-cropped and without disk cache.
            if (!ad.isIs_added() && FileUtility.checkIsImageFile(ad.getAttachment())) {
                Glide.with(mContext).load(ad.getAttachment()).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)).into(catitem.img_profile);
            } else {
                catitem.img_profile.setImageResource(R.drawable.attachement);
            }
            // Both listeners pass the position captured at bind time together with the same item
            // object taken from the list.
            catitem.img_remove.setOnClickListener(v -> onAlbumClickListner.onAlbumClick(position, "remove", ad));
            catitem.rel_main.setOnClickListener(v -> onAlbumClickListner.onAlbumClick(position, "view", ad));
        } else {

            HeaderViewHolder catitem = (HeaderViewHolder) holder;
            // A new LessonPlanAttachment is passed, so the listener never receives null for "ADD".
            catitem.rel_main.setOnClickListener(v -> onAlbumClickListner.onAlbumClick(position, "ADD", new LessonPlanAttachment()));
        }
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    public List<LessonPlanAttachment> getImageList() {
        // The same list object that the adapter reads, not a copy.
        return moviesList;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: a list of three items gives the add tile at position 0 and document rows for
        // indexes 1 and 2.
        return position == 0 ? ADD_AttACHMENT : TYPE_PRODUCT;

    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView img_profile, img_remove;
        RelativeLayout rel_main;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            // Never recycled, so each holder keeps the image and the listeners from its own bind.
            this.setIsRecyclable(false);
            img_profile = (ImageView) itemView.findViewById(R.id.img_profile);
            img_remove = (ImageView) itemView.findViewById(R.id.img_remove);
            rel_main = (RelativeLayout) itemView.findViewById(R.id.rel_main);

        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_main;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The add tile is not recycled either, so its click listener stays the one from its
            // bind.
            this.setIsRecyclable(false);
            rel_main = (RelativeLayout) itemView.findViewById(R.id.rel_main);

        }
    }

}

/*
 * RecyclerView adapter over file paths in which position 0 is always an add-attachment tile and
 * each later position shows one file. Every tap is reported to OnAlbumClickListner with the
 * position, an action string and the file: "ADD" with a null file from the tile, "view" for a row
 * and "remove" for its remove icon. Because getItemCount is the list size and the tile takes
 * position 0, the element at index 0 is never displayed, and an empty list shows nothing, not even
 * the tile.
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

import java.util.List;

public class AddAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AddDocumentAdapter";
    /**
     * View type for position 0, the add tile.
     */
    public static final int ADD_AttACHMENT = 1;
    /**
     * View type for every position after 0, one file each.
     */
    public static final int TYPE_PRODUCT = 0;
    private Context mContext;
    private List<String> list;

    private OnAlbumClickListner onAlbumClickListner;

    public interface OnAlbumClickListner {
        /**
         * action is "ADD", "view" or "remove"; selectedFileUri is null for ADD.
         */
        void onAlbumClick(int index, String action, String selectedFileUri);
    }


    public AddAttachmentAdapter(Context mContext, List<String> list, OnAlbumClickListner onAlbumClickListner) {
        this.mContext = mContext;
        this.list = list;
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

        // Reached only for a type other than the two above, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CategoryViewHolder) {

            final String file = list.get(position);

            CategoryViewHolder catitem = (CategoryViewHolder) holder;

            // Image files are previewed with Glide, centre-cropped and without disk caching; any
            // other file gets the generic attachment icon.
            if (FileUtility.checkIsImageFile(file)) {

                Glide.with(mContext).load(file).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)).into(catitem.img_profile);
            } else {
                catitem.img_profile.setImageResource(R.drawable.attachement);
            }
            // position is captured at bind time, so the reported index is the one the row had when
            // it was bound.
            catitem.img_remove.setOnClickListener(v -> onAlbumClickListner.onAlbumClick(position, "remove", file));
            catitem.rel_main.setOnClickListener(v -> onAlbumClickListner.onAlbumClick(position, "view", file));
        } else {

            HeaderViewHolder catitem = (HeaderViewHolder) holder;
            catitem.rel_main.setOnClickListener(v -> onAlbumClickListner.onAlbumClick(position, "ADD", null));
        }
    }


    @Override
    public int getItemCount() {
        // Includes index 0, whose slot the add tile takes.
        return list.size();
    }

    public List<String> getImageList() {
        // Returns the adapter's own list, not a copy, so a caller's edits change what the adapter
        // shows after a notify call.
        return list;
    }


    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ADD_AttACHMENT : TYPE_PRODUCT;

    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView img_profile, img_remove;
        RelativeLayout rel_main;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            // Never recycled, so each holder keeps the image and the click listeners from its own
            // bind.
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
            this.setIsRecyclable(false);
            rel_main = (RelativeLayout) itemView.findViewById(R.id.rel_main);

        }
    }

}

/*
 * Lists class sections as gallery albums in a RecyclerView, each row_gallery_album row labelled
 * "class - section". A tap on the row goes to an OnAlbumClickListner along with its Section.
 * getItemViewType always returns TYPE_PRODUCT, so onCreateViewHolder always takes the inflating
 * branch and binding always casts to CategoryViewHolder. Stable ids are switched on in the
 * constructor, and getItemId returns the position, so an item's id is its index in the list.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.SubjectSections.Section;

import java.util.List;

public class GalleryAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PRODUCT = 0;
    private static final String TAG = "CategoryAdapter";
    private Context mContext;
    private List<Section> moviesList;
    private OnAlbumClickListner onAlbumClickListner;

    public GalleryAlbumAdapter(Context mContext, List<Section> moviesList,
                               OnAlbumClickListner onAlbumClickListner) {
        this.moviesList = moviesList;
        this.mContext = mContext;
        this.onAlbumClickListner = onAlbumClickListner;
        // Stable ids must be set before an observer is registered, which holds here because the
        // constructor runs before the adapter is attached to a RecyclerView.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_PRODUCT:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_gallery_album, parent, false);
                return new CategoryViewHolder(itemView);
        }
        // Reached only for a view type other than TYPE_PRODUCT, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case TYPE_PRODUCT:
                Log.d(TAG, "CategoryViewHolder: " + position);
                CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
                // section is effectively final, which lets the anonymous listener below capture it
                // and pass this row's Section on a tap.
                Section section = moviesList.get(position);
                categoryHolder.tv_album_name.setText(section.getClass_title() + " - " + section.getSection_title());


                categoryHolder.rel_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAlbumClickListner.onAlbumClick(section);
                    }
                });


                break;

        }
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so after an insert or removal the ids shift along with the
        // rows.
        return position;

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_PRODUCT;

    }


    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView tv_album_name;
        RelativeLayout rel_main;

        public CategoryViewHolder(View view) {
            super(view);
            // setIsRecyclable(false) keeps RecyclerView from reusing this holder for another
            // position, so each row gets a freshly inflated view.
            setIsRecyclable(false);
            tv_album_name = (TextView) view.findViewById(R.id.tv_album_name);
            rel_main = (RelativeLayout) view.findViewById(R.id.rel_main);

        }
    }


    /**
     * Implemented by the hosting screen to open the tapped album.
     */
    public interface OnAlbumClickListner {
        void onAlbumClick(Section section);

    }
}

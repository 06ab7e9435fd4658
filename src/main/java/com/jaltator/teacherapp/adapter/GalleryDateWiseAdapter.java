/*
 * Shows a vertical list of date groups, where each row holds a formatted date label above a nested
 * three-column grid of that date's gallery items. onBindViewHolder reformats the group's date and
 * builds a new GalleryItemAdapter over the group's items. It then turns that adapter's
 * string-tagged clicks into calls on the OnAlbumClickListner given at construction.
 * getItemViewType only returns TYPE_PRODUCT, so every row takes the same bind path. The thumbnail
 * base string is passed unchanged to each nested adapter.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.MyGallery.DateWise;
import com.jaltator.teacherapp.pojo.MyGallery.GalleryItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GalleryDateWiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_HEADER = 1;
    private static final String TAG = "CategoryAdapter";
    private List<DateWise> moviesList;
    private Context mContext;

    private OnAlbumClickListner onAlbumClickListner;
    public String thunb_url = "";

    /**
     * The list and listener are kept by reference. getItemCount reads the list size on each call,
     * so changes the caller makes to the list appear only after the caller notifies the adapter.
     */
    public GalleryDateWiseAdapter(Context mContext, List<DateWise> moviesList, String thunb_url, OnAlbumClickListner onAlbumClickListner) {
        this.moviesList = moviesList;
        this.mContext = mContext;
        this.onAlbumClickListner = onAlbumClickListner;
        this.thunb_url = thunb_url;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        RecyclerView list_album;
        TextView tv_date;

        public CategoryViewHolder(View view) {
            super(view);
            // A non-recyclable holder is never rebound to another position, so each row keeps the
            // nested grid adapter and click lambda created for its own date group.
            setIsRecyclable(false);
            list_album = view.findViewById(R.id.list_album);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_header;

        public HeaderViewHolder(View view) {
            super(view);
            setIsRecyclable(false);
            tv_header = view.findViewById(R.id.tv_header);
        }
    }


    /**
     * Callback to the hosting screen. onAlbumClick receives the date-group index and the tapped
     * item's index inside that group. onAlbumItemRemove receives the tapped item's gallery id and
     * item id.
     */
    public interface OnAlbumClickListner {
        void onAlbumClick(int position, int itemPostion);

        void onAlbumItemRemove(String albumId, String itemId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pViewType) {
        // Any view type other than TYPE_PRODUCT leaves this null. getItemViewType never returns
        // another type, so the shown code never reaches that case.
        RecyclerView.ViewHolder viewHolder = null;
        switch (pViewType) {
            case TYPE_PRODUCT:
                viewHolder = new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery_datewise, parent, false));
                break;

            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_PRODUCT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateWise datesEvent = moviesList.get(position);
        Log.d(TAG, "CategoryViewHolder: " + position);

        switch (holder.getItemViewType()) {
            case TYPE_PRODUCT:
                // Rewrites a year-month-day value as day, abbreviated month name and year.
                // SimpleDateFormat takes the month name from the default locale.
                String inputPattern = "yyyy-MM-dd";
                String outputPattern = "dd-MMM-yyyy";
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                Date date = null;
                String str = "";

                // If parsing fails, the stack trace is printed and str stays at its initial value,
                // so the date label is left blank and the row is still bound.
                try {
                    date = inputFormat.parse(datesEvent.getDate());
                    str = outputFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ((CategoryViewHolder) holder).tv_date.setText(str);
                ((CategoryViewHolder) holder).list_album.setLayoutManager(new GridLayoutManager(mContext, 3));
                ((CategoryViewHolder) holder).list_album.setHasFixedSize(true);

                // The lambda captures this row's position and group. "show" forwards the group
                // index and the item index. "remove" looks up the tapped item in the group's list
                // to pass its gallery id and id. Any other tag is ignored.
                GalleryItemAdapter galleryItemAdapter = new GalleryItemAdapter(mContext, datesEvent.getData(), thunb_url, (position1, isShow) -> {
                    switch (isShow) {
                        case "show":
                            onAlbumClickListner.onAlbumClick(position, position1);
                            break;
                        case "remove":
                            onAlbumClickListner.onAlbumItemRemove(datesEvent.getData().get(position1).getGallery_id(), datesEvent.getData().get(position1).getId());
                            break;
                    }
                });
                ((CategoryViewHolder) holder).list_album.setAdapter(galleryItemAdapter);

                break;
            case TYPE_HEADER:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}

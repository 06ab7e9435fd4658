/*
 * Fills a grid of gallery tiles, each showing a caption and a thumbnail loaded with Glide, with a
 * progress bar that is hidden once loading ends either way. An item with an image name gets a
 * download URL built from the Retrofit client's base URL. An item without one is treated as a
 * video and gets a YouTube thumbnail plus a visible play icon. Taps on the tile and on the remove
 * icon go back through OnAlbumClickListner as the position plus a "show" or "remove" tag. The
 * remove icon is visible only when the item's role id equals the current teacher id held by MyApp.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.MyGallery.GalleryItem;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.utils.Constants;

import java.util.List;

public class GalleryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_HEADER = 1;
    private static final String TAG = "CategoryAdapter";
    private List<GalleryItem> moviesList;
    private Context mContext;

    private OnAlbumClickListner onAlbumClickListner;
    public String thunb_url = "";

    public GalleryItemAdapter(Context mContext, List<GalleryItem> moviesList, String thunb_url, OnAlbumClickListner onAlbumClickListner) {
        this.moviesList = moviesList;
        this.mContext = mContext;
        this.onAlbumClickListner = onAlbumClickListner;
        this.thunb_url = thunb_url;
        // Stable ids are switched on together with getItemId returning the position, so an item's
        // id is simply its current index.
        setHasStableIds(true);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView img_image,img_remove,img_play;
        TextView tv_caption;
        RelativeLayout rel_main;
        ProgressBar mProgrss;
        public CategoryViewHolder(View view) {
            super(view);
            // Holders are marked non-recyclable, so each keeps the click lambdas and Glide target
            // bound for its one position.
            setIsRecyclable(false);
            mProgrss = view.findViewById(R.id.mProgrss);
            tv_caption = view.findViewById(R.id.tv_caption);
            img_image = view.findViewById(R.id.img_image);
            img_remove = view.findViewById(R.id.img_remove);
            img_play = view.findViewById(R.id.img_play);
            rel_main = view.findViewById(R.id.rel_main);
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
     * Single callback carrying a string tag. The caller must compare the tag against "show" and
     * "remove", which are the only two values this adapter sends.
     */
    public interface OnAlbumClickListner {
        void onAlbumClick(int position,String isShow);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pViewType) {
        // Stays null for any view type other than TYPE_PRODUCT. getItemViewType returns only that
        // type.
        RecyclerView.ViewHolder viewHolder = null;
        switch (pViewType) {
            case TYPE_PRODUCT:
                viewHolder = new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery_item, parent, false));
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
        GalleryItem datesEvent = moviesList.get(position);
        Log.d(TAG, "CategoryViewHolder: " + position);

        switch (holder.getItemViewType()) {
            case TYPE_PRODUCT:
                final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

                ((CategoryViewHolder) holder).tv_caption.setText(datesEvent.getCaption());
                // The image name wins when present. The video branch runs only when getImage is
                // null or empty, since TextUtils.isEmpty treats both as empty.
                String url = "";
                if (!TextUtils.isEmpty(datesEvent.getImage())) {
                    url = ApiClientNew.getClient().baseUrl() + "api/dl/tg/" + datesEvent.getImage();
                    ((CategoryViewHolder) holder).img_play.setVisibility(View.GONE);
                } else {
                    // Constants extracts the video id from the stored video URL, and the URL built
                    // here requests YouTube's thumbnail image for that id.
                    url = "http://img.youtube.com/vi/" + Constants.getVideoIdFromYoutubeUrl(datesEvent.getVideo_url()) + "/0.jpg";
                    ((CategoryViewHolder) holder).img_play.setVisibility(View.VISIBLE);
                }
                // Both listener callbacks return false, so Glide still places the drawable, or the
                // failure result, into the target itself; the callbacks only hide the spinner.
                // Disk caching is switched off for these requests.
                Glide.with(mContext).load(url)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                categoryViewHolder.mProgrss.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                categoryViewHolder.mProgrss.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(categoryViewHolder.img_image);

                ((CategoryViewHolder) holder).rel_main.setOnClickListener(view -> onAlbumClickListner.onAlbumClick(position,"show"));
                ((CategoryViewHolder) holder).img_remove.setOnClickListener(view -> onAlbumClickListner.onAlbumClick(position,"remove"));

                // The remove icon's visibility is set on every bind, both ways. The check is exact
                // string equality between the item's role id and the current teacher's id.
                String teacher_id = MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId();
                if (datesEvent.getRole_id().equals(teacher_id)) {
                    ((CategoryViewHolder) holder).img_remove.setVisibility(View.VISIBLE);
                } else {
                    ((CategoryViewHolder) holder).img_remove.setVisibility(View.GONE);
                }
                break;
            case TYPE_HEADER:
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

    /**
     * With stable ids on, inserting or removing an item changes the ids of every item after it,
     * because ids are indexes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}

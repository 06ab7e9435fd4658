/*
 * Shows picked images as rows, each with a thumbnail, a remove button and a caption box, and keeps
 * typed captions in the backing list. Each bind loads the photo URL with Glide. When that URL is
 * empty, it loads a YouTube thumbnail built from the item's id instead. Remove taps and caption
 * edits go to the listener passed in. The list given to the constructor is edited in place and
 * returned by getImageList, so callers read the captions from it.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.AddImage.MediaMetaBean;

import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CategoryAdapter";
    public String thunb_url;
    private List<MediaMetaBean> moviesList;
    private Context mContext;
    private OnAlbumClickListner onAlbumClickListner;
    /**
     * When true, the caption box is hidden on every row, so per-image captions can't be typed
     * here.
     */
    private boolean comment_same_for_all;


    public AddImageAdapter(Context context,
                           List<MediaMetaBean> moviesList,
                           boolean comment_same_for_all,
                           OnAlbumClickListner onAlbumClickListner) {
        this.moviesList = moviesList;
        this.mContext = context;
        this.onAlbumClickListner = onAlbumClickListner;
        this.comment_same_for_all = comment_same_for_all;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_add_image, parent, false);

        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        MediaMetaBean mediaMetaBean = moviesList.get(position);
        Log.d(TAG, "CategoryViewHolder: " + position);
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        if (!TextUtils.isEmpty(mediaMetaBean.getPhotoUrl())) {
            // Disk caching is off in both branches, so each bind loads the image from its source
            // again.
            Glide.with(mContext).load(mediaMetaBean.getPhotoUrl())
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(categoryViewHolder.img_profile);
        } else {
            Glide.with(mContext).load("http://img.youtube.com/vi/" + mediaMetaBean.getYoutubeId() + "/0.jpg")
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(categoryViewHolder.img_profile);

        }
        // Only the string "remove" is sent; the listener decides what to do with the row at the
        // bound position.
        categoryViewHolder.img_remove.setOnClickListener(view -> onAlbumClickListner.onAlbumClick(position, "remove"));
        // Each keystroke copies the text into the item and reports it, so the list always holds
        // the current caption.
        categoryViewHolder.et_caption.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                moviesList.get(position).setPhoto_caption(s.toString());
                onAlbumClickListner.onAlbumUpdate(position, s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting the text here fires the watcher added above. Binding a row therefore also calls
        // onAlbumUpdate with the stored caption, or with an empty string when there is none.
        if (!TextUtils.isEmpty(mediaMetaBean.getPhoto_caption())) {
            categoryViewHolder.et_caption.setText(mediaMetaBean.getPhoto_caption());
        } else {
            categoryViewHolder.et_caption.setText("");
        }
        if (comment_same_for_all) {
            categoryViewHolder.et_caption.setVisibility(View.GONE);
        } else {
            categoryViewHolder.et_caption.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    public List<MediaMetaBean> getImageList() {
        return moviesList;
    }


    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        EditText et_caption;
        ImageView img_profile, img_remove;


        public CategoryViewHolder(View view) {
            super(view);
            // The holder is kept out of RecyclerView's recycle pool, so it is not handed to a
            // different row while scrolled off screen.
            this.setIsRecyclable(false);

            et_caption = (EditText) view.findViewById(R.id.et_caption);
            img_profile = (ImageView) view.findViewById(R.id.img_profile);
            img_remove = (ImageView) view.findViewById(R.id.img_remove);
        }

    }

    /**
     * Supplied by the screen. onAlbumClick carries the row position and an action word;
     * onAlbumUpdate carries the position and the new caption text.
     */
    public interface OnAlbumClickListner {
        void onAlbumClick(int position, String type);

        void onAlbumUpdate(int position, String catagoryName);
    }
}

/*
 * Pages through gallery items in a ViewPager. instantiateItem inflates each page fresh, and
 * destroyItem removes it. Both isViewFromObject and destroyItem treat the inflated root as a
 * RelativeLayout. A page shows the item's caption, with double quotes stripped, when the caption
 * is not empty. It loads a server image URL or a YouTube thumbnail into a zoomable PhotoView. For
 * video items the image also gets a click that opens the video URL with an ACTION_VIEW intent.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.MyGallery.GalleryItem;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.utils.Constants;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class ImageZoomAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    String imgPrefixUrl;
    ArrayList<? extends GalleryItem> imgList;
    String img_url = "";

    public ImageZoomAdapter(Context context, ArrayList<? extends GalleryItem> imgList, String img_url) {
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imgPrefixUrl = imgPrefixUrl;
        this.imgList = imgList;
        this.img_url = img_url;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        if (imgList != null)
            return imgList.size();
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough. The cast assumes the page layout's root is a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_img_zoom_item, container, false);
        final PhotoView mImageView = itemView.findViewById(R.id.mImageView);
        final ProgressBar mProgress = itemView.findViewById(R.id.mProgress);
        TextView tv_caption = itemView.findViewById(R.id.tv_caption);
        ImageView imgPlay = itemView.findViewById(R.id.imgPlay);

        Log.e("Image Caption : ", imgList.get(position).getCaption());

        // Quotes are removed anywhere in the caption, not only at its ends. For example, a caption
        // stored with surrounding quotes and a trailing space, such as "Annual meet" , is shown as
        // Annual meet.
        if (!imgList.get(position).getCaption().equalsIgnoreCase("")) {
            tv_caption.setText(imgList.get(position).getCaption().replaceAll("\"", "").trim());
            tv_caption.setVisibility(View.VISIBLE);
        } else {
            tv_caption.setVisibility(View.GONE);
        }
        String url = "";
        // Same rule as the gallery grid: an item with an image name is shown as a picture, and
        // otherwise it is treated as a YouTube video.
        if (!TextUtils.isEmpty(imgList.get(position).getImage())) {
            url = ApiClientNew.getClient().baseUrl() + "api/dl/tg/" + imgList.get(position).getImage();
            imgPlay.setVisibility(View.GONE);
        } else {
            url = "http://img.youtube.com/vi/" + Constants.getVideoIdFromYoutubeUrl(imgList.get(position).getVideo_url()) + "/0.jpg";
            imgPlay.setVisibility(View.VISIBLE);
            // Only video pages get this click. Image pages keep PhotoView's own zoom gestures. The
            // raw video URL goes to ACTION_VIEW, so the system picks which app opens it.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(imgList.get(position).getVideo_url()));
                    mContext.startActivity(callIntent);
                }
            });
        }
        // Both listener callbacks return false, so Glide still sets the result on the PhotoView
        // and the callbacks only hide the spinner. Disk caching is switched off.
        Glide.with(mContext).load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(mImageView);

        // PagerAdapter expects instantiateItem to attach the page to the container before
        // returning it.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the page's key.
        container.removeView((RelativeLayout) object);
    }
}

/*
 * Shows the attachments picked for a class note as rows, each with a thumbnail or a generic
 * attachment icon and a remove button. The caller builds the adapter over its own list and adds
 * entries through newAddeddata, which stores a file path and a URI and refreshes every row. While
 * binding, the file path is probed with BitmapFactory to decide whether the row is an image.
 * Images are loaded from the URI by the shared image loader in showimage, which fades the image in
 * and hides the row's progress bar. The remove button asks for confirmation in a SweetAlertDialog
 * and then calls removeAt.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.ClassNotes.ClassNaddattach;
import com.jaltator.teacherapp.utils.Constants;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AttachrcylistAdapter extends RecyclerView.Adapter<AttachrcylistAdapter.MyViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so the adapter reads and changes that
     * same list object rather than a copy of its own.
     */
    private List<ClassNaddattach> attachList = new ArrayList<>();
    private OnAlbumClickListner onAlbumClickListner;
    Context context;
    public static final int TYPE_PRODUCTT = 0;
    public interface OnAlbumClickListner {
        void onAlbumClick(int position);
        void onAlbumItemRemove(int position);
    }
    public AttachrcylistAdapter(Context context, List<ClassNaddattach> attachList) {
        this.context = context;
        this.attachList = attachList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView attachment;
        public ImageView img_remove;
        ProgressBar mProgrss;
        RelativeLayout rel_main;
        public MyViewHolder(View view) {
            super(view);
            attachment = (ImageView) view.findViewById(R.id.attachment);
            mProgrss = (ProgressBar) view.findViewById(R.id.mProgrss);
            img_remove = (ImageView) view.findViewById(R.id.img_remove);
            rel_main = (RelativeLayout) view.findViewById(R.id.rel_main);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so this always returns TYPE_PRODUCTT and
        // onCreateViewHolder always takes its single case.
        return TYPE_PRODUCTT;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(viewType)
        {
            case TYPE_PRODUCTT:
                View atview = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attachm_list, parent, false);
                return new MyViewHolder(atview);

        }
        // Reached only for a view type other than TYPE_PRODUCTT, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ClassNaddattach modelclass = attachList.get(position);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the image header, so no pixels are allocated; outWidth and outHeight are
        // left at -1 when the file at getAttachments() cannot be read as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(modelclass.getAttachments(), options);

        // The image check uses the file path, but the displayed image is then loaded from getUri()
        // instead.
        if (options.outWidth != -1 && options.outHeight != -1) {
            holder.attachment.setBackgroundColor(Color.TRANSPARENT);
            showimage(modelclass.getUri().toString(), holder.attachment,holder.mProgrss);

        } else {
            //Not an image, so show the generic attachment icon
            holder.attachment.setBackgroundColor(context.getResources().getColor(R.color.color_0C4472));
            holder.attachment.setImageResource(R.drawable.attachement);
            // Hidden here because no load runs, so showimage's callbacks will never hide it.
            holder.mProgrss.setVisibility(View.GONE);
        }

        holder.rel_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("" + context.getResources().getString(R.string.app_name))
                        .setContentText("Are you sure want to remove this image?")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();

                                // Uses the position captured when this row was bound; removeAt
                                // rebinds the later rows so that their captured positions move
                                // down by one.
                                removeAt(position);

                            }
                        })
                        .setCancelText("Cancel")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return attachList.size();
    }

    /**
     * Appends an entry holding the path used for the image check and the URI used for display,
     * then rebinds every row. It returns the adapter's list, the same object the constructor
     * received, so the caller's list already holds the new entry.
     */
    public List<ClassNaddattach> newAddeddata(String attachemnt, Uri fileuri) {

        ClassNaddattach mclass = new ClassNaddattach();
        mclass.setAttachments(attachemnt);
        mclass.setUri(fileuri);
        attachList.add(mclass);
        notifyDataSetChanged();
        return attachList;
    }
    public void showimage(String url, ImageView img, final ProgressBar progressBar){
        // The progress bar is left alone when loading starts and is hidden once loading fails or
        // completes. On completion the image fades from fully transparent to opaque over 450 ms,
        // slowing toward the end.
        Constants.imageLoader.getInstance().displayImage(url, img,  new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {}
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(450);
                animation.setInterpolator(new DecelerateInterpolator());
                img.startAnimation(animation);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    public void removeAt(int position) {
        attachList.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position onward so their remove handlers capture their new
        // indices, each one lower; otherwise a later remove would use the index the row had before
        // this removal.
        notifyItemRangeChanged(position, attachList.size());
    }
}

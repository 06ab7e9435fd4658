/*
 * Shows a section's students as rows with name, roll number, register number and a profile picture
 * fetched in the background by the shared image loader. Each bind first sets a placeholder, then
 * builds the image address from the API client's base URL. A listener hides the progress bar on
 * failure or completion and fades in a loaded image. Tapping the view icon passes the bound
 * position and student record to the caller's onClickListner. Holders opt out of recycling, and
 * item ids are the positions, with stable ids switched on.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.student.Result;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.utils.Constants;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.List;

public class SectionStudentListAdapter extends RecyclerView.Adapter<SectionStudentListAdapter.MyViewHolder> {

    /**
     * Empty until the constructor replaces it with the caller's list; getItemCount and binding
     * read this same list.
     */
    List<Result> data = Collections.emptyList();
    Context context;
    /**
     * Replaced on every bind by the address built from the API client, so whatever is passed to
     * the constructor never reaches an image request.
     */
    String thunb_url;
    SectionStudentListAdapter.onClickListner onClickListner;

    public SectionStudentListAdapter(Context context, String url, List<Result> data, onClickListner onClickListner) {
        this.context = context;
        this.thunb_url = url;
        this.data = data;
        this.onClickListner = onClickListner;
        // Stable ids rely on getItemId, which returns the position.
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sec_student, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Result current = data.get(position);
        holder.tv_name.setText(current.getStudent_fullname());
        holder.tv_roll_no.setText(current.getStudentRollNo());
        holder.tv_reg_no.setText(current.getStudent_register_no());

        // The placeholder shows while the download runs and stays there if it fails.
        holder.img_profile.setImageResource(R.drawable.no_image);
        // Profile images are always loaded from this base URL
        thunb_url=ApiClientNew.getClient().baseUrl() + "api/dl/s/";
        // The student's stored image name is appended to the base address plus "api/dl/s/", so an
        // image named pic.jpg is requested at that prefix followed by pic.jpg.
        Constants.imageLoader.getInstance().displayImage(thunb_url + current.getStudent_profile_image(),
                holder.img_profile, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On failure the placeholder is restored and the spinner removed, so the
                        // row never keeps spinning.
                        holder.img_profile.setImageResource(R.drawable.no_image);
                        holder.progrss_bar.setVisibility(View.GONE);
                    }
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The loaded image fades from fully transparent to opaque over 450 ms,
                        // slowing toward the end.
                        AlphaAnimation animation = new AlphaAnimation(0, 1);
                        animation.setDuration(450);
                        animation.setInterpolator(new DecelerateInterpolator());
                        holder.img_profile.startAnimation(animation);
                        holder.progrss_bar.setVisibility(View.GONE);
                    }} );

        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position and record are captured at bind time, so the callback receives the
                // values this row was bound with.
                onClickListner.onStudentViewClick(position, current);
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  tv_name, tv_roll_no,tv_reg_no;
        ImageView img_profile,img_view;
        ProgressBar progrss_bar;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each holder keeps its own row, so a late image callback cannot land in a row that
            // was reused for another student.
            setIsRecyclable(false);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_roll_no= (TextView) itemView.findViewById(R.id.tv_roll_no);
            tv_reg_no= (TextView) itemView.findViewById(R.id.tv_reg_no);
            img_profile= (ImageView) itemView.findViewById(R.id.img_profile);
            img_view= (ImageView) itemView.findViewById(R.id.img_view);
            progrss_bar= (ProgressBar) itemView.findViewById(R.id.progrss_bar);
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Implemented by the screen that owns the list, to react when a student's view icon is tapped.
     */
    public interface onClickListner {
        public void onStudentViewClick(int position,Result result);
    }

}

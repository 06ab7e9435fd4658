/*
 * RecyclerView adapter that lists students from attendance Result objects, one row each with roll
 * number, full name, register number and a profile photo. Binding writes the text, sets a
 * placeholder image, then asks Universal Image Loader to fetch the photo from the API server and
 * fades it in once it has loaded. Rows are not recycled, and item ids equal positions.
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
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.AttendanceStudent.Result;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.utils.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.List;

public class AbsenteeStudentListAdapter extends RecyclerView.Adapter<AbsenteeStudentListAdapter.MyViewHolder> {
    /**
     * Replaced by the constructor with the caller's own list, so the caller's later changes show
     * after a notify call.
     */
    List<Result> data = Collections.emptyList();
    private LayoutInflater inflater;
    Context context;
    String thunb_url;

    public AbsenteeStudentListAdapter(Context context, String thunb_url, List<Result> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.thunb_url = thunb_url;
        this.data = data;
        // The stable ids are just positions; see getItemId.
        setHasStableIds(true);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.row_absentee_student, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Result current = data.get(position);
        // Example: roll 7, name Name and register R12 give "7 - Name (R12)".
        holder.tvName.setText(String.format("%s - %s (%s)", current.getStudentRollNo(), current.getStudent_fullname(), current.getStudent_register_no()));
        // The placeholder goes in first, so the row has an image while loading, and it stays if
        // loading fails.
        holder.img_student.setImageResource(R.drawable.no_image);
        // Rebuilt on every bind from ApiClientNew's base URL plus "api/dl/s/", overwriting the
        // stored field; the photo URL is this prefix followed by the student's profile image
        // value.
        thunb_url = ApiClientNew.getClient().baseUrl() + "api/dl/s/";
        Constants.imageLoader.getInstance().displayImage(thunb_url + current.getStudent_profile_image(), holder.img_student, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // On failure the placeholder is set again and the spinner is hidden.
                holder.img_student.setImageResource(R.drawable.no_image);
                holder.progrss_bar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Fades the photo in from fully transparent to opaque over 450 ms, slowing toward
                // the end.
                AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
                fadeImage.setDuration(450);
                fadeImage.setInterpolator(new DecelerateInterpolator());
                holder.img_student.startAnimation(fadeImage);
                holder.progrss_bar.setVisibility(View.GONE);
            }

        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView img_student;
        View view;
        public ToggleButton tbAttendance;
        public ProgressBar progrss_bar;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Holders are never returned to the pool, so each one keeps its own views, and pending
            // image callbacks only touch this row.
            this.setIsRecyclable(false);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tbAttendance = (ToggleButton) itemView.findViewById(R.id.tbAttendance);
            img_student = (ImageView) itemView.findViewById(R.id.profile_image);
            progrss_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            view = itemView;

        }

    }

}

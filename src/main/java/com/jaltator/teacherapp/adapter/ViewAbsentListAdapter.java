/*
 * Shows the absent students in a RecyclerView list, one row per result, with the name, the roll
 * number and a profile photo that the shared image loader fetches in the background.
 * onCreateViewHolder inflates a row, and the holder looks up its views once. onBindViewHolder
 * fills in the text, sets a placeholder image and starts the photo request. The request's listener
 * then hides the progress bar and either fades the photo in or puts the placeholder back. Holders
 * are marked non-recyclable, and each item id is simply its position.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.AbsentStudents.Result;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.utils.Constants;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.List;

public class ViewAbsentListAdapter extends RecyclerView.Adapter<ViewAbsentListAdapter.MyViewHolder> {
 
    /**
     * Replaced by the caller's list in the constructor and read directly from then on, so
     * getItemCount needs that list to be non-null.
     */
    List<Result> data = Collections.emptyList();
    Context context;
    private LayoutInflater inflater;
    String thunb_url;
    public ViewAbsentListAdapter(Context context, String thunb_url, List<Result> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.thunb_url = thunb_url;
        this.data = data;
        // Stable ids are switched on before any binding happens, and getItemId supplies them as
        // positions.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_absentee_student, parent, false);
        return new MyViewHolder(view);
    }
 
 
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final Result current = data.get(position);
        // The roll number is appended in brackets, so a name "Name" with roll number 12 shows as
        // "Name (12)".
        holder.tvName.setText(current.getStudentFullname() + " ("+current.getStudentRollNo() + ")");
        // The placeholder is set before the request so the row shows it until the load either
        // completes or fails.
        holder.img_student.setImageResource(R.drawable.no_image);
        // The URL passed to the constructor is replaced here on every bind, so this prefix
        // is what the image request always uses.
        thunb_url = ApiClientNew.getClient().baseUrl() + "api/dl/s/";
        Constants.imageLoader.getInstance()
                .displayImage(thunb_url+current.getmStudentProfileImage(), holder.img_student, new SimpleImageLoadingListener() {
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    // On failure the placeholder is restored and the spinner hidden, so the row
                    // never keeps spinning.
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        holder.img_student.setImageResource(R.drawable.no_image);
                        holder.progrss_bar.setVisibility(View.GONE);
                    }

                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Fades from fully transparent (0) to opaque (1) over 450 ms, slowing
                        // toward the end.
                        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
                        fadeInAnimation.setDuration(450);
                        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
                        holder.img_student.startAnimation(fadeInAnimation);
                        holder.progrss_bar.setVisibility(View.GONE);
                    }
                });

    }
    
    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void setHasStableIds(boolean value) {
        super.setHasStableIds(value);
    }


    @Override
    public long getItemId(int i) {
        // The id is the position itself, so row 3 has id 3 whichever student is there.
        return i;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        View view;
        ToggleButton tbAttendance;
        ImageView img_student;
        ProgressBar progrss_bar;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // RecyclerView will not reuse this holder for other positions, so each row keeps its
            // own views and its own pending image listener.
            setIsRecyclable(false);
            tvName = itemView.findViewById(R.id.tvName);
            tbAttendance = itemView.findViewById(R.id.tbAttendance);
            img_student = itemView.findViewById(R.id.profile_image);
            progrss_bar = itemView.findViewById(R.id.progress_bar);
            view = itemView;
        }
    }
}

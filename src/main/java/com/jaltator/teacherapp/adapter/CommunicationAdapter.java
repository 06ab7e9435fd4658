package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.TeacherCommunication.Communication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Binds each Communication to a row_communication_item row; a row click reports the position, the
 * type given at construction and the item to the listener.
 */
public class CommunicationAdapter extends RecyclerView.Adapter<CommunicationAdapter.ViewHolder> {
    private List<Communication> notificationLists;
    private Context context;
    String key = "0";
    String type = "";
    OnItemClickListner onItemClickListner;

    public interface OnItemClickListner {
        void onItemClick(int position, String type, Communication corner);


    }

    /**
     * The list is kept by reference, so changes made to it by the caller show up after the next
     * notify call.
     */
    public CommunicationAdapter(Context cntx, List<Communication> notificationLists, String type, OnItemClickListner onItemClickListner) {
        this.notificationLists = notificationLists;
        this.context = cntx;
        this.onItemClickListner = onItemClickListner;
        this.type = type;
    }

    @Override
    public CommunicationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_communication_item, parent, false);

        return new CommunicationAdapter.ViewHolder(view);

    }

    /**
     * Every branch sets both the visible state and the value it toggles, because recycled holders
     * keep what the last bind left.
     */
    @Override
    public void onBindViewHolder(final CommunicationAdapter.ViewHolder holder, final int position) {
        final Communication dashNotifications = notificationLists.get(position);
        holder.tv_communication.setText(dashNotifications.getSubject());

        holder.tv_time.setText(dashNotifications.getAdd_date());
        // Unread is a numeric string; a value that is not a number throws NumberFormatException
        // out of the bind, and null or "0" take the plain-typeface branch.
        if (dashNotifications.getUnread() != null && Integer.parseInt(dashNotifications.getUnread()) > 0) {
            holder.tv_unread.setText(dashNotifications.getUnread());
            holder.tv_communication.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            // The other branch sets text but never sets VISIBLE again, so a recycled row hidden
            // here stays hidden after that.
            holder.tv_unread.setVisibility(View.INVISIBLE);
            holder.tv_communication.setTypeface(Typeface.DEFAULT);

        }
        if (!TextUtils.isEmpty(dashNotifications.getCommunication_attachment())) {
            holder.imgAttach.setVisibility(View.VISIBLE);
        } else {
            holder.imgAttach.setVisibility(View.GONE);
        }
        Log.e("Dp Path : ", dashNotifications.getSender_dp_path() + dashNotifications.getSender_dp());
        holder.tv_sender.setText(dashNotifications.getSendername());
        // The avatar URL is the path and the file name joined with no separator, so the path must
        // end with its own slash.
        Glide.with(context).load(dashNotifications.getSender_dp_path() + dashNotifications.getSender_dp())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks hide the spinner and return false so Glide still applies
                        // the error drawable or the loaded image itself.
                        holder.progress_bar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progress_bar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .apply(new RequestOptions().error(R.drawable.contactimg).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(holder.img_dp);
        // tv_time is set three times here; only the text from getFormattedDate at the end stays,
        // and any parse failure blanks the time.
        try {
            Date date = sdf.parse(dashNotifications.getAdd_date());
            String out = sdpTime.format(date);
            // Date equality compares milliseconds, so this branch is taken only when the parsed
            // instant equals the current instant exactly.
            if (new Date().equals(date)) {
                holder.tv_time.setText(out);
            } else {
                try {
                    Date dd = sdf.parse(dashNotifications.getAdd_date());
                    String output = sdpDate.format(dd);
                    holder.tv_time.setText(output);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    holder.tv_time.setText("");
                }
            }
            holder.tv_time.setText(getFormattedDate(context, date.getTime()));

        } catch (Exception e1) {
            e1.printStackTrace();
            holder.tv_time.setText("");

        }

        holder.lin_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListner.onItemClick(position, type, dashNotifications);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_communication, tv_sender, tv_time, tv_type, tv_unread;
        public ImageView img_dp, imgAttach;
        public RelativeLayout lin_main;
        public ProgressBar progress_bar;

        public ViewHolder(View v) {
            super(v);
            tv_communication = (TextView) v.findViewById(R.id.tv_communication);
            tv_sender = (TextView) v.findViewById(R.id.tv_sender);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_type = (TextView) v.findViewById(R.id.tv_type);
            tv_unread = (TextView) v.findViewById(R.id.tv_unread);
            imgAttach = v.findViewById(R.id.imgAttach);
            img_dp = (ImageView) v.findViewById(R.id.img_dp);
            progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);
            lin_main = (RelativeLayout) v.findViewById(R.id.lin_main);

        }
    }

    /**
     * SimpleDateFormat is not thread-safe; these fields are shared by every bind and are only used
     * on the UI thread. The server's add_date is a 24-hour time, so sdf reads it with "HH".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdp = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
    SimpleDateFormat sdpDate = new SimpleDateFormat("dd-MMM-yyyy");
    SimpleDateFormat sdpTime = new SimpleDateFormat("hh:mm a");

    // Shows only the time for today's messages, otherwise the date.
    public String getFormattedDate(Context context, long time) {
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(time);

        Calendar now = Calendar.getInstance();

        final String timeFormatString = "h:mm aa";
        final String dateTimeFormatString = "dd-MMM-yyyy";
        if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {
            return "" + DateFormat.format(timeFormatString, smsTime);
        } else {
            return DateFormat.format(dateTimeFormatString, smsTime).toString();
        }
    }

    /**
     * Returning the position makes every row its own view type, so holders are never reused across
     * positions, and a bigger list means more holders.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}

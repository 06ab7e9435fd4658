/*
 * Binds a list of Notif items into card rows for a RecyclerView. Each row shows the notification
 * text and its add_date, reformatted from the server's yyyy-MM-dd HH:mm:ss form into sdp's day,
 * short month and year form, or blank when parsing fails. The card is gray when the signed-in
 * teacher's id, read from MyApp, appears in the item's comma-separated viewer list, and white
 * otherwise. Taps on the row go to the OnItemClickListner passed in, with the position and the
 * item.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.Notifications.Notif;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private List<Notif> notificationList;
    private Context context;
    OnItemClickListner onItemClickListner;
    /**
     * Parses the server timestamp of add_date, shaped like yyyy-MM-dd HH:mm:ss, using Locale.US so
     * digits and month names do not depend on the device locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Display format: day, short English month name and year, then the hour in 24-hour form
     * followed by an AM/PM marker.
     */
    SimpleDateFormat sdp = new SimpleDateFormat("dd-MMM-yyyy HH:mm a", Locale.US);

    public NotificationAdapter(Context context, List<Notif> notificationList, OnItemClickListner onItemClickListner) {
        this.notificationList = notificationList;
        this.context = context;
        this.onItemClickListner = onItemClickListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*get inflate view from xml formate*/
        View view = LayoutInflater.from(context).inflate(R.layout.row_notification_item, parent, false);
        /*get viewholder*/
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Log.e("string", position + "");
        Notif notif = notificationList.get(position);
        holder.tv_notification.setText(notif.getNotification());

        // The match is exact, with no trimming: viewer "12,15" and teacher id "15" give gray, but
        // "12, 15" splits into " 15", so the card stays white.
        if (Arrays.asList(notif.getViewer().split(","))
                .contains(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId())) {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.gray));
        } else {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // The listener receives the position and item captured when this row was bound.
        holder.lin_main.setOnClickListener(view -> onItemClickListner.onItemClick(position, notif));
        // Starts empty so a parse failure leaves the time field blank rather than keeping text
        // from a recycled row.
        String date = "";
        try {
            Date d = sdf.parse(notif.getAdd_date());
            date = sdp.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.tv_time.setText(date);
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * Implemented by the screen that owns the list, to react to a tapped notification.
     */
    public interface OnItemClickListner {
        void onItemClick(int pos, Notif notif);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_notification;
        public TextView tv_time;
        public LinearLayout lin_main;
        public CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_notification = itemView.findViewById(R.id.tv_notification);
            tv_time = itemView.findViewById(R.id.tv_time);
            lin_main = itemView.findViewById(R.id.lin_main);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}

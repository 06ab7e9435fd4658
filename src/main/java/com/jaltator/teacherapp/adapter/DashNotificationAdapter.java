/*
 * Shows a list of DashNotification texts in a RecyclerView, one inflated custom_notification_item
 * row per entry. A separator under each row is hidden only on the last one. Item ids and view
 * types both equal the row position.
 */
package com.jaltator.teacherapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.Dashboard.DashNotification;

import java.util.List;

public class DashNotificationAdapter extends RecyclerView.Adapter<DashNotificationAdapter.ViewHolder> {

    private List<DashNotification> notificationList;

    @Override
    public DashNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_notification_item, parent, false);

        return new ViewHolder(view);
    }

    public DashNotificationAdapter(List<DashNotification> moviesList) {

        this.notificationList = moviesList;

        // Stable ids are switched on while getItemId returns the position, so an item's id is
        // simply its current index.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(final DashNotificationAdapter.ViewHolder holder, final int position) {
        DashNotification notification = notificationList.get(position);
        holder.tv_notification.setText(notification.getNotification());

        // Only the final row hides its separator; with 3 notifications that is position 2, since 3
        // == 2 + 1.
        if (notificationList.size() == position + 1) {
            holder.saparator.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder created for one position is never
        // handed to a different position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_notification;
        public LinearLayout saparator;


        public ViewHolder(View view) {
            super(view);
            tv_notification = (TextView) view.findViewById(R.id.tv_notification);
            saparator = (LinearLayout) view.findViewById(R.id.lin_saparator);
        }


    }
}

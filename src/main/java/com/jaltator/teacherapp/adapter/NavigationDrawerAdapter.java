/*
 * Shows navigation drawer entries in a RecyclerView that can be narrowed by a text filter. data
 * keeps the full list and filterData is the list that is displayed; both start as the same list,
 * and the Filter replaces filterData with the matching entries. Only the row whose title equals
 * the teacher chat string shows a badge with the unread chat count, and only when that count is
 * above zero. Row taps report the position within the displayed list together with the item to the
 * NavigationItemClickListener.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.NavDrawerItem;
import com.jaltator.teacherapp.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> implements Filterable {
    private LayoutInflater inflater;
    private List<NavDrawerItem> data;
    /**
     * This is the list currently displayed. Binding and item count read it, while filtering always
     * searches data.
     */
    private List<NavDrawerItem> filterData;
    private int unread_chat_count;
    private Context context;
    private NavigationItemClickListener clickListener;

    public interface NavigationItemClickListener {
        void onNavItemClicked(int position, NavDrawerItem data);

    }

    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data, int unread_chat_count, NavigationItemClickListener clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        // Both fields point at the same list, so every entry shows until a filter result is
        // published.
        this.filterData = data;
        this.unread_chat_count = unread_chat_count;
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position indexes the filtered list, not the full data list.
        final NavDrawerItem current = filterData.get(position);
        holder.title.setText(current.getTitle());

        holder.titleIcon.setImageResource(current.getIcons());

        // The chat row is recognised by its title text, compared case-insensitively with the
        // string resource, so changing either one moves or removes the badge.
        if (current.getTitle().equalsIgnoreCase(context.getString(R.string.nav_item_teacher_chat))) {
            //Chat Button
            if (unread_chat_count > 0) {
                //Display Chat Notification Counters
                holder.badge_count.setText(String.valueOf(unread_chat_count));
                holder.badge_count.setVisibility(View.VISIBLE);
            } else {
                holder.badge_count.setVisibility(View.GONE);
            }
        } else {
            // The badge is hidden explicitly because a recycled holder may still show it from an
            // earlier chat row.
            holder.badge_count.setVisibility(View.GONE);
        }

        // The listener receives the position in the filtered list, which can differ from the
        // item's index in data.
        holder.rel_main.setOnClickListener(view -> clickListener.onNavItemClicked(position, current));
    }

    public void updateChatCounters(int unread_chat_count) {
        // This only stores the new count. Rows that are already bound keep their old badge until
        // they are bound again.
        this.unread_chat_count = unread_chat_count;
    }

    @Override
    public int getItemCount() {
        return filterData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView badge_count;
        ImageView titleIcon;
        RelativeLayout rel_main;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            badge_count = itemView.findViewById(R.id.badge_count);
            titleIcon = (ImageView) itemView.findViewById(R.id.titleIcon);
            rel_main = itemView.findViewById(R.id.rel_main);
            this.itemView = itemView;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Log.e("Search Text : ", constraint.toString());
                // The query is trimmed and lower-cased, and each title is lower-cased too, so
                // matching is a case-insensitive substring test. For example, " CHAT " matches any
                // title containing "chat".
                String charString = constraint.toString().trim().toLowerCase();
                // An empty query restores the full data list instead of an empty result.
                if (charString.isEmpty()) {
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = data;
                    return filterResults;
                } else {
                    List<NavDrawerItem> filterList = new ArrayList<>();
                    for (NavDrawerItem row : data) {
                        if (row.getTitle().toLowerCase().contains(charString)) {
                            filterList.add(row);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filterList;
                    return filterResults;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The published values replace the displayed list, and notifyDataSetChanged
                // redraws every row.
                filterData = (ArrayList<NavDrawerItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}

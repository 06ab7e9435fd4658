/*
 * Shows starred circulars in a RecyclerView and lets the list be narrowed by title. Each item is
 * either a student circular or a general circular: onBindViewHolder checks isStudentCircular,
 * casts, and then fills the same row layout the same way for both kinds. Row taps and the menu's
 * star action go to a BaseCircularClickListener together with the bound position. getFilter always
 * searches originalStarredCircularList, and publishResults swaps the result into
 * starredCircularList, which getItemCount, binding and getFilterList all read.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.Circulers.BaseCircular;
import com.jaltator.teacherapp.pojo.Circulers.Circuler;
import com.jaltator.teacherapp.pojo.Circulers.StudentCircular;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CirculerStarredAdapter extends RecyclerView.Adapter<CirculerStarredAdapter.ViewHolder>
        implements Filterable {

    private Context context;
    /**
     * starredCircularList is what the rows show and may be a filtered subset, while
     * originalStarredCircularList is the full list that every filter pass starts from. The
     * constructor points both fields at the same list object, so changes the caller makes to that
     * list show in both until a filter result replaces starredCircularList.
     */
    private List<BaseCircular> starredCircularList, originalStarredCircularList;
    /**
     * Turns the Date parsed by sdf into the row's time text, with English month abbreviations
     * fixed by Locale.US.
     */
    private SimpleDateFormat sdp = new SimpleDateFormat("dd-MMM-yyyy HH:mm a", Locale.US);
    /**
     * Parse format for add_date. It uses the 24-hour "HH" field.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Receives row taps and star actions and is called without a null check, so it must be
     * non-null before any row is clicked.
     */
    private BaseCircularClickListener baseCircularClickListener;

    public CirculerStarredAdapter(Context context, List<BaseCircular> starredCircularList,
                                BaseCircularClickListener baseCircularClickListener) {

        this.context = context;
        this.starredCircularList = starredCircularList;
        originalStarredCircularList = starredCircularList;
        this.baseCircularClickListener = baseCircularClickListener;
    }

    /**
     * Callbacks from a row. pos is the position at bind time and indexes starredCircularList,
     * which may be a filtered subset of the full list (see getFilterList).
     */
    public interface BaseCircularClickListener{
        void onBaseCircularClicked(int pos, BaseCircular baseCircular);
        void onMarkedAsUnStarred(int pos, BaseCircular baseCircular);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout lin_main;
        TextView tv_notification, tv_time;
        ImageView img_circular_menu, img_attachment;
        CardView cardView;
        LinearLayout saparator;
        View starredIndicator;

        public ViewHolder(View view) {
            super(view);
            tv_notification = view.findViewById(R.id.tv_notification);
            tv_time = view.findViewById(R.id.tv_time);
            saparator = view.findViewById(R.id.lin_saparator);
            lin_main = view.findViewById(R.id.lin_main);
            img_circular_menu = view.findViewById(R.id.img_circular_menu);
            img_attachment = view.findViewById(R.id.img_attachment);
            cardView = view.findViewById(R.id.cardView);
            starredIndicator = view.findViewById(R.id.starredIndicator);
        }

    }

    @NonNull
    @Override
    public CirculerStarredAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_circular_item, viewGroup, false);

        return new CirculerStarredAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CirculerStarredAdapter.ViewHolder holder, int pos) {

        // pos indexes the list currently shown, which after filtering is not the original list.
        BaseCircular baseCircular = starredCircularList.get(pos);


        // The flag alone decides the cast, so an item must be a StudentCircular exactly when
        // isStudentCircular returns true; otherwise it must be a Circuler.
        if (baseCircular.isStudentCircular()) {
            StudentCircular student = (StudentCircular) baseCircular;

            holder.tv_notification.setText(student.getTitle());
            // viewer is a comma-separated id list, and each piece is compared whole with the
            // teacher's id. For example, "12,45" splits into "12" and "45", so teacher id "45"
            // turns the card gray. "12, 45" would give " 45" and not match.
            if (Arrays.asList(student.getViewer().split(","))
                    .contains(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId())) {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.gray));
            } else {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            // TextUtils.isEmpty treats both null and "" as no attachment, and then hides the
            // attachment icon.
            if (TextUtils.isEmpty(student.getAttachment())) {
                holder.img_attachment.setVisibility(View.GONE);
            } else {
                holder.img_attachment.setVisibility(View.VISIBLE);
            }

            // Stays empty when add_date does not match sdf's pattern, so the row shows no time
            // instead of failing the bind.
            String time = "";
            try {
                Date date = sdf.parse(student.getAdd_date());
                time = sdp.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tv_time.setText(time);

            // The lambda captures pos as of this bind, so if items move without a rebind the
            // callback receives the old position.
            holder.lin_main.setOnClickListener(v -> baseCircularClickListener.onBaseCircularClicked(pos, student));
            // A red indicator marks a starred circular and a black one an unstarred circular.
            if (student.isStarred()) {
                holder.starredIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            } else {
                holder.starredIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            }
            // The popup is built anew on each tap, so its label reflects isStarred at the moment
            // of the tap, not at bind time.
            holder.img_circular_menu.setOnClickListener(v -> {
                PopupMenu popup = new PopupMenu(context, holder.img_circular_menu);
                popup.getMenuInflater()
                        .inflate(R.menu.circular_context_menu, popup.getMenu());
                // Mark as important or unimportant
                if (student.isStarred()) {
                    popup.getMenu().findItem(R.id.marked_as_star).setTitle("Mark as unimportant");
                } else {
                    popup.getMenu().findItem(R.id.marked_as_star).setTitle("Mark as important");
                }
                popup.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.marked_as_star) {
                        // The same callback fires whichever label the item shows, and the listener
                        // decides what toggling means. Returning true marks every item click as
                        // handled.
                        baseCircularClickListener.onMarkedAsUnStarred(pos, student);
                    }
                    return true;
                });

                popup.show();
            });
        } else {
            // Same steps as the student branch, applied to a general circular.
            Circuler circuler = (Circuler) baseCircular;
            holder.tv_notification.setText(circuler.getTitle());
            if (Arrays.asList(circuler.getViewer().split(","))
                    .contains(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId())) {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.gray));
            } else {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            if (TextUtils.isEmpty(circuler.getAttachment())) {
                holder.img_attachment.setVisibility(View.GONE);
            } else {
                holder.img_attachment.setVisibility(View.VISIBLE);
            }

            String time = "";
            try {
                Date date = sdf.parse(circuler.getAdd_date());
                time = sdp.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tv_time.setText(time);

            holder.lin_main.setOnClickListener(v -> baseCircularClickListener.onBaseCircularClicked(pos, circuler));
            if (circuler.isStarred()) {
                holder.starredIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            } else {
                holder.starredIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            }
            holder.img_circular_menu.setOnClickListener(v -> {
                PopupMenu popup = new PopupMenu(context, holder.img_circular_menu);
                popup.getMenuInflater()
                        .inflate(R.menu.circular_context_menu, popup.getMenu());
                // Mark as important or unimportant
                if (circuler.isStarred()) {
                    popup.getMenu().findItem(R.id.marked_as_star).setTitle("Mark as unimportant");
                } else {
                    popup.getMenu().findItem(R.id.marked_as_star).setTitle("Mark as important");
                }
                popup.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.marked_as_star) {
                        baseCircularClickListener.onMarkedAsUnStarred(pos, circuler);
                    }
                    return true;
                });

                popup.show();
            });
        }
    }

    @Override
    public int getItemCount() {
        return starredCircularList.size();
    }

    /**
     * Exposes the list currently shown, so a caller can look up the item for a pos received from a
     * callback.
     */
    public List<BaseCircular> getFilterList() {
        return starredCircularList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                Log.e("Search Text : ", charSequence.toString());
                // The query is trimmed and lower-cased, so "  Exam " and "exam" select the same
                // rows.
                String charString = charSequence.toString().trim().toLowerCase();
                // A blank query restores the full original list instead of building a new one.
                if (charString.isEmpty()) {
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = originalStarredCircularList;
                    return filterResults;
                } else {
                    List<BaseCircular> filteredList = new ArrayList<>();
                    // Keeps items whose lower-cased title contains the query, in their original
                    // order. For example, query "fee" keeps a title "Fee Reminder" and drops "Exam
                    // Notice".
                    for (BaseCircular baseCircular : originalStarredCircularList) {
                        if (baseCircular.isStudentCircular()) {
                            StudentCircular student = (StudentCircular) baseCircular;
                            if (student.getTitle()
                                    .toLowerCase()
                                    .contains(charString)) {
                                filteredList.add(student);
                            }
                        } else {
                            Circuler circuler = (Circuler) baseCircular;
                            if (circuler.getTitle().toLowerCase().contains(charString)) {
                                filteredList.add(circuler);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    return filterResults;
                }
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list with the result and redraws all rows.
                // originalStarredCircularList is left as it is, so the next query still searches
                // everything.
                starredCircularList = (ArrayList<BaseCircular>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}

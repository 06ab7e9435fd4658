/*
 * Lists circulars in a RecyclerView and filters them by title, in one of two modes fixed at
 * construction: student circulars or teacher circulars. Each constructor keeps the given list
 * twice, as the shown list and as the unfiltered source, and isStudentCirculars decides which pair
 * every bind, count and filter uses. A row turns gray when the current teacher's id appears in the
 * circular's comma-separated viewer list. Each row also shows an attachment icon and a red or
 * black starred strip, and reports row taps and the star menu action to the listener of its mode.
 * getFilter replaces the shown list with title matches from the source and refreshes the whole
 * list.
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
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.Circulers.Circuler;
import com.jaltator.teacherapp.pojo.Circulers.StudentCircular;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CirculerAdapter extends RecyclerView.Adapter<CirculerAdapter.ViewHolder> implements Filterable {
    private StudentCircularClickListener studentCircularClickListener;
    private TeacherCircularClickListener teacherCircularClickListener;
    private Context context;
    /**
     * List currently shown; after a search it is a new list of matches, while the original field
     * still points at the list passed in.
     */
    private List<StudentCircular> studentCircularList;
    private List<StudentCircular> originalStudentCircularList;
    private List<Circuler> teacherCircularList;
    private List<Circuler> originalTeacherCircularList;
    /**
     * Selects the student fields and listener when true, and the teacher ones when false; the
     * teacher constructor always sets false.
     */
    private boolean isStudentCirculars;

    /**
     * Source timestamps are parsed with 24-hour "HH" and carry no AM/PM marker. Output is
     * "dd-MMM-yyyy HH:mm a" with US locale so month names stay English.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private SimpleDateFormat sdp = new SimpleDateFormat("dd-MMM-yyyy HH:mm a", Locale.US);


    /**
     * Both fields start as the same list reference, so changes the caller makes to that list show
     * in both until a filter runs.
     */
    public CirculerAdapter(Context context, List<StudentCircular> mylist, StudentCircularClickListener studentCircularClickListener, boolean isStudentCirculars) {
        this.context = context;
        this.studentCircularList = mylist;
        this.originalStudentCircularList = mylist;
        this.studentCircularClickListener = studentCircularClickListener;
        this.isStudentCirculars = isStudentCirculars;
    }

    /**
     * Teacher mode: the student list and listener stay null, and with isStudentCirculars fixed to
     * false they are never read.
     */
    public CirculerAdapter(Context context, List<Circuler> mylist, TeacherCircularClickListener teacherCircularClickListener) {
        this.context = context;
        this.teacherCircularList = mylist;
        this.originalTeacherCircularList = mylist;
        this.teacherCircularClickListener = teacherCircularClickListener;
        this.isStudentCirculars = false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_circular_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isStudentCirculars) {
            StudentCircular studentCircular = studentCircularList.get(position);
            holder.tv_notification.setText(studentCircular.getTitle());
            // The viewer string is split on commas and each part is compared exactly with the
            // teacher id; for example, viewer "3,12,40" and id "12" give a gray card, while parts
            // with spaces around them do not match.
            if (Arrays.asList(studentCircular.getViewer().split(","))
                    .contains(MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId())) {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.gray));
            } else {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            if (TextUtils.isEmpty(studentCircular.getAttachment())) {
                holder.img_attachment.setVisibility(View.GONE);
            } else {
                holder.img_attachment.setVisibility(View.VISIBLE);
            }
            // If add_date does not parse, the stack trace is printed and the time label is left
            // empty.
            String time = "";
            try {
                Date date = sdf.parse(studentCircular.getAdd_date());
                time = sdp.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tv_time.setText(time);
            // position is the index in the list shown at bind time, so after filtering it refers
            // to the filtered list, not the source.
            holder.lin_main.setOnClickListener(v ->
                    studentCircularClickListener.onStudentCircularClicked(position, studentCircular));

            if (studentCircular.isStarred()) {
                holder.starredIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            } else {
                holder.starredIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            }
            // The popup is built on each tap, so its star item title reflects the circular's
            // starred state at that moment.
            holder.img_circular_menu.setOnClickListener(v -> {
                PopupMenu popup = new PopupMenu(context, holder.img_circular_menu);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.circular_context_menu, popup.getMenu());
                if (studentCircular.isStarred()) {
                    popup.getMenu().findItem(R.id.marked_as_star).setTitle("Mark as unimportant");
                } else {
                    popup.getMenu().findItem(R.id.marked_as_star).setTitle("Mark as important");
                }
                //adding click listener
                popup.setOnMenuItemClickListener(menuItem -> {
                    switch (menuItem.getItemId()) {
                        case R.id.marked_as_star:
                            // Only the listener is told; the adapter changes no star state itself,
                            // so the strip and menu title change only after the circular is
                            // updated and the row is bound again.
                            studentCircularClickListener.onMarkedAsStared(position, studentCircular);
                            break;
                    }
                    return true;
                });
                //displaying the popup
                popup.show();
            });
        } else {
            // The teacher branch mirrors the student one, reading the date from getCircular_date
            // and reporting to the teacher listener.
            Circuler circuler = teacherCircularList.get(position);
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
                Date date = sdf.parse(circuler.getCircular_date());
                time = sdp.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tv_time.setText(time);
            holder.lin_main.setOnClickListener(v ->
                    teacherCircularClickListener.onTeacherCircularClicked(position, circuler));

            if (circuler.isStarred()) {
                holder.starredIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            } else {
                holder.starredIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            }
            holder.img_circular_menu.setOnClickListener(v -> {
                PopupMenu popup = new PopupMenu(context, holder.img_circular_menu);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.circular_context_menu, popup.getMenu());
                if (circuler.isStarred()) {
                    popup.getMenu().findItem(R.id.marked_as_star).setTitle("Mark as unimportant");
                } else {
                    popup.getMenu().findItem(R.id.marked_as_star).setTitle("Mark as important");
                }
                //adding click listener
                popup.setOnMenuItemClickListener(menuItem -> {
                    switch (menuItem.getItemId()) {
                        case R.id.marked_as_star:
                            teacherCircularClickListener.onMarkedAsStared(position, circuler);
                            break;
                    }
                    return true;
                });
                //displaying the popup
                popup.show();
            });
        }

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering this is the number of matches.
        return isStudentCirculars ? studentCircularList.size() : teacherCircularList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs on a worker thread; publishResults below runs on the UI thread and is where the
            // shown list is swapped after a search.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Log.e("Search Text : ", constraint.toString());
                // The query is trimmed and lower-cased, then matched as a substring of each
                // lower-cased title; for example, " Exam " finds "Final EXAM timetable".
                final String text = constraint.toString().trim().toLowerCase();
                if (isStudentCirculars) {
                    // An empty query hands back the source list itself, which restores the full
                    // unfiltered list.
                    if (text.isEmpty()) {
                        FilterResults result = new FilterResults();
                        result.values = originalStudentCircularList;
                        return result;
                    } else {
                        List<StudentCircular> filteredValue = new ArrayList();
                        for (StudentCircular item : originalStudentCircularList) {
                            if (item.getTitle().toLowerCase().contains(text)) {
                                filteredValue.add(item);
                            }
                        }
                        FilterResults result = new FilterResults();
                        result.values = filteredValue;
                        return result;
                    }
                } else {
                    if (text.isEmpty()) {
                        FilterResults result = new FilterResults();
                        result.values = originalTeacherCircularList;
                        return result;
                    } else {
                        List<Circuler> filteredValue = new ArrayList();
                        for (Circuler item : originalTeacherCircularList) {
                            if (item.getTitle().toLowerCase().contains(text)) {
                                filteredValue.add(item);
                            }
                        }
                        FilterResults result = new FilterResults();
                        result.values = filteredValue;
                        return result;
                    }
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results.values is cast to ArrayList, so for the empty-query case the list given
                // to the constructor has to be an ArrayList. notifyDataSetChanged then rebinds
                // every row from the new list.
                if (isStudentCirculars)
                    studentCircularList = (ArrayList) results.values;
                else
                    teacherCircularList = (ArrayList) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout lin_main;
        TextView tv_notification, tv_time;
        ImageView img_circular_menu, img_attachment;
        CardView cardView;
        View starredIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_notification = itemView.findViewById(R.id.tv_notification);
            tv_time = itemView.findViewById(R.id.tv_time);
            lin_main = (RelativeLayout) itemView.findViewById(R.id.lin_main);
            img_circular_menu = (ImageView) itemView.findViewById(R.id.img_circular_menu);
            img_attachment = (ImageView) itemView.findViewById(R.id.img_attachment);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            starredIndicator = itemView.findViewById(R.id.starredIndicator);
        }
    }

    /**
     * Row tap and star-menu callbacks for student mode; position is the index in the shown list.
     */
    public interface StudentCircularClickListener {
        void onStudentCircularClicked(int position, StudentCircular studentCircular);

        void onMarkedAsStared(int position, StudentCircular studentCircular);
    }

    /**
     * Teacher-mode counterparts of the student callbacks, with the same meaning of position.
     */
    public interface TeacherCircularClickListener {
        void onTeacherCircularClicked(int position, Circuler circuler);

        void onMarkedAsStared(int position, Circuler circuler);
    }
}

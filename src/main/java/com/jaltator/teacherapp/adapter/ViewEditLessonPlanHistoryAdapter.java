/*
 * Lists a lesson plan's edit history: each row shows who made the change and their role, plus the
 * update time reformatted for display. Each row also has a button that hands that entry's old and
 * new data to a listener the caller supplies. The server timestamp is parsed as yyyy-MM-dd
 * HH:mm:ss. An empty timestamp, the all-zero timestamp or an unparsable one leaves the date cell
 * blank.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.LessonPlanEditHistory.PlanEditHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This is an adapter class to display the History od Edit Lesson Plan.
 */
public class ViewEditLessonPlanHistoryAdapter extends RecyclerView.Adapter<ViewEditLessonPlanHistoryAdapter.MyViewHolder> {

    List<PlanEditHistory> data = Collections.emptyList();
    Context context;
    String attachment_url;
    private LayoutInflater inflater;
    /**
     * The parse pattern uses HH, the 0 to 23 hour field sent by the server, while the display adds
     * an AM/PM marker; the two formats are not thread safe and are shared only on the bind thread.
     */
    SimpleDateFormat dateParse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault());
    /**
     * Supplied by the host screen; it is called on each tap with the tapped row's old and new data
     * strings.
     */
    viewChangesListner viewChangesListner;

    public ViewEditLessonPlanHistoryAdapter(Context context, List<PlanEditHistory> data, viewChangesListner viewChangesListner) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.attachment_url = attachment_url;
        this.viewChangesListner = viewChangesListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View drawerItem = inflater.inflate(R.layout.row_lp_edit_history, parent, false);
        return new MyViewHolder(drawerItem);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Starts empty so the date cell is blank whenever the date is skipped or fails to parse.
        String result = "";
        final PlanEditHistory current = data.get(position);
        try {
            holder.tv_updated_by.setText(current.getUpdatedBy() + " (" + current.getRole() + ")");
            // getUpdatedDate must not be null here: equals on null throws NullPointerException,
            // which the ParseException catch does not handle.
            if (!current.getUpdatedDate().equals("") && !current.getUpdatedDate().equals("0000-00-00 00:00:00")) {
                Date date = dateParse.parse(current.getUpdatedDate());
                // The 24-hour value becomes a 12-hour value with a marker, so 14:05:00 shows as
                // 02:05 PM after the day, month name and year.
                result = dateFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_date.setText(result);
        // A new listener is attached on each bind and captures this row's entry, so a tap reports
        // the data of the row that was tapped.
        holder.img_view_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewChangesListner.onviewChangeClick(current.getOldData(), current.getNewData());
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_updated_by, tv_date;
        AppCompatImageView img_view_change;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_updated_by = itemView.findViewById(R.id.tv_updated_by);
            tv_date = itemView.findViewById(R.id.tv_date);
            img_view_change = itemView.findViewById(R.id.img_view_change);
        }
    }

    /**
     * Implemented by the host to show the difference between the two data strings of one edit.
     */
    public interface viewChangesListner {
        void onviewChangeClick(String oldData, String newData);
    }
}

/*
 * Shows a lesson plan's status history, one row per PlanHistory entry. Each row renders the status
 * as HTML and shows the add date, converted from a year-first 24-hour timestamp to a
 * day-month-year 12-hour form. It also shows the comment, hiding its container when the comment is
 * empty.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.LessonPlanHistory.PlanHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ViewLessonPlanHistoryAdapter extends RecyclerView.Adapter<ViewLessonPlanHistoryAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    Context context;
    List<PlanHistory> data = Collections.emptyList();
    String attachment_url;
    /**
     * Both formatters are created once per adapter and reused for every bind. Parsing expects
     * seconds, so a timestamp without them throws and leaves the date blank.
     */
    SimpleDateFormat dateParse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault());


    public ViewLessonPlanHistoryAdapter(Context context, List<PlanHistory> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.attachment_url = attachment_url;

    }

    @Override
    public ViewLessonPlanHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_lp_history, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewLessonPlanHistoryAdapter.MyViewHolder holder, int position) {
        PlanHistory current = data.get(position);
        holder.tv_status.setText(Html.fromHtml(current.getPlan_status()));
        String add_date = "";
        try {

            // getAdd_date() and, further down, getPlan_comment() are dereferenced directly, so
            // entries must carry non-null strings. An empty or all-zero timestamp skips parsing
            // and leaves the date blank.
            if (!current.getAdd_date().equals("") && !current.getAdd_date().equals("0000-00-00 00:00:00")) {
                Date date = dateParse.parse(current.getAdd_date());
                add_date = dateFormat.format(date);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_date.setText(add_date);
        holder.tv_comment.setText(current.getPlan_comment());
        // The text is set before this check, and an empty comment hides its whole container, so a
        // recycled row never keeps an older comment visible.
        if (current.getPlan_comment().equalsIgnoreCase("")) {
            holder.lin_comment.setVisibility(View.GONE);
        } else {
            holder.lin_comment.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_status, tv_date, tv_comment;
        LinearLayout lin_comment;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            lin_comment = (LinearLayout) itemView.findViewById(R.id.lin_comment);

        }
    }

}

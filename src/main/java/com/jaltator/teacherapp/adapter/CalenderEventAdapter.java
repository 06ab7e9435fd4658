/*
 * Binds the calendar events of one selected day into RecyclerView rows. The constructor stores the
 * context, the date label and the event list. onCreateViewHolder inflates each row, and
 * MyViewHolder looks up its text views once. onBindViewHolder then fills those views from the
 * Event at that position. Only the first row shows the date label, and each row shows a date or
 * date range, the merged detail and description text, and an attachment link that opens the file
 * in WebviewActivity.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.WebviewActivity;
import com.jaltator.teacherapp.pojo.events.Event;
import com.jaltator.teacherapp.pojo.timetable.Days;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.utils.Constants;

import java.util.ArrayList;

public class CalenderEventAdapter extends
        RecyclerView.Adapter<CalenderEventAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Label shown above the first row only; it is displayed as given and never parsed.
     */
    private String selectedDate;
    private ArrayList<Event> eventList;

    public CalenderEventAdapter(Context context, String selectedDate, ArrayList<Event> eventList) {
        this.context = context;
        this.selectedDate = selectedDate;
        this.eventList = eventList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_calender_event, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Event mCurrent = eventList.get(position);

        // Only row 0 carries the day header; later rows use INVISIBLE rather than GONE, so they
        // keep that space and all rows line up.
        if (position == 0) {
            holder.txtDate.setText(selectedDate);
            holder.txtDate.setVisibility(View.VISIBLE);
        } else {
            holder.txtDate.setVisibility(View.INVISIBLE);
        }

        holder.tvEventTitle.setText(mCurrent.getEventTitle());

        // Dates arrive as yyyy-MM-dd and are shown as dd-MMM-yyyy. Equal start and end strings,
        // compared ignoring case, give a single date; otherwise both formatted dates fill the two
        // placeholders of the start-to-end string resource.
        if (mCurrent.getEventFromDate().equalsIgnoreCase(mCurrent.getEventToDate())) {
            holder.tvEventDate.setText(Constants.getFormatedDate(mCurrent.getEventFromDate(), "yyyy-MM-dd", "dd-MMM-yyyy"));
        } else {
            String celText = String.format(context.getString(R.string.event_cal_start_to_end_date), Constants.getFormatedDate(mCurrent.getEventFromDate(), "yyyy-MM-dd", "dd-MMM-yyyy"), Constants.getFormatedDate(mCurrent.getEventToDate(), "yyyy-MM-dd", "dd-MMM-yyyy"));
            holder.tvEventDate.setText(celText);
        }

        // Detail and description are each rendered from HTML and appended as plain text, detail
        // first with a newline after it. The trimmed result hides the view when both are empty.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mCurrent.getDetail())) {
            sb.append(Html.fromHtml(mCurrent.getDetail()));
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(mCurrent.getDescription())) {
            sb.append(Html.fromHtml(mCurrent.getDescription()));
        }

        if (!TextUtils.isEmpty(sb.toString().trim())) {
            holder.tvEventDesc.setText(sb.toString().trim());
            holder.tvEventDesc.setVisibility(View.VISIBLE);
        } else {
            holder.tvEventDesc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mCurrent.getEvent_attachment())) {
            holder.tvAttachment.setVisibility(View.VISIBLE);
        } else {
            holder.tvAttachment.setVisibility(View.GONE);
        }

        // The listener is set on every bind, but a GONE view takes no taps, so it only fires when
        // an attachment name is present.
        holder.tvAttachment.setOnClickListener(v -> {

            // The download URL is the Retrofit client's base URL plus "api/dl/ce/" and the
            // attachment name; the same name and the "ce" tag are also passed to WebviewActivity.
            context.startActivity(WebviewActivity.getIntent(context, ApiClientNew.getClient().baseUrl() + "api/dl/ce/" + mCurrent.getEvent_attachment(), mCurrent.getEvent_attachment(), "ce"));

        });
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView txtDate;
        AppCompatTextView tvEventTitle, tvEventDesc;
        AppCompatTextView tvEventDate, tvAttachment;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtDate = (AppCompatTextView) itemView.findViewById(R.id.txtDate);
            tvEventTitle = (AppCompatTextView) itemView.findViewById(R.id.tvEventTitle);
            tvEventDesc = (AppCompatTextView) itemView.findViewById(R.id.tvEventDesc);
            tvEventDate = (AppCompatTextView) itemView.findViewById(R.id.tvEventDate);
            tvAttachment = (AppCompatTextView) itemView.findViewById(R.id.tvAttachment);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Days item);
    }
}

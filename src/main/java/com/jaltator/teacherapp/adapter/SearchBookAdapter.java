/*
 * Shows library book records as expandable RecyclerView rows. Each row shows title and author and,
 * when expanded, issue, return, due and renewal dates converted from yyyy-MM-dd to dd-MMM-yyyy.
 * The Status string decides the text color and which date sections appear. Only one row is
 * expanded at a time: lastPosition holds its index, a tap on a row's title area changes it, and
 * every tap rebinds all rows. Ids and view types both equal the position.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.library.Book;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    public AttachmentListner attachmentListner;
    private List<Book> details;
    /**
     * Input dates are read as yyyy-MM-dd and printed as dd-MMM-yyyy, with the month name in the
     * device's default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    private SimpleDateFormat curdateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Index of the expanded row, or -1 when none is expanded; starting at 0 means the first row
     * opens expanded.
     */
    int lastPosition = 0;

    public interface AttachmentListner {
        void OnAttachmentClick(Integer position, View view);
    }

    public SearchBookAdapter(Context context, List<Book> details, AttachmentListner attachmentListner) {
        this.context = context;
        this.details = details;
        this.attachmentListner = attachmentListner;
        setHasStableIds(true);
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.library_list_row, parent, false);
        return new NotificationHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final NotificationHolder viewHolder = (NotificationHolder) holder;
        final Book data = details.get(position);
        Date issueDate = null;
        // A date that fails to parse stays null and is shown as empty below.
        try {
            issueDate = curdateFormat.parse(data.getIssueDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date returnDate = null;
        try {
            returnDate = curdateFormat.parse(data.getReturnDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date renualDate = null;
        try {
            // A renewal date may be absent; it is then left null and shown empty.
            if (data.getRenualDate() != null) {
                renualDate = curdateFormat.parse(data.getRenualDate());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // notiDate carries the author line and notiText carries the title.
        viewHolder.notiDate.setText("Written By : " + data.getAuthor());
        viewHolder.notiText.setText(data.getTitle());
        // Hidden first, then set again from the status below.
        viewHolder.lin_renew_date.setVisibility(View.GONE);
        viewHolder.issue_date.setText("Issued on : " + formatDate(issueDate));
        viewHolder.reissue_date.setText("Returned on : " + formatDate(returnDate));
        viewHolder.return_date.setText("Due on : " + formatDate(returnDate));
        viewHolder.tv_rnew_date.setText("Renewed on : " + formatDate(renualDate));
        // Status is compared exactly and case-sensitively: "Returned" greys the title and author,
        // and any other status uses the primary color.
        if (data.getStatus().equals("Returned")) {
            viewHolder.notiText.setTextColor(ContextCompat.getColor(context, R.color.color_969595));
            viewHolder.notiDate.setTextColor(ContextCompat.getColor(context, R.color.color_969595));

        } else {
            viewHolder.notiText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            viewHolder.notiDate.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        // A returned book shows the renewal-date section and hides the return section; any other
        // status does the reverse.
        if (data.getStatus().equals("Returned")) {
            viewHolder.lin_renew_date.setVisibility(View.VISIBLE);
            viewHolder.lin_return.setVisibility(View.GONE);

        } else {
            viewHolder.lin_renew_date.setVisibility(View.GONE);
            viewHolder.lin_return.setVisibility(View.VISIBLE);
        }
        // The renew section is set apart from the checks above: a "Renewed" book gets
        // primary-colored text, the return section and the renew section, with the renewal-date
        // section hidden.
        if (data.getStatus().equals("Renewed")) {
            viewHolder.lin_renew.setVisibility(View.VISIBLE);

        } else {
            viewHolder.lin_renew.setVisibility(View.GONE);
        }

        viewHolder.lin_book_detail.setVisibility(View.GONE);
        // Expanded state comes only from lastPosition, so a recycled row never keeps another row's
        // expansion; the arrow points up when expanded and down otherwise.
        if (lastPosition == position) {

            viewHolder.lin_book_detail.setVisibility(View.VISIBLE);
            viewHolder.img_indecater.setImageResource(R.drawable.arrow_up);
        } else {
            viewHolder.img_indecater.setImageResource(R.drawable.arrow_down);
            viewHolder.lin_book_detail.setVisibility(View.GONE);
        }
        Log.d("Last Position Click : ", String.valueOf(lastPosition));
        viewHolder.rel_book_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Last Position Click : ", String.valueOf(lastPosition));
                Log.d("Current Position Click : ", String.valueOf(position));
                // Tapping an expanded row collapses it and rebinds all rows. Tapping a collapsed
                // row makes it the expanded one and rebinds all rows.
                if (viewHolder.lin_book_detail.getVisibility() == View.VISIBLE) {
                    viewHolder.img_indecater.setImageResource(R.drawable.arrow_down);
                    lastPosition = -1;
                    notifyDataSetChanged();
                } else {
                    // Making this row the expanded one collapses whichever row was expanded
                    // before, once all rows rebind.
                    lastPosition = position;
                    viewHolder.img_indecater.setImageResource(R.drawable.arrow_down);
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    private String formatDate(Date date) {
        // Gives "" for null, so a label then reads, for example, "Issued on : " with nothing after
        // it.
        return date == null ? "" : dateFormat.format(date);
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
        // Each position has its own view type, so a row is only reused for the same position.
        return position;
    }

    /**
     * Looks up every view of library_list_row once, when the row is inflated.
     */
    private class NotificationHolder extends RecyclerView.ViewHolder

    {
        TextView notiText, notiDate, issue_date, reissue_date, return_date, tv_rnew_date;
        LinearLayout lin_book_detail, lin_renew_date, lin_issue, lin_return, lin_renew;
        LinearLayout rel_book_title;
        ImageView img_indecater;

        View view;

        private NotificationHolder(View view) {
            super(view);
            notiText = (TextView) view.findViewById(R.id.notiText);
            notiDate = (TextView) view.findViewById(R.id.notiDate);
            issue_date = (TextView) view.findViewById(R.id.tv_issue_date);
            reissue_date = (TextView) view.findViewById(R.id.tv_reissue_date);
            return_date = (TextView) view.findViewById(R.id.tv_return_date);
            tv_rnew_date = view.findViewById(R.id.tv_rnew_date);
            lin_book_detail = view.findViewById(R.id.lin_book_detail);

            rel_book_title = view.findViewById(R.id.rel_book_title);
            img_indecater = view.findViewById(R.id.img_indicatier);
            lin_renew_date = view.findViewById(R.id.lin_renew_date);
            lin_issue = view.findViewById(R.id.lin_issue);
            lin_return = view.findViewById(R.id.lin_return);
            lin_renew = view.findViewById(R.id.lin_renew);
            this.view = view;
        }
    }
}

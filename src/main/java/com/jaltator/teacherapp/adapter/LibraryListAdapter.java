/*
 * Lists library books in a RecyclerView, one expandable row per book, with at most one row showing
 * its detail section at a time. onBindViewHolder reformats the issue, return and renewal dates
 * from yyyy-MM-dd to dd-MMM-yyyy, and sets colours and visible sections from the book's status. It
 * opens the detail section only for the row whose position equals lastPosition. Tapping a row
 * title changes lastPosition and calls notifyDataSetChanged, so every row is rebound and the
 * previously open row closes. Item ids and view types both equal the position.
 */
package com.jaltator.teacherapp.adapter;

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
import com.jaltator.teacherapp.fragment.LibraryManagementFragment;
import com.jaltator.teacherapp.pojo.library.Book;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LibraryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LibraryManagementFragment context;
    private List<Book> details;
    public AttachmentListner attachmentListner;

    /**
     * Neither format sets a locale, so the month abbreviation follows the device's default locale;
     * curdateFormat parses the book's yyyy-MM-dd strings and dateFormat formats them for display.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    private SimpleDateFormat curdateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Starts at 0, so the first book opens expanded; -1 is the "collapsed" value when a row is
     * closed.
     */
    int lastPosition = 0;

    public LibraryListAdapter(LibraryManagementFragment context, List<Book> details, AttachmentListner attachmentListner) {
        this.context = context;
        this.details = details;
        this.attachmentListner = attachmentListner;
        // With stable ids on, getItemId returns the position, so a row's id moves with its index
        // rather than with the book.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context.getActivity())
                .inflate(R.layout.library_list_row, parent, false);
        NotificationHolder vh = new NotificationHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NotificationHolder viewHolder = (NotificationHolder) holder;
        final Book book = details.get(position);
        Date IDate = null;
        Date RDate = null;
        Date ReDate = null;
        try {
            // A failed parse leaves the date null, and the formatting below then shows it as empty.
            IDate = curdateFormat.parse(book.getIssueDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            RDate = curdateFormat.parse(book.getReturnDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The renewal date is optional: when it is null, ReDate stays null and the renewed line
        // shows only its label.
        try {
            if (book.getRenualDate() != null) ReDate = curdateFormat.parse(book.getRenualDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        viewHolder.notiDate.setText("Written By : " + book.getAuthor());
        viewHolder.notiText.setText(book.getTitle());

        viewHolder.lin_renew_date.setVisibility(View.GONE);

        viewHolder.issue_date.setText("Issued on : " + (IDate != null ? dateFormat.format(IDate) : ""));
        // The returned and due lines are both filled from the return date, so they show the same
        // value.
        viewHolder.reissue_date.setText("Returned on : " + (RDate != null ? dateFormat.format(RDate) : ""));
        viewHolder.return_date.setText("Due on : " + (RDate != null ? dateFormat.format(RDate) : ""));
        viewHolder.tv_rnew_date.setText("Renewed on : " + (ReDate != null ? dateFormat.format(ReDate) : ""));

        // Status is compared exactly and case-sensitively; "Returned" greys the title and author,
        // and any other value uses the primary colour.
        if (book.getStatus().equals("Returned")) {
            viewHolder.notiText.setTextColor(ContextCompat.getColor(context.getActivity(), R.color.color_969595));
            viewHolder.notiDate.setTextColor(ContextCompat.getColor(context.getActivity(), R.color.color_969595));
        } else {
            viewHolder.notiText.setTextColor(ContextCompat.getColor(context.getActivity(), R.color.colorPrimary));
            viewHolder.notiDate.setTextColor(ContextCompat.getColor(context.getActivity(), R.color.colorPrimary));
        }

        // A returned book shows the lin_renew_date section and hides lin_return, and every other
        // status does the opposite.
        if (book.getStatus().equals("Returned")) {
            viewHolder.lin_renew_date.setVisibility(View.VISIBLE);
            viewHolder.lin_return.setVisibility(View.GONE);
        } else {
            viewHolder.lin_renew_date.setVisibility(View.GONE);
            viewHolder.lin_return.setVisibility(View.VISIBLE);
        }

        // Only the exact status "Renewed" shows lin_renew, so such a book shows both this section
        // and lin_return.
        if (book.getStatus().equals("Renewed")) {
            viewHolder.lin_renew.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lin_renew.setVisibility(View.GONE);
        }

        viewHolder.lin_book_detail.setVisibility(View.GONE);

        // Each bind decides open or closed from lastPosition alone, so recycled views cannot carry
        // over an old state; for example, after row 3 is tapped, lastPosition is 3 and only row 3
        // binds expanded with the up arrow.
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
            public void onClick(View view) {
                Log.d("Last Position Click : ", String.valueOf(lastPosition));
                Log.d("Current Position Click : ", String.valueOf(position));
                // Closing sets lastPosition to -1 and opening sets it to this row; both call
                // notifyDataSetChanged so every row rebinds against the new lastPosition.
                if (viewHolder.lin_book_detail.getVisibility() == View.VISIBLE) {
                    // The arrow set here is replaced almost at once, because notifyDataSetChanged
                    // rebinds this row and the arrow is chosen again from lastPosition.
                    viewHolder.img_indecater.setImageResource(R.drawable.arrow_up);
                    lastPosition = -1;
                    notifyDataSetChanged();
                } else {
                    // position is the index this row had when it was last bound.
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

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type gives every position its own type, so a holder is
     * only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Callback type for the listener the constructor stores; it receives a row position and a
     * view.
     */
    public interface AttachmentListner {
        public void OnAttachmentClick(Integer position, View view);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not repeat
     * findViewById; img_indecater is found by the id img_indicatier.
     */
    private class NotificationHolder extends RecyclerView.ViewHolder {

        TextView notiText;
        TextView notiDate;
        TextView issue_date, reissue_date, return_date, tv_rnew_date;
        LinearLayout lin_book_detail;

        LinearLayout rel_book_title, lin_issue, lin_return, lin_renew;
        ImageView img_indecater;
        LinearLayout lin_renew_date;
        View view;

        private NotificationHolder(View view) {
            super(view);

            notiText = (TextView) view.findViewById(R.id.notiText);
            notiDate = (TextView) view.findViewById(R.id.notiDate);
            issue_date = (TextView) view.findViewById(R.id.tv_issue_date);
            reissue_date = (TextView) view.findViewById(R.id.tv_reissue_date);
            return_date = (TextView) view.findViewById(R.id.tv_return_date);
            tv_rnew_date = (TextView) view.findViewById(R.id.tv_rnew_date);
            lin_book_detail = (LinearLayout) view.findViewById(R.id.lin_book_detail);
            rel_book_title = (LinearLayout) view.findViewById(R.id.rel_book_title);
            img_indecater = (ImageView) view.findViewById(R.id.img_indicatier);
            lin_renew_date = (LinearLayout) view.findViewById(R.id.lin_renew_date);
            lin_issue = (LinearLayout) view.findViewById(R.id.lin_issue);
            lin_return = (LinearLayout) view.findViewById(R.id.lin_return);
            lin_renew = (LinearLayout) view.findViewById(R.id.lin_renew);

            this.view = view;
        }
    }
}

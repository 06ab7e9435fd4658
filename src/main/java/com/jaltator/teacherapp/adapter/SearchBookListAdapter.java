/*
 * Shows book search results in a RecyclerView, one row per Result with its title, category name,
 * author and number of copies. The binding only copies those four values into the row's text views
 * and attaches no click handling. Ids and view types both equal the position.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.SearchBooks.Result;

import java.text.SimpleDateFormat;
import java.util.List;

public class SearchBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    public AttachmentListner attachmentListner;
    private List<Result> details;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    private SimpleDateFormat curdateFormat = new SimpleDateFormat("yyyy-MM-dd");

    int lastPosition = 0;

    public interface AttachmentListner {
        void OnAttachmentClick(Integer position, View view);
    }

    public SearchBookListAdapter(Context context, List<Result> details, AttachmentListner attachmentListner) {
        this.context = context;
        this.details = details;
        this.attachmentListner = attachmentListner;
        // Stable ids are turned on, with getItemId supplying the position as the id.
        setHasStableIds(true);
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_search_book, parent, false);
        return new SearchBookHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SearchBookHolder viewHolder = (SearchBookHolder) holder;
        final Result data = details.get(position);
        // Each bind overwrites all four fields, so a recycled row shows nothing from its previous
        // item.
        viewHolder.tvTitle.setText(data.getTitle());
        viewHolder.tvCategory.setText(data.getCategoryName());
        viewHolder.tvAuther.setText(data.getAuthor());
        viewHolder.tvAvailable.setText(data.getNoOfCopies());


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
        // Ids are positions, so with stable ids on, an id stands for a slot rather than a book.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position means RecyclerView reuses a row only at the same
        // position.
        return position;
    }

    private class SearchBookHolder extends RecyclerView.ViewHolder

    {
        TextView tvTitle, tvCategory, tvAuther, tvAvailable;

        View view;

        /**
         * Looks up the four text views once, when the row is inflated from row_search_book.
         */
        private SearchBookHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvAuther = (TextView) view.findViewById(R.id.tvAuther);
            tvAvailable = view.findViewById(R.id.tvAvailable);
            this.view = view;
        }
    }
}

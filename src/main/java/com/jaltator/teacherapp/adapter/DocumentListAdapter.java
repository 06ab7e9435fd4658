/*
 * Shows a list of Document records in a RecyclerView, one row_documents row each, and passes edit,
 * delete and whole-row taps to a DocumentClickListener supplied by the caller. onCreateViewHolder
 * inflates the row and caches its views in MyViewHolder. onBindViewHolder fills in the title, a
 * "class - section" line and a reformatted add date, then attaches the three click handlers again.
 * Count and binding read the caller's list directly by index and size, so the rows show whatever
 * that list holds.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.documents.Document;
import com.jaltator.teacherapp.utils.Constants;

import java.util.List;

public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    Context context;
    List<Document> data;
    /**
     * Passed unchanged to onDocumentViewClicked with each tapped document, so the listener can
     * locate the attachment.
     */
    String attachment_file_path;
    private DocumentClickListener documentClickListener;


    public DocumentListAdapter(Context context, List<Document> data, String attachment_file_path, DocumentClickListener documentClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.attachment_file_path = attachment_file_path;
        this.documentClickListener = documentClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_documents, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The row's Document and position are captured in final locals so the lambdas below report
        // this row; handlers are set again on every bind so a reused holder never calls back with
        // an earlier row.
        final Document current = data.get(position);
        holder.tvTitle.setText(current.getDocument_title());
        holder.tvClass.setText(String.format("%s - %s", current.getClass_title(),
                current.getSection_title()));
        // Converts the stored add date from the "yyyy-MM-dd hh:mm:ss" pattern to the "dd-MMM-yyyy"
        // display pattern through Constants.getFormatedDate.
        String date = Constants.getFormatedDate(current.getDocument_add_date(), "yyyy-MM-dd hh:mm:ss", "dd-MMM-yyyy");
        holder.tvAssigneddate.setText(date);

        holder.img_edit.setOnClickListener(view -> documentClickListener.onDocumentEditClicked(position,current));
        holder.img_delete.setOnClickListener(view -> documentClickListener.onDocumentDeleteClicked(position,current));
        // A tap anywhere on the row (the item view kept in MyViewHolder.view) opens the document,
        // while the edit and delete icons have their own handlers.
        holder.view.setOnClickListener(view -> documentClickListener.onDocumentViewClicked(position,current,attachment_file_path));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvAssigneddate, tvClass;
        ImageView img_edit,img_delete;
View view;
        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvAssigneddate = itemView.findViewById(R.id.tvAssigneddate);
            tvClass = itemView.findViewById(R.id.tvClass);
            img_edit = itemView.findViewById(R.id.img_edit);
            img_delete = itemView.findViewById(R.id.img_delete);

        }
    }
    /**
     * Implemented by the owning screen; each callback receives the position from bind time and the
     * Document shown there.
     */
    public interface DocumentClickListener {
        void onDocumentEditClicked(int position, Document document);
        void onDocumentDeleteClicked(int position, Document document);
        void onDocumentViewClicked(int position, Document document, String filePath);
    }
}

/*
 * Lists the attachments of one class note as numbered links that open in WebviewActivity. Each
 * link is attachment_file_path followed directly by the attachment name. Rows whose attachment is
 * null or empty are hidden rather than removed from the list.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.WebviewActivity;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.ClassNotes.ClassNoteAttachments;

import java.util.List;

public class ClassNoteAttachListAdapter extends RecyclerView.Adapter<ClassNoteAttachListAdapter.MyViewHolder> {

    private Context context;
    private List<ClassNoteAttachments> classNoteAttachmentslist;

    /**
     * Prefix that is joined directly to each file name with nothing added between them, so it must
     * end with any separator the link needs.
     */
    private String attachment_file_path;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView attachment;
        public LinearLayout lin_edit;

        public MyViewHolder(View view) {
            super(view);
            attachment = (TextView) view.findViewById(R.id.tv_attachment);
            lin_edit = (LinearLayout) view.findViewById(R.id.lin_edit);

        }
    }

    public ClassNoteAttachListAdapter(Context context, List<ClassNoteAttachments> classNoteAttachmentslist, String attachment_file_path) {

        this.context = context;
        this.classNoteAttachmentslist = classNoteAttachmentslist;
        this.attachment_file_path = attachment_file_path;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_classnotes_attach, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        ClassNoteAttachments classNoteAttachments = classNoteAttachmentslist.get(position);

        // Only rows whose attachment name is non-empty get a visible, clickable label.
        if (classNoteAttachments.getAttachment() != null && !TextUtils.isEmpty(classNoteAttachments.getAttachment())) {
            holder.lin_edit.setVisibility(View.VISIBLE);
            // Numbering uses the raw position, so hidden rows still take a number. For example,
            // with attachments ["a", "", "c"] the visible labels are "Attachment 1" and
            // "Attachment 3".
            holder.attachment.setText("Attachment " + (position + 1));
            holder.attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Intent is built with the application context but started from the
                    // adapter's context. It passes the full link as "URL" and the bare name as
                    // "file_name".
                    context.startActivity(new Intent(MyApp.getAppContext(), WebviewActivity.class)
                            .putExtra("URL", attachment_file_path + classNoteAttachments.getAttachment())
                            .putExtra("file_name", classNoteAttachments.getAttachment()));
                }
            });
        } else {
            // Hidden rows still count in getItemCount, so positions and numbering include them.
            holder.lin_edit.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return classNoteAttachmentslist.size();
    }
}

/*
 * Shows class notes with title, class, subject and a reformatted date, and reports view, edit and
 * delete taps to a ClassNoteClickListener. isOtherBranch is fixed at construction and switches
 * every row between showing the edit and delete icons and showing the teacher-name group. The
 * attachment base path is never displayed: it is handed to the listener with each view tap.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.ClassNotes.ClassNotes;
import com.jaltator.teacherapp.utils.Constants;

import java.util.List;

public class ClassNoteListAdapter extends RecyclerView.Adapter<ClassNoteListAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ClassNotes> data;
    private String attachment_file_path;
    /**
     * When true, rows hide the edit and delete actions and show the note's teacher name instead.
     */
    private boolean isOtherBranch;
    private ClassNoteClickListener classNoteClickListener;

    public ClassNoteListAdapter(Context context, List<ClassNotes> data,
                                String attachment_file_path, boolean isOtherBranch,
                                ClassNoteClickListener classNoteClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.attachment_file_path = attachment_file_path;
        this.isOtherBranch = isOtherBranch;
        this.classNoteClickListener = classNoteClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.row_classnotes, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        ClassNotes classNotes = data.get(i);

        myViewHolder.tvTitle.setText(classNotes.getNote_title());
        myViewHolder.tvClass.setText(classNotes.getClass_title());
        myViewHolder.tvSubject.setText(classNotes.getSubject_title());
        // Reads date_time with the first pattern, whose "hh" is the 12-hour field, and writes it
        // with the second pattern, which keeps only the day, month and year.
        String formatedDate = Constants.getFormatedDate(classNotes.getDate_time(), "yyyy-MM-dd hh:mm:ss", "dd-MMM-yyyy");
        myViewHolder.tvAssigneddate.setText(formatedDate);

        // Own-branch notes get edit and delete actions, and the teacher-name group is hidden.
        if (!isOtherBranch) {
            myViewHolder.img_edit.setVisibility(View.VISIBLE);
            myViewHolder.img_delete.setVisibility(View.VISIBLE);
            myViewHolder.groupTeacherName.setVisibility(View.GONE);

            // Both lambdas capture i and classNotes as of this bind, so the listener receives the
            // bind-time position.
            myViewHolder.img_edit.setOnClickListener(v -> classNoteClickListener.onClassNoteEditClicked(i, classNotes));
            myViewHolder.img_delete.setOnClickListener(v -> classNoteClickListener.onClassNoteDeleteClicked(i, classNotes));
        } else {
            myViewHolder.img_edit.setVisibility(View.GONE);
            myViewHolder.img_delete.setVisibility(View.GONE);
            myViewHolder.groupTeacherName.setVisibility(View.VISIBLE);

            // A missing full name shows as a blank field.
            myViewHolder.tvTeacherName.setText(classNotes.getFull_name() == null ? "" : classNotes.getFull_name());
        }

        // A tap anywhere on the row opens the note, whichever mode the adapter is in, and passes
        // the base path along so the receiver can build attachment links.
        myViewHolder.view.setOnClickListener(v -> classNoteClickListener.onClassNoteViewClicked(i, classNotes, attachment_file_path));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvTitle, tvAssigneddate, tvSubject, tvClass;
        ImageView img_edit, img_delete;
        Group groupTeacherName;
        TextView headerTeacherName, tvTeacherName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvAssigneddate = itemView.findViewById(R.id.tvAssigneddate);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvClass = itemView.findViewById(R.id.tvClass);
            img_edit = itemView.findViewById(R.id.img_edit);
            img_delete = itemView.findViewById(R.id.img_delete);
            groupTeacherName = itemView.findViewById(R.id.groupTeacherName);
            headerTeacherName = itemView.findViewById(R.id.headerTeacherName);
            tvTeacherName = itemView.findViewById(R.id.tvTeacherName);
        }
    }

    /**
     * pos is the bind-time index into the adapter's data list.
     */
    public interface ClassNoteClickListener {
        void onClassNoteViewClicked(int pos, ClassNotes classNote, String attachmentBaseUrl);

        void onClassNoteEditClicked(int pos, ClassNotes classNote);

        void onClassNoteDeleteClicked(int pos, ClassNotes classNote);
    }
}

/*
 * Shows one row per assignment with its title, class and section, assigned and deadline dates, and
 * icons for students, edit and delete. The students icon starts AssignmentStudentsActivity
 * directly, using the intent that activity builds for the row's assignment. Delete, edit and taps
 * on the whole row are handed to the listener. The attachment file path given to the constructor
 * is passed unchanged with each view tap.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.AssignmentStudentsActivity;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.assignments.Assignment;
import com.jaltator.teacherapp.utils.Constants;

import java.util.List;

public class AssignmentListAdapter extends RecyclerView.Adapter<AssignmentListAdapter.MyViewHolder> {
    private List<Assignment> data;
    private LayoutInflater inflater;
    /**
     * The same path serves every row; the adapter only forwards it.
     */
    private String attachment_file_path;
    private Context context;
    private AssignmentClickListener assignmentClickListener;

    public AssignmentListAdapter(Context context, List<Assignment> data, String attachment_file_path, AssignmentClickListener assignmentClickListener) {
        this.context = context;
        // The inflater is built once from the constructor's context and reused for each row.
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.attachment_file_path = attachment_file_path;
        this.assignmentClickListener = assignmentClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder;
        View mView;
        mView = inflater.inflate(R.layout.row_assignments, parent, false);
        viewHolder = new MyViewHolder(mView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Assignment dataModel = data.get(position);
        holder.tvTitle.setText(dataModel.getAssignmentTitle());
        // Both dates arrive in a month-first form, short month name then day, a comma and the
        // year. They are shown day-first, with the month name in the middle and dashes between the
        // parts.
        String formatedDate = Constants.getFormatedDate(dataModel.getAssignmentAddDate(), "MMM-dd,yyyy", "dd-MMM-yyyy");
        holder.tvAssigneddate.setText(formatedDate);
        formatedDate = Constants.getFormatedDate(dataModel.getAssignmentDeadLine(), "MMM-dd,yyyy", "dd-MMM-yyyy");
        holder.tvDeadline.setText(formatedDate);
        // Class and section are joined with " - ", so class "5" and section "A" show as "5 - A".
        holder.tvClass.setText(dataModel.getClassTitle() + " - " + dataModel.getSectionTitle());

        holder.imageView.setOnClickListener(view -> {
            context.startActivity(AssignmentStudentsActivity.getIntent(context, dataModel));
        });

        // Position and assignment are captured at bind time, so the listener gets the values as
        // they stood then.
        holder.img_delete.setOnClickListener(view -> assignmentClickListener.onAssignmentDeleteClicked(position, dataModel));

        holder.img_edit.setOnClickListener(view -> assignmentClickListener.onAssignmentEditClicked(position, dataModel));

        // A tap anywhere else on the row triggers the view action, with the path held by the
        // adapter.
        holder.view.setOnClickListener(view -> assignmentClickListener.onAssignmentViewClicked(position, dataModel, attachment_file_path));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvTitle;
        TextView tvAssigneddate;
        TextView tvTimeleft;
        TextView tvDeadline;
        TextView tvClass;
        ImageView imageView;
        ImageView img_edit, img_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvAssigneddate = (TextView) itemView.findViewById(R.id.tvAssigneddate);
            tvTimeleft = (TextView) itemView.findViewById(R.id.tvTimeleft);
            tvDeadline = (TextView) itemView.findViewById(R.id.tvDeadline);
            tvClass = (TextView) itemView.findViewById(R.id.tvClass);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            img_edit = (ImageView) itemView.findViewById(R.id.img_edit);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
            this.view = itemView;
        }
    }


    /**
     * Supplied by the screen. Each method receives the bound position and the assignment, and the
     * view method also receives the adapter's attachment path.
     */
    public interface AssignmentClickListener {
        void onAssignmentDeleteClicked(int position, Assignment assignment);

        void onAssignmentEditClicked(int position, Assignment assignment);

        void onAssignmentViewClicked(int position, Assignment assignment, String attachment_file_path);
    }
}

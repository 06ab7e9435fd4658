/*
 * Lists the history entries of one assignment, each showing who updated it, the comment, a status
 * word, a reformatted timestamp and a grid of attachments. The attachment field, a JSON array of
 * strings, is parsed on every bind into a nested list built by HistoryAttachmentAdapter. Taps on
 * an attachment go straight through to the listener given to the constructor, which receives the
 * attachment string.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.assignments.AssignmentHistory;
import com.jaltator.teacherapp.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AssignmentHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<AssignmentHistory> details;

    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    SimpleDateFormat curdateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Context context;
    AssignmentHistoryClickListener listener;

    public AssignmentHistoryAdapter(Context context, List<AssignmentHistory> details, AssignmentHistoryClickListener listener) {
        this.details = details;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.assignment_history_row, parent, false);
        return new AssignmentHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AssignmentHolder assignmentHolder = (AssignmentHolder) holder;

        AssignmentHistory history = details.get(position);
        assignmentHolder.txtName.setText(history.getUpdated_by_name());
        assignmentHolder.txtDescription.setText(history.getComment());
        String status;
        // Status codes map "0" to Submitted, "1" to Approved and "2" to Rejected; any other value,
        // including an empty string, reads as Pending.
        if (history.getStatus().equalsIgnoreCase("0")) {
            status = "Submitted";
        } else if (history.getStatus().equalsIgnoreCase("1")) {
            status = "Approved";
        } else if (history.getStatus().equalsIgnoreCase("2")) {
            status = "Rejected";
        } else {
            status = "Pending";
        }
        assignmentHolder.txtStatus.setText(status);
        // A 24-hour timestamp becomes day, short month name, year and 12-hour time, so a time of
        // 14:05:00 shows as 02:05 PM.
        assignmentHolder.txtDate.setText(Constants.getFormatedDate(history.getUpdate_date(), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy hh:mm a"));

        // A fresh list on each bind keeps one row's attachments out of another row that reuses
        // this holder.
        List<String> attachments = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(history.getAttachment());
            for (int i = 0; i < jsonArray.length(); i++) {
                attachments.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            // malformed attachment JSON keeps whatever was read so far
        }
        // When nothing could be read, both the label and the grid are hidden, so the row shows no
        // empty attachment area.
        if (attachments.isEmpty()) {
            assignmentHolder.recyclerAttachment.setVisibility(View.GONE);
            assignmentHolder.hintAttachment.setVisibility(View.GONE);
        } else {
            assignmentHolder.hintAttachment.setVisibility(View.VISIBLE);
            assignmentHolder.recyclerAttachment.setVisibility(View.VISIBLE);
            // A new four-column layout manager and adapter are set on each bind, replacing
            // whatever a recycled holder held before.
            assignmentHolder.recyclerAttachment.setLayoutManager(new GridLayoutManager(context,4));
            HistoryAttachmentAdapter adapter = new HistoryAttachmentAdapter(context, attachments, attachment -> listener.onAssignmentHistoryClicked(attachment));
            assignmentHolder.recyclerAttachment.setAdapter(adapter);
        }

    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    class AssignmentHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtDescription, txtStatus, txtDate, hintAttachment;
        RecyclerView recyclerAttachment;

        View rootView;

        public AssignmentHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txtName);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtDate = itemView.findViewById(R.id.txtDate);
            hintAttachment = itemView.findViewById(R.id.hintAttachment);
            recyclerAttachment = itemView.findViewById(R.id.recyclerAttachment);

            rootView = itemView;
        }
    }

    /**
     * Implemented by the screen to open an attachment; the string is the array element exactly as
     * read from the JSON.
     */
    public interface AssignmentHistoryClickListener {
        void onAssignmentHistoryClicked(String attachment);
    }
}

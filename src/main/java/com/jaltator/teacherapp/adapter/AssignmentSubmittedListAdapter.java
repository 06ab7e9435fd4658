/*
 * Shows the students of one assignment in one of two modes, fixed by the flag given at
 * construction. Selection mode shows check boxes and collects the ticked student ids; review mode
 * shows status, comment, attachments and an options menu. Rows come from tempdetails, the
 * currently filtered view. Filtering, selectAll and the total reported to the screen all use data,
 * the full list. The two constructors differ in the callback they set, the menu listener or the
 * check box callback, and the other callback stays null.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.assignments.AssignmentStudent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Students for an assignment. In selection mode it shows names with a check box. Otherwise it
 * adds status, comment, attachments and a menu. A section filter narrows the rows.
 */
public class AssignmentSubmittedListAdapter extends RecyclerView.Adapter<AssignmentSubmittedListAdapter.MyViewHolder> implements Filterable {
    /**
     * The rows on screen: either data itself or the section subset produced by the filter.
     */
    private List<AssignmentStudent> tempdetails;
    private List<AssignmentStudent> data;
    private LayoutInflater inflater;
    private Context context;
    private boolean isSelectionAvailable;
    private AssignmentMenuClicked listener;
    private OnClickChecked onClickChecked;

    /**
     * Holds student ids, not positions, so ticks stay with the right student when the filter
     * changes which rows show.
     */
    private List<String> selectedStudents = new ArrayList<>();

    public List<String> getSelectedStudents() {
        return selectedStudents;
    }

    /**
     * Empties the selection and redraws, so boxes on screen come back unticked.
     */
    public void clearSelection() {
        selectedStudents.clear();
        notifyDataSetChanged();
    }

    /**
     * Selects every student in data, the full list, even when the filter shows fewer rows. With an
     * empty list nothing changes and no redraw happens.
     */
    public void selectAll() {
        if (data.size() > 0) {
            selectedStudents.clear();
            for (AssignmentStudent model : data) {
                selectedStudents.add(model.getStudent_id());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * tempdetails is left unset here, so getItemCount reports zero rows until a filter result is
     * published and fills it.
     */
    public AssignmentSubmittedListAdapter(Context context, List<AssignmentStudent> data, boolean isSelectionAvailable, AssignmentMenuClicked listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.isSelectionAvailable = isSelectionAvailable;
        this.listener = listener;

    }

    /**
     * Both lists point to the same object until the filter replaces tempdetails.
     */
    public AssignmentSubmittedListAdapter(Context context, List<AssignmentStudent> data, boolean isSelectionAvailable, OnClickChecked onClickChecked) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.tempdetails = data;
        this.isSelectionAvailable = isSelectionAvailable;
        this.onClickChecked = onClickChecked;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder;
        View mView;
        mView = inflater.inflate(R.layout.row_assignments_submitted_students, parent, false);
        viewHolder = new MyViewHolder(mView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Reads from the filtered list, so position counts rows on screen, not entries in data.
        final AssignmentStudent dataModel = tempdetails.get(position);
        holder.tvName.setText(dataModel.getStudent_roll_no() + " - " + dataModel.getName());
        holder.tvAdmNumber.setText(dataModel.getStudent_register_no());
        if (isSelectionAvailable) {
            holder.tvStatus.setVisibility(View.GONE);
            holder.layoutComment.setVisibility(View.GONE);
            holder.hintAttachment.setVisibility(View.GONE);
            holder.recyclerAttachment.setVisibility(View.GONE);
            holder.imgOption.setVisibility(View.GONE);
            holder.imgOption.setOnClickListener(null);
            // The row's box adds or drops the student and reports count and total to the screen.
            holder.checkbox.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked. Otherwise restoring the box on a
            // recycled row would fire the previous student's listener and change the selection.
            holder.checkbox.setOnCheckedChangeListener(null);
            holder.checkbox.setChecked(selectedStudents.contains(dataModel.getStudent_id()));
            holder.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    selectedStudents.add(dataModel.getStudent_id());
                } else {
                    selectedStudents.remove(dataModel.getStudent_id());
                }
                // The total is the full list's size. With three students ticked out of ten, the
                // screen receives 3 and 10 even if a filter shows only four rows.
                onClickChecked.onClickCheckBox(selectedStudents.size(), data.size());
            });
        } else {
            String sts;
            // A null status is handled like any unknown code and shown as Pending.
            if (dataModel.getAssignment_status() != null) {
                if (dataModel.getAssignment_status().equals("0")) {
                    sts = "Submitted";
                } else if (dataModel.getAssignment_status().equals("1")) {
                    sts = "Approved";
                } else if (dataModel.getAssignment_status().equals("2")) {
                    sts = "Rejected";
                } else {
                    sts = "Pending";
                }
            } else {
                sts = "Pending";
            }
            holder.tvStatus.setText("Status : " + sts);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.layoutComment.setVisibility(View.VISIBLE);
            // For status "0" the student's description is shown; for any other status, including
            // null, the teacher's comment is shown.
            holder.tvComment.setText("0".equals(dataModel.getAssignment_status()) ? dataModel.getDescription() : dataModel.getTeacher_comment());

            holder.imgOption.setVisibility(View.VISIBLE);
            holder.imgOption.setOnClickListener(view -> {
                PopupMenu popup = new PopupMenu(context, holder.imgOption);
                popup.getMenuInflater().inflate(R.menu.assignment_menu, popup.getMenu());
                // The comment entry appears only for status "0", so comments can be added only on
                // rows shown as Submitted.
                if ("0".equals(dataModel.getAssignment_status())) {
                    popup.getMenu().findItem(R.id.menu_comment).setVisible(true);
                } else {
                    popup.getMenu().findItem(R.id.menu_comment).setVisible(false);
                }
                popup.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.menu_comment:
                            // listener is set only by the first constructor. The row position and
                            // student are the values captured at bind time.
                            listener.onCommentClicked(position, dataModel);
                            break;
                        case R.id.menu_history:
                            listener.onHistoryClicked(position, dataModel);
                            break;
                    }
                    return true;
                });
                popup.show();
            });

            // Attachments of the latest history entry win; otherwise the student's own attachments
            List<String> attachments = new ArrayList<>();
            try {
                if (dataModel.getHistory() != null && dataModel.getHistory().size() > 0) {
                    // Only the history entry at index 0 is read; later entries are ignored.
                    JSONArray jsonArray = new JSONArray(dataModel.getHistory().get(0).getAttachment());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        attachments.add(jsonArray.getString(i));
                    }
                } else {
                    // Without history, the student's own attachment field is parsed; a value that
                    // isn't a JSON array throws and leaves the list empty.
                    JSONArray jsonArray = new JSONArray(dataModel.getAttachment());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        attachments.add(jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                // malformed attachment JSON keeps whatever was read so far
            }
            if (attachments.isEmpty()) {
                holder.recyclerAttachment.setVisibility(View.GONE);
                holder.hintAttachment.setVisibility(View.GONE);
            } else {
                holder.hintAttachment.setVisibility(View.VISIBLE);
                holder.recyclerAttachment.setVisibility(View.VISIBLE);
                // A new four-column grid and adapter are set on each bind, replacing whatever a
                // recycled holder showed.
                holder.recyclerAttachment.setLayoutManager(new GridLayoutManager(context, 4));
                HistoryAttachmentAdapter adapter = new HistoryAttachmentAdapter(context, attachments, attachment -> listener.onAttachmentClicked(attachment));
                holder.recyclerAttachment.setAdapter(adapter);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Guards against null because the first constructor never sets tempdetails.
        return tempdetails == null ? 0 : tempdetails.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvName;
        TextView tvAdmNumber;
        AppCompatCheckBox checkbox;
        ImageView imgOption;
        TextView tvStatus;
        TextView tvComment;
        LinearLayout layoutComment;
        TextView hintAttachment;
        RecyclerView recyclerAttachment;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAdmNumber = (TextView) itemView.findViewById(R.id.tvAdmNumber);
            checkbox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
            imgOption = (ImageView) itemView.findViewById(R.id.imgOption);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            layoutComment = (LinearLayout) itemView.findViewById(R.id.layoutComment);
            hintAttachment = (TextView) itemView.findViewById(R.id.hintAttachment);
            recyclerAttachment = (RecyclerView) itemView.findViewById(R.id.recyclerAttachment);

            this.view = itemView;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence key) {
                Log.e("Search Text : ", key.toString());
                String keyword = key.toString();
                List<AssignmentStudent> result;
                // "0" means all sections, anything else is a section id
                if (keyword.equals("0")) {
                    // The full list is reused as it is, not copied.
                    result = data;
                } else {
                    ArrayList<AssignmentStudent> temp = new ArrayList<>();
                    for (AssignmentStudent d : data) {
                        // Matching is exact string equality, so keyword "3" keeps only students
                        // whose section id is exactly "3".
                        if (d.getStudent_section_id().equals(keyword)) {
                            temp.add(d);
                        }
                    }

                    result = temp;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Assigned only on the main thread, because performFiltering runs on a worker
                // thread. The cast to ArrayList fails when "0" returned a data list that isn't an
                // ArrayList.
                tempdetails = (ArrayList<AssignmentStudent>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface OnClickChecked {
        /**
         * How many students are selected, out of how many in the list.
         */
        public void onClickCheckBox(int count, int total);
    }

    /**
     * Review-mode callbacks. Comment and history carry the row position and student; attachment
     * carries the string read from the JSON array.
     */
    public interface AssignmentMenuClicked {
        void onCommentClicked(int position, AssignmentStudent student);

        void onHistoryClicked(int position, AssignmentStudent student);

        void onAttachmentClicked(String attachment);
    }
}

/*
 * Shows the students from the role search, ticking each row whose student id is in the selection
 * list, and toggles that id on tap. The selection list belongs to the caller and is changed in
 * place, so the caller reads the picks without asking the adapter. A name filter swaps
 * filteredData for a narrowed list built from originalData, while selections survive filtering
 * because they are kept by id.
 */
package com.jaltator.teacherapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.RoleSearch.RoleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Selectable, filterable list of the students found by the role search, keyed by student id. The
 * selection list is shared with the caller and changed in place.
 */
public class StudentSelectionCommuAdapter extends RecyclerView.Adapter<StudentSelectionCommuAdapter.MyViewHolder> implements Filterable {

    private List<RoleData> originalData;
    private List<RoleData> filteredData;
    private List<String> selectedId;

    public StudentSelectionCommuAdapter(List<RoleData> originalData, List<String> selectedId) {
        this.originalData = originalData;
        // Until the first filter runs, the shown list is the original list object itself.
        this.filteredData = originalData;
        this.selectedId = selectedId;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_student_selection_commu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final RoleData model = filteredData.get(position);
        // A student in class 10, section A reads as the name followed by "(10-A)".
        holder.textView.setText(String.format("%s (%s-%s)", model.getName(), model.getClass_title(), model.getSection_title()));
        holder.imgSelect.setVisibility(selectedId.contains(model.getStudent_id()) ? View.VISIBLE : View.INVISIBLE);
        // Each tap adds the id if it is missing or removes it if present; notifyDataSetChanged
        // then rebinds every row so the tick follows.
        holder.itemView.setOnClickListener(v -> {
            if (selectedId.contains(model.getStudent_id())) {
                selectedId.remove(model.getStudent_id());
            } else {
                selectedId.add(model.getStudent_id());
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Null shown data counts as an empty list.
        return filteredData == null ? 0 : filteredData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private View imgSelect;

        private MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text_view);
            imgSelect = view.findViewById(R.id.imgSelect);
        }
    }

    private final Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test on the name only, lowered in the
            // default locale; an empty query matches every student and so restores the full list.
            String filterString = constraint.toString().toLowerCase();
            List<RoleData> list = new ArrayList<>();
            // The full original list is always searched, so widening a query brings back rows that
            // a narrower one had dropped.
            for (RoleData data : originalData) {
                if (data.getName().toLowerCase().contains(filterString)) {
                    list.add(data);
                }
            }
            FilterResults results = new FilterResults();
            results.values = list;
            results.count = list.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread after performFiltering has run in the background,
            // so the list swap and the redraw both happen on the UI thread.
            filteredData = (List<RoleData>) results.values;
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return mFilter;
    }
}

/*
 * Shows a searchable list of teachers to pick from, recording chosen employee ids in the caller's
 * selectedId list. Teachers whose id is in alreadyMembersId are dimmed, marked and made
 * unclickable; the others toggle their id on tap and then trigger a full redraw and
 * OnItemChangedListener. Searching filters originalData into a new filteredData list. refreshData
 * replaces both lists, and holders are kept out of recycling.
 */
package com.jaltator.teacherapp.chatmodule.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.chatmodule.models.ModelTeacher;

import java.util.ArrayList;
import java.util.List;

public class TeacherSelectionAdapter extends RecyclerView.Adapter<TeacherSelectionAdapter.MyViewHolder> implements Filterable {

    private static final String TAG = "TeacherSelectionAdapter";
    private List<ModelTeacher> originalData;
    private List<ModelTeacher> filteredData;
    private List<String> selectedId;
    private List<String> alreadyMembersId;
    private OnItemChangedListener onItemChangedListener;
    private boolean isPersonalChat;

    public TeacherSelectionAdapter(List<ModelTeacher> originalData, List<String> selectedId,List<String> alreadyMembersId,String chatType, OnItemChangedListener onItemChangedListener) {
        this.originalData = originalData;
        this.filteredData = originalData;
        this.selectedId = selectedId;
        this.alreadyMembersId = alreadyMembersId;
        this.onItemChangedListener = onItemChangedListener;
        // Only single selection is affected by this flag, which is set when chatType is "O" in any
        // case.
        this.isPersonalChat = chatType.equalsIgnoreCase("O");
    }

    /**
     * This replaces both the filter source and the displayed filteredData with the given list.
     */
    public void refreshData(List<ModelTeacher> originalData){
        this.originalData = originalData;
        this.filteredData = originalData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final ModelTeacher model = filteredData.get(position);

        // A row reads "employeeId - full name".
        holder.textView.setText(model.getEmployeeId() + " - " + model.getFullName());

        // Teachers already in the group get the member label, a hidden tick, half opacity and a
        // no-op click, so they cannot enter selectedId from here.
        if (alreadyMembersId.contains(model.getEmployeeId())){
            holder.txtAlreadyMember.setVisibility(View.VISIBLE);
            holder.imgSelect.setVisibility(View.INVISIBLE);
            holder.textView.setAlpha(0.5f);
            holder.view.setOnClickListener(view -> {});
        }else {
            holder.txtAlreadyMember.setVisibility(View.GONE);
            holder.imgSelect.setVisibility(selectedId.contains(model.getEmployeeId()) ? View.VISIBLE : View.INVISIBLE);
            holder.textView.setAlpha(1.0f);
            holder.view.setOnClickListener(view -> {
                // Because the list is emptied before the toggle, tapping the one selected teacher
                // adds it back and it stays selected, while tapping another replaces it.
                if (isPersonalChat){
                    selectedId.clear();
                }
                if (selectedId.contains(model.getEmployeeId())){
                    selectedId.remove(model.getEmployeeId());
                }else {
                    selectedId.add(model.getEmployeeId());
                }

                // The tick is set at once, and the full rebind that follows refreshes every other
                // row against the new selectedId.
                holder.imgSelect.setVisibility(selectedId.contains(model.getEmployeeId()) ? View.VISIBLE : View.INVISIBLE);
                notifyDataSetChanged();
                onItemChangedListener.onItemChanged();
            });

            // Divider visibility is decided here using the size of the filtered list, with the
            // last row drawn without one.
            if (position == filteredData.size()-1){
                holder.divider.setVisibility(View.GONE);
            }else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return filteredData == null ? 0 : filteredData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView textView;
        private TextView txtAlreadyMember;
        private ImageView imgSelect;
        private View divider;

        private MyViewHolder(View view) {
            super(view);
            // Opting out of recycling means each holder stays tied to the row it was created for.
            setIsRecyclable(false);
            this.view = view;
            textView = view.findViewById(R.id.text_view);
            txtAlreadyMember = view.findViewById(R.id.txtAlreadyMember);
            imgSelect = view.findViewById(R.id.imgSelect);
            divider = view.findViewById(R.id.divider);
        }
    }

    public interface OnItemChangedListener{
        void onItemChanged();
    }
    
    
    private ItemFilter mFilter = new ItemFilter();

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Log.d(TAG, "performFiltering() called with: constraint = [" + constraint + "]");
            // The query is lowercased once here, and name and employee id are matched as
            // substrings; "e10" finds id "E1005", and an empty query keeps every teacher.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // The source is read at filter time, so a refreshData call before a search changes
            // what is searched.
            final List<ModelTeacher> list = originalData;

            int count = list.size();
            final ArrayList<ModelTeacher> nlist = new ArrayList<>(count);

            ModelTeacher filterableString ;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.getFullName().toLowerCase().contains(filterString) || filterableString.getEmployeeId().toLowerCase().contains(filterString.toLowerCase())) {
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the main thread, so replacing filteredData and notifying here
            // is where the visible list changes.
            filteredData = (ArrayList<ModelTeacher>) results.values;
            Log.d(TAG, "publishResults() called with: constraint = [" + constraint + "], results = [" + results.count + "]");
            notifyDataSetChanged();
        }

    }

}

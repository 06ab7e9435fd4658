/*
 * Shows a searchable list of students to pick from, recording choices by register number in the
 * caller's selectedId list, which is edited in place. Students already in alreadyMembersId are
 * dimmed, marked and given a click that does nothing. A tap toggles the student in selectedId,
 * redraws every row and then calls OnItemChangedListener. ItemFilter builds a new matching list
 * from originalData and swaps it into filteredData, while refreshData resets both lists. Holders
 * are never recycled.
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
import com.jaltator.teacherapp.chatmodule.models.ModelStudent;

import java.util.ArrayList;
import java.util.List;

public class StudentSelectionAdapter extends RecyclerView.Adapter<StudentSelectionAdapter.MyViewHolder> implements Filterable {

    private static final String TAG = "TeacherSelectionAdapter";
    private List<ModelStudent> originalData;
    private List<ModelStudent> filteredData;
    private List<String> selectedId;
    private List<String> alreadyMembersId;
    private OnItemChangedListener onItemChangedListener;
    private boolean isPersonalChat;

    public StudentSelectionAdapter(List<ModelStudent> originalData, List<String> selectedId, List<String> alreadyMembersId,String chatType, OnItemChangedListener onItemChangedListener) {
        this.originalData = originalData;
        // Both fields start out pointing at the same list until a filter result replaces
        // filteredData.
        this.filteredData = originalData;
        this.selectedId = selectedId;
        this.alreadyMembersId = alreadyMembersId;
        // Any chat type equal to "O", ignoring case, switches the list to single selection.
        this.isPersonalChat = chatType.equalsIgnoreCase("O");
        this.onItemChangedListener = onItemChangedListener;
    }

    /**
     * This replaces both the source used for filtering and the visible filteredData.
     */
    public void refreshData(List<ModelStudent> originalData){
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
        final ModelStudent model = filteredData.get(position);

        holder.textView.setText(String.format("%s - %s (%s-%s)", model.getStudentRegisterNo(), model.getFullName(), model.getClassTitle(), model.getSectionTitle()));
        // Membership is checked before selection, so an existing member can never be toggled even
        // if its number is in selectedId.
        if (alreadyMembersId.contains(model.getStudentRegisterNo())){
            holder.txtAlreadyMember.setVisibility(View.VISIBLE);
            holder.imgSelect.setVisibility(View.INVISIBLE);
            holder.textView.setAlpha(0.5f);
            // The empty listener replaces any toggle listener left from an earlier bind of this
            // holder.
            holder.view.setOnClickListener(v -> {});
        }else {
            holder.txtAlreadyMember.setVisibility(View.GONE);
            holder.imgSelect.setVisibility(selectedId.contains(model.getStudentRegisterNo()) ? View.VISIBLE : View.INVISIBLE);
            holder.textView.setAlpha(1.0f);
            holder.view.setOnClickListener(v -> {
                // Clearing first keeps at most one student selected. With ["R1"] selected, tapping
                // R2 gives ["R2"]; tapping R1 clears the list, finds it absent and adds it back,
                // so it stays selected.
                if (isPersonalChat){
                    selectedId.clear();
                }
                if (selectedId.contains(model.getStudentRegisterNo())){
                    selectedId.remove(model.getStudentRegisterNo());
                }else {
                    selectedId.add(model.getStudentRegisterNo());
                }

                holder.imgSelect.setVisibility(selectedId.contains(model.getStudentRegisterNo()) ? View.VISIBLE : View.INVISIBLE);
                // Every row is rebound so ticks on other rows also follow the change, for example
                // the tick that single selection just removed.
                notifyDataSetChanged();
                onItemChangedListener.onItemChanged();
            });
        }


        // The divider is hidden only under the last row of the current filtered list.
        if (position == filteredData.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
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
            // These holders are never put back in the recycled pool, so each row keeps its own
            // holder.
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
            // The match is a case-insensitive substring test on the full name or the register
            // number; query "st1" matches register "ST102", and an empty query matches every
            // student.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // The filter always starts from originalData, so a new query searches the full list
            // and not the last result. performFiltering runs on the Filter's worker thread.
            final List<ModelStudent> list = originalData;

            int count = list.size();
            final ArrayList<ModelStudent> nlist = new ArrayList<>(count);

            ModelStudent filterableString ;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.getFullName().toLowerCase().contains(filterString.toLowerCase()) || filterableString.getStudentRegisterNo().toLowerCase().contains(filterString.toLowerCase())) {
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
            // Only filteredData is replaced, which leaves originalData for later queries and for
            // an empty query to show everyone again.
            filteredData = (ArrayList<ModelStudent>) results.values;
            Log.d(TAG, "publishResults() called with: constraint = [" + constraint + "], results = [" + results.count + "]");
            notifyDataSetChanged();
        }

    }

}

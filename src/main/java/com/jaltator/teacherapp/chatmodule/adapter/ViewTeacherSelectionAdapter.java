/*
 * Shows teachers in a RecyclerView, marking each one whose employee id is in a shared selected-id
 * list. Tapping a row drops that teacher from both lists. The adapter keeps references to the
 * lists it was given, so each removal changes the caller's own lists. After a removal it redraws
 * every row and then calls the listener so the owner can react.
 */
package com.jaltator.teacherapp.chatmodule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.chatmodule.models.ModelTeacher;

import java.util.List;

public class ViewTeacherSelectionAdapter extends RecyclerView.Adapter<ViewTeacherSelectionAdapter.MyViewHolder> {

    /**
     * Rows are read from this list by position, so removals here change what getItemCount and
     * onBindViewHolder see.
     */
    private List<ModelTeacher> mModelList;
    /**
     * Holds employee ids, not list positions, so a mark stays with its teacher when rows shift
     * after a removal.
     */
    private List<String> selectedId;
    private OnItemRemovedListener onItemRemovedListener;


    public ViewTeacherSelectionAdapter(List<ModelTeacher> modelList, List<String> selectedId, OnItemRemovedListener onItemRemovedListener) {
        mModelList = modelList;
        this.selectedId = selectedId;
        this.onItemRemovedListener = onItemRemovedListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        ModelTeacher model = mModelList.get(position);
        holder.textView.setText(model.getFullName());
        // INVISIBLE rather than GONE keeps the icon's space, so marked and unmarked rows line up.
        holder.imgSelect.setVisibility(selectedId.contains(model.getEmployeeId()) ? View.VISIBLE : View.INVISIBLE);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position here is the one captured at bind time. notifyDataSetChanged rebinds
                // every row, so the handlers get their new indexes. For example, after removing
                // index 1 of 3, the former index 2 is rebound as 1.
                if (selectedId.contains(model.getEmployeeId())) {
                    selectedId.remove(model.getEmployeeId());
                }
                mModelList.remove(position);
                notifyDataSetChanged();
                onItemRemovedListener.onItemRemoved();
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list yields no rows instead of throwing.
        return mModelList == null ? 0 : mModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private ImageView imgSelect;
        private TextView textView;

        private MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            textView = view.findViewById(R.id.text_view);
            imgSelect = view.findViewById(R.id.imgSelect);
        }

    }

    /**
     * Called once per tapped row, after both lists are updated and the refresh is requested.
     */
    public interface OnItemRemovedListener {
        void onItemRemoved();
    }

}

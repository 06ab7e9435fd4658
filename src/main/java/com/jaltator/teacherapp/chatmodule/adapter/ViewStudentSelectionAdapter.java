/*
 * Lists the students picked so far and lets the user drop one by tapping its row. A tap removes
 * the student from the shared list and its register number from selectedId, redraws the list and
 * calls OnItemRemovedListener. Both lists are the caller's own objects, changed in place.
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
import com.jaltator.teacherapp.chatmodule.models.ModelStudent;

import java.util.List;

public class ViewStudentSelectionAdapter extends RecyclerView.Adapter<ViewStudentSelectionAdapter.MyViewHolder> {

    private List<ModelStudent> mModelList;
    private List<String> selectedId;
    private OnItemRemovedListener onItemRemovedListener;

    public ViewStudentSelectionAdapter(List<ModelStudent> mModelList, List<String> selectedId, OnItemRemovedListener onItemRemovedListener) {
        this.mModelList = mModelList;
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
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final ModelStudent model = mModelList.get(position);

        // A row reads e.g. "ST102 - Name (Class-Section)".
        holder.textView.setText(String.format("%s - %s (%s-%s)", model.getStudentRegisterNo(), model.getFullName(), model.getClassTitle(), model.getSectionTitle()));
        // The tick shows only for students whose register number is still in selectedId.
        holder.imgSelect.setVisibility(selectedId.contains(model.getStudentRegisterNo()) ? View.VISIBLE : View.INVISIBLE);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The register number is removed only when present, so a student shown without a
                // tick can still be dropped from the list.
                if (selectedId.contains(model.getStudentRegisterNo())){
                    selectedId.remove(model.getStudentRegisterNo());
                }
                // The position captured at bind time is the index removed. A full
                // notifyDataSetChanged rebinds every row so each listener captures its new index;
                // with 3 rows, removing index 1 makes the old index 2 row rebind as index 1.
                mModelList.remove(position);
                notifyDataSetChanged();
                onItemRemovedListener.onItemRemoved();
            }
        });
    }





    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mModelList == null ? 0 : mModelList.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView textView;
        private ImageView imgSelect;

        private MyViewHolder(View view) {
            super(view);
            this.view = view;
            textView = view.findViewById(R.id.text_view);
            imgSelect = view.findViewById(R.id.imgSelect);
        }
    }


    public interface OnItemRemovedListener{
        void onItemRemoved();
    }
}

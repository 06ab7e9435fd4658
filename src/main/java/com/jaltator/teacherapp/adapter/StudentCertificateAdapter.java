/*
 * Lists certificate names, one row each, with an upload icon. Tapping the icon reports the bound
 * position and certificate to the caller's OnItemClickListner. When the adapter is built with
 * editing off, the icon is made non-clickable and non-focusable after the listener is attached.
 * Holders are not recycled, and ids equal positions.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.StudentCerti.StudentCertificate;

import java.util.Collections;
import java.util.List;

public class StudentCertificateAdapter extends RecyclerView.Adapter<StudentCertificateAdapter.MyViewHolder> {

    List<StudentCertificate> data= Collections.emptyList();
    Context context;
    private LayoutInflater inflater;
    String thunb_url;
    OnItemClickListner onItemClickListner;
    /**
     * Comes from the isEdit constructor flag. When false, the upload icon ignores taps.
     */
    boolean IsStudentEdit;

    public StudentCertificateAdapter(Context context, boolean isEdit,List<StudentCertificate> data,OnItemClickListner onItemClickListner){
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.data=data;
        IsStudentEdit=isEdit;
        this.onItemClickListner=onItemClickListner;
        setHasStableIds(true);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.row_student_certi, parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

         final StudentCertificate current=data.get(position);
         holder.tvName.setText(current.getCerti_name());

        // Attaching a click listener marks a view clickable, so this must run before the block
        // below, or the icon would become tappable again.
        holder.img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListner.onItemClick(position,current);
            }
        });

        // Runs on every bind, because the listener above is re-attached each time.
        if(!IsStudentEdit)
        {
            holder.img_upload.setClickable(false);
            holder.img_upload.setFocusable(false);

        }

    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView img_upload;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Recycling off means the clickable state set for one row never carries over to
            // another.
            setIsRecyclable(false);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            img_upload= (ImageView) itemView.findViewById(R.id.img_upload);
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListner {
        public void onItemClick(int position,StudentCertificate certificate);
    }
}

/*
 * Lists the members of a group, with the current user shown as "You" and every other member shown
 * by admission number and name, plus class and section for type "S". An admin badge follows
 * isAdmin(), and the divider is hidden under the last row. Taps are reported to
 * GroupItemClickListener only for entries whose isMember() is true.
 */
package com.jaltator.teacherapp.chatmodule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.GroupMember;
import com.jaltator.teacherapp.chatmodule.roomdb.repository.UserRepository;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MyViewHolder> {
    private List<GroupMember> mModelList;
    private GroupItemClickListener listener;
    private String myId;
    private UserRepository userRepository;

    public MemberAdapter(List<GroupMember> mModelList, String myId,  UserRepository userRepository, GroupItemClickListener listener) {
        this.mModelList = mModelList;
        this.myId = myId;
        this.userRepository = userRepository;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        GroupMember groupMember = mModelList.get(position);

        // The admission number is compared with myId to spot the current user; equals is called on
        // the admission number, so that field must be non-null.
        if ((groupMember.getAdmission_number()).equals(myId)){
            holder.txtName.setText("You");
        }else {
            // For type "S", in any case, a row reads e.g. "A12 - Name (Class-Section)"; every
            // other type gets "A12 - Name".
            if (groupMember.getType().equalsIgnoreCase("S")){
                holder.txtName.setText(String.format("%s - %s (%s-%s)", groupMember.getAdmission_number(), groupMember.getName(), groupMember.getClassTitle(), groupMember.getSectionTitle()));
            }else {
                holder.txtName.setText(String.format("%s - %s", groupMember.getAdmission_number(), groupMember.getName()));
            }
        }

        if (groupMember.isAdmin()){
            holder.txtAdmin.setVisibility(View.VISIBLE);
        }else {
            holder.txtAdmin.setVisibility(View.GONE);
        }

        // Only the final row hides its divider; with 5 members, position 4 has none and positions
        // 0 to 3 show one.
        if (position == mModelList.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mModelList == null ? 0 : mModelList.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View view;
        private View divider;
        private TextView txtName;
        private TextView txtAdmin;

        private MyViewHolder(View view) {
            super(view);
            this.view = view;
            divider = view.findViewById(R.id.divider);
            txtName = view.findViewById(R.id.txtName);
            txtAdmin = view.findViewById(R.id.txtAdmin);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The entry is read at the holder's current position, and non-members are ignored so
            // the listener never receives them.
            if (mModelList.get(getAdapterPosition()).isMember()){
                listener.onGroupItemClicked(mModelList.get(getAdapterPosition()));
            }
        }
    }


    public interface GroupItemClickListener{
        void onGroupItemClicked(GroupMember myGroup);
    }
}

/*
 * Renders one RecyclerView row per MyGroup, showing the group name, an icon, an unread badge, the
 * last-message time and a one-line preview of the last message, and reports row taps through
 * GroupItemClickListener. The adapter keeps the caller's list by reference, and taps read from
 * that same list at the moment of the click. myUserID is compared with each last message's sender
 * id to choose between the sender's name and "You".
 */
package com.jaltator.teacherapp.chatmodule.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.LastMessage;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyGroup;
import com.jaltator.teacherapp.chatmodule.utility.ChatConstants;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.retrofit.ApiClientNew;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Binding reads only MyGroup and its LastMessage; no per-row state is kept in the adapter.
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.MyViewHolder> {
    private List<MyGroup> mModelList;
    private GroupItemClickListener listener;
    private String myUserID;


    public GroupListAdapter(List<MyGroup> mModelList,String myUserID, GroupItemClickListener listener) {
        this.mModelList = mModelList;
        this.listener = listener;
        this.myUserID = myUserID;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        MyGroup myGroup = mModelList.get(position);
        holder.txtGroupName.setText(StringEscapeUtils.unescapeJava(myGroup.getGroup_name()));

        if (!TextUtils.isEmpty(myGroup.getGroupProfileImg())){
            // The folder is the client's base URL followed by "api/dl/", the lowercased member
            // type and "/", and the image name is appended to it; for base B, member type
            // "Teacher" and image "x.jpg", Glide loads B + "api/dl/teacher/x.jpg".
            String imageUrl =  String.format("%sapi/dl/%s/", ApiClientNew.getClient().baseUrl(), myGroup.getMemberType().toLowerCase());
            Glide.with(holder.imgIcon.getContext())
                    .load(imageUrl+myGroup.getGroupProfileImg())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_user_icon)
                            .error(R.drawable.ic_user_icon)
                            .transform(new CircleCrop())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(holder.imgIcon);
        }else {
            // With no image name, the icon depends on group type: "O" in any case gets the user
            // icon and every other type gets the group icon.
            if (myGroup.getGroup_type().equalsIgnoreCase("O")){
                holder.imgIcon.setImageResource(R.drawable.ic_user_icon);
            }else {
                holder.imgIcon.setImageResource(R.drawable.ic_group_icon);
            }
        }

        // The count is a string, so only the exact text "0" hides the badge; any other value is
        // shown as the badge text.
        if (!myGroup.getUnread().equalsIgnoreCase("0")){
            holder.txtUnreadCount.setText(myGroup.getUnread());
            holder.txtUnreadCount.setVisibility(View.VISIBLE);
        }else {
            holder.txtUnreadCount.setVisibility(View.GONE);
        }

        // Every group is expected to carry a last message, because its fields are read here
        // without a check.
        LastMessage last_massage = myGroup.getLast_massage();
        holder.txtTime.setText(ChatUtils.formatDate(last_massage.getMsg_date_time()));

        // Types "M", "I", "V" and "D" preview the message text itself; every other type is
        // rendered below as a sentence about the group event.
        if (last_massage.getType().equals("M") ||
                last_massage.getType().equals("I") ||
                last_massage.getType().equals("V") ||
                last_massage.getType().equals("D")) {
            // The sender's name is prefixed only outside type "O" groups and only when someone
            // else sent the message, e.g. "Sender: hi". Runs of tabs and line breaks collapse to
            // one space, so "a\n\nb" shows as "a b".
            if (!myGroup.getGroup_type().equalsIgnoreCase("O") && !TextUtils.isEmpty(last_massage.getSender_id()) && !last_massage.getSender_id().equals(myUserID)) {
                holder.txtLastMsg.setText(String.format("%s: %s",last_massage.getSender_name(),StringEscapeUtils.unescapeJava(last_massage.getMessage()).replaceAll("[\\t\\n\\r]+"," ")));
            }else {
                holder.txtLastMsg.setText(StringEscapeUtils.unescapeJava(last_massage.getMessage()).replaceAll("[\\t\\n\\r]+"," "));
            }
        }else {
            String sender;
            // equals is called on myUserID, so a null sender id falls through to the sender-name
            // branch.
            if (myUserID.equals(last_massage.getSender_id())){
                sender = "You";
            }else {
                sender = last_massage.getSender_name().trim();
            }

            // Types "A" and "R" list the affected names through ChatConstants.formatNames, which
            // also receives myUserID. For a type not handled here the preview text is not set, so
            // the row keeps the text the reused holder showed last.
            if (last_massage.getType().equals("C")){
                holder.txtLastMsg.setText(String.format("%s created this group",sender));
            }else if (last_massage.getType().equals("A")){
                holder.txtLastMsg.setText(String.format("%s added %s",sender.trim(),
                        ChatConstants.formatNames(myUserID, last_massage.getMessage())));
            }else if (last_massage.getType().equals("R")){
                holder.txtLastMsg.setText(String.format("%s removed %s",sender.trim(),
                        ChatConstants.formatNames(myUserID, last_massage.getMessage())));
            }else if (last_massage.getType().equals("L")){
                holder.txtLastMsg.setText(String.format("%s left",sender));
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mModelList == null ? 0 : mModelList.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View view;
        private TextView txtGroupName;
        private TextView txtLastMsg;
        private TextView txtTime;
        private TextView txtUnreadCount;
        private ImageView imgIcon;

        private MyViewHolder(View view) {
            super(view);
            this.view = view;
            txtGroupName = view.findViewById(R.id.txtGroupName);
            txtLastMsg = view.findViewById(R.id.txtLastMsg);
            txtTime = view.findViewById(R.id.txtTime);
            txtUnreadCount = view.findViewById(R.id.txtUnreadCount);
            imgIcon = view.findViewById(R.id.imgIcon);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The group is looked up at the holder's current adapter position, not the position it
            // was first bound at.
            listener.onGroupItemClicked(mModelList.get(getAdapterPosition()));
        }
    }


    public interface GroupItemClickListener{
        void onGroupItemClicked(MyGroup myGroup);
    }
}

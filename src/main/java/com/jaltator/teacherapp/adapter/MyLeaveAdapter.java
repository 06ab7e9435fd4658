/*
 * Lists leave requests in a RecyclerView and opens a detail dialog when a row is tapped.
 * onBindViewHolder turns the yyyy-MM-dd start and end dates into dd-MMM-yyyy, shows either a range
 * or a single day, and hides an empty comment. The dialog copies the texts already shown in the
 * row and offers a cancel action only for pending leaves. Choosing that action passes the row
 * position and the leave to the OnClickListner given to the constructor.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.MyLeaves.Leave;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyLeaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = MyLeaveAdapter.class.getSimpleName();


    private List<Leave> leaveList;
    private Context mContext;
    private OnClickListner onClickListner;

    /**
     * Both formats are fixed to Locale.US, so the month abbreviation is English whatever the
     * device's locale.
     */
    SimpleDateFormat dateParse = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

    public String thunb_url;


    public MyLeaveAdapter(Context mContext, List<Leave> leaveList, OnClickListner onClickListner) {
        this.leaveList = leaveList;
        this.mContext = mContext;
        this.onClickListner = onClickListner;
        setHasStableIds(true);
    }

    /**
     * There is a single view type, so any holder could serve any position, though the holders are
     * marked non-recyclable.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_leave, parent, false);

        return new MyLeaveViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Leave leave = leaveList.get(position);
        final MyLeaveViewHolder myLeaveViewHolder = (MyLeaveViewHolder) holder;

        Date date_date = null;
        Date date_end_date = null;
        String finaldate = "";
        String enddate = "";

        // Start and end dates share one try block: if the start date fails to parse, finaldate
        // stays empty and the end date is not attempted.
        try {
            date_date = dateParse.parse(leave.getStart_date());
            finaldate = dateFormat.format(date_date);

            // An end date of "0000-00-00" is treated as no end date, which leaves enddate empty.
            if (!leave.getEnd_date().equalsIgnoreCase("0000-00-00")) {
                date_end_date = dateParse.parse(leave.getEnd_date());
                enddate = dateFormat.format(date_end_date);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        myLeaveViewHolder.tv_title.setText(leave.getTitle());
        myLeaveViewHolder.tv_status.setText(leave.getStatuskey());


        // A range is shown only when an end date exists and formats differently from the start; a
        // one-day leave with equal start and end dates shows a single date.
        if (!enddate.equalsIgnoreCase("") && !enddate.equalsIgnoreCase(finaldate)) {
            myLeaveViewHolder.tv_date.setText(finaldate + " to " + enddate);
        } else {
            myLeaveViewHolder.tv_date.setText(finaldate);
        }

        // A comment that is empty after trimming hides the comment view.
        if (leave.getComment().trim().length() > 0) {
            myLeaveViewHolder.tv_comment.setText(leave.getComment());
            myLeaveViewHolder.tv_comment.setVisibility(View.VISIBLE);
        } else {
            myLeaveViewHolder.tv_comment.setVisibility(View.GONE);

        }

        // The listener captures the position and leave from this bind, and these are what the
        // cancel callback receives.
        myLeaveViewHolder.rel_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new dialog from dialog_leave_detail, centred and cancelable.
                ViewHolder viewHolderA = new ViewHolder(R.layout.dialog_leave_detail);
                DialogPlus dialog = DialogPlus.newDialog(mContext)
                        .setContentBackgroundResource(R.drawable.rounded_diolague)
                        .setContentHolder(viewHolderA)
                        .setGravity(Gravity.CENTER)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialoge, View view) {
                                // tv_cancel only closes the dialog; tv_cancel_leave first reports
                                // the leave to the listener, then closes the dialog.
                                switch (view.getId()) {
                                    case R.id.tv_cancel:
                                        dialoge.dismiss();
                                        break;
                                    case R.id.tv_cancel_leave:
                                        onClickListner.onClick(position, leave);
                                        dialoge.dismiss();
                                        break;
                                }
                            }

                        })
                        .setCancelable(true)
                        .create();
                dialog.show();


                TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
                TextView tv_date = (TextView) dialog.findViewById(R.id.tv_date);
                TextView tv_status = (TextView) dialog.findViewById(R.id.tv_status);
                TextView tv_comment = (TextView) dialog.findViewById(R.id.tv_comment);

                // The dialog reuses the row's already formatted texts, so its date and status
                // match the row, with "Date : " and "Status : " prefixes added.
                tv_title.setText(myLeaveViewHolder.tv_title.getText());
                tv_date.setText("Date : " + myLeaveViewHolder.tv_date.getText());
                tv_status.setText("Status : " + myLeaveViewHolder.tv_status.getText());
                tv_comment.setText(myLeaveViewHolder.tv_comment.getText());

                LinearLayout lin_cancel = (LinearLayout) dialog.findViewById(R.id.lin_cancel);


                // The cancel section appears only for a status of "0" or "PENDING", compared
                // case-insensitively; any other status hides it.
                if (leave.getStatus().equalsIgnoreCase("0") || leave.getStatus().equalsIgnoreCase("PENDING")) {
                    lin_cancel.setVisibility(View.VISIBLE);
                } else {
                    lin_cancel.setVisibility(View.GONE);
                }


            }
        });


    }


    @Override
    public int getItemCount() {
        return leaveList.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, matching the stable-ids setting made in the constructor.
        return position;
    }


    /**
     * Being static, the holder keeps no reference to the adapter; setIsRecyclable(false) stops
     * RecyclerView from returning it to the pool for reuse.
     */
    public static class MyLeaveViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_date, tv_comment, tv_status;
        RelativeLayout rel_main;

        public MyLeaveViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            rel_main = (RelativeLayout) itemView.findViewById(R.id.rel_main);

        }
    }

    /**
     * Receives the position and leave of the row whose dialog's cancel-leave action was tapped.
     */
    public interface OnClickListner {
        void onClick(int position, Leave leave);
    }

}

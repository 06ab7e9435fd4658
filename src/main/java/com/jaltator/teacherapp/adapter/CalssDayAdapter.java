/*
 * Shows the lectures of one timetable day as RecyclerView rows, one row per LectureData entry.
 * onBindViewHolder walks each lecture's DaysNew entries and builds three newline-separated texts:
 * short subject titles with times, full subject names with times, and teacher names. The short
 * text fills the row, and tapping the row opens a SweetAlertDialog with the full names followed by
 * the teachers. Row backgrounds cycle through the app-wide bgColors array by position, and holders
 * are kept out of recycling so each bound row keeps its own views.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.fragment.TimeTableFragment;
import com.jaltator.teacherapp.pojo.timetable.Days;
import com.jaltator.teacherapp.pojo.timetablenew.DaysNew;
import com.jaltator.teacherapp.pojo.timetablenew.LectureData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CalssDayAdapter extends
        RecyclerView.Adapter<CalssDayAdapter.MyViewHolder> {
    TimeTableFragment timeTableFragment;
    /**
     * Each element is one lecture slot; its getData() list may hold several subjects, and all of
     * them end up in the same row.
     */
    private ArrayList<LectureData> objects = new ArrayList<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm a");
    private SimpleDateFormat curdateFormat = new SimpleDateFormat("hh:mm");

    int textHeight = 0;
    String timetable_id = "";
    String timetableDay = "";
    boolean is_editable = false;
    private Context context;
    private LayoutInflater inflater;
    passEditTimetable passEditTimetablelistner;

    public CalssDayAdapter(Context context, String timetableDay, ArrayList<LectureData> objects, int textHeight, boolean is_editable, passEditTimetable passEditTimetablelistner) {
        this.context = context;
        this.objects = objects;
        this.timetableDay = timetableDay;
        inflater = LayoutInflater.from(context);
        this.textHeight = textHeight;
        this.passEditTimetablelistner = passEditTimetablelistner;
        this.is_editable = is_editable;
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_timetable_grid, parent, false);
        timeTableFragment = new TimeTableFragment();
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final LectureData mCurrent = objects.get(position);
        // A null slot still gets a background color below, but it keeps whatever text the layout
        // defines and gets no click listener.
        if (mCurrent != null) {

            String sfull = "";
            String sShort = "";
            String sTeacerfull = "";
            // Each entry adds one line to each text, with a null field rendered as empty; for
            // example, title Math with times 09:00 and 09:45 adds "Math (09:00 - 09:45)\n" to the
            // short text. The first entry assigns and later ones append, which gives the same
            // result as appending from the empty start.
            for (DaysNew subdata : mCurrent.getData()) {

                if (sShort.equalsIgnoreCase("")) {

                    sShort = (subdata.getSubjectTitle() != null ? subdata.getSubjectTitle() : "") + " (" + (subdata.getTimetableStartTime() != null ? subdata.getTimetableStartTime() : "") + " - " + (subdata.getTimetableEndTime() != null ? subdata.getTimetableEndTime() : "") + ")" + "\n";
                    sfull = (subdata.getSubject_full_name() != null ? subdata.getSubject_full_name() : "") + " (" + (subdata.getTimetableStartTime() != null ? subdata.getTimetableStartTime() : "") + " - " + (subdata.getTimetableEndTime() != null ? subdata.getTimetableEndTime() : "") + ")" + "\n";
                    sTeacerfull = (subdata.getTeacherFirstName() != null ? subdata.getTeacherFirstName() : "") + " " + (subdata.getTeacherLastName() != null ? subdata.getTeacherLastName() : "") + "\n";

                } else {

                    sShort = sShort + (subdata.getSubjectTitle() != null ? subdata.getSubjectTitle() : "") + " (" + (subdata.getTimetableStartTime() != null ? subdata.getTimetableStartTime() : "") + " - " + (subdata.getTimetableEndTime() != null ? subdata.getTimetableEndTime() : "") + ")" + "\n";
                    sfull = sfull + (subdata.getSubject_full_name() != null ? subdata.getSubject_full_name() : "") + " (" + (subdata.getTimetableStartTime() != null ? subdata.getTimetableStartTime() : "") + " - " + (subdata.getTimetableEndTime() != null ? subdata.getTimetableEndTime() : "") + ")" + "\n";
                    sTeacerfull = sTeacerfull + (subdata.getTeacherFirstName() != null ? subdata.getTeacherFirstName() : "") + " " + (subdata.getTeacherLastName() != null ? subdata.getTeacherLastName() : "") + "\n";

                }
            }

            // Trimming drops the newline after the last line, so no blank line shows at the bottom
            // of the row.
            holder.tvSubject.setText(sShort.trim());
            // sTeacerfull holds at least a space and a newline once any entry exists, so the
            // Teacher section is appended whenever the lecture has entries, even when the names
            // are null.
            String finalSfull = sfull + (!TextUtils.isEmpty(sTeacerfull) ? "\nTeacher : " + sTeacerfull : "");

            holder.period.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog only opens when the trimmed full text is not empty, which holds
                    // once the lecture has at least one entry.
                    if (!TextUtils.isEmpty(finalSfull.trim()))
                        showTimetableDialog(finalSfull.trim(), mCurrent);
                }
            });

        }

        // Colors cycle by position modulo the array length; with five colors, position 7 uses
        // index 2.
        holder.views.setBackgroundResource(MyApp.getInstance().bgColors[position % MyApp.getInstance().bgColors.length]);
        // A non-recyclable holder is never reused for another position, so RecyclerView inflates
        // fresh rows instead of rebinding this one.
        holder.setIsRecyclable(false);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public int getItemCount() {
        return objects.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject, tvStartTime, tvEndTime;
        View views;
        LinearLayout period;
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvSubject = (TextView) itemView.findViewById(R.id.tvSubject);
            tvStartTime = (TextView) itemView.findViewById(R.id.tvStartTime);
            tvEndTime = (TextView) itemView.findViewById(R.id.tvEndTime);
            views = itemView.findViewById(R.id.view);
            period = (LinearLayout) itemView.findViewById(R.id.period);

            this.view = itemView;
        }
    }

    /**
     * Callbacks for editing, adding and deleting a timetable entry, handed in through the
     * constructor.
     */
    public interface passEditTimetable {
        void passFragmentEditTimetable(String timetable_id, LectureData timetableGetData);

        void passFragmentAddTimetable(DaysNew timetableGetData);

        void passFragmentDeleteTimetable(String timetable_id);
    }

    /**
     * Shows the given text under the app name as title, with a single OK button that dismisses the
     * dialog with its animation.
     */
    private void showTimetableDialog(String fulldata, LectureData mCurrent) {

        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("" + context.getResources().getString(R.string.app_name))
                .setContentText(fulldata)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                }).show();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    public interface OnItemClickListener {
        void onItemClick(Days item);
    }
}

/*
 * Lays out one day's timetable as a grid of periods in a RecyclerView. Each row shows the subject
 * with class and section, a converted time range and the raw end time, over a background color
 * picked by position from MyApp's bgColors. Times arrive as 24-hour strings and are turned into
 * 12-hour text with the two SimpleDateFormat fields. Tapping a period opens a SweetAlertDialog
 * with the raw times, the full subject name, and class and section.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.timetable.Days;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.MyViewHolder> {

    private ArrayList<Days> objects = new ArrayList<Days>();
    private LayoutInflater inflater;
    /**
     * Output pattern; "hh" with "a" gives 12-hour digits plus a marker, e.g. "02:30 PM".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
    /**
     * Input times are parsed as 24-hour "HH:mm", e.g. "14:30".
     */
    private SimpleDateFormat curdateFormat = new SimpleDateFormat("HH:mm");
    private Context context;

    public DayAdapter(Context context, ArrayList<Days> objects) {
        this.context = context;
        this.objects = objects;

        this.inflater = LayoutInflater.from(context);
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_timetable_grid, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Days typeObj = objects.get(position);

        if (typeObj != null) {
            String subject = typeObj.getSubjectTitle();
            String classTitle = typeObj.getClassTitle();
            String section = typeObj.getSectionTitle();

            // For example, subject "Math", class "5" and section "A" show as "Math (5 - A)".
            holder.tvSubject.setText(subject + " (" + classTitle + " - " + section + ")");

            // Both format calls run only after both parses succeed. If either time fails to parse,
            // both strings stay empty and the row shows " - ".
            String startTime = "";
            String endTime = "";
            try {
                Date date = curdateFormat.parse(typeObj.getTimetableStartTime());
                Date date1 = curdateFormat.parse(typeObj.getTimetableEndTime());
                // For example, "14:30" is parsed by curdateFormat and formatted by dateFormat as
                // "02:30 PM".
                startTime = dateFormat.format(date);
                endTime = dateFormat.format(date1);
            } catch (Exception e) {
                Log.e("date Parse Exeption :", e.getMessage());
            }
            holder.tvStartTime.setText(startTime + " - " + endTime);
            // This view gets the unconverted end time string, unlike the range above.
            holder.tvEndTime.setText(typeObj.getTimetableEndTime());
            holder.period.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimetableDialog("Time - " + typeObj.getTimetableStartTime()+" : "+typeObj.getTimetableEndTime() + "\nSubject-" + typeObj.getSubject_full_name() + "\n(" + typeObj.getClassTitle() + " - " + typeObj.getSectionTitle() + ")");
                }
            });
        }

        // Colors cycle with position: with 4 colors, position 5 uses index 1. This runs outside
        // the null check, so a null entry still gets a background.
        int index = position % MyApp.getInstance().bgColors.length;
        holder.views.setBackgroundResource(MyApp.getInstance().bgColors[index]);
        // A non-recyclable holder is never reused for another position, so each bound row keeps
        // its own text, listener and color.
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


    public interface OnItemClickListener {
        void onItemClick(Days item);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject;
        TextView tvStartTime;
        TextView tvEndTime;
        View view, views;
        RelativeLayout period;

        public MyViewHolder(final View view) {
            super(view);
            tvSubject = (TextView) view.findViewById(R.id.tvSubject);
            tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
            tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
            views = view.findViewById(R.id.view);
            period = (RelativeLayout) view.findViewById(R.id.period);
            this.view = view;
        }
    }


    /**
     * Informational dialog titled with the app name, showing the built message, with a single OK
     * button that dismisses it with animation.
     */
    private void showTimetableDialog(String message) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText( "" +context.getResources().getString(R.string.app_name))
                .setContentText(message)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }


}

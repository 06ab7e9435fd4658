/*
 * Shows the current teacher's own lesson plans in a RecyclerView, one row per MyPlan with its
 * title, a reformatted date range and its status. Tapping a row opens a DialogPlus action dialog,
 * and each action button dismisses the dialog and then hands the plan's id to the EditPlanListner
 * given to the constructor; most actions also pass the plan itself. Before the dialog is used,
 * edit, send and withdraw are shown or hidden from the plan's status, and edit also depends on
 * whether the plan starts this week or later. The sdf and sdp formatters are shared by every bind
 * and every dialog. get_count_of_days turns two month-name date strings into a "N Days" label.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.MyLessonPlan.MyPlan;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyPlanListAdapter extends RecyclerView.Adapter<MyPlanListAdapter.MyViewHolder> {
    /**
     * Starts as an empty list, then the constructor replaces it with the caller's own list object.
     * getItemCount and onBindViewHolder read that same object.
     */
    List<MyPlan> data = Collections.emptyList();
    Context context;
    private LayoutInflater inflater;
    EditPlanListner editPlanListner;

    /**
     * Callbacks for the action dialog. Each one runs only after the dialog has been dismissed, and
     * only delete also gets the row's adapter position.
     */
    public interface EditPlanListner {
        void onEditClickListner(String id);

        void onDeleteClickLisner(String id, MyPlan plan, int position);

        void onViewHistoryClickListner(String id, MyPlan plan);
        void onViewEditHistoryClickListner(String id, MyPlan plan);
        void onwithdrawClickLisner(String id, MyPlan plan);
        void onSendClickLisner(String id, MyPlan plan);
        void onViewClickListner(String id,MyPlan plan);
    }
    /**
     * sdf reads and writes the yyyy-MM-dd form of the plan dates. sdp writes the displayed form, a
     * three-letter month name, day and year. Because sdp has no explicit Locale, the month name
     * follows the device's default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdp=new SimpleDateFormat("MMM-dd,yyyy");


    public MyPlanListAdapter(Context context, List<MyPlan> data,EditPlanListner editPlanListner) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.editPlanListner=editPlanListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_myplan, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the row's position, so ids are not tied to a plan.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // current is final so the click and dialog listeners below act on the plan bound at this
        // position.
        final MyPlan current = data.get(position);


        holder.tvTitle.setText(current.getTitle());

        // If from_date fails to parse, from_date stays null and fromFormatedDate stays empty.
        Date from_date=null;String fromFormatedDate="";
        try {
            from_date=sdf.parse(current.getFrom_date());
            fromFormatedDate=sdp.format(from_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date to_date=null;String toFormatedDate="";
        try {
            to_date=sdf.parse(current.getTo_date());
            toFormatedDate=sdp.format(to_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The range text is set only when both dates parsed. Otherwise tv_date keeps whatever text
        // it had before.
        if (!fromFormatedDate.equalsIgnoreCase("") && !toFormatedDate.equalsIgnoreCase("")){
            holder.tv_date.setText(fromFormatedDate+" To "+toFormatedDate);
        }

        holder.tv_status.setText(current.getStatus());

        // A final copy is needed for the anonymous listener. It is null when from_date did not
        // parse, and that null later hides edit.
        final Date finalFrom_date = from_date;
        // A new listener replaces the previous one on each bind, and a new dialog is built on each
        // tap.
        holder.lin_main_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // This ViewHolder is DialogPlus's content holder for the dialog layout, not a
                // RecyclerView holder.
                ViewHolder uiHolder = new ViewHolder(R.layout.lesson_plan_dialogue);

                final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                        .setContentBackgroundResource(R.drawable.rounded_diolague)
                        .setContentHolder(uiHolder).setGravity(Gravity.CENTER)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {

                                // Actions are routed by the id of the clicked view. Every action
                                // case dismisses the dialog before calling the listener.
                                int id = view.getId();
                                switch (id) {
                                    case R.id.tv_cancel: {
                                    dialog.dismiss();
                                    break;
                                }
                                case R.id.tv_edit: {
                                    dialog.dismiss();
                                    editPlanListner.onEditClickListner(current.getId());
                                    break;
                                }
                                case R.id.tv_delete: {
                                    dialog.dismiss();
                                    // position is the position captured when this row was bound.
                                    editPlanListner.onDeleteClickLisner(current.getId(), current,position);
                                    break;
                                }
                                case R.id.tv_hisroty: {
                                    dialog.dismiss();
                                    editPlanListner.onViewHistoryClickListner(current.getId(),current);
                                    break;
                                }
                                case R.id.tv_edit_history: {
                                    dialog.dismiss();
                                    editPlanListner.onViewEditHistoryClickListner(current.getId(),current);
                                    break;
                                }
                                case R.id.tv_withdraw: {
                                    dialog.dismiss();
                                    editPlanListner.onwithdrawClickLisner(current.getId(),current);
                                    break;
                                }
                                case R.id.tv_send: {
                                    dialog.dismiss();
                                    editPlanListner.onSendClickLisner(current.getId(),current);
                                    break;
                                }
                                    case R.id.tv_view: {
                                        dialog.dismiss();
                                        editPlanListner.onViewClickListner(current.getId(),current);
                                        break;
                                    }

                            }

                        }

                    }).setCancelable(true).create();
                // The visibility of the action rows is set after show(), using views looked up
                // from the dialog.
                dialogPlus.show();

                TextView tv_title=(TextView) dialogPlus.findViewById(R.id.tv_title);
                tv_title.setText("Choose your action");

                LinearLayout lin_edit=(LinearLayout) dialogPlus.findViewById(R.id.lin_edit);

                Date today_date=null;
                // Start of the current week (Sunday)
                Calendar calendar = Calendar.getInstance();
                // With SUNDAY as the first day, setting DAY_OF_WEEK to SUNDAY moves
                // to the Sunday of the current week. For example, Wednesday the 6th becomes Sunday
                // the 3rd.
                calendar.setTime(new Date());
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                try {
                    // Formatting and then parsing with sdf drops the time of day, so today_date is
                    // midnight of this week's Sunday. finalFrom_date came from the same pattern,
                    // so the comparison below is date-only. For example, a plan whose from_date is
                    // that same Sunday is not before it, so edit can still be offered.
                    today_date=sdf.parse(sdf.format(calendar.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.e("Week Of Day :",sdf.format(today_date));
                // Edit is offered only for plans starting on or after this week's Sunday that are
                // in an editable status. A null finalFrom_date hides edit.
                if (today_date!=null && finalFrom_date!=null && !finalFrom_date.before(today_date)){
                    //Starts this week or later
                    if (current.getStatus().equalsIgnoreCase("Pending") || current.getStatus().equalsIgnoreCase("Resubmission Requested") || current.getStatus().equalsIgnoreCase("Resubmission Requested by HOD") || current.getStatus().equalsIgnoreCase("Resubmission Requested by vice principal") || current.getStatus().equalsIgnoreCase("Resubmission Requested by principal") || current.getStatus().equalsIgnoreCase("Withdrawn")){
                        lin_edit.setVisibility(View.VISIBLE);
                    }else{
                        lin_edit.setVisibility(View.GONE);
                    }

                }else{
                    //Starts before this week
                    lin_edit.setVisibility(View.GONE);
                }

                LinearLayout lin_send=(LinearLayout) dialogPlus.findViewById(R.id.lin_send);
                // Send uses the same status list as edit except plain "Resubmission Requested",
                // and it does not depend on the start date.
                if (current.getStatus().equalsIgnoreCase("Pending") || current.getStatus().equalsIgnoreCase("Resubmission Requested by HOD") || current.getStatus().equalsIgnoreCase("Resubmission Requested by vice principal") || current.getStatus().equalsIgnoreCase("Resubmission Requested by principal") || current.getStatus().equalsIgnoreCase("Withdrawn")){
                    lin_send.setVisibility(View.VISIBLE);
                }else{
                    lin_send.setVisibility(View.GONE);
                }

                LinearLayout lin_withdraw=(LinearLayout) dialogPlus.findViewById(R.id.lin_withdraw);

                // Withdraw is offered only for "Waiting For Approval", compared case-insensitively
                // like the other statuses.
                if (current.getStatus().equalsIgnoreCase("Waiting For Approval")){
                    lin_withdraw.setVisibility(View.VISIBLE);
                }

                else{
                    lin_withdraw.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's views once per holder so binding does not look them up again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tv_date,tv_status;
        View view;

        LinearLayout lin_main_row;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_status=itemView.findViewById(R.id.tv_status);
            lin_main_row=itemView.findViewById(R.id.lin_main_row);
            this.view = itemView;
        }

    }

    /**
     * Both strings must match "MMMM-dd,yyyy", a full month name in the default locale. The count
     * starts from from_date when it is after today, otherwise from today, and runs to to_date. For
     * example, if today is the 10th, from is the 5th and to is the 15th of the same month, the
     * start is today and the result is "5 Days".
     */
    public String get_count_of_days(String from_date_string,String to_date_string){
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM-dd,yyyy", Locale.getDefault());
        Date from_date=null,to_date=null,curent_date=null;
        try {
            from_date=dateFormat.parse(from_date_string);
            to_date=dateFormat.parse(to_date_string);
            // Formatting and then parsing the current time drops its time of day, so it compares
            // by date alone with the parsed from_date.
            curent_date=dateFormat.parse(dateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int from_date_last_year,from_date_last_month,from_date_last_day;
        if (from_date.after(curent_date)){
            Calendar cal = Calendar.getInstance();
            cal.setTime(from_date);
            from_date_last_year = cal.get(Calendar.YEAR);
            from_date_last_month = cal.get(Calendar.MONTH);
            from_date_last_day = cal.get(Calendar.DAY_OF_MONTH);
        }else{
            Calendar cal = Calendar.getInstance();
            cal.setTime(curent_date);
            from_date_last_year = cal.get(Calendar.YEAR);
            from_date_last_month = cal.get(Calendar.MONTH);
            from_date_last_day = cal.get(Calendar.DAY_OF_MONTH);
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(to_date);
        int to_date_last_year = cal.get(Calendar.YEAR);
        int to_date_last_month = cal.get(Calendar.MONTH);
        int to_date_last_day = cal.get(Calendar.DAY_OF_MONTH);

        Calendar a = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        // clear() resets every field, so a and b hold only year, month and day at midnight, and
        // their difference is a whole-day count.
        a.clear(); a.set(from_date_last_year, from_date_last_month, from_date_last_day); b.clear(); b.set(to_date_last_year, to_date_last_month, to_date_last_day);
        // Dividing by the milliseconds in a day as a float and casting to int truncates toward
        // zero. The result is negative when to_date is earlier than the start day.
        int dif =(int) ((b.getTimeInMillis()-a.getTimeInMillis())/(1000f*60*60*24));
        return dif +" Days";
    }
}

/*
 * Lists lesson plans of teachers in a RecyclerView, each row showing the teacher's full name, the
 * getClasssection value, a reformatted date range and the status. Tapping a row opens a DialogPlus
 * action dialog, and each button dismisses it and passes the plan's id and the plan to the
 * EditTeacherPlanListner given to the constructor. The verify, request and edit actions appear
 * only for plans whose status is "Waiting For Approval", and edit also requires that the plan
 * starts this week or later. The shared sdf and sdp formatters convert yyyy-MM-dd dates into the
 * displayed month-name form. get_count_of_days builds a "N Days" label from two month-name date
 * strings.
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
import com.jaltator.teacherapp.pojo.MyTeacherLessonPlan.MyTeacherPlan;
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

public class MyPlanTeacherListAdapter extends RecyclerView.Adapter<MyPlanTeacherListAdapter.MyViewHolder> {
    /**
     * Empty until the constructor swaps in the caller's list, which the adapter then reads
     * directly rather than copying.
     */
    List<MyTeacherPlan> data = Collections.emptyList();
    Context context;
    private LayoutInflater inflater;
    EditTeacherPlanListner editPlanListner;

    /**
     * Dialog callbacks. Unlike the own-plan adapter, every callback here receives both the id and
     * the plan, and none receives a position.
     */
    public interface EditTeacherPlanListner {
        void onEditClickLisner(String id,MyTeacherPlan plan);

        void onVerifyClickLisner(String id,MyTeacherPlan plan);

        void onRequestClickLisner(String id,MyTeacherPlan plan);

        void onViewHistoryClickListner(String id, MyTeacherPlan plan);
        void onViewEditHistoryClickListner(String id, MyTeacherPlan plan);
        void onViewClickListner(String id,MyTeacherPlan plan);
    }
    /**
     * sdf parses the stored plan dates and strips the time from this week's Sunday. sdp writes the
     * row's date text, using a month abbreviation in the default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdp=new SimpleDateFormat("MMM-dd,yyyy");


    public MyPlanTeacherListAdapter(Context context, List<MyTeacherPlan> data, EditTeacherPlanListner editPlanListner) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.editPlanListner=editPlanListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_myteacherplan, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it does not follow a plan if the list order changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row a distinct view type, so holders are reused only
        // for that same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MyTeacherPlan current = data.get(position);


        holder.tvTeacher.setText(current.getFull_name());
        // tvTitle holds the getClasssection value here, not a plan title.
        holder.tvTitle.setText(current.getClasssection());

        // A parse failure leaves from_date null and the display string empty, so the range text is
        // skipped below.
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

        // tv_date is updated only when both ends parsed. Otherwise its earlier text stays in
        // place.
        if (!fromFormatedDate.equalsIgnoreCase("") && !toFormatedDate.equalsIgnoreCase("")){
            holder.tv_date.setText(fromFormatedDate+" To "+toFormatedDate);
        }

        holder.tv_status.setText(current.getStatus());

        // Copied into a final local for the click listener. A null value means the start date
        // could not be used, so edit stays hidden.
        final Date finalFrom_date = from_date;
        holder.lin_main_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap inflates a fresh dialog from the teacher dialog layout, so no
                // visibility state carries over from earlier taps.
                ViewHolder uiHolder = new ViewHolder(R.layout.teacher_lesson_plan_dialogue);

                final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                        .setContentBackgroundResource(R.drawable.rounded_diolague)
                        .setContentHolder(uiHolder).setGravity(Gravity.CENTER)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {

                                int id = view.getId();
                                // Chooses the action by the clicked view's id. Each case closes
                                // the dialog first and then notifies the listener with this row's
                                // plan.
                                switch (id) {
                                    case R.id.tv_cancel: {
                                        dialog.dismiss();
                                        break;
                                    }
                                    case R.id.tv_edit: {
                                        dialog.dismiss();
                                        editPlanListner.onEditClickLisner(current.getId(),current);
                                        break;
                                    }
                                    case R.id.tv_verify: {
                                        dialog.dismiss();
                                        editPlanListner.onVerifyClickLisner(current.getId(),current);
                                        break;
                                    }
                                    case R.id.tv_request: {
                                        dialog.dismiss();
                                        editPlanListner.onRequestClickLisner(current.getId(),current);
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
                                    case R.id.tv_view: {
                                        dialog.dismiss();
                                        editPlanListner.onViewClickListner(current.getId(),current);
                                        break;
                                    }

                                }

                            }

                        }).setCancelable(true).create();
                // The dialog is shown first, then its views are found and their visibility is
                // adjusted.
                dialogPlus.show();

                TextView tv_title=(TextView) dialogPlus.findViewById(R.id.tv_title);
                tv_title.setText("Choose your action");

                LinearLayout lin_edit=(LinearLayout) dialogPlus.findViewById(R.id.lin_edit);
                LinearLayout lin_request=(LinearLayout) dialogPlus.findViewById(R.id.lin_request);
                // All three optional action rows are looked up up front because each branch below
                // sets every one of them.
                LinearLayout lin_verify=(LinearLayout) dialogPlus.findViewById(R.id.lin_verify);

                Date today_date=null;
                // Start of the current week (Sunday)
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                try {
                    // Round-tripping through sdf leaves Sunday at midnight, matching the midnight
                    // dates that sdf parses from plan data.
                    today_date=sdf.parse(sdf.format(calendar.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.e("Week Of Day :",sdf.format(today_date));


                // Only "Waiting For Approval", compared case-insensitively, shows verify and
                // request. For example, a waiting plan that started last week shows verify and
                // request but not edit.
                if (current.getStatus().equalsIgnoreCase("Waiting For Approval")){
                    lin_verify.setVisibility(View.VISIBLE);
                    lin_request.setVisibility(View.VISIBLE);

                    // An unparsed (null) finalFrom_date hides edit.
                    if (today_date!=null && finalFrom_date!=null && !finalFrom_date.before(today_date)){
                        //Starts this week or later
                        lin_edit.setVisibility(View.VISIBLE);
                    }else{
                        //Starts before this week
                        lin_edit.setVisibility(View.GONE);
                    }

                }else{
                    // Any other status hides all three optional actions, leaving only the buttons
                    // that are never hidden.
                    lin_request.setVisibility(View.GONE);
                    lin_verify.setVisibility(View.GONE);
                    lin_edit.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the four text views and the tappable row container that bind and click handling use.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTeacher,tvTitle,tv_date,tv_status;
        View view;

        LinearLayout lin_main_row;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTeacher = itemView.findViewById(R.id.tvName);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_status=itemView.findViewById(R.id.tv_status);
            lin_main_row=itemView.findViewById(R.id.lin_main_row);
            this.view = itemView;
        }

    }

    /**
     * Expects full month names in the default locale ("MMMM-dd,yyyy"). It counts whole days from
     * the later of from_date and today up to to_date. For example, a from_date in the future equal
     * to to_date yields "0 Days".
     */
    public String get_count_of_days(String from_date_string,String to_date_string){
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM-dd,yyyy", Locale.getDefault());
        Date from_date=null,to_date=null,curent_date=null;
        try {
            from_date=dateFormat.parse(from_date_string);
            to_date=dateFormat.parse(to_date_string);
            // Today is formatted and parsed back so it carries no time of day, like the parsed
            // inputs.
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
        // Clearing each Calendar before setting the date drops all time fields, so both instants
        // fall at midnight.
        a.clear(); a.set(from_date_last_year, from_date_last_month, from_date_last_day); b.clear(); b.set(to_date_last_year, to_date_last_month, to_date_last_day);
        // The float division by one day's milliseconds is truncated by the int cast. A to_date
        // before the start gives a negative count.
        int dif =(int) ((b.getTimeInMillis()-a.getTimeInMillis())/(1000f*60*60*24));
        return dif +" Days";
    }
}

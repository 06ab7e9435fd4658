/*
 * RecyclerView adapter that shows one row per substitution entry and reports taps back to the
 * caller. Each bind builds a one-line summary from the entry's class, section, subject, period and
 * start/end times, and turns the entry's yyyy-MM-dd date into dd-MMM-yyyy for the time label. A
 * tap on the row's main layout passes the bound position, the entry and that formatted date to the
 * OnItemClickListner given to the constructor. Item ids and view types are both the position.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.Substitution.Substitution_Results;
import com.jaltator.teacherapp.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SubstitutionAdapter extends RecyclerView.Adapter<SubstitutionAdapter.ViewHolder> {

    private Context context;
    private List<Substitution_Results> substitutionList;
    OnItemClickListner onItemClickListner;
    /**
     * sdf reads the server's yyyy-MM-dd date and sdp writes it back as day, short month name and
     * year, so both are used one after the other in onBindViewHolder.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdp = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * These two fields are shared by every bind rather than being local, so they hold whatever the
     * most recently bound row left in them.
     */
    Date from_date = null;
    String date_from = "";

    /**
     * The third argument is the row's date already converted to the dd-MMM-yyyy form, not the raw
     * server string.
     */
    public static interface OnItemClickListner {
        public void onItemClick(int postion, Substitution_Results dashdata, String date_from);
    }

    public SubstitutionAdapter(Context con, List<Substitution_Results> dashdataList, OnItemClickListner onItemClickListner) {
        this.substitutionList = dashdataList;
        this.context = con;
        this.onItemClickListner = onItemClickListner;
        // Stable ids here rest on getItemId returning the position, so an id only stays matched to
        // an item while the list order does not change.
        setHasStableIds(true);
    }


    @Override
    public SubstitutionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_substitution_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.e("string", "" + position);

        final Substitution_Results dashSubstitution = substitutionList.get(position);
        // Concatenates class-section, subject, period and the two times; the times go through
        // Constants.getFormatedDate with input pattern HH:mm:ss and output pattern hh:mm aa. There
        // is no space after the comma that precedes the start time.
        holder.tv_substitution.setText("Class " + dashSubstitution.getClass_title()+"-"+dashSubstitution.getSection_title()+", "+dashSubstitution.getSubject_full_name()+", Period "+dashSubstitution.getLecture_no() + "," +
                Constants.getFormatedDate(dashSubstitution.getStart_time(), "HH:mm:ss", "hh:mm aa") +
                " to " +
                Constants.getFormatedDate(dashSubstitution.getEnd_time(), "HH:mm:ss", "hh:mm aa"));
        // If parsing throws, date_from is not reset, so the value from an earlier bind is used for
        // this row's label and click.
        try {
            from_date = sdf.parse(dashSubstitution.getTodays_date());
            date_from = sdp.format(from_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // keep this row's date; the field is overwritten when other rows are bound
        final String rowDate = date_from;
        // The anonymous listener captures the final position and entry from this bind, so a tap
        // reports the values the row had when it was last bound.
        holder.lin_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListner.onItemClick(position, dashSubstitution, rowDate);
            }
        });

        // The time label shows the formatted date, not a time.
        holder.tv_time.setText(date_from);

    }


    public int getItemCount() {
        return substitutionList.size();
    }

    /**
     * Looks up the row's views once per inflated item; saparator is looked up but nothing in this
     * adapter sets it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_substitution, tv_time;
        public LinearLayout saparator, lin_main;

        public ViewHolder(View view) {
            super(view);
            tv_substitution = (TextView) view.findViewById(R.id.tv_substitution);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            saparator = (LinearLayout) view.findViewById(R.id.lin_saparator);
            lin_main = (LinearLayout) view.findViewById(R.id.lin_main);

        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * The id is simply the adapter position, which is what setHasStableIds(true) in the
     * constructor relies on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type gives each position its own type, so RecyclerView
     * only reuses a holder for the same position and creates a new holder for every other one.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}

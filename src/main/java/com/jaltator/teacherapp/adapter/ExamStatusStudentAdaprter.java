/*
 * Lets a teacher set each student's exam result in a RecyclerView. Each row_student_exam_status
 * row shows student details, a radio group of Pass, Failed, Retest and Withheld, and a button to
 * view that student's status history. Two list references are kept: studentArrayList is the full
 * list and tempdetails is what is displayed. They start as the same list, and the Filter swaps
 * tempdetails for the entries matching a name or register-number search. Binding, counting and
 * callback positions all use tempdetails, so positions reported during a search refer to the
 * filtered list; published results are shown locked.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.StudentExamStatus.Result;

import java.util.ArrayList;
import java.util.List;

public class ExamStatusStudentAdaprter extends RecyclerView.Adapter<ExamStatusStudentAdaprter.MyViewHolder> implements Filterable {

    Context context;
    /**
     * Full, unfiltered list; every search runs against it, so clearing the query brings back all
     * rows.
     */
    private List<Result> studentArrayList;
    /**
     * The list currently displayed; it starts as the same object as studentArrayList and is
     * replaced by publishResults.
     */
    private List<Result> tempdetails;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public ExamStatusStudentAdaprter(Context context, List<Result> studentArrayList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.studentArrayList = studentArrayList;
        tempdetails = studentArrayList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_student_exam_status, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Result student = tempdetails.get(position);
        // The listener is removed first so that clearCheck and the setChecked calls below, which
        // change the group on every bind, are not reported to OnStatusChange as user choices; it
        // is attached again further down.
        holder.rg_exam_status.setOnCheckedChangeListener(null);
        holder.rg_exam_status.clearCheck();


        // Maps the status text to a radio button; an unknown text checks nothing, and the group
        // was cleared above so no earlier check on a reused view stays.
        if (student.getStatus() != null) {
            switch (student.getStatus()) {
                case "Pass":
                    holder.rbtn_pass.setChecked(true);
                    break;
                case "Failed":
                    holder.rbtn_failed.setChecked(true);
                    break;
                case "Retest":
                    holder.rbtn_retest.setChecked(true);
                    break;
                case "Withheld":
                    holder.rbtn_withheld.setChecked(true);
                    break;
            }

        }

        // An isPublish of "1" marks a published result: the group is disabled, each button made
        // unclickable and the group dimmed to half opacity; any other value, including null,
        // leaves it editable. Both branches set every flag, so a reused row never keeps another
        // row's lock.
        if (student.getIsPublish() != null && student.getIsPublish().equals("1")) {
            holder.rg_exam_status.setEnabled(false);
            holder.rbtn_pass.setClickable(false);
            holder.rbtn_failed.setClickable(false);
            holder.rbtn_retest.setClickable(false);
            holder.rbtn_withheld.setClickable(false);
            holder.rg_exam_status.setAlpha(.5f);

        } else {

            holder.rg_exam_status.setEnabled(true);
            holder.rbtn_pass.setClickable(true);
            holder.rbtn_failed.setClickable(true);
            holder.rbtn_retest.setClickable(true);
            holder.rbtn_withheld.setClickable(true);
            holder.rg_exam_status.setAlpha(1f);

        }

        // The detail line reads "register - name, class - section".
        holder.tv_student_detail.setText(student.getStudentRegisterNo() + " - " +
                student.getFullName() + ", " + student.getClassTitle() + " - "
                + student.getSectionTitle());

        holder.tv_student_roll_no.setText(student.getStudentRollNo());

        // Attached only after the checks above are set, so only later user taps reach the
        // callback, with the bound student and its position in the displayed list.
        holder.rg_exam_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // checkedId is the view id of the checked button.
                onItemClickListener.OnStatusChange(student, checkedId, position);
            }
        });

        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnViewHistory(student, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return tempdetails.size();
    }


    @Override
    public Filter getFilter() {
        // android.widget.Filter runs performFiltering on a worker thread and publishResults on the
        // main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {


                String query = charSequence.toString();

                Log.e("Search Text : ", query);

                List<Result> result;
                // An empty query returns the full list object itself, so no rows are dropped.
                if (query.isEmpty()) {
                    result = studentArrayList;
                } else {
                    List<Result> filteredList = new ArrayList<>();
                    for (Result student : studentArrayList) {
                        // Case-insensitive substring match on the full name or the register
                        // number: query "ab" matches register numbers "AB12" and "xab9" but not
                        // "A1B".
                        if (student.getFullName().toLowerCase().contains(query.toLowerCase()) ||
                                student.getStudentRegisterNo().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(student);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list and redraws every row; studentArrayList itself is
                // left as it was.
                tempdetails = (ArrayList<Result>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RadioGroup rg_exam_status;
        View view;
        TextView tv_student_detail, tv_student_roll_no;
        RadioButton rbtn_pass, rbtn_failed, rbtn_retest, rbtn_withheld;
        ImageView btn_view;


        public MyViewHolder(View itemView) {
            super(itemView);
            rg_exam_status = itemView.findViewById(R.id.rg_exam_status);
            btn_view = itemView.findViewById(R.id.btn_view);
            tv_student_detail = itemView.findViewById(R.id.tv_student_detail);
            tv_student_roll_no = itemView.findViewById(R.id.tv_student_roll_no);
            rbtn_pass = itemView.findViewById(R.id.rbtn_pass);
            rbtn_failed = itemView.findViewById(R.id.rbtn_failed);
            rbtn_retest = itemView.findViewById(R.id.rbtn_retest);
            rbtn_withheld = itemView.findViewById(R.id.rbtn_withheld);
            view = itemView;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so RecyclerView only
        // reuses a holder for a row at the same position.
        return position;
    }

    /**
     * Implemented by the hosting screen: OnStatusChange receives the checked button's id, and
     * OnViewHistory receives the student whose history icon was tapped.
     */
    public interface OnItemClickListener {
        void OnStatusChange(Result student, int checkId, int position);

        void OnViewHistory(Result student, int position);
    }
}

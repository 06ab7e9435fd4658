/*
 * Binds each student of an attendance sheet to a row with a status radio group, an optional late
 * time and a comment. Every change goes straight into the shared status lists and into the
 * student's Result flags. The lists come from the caller and are edited in place, so the screen
 * that built the adapter sees the marks through the same objects the getters return. Each bind
 * detaches the row's old listeners first, then restores the row from the lists, then attaches new
 * listeners tied to the current student; this order keeps a recycled row from writing into another
 * student.
 */
package com.jaltator.teacherapp.adapter;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.AttendanceStudent.Result;
import com.jaltator.teacherapp.utils.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The students of one attendance sheet, each marked present, absent, on leave or at sport; a
 * student's id sits in exactly one of the status lists, which the screen reads back on submit.
 * Built with a late list (edit mode), rows also offer "late" with an entry time and a comment.
 */
public class AttendanceStudentListAdapter extends RecyclerView.Adapter<AttendanceStudentListAdapter.MyViewHolder> {

    /**
     * Used both to inflate rows and as the owner of the late-time picker dialog.
     */
    Context context;
    /**
     * Prefix joined directly to each student's profile image name to form the image URL.
     */
    String thunb_url;
    ArrayList<Result> data;
    /**
     * The caller's per-status id lists, held by reference; each tap edits them directly.
     */
    ArrayList<String> present_srray, leave_srray, sport_srray, absent_srray;
    /**
     * Null for a new sheet: the add call sends no late marks, so the late option is not offered.
     */
    ArrayList<String> late_array;

    public AttendanceStudentListAdapter(Context context, String thunb_url, ArrayList<Result> data, ArrayList<String> present_srray,
                                        ArrayList<String> leave_srray, ArrayList<String> sport_srray, ArrayList<String> absent_srray) {
        // Passing null for the late list selects new-sheet mode, which onBindViewHolder detects by
        // testing late_array for null.
        this(context, thunb_url, data, present_srray, leave_srray, sport_srray, absent_srray, null);
    }

    public AttendanceStudentListAdapter(Context context, String thunb_url, ArrayList<Result> data, ArrayList<String> present_srray,
                                        ArrayList<String> leave_srray, ArrayList<String> sport_srray, ArrayList<String> absent_srray,
                                        ArrayList<String> late_array) {
        this.context = context;
        this.thunb_url = thunb_url;
        this.data = data;
        this.present_srray = present_srray;
        this.leave_srray = leave_srray;
        this.sport_srray = sport_srray;
        this.absent_srray = absent_srray;
        this.late_array = late_array;
    }

    /**
     * The getters hand back the same list objects the adapter edits, not copies, so reading them
     * after the user's taps gives the current marks.
     */
    public ArrayList<String> getPresent_srray() {
        return present_srray;
    }

    public ArrayList<String> getAbsent_srray() {
        return absent_srray;
    }

    public ArrayList<String> getLeave_srray() {
        return leave_srray;
    }

    public ArrayList<String> getSport_srray() {
        return sport_srray;
    }

    public ArrayList<String> getLate_array() {
        return late_array;
    }

    public ArrayList<Result> getStudent_array() {
        return data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_attendance_student, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Result current = data.get(position);
        String id = current.getStudentId();
        holder.tvName.setText(String.format("%s - %s", current.getStudentRollNo(), current.getStudent_fullname()));
        // The placeholder is set before loading so that a recycled row does not keep showing the
        // previous student's photo while the new one loads.
        holder.img_student.setImageResource(R.drawable.no_image);
        Constants.imageLoader.displayImage(thunb_url + current.getStudent_profile_image(), holder.img_student);

        // In edit mode the late option and the late comment area are shown; otherwise both are
        // removed from the layout.
        boolean editMode = late_array != null;
        holder.rb_late.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.lin_late_comment.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // The listener is cleared first because check and clearCheck fire it; left attached,
        // restoring the row would call mark for the student this holder showed before.
        holder.rg_status.setOnCheckedChangeListener(null);
        // Lists are tested in a fixed order, so an id found in several lists takes the earliest:
        // absent, leave, sport, late, then present. An id in none of them leaves the group
        // unchecked.
        if (absent_srray.contains(id)) {
            holder.rg_status.check(R.id.rb_absent);
        } else if (leave_srray.contains(id)) {
            holder.rg_status.check(R.id.rb_leave);
        } else if (sport_srray.contains(id)) {
            holder.rg_status.check(R.id.rb_sport);
        } else if (editMode && late_array.contains(id)) {
            holder.rg_status.check(R.id.rb_late);
        } else if (present_srray.contains(id)) {
            holder.rg_status.check(R.id.rb_present);
        } else {
            holder.rg_status.clearCheck();
        }
        // The late time is shown only while the student's late flag is set, whatever the radio
        // state was restored to.
        holder.tv_late_time.setVisibility(current.isOnLate() ? View.VISIBLE : View.GONE);
        holder.tv_late_time.setText(current.getLateTime());
        holder.rg_status.setOnCheckedChangeListener((group, checkedId) -> {
            mark(current, checkedId);
            // Visibility is refreshed after mark because mark is what changes the late flag.
            holder.tv_late_time.setVisibility(current.isOnLate() ? View.VISIBLE : View.GONE);
        });

        holder.tv_late_time.setOnClickListener(v -> {
            // The picker opens at the current clock time in 24-hour mode; a pick of 9 hours and 5
            // minutes is stored as 09:05, formatted with the English locale so the digits stay
            // ASCII.
            Calendar now = Calendar.getInstance();
            new TimePickerDialog(context, (picker, hour, minute) -> {
                current.setLateTime(String.format(Locale.ENGLISH, "%02d:%02d", hour, minute));
                holder.tv_late_time.setText(current.getLateTime());
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
        });

        // The previous watcher must come off before setText, or setting this student's comment
        // would run it and write the text into the student the row showed before.
        if (holder.commentWatcher != null) {
            holder.et_comment.removeTextChangedListener(holder.commentWatcher);
        }
        holder.et_comment.setText(current.getComment());
        // The watcher is kept on the holder so the next bind of this row can remove it.
        holder.commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                current.setComment(s.toString());
            }
        };
        holder.et_comment.addTextChangedListener(holder.commentWatcher);
    }

    /** Moves the student's id into the list of the chosen status and sets the flags to match. */
    private void mark(Result student, int checkedId) {
        // The id is first removed from every list and then added to the one matching the button,
        // so repeated taps never duplicate it. A button id that matches no branch, such as late
        // when there is no late list, leaves the student in no list at all.
        String id = student.getStudentId();
        present_srray.remove(id);
        absent_srray.remove(id);
        leave_srray.remove(id);
        sport_srray.remove(id);
        if (late_array != null) {
            late_array.remove(id);
        }
        // Flags are set from the same button id as the lists, so flags and list membership agree
        // after every tap; both leave flags always get the same value.
        student.setOnPresent(checkedId == R.id.rb_present);
        student.setOnAbsent(checkedId == R.id.rb_absent);
        student.setOnLeave(checkedId == R.id.rb_leave);
        student.setOn_leave(checkedId == R.id.rb_leave);
        student.setOnSport(checkedId == R.id.rb_sport);
        student.setOnLate(checkedId == R.id.rb_late);
        if (checkedId == R.id.rb_present) {
            present_srray.add(id);
        } else if (checkedId == R.id.rb_absent) {
            absent_srray.add(id);
        } else if (checkedId == R.id.rb_leave) {
            leave_srray.add(id);
        } else if (checkedId == R.id.rb_sport) {
            sport_srray.add(id);
        } else if (checkedId == R.id.rb_late && late_array != null) {
            late_array.add(id);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per holder; commentWatcher is the only per-bind state it
     * carries.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tv_late_time;
        ImageView img_student;
        RadioGroup rg_status;
        RadioButton rb_late;
        View lin_late_comment;
        EditText et_comment;
        TextWatcher commentWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            img_student = itemView.findViewById(R.id.profile_image);
            rg_status = itemView.findViewById(R.id.rg_status);
            rb_late = itemView.findViewById(R.id.rb_late);
            lin_late_comment = itemView.findViewById(R.id.lin_late_comment);
            tv_late_time = itemView.findViewById(R.id.tv_late_time);
            et_comment = itemView.findViewById(R.id.et_comment);
        }
    }
}

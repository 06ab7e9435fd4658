/*
 * Renders timetable periods in which one lecture slot (LectureData) can hold several DaysNew
 * entries, joined into one multi-line cell over a background color chosen by position. Tapping a
 * cell opens a DialogPlus only when the stored "edit_permission" is "1" and the adapter was built
 * editable. That dialog has one radio button per entry and add, edit, delete and cancel actions;
 * any other case gets a read-only SweetAlertDialog. Add, edit and delete change nothing here: they
 * build a DaysNew or resolve a timetable_id and pass it to the passEditTimetable listener. The
 * selected entry is found by comparing the radio button text with a label rebuilt the same way, so
 * both label builders must match.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.fragment.TimeTableFragment;
import com.jaltator.teacherapp.pojo.timetable.Days;
import com.jaltator.teacherapp.pojo.timetablenew.DaysNew;
import com.jaltator.teacherapp.pojo.timetablenew.LectureData;
import com.jaltator.teacherapp.utils.SecurePreferences;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DayAdapterNew extends RecyclerView.Adapter<DayAdapterNew.MyViewHolder> {

    private ArrayList<LectureData> objects = new ArrayList<LectureData>();
    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm a");
    private SimpleDateFormat curdateFormat = new SimpleDateFormat("hh:mm");
    private Context context;
    TimeTableFragment timeTableFragment;
    passEditTimetable passEditTimetablelistner;
    int textHeight = 0;
    /**
     * Set by the edit and delete actions and kept between taps. If no entry matches the selected
     * label, the value left from an earlier action is the one passed on.
     */
    String timetable_id = "";
    /**
     * Copied onto the new DaysNew when Add is chosen.
     */
    String timetableDay = "";
    /**
     * Editing is offered only when this flag and the stored permission both allow it.
     */
    boolean is_editable = false;

    public DayAdapterNew(Context context, String timetableDay, ArrayList<LectureData> objects, int textHeight, boolean is_editable, passEditTimetable passEditTimetablelistner) {
        this.context = context;
        this.objects = objects;
        this.timetableDay = timetableDay;

        this.inflater = LayoutInflater.from(context);
        this.textHeight = textHeight;
        this.passEditTimetablelistner = passEditTimetablelistner;
        this.is_editable = is_editable;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_timetable_grid, parent, false);
        timeTableFragment = new TimeTableFragment();
        return new MyViewHolder(view);


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final LectureData typeObj = objects.get(position);

        // Builds two parallel strings, one line per entry in the form "Title (Class - Section)\n":
        // full_sub uses short subject titles for the cell, and sfull uses full names for the
        // dialog, with null parts replaced by "". The first branch runs while sfull is still empty
        // and starts both strings; later entries append to them. For example, entries Math/5/A and
        // Sci/5/B give "Math (5 - A)\nSci (5 - B)\n".
        if (typeObj != null) {
            String full_sub = "";
            String sfull = "";
            List<DaysNew> lstDayObj = typeObj.getData();
            for (DaysNew dn : lstDayObj) {
                if (sfull.equalsIgnoreCase("")) {
                    full_sub = dn.getSubjectTitle() != null ? dn.getSubjectTitle() : "";
                    full_sub = full_sub + " (" + (dn.getClassTitle() != null ? dn.getClassTitle() : "") + " - " + (dn.getSectionTitle() != null ? dn.getSectionTitle() : "") + ")\n";
                    sfull = dn.getSubject_full_name() != null ? dn.getSubject_full_name() : "";
                    sfull = sfull + " (" + (dn.getClassTitle() != null ? dn.getClassTitle() : "") + " - " + (dn.getSectionTitle() != null ? dn.getSectionTitle() : "") + ")\n";
                } else {
                    full_sub = full_sub + (dn.getSubjectTitle() != null ? dn.getSubjectTitle() : "");
                    full_sub = full_sub + " (" + (dn.getClassTitle() != null ? dn.getClassTitle() : "") + " - " + (dn.getSectionTitle() != null ? dn.getSectionTitle() : "") + ")\n";
                    sfull = sfull + (dn.getSubject_full_name() != null ? dn.getSubject_full_name() : "");
                    sfull = sfull + " (" + (dn.getClassTitle() != null ? dn.getClassTitle() : "") + " - " + (dn.getSectionTitle() != null ? dn.getSectionTitle() : "") + ")\n";


                }
            }

            // trim drops the trailing newline of the last line.
            holder.tvSubject.setText(full_sub.trim());
            // Copied into a local for use inside the click listener.
            String finalSfull = sfull;
            holder.period.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A slot with no entries has an empty sfull, so the dialog gets "" and, when
                    // editable, offers only Add.
                    showTimetableDialog(finalSfull.trim(), typeObj);
                }
            });
        }

        // Same position-based color cycling as the grid adapter: the index is position modulo the
        // number of colors.
        int index = position % MyApp.getInstance().bgColors.length;
        holder.views.setBackgroundResource(MyApp.getInstance().bgColors[index]);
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

    /**
     * Callbacks by which the host makes the actual changes: delete by timetable id, add with a
     * prefilled DaysNew, and edit with the id plus the whole LectureData.
     */
    public interface passEditTimetable {

        void passFragmentDeleteTimetable(String timetable_id);

        void passFragmentAddTimetable(DaysNew typeObj);

        void passFragmentEditTimetable(String timetable_id, LectureData list);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject;
        TextView tvStartTime;
        TextView tvEndTime;
        View view, views;
        LinearLayout period;


        public MyViewHolder(final View view) {
            super(view);
            // Recycling is switched off when the holder is built, so each row keeps its own views
            // and click listener.
            setIsRecyclable(false);
            tvSubject = (TextView) view.findViewById(R.id.tvSubject);
            tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
            tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
            views = view.findViewById(R.id.view);
            period = (LinearLayout) view.findViewById(R.id.period);
            this.view = view;
        }
    }


    private void showTimetableDialog(String message, LectureData typeObj) {
        // The stored "edit_permission" value is compared case-insensitively with "1", and
        // is_editable must also be true; otherwise the read-only dialog below is shown.
        if (SecurePreferences.getPreference("edit_permission", "").equalsIgnoreCase("1") && is_editable) {
            ViewHolder holder = new ViewHolder(R.layout.timetable_dialogue);
            final DialogPlus dialog = DialogPlus.newDialog(context)
                    .setContentBackgroundResource(R.drawable.rounded_diolague)
                    .setContentHolder(holder)
                    .setGravity(Gravity.CENTER)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final DialogPlus dialogPlus, View view) {
                            final RadioGroup group = (RadioGroup) dialogPlus.findViewById(R.id.radioSubj);
                            // Nothing checked gives -1 and a null radioButton. The edit and delete
                            // branches test for -1 before reading its text.
                            RadioButton radioButton = (RadioButton) dialogPlus.findViewById(group.getCheckedRadioButtonId());
                            switch (view.getId()) {
                                case R.id.tv_add:
                                    // The new entry carries only the lecture number and the day;
                                    // the host supplies the rest.
                                    DaysNew newDay = new DaysNew();
                                    newDay.setLecture_no(typeObj.getLecture());
                                    newDay.setTimetableDay(timetableDay);
                                    passEditTimetablelistner.passFragmentAddTimetable(newDay);
                                    dialogPlus.dismiss();
                                    break;
                                case R.id.tv_cancel:
                                    dialogPlus.dismiss();
                                    break;
                                case R.id.tv_edit:
                                    if (group.getCheckedRadioButtonId() == -1) {
                                        Toast.makeText(context, "Please select Subject", Toast.LENGTH_SHORT).show();
                                    } else {

                                        // Rebuilds each entry's label exactly as the radio buttons
                                        // were labelled below, without a newline, and compares it
                                        // case-insensitively. If several entries share a label,
                                        // the last match wins.
                                        for (DaysNew typeObj1 : typeObj.getData()) {
                                            String sSbj = (typeObj1.getSubject_full_name() != null ? typeObj1.getSubject_full_name() : "");
                                            sSbj = sSbj + " (" + (typeObj1.getClassTitle() != null ? typeObj1.getClassTitle() : "") + " - " + (typeObj1.getSectionTitle() != null ? typeObj1.getSectionTitle() : "") + ")";

                                            if (sSbj.equalsIgnoreCase(radioButton.getText().toString())) {
                                                timetable_id = typeObj1.getTimetable_id();
                                            }
                                        }
                                        passEditTimetablelistner.passFragmentEditTimetable(timetable_id, typeObj);
                                        dialogPlus.dismiss();
                                    }
                                    break;
                                case R.id.tv_delete:
                                    if (group.getCheckedRadioButtonId() == -1) {
                                        Toast.makeText(context, "Please select Subject", Toast.LENGTH_SHORT).show();
                                    } else {
                                        for (DaysNew typeObj1 : typeObj.getData()) {
                                            String sSbj = (typeObj1.getSubject_full_name() != null ? typeObj1.getSubject_full_name() : "");
                                            sSbj = sSbj + " (" + (typeObj1.getClassTitle() != null ? typeObj1.getClassTitle() : "") + " - " + (typeObj1.getSectionTitle() != null ? typeObj1.getSectionTitle() : "") + ")";

                                            if (sSbj.equalsIgnoreCase(radioButton.getText().toString())) {
                                                timetable_id = typeObj1.getTimetable_id();
                                            }
                                        }
                                        // Delete passes only the resolved id, while edit also
                                        // passes the whole slot.
                                        passEditTimetablelistner.passFragmentDeleteTimetable(timetable_id);
                                        dialogPlus.dismiss();
                                    }
                                    break;
                                default:
                            }
                        }
                    })
                    .setCancelable(true)
                    .create();
            dialog.show();
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            tv_title.setText("" + context.getResources().getString(R.string.app_name));
            RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radioSubj);
            // One radio button per entry, whose text is the label the click handler matches
            // against to find the timetable_id.
            for (DaysNew dn : typeObj.getData()) {
                RadioButton rb = new RadioButton(context); // dynamically creating RadioButton and adding to RadioGroup.
                String sSbj = (dn.getSubject_full_name() != null ? dn.getSubject_full_name() : "");
                sSbj = sSbj + " (" + (dn.getClassTitle() != null ? dn.getClassTitle() : "") + " - " + (dn.getSectionTitle() != null ? dn.getSectionTitle() : "") + ")";
                rb.setText(sSbj);
                group.addView(rb, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            LinearLayout lin_add, lin_edit, lin_delete;
            lin_add = (LinearLayout) dialog.findViewById(R.id.lin_add);
            lin_edit = (LinearLayout) dialog.findViewById(R.id.lin_edit);
            lin_delete = (LinearLayout) dialog.findViewById(R.id.lin_delete);
            // An empty message means the slot has no entries, so only Add is shown. Otherwise the
            // subject list and Delete are shown and Add is hidden.
            if (message.equalsIgnoreCase("")) {
                group.setVisibility(View.GONE);
                lin_add.setVisibility(View.VISIBLE);
                lin_edit.setVisibility(View.GONE);
                lin_delete.setVisibility(View.GONE);
            } else {
                group.setVisibility(View.VISIBLE);
                lin_add.setVisibility(View.GONE);
                lin_delete.setVisibility(View.VISIBLE);
                lin_delete.setVisibility(View.VISIBLE);
            }
        } else {
            // Read-only view listing the full subject names of the slot, with a single OK button.
            new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("" + context.getResources().getString(R.string.app_name))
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
    }


}

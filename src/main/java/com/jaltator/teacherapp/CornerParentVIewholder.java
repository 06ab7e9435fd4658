/*
 * Binds one exam-schedule group row of an expandable list. setExamTitle writes the exam title into
 * the row's TextView and builds a date span from the first and last subjects, reading each
 * yyyy-MM-dd date and writing it back as dd-MMM-yyyy. The rest of the class builds RotateAnimation
 * objects for expanding and collapsing, in private helpers or in the onExpansionToggled callback,
 * after the ParentViewHolder base class has handled the state change.
 */
package com.jaltator.teacherapp;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.jaltator.teacherapp.pojo.ExamScheduleDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ParentViewHolder for an exam schedule group; shows the exam title and builds
 * rotation animations when the parent is expanded or collapsed.
 */
public class CornerParentVIewholder  extends ParentViewHolder {
    /**
     * Angles in degrees used by onExpansionToggled; 180 is half a turn.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    TextView tv_subject_title;
    /**
     * Output pattern; MMM gives a short month name taken from the default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Input pattern the subject dates must match; a date in any other shape makes parse throw, and
     * that date is skipped.
     */
    private SimpleDateFormat curdateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Default constructor.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    public CornerParentVIewholder(View itemView) {
        super(itemView);

        // The item layout must contain tv_subjectTitle; otherwise findViewById returns null and
        // setExamTitle throws when it sets the text.
        tv_subject_title = (TextView) itemView.findViewById(R.id.tv_subjectTitle);

    }

    public void setExamTitle(Context mContext, ExamScheduleDetail.Detail detail) {


        // instanceof is false for null, so a null detail leaves the row unchanged.
        if (detail instanceof ExamScheduleDetail.Detail) {
            tv_subject_title.setText(detail.getExamTitle());
            String exam_date = "";

            // Only the first and last subjects contribute a date, joined by ":", e.g. two
            // subjects give "05-Mar-2023:09-Mar-2023".
            for (int i = 0; i < detail.getSubjects().size(); i++) {
                // This runs on every pass once a date is stored, middle subjects included, so
                // three subjects give two colons between the first and last dates.
                if (!exam_date.equals("")) {
                    exam_date = exam_date + ":";
                }
                if (i == 0 || i == detail.getSubjects().size()-1){
                    Date startdate = null;
                    try {
                        startdate = curdateFormat.parse(detail.getSubjects().get(i).getMetaExamDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // If parsing failed, startdate is still null and no date is added.
                    if (startdate != null) {
                        exam_date=exam_date+dateFormat.format(startdate);
                    }
                }
            }

        }

    }

    private void animateExpand() {
        // Half a turn about the view's centre, from 360 to 180 degrees over 300 ms; setFillAfter
        // keeps the end angle once it finishes.
        RotateAnimation rotate =
                new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);

    }

    private void animateCollapse() {
        // The reverse turn, from 180 back to 360 degrees, with the same centre, timing and held
        // end angle.
        RotateAnimation rotate =
                new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);

    }


    @Override
    public void setExpanded(boolean expanded) {

        super.setExpanded(expanded);
        int sdk = Build.VERSION.SDK_INT;

    }


    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        // Expanding turns from 180 back to 0 degrees and collapsing from -180 to 0, so both start
        // half a turn away and end at rest, in opposite directions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final RotateAnimation rotateAnimation;
            if (expanded) {
                rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                        INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            } else {
                rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                        INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            }

            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
        }

    }


}

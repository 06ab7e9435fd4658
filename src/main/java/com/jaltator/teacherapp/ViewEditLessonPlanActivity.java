/*
 * Shows an earlier and a changed version of a lesson plan side by side. onCreate decodes both
 * versions with Gson from JSON strings in the lp_obj_old and lp_obj_new extras, binds the views
 * and lists, and then calls setDetail. setDetail fills the old fields, then the new fields, using
 * empty text for any missing value, and fills the day and attachment lists. It uses
 * viewUpdatedData to show each new-value row only where that value differs from the old one.
 */
package com.jaltator.teacherapp;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.adapter.ViewLessonEditPlanDayAdapter;
import com.jaltator.teacherapp.adapter.ViewLessonPlanEditedAttachmentsAdapter;
import com.jaltator.teacherapp.pojo.LessonPlanDetail.MetaDetail;
import com.jaltator.teacherapp.pojo.LessonPlanDetail.PlanDetail;
import com.jaltator.teacherapp.pojo.MyLessonPlan.MyPlan;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViewEditLessonPlanActivity extends ActivityBase {

    RecyclerView list_days;
    RecyclerView list_attachments, list_attachments_new;
    ViewLessonEditPlanDayAdapter viewLessonPlanDayAdapter;
    LinearLayout lin_sub_new, lin_lesson_new, lin_lesson_date_new, lin_assign_new, lin_portion_new;
    TextView tv_subjects, tv_lessons, tv_lesson_date, tv_home_work, tv_portions, tv_attachments;

    TextView tv_subjects_new, tv_lessons_new, tv_lesson_date_new, tv_home_work_new, tv_portions_new, tv_attachments_new;

    String plan_id = "0";
    MyPlan current = new MyPlan();
    SweetAlertDialog alertDialog;
    PlanDetail planDetail_old;
    /**
     * Day entries of the earlier plan version, filled in setDetail.
     */
    List<MetaDetail> metaDetailList_old = new ArrayList<>();

    PlanDetail planDetail_new;
    List<MetaDetail> metaDetailList_new = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogue_view_edit_lp);
        // Fresh lists are created before the day adapter is built below, so the adapter receives
        // the same list objects that setDetail later fills.
        metaDetailList_old = new ArrayList<>();
        metaDetailList_new = new ArrayList<>();
        alertDialog = new SweetAlertDialog(ViewEditLessonPlanActivity.this, SweetAlertDialog.PROGRESS_TYPE).setContentText("Loading").setTitleText(getString(R.string.app_name));


        if (getIntent() != null && getIntent().hasExtra("plan_id")) {
            plan_id = getIntent().getStringExtra("plan_id");
        }
        // planDetail_old must come through lp_obj_old, because setDetail reads it without a null
        // check; lp_obj_new is optional.
        if (getIntent() != null && getIntent().hasExtra("lp_obj_old")) {
            Log.e("Lesson PLan Data : ", getIntent().getStringExtra("lp_obj_old"));
            planDetail_old = new Gson().fromJson(getIntent().getStringExtra("lp_obj_old"), PlanDetail.class);
        }
        if (getIntent() != null && getIntent().hasExtra("lp_obj_new")) {
            Log.e("Lesson PLan Data : ", getIntent().getStringExtra("lp_obj_new"));
            planDetail_new = new Gson().fromJson(getIntent().getStringExtra("lp_obj_new"), PlanDetail.class);
        }


        TextView txt_title = findViewById(R.id.titleHeader);
        txt_title.setText("Lesson Plan Changes");

        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(view -> finish());

        tv_subjects = findViewById(R.id.tv_subjects);
        tv_lessons = findViewById(R.id.tv_lessons);
        tv_lesson_date = findViewById(R.id.tv_lesson_date);
        tv_home_work = findViewById(R.id.tv_home_work);
        tv_portions = findViewById(R.id.tv_portions);

        tv_subjects_new = findViewById(R.id.tv_subjects_new);
        tv_lessons_new = findViewById(R.id.tv_lessons_new);
        tv_lesson_date_new = findViewById(R.id.tv_lesson_date_new);
        tv_home_work_new = findViewById(R.id.tv_home_work_new);
        tv_portions_new = findViewById(R.id.tv_portions_new);

        lin_sub_new = findViewById(R.id.lin_sub_new);
        lin_lesson_new = findViewById(R.id.lin_lesson_new);
        lin_lesson_date_new = findViewById(R.id.lin_lesson_date_new);
        lin_assign_new = findViewById(R.id.lin_assign_new);
        lin_portion_new = findViewById(R.id.lin_portion_new);

        list_days = findViewById(R.id.list_days);
        list_days.setLayoutManager(new LinearLayoutManager(this));
        viewLessonPlanDayAdapter = new ViewLessonEditPlanDayAdapter(ViewEditLessonPlanActivity.this, metaDetailList_old, metaDetailList_new);
        list_days.setAdapter(viewLessonPlanDayAdapter);
        list_days.setHasFixedSize(true);
        list_days.setNestedScrollingEnabled(false);

        list_attachments = findViewById(R.id.list_attachments);
        list_attachments.setLayoutManager(new LinearLayoutManager(this));
        list_attachments.setHasFixedSize(true);
        list_attachments.setNestedScrollingEnabled(false);

        list_attachments_new = findViewById(R.id.list_attachments_new);
        list_attachments_new.setLayoutManager(new LinearLayoutManager(this));
        list_attachments_new.setHasFixedSize(true);
        list_attachments_new.setNestedScrollingEnabled(false);

        // setDetail runs last because it needs every view and the day adapter above to be in
        // place.
        setDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills both columns. The old plan is read directly, while each new field falls back to an
     * empty string when planDetail_new or that field is null.
     */
    public void setDetail() {
        tv_subjects.setText(planDetail_old.getSubject_name());
        tv_lessons.setText(planDetail_old.getLesson_name());
        String fromdate = "", todate = "";
        try {
            // Dates arrive as yyyy-MM-dd and are shown as dd-MMM-yyyy. If one fails to parse, its
            // string stays empty, so the label can lose one side or read as just " To ".
            Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(planDetail_old.getFrom_date());
            fromdate = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
            Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse(planDetail_old.getTo_date());
            todate = new SimpleDateFormat("dd-MMM-yyyy").format(date2);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        tv_lesson_date.setText(fromdate + " To " + todate);
        tv_home_work.setText(planDetail_old.getAssignments());
        tv_portions.setText(planDetail_old.getIncomplete());


        Log.e("Meta Size :", planDetail_old.getMeta().size() + "");
        // Entries go into the same list object given to the day adapter, which is notified at the
        // end of this method.
        metaDetailList_old.addAll(planDetail_old.getMeta());

        // Attachment URLs are based on the Retrofit base URL plus api/dl/lp/, and this list is
        // labelled Old.
        list_attachments.setAdapter(new ViewLessonPlanEditedAttachmentsAdapter(ViewEditLessonPlanActivity.this, ApiClientNew.getClient().baseUrl() + "api/dl/lp/", "Old", planDetail_old.getAttachments()));



        tv_subjects_new.setText(planDetail_new != null && planDetail_new.getSubject_name() != null ? planDetail_new.getSubject_name() : "");
        tv_lessons_new.setText(planDetail_new != null && planDetail_new.getLesson_name() != null ? planDetail_new.getLesson_name() : "");


        String fromdate_new = "", todate_new = "";
        try {
            // Both dates must be present before either one is parsed, so a new plan with only one
            // date shows " To ".
            if (planDetail_new != null && planDetail_new.getFrom_date() != null && planDetail_new.getTo_date() != null) {
                Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(planDetail_new.getFrom_date());
                fromdate_new = new SimpleDateFormat("dd-MMM-yyyy").format(date1);
                Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse(planDetail_new.getTo_date());
                todate_new = new SimpleDateFormat("dd-MMM-yyyy").format(date2);
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        tv_lesson_date_new.setText(fromdate_new + " To " + todate_new);


        tv_home_work_new.setText(planDetail_new != null && planDetail_new.getAssignments() != null ? planDetail_new.getAssignments() : "");
        tv_portions_new.setText(planDetail_new != null && planDetail_new.getIncomplete() != null ? planDetail_new.getIncomplete() : "");


        // The new meta list and attachments are filled only when planDetail_new is present.
        if (planDetail_new != null) {
            metaDetailList_new.addAll(planDetail_new.getMeta());
            list_attachments_new.setAdapter(new ViewLessonPlanEditedAttachmentsAdapter(ViewEditLessonPlanActivity.this, ApiClientNew.getClient().baseUrl() + "api/dl/lp/", "New", planDetail_new.getAttachments()));
        }


        // Each new-value row is shown only when viewUpdatedData finds both values present and
        // different.
        viewUpdatedData(lin_sub_new, planDetail_old.getSubject_name(), planDetail_new != null ? planDetail_new.getSubject_name() : null);
        viewUpdatedData(lin_assign_new, planDetail_old.getAssignments(), planDetail_new != null ? planDetail_new.getAssignments() : null);
        // The date row compares the formatted labels, which are never null. With no new plan the
        // new label is " To ", which differs from any old label that has a parsed date, so the row
        // is shown.
        viewUpdatedData(lin_lesson_date_new, fromdate + " To " + todate, fromdate_new + " To " + todate_new);
        viewUpdatedData(lin_lesson_new, planDetail_old.getLesson_name(), planDetail_new != null ? planDetail_new.getLesson_name() : null);
        viewUpdatedData(lin_portion_new, planDetail_old.getIncomplete(), planDetail_new != null ? planDetail_new.getIncomplete() : null);

        // A single notify after both meta lists are filled refreshes the day list once.
        viewLessonPlanDayAdapter.notifyDataSetChanged();

    }

    /**
     * Example: an old value "Algebra" and a new value "Geometry" show the row. Equal values, or a
     * null on either side, hide it, so a value that was removed is not shown as a change.
     */
    public void viewUpdatedData(LinearLayout lin, String old, String newData) {
        if (old != null && newData != null && !old.equals(newData)) {
            lin.setVisibility(View.VISIBLE);
        } else {
            lin.setVisibility(View.GONE);
        }
    }
}

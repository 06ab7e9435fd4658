/*
 * Holds one status change as Gson reads it, with the three strings taken unparsed from the JSON
 * keys named in each @SerializedName.
 */
package com.jaltator.teacherapp.pojo.LessonPlanHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One status change of a lesson plan with its comment.
 */
public class PlanHistory {

    @SerializedName("plan_status")
    @Expose
    private String plan_status;
    @SerializedName("plan_comment")
    @Expose
    private String plan_comment;
    @SerializedName("add_date")
    @Expose
    private String add_date;

    public String getPlan_status() {
        return plan_status;
    }

    public String getPlan_comment() {
        return plan_comment;
    }

    public String getAdd_date() {
        return add_date;
    }

    /**
     * The date is the only field with a setter; the status and comment stay as parsed.
     */
    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }
}

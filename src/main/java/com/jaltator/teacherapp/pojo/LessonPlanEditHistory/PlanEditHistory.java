package com.jaltator.teacherapp.pojo.LessonPlanEditHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One edit of a lesson plan. old_data and new_data are the plan before and after the edit,
 * each a JSON string of a LessonPlanDetail.PlanDetail.
 */
public class PlanEditHistory {

    @SerializedName("updated_by")
    @Expose
    private String updatedBy;
    /**
     * A plain string label of the editor's role.
     */
    @SerializedName("role")
    @Expose
    private String role;
    /**
     * Kept as the string sent. Nothing here parses it.
     */
    @SerializedName("updated_date")
    @Expose
    private String updatedDate;
    /**
     * Parse with Gson into LessonPlanDetail.PlanDetail. A null or empty string gives null rather
     * than a plan, so check before comparing fields.
     */
    @SerializedName("old_data")
    @Expose
    private String oldData;
    @SerializedName("new_data")
    @Expose
    private String newData;

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getRole() {
        return role;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getOldData() {
        return oldData;
    }

    public String getNewData() {
        return newData;
    }
}

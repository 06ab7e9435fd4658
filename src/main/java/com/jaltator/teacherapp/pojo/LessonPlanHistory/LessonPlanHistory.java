/*
 * Has the same reply shape as LessonPlanEditHistory and differs only in holding PlanHistory
 * results; Gson fills the four fields from their keys.
 */
package com.jaltator.teacherapp.pojo.LessonPlanHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonPlanHistory {
    @Expose
    @SerializedName("statuskey")
    private String statuskey;
    /**
     * status is primitive: an absent key leaves it false, and Gson skips a JSON null for a
     * primitive field, so it stays false.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * getResults returns this same list object, so any change a caller makes to it also shows up
     * here.
     */
    @Expose
    @SerializedName("results")
    private List<PlanHistory> results;

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PlanHistory> getResults() {
        return results;
    }

    public void setResults(List<PlanHistory> results) {
        this.results = results;
    }
}

/*
 * Wraps a JSON reply for lesson plan edit history: status fields plus a list of PlanEditHistory
 * results, all filled by Gson through the serialized keys and exposed through getters and setters.
 */
package com.jaltator.teacherapp.pojo.LessonPlanEditHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonPlanEditHistory {
    @Expose
    @SerializedName("statuskey")
    private String statuskey;
    /**
     * This is a primitive boolean, so a reply without the status key reads as false rather than
     * null.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * This list stays null when the reply has no results key, so callers should check it before
     * iterating.
     */
    @Expose
    @SerializedName("results")
    private List<PlanEditHistory> results;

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

    public List<PlanEditHistory> getResults() {
        return results;
    }

    public void setResults(List<PlanEditHistory> results) {
        this.results = results;
    }
}

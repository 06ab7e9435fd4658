/*
 * Decoded form of a teacher lesson-plan response. Gson copies "message", "status", "statuskey" and
 * a "results" array of MyTeacherPlan records into the fields, and the accessors return or
 * overwrite them without conversion.
 */
package com.jaltator.teacherapp.pojo.MyTeacherLessonPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainTeacherLessonPlan {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * A missing "results" key leaves this null because the initializer, not Gson, sets it.
     */
    @SerializedName("results")
    @Expose
    private List<MyTeacherPlan> results = null;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * This is a primitive field, so an absent "status" key reads as false here.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<MyTeacherPlan> getResults() {
        return results;
    }

    public void setResults(List<MyTeacherPlan> results) {
        this.results = results;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }
}

/*
 * Gson fills the single lesson plan reply: a primitive status, message, statuskey, the results
 * object read as one PlanDetail, and the attachment_url string. Every field has a getter and
 * setter.
 */
package com.jaltator.teacherapp.pojo.LessonPlanDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the single lesson plan call; attachment_url is the base for the attachment names.
 */
public class MainPlan {

    /**
     * This is primitive, so a reply without status reads as false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * The plural results key holds a single PlanDetail, not a list, so a JSON array there makes
     * Gson throw.
     */
    @SerializedName("results")
    @Expose
    private PlanDetail results;
    /**
     * This is stored as sent, with no check for a trailing slash, and it is null when the key is
     * absent.
     */
    @SerializedName("attachment_url")
    @Expose
    private String attachment_url;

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

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

    public PlanDetail getResults() {
        return results;
    }

    public void setResults(PlanDetail results) {
        this.results = results;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }
}

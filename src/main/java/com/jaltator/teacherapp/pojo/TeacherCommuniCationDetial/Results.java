/*
 * Gson target for the "results" part of a communication-detail response. "details" and "reply" are
 * lists of CommunicationDetail, while "communictions" is a single CommunicationDetail whose key
 * spelling must match the JSON exactly.
 */
package com.jaltator.teacherapp.pojo.TeacherCommuniCationDetial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Results {
    /**
     * The explicit null initializer matches the default, so an absent list key gives null rather
     * than an empty list. Check for null before iterating.
     */
    @SerializedName("details")
    @Expose
    private List<CommunicationDetail> details = null;
    @SerializedName("communictions")
    @Expose
    private CommunicationDetail communictions;
    @SerializedName("reply")
    @Expose
    private List<CommunicationDetail> reply = null;

    public CommunicationDetail getCommunictions() {
        return communictions;
    }

    public void setCommunictions(CommunicationDetail communictions) {
        this.communictions = communictions;
    }

    public List<CommunicationDetail> getReply() {
        return reply;
    }

    public void setReply(List<CommunicationDetail> reply) {
        this.reply = reply;
    }

    public List<CommunicationDetail> getDetails() {
        return details;
    }

    public void setDetails(List<CommunicationDetail> details) {
        this.details = details;
    }
}

/*
 * Gson fills the reply's status, message and statuskey, each with a getter and setter. status is a
 * primitive boolean, so a reply missing it reads as false.
 */
package com.jaltator.teacherapp.pojo.LeaveApply;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the apply leave call.
 */
public class LeaveApply {

    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * This is null if the reply omits message, so check it before displaying it.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;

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
}

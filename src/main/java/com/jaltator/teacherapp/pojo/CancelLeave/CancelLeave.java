/*
 * Gson fills status and message from the reply. The class has no statuskey field, so Gson drops
 * that key if the reply sends one.
 */
package com.jaltator.teacherapp.pojo.CancelLeave;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to cancelling a leave request.
 */
public class CancelLeave {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

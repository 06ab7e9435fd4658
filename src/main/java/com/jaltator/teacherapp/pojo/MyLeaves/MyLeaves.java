/*
 * Holds the leave list reply as Gson reads it: a success flag, message, status key and the Leave
 * entries under result.
 */
package com.jaltator.teacherapp.pojo.MyLeaves;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the teacher's own leave list.
 */
public class MyLeaves {

    /**
     * A missing status key leaves this false.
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
     * Null rather than empty when the key is absent. getResult returns this same list, and
     * setResult replaces it without copying.
     */
    @SerializedName("result")
    @Expose
    private List<Leave> result;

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

    public List<Leave> getResult() {
        return result;
    }

    public void setResult(List<Leave> result) {
        this.result = result;
    }
}

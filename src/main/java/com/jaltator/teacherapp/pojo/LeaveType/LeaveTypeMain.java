/*
 * Gson fills the leave type reply: a primitive status, message, statuskey and the result array
 * read as a list of LeaveType, each field with a setter.
 */
package com.jaltator.teacherapp.pojo.LeaveType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the leave types.
 */
public class LeaveTypeMain {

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
     * This is null, not an empty list, when the reply omits result. setResult keeps the passed
     * reference, so later changes to that list show here.
     */
    @SerializedName("result")
    @Expose
    private List<LeaveType> result;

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

    public List<LeaveType> getResult() {
        return result;
    }

    public void setResult(List<LeaveType> result) {
        this.result = result;
    }
}

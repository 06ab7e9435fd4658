/*
 * Holds one decoded response listing absent students. Gson fills the heading, message, status flag
 * and status key from the matching JSON keys, and turns each element of the result array into a
 * Result from this package. The accessors only read and write the fields and do no checks.
 */
package com.jaltator.teacherapp.pojo.AbsentStudents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbsentStudents {

    @SerializedName("heading")
    private String mHeading;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private List<Result> mResult;
    /**
     * Boxed Boolean, so it stays null when the response has no status key, and unboxing it
     * directly would then throw.
     */
    @SerializedName("status")
    private Boolean mStatus;
    @Expose
    @SerializedName("statuskey")
    private String statuskey;

    public String getHeading() {
        return mHeading;
    }

    public void setHeading(String heading) {
        mHeading = heading;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public List<Result> getResult() {
        return mResult;
    }

    public void setResult(List<Result> result) {
        mResult = result;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean status) {
        mStatus = status;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }
}

/*
 * Gson fills this holder from the reply: status, message and statuskey come straight from the
 * JSON, and result is read as a list of this package's Result entries.
 */
package com.jaltator.teacherapp.pojo.AttendanceInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper for the attendance records the teacher has taken.
 */
public class AttendanceInfo {

    /**
     * This is boxed, so it is null when the key is absent; check it before unboxing.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    @SerializedName("result")
    @Expose
    private List<Result> result;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<Result> getResult() {
        return result;
    }
}

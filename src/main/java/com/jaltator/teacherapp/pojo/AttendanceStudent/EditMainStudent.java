/*
 * Gson fills this holder with the common status, message and statuskey, a list of this package's
 * Result rows, a thumb_url string, and the nested AttendanceData object parsed from the attendance
 * key.
 */
package com.jaltator.teacherapp.pojo.AttendanceStudent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Student list of an attendance record being edited, with the saved record itself.
 */
public class EditMainStudent {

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
    /**
     * This is stored as sent and is null when the reply has no thumb_url key.
     */
    @SerializedName("thumb_url")
    @Expose
    private String thumb_url;
    /**
     * This is null when the reply has no attendance object, so read its fields only after a null
     * check.
     */
    @SerializedName("attendance")
    @Expose
    private AttendanceData attendance;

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

    public String getThumb_url() {
        return thumb_url;
    }

    public AttendanceData getAttendance() {
        return attendance;
    }
}

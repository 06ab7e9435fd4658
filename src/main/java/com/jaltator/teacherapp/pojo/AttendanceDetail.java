/*
 * Gson maps the attendance reply JSON onto this read-only holder: the four top-level keys fill
 * status, message, statuskey and a list of nested Result rows, and each row holds four plain
 * strings. There are no setters, so the values are whatever deserialization put there.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the teacher's own attendance request: one entry per school day recorded.
 */
public class AttendanceDetail {

    /**
     * This is a boxed Boolean, so a reply without a status key leaves it null, and unboxing it in
     * a condition throws NullPointerException. Check it for null first.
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
    /**
     * This stays null, not empty, when the reply has no result key. A JSON array of objects
     * becomes an ArrayList of Result.
     */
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

    /**
     * One day: att_date as yyyy-MM-dd, status (present, absent, leave), in and out times.
     */
    public static class Result {

        /**
         * The JSON key att_date differs from the camel-case field. Renaming the field is harmless,
         * but the SerializedName string must match the server key exactly.
         */
        @SerializedName("att_date")
        @Expose
        private String attDate;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("in_time")
        @Expose
        private String inTime;
        @SerializedName("out_time")
        @Expose
        private String outTime;

        public String getAttDate() {
            return attDate;
        }

        public String getStatus() {
            return status;
        }

        public String getInTime() {
            return inTime;
        }

        public String getOutTime() {
            return outTime;
        }
    }
}

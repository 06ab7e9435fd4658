/*
 * Gson holder for a timeslot reply: the outcome flag, the message, the session key and the list of
 * TimeslotResult rows under "result", each with its id, lecture number and start and end times.
 */
package com.jaltator.teacherapp.pojo.timetablenew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Teacherstimetable/get_time_slote: the lecture timeslots of the posted class.
 */
public class Timeslot {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Session check: "101" means the teacher must be logged out.
     */
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * Null if the reply lacks "result". Gson keeps the entries in the order of the JSON array.
     */
    @SerializedName("result")
    @Expose
    private List<TimeslotResult> result;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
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

    public List<TimeslotResult> getResult() {
        return result;
    }

    public void setResult(List<TimeslotResult> result) {
        this.result = result;
    }
}

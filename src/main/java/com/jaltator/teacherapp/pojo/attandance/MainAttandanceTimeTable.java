package com.jaltator.teacherapp.pojo.attandance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Teacherstimetable/teacher-timetable as the attendance screens read it: the lectures
 * of the posted date as a list under "details".
 */
public class MainAttandanceTimeTable {

    /**
     * Boxed, so it stays null when the reply omits "status". Unboxing it straight into a boolean
     * then throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Session check: "101" means the teacher must be logged out.
     */
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * Null, not empty, when "details" is absent. An empty JSON array gives an empty list instead.
     */
    @SerializedName("details")
    @Expose
    private List<Detail> details;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }
}

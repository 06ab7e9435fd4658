/*
 * Gson holder for three reply fields. Each field is bound to its JSON key by @SerializedName and
 * read or written through a plain getter and setter, so a key missing from the reply leaves its
 * field null.
 */
package com.jaltator.teacherapp.pojo.timetablenew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the timetable writes (teacher_timetable_submit, remove_slot).
 */
public class EditTimetable {

    /**
     * Boxed Boolean, so a reply without "status" leaves it null rather than false, and unboxing it
     * in a condition then throws.
     */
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
}

/*
 * Holds one leave record read from JSON by Gson. It has only getters, so values arrive through
 * Gson's reflective field writes and are read-only to other code.
 */
package com.jaltator.teacherapp.pojo.MyLeaves;

import com.google.gson.annotations.SerializedName;

public class Leave {
    @SerializedName("leave_id")
    private String leave_id;
    @SerializedName("teacher_id")
    private String teacher_id;
    @SerializedName("leave_type_id")
    private String leave_type_id;
    /**
     * start_date and end_date are kept as text, so the caller must parse both before computing any
     * leave length.
     */
    @SerializedName("start_date")
    private String start_date;
    @SerializedName("end_date")
    private String end_date;
    @SerializedName("comment")
    private String comment;
    @SerializedName("admin_comment")
    private String admin_comment;
    @SerializedName("cancel_comment")
    private String cancel_comment;
    @SerializedName("added_by")
    private String added_by;
    @SerializedName("add_date")
    private String add_date;
    @SerializedName("updated_date")
    private String updated_date;
    @SerializedName("updated_by")
    private String updated_by;
    @SerializedName("title")
    private String title;
    /**
     * status and statuskey are two separate strings from two keys, and nothing here derives one
     * from the other.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("statuskey")
    private String statuskey;

    public String getLeave_id() {
        return leave_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getLeave_type_id() {
        return leave_type_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getComment() {
        return comment;
    }

    public String getAdmin_comment() {
        return admin_comment;
    }

    public String getCancel_comment() {
        return cancel_comment;
    }

    public String getAdded_by() {
        return added_by;
    }

    public String getAdd_date() {
        return add_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getStatuskey() {
        return statuskey;
    }
}

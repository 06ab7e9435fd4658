/*
 * Holds one of the teacher's plans as Gson reads it, with every field a string taken from the JSON
 * key of the same name. Every field has both a getter and a setter, so a plan can be built or
 * changed in code and written back to JSON under the same keys. Dates and status stay raw text,
 * with no parsing or checks here.
 */
package com.jaltator.teacherapp.pojo.MyLessonPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the teacher's own lesson plans. Screens pass it on as JSON (lp_obj) and parse it back with this class.
 */
public class MyPlan {

    /**
     * The id is kept as text; a key missing from the JSON leaves it null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    /**
     * No order between from_date and to_date is enforced, since both are plain strings.
     */
    @SerializedName("from_date")
    @Expose
    private String from_date;
    @SerializedName("to_date")
    @Expose
    private String to_date;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("branch_id")
    @Expose
    private String branch_id;
    @SerializedName("school_id")
    @Expose
    private String school_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}

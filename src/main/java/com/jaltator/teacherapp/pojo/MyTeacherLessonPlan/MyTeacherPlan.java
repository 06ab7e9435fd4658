/*
 * Holds one plan listed for the HOD as Gson reads it, with each field a string from the same-named
 * JSON key. Besides the keys it shares with MyPlan, it has full_name and classsection, and MyPlan
 * has neither. Gson skips unknown keys by default, so both values are dropped when the JSON is
 * read back as MyPlan.
 */
package com.jaltator.teacherapp.pojo.MyTeacherLessonPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A lesson plan of another teacher, as listed for the HOD. It is passed on as JSON (lp_obj) and
 * read back as MyLessonPlan.MyPlan, so the shared keys match that class.
 */
public class MyTeacherPlan {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("full_name")
    @Expose
    private String full_name;
    /**
     * Spelled classsection to match the JSON key exactly. It has a getter but no setter, so only
     * parsing fills it.
     */
    @SerializedName("classsection")
    @Expose
    private String classsection;
    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    @SerializedName("from_date")
    @Expose
    private String from_date;
    @SerializedName("to_date")
    @Expose
    private String to_date;
    /**
     * Status stays raw text and is not checked against any set of values.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getClasssection() {
        return classsection;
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
}

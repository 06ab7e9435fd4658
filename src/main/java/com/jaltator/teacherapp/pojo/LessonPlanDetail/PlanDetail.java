/*
 * Holds one lesson plan as Gson reads it from JSON, with each field filled from the key named in
 * its @SerializedName. The getters and setters hand the values back unchanged. Dates, ids and
 * status stay raw strings, so any parsing or comparison falls to the caller. Only some fields have
 * setters, so the rest can be set only when Gson parses the plan.
 */
package com.jaltator.teacherapp.pojo.LessonPlanDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One lesson plan with its period entries (meta) and attached files. The edit history sends
 * old and new copies of it as JSON strings, parsed with this class.
 */
public class PlanDetail {

    /**
     * Ids are kept as text, and a key absent from the JSON leaves the field null.
     */
    @SerializedName("teacher_id")
    @Expose
    private String teacher_id;
    @SerializedName("subject_name")
    @Expose
    private String subject_name;
    @SerializedName("lesson_name")
    @Expose
    private String lesson_name;
    @SerializedName("from_date")
    @Expose
    private String from_date;
    @SerializedName("to_date")
    @Expose
    private String to_date;
    @SerializedName("assignments")
    @Expose
    private String assignments;
    @SerializedName("incomplete")
    @Expose
    private String incomplete;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The period entries are null rather than an empty list when the key is absent, so callers
     * must check before iterating.
     */
    @SerializedName("meta")
    @Expose
    private List<MetaDetail> meta;
    @SerializedName("attachments")
    @Expose
    private List<Attachments> attachments;
    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    @SerializedName("section_id")
    @Expose
    private String section_id;
    @SerializedName("lesson_id")
    @Expose
    private String lesson_id;

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getLesson_name() {
        return lesson_name;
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

    public String getAssignments() {
        return assignments;
    }

    public String getIncomplete() {
        return incomplete;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show in this plan.
     */
    public List<MetaDetail> getMeta() {
        return meta;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    /**
     * Replaces the list reference as given, without copying it.
     */
    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getLesson_id() {
        return lesson_id;
    }
}
